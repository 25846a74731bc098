// Stand-in for the Android support library's ScrollingView (not served here): SmartRefreshLayout 2.x is built against
// android.support; this names the same AndroidX type, as Jetifier would.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
