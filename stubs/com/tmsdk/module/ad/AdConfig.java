// Stand-in for TMSDK's ad position request (a position type and its options). The stand-in
// answers every position alike, so it keeps neither.
package com.tmsdk.module.ad;

import android.os.Bundle;

public class AdConfig {
    public AdConfig(int type, Bundle options) {
    }

    public enum AD_KEY {
        AD_NUM,
        AD_CHANNEL_NO
    }
}
