package unnamed

// Lets the session settle, saves its pending text and range when there is something to save, then
// marks the session as published.
internal class TextInputPublisher(
    private val session: EditSession,
) : suspend () -> Unit {
    override suspend fun invoke() {
        session.settle()

        val pending = session.pendingEdit()
        if (pending != null) {
            val (text, range) = pending
            val store = session.store
            if (store != null) {
                store as EditStoreImpl
                // Empty text or a collapsed range saves nothing.
                if (text.isNotEmpty() && !range.collapsed) {
                    val save = SaveEdit(store, text, range, null)
                    switchContext(store.context, StoreTask(store, save, null, 2))
                }
            }
        }

        // Set on every path, including when nothing was pending, no store exists or nothing was
        // saved.
        session.published = true
    }
}
