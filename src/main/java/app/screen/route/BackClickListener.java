/*
 * Click listener that forwards every click, together with its view, to the activity's
 * onBackButtonClicked.
 */
package app.screen.route;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    private final ScreenRouterActivity activity;

    public BackClickListener(ScreenRouterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackButtonClicked(v);
    }
}
