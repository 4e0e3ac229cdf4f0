/*
 * Callable whose call throws no checked exception, so callers of these lambdas need no try/catch.
 */
package cleaner.app.core.common.screen.action;

import java.util.concurrent.Callable;

/** An action that needs the overlay permission; it throws no checked exception. */
public interface OverlayAction extends Callable<Void> {

    @Override
    Void call();
}
