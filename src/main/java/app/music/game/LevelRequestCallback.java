package app.music.game;

import app.network.api.RequestCallback;

/**
 * Only passes failures up to RequestCallback. Data and failed-request callbacks do nothing.
 */
public final class LevelRequestCallback extends RequestCallback {

    @Override
    public void onFailure2(l.b<h.g0> call, Throwable t) {
        super.onFailure2(call, t);
    }

    @Override
    public void onData(Object data) {
    }

    public LevelRequestCallback(String requestName) {
        super(requestName);
    }

    @Override
    public void onRequestFailed() {
    }
}
