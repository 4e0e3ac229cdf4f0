/*
 * Holds the static ad settings and the single interstitial shared by all screens; tests reset
 * adsEnabled and interstitialAd before each run.
 */
package cleaner.app.core.common.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import d.f.b.c.a.InterstitialAd;

/** The interstitial the screens show between features, and when they may show it. */
public class AdManager {

    public static boolean adsEnabled = true;
    /** The least time, in seconds, from one interstitial's close to the next. */
    public static int adIntervalSeconds = 60;
    public static InterstitialAd interstitialAd;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return network != null && network.isConnected();
    }

    public static void loadInterstitial(Context context) {
        // Each call replaces the shared ad object with a fresh one.
        interstitialAd = new InterstitialAd(context);
    }
}
