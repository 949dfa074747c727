/*
 * Keeps a device token fresh and persisted, fetching it from a server on a background worker
 * thread. Network broadcasts and NetModeControler events only add or cancel instructions on the
 * worker; the actual decisions happen in handleInstruction. A successful fetch schedules the next
 * request 7 days out and a failed one 24 hours out, and saveToken persists the result. Times are
 * kept as elapsedRealtime values, which pause-free count since boot, and converted to wall-clock
 * values through baseTime so that a reload after a restart can compare them with the current time.
 */
package app.valtenix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import app.AppState;

import com.zaltatro.common.valtenix.IValteNixUpdater;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetModeControler;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;

import app.util6.CryptoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;

public class ValteNixManager implements java.util.Observer {
	/**
	 * Volatile because getValteNix reads it from caller threads while the worker thread writes it.
	 */
	private volatile String token;
	//开机毫秒
	private long tokenRealtime;
	/**
	 * Elapsed-realtime moment when the next INS_REQUEST_TOKEN is due; tokenRealtime, baseTime and
	 * this all zero is treated as "nothing loaded yet in this process".
	 */
	private long nextRealtime;
	/**
	 * Wall-clock millis minus elapsedRealtime, so baseTime + an elapsed value gives wall-clock
	 * time; e.g. wall clock 1,000,000 with elapsed 400 gives 999,600.
	 */
	private long baseTime;
	private long absTokenTime;
	private long absNextTime;
	/**
	 * Copied under its own lock in notifyUpdaters so listeners run outside the lock.
	 */
	private ArrayList<IValteNixUpdater> updaters = new ArrayList<>();
	private volatile static ValteNixManager instance = null;
	private ValteNixWorker scheduler;
	/**
	 * The first token check is deferred 30 seconds; later connectivity broadcasts can push that
	 * back further.
	 */
	private ValteNixManager() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.zaltatro.android.action.network_has_ready");
		AppContext.registerReceiver(networkReceiver, filter);
		NetModeControler.getInstance().addObserver(this);
		scheduler = new ValteNixWorker("ValteNixManager");
		long delay = 30 * 1000;
		scheduler.sendEmptyInstructionDelayed(INS_REQUEST_TOKEN, delay);
	}

	/**
	 * Double-checked locking; the volatile instance field keeps a partly built manager from being
	 * seen by another thread.
	 */
	public static ValteNixManager getInstance() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 154713312705557L);
			if (result.isSupported) {
				return (ValteNixManager) result.result;
			}
		}
		if (instance == null) {
			synchronized (ValteNixManager.class) {
				if (instance == null) {
					instance = new ValteNixManager();
				}
			}
		}
		return instance;
	}
	/**
	 * Connectivity changes only cancel or postpone the pending request; the request itself always
	 * runs on the worker.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (SwordSwitches.switches2 != null
					&& SwordProxy.proxy2Arg(context, intent, this, 154786327150614L).isSupported) {
				return;
			}
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {//网络
				try {
					if (context == null) {
						return;
					}
					ConnectivityManager connMgr = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					if (scheduler == null) {
						return;
					}
					if (connMgr != null) {
						NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
						if (activeNetInfo == null) {
							scheduler.removeInstructions(INS_REQUEST_TOKEN);
						} else if (!activeNetInfo.isConnected()) {
							scheduler.removeInstructions(INS_REQUEST_TOKEN);
						} else {
							/** 已有网络连接,先remove,再延时执行 */
							scheduler.removeInstructions(INS_REQUEST_TOKEN);
							// Removing before re-adding means repeated connectivity broadcasts
							// keep pushing the check 30 seconds past the last one instead of
							// stacking several requests.
							long delay = 30 * 1000;
							scheduler.sendEmptyInstructionDelayed(INS_REQUEST_TOKEN, delay);
						}
					} else {
						scheduler.removeInstructions(INS_REQUEST_TOKEN);
					}
				} catch (Exception e) {
					DebugLog.reportError(e);
				}
			} else if ("com.zaltatro.android.action.network_has_ready".equals(intent.getAction())) {
				//token已经很久后再请求一次token
				if (scheduler != null) {
					// Only one network-ready instruction stays queued no matter how many
					// broadcasts arrive.
					scheduler.removeInstructions(INS_REQUEST_NETWORK_READY);
					scheduler.sendEmptyInstruction(INS_REQUEST_NETWORK_READY);
				}
			}
		}
	};

	/**
	 * 请求token
	 */
	private static final int INS_REQUEST_TOKEN = 1;
	/**
	 * token已经很久后再请求一次token
	 */
	private static final int INS_REQUEST_NETWORK_READY = 2;
	/**
	 * Carries the new token in instruction.obj so listeners are told by a separate worker
	 * instruction rather than inside saveToken.
	 */
	private static final int INS_SCHEDULE_TOKEN_SAVE = 3;
	private void scheduleTokenSave(String token) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(token, this, 154743377477140L).isSupported) {
			return;
		}
		Instruction instruction = new Instruction();
		instruction.what = INS_SCHEDULE_TOKEN_SAVE;
		instruction.obj = token;
		scheduler.sendInstruction(instruction);
	}
	/**
	 * Takes a snapshot of the listener list so a listener added or removed during the callbacks
	 * does not disturb the loop.
	 */
	private void notifyUpdaters(String mToken) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mToken, this, 154747672444437L).isSupported) {
			return;
		}
		ArrayList<IValteNixUpdater> listeners = new ArrayList<IValteNixUpdater>();
		synchronized (updaters)
		{
			listeners.addAll(updaters);
		}
		for (int i = 0; i < listeners.size(); i++)
		{
			IValteNixUpdater l = listeners.get(i);
			l.updateToken(mToken);
		}
	}

	private class ValteNixWorker extends WorkScheduler {
		public ValteNixWorker(String threadName) {
			super(threadName);
		}
		@Override
		public void handleInstruction(Instruction instruction) {
			if (SwordSwitches.switches2 != null
					&& SwordProxy.proxy1Arg(instruction, this, 154790622117911L).isSupported) {
				return;
			}
			switch (instruction.what) {
				case INS_REQUEST_TOKEN:
					long curTime = SystemClock.elapsedRealtime();
					long timeLeft = nextRealtime - SystemClock.elapsedRealtime();
					long timeGap = curTime - nextRealtime;
					long tokenGap = curTime - tokenRealtime;
					// 3 * 30 days in millis is 7,776,000,000, so a token older than 90 days is
					// refetched.
					boolean isExpire = tokenGap > 3 * 30 * 24 * 60 * 60 * 1000L ? true : false;
					boolean unreliable = false;
					// All three zero means nothing has been loaded in this process, so the
					// persisted ValteNix is read and every time test is redone against wall-clock
					// values instead of elapsed ones.
					if (tokenRealtime == 0 && baseTime == 0 && nextRealtime == 0) {
						// Any shared-preferences file named valtenix.xml is deleted before the
						// persisted value is loaded.
						File sp = new File("/data/data/" + AppState.getContext().getPackageName().toString() + "/shared_prefs", "valtenix" + ".xml");
						if (sp.exists()) {
							boolean isDelete = sp.delete();
							if (DebugLog.loggingActive) {
								DebugLog.logDebugWithPrefix("ValteNixManager", " delete sharepreference : " + isDelete);
							}
						}
						ValteNix mToken = ValteNix.load(AppState.getContext());
						token = mToken.token;
						absTokenTime = mToken.startTime;
						absNextTime = mToken.endTime;
						long absCurTime = SystemUtils.getCurrentTimeMillis();
						baseTime = absCurTime - curTime;
						DebugLog.logDebugWithPrefix("ValteNixManager", "first time token=" + token + ", absTokenTime=" + absTokenTime + ", absNextTime=" + absNextTime + ", absCurTime="
								+ absCurTime + ", curTime="
								+ curTime + ", mBaseTime(absCurTime-curTime)=" + baseTime);
						timeLeft = absNextTime - absCurTime;
						timeGap = absCurTime - absNextTime;
						isExpire = (absCurTime - absTokenTime) > 3 * 30 * 24 * 60 * 60 * 1000L ? true : false;
						// A stored next-request time more than 7 days ahead exceeds the longest
						// delay fetchToken ever sets, so it is not trusted and a fetch is forced.
						unreliable = timeLeft > 7 * 24 * 60 * 60 * 1000L ? true : false;

						if (DebugLog.loggingActive) {
							DebugLog.logDebugWithPrefix("ValteNixManager", "timeGap >= 0 : " + (timeGap >= 0) + ", isExpire=" + isExpire + ", unreliable=" + unreliable);
						}
					}

					// Fetch when there is no token, the due time has passed, the token is over 90
					// days old or the stored schedule is unreliable; otherwise just wait out
					// timeLeft.
					if (TextUtils.isEmpty(token) || (timeGap >= 0) || isExpire || unreliable) {
						fetchToken();
					} else {
						if (DebugLog.loggingActive) {
							DebugLog.logDebugWithPrefix("ValteNixManager", "delay requesToken=" + timeLeft);
						}
						// Passing null keeps the current token and only records the new due time,
						// which also makes nextRealtime non-zero so the load branch above is
						// skipped next time.
						saveToken(null, timeLeft);
						removeInstructions(INS_REQUEST_TOKEN);
						sendEmptyInstructionDelayed(INS_REQUEST_TOKEN, timeLeft);
					}
					break;
				case INS_REQUEST_NETWORK_READY:
					if (DebugLog.loggingActive) {
						DebugLog.logDebugWithPrefix("ValteNixManager", "network has ready");
					}
					// A zero time means no fetch has succeeded in this process, so a network-ready
					// event alone does not start one.
					if (tokenRealtime == 0 || baseTime == 0 || nextRealtime == 0) {
						//这说明之前一次都没有申请成功过,这里不再次主动申请
						break;
					}
					/** token为空或已超过90天,收到这个消息也主动刷下*/
					if (TextUtils.isEmpty(token) || (SystemClock.elapsedRealtime() - tokenRealtime) > 3 * 30 * 24 * 60 * 60 * 1000L) {
						if (DebugLog.loggingActive) {
							DebugLog.logDebugWithPrefix("ValteNixManager", "network ready to one more chance retry");
						}
						// The pending scheduled request is dropped because fetchToken schedules
						// the next one itself.
						removeInstructions(INS_REQUEST_TOKEN);
						fetchToken();
					}
					break;
				case INS_SCHEDULE_TOKEN_SAVE:
					notifyUpdaters((String) instruction.obj);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Runs on the worker thread and blocks it for the whole HTTP call.
	 */
	private void fetchToken() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 154730492575249L).isSupported) {
			return;
		}
		if (NetworkUtils.isMobileDataAllowed(AppState.getContext())) {
			return;
		}
		// A fresh key per request: the request sends it and the response uses it to decrypt
		// mid_token, so both must get the same value.
		String params = CryptoHelper.generateAesKey();
		ValteNixRequest request = new ValteNixRequest(params);
		ValteNixResponse response = new ValteNixResponse(params);
		ValteNixResponse.TokenResult mReadResult = response.new TokenResult();
		HttpClientFactory httpClient = HttpClientFactory.getInstance();
		try {
			httpClient.request(request, (ResponsePackage) response);
			response.setResult(mReadResult);
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
		// If the request or parsing throws, mReadResult keeps status 0 and falls into the 24-hour
		// retry branch.
		if (mReadResult.getStatus() == 1 && mReadResult.getErrorCode() == 0) {
			long delay = 7 * 24 * 60 * 60 * 1000L; //7天
			scheduler.removeInstructions(INS_REQUEST_TOKEN);
			scheduler.sendEmptyInstructionDelayed(INS_REQUEST_TOKEN, delay);
			saveToken(mReadResult.getToken(), delay);
		} else {
			//失败重新发起请求
			long delay = 24 * 60 * 60 * 1000L; //24小时
			scheduler.removeInstructions(INS_REQUEST_TOKEN);
			scheduler.sendEmptyInstructionDelayed(INS_REQUEST_TOKEN, delay);
			saveToken(null, delay);
		}
	}
	/**
	 * requestTimeDelay sets the next due time; a null or empty token leaves the stored token and
	 * its time unchanged but still persists the new due time.
	 */
	private void saveToken(String token, long requestTimeDelay) {
		if (SwordSwitches.switches2 != null
				&& SwordProxy.proxy2Arg(token, requestTimeDelay, this, 154739082509843L).isSupported) {
			return;
		}
		long curTime = SystemClock.elapsedRealtime();
		nextRealtime = curTime + requestTimeDelay;
		// The persisted next time is wall-clock based so a later load in a new process can compare
		// it with SystemUtils.getCurrentTimeMillis.
		absNextTime = baseTime + nextRealtime;

		if (TextUtils.isEmpty(token)) {
		} else {
			this.token = token;
			tokenRealtime = curTime;
			absTokenTime = baseTime + tokenRealtime;
			scheduleTokenSave(this.token);
		}
		if (DebugLog.loggingActive) {
			DebugLog.logDebugWithPrefix("ValteNixManager", "save token=" + token + ", delay=" + requestTimeDelay + ", curToken=" + this.token);
		}
		// Written on every call, so failed fetches also persist their 24-hour retry time.
		ValteNix mToken = new ValteNix(this.token, absTokenTime, absNextTime);
		mToken.save(AppState.getContext());
	}
	public String getValteNix() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 154734787542546L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// When the field is empty the persisted value is loaded under the instance lock; the
		// result may still be empty.
		if (!TextUtils.isEmpty(token)) {
			return token;
		}
		synchronized (this) {
			ValteNix valteNix = ValteNix.load(AppState.getContext());
			token = valteNix.token;
		}
		return token;
	}
	@Override
	public void update(Observable o, Object arg) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(o, arg, this, 154726197607952L).isSupported) {
			return;
		}
		// Only mode 2 events matter: payload 0 triggers an immediate check and payload 1 cancels
		// the pending one.
		if (o instanceof NetModeControler) {
			NetModeControler.NetModeEvent event = (NetModeControler.NetModeEvent) arg;
			if (event.getMode() == 2) {
				int op = (Integer) event.getPayload();
				switch (op) {
					case 0:
						//上线
						scheduler.removeInstructions(INS_REQUEST_TOKEN);
						scheduler.sendEmptyInstruction(INS_REQUEST_TOKEN);
						break;
					case 1:
						//下线
						if (DebugLog.loggingActive) {
							DebugLog.logDebugWithPrefix("ValteNixManager", "offline");
						}
						scheduler.removeInstructions(INS_REQUEST_TOKEN);
						break;
				}
			}
		}
	}
}
