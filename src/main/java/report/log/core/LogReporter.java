/*
 * Writes a log record tagged with database, table and table version to a data file, either as
 * encoded text or XOR-scrambled with a key and then byte-encoded. The table fields are public and
 * must be set before send reads them.
 */
package report.log.core;

import app.kit.event.data.format.MapEncoder;
import app.module.io.common.IoUtils;
import report.log.core.codec.ByteEncoder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LogReporter {
    public String dbName;
    public String tblName;
    public int tblVersion;
    public String registerIpPath;
    public String confirmPath;
    public String dataPath;
    public LogEncoder encoder;
    public String xorKey = null;
    public boolean encrypted;
    public String basePath;
    public String remoteKey;
    public String serverUrl;
    public String label;

    /**
     * The first argument becomes the XOR key and the second the base path; the data path is the
     * base path directly followed by log_type.
     */
    public LogReporter(String base_path, String path, String log_type, LogEncoder encoder, boolean encryptFlag) {
        this.xorKey = base_path;
        this.basePath = path;
        this.registerIpPath = path + "/schema/register/schema/ip";
        this.confirmPath = path + "/schema/confired/schema";
        this.dataPath = path + log_type;
        this.encrypted = true;
        this.encoder = encoder;
        this.encrypted = encryptFlag;
    }

    public void send(String log) throws IOException {
        Map m = new HashMap(4);
        m.put("dbName", this.dbName);
        m.put("tblName", this.tblName);
        m.put("tblVersion", Integer.toString(this.tblVersion));
        m.put("logData", log);
        if (this.encrypted) {
            // The encoder must be a MapEncoder, or this cast throws ClassCastException.
            String encode = ((MapEncoder) this.encoder).encode(m);
            String key = this.xorKey;
            String encodedMsg;
            try {
                byte[] byts = encode.getBytes("utf-8");
                // A null key throws here, and the catch below rethrows it as a RuntimeException.
                byte[] keys = key.getBytes("utf-8");
                // XOR the payload with each key byte in turn
                for (byte ky : keys) {
                    int i;
                    // Chained passes equal one XOR with all key bytes combined: key bytes 0x01 and
                    // 0x03 XOR each byte with 0x02.
                    byte[] temp = new byte[byts.length];
                    for (i = 0; i < byts.length; i++) {
                        temp[i] = (byte)(byts[i] ^ ky);
                    }
                    byts = temp;
                }
                encodedMsg = ByteEncoder.encode(byts);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            IoUtils.TextFiles.write(this.dataPath, encodedMsg, true);
            return;
        }
        IoUtils.TextFiles.write(this.dataPath, ((MapEncoder) this.encoder).encode(m), true);
    }
}
