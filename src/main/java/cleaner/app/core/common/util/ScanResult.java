/*
 * Holds the feature list as an enum: each constant carries its row title and the id passed to the
 * result screen.
 */
package cleaner.app.core.common.util;

public class ScanResult {

    /** The features, in the order ScreenRouterActivity.ActionOrdinalMap expects. */
    public enum ScanResultType {
        JUNK_FILES(1, "Junk Files"),
        PHONE_BOOST(2, "Phone Boost"),
        CPU_COOLER(3, "CPU Cooler"),
        ANTIVIRUS(4, "Antivirus"),
        BATTERY_SAVER(5, "Battery Saver"),
        GAME_BOOST(6, "Game Boost"),
        SYSTEM_SETTINGS(7, "System Settings"),
        DUPLICATE_FILES(8, "Duplicate Files"),
        APP_MANAGER(9, "App Manager"),
        GAME_MODE(10, "Game Mode"),
        NOTIFICATION_CLEANER(11, "Notification Cleaner");

        /**
         * Always ordinal plus one here; for example, CPU_COOLER has ordinal 2 and screenId 3.
         */
        public final int screenId;
        public final String title;

        ScanResultType(int screenId, String title) {
            this.screenId = screenId;
            this.title = title;
        }
    }
}
