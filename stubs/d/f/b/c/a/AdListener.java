// Stand-in for the ad SDK's interstitial listener (the ad service is not rebuilt here).
package d.f.b.c.a;

public interface AdListener {

    void onAdClosed();
}
