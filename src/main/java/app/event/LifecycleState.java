package app.event;

/**
 * Declaration order fixes ordinal() and compareTo: STARTED, then RESUMED, then PAUSED.
 */
public enum LifecycleState {
    STARTED,
    RESUMED,
    PAUSED;
}
