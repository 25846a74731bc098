/*
 * Loads a native library at most once per process. It first tries the normal system library path;
 * if that throws UnsatisfiedLinkError, it copies the matching library out of the installed APK
 * into files/libso and loads it by absolute path. getLibDir and getLibraryFile build that target
 * path, and extractLibrary does the copy, reporting failure as a message string instead of
 * throwing. loadLibrary is synchronized on the class, which guards the shared loadedLibs list.
 */
package app.nativelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import util.FileUtils;

public class NativeLibLoader {

    /**
     * Holds names exactly as passed to loadLibrary, not mapped file names, and only after a
     * successful load.
     */
    private static List<String> loadedLibs = new ArrayList<>();
    private static final String LIB_DIR   = "libso";

    private static File getLibraryFile(final Context context, String libName) {
        // Turns a bare name such as "foo" into the platform file name, libfoo.so on Android.
        libName              = System.mapLibraryName(libName);
        final File libsDir = getLibDir(context);
        if (libsDir != null) {
            return new File(libsDir, libName);
        } else {
            return null;
        }
    }

    private static File getLibDir(final Context context) {
        if (context != null && context.getFilesDir() != null) {
            File libsDir = new File(context.getFilesDir(), LIB_DIR);
            if (!libsDir.exists()) {
                FileUtils.mkdirs(libsDir.getAbsolutePath());
            }
            return libsDir;
        } else {
            return null;
        }
    }

    public synchronized static boolean loadLibrary(final Context context, final String libName) {
        // A repeat call returns at once. Because the method is synchronized, two threads cannot
        // both load the same name.
        if (loadedLibs.contains(libName)) {
            return true;
        }

        try {
            System.loadLibrary(libName);
            loadedLibs.add(libName);
        } catch (UnsatisfiedLinkError e) {
            // Fall back to extracting the library from the APK into the app's files dir
            File libFile = getLibraryFile(context, libName);
            if (libFile == null) {
                return false;
            }

            // Any file left by an earlier attempt is removed so the copy starts from a new, empty
            // file.
            if (libFile.exists()) {
                libFile.delete();
            }

            String error = extractLibrary(context, libName, libFile);
            if (error == null) {
                try {
                    System.load(libFile.getAbsolutePath());
                    loadedLibs.add(libName);
                } catch (Throwable e2) {
                    return false;
                }
                return true;
            } else {
                // Logs the original link error message with the extraction error appended in
                // brackets.
                Log.e("loadLibrary", e.getMessage() + "[" + error + "]");
            }

            return false;
        } catch (Throwable e) {
            // Errors other than UnsatisfiedLinkError give false without trying the APK fallback,
            // and the name is not recorded.
            return false;
        }
        return true;
    }

    private static String extractLibrary(final Context context, final String libName, final File libFile) {
        FileOutputStream os    = null;
        InputStream   is    = null;
        ZipFile       zipFile  = null;
        ZipEntry      zipEntry = null;
        ApplicationInfo ai = null;
        try {
            ai    = context.getApplicationInfo();
            zipFile = new ZipFile(new File(ai.sourceDir), ZipFile.OPEN_READ);
            String libPath = "lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(libName);
            zipEntry = zipFile.getEntry(libPath);
            if (zipEntry == null) {
                // If lib/<ABI>/ has no entry, the lookup retries with the ABI cut at its first
                // hyphen. For example, arm64-v8a becomes arm64; an ABI with no hyphen is retried
                // unchanged.
                int i = Build.CPU_ABI.indexOf('-');
                libPath = "lib/" + Build.CPU_ABI.substring(0, i > 0 ? i : Build.CPU_ABI.length()) + "/" + System.mapLibraryName(libName);
                zipEntry = zipFile.getEntry(libPath);
                if (zipEntry == null) {
                    return "Library entry not found:" + libPath;
                }
            }
            libFile.createNewFile();
            is = zipFile.getInputStream(zipEntry);
            os = new FileOutputStream(libFile);
            // Copies in 16 KB chunks until read reports no more bytes.
            byte[] b = new byte[16384];
            int    l;
            while ((l = is.read(b)) > 0) {
                os.write(b, 0, l);
            }
            // 0755 gives the owner write access and everyone read and execute access on the copied
            // library.
            FileUtils.chmod(libFile.getAbsolutePath(), 0755);
        } catch (Throwable e) {
            // Any failure, such as an unreadable APK or a write error, is returned as its message
            // instead of propagating; the finally block still closes all three handles.
            return e.getMessage();
        } finally {
            FileUtils.closeQuietly(os);
            FileUtils.closeQuietly(is);
            FileUtils.closeZipQuietly(zipFile);
        }
        // A null result tells loadLibrary that the copy finished.
        return null;
    }
}
