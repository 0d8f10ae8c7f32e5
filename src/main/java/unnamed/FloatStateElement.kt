/*
 * Creates or updates a FloatStateNode holding the given state. Equality compares states with ==,
 * while the hash uses the state's current value.
 */
package unnamed

class FloatStateElement(val value: FloatState) : i01() {
    override fun f(): ModifierNode = FloatStateNode().apply { state = value }
    override fun g(node: ModifierNode) { (node as FloatStateNode).state = value }
    override fun equals(other: Any?): Boolean = this === other || (other is FloatStateElement && value == other.value)
    override fun hashCode(): Int = value.current.hashCode()
}
