/*
 * Guide screen built in code rather than from a layout: a single padded TextView asks the user to
 * turn this app on, and tapping it closes the screen.
 */
package androidcleaner.master.phone.booster.screen.guildPermission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidcleaner.master.phone.booster.R;

import androidx.appcompat.app.AppCompatActivity;

/** A small guide shown over a settings screen: switch this app on there. A tap closes it. */
public class GuildPermissionActivity extends AppCompatActivity {

    public static void start(Context context, String action) {
        context.startActivity(new Intent(context, GuildPermissionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(this);
        // Reuses the appcompat dialog padding, in pixels, on all four sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material);
        guide.setPadding(padding, padding, padding, padding);
        // The app name fills the placeholder in guide_switch_on.
        guide.setText(getString(R.string.guide_switch_on, getString(R.string.app_name)));
        guide.setOnClickListener(v -> finish());
        setContentView(guide);
    }
}
