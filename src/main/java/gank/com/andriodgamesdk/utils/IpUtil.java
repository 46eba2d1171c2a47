/*
 * Walks the interfaces and their addresses in the order the system lists them and returns the
 * first match, so on a device with several networks the choice depends on that order.
 */
package gank.com.andriodgamesdk.utils;

import android.content.Context;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IpUtil {
    /**
     * The device's own IPv4 address, read from its network interfaces (no name lookup), or "" when
     * it has none but loopback.
     */
    public static String getIP(Context context) {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    // Four address bytes mean IPv4, since IPv6 has sixteen, so IPv6 and loopback
                    // addresses are passed over.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // The failure is only logged; control falls through to the empty result.
            LogUtil.e("IpUtil", "getIP: " + e);
        }
        return "";
    }
}
