/*
 * Application that stores itself in a static field when created, so other code can reach the app
 * object and its shared screen list.
 */
package androidcleaner.master.phone.booster;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class CleanMasterApp extends Application {

    public static CleanMasterApp instance;
    /** The live screens: each adds itself in onCreate and removes itself in onDestroy. */
    public final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
