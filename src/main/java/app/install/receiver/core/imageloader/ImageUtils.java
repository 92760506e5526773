package app.install.receiver.core.imageloader;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Reads server answers: with base64 set, the text arrives Base64-encoded UTF-8.
     */
    public static final class CryptoUtils {
        public static final CryptoUtils instance = new CryptoUtils();

        public String decrypt(String text, boolean base64) {
            return base64 ? new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8) : text;
        }
    }
}
