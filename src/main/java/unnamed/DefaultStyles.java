/*
 * Exposes st0.l through one public static final field, defaultStyle.
 */
package unnamed;

public abstract class DefaultStyles {
    public static final st0 defaultStyle = st0.l;
}
