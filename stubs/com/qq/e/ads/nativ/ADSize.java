// Stand-in for the Tencent GDT ad SDK's express ad size in dp; -1 is the full width, -2 a height
// that fits the ad.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
