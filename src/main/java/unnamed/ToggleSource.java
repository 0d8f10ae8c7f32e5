/*
 * Declares one no-argument boolean check, isSatisfied, and holds no state.
 */
package unnamed;

public interface ToggleSource {
    boolean isSatisfied();
}
