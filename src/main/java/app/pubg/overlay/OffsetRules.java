package app.pubg.overlay;

import app.model.ViewProperty;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The offset rules of PubgDataFactory: each applies the common left shift with the side-offset
 * flag it stands for.
 */
final class RefreshPropertyAction implements Function1<ViewProperty, Unit> {
    static final RefreshPropertyAction INSTANCE = new RefreshPropertyAction();

    @Override
    public Unit invoke(ViewProperty property) {
        PubgDataFactory.INSTANCE.applyCommonOffsetRule(property, PubgDataFactory.hasOffsetEachSide);
        return Unit.INSTANCE;
    }
}

final class EnablePropertyAction implements Function1<ViewProperty, Unit> {
    static final EnablePropertyAction INSTANCE = new EnablePropertyAction();

    @Override
    public Unit invoke(ViewProperty property) {
        PubgDataFactory.INSTANCE.applyCommonOffsetRule(property, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

final class DisablePropertyAction implements Function1<ViewProperty, Unit> {
    static final DisablePropertyAction INSTANCE = new DisablePropertyAction();

    @Override
    public Unit invoke(ViewProperty property) {
        PubgDataFactory.INSTANCE.applyCommonOffsetRule(property, Boolean.FALSE);
        return Unit.INSTANCE;
    }
}

final class EnableOverlayAction implements Function1<ViewProperty, Unit> {
    static final EnableOverlayAction INSTANCE = new EnableOverlayAction();

    @Override
    public Unit invoke(ViewProperty property) {
        PubgDataFactory.INSTANCE.applyCommonOffsetRule(property, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

final class CoordinateAdjustAction implements Function1<ViewProperty, Unit> {
    static final CoordinateAdjustAction INSTANCE = new CoordinateAdjustAction();

    @Override
    public Unit invoke(ViewProperty property) {
        PubgDataFactory.INSTANCE.applyCommonOffsetRule(property, PubgDataFactory.hasOffsetEachSide);
        return Unit.INSTANCE;
    }
}
