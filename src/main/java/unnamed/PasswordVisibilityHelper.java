/*
 * Masks a text view's content by wrapping its transformation method, and keeps a ToggleInputFilter
 * in its filter array while isMasked is true. setMaskEnabled stores the flag first, then updates
 * the transformation, then rewrites the filters, because both later steps read isMasked.
 * setAllCaps only reapplies the transformation, and only when it is enabled. The helper starts
 * masked, but nothing is applied to the view until one of these setters runs.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class PasswordVisibilityHelper extends HelperBase {
    public final HelperTextView textView;
    public final ToggleInputFilter toggleFilter;
    public boolean isMasked;

    public PasswordVisibilityHelper(HelperTextView view) {
        this.textView = view;
        this.isMasked = true;
        // The filter instance is created once, so applyFilters can find it again by identity.
        this.toggleFilter = new ToggleInputFilter(view);
    }

    @Override
    public final void setAllCaps(boolean enabled) {
        if (enabled) {
            updateTransformation();
        }
    }

    @Override
    public final void setMaskEnabled(boolean enabled) {
        this.isMasked = enabled;
        updateTransformation();
        InputFilter[] updatedFilters = applyFilters(this.textView.getFilters());
        this.textView.setFilters(updatedFilters);
    }

    // isMasked에 따라 적절한 transformationMethod 설정
    public final void updateTransformation() {
        TextView tv = this.textView;
        TransformationMethod current = tv.getTransformationMethod();
        TransformationMethod updated;
        if (this.isMasked) {
            // 마스크 ON: WrappedTransformation로 래핑 (이미 래핑되어 있지 않다면)
            if (current instanceof WrappedTransformation || current instanceof PasswordTransformationMethod) {
                updated = current;
            } else {
                updated = new WrappedTransformation(current);
            }
        } else {
            // 마스크 OFF: WrappedTransformation를 쓰고 있었다면 해제
            if (current instanceof WrappedTransformation) {
                // Unmasking restores only what a WrappedTransformation holds. Any other method,
                // including a bare PasswordTransformationMethod, is left in place.
                updated = ((WrappedTransformation) current).original;
            } else {
                updated = current;
            }
        }
        tv.setTransformationMethod(updated);
    }

    @Override
    public final InputFilter[] applyFilters(InputFilter[] inputFilters) {
        if (this.isMasked) {
            int len = inputFilters.length;
            boolean alreadyContains = false;
            // 이미 toggleFilter가 들어있는지 확인
            for (int j = 0; j < len; j++) {
                // The check compares identity, so only this helper's own filter instance counts as
                // present.
                if (inputFilters[j] == this.toggleFilter) {
                    alreadyContains = true;
                    break;
                }
            }
            if (alreadyContains) {
                return inputFilters;
            }
            // 없다면 배열 맨 뒤에 추가해서 리턴
            InputFilter[] newFilters = new InputFilter[len + 1];
            System.arraycopy(inputFilters, 0, newFilters, 0, len);
            newFilters[len] = this.toggleFilter;
            return newFilters;
        } else {
            // mask OFF: ToggleInputFilter가 있으면 제거
            SparseArray<InputFilter> existing = null;
            for (int i = 0; i < inputFilters.length; i++) {
                InputFilter f = inputFilters[i];
                // Removal matches any ToggleInputFilter by type, not only this helper's instance.
                if (f instanceof ToggleInputFilter) {
                    if (existing == null) {
                        existing = new SparseArray<>(1);
                    }
                    existing.put(i, f);
                }
            }
            if (existing == null || existing.size() == 0) {
                // 없으면 변경 불필요
                return inputFilters;
            }
            int total = inputFilters.length;
            int toRemoveCount = existing.size();
            // The SparseArray maps each matched index to its filter. For example, [A, T, B] with T
            // at index 1 gives a two-slot array, and the copy loop fills it with [A, B].
            InputFilter[] reduced = new InputFilter[total - toRemoveCount];
            int idx = 0;
            for (int i = 0; i < total; i++) {
                if (existing.indexOfKey(i) >= 0) {
                    // 제거 대상이면 건너뜀
                    continue;
                }
                reduced[idx++] = inputFilters[i];
            }
            return reduced;
        }
    }
}
