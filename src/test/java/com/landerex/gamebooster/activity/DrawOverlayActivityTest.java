/*
 * Covers DrawOverlayActivity. Tapping apply opens the system overlay-permission screen for this
 * package. Coming back with the permission granted shows a toast, returns RESULT_OK and finishes.
 * Coming back without it finishes with RESULT_CANCELED. A pause and resume without a tap on apply
 * leaves the activity open.
 */
package com.landerex.gamebooster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.landerex.gamebooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawOverlayActivityTest {

    /**
     * Starts without permission and taps apply, then checks the settings intent and its package:
     * URI. It sets the permission as given and uses pause().resume() as the return from settings.
     * Finally it idles the looper so the work done on resume runs.
     */
    private ActivityController<DrawOverlayActivity> applyAndComeBack(boolean granted) {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<DrawOverlayActivity> controller = Robolectric.buildActivity(DrawOverlayActivity.class).setup();
        controller.get().findViewById(R.id.btnApply).performClick();
        Intent request = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        assertEquals("package:" + controller.get().getPackageName(), request.getDataString());
        ShadowSettings.setCanDrawOverlays(granted);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void grantedPermissionReturnsOk() {
        DrawOverlayActivity activity = applyAndComeBack(true).get();
        // On a grant the activity shows the draw_overlay_block_desc string as a toast.
        assertEquals(activity.getString(R.string.draw_overlay_block_desc), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionClosesWithoutResult() {
        DrawOverlayActivity activity = applyAndComeBack(false).get();
        // RESULT_CANCELED is also an activity's result when setResult was never called, so this
        // shows that no OK was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void staysOpenUntilApplyIsTapped() {
        ActivityController<DrawOverlayActivity> controller = Robolectric.buildActivity(DrawOverlayActivity.class).setup();
        // The resume check finishes the activity only after apply has been tapped.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
    }
}
