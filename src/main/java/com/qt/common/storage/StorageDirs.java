package com.qt.common.storage;

import android.content.Context;

import java.io.File;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Storage directories, preferring external app storage and falling back to internal storage.
 */
@Metadata(bv = {}, d1 = "\u0000$\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\t\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0012\u0010\u0013J\u001e\u0010\u0007\u001a\u0004\u0018\u00010\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\b\u0002\u0010\u0005\u001a\u00020\u0004H\u0007J\u0014\u0010\b\u001a\u0004\u0018\u00010\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0007J\u0014\u0010\t\u001a\u0004\u0018\u00010\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0007J\u0014\u0010\n\u001a\u0004\u0018\u00010\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0007J\u001e\u0010\r\u001a\u0004\u0018\u00010\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\f\u001a\u0004\u0018\u00010\u000bH\u0007R\u0014\u0010\u000f\u001a\u00020\u000b8\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0007\u0010\u000eR\u0014\u0010\u0011\u001a\u00020\u000b8\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0010\u0010\u000e\u00a8\u0006\u0014", d2 = {"Lcom/qt/common/storage/f;", "", "Landroid/content/Context;", "context", "", "autoChoose", "Ljava/io/File;", "a", "d", "f", "c", "", "directoryName", "e", "Ljava/lang/String;", "STORAGE_APP_UPDATE_DIR_NAME", "b", "STORAGE_APP_DOWNLOAD_DIR_NAME", "<init>", "()V", "commonQt_release"}, k = 1, mv = {1, 4, 1})
public final class StorageDirs {

	@NotNull
	public static final StorageDirs INSTANCE = new StorageDirs();

	private static final String UPDATE_DIR_NAME = "update";
	private static final String DOWNLOAD_DIR_NAME = "download";

	private StorageDirs() {
	}

	@JvmStatic
	@Nullable
	public static final File getCacheDir(@Nullable Context context, boolean autoChoose) {
		if (context == null) {
			return null;
		}
		File externalCacheDir = autoChoose ? context.getExternalCacheDir() : null;
		return externalCacheDir != null ? externalCacheDir : context.getCacheDir();
	}

	// Kotlin default-argument bridge: bit 2 of the mask means autoChoose was omitted and defaults to true
	public static File getCacheDir$default(Context context, boolean autoChoose, int mask, Object marker) {
		return getCacheDir(context, (mask & 2) != 0 ? true : autoChoose);
	}

	@JvmStatic
	@Nullable
	public static final File getDownloadDir(@Nullable Context context) {
		if (context == null) {
			return null;
		}
		File externalFilesDir = context.getExternalFilesDir(DOWNLOAD_DIR_NAME);
		return externalFilesDir != null
				? externalFilesDir
				: context.getDir(DOWNLOAD_DIR_NAME, Context.MODE_PRIVATE);
	}

	@JvmStatic
	@Nullable
	public static final File getRootFilesDir(@Nullable Context context) {
		return context == null
				? null
				: context.getExternalFilesDir(null);
	}

	@JvmStatic
	@Nullable
	public static final File getFilesDirByName(@Nullable Context context, @Nullable String directoryName) {
		if (context == null) {
			return null;
		}
		File externalFilesDir = context.getExternalFilesDir(directoryName);
		return externalFilesDir != null
				? externalFilesDir
				: context.getDir(directoryName, Context.MODE_PRIVATE);
	}

	@JvmStatic
	@Nullable
	public static final File getUpdateDir(@Nullable Context context) {
		if (context == null) {
			return null;
		}
		File externalFilesDir = context.getExternalFilesDir(UPDATE_DIR_NAME);
		return externalFilesDir != null
				? externalFilesDir
				: context.getDir(UPDATE_DIR_NAME, Context.MODE_PRIVATE);
	}
}
