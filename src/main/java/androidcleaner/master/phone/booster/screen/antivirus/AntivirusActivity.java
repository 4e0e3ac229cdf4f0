/*
 * Empty FeatureActivity subclass that the router starts by its class.
 */
package androidcleaner.master.phone.booster.screen.antivirus;

import androidcleaner.master.phone.booster.screen.FeatureActivity;

public class AntivirusActivity extends FeatureActivity {
}
