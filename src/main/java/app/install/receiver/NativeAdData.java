package app.install.receiver;

/**
 * The native part of an offer, kept as the JSON text it came in.
 */
public class NativeAdData {
    public final String json;

    public NativeAdData(String json) {
        this.json = json;
    }
}
