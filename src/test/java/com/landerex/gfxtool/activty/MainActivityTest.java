package com.landerex.gfxtool.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.landerex.gfxtool.R;

import app.base.util.MmkvPrefs;
import app.storage.StorageAccess;
import app.task.WhiteListManager;
import app.util.RemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void resetRemoteConfig() {
        RemoteConfig.getInstance().values.put("ads_owner_enableshow", false);
        RemoteConfig.getInstance().values.remove("tip_content");
    }

    private static MainActivity launch(long mode) {
        MmkvPrefs.Companion.getInstance().putLong("current_mode", mode);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensWithFourTabsKeptInStepAndRestoresTheSavedTab() {
        MmkvPrefs.Companion.getInstance().putInt("current_maintab", 3);
        MainActivity activity = launch(2);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        tabs.selectTab(tabs.getTabAt(1));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(2, MmkvPrefs.Companion.getInstance().getInt("current_maintab", 0));
    }

    @Test
    public void modeSwitchStoresTheOtherModeAndRestarts() {
        MainActivity activity = launch(2);
        activity.findViewById(R.id.txtResetGfx).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.mode_switch_auto),
                ((TextView) dialog.findViewById(R.id.dialog_switch)).getText().toString());
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.dialog_switch).performClick();
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(1L, MmkvPrefs.Companion.getInstance().getLong("current_mode", 0));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void bottomButtonsOpenFaqShareAndRateAndHideRemoveAdsWithoutBilling() {
        MainActivity activity = launch(2);
        assertEquals(View.GONE, activity.findViewById(R.id.btnBuyVip).getVisibility());
        activity.findViewById(R.id.btnFaq).performClick();
        assertEquals(FaqActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.findViewById(R.id.btnRate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.simpleRatingBar)).setRating(5f);
        rate.findViewById(R.id.btn_no).performClick();
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void ownerAdShowsRemoteTextAndOpensTheFirstAddress() {
        assertEquals(View.GONE, launch(2).findViewById(R.id.ads_owner_layout).getVisibility());
        RemoteConfig.getInstance().values.put("ads_owner_enableshow", true);
        RemoteConfig.getInstance().values.put("ads_owner_title", "Our game");
        RemoteConfig.getInstance().values.put("ads_owner_url", "see https://example.com/game and more");
        MainActivity activity = launch(2);
        View ad = activity.findViewById(R.id.ads_owner_layout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Our game", ((TextView) activity.findViewById(R.id.ads_owner_title)).getText().toString());
        ad.performClick();
        assertEquals("https://example.com/game", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void storagePermissionIsAskedAndADenialExplainsOrToasts() {
        MainActivity activity = launch(2);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        assertEquals(activity.getString(R.string.msg_permission_forbidden), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratePromptOnTheFourthLaunchOnly() {
        for (int i = 1; i <= 4; i++) {
            MainActivity activity = launch(2);
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean rateShown = dialog != null && dialog.isShowing() && dialog.findViewById(R.id.simpleRatingBar) != null;
            assertEquals("launch " + i, i == 4, rateShown);
            if (dialog != null) dialog.dismiss();
            ShadowDialog.reset();
        }
        RemoteConfig tip = RemoteConfig.getInstance();
        tip.values.put("tip_title", "News");
        tip.values.put("tip_content", "A new version");
        tip.values.put("tip_btn_text", "Open");
        tip.values.put("tip_max_vcode", 100L);
        for (int i = 1; i <= 4; i++) {
            MainActivity activity = launch(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("launch " + i, i == 1, dialog != null && dialog.findViewById(R.id.tv_title) != null);
            assertFalse(dialog != null && dialog.findViewById(R.id.simpleRatingBar) != null);
            ShadowDialog.reset();
        }
    }

    @Test
    public void installedPackagesFollowTheBroadcastsAndTheWhiteListHoldsTheGames() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = launch(2);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.installedPackages.contains("com.example.game"));
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.installedPackages.contains("com.example.game"));
        assertTrue(WhiteListManager.getInstance().isInWhiteList("com.dts.freefireth"));
    }

    @Test
    public void resultsPersistTheTreeGrantAndReachTheFragments() {
        MainActivity activity = launch(2);
        Intent picked = new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.onActivityResult(MainActivity.REQUEST_FILE_PICK, Activity.RESULT_OK, picked);
        assertTrue(StorageAccess.hasStorageAccess(activity));
        activity.secondFragment.awaitingProjection = true;
        activity.onActivityResult(4098, Activity.RESULT_CANCELED, null);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_capture_title),
                ((TextView) retry.findViewById(R.id.dialog_textview_title)).getText().toString());
    }
}
