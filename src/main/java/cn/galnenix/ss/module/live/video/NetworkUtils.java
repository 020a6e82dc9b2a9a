/*
 * Reports the device's connection state as an int code by asking ConnectivityManager about the
 * Wi-Fi and mobile networks.
 */
package cn.galnenix.ss.module.live.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static int getNetworkType(Context ctx) {
        ConnectivityManager conn =  (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo gprsInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-Fi is tested first, so with both connected the result is 998. Mobile alone gives 999;
        // neither connected, or no info (null) for either, gives 997.
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return 998;
        }else if (gprsInfo != null && gprsInfo.isConnected()) {
            return 999;
        }else {
            return 997;
        }
    }
}
