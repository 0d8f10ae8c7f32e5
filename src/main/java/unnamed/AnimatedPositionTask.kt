/*
 * Unpacks the starting offset and size from two animated states and passes them to the offset
 * animation.
 */
package unnamed

suspend fun AnimatedPositionTask(
    controller: Controller,
    targetValue: Float,
    enabled: Boolean,
    offsetState: AnimatedState,
    sizeState: AnimatedState
) {
    val from = offsetState.value as OffsetValue
    // The packed offset keeps x's float bits in the high 32 bits and y's in the low 32 bits.
    val fromX = Float.fromBits((from.packedOffset shr 32).toInt())
    val fromY = Float.fromBits((from.packedOffset and 0xFFFFFFFFL).toInt())
    val packedSize = (sizeState.value as SizeValue).packedSize
    AnimationRunner.animateOffset(controller, fromX, fromY, targetValue, enabled, packedSize, DefaultAnimationSpec())
}
