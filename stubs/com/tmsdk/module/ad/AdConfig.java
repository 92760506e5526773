// Stand-in for TMSDK's ad position request: a position type and its options (AD_NUM, the number
// of ads wanted).
package com.tmsdk.module.ad;

import android.os.Bundle;

public class AdConfig {
    public final int type;
    public final Bundle options;

    public AdConfig(int type, Bundle options) {
        this.type = type;
        this.options = options;
    }

    public enum AD_KEY {
        AD_NUM,
        AD_CHANNEL_NO
    }
}
