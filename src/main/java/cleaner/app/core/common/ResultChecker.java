/*
 * All state here is static and kept only in memory, so it lasts for the life of the process.
 */
package cleaner.app.core.common;

import cleaner.app.core.common.util.ScanResult.ScanResultType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Remembers, for this run of the app, what was just boosted and which guides were shown. */
public class ResultChecker {

    /** A type boosted within this time shows its result instead of boosting again. */
    private static final long BOOST_COOLDOWN_MILLIS = TimeUnit.MINUTES.toMillis(5);

    private static final Map<ScanResultType, Long> lastBoosted = new EnumMap<>(ScanResultType.class);
    private static final Set<ScanResultType> guidesShown = EnumSet.noneOf(ScanResultType.class);

    public static boolean shouldBoost(ScanResultType type) {
        long now = System.currentTimeMillis();
        Long last = lastBoosted.get(type);
        // Example: for a boost at 0 ms, a call at 299999 ms returns false; at 300000 ms the
        // difference is no longer below the limit, so it boosts again.
        if (last != null && now - last < BOOST_COOLDOWN_MILLIS) {
            return false;
        }
        // The time is stored only when boosting, so calls that return false never extend the
        // window.
        lastBoosted.put(type, now);
        return true;
    }

    public static boolean shouldShowNotificationGuide(ScanResultType type) {
        // Set.add returns true only the first time for each type, so each guide shows once per
        // process.
        return guidesShown.add(type);
    }
}
