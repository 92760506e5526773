package report.log.core;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import app.kit.event.data.format.MapEncoder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The log reporter's example: a log line encoded, XORed with the key and appended to its file. */
@RunWith(RobolectricTestRunner.class)
public class LogReporterTest {

    @Test
    public void encodesEachLineAndAppendsItToTheDataFile() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        LogReporter reporter = new LogReporter("k7", dir.getPath(), "/app.log", new MapEncoder(), true);
        reporter.dbName = "events";
        reporter.tblName = "clicks";
        reporter.tblVersion = 2;
        reporter.send("first");
        reporter.send("second");

        List<String> lines = Files.readAllLines(new File(dir, "app.log").toPath());
        assertEquals(2, lines.size());
        byte[] bytes = Base64.decode(lines.get(1), Base64.NO_WRAP);
        for (byte key : "k7".getBytes(StandardCharsets.UTF_8)) {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= key;
            }
        }
        JSONObject record = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        assertEquals("second", record.getString("logData"));
        assertEquals("events", record.getString("dbName"));
        assertEquals("clicks", record.getString("tblName"));
        assertEquals("2", record.getString("tblVersion"));

        LogReporter plain = new LogReporter("k7", dir.getPath(), "/plain.log", new MapEncoder(), false);
        plain.send("as is");
        JSONObject plainRecord = new JSONObject(Files.readAllLines(new File(dir, "plain.log").toPath()).get(0));
        assertEquals("as is", plainRecord.getString("logData"));
    }
}
