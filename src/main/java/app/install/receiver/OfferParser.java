/*
 * Parses one offer's JSON into its video, native and banner sections, reading each only when its
 * key holds a JSON object. The native section is handed as a string to NativeAdData, and
 * nativeAdData is the only field the parser sets. Errors are swallowed. A failure inside the video
 * section is caught there, so native and banner parsing still run. Any other failure stops parsing
 * and leaves nativeAdData as it stood at that point.
 */
package app.install.receiver;

import app.util.CommonUtils;
import app.endpage.MonitorUrls;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferParser {
    /**
     * Null until a "native" object is found and NativeAdData construction completes; also null for
     * empty or malformed input.
     */
    public NativeAdData nativeAdData;



    /**
     * Never throws: null or empty jsonStr skips all parsing, and JSON errors fall to the outer
     * catch.
     */
    public OfferParser(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // A missing offer_type reads as 0; optInt also coerces numeric strings, so "2"
                // gives 2.
                int offerType = jsonObject.optInt("offer_type", 0);
                JSONObject videoJs = jsonObject.optJSONObject("video");
                // optJSONObject returns null when "video" is absent or not an object, such as a
                // string value, so the block is skipped.
                if (videoJs != null) {
                    String json = videoJs.toString();
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            // The video object is serialized and reparsed inside its own try, so
                            // an error here does not stop native and banner parsing.
                            JSONObject videoJson = new JSONObject(json);
                            String vd_t = videoJson.optString("video_title", "");
                            String vd_u = videoJson.optString("video_url", "");
                            // optInt truncates fractions, so a video_length of 12.7 yields 12;
                            // video_size uses optLong, so sizes past the int range, like
                            // 3000000000, are kept.
                            int vd_l = videoJson.optInt("video_length", 0);
                            long vd_ts = videoJson.optLong("video_size", 0);
                            String vd_reso = videoJson.optString("video_resolution", "");
                            String vd_cover = videoJson.optString("video_cover", "");

                            int endType = videoJson.optInt("video_end_type", 0);
                            int sound = videoJson.optInt("video_sound", 0);
                            String vdUrl = videoJson.optString("video_end_url", "");
                            String vdHtml = videoJson.optString("video_end_html", "");
                            String vdZip = videoJson.optString("video_end_zip", "");
                            int endControl = videoJson.optInt("video_end_control", 0);

                            int playType = videoJson.optInt("video_play_type", 0);
                            int rewardType = videoJson.optInt("video_is_reward", 0);
                            String rewardAmt = videoJson.optString("video_reward_amount", "");
                            String rewardName = videoJson.optString("video_reward_name", "");
                            String rewardCurrency = videoJson.optString("video_reward_currency", "");

                            // Without an explicit default, optInt returns 0 for a missing or
                            // non-numeric key, the same as the keys given 0.
                            int callbackMethod = videoJson.optInt("video_callback_method");
                            int skipTime = videoJson.optInt("video_skip_time", 0);
                            int expireTime = videoJson.optInt("video_finish_time", 0);
                            int loadType = videoJson.optInt("video_load_type", 0);

                            int cacheTimeout = videoJson.optInt("video_cache_timeout", 0);
                            String vast = videoJson.optString("video_banner_url", "");

                            String campId = videoJson.optString("video_camp_id", "");
                            String clickUrl = videoJson.optString("video_click_url", "");

                            String app_id = videoJson.optString("video_appid", "");
                            int app_type = videoJson.optInt("video_app_type", 0);

                            String video_button_desc = videoJson.optString("video_button_desc", "");

                            String video_icon = videoJson.optString("video_icon", "");

                            String video_desc = videoJson.optString("video_desc", "");
                            String video_app_name = videoJson.optString("video_app_name", "");
                            String ad_choice = videoJson.optString("ad_choice", "");
                            // MonitorUrls is built from the object's JSON string only when
                            // video_monitor_urls is an object; otherwise monitorUrls stays null.
                            JSONObject vd_urls = videoJson.optJSONObject("video_monitor_urls");
                            MonitorUrls monitorUrls = null;
                            if (vd_urls != null) {
                                monitorUrls = new MonitorUrls(vd_urls.toString());
                            }

                            String video_jump_web_url = videoJson.optString("video_jump_web_url", "");
                            // Only the jump web URL goes through CommonUtils.unescapeUnicode;
                            // video_deep_url is read as is.
                            video_jump_web_url = CommonUtils.unescapeUnicode(video_jump_web_url);
                            String deep_url = videoJson.optString("video_deep_url", "");

                            //provide urls
                            JSONArray videoImps = videoJson.optJSONArray("video_imps");
                            // optJSONArray gives null rather than an empty array when a key is
                            // missing, so videoImps and videoClicks may be null.
                            JSONArray videoClicks = videoJson.optJSONArray("video_clicks");
                            int videoPlacementType = videoJson.optInt("s_placement_type");
                            int videoSourceId = videoJson.optInt("s_ads_source");
                            String videoActParam = videoJson.optString("s_act_param");
                            String videoActParams = videoJson.optString("s_act_param2");
                            int videoAdSource = videoJson.optInt("adsource");
                            String videoOfferId = videoJson.optString("offerid", "");

                            //vd end
                        }
                    } catch (Throwable throwable) {
                    }
                }

                //native
                JSONObject nativeJson = jsonObject.optJSONObject("native");
                // Native is parsed before banner, so a later banner failure leaves nativeAdData
                // set; an exception from the NativeAdData constructor goes to the outer catch and
                // leaves it null.
                if (nativeJson != null) {
                    nativeAdData = new NativeAdData(nativeJson.toString());
                }


                //banner
                JSONObject bn = jsonObject.optJSONObject("banner");
                if (bn != null) {
                    String bn_str = bn.toString();
                        if (!TextUtils.isEmpty(bn_str)) {
                            // Unlike the video block, this reparse has no inner try, so its errors
                            // reach the outer catch; as the last section, nothing after it is
                            // skipped.
                            JSONObject bn_json = new JSONObject(bn_str);
                            String htmlData = bn_json.optString("html", "");
                            String bn_img = bn_json.optString("img", "");
                            String bn_name = bn_json.optString("name", "");
                            String bn_pkg = bn_json.optString("pkg", "");
                            String bn_icon = bn_json.optString("icon", "");
                            String bn_desc = bn_json.optString("desc", "");
                            String bn_ad_choice = bn_json.optString("ad_choice", "");
                            int trackGdt = bn_json.optInt("track_gdt", 0);
                            String bn_down_url = bn_json.optString("down_url", "");
                            String jumpUrl = bn_json.optString("jump_url", "");
                            // As in the video section, only jump_url is unescaped; deep_url stays
                            // raw.
                            jumpUrl = CommonUtils.unescapeUnicode(jumpUrl);
                            String deep_url = bn_json.optString("deep_url", "");


                            //provide urls
                            JSONArray impUrls = bn_json.optJSONArray("imps");
                            JSONArray clickUrls = bn_json.optJSONArray("clicks");
                            // Each install and download start or end array is null when its key is
                            // missing.
                            JSONArray bannerInstallStartUrls = bn_json.optJSONArray("install_start_url");
                            JSONArray bannerInstallEndUrls = bn_json.optJSONArray("install_end_url");
                            JSONArray bannerDownloadStartUrls = bn_json.optJSONArray("download_start_url");
                            JSONArray bannerDownloadEndUrls = bn_json.optJSONArray("download_end_url");

                            // These keys match the video section's and read as 0 when missing.
                            int bnPlacementType = bn_json.optInt("s_placement_type");
                            int bnSourceId = bn_json.optInt("s_ads_source");
                            String bnActParam = bn_json.optString("s_act_param");
                            String bnActParam2 = bn_json.optString("s_act_param2");
                            int bnAdSource = bn_json.optInt("adsource");
                            String bnOfferId = bn_json.optString("offerid", "");
                            //banner end
                        }
                }
            }
        } catch (Throwable throwable) {
        }
    }



}
