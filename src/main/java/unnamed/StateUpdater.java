/*
 * Action that writes false and the two bounds into fields e, f and g of state.E0(). Then, if
 * owner.e.d() returns a callback, it calls that callback with state.E0(); the fields are written
 * before the callback runs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateUpdater extends go0 implements Action {
    public final vw0 state;
    public final long lowerBound;
    public final long upperBound;
    public final ld1 owner;

    public StateUpdater(vw0 state, long lowerBound, long upperBound, ld1 owner) {
        super(0);
        this.state = state;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        vw0 s = this.state;
        s.E0().e = false;
        s.E0().f = this.lowerBound;
        s.E0().g = this.upperBound;
        Function1 d = this.owner.e.d();
        if (d != null) {
            d.invoke(s.E0());
        }
        return Unit.INSTANCE;
    }
}
