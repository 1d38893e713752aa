/*
 * A relay that groups subscribers by a class resolved from each observer. It hands an accepted
 * value only to the group keyed by the value's exact runtime class, so a subscriber keyed by a
 * supertype is not reached. Each group is an immutable array held in an AtomicReference and
 * replaced by compare-and-set copies, which lets accept iterate a snapshot without locking.
 * Subscribing creates a RelaySubscription, calls onSubscribe, then adds it; disposing flips its
 * flag once and removes it from the group.
 */
package app.config.base.common.bus;

import io.reactivex.Observer;
import io.reactivex.internal.operators.observable.FilterObserverType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class EventRelay<T> extends com.jakewharton.rxrelay2.Relay<T> {
    /**
     * A shared zero-length array that is the initial value of each group and the marker on which
     * removeSubscriber returns early.
     */
    public static final EventRelay.RelaySubscription<?>[] EMPTY;
    public static final String TAG = "EventPublishRelay";
    public final Map<Class<?>, AtomicReference<EventRelay.RelaySubscription<T>[]>> subscribersByClass = new ConcurrentHashMap();

    public EventRelay() {
    }

    public static <T> EventRelay<T> create() {
        return new EventRelay();
    }

    private void addSubscriber(Class<?> type, EventRelay.RelaySubscription<T> subscription) {
        AtomicReference reference = this.subscribersByClass.get(type);
        if (reference == null) {
            // Create the subscriber list for this class only once, even under concurrent subscribes
            synchronized (this.subscribersByClass) {
                reference = this.subscribersByClass.get(type);
                if (reference == null) {
                    reference = new AtomicReference(EMPTY);
                    this.subscribersByClass.put(type, reference);
                }
            }
        }

        this.appendSubscriber(reference, subscription);
    }

    private void appendSubscriber(AtomicReference<EventRelay.RelaySubscription<T>[]> reference, EventRelay.RelaySubscription<T> subscription) {
        while(true) {
            EventRelay.RelaySubscription[] current = (EventRelay.RelaySubscription[])reference.get();
            int length = current.length;
            EventRelay.RelaySubscription[] updated = new EventRelay.RelaySubscription[length + 1];
            System.arraycopy(current, 0, updated, 0, length);
            updated[length] = subscription;
            // If another thread swapped the array since the read, the compare-and-set fails and
            // the loop copies the fresh array again; from 2 subscribers the copy has 3, with the
            // new one at index 2.
            if (reference.compareAndSet(current, updated)) {
                return;
            }
        }
    }

    private void removeSubscriber(AtomicReference<EventRelay.RelaySubscription<T>[]> reference, EventRelay.RelaySubscription<T> subscription) {
        if (reference == null) {
            return;
        }
        EventRelay.RelaySubscription[] current;
        EventRelay.RelaySubscription[] updated;
        do {
            current = (EventRelay.RelaySubscription[])reference.get();
            if (current == EMPTY) {
                return;
            }
            int length = current.length;
            int index = -1;

            for(int i = 0; i < length; ++i) {
                if (current[i] == subscription) {
                    index = i;
                    break;
                }
            }

            if (index < 0) {
                return;
            }

            // Removing the last subscriber reuses EMPTY; otherwise the two copies skip the index,
            // so removing index 1 of 3 moves elements 0 and 2 to positions 0 and 1.
            if (length == 1) {
                updated = (EventRelay.RelaySubscription[])EMPTY;
            } else {
                updated = new EventRelay.RelaySubscription[length - 1];
                System.arraycopy(current, 0, updated, 0, index);
                System.arraycopy(current, index + 1, updated, index, length - index - 1);
            }
        } while(!reference.compareAndSet(current, updated));

    }

    @Override
    public boolean hasObservers() {
        return this.subscribersByClass.size() != 0;
    }

    /**
     * Resolves the key from the wrapped observer again, giving the same class that addSubscriber
     * used.
     */
    public void removeSubscription(EventRelay.RelaySubscription<T> subscription) {
        removeSubscriber(this.subscribersByClass.get(resolveClass(subscription.actual)), subscription);
    }

    @Override
    public void accept( T value) {
        if (value != null) {
            AtomicReference reference = this.subscribersByClass.get(value.getClass());
            if (reference != null) {
                // Iterates a snapshot; a subscription disposed mid-loop is still visited, but its
                // onNext skips delivery.
                EventRelay.RelaySubscription[] subscriptions = (EventRelay.RelaySubscription[])reference.get();
                int length = subscriptions.length;

                for(int i = 0; i < length; ++i) {
                    EventRelay.RelaySubscription subscription = subscriptions[i];
                    subscription.onNext(value);
                }

            }
        } else {
            throw new NullPointerException("value == null");
        }
    }

    @Override
    public void subscribeActual( Observer<? super T> observer) {
        EventRelay.RelaySubscription subscription = new EventRelay.RelaySubscription<>(observer, this);
        observer.onSubscribe(subscription);
        this.addSubscriber(this.resolveClass(observer), subscription);
        // onSubscribe runs before the add, so a dispose inside it found nothing to remove;
        // removing again after adding keeps a disposed subscription out of the group.
        if (subscription.isDisposed()) {
            this.removeSubscription(subscription);
        }

    }

    public <T> Class<?> resolveClass( Observer<? super T> observer) {
        Class type = FilterObserverType.of(observer);
        if (type == null) {
            type = io.reactivex.internal.operators.flowable.FilterSubscriberType.of(observer);
        }

        return type;
    }

    static {
        EMPTY = new EventRelay.RelaySubscription[0];
    }

    /**
     * The AtomicBoolean value is the disposed flag: false while live, true after dispose.
     */
    public static final class RelaySubscription<T> extends AtomicBoolean implements io.reactivex.disposables.Disposable {
        public static final long serialVersionUID = 3562861878281475070L;
        public final Observer<? super T> actual;
        public final EventRelay<T> parent;

        public RelaySubscription( Observer<? super T> actual, EventRelay<T> parent) {
            this.actual = actual;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            // Only the first dispose wins the false-to-true switch, so removal runs once.
            if (this.compareAndSet(false, true)) {
                this.parent.removeSubscription(this);
            }

        }

        @Override
        public boolean isDisposed() {
            return this.get();
        }

        public void onNext(T value) {
            if (!this.get()) {
                this.actual.onNext(value);
            }

        }
    }
}
