package com.zaltatro.common.filemanager.job;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import app.AppState;
import appinfo.AppInfo2;
import extra.ExtraInfoProvider;
import extra.StatisticsConverter;
import app.filedb.KGFileFacade;
import app.filetask.FileHolderType;
import app.filetask.FileTask;
import app.valtenix.ValteNixManager;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.IFileEventListener;
import com.zaltatro.common.filemanager.IFileInteractiveEventListener;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.EngineConfig;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.HTTPStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.P2PStatistics;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.entity.SimpleKGDownloadingInfo;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.AppInfoUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ListUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config3.ConfigManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import user.EnvManager;

public class DownloadJobManager {

	private static final String TAG;
    private DownloadEngine downloadEngine;
	public static class CallbackHolder {
		private KGFile file = null;
		private KGFileDownloadInfo downloadInfo = null;

		public CallbackHolder(KGFile file, KGFileDownloadInfo downloadInfo) {
			this.file = file;
			this.downloadInfo = downloadInfo;
		}

		public KGFileDownloadInfo getDownloadInfo() {
			// When the proxy switches are present and the proxy reports the call as supported, the
			// proxy's result replaces the method body. Every method in this class starts with the
			// same guard.
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 139260020144151L);
				if (result.isSupported) {
					return (KGFileDownloadInfo) result.result;
				}
			}
			return downloadInfo;
		}

		public KGFile getFile() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 139255725176854L);
				if (result.isSupported) {
					return (KGFile) result.result;
				}
			}
			return file;
		}
	}

	private HashMap<DownloadJob, FileDownloadTask> jobMap;
    private SparseArray<DownloadQueue> queues;

    private SparseArray<AuthError> listenerHolders;
	private FileManager.IDownloadRecordErrorCallback recordErrorCallback;
	private ArrayList<IFileEventListener> eventListeners;
	private IFileInteractiveEventListener interactiveListener;

	private ConcurrentHashMap<String, CallbackHolder> fileInfoMap = new ConcurrentHashMap<String, CallbackHolder>();

	private int fileHolderType = FileHolderType.FILE_HOLDER_TYPE_NONE.getValue();
	
	private long fileId = -1L;
	
	private volatile Integer cachedCount = null;
	
	private volatile Boolean cachedFlag =  null;
	
	private volatile Integer cachedCountH =  null;
	
	private volatile Boolean cachedEnabled = null;
	
	private Map<Long, FileTask> pendingTasks = new HashMap<Long, FileTask>();

	private Boolean cachedSwitch = null;

	private Integer cachedValue = null;

	private synchronized void updateDownloadStatus(String fileTitle,
			DownloadStatusInfo info) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileTitle, info, this, 138516990791186L).isSupported) {
			return;
		}
		// A title that does not parse to a file id, giving a negative value, or a file with no
		// matching task leaves every status untouched.
		long fileId = parseFileId(fileTitle);
		if (fileId < 0)
			return;
		FileDownloadTask t = findTaskByFileId(fileId);
		if (t == null)
			return;
		t.updateStatus(info);

	}

	// Copies the totals of the P2P or HTTP part into the overall statistics.
	private void applyStatistics(DownloadStatistics s) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(s, this, 138499810921494L).isSupported) {
			return;
		}
		// The P2P totals take precedence; the HTTP totals are used only when no P2P statistics are
		// present. If neither is present, the totals stay as they were.
		if (s.getP2PStatistics() != null) {
			P2PStatistics t = s.getP2PStatistics();
			s.setTotalBytes(t.getTotalBytes());
			s.setTotalTime(t.getTotalTime());
		} else if (s.getHTTPStatistics() != null) {
			HTTPStatistics h = s.getHTTPStatistics();
			s.setTotalBytes(h.getTotalBytes());
			s.setTotalTime(h.getTotalTime());
		}
	}

	public synchronized List<KGDownloadingInfo> getDownloadingInfos(
			int fileHolderType) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileHolderType, this, 138770393865237L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		DownloadQueue q = queues.get(fileHolderType);
		if (q == null)
			return null;
		ArrayList<DownloadJob> jobs = q.getAllJobs();
		// An absent queue or an empty one both give null rather than an empty list, so callers
		// must check for null.
		if (jobs == null || jobs.size() <= 0)
			return null;
		List<KGDownloadingInfo> downloadingInfoList = new ArrayList<KGDownloadingInfo>();
		for (DownloadJob job : jobs) {
			downloadingInfoList.add(job.toDownloadingInfo());
		}
		return downloadingInfoList;
	}

	public void notifyEngineEvent(long fileId, int event, String serverIp) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(fileId, event, serverIp, this, 138512695823889L).isSupported) {
			return;
		}
		downloadEngine.notifyEvent(fileId, event, EnvManager.isVipAny(), serverIp);
	}

	public EngineConfig buildEngineConfig() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 138126148761111L);
			if (result.isSupported) {
				return (EngineConfig) result.result;
			}
		}
		EngineConfig config = new EngineConfig();
        config.appName = AppInfoUtils.getAppName();
		config.tempCacheId = CommonSettingPrefs.getInstance().getTempCacheId();
		config.versionCode = AppInfo2.getVersionCode(AppState.getContext());
        config.versionName = AppInfo2.getVersionName(AppState.getContext());
        config.appId = 7700;
        config.enabled = true;
		config.vip = EnvManager.isVipAny();
		config.valteNix = ValteNixManager.getInstance().getValteNix();
        config.engineExtra = ConfigManager2.getInstance().getString(CommonConfigKeys.ENGINE_EXTRA);
        config.primaryId = ConfigManager2.getInstance().getInt(CommonConfigKeys.ENGINE_ID_PRIMARY, 530050001);
        config.secondaryId = ConfigManager2.getInstance().getInt(CommonConfigKeys.ENGINE_ID_SECONDARY, 530150000);
        config.extraInfo = ExtraInfoProvider.getExtraInfo();
		config.p2pParam = buildP2PParam();
        // A stored negative peer id is replaced by 0 and written back, so the engine never
        // receives a negative id. The same rule applies to the IPv6 peer id below.
        long transferPeerId = CommonSettingPrefs.getInstance().getTransferPeerId();
        if (transferPeerId < 0) {
        	transferPeerId = 0;
        	CommonSettingPrefs.getInstance().saveTransferPeerId(transferPeerId);
        }
        config.peerId = transferPeerId;
        long transferPeerId6 = CommonSettingPrefs.getInstance().getTransferPeerId6();
        if (transferPeerId6 < 0) {
        	transferPeerId6 = 0;
        	CommonSettingPrefs.getInstance().saveTransferPeerId6(transferPeerId6);
        }
        config.peerId6 = transferPeerId6;
        config.engineSwitch = ConfigManager2.getInstance().getBoolean(CommonConfigKeys.ENGINE_SWITCH);
        config.unicomProxy = getUnicomProxy();
        config.osVersion = SystemUtils.getOsVersion();
		config.userId = EnvManager.getUserId();
		config.token = EnvManager.getToken();
		config.channelId = AppInfo2.getChannelId();
        config.vipType = EnvManager.getVipType();
        config.mediaStoreCallback = mediaStoreCallback;
		return config;
	}

	public synchronized int getQueueCount(int fileHolderType) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileHolderType, this, 138680199550992L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		DownloadQueue q = queues.get(fileHolderType);
		if (q != null)
			return q.getJobCount();
		return 0;
	}

	/**
	 * The result maps each holder name to the info of its jobs, in the order the queue returns
	 * them. Only jobs that are currently downloading are included, and null is returned when there
	 * is no offline queue.
	 */
	public synchronized Map getOfflineJobsByName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 138766098897940L);
			if (result.isSupported) {
				return (Map) result.result;
			}
		}
		DownloadQueue q = queues
				.get(FileHolderType.FILE_HOLDER_TYPE_OFFLINE.getValue());

		if (q == null) {
			return null;
		}
		HashMap<String, List<KGDownloadingInfo>> result = new HashMap<String, List<KGDownloadingInfo>>();
		ArrayList<DownloadJob> jobs = q.getDownloadingJobs();
		for (DownloadJob job : jobs) {
			String holderName = job.getFileHolder().getHolderName();
			if (!result.containsKey(holderName)) {
				ArrayList<KGDownloadingInfo> infos = new ArrayList<KGDownloadingInfo>();
				infos.add(job.toDownloadingInfo());
				result.put(holderName, infos);
			} else {
				ArrayList<KGDownloadingInfo> infos = (ArrayList<KGDownloadingInfo>) result
						.get(holderName);
				infos.add(job.toDownloadingInfo());
				result.put(holderName, infos);
			}
		}
		return result;
	}

	public synchronized void removeJobsById(long fileId) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileId, this, 138297947455511L).isSupported) {
			return;
		}
		// Every job for the file is stopped and dropped from jobMap. Each removal is logged only
		// while logging is active.
		List<DownloadJob> jobs = findTasksByFileId(fileId);
		if (ListUtil.isNullOrEmpty(jobs)) {
			return;
		}
		for (DownloadJob job : jobs) {
			job.removeAndStop();
			jobMap.remove(job);
			if (KGLog.loggingActive)
				KGLog.logDebugWithPrefix(TAG, job.getJobId() + "/" + fileId
						+ " deleted " + job.getTaskRunner().getFileKey());
		}
	}
	

	int getCachedCount() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 138899242886163L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		try {
			// The config value is read once and then reused for the life of this manager; later
			// changes to the setting are not picked up. Any exception while reading yields 0, and
			// in that case nothing is cached.
			if(cachedCount == null){
				cachedCount = ConfigManager2.getInstance().getInt(CommonConfigKeys.DOWNLOAD_JOB_COUNT, 0);
			}
			return cachedCount;
		} catch (Exception e) {
		   return 0;
		}
	}
	

	public synchronized void deleteAllMusicDownloads() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138237817912849L).isSupported) {
			return;
		}
		// drop download and cache jobs from the job map
		if (jobMap != null && jobMap.size() > 0) {
		
			// Entries are dropped through the iterator, because calling jobMap.remove inside this
			// loop would throw ConcurrentModificationException. Only download and cache holders
			// are removed here, and those jobs are not stopped at this step.
			Iterator<Map.Entry<DownloadJob, FileDownloadTask>> iter = jobMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<DownloadJob, FileDownloadTask> entry = iter.next();
				int type = entry.getKey().getFileHolder().getHolderType();
				if (type == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue()
						|| type == FileHolderType.FILE_HOLDER_TYPE_CACHE.getValue()) {
					if (KGLog.loggingActive) {
						KGLog.logErrorWithTag(TAG, "deleteAllMusicDownload remove: "+ entry.getKey() + " -> " + entry.getValue()
								+ ", holderName: " + entry.getKey().getFileHolder().getHolderName());
					}
					iter.remove();
						
				}
			}
		}
		// indexOfKey returns a negative value when no download queue exists; in that case the
		// stop-and-remove pass below is skipped.
		int index = queues.indexOfKey(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD
				.getValue());
		DownloadQueue q = null;
		if (index >= 0) {
			q = queues.valueAt(index);
		}
		if (q != null) {
			// Each job is stopped and its song URL info is cleared before removeJobAndCheckFile,
			// so the job no longer refers to that info when it is removed.
			for (DownloadJob job : q.getAllJobs()) {
				job.removeAndStop();
				job.setSongUrlInfo(null);
				removeJobAndCheckFile(job);
				if (KGLog.loggingActive) {
					KGLog.logErrorWithTag(TAG,
							"deleteAllMusicDownload " + "fileId:"+ job.getFileId());
				}
			}
		}
	}

	public void putFileInfo(String fileKey, CallbackHolder listener) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileKey, listener, this, 138409616607249L).isSupported) {
			return;
		}
		fileInfoMap.put(fileKey, listener);
	}

	/**
	 * Only the single job found for this file id is removed. The return value tells whether such a
	 * job existed.
	 */
	public synchronized boolean removeJob(long fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileId, this, 138246407847443L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		DownloadJob job = findHolderKeyByFileId(fileId);
		if (job != null) {
			job.removeAndStop();
			jobMap.remove(job);
			return true;
		}
		return false;
	}

	public boolean addDownloadListener(int holderType, IDownloadListener l,
			boolean sync) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy3Arg(holderType, l, sync, this, 138353782031380L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		// The return value is true only when this call created the holder for the type.
		// Registering a listener for a type that already has a holder adds it to that holder and
		// returns false.
		boolean added = false;
		// listenerHolders also serves as the lock for eventListeners, so the listener lists are
		// guarded separately from the manager's own monitor.
		synchronized (listenerHolders) {
			AuthError holder = listenerHolders.get(holderType);
			if (holder == null) {
				holder = new AuthError(holderType);
				listenerHolders.append(holderType, holder);
				added = true;
			}
			holder.register(l, sync);
		}

		return added;
	}

	public synchronized boolean deleteJobByUserKey(String fileKey,
			String userKey) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(fileKey, userKey, this, 138250702814740L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}

		// Only the first job whose queue type equals the user key is dropped from jobMap, and the
		// method then returns at once. An empty user key never matches any job.
		FileDownloadTask task = findTaskByTitle(fileKey);
		if (task != null) {

			HashMap<Long, DownloadJob> jobs = task.getJobs();
			if (jobs != null) {
				Iterator<DownloadJob> iter = jobs.values().iterator();
				while (iter.hasNext()) {
					DownloadJob dJob = iter.next();
					if (dJob == null)
						continue;
					if (!TextUtils.isEmpty(userKey)
							&& userKey.equals(dJob.getQueueType())) {
						jobMap.remove(dJob);
						if (KGLog.loggingActive)
							KGLog.logDebugWithPrefix(TAG, "job "
									+ dJob.getJobId() + " deleted userkey = "
									+ dJob.getTaskRunner().getFileKey());
						return true;
					}
				}

			}
			return false;

		}
		return false;
	}

	/**
	 * Marks the given file as the current one for the engine and pauses all
	 * other downloads.
	 */
	public void setCurrentFile(long fileId, int fileHolderType) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileId, fileHolderType, this, 138302242423312L).isSupported) {
			return;
		}

		// The current file is recorded here and handed to the engine before the other downloads
		// are paused. resetCurrentFile goes through the same steps with the values NONE and -1.
		this.fileHolderType = fileHolderType;
		this.fileId = fileId;
        this.downloadEngine.setCurrentFileId(fileId);
		pauseAllDownloading();
	}

	public void setRecordErrorCallback(
			FileManager.IDownloadRecordErrorCallback callback) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(callback, this, 138349487064083L).isSupported) {
			return;
		}
		this.recordErrorCallback = callback;
	}

	public synchronized void removeJobByHolder(long fileId, FileHolder holder) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileId, holder, this, 138259292749334L).isSupported) {
			return;
		}

		DownloadJob job = findTaskByFileAndHolder(fileId, holder);

		if (job != null) {
			// Only the job that matches both the file id and the holder is stopped, deleted and
			// removed from jobMap.
			job.stopAndDelete();
			jobMap.remove(job);
		}

	}

	public synchronized List<KGDownloadingInfo> getAllDownloadingInfos() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 138345192096786L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		List<KGDownloadingInfo> downloadingInfoList = new ArrayList<KGDownloadingInfo>();
		List<DownloadJob> jobs = collectAllTasks();
		if (jobs != null) {
			for (DownloadJob job : jobs) {
				downloadingInfoList.add(job.toDownloadingInfo());
			}
		}
		return downloadingInfoList;
	}

	public void addEventListener(IFileEventListener l) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(l, this, 138375256868369L).isSupported) {
			return;
		}
		synchronized (listenerHolders) {
			// A listener that is already registered is not added a second time.
			if (!eventListeners.contains(l))
				eventListeners.add(l);
		}
	}

	public synchronized boolean removeJobsByHolder(FileHolder holder) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(holder, this, 138289357520917L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		List<DownloadJob> jobs = findTasksByHolder(holder);
		if (jobs == null || jobs.size() == 0)
			return false;
		for (DownloadJob job : jobs) {
			// Files in state 8 are kept in pendingTasks under their file id before their job is
			// stopped and deleted, so they can still be found after the job leaves jobMap.
			if (job.getFileClass().getState() == 8) {
				pendingTasks.put(job.getFileId(), job.getFileClass());
			}
			job.stopAndDelete();
			jobMap.remove(job);
		}
		return true;
	}

	public synchronized KGDownloadingInfo getDownloadingInfo(long fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileId, this, 138332307194391L);
			if (result.isSupported) {
				return (KGDownloadingInfo) result.result;
			}
		}

		DownloadJob job = findHolderKeyByFileId(fileId);
		if (job != null) {
			return job.toDownloadingInfo();
		}
		return null;
	}

	public void setInteractiveListener(IFileInteractiveEventListener listener) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 138383846802963L).isSupported) {
			return;
		}
		this.interactiveListener = listener;
	}

	public synchronized boolean removeJobsByType(int type) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 138293652488214L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}

		// Every job whose holder type matches is stopped and removed. The return value is false
		// when no job matched.
		List<DownloadJob> jobs = findTasksByHolderType(type);
		if (jobs == null || jobs.size() == 0)
			return false;
		for (DownloadJob job : jobs) {
			job.removeAndStop();
			jobMap.remove(job);
		}
		return true;
	}

	public synchronized List<KGDownloadingInfo> getDownloadingInfosByHolder(
			FileHolder fileHolder) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileHolder, this, 138319422292500L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		List<KGDownloadingInfo> downloadingInfoList = new ArrayList<KGDownloadingInfo>();
		List<DownloadJob> jobs = findTasksByHolder(fileHolder);
		if (jobs != null) {
			for (DownloadJob job : jobs) {
				downloadingInfoList.add(job.toDownloadingInfo());
			}
		}
		return downloadingInfoList;

	}

	public void resetCurrentFile() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138306537390609L).isSupported) {
			return;
		}
		this.fileHolderType = FileHolderType.FILE_HOLDER_TYPE_NONE.getValue();
		this.fileId = -1;
		// At this point fileId holds -1, so the engine is told that no file is current.
		this.downloadEngine.setCurrentFileId(fileId);

		pauseAllDownloading();
	}

	public synchronized List<KGDownloadingInfo> getDownloadingInfosByIds(
			long[] fileIds) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileIds, this, 138323717259797L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		List<KGDownloadingInfo> result = new ArrayList<KGDownloadingInfo>();
		// The lookup scans every job against every id, so the cost grows with the number of jobs
		// times the number of ids. A job that matches is added once, even when the array repeats
		// its id.
		for (DownloadJob job : jobMap.keySet()) {
			if (job != null) {
				for (long fileId : fileIds) {
					if (job.getFileId() == fileId) {
						result.add(job.toDownloadingInfo());
						break;
					}
				}

			}
		}
		return result;
	}

	public void unregisterDownloadListener(int fileType) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileType, this, 138366666933271L).isSupported) {
			return;
		}
		synchronized (listenerHolders) {
			// This removes the whole holder for the type, together with every listener registered
			// under it.
			listenerHolders.remove(fileType);
		}
	}

	void notifyCacheNextFinish(String reason, long fileId, int fileType,
			FileHolderType[] holderTypes, int listenerId,
			DownloadStatistics stat) {
		if (SwordSwitches.switches2 != null
				&& SwordProxy.proxy6Arg(reason, fileId, fileType, holderTypes, listenerId, stat, this, 138637249877014L).isSupported) {
			return;
		}

		StringBuilder holderLabel = new StringBuilder();

		// h stays null when holderTypes is null, and listeners receive that null. The labels are
		// built only while logging is active.
		int[] h = null;
		if (holderTypes != null) {
			h = new int[holderTypes.length];
			for (int i = 0; i < h.length; i++) {
				h[i] = holderTypes[i].getValue();
				if (KGLog.loggingActive) {
					holderLabel.append(" ").append(holderTypes[i].getLabel());
				}
			}
		}

		if (KGLog.loggingActive) {
			KGLog.logInfoWithTag("filemanager", reason + "cache next music finish [" + holderLabel + "]");
		}
		
		// The p2p source is set on the loaded file only when both the file and the statistics are
		// present. Listeners may receive a null file.
		KGFile file = KGFileFacade.loadFileById(fileId);
		if(file != null){
			if(stat != null){
				int source = stat.getSourceType();
				file.setP2pSourceValue(StatisticsConverter.convertSourceType(source));
			}
		}
		
		synchronized (listenerHolders) {
			for (IFileEventListener e : eventListeners) {
				try {
					DownloadStatistics t = null;
					if (stat != null) {
						t = stat;
					}
					e.onCacheNextMusicFinish(reason, file, fileType, h, listenerId, t);

				} catch (RemoteException e1) {
					KGLog.reportError(e1);
				}
			}
		}

	}

	public synchronized List<KGDownloadingInfo> getDownloadingInfosByKey(
			String fileName) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileName, this, 138340897129489L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		ArrayList<KGDownloadingInfo> infos = new ArrayList<KGDownloadingInfo>();

		if (!TextUtils.isEmpty(fileName)) {
			FileDownloadTask t = findTaskByTitle(fileName);
			if (t == null) {
				// hack: try parse, maybe file id
				int id = 0;
				try {
					id = Integer.parseInt(fileName);
				} catch (NumberFormatException nfe) {
				}
				if (id > 0)
					t = findTaskByFileId(id);
			}
			collectDownloadingInfo(t, infos);
		}
		return infos;
	}

	public void removeEventListener(IFileEventListener l) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(l, this, 138379551835666L).isSupported) {
			return;
		}
		synchronized (listenerHolders) {
			eventListeners.remove(l);
		}
	}

	// Offline holders are not reported; paths go out in chunks of 1000.
	void notifyFilesDeleted(int type, String filePath[], String fullPath[]) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(type, filePath, fullPath, this, 138654429746706L).isSupported) {
			return;
		}
		synchronized (listenerHolders) {
			for (IFileEventListener e : eventListeners) {
				try {
					final int OFFLINE = FileHolderType.FILE_HOLDER_TYPE_OFFLINE
							.getValue();
					// The holder type is tested as a bit mask, so any type value that shares a bit
					// with the offline value is skipped for every listener, not only an exact
					// offline match.
					if ((type & OFFLINE) > 0) {
						continue;
					}
					// Listeners receive the paths in arrays of at most 1000 entries; for example,
					// 2500 paths arrive as three calls of 1000, 1000 and 500. The full paths are
					// never passed on, and each call gets null in their place.
					List<String[]> list = splitIntoChunks(filePath, 1000);
					for (String[] chunk : list) {
						e.onFilesDeleted(type, chunk, null);
					}
				} catch (Exception e2) {
					KGLog.logErrorWithTag("zedl", "doEventDeleteFileByHolder error:" + e2);
					KGLog.reportError(e2);
				}
			}
		}
	}

	public synchronized List<SimpleKGDownloadingInfo> getSimpleDownloadingInfos(
			long[] fileIds) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileIds, this, 138328012227094L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		List<SimpleKGDownloadingInfo> result = new ArrayList<SimpleKGDownloadingInfo>();
		for (DownloadJob job : jobMap.keySet()) {
			if (job != null) {
				for (long fileId : fileIds) {
					if (job.getFileId() == fileId) {
						result.add(job.toSimpleDownloadingInfo());
						break;
					}
				}

			}
		}
		return result;
	}

	public void clearInteractiveListener() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138388141770260L).isSupported) {
			return;
		}
		this.interactiveListener = null;
	}

}
