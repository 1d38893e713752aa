/*
 * Five stateless rules, each a singleton callable on a ViewProperty, all delegating to
 * PubgDataFactory.applyCommonOffsetRule and differing only in the flag passed. OffsetRule and
 * OffsetRule2 read the shared hasOffsetEachSide on each call, so they follow its current value.
 * JudgeOffsetRule and HasOffsetRule always pass true; NoOffsetRule always passes false.
 */
package app.pubg.overlay;

import app.model.ViewProperty;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The offset rules of PubgDataFactory: each applies the common left shift with the side-offset
 * flag it stands for.
 */
final class OffsetRule implements Function1<ViewProperty, Unit> {
    static final OffsetRule INSTANCE = new OffsetRule();

    @Override
    public Unit invoke(ViewProperty property) {
        // The flag is read when invoked, not captured at creation, so later changes to
        // hasOffsetEachSide affect later calls.
        PubgDataFactory.INSTANCE.applyCommonOffsetRule(property, PubgDataFactory.hasOffsetEachSide);
        return Unit.INSTANCE;
    }
}

final class JudgeOffsetRule implements Function1<ViewProperty, Unit> {
    static final JudgeOffsetRule INSTANCE = new JudgeOffsetRule();

    @Override
    public Unit invoke(ViewProperty property) {
        // Gives the same result as HasOffsetRule whatever hasOffsetEachSide holds.
        PubgDataFactory.INSTANCE.applyCommonOffsetRule(property, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

final class NoOffsetRule implements Function1<ViewProperty, Unit> {
    static final NoOffsetRule INSTANCE = new NoOffsetRule();

    @Override
    public Unit invoke(ViewProperty property) {
        PubgDataFactory.INSTANCE.applyCommonOffsetRule(property, Boolean.FALSE);
        return Unit.INSTANCE;
    }
}

final class HasOffsetRule implements Function1<ViewProperty, Unit> {
    static final HasOffsetRule INSTANCE = new HasOffsetRule();

    @Override
    public Unit invoke(ViewProperty property) {
        PubgDataFactory.INSTANCE.applyCommonOffsetRule(property, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

final class OffsetRule2 implements Function1<ViewProperty, Unit> {
    static final OffsetRule2 INSTANCE = new OffsetRule2();

    @Override
    public Unit invoke(ViewProperty property) {
        PubgDataFactory.INSTANCE.applyCommonOffsetRule(property, PubgDataFactory.hasOffsetEachSide);
        return Unit.INSTANCE;
    }
}
