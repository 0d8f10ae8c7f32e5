/*
 * Handles a wrapped key event as a Function1 whose Boolean result says whether the event was
 * consumed, with the behavior chosen by kind.
 */
package unnamed;

import android.view.KeyEvent;

import kotlin.jvm.functions.Function1;

public final class KeyEventHandler implements Function1 {
    public final byte kind;
    public final boolean reversed;
    public final Object target;

    public KeyEventHandler(byte kind, Object obj, boolean z) {
        this.kind = kind;
        this.reversed = z;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                KeyEvent keyEvent = ((wn0) obj).a;
                // For kind 0 the flag only gates the action: when it is false, or xx.s rejects the
                // event, nothing runs.
                if (!reversed || !xx.s(keyEvent)) {
                    return Boolean.FALSE;
                }
                ((Action) target).invoke();
                return Boolean.TRUE;
            // Any other kind moves focus: a match by xx.q gives h(1) and a match by xx.p gives
            // h(2), and the two are swapped when reversed is true.
            default:
                KeyEvent keyEvent2 = ((wn0) obj).a;
                ib0 focusTarget = (ib0) target;
                if (reversed ? xx.p(keyEvent2) : xx.q(keyEvent2)) {
                    ((lb0) focusTarget).h(1, true);
                    return Boolean.TRUE;
                } else if (reversed ? xx.q(keyEvent2) : xx.p(keyEvent2)) {
                    ((lb0) focusTarget).h(2, true);
                    return Boolean.TRUE;
                } else {
                    return Boolean.FALSE;
                }
        }
    }
}
