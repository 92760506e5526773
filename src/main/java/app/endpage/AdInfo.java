/*
 * Holds one ad's display text, media and download links, package name and cache data as public
 * fields. toJson writes them into a JSONObject under keys matching the field names.
 */
package app.endpage;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {

    public String mBtnText;

    public String mVideoUrl;

    public String mMainTitle;

    public String mSubTitle;

    public String mIconUrl;

    public String mDownloadUrl;

    public String mPkgName;

    public String mUniqueKey;

    public long cacheTime;

    public String uuid;

    public String getCacheKey() {
        // The key is uuid followed directly by mUniqueKey; a null part becomes the text "null".
        return uuid + mUniqueKey;
    }

    public String getUniqueKey() {
        return mUniqueKey;
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // A null field is left out, since put with a null value removes the key.
            json.put("mBtnText", mBtnText);
            json.put("mVideoUrl", mVideoUrl);
            json.put("mMainTitle", mMainTitle);
            json.put("mSubTitle", mSubTitle);
            json.put("mIconUrl", mIconUrl);
            json.put("mDownloadUrl", mDownloadUrl);
            json.put("mPkgName", mPkgName);
            json.put("mUniqueKey", mUniqueKey);
            json.put("cacheTime", cacheTime);
            json.put("uuid", uuid);
            return json;
        } catch (JSONException e) {
        }
        // Reached only when a put throws JSONException, so callers must handle null.
        return null;
    }

}
