package app.accessibility.sdk.core.scan.view.widget;

import androidx.recyclerview.widget.RecyclerView;

/** What one ScanResultLayout row shows. */
public class ScanItem {
    public final String title;
    public final int iconRes;
    public CharSequence subtitle;
    public ScanStatus status = ScanStatus.NORMAL;
    public boolean showProgress;
    public int menuHeight;
    public int spanCount = 1;
    public RecyclerView.Adapter adapter;

    public ScanItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getMenuHeight() {
        return menuHeight;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }
}
