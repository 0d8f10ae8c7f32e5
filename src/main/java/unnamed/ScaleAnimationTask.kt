/*
 * Animates the controller's animation engine to the given value with the given spec.
 */
package unnamed

private suspend fun ScaleAnimationTask(controller: Controller, value: Float, spec: AnimationSpec) =
    controller.animationEngine.animateTo(value, spec)
