// Stand-in for the ad SDK's interstitial (the ad service is not rebuilt here): loaded once made,
// used up once shown; showing it closes it at once.
package d.f.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private boolean loaded = true;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** Whether it is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Shows it: here it closes at once, telling the listener on the main thread. */
    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdClosed());
    }
}
