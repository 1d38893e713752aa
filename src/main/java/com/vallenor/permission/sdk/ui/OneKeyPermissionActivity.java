/*
 * The class acts both as the screen and, through getInstance, as a handle: a plain object made
 * with new that only carries a host activity, used to start the real screen in showPermission.
 * onCreate loads the items from OneKeyPermissionController, filling it from ConfigManager first if
 * it has no info. It then opens the requested item and either finishes at once or builds one row
 * per item. onResume also runs when the user comes back from a settings page; it re-checks every
 * item, refreshes the rows and reports the overall state to the controller.
 */
package com.vallenor.permission.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.accessibility.sdk.core.scan.view.widget.ScanItem;
import app.accessibility.sdk.core.scan.view.widget.ScanStatus;
import app.accessibility.service.ActivityHandler;
import app.accessibility.service.ConfigManager;
import app.lock.OneKeyPermissionController;
import app.permission.OverlayPermissionChecker;
import app.permission.request.PermissionType;
import app.permission.util.AccessStatusChecker;
import app.rules.d.PermissionItem;

import com.landerex.gfxtool.R;
import com.vallenor.permission.sdk.accessibilityopen.AccessibilityFacadeActivity;
import com.vallenor.permission.sdk.ui.view.scanresult.ScanResultLayout;
import com.vallenor.permission.sdk.ui.widget.CircleView;
import com.vallenor.permission.sdk.ui.widget.LogoView;
import com.vallenor.permission.sdk.ui.widget.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the permission items of the current config, one ScanResultLayout each, green when held
 * and orange when missing; a tap opens the item's settings screen. Extras: onekey_need_ui (0 = no
 * screen) and onekey_function (the name of an item to open at once).
 */
public class OneKeyPermissionActivity extends Activity implements ActivityHandler {
    /**
     * Set only on handles from getInstance; null on the activity the system creates.
     */
    public Activity host;
    public List<PermissionItem> items;
    /**
     * Rows match items by index, which onResume relies on.
     */
    public final List<ScanResultLayout> rows = new ArrayList<>();

    /** The screen itself, or a handle that opens it from activity. */
    public static OneKeyPermissionActivity getInstance(Activity activity) {
        if (activity instanceof OneKeyPermissionActivity) {
            return (OneKeyPermissionActivity) activity;
        }
        // A handle is never attached as an activity, so showPermission starts from host rather
        // than from the handle itself.
        OneKeyPermissionActivity handle = new OneKeyPermissionActivity();
        handle.host = activity;
        return handle;
    }

    @Override
    public void showPermission(String function, int needUi) {
        // On the real screen host is null, so the activity starts another copy of itself.
        Activity from = host != null ? host : this;
        from.startActivity(new Intent(from, OneKeyPermissionActivity.class)
                .putExtra("onekey_function", function).putExtra("onekey_need_ui", needUi));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyPermissionController controller = OneKeyPermissionController.getInstance(this);
        if (controller.isInfoNull()) {
            controller.setPermissionInfo(ConfigManager.getInstance(this));
        }
        items = controller.getPermissionItems();
        String function = getIntent().getStringExtra("onekey_function");
        // Every item with a matching name is opened; a null or unknown function matches none.
        for (PermissionItem item : items) {
            if (item.getName().equals(function)) {
                open(item);
            }
        }
        // The default of 1 means a missing extra shows the screen; 0 finishes after the open
        // above, leaving the settings page it started.
        if (getIntent().getIntExtra("onekey_need_ui", 1) == 0) {
            finish();
            // Return before setContentView, so no rows are built.
            return;
        }
        setContentView(R.layout.perm_activity_one_key);
        LinearLayout list = findViewById(R.id.perm_items);
        for (PermissionItem item : items) {
            ScanResultLayout row = (ScanResultLayout) getLayoutInflater().inflate(R.layout.perm_scan_result_item, list, false);
            // Each row's listener opens the item captured for that row.
            row.setOnClickListener(v -> open(item));
            list.addView(row);
            rows.add(row);
        }
        ((WaveView) findViewById(R.id.perm_wave)).start();
        ((CircleView) findViewById(R.id.perm_circle)).playAnimation(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no items there are no rows, and the logo and controller state are left as they
        // were.
        if (rows.isEmpty()) {
            return;
        }
        boolean missing = false;
        for (int i = 0; i < items.size(); i++) {
            PermissionItem item = items.get(i);
            ScanItem scanItem = new ScanItem(item.getName(), R.drawable.perm_item_icon);
            // STATE_SUCCESS is passed as the third argument; the item counts as held only when the
            // returned state is STATE_SUCCESS.
            boolean held = AccessStatusChecker.resolveStatus(this, item.getIntent(), AccessStatusChecker.STATE_SUCCESS)
                    == AccessStatusChecker.STATE_SUCCESS;
            scanItem.status = held ? ScanStatus.SAFE : ScanStatus.DANGER;
            rows.get(i).bind(scanItem);
            // One missing item is enough: with item A held and item B missing, missing ends true,
            // the logo is expanded and the controller receives STATE_DENIED.
            missing |= !held;
        }
        OneKeyPermissionController controller = OneKeyPermissionController.getInstance(this);
        ((LogoView) findViewById(R.id.perm_logo)).setExpanded(missing);
        controller.setPermissionState(missing ? AccessStatusChecker.STATE_DENIED : AccessStatusChecker.STATE_SUCCESS);
    }

    /** The overlay goes through the overlay request; the others open their settings screen with the guide on top. */
    public void open(PermissionItem item) {
        if (item.getAction() == PermissionType.OVERLAY) {
            // The overlay item goes through OverlayPermissionChecker with a null second argument.
            OverlayPermissionChecker.requestOverlayPermission(this, null);
        } else {
            // startActivities puts the last intent on top, so the guide opens over the settings
            // page, and finishing the guide uncovers that page.
            startActivities(new Intent[]{item.getIntent().getIntent(), new Intent(this, AccessibilityFacadeActivity.class)});
        }
    }
}
