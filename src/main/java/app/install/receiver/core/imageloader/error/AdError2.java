package app.install.receiver.core.imageloader.error;

/**
 * An ad error: its code and message.
 */
public class AdError2 {
    public final int code;
    public final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
