/*
 * Static helpers for the local filesystem and app assets: checking that a path exists, reading an
 * asset as UTF-8 text, adding a trailing slash to directory paths, deleting a directory tree,
 * picking a storage directory for cache or working files, and stripping a file extension.
 * getDiskCacheDir and getDiskFileDir both use the external storage state and
 * isExternalStorageRemovable to choose between external and internal app directories. The class
 * keeps no mutable state.
 */
package com.zaltatro.shortvideo.media.api.effect.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
	public static final String TAG = FileUtils.class.getSimpleName();
			
	/**
	 * A null or empty name returns false without touching the filesystem.
	 */
	public static boolean isFileExist(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		File file = new File(fileName);
		return file.exists();
	}

	/**
	 * Returns null when the context or its AssetManager is null, or when opening or reading throws
	 * an IOException, which is printed. The stream is closed in finally, and errors from close are
	 * ignored.
	 */
	public static String readStringFileFromAssets(Context context, String fileName) {
		if (context == null) {
			return null;
		}

		AssetManager assetManager = context.getAssets();
		if (assetManager == null) {
			return null;
		}

		String jsonStr = null;
		InputStream inputStream = null;
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			byte buffer[] = new byte[1024];
			inputStream = assetManager.open(fileName);
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				// Bytes are collected whole and decoded once as UTF-8, so a multi-byte
				// character that spans a 1024-byte boundary stays intact.
				byteStream.write(buffer, 0, read);
			}
			jsonStr = byteStream.toString("UTF-8");

		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(inputStream!=null){
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return jsonStr;
	}

	/**
	 * 确保文件夹路径最后以"/"结束
	 * 
	 * @param dirPath
	 * @return 返回结果undir:/strom/test/, dir:/strom/test/
	 */
	public static String buildDirPath(String dirPath) {
		// A null or empty path is returned unchanged; for example "/a/b" becomes "/a/b/" and
		// "/a/b/" stays as it is.
		if (!TextUtils.isEmpty(dirPath)) {
			if (!dirPath.endsWith("/")) {
				return dirPath + "/";
			}
		}
		return dirPath;
	}

	/**
	 * 移除目录
	 * 
	 * @param cache
	 */
	public static void clearDir(File cache) {
		// Deletes depth first: plain files go directly, subdirectories recurse, and the directory
		// itself is deleted last, once it should be empty. A path that is a plain file is just
		// deleted. The results of delete are not checked.
		if (null != cache && cache.exists()) {
			if (!cache.isDirectory()) {
				cache.delete();
				return;
			}

			String[] son = cache.list();
			for (int i = 0; i < son.length; i++) {
				File f1 = new File(cache, son[i]);
				if (f1.isDirectory()) {
					clearDir(f1);
				} else {
					f1.delete();
				}
			}
			cache.delete();
		}
	}

	/**
	 * Fixed mount points, scanned by getDiskCacheDir only when neither app directory is available.
	 */
	public static final String[] EXT_SDCARD_PATHS = { "/sdcard/",
			"/mnt/extSdCard",
			"/storage/sdcard1",
			"/storage/external_storage/sda1",
			"/storage/ext_sd",
			"/mnt/sdcard/sdcard1",
			"/mnt/sdcard2", "/mnt/D", "/mnt/sdcard/extern_sd",
			"/mnt/sdcard/extStorages/SdCard", "/mnt/sdcard/external-sd",
			"/mnt/sdcard/sdcard2", "/mnt/extern-sd", "/mnt/ext_sdcard",
			"/mnt/external1" };

	/**
	 * Returns an absolute path, or null if every option fails. The usual branch takes the external
	 * Movies files directory, falling back to the external cache directory.
	 */
	public static String getDiskCacheDir(Context context) {
		File cachePath;
		// Internal storage is used only when external storage is not
		// mounted and is removable.
		if (!"mounted".equals(Environment.getExternalStorageState()) && isExternalStorageRemovable()) {
			cachePath = context.getFilesDir();
			if (cachePath == null) {
				cachePath = context.getCacheDir();
			}
		} else {
			cachePath = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
			if (cachePath == null) {
				cachePath = context.getExternalCacheDir();
			}
		}

		// then we try all possible external sd paths; the last writable one wins.
		if (null == cachePath) {
			for (int i = 0; i < EXT_SDCARD_PATHS.length; i++) {
				File sdcardPath = new File(EXT_SDCARD_PATHS[i]);
				if (sdcardPath.exists() && sdcardPath.canWrite()) {
					cachePath = sdcardPath;
				}
			}
			if (null != cachePath) {
				String appPackageName = context.getPackageName();
				// Appends "Android/data/<package>" under the chosen mount point. mkdir creates
				// only that last level and its result is not checked.
				cachePath = new File(cachePath.getPath(), "Android/data/" + appPackageName);
				if (!cachePath.exists()) {
					cachePath.mkdir();
				}
			}
		}
		return cachePath != null ? cachePath.getAbsolutePath() : null;
	}

	/**
	 * Uses the external files root when storage is mounted or not removable and that root is
	 * non-null, and otherwise the internal files directory, then appends dirName. The directory is
	 * not created. Any exception falls back to the internal files directory.
	 */
	public static File getDiskFileDir(Context context, String dirName) {
		try {
			File externalDir = context.getExternalFilesDir(null);
			String filePath = ("mounted".equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable())
					&& (externalDir != null) ? externalDir.getAbsolutePath()
					: context.getFilesDir().getAbsolutePath();
			dirName = filePath + File.separator + dirName;
			return new File(dirName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new File(context.getFilesDir(), dirName);
	}

	/**
	 * Always returns true, so isExternalStorageRemovable always asks the platform.
	 */
	public static boolean hasGingerbread() {
		return true;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static boolean isExternalStorageRemovable() {
		if (hasGingerbread()) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	/**
	 * Builds <external storage>/Android/data/<package>/cache and creates it with mkdirs if it is
	 * missing. If creation fails, it logs a warning and returns null.
	 */
	public static File getExternalCacheDir(Context context) {
		final File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
		final File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				MediaEffectLog.w(TAG, "Unable to create external cache directory");
				return null;
			}
		}
		return appCacheDir;
	}

	/**
	 * Cuts at the last dot: "a.b.mp4" gives "a.b" and ".hidden" gives "". A name with no dot, or a
	 * null or empty name, is returned as is.
	 */
	public static String getFileNameNoEx(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length()))) {
				return filename.substring(0, dot);
			}
		}
		return filename;
	}

}
