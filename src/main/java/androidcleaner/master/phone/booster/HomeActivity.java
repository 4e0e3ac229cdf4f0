/*
 * Home screen that shows one row per ScanResultType, titled from the enum, and hands the tapped
 * constant to the inherited dispatchAction.
 */
package androidcleaner.master.phone.booster;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.screen.route.ScreenRouterActivity;

import cleaner.app.core.common.util.ScanResult.ScanResultType;

import java.util.ArrayList;
import java.util.List;

/** The launcher: lists every feature; a tap routes it. */
public class HomeActivity extends ScreenRouterActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        List<String> titles = new ArrayList<>();
        for (ScanResultType type : ScanResultType.values()) {
            titles.add(type.title);
        }
        ListView list = findViewById(R.id.layout_padding);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // The row position indexes values() directly, so rows and constants line up only while the
        // titles are built in values() order; position 2 is CPU_COOLER.
        list.setOnItemClickListener((parent, view, position, id) -> dispatchAction(ScanResultType.values()[position]));
    }
}
