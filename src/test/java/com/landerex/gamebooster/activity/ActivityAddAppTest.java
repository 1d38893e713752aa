/*
 * Checks that ActivityAddApp lists the installed packages and that tapping a row adds it to
 * AppRepository and removes it on a second tap. Each tap updates the tick icon and sets RESULT_OK.
 * The static install helper is shared with other booster tests to register labelled packages with
 * Robolectric's package manager. setUp clears the repository singleton before each test, so added
 * apps do not carry over.
 */
package com.landerex.gamebooster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.landerex.gamebooster.R;

import app.task.AppRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityAddAppTest {

    /** Installs a package with a label, as the booster lists see it. */
    public static void install(String packageName, String label) {
        // Builds a minimal PackageInfo. A set nonLocalizedLabel is what ApplicationInfo.loadLabel
        // returns, so no label resource is needed.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Before
    public void setUp() {
        // Dropping the singleton and calling init gives each test an empty repository.
        AppRepository.instance = null;
        AppRepository.getInstance().init();
        install("com.example.game", "Game");
    }

    @Test
    public void loadsInstalledAppsAndTicksTheTappedOne() {
        ActivityAddApp activity = Robolectric.buildActivity(ActivityAddApp.class).setup().get();
        // The loading dialog has been dismissed by the time setup returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, activity.apps.size());
        // The one installed package appears under its label.
        assertEquals("Game", activity.apps.get(0).app.label.toString());

        RecyclerView list = activity.findViewById(R.id.mainRv);
        // Laying out the list creates the view holder that findViewHolderForAdapterPosition
        // returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // First tap: the package is added, the op icon switches to checkbox_s and the result
        // becomes RESULT_OK.
        row.performClick();
        assertTrue(AppRepository.getInstance().getAddedApps().contains("com.example.game"));
        assertEquals(R.drawable.checkbox_s, shadowOf(((ImageView) row.findViewById(R.id.op)).getDrawable()).getCreatedFromResId());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A second tap on the same row toggles the package back out.
        row.performClick();
        assertFalse(AppRepository.getInstance().getAddedApps().contains("com.example.game"));

        activity.findViewById(R.id.btnBack).performClick();
        // The back button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
