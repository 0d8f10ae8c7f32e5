// Stand-in: the renamed kotlinx-coroutines names that NotyApplication.java calls (the minifier's
// names for CoroutineScope(), Dispatchers.IO/Default, launch and CoroutineStart's when-mapping),
// each forwarding to the real kotlinx-coroutines API.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.launch

/** CoroutineStart's when-mapping: the case number (1-based) of each start mode by ordinal. */
object Config {
    @JvmField val values = IntArray(CoroutineStart.entries.size) { it + 1 }
}

/** `CoroutineScope(context)`. */
object CoroutineScopes {
    @JvmStatic fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

/** `Dispatchers.IO`. */
@Suppress("ClassName")
object iv0 {
    @JvmField val a: CoroutineDispatcher = Dispatchers.IO
}

/** A dispatcher under its renamed type; dispatches through [base]. */
class Dispatcher(private val base: CoroutineDispatcher) : CoroutineDispatcher() {
    override fun isDispatchNeeded(context: CoroutineContext) = base.isDispatchNeeded(context)
    override fun dispatch(context: CoroutineContext, block: Runnable) = base.dispatch(context, block)
}

/** `Dispatchers.Default`. */
object Coroutines {
    @JvmField val dispatcher = Dispatcher(Dispatchers.Default)
}

/** `launch$default`: bit 1 of [mask] means no context was given. */
object Launcher {
    @JvmStatic
    fun start(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context, block = block)
}
