// Stand-in for the offer SDK server's check of which offered packages to show: with no server to
// ask, every package asked about is kept, with no video of its own.
package app.install.receiver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    public String accountId;
    public String placementId;
    public List<String> pkgNames;

    /** Package name to its video URL, in the order asked. */
    public Object fetch() {
        Map<String, String> kept = new LinkedHashMap<>();
        for (String pkgName : pkgNames) {
            kept.put(pkgName, "");
        }
        return kept;
    }
}
