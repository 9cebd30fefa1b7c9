/* Stand-in for Umeng's device helper (u.aly.bk): u(Context) is the Wi-Fi MAC address. */
package u.aly;

import android.content.Context;
import android.net.wifi.WifiManager;

public class bk {
    public static String u(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
    }
}
