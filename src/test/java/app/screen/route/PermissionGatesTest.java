/*
 * Drives each permission gate of the home screen. A tap or a direct check shows the prompt, and
 * clickAllow presses Allow. The test then checks the request that followed, feeds back a denial or
 * a grant, and checks whether the waiting action ran. Request codes are 111 for storage, 112 for
 * usage access, 113 for overlay and 114 for notification access.
 */
package app.screen.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import androidcleaner.master.phone.booster.screen.antivirus.AntivirusActivity;
import androidcleaner.master.phone.booster.screen.guildPermission.GuildPermissionActivity;
import androidcleaner.master.phone.booster.screen.junkfile.JunkFileActivity;
import androidcleaner.master.phone.booster.service.NotificationListener;

import cleaner.app.core.common.screen.action.OverlayAction;
import cleaner.app.core.common.util.ScanResult.ScanResultType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSettings;

/** Each permission gate asks through its dialog, opens the right settings and resumes the waiting action. */
public class PermissionGatesTest extends RouterTestBase {

    /**
     * A one-element array lets the lambdas set a flag while the reference stays effectively final.
     */
    private final boolean[] ran = new boolean[1];

    /** Checks that Allow opened the settings for action with the request code, then the guide over it. */
    private void assertSettingsWithGuide(String action, int requestCode, String data) {
        // The guide is read before the settings request, the reverse of the order
        // WriteSettingsListener starts them in.
        IntentForResult guide = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(GuildPermissionActivity.class.getName(), guide.intent.getComponent().getClassName());
        IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(action, settings.intent.getAction());
        assertEquals(requestCode, settings.requestCode);
        // Data is null for the settings screens that open without a package URI.
        assertEquals(data, settings.intent.getDataString());
    }

    @Test
    public void storageIsRequestedAndOnlyAGrantRunsTheAction() {
        tap(ScanResultType.ANTIVIRUS);
        clickAllow(home);
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(111, request.requestCode);
        // Both storage permissions are asked for, with write as the second.
        assertEquals(2, request.requestedPermissions.length);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        // Requesting permissions starts the system's request intent, which the shadow records as a
        // started activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());

        home.onRequestPermissionsResult(111, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial opens nothing and leaves the action waiting.
        assertNull(nextStarted());
        home.onRequestPermissionsResult(111, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertOpens(AntivirusActivity.class);
        // Once it has run, the action is dropped from pendingActions.
        assertTrue(home.pendingActions.isEmpty());
    }

    @Test
    public void usageAccessOpensItsSettingsAndResumesOnlyOnceAllowed() {
        // Storage is granted first, so the junk path stops at the usage access gate.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setAppOp(home, AppOpsManager.OPSTR_GET_USAGE_STATS, false);
        tap(ScanResultType.JUNK_FILES);
        clickAllow(home);
        assertSettingsWithGuide(Settings.ACTION_USAGE_ACCESS_SETTINGS, 112, null);

        // The result code plays no part: the gate rechecks the app op, so a cancel with access off
        // does nothing and a cancel with access on resumes.
        home.onActivityResult(112, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).peekNextStartedActivityForResult());
        setAppOp(home, AppOpsManager.OPSTR_GET_USAGE_STATS, true);
        home.onActivityResult(112, Activity.RESULT_CANCELED, null);
        assertEquals(JunkFileActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void notificationAccessOpensItsSettingsAndResumesOnceEnabled() throws Exception {
        home.checkNotificationPermission(() -> {
            ran[0] = true;
            return null;
        });
        clickAllow(home);
        assertSettingsWithGuide(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, 114, null);

        // Listing this component in the secure setting makes the app's package appear among the
        // enabled listeners.
        Settings.Secure.putString(home.getContentResolver(), "enabled_notification_listeners",
                home.getPackageName() + "/" + NotificationListener.class.getName());
        home.onActivityResult(114, Activity.RESULT_OK, null);
        assertTrue(ran[0]);
    }

    @Test
    public void overlayOpensItsSettingsForThisAppOrRunsAtOnceWhenGranted() {
        OverlayAction action = () -> {
            ran[0] = true;
            return null;
        };
        // Overlay is not granted yet, so the prompt appears.
        home.checkOverlayPermission(action);
        clickAllow(home);
        assertSettingsWithGuide(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 113, "package:" + home.getPackageName());

        ShadowSettings.setCanDrawOverlays(true);
        // Now that it is granted, the action runs at once without a prompt.
        home.checkOverlayPermission(action);
        assertTrue(ran[0]);
    }

    @Test
    public void writeSettingsFollowsUsageAccessForThisApp() {
        setAppOp(home, AppOpsManager.OPSTR_WRITE_SETTINGS, false);
        tap(ScanResultType.SYSTEM_SETTINGS);
        clickAllow(home);
        // The write settings request also carries this app's package URI.
        assertSettingsWithGuide(Settings.ACTION_MANAGE_WRITE_SETTINGS, ScreenRouterActivity.REQUEST_CODE_WRITE_SETTINGS_PERMISSION,
                "package:" + home.getPackageName());
    }

    @Test
    public void theListenerHoldsPostedNotificationsUntilRemoved() {
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        StatusBarNotification posted = new StatusBarNotification(home.getPackageName(), home.getPackageName(), 1, null,
                Process.myUid(), 0, new Notification(), Process.myUserHandle(), null, 0);
        listener.onNotificationPosted(posted);
        // The second post of the same key replaces the first rather than adding to it.
        listener.onNotificationPosted(posted);
        assertEquals(1, listener.notifications.size());
        listener.onNotificationRemoved(posted);
        assertTrue(listener.notifications.isEmpty());
    }
}
