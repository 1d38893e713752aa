package app.accessibility.sdk.core.scan.view.widget;

/** The state of one scan row; it sets the row's activated and selected states. */
public enum ScanStatus {
    NORMAL(false, false),
    SAFE(true, false),
    DANGER(false, true);

    public final boolean activated;
    public final boolean selected;

    ScanStatus(boolean activated, boolean selected) {
        this.activated = activated;
        this.selected = selected;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isSelected() {
        return selected;
    }
}
