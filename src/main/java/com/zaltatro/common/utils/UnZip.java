/*
 * Extracts a zip stream into a target directory and reports start, progress percentages, finish,
 * error or cancellation to an optional listener. The cancelled flag is checked before each entry
 * and during each file copy. Directory entries become directories. File entries overwrite any
 * existing file, with the relative name lowercased if requested. Entries whose name contains
 * "resource.db" are then given mode 660.
 */
package com.zaltatro.common.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZip {

	private boolean cancelled = false;
	
	/**
	 * Runs chmod 660 as a separate process on the absolute path without waiting for it to end; any
	 * exception only prints a stack trace.
	 */
	private void chmodFile(File file){
		try {  
            String order = "chmod 660 " + file.getAbsolutePath();  
            Runtime runtime = Runtime.getRuntime();  
           runtime.exec(order);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
	}

	/**
	 * 解压Zip流到指定目录。
	 * @return 解压完成返回true,取消或出错返回false
	 */
	public boolean unzip(InputStream in, String descDir,
			UnZipProgressListener listener, boolean lowercase) {
		if (listener != null) {
			listener.onStart();
			listener.onProgress(0);
		}
		// The trailing slash lets plain concatenation form child paths, e.g. "/data/x" plus
		// "a.txt" gives "/data/x/a.txt".
		if (!descDir.endsWith("/"))
			descDir += "/";

		OutputStream out = null;
		BufferedOutputStream bos = null;
		ZipInputStream zis = null;
		try {
			File pathFile = new PathFile(descDir);
			// A regular file at the target path is deleted so mkdirs can create the directory
			// there.
			if (pathFile.exists() && !pathFile.isDirectory())
				FileUtil.deleteFile(pathFile, 3);
			if (!pathFile.exists())
				pathFile.mkdirs();
			BufferedInputStream bis = new BufferedInputStream(in);
			zis = new ZipInputStream(bis);
			// Taken once before reading; used as the denominator for every progress percentage.
			int total = in.available();
			byte[] data = new byte[32 * 1024];
			int len;
			String entryName;
			// pos: 已读字节数, per: 上次通知的进度
			int pos = 0, per = -1;

			while (true) {
				ZipEntry entry = zis.getNextEntry();
				if (entry == null)
					break;
				// Returning false here still runs the finally block, so onProgress(100) follows
				// onCancelled and the streams are closed.
				if (cancelled) {
					if (listener != null) {
						listener.onCancelled();
					}
					return false;
				}

				entryName = entry.getName();
				// 跳过可能越出目标目录的条目
				if (TextUtils.isEmpty(entryName) || entryName.startsWith("..") || entryName.contains("../"))
					continue;

				if (entry.isDirectory()) {
					entryName = descDir + entryName;
					File file = new PathFile(entryName);
					// An existing directory is kept; a file with the same name is deleted before
					// mkdirs.
					if (file.exists() && file.isDirectory())
						continue;
					if (file.exists() && file.isFile())
						FileUtil.deleteFile(file, 3);
					file.mkdirs();

				} else {
					// Only file entry names are lowercased, not directory entries.
					if (lowercase)
						entryName = entryName.toLowerCase();
					File file = new PathFile(descDir + entryName);
					if (!file.getParentFile().exists())
						file.getParentFile().mkdirs();
					if (!file.exists())
						file.createNewFile();
					else
						FileUtil.clearFile(file);
					out = new FileOutputStream(file, false);
					bos = new BufferedOutputStream(out);
					// pos accumulates over all entries, so the percentage is overall: 8192 bytes
					// read of a total of 32768 gives 25. It is reported only when the integer
					// value changes.
					while (!cancelled && (len = zis.read(data)) > 0) {
						pos += len;
						int current = (int) (((float) pos / (float) total) * 100);
						if (per != current && listener != null) {
							listener.onProgress(current);
							per = current;
						}
						bos.write(data, 0, len);
					}
					bos.flush();
					out.close();
					bos.close();
					// set resource.db private
					if(entryName.contains("resource.db")){
						chmodFile(file);
					}
				}

			}// end while
		} catch (Exception e) {
			// Any exception turns into onError and a false result.
			if (listener != null) {
				listener.onError(e);
			}
			return false;
		} finally {
			// The finally block runs on every exit path, so progress 100 is reported after errors
			// and cancellation too. Close failures are ignored.
			if (listener != null) {
				listener.onProgress(100);
			}

			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
			try {
				if (zis != null)
					zis.close();
			} catch (IOException e) {
			}
			try {
				if (bos != null)
					bos.close();
			} catch (IOException e) {
			}

		}
		// Reached only when every entry was processed without an exception or cancellation.
		if (listener != null) {
			listener.onFinish();
		}

		return true;
	}

	/**
	 * onStart and onProgress(0) arrive first. onError or onCancelled comes before the final
	 * onProgress(100), and onFinish comes after it.
	 */
	public interface UnZipProgressListener {
		public void onStart();

		public void onProgress(int per);

		public void onFinish();

		public void onError(Exception e);

		public void onCancelled();
	}

}
