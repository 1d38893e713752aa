/*
 * Checks which map the views-checking task names from a frame. Each call builds a new task with
 * only the map callback set and loads its templates for the given game package. It paints the
 * given templates onto a gray landscape frame, captures it and returns whatever the callback last
 * stored. The map switch is turned on in setUp.
 */
package com.fb.lantevik.pubgmobile.recognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.fb.lantevik.AssistTestSupport;
import com.fb.lantevik.pubgmobile.PubgSharePrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.model.ViewParams;
import app.pubg.overlay.PubgDataFactory;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class PUBGViewsCheckingTaskTest {
    private Application app;
    /**
     * The field keeps its value between calls within one test, so a call whose callback does not
     * fire returns the previous value.
     */
    private String matchedMap = "unset";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        PubgSharePrefManager.Companion.getInstance(app).setPubgResourceMapSwitch(true);
    }

    private String recognise(String packageName, ViewParams... shown) throws Exception {
        // Only the map callback is supplied and the other arguments are null, so these frames must
        // not reach code that uses them.
        PUBGViewsCheckingTask task = new PUBGViewsCheckingTask(app, null, null, null, null, map -> {
            matchedMap = map;
            return Unit.INSTANCE;
        }, null);
        task.setGamePackageName(packageName);
        task.addComparingResource();
        Bitmap frame = AssistTestSupport.blankFrame(app);
        // The gray background makes the painted templates the only features in the frame.
        frame.eraseColor(Color.GRAY);
        for (ViewParams params : shown) {
            AssistTestSupport.paint(app, frame, params);
        }
        task.onScreenCaptured(frame);
        shadowOf(Looper.getMainLooper()).idle();
        return matchedMap;
    }

    /**
     * The three shared icons are painted together with each map's own icon, which is painted last.
     */
    private String recogniseOpenMap(ViewParams mapIcon) throws Exception {
        return recognise("com.tencent.ig", PubgDataFactory.PUBG_MAP_SCROLL_ICON_PARAM,
                PubgDataFactory.PUBG_MAP_SCROLL_BLACK_ICON_PARAM, PubgDataFactory.PUBG_MAP_POINT_ICON_PARAM, mapIcon);
    }

    @Test
    public void desertMapIsNamed() throws Exception {
        assertEquals("passion_desert_map", recogniseOpenMap(PubgDataFactory.DESERT_BLACK_RIGHT_ICON_PARAM));
    }

    @Test
    public void snowMapIsNamed() throws Exception {
        assertEquals("frozen_snow_map", recogniseOpenMap(PubgDataFactory.SNOW_MAP_ICON_PARAM));
    }

    @Test
    public void islandMapIsNamed() throws Exception {
        assertEquals("desperate_island_map", recogniseOpenMap(PubgDataFactory.ISLAND_MAP_ICON_PARAM));
    }

    @Test
    public void forestMapIsNamed() throws Exception {
        assertEquals("rainforest_map", recogniseOpenMap(PubgDataFactory.FOREST_MAP_ICON_PARAM));
    }

    @Test
    public void freeFireMapIsNamed() throws Exception {
        // The other game package is given only its own single template.
        assertEquals("free_fire_map", recognise("com.dts.freefireth", PubgDataFactory.FREEFIRE_BLACK_PARAM_NO_OFFSET));
    }

    @Test
    public void noMapOpenGivesNull() throws Exception {
        // A map icon alone gives null, and so does a plain frame for either package.
        assertNull(recognise("com.tencent.ig", PubgDataFactory.DESERT_BLACK_RIGHT_ICON_PARAM));
        assertNull(recognise("com.tencent.ig"));
        assertNull(recognise("com.dts.freefireth"));
    }
}
