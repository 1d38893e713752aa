/*
 * Reads the ClassPredicate type straight from a filter observer, looking at that one level only
 * rather than walking a chain.
 */
package io.reactivex.internal.operators.observable;

import app.config.base.common.bus.ClassPredicate;
import io.reactivex.Observer;

/**
 * Lives in RxJava's package so that it can read the predicate of a filter operator: the event type
 * an EventRelay subscriber filters on, when it subscribes through relay.filter(ClassPredicate).
 */
public final class FilterObserverType {
    private FilterObserverType() {
    }

    /** The ClassPredicate type of a direct filter subscriber, or null for any other observer. */
    public static Class<?> of(Observer<?> observer) {
        // Both checks are needed: a filter observer whose predicate is not a ClassPredicate also
        // falls through to null.
        if (observer instanceof ObservableFilter.FilterObserver
                && ((ObservableFilter.FilterObserver<?>) observer).filter instanceof ClassPredicate) {
            return ((ClassPredicate) ((ObservableFilter.FilterObserver<?>) observer).filter).getType();
        }
        // Null here, unlike the Object that FilterSubscriberType returns, so callers must check
        // for it.
        return null;
    }
}
