/*
 * Callback contract for reporting an ad's lifecycle, playback progress, download state, install
 * success and coded errors; several callbacks identify the ad session by a string id.
 */
package app.install.receiver;

import app.install.receiver.core.imageloader.error.AdError2;

public interface AdListener {

    void onAdLoaded(String sessionId);

    void onAdEvent(String sessionId,  String state);

    void onAdReady();

    void onAdDownload(String sessionId,  String state);

    void onAdClosed();

    void onAdStarted();

    void onProgress(int progress);

    void onAdPaused();

    void onAdEnded();

    void onError(int code, AdError2 error);

    void onInstallSuccess(String packageName, String message);

}
