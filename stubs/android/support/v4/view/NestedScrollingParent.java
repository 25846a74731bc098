// Stand-in for the Android support library's NestedScrollingParent (not served here): SmartRefreshLayout 2.x is built against
// android.support; this names the same AndroidX type, as Jetifier would.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
