/*
 * Maps a ColorRole to a color value, taken from a scheme field or a fixed constant.
 * resolveCurrentColor reads the scheme from the composer and hands it to resolveColor.
 * resolveColor switches on the role's ordinal and passes some fields through one of three helpers
 * that call gm1.b with ht1.i.
 */
package unnamed;

public abstract class ColorResolver {
    static {
        j61 j61 = new j61((byte) 8);
        new nt0(j61);
    }

    public static gm1 withDefaultInsets(gm1 PaddingValues) {
        InsetValue insetValue = ht1.i;
        // The set bits of the last argument mark the null slots: 6 marks slots 2 and 3 here, and 3
        // and 9 in the helpers below match their nulls the same way.
        return gm1.b(PaddingValues, insetValue, null, null, insetValue, 6);
    }

    public static gm1 withStartInset(gm1 PaddingValues) {
        InsetValue insetValue = ht1.i;
        return gm1.b(PaddingValues, null, null, insetValue, insetValue, 3);
    }

    public static gm1 withEndInset(gm1 PaddingValues) {
        InsetValue insetValue = ht1.i;
        return gm1.b(PaddingValues, null, insetValue, insetValue, null, 9);
    }

    public static final dt1 resolveCurrentColor(ColorRole ColorRole, Composer composer) {
        return resolveColor(((iy0) composer.consume(ky0.b)).c, ColorRole);
    }

    public static final dt1 resolveColor(st1 ColorScheme, ColorRole ColorRole) {
        // Cases follow ColorRole's declaration order, so reordering that enum remaps every role.
        switch (ColorRole.ordinal()) {
            case 0:
                return ColorScheme.h;
            case 1:
                return ColorScheme.e;
            case 2:
                return ColorScheme.g;
            case 3:
                return ColorResolver.withStartInset(ColorScheme.e);
            case 4:
                return ColorScheme.a;
            case 5:
                return ColorResolver.withStartInset(ColorScheme.a);
            case 6:
                return hm1.a;
            case 7:
                return ColorScheme.d;
            case 8:
                return ColorResolver.withDefaultInsets(ColorScheme.d);
            case 9:
                return ColorScheme.f;
            case 10:
                return ColorResolver.withEndInset(ColorScheme.d);
            case 11:
                return ColorResolver.withStartInset(ColorScheme.d);
            case 12:
                return ColorScheme.c;
            case 13:
                return vl0.O;
            case 14:
                return ColorScheme.b;
            // An ordinal past 14 calls ContinuationError.n(); if that call returns, null comes
            // back.
            default:
                ContinuationError.n();
                return null;
        }
    }
}
