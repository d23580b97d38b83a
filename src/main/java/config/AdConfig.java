/*
 * Holds app-wide ad settings in static fields that any class may read or change. It also offers
 * two checks of the device's connection: whether a network is connected, and whether a tunnel
 * interface such as a VPN's is up.
 */
package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

public class AdConfig {
    public static String appId = "";
    // Ad units: the ad service's published test units.
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    public static String blenderAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String cropAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    // Set from the server's reply; null until then, so the policy link does nothing.
    public static String policyUrl;

    /**
     * Returns false when the connectivity service is missing or no network is active; otherwise it
     * reports whether that network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when an interface that is up is a tunnel (tun, ppp, pptp), as a VPN makes. */
    public static boolean isVpnActive() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                // Only interfaces that are up count: an up "tun0" returns true at once, while
                // "wlan0" or a down "ppp0" is skipped.
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is printed and treated as no VPN.
            e.printStackTrace();
        }
        return false;
    }
}
