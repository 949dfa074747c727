/*
 * Packs files into zip archives and unpacks them, reporting most failures through DebugLog instead
 * of throwing. zipFile and zipToFile write one source through addToZip, which keeps paths relative
 * to that source. zipFiles writes several sources through addFileToZip, which stores every file
 * under its bare name. unzip writes entries below a target directory, skipping ones whose names or
 * canonical paths would leave it.
 */
package com.zaltatro.crash.util;

import android.text.TextUtils;

import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.CursorUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.PathFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipHelper {

	public interface OnZipListener {
	}

	/**
	 * Returns true once addToZip finishes, and a failure while closing is reported without
	 * changing that; any exception before then is reported and gives false.
	 */
	private boolean zipToFile(String destPath, File source) {
		ZipOutputStream zipOut = null;
		try {
			zipOut = new ZipOutputStream(new FileOutputStream(destPath));
			addToZip(zipOut, source, "");
			return true;
		} catch (Exception e) {
			DebugLog.reportError(e);
			return false;
		} finally {
			if (zipOut != null) {
				try {
					zipOut.close();
				} catch (IOException closeError) {
					DebugLog.reportError(closeError);
				}
			}
		}
	}

	/**
	 * Flattens directories: every file entry is named by file.getName() alone, so a/x.txt and
	 * b/x.txt collide, ZipOutputStream rejects the second with a ZipException, and that file is
	 * reported and skipped. A missing file adds no entry.
	 */
	public static void addFileToZip(File file, ZipOutputStream out) {
		FileInputStream in;
		BufferedInputStream origin;
		try {
			if (!file.exists()) {
				return;
			}
			if (file.isFile()) {
				in = null;
				origin = null;
				try {
					in = new FileInputStream(file);
					origin = new BufferedInputStream(in, 512);
					ZipEntry entry = new ZipEntry(file.getName());
					String entryName = entry.getName();
					if (!TextUtils.isEmpty(entryName) && entryName.startsWith("../")) {
						AssertUtils.failWithMessage("entry file path error: " + entryName);
					}
					out.putNextEntry(entry);
					int count;
					byte[] buff = new byte[512];
					while ((count = origin.read(buff)) != -1) {
						out.write(buff, 0, count);
					}
				} finally {
					origin.close();
					in.close();
				}
			} else {
				try {
					File[] files = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						addFileToZip(files[i], out);
					}
				} catch (Exception e) {
					DebugLog.reportError(e);
				}
			}
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
	}

	/**
	 * Keeps relative paths. filter is the entry path so far, and the top-level call passes "" so
	 * children get bare names. A directory below the root also writes its own entry; the root
	 * writes none.
	 */
	public void addToZip(ZipOutputStream out, File source, String filter) throws Exception {
		if (source.isDirectory()) {
			File[] files = source.listFiles();
			if (filter.length() > 0) {
				out.putNextEntry(new ZipEntry(filter + "/"));
			}
			// For source "logs" with filter "", child "a.txt" becomes entry "a.txt", and
			// subdirectory "sub" writes "sub/" then "sub/b.txt".
			String prefix = filter.length() == 0 ? "" : filter + "/";
			for (int i = 0; i < files.length; i++) {
				addToZip(out, files[i], prefix + files[i].getName());
			}
		} else {
			out.putNextEntry(new ZipEntry(filter));
			FileInputStream in = null;
			try {
				in = new FileInputStream(source);
				byte[] buff = new byte[65536];
				int numRead;
				while ((numRead = in.read(buff)) != -1) {
					out.write(buff, 0, numRead);
				}
			} finally {
				if (in != null) {
					in.close();
				}
			}
		}
	}

	public void zipFiles(List<File> files, String destination) {
		ZipOutputStream os = null;
		try {
			os = new ZipOutputStream(new FileOutputStream(destination));
			for (File file : files) {
				addFileToZip(file, os);
			}
		} catch (Exception e) {
			DebugLog.reportError(e);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					DebugLog.reportError(e);
				}
			}
		}
	}

	/**
	 * Returns false only when destDir is missing and cannot be created; otherwise true after every
	 * entry, while IOException and the IllegalStateException thrown for a failed create propagate
	 * to the caller.
	 */
	public static boolean unzip(File source, String destDir)
			throws IOException {
		File targetDir = new File(destDir);
		boolean result = false;
		if ((targetDir.exists()) || (targetDir.mkdirs())) {
			InputStream in = null;
			OutputStream out = null;
			ZipFile zipFile = null;
			try {
				zipFile = new ZipFile(source);
				Enumeration entries = zipFile.entries();
				// The trailing separator makes the prefix test exact: with destDir /data/out, a
				// canonical /data/outside/x does not pass.
				String targetRoot = targetDir.getCanonicalPath() + File.separator;
				while (entries.hasMoreElements()) {
					ZipEntry entry = (ZipEntry) entries.nextElement();
					String entryName = entry.getName();
					// Directory entries are skipped; their folders appear when a contained file's
					// parent is created.
					if ((!TextUtils.isEmpty(entryName)) && (!entryName.startsWith("..")) && (!entry.isDirectory())) {
						try {
							in = zipFile.getInputStream(entry);
							out = null;
							String targetName = destDir + "/" + entry.getName();
							File targetFile = new PathFile(targetName);
							// skip entries that would land outside the target directory
							if (!targetFile.getCanonicalPath().startsWith(targetRoot)) {
								continue;
							}
							if (!targetFile.exists()) {
								File dir = targetFile.getParentFile();
								if ((!dir.exists()) && (!dir.mkdirs())) {
									throw new IllegalStateException("directory makes failed.");
								}
								if (!targetFile.createNewFile()) {
									throw new IllegalStateException("cannot create new file.");
								}
							}
							// An existing file is truncated and overwritten.
							out = new FileOutputStream(targetFile);
							byte[] temp = new byte[2048];
							int count = 0;
							while ((count = in.read(temp)) > 0) {
								out.write(temp, 0, count);
							}
						} finally {
							CursorUtils.closeQuietly(in);
							CursorUtils.closeQuietly(out);
						}
					}
				}
				result = true;
			} finally {
				CursorUtils.closeZip(zipFile);
			}
		}
		return result;
	}

	/**
	 * The success flag from zipToFile is dropped, so callers learn of failure only through
	 * DebugLog.
	 */
	public void zipFile(String srcFilePath, String distFilePath) {
		zipToFile(distFilePath, new PathFile(srcFilePath));
	}
}
