/*
 * Runs an optional callback once after a delay in milliseconds, where each rescheduleTask call
 * cancels any pending run and restarts the countdown, so only the most recent call fires. destroy
 * cancels the pending run and drops the cached timer, after which the next rescheduleTask builds a
 * fresh one.
 */
package app.screen;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.TimeUnit;

public final class ReschedulableTimer {
    public Disposable timerSubscription;
    public Observable<Long> observable;
    public long lastDelay;
    @Nullable
    public final Function0<Unit> action;

    public ReschedulableTimer(@Nullable Function0<Unit> action) {
        this.action = action;
    }

    public final void destroy() {
        Disposable disposable =timerSubscription;
       if(disposable != null){
           disposable.dispose();
       }
       this.timerSubscription=null;
       this.observable = null;
    }

    public final void rescheduleTask(long delay) {
        // The timer Observable is rebuilt only on first use or when the delay differs from
        // lastDelay; otherwise subscribing again to the same cold timer starts a new countdown.
        if (this.observable == null || this.lastDelay != delay) {
            this.lastDelay = delay;
            this.observable = Observable.timer(delay, TimeUnit.MILLISECONDS);
        }
        Disposable disposable = this.timerSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        Observable<Long> observable = this.observable;
        // Observable.timer emits on RxJava's computation scheduler by default, so the action runs
        // on that thread rather than the caller's.
        this.timerSubscription = observable != null ? observable.subscribe(new Consumer<Long>() {
            @Override
            public final void accept(@NotNull Long it) {
                Function0<Unit> action = ReschedulableTimer.this.getAction();
                if (action != null) {
                    action.invoke();
                }
            }
        }) : null;
    }

    @Nullable
    public final Function0<Unit> getAction() {
        return this.action;
    }
}
