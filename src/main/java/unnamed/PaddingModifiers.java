package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers that chain size, padding, fill and alignment elements onto a modifier through then.
 */
public abstract class PaddingModifiers {
    public static final Modifier size(Modifier modifier, float width, float height) {
        return modifier.then(new SizeModifier(width, height));
    }

    /**
     * Bit 0 of mask marks width as omitted and bit 1 marks height. Omitted values become NaN, so
     * mask = 2 keeps width and sets height to NaN.
     */
    public static Modifier size$default(Modifier modifier, float width, float height, int mask) {
        if ((mask & 1) != 0) {
            width = Float.NaN;
        }
        if ((mask & 2) != 0) {
            height = Float.NaN;
        }
        return size(modifier, width, height);
    }

    public static final Modifier paddingAll(Modifier modifier, float all) {
        return modifier.then(new PaddingModifier(all, all, all, all, true));
    }

    public static final Modifier paddingSymmetric(Modifier modifier, float horizontal, float vertical) {
        return modifier.then(new PaddingModifier(horizontal, vertical, horizontal, vertical, true));
    }

    public static final Modifier paddingOf(Modifier modifier, float start, float top, float end, float bottom) {
        return modifier.then(new PaddingModifier(start, top, end, bottom, true));
    }

    /**
     * Bit 0 is never checked, so start is always used as passed. Bits 1 to 3 set top, end and
     * bottom to NaN. Unlike paddingOf, this passes false as the flag.
     */
    public static Modifier paddingOf$default(Modifier modifier, float start, float top, float end, float bottom, int mask) {
        if ((mask & 2) != 0) {
            top = Float.NaN;
        }
        if ((mask & 4) != 0) {
            end = Float.NaN;
        }
        if ((mask & 8) != 0) {
            bottom = Float.NaN;
        }
        return modifier.then(new PaddingModifier(start, top, end, bottom, false));
    }

    public static final Modifier paddingHorizontalFixed(float horizontal) {
        // Uses horizontal on both sides and zero on the other two. It differs from
        // paddingHorizontal only in the boolean flag.
        return new PaddingModifier(horizontal, 0.0f, horizontal, 0.0f, true, 10);
    }

    public static final Modifier paddingHorizontal(float horizontal) {
        return new PaddingModifier(horizontal, 0.0f, horizontal, 0.0f, false, 10);
    }

    /**
     * bottom is always NaN here. Only top and end follow the bits of mask.
     */
    public static Modifier paddingOf$default(Modifier modifier, float start, float top, float end, int mask) {
        if ((mask & 2) != 0) {
            top = Float.NaN;
        }
        if ((mask & 4) != 0) {
            end = Float.NaN;
        }
        return paddingOf(modifier, start, top, end, Float.NaN);
    }

    public static final Modifier paddingHorizontalRange(Modifier modifier, float horizontal, float vertical) {
        return modifier.then(new PaddingModifier(horizontal, vertical, horizontal, vertical, false));
    }

    public static final Modifier paddingVerticalMin(Modifier modifier, float vertical) {
        return modifier.then(new PaddingModifier(0.0f, vertical, 0.0f, vertical, false, 5));
    }

    public static final Modifier paddingTopBottom(Modifier modifier, float top, float bottom) {
        return modifier.then(new PaddingModifier(0.0f, top, 0.0f, bottom, true, 5));
    }

    public static Modifier paddingTopBottom$default(Modifier modifier, float top, float bottom, int mask) {
        if ((mask & 1) != 0) {
            top = Float.NaN;
        }
        if ((mask & 2) != 0) {
            bottom = Float.NaN;
        }
        return paddingTopBottom(modifier, top, bottom);
    }

    public static final Modifier paddingVertical(Modifier modifier, float vertical) {
        return modifier.then(new PaddingModifier(0.0f, vertical, 0.0f, vertical, true, 5));
    }

    public static final FillModifier fillMaxWidth = new FillModifier(Direction.Horizontal);
    public static final FillModifier fillMaxSize = new FillModifier(Direction.Both);

    /**
     * The first value is NaN rather than zero.
     */
    public static Modifier paddingEnd(Modifier modifier, float end) {
        return modifier.then(new PaddingModifier(Float.NaN, 0.0f, end, 0.0f, true, 10));
    }

    public static final WrapContentModifier verticalStartAlignment = new WrapContentModifier(Direction.Vertical, new AlignmentCallback(Alignments.top, (byte) 28), Alignments.top);
    public static final WrapContentModifier verticalEndAlignment = new WrapContentModifier(Direction.Vertical, new AlignmentCallback(Alignments.bottom, (byte) 28), Alignments.bottom);
    public static final WrapContentModifier bothStartAlignment = new WrapContentModifier(Direction.Both, new AlignmentCallback(Alignments.topStart, (byte) 29), Alignments.topStart);
    public static final WrapContentModifier bothEndAlignment = new WrapContentModifier(Direction.Both, new AlignmentCallback(Alignments.bottomEnd, (byte) 29), Alignments.bottomEnd);

    /**
     * alignment is fixed to Alignments.top, so the first comparison always matches and the shared
     * verticalStartAlignment is returned.
     */
    public static Modifier alignVertical(Modifier modifier) {
        VerticalAlignment alignment = Alignments.top;
        WrapContentModifier wrap;
        if (Intrinsics.areEqual(alignment, alignment)) {
            wrap = verticalStartAlignment;
        } else if (Intrinsics.areEqual(alignment, Alignments.bottom)) {
            wrap = verticalEndAlignment;
        } else {
            wrap = new WrapContentModifier(Direction.Vertical, new AlignmentCallback(alignment, (byte) 28), alignment);
        }
        return modifier.then(wrap);
    }

    /**
     * mask is never read. alignment is fixed to Alignments.topStart, so the shared
     * bothStartAlignment is always used.
     */
    public static Modifier alignHorizontal$default(Modifier modifier, int mask) {
        Alignment alignment = Alignments.topStart;
        WrapContentModifier wrap;
        if (alignment.equals(Alignments.topStart)) {
            wrap = bothStartAlignment;
        } else if (alignment.equals(Alignments.bottomEnd)) {
            wrap = bothEndAlignment;
        } else {
            wrap = new WrapContentModifier(Direction.Both, new AlignmentCallback(alignment, (byte) 29), alignment);
        }
        return modifier.then(wrap);
    }
}
