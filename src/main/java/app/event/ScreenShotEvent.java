package app.event;

/**
 * A request to the capture loop: (false, false, -1) stops it for every feature, (false, true, -1)
 * stops it but lets a resume restart it, (true, true, delay) starts it at that interval in ms.
 */
public final class ScreenShotEvent {
    private final boolean start;
    private final boolean showing;
    private final long delay;

    public ScreenShotEvent(boolean start, boolean showing, long delay) {
        this.start = start;
        this.showing = showing;
        this.delay = delay;
    }

    public boolean isStart() {
        return start;
    }

    public boolean isShowing() {
        return showing;
    }

    public long getDelay() {
        return delay;
    }

    @Override
    public String toString() {
        return "ScreenShotEvent(isStart=" + start + ", isShowing=" + showing + ", delay=" + delay + ")";
    }
}
