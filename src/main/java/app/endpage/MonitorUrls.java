package app.endpage;

/**
 * An offer's monitor URLs, kept as the JSON text they came in.
 */
public class MonitorUrls {
    public final String json;

    public MonitorUrls(String json) {
        this.json = json;
    }
}
