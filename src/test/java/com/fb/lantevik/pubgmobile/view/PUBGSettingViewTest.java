/*
 * Drives the sight settings panel and the resource-map switch, checking that each control saves
 * its choice in PubgSharePrefManager and that the floating crosshair window shows it. setUp clears
 * the assist state and switches the sight on before startAssist, so the assist starts with a sight
 * window to look up. It then clicks the SettingFloatingView window to open PUBGSettingView and
 * lays the panel out. Every test reads both the saved preference and the live views. The panel has
 * to be open and laid out before any of its children are looked up or clicked.
 */
package com.fb.lantevik.pubgmobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fb.lantevik.AssistTestSupport;
import com.fb.lantevik.pubgmobile.PubgSharePrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.base.util.MmkvPrefs;
import app.lantevik.R;
import app.ui.skin.SettingFloatingView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class PUBGSettingViewTest {
    private Application app;
    private PubgSharePrefManager prefs;
    /**
     * The settings panel window, fetched only after the floating settings button has been clicked.
     */
    private PUBGSettingView panel;
    /**
     * The crosshair window, which the panel's choices change.
     */
    private PUBGSightView sight;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        prefs = PubgSharePrefManager.Companion.getInstance(app);
        // Set before startAssist so the assist comes up with the sight switched on.
        prefs.setPubgSightSwitch(true);
        AssistTestSupport.startAssist(app);
        sight = AssistTestSupport.window(app, PUBGSightView.class);
        // Opening the panel is a click on the floating settings window; the panel is not looked up
        // before this.
        AssistTestSupport.window(app, SettingFloatingView.class).performClick();
        panel = AssistTestSupport.window(app, PUBGSettingView.class);
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed 1000×1000 layout then gives the
        // panel real bounds for the clicks that follow.
        panel.measure(0, 0);
        panel.layout(0, 0, 1000, 1000);
    }

    /**
     * RecyclerView binds item views only during measure and layout. This helper lays the list out
     * at exactly 1000×200 first, then asks the layout manager for the row at the position. The
     * result is null for a row outside those 200 pixels.
     */
    private View item(int recyclerId, int position) {
        RecyclerView list = panel.findViewById(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Idling the main looper runs any work the close posted, so the sight's visibility can be
     * asserted straight after.
     */
    private void closePanel() {
        panel.findViewById(R.id.closeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sightTabSavesAndAppliesSwitchSizeShapeAndColour() {
        ((CheckBox) panel.findViewById(R.id.sight_switch)).setChecked(false);
        // Unticking saves at once, while the panel is still open.
        assertFalse(prefs.getPubgSightSwitchStatus(false));
        closePanel();
        // The sight window is hidden only once the panel is closed and the looper has run.
        assertEquals(View.GONE, sight.getVisibility());

        // Reopens the panel; the same panel field is reused for the lookups below.
        AssistTestSupport.window(app, SettingFloatingView.class).performClick();
        ((CheckBox) panel.findViewById(R.id.sight_switch)).setChecked(true);
        ((CheckBox) panel.findViewById(R.id.sight_size_large)).setChecked(true);
        // "bigger" is the id saved for the large size; "middle" is only the default returned when
        // nothing is saved.
        assertEquals("bigger", prefs.getSelectedPubgSightSizeId("middle"));
        // The crosshair is the first child of the sight window's first child group.
        ImageView crosshair = (ImageView) ((android.view.ViewGroup) sight.getChildAt(0)).getChildAt(0);
        // 48 px for the large size, against 32 for the default size in PUBGSightViewTest.
        assertEquals(48, crosshair.getLayoutParams().width);

        // The second skin row saves "shape_02"; the default argument "shape_04" would show that
        // nothing was saved.
        item(R.id.rvSightSkin, 1).performClick();
        assertEquals("shape_02", prefs.getSelectedPubgSightShapeId("shape_04"));
        item(R.id.rvSightColor, 1).performClick();
        assertEquals("green", prefs.getSelectedPubgSightColorId("red"));
        // Only the chosen colour row shows its select mark: row 1 is VISIBLE, row 0 GONE.
        assertTrue(item(R.id.rvSightColor, 1).findViewById(R.id.pubg_sight_color_select_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, item(R.id.rvSightColor, 0).findViewById(R.id.pubg_sight_color_select_iv).getVisibility());
        // The skin preview in the list and the live crosshair are both drawn in the chosen colour.
        // Pixel (1, 1) of each must equal rgb(0, 200, 0), and the crosshair bitmap must be 16 px
        // wide.
        android.graphics.Bitmap shapeImage = ((BitmapDrawable) ((ImageView) item(R.id.rvSightSkin, 1).findViewById(R.id.sightImg)).getDrawable()).getBitmap();
        android.graphics.Bitmap crosshairImage = ((BitmapDrawable) crosshair.getDrawable()).getBitmap();
        assertEquals(Color.rgb(0, 200, 0), shapeImage.getPixel(1, 1));
        assertEquals(16, crosshairImage.getWidth());
        assertEquals(Color.rgb(0, 200, 0), crosshairImage.getPixel(1, 1));

        closePanel();
        // With the switch back on, closing shows the sight again.
        assertEquals(View.VISIBLE, sight.getVisibility());
    }

    @Test
    public void resourceMapSwitchSavesOrIsRefusedWhereUnsupported() {
        CheckBox mapSwitch = panel.findViewById(R.id.resourceMap_check);
        // With the support flag left as reset, ticking saves true.
        mapSwitch.setChecked(true);
        assertTrue(prefs.getPubgResourceMapSwitchStatus(false));
        // Unticked first, because CheckBox calls its listener only on a real change; ticking an
        // already-ticked box would not reach the refusal path.
        mapSwitch.setChecked(false);

        // Marks the device as unsupported for the map.
        MmkvPrefs.getInstance().putBoolean("is_support_enable_map", false);
        mapSwitch.setChecked(true);
        // The refusal reverts the tick, saves nothing and shows the toast text exactly as written.
        assertFalse(mapSwitch.isChecked());
        assertFalse(prefs.getPubgResourceMapSwitchStatus(false));
        assertEquals("PUBG MapPro+ only spport resolution 960×540", ShadowToast.getTextOfLatestToast());
    }
}
