/*
 * Runs as a JUnit test under Robolectric but asserts nothing; its only output is the printed view
 * tree. launch does the start-up steps in phone order. print then walks the decor view depth first
 * and indents two spaces per level.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on the host: Robolectric creates the application from the manifest, this installs
 * the lifecycle-process provider, launches the activity named by -Dlaunch (MainActivity by default),
 * runs the main looper and prints each visible view's class, id and text. Not part of the test
 * run; see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostLauncher {

    @Test
    public void launch() throws Exception {
        // The class is loaded by name, so any activity can be chosen without recompiling;
        // asSubclass throws ClassCastException if the class is not an Activity.
        String name = System.getProperty("launch", "com.landerex.gfxtool.activty.MainActivity");
        // As the phone does at process start, install the manifest's lifecycle-process provider,
        // so that ProcessLifecycleOwner reports the app's start (AppOpenManager waits for it).
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.landerex.gfxtool.lifecycle-process");
        // setup takes the activity through create, start, post-create, resume and visible, as a
        // real launch would.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        // Runs the work posted to the main looper during start-up, so the printed tree shows its
        // effects; posts due later are not run.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            // An id with no resource entry, such as one generated at run time, makes
            // getResourceEntryName throw a RuntimeException, so the raw number is printed instead.
            try {
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" id=").append(view.getId());
            }
        }
        // This also covers TextView subclasses such as buttons and edit fields.
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
