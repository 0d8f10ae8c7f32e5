/*
 * Carries an ItemRef target to an ItemNode: equality uses the target's identity, and each update
 * reassigns the target and requests a new layout.
 */
package unnamed

class ItemElement(
    val target: ItemRef
) : ModifierNodeElement<ItemNode>() {

    override fun create(): ItemNode =
        ItemNode().also { it.target = target }

    override fun update(node: ItemNode) {
        node.target = target
        NodeInvalidator.invalidateLayout(node)
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is ItemElement && target === other.target)

    override fun hashCode(): Int = target.hashCode()
}
