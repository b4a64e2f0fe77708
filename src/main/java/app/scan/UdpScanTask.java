package app.scan;

import android.util.Log;

import com.raldator.anti_candid_shooting.ui.AntiCandidShootingPosterView;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** UDP 扫描 */
public class UdpScanTask implements Runnable {
    public final String baseAddress;

    public UdpScanTask(AntiCandidShootingPosterView posterView, String address) {
        this.baseAddress = address;
    }

    @Override
    public void run() {
        // The payload is empty; sending any datagram to each host is enough to make the system
        // resolve its ARP entry. Port 0 can't be sent to, so it goes to NetBIOS name service (137).
        DatagramPacket dummy = new DatagramPacket(new byte[0], 0, 0);
        dummy.setPort(137);
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // Covers host numbers 2 to 254, skipping .0, .1 and .255. A failed send skips only
            // that host.
            for (int i = 2; i < 255; i++) {
                Log.e("Scanner ", "run: udp-" + baseAddress + i);
                try {
                    dummy.setAddress(InetAddress.getByName(baseAddress + String.valueOf(i)));
                    socket.send(dummy);
                } catch (IOException error) {
                    error.printStackTrace();
                }
                // After host 124 the socket is replaced with a fresh one, splitting the 253 sends
                // across two sockets.
                if (i == 124) {
                    socket.close();
                    socket = new DatagramSocket();
                }
            }
        } catch (IOException error) {
            error.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
