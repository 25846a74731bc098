// Stand-in for the Android support library's NestedScrollingChildHelper (not served here): SmartRefreshLayout 2.x is
// built against android.support; this is the same AndroidX helper, as Jetifier would map it.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
