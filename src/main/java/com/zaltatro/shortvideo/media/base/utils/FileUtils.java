/*
 * Static helpers for files in the media module: reading text from a path or from app assets,
 * choosing a writable directory for cache or app files, deleting directory trees and trimming
 * names and paths. getDiskCacheDir and getDiskFileDir both read the external storage state and
 * isExternalStorageRemovable to choose between external and internal app storage. Only TAG and the
 * EXT_SDCARD_PATHS table are shared.
 */
package com.zaltatro.shortvideo.media.base.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltatro.shortvideo.media.log.SVLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
	public static final String TAG = "FileUtils";
	/**
	 * 从指定路径读取文件到字符串
	 */
	public static String getFileString(String filePath) {

		// Returns the file's text decoded as UTF-8, or null if opening or reading fails. readLine
		// strips line terminators and nothing is added between lines, so a file holding "a\nb"
		// comes back as "ab".
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(filePath);
			InputStreamReader isr;
			isr = new InputStreamReader(fis, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The FileInputStream is closed on both the success and failure paths, and a close
			// error is only printed.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	// Candidate roots of removable SD cards, tried when no app directory is available
	public static final String[] EXT_SDCARD_PATHS = { "/sdcard/",
			"/mnt/extSdCard",
			"/storage/sdcard1",
			"/storage/external_storage/sda1",
			"/storage/ext_sd",
			"/mnt/sdcard/sdcard1",
			"/mnt/sdcard2", "/mnt/D", "/mnt/sdcard/extern_sd",
			"/mnt/sdcard/extStorages/SdCard",
			"/mnt/sdcard/external-sd",
			"/mnt/sdcard/sdcard2",
			"/mnt/extern-sd", "/mnt/ext_sdcard", "/mnt/external1" };

	public static String getDiskCacheDir(Context context) {
		File file = null;
		// Internal storage is used only when external storage is both not mounted and removable.
		// In every other case the app's external Movies directory is tried first, then its
		// external cache directory.
		if ((!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && isExternalStorageRemovable())) {
			file = context.getFilesDir();
			if (file == null) {
				file = context.getCacheDir();
			}
		} else {
			file = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
			if (file == null) {
				file = context.getExternalCacheDir();
			}
		}
		// This runs only when the platform gave no directory. Every entry is checked, and each
		// writable one replaces the previous one, so the last writable root in the array wins.
		if (file == null) {
			for (int i = 0; i < EXT_SDCARD_PATHS.length; i++) {
				File path = new File(EXT_SDCARD_PATHS[i]);
				if (path.exists() && path.canWrite()) {
					file = path;
				}
			}
			
			if (file != null) {
				String package_name = context.getPackageName();
				// This builds <root>/Android/data/<package>. mkdir creates only that last level.
				File external_cache_dir = new File(file.getPath(), "Android/data/" + package_name);
				if (!external_cache_dir.exists())
					external_cache_dir.mkdir();
				file = external_cache_dir;
			}
		}

		return file == null ? null : file.getAbsolutePath();
	}

	public static boolean isFileExist(String fileName) {
		if(TextUtils.isEmpty(fileName)){
			return false;
		}else{
			File file = new File(fileName);
			boolean isFileExist = file.exists();
	
			return isFileExist;
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static boolean isExternalStorageRemovable() {
		// hasGingerbread always returns true, so this always defers to the platform check and
		// never reaches the fallback true.
		if (hasGingerbread()) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	public static boolean hasGingerbread() {
		return true;
	}

	public static File getDiskFileDir(Context context, String dirName) {

		try {
			// Only a path is returned, and the dirName directory itself is not created. If
			// anything throws, the same dirName is placed under internal app files instead.
			File file = context.getExternalFilesDir(null);
			String cachePath = null;
			if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable())
					&& null != file) {
				cachePath = file.getAbsolutePath();
			} else {
				cachePath = context.getFilesDir().getAbsolutePath();
			}
			return new File(cachePath + File.separator + dirName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new File(context.getFilesDir(), dirName);
	}

	/**
	 * Gets the external app cache directory.
	 * 
	 * @param context
	 *            the current app context
	 * @return the external cache directory, or null if it cannot be created
	 */
	public static File getExternalCacheDir(Context context) {
		// This resolves to <external storage>/Android/data/<package>/cache and creates any missing
		// levels with mkdirs.
		final File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
		final File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");

		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				SVLog.w(TAG, "Unable to create external cache directory");
				return null;
			}
		}
		return appCacheDir;
	}

	/**
	 * 删除文件夹
	 */
	public static void clearDir(File file) {
		if (null != file && file.exists()) {
			if (!file.isDirectory()) {
				file.delete();
			} else {
				// Children are deleted first, recursing into subdirectories, because a directory
				// can only be deleted once it is empty.
				String[] files = file.list();
				for (int i = 0; i < files.length; i++) {
					File f = new File(file, files[i]);

					if (f.isDirectory()) {
						clearDir(f);
					} else {
						f.delete();
					}
				}
				file.delete();
			}
		}
	}

	public static String getFileNameNoEx(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			// The name is cut at the last dot: "clip.final.mp4" gives "clip.final", ".nomedia"
			// gives "", and a name with no dot comes back unchanged.
			if ((dot > -1) && (dot < (filename.length()))) {
				return filename.substring(0, dot);
			}
		}
		return filename;
	}

	public static String buildDirPath(String dir) {
		// A trailing slash is added only when missing, so "/a/b" becomes "/a/b/". Null or empty
		// input is returned as it is.
		if (!TextUtils.isEmpty(dir) && !dir.endsWith("/")) {
			dir = dir + "/";
		}

		return dir;
	}

	public static String readStringFileFromAssets(Context context,
												  String fileName) {
		if (context == null)
			return null;

		AssetManager am = context.getAssets();
		if (am == null)
			return null;

		InputStream is = null;
		String content = null;
		// Returns null when the asset cannot be read. The whole content is decoded with the
		// platform default charset.
		try {
			StringBuffer sb = new StringBuffer();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			is = am.open(fileName);
			int len;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			sb.append(bos.toString());
			content = sb.toString();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ex) {
				}
			}
		}
		return content;
	}
}
