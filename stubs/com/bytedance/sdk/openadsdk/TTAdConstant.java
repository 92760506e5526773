// Stand-in for the Pangle ad SDK's constants: the screen orientation of a video ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
}
