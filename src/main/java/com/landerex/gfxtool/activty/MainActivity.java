/*
 * Main screen: a tabbed ViewPager whose selected tab is stored across launches, two panels backed
 * by a settings fragment and a second fragment that exist only when the stored mode is 2, and
 * footer buttons for FAQ, share, rate, the no-ads purchase and the mode switch. onCreate asks for
 * write-storage permission, builds the panels, pager and tabs, starts a background scan of
 * installed packages that a broadcast receiver then keeps current, and may show a tip or rating
 * dialog. The purchase button is refreshed on every resume and pause from MainApp's VIP state.
 * Activity results go to file-pick handling, billing, screen capture and every attached fragment.
 */
package com.landerex.gfxtool.activty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import android.Manifest;
import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;
import app.lantevik.FloatingController;
import common.ui.activity.ActivityHelper;
import app.config2.BasicConfig;
import app.base.util.MmkvPrefs;
import app.task.AppRepository;
import app.task.LogUtils;
import app.task.WhiteListManager;
import app.ui.adapter2.SecondaryPagerAdapter;
import app.gfx.data.GfxDataManager;
import app.gfx.fragments.FreeFireFragment;
import app.gfx.fragments.PubgSettingsFragment;
import app.util.Analytics;
import app.util.CpuInfo;
import app.util.CustomUtils;
import app.util.DialogHelper;
import app.util.RemoteConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.google.android.material.tabs.TabLayout;
import com.landerex.gfxtool.MainApp;
import com.landerex.gfxtool.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class MainActivity extends AppCompatActivity {
    public static final String TAG = "MainActivity";
    public static final int REQUEST_STORAGE_PERMISSION = 3;
    public static final int REQUEST_FILE_PICK = 4;
    /**
     * Activity-private preferences holding the rating prompt state: whether it was shown and the
     * launch counter.
     */
    public SharedPreferences preferences;
    /**
     * Written by InstalledPackagesTask.onPostExecute and by packageReceiver; both run on the main
     * thread, so the list needs no locking.
     */
    public ArrayList<String> installedPackages = new ArrayList<>();
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public SecondaryPagerAdapter pagerAdapter;
    public LinearLayout panelFirst, panelSecond;
    public PubgSettingsFragment recommendFragment;
    public FreeFireFragment freeFireFragment;
    public LottieAnimationView rocketAnimation;
    public FrameLayout messageLayout;
    public TextView messageView;

    /**
     * Removals that are part of an update carry EXTRA_REPLACING and are skipped, and additions
     * skip names already present. Example: updating a package sends REMOVED with replacing true,
     * then ADDED; the list ends unchanged.
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    // The intent data is a "package:" URI, so the scheme-specific part is the bare
                    // package name.
                    installedPackages.remove(intent.getData().getSchemeSpecificPart());
                }
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                if (!installedPackages.contains(intent.getData().getSchemeSpecificPart())) {
                    installedPackages.add(intent.getData().getSchemeSpecificPart());
                }
            }
        }
    };

    private void refreshRecommend() {
        // Only mode 2 creates recommendFragment, so in any other mode nothing is saved.
        if (2L == CustomUtils.getCurrentMode()) {
            if (recommendFragment != null) {
                GfxDataManager.getInstance().trySaveCPUData(recommendFragment, recommendFragment.collectSettingBean());
            }
        }
    }

    /**
     * Called from both onResume and onPause. It re-queries purchases each time and hides the buy
     * button for VIP users; it shows it only while the billing service is there. Failures are
     * swallowed.
     */
    private void updateAdsButton() {
        try {
            MainApp.getInstance().refreshVipStatus();
            if (MainApp.getInstance().isVip()) {
                findViewById(R.id.btnBuyVip).setVisibility(View.GONE);
            } else if (BillingProcessor.isIabServiceAvailable(this)) {
                findViewById(R.id.btnBuyVip).setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        if (!getApplicationContext().getPackageName().equals("com.landerex.gfxtool")) {
            finish();
        }
        int hasWriteExternalPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> permissions = new ArrayList<>();
        // Requests only what is missing; the answer arrives in onRequestPermissionsResult under
        // REQUEST_STORAGE_PERMISSION.
        if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_STORAGE_PERMISSION);
        }
    }

    private void showModeDialog() {
        DialogHelper.showLayoutDialog(this, R.layout.dialog_mode, (dialog, layout) -> {
            // Mode 2 is treated as engine mode and any other value as auto, which sets the title,
            // description and switch label.
            boolean isEngineMode = (CustomUtils.getCurrentMode() == 2L);
            Button btnSwitch = layout.findViewById(R.id.dialog_switch);
            Button btnClose = layout.findViewById(R.id.dialog_close);

            TextView txtTitle = layout.findViewById(R.id.txtModeTitle);
            TextView txtContent = layout.findViewById(R.id.txtModeContent);
            txtTitle.setText(isEngineMode ? R.string.mode_engine_title : R.string.mode_auto_title);
            txtContent.setText(isEngineMode ? R.string.mode_engine_description : R.string.mode_auto_description);
            btnClose.setText(R.string.btn_close);
            btnSwitch.setText(isEngineMode ? R.string.mode_switch_auto : R.string.mode_switch_engine);
            //-----------------------------------------点击事件-----------------------------------------
            btnClose.setOnClickListener(v -> dialog.dismiss());
            btnSwitch.setOnClickListener(v -> {
                dialog.dismiss();
                // Writes the opposite mode, engine to 1 and auto to 2, then restarts the app,
                // because the mode is read while the panels and tabs are being built.
                long currentMode = isEngineMode ? 1L : 2L;
                MmkvPrefs.Companion.getInstance().putLong("current_mode", currentMode);
                CustomUtils.restartApp(MainApp.getInstance());
            });
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showPermissionRationale() {
        String message = getString(R.string.msg_permissions_both);
        // The more specific storage message replaces the general one whenever write permission is
        // still missing.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            message = getString(R.string.msg_permission_storage);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_permissions));
        builder.setMessage(message);
        // Continue repeats the request, which can bring this dialog back through
        // onRequestPermissionsResult; Exit closes the activity.
        builder.setPositiveButton(getString(R.string.btn_continue), (dialogInterface, i) -> {
            requestStoragePermission();
        });
        builder.setNegativeButton(getString(R.string.btn_exit), (dialogInterface, i) -> {
            finish();
            Log.w("GFX Tool", "Required permissions were denied!");
        });
        builder.show();
    }

    /**
     * Returns true only when the dialog is shown. With a fresh counter at 0, the first three calls
     * raise it to 1, 2 and 3 without showing anything; the fourth sees 3 % 4 == 3, shows the
     * dialog and sets recommend_rating, so it is never shown again.
     */
    private boolean maybeShowRatingDialog() {
        boolean isRecommended = preferences.getBoolean("recommend_rating", false);
        if (!isRecommended) {
            int launchCount = preferences.getInt("recommend_rating_launch_count", 0);
            if (launchCount % 4 == 3) {
                Analytics.getInstance().logEvent("main_page_rate_me_button_show", null);
                preferences.edit().putBoolean("recommend_rating", true).apply();
                DialogHelper.showRateDialog(this);
                return true;
            } else {
                preferences.edit().putInt("recommend_rating_launch_count", launchCount + 1).apply();
            }
        }
        return false;
    }

    private void onRefreshClick(View v) {
        refreshRecommend();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean hasStoragePermission() {
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void setupTabs() {
        // Links both ways: swiping pages moves the tab indicator, and tapping a tab moves the
        // pager through the super call, after the index is saved.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                int iCurrentPostion = tab.getPosition();
                LogUtils.info(TAG, "save iCurrentPostion:" + iCurrentPostion);
                MmkvPrefs.Companion.getInstance().putInt("current_maintab", iCurrentPostion);
                super.onTabSelected(tab);
            }
        });
        //--------------------------------Mau chon truoc do---------------------------------
        int iCurrentPostion = MmkvPrefs.Companion.getInstance().getInt("current_maintab", 0);
        LogUtils.info(TAG, "iCurrentPostion:" + iCurrentPostion);
        tabLayout.selectTab(tabLayout.getTabAt(iCurrentPostion));
        //------------------------------底部-------------------------
        // Faq title
        findViewById(R.id.btnFaq).setOnClickListener(view -> startActivity(new Intent(this, FaqActivity.class)));
        findViewById(R.id.btnShare).setOnClickListener(view -> CustomUtils.shareApp(this));
        findViewById(R.id.btnRate).setOnClickListener(view -> DialogHelper.showRateDialog(this));

        //-------------------------------------移除广告---------------------------------------------
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            findViewById(R.id.btnBuyVip).setVisibility(View.GONE);
        }
        // The purchase result comes back through onActivityResult to the billing processor, whose
        // purchase callback then refreshes the VIP flag.
        findViewById(R.id.btnBuyVip).setOnClickListener(view -> MainApp.getInstance().getBillingProcessor().purchase(MainActivity.this, "donate_noads"));
        boolean isEngineMode = (CustomUtils.getCurrentMode() == 2L);
        TextView txtResetGfx = findViewById(R.id.txtResetGfx);
        // The label depends on the mode, but tapping it always opens the mode dialog.
        txtResetGfx.setText(isEngineMode ? R.string.btn_reset_gfx : R.string.btn_reset_all);
        txtResetGfx.setOnClickListener(view -> showModeDialog());
    }

    private void setupRocketAnimation() {
        messageLayout = findViewById(R.id.message_layout);
        messageView = findViewById(R.id.message_view);
        rocketAnimation = findViewById(R.id.rocket_animation);
        // Folder of image assets used by the rocket animation file.
        rocketAnimation.setImageAssetsFolder("images/");
        // Loads asynchronously; the composition is set when ready, and showMessage plays it.
        LottieComposition.Factory.fromAssetFileName(this, "rocket.json", res -> rocketAnimation.setComposition(res));
    }

    private void registerPackageReceiver() {
        // The scan runs in the background and the receiver is registered straight after, so
        // package changes during the scan also update the list; when the scan finishes, its result
        // replaces the list as a whole.
        InstalledPackagesTask task = new InstalledPackagesTask();
        task.execute();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry "package:" data, and a filter with no data scheme would not
        // match them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        // These fixed package names are added to WhiteListManager every time the activity is
        // created.
        WhiteListManager.getInstance().addToWhiteList("com.google.android.gms");
        WhiteListManager.getInstance().addToWhiteList("com.android.chrome");
        WhiteListManager.getInstance().addToWhiteList("com.tencent.ig");
        WhiteListManager.getInstance().addToWhiteList("com.tencent.tmgp.pubgmhd");
        WhiteListManager.getInstance().addToWhiteList("com.pubg.krmobile");
        WhiteListManager.getInstance().addToWhiteList("com.vng.pubgmobile");
        WhiteListManager.getInstance().addToWhiteList("com.rekoo.pubgm");
        WhiteListManager.getInstance().addToWhiteList("com.tencent.igce");
        WhiteListManager.getInstance().addToWhiteList("com.tencent.iglite");
        WhiteListManager.getInstance().addToWhiteList("com.dts.freefireth");
    }

    private void setupOwnerAd() {
        FrameLayout ads_owner_layout = findViewById(R.id.ads_owner_layout);
        if (ads_owner_layout != null) {
            // A remote config flag decides whether the owner ad block is shown at all.
            boolean enabled = RemoteConfig.getInstance().getBoolean("ads_owner_enableshow");
            if (enabled) {
                ads_owner_layout.setVisibility(View.VISIBLE);
                TextView ads_owner_title = ads_owner_layout.findViewById(R.id.ads_owner_title);
                TextView ads_owner_description = ads_owner_layout.findViewById(R.id.ads_owner_description);
                // Title and content are taken from remote config as HTML, so markup in them is
                // rendered as styled text.
                ads_owner_title.setText(Html.fromHtml(RemoteConfig.getInstance().getString("ads_owner_title")));
                ads_owner_description.setText(Html.fromHtml(RemoteConfig.getInstance().getString("ads_owner_content")));

                ads_owner_layout.setOnClickListener(view -> {
                    String adsUrl = RemoteConfig.getInstance().getString("ads_owner_url");
                    if (!TextUtils.isEmpty(adsUrl)) {
                        // Only the first web URL found in the configured string is opened; an
                        // empty value or one with no URL makes the tap do nothing.
                        Matcher matcher = Patterns.WEB_URL.matcher(adsUrl);
                        if (matcher.find()) {
                            Uri uri = Uri.parse(matcher.group());
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    }
                });
            } else {
                ads_owner_layout.setVisibility(View.GONE);
            }
        }
    }

    private void setupViewPager() {
        // Create the adapter that will return a fragment for each primary sections of the activity.
        pagerAdapter = new SecondaryPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tabs);
    }

    /**
     * Timeline: the layout fades in over 280 ms; at 280 ms the text fades from 0 to 0.9 over 320
     * ms; at 1900 ms it fades from 0.9 to 0 over 300 ms, ending near 2200 ms. The rocket plays at
     * the same time, and listener is its only animator listener.
     */
    public void showMessage(String packageName, Animator.AnimatorListener listener) {
        try {
            String pattern = getResources().getString(R.string.message_rocket_feeling);
            // The string resource is a format pattern that the package name is inserted into.
            String message = String.format(pattern, packageName);
            messageView.setText(message);
            // Hides the text while the layout fades in; it is set back to 1 at 280 ms, where its
            // own animation takes over.
            messageView.setAlpha(0);
            messageLayout.setVisibility(View.VISIBLE);
            //---------------------------------------------------
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(280);
            // Keeps the final alpha after the animation ends instead of snapping back.
            alpha.setFillAfter(true);
            alpha.setRepeatCount(0);
            messageLayout.startAnimation(alpha);
            messageLayout.postDelayed(() -> {
                messageView.setAlpha(1);
                messageView.clearAnimation();
                AlphaAnimation animationHideMessage = new AlphaAnimation(0f, 0.9f);
                animationHideMessage.setDuration(320);
                animationHideMessage.setFillAfter(true);
                animationHideMessage.setRepeatCount(0);
                messageView.startAnimation(animationHideMessage);
            }, 280);
            messageLayout.postDelayed(() -> {
                messageView.clearAnimation();
                AlphaAnimation animationMessageAnimation = new AlphaAnimation(0.9f, 0f);
                animationMessageAnimation.setDuration(300);
                animationMessageAnimation.setFillAfter(true);
                animationMessageAnimation.setRepeatCount(0);
                messageView.startAnimation(animationMessageAnimation);
            }, 1900);

            // Clears listeners left by earlier calls so only this caller's listener receives the
            // rocket's events.
            rocketAnimation.removeAllAnimatorListeners();
            rocketAnimation.addAnimatorListener(listener);
            rocketAnimation.playAnimation();
        } catch (Resources.NotFoundException ex) {
            LogUtils.info(TAG, ex.toString());
        }
    }

    /**
     * Does nothing when the fragment was not created because the mode is not 2; exceptions are
     * swallowed.
     */
    public void setRecommendEnabled(boolean enabled) {
        try {
            if (recommendFragment != null) {
                recommendFragment.setRecommendedConfig(enabled);
            }
        } catch (Exception ex) {

        }
    }

    public void showPanel(int panel) {
        // Panel 0 restores saved settings and shows the first panel; 1 hides the second fragment's
        // start button and shows the second panel; only one is visible at a time. Other values,
        // and any mode other than 2, do nothing, so the null fragments are never touched.
        if (2L == CustomUtils.getCurrentMode()) {
            switch (panel) {
                case 0: {
                    restoreSavedSettings();
                    panelFirst.setVisibility(View.VISIBLE);
                    panelSecond.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    freeFireFragment.hideStartButton();
                    panelSecond.setVisibility(View.VISIBLE);
                    panelFirst.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            if (requestCode == REQUEST_FILE_PICK) {
                super.onActivityResult(requestCode, resultCode, data);
                if (data == null) {
                    return;
                }
                Uri fileUri = data.getData();
                // Takes a persistable grant so access to the picked document lasts across
                // restarts; the flags are masked to the read and write grant bits that this call
                // accepts.
                getContentResolver().takePersistableUriPermission(fileUri, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                // Returns early, so billing, screen capture and the fragments never see a
                // file-pick result.
                return;
            }
            //支付
            if (!MainApp.getInstance().getBillingProcessor().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
            // A screen-capture permission result is handed to FloatingController.
            if (requestCode == FloatingController.REQUEST_MEDIA_PROJECTION) {
                FloatingController.instance.handleResult(MainActivity.this, resultCode, data, null);
            }
            // Every attached fragment then gets the result, whichever component handled it above.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(MainActivity.this);
        setContentView(R.layout.activity_main);
        preferences = getPreferences(MODE_PRIVATE);
        // Runtime permission checks need API 23, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasStoragePermission()) {
                requestStoragePermission();
            }
        }
        setupRecommendPanels();
        // setupViewPager must run before setupTabs, which uses the pager and tab views it finds.
        setupViewPager();
        registerPackageReceiver();
        setupRocketAnimation();
        setupTabs();
        setupOwnerAd();
        // Runs again here with the activity as context, after MainApp already ran it with the
        // application.
        BasicConfig.getInstance().init(MainActivity.this);

        // The rating check, and so its launch counter, runs only when showTipDialog returns false.
        if (!DialogHelper.showTipDialog(MainActivity.this)) {
            maybeShowRatingDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cleared after unregistering so a second call can't unregister it twice; any
            // exception is swallowed.
            if (null != packageReceiver) {
                unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Refreshes purchases again on pause, so a purchase made in the billing flow is reflected
        // before the screen returns.
        updateAdsButton();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Judges the current permission state rather than grantResults, so the outcome does not
        // depend on the request code or arrays.
        if (hasStoragePermission()) {
            Log.i("GFX Tool", "All required permissions were granted");
        } else {
            // When the system allows a rationale, explain and offer to ask again; otherwise, as
            // after the user chose never to be asked, only a toast is shown.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale();
            } else {
                Toast.makeText(this, getString(R.string.msg_permission_forbidden), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAdsButton();
    }

    public void setupRecommendPanels() {
        panelFirst = findViewById(R.id.start_layout1);
        panelSecond = findViewById(R.id.start_layout2);

        // Both panels start hidden. The fragments are only created in mode 2, so elsewhere
        // recommendFragment and freeFireFragment stay null.
        panelFirst.setVisibility(View.GONE);
        panelSecond.setVisibility(View.GONE);
        if (2L == CustomUtils.getCurrentMode()) {
            recommendFragment = new PubgSettingsFragment();
            // Uses the recommended config when no choice has been saved yet.
            recommendFragment.setRecommendedConfig(MmkvPrefs.Companion.getInstance().getBoolean("is_sel_recommend_cfg", true));
            // Each fragment goes into its own container, the first for the first panel and the
            // second for the second panel.
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_settings, recommendFragment).commit();
            freeFireFragment = new FreeFireFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_settings2, freeFireFragment).commit();

            // Closing the first panel always hides it; the custom setting is saved only when the
            // recommended config is not selected, and errors are ignored.
            findViewById(R.id.btnCancelSetting).setOnClickListener(v -> {
                panelFirst.setVisibility(View.GONE);
                try {
                    if (!recommendFragment.isRecommendedConfig()) {
                        GfxDataManager.getInstance().saveCustomSetting(recommendFragment, recommendFragment.collectSettingBean());
                    }
                } catch (Throwable throwable) {
                }
            });

            findViewById(R.id.btnCancelSelection).setOnClickListener(v -> {
                panelSecond.setVisibility(View.GONE);
            });
            if (CpuInfo.getPlatformName().equals("-")) {
                findViewById(R.id.btnRefresh).setVisibility(View.GONE);
            }
            findViewById(R.id.btnRefresh).setVisibility(View.GONE);
        }
    }

    public void restoreSavedSettings() {
        try {
            // recommendFragment is null outside mode 2, so this then does nothing; errors are
            // swallowed.
            if (recommendFragment != null) {
                recommendFragment.restoreSavedSettings();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Loads installed package names on a background thread and hands them to the main thread.
     */
    public class InstalledPackagesTask extends AsyncTask<Void, Void, List<String>> {
        @Override
        public List<String> doInBackground(Void... params) {
            // Returns null on any failure, which onPostExecute treats as leaving the current list
            // unchanged.
            try {
                return AppRepository.getInstance().loadInstalledPackages();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(List<String> packages) {
            super.onPostExecute(packages);
            // A non-null result replaces the list entirely, overwriting changes the receiver made
            // while the scan ran.
            if (packages != null) {
                installedPackages.clear();
                installedPackages.addAll(packages);
            }
        }
    }
}
