/*
 * An event bus over a single EventRelay: post and postDelayed push events into it, and each
 * observe-style call filters the stream down to one class with ClassPredicate and casts to it.
 * With maxBufferSize above zero, the relay is first converted into a Flowable, buffered, filtered
 * and capped at maxBufferSize before becoming an Observable again. At zero, the relay is filtered
 * directly. register listens only for a limited number of seconds, while subscribe returns a
 * Disposable and lasts until disposed.
 */
package app.config.base.common.bus;

import androidx.annotation.NonNull;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.annotations.SchedulerSupport;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureError;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class RxBus {
    /**
     * The buffer size is 0, so the shared bus takes the unbuffered path in observe and observeOn.
     */
    public static final RxBus DEFAULT = new RxBus(0, "Default");
    public static final int DEFAULT_TIMEOUT = 5;
    public static final String TAG = "RxBus";
    public final int maxBufferSize;
    public final String name;
    public final com.jakewharton.rxrelay2.Relay<Object> relay;

    public RxBus(int maxBufferSize, @NonNull String name) {
        this.maxBufferSize = maxBufferSize;
        this.name = name;
        this.relay = EventRelay.create();
    }

    public static com.jakewharton.rxrelay2.Relay relayOf(RxBus bus) {
        return bus.relay;
    }

    public static RxBus create(int maxBufferSize, @NonNull String name) {
        return new RxBus(maxBufferSize, name);
    }

    @io.reactivex.annotations.BackpressureSupport(io.reactivex.annotations.BackpressureKind.SPECIAL)
    @io.reactivex.annotations.CheckReturnValue
    @SchedulerSupport("none")
    private <T> Flowable<T> applyStrategy(com.jakewharton.rxrelay2.Relay<T> relay, io.reactivex.BackpressureStrategy strategy) {
        Flowable flowable = new RelayObservable<>(relay);
        // BUFFER and any unlisted strategy fall to the unbounded onBackpressureBuffer; MISSING
        // returns the adapter without any strategy.
        switch (strategy) {
            case MISSING:
                return flowable;
            case ERROR:
                return io.reactivex.plugins.RxJavaPlugins.onAssembly(new FlowableOnBackpressureError(flowable));
            case DROP:
                return flowable.onBackpressureDrop();
            case LATEST:
                return flowable.onBackpressureLatest();
            default:
                return flowable.onBackpressureBuffer();
        }
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    @Deprecated
    public static RxBus createWithBuffer(int maxBufferSize, @NonNull String name) {
        return new RxBus(maxBufferSize, name);
    }

    public <T> Observable<T> observe(Class<T> type) {
        // The bounded onBackpressureBuffer of maxBufferSize sits after the filter, so only
        // matching events count toward the cap; overflowing it signals an error downstream.
        return this.maxBufferSize > 0 ? this.applyStrategy(this.relay, io.reactivex.BackpressureStrategy.BUFFER).filter(new ClassPredicate(type)).onBackpressureBuffer(this.maxBufferSize).cast(type).toObservable() : this.relay.filter(new ClassPredicate(type)).cast(type);
    }

    @Deprecated
    public <T> Observable<T> observeWithFlag(Class<T> type, boolean onMainThread) {
        return this.observeOn(type, onMainThread, false);
    }

    public <T> Observable<T> observeOn(Class<T> type, boolean onMainThread, boolean keepScheduler) {
        Observable observable;
        if (this.maxBufferSize > 0) {
            observable = this.applyStrategy(this.relay, io.reactivex.BackpressureStrategy.BUFFER).filter(new ClassPredicate(type)).onBackpressureBuffer(this.maxBufferSize).cast(type).toObservable();
        } else {
            observable = this.relay.filter(new ClassPredicate(type)).cast(type);
        }

        // When keepScheduler is true, both branches are skipped. onMainThread moves delivery to
        // the Android main thread. subscribeOn io only moves the subscribe call, since the relay
        // emits inside accept on the thread that posts.
        if (!keepScheduler) {
            if (onMainThread) {
                observable = observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            } else {
                observable = observable.subscribeOn(io.reactivex.schedulers.Schedulers.io());
            }
        }

        return observable;
    }

    public String getName() {
        return this.name;
    }

    public <T> void register(Class<T> type, Consumer<? super T> onNext) {
        this.register(type, onNext, DEFAULT_TIMEOUT);
    }

    public <T> void register(Class<T> type, Consumer<? super T> onNext, int timeoutSeconds) {
        this.register(type, onNext, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, timeoutSeconds);
    }

    public <T> void register(Class<T> type, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        this.register(type, onNext, onError, DEFAULT_TIMEOUT);
    }

    public <T> void register(Class<T> type, Consumer<? super T> onNext, Consumer<? super Throwable> onError, int timeoutSeconds) {
        // take with a time span completes the subscription after timeoutSeconds (DEFAULT_TIMEOUT
        // is 5), so events posted later are not delivered to onNext.
        this.observe(type).take(timeoutSeconds, TimeUnit.SECONDS).subscribe(onNext, onError);
    }

    public void post(Object event) {
        this.relay.accept(event);
    }

    public void postDelayed(final Object event, long delayMillis) {
        // Observable.timer runs on the computation scheduler by default, so the delayed event is
        // posted from that thread after delayMillis.
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Long tick) {
                RxBus.relayOf(RxBus.this).accept(event);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable error) {
                Log.e("RxBus", "Post Delay failed.", error);
            }
        });
    }

    public <T> io.reactivex.disposables.Disposable subscribe(Class<T> type, Consumer<? super T> onNext) {
        // With no error handler, an error from the stream goes to RxJavaPlugins.onError as an
        // OnErrorNotImplementedException.
        return this.subscribe(type, onNext, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    public <T> io.reactivex.disposables.Disposable subscribe(Class<T> type, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return this.observe(type).subscribe(onNext, onError);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RxBus{MaxBufferSize=");
        builder.append(this.maxBufferSize);
        builder.append(", Name='");
        builder.append(this.name);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
