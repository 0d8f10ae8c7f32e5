package unnamed

/** Runs the fling behaviour of [owner] and stores its result in [pendingTarget]. */
class FlingSettleAction(
    val owner: FlingHost,
    val pendingTarget: FloatHolder,
    val velocity: Float,
) {
    suspend fun settle(scope: FlingScope) {
        // If performFling throws, pendingTarget keeps its previous value.
        pendingTarget.value = owner.resolvedFlingBehavior.performFling(FlingAnimationScope(owner, scope, 0), velocity)
    }
}
