/*
 * Describes a text node as an element: create copies all seven fields onto a new TextNode, and
 * update copies them onto an existing one while tracking which changes affect layout, text or
 * drawing. Those flags decide which caches are cleared and whether the paragraph is refreshed. For
 * an attached node only, they also decide which layout, measure and draw invalidations run. equals
 * compares all seven fields.
 */
package unnamed

class ContentElement(
    val text: String,
    val style: TextStyleSpec,
    val color: ColorSpec,
    val lineCount: Int,
    val singleLine: Boolean,
    val overflow: Int,
    val softWrap: Int
) : ModifierNodeElement<TextNode>() {

    override fun create(): TextNode = TextNode().also { n ->
        n.text = text
        n.style = style
        n.color = color
        n.lineCount = lineCount
        n.singleLine = singleLine
        n.overflow = overflow
        n.softWrap = softWrap
    }

    override fun update(node: TextNode) {
        // Captured before node.style is overwritten, because the layout test compares against the
        // previous style.
        val oldStyle = node.style

        // Layout counts as changed only when the style is a new instance whose span style differs
        // in layout, so the same instance skips the deeper check.
        val layoutRelevantChanged = style !== oldStyle &&
            !style.spanStyle.sameLayoutAs(oldStyle.spanStyle)
        val textChanged = node.text != text
        val drawRelevantChanged = !node.style.sameDrawAs(style)

        if (textChanged) {
            node.text = text
            // New text makes the cached text result stale.
            node.textCache = null
        }
        node.style = style

        val wrapChanged = node.softWrap != softWrap
        node.softWrap = softWrap

        val overflowChanged = node.overflow != overflow
        node.overflow = overflow

        val singleLineChanged = node.singleLine != singleLine
        node.singleLine = singleLine

        val colorChanged = node.color != color
        node.color = color

        val lineCountChanged = node.lineCount != lineCount
        node.lineCount = lineCount

        // Any of these counts as a draw change, so a new line count, for example, clears the draw
        // cache and refreshes the paragraph.
        val drawChanged = drawRelevantChanged || colorChanged ||
                wrapChanged || overflowChanged || singleLineChanged || lineCountChanged

        if (layoutRelevantChanged || textChanged || drawChanged) {
            node.drawCache = null
        }

        if (layoutRelevantChanged || textChanged || drawChanged) {
            node.paragraph().update(
                node.text, node.style, node.color, node.lineCount,
                node.singleLine, node.overflow, node.softWrap
            )
        }

        if (node.isAttached) {
            // Layout is invalidated for new text, or for a layout-affecting style change on a node
            // that has already been measured.
            if (
                (layoutRelevantChanged && node.measureCache != null) ||
                textChanged
            ) {
                NodeInvalidator.invalidateLayout(node)
            }

            if (layoutRelevantChanged || textChanged || drawChanged) {
                LayoutUtils.remeasure(node)
                Invalidation.invalidateDraw(node)
            }

            if (layoutRelevantChanged) {
                Invalidation.invalidateDraw(node)
            }
        }
    }

    override fun equals(other: Any?): Boolean = this === other || other is ContentElement &&
        text == other.text &&
        style == other.style &&
        color == other.color &&
        lineCount == other.lineCount &&
        singleLine == other.singleLine &&
        overflow == other.overflow &&
        softWrap == other.softWrap

    override fun hashCode(): Int {
        var r = text.hashCode()
        r = 31 * r + style.hashCode()
        r = 31 * r + color.hashCode()
        r = 31 * r + lineCount.hashCode()
        r = 31 * r + singleLine.hashCode()
        r = 31 * r + overflow
        r = 31 * r + softWrap
        return 31 * r
    }
}
