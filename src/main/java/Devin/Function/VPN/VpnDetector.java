/*
 * Scans the network interfaces once per call and ends the app's own process as soon as an
 * interface that is up has a tun, ppp or pptp name prefix.
 */
package Devin.Function.VPN;

import android.os.Process;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/** Ends the app when a VPN tunnel is up. */
public class VpnDetector {

    public static void check() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Null means no interfaces could be listed, so the check ends without killing
            // anything.
            if (interfaces == null) {
                return;
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                String name = networkInterface.getName();
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    Process.killProcess(Process.myPid());
                    return;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }
}
