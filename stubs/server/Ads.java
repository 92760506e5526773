package server;

import java.util.HashSet;
import java.util.Set;

import static server.Server.map;
import static server.Server.today;

/**
 * The in-house ad report server of the backend stand-in: a device's first valid click on an ad is
 * paid, later ones are not; the pop-up shows once a day on a device.
 */
final class Ads {
    private static final Set<String> PAID_CLICKS = new HashSet<>();
    private static final Set<String> POPS = new HashSet<>();

    /** The body answering this report path, or null for an unknown path. */
    static String answer(String path, Server.Call call) {
        String device = call.text("deviceid");
        String ad = call.text("adid") + "/" + call.text("posid");
        switch (path) {
            case "/Service/Ad/postad":
                if (call.text("adid").isEmpty() || call.text("posid").isEmpty()) {
                    return Server.GSON.toJson(map("result", "error", "error", "missing adid or posid"));
                }
                boolean paid = !"yes".equals(call.text("click_error")) && PAID_CLICKS.add(device + "/" + ad);
                return Server.GSON.toJson(paid
                        ? map("result", "ok", "fee", "yes", "reward", map("coins", "10"))
                        : map("result", "ok", "fee", "no"));
            case "/Service/Ad/viewfinishad":
                return Server.GSON.toJson(map("result", "ok"));
            case "/Service/Ad/getPopShow":
                return POPS.add(device + "/" + today()) ? "yes" : "no";
            default:
                return null;
        }
    }
}
