/*
 * Renders an editing sheet as a scrollable column with these parts in order: a header row holding
 * the title text and a pin switch, a title field with a warning state, a body field, a tappable
 * reminder surface, and a row with delete and save buttons. All editable state lives in
 * MutableValue holders passed in and shared with the callbacks built here. Each callback is cached
 * through rememberedValue and rebuilt only when its checked inputs change or nothing is stored
 * yet. Each layout node follows the same sequence: startNode, create or reuse, set policy, locals,
 * key hash and modifier, emit children, then endGroup(true).
 */
package unnamed;

import android.content.Context;

import com.ralreza.app.R;

import kotlin.Unit;

// Composable
public final class EditSheetContent implements HandleKey {
    public final EditorHandle editor;
    public final boolean isEditMode;
    public final boolean isLocked;
    public final Callback0 onSave;
    public final MutableValue pinned;
    public final MutableValue title;
    public final MutableValue showWarning;
    public final MutableValue body;
    public final MutableValue colorState;
    public final MutableValue reminderState;
    public final MutableValue reminderTimeState;
    public final MutableValue repeatState;
    public final Context context;
    public final Callback0 onDelete;
    public final ActionCallback onAction;
    public EditSheetContent(EditorHandle editor, boolean isEditMode, boolean isLocked, Callback0 onSave, MutableValue pinned, MutableValue title, MutableValue showWarning, MutableValue body, MutableValue colorState, MutableValue reminderState, MutableValue reminderTimeState, MutableValue repeatState, Context context, Callback0 onDelete, ActionCallback onAction) {
        this.editor = editor;
        this.isEditMode = isEditMode;
        this.isLocked = isLocked;
        this.onSave = onSave;
        this.pinned = pinned;
        this.title = title;
        this.showWarning = showWarning;
        this.body = body;
        this.colorState = colorState;
        this.reminderState = reminderState;
        this.reminderTimeState = reminderTimeState;
        this.repeatState = repeatState;
        this.context = context;
        this.onDelete = onDelete;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        // The second argument is false only when bits 0x11 of changed equal exactly 16, for
        // example changed = 16. In that case the composer may take the else branch and skip the
        // whole sheet.
        if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
            FillModifier fillWidth = SizeModifiers.fillWidth;
            // The modifier is built inside out: window insets on full width, then vertical
            // scrolling with a remembered scroll state, then 24 of horizontal padding, and finally
            // 24 of bottom padding.
            UiModifier columnModifier = LayoutHelpers.padding(LayoutHelpers.symmetricPadding(
                    LayoutHelpers.verticalScroll(InsetModifiers.windowPadding(fillWidth), LayoutHelpers.rememberScroll(composer)),
                    24.0F, 0.0F, 2), 0.0F, 0.0F, 0.0F, 24.0F, 7);
            ColumnPolicy columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, Alignments.columnStart, composer, 0);
            // The hash of the current compound key is stored on the node so the node can be
            // matched again when the content is recomposed.
            int columnKeyHash = Long.hashCode(composer.compoundKey);
            LocalsMap columnLocals = composer.currentLocals();
            UiModifier columnMaterialized = UiKit.materialize(composer, columnModifier);
            NodeFactory nodeFactory = NodeSetters.nodeFactory;

            // On the first composition (inserting) a new node is created from the factory;
            // otherwise the existing node is reused. Either way, the node setters below must run
            // after this step.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // These setters are fetched once here and reused for the header row, the pin row and
            // the button row.
            NodeSetter setPolicy = NodeSetters.setPolicy;
            NodeUpdater.set(setPolicy, composer, columnPolicy);
            NodeSetter setLocals = NodeSetters.setLocals;
            NodeUpdater.set(setLocals, composer, columnLocals);
            Integer columnKeyHashValue = columnKeyHash;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            NodeUpdater.setKeyHash(composer, columnKeyHashValue, setKeyHash);
            NodeHook applyHook = NodeSetters.applyHook;
            NodeUpdater.applyHook(applyHook, composer);
            NodeSetter setModifier = NodeSetters.setModifier;
            NodeUpdater.set(setModifier, composer, columnMaterialized);

            // Header row: title on the left, pin switch on the right
            MarkerObject spaceBetween = Arrangements.spaceBetween;
            VerticalAlignment centerVertically = Alignments.centerVertically;
            RowPolicy headerPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
            int headerKeyHash = Long.hashCode(composer.compoundKey);
            LocalsMap headerLocals = composer.currentLocals();
            UiModifier headerMaterialized = UiKit.materialize(composer, fillWidth);

            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, headerPolicy);
            NodeUpdater.set(setLocals, composer, headerLocals);
            NodeHelper.updateKeyHash(headerKeyHash, composer, setKeyHash, composer, applyHook);
            NodeUpdater.set(setModifier, composer, headerMaterialized);
            boolean isEditMode = this.isEditMode;
            // The header text switches between the edit title and the new title based on
            // isEditMode.
            String sheetTitle = ResourceStrings.string(isEditMode ? R.string.sheet_title_edit : R.string.sheet_title_new, composer);
            ContextLocal themeLocal = ThemeLocals.localTheme;
            TextComponentsKt.Text(sheetTitle, null, 0L, 0L, null, 0L, null, 0L, 0, false,
                    0, 0, ((ThemeData) composer.consume(themeLocal)).typography.titleStyle, composer, 0, 0, 131070);
            EditorHandle editor = this.editor;
            boolean isLocked = this.isLocked;
            MarkerObject empty = ComposerConstants.empty;
            BaseModifier baseModifier = BaseModifier.instance;
            UiModifier pinRowModifier;
            // The two branches open groups with different keys, so the composer can tell which
            // branch produced the slots when isLocked flips.
            if (isLocked) {
                composer.startGroup(-1027895702);
                SemanticRole role = new SemanticRole(2);
                boolean editorChanged = composer.changedInstance(editor);
                Callback0 onSave = this.onSave;
                // A bitwise OR is used so that both change checks run on every pass instead of
                // stopping early.
                boolean lockedClickInvalid = editorChanged | composer.changed(onSave);
                Object lockedClick = composer.rememberedValue();
                // The empty marker means nothing was remembered yet. On that first pass, or when
                // the editor or onSave changes, a new EditorCallback is stored.
                if (lockedClickInvalid || lockedClick == empty) {
                    lockedClick = new EditorCallback(editor, onSave, (byte) 1);
                    composer.updateRememberedValue(lockedClick);
                }
                // Only a locked sheet makes the pin row clickable. The click goes to the
                // remembered EditorCallback wrapping the editor and onSave.
                pinRowModifier = ClickModifiers.clickable(baseModifier, false, null, role, (Callback0) lockedClick, 11);
                composer.endGroup(false);
            } else {
                // The unlocked branch still opens and closes an empty group so the group structure
                // matches the locked branch. The pin row then keeps the plain base modifier.
                composer.startGroup(-1027693892);
                composer.endGroup(false);
                pinRowModifier = baseModifier;
            }
            HorizontalArrangement start = Arrangements.start;
            RowPolicy pinRowPolicy = RowLayout.rowMeasurePolicy(start, centerVertically, composer, 48);
            int pinRowKeyHash = Long.hashCode(composer.compoundKey);
            LocalsMap pinRowLocals = composer.currentLocals();
            UiModifier pinRowMaterialized = UiKit.materialize(composer, pinRowModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, pinRowPolicy);
            NodeUpdater.set(setLocals, composer, pinRowLocals);
            NodeHelper.updateKeyHash(pinRowKeyHash, composer, setKeyHash, composer, applyHook);
            NodeUpdater.set(setModifier, composer, pinRowMaterialized);
            String pinLabel = ResourceStrings.string(R.string.sheet_pin_note, composer);
            TextStyling bodyStyle = ((ThemeData) composer.consume(themeLocal)).typography.bodyStyle;
            // Dim the label while the note is locked
            TextComponentsKt.Text(pinLabel, null,
                    ColorValue.withAlpha(isLocked ? 0.38F : 1.0F, ((ThemeData) composer.consume(themeLocal)).colors.textColor), 0L, null, 0L, null,
                    0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
            // An 8-wide gap separates the pin label from the switch.
            Spacers.spacer(composer, SizeModifiers.width(8.0F));
            MutableValue pinned = this.pinned;
            boolean isPinned = (Boolean) pinned.getValue();
            // warningText stays null unless showWarning is true below. A null value means the
            // title field shows no supporting text.
            ComposableBlock warningText = null;
            Callback1 onPinnedChange;

            if (isLocked) {
                composer.startGroup(-122896452);
                composer.endGroup(false);
                onPinnedChange = null;
            } else {
                composer.startGroup(-122826330);
                boolean editorChanged = composer.changedInstance(editor);
                Object pinnedChange = composer.rememberedValue();
                // The rebuild is keyed only on the editor. The pinned holder itself is captured,
                // so the callback can act on its contents without being recreated.
                if (editorChanged || pinnedChange == empty) {
                    pinnedChange = new ValueChangeLambda(editor, pinned, (byte) 24);
                    composer.updateRememberedValue(pinnedChange);
                }
                onPinnedChange = (Callback1) pinnedChange;
                composer.endGroup(false);
            }

            Controls.toggleSwitch(isPinned, onPinnedChange, null, !isLocked, composer, 0);
            // The first call closes the pin row node and the second closes the header row node.
            composer.endGroup(true);
            composer.endGroup(true);

            Spacers.spacer(composer, SizeModifiers.height(baseModifier, 20.0F));
            MutableValue title = this.title;
            String titleValue = (String) title.getValue();
            MutableValue showWarning = this.showWarning;
            // The same showWarning value drives both the title field's error flag and whether
            // warningText is supplied.
            boolean isWarning = (Boolean) showWarning.getValue();
            if ((Boolean) showWarning.getValue()) {
                warningText = LayoutHelpers.warningText;
            }

            // There is no change check here, so once stored this callback is never replaced. It
            // captures the title and showWarning holders rather than their values.
            Object onTitleChange = composer.rememberedValue();
            if (onTitleChange == empty) {
                onTitleChange = new ValueChangeLambda(title, showWarning, (byte) 25);
                composer.updateRememberedValue(onTitleChange);
            }

            UiCommon.textField(titleValue, (Callback1) onTitleChange, fillWidth, false, null, LayoutHelpers.titleLabel,
                    warningText, isWarning, null, null, null, true, 0,
                    0, null, null, composer, 1573296, 12582912, 8245176);

            Spacers.spacer(composer, SizeModifiers.height(baseModifier, 12.0F));
            MutableValue body = this.body;
            String bodyValue = (String) body.getValue();
            // The body field is at least 120 tall and fills the width.
            UiModifier bodyModifier = SizeModifiers.heightIn(fillWidth, 120.0F, 0.0F, 2);
            Object onBodyChange = composer.rememberedValue();
            if (onBodyChange == empty) {
                onBodyChange = new TextChangeLambda(body, (byte) 4);
                composer.updateRememberedValue(onBodyChange);
            }

            UiCommon.textField(bodyValue, (Callback1) onBodyChange, bodyModifier, false, null, LayoutHelpers.bodyLabel, null, false,
                    null, null, null, false, 5, 0, null, null,
                    composer, 1573296, 100663296, 8126392);

            Spacers.spacer(composer, SizeModifiers.height(baseModifier, 12.0F));
            CornerShape reminderShape = ShapeFactory.rounded(16.0F);
            MutableValue colorState = this.colorState;
            long surfaceColor;
            // A non-null colorState selects the theme accent color for the reminder surface; null
            // selects the muted color.
            if ((Long) colorState.getValue() != null) {
                composer.startGroup(-1996258780);
                surfaceColor = ((ThemeData) composer.consume(themeLocal)).colors.accentColor;
                composer.endGroup(false);
            } else {
                composer.startGroup(-1996256410);
                surfaceColor = ((ThemeData) composer.consume(themeLocal)).colors.mutedColor;
                composer.endGroup(false);
            }

            // The reminder callback is rebuilt only when the editor changes. It captures the
            // reminder, reminder time and repeat holders.
            boolean reminderClickInvalid = composer.changedInstance(editor);
            Object reminderClick = composer.rememberedValue();
            MutableValue reminderState = this.reminderState;
            if (reminderClickInvalid || reminderClick == empty) {
                reminderClick = new ReminderClickLambda(editor, reminderState, this.reminderTimeState, this.repeatState, (byte) 1);
                composer.updateRememberedValue(reminderClick);
            }

            // The surface content comes from a keyed composable lambda that receives the editor,
            // color holder, context and reminder holder.
            Surfaces.clickableSurface((Callback0) reminderClick, fillWidth, false, reminderShape, surfaceColor, 0L,
                    0.0F, 0.0F, null, HelperBase.composableLambda(957681671, new ReminderContentLambda(
                            editor,
                            colorState,
                            context,
                            reminderState,
                            (byte) 6
                            ),
                    composer), composer, 48, 996);

            Spacers.spacer(composer, SizeModifiers.height(baseModifier, 20.0F));
            // The button row is a fixed 56 high and spans the full width.
            UiModifier buttonRowModifier = SizeModifiers.height(fillWidth, 56.0F);

            RowPolicy buttonRowPolicy = RowLayout.rowMeasurePolicy(start, Alignments.rowTop, composer, 0);

            int buttonRowKeyHash = Long.hashCode(composer.compoundKey);

            LocalsMap buttonRowLocals = composer.currentLocals();
            UiModifier buttonRowMaterialized = UiKit.materialize(composer, buttonRowModifier);

            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            NodeUpdater.set(setPolicy, composer, buttonRowPolicy);

            NodeUpdater.set(setLocals, composer, buttonRowLocals);

            NodeHelper.updateKeyHash(buttonRowKeyHash, composer, setKeyHash, composer, applyHook);

            NodeUpdater.set(setModifier, composer, buttonRowMaterialized);

            // The delete and save shapes use mirrored corner radii. Each button also takes weight
            // 1 and fills the height, so the two buttons split the row width equally around the
            // 8-wide spacer.
            CornerShape deleteShape = ShapeFactory.roundedCorners(28.0F, 12.0F, 12.0F, 28.0F);
            UiModifier deleteWeight = new WeightModifier(1.0F, true);
            FillModifier fillHeight = SizeModifiers.fillHeight;
            UiModifier deleteModifier = deleteWeight.then(fillHeight);
            boolean deleteEditorChanged = composer.changedInstance(editor);
            Callback0 onDelete = this.onDelete;
            // This uses a bitwise OR, as in the locked pin row, so the onDelete check always runs.
            boolean deleteClickInvalid = deleteEditorChanged | composer.changed(onDelete);
            Object deleteClick = composer.rememberedValue();
            if (deleteClickInvalid || deleteClick == empty) {
                deleteClick = new EditorCallback(editor, onDelete, (byte) 2);
                composer.updateRememberedValue(deleteClick);
            }
            UiKit.outlinedActionButton((Callback0) deleteClick, deleteModifier, false, deleteShape, null, null, null, composer, 805306368);

            Spacers.spacer(composer, SizeModifiers.width(8.0F));

            CornerShape saveShape = ShapeFactory.roundedCorners(12.0F, 28.0F, 28.0F, 12.0F);
            UiModifier saveModifier = new WeightModifier(1.0F, true).then(fillHeight);
            boolean saveEditorChanged = composer.changedInstance(editor);
            ActionCallback onAction = this.onAction;
            boolean saveClickInvalid = saveEditorChanged | composer.changed(onAction);
            Object saveClick = composer.rememberedValue();
            if (saveClickInvalid || saveClick == empty) {
                // The save lambda captures the holders themselves, so it only needs rebuilding
                // when the editor or onAction changes, not when the field contents change.
                SaveClickLambda saveLambda = new SaveClickLambda(editor, onAction, title, body, pinned, colorState, showWarning);
                composer.updateRememberedValue(saveLambda);
                saveClick = saveLambda;
            }
            // The button label lambda is built from isEditMode, so the label can differ between
            // editing and creating.
            UiKit.filledButton((Callback0) saveClick, saveModifier, false, saveShape, null, null, null, HelperBase.composableLambda(-71020857, new SaveLabelLambda(isEditMode), composer), composer, 805306368, 500);

            // The first call closes the button row node and the second closes the outer column
            // node.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            // Nothing in the sheet is emitted on this path; the composer keeps what it already has
            // for this group.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
