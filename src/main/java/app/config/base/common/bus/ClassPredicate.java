package app.config.base.common.bus;

import f.a.o0.f_2;
import f.a.s0.r;

public class ClassPredicate implements r<Object> {
    public final Class<?> type;

    public ClassPredicate(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return this.type;
    }

    /**
     * Subclass instances also pass, and null never matches.
     */
    @Override
    public boolean test(@f_2 Object value) {
        return this.type.isInstance(value);
    }
}
