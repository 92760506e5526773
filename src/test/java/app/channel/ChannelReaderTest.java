package app.channel;

import static org.junit.Assert.assertEquals;

import app.config.ConfigManager;

import com.priroto.walkerpal.WPApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The channel written into the APK: the signing block's entry first, else the zip comment. */
@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {
    private static byte[] zip(String comment) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.setComment(comment);
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
        }
        return bytes.toByteArray();
    }

    /** The zip with an APK signing block holding the channel pair put before its central directory. */
    private static byte[] signed(String channel) throws Exception {
        ByteBuffer apk = ByteBuffer.wrap(zip("")).order(ByteOrder.LITTLE_ENDIAN);
        int eocd = apk.capacity() - 22;
        int centralDir = apk.getInt(eocd + 16);
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        int size = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate(size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).putLong(4 + value.length).putInt(0x881155ff).put(value).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer out = ByteBuffer.allocate(apk.capacity() + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        out.put(apk.array(), 0, centralDir).put(block.array()).put(apk.array(), centralDir, apk.capacity() - centralDir);
        out.putInt(out.capacity() - 22 + 16, centralDir + block.capacity());
        return out.array();
    }

    private static String channelOf(byte[] apk) throws Exception {
        File file = File.createTempFile("app", ".apk");
        Files.write(file.toPath(), apk);
        WPApplication.context.getApplicationInfo().sourceDir = file.getPath();
        ChannelReader.cachedChannel = null;
        return ChannelReader.getChannel(WPApplication.context);
    }

    @Test
    public void readsTheSigningBlockThenTheZipComment() throws Exception {
        assertEquals("huawei-1", channelOf(signed("huawei-1")));
        assertEquals("huawei", ConfigManager.INSTANCE.getChannelName());
        assertEquals("xiaomi", channelOf(zip("xiaomi")));
        assertEquals(null, channelOf(zip("")));
    }
}
