/*
 * Builds the long share picture off the UI thread. After a fixed wait it stacks the captured top
 * and bottom sections of a ShareCanvasView into one bitmap, saves it, and recompresses it to JPEG
 * at a width chosen from the saved file's size. The resulting path goes to the view's listener on
 * this worker thread. If saving or compressing throws IOException, it instead posts a refresh
 * runnable to the listener's activity on the UI thread. It reads the view's measured sizes and
 * writes its scaledWidth, so the view's constructor must have finished before the task runs.
 */
package app.common;

import app.image.compress.ImageCompressor;
import app.talvavex.ActivityRefreshRunnable;
import app.talvavex.WeChatImageShareCallback;
import app.util.CommonUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;

import com.priroto.walkerpal.WPApplication;

import java.io.File;
import java.io.IOException;

/**
 * 这里主要是实现了运行时创建长图及分享相关的逻辑;
 */
public class LongPictureTask implements Runnable {
    public final ShareCanvasView shareView;

    public LongPictureTask(ShareCanvasView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void run() {
        try {
            // An interrupt only prints the stack trace, and capture continues without the full
            // wait.
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        ShareCanvasView shareView = this.shareView;
        int allHeight = shareView.topHeight + shareView.bottomHeight;
        Bitmap resultBitmap;
        try {
            // ARGB_8888 takes 4 bytes per pixel, and on out-of-memory it retries with RGB_565 at 2
            // bytes, so a 1080 × 3000 canvas drops from about 13 MB to about 6.5 MB.
            resultBitmap = Bitmap.createBitmap(shareView.screenWidth, allHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            resultBitmap = Bitmap.createBitmap(shareView.screenWidth, allHeight, Bitmap.Config.RGB_565);
        }

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Bitmap shareTopBitmap = shareView.captureLayout(shareView.topLayout, shareView.topWidth, shareView.topHeight);
        canvas.drawBitmap(shareTopBitmap, 0.0F, 0.0F, paint);
        canvas.save();
        canvas.translate(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, WPApplication.Companion.getContext().getResources().getDisplayMetrics()), (float) shareView.topHeight);
        canvas.restore();
        Bitmap shareBottomBitmap = shareView.captureLayout(shareView.bottomLayout, shareView.bottomWidth, shareView.bottomHeight);
        // Placed at y = topHeight so it starts right where the top capture ends; both captures
        // have already been rescaled to screenWidth wide.
        canvas.drawBitmap(shareBottomBitmap, 0.0F, (float) shareView.topHeight, paint);
        String filePath;
        String outFilePath;
        try {
            filePath = CommonUtils.saveBitmap(shareView.context, resultBitmap);
            float scale = CommonUtils.fileSizeMb(filePath);
            // The target width follows the saved file's size: 12 MB gives 750, 7 MB gives 900, and
            // 3 MB keeps the screen width.
            if (scale >= 10.0F) {
                shareView.scaledWidth = 750;
            } else if (scale >= 5.0F && scale < 10.0F) {
                shareView.scaledWidth = 900;
            } else {
                shareView.scaledWidth = shareView.screenWidth;
            }

            try {
                ImageCompressor compressor = new ImageCompressor(shareView.context, null);
                compressor.maxWidth = shareView.scaledWidth;
                compressor.maxHeight = 2.14748365E9F;
                compressor.quality = 80;
                compressor.fileName = "wxshare_" + System.currentTimeMillis();
                compressor.format = Bitmap.CompressFormat.JPEG;
                compressor.cacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/wxshareimg/";
                File outFile = compressor.compressToFile(new File(filePath));
                outFilePath = outFile.getAbsolutePath();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // On out-of-memory the width is halved and quality drops to 50, so 900 becomes
                // 450; a second out-of-memory here is not caught.
                shareView.scaledWidth /= 2;
                ImageCompressor compressor = new ImageCompressor(shareView.context, null);
                compressor.maxWidth = shareView.scaledWidth;
                compressor.maxHeight = 2.14748365E9F;
                compressor.quality = 50;
                compressor.fileName = "wxshare_" + System.currentTimeMillis();
                compressor.format = Bitmap.CompressFormat.JPEG;
                compressor.cacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/wxshareimg/";
                File outFile = compressor.compressToFile(new File(filePath));
                outFilePath = outFile.getAbsolutePath();
            }

            Log.d("DrawLongPictureUtil", "最终生成的长图路径为：" + outFilePath);
            ShareCanvasView.ShareListener listener = shareView.listener;
            // Without a listener the compressed file is still written, but nobody is told its
            // path.
            if (listener == null) {
                return;
            }
            WeChatImageShareCallback callback = (WeChatImageShareCallback) listener;
            callback.onImageSaved(outFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            ShareCanvasView.ShareListener listener = shareView.listener;
            if (listener != null) {
                WeChatImageShareCallback callback = (WeChatImageShareCallback) listener;
                // Only an IOException from saving or compressing reaches this point; the listener
                // is then reached through its activity on the UI thread rather than being given a
                // path.
                callback.activity.runOnUiThread(new ActivityRefreshRunnable(callback));
            }
        }
    }
}
