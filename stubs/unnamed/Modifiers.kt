// Stand-in for the UI toolkit's modifiers, layout policies, alignments and node setters, each
// under every name the code calls it by. There is no layout here: a modifier only carries what
// the stand-in composer records (a click); sizes, paddings, scrolls and alignments are kept as
// given and unused.
package unnamed

/** A chain of modifier elements. Every modifier of every name is one of these. */
open class Modifier {
    open val elements: List<Modifier> get() = listOf(this)

    fun then(other: Modifier): UiModifier = Chain(elements + other.elements)
}

open class UiModifier : Modifier()

private class Chain(override val elements: List<Modifier>) : UiModifier()

/** The empty modifier. */
open class BaseModifier : UiModifier() {
    override val elements: List<Modifier> get() = emptyList()

    companion object {
        @JvmField val instance = BaseModifier()
    }
}

object ModifierCompanion {
    @JvmField val INSTANCE: BaseModifier = BaseModifier.instance
}

/** An element that keeps its arguments (size, padding, scroll, alignment, weight, insets). */
open class Element(vararg val args: Any?) : UiModifier()

class FillModifier(vararg args: Any?) : Element(*args)
class WeightModifier(weight: Float, fill: Boolean) : Element(weight, fill)
class SizeModifier(vararg args: Any?) : Element(*args)
class PaddingModifier(vararg args: Any?) : Element(*args)
class WrapContentModifier(vararg args: Any?) : Element(*args)

/** Makes the node it is set on react to a click. */
class ClickElement(@JvmField val onClick: Callback0, @JvmField val enabled: Boolean) : UiModifier()

enum class Direction { Vertical, Horizontal, Both }

open class SemanticRole(@JvmField val role: Int)
class AlignmentCallback(vararg args: Any?)
class SpacingAlignment(vararg args: Any?)
class PaddingValues(vararg args: Any?)
open class CornerShape(vararg args: Any?)
class CardShape(vararg args: Any?) : CornerShape(*args)
class ScrollState

enum class DisplaySize { Compact, Medium, Expanded }

object SizeModifiers {
    @JvmField val fillWidth = FillModifier(Direction.Horizontal)
    @JvmField val fillHeight = FillModifier(Direction.Vertical)
    @JvmStatic fun width(width: Float): UiModifier = SizeModifier(width, Float.NaN)
    @JvmStatic fun height(modifier: Modifier, height: Float): UiModifier = modifier.then(SizeModifier(Float.NaN, height))
    @JvmStatic fun heightIn(modifier: Modifier, min: Float, max: Float, mask: Int): UiModifier = modifier.then(SizeModifier(min, max))
}

object LayoutHelpers {
    @JvmStatic fun padding(m: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): UiModifier =
        m.then(PaddingModifier(start, top, end, bottom))
    @JvmStatic fun padding(m: Modifier, start: Float, top: Float, end: Float, bottom: Float): UiModifier = padding(m, start, top, end, bottom, 0)
    @JvmStatic fun padding(m: Modifier, padding: PaddingValues): UiModifier = m.then(PaddingModifier(padding))
    @JvmStatic fun symmetricPadding(m: Modifier, horizontal: Float, vertical: Float, mask: Int): UiModifier =
        m.then(PaddingModifier(horizontal, vertical, horizontal, vertical))
    @JvmStatic fun verticalScroll(m: Modifier, state: ScrollState): UiModifier = m.then(Element(Direction.Vertical, state))
    @JvmStatic fun rememberScroll(composer: Composer): ScrollState {
        val old = composer.rememberedValue()
        return old as? ScrollState ?: ScrollState().also { composer.updateRememberedValue(it) }
    }
    @JvmField val titleLabel: ComposableBlock = SheetLabels(0)
    @JvmField val bodyLabel: ComposableBlock = SheetLabels(1)
    @JvmField val warningText: ComposableBlock = SheetLabels(2)
}

object InsetModifiers {
    @JvmStatic fun windowPadding(m: Modifier): UiModifier = m.then(Element("windowInsets"))
}

object NestedScrolls {
    @JvmStatic fun nestedScroll(connection: Any?): UiModifier = Element(connection)
}

object ClickModifiers {
    /**
     * The mask's lowest bit marks the enabled argument as defaulted, and then it is read as true,
     * as the toolkit's default is; the label and role are dropped here, while the toolkit uses
     * them for accessibility semantics.
     */
    @JvmStatic fun clickable(m: Modifier, enabled: Boolean, label: String?, role: SemanticRole?, onClick: Callback0, mask: Int): UiModifier =
        m.then(ClickElement(onClick, (mask and 1) != 0 || enabled))
}

object ShapeFactory {
    @JvmStatic fun rounded(radius: Float) = CornerShape(radius)
    @JvmStatic fun roundedCorners(a: Float, b: Float, c: Float, d: Float) = CornerShape(a, b, c, d)
}

// Alignments and arrangements: markers a layout would read.
class HorizontalAlignment(name: String) : MarkerObject(name)
class VerticalAlignment(name: String) : MarkerObject(name)
class Alignment(name: String) : MarkerObject(name)
class HorizontalArrangement(name: String) : MarkerObject(name)
class VerticalArrangement(name: String) : MarkerObject(name)
class SpacedArrangement(vararg args: Any?) : MarkerObject("spacedBy")

object Alignments {
    @JvmField val start = HorizontalAlignment("Start")
    @JvmField val columnStart = start
    @JvmField val centerVertically = VerticalAlignment("CenterVertically")
    @JvmField val top = VerticalAlignment("Top")
    @JvmField val rowTop = top
    @JvmField val bottom = VerticalAlignment("Bottom")
    @JvmField val topStart = Alignment("TopStart")
    @JvmField val bottomEnd = Alignment("BottomEnd")
}

object Arrangements {
    @JvmField val top = VerticalArrangement("Top")
    @JvmField val start = HorizontalArrangement("Start")
    @JvmField val spaceBetween = MarkerObject("SpaceBetween")
}

// Layout policies: a column or a row.
open class MeasurePolicy(@JvmField val kind: String)
class ColumnPolicy : MeasurePolicy("column")
class RowPolicy : MeasurePolicy("row")

object Columns {
    /**
     * The arrangement and alignment are dropped, so every column policy is the same; the toolkit's
     * policy places children by them.
     */
    @JvmStatic fun columnMeasurePolicy(arrangement: Any, alignment: Any, composer: Composer, changed: Int) = ColumnPolicy()
}

object ColumnLayout {
    @JvmStatic fun columnMeasurePolicy(arrangement: Any, alignment: Any, composer: Composer, changed: Int): ColumnPolicy =
        Columns.columnMeasurePolicy(arrangement, alignment, composer, changed)
}

object RowLayout {
    @JvmStatic fun rowMeasurePolicy(arrangement: Any, alignment: Any, composer: Composer, changed: Int) = RowPolicy()
}

// Node setters: what a node is told after it is created.
class NodeSetter(@JvmField val name: String)
class NodeHook
class NodeFactory

object ComposeUiNodeCompanion {
    @JvmField val constructor = NodeFactory()
    @JvmField val setMeasurePolicy = NodeSetter("policy")
    @JvmField val setResolvedLocals = NodeSetter("locals")
    @JvmField val setCompositeKeyHash = NodeSetter("keyHash")
    @JvmField val initializeNode = NodeHook()
    @JvmField val setModifier = NodeSetter("modifier")
}

object NodeSetters {
    @JvmField val nodeFactory = ComposeUiNodeCompanion.constructor
    @JvmField val setPolicy = ComposeUiNodeCompanion.setMeasurePolicy
    @JvmField val setLocals = ComposeUiNodeCompanion.setResolvedLocals
    @JvmField val setKeyHash = ComposeUiNodeCompanion.setCompositeKeyHash
    @JvmField val applyHook = ComposeUiNodeCompanion.initializeNode
    @JvmField val setModifier = ComposeUiNodeCompanion.setModifier
}

object LayoutUpdates {
    /** Sets a node's policy (its kind) or modifier (a click it reacts to); other values are kept by no node here. */
    @JvmStatic fun set(setter: NodeSetter, composer: Composer, value: Any?) {
        val node = composer.current
        when (value) {
            is MeasurePolicy -> node.value = value.kind.takeIf { node.value == null } ?: node.value
            is Modifier -> value.elements.filterIsInstance<ClickElement>().lastOrNull()?.let {
                node.onClick = it.onClick
                node.enabled = it.enabled
            }
        }
    }

    /**
     * Does nothing, unlike the toolkit, which writes the hash into the node.
     */
    @JvmStatic fun setCompositeKeyHash(composer: Composer, hash: Int, setter: NodeSetter) {}
    /**
     * Does nothing, unlike the toolkit, which runs the initializer on the new node.
     */
    @JvmStatic fun runInitializer(hook: NodeHook, composer: Composer) {}

    /** A row of chips that wraps; here the chips are emitted in order. */
    @JvmStatic fun flowRow(modifier: Modifier, spacing: Float, content: Any, composer: Composer, changed: Int) {
        composer.startNode()
        composer.createNode(NodeFactory())
        invokeContent(content, composer, null)
        composer.endGroup(true)
    }
}

object NodeUpdater {
    @JvmStatic fun set(setter: NodeSetter, composer: Composer, value: Any?) = LayoutUpdates.set(setter, composer, value)
    @JvmStatic fun setKeyHash(composer: Composer, hash: Int, setter: NodeSetter) = LayoutUpdates.setCompositeKeyHash(composer, hash, setter)
    @JvmStatic fun applyHook(hook: NodeHook, composer: Composer) = LayoutUpdates.runInitializer(hook, composer)
}

object NodeHelper {
    @JvmStatic fun updateKeyHash(hash: Int, composer: Composer, setter: NodeSetter, same: Composer, hook: NodeHook) {
        LayoutUpdates.setCompositeKeyHash(composer, hash, setter)
        LayoutUpdates.runInitializer(hook, composer)
    }
}

object Composables {
    /**
     * The modifier is only wrapped in a chain; the toolkit instead resolves composed elements into
     * concrete ones with the composer.
     */
    @JvmStatic fun materializeModifier(composer: Composer, modifier: Modifier): UiModifier = BaseModifier.instance.then(modifier)
    @JvmStatic fun rememberScope(composer: Composer): RememberedScope {
        val old = composer.rememberedValue()
        return old as? RememberedScope ?: RememberedScope(composer.scope).also { composer.updateRememberedValue(it) }
    }
}

