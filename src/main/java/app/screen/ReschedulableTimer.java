package app.screen;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.TimeUnit;

@Metadata(bv = {1, 0, 3}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0015\u0012\u000e\u0010\u0002\u001a\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0005J\u0006\u0010\u000e\u001a\u00020\u0004J\u000e\u0010\u000f\u001a\u00020\u00042\u0006\u0010\u0010\u001a\u00020\tR\u0019\u0010\u0002\u001a\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007R\u000e\u0010\b\u001a\u00020\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\f\u001a\n\u0012\u0004\u0012\u00020\t\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lcom/fb/lantevik/utils/RxTimerTask;",
        "", "mAction", "Lkotlin/Function0;", "", "(Lkotlin/jvm/functions/Function0;)V", "getMAction",
        "()Lkotlin/jvm/functions/Function0;", "mCurrentDelyTime", "", "mDisposable",
        "Lio/reactivex/disposables/Disposable;", "mObservable", "Lio/reactivex/Observable;", "destroy", "reDealyTask",
        "delay", "lantevik_release"}, k = 1, mv = {1, 1, 13})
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
        if (this.observable == null || this.lastDelay != delay) {
            this.lastDelay = delay;
            this.observable = Observable.timer(delay, TimeUnit.MILLISECONDS);
        }
        Disposable disposable = this.timerSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        Observable<Long> observable = this.observable;
        this.timerSubscription = observable != null ? observable.subscribe(new Consumer<Long>() {
            @Override
            public final void accept(@NotNull Long it) {
                Function0<Unit> action = ReschedulableTimer.this.getAction();
                if (action != null) {
                    Unit invoke = action.invoke();
                }
            }
        }) : null;
    }

    @Nullable
    public final Function0<Unit> getAction() {
        return this.action;
    }
}
