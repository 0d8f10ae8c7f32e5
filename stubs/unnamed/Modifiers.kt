// Stand-in for the UI toolkit's modifiers, layout policies, alignments and node setters (PLAN.md,
// "One thing, several names"). There is no layout here: a modifier only carries what the stand-in
// composer records (a click); sizes, paddings, scrolls and alignments are kept as given and unused.
package unnamed

/** A chain of modifier elements. Every modifier of every name is one of these. */
open class Modifier {
    open val elements: List<Modifier> get() = listOf(this)

    fun then(other: Modifier): d01 = Chain(elements + other.elements)
    fun c(other: Modifier): d01 = then(other)
}

open class UiModifier : Modifier()

open class d01 : UiModifier()

private class Chain(override val elements: List<Modifier>) : d01()

/** The empty modifier. */
open class BaseModifier : d01() {
    override val elements: List<Modifier> get() = emptyList()

    companion object {
        @JvmField val instance = a01()
    }
}

class a01 : BaseModifier() {
    companion object {
        @JvmField val a: a01 = a01() // its own empty instance: reading BaseModifier.instance here is null when BaseModifier loads first
    }
}

object ModifierCompanion {
    @JvmField val INSTANCE: BaseModifier = BaseModifier.instance
}

/** An element that keeps its arguments (size, padding, scroll, alignment, weight, insets). */
open class Element(vararg val args: Any?) : d01()

class FillModifier(vararg args: Any?) : Element(*args)
class WeightModifier(weight: Float, fill: Boolean) : Element(weight, fill)
class cd2(vararg args: Any?) : Element(*args)
class sv1(vararg args: Any?) : Element(*args)
class x80(vararg args: Any?) : Element(*args)
class ci2(vararg args: Any?) : Element(*args)

/** Makes the node it is set on react to a click. */
class ClickElement(@JvmField val onClick: Callback0, @JvmField val enabled: Boolean) : d01()

enum class e10 { Vertical, Horizontal, Both }

open class SemanticRole(@JvmField val role: Int)
class l8(vararg args: Any?)
class ge(vararg args: Any?)
class ra1(vararg args: Any?)
open class CornerShape(vararg args: Any?)
class CardShape(vararg args: Any?) : CornerShape(*args)
class ScrollState

enum class DisplaySize { Compact, Medium, Expanded }

object SizeModifiers {
    @JvmField val fillWidth = FillModifier(e10.Horizontal)
    @JvmField val fillHeight = FillModifier(e10.Vertical)
    @JvmStatic fun width(width: Float): d01 = cd2(width, Float.NaN)
    @JvmStatic fun height(modifier: Modifier, height: Float): d01 = modifier.then(cd2(Float.NaN, height))
    @JvmStatic fun heightIn(modifier: Modifier, min: Float, max: Float, mask: Int): d01 = modifier.then(cd2(min, max))
}

object LayoutHelpers {
    @JvmStatic fun padding(m: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): d01 =
        m.then(sv1(start, top, end, bottom))
    @JvmStatic fun symmetricPadding(m: Modifier, horizontal: Float, vertical: Float, mask: Int): d01 =
        m.then(sv1(horizontal, vertical, horizontal, vertical))
    @JvmStatic fun verticalScroll(m: Modifier, state: ScrollState): d01 = m.then(x80(e10.Vertical, state))
    @JvmStatic fun rememberScroll(composer: Composer): ScrollState {
        val old = composer.rememberedValue()
        return old as? ScrollState ?: ScrollState().also { composer.updateRememberedValue(it) }
    }
    @JvmField val titleLabel: ComposableBlock = SheetLabels(0)
    @JvmField val bodyLabel: ComposableBlock = SheetLabels(1)
    @JvmField val warningText: ComposableBlock = SheetLabels(2)
}

object vl0 {
    @JvmStatic fun G(m: Modifier, start: Float, top: Float, end: Float, bottom: Float): d01 =
        LayoutHelpers.padding(m, start, top, end, bottom, 0)
    @JvmStatic fun P(m: Modifier, state: ScrollState): d01 = LayoutHelpers.verticalScroll(m, state)
    @JvmStatic fun C(m: Modifier, padding: ra1): d01 = m.then(sv1(padding))
    @JvmStatic fun J(composer: Composer): ScrollState = LayoutHelpers.rememberScroll(composer)
}

object InsetModifiers {
    @JvmStatic fun windowPadding(m: Modifier): d01 = m.then(Element("windowInsets"))
}

object NestedScrolls {
    @JvmStatic fun nestedScroll(connection: Any?): d01 = Element(connection)
}

object ClickModifiers {
    @JvmStatic fun clickable(m: Modifier, enabled: Boolean, label: String?, role: SemanticRole?, onClick: Callback0, mask: Int): d01 =
        m.then(ClickElement(onClick, (mask and 1) != 0 || enabled))
}

object ShapeFactory {
    @JvmStatic fun rounded(radius: Float) = CornerShape(radius)
    @JvmStatic fun roundedCorners(a: Float, b: Float, c: Float, d: Float) = CornerShape(a, b, c, d)
}

// Alignments and arrangements: markers a layout would read.
open class oh(name: String) : MarkerObject(name)
class nh(name: String) : oh(name)
class ph(name: String) : MarkerObject(name)
class VerticalAlignment(name: String) : MarkerObject(name)
open class HorizontalArrangement(name: String) : MarkerObject(name)
class ie(name: String) : HorizontalArrangement(name)
class ke(vararg args: Any?) : MarkerObject("spacedBy")

object Alignments {
    @JvmField val start = nh("Start")
    @JvmField val columnStart: nh = start
    @JvmField val centerVertically = VerticalAlignment("CenterVertically")
    @JvmField val rowTop = VerticalAlignment("Top")
}

object a50 {
    @JvmField val r: nh = Alignments.start
    @JvmField val p = oh("Top")
    @JvmField val o = oh("Bottom")
    @JvmField val j = ph("TopStart")
    @JvmField val f = ph("BottomEnd")
}

object Arrangements {
    @JvmField val top = ie("Top")
    @JvmField val start = ie("Start")
    @JvmField val spaceBetween = MarkerObject("SpaceBetween")
}

object ArrangementDefaults {
    @JvmField val c: ie = Arrangements.top
}

// Layout policies: a column or a row.
open class MeasurePolicy(@JvmField val kind: String)
open class ColumnPolicy : MeasurePolicy("column")
class ro : ColumnPolicy()
class RowPolicy : MeasurePolicy("row")

object Columns {
    @JvmStatic fun columnMeasurePolicy(arrangement: Any, alignment: Any, composer: Composer, changed: Int) = ro()
}

object ColumnLayout {
    @JvmStatic fun columnMeasurePolicy(arrangement: Any, alignment: Any, composer: Composer, changed: Int): ColumnPolicy =
        Columns.columnMeasurePolicy(arrangement, alignment, composer, changed)
}

object po {
    @JvmStatic fun a(arrangement: Any, alignment: Any, composer: Composer, changed: Int): ro =
        Columns.columnMeasurePolicy(arrangement, alignment, composer, changed)
}

object RowLayout {
    @JvmStatic fun rowMeasurePolicy(arrangement: Any, alignment: Any, composer: Composer, changed: Int) = RowPolicy()
}

// Node setters: what a node is told after it is created.
open class NodeSetter(@JvmField val name: String)
class db(name: String) : NodeSetter(name)
class NodeHook
open class NodeFactory
class rr : NodeFactory()

object ComposeUiNodeCompanion {
    @JvmField val constructor = rr()
    @JvmField val setMeasurePolicy = NodeSetter("policy")
    @JvmField val setResolvedLocals = NodeSetter("locals")
    @JvmField val setCompositeKeyHash = db("keyHash")
    @JvmField val initializeNode = NodeHook()
    @JvmField val setModifier = NodeSetter("modifier")
}

object NodeSetters {
    @JvmField val nodeFactory: rr = ComposeUiNodeCompanion.constructor
    @JvmField val setPolicy = ComposeUiNodeCompanion.setMeasurePolicy
    @JvmField val setLocals = ComposeUiNodeCompanion.setResolvedLocals
    @JvmField val setKeyHash: db = ComposeUiNodeCompanion.setCompositeKeyHash
    @JvmField val applyHook = ComposeUiNodeCompanion.initializeNode
    @JvmField val setModifier = ComposeUiNodeCompanion.setModifier
}

object uq {
    @JvmField val b: rr = ComposeUiNodeCompanion.constructor
    @JvmField val f = ComposeUiNodeCompanion.setMeasurePolicy
    @JvmField val e = ComposeUiNodeCompanion.setResolvedLocals
    @JvmField val g: db = ComposeUiNodeCompanion.setCompositeKeyHash
    @JvmField val h = ComposeUiNodeCompanion.initializeNode
    @JvmField val d = ComposeUiNodeCompanion.setModifier
}

object vq {
    @JvmField val c = ComposeUiNodeCompanion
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

    @JvmStatic fun setCompositeKeyHash(composer: Composer, hash: Int, setter: NodeSetter) {}
    @JvmStatic fun runInitializer(hook: NodeHook, composer: Composer) {}

    /** A row of chips that wraps; here the chips are emitted in order. */
    @JvmStatic fun flowRow(modifier: Modifier, spacing: Float, content: Any, composer: Composer, changed: Int) {
        composer.startNode()
        composer.createNode(rr())
        invokeContent(content, composer, null)
        composer.endGroup(true)
    }
}

object NodeUpdater {
    @JvmStatic fun set(setter: NodeSetter, composer: Composer, value: Any?) = LayoutUpdates.set(setter, composer, value)
    @JvmStatic fun setKeyHash(composer: Composer, hash: Int, setter: NodeSetter) = LayoutUpdates.setCompositeKeyHash(composer, hash, setter)
    @JvmStatic fun applyHook(hook: NodeHook, composer: Composer) = LayoutUpdates.runInitializer(hook, composer)
}

object l11 {
    @JvmStatic fun J(setter: NodeSetter, composer: Composer, value: Any?) = LayoutUpdates.set(setter, composer, value)
    @JvmStatic fun x(composer: Composer, hash: Int, setter: NodeSetter) = LayoutUpdates.setCompositeKeyHash(composer, hash, setter)
    @JvmStatic fun G(hook: NodeHook, composer: Composer) = LayoutUpdates.runInitializer(hook, composer)
}

object NodeHelper {
    @JvmStatic fun updateKeyHash(hash: Int, composer: Composer, setter: NodeSetter, same: Composer, hook: NodeHook) {
        LayoutUpdates.setCompositeKeyHash(composer, hash, setter)
        LayoutUpdates.runInitializer(hook, composer)
    }
}

object HashUtils {
    @JvmStatic fun o(hash: Int, composer: Composer, setter: NodeSetter, same: Composer, hook: NodeHook) =
        NodeHelper.updateKeyHash(hash, composer, setter, same, hook)
}

object Composables {
    @JvmStatic fun materializeModifier(composer: Composer, modifier: Modifier): d01 = BaseModifier.instance.then(modifier)
    @JvmStatic fun rememberScope(composer: Composer): RememberedScope {
        val old = composer.rememberedValue()
        return old as? RememberedScope ?: RememberedScope(composer.scope).also { composer.updateRememberedValue(it) }
    }
}


object bi {
    @JvmStatic fun R(composer: Composer, modifier: Modifier): d01 = Composables.materializeModifier(composer, modifier)
}
