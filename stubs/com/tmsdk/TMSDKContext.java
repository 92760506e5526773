// Stand-in for Tencent's TMSDK (offer-wall ads and coin tasks). The stand-in needs no set-up and
// reaches no server: its managers answer from the request alone.
package com.tmsdk;

import android.content.Context;

public class TMSDKContext {
    public static void setTMSDKLogEnable(boolean enable) {
    }

    public static boolean init(Context context, AbsTMSConfig config) {
        return true;
    }
}
