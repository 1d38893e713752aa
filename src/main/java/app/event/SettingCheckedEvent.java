package app.event;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pairs a setting id with its new state. UsageStatAccessibilityImpl posts a PermissionType value
 * as the id.
 */
public final class SettingCheckedEvent {
    public final int getId() {
        return this.id;
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public SettingCheckedEvent(int id, boolean checked) {
        this.id = id;
        this.checked = checked;
    }

    public final int component1() {
        return this.id;
    }

    public final boolean component2() {
        return this.checked;
    }

    @NotNull
    public final SettingCheckedEvent copy(int id, boolean checked) {
        return new SettingCheckedEvent(id, checked);
    }

    // Default-argument copy: each set bit in mask keeps the matching current value
    @NotNull
    public static SettingCheckedEvent copy$default(SettingCheckedEvent event, int id, boolean checked, int mask, Object marker) {
        // Bit 1 keeps id and bit 2 keeps checked, e.g. mask 2 takes the new id but keeps the
        // current state.
        if ((mask & 1) != 0) {
            id = event.id;
        }

        if ((mask & 2) != 0) {
            checked = event.checked;
        }

        return event.copy(id, checked);
    }

    @NotNull
    @Override
    public String toString() {
        return "SettingCheckedEvent(id=" + this.id + ", checked=" + this.checked + ")";
    }

    @Override
    public int hashCode() {
        // Example: id 5 hashes to 156 when checked and to 155 when not.
        int checkedHash = this.checked ? 1 : 0;

        return this.id * 31 + checkedHash;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof SettingCheckedEvent) {
                SettingCheckedEvent that = (SettingCheckedEvent) other;
                if (this.id == that.id && this.checked == that.checked) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final boolean checked;
    public final int id;
}
