/*
 * Checks that NewAllFragment lists the installed games, saves the tapped game as selected_package,
 * and switches its layouts and settings panels. Its progress bar follows GfxDataManager's loading
 * LiveData, and that observer is tied to the fragment's view, so it goes away on detach and comes
 * back on attach. install registers fake packages that other fragment tests also use.
 */
package app.gfx.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.base.util.MmkvPrefs;
import app.gfx.data.GameVersionBean;
import app.gfx.data.GfxDataManager;
import app.util.CpuInfo;

import com.landerex.gfxtool.R;
import com.landerex.gfxtool.activty.MainActivity;
import com.landerex.gfxtool.activty.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewAllFragmentTest {
    static void install(String pkg) {
        // A PackageInfo with a version plus a launcher-filtered main activity, so the app both
        // lists the package and can build a launch intent for it.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void listsInstalledGamesSelectsAndSavesChoicesAndShowsLoading() {
        install("com.tencent.ig");
        install("com.dts.freefireth");
        MainActivity activity = MainActivityTest.launch(2);
        NewAllFragment fragment = activity.pagerAdapter.defaultTab;
        View root = fragment.requireView();
        assertEquals(CpuInfo.getCpuName(), ((TextView) root.findViewById(R.id.cpuInfo)).getText().toString());
        RecyclerView list = root.findViewById(R.id.packageList);
        // Both installed games appear. The first one, com.tencent.ig, is selected and saved by
        // default.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("com.tencent.ig", MmkvPrefs.Companion.getInstance().getString("selected_package", ""));

        GameVersionBean freeFire = fragment.packageItems.get(1);
        // Calls the adapter's click action directly with the item and its index, as a tap on the
        // second row would.
        fragment.packageAdapter.getItemClickAction().invoke(freeFire, 1);
        assertEquals("com.dts.freefireth", MmkvPrefs.Companion.getInstance().getString("selected_package", ""));
        assertTrue(freeFire.isSelected());
        assertEquals(View.VISIBLE, fragment.freeFireLayout.getVisibility());
        assertEquals(View.GONE, fragment.otherGamesLayout.getVisibility());

        fragment.customCard.performClick();
        // Choosing the custom card stores false for the recommended-config flag and takes the
        // settings fragment out of recommended mode.
        assertFalse(MmkvPrefs.Companion.getInstance().getBoolean("is_sel_recommend_cfg", true));
        assertFalse(activity.recommendFragment.isRecommendedConfig());
        fragment.optionOneLayout.performClick();
        assertEquals(View.VISIBLE, activity.panelFirst.getVisibility());

        // The progress bar follows the shared loading LiveData: VISIBLE while true, GONE when
        // false.
        GfxDataManager.getInstance().getLoadingState().setValue(true);
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
        GfxDataManager.getInstance().getLoadingState().setValue(false);
        assertEquals(View.GONE, fragment.progressBar.getVisibility());

        fragment.startButton.performClick();
        assertEquals(activity.getString(R.string.message_rocket_feeling, "com.dts.freefireth"), activity.messageView.getText().toString());
        // Launching shows the message first, then starts the selected game after 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("com.dts.freefireth", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void loadingStateLetsGoOfTheViewItWasShownOn() {
        // A new manager gives a LiveData with no observers left from earlier tests, so
        // hasObservers reflects only this fragment.
        GfxDataManager.instance = null;
        MainActivity activity = MainActivityTest.launch(2);
        NewAllFragment fragment = activity.pagerAdapter.defaultTab;
        LiveData<Boolean> loading = GfxDataManager.getInstance().getLoadingState();
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Detaching destroys the fragment's view, and the observer goes with it.
        assertFalse(loading.hasObservers());

        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        // After attaching again, the new view observes the LiveData anew and shows the bar.
        GfxDataManager.getInstance().getLoadingState().setValue(true);
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
    }
}
