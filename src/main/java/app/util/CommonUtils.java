package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import app.channel.ChannelReader;
import app.install.receiver.AppWallDialog;
import app.util.exception.SignatureNotFoundException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers shared across the app: hashing, the channel stored in the APK, files, preferences and
 * plain string checks.
 */
public final class CommonUtils {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    private CommonUtils() {
    }

    public static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The APK signing block that sits right before the zip central directory, in little-endian
     * order: its size, the id-value pairs, the size again and the magic.
     */
    public static ByteBuffer readApkSignatureBlock(File apk) throws IOException, SignatureNotFoundException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer eocd = readEndOfCentralDirectory(file);
            long centralDirOffset = eocd.getInt(16) & 0xffffffffL;
            if (centralDirOffset < 24) {
                throw new SignatureNotFoundException("APK too small for a signing block");
            }
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            long size = footer.getLong(0);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))
                    || size < 24 || size + 8 > centralDirOffset) {
                throw new SignatureNotFoundException("No APK signing block before the central directory");
            }
            ByteBuffer block = read(file, centralDirOffset - size - 8, (int) (size + 8));
            if (block.getLong(0) != size) {
                throw new SignatureNotFoundException("APK signing block sizes differ");
            }
            return block;
        }
    }

    /**
     * The id-value pairs of a signing block: each is a long length, an int id and the value.
     */
    public static Map<Integer, ByteBuffer> parseSigningBlockPairs(ByteBuffer block) throws SignatureNotFoundException {
        Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>();
        ByteBuffer buffer = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(8);
        int end = buffer.capacity() - 24;
        while (buffer.position() < end) {
            if (end - buffer.position() < 8) {
                throw new SignatureNotFoundException("Truncated pair in the APK signing block");
            }
            long length = buffer.getLong();
            if (length < 4 || length > end - buffer.position()) {
                throw new SignatureNotFoundException("Bad pair length in the APK signing block: " + length);
            }
            int id = buffer.getInt();
            int valueStart = buffer.position();
            int valueEnd = valueStart + (int) length - 4;
            ByteBuffer value = buffer.duplicate();
            value.limit(valueEnd);
            pairs.put(id, value.slice());
            buffer.position(valueEnd);
        }
        return pairs;
    }

    /**
     * The channel written as the APK's zip comment, or null when the comment is empty.
     */
    public static String readZipChannelInfo(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer eocd = readEndOfCentralDirectory(file);
            int commentLength = eocd.getShort(20) & 0xffff;
            if (commentLength == 0) {
                return null;
            }
            byte[] comment = new byte[commentLength];
            eocd.position(EOCD_SIZE);
            eocd.get(comment);
            return new String(comment, StandardCharsets.UTF_8).trim();
        }
    }

    /**
     * The end-of-central-directory record with its comment; the comment is at most 64 KB long.
     */
    private static ByteBuffer readEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        long length = file.length();
        int tail = (int) Math.min(length, EOCD_SIZE + 0xffff);
        ByteBuffer buffer = read(file, length - tail, tail);
        for (int pos = tail - EOCD_SIZE; pos >= 0; pos--) {
            if (buffer.getInt(pos) == EOCD_SIGNATURE && pos + EOCD_SIZE + (buffer.getShort(pos + 20) & 0xffff) == tail) {
                buffer.position(pos);
                return buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
            }
        }
        throw new IOException("Not a zip file: no end of central directory");
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Writes the bitmap as a PNG file in the cache directory and returns its path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) throws IOException {
        File file = File.createTempFile("long_picture", ".png", context.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    public static float fileSizeMb(String path) {
        return new File(path).length() / (1024f * 1024f);
    }

    public static String getChannelNo(Context context) {
        return ChannelReader.getChannel(context);
    }

    public static void copyStreamToFile(File file, InputStream input, boolean append) throws IOException {
        try (OutputStream out = new FileOutputStream(file, append)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static void assertNotEmpty2(String text) {
        if (isEmpty(text)) {
            throw new IllegalArgumentException("empty value");
        }
    }

    public static String defaultIfEmpty(String text, String fallback) {
        return isEmpty(text) ? fallback : text;
    }

    /**
     * Turns "\u4e2d"-style escapes into their characters; other text stays as it is.
     */
    public static String unescapeUnicode(String text) {
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        return matcher.appendTail(result).toString();
    }

    /**
     * Whether the time falls on the current calendar day, on the same clock as
     * System.currentTimeMillis.
     */
    public static boolean isToday(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("wns_aa", Context.MODE_PRIVATE);
    }

    public static void saveStringPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getStringPref(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveLongPref(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLongPref(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static AppWallDialog createTaskFinishDialog(Activity activity, String reward, int color, int theme) {
        return new AppWallDialog(activity, theme, "任务完成", "恭喜获得奖励 +" + reward, color);
    }

    public static AppWallDialog createInstallFailedDialog(Activity activity, int color) {
        return new AppWallDialog(activity, 0, "下载失败", "应用下载失败，请稍后再试", color);
    }

    public static void launchAppByPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Decodes the image subsampled by a power of two, then scaled to fit maxWidth × maxHeight,
     * keeping its proportions; a smaller image keeps its size.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, float maxWidth, float maxHeight, Bitmap.Config config)
            throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        float scale = Math.min(1f, Math.min(maxWidth / options.outWidth, maxHeight / options.outHeight));
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config;
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1) {
            options.inSampleSize *= 2;
        }
        return Bitmap.createScaledBitmap(decode(context, uri, options), width, height, true);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream input = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
    }
}
