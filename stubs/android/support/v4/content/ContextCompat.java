// Stand-in for the Android support library's ContextCompat (not served here): SmartRefreshLayout 2.x calls its static
// methods; they are AndroidX ContextCompat's, inherited.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
