/*
 * Screen listing installed apps, each with a checkbox, so the user can mark which package names
 * AppRepository records. LoadInstalledAppsTask loads the apps off the main thread and fills the
 * apps list that the adapter displays. Tapping a row flips that item's checked flag, swaps the
 * checkbox image and adds or removes its package in AppRepository. It then sets RESULT_OK so the
 * launching screen can tell the selection changed.
 */
package com.landerex.gamebooster.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landerex.gamebooster.R;

import modules.booster.main.adapter.AppListAdapter;
import app.ui.dialog.LoadingDialog;
import app.task.AppRepository;
import modules.booster.main.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddApp extends Activity {
    public static final String TAG = "ActivityAddApp";
    /**
     * The same list instance is handed to the adapter and indexed by click position, so it is
     * cleared and refilled in place instead of being replaced.
     */
    public List<AppInfo> apps = new ArrayList<>();
    public AppListAdapter adapter;
    public LoadingDialog loadingDialog;
    public RecyclerView recyclerView;

    public class LoadInstalledAppsTask extends AsyncTask<Void, Void, List<AppInfo>> {

        @Override
        public List<AppInfo> doInBackground(Void... params) {
            try {
                return AppRepository.getInstance().getInstalledApps();
            } catch (Exception e) {
                // Any failure yields null, which onPostExecute treats as a signal to keep the list
                // already shown.
                return null;
            }
        }

        @Override
        public void onPostExecute(List<AppInfo> list) {
            super.onPostExecute(list);
            if (list != null) {
                ActivityAddApp.this.apps.clear();
                ActivityAddApp.this.apps.addAll(list);
                ActivityAddApp.this.adapter.setNewInstance(ActivityAddApp.this.apps);
            }
            // Dismissed on both success and failure, so the dialog opened in onPreExecute never
            // stays up.
            ActivityAddApp.this.loadingDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ActivityAddApp.this.loadingDialog.show();
        }
    }

    private void setupViews() {
        this.recyclerView = findViewById(R.id.mainRv);
        this.adapter = new AppListAdapter(this.apps);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        // An empty footer view as tall as bootster_list_bottom_height leaves blank space after the
        // last row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.bootster_list_bottom_height));
        View view = new View(this);
        view.setLayoutParams(layoutParams);
        this.adapter.addFooterView(view);
        this.adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            if (itemView.getId() == R.id.item_layout) {
                ImageView imageView = itemView.findViewById(R.id.op);
                AppInfo item = this.apps.get(position);
                // Toggle: a checked app becomes unchecked and is removed from the repository, and
                // an unchecked one becomes checked and is added.
                boolean checked = !item.checked;
                item.checked = checked;
                if (checked) {
                    imageView.setImageResource(R.drawable.checkbox_s);
                    AppRepository.getInstance().addApp(item.app.packageName);
                } else {
                    imageView.setImageResource(R.drawable.checkbox_n);
                    AppRepository.getInstance().removeApp(item.app.packageName);
                }
                setResult(RESULT_OK);
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                ActivityAddApp.this.finish();
            }
        });
        // Must exist before the task runs, because onPreExecute shows it.
        this.loadingDialog = new LoadingDialog(this, getString(R.string.loading));
        new LoadInstalledAppsTask().execute();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        common.ui.activity.ActivityHelper.init(this);
        setContentView(R.layout.activity_bootster_add);
        setupViews();
    }
}
