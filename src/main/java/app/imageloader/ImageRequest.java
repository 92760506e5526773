/*
 * Describes one image load: an application context, a URL, a soft-referenced target view and an
 * optional callback. load builds a request, upgrades the URL to https on newer platforms and
 * queues a BitmapLoadTask. showImage later queues the decode for the view.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class ImageRequest {

    public Context context;
    public String url;

    /**
     * The soft reference lets the view be collected while a download runs, so every task checks
     * for null before using it.
     */
    public SoftReference<ImageView> targetView;
    public ImageLoadCallback callback;

    /**
     * BitmapLoadTask writes this when a download throws and then passes it to onBitmapLoadFailed.
     */
    public String errorMessage;

    public static void load(
            Context context,
            String url,
            ImageView imageView
    ) {
        ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder(
                context
        );
        builder.url = HttpRequest.upgradeToHttps(url);
        builder.view = new SoftReference<>(imageView);

        ImageRequest request = new ImageRequest(builder);

        ThreadUtils.execute(new BitmapLoadTask(request), 0L);
    }

    public final void showImage(ImageView imageView, String imagePath) {
        ThreadUtils.execute(new BitmapDecodeTask(this, imagePath, imageView ), 0L);
    }

    public ImageRequest(ImageRequest.ImageRequestBuilder builder) {
        this.context = builder.context;
        this.url = builder.url;

        this.targetView = builder.view;
        this.callback = builder.callback;
    }

    public static final class ImageRequestBuilder {

        public Context context;
        public String url;
        public SoftReference<ImageView> view;
        public ImageRequest.ImageLoadCallback callback;

        public ImageRequestBuilder(Context context) {
            if (context == null) {
                throw new IllegalStateException("context can't be null.");
            }
            // Keeping the application context means a request that outlives an Activity does not
            // hold on to that Activity.
            this.context = context.getApplicationContext();
        }
    }

    public interface ImageLoadCallback {

        void onBitmapLoadFailed(String errorMessage);

        void onBitmapLoadSuccess(Bitmap bitmap);
    }
}
