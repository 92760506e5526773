/*
 * Kinds of network connection, from none through mobile generations to Wi-Fi.
 */
package app.ad.report;

public enum NetworkType {
    NET_NO,
    NET_2G,
    NET_3G,
    NET_4G,
    NET_WIFI,
    NET_UNKNOWN,
    NET_MOBILE
}
