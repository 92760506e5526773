/*
 * Resolves host names for OkHttp through the system resolver and reorders the result so that IPv4
 * addresses come before IPv6 ones. Lookup failures are rethrown as they are.
 */
package app.network.api;

import okhttp3.Dns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class HostResolver implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) {
        try {
            try {
                // IPv4 地址排在前面
                List<InetAddress> ret = new ArrayList<>();
                for (InetAddress address : InetAddress.getAllByName(hostname)) {
                    if (address instanceof Inet4Address) {
                        // Each IPv4 address is inserted at the front, so IPv4 entries end up
                        // reversed among themselves: [A4, B6, C4] becomes [C4, A4, B6].
                        ret.add(0, address);
                    } else {
                        ret.add(address);
                    }
                }
                return ret;
            } catch (NullPointerException npe) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
                unknownHostException.initCause(npe);
                throw unknownHostException;
            }
        } catch (Throwable t) {
            // lookup declares no checked exception, so UnknownHostException has to leave through
            // sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    // 不经声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
