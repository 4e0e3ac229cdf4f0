/*
 * Shared setup for the routing tests: each test gets a freshly set-up HomeActivity with ads
 * switched off. It also gets helpers to tap rows, pop started intents, press Allow and set app-op
 * modes.
 */
package app.screen.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.ListView;

import androidcleaner.master.phone.booster.HomeActivity;
import androidcleaner.master.phone.booster.R;
import androidcleaner.master.phone.booster.dialog.DialogAskPermission;

import androidx.appcompat.app.AlertDialog;

import cleaner.app.core.common.ads.AdManager;
import cleaner.app.core.common.util.ScanResult.ScanResultType;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Starts the home screen as the launcher does; ads are off unless a test turns them on. */
@RunWith(RobolectricTestRunner.class)
public abstract class RouterTestBase {

    protected HomeActivity home;

    @Before
    public void startHome() {
        // These statics outlive a test, so they are reset before every one.
        AdManager.adsEnabled = false;
        AdManager.interstitialAd = null;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps the feature's row on the home screen. */
    protected void tap(ScanResultType type) {
        ListView list = home.findViewById(R.id.layout_padding);
        // Position and id are both the ordinal, matching how HomeActivity maps a row back to its
        // constant; no view is needed.
        list.performItemClick(null, type.ordinal(), type.ordinal());
        // Lets work queued by the tap, such as dialog transactions, run before the test checks
        // anything.
        ShadowLooper.idleMainLooper();
    }

    protected Intent nextStarted() {
        return shadowOf(home).getNextStartedActivity();
    }

    protected void assertOpens(Class<?> screen) {
        // If nothing was started, nextStarted returns null and the test fails with
        // NullPointerException.
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    /** Clicks Allow in the permission dialog the screen shows. */
    protected static void clickAllow(ScreenRouterActivity activity) {
        // The dialog fragment is added through a queued transaction, so it can only be found after
        // idling.
        ShadowLooper.idleMainLooper();
        DialogAskPermission dialog = (DialogAskPermission) activity.getSupportFragmentManager()
                .findFragmentByTag(DialogAskPermission.class.getName());
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever Allow triggered before the caller inspects it.
        ShadowLooper.idleMainLooper();
    }

    protected static void setAppOp(Context context, String op, boolean allowed) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED stands for a denied op, since hasUsageStatsPermission treats anything but
        // MODE_ALLOWED as denied.
        shadowOf(appOps).setMode(op, Process.myUid(), context.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }
}
