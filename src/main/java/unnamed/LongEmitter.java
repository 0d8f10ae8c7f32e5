/*
 * Action that passes a fixed long, boxed, to a stored callback on every invoke and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LongEmitter implements Action {
    public final Function1 onValue;
    public final long value;

    public LongEmitter(Function1 onValue, long value) {
        this.onValue = onValue;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        this.onValue.invoke(Long.valueOf(this.value));
        return Unit.INSTANCE;
    }
}
