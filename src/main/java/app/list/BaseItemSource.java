/*
 * Partial ItemSource with fixed defaults: no header, start index 0, and never empty. Subclasses
 * supply the count and the per-item data, and the final getLongestIndex is built only on getCount
 * and getTitle.
 */
package app.list;

import android.text.TextUtils;

public abstract class BaseItemSource implements ItemSource {

    @Override
    public abstract int getCount();

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public int getStartIndex() {
        return 0;
    }

    @Override
    public final int getLongestIndex() {
        int longestIndex = 0;
        if (this.getCount() > 0) {
            int count = this.getCount();
            for (int idx = 0; idx < count; ++idx) {
                String title = this.getTitle(idx);
                // An index wins only if its title is non-empty and strictly longer than the
                // current best, so ties keep the earlier index. Titles "ab", "abc", "xyz" give 1.
                // If every title is empty, or the count is zero, the result stays 0.
                if (!TextUtils.isEmpty(title) && (this.getTitle(longestIndex) == null || title.length() > this.getTitle(longestIndex).length())) {
                    longestIndex = idx;
                }
            }
        }
        return longestIndex;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public abstract boolean isItemEnabled(int pos);

    @Override
    public abstract String getTitle(int pos);

    @Override
    public abstract String getSubtitle(int pos);

    @Override
    public abstract String getIcon(int pos);

    @Override
    public abstract String getDescription(int pos);

    @Override
    public abstract int getItemWidth(int pos);
}
