/*
 * Finds the app's channel string by reading the installed APK from its source path. It first looks
 * for an ID-value entry in the APK signing block and decodes it as UTF-8. If that gives nothing,
 * it reads the channel from the zip comment instead. A non-null result is kept in a static field,
 * so later calls do no file IO, while a null result is looked up again on every call.
 */
package app.channel;

import app.util.CommonUtils;
import app.util.exception.SignatureNotFoundException;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

public class ChannelReader {
    public static String cachedChannel;

    /**
     * 获取当前APP的渠道号
     */
    public static String getChannel(Context context) {

        // 缓存结果,减少不必要的IO操作
        if (cachedChannel != null) {
            return cachedChannel;
        }

        // The signing-block value wins whenever it decodes to a non-empty string, and the zip
        // comment is read only when it does not.
        String channel = getChannelByV2(context);
        if (channel == null) {
            channel = getChannelByV1(context);
        }
        // A null from both sources is stored as null, so the cache test at the top fails and the
        // next call reads the file again.
        cachedChannel = channel;
        return cachedChannel;
    }

    /**
     * 获取apk在手机中的路径
     *
     * @param context apk 的ApplicationContext
     */
    public static String getApkPath(Context context) {
        try {
            // The result is the sourceDir of the application info; a missing info or any Throwable
            // from the context gives null.
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) {
                return null;
            }
            return info.sourceDir;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * 从 Apk 签名块中获取渠道号
     */
    private static String getChannelByV2(Context context) {
        String channel = null;
        File destApk = new File(getApkPath(context));
        System.out.println("try to read channel info from apk : " + destApk.getAbsolutePath());
        if (destApk.exists() && destApk.isFile()) {
            Map<Integer, ByteBuffer> idValues = null;
            try {
                // The signing block is read and split into an id-to-buffer map; on an IOException
                // or a missing block the map stays null and no channel is found.
                idValues = CommonUtils.parseSigningBlockPairs(CommonUtils.readApkSignatureBlock(destApk));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SignatureNotFoundException e) {
                System.out.println("APK : " + destApk.getAbsolutePath() + " not have apk signature block");
            }
            System.out.println("getByteBufferValueById , destApk " + destApk.getAbsolutePath()
                    + " IdValueMap = " + idValues);
            // -2012129793 is the id of the channel entry in the signing block
            ByteBuffer valueBuffer = null;
            if (idValues != null) {
                valueBuffer = idValues.get(-2012129793);
            }
            System.out.println("getByteValueById , id = -2012129793 , value = " + valueBuffer);
            byte[] channelArray = null;
            if (valueBuffer != null) {
                // Only the bytes between position and limit are copied, each offset shifted by
                // arrayOffset, so a buffer that views part of a larger array yields just its own
                // entry.
                channelArray = Arrays.copyOfRange(valueBuffer.array(),
                        valueBuffer.arrayOffset() + valueBuffer.position(),
                        valueBuffer.arrayOffset() + valueBuffer.limit());
            }
            try {
                // An empty entry is treated like a missing one and leaves the channel null.
                if (channelArray != null && channelArray.length > 0) {
                    channel = new String(channelArray, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Log.i("ChannelReaderUtil", "getChannelByV2 , channel = " + channel);
        return channel;
    }


    /**
     * 从 Zip 注释中获取渠道号
     */
    private static String getChannelByV1(Context context) {
        String channel = null;
        File destApk = new File(getApkPath(context));
        try {
            // Any exception from the zip comment reader is caught, so this method returns null
            // rather than throwing.
            channel = CommonUtils.readZipChannelInfo(destApk);
        } catch (Exception nsee) {
            System.out.println("APK : " + destApk.getAbsolutePath() + " not have channel info from Zip Comment");
        }
        Log.i("ChannelReaderUtil", "getChannelByV1 , channel = " + channel);
        return channel;
    }

}
