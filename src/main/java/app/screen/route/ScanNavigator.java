/*
 * Wraps openJunkFile as a Callable so it can be stored and run later; call returns whatever
 * openJunkFile returns.
 */
package app.screen.route;

import java.util.concurrent.Callable;

/** Opens the junk file screen once usage access and storage are granted. */
public class ScanNavigator implements Callable<Void> {

    private final ScreenRouterActivity activity;

    public ScanNavigator(ScreenRouterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void call() {
        return activity.openJunkFile();
    }
}
