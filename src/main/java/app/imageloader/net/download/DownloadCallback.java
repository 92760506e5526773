package app.imageloader.net.download;

public interface DownloadCallback {

    void onSuccess();

    void onFail();
}
