/*
 * Routes the app's feature screens through permission checks and a shared interstitial-ad gate.
 * dispatchAction turns a ScanResultType into a case number and, for some cases, wraps navigation
 * in a check* method; each check* method stores the follow-up callable in pendingActions and
 * either runs it at once or shows DialogAskPermission, and the grant later comes back through
 * onActivityResult or onRequestPermissionsResult, which run the stored callables. The open*
 * methods and several dispatch cases all use the same ad rule. When online, with ads enabled, at
 * least AdManager.adIntervalSeconds since the "mytime" preference, a loaded interstitial and a
 * STARTED lifecycle, they show the ad and navigate from onAdClosed; if any of the ad conditions
 * fails they navigate at once, and offline they only show a toast. onCreate must run first because
 * it creates prefs, which every ad check reads, and it keeps the activity registered in
 * CleanMasterApp.instance.activities until onDestroy.
 */
package app.screen.route;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidcleaner.master.phone.booster.AppOpenManager;
import androidcleaner.master.phone.booster.CleanMasterApp;
import androidcleaner.master.phone.booster.R;
import androidcleaner.master.phone.booster.dialog.DialogAskPermission;
import androidcleaner.master.phone.booster.screen.antivirus.AntivirusActivity;
import androidcleaner.master.phone.booster.screen.appManager.AppManagerActivity;
import androidcleaner.master.phone.booster.screen.cleanNotification.NotificationCleanActivity;
import androidcleaner.master.phone.booster.screen.cleanNotification.NotificationCleanGuildActivity;
import androidcleaner.master.phone.booster.screen.cleanNotification.NotificationCleanSettingActivity;
import androidcleaner.master.phone.booster.screen.gameboost.GameBoostActivity;
import androidcleaner.master.phone.booster.screen.guildPermission.GuildPermissionActivity;
import androidcleaner.master.phone.booster.screen.junkfile.JunkFileActivity;
import androidcleaner.master.phone.booster.screen.phoneboost.PhoneBoostActivity;
import androidcleaner.master.phone.booster.screen.result.ResultAcitvity;
import androidcleaner.master.phone.booster.service.NotificationListener;
import androidcleaner.master.phone.deepcln.duplicatefileremover.MainActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import cleaner.app.core.common.PrefsStore;
import cleaner.app.core.common.ResultChecker;
import cleaner.app.core.common.ads.AdManager;
import cleaner.app.core.common.screen.action.OverlayAction;
import cleaner.app.core.common.util.PermissionUtils;
import cleaner.app.core.common.util.ScanResult.ScanResultType;

import d.f.b.c.a.AdListener;
import d.f.b.c.a.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Holds the prefs store, the two optional toolbar views and the single pending-action list that
 * every permission round trip shares; feature navigation is reached through dispatchAction or the
 * public open* methods.
 */
public class ScreenRouterActivity extends AppCompatActivity {

    /**
     * Looked up in setContentView from R.id.im_back_toolbar; stays null when the inflated layout
     * has no such id, and then no click listener is attached.
     */
    @Nullable
    public ImageView backButton;
    /**
     * Assigned in onCreate and read by every ad check through the "mytime" key, which holds the
     * epoch seconds at which the last interstitial was closed; any gated navigation before
     * onCreate would dereference null.
     */
    public PrefsStore prefs;
    /**
     * Looked up in setContentView from R.id.layout_padding; when present it receives a top padding
     * equal to the status bar height.
     */
    public @Nullable
    View paddingLayout;
    /**
     * Follow-up work waiting on a permission. Each check* method and requestWriteSettings clear it
     * and then add exactly one callable, so only the most recent request survives;
     * onActivityResult and onRequestPermissionsResult run what is stored here once the permission
     * is confirmed.
     */
    public List<Callable<Void>> pendingActions = new ArrayList<>();

    /**
     * Returns Void so it can serve as a Callable body, and it returns null on every path. When
     * ResultChecker.shouldBoost accepts the type it opens PhoneBoostActivity behind the ad gate,
     * or shows a toast offline; otherwise it passes the same type to openScreenResult, which
     * applies its own gate to the result screen.
     */
    public Void openPhoneBoost(final ScanResultType scanResultType) {

        // The boost branch ends at its own return null, so openScreenResult below runs only when
        // shouldBoost is false.
        if (ResultChecker.shouldBoost(scanResultType)) {
            // Connectivity is tested before the ad settings, so offline the boost screen is never
            // opened, even with ads disabled.
            if (AdManager.isNetworkAvailable(this)) {

                // With ads disabled, the interval, load and lifecycle checks are all skipped and
                // the screen opens directly.
                if (AdManager.adsEnabled) {
                    // Elapsed seconds since the last closed ad must reach adIntervalSeconds.
                    // Example: now 1000, stored mytime 940 and an interval of 60 give 60 >= 60, so
                    // the ad path is tried; at now 999 the difference is 59 and the screen opens
                    // with no ad and no load request.
                    if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefs.getInt("mytime") >= AdManager.adIntervalSeconds)) {
                        InterstitialAd interstitialAd = AdManager.interstitialAd;
                        // The ad path needs a non-null interstitialAd whose isLoaded() returns
                        // true. Otherwise a reload is requested and the screen opens without an
                        // ad.
                        if (interstitialAd != null && interstitialAd.isLoaded()) {

                            // show() is called only while the activity is at least STARTED. In any
                            // other state the target screen is started directly instead.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                                // Set before show() and cleared in onAdClosed(), so AppOpenManager
                                // can tell that this flow is in progress.
                                AppOpenManager.isShowingAd = true;
                                AdManager.interstitialAd.show();

                            } else {
                                // The activity is below STARTED, so navigation happens here, yet
                                // the listener below is still attached to the same ad object.
                                PhoneBoostActivity.start(this, scanResultType);
                            }

                            // Attached after show() in the STARTED branch and after direct
                            // navigation in the other branch; the anonymous listener captures
                            // scanResultType so onAdClosed opens the same boost screen.
                            AdManager.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Same load request the not-loaded branch makes, issued first
                                    // in the callback before the flag and timestamp are updated.
                                    AdManager.loadInterstitial(ScreenRouterActivity.this);
                                    AppOpenManager.isShowingAd = false;
                                    // "mytime" is written only inside onAdClosed(), so the interval
                                    // counts from here, not from the call to show().
                                    int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    prefs.putInt("mytime", now);
                                    // In the started case, navigation happens only here, after
                                    // onAdClosed() runs.
                                    PhoneBoostActivity.start(ScreenRouterActivity.this, scanResultType);
                                }

                            });

                            // Leaves early so the shared return below is not reached; for the
                            // STARTED case the only navigation is the one inside onAdClosed.
                            return null;
                        } else {
                            // No loaded ad: a load is requested and the user does not wait for it;
                            // the boost screen opens immediately.
                            AdManager.loadInterstitial(this);
                            PhoneBoostActivity.start(this, scanResultType);
                        }
                    } else {
                        // Inside the interval window the ad is skipped entirely, and unlike the
                        // not-loaded branch no load is requested.
                        PhoneBoostActivity.start(this, scanResultType);
                    }
                } else {
                    PhoneBoostActivity.start(this, scanResultType);
                }
            } else {
                // Offline: only a toast is shown; PhoneBoostActivity is not started and the method
                // still returns null.
                Toast.makeText(ScreenRouterActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }

            return null;
        }

        // Types that shouldBoost rejects go to the result screen, which also carries the network
        // check and the ad gate.
        openScreenResult(scanResultType);

        return null;
    }

    /**
     * Chooses the notification screen from NotificationListener.instance. With no instance, or an
     * instance whose notifications collection is empty, it opens NotificationCleanSettingActivity;
     * otherwise it opens NotificationCleanActivity. It runs no ad or permission check itself, so
     * callers gate it.
     */
    public Void openNotificationSettings() {

        NotificationListener notificationListener = NotificationListener.instance;

        Intent intent;
        // Null and empty are tested separately so that notifications is read only on a non-null
        // instance.
        if (notificationListener == null) {
            intent = new Intent(ScreenRouterActivity.this, NotificationCleanSettingActivity.class);
        } else if (notificationListener.notifications.isEmpty()) {
            intent = new Intent(ScreenRouterActivity.this, NotificationCleanSettingActivity.class);
        } else {
            intent = new Intent(ScreenRouterActivity.this, NotificationCleanActivity.class);
        }

        startActivity(intent);

        return null;
    }

    /**
     * Opens AntivirusActivity under the same gate as openPhoneBoost. Offline, only a toast
     * appears. With ads off, the interval not yet elapsed, no loaded ad, or the activity below
     * STARTED, the screen opens at once, and in the no-loaded-ad case a load is also requested.
     * Otherwise show() is called and onAdClosed opens it. It returns null on every path.
     */
    public Void openAntivirus() {
        if (AdManager.isNetworkAvailable(ScreenRouterActivity.this)) {

            Intent intent;
            if (AdManager.adsEnabled) {
                // Same elapsed-seconds test: the difference between now and the stored "mytime"
                // must be at least adIntervalSeconds for an ad to be considered.
                if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefs.getInt("mytime") >= AdManager.adIntervalSeconds)) {
                    InterstitialAd interstitialAd = AdManager.interstitialAd;
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        // Only a STARTED activity calls show(); in a lower state AntivirusActivity
                        // is started directly and the listener is still attached afterwards.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            AppOpenManager.isShowingAd = true;
                            AdManager.interstitialAd.show();
                        } else {
                            intent = new Intent(ScreenRouterActivity.this, AntivirusActivity.class);
                            startActivity(intent);
                        }

                        // Set in both lifecycle branches; in the STARTED branch it is the only
                        // place AntivirusActivity is started.
                        AdManager.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                AdManager.loadInterstitial(ScreenRouterActivity.this);
                                AppOpenManager.isShowingAd = false;
                                int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                // Written at close, so any gated navigation in the next
                                // adIntervalSeconds seconds skips the ad.
                                prefs.putInt("mytime", now);
                                Intent intent = new Intent(ScreenRouterActivity.this, AntivirusActivity.class);
                                startActivity(intent);
                            }

                        });

                    } else {
                        // Ad missing or not loaded: a reload is requested and the screen is opened
                        // without waiting.
                        AdManager.loadInterstitial(ScreenRouterActivity.this);

                        intent = new Intent(ScreenRouterActivity.this, AntivirusActivity.class);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(ScreenRouterActivity.this, AntivirusActivity.class);
                    startActivity(intent);
                }
            } else {

                intent = new Intent(ScreenRouterActivity.this, AntivirusActivity.class);

                startActivity(intent);
            }

        } else {
            // Offline ends the flow with a toast and no navigation.
            Toast.makeText(ScreenRouterActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }

        return null;
    }

    /**
     * Opens JunkFileActivity directly, with no permission, network or ad check.
     */
    public Void openJunkFile() {

        Intent intent = new Intent(ScreenRouterActivity.this, JunkFileActivity.class);
        startActivity(intent);
        return null;
    }

    /**
     * Replaces the pending actions with one callable that only returns null. On API 23+, when
     * writing system settings is not yet allowed, it then shows DialogAskPermission for
     * ACTION_MANAGE_WRITE_SETTINGS. If a result with code 115 later arrives while the permission
     * is granted, runPendingActions runs just that empty callable. On older APIs, or when writing
     * is already allowed, nothing visible happens.
     */
    public Void requestWriteSettings() {
        pendingActions.clear();
        pendingActions.add(() -> {
            return null;
        });
        // API 23+ needs the write settings permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(ScreenRouterActivity.this)) {
            // WriteSettingsListener receives this activity as the dialog's allow-click handler;
            // the dialog is tagged with its class name.
            DialogAskPermission.newInstance(Settings.ACTION_MANAGE_WRITE_SETTINGS, new WriteSettingsListener(ScreenRouterActivity.this)).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        }
        return null;
    }

    // Maps ScanResultType ordinals to the cases of dispatchAction
    public static class ActionOrdinalMap {
        /**
         * Indexed by ScanResultType.ordinal(). An ordinal not assigned below keeps Java's default
         * 0, which matches no case label in dispatchAction and so ends in the default branch,
         * which does nothing.
         */
        public static final int[] cases;

        static {
            // Sized from the enum, and the assignments below write indices 0 through 10, so the
            // enum needs at least 11 constants for this initializer to complete.
            cases = new int[ScanResultType.values().length];
            // The mapping is not ordinal+1 throughout. Ordinals 0 to 2 map to cases 1 to 3,
            // ordinal 3 to case 5, ordinal 4 to case 4, ordinal 5 to case 10, ordinals 6 to 8 to
            // cases 7 to 9, ordinal 9 to case 11, and ordinal 10 to case 12.
            cases[0] = 1;
            cases[1] = 2;
            cases[2] = 3;
            cases[4] = 4;
            cases[3] = 5;
            cases[6] = 7;
            cases[7] = 8;
            cases[8] = 9;
            cases[5] = 10;
            cases[9] = 11;
            cases[10] = 12;
        }
    }

    /**
     * Routes a ScanResultType to its feature. It translates the type's ordinal through
     * ActionOrdinalMap, and each case either wraps navigation in a permission check or applies the
     * ad gate directly. Exceptions from the check methods and from the callables are caught and
     * printed, so a failure ends the action without reaching the caller.
     */
    public void dispatchAction(ScanResultType scanResultType) {
        // Example: a type with ordinal 3 reads cases[3] = 5, so it goes through the storage check
        // to openAntivirus.
        switch (ActionOrdinalMap.cases[scanResultType.ordinal()]) {
            // Needs usage access first and storage second. Once the inner checkStoragePermission
            // runs, it clears pendingActions again, so the list then holds only the ScanNavigator.
            case 1:
                try {
                    checkUsageAccess(new Callable<Void>() {
                        @Override
                        public Void call() {
                            try {
                                checkStoragePermission(new ScanNavigator(ScreenRouterActivity.this));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            return null;
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return;
            // Cases 2 to 4 share one path: usage access, then openPhoneBoost with the same
            // scanResultType, which is effectively final and can therefore be captured by the
            // anonymous callable.
            case 2:
            case 3:
            case 4:
                try {
                    checkUsageAccess(new Callable<Void>() {
                        @Override
                        public Void call() {
                            try {
                                openPhoneBoost(scanResultType);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            return null;
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return;
            // Storage permission only, then openAntivirus with its own network check and ad gate.
            case 5:
                try {
                    checkStoragePermission(new Callable<Void>() {
                        @Override
                        public Void call() {
                            try {
                                openAntivirus();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            return null;
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return;
            // The callable does nothing, so this case's only effect is the usage-access prompt
            // when that access is missing.
            case 6:
                try {
                    checkUsageAccess(new Callable<Void>() {
                        @Override
                        public Void call() {

                            return null;
                        }
                    });
                } catch (Exception ignored) {
                }
                return;
            // The chain runs only on API 23+ while writing system settings is not allowed: usage
            // access first, then requestWriteSettings. When writing is already allowed, only a log
            // line is written.
            case 7:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
                try {
                    checkUsageAccess(new Callable<Void>() {
                        @Override
                        public Void call() {
                            try {
                                Log.e("aaaa", "call: 11");
                                requestWriteSettings();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            return null;
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
                    else {
                        Log.e("aaaa", "call: 111");
                    }
                    return;
            // No permission check here; MainActivity opens under the same network check and ad
            // gate as openAntivirus.
            case 8:
                if (AdManager.isNetworkAvailable(ScreenRouterActivity.this)) {

                    Intent intent;
                    if (AdManager.adsEnabled) {
                        if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefs.getInt("mytime") >= AdManager.adIntervalSeconds)) {
                            InterstitialAd interstitialAd = AdManager.interstitialAd;
                            // Both a non-null ad and a loaded one are required; otherwise a load
                            // is requested and MainActivity opens without an ad.
                            if (interstitialAd != null && interstitialAd.isLoaded()) {

                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    AppOpenManager.isShowingAd = true;
                                    AdManager.interstitialAd.show();
                                } else {
                                    intent = new Intent(ScreenRouterActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                // Attached after either lifecycle branch; it resets the flag,
                                // stores the close time and then opens MainActivity.
                                AdManager.interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        AdManager.loadInterstitial(ScreenRouterActivity.this);
                                        AppOpenManager.isShowingAd = false;
                                        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        prefs.putInt("mytime", now);
                                        Intent intent = new Intent(ScreenRouterActivity.this, MainActivity.class);
                                        startActivity(intent);
                                    }

                                });

                            } else {
                                AdManager.loadInterstitial(ScreenRouterActivity.this);
                                intent = new Intent(ScreenRouterActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            intent = new Intent(ScreenRouterActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        intent = new Intent(ScreenRouterActivity.this, MainActivity.class);
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(ScreenRouterActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
                return;
            // AppManagerActivity goes through the same gate; offline, the toast replaces
            // navigation.
            case 9:
                if (AdManager.isNetworkAvailable(ScreenRouterActivity.this)) {

                    Intent intent;
                    if (AdManager.adsEnabled) {
                        if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefs.getInt("mytime") >= AdManager.adIntervalSeconds)) {
                            InterstitialAd interstitialAd = AdManager.interstitialAd;
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    AppOpenManager.isShowingAd = true;
                                    AdManager.interstitialAd.show();
                                } else {
                                    intent = new Intent(ScreenRouterActivity.this, AppManagerActivity.class);
                                    startActivity(intent);
                                }

                                // The close callback is the only place AppManagerActivity is
                                // started when the ad was actually shown.
                                AdManager.interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        AdManager.loadInterstitial(ScreenRouterActivity.this);
                                        AppOpenManager.isShowingAd = false;
                                        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        prefs.putInt("mytime", now);
                                        Intent intent = new Intent(ScreenRouterActivity.this, AppManagerActivity.class);
                                        startActivity(intent);
                                    }

                                });

                            } else {
                                AdManager.loadInterstitial(ScreenRouterActivity.this);

                                intent = new Intent(ScreenRouterActivity.this, AppManagerActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            intent = new Intent(ScreenRouterActivity.this, AppManagerActivity.class);
                            startActivity(intent);
                        }
                    } else {

                        intent = new Intent(ScreenRouterActivity.this, AppManagerActivity.class);

                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(ScreenRouterActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
                return;
            // Ordinals 5 and 9 both land here, and both open GameBoostActivity under the ad gate.
            case 10:
            case 11:
                if (AdManager.isNetworkAvailable(this)) {
                    Intent intent;
                    if (AdManager.adsEnabled) {
                        if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefs.getInt("mytime") >= AdManager.adIntervalSeconds)) {
                            InterstitialAd interstitialAd = AdManager.interstitialAd;
                            if (interstitialAd != null && interstitialAd.isLoaded()) {

                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                                    AppOpenManager.isShowingAd = true;
                                    AdManager.interstitialAd.show();

                                } else {
                                    intent = new Intent(this, GameBoostActivity.class);
                                    startActivity(intent);
                                }

                                AdManager.interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        AdManager.loadInterstitial(ScreenRouterActivity.this);
                                        AppOpenManager.isShowingAd = false;
                                        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        prefs.putInt("mytime", now);
                                        // The intent uses ScreenRouterActivity.this because a bare
                                        // this inside the anonymous listener would not be a
                                        // Context.
                                        startActivity(new Intent(ScreenRouterActivity.this, GameBoostActivity.class));
                                    }

                                });

                            } else {
                                AdManager.loadInterstitial(ScreenRouterActivity.this);
                                intent = new Intent(this, GameBoostActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            intent = new Intent(this, GameBoostActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        intent = new Intent(this, GameBoostActivity.class);
                        startActivity(intent);
                    }
                } else {

                    Toast.makeText(ScreenRouterActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
                return;
            // Two paths. When ResultChecker.shouldShowNotificationGuide accepts the type, the
            // guide screen opens under the ad gate and the case returns. Otherwise the
            // notification-listener permission is checked first and its callable then reaches the
            // notification screens.
            case 12:
                if (ResultChecker.shouldShowNotificationGuide(scanResultType)) {
                    if (AdManager.isNetworkAvailable(ScreenRouterActivity.this)) {

                        if (AdManager.adsEnabled) {
                            if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefs.getInt("mytime") >= AdManager.adIntervalSeconds)) {
                                InterstitialAd interstitialAd = AdManager.interstitialAd;
                                if (interstitialAd != null && interstitialAd.isLoaded()) {

                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                                        AppOpenManager.isShowingAd = true;
                                        AdManager.interstitialAd.show();

                                    } else {
                                        startActivity(new Intent(ScreenRouterActivity.this, NotificationCleanGuildActivity.class));
                                    }

                                    AdManager.interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            AdManager.loadInterstitial(ScreenRouterActivity.this);
                                            AppOpenManager.isShowingAd = false;
                                            int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                            prefs.putInt("mytime", now);
                                            startActivity(new Intent(ScreenRouterActivity.this, NotificationCleanGuildActivity.class));
                                        }

                                    });

                                } else {
                                    AdManager.loadInterstitial(ScreenRouterActivity.this);
                                    startActivity(new Intent(ScreenRouterActivity.this, NotificationCleanGuildActivity.class));
                                }
                            } else {
                                startActivity(new Intent(ScreenRouterActivity.this, NotificationCleanGuildActivity.class));
                            }
                        } else {
                            startActivity(new Intent(ScreenRouterActivity.this, NotificationCleanGuildActivity.class));
                        }

                    } else {
                        Toast.makeText(ScreenRouterActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                    }
                    // Keeps the guide path from falling through into the permission path below.
                    return;
                }
                // Permission path: the callable checks the ad gate as a series of early returns,
                // each falling back to openNotificationSettings.
                try {
                    checkNotificationPermission(new Callable<Void>() {
                        @Override
                        public Void call() {
                            try {
                                if (AdManager.isNetworkAvailable(ScreenRouterActivity.this)) {
                                    if (!AdManager.adsEnabled) {
                                        openNotificationSettings();
                                        return null;
                                    }
                                    // The same interval test, inverted: fewer than
                                    // adIntervalSeconds elapsed means no ad and no load request.
                                    if ((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefs.getInt("mytime") < AdManager.adIntervalSeconds) {
                                        openNotificationSettings();
                                        return null;
                                    }
                                    InterstitialAd interstitialAd = AdManager.interstitialAd;
                                    if (interstitialAd == null || !interstitialAd.isLoaded()) {
                                        AdManager.loadInterstitial(ScreenRouterActivity.this);
                                        openNotificationSettings();
                                        return null;
                                    }
                                    // Unlike the other cases, a state below STARTED returns before
                                    // setAdListener is reached, so no close callback is registered
                                    // in that case.
                                    if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        openNotificationSettings();
                                        return null;
                                    }
                                    AppOpenManager.isShowingAd = true;
                                    AdManager.interstitialAd.show();
                                    // Set after show(); the callback repeats
                                    // openNotificationSettings' screen choice inline inside its
                                    // own try/catch, so a failure there is only printed.
                                    AdManager.interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            AdManager.loadInterstitial(ScreenRouterActivity.this);
                                            AppOpenManager.isShowingAd = false;
                                            int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                            prefs.putInt("mytime", now);
                                            try {
                                                NotificationListener notificationListener = NotificationListener.instance;
                                                Intent intent;
                                                if (notificationListener == null) {
                                                    intent = new Intent(ScreenRouterActivity.this, NotificationCleanSettingActivity.class);
                                                } else if (notificationListener.notifications.isEmpty()) {
                                                    intent = new Intent(ScreenRouterActivity.this, NotificationCleanSettingActivity.class);
                                                } else {
                                                    intent = new Intent(ScreenRouterActivity.this, NotificationCleanActivity.class);
                                                }
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    });
                                } else {
                                    Toast.makeText(ScreenRouterActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return null;
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Registers the instance in the app-wide activities collection after super.onCreate and then
     * creates prefs; every ad check reads prefs, so no open* or dispatch method may run before
     * this.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanMasterApp.instance.activities.add(this);
        prefs = new PrefsStore(this);
    }

    /**
     * Removes the entry added in onCreate, so the collection does not keep a reference to a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CleanMasterApp.instance.activities.remove(this);
    }

    /**
     * The lookups must follow super.setContentView because the views exist only after the layout
     * is inflated. Both views are optional, and each follow-up step is skipped when its id is
     * missing from the layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.backButton = findViewById(R.id.im_back_toolbar);
        this.paddingLayout = findViewById(R.id.layout_padding);
        if (paddingLayout != null) {
            // The status bar height is queried twice; the padding is applied only when it is
            // positive, but setupStatusBar runs whenever paddingLayout exists.
            if (PermissionUtils.getStatusBarHeight(this) > 0) {
                paddingLayout.setPadding(0, PermissionUtils.getStatusBarHeight(this), 0, 0);
            }
            PermissionUtils.setupStatusBar(this);
        }
        if (backButton != null) {
            this.backButton.setOnClickListener(new BackClickListener(this));
        }
    }

    /**
     * Adds rather than replaces, so the previous fragment stays inside R.id.layout_fragment. The
     * four animations cover enter, exit, pop-enter and pop-exit, and the unnamed back stack entry
     * lets Back undo the add.
     */
    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left,
                R.anim.push_out_right);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss does not throw when called after onSaveInstanceState, but the
        // transaction can then be lost if the activity state is restored.
        transaction.add(R.id.layout_fragment, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Queues callable as the only pending action. It runs the callable now when the API is below
     * 22 or the notification listener is already enabled; otherwise it shows DialogAskPermission.
     * A later onActivityResult with code 114 runs the queue once the listener is confirmed
     * enabled, and exceptions from callable.call() propagate to the caller.
     */
    public void checkNotificationPermission(Callable<Void> callable) throws Exception {
        pendingActions.clear();
        pendingActions.add(callable);
        // Check notification permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && !PermissionUtils.isNotificationListenerEnabled(this)) {
            DialogAskPermission.newInstance(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, new DialogAskPermission.OnAllowClickListener() {
                @Override
                public void onAllowClick() {
                    // The settings screen is launched for result with code 114 before
                    // GuildPermissionActivity is started with the same action string.
                    ScreenRouterActivity.this.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 114);
                    GuildPermissionActivity.start(ScreenRouterActivity.this, Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                }
            }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callable.call();
        }
    }

    /**
     * Below API 23 runtime permissions do not exist, so the callable runs at once; otherwise both
     * read and write external storage must already be granted. The dialog's allow button requests
     * both with code 111, which onRequestPermissionsResult answers.
     */
    public void checkStoragePermission(Callable<Void> callable) throws Exception {
        pendingActions.clear();
        pendingActions.add(callable);
        // Check storage permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            callable.call();
        } else {
            DialogAskPermission.newInstance(Manifest.permission.READ_EXTERNAL_STORAGE, new DialogAskPermission.OnAllowClickListener() {
                @Override
                public void onAllowClick() {
                    ActivityCompat.requestPermissions(ScreenRouterActivity.this, new String[] {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    }, 111);
                }
            }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        }
    }

    /**
     * Same pattern for usage stats access through PermissionUtils.hasUsageStatsPermission, with
     * request code 112 and no API-level test in this method.
     */
    public void checkUsageAccess(Callable<Void> callable) throws Exception {
        pendingActions.clear();
        pendingActions.add(callable);
        // Check usage access
        if (PermissionUtils.hasUsageStatsPermission(this)) {
            callable.call();
        } else {
            DialogAskPermission.newInstance(Settings.ACTION_USAGE_ACCESS_SETTINGS, new DialogAskPermission.OnAllowClickListener() {
                @Override
                public void onAllowClick() {
                    startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 112);
                    GuildPermissionActivity.start(ScreenRouterActivity.this, Settings.ACTION_USAGE_ACCESS_SETTINGS);
                }
            }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        }
    }

    /**
     * Runs every queued action and prints failures instead of rethrowing them, so one failing
     * action does not stop the rest. The list is left as it is, while onRequestPermissionsResult
     * clears it after running.
     */
    public void runPendingActions() {
        for (Callable<Void> action : pendingActions) {
            try {
                action.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The granted branch casts the argument to OverlayAction, so callers must pass an
     * OverlayAction or that branch throws ClassCastException. On API 23+ without overlay
     * permission, the dialog path instead waits for code 113.
     */
    public void checkOverlayPermission(Callable<Void> onOverlayAction) {
        pendingActions.clear();
        pendingActions.add(onOverlayAction);
        // Check overlay permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            DialogAskPermission.newInstance(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, new DialogAskPermission.OnAllowClickListener() {
                @Override
                public void onAllowClick() {
                    // The package: URI with this app's package name opens the overlay page for
                    // this app rather than the list of all apps.
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 113);
                    GuildPermissionActivity.start(ScreenRouterActivity.this, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                }
            }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            ((OverlayAction) onOverlayAction).call();
        }
    }

    /**
     * Calls AppCompatActivity's finish directly, bypassing any finish override a subclass may
     * declare.
     */
    public final void finishSuper() {
        super.finish();
    }

    /**
     * Takes a nullable View so it matches the layout onClick handler signature and can also be
     * called with null; it delegates to onBackPressed.
     */
    public void onBackButtonClicked(@Nullable View view) {
        onBackPressed();
    }

    /**
     * resultCode and data are not consulted. For each request code (112 usage access, 113 overlay,
     * 114 notification listener, 115 write settings) the permission is read again, and
     * runPendingActions runs only when that check passes; otherwise the queue keeps its callable.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 112:
                if (PermissionUtils.hasUsageStatsPermission(this)) {
                    runPendingActions();
                    return;
                }
                break;
            case 113:
                // The API check comes first because canDrawOverlays exists only from API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                    runPendingActions();
                    return;
                }
                break;
            case 114:
                if (PermissionUtils.isNotificationListenerEnabled(this)) {
                    runPendingActions();
                    return;
                }
                break;
            case REQUEST_CODE_WRITE_SETTINGS_PERMISSION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
                    runPendingActions();
                    return;
                }
                break;
        }
    }

    /**
     * A compile-time constant, so it can serve as a case label in onActivityResult.
     */
    static final int REQUEST_CODE_WRITE_SETTINGS_PERMISSION = 115;

    /**
     * Handles codes 111 and 118 and checks only grantResults[0], which for the 111 request from
     * checkStoragePermission is READ_EXTERNAL_STORAGE. On a grant the queue is run and then
     * cleared; on a denial or an empty result array it is left untouched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 111 || requestCode == 118) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                for (Callable<Void> action : pendingActions) {
                    try {
                        action.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                pendingActions.clear();
            }
        }
    }

    /**
     * Opens ResultAcitvity under the shared ad gate, building every intent with the application
     * context. The screen-id extra is added only for a non-null type. The log line at the end runs
     * on every path, offline included.
     */
    public void openScreenResult(@Nullable ScanResultType scanResultType) {
        if (AdManager.isNetworkAvailable(ScreenRouterActivity.this)) {

            Intent intent;
            if (AdManager.adsEnabled) {
                if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefs.getInt("mytime") >= AdManager.adIntervalSeconds)) {
                    InterstitialAd interstitialAd = AdManager.interstitialAd;
                    if (interstitialAd != null && interstitialAd.isLoaded()) {

                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            AppOpenManager.isShowingAd = true;
                            AdManager.interstitialAd.show();
                        } else {
                            intent = new Intent(getApplicationContext(), ResultAcitvity.class);
                            if (scanResultType != null) {
                                // Puts screenId under the key "data open result screen"; with a
                                // null type the intent carries no extra.
                                intent.putExtra("data open result screen", scanResultType.screenId);
                            }
                            startActivity(intent);
                        }

                        AdManager.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                AdManager.loadInterstitial(ScreenRouterActivity.this);
                                AppOpenManager.isShowingAd = false;
                                int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                prefs.putInt("mytime", now);
                                // Rebuilt inside the callback from the captured scanResultType,
                                // with the same null check as the direct branches.
                                Intent intent = new Intent(getApplicationContext(), ResultAcitvity.class);

                                if (scanResultType != null) {
                                    intent.putExtra("data open result screen", scanResultType.screenId);
                                }
                                startActivity(intent);
                            }

                        });

                    } else {
                        AdManager.loadInterstitial(ScreenRouterActivity.this);
                        intent = new Intent(getApplicationContext(), ResultAcitvity.class);

                        if (scanResultType != null) {
                            intent.putExtra("data open result screen", scanResultType.screenId);
                        }
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(getApplicationContext(), ResultAcitvity.class);

                    if (scanResultType != null) {
                        intent.putExtra("data open result screen", scanResultType.screenId);
                    }
                    startActivity(intent);
                }
            } else {
                intent = new Intent(getApplicationContext(), ResultAcitvity.class);

                if (scanResultType != null) {
                    intent.putExtra("data open result screen", scanResultType.screenId);
                }
                startActivity(intent);
            }
        } else {
            // Offline: only the toast, with no result screen; the final log line still runs.
            Toast.makeText(ScreenRouterActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
        // The ternary guards against a null type, so the log prints null instead of reading title.
        Log.e("aaaa", "openScreenResult: " + (scanResultType != null ? scanResultType.title : null));

    }
}
