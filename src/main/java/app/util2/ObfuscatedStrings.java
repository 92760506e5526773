package app.util2;

public class ObfuscatedStrings {

    /**
     * The field is final, but the array's elements can still be changed by any caller.
     */
    public static final byte[] payload = {108, 116, 108, 111, 118, 101, 122, 104};

}
