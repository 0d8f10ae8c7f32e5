/*
 * Holds a plural string resource id and a count, and turns them into text when given Resources;
 * equality and hashing use both fields.
 */
package unnamed;

import android.content.res.Resources;

public final class CountMessage implements UiMessage {
    public final int resId;
    public final int count;

    public CountMessage(int resId, int count) {
        this.resId = resId;
        this.count = count;
    }

    @Override
    public final String resolve(Resources resources) {
        // getClass() here and below throws NullPointerException on a null value.
        resources.getClass();
        // count picks the plural form and also fills the format argument.
        String quantityString = resources.getQuantityString(resId, count, new Object[]{count});
        quantityString.getClass();
        return quantityString;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CountMessage)) {
            return false;
        }
        CountMessage countMessage = (CountMessage) obj;
        if (resId != countMessage.resId) {
            return false;
        }
        return count == countMessage.count;
    }

    @Override
    public final int hashCode() {
        // Works out to 31 * resId + count; resId 2 with count 3 gives 65.
        return Integer.hashCode(count) + (Integer.hashCode(resId) * 31);
    }

    @Override
    public final String toString() {
        return "CountMessage(res=" + resId + ", count=" + count + ")";
    }
}
