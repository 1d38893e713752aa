/*
 * Settings screen with an auto-boost switch and a list of apps whose whitelist membership can be
 * toggled. The switch state lives in the default SharedPreferences under KEY_AUTO_BOOST and is
 * shown as on only while the overlay permission is held. Turning it on without that permission
 * first opens DrawOverlayActivity, whose result returns through onActivityResult.
 * LoadBoostableAppsTask loads the list in the background into the shared apps list, and row taps
 * add or remove the package in WhiteListManager.
 */
package com.landerex.gamebooster.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landerex.gamebooster.R;
import com.landerex.gamebooster.services.BoosterService;

import app.ads.AdsController;
import modules.booster.main.adapter.BoostAppListAdapter;
import app.ui.dialog.LoadingDialog;
import app.task.OverlayPermissionHelper;
import app.task.WhiteListManager;
import modules.booster.main.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class BoosterSettingsActivity extends Activity {
    public BoostAppListAdapter adapter;
    public SharedPreferences preferences;
    /**
     * Shared with the adapter and indexed by click position, so it is cleared and refilled in
     * place.
     */
    public List<AppInfo> apps = new ArrayList<>();
    public LoadingDialog loadingDialog;
    public ImageView switchButton;
    public RecyclerView recyclerView;

    public class LoadBoostableAppsTask extends AsyncTask<Void, Void, List<AppInfo>> {

        @Override
        public List<AppInfo> doInBackground(Void... params) {
            try {
                return WhiteListManager.getInstance().getAppList();
            } catch (Exception e) {
                // On failure this returns null, and the list already shown is kept.
                return null;
            }
        }

        @Override
        public void onPostExecute(List<AppInfo> list) {
            super.onPostExecute(list);
            if (list != null) {
                BoosterSettingsActivity.this.apps.clear();
                BoosterSettingsActivity.this.apps.addAll(list);
                BoosterSettingsActivity.this.adapter.setNewInstance(BoosterSettingsActivity.this.apps);
            }
            BoosterSettingsActivity.this.loadingDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            BoosterSettingsActivity.this.loadingDialog.show();
        }
    }

    private void setupViews() {
        this.switchButton = findViewById(R.id.btnSwitch);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The switch shows as on only when the preference is set and the permission is still held;
        // otherwise it keeps the image the layout gives it.
        if (this.preferences.getBoolean("KEY_AUTO_BOOST", false) && OverlayPermissionHelper.canDrawOverlays(this)) {
            this.switchButton.setImageResource(R.drawable.checkbox_s);
        }
        this.switchButton.setOnClickListener(clicked -> {
            // enable starts false, so a tap while the preference is true turns boosting off, and a
            // tap while it is false turns it on if overlays are allowed. Example: with the
            // preference true, setBoostEnabled(false) runs and stops BoosterService.
            boolean enable = false;
            if (!this.preferences.getBoolean("KEY_AUTO_BOOST", false)) {
                if (OverlayPermissionHelper.canDrawOverlays(this)) {
                    enable = true;
                } else {
                    // Auto boost needs the overlay permission first
                    startActivityForResult(new Intent(this, DrawOverlayActivity.class), 1);
                    return;
                }
            }
            setBoostEnabled(enable);
        });
        this.recyclerView = findViewById(R.id.mainRv);
        this.adapter = new BoostAppListAdapter(this.apps);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.bootster_list_bottom_height));
        View view = new View(this);
        view.setLayoutParams(layoutParams);
        this.adapter.addFooterView(view);
        this.adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            if (itemView.getId() == R.id.item_layout) {
                ImageView imageView = itemView.findViewById(R.id.op);
                AppInfo item = this.apps.get(position);
                boolean checked = !item.checked;
                item.checked = checked;
                if (checked) {
                    imageView.setImageResource(R.drawable.list_state_s);
                    WhiteListManager.getInstance().addToWhiteList(item.app.packageName);
                } else {
                    imageView.setImageResource(R.drawable.list_state_n);
                    WhiteListManager.getInstance().removeFromWhiteList(item.app.packageName);
                }
                // RESULT_OK tells the caller that the whitelist changed.
                setResult(RESULT_OK);
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(clicked -> finish());
        // Created before the task starts, because onPreExecute shows it.
        this.loadingDialog = new LoadingDialog(this, getString(R.string.loading));
        new LoadBoostableAppsTask().execute();
    }

    /**
     * The single place that keeps the switch image, the stored preference and the running
     * BoosterService in step; apply writes the preference asynchronously.
     */
    public void setBoostEnabled(boolean on) {
        this.switchButton.setImageResource(on ? R.drawable.checkbox_s : R.drawable.checkbox_n);
        this.preferences.edit().putBoolean("KEY_AUTO_BOOST", on).apply();
        if (on) {
            startService(new Intent(this, BoosterService.class));
        } else {
            stopService(new Intent(this, BoosterService.class));
        }
    }

    /**
     * Request code 1 matches the startActivityForResult call in the switch listener. The
     * permission is checked again here, so boosting is never enabled on the result code alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DrawOverlayActivity answers RESULT_OK once the overlay permission is granted.
        if (requestCode == 1 && resultCode == RESULT_OK && OverlayPermissionHelper.canDrawOverlays(this)) {
            setBoostEnabled(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        common.ui.activity.ActivityHelper.init(this);
        setContentView(R.layout.activity_bootster_settings);
        setupViews();
        // The interstitial is requested only after the views and the loading task are set up.
        AdsController.getInstance().showInterstitial(this);
    }
}
