/*
 * Empty FeatureActivity subclass, opened directly from the App Manager row.
 */
package androidcleaner.master.phone.booster.screen.appManager;

import androidcleaner.master.phone.booster.screen.FeatureActivity;

public class AppManagerActivity extends FeatureActivity {
}
