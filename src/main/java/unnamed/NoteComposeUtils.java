/*
 * Static helpers for a Compose UI and its runtime support. The file holds design-token constants,
 * three composable screens (a backup section, a note card and a settings scaffold) and a theme
 * chip row. It also holds a snapshot-state compare-and-set with a retry loop, collection-to-array
 * copying, resource closing, and monitor-based compare-and-set hooks for a future's listener,
 * value and waiter fields. Every composable here follows one protocol: open a restart group, fold
 * per-parameter change bits into a dirty mask, skip when each checked parameter reports unchanged,
 * and register an update block that calls the function again with the original changed bits. State
 * writes share stateLock: compareAndSetState bumps a record's version only while the caller's
 * expected version still matches, and retryUpdate rebuilds and retries until that happens.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.text.format.DateUtils;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.ralreza.app.data.Note;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Holds shared constants and helpers. The last five methods are instance methods, so unlike the
 * static members they need an instance of a concrete subclass.
 */
public abstract class NoteComposeUtils {
  /**
   * Filled lazily by getAlarmIcon on its first call and returned as is afterwards.
   */
  public static ImageVector alarmIcon;
  public static final Continuation[] EMPTY_ELEMENTS = new Continuation[0];
  public static final TypographyToken titleLargeStyle = TypographyToken.TitleLarge;
  /**
   * Shared zero-length result that toObjectArray returns for an empty collection, so empty calls
   * allocate nothing.
   */
  public static final Object[] emptyObjects = new Object[0];
  public static final ComposableLambda contentLambda =
      new ComposableLambda(-91331245, false, new ContentLambdas((byte) 8));
  public static final ComposableLambda bodyLambda =
      new ComposableLambda(-1548712596, false, new ContentBlocks((byte) 15));
  public static final SelectorLambdas selectorLambda = new SelectorLambdas((byte) 7);
  /**
   * Both scale factors are set to 1.0.
   */
  public static final SimpleDensity unitDensity = new SimpleDensity(1.0f, 1.0f);
  public static final ShapeToken cornerLargeShape = ShapeToken.CornerLarge;
  public static final TypographyToken labelLargeStyle = TypographyToken.LabelLarge;
  /**
   * CIE xy chromaticity pairs of the standard illuminants named by each field.
   */
  public static final WhitePoint whitePointC = new WhitePoint(0.31006f, 0.31616f);
  public static final WhitePoint whitePointD50 = new WhitePoint(0.34567f, 0.3585f);
  public static final WhitePoint whitePointD60 = new WhitePoint(0.32168f, 0.33767f);
  public static final WhitePoint whitePointD65 = new WhitePoint(0.31271f, 0.32902f);
  /**
   * D50 white expressed in XYZ, scaled so that Y is 1.0.
   */
  public static final float[] illuminantD50Xyz = new float[] {0.964212f, 1.0f, 0.825188f};
  public static final ColorSchemeToken colorOnSurface = ColorSchemeToken.OnSurface;
  /**
   * The alpha constants here all hold 0.38 except lowEmphasisAlpha (0.12) and fullAlpha (1).
   * NoteCard dims with the same 0.38, written there as a literal.
   */
  public static final float disabledAlpha = 0.38f;
  /**
   * Starts a chain of aliases: every disabled color field below, through
   * disabledUnselectedHandleColor, resolves to OnSurface. Static fields initialize in textual
   * order, so each alias has to follow the field it copies.
   */
  public static final ColorSchemeToken disabledLabelColor = colorOnSurface;
  public static final float mediumEmphasisAlpha = 0.38f;
  public static final ColorSchemeToken disabledIconColor = disabledLabelColor;
  public static final float hoverAlpha = 0.38f;
  public static final ColorSchemeToken disabledSupportingColor = disabledIconColor;
  public static final ColorSchemeToken colorOnSurfaceVariant = ColorSchemeToken.OnSurfaceVariant;
  public static final float iconSize24 = 24 /* .0f */;
  /**
   * Root of the OnSurfaceVariant chain: leadingIconColor through unfocusedSupportingColor all
   * resolve to this token.
   */
  public static final ColorSchemeToken iconColor = colorOnSurfaceVariant;
  public static final ColorSchemeToken colorPrimary = ColorSchemeToken.Primary;
  public static final ShapeToken cornerExtraSmallShape = ShapeToken.CornerExtraSmall;
  public static final ColorSchemeToken disabledInputColor = disabledSupportingColor;
  public static final ColorSchemeToken disabledLeadingIconColor = disabledInputColor;
  public static final ColorSchemeToken disabledTrailingIconColor = disabledLeadingIconColor;
  public static final ColorSchemeToken disabledPlaceholderColor = disabledTrailingIconColor;
  public static final ColorSchemeToken disabledPrefixColor = disabledPlaceholderColor;
  public static final ColorSchemeToken disabledSuffixColor = disabledPrefixColor;
  public static final ColorSchemeToken colorError = ColorSchemeToken.Error;
  public static final ColorSchemeToken disabledOutlineColor = disabledSuffixColor;
  /**
   * errorTrailingIconColor, errorSupportingColor, errorLabelColor and errorOutlineColor all
   * resolve to Error.
   */
  public static final ColorSchemeToken errorTrailingIconColor = colorError;
  public static final ColorSchemeToken leadingIconColor = iconColor;
  public static final ColorSchemeToken errorSupportingColor = errorTrailingIconColor;
  public static final ColorSchemeToken errorLabelColor = errorSupportingColor;
  public static final ColorSchemeToken errorOutlineColor = errorLabelColor;
  public static final ColorSchemeToken disabledTextColor = disabledOutlineColor;
  /**
   * focusLabelColor, focusOutlineColor and selectedTrackColor all resolve to Primary.
   */
  public static final ColorSchemeToken focusLabelColor = colorPrimary;
  public static final ColorSchemeToken trailingIconColor = leadingIconColor;
  public static final ColorSchemeToken focusOutlineColor = focusLabelColor;
  public static final ColorSchemeToken supportingColor = trailingIconColor;
  public static final ColorSchemeToken labelColor = supportingColor;
  public static final ColorSchemeToken disabledContentColor = disabledTextColor;
  public static final ColorSchemeToken placeholderColor = labelColor;
  public static final ColorSchemeToken prefixColor = placeholderColor;
  public static final ColorSchemeToken suffixColor = prefixColor;
  public static final ColorSchemeToken hoverLabelColor = suffixColor;
  public static final ColorSchemeToken hoverSupportingColor = hoverLabelColor;
  public static final ColorSchemeToken colorOutline = ColorSchemeToken.Outline;
  public static final ColorSchemeToken unfocusedLabelColor = hoverSupportingColor;
  public static final ColorSchemeToken unfocusedSupportingColor = unfocusedLabelColor;
  public static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];
  /**
   * Four-byte tags, each ending in a zero byte. metadataVersion001N holds the same bytes as
   * profileVersion001N but is a separate array.
   */
  public static final byte[] profileVersion015S = new byte[] {48, 49, 53, 0};
  public static final byte[] profileVersion010P = new byte[] {48, 49, 48, 0};
  public static final byte[] profileVersion009OMr1 = new byte[] {48, 48, 57, 0};
  public static final byte[] profileVersion005O = new byte[] {48, 48, 53, 0};
  public static final byte[] profileVersion001N = new byte[] {48, 48, 49, 0};
  public static final byte[] metadataVersion001N = new byte[] {48, 48, 49, 0};
  public static final byte[] metadataVersion002 = new byte[] {48, 48, 50, 0};
  public static final ColorSchemeToken scrimColor = ColorSchemeToken.Scrim;
  /**
   * Guards the version check and write in compareAndSetState, and the read of the current record
   * in retryUpdate.
   */
  public static final Object stateLock = new Object();
  public static final ColorSchemeToken surfaceColor = ColorSchemeToken.Surface;
  public static final float fullAlpha = 1 /* .0f */;
  public static final ColorSchemeToken disabledSelectedIconColor = disabledContentColor;
  public static final float pressedAlpha = 0.38f;
  public static final ColorSchemeToken disabledHandleColor = disabledSelectedIconColor;
  public static final float lowEmphasisAlpha = 0.12f;
  public static final ColorSchemeToken disabledUnselectedIconColor = disabledHandleColor;
  public static final float disabledUnselectedIconAlpha = 0.38f;
  public static final ColorSchemeToken surfaceContainerHighestColor =
      ColorSchemeToken.SurfaceContainerHighest;
  public static final float disabledHandleAlpha = 0.38f;
  /**
   * trackColor, unselectedTrackColor and unselectedFocusTrackColor resolve to
   * SurfaceContainerHighest. trackOutlineColor and unselectedHandleColor resolve to Outline.
   */
  public static final ColorSchemeToken trackColor = surfaceContainerHighestColor;
  public static final ColorSchemeToken disabledUnselectedHandleColor = disabledUnselectedIconColor;
  public static final ShapeToken cornerFullShape = ShapeToken.CornerFull;
  public static final float iconSize28 = 28 /* .0f */;
  public static final ColorSchemeToken colorOnPrimary = ColorSchemeToken.OnPrimary;
  public static final float iconSize24B = 24 /* .0f */;
  public static final ColorSchemeToken colorOnPrimaryContainer = ColorSchemeToken.OnPrimaryContainer;
  public static final ColorSchemeToken selectedTrackColor = focusOutlineColor;
  public static final float iconSize40 = 40 /* .0f */;
  public static final float iconSize32 = 32 /* .0f */;
  public static final float trackOutlineWidth = 2 /* .0f */;
  /**
   * Same ShapeToken as cornerFullShape, under a second name.
   */
  public static final ShapeToken cornerFullShapeCopy = cornerFullShape;
  public static final float iconSize52 = 52 /* .0f */;
  public static final ColorSchemeToken trackOutlineColor = colorOutline;
  public static final ColorSchemeToken unselectedHandleColor = trackOutlineColor;
  public static final float padding16 = 16 /* .0f */;
  public static final ColorSchemeToken unselectedTrackColor = trackColor;
  public static final ColorSchemeToken unselectedFocusTrackColor = unselectedTrackColor;
  public static final TypographySet typographyCache = new TypographySet(1022);
  public static final ShapeSet shapeCache = new ShapeSet((byte) 29);

  /**
   * Builds a debug label. A DispatchedContinuation supplies its own text; any other continuation
   * gets its toString plus '@' and its identity hash in hex. If that toString throws, the failure
   * is captured rather than escaping, and the label falls back to the class name, e.g.
   * 'SomeClass@1b6d3586'.
   */
  public static final String safeToString(Continuation continuation) {
    if (continuation instanceof DispatchedContinuation) {
      return ((DispatchedContinuation) continuation).toString();
    }
    Object r;
    try {
      r = continuation + "@" + identityHexString(continuation);
    } catch (Throwable e) {
      // Wrapping the throwable lets the check below treat success and failure as a single value.
      r = new ResultFailure(e);
    }
    if (ResultUtils.exceptionOrNull(r) != null) {
      r =
          new StringBuilder(continuation.getClass().getName())
              .append('@')
              .append(identityHexString(continuation))
              .toString();
    }
    // Only a String reaches this point, because a captured failure was replaced just above.
    return (String) r;
  }

  /**
   * Accepts only the half-open range [0, size). With size 0 every index throws, and so does every
   * index when size is negative.
   */
  public static final void checkIndex(int index, int size) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(
          "index (" + index + ") is out of bound of [0, " + size + ')');
    }
  }

  /**
   * Bit 2 of mask discards the velocity argument and uses 0 instead. Bit 1 is not checked, so
   * value is always taken as given. Both time stamps start at Long.MIN_VALUE and the state starts
   * not running.
   */
  public static AnimationState createFloatState(float value, float velocity, int mask) {
    if ((mask & 2) != 0) {
      velocity = 0 /* .0f */;
    }
    return new AnimationState(
        ComposeSupport.floatConverter, Float.valueOf(value), new AnimationVector1D(velocity),
        Long.MIN_VALUE, Long.MIN_VALUE, false);
  }

  /**
   * Builds a column holding a header and a card. The card content gets two launchers, one per
   * document contract, wired to exportBackup and importBackup. Each lambda takes three bits of the
   * dirty mask: bits 1–3 for exportBackup and bits 4–6 for importBackup, where 4 or 32 means
   * changed and 2 or 16 means unchanged.
   */
  public static final void BackupSettingsSection(
      Function1 exportBackup, Function1 importBackup, Composer composer, int changed) {
    composer.startRestartGroup(-899891232);
    int dirty =
        (composer.changedInstance(exportBackup) ? 4 : 2)
            | changed
            | (composer.changedInstance(importBackup) ? 32 : 16);
    // Skips only when bit 0 is clear and both parameters report unchanged. With changed 0 and both
    // lambdas equal, dirty is 2|16 = 18 and 18 & 0x13 = 18, so the body is skipped. A new
    // exportBackup gives 4|16 = 20, masked to 16, so the body runs.
    if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
      DocumentContract exportContract = new DocumentContract((byte) 0);
      // True only when exportBackup changed, which forces the remembered callback to be rebuilt.
      // Otherwise the old callback is reused, unless the slot is still empty on first composition.
      boolean exportChanged = (dirty & 0xe) == 4;
      // Remembered slots are read in call order, so the export slot has to be read before the
      // import slot on every pass or the two would swap.
      Object exportCallback = composer.rememberedValue();
      EmptyValue empty = Composers.empty;
      if (exportChanged || exportCallback == empty) {
        exportCallback = new LauncherCallback(exportBackup, (byte) 1);
        composer.updateRememberedValue(exportCallback);
      }
      ResultLauncher exportLauncher =
          ComposeSupport.rememberLauncher(exportContract, (Function1) exportCallback, composer);
      DocumentContract importContract = new DocumentContract((byte) 1);
      boolean importChanged = (dirty & 0x70) == 32;
      Object importCallback = composer.rememberedValue();
      if (importChanged || importCallback == empty) {
        importCallback = new LauncherCallback(importBackup, (byte) 2);
        composer.updateRememberedValue(importCallback);
      }
      ResultLauncher importLauncher =
          ComposeSupport.rememberLauncher(importContract, (Function1) importCallback, composer);
      MeasurePolicy measurePolicy =
          Columns.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0);
      // Node setup order: take the key hash and the locals, create or reuse the layout node, then
      // apply the measure policy, locals, key hash, initializer and modifier to it.
      int hashCode = Long.hashCode(composer.compoundKeyHash);
      CompositionLocalMap localMap = composer.currentCompositionLocalMap();
      Modifier materialized = Composables.materializeModifier(composer, ModifierCompanion.INSTANCE);
      NodeFactory factory = ComposeUiNodeCompanion.constructor;
      composer.startReusableNode();
      // A new node is created only while inserting; on recomposition the existing node is reused.
      if (composer.inserting) {
        composer.createNode(factory);
      } else {
        composer.useNode();
      }
      LayoutUpdates.set(ComposeUiNodeCompanion.setMeasurePolicy, composer, measurePolicy);
      LayoutUpdates.set(ComposeUiNodeCompanion.setResolvedLocals, composer, localMap);
      LayoutUpdates.setCompositeKeyHash(composer, hashCode, ComposeUiNodeCompanion.setCompositeKeyHash);
      LayoutUpdates.runInitializer(ComposeUiNodeCompanion.initializeNode, composer);
      LayoutUpdates.set(ComposeUiNodeCompanion.setModifier, composer, materialized);
      SectionTexts.sectionHeader(
          StringResources.stringResource(com.ralreza.app.R.string.settings_section_backup, composer),
          null, 0L, composer, 0);
      ComposeSupport.sectionCard(
          null,
          ComposableLambdas.rememberComposableLambda(
              -1593949903, new ComposableBlocks(exportLauncher, importLauncher, (byte) 26), composer),
          composer, 48);
      // Closes the node group opened by startReusableNode.
      composer.endGroup(true);
    } else {
      composer.skipToGroupEnd();
    }
    // A null scope means nothing read here can trigger recomposition, so no restart block is
    // stored.
    RecomposeScope endRestartGroup = composer.endRestartGroup();
    if (endRestartGroup != null) {
      // Calls this function again with the original changed bits and both lambdas when the scope
      // is invalidated.
      endRestartGroup.updateBlock = new ComposableBlocks((byte) 27, changed, exportBackup, importBackup);
    }
  }

  /**
   * Combines the display density with the configured font scale. A converter from
   * FontScaleConverters is used when one exists for that scale; otherwise a linear converter
   * scales by the factor itself, e.g. fontScale 1.3 makes text 1.3 times larger.
   */
  public static final ScaledDensity createDensity(Context context) {
    float appScale = context.getResources().getConfiguration().fontScale;
    FontScaleConverter converter;
    return new ScaledDensity(
        context.getResources().getDisplayMetrics().density,
        appScale,
        (converter = FontScaleConverters.forScale(appScale)) == null
            ? new LinearFontScaleConverter(appScale)
            : converter);
  }

  /**
   * Draws one note as a full-width surface. The content lambda gets the note, the dimming flag and
   * alpha, a coroutine scope, the three actions, a relative time string and a remembered menu-open
   * flag. Seven parameters each own three bits of dirty, from bits 1–3 for note up to bits 19–21
   * for modifier.
   */
  public static final void NoteCard(
      Note note,
      DisplaySize displaySize,
      boolean fullEmphasis,
      Action onTogglePin,
      Action onDelete,
      Action onOpen,
      Modifier modifier,
      Composer composer,
      int changed) {
    composer.startRestartGroup(622950115);
    int dirty;
    // When the caller has already set note's bits, they are trusted and no comparison runs.
    // Otherwise bit 3 of changed picks instance comparison over equality.
    if ((changed & 6) == 0) {
      dirty =
          (((changed & 8) == 0 ? composer.changed(note) : composer.changedInstance(note)) ? 4 : 2)
              | changed;
    } else {
      dirty = changed;
    }
    if ((changed & 0x30) == 0) {
      dirty |= composer.changedInt(displaySize.ordinal()) ? 32 : 16;
    }
    if ((changed & 0x180) == 0) {
      dirty |= composer.changedBoolean(fullEmphasis) ? 256 : 128;
    }
    if ((changed & 0xc00) == 0) {
      dirty |= composer.changedInstance(onTogglePin) ? 2048 : 1024;
    }
    if ((changed & 0x6000) == 0) {
      dirty |= composer.changedInstance(onDelete) ? 16384 : 8192;
    }
    if ((0x30000 & changed) == 0) {
      dirty |= composer.changedInstance(onOpen) ? 131072 : 65536;
    }
    if ((0x180000 & changed) == 0) {
      dirty |= composer.changed(modifier) ? 1048576 : 524288;
    }
    boolean dimmed = false;
    // 0x92493 keeps bit 0 plus the 'unchanged' bit of each of the seven parameters. The body is
    // skipped only when all seven are unchanged, which gives 0x92492 (599186). A single changed
    // parameter clears its bit and forces the body to run.
    if (composer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
      Object menuValue = composer.rememberedValue();
      EmptyValue empty = Composers.empty;
      // The menu flag is created once, as false, and survives recompositions; it is not keyed to
      // the note.
      if (menuValue == empty) {
        menuValue = ComposeBuilders.mutableStateOf(Boolean.FALSE);
        composer.updateRememberedValue(menuValue);
      }
      ObservableState menuExpanded = (ObservableState) menuValue;
      // Unpinned notes are dimmed unless the caller asks for full emphasis.
      if (!note.isPinned() && !fullEmphasis) {
        dimmed = true;
      }
      // Dimmed cards draw at 0.38 alpha and all others at full opacity, so pinned notes are never
      // dimmed.
      float alpha = dimmed ? 0.38f : 1.0f;
      RememberedScope scope = Composables.rememberScope(composer);
      // Keyed on updatedAt only: the text is recomputed when the timestamp changes, and otherwise
      // the string built earlier is kept.
      boolean updatedAtChanged = composer.changedLong(note.getUpdatedAt());
      Object relativeTimeValue = composer.rememberedValue();
      if (updatedAtChanged || relativeTimeValue == empty) {
        // Minute resolution with abbreviated units, measured against the clock at the moment of
        // computation.
        relativeTimeValue =
            DateUtils.getRelativeTimeSpanString(
                    note.getUpdatedAt(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE)
                .toString();
        composer.updateRememberedValue(relativeTimeValue);
      }
      String relativeTime = (String) relativeTimeValue;
      // The card shape depends on the display size.
      CardShape shape = ComposeSupport.cardShape(displaySize);
      // The card color comes from the app theme supplied through the composition local.
      long cardColor = ((ThemeValues) composer.consume(ThemeLocals.localTheme)).colorScheme.cardColor;
      Surfaces.surface(
          modifier.then(PaddingModifiers.fillMaxWidth),
          shape,
          cardColor,
          0L,
          0.0f,
          0.0f,
          ComposableLambdas.rememberComposableLambda(
              -868188888,
              new NoteCardContent(
                  note, dimmed, scope, onDelete, onTogglePin, relativeTime,
                  menuExpanded, onOpen, alpha),
              composer),
          composer,
          12582912,
          120);
    } else {
      composer.skipToGroupEnd();
    }
    RecomposeScope endRestartGroup = composer.endRestartGroup();
    if (endRestartGroup != null) {
      // The restart block calls NoteCard again with the same arguments and the original changed
      // bits.
      endRestartGroup.updateBlock =
          new NoteRestartBlocks(
              note, displaySize, fullEmphasis, onTogglePin, onDelete,
              onOpen, modifier, changed, (byte) 2);
    }
  }

  /**
   * Settings screen scaffold. The skip check covers viewModel, settingsViewModel, isExpanded,
   * onRestoreClick and onBack; snackbarHostState's field is not included in dirty.
   */
  public static final void SettingsScreen(
      NoteViewModel viewModel,
      SettingsViewModel settingsViewModel,
      boolean isExpanded,
      Action onRestoreClick,
      SnackbarHostState snackbarHostState,
      Action onBack,
      Composer composer,
      int changed) {
    // Changed is ORed in rather than consulted here, so each of the five tracked parameters is
    // always compared and sets its own changed or unchanged bit.
    composer.startRestartGroup(-990271710);
    int dirty =
        changed
            | (composer.changedInstance(viewModel) ? 4 : 2)
            | (composer.changedInstance(settingsViewModel) ? 32 : 16)
            | (composer.changedBoolean(isExpanded) ? 256 : 128)
            | (composer.changedInstance(onRestoreClick) ? 2048 : 1024)
            | (composer.changedInstance(onBack) ? 131072 : 65536);
    // The mask also includes bit 13 (8192), which only the caller's changed value can set. For
    // example, with changed 0 and all five tracked parameters unchanged, the masked dirty is 66706
    // rather than 74898, so the body runs.
    if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
      // Collects the view model's flows as state, starting from SYSTEM for the theme and true for
      // both toggles until the flows emit.
      ObservableState themeState = Flows.collectAsState(viewModel.themeMode, ThemeMode.SYSTEM, composer);
      StateFlow primaryToggle = viewModel.primaryToggle;
      Boolean enabledByDefault = Boolean.TRUE;
      ObservableState primaryToggleState = Flows.collectAsState(primaryToggle, enabledByDefault, composer);
      ObservableState secondaryToggleState =
          Flows.collectAsState(viewModel.secondaryToggle, enabledByDefault, composer);
      // The current Context is taken from the composition and passed into the settings content.
      Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
      ScrollBehavior scrollBehavior = ComposableLambdas.rememberScrollBehavior(composer);
      // Connects the scaffold's nested scrolling to the scroll behavior, which the top bar lambda
      // also receives along with onBack.
      Modifier scaffoldModifier = NestedScrolls.nestedScroll(scrollBehavior.nestedScrollConnection);
      long backgroundColor =
          ((ThemeValues) composer.consume(ThemeLocals.localTheme)).colorScheme.screenColor;
      ComposeBuilders.scaffold(
          scaffoldModifier,
          ComposableLambdas.rememberComposableLambda(
              -301584162, new ComposableBlocks(scrollBehavior, onBack, (byte) 29), composer),
          null,
          ComposableLambdas.rememberComposableLambda(
              1798154268, new SnackbarHostContent(snackbarHostState, (byte) 1), composer),
          null,
          0,
          backgroundColor,
          0L,
          null,
          ComposableLambdas.rememberComposableLambda(
              -1988955149,
              new SettingsContent(
                  isExpanded, onRestoreClick, settingsViewModel, viewModel, context, themeState,
                  primaryToggleState, secondaryToggleState),
              composer),
          composer,
          805309488,
          436);
    } else {
      composer.skipToGroupEnd();
    }
    RecomposeScope endRestartGroup = composer.endRestartGroup();
    if (endRestartGroup != null) {
      // Runs the function again with the same arguments, including snackbarHostState, and the
      // original changed bits.
      endRestartGroup.updateBlock =
          new SettingsRestart(
              viewModel, settingsViewModel, isExpanded, onRestoreClick, snackbarHostState, onBack,
              changed);
    }
  }

  /**
   * Lays out theme chips in a full-width flow row. The chip lambda receives the current theme, a
   * remembered coroutine scope and the selection callback. The theme is compared by ordinal, so it
   * counts as unchanged whenever it is the same constant.
   */
  public static final void ThemeOptionRow(
      ThemeMode currentTheme, Function1 onThemeSelected, Composer composer, int changed) {
    composer.startRestartGroup(2075531613);
    int dirty =
        (composer.changedInt(currentTheme.ordinal()) ? 4 : 2)
            | changed
            | (composer.changedInstance(onThemeSelected) ? 32 : 16);
    // Same two-parameter skip rule as BackupSettingsSection: 18 means both parameters are
    // unchanged.
    if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
      RememberedScope scope = Composables.rememberScope(composer);
      LayoutUpdates.flowRow(
          PaddingModifiers.fillMaxWidth,
          0.0f,
          ComposableLambdas.rememberComposableLambda(
              1068434280, new ThemeChipsContent(currentTheme, scope, onThemeSelected), composer),
          composer,
          390);
    } else {
      composer.skipToGroupEnd();
    }
    RecomposeScope endRestartGroup = composer.endRestartGroup();
    if (endRestartGroup != null) {
      endRestartGroup.updateBlock = new ComposableBlocks((byte) 28, changed, currentTheme, onThemeSelected);
    }
  }

  /**
   * Writes newState only if the record's version still equals expectedVersion, then increments the
   * version so any other writer holding the old number fails. For example, expected 7 against a
   * current 7 stores the value and leaves version 8, and a later call still expecting 7 returns
   * false. countWrite also bumps writeCount, which getModificationCount reports.
   */
  public static final boolean compareAndSetState(
      StateRecord record, int expectedVersion, PersistentValue newState, boolean countWrite) {
    boolean updated;
    synchronized (stateLock) {
      int version = record.version;
      if (version == expectedVersion) {
        record.value = newState;
        updated = true;
        if (countWrite) {
          record.writeCount++;
        }
        record.version = version + 1;
      } else {
        updated = false;
      }
    }
    return updated;
  }

  /**
   * Appends a DispatcherElement after the existing modifier chain.
   */
  public static final Modifier withDispatcher(Modifier modifier, EventDispatcher dispatcher) {
    return modifier.then(new DispatcherElement(dispatcher));
  }

  /**
   * Closes or releases a resource; null does nothing. With a cause, closing goes through
   * Closeables.close, and any failure there is added as suppressed to the cause instead of being
   * thrown. Without a cause, the resource type picks the call, and anything thrown is rethrown
   * unchecked.
   */
  public static final void closeResourceSafely(CloseableResource resource, Throwable cause) {
    try {
      if (resource != null) {
        if (cause != null) {
          try {
            Closeables.close(resource);
            return;
          } catch (Throwable closingException) {
            Invalidation.addSuppressed(cause, closingException);
            return;
          }
        }
        // The first matching check wins, so AutoCloseable takes precedence over the later
        // branches.
        if (resource instanceof AutoCloseable) {
          ((AutoCloseable) resource).close();
        } else if (resource instanceof ExecutorService) {
          ExecutorService service = (ExecutorService) resource;
          // The shared common pool is never shut down here.
          if (service != ForkJoinPool.commonPool()) {
            boolean terminated = service.isTerminated();
            if (!terminated) {
              service.shutdown();
              boolean interrupted = false;
              // Waits in one-day slices until the service terminates. The first interrupt
              // escalates to shutdownNow; later interrupts are swallowed and the waiting
              // continues.
              while (!terminated) {
                try {
                  terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                  if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                  }
                }
              }
              // Restores the interrupt status swallowed in the loop, so callers can still see it.
              if (interrupted) {
                Thread.currentThread().interrupt();
              }
            }
          }
        } else if (resource instanceof TypedArray) {
          ((TypedArray) resource).recycle();
        } else if (resource instanceof MediaMetadataRetriever) {
          ((MediaMetadataRetriever) resource).release();
        } else {
          // Any other type is rejected with IllegalArgumentException.
          if (!((Object) resource instanceof MediaDrm)) {
            throw new IllegalArgumentException();
          }
          ((MediaDrm) (Object) resource).release();
        }
      }
    } catch (Throwable thrown) {
      // sneakyThrow rethrows the original throwable, checked or not, without wrapping it.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Copies an animation state, with mask choosing which arguments are replaced by the source's
   * values: bit 1 keeps the current value and bit 2 keeps the current velocity. The converter,
   * frame times and running flag always come from state, so mask 3 yields a copy equal in value
   * and velocity.
   */
  public static AnimationState copyFloatState(
      AnimationState state, float value, float velocity, int mask) {
    if ((mask & 1) != 0) {
      value = ((Number) state.valueState.getValue()).floatValue();
    }
    if ((mask & 2) != 0) {
      // Requires a one-dimensional velocity vector; any other vector type throws
      // ClassCastException here.
      velocity = ((AnimationVector1D) state.velocityVector).value;
    }
    return new AnimationState(
        state.typeConverter, Float.valueOf(value), new AnimationVector1D(velocity),
        state.lastFrameTimeNanos, state.finishedTimeNanos, state.isRunning);
  }

  /**
   * Returns a source that is already a DistinctSource or DistinctFlow unchanged, so wrapping twice
   * adds no second layer.
   */
  public static final FlowSource ensureWrapped(FlowSource source) {
    if (source instanceof DistinctSource) {
      return source;
    }
    if (source instanceof DistinctFlow) {
      return source;
    }
    return new DistinctFlow(source);
  }

  /**
   * Builds the 24x24 vector once and caches it in alarmIcon, so later calls return the same
   * instance.
   */
  public static final ImageVector getAlarmIcon() {
    ImageVector cached = NoteComposeUtils.alarmIcon;
    if (cached != null) {
      return cached;
    }
    ImageVectorBuilder builder =
        new ImageVectorBuilder("Rounded.Alarm", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
    // All five closed subpaths below go into one path, filled black with the nonzero rule.
    int fillType = PathFillTypes.nonZero;
    SolidColor fill = new SolidColor(Colors.black);
    PathBuilder path = new PathBuilder((byte) 2);
    path.moveTo(15.87f, 15.25f);
    path.lineToRelative(-3.37f, -2.00f);
    path.lineTo(12.50f, 8.72f);
    path.curveToRelative(0.00f, -0.40f, -0.32f, -0.72f, -0.72f, -0.72f);
    path.horizontalLineToRelative(-0.06f);
    path.curveToRelative(-0.40f, 0.00f, -0.72f, 0.32f, -0.72f, 0.72f);
    path.verticalLineToRelative(4.72f);
    path.curveToRelative(0.00f, 0.35f, 0.18f, 0.68f, 0.49f, 0.86f);
    path.lineToRelative(3.65f, 2.19f);
    path.curveToRelative(0.34f, 0.20f, 0.78f, 0.10f, 0.98f, -0.24f);
    path.curveToRelative(0.21f, -0.35f, 0.10f, -0.80f, -0.25f, -1.00f);
    path.close();
    path.moveTo(21.18f, 5.01f);
    path.lineTo(18.10f, 2.45f);
    path.curveToRelative(-0.42f, -0.35f, -1.05f, -0.30f, -1.41f, 0.13f);
    path.curveToRelative(-0.35f, 0.42f, -0.29f, 1.05f, 0.13f, 1.41f);
    path.lineToRelative(3.07f, 2.56f);
    path.curveToRelative(0.42f, 0.35f, 1.05f, 0.30f, 1.41f, -0.13f);
    path.curveToRelative(0.36f, -0.42f, 0.30f, -1.05f, -0.12f, -1.41f);
    path.close();
    path.moveTo(4.10f, 6.55f);
    path.lineToRelative(3.07f, -2.56f);
    path.curveToRelative(0.43f, -0.36f, 0.49f, -0.99f, 0.13f, -1.41f);
    path.curveToRelative(-0.35f, -0.43f, -0.98f, -0.48f, -1.40f, -0.13f);
    path.lineTo(2.82f, 5.01f);
    path.curveToRelative(-0.42f, 0.36f, -0.48f, 0.99f, -0.12f, 1.41f);
    path.curveToRelative(0.35f, 0.43f, 0.98f, 0.48f, 1.40f, 0.13f);
    path.close();
    path.moveTo(12.00f, 4.00f);
    path.curveToRelative(-4.97f, 0.00f, -9.00f, 4.03f, -9.00f, 9.00f);
    path.reflectiveCurveToRelative(4.03f, 9.00f, 9.00f, 9.00f);
    path.reflectiveCurveToRelative(9.00f, -4.03f, 9.00f, -9.00f);
    path.reflectiveCurveToRelative(-4.03f, -9.00f, -9.00f, -9.00f);
    path.close();
    path.moveTo(12.00f, 20.00f);
    path.curveToRelative(-3.86f, 0.00f, -7.00f, -3.14f, -7.00f, -7.00f);
    path.reflectiveCurveToRelative(3.14f, -7.00f, 7.00f, -7.00f);
    path.reflectiveCurveToRelative(7.00f, 3.14f, 7.00f, 7.00f);
    path.reflectiveCurveToRelative(-3.14f, 7.00f, -7.00f, 7.00f);
    path.close();
    // Adds the path nodes collected above to the builder.
    ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, 0, fill);
    // Assigns and returns in one step, so the cache is set before the icon is returned.
    return NoteComposeUtils.alarmIcon = builder.build();
  }

  public static final boolean isBlocked(TextStyleSpec style) {
    PlatformStyle platformStyle = style.platformStyle;
    PlatformParagraphStyle paragraph;
    ModeValue mode;
    if (platformStyle != null && (paragraph = platformStyle.paragraph) != null) {
      int value = paragraph.mode;
      mode = new ModeValue(value);
    } else {
      mode = null;
    }
    return !(mode != null && mode.value == 1);
  }

  /**
   * Hex of the identity hash, independent of any hashCode override; e.g. 123456 becomes '1e240'.
   */
  public static final String identityHexString(Object value) {
    return Integer.toHexString(System.identityHashCode(value));
  }

  /**
   * Returns the value only when the holder's state is a CompletedValue. Any other state gives
   * null, and so does a completed value that is itself null.
   */
  public static final Object getResultValue(ResultHolder holder) {
    Object state = holder.getState();
    CompletedValue completed = state instanceof CompletedValue ? (CompletedValue) state : null;
    return completed != null ? completed.value : null;
  }

  /**
   * Reads the record that is visible to the current snapshot for this holder.
   */
  public static final StateRecord getCurrentState(SnapshotStateHolder holder) {
    StateRecord firstRecord = holder.firstRecord;
    return (StateRecord) Snapshots.readable(firstRecord, holder);
  }

  /**
   * Reports the writeCount of the current record, which compareAndSetState raises only when asked
   * to count the write.
   */
  public static final int getModificationCount(SnapshotStateHolder holder) {
    StateRecord firstRecord = holder.firstRecord;
    return ((StateRecord) Snapshots.current(firstRecord)).writeCount;
  }

  /**
   * Appends a ValueElement carrying value after the existing modifier chain.
   */
  public static final Modifier withValueElement(Modifier modifier, Object value) {
    return modifier.then(new ValueElement(value));
  }

  /**
   * Applies transform to a mutable builder of the current state and publishes the result with a
   * version check, retrying from a fresh read if another write won. transform may run several
   * times, so its side effects can repeat, and it has to return a Boolean, which becomes the
   * result.
   */
  public static final boolean retryUpdate(SnapshotStateHolder holder, Function1 transform) {
    while (true) {
      int oldVersion;
      PersistentValue oldState;
      // Version and value are read together under stateLock, so both belong to the same write.
      synchronized (stateLock) {
        StateRecord firstRecord = holder.firstRecord;
        StateRecord current = (StateRecord) Snapshots.current(firstRecord);
        oldVersion = current.version;
        oldState = current.value;
      }
      // Building happens outside the lock; the version check below catches any write that lands in
      // the meantime.
      ValueBuilder builder = oldState.builder();
      Object result = transform.invoke(builder);
      PersistentValue newState = builder.build();
      // An unchanged result is not written, so there is no version bump and no write notification.
      if (!Intrinsics.areEqual(newState, oldState)) {
        StateRecord firstRecord = holder.firstRecord;
        Snapshot snapshot;
        boolean updated;
        // Takes the snapshot lock first, then stateLock inside compareAndSetState, so the writable
        // record and the version check come from one snapshot.
        synchronized (Snapshots.lock) {
          snapshot = Snapshots.currentSnapshot();
          updated =
              compareAndSetState(
                  (StateRecord) Snapshots.writableRecord(firstRecord, holder, snapshot),
                  oldVersion, newState, true);
        }
        // Observers are notified after the lock is released, whether or not the write succeeded.
        Snapshots.notifyWrite(snapshot, holder);
        // Another writer got in between; read the latest state and try again.
        if (!updated) {
          continue;
        }
      }
      return (Boolean) result;
    }
  }

  /**
   * Copies a collection into a new Object array sized by size(), but the iterator decides the
   * final length: fewer elements trim the array and more elements grow it. For example, size 4
   * with 3 elements returns a copy of length 3, and an empty collection returns the shared
   * emptyObjects.
   */
  public static final Object[] toObjectArray(Collection<?> collection) {
    int size = collection.size();
    if (size != 0) {
      Iterator<?> iterator = collection.iterator();
      if (iterator.hasNext()) {
        Object[] result = new Object[size];
        int index = 0;
        while (true) {
          int next = index + 1;
          result[index] = iterator.next();
          if (next >= result.length) {
            if (!iterator.hasNext()) {
              return result;
            }
            // The collection grew while iterating: enlarge by half, capped near the array limit.
            int newSize = next * 3 + 1 >>> 1;
            if (newSize <= next) {
              newSize = 2147483645;
              if (next >= 2147483645) {
                throw new OutOfMemoryError();
              }
            }
            result = Arrays.copyOf(result, newSize);
          } else if (!iterator.hasNext()) {
            // Fewer elements came out than size() reported, so the array is trimmed to what was
            // read.
            return Arrays.copyOf(result, next);
          }
          index = next;
        }
      }
    }
    return NoteComposeUtils.emptyObjects;
  }

  /**
   * Fills array when the collection fits, otherwise a new array of the same component type. Like
   * Collection.toArray(T[]), it nulls the slot after the last element when the given array has
   * room. For example, 3 elements into a length-5 array store null at index 3 and return that
   * array, while 6 elements return a new length-6 array.
   */
  public static final Object[] toTypedArray(Collection<?> collection, Object[] array) {
    int size = collection.size();
    int index = 0;
    if (size == 0) {
      if (array.length > 0) {
        // For an empty collection only slot 0 is nulled; a zero-length array is returned
        // untouched.
        array[0] = null;
        return array;
      }
    } else {
      Iterator<?> iterator = collection.iterator();
      if (iterator.hasNext()) {
        Object[] result;
        if (size <= array.length) {
          result = array;
        } else {
          // Reflection keeps the runtime component type, so a String[] argument yields a String[]
          // result.
          result = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        while (true) {
          int next = index + 1;
          result[index] = iterator.next();
          if (next >= result.length) {
            if (!iterator.hasNext()) {
              return result;
            }
            // Same growth rule as toObjectArray; Arrays.copyOf keeps the component type.
            int newSize = next * 3 + 1 >>> 1;
            if (newSize <= next) {
              newSize = 2147483645;
              if (next >= 2147483645) {
                throw new OutOfMemoryError();
              }
            }
            result = Arrays.copyOf(result, newSize);
          } else if (!iterator.hasNext()) {
            // Only the caller's array gets the null marker; a freshly allocated array is trimmed
            // instead.
            if (result == array) {
              array[next] = null;
              return array;
            }
            return Arrays.copyOf(result, next);
          }
          index = next;
        }
      }
      // size() was nonzero but the iterator was empty, so this is treated like an empty
      // collection.
      if (array.length > 0) {
        array[0] = null;
      }
    }
    return array;
  }

  /**
   * Under the future's monitor, replaces listeners with TOMBSTONE only if they are still the same
   * reference as expect, and returns whether it did. The new value is always TOMBSTONE.
   */
  public boolean compareAndSetStatus(ResolvableFuture future, Listener expect) {
    Listener tombstone = Listener.TOMBSTONE;
    synchronized (future) {
      if (future.listeners != expect) {
        return false;
      }
      future.listeners = tombstone;
    }
    return true;
  }

  /**
   * Compares by reference, not equals, so an equal but distinct object fails. For example, an
   * expect of null succeeds only while value is still null.
   */
  public boolean compareAndSetResult(ResolvableFuture future, Object expect, Object update) {
    synchronized (future) {
      if (future.value != expect) {
        return false;
      }
      future.value = update;
    }
    return true;
  }

  /**
   * Same monitor-based compare-and-set, applied to the waiters head.
   */
  public boolean compareAndSetHandler(ResolvableFuture future, Waiter expect, Waiter update) {
    synchronized (future) {
      if (future.waiters != expect) {
        return false;
      }
      future.waiters = update;
    }
    return true;
  }

  /**
   * Plain field write; unlike the compare-and-set methods, it takes no lock.
   */
  public void setNext(Waiter waiter, Waiter value) {
    waiter.next = value;
  }

  /**
   * Also an unlocked plain write of the waiter's thread field.
   */
  public void setOwner(Waiter waiter, Thread value) {
    waiter.thread = value;
  }

  /**
   * Rethrows any throwable without checked-exception wrapping; T is erased, so the cast does
   * nothing at run time. It never returns, and the RuntimeException return type only lets callers
   * write 'throw sneakyThrow(e)'.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
