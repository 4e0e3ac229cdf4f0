/*
 * Boost screen whose start helper packs the chosen ScanResultType into the intent, so one screen
 * serves several boost rows.
 */
package androidcleaner.master.phone.booster.screen.phoneboost;

import android.content.Context;
import android.content.Intent;

import androidcleaner.master.phone.booster.screen.FeatureActivity;

import cleaner.app.core.common.util.ScanResult.ScanResultType;

public class PhoneBoostActivity extends FeatureActivity {

    public static void start(Context context, ScanResultType scanResultType) {
        Intent intent = new Intent(context, PhoneBoostActivity.class);
        // Enums are Serializable, so this uses the Serializable putExtra overload, and readers
        // must use this same key.
        intent.putExtra("data scan result type", scanResultType);
        context.startActivity(intent);
    }
}
