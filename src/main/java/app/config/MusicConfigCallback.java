/*
 * Persists the music config response. A JSON object result is written to music_config.json in the
 * app's files subdirectory, replacing any earlier copy, and is then parsed again into
 * MusicConfigManager.config, which other code reads.
 */
package app.config;

import android.content.Context;

import app.network.api.LoggingRequestCallback;

import okhttp3.ResponseBody;

import java.io.File;
import java.nio.charset.Charset;

import retrofit2.Call;

import org.json.JSONObject;
import kotlin.io.FilesKt;

public final class MusicConfigCallback extends LoggingRequestCallback {

    public final Context context;

    @Override
    public void onData(Object data) {
        // Only a JSON object is a config; anything else leaves the stored file as it is.
        if (!(data instanceof JSONObject)) return;
        String responseBody = data.toString();
        try {
            // The old file is deleted and the directory created if missing before the new bytes
            // are written.
            File file = new File(context.getFilesDir().getPath() + "/walkerpal/music_config.json");
            if (file.exists()) file.delete();
            File parentFile = new File(context.getFilesDir().getPath() + "/walkerpal");
            if (!parentFile.exists()) parentFile.mkdir();
            file.createNewFile();
            FilesKt.writeBytes(file, responseBody.getBytes(Charset.defaultCharset()));

            // The in-memory config is set only after the write succeeds; if any step throws, the
            // exception is printed and MusicConfigManager.config keeps its previous value.
            MusicConfigManager.config = new JSONObject(responseBody);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> ccall, Throwable throwable) {
        // Failures are ignored.
    }

    public MusicConfigCallback(Context context, String requestName) {
        super(requestName);
        this.context = context;
    }
}
