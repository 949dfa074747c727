package com.zaltatro.common.filemanager.job;
import android.content.Intent;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.IntRange;
import app.AppContext;
import app.core2.PlayerLogger;
import app.filedb.KGFileFacade;
import app.filetask.ErrorCodes;
import app.filetask.FileHolderType;
import app.util10.AudioQuality;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.filemanager.IFileInteractiveEventListener;
import com.zaltatro.common.filemanager.KGDirectoryManager;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.HashSource;
import com.zaltatro.common.filemanager.downloadengine.HugeFileInfo;
import com.zaltatro.common.filemanager.downloadengine.HugeFileSliceInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.p2psharelibrary.ShareLibraryManager;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.WakeLockManager;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config.switches.PlayConfigUtil;
import config3.ConfigManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class DownloadJobManager {

	private static final String TAG = "DownloadJobManager";
	private HashMap<DownloadJob, FileDownloadTask> jobMap;
	private DownloadEngine downloadEngine;
	private JobScheduler scheduler;
	private SparseArray<DownloadQueue> queues;
	private HashMap<String, DownloadQueue> queueMap;
	private WakeLockManager.WakeLocker wakeLock;
	private IFileInteractiveEventListener interactiveListener;

	private KGDirectoryManager directoryManager;
	private FileManager.IDownloadRecordErrorCallback recordErrorCallback;

	// 文件可用会检测时间存档（避免太频繁的检测）
	private long lastCheckNanos = 0;
	private long downloadedBytes = 0;

	private UrlMakerCallback urlMakerCallback = new UrlMakerCallback();
	private int fileHolderType = FileHolderType.FILE_HOLDER_TYPE_NONE.getValue();
	private String currentKey = "";

	private DownloadCallbackAdapter downloadCallback = new DownloadCallbackAdapter();

	private ShareLibraryManager.ResourceReportHandler resourceReportHandler = new ShareLibraryManager.ResourceReportHandler() {

	};
	private volatile Boolean autoNextEnabled = null;
	private volatile Boolean batchAuthEnabled = null;
	private volatile Boolean cachedFlag2 = null;
	private volatile Boolean autoNextFlag = null;
	private volatile Integer cachedCountD = null;
	private volatile boolean doingBatchAuth = false;
	private boolean enabled = true;

	private boolean shouldAutoNextHolder(FileHolderType[] holders) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(holders, this, 138817638506512L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		// An empty or null array never auto-advances, and only the first element is checked.
		if (holders == null || holders.length == 0)
			return false;
		FileHolderType holder = holders[0];
		switch (holder) {
			case FILE_HOLDER_TYPE_RESOURCE:
				// The first resource-holder call after construction always returns false and
				// clears the flag; later calls use the random test.
				if (enabled) {
					enabled = false;
					return false;
				}
				// Java's % keeps the sign of nextInt, so both negative and positive multiples of
				// 10 give 0. That means about one call in ten returns false.
				int ran = (new Random()).nextInt();
				return (ran % 10) != 0;
			default:
				return false;
		}
	}

	private List<DownloadJob> collectAllTasks() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 138435386411031L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		// This returns null only before jobMap exists. Jobs appearing both in the indexed queues
		// and the keyed queues are added twice.
		if (jobMap == null)
			return null;
		List<DownloadJob> tasks = new ArrayList<>();
		for (int i = 0; i < queues.size(); i++) {
			ArrayList<DownloadJob> qTasks = queues.valueAt(i).getJobList();
			if (qTasks != null) {
				tasks.addAll(qTasks);
			}
		}
		for (DownloadQueue q : queueMap.values()) {
			ArrayList<DownloadJob> qTasks = q.getJobList();
			if (qTasks != null) {
				tasks.addAll(qTasks);
			}
		}
		return tasks;
	}

	/**
	 * 按 chunkSize 将数组分组
	 */
	private static List<String[]> splitIntoChunks(String[] arr, int chunkSize) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(arr, chunkSize, null, 138658724714003L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		List<String[]> chunks = new ArrayList<>();
		int length = arr.length;
		// The last chunk holds the remainder; for example, 7 items with a size of 3 give chunks of
		// 3, 3 and 1. chunkSize must be positive, or the loop never advances.
		for (int i = 0; i < length; i += chunkSize) {
			int end = Math.min(i + chunkSize, length);
			String[] chunk = new String[end - i];
			System.arraycopy(arr, i, chunk, 0, chunk.length);
			chunks.add(chunk);
		}
		return chunks;
	}

	private FileDownloadTask findTaskByFileId(long fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(Long.valueOf(fileId), this, 138448271313426L);
			if (result.isSupported) {
				return (FileDownloadTask) result.result;
			}
		}
		for (FileDownloadTask task : this.jobMap.values()) {
			if (task.getFileInfo().getFileId() == fileId) {
				return task;
			}
		}

		return null;
	}

	private FileDownloadTask findTaskByTitle(String title) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(title, this, 138443976346129L);
			if (result.isSupported) {
				return (FileDownloadTask) result.result;
			}
		}
		if (TextUtils.isEmpty(title))
			return null;

		for (FileDownloadTask task : this.jobMap.values()) {
			if (title.equalsIgnoreCase(task.getTitle())) {
				return task;
			}
		}

		return null;
	}

	private FileDownloadTask getTaskByFileId(long fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(Long.valueOf(fileId), this, 138452566280723L);
			if (result.isSupported) {
				return (FileDownloadTask) result.result;
			}
		}
		DownloadJob key = findHolderKeyByFileId(fileId);
		if (key != null) {
			return this.jobMap.get(key);
		}
		return null;
	}

	private List<DownloadJob> findTasksByFileId(long fileid) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(Long.valueOf(fileid), this, 138422501509140L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		if (jobMap == null)
			return null;
		List<DownloadJob> list = new ArrayList<>();
		for (DownloadJob task : jobMap.keySet()) {
			if (task.getFileId() == fileid) {
				list.add(task);
			}
		}
		return list;
	}

	private DownloadJob findTaskByFileAndHolder(long fileid, FileHolder holder) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(Long.valueOf(fileid), holder, this, 138418206541843L);
			if (result.isSupported) {
				return (DownloadJob) result.result;
			}
		}
		if (jobMap == null)
			return null;
		for (DownloadJob task : jobMap.keySet()) {
			// Holders are compared by type only, so the first job of that type for the file is
			// returned.
			if (task.getFileId() == fileid && task.getFileHolder().getType() == holder.getType()) {
				return task;
			}
		}
		return null;
	}

	private List<DownloadJob> findTasksByHolder(FileHolder holder) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(holder, this, 138426796476437L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		if (jobMap == null)
			return null;
		List<DownloadJob> list = new ArrayList<>();
		for (DownloadJob task : jobMap.keySet()) {
			// The job's tag is compared with equals on the given holder's tag, so that tag must
			// not be null.
			if (task.getFileHolder().getType() == holder.getType() && holder.getTag().equals(task.getFileHolder().getTag())) {
				list.add(task);
			}
		}
		return list;
	}

	private List<DownloadJob> findTasksByHolderType(int type) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 138431091443734L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		if (jobMap == null)
			return null;
		List<DownloadJob> list = new ArrayList<>();
		for (DownloadJob task : jobMap.keySet()) {
			if (task.getFileHolder().getType() == type) {
				list.add(task);
			}
		}
		return list;
	}

	private boolean isNetworkAllowed(int la, int lt) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(la, lt, this, 138869178114580L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return false;
	}

	private DownloadJob findHolderKeyByFileId(long fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(Long.valueOf(fileId), this, 138413911574546L);
			if (result.isSupported) {
				return (DownloadJob) result.result;
			}
		}
		if (jobMap == null)
			return null;
		for (DownloadJob task : jobMap.keySet()) {
			// This matches the job id against fileId, not the job's file id, unlike the other
			// lookups.
			if (task.getId() == fileId) {
				return task;
			}
		}
		return null;
	}

	private FileHolderType[] toHolderTypeArray(List<FileHolderType> types) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(types, this, 138860588179986L);
			if (result.isSupported) {
				return (FileHolderType[]) result.result;
			}
		}
		if (types == null || types.isEmpty()) {
			return new FileHolderType[0];
		}
		int length = types.size();
		FileHolderType[] holders = new FileHolderType[length];
		for (int i = 0; i < length; ++i) {
			holders[i] = types.get(i);
		}
		return holders;
	}

	private void broadcastFileMoved(long fileId, String newFilePath) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Long.valueOf(fileId), newFilePath, this, 138925012690449L).isSupported) {
			return;
		}
		// 文件路径改动，转移
		Intent intent = new Intent("com.zaltatro.android.action.ACTION_FILEMGR_FILE_MOVE");
		intent.putExtra("FILEMGR_FILEID", fileId);
		intent.putExtra("FILEMGR_FILEPATH", newFilePath);
		AppContext.sendBroadcast(intent);
	}

	private void handleDownloadState(DownloadStateInfo state) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(state, this, 138504105888791L).isSupported) {
			return;
		}
		if (state.getStatistics() == null)
			return;
		DownloadStatistics stats = state.getStatistics();
		if (stats.getDownloadInfo() == null && stats.getErrorInfo() == null)
			return;
		long fileId = parseFileId(state.getKey());
		if (fileId < 0)
			return;
		FileDownloadTask task = findTaskByFileId(fileId);
		if (task == null || task.getFileInfo().getHugeFileInfo() == null)
			return;
		HugeFileInfo fileinfo = task.getFileInfo().getHugeFileInfo();
		// Events whose slice index falls outside the huge file's slice list are dropped before the
		// statistics are changed.
		if (state.getSliceIndex() < 0 || state.getSliceIndex() >= fileinfo.getSlices().size())
			return;
		stats.setQuality(task.getFileInfo().getQuality());
		stats.setNetworkChange(task.isNetworkChanged());
		stats.setHolderTag(task.getHolderTag());
		stats.setExtName(task.getExtName());
		HugeFileSliceInfo slice = (HugeFileSliceInfo) fileinfo.getSlices().get(state.getSliceIndex());
		String hash = slice.getHash();
		String filename = slice.getFileName();
		// Only terminal states (succeeded or failed) are queued; progress events stop after the
		// statistics are filled in.
		if (state.getStateCode() == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal()
				|| state.getStateCode() == DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal()) {
			addJobWithQueue(state.getKey(), state.getFilePath(), fileId, hash, filename, task.getHolderTypes(),
					state.getDownloadState(), state.getErrorCode(), stats);
		}

		// Failure handling reads the holder types stored for the file, which may differ from the
		// task's own types. Both are passed on.
		if (state.getStateCode() == DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal()) {
			List<FileHolderType> list = KGFileFacade.getFileTypesById(fileId);
			FileHolderType[] holderTypes = toHolderTypeArray(list);
			FileHolderType taskType[] = task.getHolderTypes();
			handleDownloadStats(task, holderTypes, taskType, state, slice);
		}
	}

	// 可用空间明显增加时，重开仍在下载中的任务
	private boolean isDownloadStalled(String filePath) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(filePath, this, 138521285758483L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		try {
			long fileId = parseFileId(filePath);
			if (fileId <= 0)
				return false;
			IFileInteractiveEventListener lis = this.interactiveListener;
			if (lis == null)
				return false;
			long totalS, downIndex;
			String filePathTmp;
			// The task is read under the lock and only its size, progress and path are copied out,
			// so the slow free-space request below runs without holding this monitor.
			synchronized (this) {
				FileDownloadTask task = findTaskByFileId(fileId);
				if (task == null) {
					return false;
				}
				totalS = task.getFileInfo().getFileSize();
				downIndex = task.getDownloadedSize();
				filePathTmp = task.getFilePath();
			}
			if (totalS == 0 || TextUtils.isEmpty(filePathTmp))
				return false;
			long curNanos = System.nanoTime();
			// Rechecks are throttled to at most one per hour of System.nanoTime (3600000000000
			// ns); lastCheckNanos stays 0 until the first check, so the first call always
			// proceeds.
			if (lastCheckNanos > 0 && curNanos - lastCheckNanos < 3600000000000L) {
				return false;
			}
			lastCheckNanos = curNanos;
			long before = getAvailableSpace(filePathTmp);
			lis.requestFreeSpace(filePathTmp);
			long remainS = getAvailableSpace(filePathTmp) - before;
			// The restart only happens when the freed space exceeds twice the bytes still to
			// fetch; for example, with a 100 MB file and 40 MB done, more than 120 MB must have
			// been freed.
			if (remainS > (totalS - downIndex) * 2) {
				// 确认待继续的任务仍还存在、且正在下载者
				synchronized (this) {
					// The task is looked up again because it may have been removed or changed
					// state while the lock was released during the space request.
					FileDownloadTask task = findTaskByFileId(fileId);
					if (task == null || task.getState() != DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
						return false;
					}
					return task.restart();
				}
			}
		} catch (Exception ex) {
			DebugLog.reportError(ex);
		}
		return false;
	}

	private void releaseWakeLock() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138757508963346L).isSupported) {
			return;
		}
		if (DebugLog.loggingActive) {
			DebugLog.logDebugWithPrefix(TAG, "unlock wake...");
		}
		wakeLock.unlock();
	}

	private long getAvailableSpace(String path) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 138525580725780L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		StatFs sd = new StatFs(path);
		// The block size is widened to long before multiplying, so the product does not overflow
		// int on large volumes.
		return (long) sd.getBlockSize() * sd.getAvailableBlocks();
	}

	private void tryAutoNext(@IntRange(from = 0) int errorCode) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(errorCode, this, 138474041117712L).isSupported) {
			return;
		}
		// While a batch authorization is running, no auto-next decision is made.
		if (this.doingBatchAuth) {
			if (DebugLog.loggingActive) {
				DebugLog.logErrorWithTag(TAG, "checkDownloadAutoNext return isDoingBatchAuth true");
			}
			return;
		}
		DownloadQueue dq = null;
		int idx = queues.indexOfKey(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue());
		if (idx >= 0) {
			dq = queues.valueAt(idx);
		}
		if (dq == null)
			return;
		// With downFailStop on, a terminal error stops every job in the download queue with code
		// 107. A recoverable error restarts all jobs only if that queue is non-empty.
		if (PlayConfigUtil.INSTANCE.isEnabled("downFailStop") && ErrorCodes.isTerminalError(errorCode)) {
			if (DebugLog.loggingActive) {
				PlayerLogger.logInfo("checkDownloadAutoNext", "网络异常暂停全部下载");
			}
			dq.stopAllJobs(107, true);
		} else if (ErrorCodes.isRecoverableError(errorCode)) {
			if (!CollectionUtils.isEmpty(dq.getAllJobs())) {
				startAllJobs();
			}
		}
	}

	private void reportLocalIps(int retry_, Object prevLocalIPs) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(retry_, prevLocalIPs, this, 138542760595472L).isSupported) {
			return;
		}
		boolean go_retry = true;
		List<String> ips = NetworkUtils.getLocalIpAddresses();
		if (ips != null) {
			StringBuilder s = new StringBuilder();
			for (String ip : ips) {
				if (!TextUtils.isEmpty(ip)) {
					if (s.length() > 0)
						s.append(',');
					s.append(ip);
				}
			}
			String localIPs = s.toString();
			// The engine is only updated when the joined address string differs from the one
			// passed in from the previous attempt.
			if (prevLocalIPs == null || !localIPs.equals(prevLocalIPs)) {
				this.downloadEngine.setLocalIps(localIPs);
				if (DebugLog.loggingActive) {
					DebugLog.logDebug("set local ips:" + localIPs);
				}
				prevLocalIPs = localIPs;
			}
			// 同时拿到 IPv6 与 IPv4 地址后不再重试
			go_retry = localIPs.indexOf(':') < 0 || localIPs.indexOf('.') <= 0;
		}
		// At most five delayed retries, 500 ms apart, are sent as instruction 14 with the retry
		// count in arg1 and the last reported IP string in obj. This is what makes the
		// prevLocalIPs comparison skip an unchanged string on later rounds.
		if (go_retry && retry_ < 5) {
			Instruction ins = new Instruction();
			WorkScheduler schld = this.scheduler;
			ins.what = 14;
			ins.arg1 = retry_ + 1;
			ins.obj = prevLocalIPs;
			schld.sendInstructionDelayed(ins, 500L);
		}
	}

	private void sendUpdateInstruction(long delay) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(delay, this, 138684494518289L).isSupported) {
			return;
		}
		Instruction i = new Instruction();
		i.what = 7;
		i.obj = delay;
		this.scheduler.sendInstruction(i);
	}

	private synchronized void pauseAllDownloading() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138718854257169L).isSupported) {
			return;
		}
		// The tasks are copied into a set first, so pausing cannot disturb iteration over the map,
		// and a task mapped under several jobs is paused once.
		HashSet<FileDownloadTask> tasks = new HashSet<FileDownloadTask>(jobMap.values());
		for (FileDownloadTask ft : tasks) {
			if (ft.getState() == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
				ft.pause();
			}
		}
	}

	private String buildUrlForQuality(String url, int quality, @HashSource int hashSource, String hash, FileHolder fileHolder,
	                                  int fileSubType, long fileSizeByQuality) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy7Arg(url, quality, hashSource, hash, fileHolder, fileSubType, Long.valueOf(fileSizeByQuality), this, 138740329093654L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}

		if (hash != null) {
			hash = hash.trim();
		}
		// Any hash that is not exactly 32 characters after trimming gives an empty string,
		// whatever the subtype or holder.
		if (TextUtils.isEmpty(hash) || hash.length() != 32) {
			return "";
		}

		// For subtype 8 the bare hash is returned only when auto start is allowed and quality is
		// positive; otherwise the result is empty.
		if (fileSubType == 8) {
			if (canAutoStart() && quality > 0 && !TextUtils.isEmpty(hash)) {
				return hash;
			}
			return "";
		}

		if (fileSubType == 12 || fileSubType == 20
				|| fileSubType == 14 || fileSubType == 15
		) {
			// For these subtypes, a hash from source 2 is refused unless the openP2pDownload
			// config is on. Any other source returns the hash directly.
			if (hashSource == 2 && !ConfigManager2.getInstance().getBoolean(CommonConfigKeys.openP2pDownload)) {
				return "";
			}

			return hash;
		}


		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(hash)) {
			FileHolderType type = FileHolderType.fromValue(fileHolder.getType());
			boolean isQuality = quality == AudioQuality.QUALITY_HIFI_HIGH.getType();
			boolean useNetUkey = isQuality && type == FileHolderType.FILE_HOLDER_TYPE_LISTEN;
			boolean useAuthKey = isQuality && type != FileHolderType.FILE_HOLDER_TYPE_LISTEN;
			boolean isMaster = quality == AudioQuality.QUALITY_VIPER_MASTERTAPE.getType();

			// Super quality counts here only when the sqP2pSwitch config is non-zero; standard and
			// highest always count.
			boolean isSqP2p = quality == AudioQuality.QUALITY_STANDARD.getType()
					|| quality == AudioQuality.QUALITY_HIGHEST.getType()
					|| (quality == AudioQuality.QUALITY_SUPER.getType()
					&& ConfigManager2.getInstance().getInt(CommonConfigKeys.sqP2pSwitch) != 0);
			boolean isSkyp2p = useNetUkey || useAuthKey || isMaster || isSqP2p;
			// A ukey is registered only for the listed holder types. Any other type falls through,
			// and only the resource holder then gets the bare hash.
			if (isSkyp2p) {

				switch (type) {
					case FILE_HOLDER_TYPE_DOWNLOAD:
					case FILE_HOLDER_TYPE_LISTEN:
					case FILE_HOLDER_TYPE_OFFLINE:
					case FILE_HOLDER_TYPE_CACHE:
					case FILE_HOLDER_TYPE_KUQUN_GAOJIAN:
						return registerUkey(hash, fileSizeByQuality);
					default:
						break;
				}
			}
		}
		if (fileHolder.getType() == FileHolderType.FILE_HOLDER_TYPE_RESOURCE.getValue()) {
			return hash;
		}
		return "";
	}
}
