/*
 * Carries a pane's source, filter, sort mode and reverse flag to a PaneNode. update always
 * reassigns source and filter, but it only invalidates layout when the mode instance or the
 * reverse flag changes.
 */
package unnamed

internal class PaneElement(
    val source: SourceKey,
    val filter: FilterSpec,
    val mode: SortMode,
    val reverse: Boolean
) : ModifierNodeElement<PaneNode>() {

    override fun create() =
        PaneNode(source, filter, mode, reverse)

    override fun update(node: PaneNode) {
        node.source = source
        node.filter = filter
        // Mode is compared by identity, so an equal but distinct mode instance still triggers a
        // new layout.
        val modeChanged = node.mode !== mode
        if (modeChanged) {
            node.mode = mode
            NodeInvalidator.invalidateLayout(node)
        }
        val reverseChanged = node.reverse != reverse
        if (reverseChanged) {
            // Reversing rebuilds the node's order before layout is invalidated.
            node.reverse = reverse
            node.rebuildOrder()
            NodeInvalidator.invalidateLayout(node)
        }
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is PaneElement && source === other.source
                && filter == other.filter && mode === other.mode && reverse == other.reverse)

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + reverse.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }
}
