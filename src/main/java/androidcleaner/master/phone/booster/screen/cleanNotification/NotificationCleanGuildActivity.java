/*
 * Empty FeatureActivity subclass, opened while notification access is off.
 */
package androidcleaner.master.phone.booster.screen.cleanNotification;

import androidcleaner.master.phone.booster.screen.FeatureActivity;

public class NotificationCleanGuildActivity extends FeatureActivity {
}
