package app.config.base.common.bus;

import a.b.j0;

import android.util.Log;

import f.a.k_2;
import f.a.o0.f_2;
import f.a.o0.h_2;
import f.a.s0.g_2;
import f.a.t0.e.b.h2;
import f.a.y;

import java.util.concurrent.TimeUnit;

/**
 * Every event goes through one relay, and each observer filters by type and casts.
 */
public class RxBus {
    /**
     * DEFAULT has maxBufferSize 0, so its observers take the direct relay path.
     */
    public static final RxBus DEFAULT = new RxBus(0, "Default");
    public static final int DEFAULT_TIMEOUT = 5;
    public static final String TAG = "RxBus";
    public final int maxBufferSize;
    public final String name;
    public final b.l.a.d_2<Object> relay;

    public RxBus(int maxBufferSize, @j0 String name) {
        this.maxBufferSize = maxBufferSize;
        this.name = name;
        this.relay = EventRelay.create();
    }

    public static b.l.a.d_2 relayOf(RxBus bus) {
        return bus.relay;
    }

    public static RxBus create(int maxBufferSize, @j0 String name) {
        return new RxBus(maxBufferSize, name);
    }

    // Strategy ordinals: 0 missing, 1 error, 3 drop, 4 latest; anything else buffers
    @f.a.o0.b_2(f.a.o0.a_2.SPECIAL)
    @f.a.o0.d_2
    @h_2("none")
    private <T> k_2<T> applyStrategy(b.l.a.d_2<T> relay, f.a.b_2 strategy) {
        k_2 flowable = new RelayObservable<>(relay);
        switch (strategy.ordinal()) {
            case 0:
                return flowable;
            case 1:
                return f.a.x0.a_2.a(new h2(flowable));
            case 3:
                return flowable.v();
            case 4:
                return flowable.w();
            default:
                return flowable.u();
        }
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    @Deprecated
    public static RxBus createWithBuffer(int maxBufferSize, @j0 String name) {
        return new RxBus(maxBufferSize, name);
    }

    public <T> y<T> observe(Class<T> type) {
        // The bounded chain is used only when maxBufferSize is positive. Zero or a negative value
        // filters the relay directly.
        return this.maxBufferSize > 0 ? this.applyStrategy(this.relay, f.a.b_2.BUFFER).c(new ClassPredicate(type)).d(this.maxBufferSize).a(type).P() : this.relay.c(new ClassPredicate(type)).a(type);
    }

    @Deprecated
    public <T> y<T> observeWithFlag(Class<T> type, boolean onMainThread) {
        return this.observeOn(type, onMainThread, false);
    }

    public <T> y<T> observeOn(Class<T> type, boolean onMainThread, boolean keepScheduler) {
        y observable;
        if (this.maxBufferSize > 0) {
            // This is the same chain as observe, so a change to one must be mirrored in the other.
            observable = this.applyStrategy(this.relay, f.a.b_2.BUFFER).c(new ClassPredicate(type)).d(this.maxBufferSize).a(type).P();
        } else {
            observable = this.relay.c(new ClassPredicate(type)).a(type);
        }

        // When keepScheduler is true, onMainThread is ignored entirely.
        if (!keepScheduler) {
            if (onMainThread) {
                observable = observable.a(f.a.n0.e.a_2.a());
            } else {
                observable = observable.c(f.a.z0.a_2.b());
            }
        }

        return observable;
    }

    public String getName() {
        return this.name;
    }

    public <T> void register(Class<T> type, g_2<? super T> onNext) {
        // The 5 here duplicates DEFAULT_TIMEOUT and does not read it.
        this.register(type, onNext, 5);
    }

    public <T> void register(Class<T> type, g_2<? super T> onNext, int timeoutSeconds) {
        this.register(type, onNext, f.a.t0.b.a_2.f_4, timeoutSeconds);
    }

    public <T> void register(Class<T> type, g_2<? super T> onNext, g_2<? super Throwable> onError) {
        this.register(type, onNext, onError, 5);
    }

    public <T> void register(Class<T> type, g_2<? super T> onNext, g_2<? super Throwable> onError, int timeoutSeconds) {
        // The subscription is not returned, so the caller has no handle to end it. Use subscribe
        // when it must be disposed.
        this.observe(type).n(timeoutSeconds, TimeUnit.SECONDS).n().n().a(onNext, onError);
    }

    public void post(Object event) {
        // Matching subscribers are called within this call. A null event throws
        // NullPointerException.
        this.relay.accept(event);
    }

    public void postDelayed(final Object event, long delayMillis) {
        // The delay is in milliseconds. A failure is only logged and the event is dropped.
        y.q(delayMillis, TimeUnit.MILLISECONDS).b(new g_2<Long>() {
            @Override
            public void accept(@f_2 Long tick) {
                // This goes through the same relay as post, so the same class matching applies.
                RxBus.relayOf(RxBus.this).accept(event);
            }
        }, new g_2<Throwable>() {
            @Override
            public void accept(@f_2 Throwable error) {
                Log.e("RxBus", "Post Delay failed.", error);
            }
        });
    }

    public <T> f.a.p0.c_2 subscribe(Class<T> type, g_2<? super T> onNext) {
        return this.subscribe(type, onNext, f.a.t0.b.a_2.f_4);
    }

    public <T> f.a.p0.c_2 subscribe(Class<T> type, g_2<? super T> onNext, g_2<? super Throwable> onError) {
        return this.observe(type).n().a(onNext, onError);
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
