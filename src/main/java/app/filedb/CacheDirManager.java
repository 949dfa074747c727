/*
 * Recovers downloads whose temporary file cannot be written by finding another writable cache
 * directory, moving the task there and recording what was tried in the task's error detail.
 * handleDownloadError is the entry point: it caps attempts per file id, then for error 104 with
 * listed sub-codes runs switchDirForJob, which tries recreating the task's own directory, then
 * baseDir, then each standby directory in cacheDirs, and finally migrateCacheFiles; for error 115
 * it goes straight to migrateCacheFiles. applySwitchResult turns the chosen TryDirBean code into a
 * move through moveTaskFile or a plain success, and writes a diagnostic string. initDirs builds
 * the directory lists at construction and rebuilds them on each storage-card event and after a
 * migration. Most methods first pass their arguments to SwordProxy when SwordSwitches.switches2 is
 * set, and skip their own body when the proxy reports isSupported.
 */
package app.filedb;

import android.os.Environment;
import android.os.RemoteException;
import android.text.TextUtils;

import app.AppState;
import app.download4.ExtraInfoProvider;
import app.storage.CacheStorageManager;
import app.storage.CachePaths;
import app.storage.SdCardUtils;
import app.storage.StorageScanner;

import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.job.FileDownloadTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.framework.service.ipc.iservice.sdcard.ISDCardListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheDirManager {
	/**
	 * Lazily created shared instance handed out by getInstance.
	 */
	private static volatile CacheDirManager instance = null;
	/**
	 * Download directory from SdCardUtils.getSdPath, reset by each initDirs; tryOtherDir offers it
	 * as the first fallback.
	 */
	private String baseDir;
	/**
	 * Standby directories in the order tryStandbyDirs probes them: two default cache
	 * subdirectories, then the public and app-specific music directories when available. It is a
	 * Vector, whose methods are synchronized, and initDirs also rebuilds it from the storage-card
	 * listener callback.
	 */
	public final List<String> cacheDirs = new Vector();
	public String musicCacheDir;
	public String filesCacheDir;
	/**
	 * Parent paths of the music cache directories, appended by initDirs.
	 */
	public final ArrayList<String> cacheRoots = new ArrayList();
	/**
	 * Attempts per file id made by handleDownloadError: the first attempt stores 0, and a stored
	 * value of 3 or more stops further tries, so each file gets four attempts (0, 1, 2, 3).
	 */
	private final HashMap<Long, Integer> retryCounts = new HashMap();
	/**
	 * Set when the public music directory exists after mkdirs; reported as addedDir1 in the error
	 * detail.
	 */
	public boolean hasPublicDir = false;

	/**
	 * Set when the app-specific music directory is available; reported as addedDir2.
	 */
	public boolean hasFilesDir = false;
	/**
	 * Migrations started by migrateCacheFiles; once it is above 4 further migrations are refused,
	 * so at most five run for this instance, and nothing here resets it.
	 */
	private int switchCount = 0;
	/**
	 * Time of the current handleDownloadError call when SdCardInfoBackup.firstRun is set, else -1;
	 * it enters the diagnostics only when positive.
	 */
	private long currentTime = -1L;
	private long lastCheckTime = 0L;

	/**
	 * initDirs runs before the listener is registered, so the lists are filled before any card
	 * event can rebuild them.
	 */
	private CacheDirManager() {
		initDirs();
		// rebuild the directory list whenever the storage card is switched
		SdCardUtils.addListener(new ISDCardListener.ISDCardListenerStub() {
			@Override
			public void onSdCardEvent(String rootPath, String packName)
					throws RemoteException {
				if ((SwordSwitches.switches2 == null) || (!SwordProxy.proxy2Arg(rootPath, packName, this, 145642341641237L).isSupported)) {
					if (DebugLog.loggingActive) {
						DebugLog.logInfoToFile("FileErrorMgronSwitchSDcard", "rootPath " + rootPath);
					}
					// Calls the outer instance's initDirs, which clears and refills cacheDirs and
					// resets baseDir for the new card.
					CacheDirManager.this.initDirs();
				}
			}
		});
	}

	/**
	 * Appends a storage report to the error detail, and only when SdCardInfoBackup.firstRun is
	 * set. The report is built from the statistics, currentTime and the switch outcome, e.g.
	 * "statistContent:<stats>,<time>,false;"; a null report leaves the detail as it was, and a
	 * JSONException is only logged.
	 */
	private void appendSdcardMsg(DownloadStateInfo stateInfo, boolean succ) {
		if ((SwordSwitches.switches2 == null) || (!SwordProxy.proxy2Arg(stateInfo, Boolean.valueOf(succ), this, 145732535955986L).isSupported)) {
			if (SdCardInfoBackup.firstRun) {
				String statistContent = "statistContent:" + stateInfo.getStatistics() + "," + this.currentTime + "," + succ + ";";
				try {
					JSONObject json = SdCardInfoBackup.getInstance().buildReport(statistContent);
					if (json != null) {
						stateInfo.setErrorDetail(stateInfo.getErrorDetail() + " sdcardMsg:" + json.toString() + "; ");
					}
				} catch (JSONException e) {
					DebugLog.reportError(e);
				}
			}
		}
	}

	/**
	 * Offers baseDir with code 2 when it differs from the failed directory and passes
	 * isDirWritable, which also creates it; otherwise it returns null so the caller moves on to
	 * the standby list.
	 */
	private TryDirBean tryOtherDir(String failedDir, String rootDir) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(failedDir, rootDir, this, 145715356086294L);
			if (proxyResult.isSupported)
				return (TryDirBean) proxyResult.result;
		}
		if ((!baseDir.equals(failedDir)) && (isDirWritable(this.baseDir))) {
			TryDirBean dirBean = new TryDirBean();
			dirBean.code = 2;
			dirBean.dir = this.baseDir;
			dirBean.rootDir = rootDir;
			return dirBean;
		}

		return null;
	}

	/**
	 * Builds the sidecar path by prefixing the file name with "info_" and appending ".info": for
	 * /a/b/song.tmp the last slash is at 4, so the result is /a/b/info_song.tmp.info; with no
	 * slash the index is 0 and the whole path counts as the name.
	 */
	private static String infoFilePath(String tempPath) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(tempPath, null, 145736830923283L);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
		}
		int index = tempPath.lastIndexOf('/') + 1;
		return tempPath.substring(0, index) + "info_" + tempPath.substring(index) + ".info";
	}

	/**
	 * Returns the shared manager, creating it, and so building its directory lists, on first use.
	 */
	public static CacheDirManager getInstance() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 145680996347414L);
			if (proxyResult.isSupported) {
				return (CacheDirManager) proxyResult.result;
			}
		}
		if (instance == null) {
			instance = new CacheDirManager();
		}
		return instance;
	}

	/**
	 * Returns the first entry of cacheDirs that passes isDirWritable with code 3, or code -1 and a
	 * null dir when none passes or the list is null. Outside the proxy path it always returns a
	 * bean, so switchDirForJob can read its code.
	 */
	private TryDirBean tryStandbyDirs(String rootDir, List<String> cacheDirs) {
		TryDirBean dirBean;
		SwordProxyResult proxyResult = (SwordSwitches.switches2 != null)
				? SwordProxy.proxy2Arg(rootDir, cacheDirs, this, 145728240988689L) : null;
		if ((proxyResult == null) || (!proxyResult.isSupported)) {
			String availableDir = null;

			if (cacheDirs != null) {
				for (String dir : cacheDirs) {
					if (isDirWritable(dir)) {
						availableDir = dir;
						break;
					}
				}
			}

			dirBean = new TryDirBean();
			dirBean.rootDir = rootDir;
			if (availableDir != null) {
				dirBean.dir = availableDir;
				dirBean.code = 3;
			} else {
				dirBean.dir = null;
				dirBean.code = -1;
			}
		} else {
			dirBean = (TryDirBean) proxyResult.result;
		}

		return dirBean;
	}

	/**
	 * Each step runs only when the one before returned null: recreate the task's own directory
	 * (code 1), then baseDir (code 2), then the standby list (code 3 or -1). On -1 it falls back
	 * to migrateCacheFiles and copies that result's code and dir into the bean, keeping its
	 * rootDir and tryNum.
	 */
	private TryDirBean switchDirForJob(DownloadEngine downloadEngine, FileDownloadTask downloadTask, DownloadStateInfo stateInfo) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy3Arg(downloadEngine, downloadTask, stateInfo, this, 145698176217106L);
			if (proxyResult.isSupported) {
				return (TryDirBean) proxyResult.result;
			}
		}
		String oldFileFullName = downloadTask.getTempPath();
		PathInfo currentDirInfo = new PathInfo(oldFileFullName);
		String oldDir = currentDirInfo.getParentPath();
		// Holds the temp file's name, not a path; it travels as rootDir and becomes the file name
		// when moveTaskFile rebuilds the temp path.
		String parentPath = currentDirInfo.getFileName();
		// Ends the parent with a separator so it can serve as a directory prefix; a null or empty
		// parent is left as is, and tryCreateDir then returns null.
		if (!TextUtils.isEmpty(oldDir)) {
			oldDir = oldDir + File.separator;
		}

		TryDirBean tryCreateDirBean = tryCreateDir(oldDir, parentPath);
		if (tryCreateDirBean == null) {
			tryCreateDirBean = tryOtherDir(oldDir, parentPath);
		}

		if (tryCreateDirBean == null)
			tryCreateDirBean = tryStandbyDirs(parentPath, this.cacheDirs);
		TryDirBean dirBean;
		if (tryCreateDirBean.code == -1) {
			dirBean = migrateCacheFiles(downloadEngine, downloadTask, stateInfo);
			if (dirBean != null) {
				tryCreateDirBean.code = dirBean.code;
				tryCreateDirBean.dir = dirBean.dir;
			}

		}

		return tryCreateDirBean;
	}

	/**
	 * Clears and refills cacheDirs and resets baseDir from the current storage state. A Throwable
	 * is printed and stops the rebuild at that point, keeping the entries already added.
	 */
	private void initDirs() {
		if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy0Arg(this, 145685291314711L).isSupported)) {
			return;
		}
		this.cacheDirs.clear();
		try {
			String dir = SdCardUtils.getDefaultCacheDir();
			this.cacheDirs.add(dir + CachePaths.kugouDownDirs[0]);
			this.cacheDirs.add(dir + CachePaths.kugouDownDirs[1]);
			this.baseDir = SdCardUtils.getSdPath(CachePaths.downloadDir);
			// The public music directory is used only if it exists after mkdirs; the app-specific
			// one below is used whenever the platform returns a non-null directory.
			File musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
			if (musicDir != null) {
				musicDir.mkdirs();
				if (musicDir.exists()) {
					this.musicCacheDir = (musicDir.toString() + "/" + "kugou_down_c" + "/");
					this.cacheDirs.add(this.musicCacheDir);
					this.cacheRoots.add(musicDir.toString());
					this.hasPublicDir = true;
				}
			}

			File outDir = AppState.getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
			if (outDir != null) {
				this.filesCacheDir = (outDir.toString() + "/" + "kugou_down_c" + "/");
				this.cacheDirs.add(this.filesCacheDir);
				this.cacheRoots.add(outDir.toString());
				this.hasFilesDir = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Probes a directory by creating it if needed, then creating and deleting a file named after
	 * the current time in milliseconds. It returns false for an empty path, a directory that still
	 * does not exist, or a failed or throwing create, and any directories it made stay in place.
	 */
	public static boolean isDirWritable(String tempPath) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(tempPath, null, 145706766151700L);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
		}
		if (TextUtils.isEmpty(tempPath)) return false;
		boolean isWritable = false;

		File dirFile = new PathFile(tempPath);
		dirFile.mkdirs();
		if (dirFile.exists()) {
			File writeFile = new PathFile(dirFile.getAbsoluteFile() + "/" + System.currentTimeMillis());
			try {
				isWritable = writeFile.createNewFile();
			} catch (IOException e) {
				DebugLog.reportError(e);
			}
			FileUtil.deleteFile(writeFile);
		}
		return isWritable;
	}

	/**
	 * Returns null when the path is empty or already exists, so only a vanished directory is
	 * recreated. Success gives code 1 with dir left unset, and needs the nearest existing
	 * ancestor's path to contain a fixed marker string and the recreated directory to pass
	 * isDirWritable.
	 */
	private TryDirBean tryCreateDir(String currentPath, String rootDir) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(currentPath, rootDir, this, 145711061118997L);
			if (proxyResult.isSupported) {
				return (TryDirBean) proxyResult.result;
			}
		}
		if (TextUtils.isEmpty(currentPath)) return null;

		PathFile newPath = new PathFile(currentPath);
		if (!newPath.exists()) {
			newPath.mkdirs();
			File createdDir = newPath;
			File parent = newPath.getParentFile();

			// walk up to the first existing ancestor, remembering the topmost missing directory
			while ((parent != null) && (!"/".equals(parent.getPath())) && (!parent.exists())) {
				createdDir = parent;
				parent = parent.getParentFile();
			}
			String rootPath;
			boolean createResult;
			// If mkdirs above worked the loop stops at once and createdDir is the path itself;
			// otherwise it is the topmost missing level, e.g. for /x/a/b with only /x present it
			// is /x/a.
			if ((parent != null) && (rootPath = parent.getAbsolutePath()) != null && (rootPath.contains("kugou"))) {
				createResult = true;
				if (!createdDir.exists()) {
					FileUtil.prepareDir(createdDir, 3);
					createResult = createdDir.mkdirs();
				}

				if ((createResult) && (isDirWritable(createdDir.getAbsolutePath()))) {
					TryDirBean dirBean = new TryDirBean();
					dirBean.code = 1;
					dirBean.rootDir = rootDir;
					return dirBean;
				}

				return null;
			}
		}
		return null;
	}

	/**
	 * Deletes the old temp file through the engine, rewrites the old directory prefix to destPath
	 * in FileManager, sets the temp path to destPath + fileName and re-prepares the engine, so
	 * destPath needs a trailing separator. It returns false, changing nothing, when the old parent
	 * cannot be resolved.
	 */
	private boolean moveTaskFile(DownloadEngine downloadEngine, FileDownloadTask downloadTask, String destPath, String fileName) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy4Arg(downloadEngine, downloadTask, destPath, fileName, this, 145723946021392L);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
		}
		String oldFileFullName = downloadTask.getTempPath();
		PathInfo currentDirInfo = new PathInfo(oldFileFullName);
		String oldDir = currentDirInfo.getParentPath();
		if (!TextUtils.isEmpty(oldDir)) {
			downloadEngine.deleteFile(downloadTask.getTempPath());
			FileManager.getInstance().replaceDirectoryPrefix(oldDir, destPath);
			downloadTask.setTempPath(destPath + fileName);
			downloadEngine.prepare(ExtraInfoProvider.getDownloadInfo(downloadEngine, downloadTask.getDownloadInfo()));
			return true;
		}

		return false;
	}

	/**
	 * Codes 1 and 4 succeed without a move (1 keeps the task in place, 4 was moved by
	 * migrateCacheFiles), 2 and 3 succeed only if moveTaskFile does, and -2, -1, 0 or anything
	 * else fail. Whatever the code, the error detail is then overwritten, e.g.
	 * "code:3;tryDir:/d/;tryNum:1;standbyDirNum:4;addedDir1:true;addedDir2:true;oldDir:/old/f.tmp;".
	 */
	private boolean applySwitchResult(DownloadEngine downloadEngine, TryDirBean dirBean, FileDownloadTask downloadTask, DownloadStateInfo stateInfo) {
		String oldDir = null;
		boolean result = false;

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy4Arg(downloadEngine, dirBean, downloadTask, stateInfo, this, 145719651053591L);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
		}
		// Null inputs return false before the error detail is touched.
		if ((downloadEngine == null) || (dirBean == null) || (downloadTask == null) || (stateInfo == null)) {
			return false;
		}
		String cause;
		switch (dirBean.code) {
			case -2:
				if (DebugLog.loggingActive)
					DebugLog.logErrorToFile("FileErrorMgr::switchCacheDir", downloadTask.getFileName() + " TryDirBean.CODE_TRY_SWITCH_SDCARD_FAILD ");
				break;
			case -1:
				if (DebugLog.loggingActive) {
					DebugLog.logErrorToFile("FileErrorMgr::switchCacheDir", downloadTask.getFileName() + " TryDirBean.CODE_TRY_DIRS_CREATE_FAILED ");
				}

				break;
			case 0:
			default:
				break;
			case 1:
				oldDir = downloadTask.getTempPath();
				result = true;
				break;
			case 2:
			case 3:
				oldDir = downloadTask.getTempPath();
				result = moveTaskFile(downloadEngine, downloadTask, dirBean.dir, dirBean.rootDir);
				break;
			case 4:
				result = true;
		}

		cause = "code:" + dirBean.code + ";";
		cause = cause + "tryDir:" + dirBean.dir + ";";
		cause = cause + "tryNum:" + dirBean.tryNum + ";";
		cause = cause + "standbyDirNum:" + this.cacheDirs.size() + ";";
		cause = cause + "addedDir1:" + this.hasPublicDir + ";";
		cause = cause + "addedDir2:" + this.hasFilesDir + ";";
		// oldDir is set only for codes 1, 2 and 3, and holds the temp path captured before any
		// move.
		if (oldDir != null) {
			cause = cause + "oldDir:" + oldDir + ";";
		}
		if (this.currentTime > 0L) {
			cause = cause + "currentTime:" + this.currentTime + ";";
		}
		if (this.switchCount > 0) {
			cause = cause + "mNumSwitchSDcard:" + this.switchCount + ";";
		}
		stateInfo.setErrorDetail(cause);
		return result;
	}

	/**
	 * Moves the task into the download directory of the volume that holds its temp file, then
	 * makes that volume current. It returns null once five migrations have run; otherwise it
	 * returns code 4 with the new dir, or -2 when the volume, directory, file name, move or card
	 * update fails. Every attempt counts toward the limit.
	 */
	private TryDirBean migrateCacheFiles(DownloadEngine downloadEngine, FileDownloadTask downloadTask, DownloadStateInfo stateInfo) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy3Arg(downloadEngine, downloadTask, stateInfo, this, 145702471184403L);
			if (proxyResult.isSupported)
				return (TryDirBean) proxyResult.result;
		}
		if (this.switchCount > 4)
			return null;
		this.switchCount += 1;
		String tempPath = downloadTask.getTempPath();
		PathInfo pathInfo = new PathInfo(tempPath);
		TryDirBean result = new TryDirBean();
		result.rootDir = pathInfo.getFileName();
		result.code = -2;
		StorageScanner.VolumeInfo volInfo = StorageScanner.findVolume(tempPath, CacheStorageManager.getInstance().loadVolumes());
		if (volInfo != null) {
			String cacheDir = CacheStorageManager.getDownloadDir(volInfo);
			// The conditions short-circuit in order, so the card is switched only after a
			// successful move; a failed updateSdCard leaves the task moved but the code at -2.
			if ((!TextUtils.isEmpty(cacheDir)) && (!TextUtils.isEmpty(result.rootDir)) && (moveTaskFile(downloadEngine, downloadTask, cacheDir, result.rootDir)) && (SdCardUtils.updateSdCard(volInfo.rootPath, false))) {
				// Rebuilds the lists for the new card, then removes the old temp file and both
				// possible sidecar files.
				initDirs();

				FileUtil.deletePath(tempPath);
				FileUtil.deletePath(tempPath + ".info");
				FileUtil.deletePath(infoFilePath(tempPath));
				result.code = 4;
				result.dir = cacheDir;
			}

		}

		return result;
	}

	/**
	 * Returns true when the task was sent to a usable directory. Null arguments or an empty temp
	 * path return false without counting an attempt; otherwise the attempt is counted first, so a
	 * failed switch or an unhandled error code still uses one of the four tries.
	 */
	public boolean handleDownloadError(DownloadEngine downloadEngine, FileDownloadTask downloadTask, DownloadStateInfo stateInfo) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy3Arg(downloadEngine, downloadTask, stateInfo, this, 145693881249809L);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
		}
		if ((downloadEngine == null) || (downloadTask == null) || (stateInfo == null)) {
			return false;
		}
		String oldFileFullName = downloadTask.getTempPath();
		if (TextUtils.isEmpty(oldFileFullName))
			return false;
		Long fileId = downloadTask.getFileId();
		Integer tryNum = (Integer) this.retryCounts.get(fileId);
		if (tryNum != null) {
			if (tryNum.intValue() >= 3) {
				stateInfo.setErrorDetail("tryNum:" + tryNum + "; no need try");

				if (DebugLog.loggingActive) {
					DebugLog.logErrorToFile("FileErrorMgrprocessError", downloadTask.getFileName() + " " + downloadTask.getFileId() + "尝试次数 " + tryNum + "不再尝试");
				}
				return false;
			}
		} else {
			tryNum = Integer.valueOf(-1);
		}
		tryNum = Integer.valueOf(tryNum.intValue() + 1);
		this.retryCounts.put(fileId, tryNum);

		if (SdCardInfoBackup.firstRun)
			this.currentTime = System.currentTimeMillis();
		else {
			this.currentTime = -1L;
		}

		boolean result = false;
		TryDirBean dirBean;
		// Error 104 is handled only for the listed sub-codes and 115 always; any other error
		// leaves result false.
		switch (stateInfo.getError()) {
			case 104:
				int sub = stateInfo.getSubErrorCode();
				if ((2 == sub) || (16 == sub) || (13 == sub) || (20 == sub) || (122 == sub) || (30 == sub)) {
					dirBean = switchDirForJob(downloadEngine, downloadTask, stateInfo);
					// Zero-based attempt number, reported as tryNum in the diagnostic.
					dirBean.tryNum = tryNum.intValue();
					result = applySwitchResult(downloadEngine, dirBean, downloadTask, stateInfo);
					appendSdcardMsg(stateInfo, result);
				}
				break;
			case 115:
				// Migrates at once without the directory search; a null result at the migration
				// limit leaves the error detail unchanged.
				dirBean = migrateCacheFiles(downloadEngine, downloadTask, stateInfo);
				if (dirBean != null) {
					result = applySwitchResult(downloadEngine, dirBean, downloadTask, stateInfo);
				}
				break;
		}

		return result;
	}

	/**
	 * Outcome of one directory search: code names the step that worked (1 in place, 2 baseDir, 3
	 * standby, 4 migrated) or failed (-1 no writable dir, -2 migration failed), dir is the target
	 * when set, rootDir the task's file name.
	 */
	public static class TryDirBean {
		public int code;
		public String dir;
		public String rootDir;
		public int tryNum;
	}

	/**
	 * With an empty path file stays null; getParentPath then returns null through its catch, as it
	 * does for a path with no parent, and getFileName returns null.
	 */
	class PathInfo {
		private File file;

		PathInfo(String path) {
			if (!TextUtils.isEmpty(path))
				this.file = new PathFile(path);
		}

		String getParentPath() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 145650931575831L);
				if (proxyResult.isSupported) {
					return (String) proxyResult.result;
				}
			}
			try {
				return this.file.getParentFile().getAbsolutePath();
			} catch (Exception e) {
				if (DebugLog.loggingActive) {
					DebugLog.logErrorToFile("FileErrorMgr", e.getMessage());
				}
			}
			return null;
		}

		String getFileName() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 145655226543632L);
				if (proxyResult.isSupported) {
					return (String) proxyResult.result;
				}
			}
			if (this.file != null) {
				return this.file.getName();
			}
			return null;
		}
	}
}
