package app.install.receiver.core.ad;

public class AdLoader {

    public interface LoadCallback {
        void onLoad();
    }
}
