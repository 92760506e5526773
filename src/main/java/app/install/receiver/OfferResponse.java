/*
 * Turns a response string into a result code and a list of OfferParser objects, one per element of
 * data.offers, after passing the text through ImageUtils.CryptoUtils.instance.decrypt.
 */
package app.install.receiver;

import app.install.receiver.core.imageloader.ImageUtils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferResponse {
    public int code;
    public List<OfferParser> offers;

    public OfferResponse(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                // Any exception from decrypt or JSON parsing is swallowed, leaving code at 0 and
                // offers null.
                String resContent = ImageUtils.CryptoUtils.instance.decrypt(response, true);
                JSONObject root = new JSONObject(resContent);
                code = root.optInt("code", 0);
                String msg = root.optString("msg", "");
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    int offerSize = data.optInt("offer_size", 0);
                    JSONArray sources = data.optJSONArray("offers");
                    // offers stays null, not empty, when the array is missing or has no elements;
                    // the loop uses the array's own length, not offer_size.
                    if (sources != null && sources.length() > 0) {
                        offers = new ArrayList<>();
                        final int length = sources.length();
                        for (int i = 0; i < length; i++) {
                            offers.add(new OfferParser(sources.get(i).toString()));
                        }
                    }

                }
            }
        } catch (Throwable throwable) {
        }
    }

}
