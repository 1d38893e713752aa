/*
 * Exercises MainActivity across many paths: tab and pager sync, the mode switch, the bottom
 * buttons, the remove-ads purchase, the owner ad from RemoteConfig, storage permission, the rate
 * and tip dialogs, package broadcasts and results from the file picker and screen capture. launch
 * saves current_mode before building, so onCreate reads it, and idles afterwards. RemoteConfig is
 * a shared singleton, so the keys tests change are reset after each test.
 */
package com.landerex.gfxtool.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.material.tabs.TabLayout;
import com.landerex.gfxtool.MainApp;
import com.landerex.gfxtool.R;

import app.base.util.MmkvPrefs;
import app.screenshot.LocalScreenShotManager;
import app.screenshot.ScreenShotService;
import app.storage.StorageAccess;
import app.task.WhiteListManager;
import app.util.RemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void resetRemoteConfig() {
        RemoteConfig.getInstance().values.put("ads_owner_enableshow", false);
        RemoteConfig.getInstance().values.remove("tip_content");
    }

    /**
     * Public and static so that other tests can open the activity in a given mode.
     */
    public static MainActivity launch(long mode) {
        MmkvPrefs.Companion.getInstance().putLong("current_mode", mode);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensWithFourTabsKeptInStepAndRestoresTheSavedTab() {
        // Saved tab 3 must be restored at launch.
        MmkvPrefs.Companion.getInstance().putInt("current_maintab", 3);
        MainActivity activity = launch(2);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        // Selecting a tab moves the pager, and moving the pager selects the tab and saves its
        // index in current_maintab.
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
        // In mode 2 the dialog offers the switch to auto.
        assertEquals(activity.getString(R.string.mode_switch_auto),
                ((TextView) dialog.findViewById(R.id.dialog_switch)).getText().toString());
        // The switch path can end the process. The SecurityManager throws in checkExit so an exit
        // cannot stop the test JVM, and it allows every other permission. The previous manager is
        // restored in finally, whatever the click does.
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
        // Mode 2 is switched to 1 and saved, and an alarm is scheduled.
        assertEquals(1L, MmkvPrefs.Companion.getInstance().getLong("current_mode", 0));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void bottomButtonsOpenFaqShareAndRateAndHideRemoveAdsWithoutBilling() {
        MainActivity activity = launch(2);
        // With no billing service present, the remove-ads button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btnBuyVip).getVisibility());
        activity.findViewById(R.id.btnFaq).performClick();
        assertEquals(FaqActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share action starts a chooser, and the ACTION_SEND intent is inside its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.findViewById(R.id.btnRate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.simpleRatingBar)).setRating(5f);
        rate.findViewById(R.id.btn_no).performClick();
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void removeAdsStartsThePurchaseAndBillingGetsItsResult() {
        MainApp app = MainApp.getInstance();
        List<String> asked = new ArrayList<>();
        boolean[] owned = {false};
        IInAppBillingService store = (IInAppBillingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInAppBillingService.class}, (proxy, method, args) -> {
                    Bundle answer = new Bundle();
                    if ("getBuyIntent".equals(method.getName())) {
                        asked.add((String) args[2]);
                        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
                    }
                    ArrayList<String> list = new ArrayList<>();
                    if (owned[0] && "inapp".equals(args[2])) list.add("{\"productId\":\"donate_noads\"}");
                    answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", list);
                    return answer;
                });
        Binder binder = new Binder();
        binder.attachInterface(store, "com.android.vending.billing.IInAppBillingService");
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), binder);
        ResolveInfo billing = new ResolveInfo();
        billing.serviceInfo = new ServiceInfo();
        billing.serviceInfo.packageName = "com.android.vending";
        billing.serviceInfo.name = "Billing";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, billing);
        int[] billingError = {0};
        app.billingProcessor = new BillingProcessor(app, "YOUR_LICENSE_KEY", null, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                billingError[0] = errorCode;
            }

            @Override
            public void onBillingInitialized() {
            }
        });
        // Idling lets the processor finish binding before the activity reads it.
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View buy = activity.findViewById(R.id.btnBuyVip);
        // With billing in place the button shows; the tap asks for donate_noads only and sends the
        // buy intent with request code 32459.
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        assertEquals(Collections.singletonList("donate_noads"), asked);
        assertEquals(32459, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // A bought result whose signature does not match the licence key: billing takes it and refuses it.
        activity.onActivityResult(32459, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"donate_noads\"}").putExtra("INAPP_DATA_SIGNATURE", "forged"));
        // The purchase is rejected with error 102 and VIP stays off.
        assertEquals(102, billingError[0]);
        assertFalse(app.isVip());

        // Once the store lists the product as owned, a pause and resume brings in VIP and hides
        // the button again.
        owned[0] = true;
        controller.pause().resume();
        assertTrue(app.isVip());
        assertEquals(View.GONE, buy.getVisibility());
    }

    @Test
    public void ownerAdShowsRemoteTextAndOpensTheFirstAddress() {
        // The owner ad is hidden while ads_owner_enableshow is false, which is the value after the
        // reset.
        assertEquals(View.GONE, launch(2).findViewById(R.id.ads_owner_layout).getVisibility());
        RemoteConfig.getInstance().values.put("ads_owner_enableshow", true);
        RemoteConfig.getInstance().values.put("ads_owner_title", "Our game");
        // The URL value is free text; a click opens the first address found in it.
        RemoteConfig.getInstance().values.put("ads_owner_url", "see https://example.com/game and more");
        MainActivity activity = launch(2);
        View ad = activity.findViewById(R.id.ads_owner_layout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Our game", ((TextView) activity.findViewById(R.id.ads_owner_title)).getText().toString());
        ad.performClick();
        assertEquals("https://example.com/game", shadowOf(activity).getNextStartedActivity().getDataString());
        RemoteConfig.getInstance().values.put("ads_owner_url", "no address here");
        // The queue is cleared first, so that a null result really means the second click started
        // nothing.
        shadowOf(activity).clearNextStartedActivities();
        ad.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storagePermissionIsAskedAndADenialExplainsOrToasts() {
        MainActivity activity = launch(2);
        // Launch asks for WRITE_EXTERNAL_STORAGE.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // Request code 3 with empty arrays counts as a denial. When a rationale should be shown, a
        // dialog appears, and its negative button finishes the activity.
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Without a rationale the same denial shows only the msg_permission_forbidden toast.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        assertEquals(activity.getString(R.string.msg_permission_forbidden), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratePromptOnTheFourthLaunchOnly() {
        // Only the fourth launch shows the rating dialog. Each dialog is dismissed and
        // ShadowDialog reset, so getLatestDialog never returns one from an earlier launch.
        for (int i = 1; i <= 4; i++) {
            MainActivity activity = launch(2);
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean rateShown = dialog != null && dialog.isShowing() && dialog.findViewById(R.id.simpleRatingBar) != null;
            assertEquals("launch " + i, i == 4, rateShown);
            if (dialog != null) dialog.dismiss();
            ShadowDialog.reset();
        }
        // With a tip in RemoteConfig and the looper moved on 3 seconds, the tip dialog appears on
        // the first of four more launches only. The rating dialog shows on none of them.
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
        // Runs AsyncTask work inline, so what the receiver starts in the background is done before
        // the assert.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = launch(2);
        // Package added and removed broadcasts add the package to installedPackages and then
        // remove it.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.installedPackages.contains("com.example.game"));
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.installedPackages.contains("com.example.game"));
        // After launch the white list holds com.dts.freefireth.
        assertTrue(WhiteListManager.getInstance().isInWhiteList("com.dts.freefireth"));
    }

    @Test
    public void resultsPersistTheTreeGrantAndReachTheFragments() {
        // A real ScreenShotService is created, and binds to it get its binder.
        ScreenShotService capture = Robolectric.buildService(ScreenShotService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ScreenShotService.class), capture.onBind(null));
        MainActivity activity = launch(2);
        // A tree URI with read and write grant flags is returned to REQUEST_FILE_PICK, after which
        // storage access is reported.
        Intent picked = new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.onActivityResult(MainActivity.REQUEST_FILE_PICK, Activity.RESULT_OK, picked);
        assertTrue(StorageAccess.hasStorageAccess(activity));
        // The fragment is marked as waiting, so the capture result with code 4098 reaches it. A
        // cancel shows the retry dialog with the dialog_capture_title title.
        activity.freeFireFragment.awaitingProjection = true;
        activity.onActivityResult(4098, Activity.RESULT_CANCELED, null);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_capture_title),
                ((TextView) retry.findViewById(R.id.dialog_textview_title)).getText().toString());

        // An OK result, followed by an idle, leaves the capture manager reporting the projection
        // as allowed.
        activity.onActivityResult(4098, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LocalScreenShotManager.getInstance(activity).isMediaProjectionPermissionAllowed());
    }
}
