/*
 * Checks three outcomes of ImageLoader on a 40-pixel image view hosted in a real activity: a
 * blurred load, a masked load and a null source. setUp builds a fresh view and a two-tone source
 * bitmap before each test. awaitBitmap pumps the main looper until the view holds a bitmap, and
 * unwraps a cross-fade if one is shown.
 */
package app.imageload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.*;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.fragment.app.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import resources.R;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * Width and height of both the view and the source bitmap, so the image is loaded at its own
     * size.
     */
    private static final int SIZE = 40;
    private ImageView imageView;
    private Bitmap source;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        imageView = new ImageView(activity);
        root.addView(imageView, SIZE, SIZE);
        activity.setContentView(root);
        // left half black, right half white, opaque
        int[] pixels = new int[SIZE * SIZE];
        // Pixels are stored row by row, so i % SIZE is the column: columns 0 to 19 are black and
        // columns 20 to 39 are white.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % SIZE < SIZE / 2 ? Color.BLACK : Color.WHITE;
        source = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void blurSoftensTheEdge() throws Exception {
        ImageLoader.loadWithBlur(imageView, source, null, null);
        // Column 20 is the first white column, so an unblurred pixel there would read 255; a red
        // value strictly between 40 and 215 shows that neighbouring black was mixed in.
        int edge = Color.red(awaitBitmap().getPixel(SIZE / 2, SIZE / 2));
        assertTrue("edge " + edge, edge > 40 && edge < 215);
    }

    @Test
    public void maskCutsWhereTheMaskIsTransparent() throws Exception {
        // the shape's rounded corners are transparent
        ImageLoader.loadWithMask(imageView, source, R.drawable.shape_aqi_good, null, null);
        assertEquals(0, Color.alpha(awaitBitmap().getPixel(0, 0)));
    }

    @Test
    public void nullSourceLeavesTheViewTransparent() {
        ImageLoader.load(imageView, null, null, null);
        // A null source is shown at once as a transparent colour drawable, with no waiting on the
        // looper.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) imageView.getDrawable()).getColor());
    }

    /** Glide decodes on its own threads and delivers on the main looper. */
    private Bitmap awaitBitmap() throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; ; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idle();
            Drawable shown = imageView.getDrawable();
            // Layer 1 of the transition is the incoming image; layer 0 is what was shown before
            // it.
            if (shown instanceof TransitionDrawable) shown = ((TransitionDrawable) shown).getDrawable(1);
            if (shown instanceof BitmapDrawable) return ((BitmapDrawable) shown).getBitmap();
            // Fails after ten seconds; until then each pass sleeps 10 ms and idles the looper
            // again.
            assertTrue("no image yet", System.currentTimeMillis() < end);
        }
    }
}
