/*
 * A RequestCallback that discards response data and ignores request failures. Transport failures
 * go on to the base onFailure, and the name given to the constructor goes to the base class.
 */
package app.music.game;

import app.network.api.RequestCallback;
import okhttp3.ResponseBody;
import retrofit2.Call;

public final class LevelRequestCallback extends RequestCallback {

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        super.onFailure(call, t);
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
