/*
 * Static helpers for NativeLibLoader: creating directories, setting file modes, and closing
 * streams or zip files. Failures come back as false or are swallowed.
 */
package util;

import android.system.Os;

import java.io.Closeable;
import java.io.File;
import java.util.zip.ZipFile;

/**
 * File helpers used by NativeLibLoader; failures are ignored.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Creates the directory and its missing parents; true when it exists afterwards.
     */
    public static boolean mkdirs(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path);
        // Checks isDirectory first because mkdirs returns false when the directory already exists.
        // A plain file at the path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Sets the file's permission bits (e.g. 0755); true on success.
     */
    public static boolean chmod(String path, int mode) {
        if (path == null) {
            return false;
        }
        try {
            // Os.chmod reads the mode as bits, so the value must be written in octal, as 0755 and
            // not 755.
            Os.chmod(path, mode);
            return true;
        } catch (Throwable e) {
            // Without Os.chmod, set what java.io.File can: owner and others' read and execute.
            File file = new File(path);
            // Grants a permission to everyone when any group or other bit of it is set, and
            // otherwise to the owner only. For 0755 this gives read and execute to everyone and
            // write to the owner alone.
            boolean ok = file.setReadable((mode & 0444) != 0, (mode & 0044) == 0);
            ok &= file.setExecutable((mode & 0111) != 0, (mode & 0011) == 0);
            ok &= file.setWritable((mode & 0222) != 0, (mode & 0022) == 0);
            return ok;
        }
    }

    /**
     * Ignores null and any exception thrown by close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Does the same for a ZipFile: ignores null and any failure while closing the archive.
     */
    public static void closeZipQuietly(ZipFile zipFile) {
        if (zipFile == null) {
            return;
        }
        try {
            zipFile.close();
        } catch (Throwable ignored) {
        }
    }
}
