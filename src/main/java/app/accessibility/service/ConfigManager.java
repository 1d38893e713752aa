package app.accessibility.service;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.base.util.MmkvPrefs;
import app.permission.request.PermissionType;
import app.rules.d.PermissionItem;
import app.rules.model.IntentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission config of the one-key screen, and the records of what the user has agreed to
 * (checkConfig/requestRecord, kept on the phone).
 */
public class ConfigManager {
    public static final String RECORD_KEY = "config_record_";

    public interface LoadListener {
        void onLoaded(int status);
    }

    public interface StateListener {
        void setState(int status);
    }

    public static class StatusInfo {
        public int status;

        public int getStatus() {
            return status;
        }
    }

    public static class Config {
        public List<PermissionItem> permissionItems = new ArrayList<>();
        public StatusInfo statusInfo = new StatusInfo();

        public StatusInfo getStatusInfo() {
            return statusInfo;
        }
    }

    public static ConfigManager instance;
    public final Config currentConfig = new Config();
    public StateListener listener;

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context.getPackageName());
        }
        return instance;
    }

    public ConfigManager(String pkg) {
        String data = "package:" + pkg;
        currentConfig.permissionItems.add(new PermissionItem(PermissionType.OVERLAY, "Display over other apps",
                new IntentInfo(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, pkg, data)));
        currentConfig.permissionItems.add(new PermissionItem(PermissionType.USAGE, "Usage access",
                new IntentInfo(Settings.ACTION_USAGE_ACCESS_SETTINGS, pkg, null)));
        currentConfig.permissionItems.add(new PermissionItem(PermissionType.ACCESSIBILITY, "Accessibility",
                new IntentInfo(Settings.ACTION_ACCESSIBILITY_SETTINGS, pkg, null)));
    }

    public Config getCurrentConfig() {
        return currentConfig;
    }

    public StateListener getListener() {
        return listener;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /** True once the user has agreed to record id. */
    public boolean checkConfig(int id) {
        return MmkvPrefs.getInstance().getBoolean(RECORD_KEY + id, false);
    }

    /** Keeps the user's agreement to record id (named name) and reports status 1. */
    public void requestRecord(int id, String name, LoadListener listener) {
        MmkvPrefs.getInstance().putBoolean(RECORD_KEY + id, true);
        if (listener != null) {
            listener.onLoaded(1);
        }
    }
}
