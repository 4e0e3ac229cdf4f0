/*
 * Empty FeatureActivity subclass that receives the result screen id extra.
 */
package androidcleaner.master.phone.booster.screen.result;

import androidcleaner.master.phone.booster.screen.FeatureActivity;

public class ResultAcitvity extends FeatureActivity {
}
