/*
 * A single overlay view that is shown as a centered system-alert window and re-placed on a timer.
 * start() clears the pause and count, then schedules a Timer that first fires after one second and
 * then every 200 ms. Each tick posts a hide and then a show to the main-thread handler, so the
 * view is removed and added again. cancel(), a click and any focus change stop the cycle; the
 * focus change also pauses it and tells the listener. The showing flag keeps the window add and
 * remove from running twice, and pauseLock serialises the paused, timer and count changes between
 * the Timer thread and callers.
 */
package app.overlay.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.base.util.GfxLog;
import app.common.util.helper.LogMessageBuilder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowView extends LinearLayout
{

    /**
     * Its only caller is onWindowFocusChanged, which always passes true and does so while holding
     * pauseLock.
     */
    public interface Listener {
        void onStateChanged(boolean isAppForeGround);
    }

    public static FloatWindowView instance;
    public final String tag = FloatWindowView.class.getSimpleName();

    public Listener listener = null;
    public WindowManager windowManager = null;
    public WindowManager.LayoutParams layoutParams = null;
    /**
     * True from a posted show's addView until a posted hide's removeView; both runnables test it
     * first, so repeated calls do not add or remove twice.
     */
    public Boolean showing = false;
    /**
     * Set by cancel() and by the first focus change, and cleared only by start(); a queued show
     * that finds it set removes the view instead of adding it.
     */
    public Boolean paused = false;
    // Locks the blocks that read or change paused, which is reassigned and so cannot be the lock.
    private final Object pauseLock = new Object();
    /**
     * show() and hide() only post work here, so the window changes run on the main thread even
     * when the Timer thread calls them; stopTimer() empties its whole queue.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Timer timer = null;

    /**
     * Delay in milliseconds before the first tick.
     */
    public final long initialDelay = 1000;
    /**
     * Milliseconds between ticks.
     */
    public final long checkPeriod = 200;
    /**
     * A tick stops the cycle when checkCount equals this; with Integer.MAX_VALUE that needs
     * 2,147,483,647 ticks, about 13.6 years at 200 ms each.
     */
    public int maxCheckCount = Integer.MAX_VALUE;
    public int checkCount = 0;

    /**
     * The first caller's context builds the view, and any later context is ignored.
     */
    public static synchronized FloatWindowView getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatWindowView.class) {
                if (instance == null) {
                    instance = new FloatWindowView(context);
                }
            }
        }
        return instance;
    }


    public FloatWindowView(Context context) {
        super(context);
        initView();
    }



    /**
     * A click on the overlay removes it, but the timer keeps running, so the next tick shows it
     * again.
     */
    private void initView() {
        initWindowParams();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    private void initWindowParams() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = getWmParams();
    }

    /**
     * The window is a system alert at the screen center, sized to its content, with no extra
     * window flags set.
     */
    private WindowManager.LayoutParams getWmParams() {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

        wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        wmParams.gravity = Gravity.CENTER;
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParams.format = PixelFormat.RGBA_8888;
        return wmParams;
    }

    private boolean isAppOnTop()
    {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for one task, which is the top task, and compares its top activity's package with
        // this app's package; an empty list yields false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;

            GfxLog.INSTANCE.error(tag, LogMessageBuilder.newBuilder("======================================topActivity:")
                    .append(topActivity.getPackageName()).toString());
            if (topActivity.getPackageName().equals(getContext().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public FloatWindowView setListener(Listener listener)
    {
        this.listener = listener;
        return this;
    }

    private void show()
    {
        // The checks run when the runnable runs, not at call time, so a show queued before
        // cancel() sees the pause and removes the view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (showing) {
                    if (paused) {
                        hide();
                        return;
                    }
                    if (showing) {
                        return;
                    }
                    // The flag is set before addView, so an add that throws is still treated as
                    // shown until the next hide.
                    showing = true;
                    try {
                        windowManager.addView(FloatWindowView.this, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    GfxLog.INSTANCE.error(tag, "=======================================show");
                }

            }
        });
    }

    private void hide()
    {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (showing) {
                    // A hide with nothing shown does nothing, which makes the hide-then-show pair
                    // on each tick harmless the first time.
                    if (!showing) {
                        return;
                    }
                    showing = false;
                    try {
                        windowManager.removeView(FloatWindowView.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    GfxLog.INSTANCE.error(tag, "=======================================hide");
                }

            }
        });
    }

    private void startChecking()
    {
        // Only one Timer can exist at a time; this also drops any show or hide still queued on the
        // handler.
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This limit test runs outside pauseLock, so a start() that resets checkCount may
                // race with it.
                if (checkCount == maxCheckCount) {
                    GfxLog.INSTANCE.error(tag, "======================check max return");
                    stopTimer();
                    hide();
                    return;
                }

                synchronized (pauseLock) {
                    if (paused) {
                        stopTimer();
                        hide();
                    } else {
                        // Posted in this order, the handler removes the view and then adds it
                        // again; for example, with start() at 0 ms the ticks land at 1000, 1200,
                        // 1400 ms and so on.
                        hide();
                        show();

                        checkCount++;
                        GfxLog.INSTANCE.error(tag, "======================check count :" + checkCount);
                    }
                }

            }
        }, initialDelay, checkPeriod);
    }

    /**
     * Because every pending handler callback is removed, a caller that still wants the view gone
     * must post hide() after calling this, as cancel() and the focus handler do.
     */
    private void stopTimer()
    {
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Pausing first means any show already queued behind this hide also turns into a removal.
     */
    public void cancel()
    {
        GfxLog.INSTANCE.error(tag, "======================================cancel");
        synchronized (pauseLock)
        {
            paused = true;
            stopTimer();
            hide();
        }
    }

    public void start()
    {
        GfxLog.INSTANCE.error(tag, "======================================start");
        synchronized (pauseLock)
        {
            paused = false;
            checkCount = 0;
            stopTimer();
            startChecking();
            // After startChecking(), whose stopTimer() would otherwise drop this queued removal.
            hide();
        }
    }

    /**
     * Read without pauseLock, so the value may lag a tick that is running on the Timer thread.
     */
    public int getCurCheckCount()
    {
        return checkCount;
    }

    /**
     * A gain or a loss of focus both count, but only the first change while running takes effect;
     * later changes are ignored until start() runs again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        synchronized (pauseLock)
        {
            GfxLog.INSTANCE.error(tag, "======================================onWindowFocusChanged:" + paused);
            if (paused) {
                return;
            }
            paused = true;
            stopTimer();
            hide();

            if (listener != null) {
                listener.onStateChanged(true);
            }
        }
    }
}
