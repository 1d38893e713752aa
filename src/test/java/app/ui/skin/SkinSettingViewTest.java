/*
 * Drives the skin list inside the settings panel. The panel is opened by clicking the floating
 * ball, and its RecyclerView is measured and laid out by hand so that row views exist. A skin row
 * is then clicked. Finally the test reads the saved choice from the skin preferences and the
 * in-use marks on the rows after a second layout pass.
 */
package app.ui.skin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fb.lantevik.AssistTestSupport;
import com.fb.lantevik.pubgmobile.view.PUBGSettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.lantevik.R;
import app.lantevik.SkinPrefManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class SkinSettingViewTest {

    @Test
    public void chosenSkinIsSavedAndMarkedInUse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        AssistTestSupport.startAssist(app);
        AssistTestSupport.window(app, SettingFloatingView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PUBGSettingView panel = AssistTestSupport.window(app, PUBGSettingView.class);
        RecyclerView list = panel.findViewById(R.id.rvSkinList);
        // The list has no row views until it is measured and laid out, and findViewByPosition
        // would return null; the 2000 by 200 size is wide enough for rows up to position 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        // Position 0 is the switch row and positions 1 to 8 are skins, so the skin in row n has id
        // n, as the checks below read.
        assertEquals(1 + 8, list.getAdapter().getItemCount());
        assertEquals("Skin 1", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.skinName)).getText().toString());

        ((Switch) list.getLayoutManager().findViewByPosition(0)).setChecked(true);
        // The switch in row 0 is turned on first, then clicking row 3 selects skin 3 for the game
        // package.
        list.getLayoutManager().findViewByPosition(3).performClick();
        // Measured and laid out again so the rebound rows show the updated in-use marks.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);

        // The choice is stored per game package and read back with the default id as the fallback.
        assertEquals("3", SkinPrefManager.getInstance(app).getCurrentSelectedSkinId("com.tencent.ig", SkinPrefManager.DEFAULT_SKIN_ID));
        assertEquals(View.VISIBLE, list.getLayoutManager().findViewByPosition(3).findViewById(R.id.ivUsing).getVisibility());
        // Only the selected row shows the in-use mark, and row 1 has it cleared.
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivUsing).getVisibility());
    }
}
