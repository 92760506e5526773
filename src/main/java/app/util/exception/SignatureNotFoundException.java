/*
 * Checked exception carrying a message; ChannelReader catches it when no signing block exists.
 */
package app.util.exception;

public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String s) {
        super(s);
    }
}
