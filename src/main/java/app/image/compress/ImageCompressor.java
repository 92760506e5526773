/*
 * Shrinks an image file into a cache subfolder. It decodes the image scaled to at most the size
 * limits, then re-encodes it in the chosen format and quality. The output name is fileName if set.
 * Otherwise it is the prefix plus the source's display name with its extension removed. The
 * format's lowercase name is always added as the extension.
 */
package app.image.compress;

import app.util.CommonUtils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    public Config config = Config.ARGB_8888;
    public String fileName;
    public String cacheDir;

    /**
     * Limits passed to the scaled decode; the constructor sets the same values again.
     */
    public float maxWidth=720.0F;
    public float maxHeight=960.0F;
    public CompressFormat format;
    public String prefix;
    public int quality;
    public Context context;

    public ImageCompressor(Context context, CompressCallback compressCallback) {
        this.maxWidth = 720.0f;
        this.maxHeight = 960.0f;
        this.format = CompressFormat.JPEG;
        this.quality = 80;
        this.context = context;
        // Output goes to a "CompressHelper" folder under the app's cache directory.
        this.cacheDir = context.getCacheDir().getPath() + File.separator + "CompressHelper";
    }
    public File compressToFile(File file) throws IOException {
        try {
            Context ctx = context;
            Uri uri = Uri.fromFile(file);
            float width = maxWidth;
            float height = maxHeight;
            CompressFormat compressFormat = format;
            Config bitmapConfig = config;
            int imageQuality = quality;
            String dirPath = cacheDir;
            String namePrefix = prefix;
            String name = fileName;
            // Lowercased enum name, so JPEG yields "jpeg" rather than "jpg".
            String extension = compressFormat.name().toLowerCase();
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // Created on demand; the result of mkdirs is not checked, so a failure shows up
                // when the stream is opened.
                dir.mkdirs();
            }
            String safePrefix = TextUtils.isEmpty(namePrefix) ? "" : namePrefix;
            // A non-empty fileName skips name derivation, and the prefix is then not applied.
            if (TextUtils.isEmpty(name)) {
                StringBuilder builder = new StringBuilder().append(safePrefix);
                String displayName = null;
                if (uri.getScheme().equals("content")) {
                    Cursor cursor = ctx.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            cursor.close();
                        }
                    }
                }
                // Falls back to the last path segment. With "/sdcard/DCIM/photo.png" and prefix
                // "small_" the name becomes "small_photo", written as
                // ".../CompressHelper/small_photo.jpeg".
                if (displayName == null) {
                    displayName = uri.getPath();
                    int lastIndexOf = displayName.lastIndexOf(File.separator);
                    if (lastIndexOf != -1) {
                        displayName = displayName.substring(lastIndexOf + 1);
                    }
                }
                String baseName = displayName;
                int dotIndex = baseName.lastIndexOf(".");
                // the original extension is dropped; the compress format supplies one
                name = builder.append(dotIndex != -1 ? baseName.substring(0, dotIndex) : baseName).toString();
            }
            // An existing file with this path is overwritten.
            String outputPath = dir.getAbsolutePath() + File.separator + name + "." + extension;
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(outputPath);
                // A target that cannot be opened is rethrown to the caller; decode or write failures
                // propagate to the caller.
                CommonUtils.decodeScaledBitmap(ctx, uri, width, height, bitmapConfig).compress(
                        compressFormat, imageQuality, stream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (stream != null) {
                    try {
                        // Close errors are ignored, so the output file is still returned.
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Returned only once the target was opened and written.
            return new File(outputPath);
        } catch (Throwable th) {
            throw th;
        }
    }
}
