/*
 * OkHttp callback that ignores both success and failure, for requests whose reply is unused.
 */
package app.ad.report;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class NoopCallback implements Callback {
    @Override
    public void onFailure(Call httpCall, IOException e) {
    }

    @Override
    public void onResponse(Call httpCall, Response httpResponse) {
    }
}
