package app.event;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wraps a single LifecycleState, so at most three distinct events exist by value.
 */
public final class PubgAssistLifecycleChangedEvent {
    @NotNull
    public final LifecycleState state;

    @NotNull
    public final LifecycleState getState() {
        return this.state;
    }

    public PubgAssistLifecycleChangedEvent(@NotNull LifecycleState state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        this.state = state;
    }

    @NotNull
    public final LifecycleState component1() {
        return this.state;
    }

    @NotNull
    public final PubgAssistLifecycleChangedEvent copy(@NotNull LifecycleState state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        return new PubgAssistLifecycleChangedEvent(state);
    }

    // Default-argument copy: a set bit in mask keeps the current value
    @NotNull
    public static PubgAssistLifecycleChangedEvent copy$default(PubgAssistLifecycleChangedEvent event, LifecycleState state, int mask, Object marker) {
        if ((mask & 1) != 0) {
            state = event.state;
        }

        return event.copy(state);
    }

    @NotNull
    @Override
    public String toString() {
        return "PubgAssistLifecycleChangedEvent(state=" + this.state + ")";
    }

    @Override
    public int hashCode() {
        // Enum hashCode is identity-based, so this hash is stable within one process but not
        // across runs.
        return this.state != null ? this.state.hashCode() : 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof PubgAssistLifecycleChangedEvent) {
                PubgAssistLifecycleChangedEvent that = (PubgAssistLifecycleChangedEvent) other;
                // Enum constants are singletons, so this comparison is effectively identity.
                if (Intrinsics.areEqual(this.state, that.state)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
