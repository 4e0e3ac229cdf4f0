/*
 * Exercises the gate a feature screen passes before opening. It covers the network check, the ad
 * switch and the interval kept in the mytime preference. It also covers loading an ad when none is
 * ready, and showing a ready ad before the screen opens.
 */
package app.screen.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidcleaner.master.phone.booster.AppOpenManager;
import androidcleaner.master.phone.booster.screen.antivirus.AntivirusActivity;
import androidcleaner.master.phone.booster.screen.result.ResultAcitvity;

import cleaner.app.core.common.ads.AdManager;

import d.f.b.c.a.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The network check and the interstitial gate in front of a feature screen. */
public class AdGateTest extends RouterTestBase {

    private static int nowSeconds() {
        // Whole seconds since the epoch, cast to int to match how mytime is stored through putInt.
        return (int) (System.currentTimeMillis() / 1000);
    }

    @Test
    public void withoutNetworkOnlyAToastShows() {
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isNetworkAvailable returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
        home.openAntivirus();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void adsOffOrWithinTheIntervalOpenAtOnce() {
        // Ads are still off from setup, so an ad object alone does not delay the screen.
        AdManager.interstitialAd = new InterstitialAd(home);
        home.openAntivirus();
        assertOpens(AntivirusActivity.class);

        AdManager.adsEnabled = true;
        // Stamps mytime 50 seconds ago. With the 60 second interval, now minus the stamp is 50,
        // still inside the interval, so no ad is shown.
        home.prefs.putInt("mytime", nowSeconds() - AdManager.adIntervalSeconds + 10);
        home.openAntivirus();
        assertOpens(AntivirusActivity.class);
        assertTrue(AdManager.interstitialAd.isLoaded());
    }

    @Test
    public void withoutALoadedAdALoadIsAskedAndTheScreenOpens() {
        // interstitialAd is null from setup, so the gate must create one itself.
        AdManager.adsEnabled = true;
        home.openAntivirus();
        assertOpens(AntivirusActivity.class);
        assertNotNull(AdManager.interstitialAd);
        assertTrue(AdManager.interstitialAd.isLoaded());
    }

    @Test
    public void aLoadedAdIsShownAndTheScreenOpensOnlyOnceItCloses() {
        AdManager.adsEnabled = true;
        InterstitialAd shown = new InterstitialAd(home);
        AdManager.interstitialAd = shown;
        home.openAntivirus();
        assertTrue(AppOpenManager.isShowingAd);
        // While the ad is up, no screen has started yet.
        assertNull(nextStarted());

        // Runs queued main-thread work so the ad can close. Afterwards the screen opens, mytime is
        // restamped, and a new ad replaces the shown one.
        ShadowLooper.idleMainLooper();
        assertFalse(AppOpenManager.isShowingAd);
        assertOpens(AntivirusActivity.class);
        assertTrue(nowSeconds() - home.prefs.getInt("mytime") < AdManager.adIntervalSeconds);
        assertFalse(shown.isLoaded());
        assertTrue(AdManager.interstitialAd.isLoaded());
    }

    @Test
    public void resultWithoutATypeOpensWithoutTheExtra() {
        home.openScreenResult(null);
        Intent result = nextStarted();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.hasExtra("data open result screen"));
    }
}
