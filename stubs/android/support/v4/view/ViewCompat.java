// Stand-in for the Android support library's ViewCompat (not served here): SmartRefreshLayout 2.x calls its static
// methods; they are AndroidX ViewCompat's, inherited.
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {
    protected ViewCompat() {
    }
}
