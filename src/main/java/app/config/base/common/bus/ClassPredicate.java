/*
 * Passes values that are instances of the given class or its subclasses, and yields false for
 * null; RxBus filters bus events with it.
 */
package app.config.base.common.bus;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

public class ClassPredicate implements Predicate<Object> {
    public final Class<?> type;

    public ClassPredicate(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return this.type;
    }

    @Override
    public boolean test(@NonNull Object value) {
        return this.type.isInstance(value);
    }
}
