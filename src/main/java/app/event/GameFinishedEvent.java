package app.event;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Carries one status int. The status itself is the hash, so equal statuses give equal events and
 * hashes.
 */
public final class GameFinishedEvent {
    public final int getCurrentGameStatus() {
        return this.currentGameStatus;
    }

    public GameFinishedEvent(int currentGameStatus) {
        this.currentGameStatus = currentGameStatus;
    }

    public final int component1() {
        return this.currentGameStatus;
    }

    @NotNull
    public final GameFinishedEvent copy(int currentGameStatus) {
        return new GameFinishedEvent(currentGameStatus);
    }

    // Default-argument copy: a set bit in mask keeps the current value
    @NotNull
    public static GameFinishedEvent copy$default(GameFinishedEvent event, int currentGameStatus, int mask, Object marker) {
        if ((mask & 1) != 0) {
            currentGameStatus = event.currentGameStatus;
        }

        return event.copy(currentGameStatus);
    }

    @NotNull
    @Override
    public String toString() {
        return "GameFinishedEvent(currentGameStatus=" + this.currentGameStatus + ")";
    }

    @Override
    public int hashCode() {
        // The hash is the raw status, e.g. status 3 hashes to 3.
        return this.currentGameStatus;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof GameFinishedEvent) {
                GameFinishedEvent that = (GameFinishedEvent) other;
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
