/*
 * Holds one static flag shared by the ad gate and the tests.
 */
package androidcleaner.master.phone.booster;

public class AppOpenManager {

    /** True while an interstitial is on screen. */
    public static boolean isShowingAd;
}
