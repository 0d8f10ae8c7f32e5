package unnamed

import kotlin.coroutines.coroutineContext

/** Mode 0 drives a [TouchHost]; any other mode runs the handler of a [PointerInputNode]. */
class ResumableAction(
    val target: ModifierNode,
    val mode: Byte,
) {
    suspend operator fun invoke() {
        // A target whose type does not match the mode fails its cast with ClassCastException.
        if (mode.toInt() == 0) runTouchHost(target as TouchHost) else runPointerInput(target as PointerInputNode)
    }

    // Waits on the tracker; while a job is pending, submits a request and then cancels that job.
    private suspend fun runTouchHost(host: TouchHost) {
        host.tracker?.awaitNext()
        while (true) {
            val job = host.pending
            if (job != null) {
                schedulingOf(coroutineContext).submit(Request(FrameTask(17), 1))
                // Reads pending again after submitting, so this cancels whatever job is pending
                // now, not necessarily job.
                host.pending?.cancel()
            }
            host.tracker?.awaitNext()
        }
    }

    private suspend fun runPointerInput(node: PointerInputNode) {
        with(node.handler) { node.invoke() }
    }
}
