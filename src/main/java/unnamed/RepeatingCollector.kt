package unnamed

import kotlin.coroutines.coroutineContext

// Three suspend blocks sharing one class, told apart by [kind]: 0 waits for frames for as long as the
// scope is active, 1 and 2 each write [enabled] into a preference.
internal class RepeatingCollector(
    private val kind: Byte,
    private val enabled: Boolean,
) : suspend (Any) -> Unit {
    override suspend fun invoke(target: Any) {
        // Any kind other than 0 or 1 takes the toggle branch.
        when (kind.toInt()) {
            0 -> {
                val scope = target as WorkScope
                // Rechecked after every frame, so the loop ends one frame after the scope goes
                // inactive.
                while (isContextActive(scope.context)) {
                    frameClockOf(coroutineContext).awaitFrame(FrameAction(21))
                }
            }
            1 -> (target as PreferenceEditor).set(SettingKeys.optionKey, enabled)
            else -> (target as PreferenceEditor).set(SettingKeys.toggleKey, enabled)
        }
    }
}
