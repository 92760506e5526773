/*
 * Picks a server base URL from a static mode. Mode 0 selects the constant named for CN, 2 the one
 * for Singapore and 3 the one for the USA.
 */
package app.net.host;

/**
 * @Description: 服务器环境Host配置
 */

public class HostConfig {
    public static final String BASE_URL_CN = "https://bds.snssdk.com";
    public static final String BASE_URL_Singapore = "https://bds-sg.byteoversea.com";
    public static final String BASE_URL_USA = "https://bds-va.byteoversea.com";

    /**
     * Default 0xff matches no mode, as does 1, so getBaseUrl returns an empty string until a
     * listed mode is set.
     */
    public static int hostMode = 0xff;
    public static synchronized void setHostMode(int mode){
        hostMode = mode;
    }

    public static  String getBaseUrl() {
        if (hostMode == 0) {
            return BASE_URL_CN;
        } else if (hostMode == 2) {
            return BASE_URL_Singapore;
        } else if (hostMode == 3) {
            return  BASE_URL_USA;
        }
        return "";
    }
}
