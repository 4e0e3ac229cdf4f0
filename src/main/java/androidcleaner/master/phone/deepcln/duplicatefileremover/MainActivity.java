/*
 * Empty FeatureActivity subclass opened directly by the Duplicate Files row.
 */
package androidcleaner.master.phone.deepcln.duplicatefileremover;

import androidcleaner.master.phone.booster.screen.FeatureActivity;

public class MainActivity extends FeatureActivity {
}
