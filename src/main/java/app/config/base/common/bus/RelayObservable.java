/*
 * Exposes an Observable as a Flowable. Each Subscriber is wrapped in a SubscriberAdapter that
 * subscribes upstream, forwards every signal unchanged and turns cancel into dispose. No demand is
 * tracked, so operators added after it, such as the backpressure strategies RxBus applies, decide
 * what happens to surplus items.
 */
package app.config.base.common.bus;

import io.reactivex.Observer;
import io.reactivex.Flowable;
import io.reactivex.Observable;

//一个适配器，使一个订户符合另一个。

public final class RelayObservable<T> extends Flowable<T> {
    public final Observable<T> upstream;

    public RelayObservable( Observable<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void subscribeActual(org.reactivestreams.Subscriber<? super T> subscriber) {
        this.upstream.subscribe(new RelayObservable.SubscriberAdapter<>(subscriber));
    }

    public static class SubscriberAdapter<T> implements org.reactivestreams.Subscription, Observer<T> {
        public io.reactivex.disposables.Disposable disposable;

        public final org.reactivestreams.Subscriber<? super T> downstream;

        public SubscriberAdapter(org.reactivestreams.Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void cancel() {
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
        public void onSubscribe( io.reactivex.disposables.Disposable disposable) {
            // The disposable is stored before the adapter is passed downstream, so a cancel made
            // inside the downstream onSubscribe already has a disposable to dispose.
            this.disposable = disposable;
            this.downstream.onSubscribe(this);
        }

        // Requests are ignored; items are forwarded as they arrive
        @Override
        public void request(long count) {
        }
    }
}
