/*
 * Taps each feature row on the home screen, granting the needed permissions beforehand, and checks
 * which screen the router starts and with which extras.
 */
package app.screen.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import androidcleaner.master.phone.booster.screen.antivirus.AntivirusActivity;
import androidcleaner.master.phone.booster.screen.appManager.AppManagerActivity;
import androidcleaner.master.phone.booster.screen.cleanNotification.NotificationCleanActivity;
import androidcleaner.master.phone.booster.screen.cleanNotification.NotificationCleanGuildActivity;
import androidcleaner.master.phone.booster.screen.cleanNotification.NotificationCleanSettingActivity;
import androidcleaner.master.phone.booster.screen.gameboost.GameBoostActivity;
import androidcleaner.master.phone.booster.screen.junkfile.JunkFileActivity;
import androidcleaner.master.phone.booster.screen.phoneboost.PhoneBoostActivity;
import androidcleaner.master.phone.booster.screen.result.ResultAcitvity;
import androidcleaner.master.phone.booster.service.NotificationListener;
import androidcleaner.master.phone.deepcln.duplicatefileremover.MainActivity;

import cleaner.app.core.common.util.ScanResult.ScanResultType;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Each feature on the home screen reaches its screen once its permissions are granted. */
public class RoutesTest extends RouterTestBase {

    @Test
    public void junkFilesNeedUsageAccessAndStorage() {
        // Grants storage up front so the storage prompt does not stop the route.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(ScanResultType.JUNK_FILES);
        assertOpens(JunkFileActivity.class);
    }

    @Test
    public void boostTypesOpenTheBoostScreenThenTheResultWhenBoostedJustNow() {
        // The three boost rows share one boost screen, told apart by the type extra.
        for (ScanResultType type : new ScanResultType[] {ScanResultType.PHONE_BOOST, ScanResultType.CPU_COOLER, ScanResultType.BATTERY_SAVER}) {
            tap(type);
            Intent boost = nextStarted();
            assertEquals(PhoneBoostActivity.class.getName(), boost.getComponent().getClassName());
            assertEquals(type, boost.getSerializableExtra("data scan result type"));

            // A second tap within ResultChecker's five minutes opens the result screen instead,
            // with screenId as the extra, such as 2 for PHONE_BOOST.
            tap(type);
            Intent result = nextStarted();
            assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
            assertEquals(type.screenId, result.getIntExtra("data open result screen", -1));
        }
    }

    @Test
    public void antivirusNeedsStorage() {
        // Without this grant, the storage prompt would appear instead of the screen.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(ScanResultType.ANTIVIRUS);
        assertOpens(AntivirusActivity.class);
    }

    @Test
    public void duplicateFilesAndAppManagerOpenAtOnce() {
        // Neither row checks any permission, so each opens on the first tap.
        tap(ScanResultType.DUPLICATE_FILES);
        assertOpens(MainActivity.class);
        tap(ScanResultType.APP_MANAGER);
        assertOpens(AppManagerActivity.class);
    }

    @Test
    public void bothGameEntriesOpenGameBoost() {
        // GAME_BOOST and GAME_MODE are separate rows with one destination.
        tap(ScanResultType.GAME_BOOST);
        assertOpens(GameBoostActivity.class);
        tap(ScanResultType.GAME_MODE);
        assertOpens(GameBoostActivity.class);
    }

    @Test
    public void notificationCleanerShowsTheGuideFirstThenSettingsOrCleanScreen() {
        // Notification access is off, so the first tap leads to the guide screen.
        tap(ScanResultType.NOTIFICATION_CLEANER);
        assertOpens(NotificationCleanGuildActivity.class);

        // Listing the listener in the secure setting turns access on; connecting it sets
        // NotificationListener.instance.
        Settings.Secure.putString(home.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(home, NotificationListener.class).flattenToString());
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        // With access on and nothing held, the settings screen opens.
        tap(ScanResultType.NOTIFICATION_CLEANER);
        assertOpens(NotificationCleanSettingActivity.class);

        // One held notification is enough to route to the clean screen.
        listener.onNotificationPosted(new StatusBarNotification(home.getPackageName(), home.getPackageName(), 1, null,
                Process.myUid(), 0, new Notification(), Process.myUserHandle(), null, 0));
        tap(ScanResultType.NOTIFICATION_CLEANER);
        assertOpens(NotificationCleanActivity.class);
        // Clears the static instance so later tests start disconnected.
        listener.onListenerDisconnected();
    }
}
