/*
 * Pairs an ad loader with its renderer and defines success, error and status callbacks.
 */
package app.endpage;

import app.install.receiver.AdListener;

public class AdRequest {

    public static interface AdCallback {

        void onSuccess(String key, String message);

        void onError(String key, String message);

        void onStatus(int status);
    }


    public AdListener loader;
    public AdRenderer renderer;
}
