/*
 * Provides two text functions that share the LocalTextStyle context local, whose default value
 * comes from a DefaultFactory. StyledText merges the given style into the current LocalTextStyle
 * and provides the result to its content. Text packs a change mask from the caller's changed flags
 * and its own composer checks, and fills in defaults for each parameter whose bit is set in
 * defaults. It then resolves the color, copies the style with the resolved values, and calls
 * Controls.basicText. Both functions register a restart block that reruns them with the values
 * they ended up using.
 */
package unnamed;

public abstract class TextComponentsKt {
    public static final ContextLocal LocalTextStyle;

    static {
        DefaultFactory factory = new DefaultFactory((byte) 12);
        LocalTextStyle = new ContextLocal(factory, (byte) 0);
    }

    public static final void StyledText(TextStyling style, ComposableBlock content, UiComposer composer, int changed) {
        composer.startRestartGroup(15327438);
        // Each parameter uses its own group of bits: 4 means changed and 2 means unchanged for the
        // style. The caller's flags are ORed in on top.
        int dirty = (composer.changed(style) ? 4 : 2) | changed;
        // Content is checked only if the caller left its slot 0x30 empty; it then gets 32 if
        // changed and 16 if unchanged.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(content) ? 32 : 16;
        }
        // The mask 0x13 equals 18 only when bit 0 is clear, the style is unchanged (2) and the
        // content is unchanged (16). Only that case lets the composer skip.
        if (composer.shouldRender(dirty & 1, (dirty & 0x13) != 18)) {
            ContextLocal local = LocalTextStyle;
            HelperBase.provideLocal(local.provides(((TextStyling) composer.consume(local)).merge(style)), content, composer, 8 | dirty & 0x70);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block keeps the caller's original changed flags, not the computed dirty
            // mask.
            scope.updateBlock = new StyledTextRestart(style, content, changed);
        }
    }

    public static final void Text(String text, UiModifier modifier, long color, long fontSize, FontSpec font, long letterSpacing,
            TextAlignment textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyling style,
            UiComposer composer, int changed, int changed1, int defaults) {
        composer.startRestartGroup(1809465675);
        int dirty;
        // If the caller already filled the text slot (bits 0x6), that value is trusted and no
        // comparison is made.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Each defaults bit marks one parameter that was omitted: 2 for the modifier, 4 for color,
        // 0x40 for font, 0x400 for alignment, 0x1000 for overflow, 0x4000 for maxLines and 0x20000
        // for style.
        int modifierDefault = defaults & 2;
        UiModifier resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            resolvedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            resolvedModifier = modifier;
            dirty |= composer.changed(modifier) ? 32 : 16;
        } else {
            resolvedModifier = modifier;
        }
        int colorDefault = defaults & 4;
        if (colorDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changedLong(color) ? 256 : 128;
        }
        int dirtyWithFont = 0x36c00 | dirty;
        int fontDefault = defaults & 0x40;
        FontSpec resolvedFont;
        if (fontDefault != 0) {
            dirtyWithFont = 0x1b6c00 | dirty;
            resolvedFont = font;
        } else if ((0x180000 & changed) == 0) {
            resolvedFont = font;
            dirtyWithFont |= composer.changed(font) ? 1048576 : 524288;
        } else {
            resolvedFont = font;
        }
        int dirty0 = dirtyWithFont | 0x36c00000;
        int alignDefault = defaults & 0x400;
        int alignDirty;
        TextAlignment resolvedAlign;
        if (alignDefault != 0) {
            alignDirty = changed1 | 6;
            resolvedAlign = textAlign;
        } else {
            resolvedAlign = textAlign;
            alignDirty = changed1 | (composer.changed(textAlign) ? 4 : 2);
        }
        int overflowDirty = alignDirty | 0x30;
        int overflowDefault = defaults & 0x1000;
        if (overflowDefault != 0) {
            overflowDirty = alignDirty | 0x1b0;
        } else if ((changed1 & 0x180) == 0) {
            overflowDirty |= composer.changedInt(overflow) ? 256 : 128;
        }
        int maxLinesDirty = overflowDirty | 0xc00;
        int maxLinesDefault = defaults & 0x4000;
        if (maxLinesDefault != 0) {
            maxLinesDirty = overflowDirty | 0x6c00;
        } else if ((changed1 & 0x6000) == 0) {
            maxLinesDirty |= composer.changedInt(maxLines) ? 16384 : 8192;
        }
        int dirty1 = maxLinesDirty | 0x1b0000 | ((defaults & 0x20000) == 0 && composer.changed(style) ? 8388608 : 4194304);
        boolean resolvedSoftWrap = true;
        TextStyling resolvedStyle;
        // Rendering can be skipped only when both masks match their all-unchanged patterns and bit
        // 0 of dirty0 is clear. Any changed slot forces a render.
        if (composer.shouldRender(dirty0 & 1, (dirty0 & 0x12492493) != 306783378 || (dirty1 & 0x492493) != 4793490)) {
            composer.startDefaults();
            // When bit 0 of changed is set and the defaults are still valid, the values passed in
            // are kept. The style slot bits are cleared if the style was defaulted.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                resolvedSoftWrap = softWrap;
                dirty1 = (defaults & 0x20000) != 0 ? dirty1 & 0xfe3fffff : dirty1;
                resolvedStyle = style;
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = BaseModifier.instance;
                }
                if (colorDefault != 0) {
                    color = ColorValue.unspecified;
                }
                fontSize = TextUnits.unspecified;
                if (fontDefault != 0) {
                    resolvedFont = null;
                }
                if (alignDefault != 0) {
                    resolvedAlign = null;
                }
                if (overflowDefault != 0) {
                    // An omitted overflow becomes 1 and omitted maxLines become unlimited.
                    overflow = 1;
                }
                if (maxLinesDefault != 0) {
                    maxLines = Integer.MAX_VALUE;
                }
                if ((defaults & 0x20000) != 0) {
                    // An omitted style is read from LocalTextStyle, so any StyledText above
                    // supplies it.
                    resolvedStyle = (TextStyling) composer.consume(LocalTextStyle);
                    dirty1 &= 0xfe3fffff;
                    minLines = 1;
                    letterSpacing = fontSize;
                } else {
                    letterSpacing = fontSize;
                    minLines = 1;
                    resolvedStyle = style;
                }
                lineHeight = letterSpacing;
            }
            composer.endDefaults();
            composer.startGroup(-565217490);
            // 16 marks an unspecified color: fall back to the style, then to the content color
            long resolvedColor;
            if (color != 16L) {
                resolvedColor = color;
            } else {
                composer.startGroup(-565216717);
                // Tracing the fallback: a color of 16 first tries the style's color, and if that
                // is also 16 it uses the current content color.
                resolvedColor = resolvedStyle.color();
                if (resolvedColor == 16L) {
                    resolvedColor = ((ColorValue) composer.consume(ContentColorLocal.local)).value;
                }
                composer.endGroup(false);
            }
            composer.endGroup(false);
            // A null alignment is passed as 0 to the style copy.
            TextStyling mergedStyle = TextStyling.copy(resolvedStyle, resolvedColor, fontSize, resolvedFont, letterSpacing,
                    resolvedAlign != null ? resolvedAlign.value : 0, lineHeight, 16609104);
            // The style's bits in dirty1 are shifted and masked together with bits from dirty0 to
            // build the change mask passed to basicText.
            int shiftedDirty = dirty1 << 6;
            Controls.basicText(text, resolvedModifier, mergedStyle, overflow, resolvedSoftWrap, maxLines, minLines, composer,
                    dirty0 & 0x7e | 0xc00 | shiftedDirty & 0xe000 | 0x30000 | shiftedDirty & 0x380000 | 0xc00000 | dirty0 << 18 & 0x70000000,
                    256);
        } else {
            composer.skipToGroupEnd();
            // On the skip path the caller's own style and softWrap are kept, so the restart block
            // reruns with the same inputs.
            resolvedStyle = style;
            resolvedSoftWrap = softWrap;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block stores the resolved modifier, font and alignment together with the
            // original flag words, so a rerun takes the same default paths again.
            scope.updateBlock = new TextRestart(text, resolvedModifier, color, fontSize, resolvedFont, letterSpacing, resolvedAlign,
                    lineHeight, overflow, resolvedSoftWrap, maxLines, minLines, resolvedStyle, changed, changed1, defaults);
        }
    }
}
