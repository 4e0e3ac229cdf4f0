/*
 * Launches the app through the launch intent the package manager derives from the manifest. It
 * checks that the list shows every ScanResultType title in enum order, then saves a drawing of the
 * screen as a PNG.
 */
package app.screen.route;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidcleaner.master.phone.booster.R;

import cleaner.app.core.common.util.ScanResult.ScanResultType;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as Android does: the manifest's launcher, found through the package manager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {

    @Test
    public void theLauncherListsEveryFeature() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by name, so the test follows whatever activity the manifest marks as
        // launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs any work still queued on the main thread before the list is read.
        ShadowLooper.idleMainLooper();

        ListAdapter titles = ((ListView) home.findViewById(R.id.layout_padding)).getAdapter();
        assertEquals(ScanResultType.values().length, titles.getCount());
        for (int i = 0; i < titles.getCount(); i++) {
            assertEquals(ScanResultType.values()[i].title, titles.getItem(i));
            System.out.println(titles.getItem(i));
        }

        View screen = home.getWindow().getDecorView();
        // The qualifiers give 360 by 640 dp at xhdpi, twice the base density, so the screen is 720
        // by 1280 pixels; NATIVE graphics mode lets draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory; the target folder must exist, or opening
        // the stream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
