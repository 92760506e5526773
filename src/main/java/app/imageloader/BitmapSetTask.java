/*
 * Sets a decoded bitmap on the view of the BitmapDecodeTask that produced it. It is meant to run
 * on the main thread through ThreadUtils.postToMain.
 */
package app.imageloader;

import android.graphics.Bitmap;

public class BitmapSetTask implements Runnable {

    private final BitmapDecodeTask decodeTask;
    private final Bitmap bitmap;

    @Override
    public void run() {
        this.decodeTask.view.setImageBitmap(this.bitmap);
    }

    public BitmapSetTask(BitmapDecodeTask decodeTask, Bitmap bitmap) {
        this.decodeTask = decodeTask;
        this.bitmap = bitmap;
    }
}
