package unnamed

// Elements holding the same key are equal; keys are compared by identity.
private class NodeKeyElement(
    val value: NodeKey,
) : ModifierNodeElement<NodeKeyNode>() {
    override fun create(): NodeKeyNode {
        return NodeKeyNode(value)
    }

    /**
     * The existing node is kept and gets the new key.
     */
    override fun update(node: NodeKeyNode) {
        node.value = value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeKeyElement) return false

        return value === other.value
    }

    /**
     * Identity-equal keys are one object, so their hashes agree and hashCode stays consistent with
     * equals.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }
}
