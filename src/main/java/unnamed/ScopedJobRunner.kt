/*
 * Marks the owner running, starts the work item on its default dispatcher, then suspends until the
 * owner's lock completes. The finally block always clears the running and active flags and
 * releases the lock, passing along any cancellation.
 */
package unnamed

import java.util.concurrent.CancellationException

private suspend fun ScopedJobRunner(
    owner: JobOwner,
    session: SessionKey,
    work: WorkItem,
    timeoutMs: Long,
    scope: CoroutineScope
) {
    val lock = owner.lock
    var error: CancellationException? = null
    val coroutineLifetime = scope.coroutineContext.currentJob
    try {
        owner.running = true
        owner.dispatcher.run(
            kind = DispatcherKind.Default,
            task = WorkTask(session, owner, work, timeoutMs, coroutineLifetime, null)
        )
        lock.awaitCompletion()
    } catch (t: CancellationException) {
        error = t
        throw t
    } finally {
        owner.running = false
        lock.release(error)
        owner.active = false
    }
}
