/*
 * Runs on the main thread after a load finishes. If the requested ImageView can still be reached,
 * it starts decoding the cached file for that view.
 */
package app.imageloader;

import android.widget.ImageView;

import java.io.File;

public class BitmapDisplayTask implements Runnable {

    public final ImageRequest request;
    public final File file;

    @Override
    public void run() {
        // The view is held through a SoftReference and may already have been cleared, in which
        // case nothing is shown.
        ImageView imageView = request.targetView == null
                ? null
                : request.targetView.get();
        if (imageView != null) {
            request.showImage(imageView, this.file.getAbsolutePath());
        }
    }

    public BitmapDisplayTask(ImageRequest request, File file) {
        this.request = request;
        this.file = file;
    }
}
