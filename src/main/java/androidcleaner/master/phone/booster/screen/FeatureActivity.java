/*
 * Shared base of every feature screen: it runs ScreenRouterActivity's setup first, then inflates
 * activity_screen, so subclasses get the frame and routing without code of their own.
 */
package androidcleaner.master.phone.booster.screen;

import android.os.Bundle;

import androidcleaner.master.phone.booster.R;

import app.screen.route.ScreenRouterActivity;

/** A feature screen: the shared frame with its back button and fragment container. */
public class FeatureActivity extends ScreenRouterActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
    }
}
