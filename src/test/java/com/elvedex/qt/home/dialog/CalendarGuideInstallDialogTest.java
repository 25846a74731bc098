/*
 * Exercises CalendarGuideInstallDialog's download against a local SharedServer. The dialog is
 * shown on a Robolectric FragmentActivity and fetches a URL under the ApiConfig base. It is
 * expected to update its status and percent views, save the file to the download directory and
 * start an ACTION_VIEW intent for it. Because updates are posted from the download thread,
 * runUntilClosed pumps the main looper one task at a time until the dialog is no longer active,
 * sampling the views after each step. The failure tests check the toasts shown and that no
 * activity was started.
 */
package com.elvedex.qt.home.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.*;
import com.qt.common.http.ApiConfig;
import com.qt.common.storage.FileUriUtils;
import com.qt.common.storage.StorageDirs;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import res.R;
import server.SharedServer;

@RunWith(RobolectricTestRunner.class)
public class CalendarGuideInstallDialogTest {

    /**
     * The text both failure tests expect in the latest toast.
     */
    private static final String ERROR_TOAST = "下载出错，请稍后重试！";
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void downloadShowsProgressThenOpensTheSavedFile() throws Exception {
        // Seed 7 makes the 300000 random bytes repeatable, and the saved file must match them byte
        // for byte.
        byte[] bytes = new byte[300_000];
        new Random(7).nextBytes(bytes);
        // The file is written into the directory returned by SharedServer.start and is then
        // requested under files/ of the base URL.
        Files.write(new File(SharedServer.start(), "calendar.apk").toPath(), bytes);

        CalendarGuideInstallDialog dialog = show(ApiConfig.INSTANCE.getBaseUrl() + "files/calendar.apk");
        TextView status = dialog.requireView().findViewById(R.id.calendar_guide_dialog_status_view);
        TextView percent = dialog.requireView().findViewById(R.id.calendar_guide_dialog_progress_view);
        Set<String> seen = new LinkedHashSet<>();
        // A LinkedHashSet keeps each distinct status and percent pair once, in first-seen order,
        // so the failure message shows the progression.
        runUntilClosed(dialog, () -> seen.add(status.getText() + " " + percent.getText()));

        // The pattern matches only 1% to 99%, so at least one intermediate state must be seen
        // besides the final 下载完成 100%.
        assertTrue(seen.toString(), seen.stream().anyMatch(s -> s.matches("下载中\\.\\.\\. [1-9][0-9]?%")));
        assertTrue(seen.toString(), seen.contains("下载完成 100%"));
        File saved = new File(StorageDirs.getDownloadDir(activity), "calendar.apk");
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The intent must point at the FileUriUtils URI of the saved file and carry the APK MIME
        // type.
        assertEquals(FileUriUtils.INSTANCE.getFileUri(activity, saved), opened.getData());
        assertEquals("application/vnd.android.package-archive", opened.getType());
    }

    @Test
    public void emptyUrlToasts() {
        // The toast is read right after show with no looper pumping, so an empty URL must toast at
        // once.
        show("");
        assertEquals(ERROR_TOAST, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFileFailsOnceAndCloses() throws Exception {
        SharedServer.start();
        // The missing file must make the dialog close on its own, or runUntilClosed fails after
        // its 20-second deadline.
        runUntilClosed(show(ApiConfig.INSTANCE.getBaseUrl() + "files/missing.apk"), () -> { });
        Thread.sleep(300); // a late second report would be queued by now
        shadowOf(getMainLooper()).idle();
        // Exactly one toast, so a second error report from the same failed download would fail
        // here.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(ERROR_TOAST, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * executePendingTransactions makes the dialog's view exist before callers look up views with
     * requireView.
     */
    private CalendarGuideInstallDialog show(String url) {
        CalendarGuideInstallDialog dialog = new CalendarGuideInstallDialog();
        dialog.setDownloadUrl(url);
        dialog.show(activity.getSupportFragmentManager(), "calendar_guide");
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    /** Runs the main looper a message at a time (the download posts from its own thread). */
    private static void runUntilClosed(CalendarGuideInstallDialog dialog, Runnable afterEach) throws Exception {
        // isActive is checked before each step and afterEach runs after every step, so the sampler
        // sees each state the looper reaches; while the looper is idle, a 5 ms sleep gives the
        // download thread time to post.
        for (long end = System.currentTimeMillis() + 20_000; dialog.isActive(); afterEach.run()) {
            // The 20-second deadline turns a dialog that never closes into a failure instead of a
            // hang.
            assertTrue("dialog still open", System.currentTimeMillis() < end);
            if (shadowOf(getMainLooper()).isIdle()) Thread.sleep(5); else shadowOf(getMainLooper()).runOneTask();
        }
    }
}
