/*
 * Decodes an image file into a Bitmap on whatever thread runs it, then posts a BitmapSetTask so
 * the bitmap is put on the view from the main thread.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class BitmapDecodeTask implements Runnable {

    public final String path;
    public final ImageView view;

    @Override
    public void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(this.path);
        ThreadUtils.postToMain(new BitmapSetTask(this, bitmap), 0L);
    }

    public BitmapDecodeTask(ImageRequest request, String path, ImageView view) {
        this.path = path;
        this.view = view;
    }
}
