// The host's part of the start command (README "Start"): Robolectric stands in for a device. It
// starts the stub backend, launches the app's launcher activity (and the app's screen it opens at
// once, as the notice of an outdated app) and writes what the first screen shows under target/: its
// view tree as text and, where native graphics can draw, a PNG.
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrilio.videostatus.TestBackend;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = open(launch);
        // Unlike a device, where the app keeps running, the main looper is idled only for a fixed
        // 3 seconds, about 60 passes of 50 ms each.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Only one started activity in the app's own package is followed, and it is built afresh
        // with setup() rather than started by the system.
        Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (opened != null && opened.getComponent() != null && pkg.equals(opened.getComponent().getPackageName())) {
            launch = opened;
            activity = open(launch);
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder(launch.getComponent().getClassName()).append('\n');
        dump(root, "", tree);
        try (FileWriter out = new FileWriter("target/first-screen.txt")) {
            out.write(tree.toString());
        }
        try {
            // The screen is a fixed 1080 by 1920 pixels, not a device's own size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream("target/first-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        } catch (RuntimeException | LinkageError | IOException e) {
            System.out.println("no PNG: " + e);
        }
        System.out.print(tree);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }
}
