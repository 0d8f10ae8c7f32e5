package unnamed

/**
 * Follows one pointer until the gesture ends: every change lifted, a change consumed or out of
 * bounds, an event of type 2 (which also sets [cancelled]), a change consumed in the final pass, or
 * the tracked pointer lifted with no other pressed one to take over. [latest] holds the tracked
 * pointer's most recent change.
 */
internal class StateSyncWorker(
    private val cancelled: BoolBox,
    private val tracked: ValueBox<TouchChange>,
    private val latest: ValueBox<TouchChange?>,
) : suspend (PointerScope) -> Unit {
    override suspend fun invoke(scope: PointerScope) {
        var finished = false
        while (!finished) {
            val event = scope.awaitEvent(PointerPass.Main)
            // An event with no changes also satisfies all() and ends the gesture.
            if (event.changes.all { changedToUp(it) }) {
                finished = true
            }
            if (event.changes.any { it.isConsumed() || isOutOfBounds(it, scope.node.size, scope.extendedPadding()) }) {
                finished = true
            }
            if (event.type == 2) {
                cancelled.value = true
                finished = true
            }

            // Awaited even when a check above already ended the gesture, so every Main event is
            // paired with its Final pass.
            val finalEvent = scope.awaitEvent(PointerPass.Final)
            if (finalEvent.changes.any { it.isConsumed() }) {
                finished = true
            }

            // Runs on the last iteration too, so latest reflects the final event.
            if (pointerLifted(event, tracked.value.id)) {
                // The first still-pressed pointer in event order takes over, and both boxes move
                // to it.
                val next = event.changes.firstOrNull { it.pressed }
                if (next != null) {
                    tracked.value = next
                    latest.value = next
                } else {
                    finished = true
                }
            } else {
                // Null when the tracked pointer is absent from this event.
                latest.value = event.changes.firstOrNull { it.id == tracked.value.id }
            }
        }
    }
}
