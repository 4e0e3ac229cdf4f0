/*
 * Empty FeatureActivity subclass that both game rows route to.
 */
package androidcleaner.master.phone.booster.screen.gameboost;

import androidcleaner.master.phone.booster.screen.FeatureActivity;

public class GameBoostActivity extends FeatureActivity {
}
