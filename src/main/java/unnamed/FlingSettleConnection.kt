/*
 * Connects a nested-scroll chain to a fling-settle state, but only while state.canFling() is true.
 * Upward drags reach the settle anchor before the child scrolls. Scroll the child leaves over
 * moves the anchor after it. Leftover fling velocity drives a decay animation.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

class FlingSettleConnection(
    val state: FlingState,
) : NestedScrollConnection {

    /**
     * Adds the child's consumed y to offset, then moves the anchor. It moves by consumed.y when
     * either value points upward, otherwise by available.y when downward scroll is left. The
     * reported consumption is the anchor's actual change across settleBy.
     */
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        val settle = state.settle
        return if (state.canFling()) {
            settle.offset.value += consumed.y
            if (available.y < 0 || consumed.y < 0) {
                val previous = settle.anchor.value
                settle.settleBy(settle.anchor.value + consumed.y)
                Offset(0f, settle.anchor.value - previous)
            } else if (available.y > 0) {
                val previous = settle.anchor.value
                settle.settleBy(settle.anchor.value + available.y)
                Offset(0f, settle.anchor.value - previous)
            } else {
                Offset.Zero
            }
        } else {
            Offset.Zero
        }
    }

    /**
     * Downward scroll passes to the child untouched. Upward scroll goes to the anchor first. If
     * the anchor moves at all, the whole y is claimed: available.y -30 moving the anchor from 100
     * to 90 still returns (0, -30).
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val settle = state.settle
        return if (state.canFling()) {
            if (available.y > 0) {
                Offset.Zero
            } else {
                val previous = settle.anchor.value
                settle.settleBy(settle.anchor.value + available.y).let {
                    if (previous != settle.anchor.value) {
                        available.copy(x = 0f)
                    } else {
                        Offset.Zero
                    }
                }
            }
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val settle = state.settle
        settle.run {
            // Reset the content offset once the content is flung back toward the start.
            if (available.y > 0) {
                offset.value = 0f
            }
        }

        // The leftover vertical velocity, with the state's decay and spec, goes to
        // AnimationRunner.animateDecay, and its result is returned as consumed velocity.
        return Velocity.Zero + AnimationRunner.animateDecay(
            settle,
            available.y,
            state.decay,
            state.spec,
        )
    }
}
