/*
 * Runs one of five small actions selected by caseIndex: indices 0 to 3 treat the receiver as an
 * AnimationController, and any other index treats it as an AnimationEngine. invoke uses create to
 * build a fresh copy bound to the given continuation, then runs invokeSuspend on that copy with
 * Unit and always returns Unit. invokeSuspend first passes its resume value to
 * UiCommon.throwIfFailure and then performs its single action.
 */
package unnamed;

import kotlin.Unit;

public final class DispatchingSuspendLambda extends SuspendBlock implements Callback1 {
    public final byte caseIndex;
    public final Object receiver;
    public DispatchingSuspendLambda(Object receiver, TaskContinuation continuation, byte caseIndex) {
        super(1, continuation);
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override
    public final TaskContinuation create(TaskContinuation continuation) {
        // Each copy keeps the receiver and the index, except that every index outside 0 to 3 falls
        // to the default branch and becomes 4. For example, index 7 or -1 yields a copy with index
        // 4 whose receiver is cast to AnimationEngine.
        switch (caseIndex) {
            case 0: return new DispatchingSuspendLambda((AnimationController)receiver, continuation, (byte)0);
            case 1: return new DispatchingSuspendLambda((AnimationController)receiver, continuation, (byte)1);
            case 2: return new DispatchingSuspendLambda((AnimationController)receiver, continuation, (byte)2);
            case 3: return new DispatchingSuspendLambda((AnimationController)receiver, continuation, (byte)3);
            default: return new DispatchingSuspendLambda((AnimationEngine)receiver, continuation, (byte)4);
        }
    }

    @Override
    public final Object invoke(Object continuation) {
        Unit unit = Unit.INSTANCE;
        TaskContinuation cont = (TaskContinuation)continuation;
        switch (caseIndex) {
            case 0: { 
                ((DispatchingSuspendLambda) create(cont)).invokeSuspend(unit); return unit; }
            case 1: { 
                ((DispatchingSuspendLambda) create(cont)).invokeSuspend(unit); return unit; }
            case 2: { 
                ((DispatchingSuspendLambda) create(cont)).invokeSuspend(unit); return unit; }
            case 3: { 
                ((DispatchingSuspendLambda) create(cont)).invokeSuspend(unit); return unit; }
            default: { 
                ((DispatchingSuspendLambda) create(cont)).invokeSuspend(unit); return unit; }
        }
    }

    @Override
    public final Object invokeSuspend(Object suspendObj) {
        Unit unit = Unit.INSTANCE;
        switch (caseIndex) {
            // Cases 0 and 2 share the controller's pendingState field: case 0 clears it to false,
            // and case 2 passes its current value to applyState.
            case 0: {
                UiCommon.throwIfFailure(suspendObj);
                ((AnimationController)receiver).pendingState = false;
                return unit; }
            case 1: {
                UiCommon.throwIfFailure(suspendObj);
                ((AnimationController)receiver).refresh();
                return unit; }
            case 2: {
                UiCommon.throwIfFailure(suspendObj);
                AnimationController animation = (AnimationController)receiver;
                // The flag is read at run time, so the state applied depends on which actions have
                // already run against this controller.
                animation.applyState(animation.pendingState);
                return unit; }
            case 3: {
                UiCommon.throwIfFailure(suspendObj);
                ((AnimationController)receiver).reset();
                return unit; }
            default: {
                UiCommon.throwIfFailure(suspendObj);
                ((AnimationEngine)receiver).run();
                return unit; }
        }
    }
}
