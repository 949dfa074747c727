/*
 * Requests a song's playback URL over HTTP and turns either the reply or the exception it raised
 * into a CommNetSongUrlInfo. getSongUrl resets trackerType and reaches requestSongUrl through
 * fetchSongUrlInfo. requestSongUrl builds a parameter table from the constructor's inputs and
 * environment values, sends it through HttpClientFactory with a UrlReceiver attached, and stamps
 * the result with timing, auth, bitrate and format values; markHashCheck may then raise its hash
 * check flag. Back in getSongUrl, checkRisk inspects the result and UrlResultDispatcher receives
 * it together with the chosen behavior. Most methods first offer the call to SwordProxy when
 * SwordSwitches.switches2 is non-null.
 */
package com.zaltatro.common.filemanager.protocol;

import android.os.SystemClock;

import config3.ConfigManager2;
import http.HttpStatusException;

import app.AppState;
import app.util10.AudioQuality;
import com.zaltatro.common.filemanager.downloadengine.DownloadConfig;
import com.zaltatro.common.filemanager.job.FileDownloadTask;
import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetErrorHelper;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.config.CommonConfigKeys;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Hashtable;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;

import app.page4.PageKey;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import app.download.tracker.UrlResultDispatcher;

import user.EnvManager;

public class UrlRequestor {

	private final String clientTag = "musicclound";
	private String hash;
	private String songId;
	private int quality;
	/**
	 * Supplies mixId through getRequestId and behavior for getSongUrl. Inside requestSongUrl a
	 * local Hashtable also named params shadows this field.
	 */
	private FeeOption params;
	private boolean needAuth;
	private boolean isTrial;
	private boolean isRemote;
	private boolean isCache;
	private DownloadConfig downloadTask;
	private String proxyUrl;
	private FileDownloadTask job;
	/**
	 * getSongUrl sets it to 0 before each request. markHashCheck considers a hash check only when
	 * the value is 3 or 4, and it is also passed on to the dispatcher.
	 */
	private int trackerType;
	PageKey listener;
    private String mixSongId;
    private String albumId;

	/**
	 * Stores the request inputs. The quality value is later mapped through
	 * AudioQuality.getQualityParam when the request is built.
	 */
	public UrlRequestor(String hash, String songId, int quality, boolean isDown,
						boolean isHigh, boolean isCache, FeeOption params,
						boolean needAuth, boolean isTrial, boolean isRemote,
						String proxyUrl, boolean isDownload,
						DownloadConfig task, String mixSongId, PageKey kmkPlayListener, String albumId) {
		this.hash = hash;
		this.songId = songId;
		this.quality = quality;
		this.params = params;
		this.needAuth = needAuth;
		this.isTrial = isTrial;
		this.isRemote = isRemote;
		this.isCache = isCache;
		this.proxyUrl = proxyUrl;
		downloadTask = task;

        this.mixSongId = mixSongId;
		this.listener = kmkPlayListener;
		this.albumId = albumId;
	}

    /**
     * Same as the longer constructor except that mixSongId and albumId stay null.
     */
    public UrlRequestor(String hash, String songId, int quality, boolean isDown,
                        boolean isHigh, boolean isCache, FeeOption params,
                        boolean needAuth, boolean isTrial, boolean isRemote,
                        String proxyUrl, boolean isDownload,
                        DownloadConfig task, PageKey kmkPlayListener) {
		this.hash = hash;
		this.songId = songId;
		this.quality = quality;
		this.params = params;
		this.needAuth = needAuth;
		this.isTrial = isTrial;
		this.isRemote = isRemote;
		this.isCache = isCache;
		this.proxyUrl = proxyUrl;
		downloadTask = task;

        this.listener = kmkPlayListener;
	}

	/**
	 * 申请URL流程，转调requestSongUrl()
	 * @return
	 */
	private CommNetSongUrlInfo fetchSongUrlInfo() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 140909287610391L);
			if (result.isSupported) {
				return (CommNetSongUrlInfo) result.result;
			}
		}
		return requestSongUrl();
	}

	/**
	 * Its only action is to pass the table to SwordProxy when SwordSwitches.switches2 is non-null;
	 * with the switch unset, the table is left unchanged.
	 */
	private void appendParams(Hashtable table) {
		if (SwordSwitches.switches2 != null) {
			SwordProxy.proxy1Arg(table, this, 140917877545489L);
		}
	}

	/**
	 * Raises the result's check flag only when all of these hold: params and data are non-null,
	 * trackerType is 3 or 4, the table has no IsFreePart entry, the result is not marked needPay,
	 * and its file hash is non-empty and differs from the requested hash. For example, trackerType
	 * 4 with requested hash A and returned hash B sets the flag to 1. The flag is never reset to 0
	 * here. Because isNeedCheckHash is tested first, a null data never reaches data.isNeedPay().
	 */
	private void markHashCheck(final Hashtable<String, Object> params,
							   final CommNetSongUrlInfo data) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(params, data, this, 140969417153557L).isSupported) {
			return;
		}
		boolean isNeedCheckHash = false;
		if (params != null && data != null) {
			if ((trackerType == 3 || trackerType == 4)
					&& params.get("IsFreePart") == null) {
				isNeedCheckHash = true;
			}
		}
		if (KGLog.loggingActive) {
			KGLog.d("UrlRequestor", "isNeedCheckHash=" + isNeedCheckHash + ",trackerType="
					+ trackerType);
		}
		if (isNeedCheckHash && !data.isNeedPay()
				&& ImageUrlUtils.isNotEmpty(data.getFileHash())
				&& !ImageUrlUtils.isSame(data.getFileHash(), hash)) {
			data.setCheckHashFlag(1);
			if (KGLog.loggingActive) {
				KGLog.e("UrlRequestor", "setNeedCheckHash true");
			}
		}
	}

	/**
	 * 把音质映射为对应的码值，isDownload区分下载与播放。
	 * @param isDownload
	 * @return
	 */
	private static int mapQualityToCode(int quality, boolean isDownload) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(quality, isDownload, null, 140943647349271L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		if (isDownload) {
			if (quality == AudioQuality.QUALITY_LOW.getValue()) {
				return 22;
			} else {
				return 26;
			}
		} else {
			if (quality == AudioQuality.QUALITY_LOW.getValue()) {
				return 21;
			} else {
				return 25;
			}
		}
	}

	/**
	 * 获取mixid，没有参数时为0。
	 * @return
	 */
	private long getRequestId() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 140935057414677L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return params != null ? params.mixId : 0;
	}

	/**
	 * Records the URL the HTTP client reports. onFinalUrl overwrites any earlier onRequestUrl
	 * value, so the last callback wins; onUrlChecked does nothing apart from its proxy call.
	 */
	private class UrlReceiver implements AbsHttpClient.IRequestUrlReceiver {
		private String receivedUrl;

		@Override
		public void onRequestUrl(String url) {
			if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 140681654340626L).isSupported) {
				return;
			}
			receivedUrl = url;
		}

		@Override
		public void onFinalUrl(String backupUrl) {
			if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(backupUrl, this, 140685949307923L).isSupported) {
				return;
			}
			receivedUrl = backupUrl;
		}

		@Override
		public void onUrlChecked(String errorMessage, boolean errorDialog) {
			if (SwordSwitches.switches2 != null) {
				SwordProxy.proxy2Arg(errorMessage, errorDialog, this, 140694539242517L);
			}
		}

	}

	/**
	 * Maps an exception to an error result whose needPay defaults to 6. HttpStatusException of
	 * type 2 gives 7, while type 7 keeps 6 and copies the HTTP status into subErrorCode;
	 * IllegalStateException with exactly the message below gives 10, and JSONException gives 9.
	 * For example, a type 7 exception with status 503 yields needPay 6 and subErrorCode 503. The
	 * request URL is kept as the backup URL.
	 */
	public static CommNetSongUrlInfo buildErrorInfo(Exception e, String url) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(e, url, null, 140956532251666L);
			if (result.isSupported) {
				return (CommNetSongUrlInfo) result.result;
			}
		}
		CommNetSongUrlInfo data = new CommNetSongUrlInfo();
		data.setBackupUrl(url);

		int needPay = 6;
		int subErrorCode = 0;
		if (e instanceof HttpStatusException) {
			HttpStatusException hce = (HttpStatusException) e;

			if (hce.getErrorType() == 2) {
				needPay = 7;
			} else if (hce.getErrorType() == 7) {
				subErrorCode = hce.getStatusCode();
			}
		} else if (e instanceof IllegalStateException
				&& "can not use acme net service".equals(e.getMessage())) {
			needPay = 10;
		} else if (e instanceof JSONException) {
			needPay = 9;
		}

		data.setNeedPay(needPay);
		data.setErrorMessage(NetErrorHelper.getErrorMessage(e));
		data.setExceptionInfo(e.toString());

		data.setSubErrorCode(subErrorCode);
		return data;
	}

	/**
	 * 风控检测
	 * @param songInfo 申领URL的结果
	 * @param behavior play or download
	 */
	public void checkRisk(final CommNetSongUrlInfo songInfo, final String behavior) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(songInfo, behavior, this, 140904992643094L).isSupported) {
			return;
		}
		try {
			KGLog.d("checkRisk", "errortype:" + songInfo.getNeedPay());
			if (KGLog.isDebugEnabled()) {
				TrackRiskModel.getInstance().isAppInForeground();
			}
			if (songInfo.getNeedPay() == 20028) {
				if (!behavior.equals("play")) {
					ToastUtil.show(AppState.getContext(),"下载太频繁了，请先休息一下");
				}
				TrackRiskModel.getInstance().reportTrackState();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 真正申领URL的逻辑。
	 * @return
	 */
	public CommNetSongUrlInfo requestSongUrl() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 140913582578192L);
			if (result.isSupported) {
				return (CommNetSongUrlInfo) result.result;
			}
		}
		final Hashtable<String, Object> params = new Hashtable<String, Object>();

		int quality2 = mapQualityToCode(this.quality, false);
		long appid = SystemUtils.getAppId();
		int clientver = SystemUtils.getVersionCode(AppState.getContext());

		params.put("hash", hash);
		params.put("userid", EnvManager.getUserId());
		params.put("token", EnvManager.getToken());
		params.put("appid", appid);
		params.put("version", clientver);
		params.put("area_code", ConfigManager2.getInstance().getString(CommonConfigKeys.defaultAreaCode));
		params.put("album_audio_id", getRequestId());
		params.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
		params.put("ssa_flag", "is_fromtrack");
		params.put("mixsongid", getRequestId());

		// appendParams runs both before and after quality is added, and Utils.addCommonParams runs
		// last, so entries added later can overwrite earlier keys in the table.
		appendParams(params);

		//构造参数结束
		params.put("quality", AudioQuality.getQualityParam(
				this.quality));

		appendParams(params);
		Utils.addCommonParams(params);

		// The isCache flag from the constructor is handed to the request.
		LimitFreePlayRequest request = new LimitFreePlayRequest(isCache);
		request.setParams(params);

		SongUrlResult response = new SongUrlResult();
		UrlReceiver param = new UrlReceiver();
		ResponsePackage pkg = new UrlRequestor2();
		HttpClientFactory httpClient = HttpClientFactory.getInstance();

		// elapsedRealtime is monotonic, so the measured window is unaffected by changes to the
		// wall clock.
		long beginTime = SystemClock.elapsedRealtime();
		try {
			httpClient.setUrlReceiver(param);
			httpClient.request(request, pkg);
		} catch (Exception e) {
			KGLog.reportError(e);
			CommNetSongUrlInfo error = buildErrorInfo(e, request.getUrl() + request.getQueryString());
			// The requested hash is copied into the error result only when quality is non-zero.
			if ( this.quality != 0) {
				error.setFileHash(hash);
			}
			return error;
		}

		long endTime = SystemClock.elapsedRealtime();
		// The response's getters are read only after pkg.setResult(response) has been called.
		pkg.setResult(response);
		CommNetSongUrlInfo data = response.getSongUrlInfo();
		// With no parsed info, a fallback result keeps the play URL as its cache key, the full
		// request URL as its backup URL, the result code as needPay, and the error message.
		if (data == null) {
			data = new CommNetSongUrlInfo();
			data.setCacheKey(response.getPlayUrl());
			data.setBackupUrl(request.getUrl() + request.getQueryString());
			data.setNeedPay(response.getResultCode());
			data.setErrorMessage(response.getErrorMessage());
		}
		// These values are set on both the parsed result and the fallback result.
		data.setRequestTime(beginTime, endTime);
		data.setAuthThrough(response.getAuthThrough());
		data.setBitrate2(response.getStatus());
		data.setFormat(response.getErrorCode());

       //标记是否需要进行hash可用性校验
       markHashCheck(params, data);
		return data;
	}

	/**
	 * 在线播放申领URL
	 * @return
	 */
	public CommNetSongUrlInfo getSongUrl() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 140900697675797L);
			if (result.isSupported) {
				return (CommNetSongUrlInfo) result.result;
			}
		}
		trackerType = 0;
		CommNetSongUrlInfo data = fetchSongUrlInfo();
		if (data != null) {
			String behavior;
			if (params != null && params.behavior != null) {
				behavior = params.behavior;
			} else {
				behavior = "play";//默认值
			}
			checkRisk(data, behavior);

			UrlResultDispatcher.getInstance().dispatch(this, data, trackerType, behavior);
		}

		return data;
	}

	public void setJob(FileDownloadTask job) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(job, this, 140892107741203L).isSupported) {
			return;
		}
		this.job = job;
	}

	/**
	 * Retrofit service declaration: a POST that carries a query map and a request body and returns
	 * the raw ResponseBody.
	 */
	private interface StudyService {
		@POST
		Call<ResponseBody> getStudyRoomResult(@QueryMap Map<String, String> queryMap, @Body RequestBody body);
	}

}
