/*
 * Allow handler for the write settings prompt: it opens the system page for this package expecting
 * a result, then starts the guide screen.
 */
package app.screen.route;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidcleaner.master.phone.booster.dialog.DialogAskPermission;
import androidcleaner.master.phone.booster.screen.guildPermission.GuildPermissionActivity;

/** Opens the write settings screen for this app, with the guide over it. */
public class WriteSettingsListener implements DialogAskPermission.OnAllowClickListener {

    private final ScreenRouterActivity activity;

    public WriteSettingsListener(ScreenRouterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllowClick() {
        // The package URI opens this app's own entry, and the request code lets the activity's
        // onActivityResult recognise the return.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())), ScreenRouterActivity.REQUEST_CODE_WRITE_SETTINGS_PERMISSION);
        GuildPermissionActivity.start(activity, Settings.ACTION_MANAGE_WRITE_SETTINGS);
    }
}
