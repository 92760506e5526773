/*
 * Reads a hardware address from a network interface once, formats it as colon-separated hex and
 * keeps it in static fields. A fixed default is used when no interface or address is found.
 */
package app.network.api;

import java.net.NetworkInterface;
import java.net.SocketException;

public final class DeviceMacProvider {
    public static final DeviceMacProvider INSTANCE = new DeviceMacProvider();

    /**
     * Must stay declared above macAddress because static fields initialise in textual order, so
     * getMacAddress sees "" here. Declared below, it would still be null and length() would throw.
     */
    public static String cachedMac = "";

    /**
     * The cached address, read once when the class loads.
     */
    public static final String macAddress = getMacAddress();

    public static String getMacAddress() {
        // 取不到网卡地址时使用的默认值
        String mac = "02:00:00:00:00:02";

        if (cachedMac.length() > 0) {
            return cachedMac;
        }

        StringBuffer buf = new StringBuffer();

        try {
            NetworkInterface nif = NetworkInterface.getByName("eth1");

            if (nif == null) {
                nif = NetworkInterface.getByName("wlan0");
            }

            if (nif != null) {
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes != null) {
                    for (byte byt : macBytes) {
                        // %02X prints each byte as two uppercase hex digits, negative bytes
                        // included (-1 becomes FF), so {0x1A, 0x2B} builds "1A:2B:" and the
                        // trailing colon is removed below.
                        buf.append(String.format("%02X:", byt));
                    }

                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }

                    mac = buf.toString();
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        // A SocketException or a missing interface caches the default. An empty address array
        // caches "", which fails the length check, so the next call looks again.
        cachedMac = mac;
        return mac;
    }
}
