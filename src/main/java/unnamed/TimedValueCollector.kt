/*
 * Dispatches on kind: 0 tracks pressed pointers into a TimedTarget, and any other value reports
 * one press position to a callback.
 */
package unnamed

class TimedValueCollector(val source: Any, val kind: Byte) {
    suspend operator fun invoke(provider: ValueProvider) {
        if (kind.toInt() == 0) collectTargets(source as TimedTarget, provider) else collectCallback(source as (SizeValue) -> Unit, provider)
    }

    // Follows the tracked pressed pointer, switching to another pressed one, until none is pressed.
    private suspend fun collectTargets(target: TimedTarget, provider: ValueProvider) {
        val latest = provider.awaitFirstPress()
        target.id = latest.id
        target.value = latest.position
        while (true) {
            val cursor = provider.values(EventPass.Main).items.filter { it.pressed }
            // The tracked pointer is kept while it stays pressed; otherwise tracking moves to the
            // last pressed pointer. For example, if pointer 2 lifts while 5 and 7 remain, it moves
            // to 7.
            val match = cursor.firstOrNull { it.id == target.id } ?: cursor.lastOrNull()
            if (match != null) {
                target.id = match.id
                target.value = match.position
            }
            if (cursor.isEmpty()) {
                // An id of -1 marks that no pointer is tracked once every pointer is released.
                target.id = -1L
                return
            }
        }
    }

    private suspend fun collectCallback(callback: (SizeValue) -> Unit, provider: ValueProvider) {
        val first = provider.awaitDown()
        // The down is consumed before the callback runs, and the release is consumed too if one is
        // returned.
        first.consume()
        callback(SizeValue(first.position))
        provider.awaitRelease(EventPass.Main)?.consume()
    }
}
