/*
 * Its constructor stores the application-context WifiManager in a static field, and each new
 * instance overwrites the previous one.
 */
package app.scan;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiHolder {
    public static WifiManager wifiManager;

    public WifiHolder(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
