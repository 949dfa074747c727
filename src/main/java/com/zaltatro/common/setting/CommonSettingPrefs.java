/*
 * Stores and reads the app's common settings as key-value pairs in the preference store named
 * "setting", through BasePreferences, using one lazily created instance. Nearly every public
 * method first checks SwordSwitches.switches2. When that is non-null and SwordProxy reports the
 * call as supported, the proxy's result is returned and the body never runs, so nothing is read or
 * written. Many keys are built by appending a user id, url or other argument to a fixed prefix.
 * Several getters fall back to defaults or to other stores when nothing was saved. Some entries
 * are shared across methods, such as the hashed android id, the user image url and path, and the
 * skin name.
 */
package com.zaltatro.common.setting;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import app.feature2.FeatureGate;

import com.zaltatro.android.splash.SplashLitePrefs;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.preferences.BasePreferences;
import com.zaltatro.common.preferences.DoubleCheckPreferences;
import com.zaltatro.common.utils.DateFormatUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.SecretAccess;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.TakingUserImageUtil;
import com.zaltatro.framework.setting.operator.AppVersionPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.math.BigInteger;
import java.security.SecureRandom;

import settings.SwitchCache;

import reporting.PrivacyGate;

import app.AppState;

import store.BundleStore;
import storage2.FileCache2;

import user.EnvManager;

import vd.SkinSettings;
import vd.SkinStateChecker;

public class CommonSettingPrefs extends BasePreferences {
	/**
	 * Per-id switch cache that getFormattedUuid asks whether to hide the device uuid; the string
	 * is the parameter name the cache is built from.
	 */
	private SwitchCache uuidStore = new SwitchCache("listen.switchparam.common_uuid");
	/**
	 * Volatile so that the double-checked creation in getInstance hands a fully built object to
	 * threads that read the field outside the lock.
	 */
	private static volatile CommonSettingPrefs instance;
	/**
	 * Zero-length array used only as a monitor. setExitApp and isExitApp lock on it, not on this,
	 * which the synchronized recovery hint methods lock.
	 */
	private byte[] lock = new byte[0];
	/**
	 * Memo for isConfigEnabled. Null means not yet computed; once set, nothing in this class
	 * resets it, so later changes to the exposure bucket are not seen in this process.
	 */
	private static Boolean cachedConfigFlag;

	private CommonSettingPrefs(String prefsName) {
		super(prefsName);
	}

	/**
	 * Builds a device id, hashes it, saves it under "android_id" and returns the hash.
	 * getAndroidIdOrGenerate calls this only when nothing usable is stored, so later reads return
	 * the saved hash instead of generating a new one.
	 */
	private String generateAndroidId(Context context) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 170793670501397L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		DebugLog.logSimple("generateAndroidId");

		String androidId;

		// A failure to read the system id is reported and becomes an empty string, which then
		// fails the length test below and takes the random branch.
		try {
			androidId = SecretAccess.getAndroidId();
		} catch (Exception e) {
			DebugLog.reportError(e);
			androidId = "";
		}

		DebugLog.logDebugWithPrefix("generateAndroidId", androidId);

		// Fall back to a random id when the system id is missing, too short or the known shared value
		if (androidId == null || androidId.equals("9774d56d682e549c") || androidId.length() < 15) {
			// Sixty-four random bits printed as hex give at most 16 digits, and fewer when the top
			// bits are zero; the length rule is not applied to this value again.
			SecureRandom random = new SecureRandom();
			androidId = new BigInteger(64, random).toString(16);
		}

		// Neither the system value nor the random value is stored; only the hash is saved, and
		// that same hashed string is what callers get back.
		androidId = EncryptUtils.hashString(androidId);
		this.saveString("android_id", androidId);
		return androidId;
	}

	/**
	 * Creation is guarded twice, by the synchronized method and by the inner block. The first call
	 * that reaches the body builds the instance over the "setting" store, and each later call
	 * returns that same object.
	 */
	public static synchronized CommonSettingPrefs getInstance() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 166842300530197L);
			if (result.isSupported) {
				return (CommonSettingPrefs) result.result;
			}
		}
		if (instance == null) {
			synchronized (CommonSettingPrefs.class) {
				if (instance == null) {
					instance = new CommonSettingPrefs("setting");
				}
			}
		}

		return instance;
	}

	/**
	 * Only the first call that reaches the body asks FeatureGate whether
	 * CommonConfigKeys.globalTranslate is in exposure bucket "70"; after that the cached answer is
	 * returned.
	 */
	public static boolean isConfigEnabled() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 172988398822420L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		if (cachedConfigFlag == null) {
			cachedConfigFlag = Boolean.valueOf(FeatureGate.isInExposureBucket(CommonConfigKeys.globalTranslate, "70"));
		}

		return cachedConfigFlag.booleanValue();
	}

	/**
	 * The whole config string is saved under one fixed key; getStartupConfig returns it, or ""
	 * when none was saved.
	 */
	public void setStartupConfig(String config) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(config, this, 171747153255443L).isSupported) {
			return;
		}
		this.saveString("key_startup_config", config);
	}

	public String getStartupConfig() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 171751448222740L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("key_startup_config", "");
	}

	/**
	 * Each url gets its own key by plain concatenation, so url "a" is stored under "key_js_codea";
	 * getJsCode with the same url reads that key and gives "" when it is absent.
	 */
	public void setJsCode(String configStr, String url) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(configStr, url, this, 171755743190037L).isSupported) {
			return;
		}
		this.saveString("key_js_code" + url, configStr);
	}

	public String getJsCode(String url) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 171760038157334L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("key_js_code" + url, "");
	}

	/**
	 * Valid time per patch key, stored as a long after the process name is logged.
	 * getSwordValidTime returns 0 for a key never set, and removeSwordValidTime deletes the entry.
	 */
	public void setSwordValidTime(String pKey, long time) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(pKey, time, this, 173452255297552L).isSupported) {
			return;
		}
		DebugLog.logInfoWithTag("GetSwordPatch", SystemUtils.getProcessName(AppState.getContext()) + " setSwordValidTime " + time);
		this.saveLong("key_sword_validtime" + pKey, time);
	}

	public long getSwordValidTime(String pKey) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(pKey, this, 173456550264849L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("key_sword_validtime" + pKey, 0L);
	}

	public void removeSwordValidTime(String pKey) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pKey, this, 173465140199443L).isSupported) {
			return;
		}
		DebugLog.logInfoWithTag("GetSwordPatch", SystemUtils.getProcessName(AppState.getContext()) + " setSwordValidTime ");
		this.removeKey("key_sword_validtime" + pKey);
	}

	/**
	 * True when the key plus a comma is not found in the list that addSwordValidTimeExpire builds.
	 * With "a,b," stored, "c" gives true and "b" gives false; an empty list gives true for any
	 * key.
	 */
	public boolean checkSwordValidTimeExpire(String key) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 173447960329751L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		String expire = this.readString("key_sword_validtime_expire", "");
		DebugLog.logInfoWithTag("GetSwordPatch", " checkSwordValidTimeExpire  " + expire);
		return TextUtils.isEmpty(expire) || !TextUtils.isEmpty(expire) && !expire.contains(key + ",");
	}

	/**
	 * Appends "key," only when that text is absent, so adding "a" twice leaves "a," and not
	 * "a,a,". Starting from "", adding "a" and then "b" stores "a,b,".
	 */
	public void addSwordValidTimeExpire(String key) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(key, this, 173460845232146L).isSupported) {
			return;
		}
		String expire = this.readString("key_sword_validtime_expire", "");
		DebugLog.logInfoWithTag("GetSwordPatch", expire + " setSwordValidTimeExpire 1 " + key);
		// Expired keys are kept as a comma-terminated list
		if (!expire.contains(key + ",")) {
			String updated = expire + key + ",";
			DebugLog.logInfoWithTag("GetSwordPatch", updated + " setSwordValidTimeExpire 2 " + updated);
			this.saveString("key_sword_validtime_expire", updated);
		}
	}

	/**
	 * Tip text per key with a fixed prefix. Note that setSwordVerTip takes the text first and the
	 * key second.
	 */
	public String getSwordVerTip(String pKey) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(pKey, this, 171742858288146L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("key_swordver_tip" + pKey, "");
	}

	public void setSwordVerTip(String prefixTxt, String pKey) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(prefixTxt, pKey, this, 171738563320849L).isSupported) {
			return;
		}
		this.saveString("key_swordver_tip" + pKey, prefixTxt);
	}

	/**
	 * Poll state per user id, appended to the key with no separator; returns "" for a user who has
	 * none saved.
	 */
	public String getMsgCenterSyncPoll(long userId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(userId, this, 172073570774551L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("key_msg_center_sync_poll_s" + userId, "");
	}

	public void setMsgCenterSyncPoll(long userId, String txt) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userId, txt, this, 172069275807254L).isSupported) {
			return;
		}
		this.saveString("key_msg_center_sync_poll_s" + userId, txt);
	}

	/**
	 * Pull state per user id, in the same form as the poll state above.
	 */
	public String getMsgCenterSyncPull(long userId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(userId, this, 172090750644243L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("key_msg_center_sync_pull_s" + userId, "");
	}

	public void setMsgCenterSyncPull(long userId, String txt) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userId, txt, this, 172086455676946L).isSupported) {
			return;
		}
		this.saveString("key_msg_center_sync_pull_s" + userId, txt);
	}

	/**
	 * Unlike the poll and pull pairs, the recall state takes the user from EnvManager.getUserId()
	 * at call time, so the same call reads a different entry after the current user changes.
	 */
	public String getMsgCenterSyncRecall() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 172129405350420L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("key_msg_center_sync_recall_s" + EnvManager.getUserId(), "");
	}

	public void setMsgCenterSyncRecall(String txt) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(txt, this, 172125110383123L).isSupported) {
			return;
		}
		this.saveString("key_msg_center_sync_recall_s" + EnvManager.getUserId(), txt);
	}

	/**
	 * Returns the pull syt entry for whichever user EnvManager reports now; it equals
	 * getMsgCenterSyncPullSyt called with that id.
	 */
	public String getUuidForCurrentUser() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 172099340578837L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.getMsgCenterSyncPullSyt(EnvManager.getUserId());
	}

	public String getMsgCenterSyncPullSyt(long userId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(userId, this, 172107930513431L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("key_msg_center_sync_pull_syt" + userId, "");
	}

	public void setMsgCenterSyncPullSyt(long userId, String txt) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userId, txt, this, 172103635546134L).isSupported) {
			return;
		}
		this.saveString("key_msg_center_sync_pull_syt" + userId, txt);
	}

	/**
	 * Bit mask per user; 0, meaning no hint bits, when nothing was stored.
	 */
	public int getPuluMessageRecoveryHint(long userId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(userId, this, 172120815415826L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("key_pulu_message_recovery_hint" + userId, 0);
	}

	// Sets the given bits in the stored recovery hint mask
	public synchronized void addPuluMessageRecoveryHint(long userId, int flags) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userId, flags, this, 172112225481232L).isSupported) {
			return;
		}
		// The read and the write happen inside one synchronized call on this instance, so two adds
		// on it cannot drop each other's bits. For example, stored 0b0101 with flags 0b0010 saves
		// 0b0111.
		int current = this.getPuluMessageRecoveryHint(userId);
		this.saveInt("key_pulu_message_recovery_hint" + userId, current | flags);
	}

	// Clears the given bits in the stored recovery hint mask
	public synchronized void removePuluMessageRecoveryHint(long userId, int flags) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userId, flags, this, 172116520448529L).isSupported) {
			return;
		}
		// Only the bits set in flags are cleared. For example, stored 0b0111 with flags 0b0011
		// gives ~0b0011 & 0b0111 = 0b0100; clearing bits that are not set leaves the mask
		// unchanged.
		int current = this.getPuluMessageRecoveryHint(userId);
		this.saveInt("key_pulu_message_recovery_hint" + userId, ~flags & current);
	}

	/**
	 * Defaults to true when nothing is stored; no setter for this key appears in this class.
	 */
	public boolean checkH5ToAndroidTranslateStatus() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 172984103855123L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readBoolean("KEY_CHECK_TRANSLATE_TATUS", true);
	}

	/**
	 * Flag per offline package id; isH5OfflinePkgForceUpdating reads false for an id that was
	 * never marked.
	 */
	public void setH5OfflinePkgForceUpdating(String h5Id, boolean updaing) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(h5Id, updaing, this, 169238892317203L).isSupported) {
			return;
		}
		this.saveBoolean("KEY_H5_OFFLINE_PKG_FORCE_UPDAGRADING_" + h5Id, updaing);
	}

	public boolean isH5OfflinePkgForceUpdating(String h5Id) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(h5Id, this, 169234597349906L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readBoolean("KEY_H5_OFFLINE_PKG_FORCE_UPDAGRADING_" + h5Id, false);
	}

	/**
	 * The 0 to 100 range is an annotation that lint checks; at runtime the value is saved as
	 * given. getTunerMode returns 0 when nothing is stored.
	 */
	public void setTunerMode(@IntRange(
		from = 0L,
		to = 100L
	) int nTunerMode) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nTunerMode, this, 173173082418711L).isSupported) {
			return;
		}
		this.saveInt("KEY_TUNER_MODE", nTunerMode);
	}

	public int getTunerMode() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 173194557255700L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("KEY_TUNER_MODE", 0);
	}

	/**
	 * Stored by the same rule as the tuner mode. The guitar and ukulele modes each have their own
	 * key, and each defaults to 0.
	 */
	public void setTunerGuitarTuningMode(@IntRange(
		from = 0L,
		to = 100L
	) int nGuitarTuningMode) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nGuitarTuningMode, this, 173177377386512L).isSupported) {
			return;
		}
		this.saveInt("KEY_TUNER_GUITAR_TUNING_MODE", nGuitarTuningMode);
	}

	public int getTunerGuitarTuningMode() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 173198852222997L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("KEY_TUNER_GUITAR_TUNING_MODE", 0);
	}

	public void setTunerUkuleleTuningMode(@IntRange(
		from = 0L,
		to = 100L
	) int nUkuleleTuningMode) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nUkuleleTuningMode, this, 173181672353809L).isSupported) {
			return;
		}
		this.saveInt("KEY_TUNER_UKULELE_TUNING_MODE", nUkuleleTuningMode);
	}

	public int getTunerUkuleleTuningMode() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 173203147190294L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("KEY_TUNER_UKULELE_TUNING_MODE", 0);
	}

	/**
	 * Live time per process name, appended to the key; getAppProcessLiveTime reads it back with 0
	 * as the default.
	 */
	public void setAppProcessLiveTime(String processName, @IntRange(
		from = 0L,
		to = 2147483647L
	) int nTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(processName, nTime, this, 173185967321106L).isSupported) {
			return;
		}
		this.saveInt("app_process_live_time_" + processName, nTime);
	}

	/**
	 * Migration mark per key. It is false until markTargetSdk30Migrate stores true, and no method
	 * in this class stores false for it.
	 */
	public boolean isTargetSdk30Migrated(String key) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 173297636472340L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readBoolean("KEY_TARGET_SDK_30_MIGRATE_FILE_" + key, false);
	}

	public void markTargetSdk30Migrate(String key) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(key, this, 173293341505043L).isSupported) {
			return;
		}
		this.saveBoolean("KEY_TARGET_SDK_30_MIGRATE_FILE_" + key, true);
	}

	public void setMediaStoreLastVipRemainNum(int nCount) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nCount, this, 167885977598992L).isSupported) {
			return;
		}
		// Negative counts are stored as 0, so -3 becomes 0; zero and positive counts pass through.
		if (nCount <= 0) {
			nCount = 0;
		}

		this.saveInt("media_store_last_vip_remain_num", nCount);
	}

	public void setExistHistoryCacheNum(int nCount) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nCount, this, 171369196127763L).isSupported) {
			return;
		}
		this.saveInt("is_exist_history_cache_num", nCount);
	}

	/**
	 * Ringtone open state per user id string, with a hyphen before the id and 0 when nothing is
	 * stored; the unicom getter below follows the same form.
	 */
	public int getRingtoneTelecomOpen(String userId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(userId, this, 168586057278483L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("user_is_open_telecom_ringtone-" + userId, 0);
	}

	public int getRingtoneUnicomOpen(String userId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(userId, this, 168577467343889L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("user_is_open_unicom_ringtone-" + userId, 0);
	}

	public void setDeviceFingerIdDate(String date) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(date, this, 171729973385751L).isSupported) {
			return;
		}
		this.saveString("key_device_finger_id_date", date);
	}

	/**
	 * An empty or absent date is returned as "-", so this getter never returns an empty string.
	 */
	public String getDeviceFingerIdDate() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 171734268353552L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		String date = this.readString("key_device_finger_id_date", "");
		return TextUtils.isEmpty(date) ? "-" : date;
	}

	/**
	 * Goes through getDeviceFingerIdDate, which already maps an empty date to "-", and applies the
	 * same check to its result.
	 */
	public String getDeviceFingerIdDateOrDash() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 171781512994323L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		String date = this.getDeviceFingerIdDate();
		return TextUtils.isEmpty(date) ? "-" : date;
	}

	/**
	 * Per-user key built from EnvManager. When nothing is saved the default is now minus 86400000
	 * ms, so a first call reports a visit exactly one day ago.
	 */
	public long getLastVisitTime() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 170943994359312L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("last_visit_time" + EnvManager.getUserId(), System.currentTimeMillis() - 86400000L);
	}

	/**
	 * Request time per current user; getLastVisitCountRequestTime reads it back with 0 as the
	 * default.
	 */
	public void setLastVisitCountRequestTime(long time) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(time, this, 170956879261203L).isSupported) {
			return;
		}
		this.saveLong("last_visit_count_request_time" + EnvManager.getUserId(), time);
	}

	public long getLastVisitCountRequestTime() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 170952584293906L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("last_visit_count_request_time" + EnvManager.getUserId(), 0L);
	}

	/**
	 * Defaults to false until setAlreadyDeleteSingerMsg stores a value.
	 */
	public boolean isSingerMsgDeleted() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 170755015795220L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readBoolean("already_delete_singer_msg", false);
	}

	public void setAlreadyDeleteSingerMsg(boolean delete) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(delete, this, 170759310762517L).isSupported) {
			return;
		}
		this.saveBoolean("already_delete_singer_msg", delete);
	}

	/**
	 * The annotation limits the id to the int range, but it is saved as a long;
	 * getPullMessageFeedbackMsgId returns -1 when none is saved.
	 */
	public void setPullMessageFeedbackMsgId(@IntRange(
		from = -2147483648L,
		to = 2147483647L
	) long msgId) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msgId, this, 168508747866129L).isSupported) {
			return;
		}
		this.saveLong("pull_message_feedback_msg_id", msgId);
	}

	public long getPullMessageFeedbackMsgId() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168513042833426L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("pull_message_feedback_msg_id", -1L);
	}

	/**
	 * Stored as a long with the same int-range annotation as the id; the getter returns 0 when
	 * none is saved.
	 */
	public void setPullMessageFeedbackMsgTime(@IntRange(
		from = -2147483648L,
		to = 2147483647L
	) long time) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(time, this, 168517337800723L).isSupported) {
			return;
		}
		this.saveLong("pull_message_feedback_msg_time", time);
	}

	public long getPullMessageFeedbackMsgTime() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168521632768020L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("pull_message_feedback_msg_time", 0L);
	}

	public void setPullMessageFeedback(String content) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 168495862963734L).isSupported) {
			return;
		}
		this.saveString("pull_message_feedback", content);
	}

	public void setPullMessageFeedbackFid(@IntRange(
		from = -2147483648L,
		to = 2147483647L
	) int fid) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fid, this, 168525927735317L).isSupported) {
			return;
		}
		this.saveInt("pull_message_feedback_fid", fid);
	}

	public void setPullMessageFeedbackUnreadCount(boolean isUnreadCount) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isUnreadCount, this, 168538812637712L).isSupported) {
			return;
		}
		this.saveBoolean("pull_message_feedback_unread_count", isUnreadCount);
	}

	public void setPullMessageFeedbackCanShowDot(boolean flag) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(flag, this, 168504452898832L).isSupported) {
			return;
		}
		this.saveBoolean("pull_message_feedback_can_show_dot", flag);
	}

	/**
	 * Defaults to 0 when no type was stored; no setter for it appears here.
	 */
	public int getYearVomType() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168805100613654L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("year_vom_type", 0);
	}

	public void setFollowMergeChangeInfo(boolean follow) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(follow, this, 168332654204432L).isSupported) {
			return;
		}
		this.saveBoolean("follow_merge_chang_info", follow);
	}

	public void setFriendMergeChangeInfo(boolean friend) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(friend, this, 168341244139026L).isSupported) {
			return;
		}
		this.saveBoolean("friend_merge_chang_info", friend);
	}

	/**
	 * Nickname per login type, appended to the key; the head photo setter below uses the same form
	 * with its own prefix.
	 */
	public void set3rdLoginNickname(String type1, String nm) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(type1, nm, this, 168199510216209L).isSupported) {
			return;
		}
		this.saveString("kugou_3rd_login_nickname" + type1, nm);
	}

	public void set3rdLoginHeadPhoto(String type1, String url) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(type1, url, this, 168190920281111L).isSupported) {
			return;
		}
		this.saveString("kugou_3rd_login_head_photo" + type1, url);
	}

	/**
	 * Registration time keyed by the current user from EnvManager, with a hyphen before the id.
	 */
	public void setUserKugouIdRegTime(@IntRange(
		from = -9223372036854775808L,
		to = 9223372036854775807L
	) long regTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(regTime, this, 171678433777683L).isSupported) {
			return;
		}
		this.saveLong("user_kugou_id_reg_time-" + EnvManager.getUserId(), regTime);
	}

	public void setFollowListRefreshTime(long time) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(time, this, 168422848518677L).isSupported) {
			return;
		}
		this.saveLong("follow_list_refresh_time_v1", time);
	}

	public void setFriendListRefreshTime(long time) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(time, this, 168328359236631L).isSupported) {
			return;
		}
		this.saveLong("friend_list_refresh_time_v1", time);
	}

	/**
	 * The argument is saved as the follow list version under a key that carries the current user's
	 * id. The friend list version below uses one fixed key for all users.
	 */
	public void setFollowListVer(long userId) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(userId, this, 168311179367443L).isSupported) {
			return;
		}
		this.saveLong("follow_list_ver_v2" + EnvManager.getUserId(), userId);
	}

	public void setFriendListVer(long userId) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(userId, this, 168302589432849L).isSupported) {
			return;
		}
		this.saveLong("friend_list_ver", userId);
	}

	/**
	 * Saves the url and its derived local path in one batch through saveAll and returns what
	 * saveAll reports. An empty url stores a null path.
	 */
	public boolean saveUserImage(String imageUrl) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(imageUrl, this, 167495135568917L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		BundleStore store = new BundleStore();
		store.putString("user_image_url", imageUrl);
		store.putString("user_image_save_path", this.buildUserImageSavePath(imageUrl));
		return this.saveAll(store);
	}

	/**
	 * Builds the local file name from the url's last path segment under
	 * TakingUserImageUtil.BASE_DIR and removes every "?". For example, ".../img/a.png?v=2" gives
	 * BASE_DIR + "a.pngv=2". Returns null when the url is empty.
	 */
	public String buildUserImageSavePath(String imageUrl) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(imageUrl, this, 167503725503511L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		if (TextUtils.isEmpty(imageUrl)) {
			return null;
		}
		String[] pra = imageUrl.split("/");
		// A url made only of slashes splits into an empty array, because String.split drops
		// trailing empty strings.
		if (pra.length < 1) {
			return null;
		}
		// Urls that contain none of the three host substrings keep only their last segment. The
		// others join the last two segments and add ".jpg", so ".../abc/100" becomes BASE_DIR +
		// "abc100.jpg".
		if (!imageUrl.contains("sina") && !imageUrl.contains("qlogo") && !imageUrl.contains("tencent")) {
			return (TakingUserImageUtil.BASE_DIR + pra[pra.length - 1]).replace("?", "");
		}
		// These avatar hosts reuse file names, so the parent path segment is part of the name
		return (TakingUserImageUtil.BASE_DIR + pra[pra.length - 2] + pra[pra.length - 1] + ".jpg").replace("?", "");
	}

	public String getUserImageUrl() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167490840601620L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("user_image_url", "");
	}

	/**
	 * The default path is rebuilt from the stored url on every call, because Java evaluates the
	 * argument before readString looks up the key.
	 */
	public String getUserImageSavePath() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167499430536214L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("user_image_save_path", this.buildUserImageSavePath(this.getUserImageUrl()));
	}

	/**
	 * Saves the full date here, then passes the same string to SplashLitePrefs, then saves the
	 * month-day form from DateFormatUtil.formatMmdd. Only this method updates all three; the
	 * single setters each update one.
	 */
	public void setUserBirthday(String yyyyMMdd) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(yyyyMMdd, this, 167117178441237L).isSupported) {
			return;
		}
		this.setUserBirthdayYyyyMMdd(yyyyMMdd);
		SplashLitePrefs.getInstance().setUserBirthday(yyyyMMdd);
		this.setUserBirthdayMmdd(DateFormatUtil.formatMmdd(yyyyMMdd));
	}

	public void setUserBirthdayYyyyMMdd(String yyyyMMdd) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(yyyyMMdd, this, 167130063343632L).isSupported) {
			return;
		}
		this.saveString("user_birthday_yyyyMMdd", yyyyMMdd);
	}

	public void setUserBirthdayMmdd(String mmdd) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mmdd, this, 167121473408534L).isSupported) {
			return;
		}
		if (DebugLog.loggingActive) {
			DebugLog.logDebugWithPrefix("birthday", "birthday=" + mmdd);
		}

		this.saveString("user_birthday_mmdd", mmdd);
	}

	/**
	 * Returns the hashed android id from getAndroidIdOrGenerate, which is "" before privacy
	 * consent. When both debug flags are on, it also logs the call stack between marker lines.
	 */
	@Deprecated
	public String getDeviceUuid() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 170789375534100L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		if (DebugLog.loggingActive && DebugLog.flagBit16) {
			StringBuilder builder = new StringBuilder();
			StackTraceElement[] elements = Thread.currentThread().getStackTrace();
			builder.append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

			for (StackTraceElement e : elements) {
				String msg = e.getClassName() + "." + e.getMethodName() + "(" + e.getLineNumber() + ")";
				// A frame that matches one of these names ends the walk and returns the id without
				// logging the stack, so calls from those paths produce no stack log.
				if (msg.contains("statistics") || msg.contains("ApmSenter") || msg.contains("ApmStatisticsMgr") || msg.contains("VipSuperCallHelper.getSystemInfo")) {
					return this.getAndroidIdOrGenerate(this.context);
				}

				builder.append("\n");
				builder.append(msg);
			}

			DebugLog.logDebugWithPrefix("log.test.uuid.getter", builder.append("\n<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<").toString());
		}

		return this.getAndroidIdOrGenerate(this.context);
	}

	/**
	 * An id that uuidStore reports as enabled gets "-"; any other id gets the same value
	 * getDeviceUuid returns.
	 */
	@Deprecated
	public String getFormattedUuid(@IntRange(
		from = -2147483648L
	) int id) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(id, this, 170785080566803L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		if (this.uuidStore.isEnabledAt(id)) {
			if (DebugLog.loggingActive) {
				DebugLog.logDebugWithPrefix("log.test.formatted.uuid", id + " - isBanned");
			}

			return "-";
		}
		if (DebugLog.loggingActive) {
			DebugLog.logDebugWithPrefix("log.test.formatted.uuid", id + " - isNotBanned");
		}

		return this.getDeviceUuid();
	}

	/**
	 * Returns "" without touching storage until PrivacyGate reports consent. After consent a
	 * stored hash is returned as it is, and an absent, empty or literal "null" value triggers
	 * generateAndroidId, which stores a new one.
	 */
	public String getAndroidIdOrGenerate(Context context) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 170802260435991L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		if (!PrivacyGate.isPrivacyAgreed()) {
			return "";
		}
		String androidId = this.readString("android_id", "");
		return androidId == null || androidId.equals("") || androidId.equals("null") ? this.generateAndroidId(context) : androidId;
	}

	/**
	 * Keeps the unhashed system id under its own key, separate from the hashed "android_id". An
	 * empty result is not saved, so the next call asks SecretAccess again.
	 */
	public String getOriginAndroidId() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 170797965468694L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		String androidId = this.readString("origin_android_id_", "");
		if (TextUtils.isEmpty(androidId)) {
			androidId = SecretAccess.getAndroidId();
			if (!TextUtils.isEmpty(androidId)) {
				this.saveString("origin_android_id_", androidId);
			}
		}

		return androidId;
	}

	/**
	 * Peer id stored as a long and read back as 0 when never saved. The "6" variant below has its
	 * own key and the same default.
	 */
	public boolean saveTransferPeerId(@IntRange(
		from = 0L
	) long peerId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(peerId, this, 167817258121232L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.saveLong("transfer_peer_id", peerId);
	}

	public long getTransferPeerId() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167821553088529L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("transfer_peer_id", 0L);
	}

	public boolean saveTransferPeerId6(@IntRange(
		from = 0L
	) long peerId6) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(peerId6, this, 167825848055826L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.saveLong("transfer_peer_id6", peerId6);
	}

	public long getTransferPeerId6() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167830143023123L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("transfer_peer_id6", 0L);
	}

	public void setGameCenterShortcutCreated(boolean isCreated) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isCreated, this, 167971876945940L).isSupported) {
			return;
		}
		this.saveBoolean("game_center_shortcut_once_create", isCreated);
	}

	public void setFirstLogin(boolean isFirstLogin) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isFirstLogin, this, 168487273029140L).isSupported) {
			return;
		}
		this.saveBoolean("if_app_first_login", isFirstLogin);
	}

	/**
	 * True until setFirstLogin(false) stores otherwise.
	 */
	public boolean isFirstLogin() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168491567996437L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readBoolean("if_app_first_login", true);
	}

	/** Whether the login page keeps the last account name filled in; on unless set off. */
	public boolean isRememberLastAccount() {
		return this.readBoolean("remember_last_account", true);
	}

	/**
	 * Defaults to true when nothing is stored; only setCloseTrafficProtectedByWidget, under a
	 * different key, touches related state here.
	 */
	public boolean isTrafficProtected() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167903157468180L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readBoolean("is_traffic_proected", true);
	}

	public void setLocalVipType(int vipType) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(vipType, this, 167297567070231L).isSupported) {
			return;
		}
		this.saveInt("localviptype", vipType);
	}

	public void setUserId(long userId) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(userId, this, 167095703604752L).isSupported) {
			return;
		}
		this.saveLong("userid", userId);
	}

	public void setUserSignature(String signature) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(signature, this, 167280387201043L).isSupported) {
			return;
		}
		this.saveString("user_signature", signature);
	}

	public void setUserSex(int sex) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(sex, this, 167142948245523L).isSupported) {
			return;
		}
		this.saveInt("user_sex", sex);
	}

	public void setUserMusicType(int musicType) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(musicType, this, 167301862038032L).isSupported) {
			return;
		}
		this.saveInt("user_music_type", musicType);
	}

	public void setUserStatus(int status) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(status, this, 168607532115472L).isSupported) {
			return;
		}
		this.saveInt("user_status", status);
	}

	public int getUserStatus() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168611827082769L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("user_status", 0);
	}

	public void setUserIdentity(int identity) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(identity, this, 170879569848849L).isSupported) {
			return;
		}
		this.saveInt("kg_user_iden", identity);
	}

	public void setLoveLoginNickName(String nickname) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nickname, this, 167108588506643L).isSupported) {
			return;
		}
		this.saveString("love_login_nick_name", nickname);
	}

	/**
	 * Returns what saveBoolean reports. This write and the read in isExitApp both hold lock, so a
	 * read on this instance does not run in the middle of the write.
	 */
	public boolean setExitApp(boolean isExitApp) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(isExitApp, this, 166915314975254L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		if (DebugLog.loggingActive) {
			DebugLog.logInfoWithTag("exit::CommonSettingPrefs", "setExitApp value = " + isExitApp);
		}

		synchronized (this.lock) {
			return this.saveBoolean("is_exit_app_key", isExitApp);
		}
	}

	public boolean isExitApp() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 166911020007957L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		synchronized (this.lock) {
			return this.readBoolean("is_exit_app_key", false);
		}
	}

	/**
	 * Image version as an int; getDefaultUserImgVersion returns 0 when none is saved.
	 */
	public void setDefaultUserImgVersion(int version) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(version, this, 167508020471312L).isSupported) {
			return;
		}
		this.saveInt("default_user_img_version", version);
	}

	public int getDefaultUserImgVersion() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167512315438609L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("default_user_img_version", 0);
	}

	/**
	 * Returns 0 when no user id was saved with setUserId.
	 */
	public long getUserId() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167099998572049L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("userid", 0L);
	}

	public String getUserSignature() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167276092233746L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("user_signature", "");
	}

	/**
	 * Defaults to 2 when no value was saved, not 0.
	 */
	public int getUserSex() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167138653278226L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("user_sex", 2);
	}

	/**
	 * The int VIP type as a decimal string; "0" when none is saved.
	 */
	public String getLocalVipTypeString() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167288977135637L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return String.valueOf(this.readInt("localviptype", 0));
	}

	public int getUserMusicType() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167306157005329L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("user_music_type", 0);
	}

	public String getLoveUsername() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167104293539346L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("loveusername", "");
	}

	public String getLoveSign() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167271797266449L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("lovesign", "");
	}

	public String getLoveLoginNickName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167112883473940L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("love_login_nick_name", "");
	}

	public int getUserMIsOld() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167314746939923L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("user_m_is_old", 0);
	}

	/**
	 * A stored literal "null" is returned as "", the same as an absent value.
	 */
	public String getUserMusicEndTime() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167340516744209L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		String date = this.readString("user_music_end_time", "");
		if ("null".equals(date)) {
			date = "";
		}

		return date;
	}

	public String getUserBindPhone() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167353401646100L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("user_bind_phone", "");
	}

	public String getUserBindMail() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167349106678803L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("user_bind_mail", "");
	}

	/**
	 * Same rule as the music end time: a literal "null" and an absent value both come back as "".
	 */
	public String getUserVipEndTime() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167344811711506L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		String tmpStr = this.readString("user_vip_end_time", "");
		if ("null".equals(tmpStr)) {
			tmpStr = "";
		}

		return tmpStr;
	}

	/**
	 * Version of the saved singer names; 0 when none is stored, with setSaveSingerNameVersion as
	 * its setter.
	 */
	public int getSaveSingerNameVersion() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168835165385237L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("save_singer_name_version", 0);
	}

	public boolean hasSavedSingerNameToDb() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168817985516049L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readBoolean("has_save_singer_name_to_db", false);
	}

	public long getLastReqSingerNameTime() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168830870417940L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("last_req_singer_name_time", 0L);
	}

	public void setSaveSingerNameVersion(@IntRange(
		from = 0L,
		to = 2147483647L
	) int version) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(version, this, 168839460352534L).isSupported) {
			return;
		}
		this.saveInt("save_singer_name_version", version);
	}

	public void setHasSavedSingerName(boolean value) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 168822280483346L).isSupported) {
			return;
		}
		this.saveBoolean("has_save_singer_name_to_db", value);
	}

	public boolean hasShowSingerSongStickNew() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 171059958477843L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readBoolean("has_show_singer_song_stick_new", false);
	}

	public void setWalletUserLastBalanceNum(String number) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(number, this, 167894567533586L).isSupported) {
			return;
		}
		this.saveString("wallet_user_last_balance_num", number);
	}

	/**
	 * The default is the string "0", not "", so callers can parse it without first checking for
	 * empty.
	 */
	public String getWalletUserLastBalanceNum() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167898862500883L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("wallet_user_last_balance_num", "0");
	}

	/**
	 * Also writes the value to DoubleCheckPreferences and AppVersionPrefs, in that order. If the
	 * first throws a RuntimeException, the second is skipped; the exception is logged only when
	 * logging is active and does not stop the save here. The return value reflects only this
	 * store's write.
	 */
	public boolean saveVersionCode(int versionCode) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(versionCode, this, 166855185432592L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		try {
			DoubleCheckPreferences.putInt2("version_code", versionCode);
			AppVersionPrefs.getInstance().putInt("version_code", versionCode);
		} catch (RuntimeException e) {
			if (DebugLog.loggingActive) {
				DebugLog.logException(e);
			}
		}

		return this.saveInt("version_code", versionCode);
	}

	public void setSoRelinkerVersion(int version) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(version, this, 172219599665169L).isSupported) {
			return;
		}
		this.saveInt("KEY_SO_RELINKER_VERSION", version);
	}

	public int getSoRelinkerVersion() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 172223894632466L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("KEY_SO_RELINKER_VERSION", 0);
	}

	/**
	 * Newest opus time, stored in seconds; getUserStateFlags multiplies it by 1000 before
	 * comparing.
	 */
	public long getKtvNewestOpusLastTime() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168006236684820L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("ktv_newest_opus_last_time", 0L);
	}

	public int getKtvOpusRecentNumber() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167997646750226L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("ktv_opus_recent_number", 0);
	}

	public long getLoadingFanxingTimeStamp() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167984761847831L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("loading_fanxing_time_stamp", 0L);
	}

	public long getLoadingGameTimeStamp() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168019121586711L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("loading_game_time_stamp", 0L);
	}

	public long getLoadingKuqunTimeStamp() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168036301456403L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("loading_kuqun_time_stamp", 0L);
	}

	public long getPlayPersonalTimeStamp() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168044891390997L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("play_personal_time_stamp", 0L);
	}

	public long getLoadingRingtoneTimeStamp() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168027711521809L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("loading_ringtone_time_stamp", 0L);
	}

	// Bit mask of features the user touched recently (3 days, 60 days or 30 days windows)
	public int getUserStateFlags() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168182330346517L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		// Bit 1 is always set. A timestamp that was never saved reads 0, so now minus 0 is far
		// above any window and its bit stays clear; with nothing stored the result is 1. For
		// example, fanxing loaded one day ago and a recent opus count of 3 give 1 | 2 | 4 = 7.
		long currentTime = System.currentTimeMillis();
		int flags = 1;
		if (currentTime - this.getLoadingFanxingTimeStamp() < 259200000L) {
			flags |= 2;
		}

		// This bit depends only on a positive count, with no time window.
		if (this.getKtvOpusRecentNumber() > 0) {
			flags |= 4;
		}

		if (currentTime - this.getLoadingGameTimeStamp() < 259200000L) {
			flags |= 8;
		}

		if (currentTime - this.getLoadingRingtoneTimeStamp() < 259200000L) {
			flags |= 16;
		}

		if (currentTime - this.getKtvNewestOpusLastTime() * 1000L < 5184000000L) {
			flags |= 128;
		}

		if (currentTime - this.getLoadingKuqunTimeStamp() < 2592000000L) {
			flags |= 32;
		}

		if (currentTime - this.getPlayPersonalTimeStamp() < 2592000000L) {
			flags |= 64;
		}

		return flags;
	}

	/**
	 * Saves the platform and, when DebugLog.isDebugEnabled() holds, logs the value together with
	 * the caller's stack.
	 */
	public void setLoginThirdPlatform(int platform) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(platform, this, 167516610405906L).isSupported) {
			return;
		}
		this.saveInt("user_third_platform", platform);
		if (DebugLog.isDebugEnabled()) {
			DebugLog.logDebug("bug553627排查 CommonSettingPrefs: setLoginThirdPlatform, platform = " + platform + ", stack = " + DebugLog.getCallerStackTrace());
		}
	}

	/** How the user last logged in, for the statistics: 1 account, 2 phone, 3 third party. */
	public void setBiLoginType(int type) {
		this.saveInt("bi_login_type", type);
	}

	/** The extra data that the login answer carries for the client. */
	public void setExtraInfo(String extraInfo) {
		this.saveString("login_extra_info", extraInfo);
	}

	public void setSplashFlag(int flag) {
		this.saveInt("login_splash_flag", flag);
	}

	public boolean isVipGiftEnabled() {
		return this.readBoolean("vip_gift_enabled", true);
	}

	public void setNeedShowVipGift(boolean need) {
		this.saveBoolean("need_show_vip_gift", need);
	}

	public void setHasLogin(boolean hasLogin) {
		this.saveBoolean("has_login", hasLogin);
	}

	public void setLoginStateChanged(boolean changed) {
		this.saveBoolean("login_state_changed", changed);
	}

	/** The partner id (3, 97 or 98) of the last third-party login. */
	public void setLastLoginPartnerId(int partnerId) {
		this.saveInt("last_login_partner_id", partnerId);
	}

	/** Bit 1 and bit 2 are the user's first and second permission, as EnvManager reads them. */
	public int getPermissionFlags() {
		return this.readInt("permission_flags", 0);
	}

	public int getUserThirdPlatform() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167520905373203L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("user_third_platform", 0);
	}

	public void setCurrentLoginType(int loginType) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(loginType, this, 168560287474197L).isSupported) {
			return;
		}
		this.saveInt("current_login_type", loginType);
	}

	/**
	 * Defaults to 1 when no login type was saved.
	 */
	public int getCurrentLoginType() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168547402572306L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("current_login_type", 1);
	}

	public String getFeedbackExtraInfo() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 168770740874774L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("feedback_extra_info", "");
	}

	public void setTaskSysOpenid(String openid) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(openid, this, 170016281409552L).isSupported) {
			return;
		}
		this.saveString("key_task_sys_openid", openid);
	}

	/**
	 * Returns the stored openid, or "" when setTaskSysOpenid was never called.
	 */
	public String getTaskSysOpenid() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 170020576376849L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		String openid = this.readString("key_task_sys_openid", "");
		return openid;
	}

	/**
	 * Stored as an int, and only the value 1 reads as true; 0, 2 or any other value reads as
	 * false.
	 */
	public boolean isSearchHistoryTwoLine() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 169256072186391L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readInt("KEY_SEARCH_HISTORY_TWO_LINE", 0) == 1;
	}

	public boolean isStopAfterPlayed() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167933222239763L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readBoolean("is_stop_after_played", false);
	}

	/**
	 * Saves the flag and logs it when logging is active.
	 */
	public void setCloseTrafficProtectedByWidget(boolean closed) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(closed, this, 167924632305169L).isSupported) {
			return;
		}
		this.saveBoolean("is_close_traffice_procted_by_widget", closed);
		if (DebugLog.loggingActive) {
			DebugLog.logDebugWithPrefix("setting", "setCloseTrafficProtedByWidget:" + closed);
		}
	}

	/**
	 * Returns true when the stored flag is true. Otherwise the answer comes from
	 * SkinStateChecker.isSkinPathUpdated(). getUsedSkinName uses this answer to choose where to
	 * read the skin name.
	 */
	public boolean isSkinPathUpdateDone() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167035574061586L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		boolean value = this.readBoolean("is_skin_path_update_done", false);
		if (!value) {
			try {
				DoubleCheckPreferences.getBoolean2("is_skin_path_update_done", false);
			} catch (Exception e) {
				if (DebugLog.loggingActive) {
					DebugLog.logException(e);
				}
			}
		}

		return !value ? SkinStateChecker.isSkinPathUpdated() : value;
	}

	/**
	 * When SystemUtils.useSharedSkinStore() holds, the name also goes to SkinSettings under
	 * "online_skin_name". It is always saved locally, and the return value comes from the local
	 * save only.
	 */
	public boolean saveUsedSkinName(String usedSkinName) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(usedSkinName, this, 166984034453014L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		if (SystemUtils.useSharedSkinStore()) {
			SkinSettings.getInstance().putString("online_skin_name", usedSkinName);
		}

		return this.saveString("used_skin_name", usedSkinName);
	}

	/**
	 * Reads from one of three sources. With the shared store in use, it reads SkinSettings once
	 * the skin path update is done and a file cache in the app's files directory before that.
	 * Otherwise it reads the local key, where "default_skin" is the default.
	 */
	public String getUsedSkinName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 166979739485717L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		String usedSkinName;
		if (SystemUtils.useSharedSkinStore()) {
			if (getInstance().isSkinPathUpdateDone()) {
				usedSkinName = SkinSettings.getInstance().getString("online_skin_name");
			} else {
				File cacheFile = AppState.getContext().getFilesDir();
				// The cache is opened on each call, and the name is read under "skin_path"; this
				// value is not copied into the local key.
				usedSkinName = FileCache2.ofDirectory(new PathFile(cacheFile, "SkinNameCache"), 50000000, Integer.MAX_VALUE).readValue("skin_path");
			}
		} else {
			usedSkinName = this.readString("used_skin_name", "default_skin");
		}

		return usedSkinName;
	}

	public String getSkinStorePathBackup() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167044163996180L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("skin_store_path_backup", "");
	}

	/**
	 * One fixed key, read back by isShowSkinUpdateDialog with false as the default.
	 */
	public boolean saveShowSkinUpdateDialog(boolean show) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(show, this, 167091408636951L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		String key = "show_skin_update_dialog";
		return this.saveBoolean(key, show);
	}

	public boolean isShowSkinUpdateDialog() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167087113669654L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		String key = "show_skin_update_dialog";
		return this.readBoolean(key, false);
	}

	public String getCustomSkinColorName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 171347721290774L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("custom_skin_color_name", "");
	}

	/**
	 * With a custom skin id above 0 the flag is read per skin, so id 7 reads
	 * "is_custom_skin_blur7". An id of 0 or less reads the plain key. Both default to false.
	 */
	public boolean isCustomSkinBlur() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 171339131356180L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		int skinId = SkinStateChecker.getCustomSkinId();
		if (skinId <= 0) {
			return this.readBoolean("is_custom_skin_blur", false);
		}
		return this.readBoolean("is_custom_skin_blur" + skinId, false);
	}

	/**
	 * Defaults to true when no choice was stored.
	 */
	public boolean isPadLandPlayerInLeft() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 169384921207317L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readBoolean("KEY_PAD_LAND_PLAYER_IN_LEFT", true);
	}

	/**
	 * The user's choice of the tablet layout on a tablet; on unless it was turned off.
	 */
	public boolean isPadLayoutEnabled() {
		return this.readBoolean("KEY_PAD_LAYOUT_ENABLED", true);
	}

	/**
	 * Whether the x86 code was downloaded; false by default, and saveDownloadX86Code writes the
	 * same key.
	 */
	public boolean isDownloadX86Code() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167757128578066L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readBoolean("is_download_x86code", false);
	}

	public boolean saveDownloadX86Code(boolean isDownload) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(isDownload, this, 167761423545363L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.saveBoolean("is_download_x86code", isDownload);
	}

	/**
	 * Returns -1 when no install version was saved with saveX86InstallVersion.
	 */
	public int getX86InstallVersion() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167787193349649L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("x86_install_version", -1);
	}

	public boolean saveX86InstallVersion(int version) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(version, this, 167782898382352L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.saveInt("x86_install_version", version);
	}

	public void setMsgCenterPullTimeOffset(long offsetTimeMillis) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(offsetTimeMillis, this, 171949016721426L).isSupported) {
			return;
		}
		this.saveLong("key_msg_center_pull_time_offset", offsetTimeMillis);
	}

	public void setCacheDeviceIdVersion(int version) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(version, this, 171128677955603L).isSupported) {
			return;
		}
		this.saveInt("cache_device_id_version_key", version);
	}

	/**
	 * Saved as an int by setCacheDeviceIdVersion and widened to long here; 0 when absent.
	 */
	public long getCacheDeviceIdVersion() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 171124382988306L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readInt("cache_device_id_version_key", 0);
	}

	/**
	 * Device id and machine id are each stored as a long under their own key, and both read back
	 * as 0 when absent.
	 */
	public void setCacheDeviceId(long id) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(id, this, 171120088021009L).isSupported) {
			return;
		}
		this.saveLong("cache_device_id_key", id);
	}

	public long getCacheDeviceId() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 171115793053712L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("cache_device_id_key", 0L);
	}

	public void setCacheMachineId(long id) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(id, this, 171137267890197L).isSupported) {
			return;
		}
		this.saveLong("cache_machine_id_key", id);
	}

	public long getCacheMachineId() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 171132972922900L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.readLong("cache_machine_id_key", 0L);
	}

	public void setCachedFinishPercent(int newPercent) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(newPercent, this, 167486545634323L).isSupported) {
			return;
		}
		this.saveInt("cache_finish_perenct_info", newPercent);
	}

	public String getTempCacheId() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167812963153431L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("temp_cache_id", "");
	}

	/**
	 * Reads the value setAppProcessLiveTime stored for this process name, or 0.
	 */
	public int getAppProcessLiveTime(String processName) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(processName, this, 173190262288403L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("app_process_live_time_" + processName, 0);
	}

	/**
	 * Returns what saveBoolean reports; isLoveAutoLogin defaults to false, as does the
	 * remember-password flag below.
	 */
	public boolean setLoveAutoLogin(boolean data) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 167370581515792L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.saveBoolean("isLoveAutoLogin", data);
	}

	public boolean isLoveAutoLogin() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167366286547991L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readBoolean("isLoveAutoLogin", false);
	}

	public boolean setLoveRememberPwd(boolean data) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 167379171450386L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.saveBoolean("isLoveRememberPwd", data);
	}

	public boolean isLoveRememberPwd() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167374876483089L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.readBoolean("isLoveRememberPwd", false);
	}

	/**
	 * Returns -1 when no pid was saved with saveBackProcessPid.
	 */
	public int getBackProcessPid() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 166902430073363L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("kugou_pid_backprocess", -1);
	}

	public boolean saveBackProcessPid(int pid) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(pid, this, 166906725040660L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.saveInt("kugou_pid_backprocess", pid);
	}

	public String getGlobalChannelAdNewId() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 172425758098449L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("KEY_GLOBAL_CHANNEL_AD_NEW_ID", "");
	}

	/**
	 * Install uuid as saved by saveInstallUuid; "" when none is stored.
	 */
	public String getInstallUuid() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 167739948708374L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.readString("install_uuid", "");
	}

	public boolean saveInstallUuid(String uuid) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(uuid, this, 167752833610769L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return this.saveString("install_uuid", uuid);
	}

	public void setLogColorIsHit(@IntRange(
		from = -2147483648L
	) int isHit) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isHit, this, 171772923059729L).isSupported) {
			return;
		}
		this.saveInt("logcolor_ishit", isHit);
	}

	/**
	 * Returns -1 when setLogColorIsHit was never called.
	 */
	public int getLogColorIsHit() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 171777218027026L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("logcolor_ishit", -1);
	}

	/**
	 * Defaults to 100 when no BPM was saved.
	 */
	public int getKgRunUsedBpm() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 166885250203671L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		return this.readInt("key_kg_run_used_bpm", 100);
	}

	/** The data collection's stored flag; the tree has no name for its key, so it reads 0 until one is saved. */
	public int getCollectFlag() {
		return this.readInt("collect_flag", 0);
	}

	public interface Keys {}
}
