/*
 * Maps an observer of a buffered bus chain to the event class its filter tests. It starts at the
 * adapter's downstream and steps through buffer subscribers until a filter subscriber appears.
 */
package io.reactivex.internal.operators.flowable;

import app.config.base.common.bus.ClassPredicate;
import app.config.base.common.bus.RelayObservable;
import io.reactivex.Observer;
import org.reactivestreams.Subscriber;

/**
 * Lives in RxJava's package so that it can walk a buffered bus chain (RelayObservable, then
 * onBackpressureBuffer, then filter(ClassPredicate)) down to the event type it filters on.
 */
public final class FilterSubscriberType {
    private FilterSubscriberType() {
    }

    /** The ClassPredicate type down the chain; Object when there is none, never null. */
    public static Class<?> of(Observer<?> observer) {
        // Only a RelayObservable.SubscriberAdapter leads into the Flowable chain; any other
        // observer starts the walk at null and gets Object.
        Subscriber<?> subscriber = observer instanceof RelayObservable.SubscriberAdapter
                ? ((RelayObservable.SubscriberAdapter<?>) observer).downstream : null;
        while (subscriber != null) {
            if (subscriber instanceof FlowableFilter.FilterSubscriber) {
                Object filter = ((FlowableFilter.FilterSubscriber<?>) subscriber).filter;
                // A filter holding some other predicate still ends the walk, giving Object instead
                // of looking further down.
                return filter instanceof ClassPredicate ? ((ClassPredicate) filter).getType() : Object.class;
            }
            // Only buffer subscribers are stepped through; any other stage ends the walk with
            // null, so an unexpected operator between buffer and filter yields Object.
            subscriber = subscriber instanceof FlowableOnBackpressureBuffer.BackpressureBufferSubscriber
                    ? ((FlowableOnBackpressureBuffer.BackpressureBufferSubscriber<?>) subscriber).downstream : null;
        }
        return Object.class;
    }
}
