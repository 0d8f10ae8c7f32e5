/*
 * Wraps a HandleKey for a HandleNode: elements are equal only for the same key instance, and
 * update just reassigns the key.
 */
package unnamed

internal class HandleElement(
    val key: HandleKey
) : ModifierNodeElement<HandleNode>() {

    override fun create(): HandleNode =
        HandleNode().also { it.key = key }

    override fun update(node: HandleNode) {
        node.key = key
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is HandleElement && key === other.key)

    override fun hashCode(): Int = key.hashCode()
}
