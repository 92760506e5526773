/*
 * Plain holder for JSON arrays of impression, click, install and download tracking URLs.
 */
package app.install.receiver;

import org.json.JSONArray;

public class TrackingUrls {

    public JSONArray impUrls;
    public JSONArray clickUrls;
    public JSONArray installStartUrls;
    public JSONArray installEndUrls;
    public JSONArray downloadUrls;

}
