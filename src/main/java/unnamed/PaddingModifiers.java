package unnamed;

/**
 * Helpers that chain size, padding, scroll and alignment elements onto a modifier through then.c.
 */
public abstract class PaddingModifiers {
    public static final d01 size(d01 then, float f, float f2) {
        return then.c(new cd2(f, f2));
    }

    /**
     * Bit 0 of i marks f as omitted and bit 1 marks f2. Omitted values become NaN, so i = 2 keeps
     * f and sets f2 to NaN.
     */
    public static d01 size$default(d01 then, float f, float f2, int i) {
        if ((i & 1) != 0) {
            f = Float.NaN;
        }
        if ((i & 2) != 0) {
            f2 = Float.NaN;
        }
        return size(then, f, f2);
    }

    public static final d01 paddingAll(d01 then, float f) {
        return then.c(new sv1(f, f, f, f, true));
    }

    public static final d01 paddingSymmetric(d01 then, float f, float f2) {
        return then.c(new sv1(f, f2, f, f2, true));
    }

    public static final d01 paddingOf(d01 then, float f, float f2, float f3, float f4) {
        return then.c(new sv1(f, f2, f3, f4, true));
    }

    /**
     * Bit 0 is never checked, so f is always used as passed. Bits 1 to 3 set f2 to f4 to NaN.
     * Unlike paddingOf, this passes false as the flag.
     */
    public static d01 paddingOf$default(d01 then, float f, float f2, float f3, float f4, int i) {
        if ((i & 2) != 0) {
            f2 = Float.NaN;
        }
        if ((i & 4) != 0) {
            f3 = Float.NaN;
        }
        if ((i & 8) != 0) {
            f4 = Float.NaN;
        }
        return then.c(new sv1(f, f2, f3, f4, false));
    }

    public static final d01 paddingStartTopFixed(float f) {
        // Uses f on both sides and zero on the other two. It differs from paddingStartTop only in
        // the boolean flag.
        return new sv1(f, 0.0f, f, 0.0f, true, 10);
    }

    public static final d01 paddingStartTop(float f) {
        return new sv1(f, 0.0f, f, 0.0f, false, 10);
    }

    /**
     * f4 is always NaN here. Only f2 and f3 follow the bits of i.
     */
    public static d01 paddingOf$default(d01 then, float f, float f2, float f3, int i) {
        if ((i & 2) != 0) {
            f2 = Float.NaN;
        }
        if ((i & 4) != 0) {
            f3 = Float.NaN;
        }
        return paddingOf(then, f, f2, f3, Float.NaN);
    }

    public static final d01 paddingHorizontalRange(d01 then, float f, float f2) {
        return then.c(new sv1(f, f2, f, f2, false));
    }

    public static final d01 paddingVerticalMin(d01 then, float f) {
        return then.c(new sv1(0.0f, f, 0.0f, f, false, 5));
    }

    public static final d01 paddingTopBottom(d01 then, float f, float f2) {
        return then.c(new sv1(0.0f, f, 0.0f, f2, true, 5));
    }

    public static d01 paddingTopBottom$default(d01 then, float f, float f2, int i) {
        if ((i & 1) != 0) {
            f = Float.NaN;
        }
        if ((i & 2) != 0) {
            f2 = Float.NaN;
        }
        return paddingTopBottom(then, f, f2);
    }

    public static final d01 paddingVertical(d01 then, float f) {
        return then.c(new sv1(0.0f, f, 0.0f, f, true, 5));
    }

    public static final x80 horizontalScroll = new x80(e10.Horizontal);
    public static final x80 bothScroll = new x80(e10.Both);

    /**
     * The first value is NaN rather than zero.
     */
    public static d01 paddingEnd(d01 then, float f) {
        return then.c(new sv1(Float.NaN, 0.0f, f, 0.0f, true, 10));
    }

    public static final ci2 verticalStartAlignment = new ci2(e10.Vertical, new l8(a50.p, (byte) 28), a50.p);
    public static final ci2 verticalEndAlignment = new ci2(e10.Vertical, new l8(a50.o, (byte) 28), a50.o);
    public static final ci2 bothStartAlignment = new ci2(e10.Both, new l8(a50.j, (byte) 29), a50.j);
    public static final ci2 bothEndAlignment = new ci2(e10.Both, new l8(a50.f, (byte) 29), a50.f);

    /**
     * alignment is fixed to a50.p, so the first comparison always matches and the shared
     * verticalStartAlignment is returned.
     */
    public static d01 alignVertical(d01 then) {
        oh alignment = a50.p;
        ci2 wrap;
        if (Objects2.l(alignment, alignment)) {
            wrap = verticalStartAlignment;
        } else if (Objects2.l(alignment, a50.o)) {
            wrap = verticalEndAlignment;
        } else {
            l8 l = new l8(alignment, (byte) 28);
            e10 e = e10.Vertical;
            wrap = new ci2(e, l, alignment);
        }
        return then.c(wrap);
    }

    /**
     * i is never read. alignment is fixed to a50.j, so the shared bothStartAlignment is always
     * used.
     */
    public static d01 alignHorizontal$default(d01 then, int i) {
        ph alignment = a50.j;
        ci2 wrap;
        if (alignment.equals(a50.j)) {
            wrap = bothStartAlignment;
        } else if (alignment.equals(a50.f)) {
            wrap = bothEndAlignment;
        } else {
            l8 l = new l8(alignment, (byte) 29);
            e10 e = e10.Both;
            wrap = new ci2(e, l, alignment);
        }
        return then.c(wrap);
    }
}
