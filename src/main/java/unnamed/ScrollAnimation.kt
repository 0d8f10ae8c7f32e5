package unnamed

// One anchored-drag step: animates [state] towards the latest target, handing over its current velocity.
internal class ScrollAnimation(
    private val state: AnchorState,
    private val animation: MotionSpec,
) : suspend (AnchorDragScope, AnchorSet, Any?) -> Unit {
    override suspend fun invoke(scope: AnchorDragScope, anchors: AnchorSet, target: Any?) {
        // Velocity is read at call time, so each step starts from the state's current speed.
        animateToAnchor(state, state.velocity, scope, anchors, target, animation)
    }
}
