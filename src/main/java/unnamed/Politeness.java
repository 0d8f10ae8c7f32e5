/*
 * Collapses an int into a two-state flag: 0 gives Polite and any other value gives Assertive, so
 * new Politeness(2) equals new Politeness(1).
 */
package unnamed;

public final class Politeness {
    public final boolean assertive;

    public Politeness(int i) {
        this.assertive = i != 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Politeness && this.assertive == ((Politeness) obj).assertive) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes to 1 when assertive and 0 otherwise, matching equals.
        return Integer.hashCode(this.assertive ? 1 : 0);
    }

    @Override
    public final String toString() {
        if (!this.assertive) {
            return "Polite";
        }
        if (this.assertive) {
            return "Assertive";
        }
        return "Unknown";
    }
}
