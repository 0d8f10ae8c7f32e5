/*
 * Creates a CallbackNode holding the callback. On update, the node's callback is replaced only
 * when a different function instance is passed, and the hash comes from the callback itself.
 */
package unnamed

/** Compares callbacks by identity. */
internal class CallbackNodeElement2(val callback: (SizeValue) -> Unit) : i01() {
    override fun f(): ModifierNode = CallbackNode().apply { this.callback = this@CallbackNodeElement2.callback }
    override fun g(node: ModifierNode) { node as CallbackNode; if (callback !== node.callback) node.callback = callback }
    override fun equals(other: Any?): Boolean = this === other || (other is CallbackNodeElement2 && other.callback === callback)
    override fun hashCode(): Int = callback.hashCode()
}
