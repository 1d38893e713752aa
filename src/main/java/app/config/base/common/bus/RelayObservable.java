package app.config.base.common.bus;

import f.a.e0;
import f.a.k_2;
import f.a.y;

//一个适配器，使一个订户符合另一个。

public final class RelayObservable<T> extends k_2<T> {
    public final y<T> upstream;

    public RelayObservable( y<T> upstream) {
        this.upstream = upstream;
    }

    /**
     * Each subscriber gets its own adapter on upstream, so no state is shared between subscribers.
     */
    @Override
    public void d(l.c.c_2<? super T> subscriber) {
        this.upstream.subscribe(new RelayObservable.SubscriberAdapter<>(subscriber));
    }

    public static class SubscriberAdapter<T> implements l.c.d_2, e0<T> {
        public f.a.p0.c_2 disposable;

        public final l.c.c_2<? super T> downstream;

        public SubscriberAdapter(l.c.c_2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void cancel() {
            // This relies on onSubscribe having stored the disposable first.
            this.disposable.dispose();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError( Throwable error) {
            this.downstream.onError(error);
        }

        @Override
        public void onNext( T value) {
            this.downstream.onNext(value);
        }

        @Override
        public void onSubscribe( f.a.p0.c_2 disposable) {
            // The disposable is stored before the downstream sees this adapter, so a cancel issued
            // inside downstream.onSubscribe can already reach it.
            this.disposable = disposable;
            this.downstream.onSubscribe(this);
        }

        // Requests are ignored; items are forwarded as they arrive
        @Override
        public void request(long count) {
        }
    }
}
