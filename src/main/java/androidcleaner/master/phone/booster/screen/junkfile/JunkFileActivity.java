/*
 * Empty FeatureActivity subclass, reached after usage access and storage are granted.
 */
package androidcleaner.master.phone.booster.screen.junkfile;

import androidcleaner.master.phone.booster.screen.FeatureActivity;

public class JunkFileActivity extends FeatureActivity {
}
