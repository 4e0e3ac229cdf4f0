/*
 * Drives the app-manager screen under Robolectric to check the frame every feature screen shares.
 * Each test taps the APP_MANAGER entry through the base class, then builds the activity from the
 * intent that `nextStarted()` returns. This way the screen is reached the same way the app routes
 * to it. The checks then read its views, its fragment manager and the app-wide activity list.
 */
package app.screen.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidcleaner.master.phone.booster.CleanMasterApp;
import androidcleaner.master.phone.booster.R;
import androidcleaner.master.phone.booster.screen.appManager.AppManagerActivity;

import androidx.fragment.app.Fragment;

import cleaner.app.core.common.util.PermissionUtils;
import cleaner.app.core.common.util.ScanResult.ScanResultType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The frame every feature screen shares: status-bar padding, back button, fragments, the live list. */
public class ScreenFrameTest extends RouterTestBase {

    /**
     * `setup()` runs create, start, resume and visible, so the views and their padding exist
     * before any test reads them.
     */
    private ActivityController<AppManagerActivity> openFeature() {
        tap(ScanResultType.APP_MANAGER);
        return Robolectric.buildActivity(AppManagerActivity.class, nextStarted()).setup();
    }

    @Test
    public void aFeatureScreenClearsTheStatusBarAndItsBackButtonFinishesIt() {
        AppManagerActivity screen = openFeature().get();
        // Checked to be positive first, so the equality below cannot pass merely because both
        // sides are zero.
        assertTrue(PermissionUtils.getStatusBarHeight(screen) > 0);
        assertEquals(PermissionUtils.getStatusBarHeight(screen), screen.paddingLayout.getPaddingTop());
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addFragmentPutsItOnTheBackStackAndBackTakesItOff() {
        AppManagerActivity screen = openFeature().get();
        Fragment fragment = new Fragment();
        screen.addFragment(fragment, "page");
        // Idling the main looper lets any fragment transaction posted by `addFragment` run before
        // the fragment manager is queried.
        ShadowLooper.idleMainLooper();
        assertSame(fragment, screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment));
        assertEquals(1, screen.getSupportFragmentManager().getBackStackEntryCount());

        // With one back-stack entry, back pops the fragment instead of finishing the screen, which
        // the last assert confirms.
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("page"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aScreenIsListedOnlyWhileAlive() {
        ActivityController<AppManagerActivity> controller = openFeature();
        assertTrue(CleanMasterApp.instance.activities.contains(controller.get()));
        // The first assert shows setup added the screen; only after the full pause, stop and
        // destroy sequence must it be gone.
        controller.pause().stop().destroy();
        assertFalse(CleanMasterApp.instance.activities.contains(controller.get()));
    }
}
