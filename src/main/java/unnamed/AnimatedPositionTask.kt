package unnamed

suspend fun AnimatedPositionTask(
    controller: Controller,
    targetValue: Float,
    enabled: Boolean,
    offsetState: AnimatedState,
    sizeState: AnimatedState
) {
    val from = offsetState.value as SizeValue
    // The high 32 bits hold x and the low 32 bits hold y, each as raw float bits.
    val fromX = Float.fromBits((from.packedSize shr 32).toInt())
    val fromY = Float.fromBits((from.packedSize and 0xFFFFFFFFL).toInt())
    val packedSize = (sizeState.value as OffsetValue).packedOffset
    AnimationRunner.animateOffset(controller, fromX, fromY, targetValue, enabled, packedSize, DefaultAnimationSpec())
}
