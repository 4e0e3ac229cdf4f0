/*
 * Stateless static helpers that read permission state from the system and adjust the status bar.
 */
package cleaner.app.core.common.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Process;
import android.view.View;
import android.view.Window;

import androidx.core.app.NotificationManagerCompat;

public class PermissionUtils {

    /** The system's status bar height in pixels, 0 when it has none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks the dimension up by name in the android package; an id of 0 means the resource
        // does not exist.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Makes the status bar transparent and lays the content out under it. */
    public static void setupStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // These flags let content draw under the status bar while the layout stays stable.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // Any enabled listener from this package counts, not one particular component.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; the default, ignored and errored modes all read as not
        // granted.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
