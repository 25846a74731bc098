// Stand-in for the Android support library's NestedScrollingParentHelper (not served here): SmartRefreshLayout 2.x is
// built against android.support; this is the same AndroidX helper, as Jetifier would map it.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
