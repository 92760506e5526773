/*
 * Scans a list of cash types from a response: for each type with a non-zero is_can_cash it reads a
 * config flag named after the type, and stops at the first whose flag equals 1. Non-array data or
 * an empty array does nothing.
 */
package app.music.game;

import app.config.ConfigManager;
import app.network.api.LoggingRequestCallback;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;

public final class CashoutTipsCallback extends LoggingRequestCallback {
    public CashoutTipsCallback(String tag) {
        super(tag);
    }

    @Override
    public void onData(Object data) {
        try {
            if (data == null) {
                Intrinsics.checkNotNullParameter(null, "data");
                throw null;
            }
            JSONArray types = data instanceof JSONArray ? (JSONArray) data : null;
            if (types != null && types.length() > 0) {
                for (int i = 0, len = types.length(); i < len; i++) {
                    String name = types.getJSONObject(i).optString("name");
                    if (types.getJSONObject(i).optInt("is_can_cash") != 0) {
                        // The key is the type name plus a fixed suffix, e.g. name abc gives
                        // abc_cashout_tips_enable; a missing key reads as 0.
                        int enableCashTips = ConfigManager.INSTANCE.getInt(name + "_cashout_tips_enable", 0);
                        if (enableCashTips == 1) {
                            break;
                        }
                    }
                }
            }
        } catch (JSONException ex) {
            throw rethrow(ex);
        }
    }

    // rethrows the checked exception unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and T is inferred as RuntimeException at the call site, so a
        // checked JSONException leaves without a throws clause.
        throw (T) thrown;
    }
}
