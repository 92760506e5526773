// Stand-in for the Tencent GDT ad SDK's data bound to a native express ad view.
package com.qq.e.comm.pi;

public interface AdData {
    /** The ad's price; -1 when it has none, as for every placeholder ad. */
    int getECPM();
}
