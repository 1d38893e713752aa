package app.event;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Carries one status int and is equal to another start event only when the statuses match.
 */
public final class GameStartEvent {
    public final int getCurrentGameStatus() {
        return this.currentGameStatus;
    }

    public GameStartEvent(int currentGameStatus) {
        this.currentGameStatus = currentGameStatus;
    }

    public final int component1() {
        return this.currentGameStatus;
    }

    @NotNull
    public final GameStartEvent copy(int currentGameStatus) {
        return new GameStartEvent(currentGameStatus);
    }

    // Default-argument copy: a set bit in mask keeps the current value
    @NotNull
    public static GameStartEvent copy$default(GameStartEvent event, int currentGameStatus, int mask, Object marker) {
        if ((mask & 1) != 0) {
            currentGameStatus = event.currentGameStatus;
        }

        return event.copy(currentGameStatus);
    }

    @NotNull
    @Override
    public String toString() {
        return "GameStartEvent(currentGameStatus=" + this.currentGameStatus + ")";
    }

    @Override
    public int hashCode() {
        // The hash is the raw status, e.g. status 2 hashes to 2.
        return this.currentGameStatus;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof GameStartEvent) {
                GameStartEvent that = (GameStartEvent) other;
                if (this.currentGameStatus == that.currentGameStatus) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Declared after the methods. Java allows this, and the constructor still assigns the field.
     */
    public final int currentGameStatus;
}
