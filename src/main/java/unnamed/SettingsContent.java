/*
 * Composable body for the settings screen, called with the inner padding, the composer and change
 * flags. It skips when the flags and the composer allow. Otherwise it emits a scrolling root
 * column that holds an optional restore button, appearance and notes sections in nested columns, a
 * backup section with export and import callbacks, and an about section. Each nested column is
 * opened with startReusableNode and closed with endGroup(true) on the shared composer, so these
 * calls must stay balanced and in order.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.ralreza.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsContent implements HandleKey {
    /**
     * When false, a restore button is emitted; the same value is also passed to
     * NotesSettingsContent.
     */
    public final boolean showBanner;
    public final Action onRestoreClick;
    /**
     * Used only to build the export and import callbacks.
     */
    public final SettingsViewModel viewModel;
    /**
     * Shared by the appearance and notes section contents.
     */
    public final NoteViewModel noteViewModel;
    public final Context context;
    /**
     * appearanceState and primaryToggleState go to the appearance content, and
     * secondaryToggleState goes to the notes content.
     */
    public final AnimatedState appearanceState;
    public final AnimatedState primaryToggleState;
    public final AnimatedState secondaryToggleState;

    public SettingsContent(boolean showBanner, Action onRestoreClick, SettingsViewModel viewModel, NoteViewModel noteViewModel, Context context, AnimatedState appearanceState, AnimatedState primaryToggleState, AnimatedState secondaryToggleState) {
        this.showBanner = showBanner;
        this.onRestoreClick = onRestoreClick;
        this.viewModel = viewModel;
        this.noteViewModel = noteViewModel;
        this.context = context;
        this.appearanceState = appearanceState;
        this.primaryToggleState = primaryToggleState;
        this.secondaryToggleState = secondaryToggleState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PaddingValues innerPadding = (PaddingValues) obj;
        Composer composer = (Composer) obj2;
        // Unboxing throws NullPointerException if the flags are null, as getClass() below does for
        // a null innerPadding.
        int intValue = (Integer) obj3;
        innerPadding.getClass();
        int changed = intValue;
        // When bits 1-2 of the flags (mask 6) are zero, the caller has not said whether
        // innerPadding changed, so it is compared here: 4 means changed, 2 means unchanged.
        if ((intValue & 6) == 0) {
            changed |= composer.changed(innerPadding) ? 4 : 2;
        }
        // The body runs unless changed & 19 equals 18. Otherwise the else branch calls
        // composer.skipToGroupEnd() and keeps what was emitted before.
        if (composer.shouldExecute(changed & 1, (changed & 19) != 18)) {
            // innerPadding is applied inside fillMaxSize and before verticalScroll, which takes
            // the scroll state from LayoutHelpers.rememberScroll; the fixed 16, 8, 16 and 24
            // padding comes after the scroll.
            Modifier rootModifier = LayoutHelpers.padding(LayoutHelpers.verticalScroll(LayoutHelpers.padding(PaddingModifiers.fillMaxSize, innerPadding), LayoutHelpers.rememberScroll(composer)), 16.0f, 8.0f, 16.0f, 24.0f);
            // The root column spaces its children 20 apart; the nested columns below use
            // Arrangements.top instead.
            SpacedArrangement spacing = new SpacedArrangement(20.0f, new SpacingAlignment((byte) 0));
            HorizontalAlignment startAlignment = Alignments.start;
            ColumnPolicy policy = Columns.columnMeasurePolicy(spacing, startAlignment, composer, 0);
            // Each node gets the composer's current compound key hash, read just before that node
            // is started.
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentCompositionLocalMap();
            Modifier modifier = Composables.materializeModifier(composer, rootModifier);
            NodeFactory factory = ComposeUiNodeCompanion.constructor;
            // composer.inserting chooses between creating the node from the factory and reusing the
            // current one. Every nested column below repeats this step.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            // The root node sets the key hash and runs the initializer in two calls; the nested
            // nodes do both through NodeHelper.updateKeyHash with the same setter and initializer.
            LayoutUpdates.set(ComposeUiNodeCompanion.setMeasurePolicy, composer, policy);
            LayoutUpdates.set(ComposeUiNodeCompanion.setResolvedLocals, composer, locals);
            NodeSetter setHash = ComposeUiNodeCompanion.setCompositeKeyHash;
            LayoutUpdates.setCompositeKeyHash(composer, hash, setHash);
            LayoutUpdates.runInitializer(ComposeUiNodeCompanion.initializeNode, composer);
            LayoutUpdates.set(ComposeUiNodeCompanion.setModifier, composer, modifier);
            // Read once so that the restore-button branch and the notes content see the same
            // value.
            boolean banner = this.showBanner;
            if (!banner) {
                // The two branches use different group keys, so the composer can tell which one
                // ran last time; the else branch keeps its marker as an empty group.
                composer.startGroup(-777251197);
                Buttons.restoreButton(this.onRestoreClick, null, composer, 0, 2);
                composer.endGroup(false);
            } else {
                composer.startGroup(-777168551);
                composer.endGroup(false);
            }
            // arrangement and startAlignment are reused for the appearance, notes and about
            // columns.
            VerticalArrangement arrangement = Arrangements.top;
            ColumnPolicy appearancePolicy = Columns.columnMeasurePolicy(arrangement, startAlignment, composer, 0);
            int appearanceHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap appearanceLocals = composer.currentCompositionLocalMap();
            Modifier appearanceModifier = Composables.materializeModifier(composer, ModifierCompanion.INSTANCE);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            LayoutUpdates.set(ComposeUiNodeCompanion.setMeasurePolicy, composer, appearancePolicy);
            LayoutUpdates.set(ComposeUiNodeCompanion.setResolvedLocals, composer, appearanceLocals);
            NodeHelper.updateKeyHash(appearanceHash, composer, setHash, composer, ComposeUiNodeCompanion.initializeNode);
            LayoutUpdates.set(ComposeUiNodeCompanion.setModifier, composer, appearanceModifier);
            SectionTexts.sectionHeader(StringResources.stringResource(R.string.settings_section_appearance, composer), null, 0L, composer, 0);
            // The appearance content gets two flags: API level at least S (31) and at least
            // TIRAMISU (33). On API 32 the first is true and the second is false.
            int sdkInt = Build.VERSION.SDK_INT;
            // Each rememberComposableLambda call uses its own fixed key, so the lambda is kept
            // across recompositions at this call site.
            ComposeSupport.sectionCard(null, ComposableLambdas.rememberComposableLambda(-138227398, new AppearanceSettingsContent(sdkInt >= Build.VERSION_CODES.S, sdkInt >= Build.VERSION_CODES.TIRAMISU, this.noteViewModel, this.context, this.appearanceState, this.primaryToggleState), composer), composer, 48);
            // Closes the appearance column. Every startReusableNode() that opens a nested column is matched by an
            // endGroup(true).
            composer.endGroup(true);
            ColumnPolicy notesPolicy = Columns.columnMeasurePolicy(arrangement, startAlignment, composer, 0);
            int notesHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap notesLocals = composer.currentCompositionLocalMap();
            Modifier notesModifier = Composables.materializeModifier(composer, ModifierCompanion.INSTANCE);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            LayoutUpdates.set(ComposeUiNodeCompanion.setMeasurePolicy, composer, notesPolicy);
            LayoutUpdates.set(ComposeUiNodeCompanion.setResolvedLocals, composer, notesLocals);
            NodeHelper.updateKeyHash(notesHash, composer, setHash, composer, ComposeUiNodeCompanion.initializeNode);
            LayoutUpdates.set(ComposeUiNodeCompanion.setModifier, composer, notesModifier);
            SectionTexts.sectionHeader(StringResources.stringResource(R.string.settings_section_notes, composer), null, 0L, composer, 0);
            // Passes the banner value read earlier, along with noteViewModel and
            // secondaryToggleState.
            ComposeSupport.sectionCard(null, ComposableLambdas.rememberComposableLambda(1110992305, new NotesSettingsContent(this.noteViewModel, banner, this.secondaryToggleState, (byte) 0), composer), composer, 48);
            composer.endGroup(true);
            SettingsViewModel settingsViewModel = this.viewModel;
            // The export callback is rebuilt only on the first composition, when rememberedValue
            // returns Composers.empty, or when the view model instance has changed; otherwise the
            // remembered adapter is reused, so BackupSettingsSection keeps receiving the same
            // object.
            boolean exportChanged = composer.changedInstance(settingsViewModel);
            Object exportCallback = composer.rememberedValue();
            EmptyValue empty = Composers.empty;
            if (exportChanged || exportCallback == empty) {
                // Arity 1, bound to settingsViewModel and naming exportNotes by its JVM signature,
                // which takes a Uri and returns a Job.
                exportCallback = new FunctionReferenceAdapter(1, settingsViewModel, SettingsViewModel.class, "exportNotes", "exportNotes(Landroid/net/Uri;)Lkotlinx/coroutines/Job;", 8, (byte) 4);
                composer.updateRememberedValue(exportCallback);
            }
            Function1 onExport = (Function1) exportCallback;
            // Remembered values are read in slot order, so the import read must stay right after
            // the export one; moving a remember between them, or adding one, would shift which
            // value each read gets.
            boolean importChanged = composer.changedInstance(settingsViewModel);
            Object importCallback = composer.rememberedValue();
            if (importChanged || importCallback == empty) {
                importCallback = new FunctionReferenceAdapter(1, settingsViewModel, SettingsViewModel.class, "importNotes", "importNotes(Landroid/net/Uri;)Lkotlinx/coroutines/Job;", 8, (byte) 5);
                composer.updateRememberedValue(importCallback);
            }
            // Unlike the other sections, backup is emitted straight into the root column without a
            // nested column of its own.
            NoteComposeUtils.BackupSettingsSection(onExport, (Function1) importCallback, composer, 0);
            ColumnPolicy aboutPolicy = Columns.columnMeasurePolicy(arrangement, startAlignment, composer, 0);
            int aboutHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap aboutLocals = composer.currentCompositionLocalMap();
            Modifier aboutModifier = Composables.materializeModifier(composer, ModifierCompanion.INSTANCE);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            LayoutUpdates.set(ComposeUiNodeCompanion.setMeasurePolicy, composer, aboutPolicy);
            LayoutUpdates.set(ComposeUiNodeCompanion.setResolvedLocals, composer, aboutLocals);
            NodeHelper.updateKeyHash(aboutHash, composer, setHash, composer, ComposeUiNodeCompanion.initializeNode);
            LayoutUpdates.set(ComposeUiNodeCompanion.setModifier, composer, aboutModifier);
            SectionTexts.sectionHeader(StringResources.stringResource(R.string.settings_section_about, composer), null, 0L, composer, 0);
            // The about card uses the shared SettingsSingletons.aboutContent instead of a
            // remembered lambda.
            ComposeSupport.sectionCard(null, SettingsSingletons.aboutContent, composer, 48);
            composer.endGroup(true);
            // The first endGroup(true) closes the about column, the second closes the root column.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        // Unit is returned whether the body ran or was skipped.
        return Unit.INSTANCE;
    }
}
