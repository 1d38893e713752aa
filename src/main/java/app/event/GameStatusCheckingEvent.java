package app.event;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the previous and current status. Order matters for both equality and hash.
 */
public final class GameStatusCheckingEvent {
    public final int getLastGameStatus() {
        return this.lastGameStatus;
    }

    public final int getCurrentGameStatus() {
        return this.currentGameStatus;
    }

    public GameStatusCheckingEvent(int lastGameStatus, int currentGameStatus) {
        this.lastGameStatus = lastGameStatus;
        this.currentGameStatus = currentGameStatus;
    }

    public final int component1() {
        return this.lastGameStatus;
    }

    public final int component2() {
        return this.currentGameStatus;
    }

    @NotNull
    public final GameStatusCheckingEvent copy(int lastGameStatus, int currentGameStatus) {
        return new GameStatusCheckingEvent(lastGameStatus, currentGameStatus);
    }

    // Default-argument copy: each set bit in mask keeps the matching current value
    @NotNull
    public static GameStatusCheckingEvent copy$default(
            GameStatusCheckingEvent event,
            int lastGameStatus,
            int currentGameStatus,
            int mask,
            Object marker
    ) {
        // Bit 1 keeps lastGameStatus and bit 2 keeps currentGameStatus. Mask 3 yields a copy equal
        // to the original.
        if ((mask & 1) != 0) {
            lastGameStatus = event.lastGameStatus;
        }

        if ((mask & 2) != 0) {
            currentGameStatus = event.currentGameStatus;
        }

        return event.copy(lastGameStatus, currentGameStatus);
    }

    @NotNull
    @Override
    public String toString() {
        return "GameStatusCheckingEvent(lastGameStatus=" + this.lastGameStatus + ", currentGameStatus=" + this.currentGameStatus + ")";
    }

    @Override
    public int hashCode() {
        // Example: last 1 and current 2 give 33, while last 2 and current 1 give 63. Large values
        // overflow and wrap silently.
        return this.lastGameStatus * 31 + this.currentGameStatus;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof GameStatusCheckingEvent) {
                GameStatusCheckingEvent that = (GameStatusCheckingEvent) other;
                if (this.lastGameStatus == that.lastGameStatus && this.currentGameStatus == that.currentGameStatus) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int lastGameStatus;
    public final int currentGameStatus;
}
