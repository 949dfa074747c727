/*
 * Per-user preference store built on BasePreferences, with one instance per user id. Each instance
 * is named from the package name and the id, and -1 selects the default profile. Getters read one
 * key with a fallback, and several fallbacks are computed at read time: SettingPrefs for play
 * quality, login state for the player egg switch, and DefaultPrefs for the notification switch.
 * Setters return the result of the base class save call. forUserId caches instances under its
 * class lock and never removes them.
 */
package app.setting;

import android.content.Context;

import app.AppState;
import com.zaltatro.common.preferences.BasePreferences;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import user.EnvManager;

import java.util.HashMap;

public class UserConfigPrefs extends BasePreferences {

	public static final String KEY_IS_INTERNAL_TESTING_USER = "is_internal_testing_user";

	static final String KEY_KING_KONG_LIST = "MINE_KING_KONG_LIST";
	static final String TING_KING_KONG_LIST = "TING_KING_KONG_LIST";
	static final String KEY_OFFLINE_MODE = "OFFLINE_MODE";
	static final String TING_KING_KONG_HIDE_LIST = "TING_KING_KONG_HIDE_LIST";
	static final String KEY_2G_PLAY_QUALITY = "play_2g_quality";
	static final String KEY_WIFI_PLAY_QUALITY = "play_wifi_quality";
	static final String KEY_USE_KG_NOTIFICATION = "USE_KG_NOTIFICATION";
	static final String KEY_SWING_ACCURACY = "SWING_ACCURACY";
	static final String KEY_ALLOW_HEADSET_AUTO_PLAY = "ALLOW_HEADSET_AUTO_PLAY";
	static final String KEY_ALLOW_HEADSET = "ALLOW_HEADSET";
	/**
	 * Each user id keeps its instance for the life of the process, because entries are never
	 * removed.
	 */
	private static volatile HashMap<Long,UserConfigPrefs> instances = new HashMap<Long, UserConfigPrefs>();

	/**
	 * 获取用户配置信息
	 * @param userId 用户 id，-1 表示默认配置
	 */
	public static synchronized UserConfigPrefs forUserId(long userId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy1Arg(userId, null, 176093660223511L);
			if(re.isSupported) {
				return (UserConfigPrefs) re.result;
			}
		}
		// The long id is boxed for the map lookup, so ids are compared by value.
		if(!instances.containsKey(userId)){
			Context ctx = AppState.getContext();
			// Example: package name p and id 12345 give p_12345_preferences, and id -1 gives
			// p_default_preferences.
			String name = ctx.getPackageName() + "_" + (userId == -1L ? "default" : userId) + "_preferences";
			instances.put(userId, new UserConfigPrefs(name));
		}
		return instances.get(userId);

	}
	
	private UserConfigPrefs(String name) {
		super(name);
	}
	
	/**
	 * 是否存在该键，不检测 true/false
	 * @return true if contains key, else false
	 */
	public boolean isKeyEnabled(String key) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy1Arg(key, this, 176218214277140L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
		// This is true whenever the key is stored at all, even if its stored value is false.
		return containsKey(key);
	}

	/**
	 * 获取 是否为内测用户标志
	 * @return 内测用户标志，未设置时为 -1
	 */
	public int getInternalTestingFlag() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(this, 176153789766677L);
			if(re.isSupported) {
				return (int) re.result;
			}
		}
		// -1 means the flag was never set.
		return readInt(KEY_IS_INTERNAL_TESTING_USER, -1);
	}

	/**
	 * 获取我的页通栏
	 */
	public String getMineKingKongList(String defaultValue) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy1Arg(defaultValue, this, 176145199832083L);
			if(re.isSupported) {
				return (String) re.result;
			}
		}
		// Unlike getTingKingKongList, a stored empty string is returned as is.
		return readString(KEY_KING_KONG_LIST, defaultValue);
	}

	/**
	 * 获取听歌库通栏
	 */
	public String getTingKingKongList(String defaultValue) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy1Arg(defaultValue, this, 176179559570963L);
			if(re.isSupported) {
				return (String) re.result;
			}
		}
		String value = readString(TING_KING_KONG_LIST, defaultValue);
		// A stored empty string also falls back to defaultValue, not only a missing key.
		if(value == null || value.isEmpty()) {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * 听歌库隐藏通栏
	 */
	public String getTingKingKongHideList() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(this, 176205329375249L);
			if(re.isSupported) {
				return (String) re.result;
			}
		}
		// Returns null when the key is missing.
		return readString(TING_KING_KONG_HIDE_LIST, null);
	}

	/**
	 *获取断网播放状态
	 */
	public boolean isOfflineMode() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(this, 176239689114129L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
		// Returns false when the key is unset.
		return readBoolean(KEY_OFFLINE_MODE, false);
	}

	/**
	 * 设置断网播放状态
	 */
	public boolean setOfflineMode(boolean isOffline) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy1Arg(isOffline, this, 176243984081426L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
		return saveBoolean(KEY_OFFLINE_MODE, isOffline);
	}

	/**
	 *获取2g,3g音质
	 */
	public int get2gPlayQuality() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(this, 176673480817174L);
			if(re.isSupported) {
				return (int) re.result;
			}
		}
		SettingPrefs sp = SettingPrefs.getInstance();
		// The fallback is read from SettingPrefs on every call, so it follows the global play
		// quality until this user saves a value of their own.
		return readInt(KEY_2G_PLAY_QUALITY, sp.getPlayQuality());
	}
	
	/**
	 * 设置2g,3g音质
	 */
	public boolean set2gPlayQuality(int qualityIndex) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy1Arg(qualityIndex, this, 176669185849877L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
		return saveInt(KEY_2G_PLAY_QUALITY, qualityIndex);
	}


	/**
	 * 设置wifi播放音质
	 */
	public boolean setWifiPlayQuality(int qualityIndex) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy1Arg(qualityIndex, this, 176677775784471L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
		return saveInt(KEY_WIFI_PLAY_QUALITY, qualityIndex);
	}

	/**
	 * 获取wifi播放音质
	 */
	public int getWifiPlayQuality() {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(this, 176682070752272L);
			if(re.isSupported) {
				return (int) re.result;
			}
		}

		SettingPrefs sp = SettingPrefs.getInstance();
		// As with the 2G quality, the global wifi default applies until a value is saved for this
		// user.
		return readInt(KEY_WIFI_PLAY_QUALITY, sp.getWifiDefaultQuality());
	}

	public boolean setSwingAccuracy(String value){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy1Arg(value, this, 176450142514706L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
		// Integer.valueOf throws NumberFormatException for null or non-numeric text: "3" stores 3,
		// but "high" throws before anything is saved.
		return saveInt(KEY_SWING_ACCURACY,Integer.valueOf(value));
	}

	public int getSwingAccuracy(){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(this, 176445847547409L);
			if(re.isSupported) {
				return (int) re.result;
			}
		}
		// Returns 0 when the key is unset.
		return readInt(KEY_SWING_ACCURACY,0);
	}

	/**
	 * 是否允许使用耳机
	 */
	public boolean isHeadsetAllowed() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(this, 176342768330769L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
		// Headset use counts as allowed until a value is stored.
		return readBoolean(KEY_ALLOW_HEADSET, true);
	}

	/**
	 * 是否允许插入耳机自动播放
	 */
	public boolean isHeadsetAutoPlayAllowed() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(this, 176351358265363L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
		// Auto play on headset insertion counts as allowed until a value is stored.
		return readBoolean(KEY_ALLOW_HEADSET_AUTO_PLAY, true);
	}

	/**
	 * 是否允许移动网提醒
	 */
	public boolean shouldShowMobileTrafficNotice() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(this, 176256868983317L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
		// This key is a literal rather than one of the constants above; when unset, the result is
		// true.
		return readBoolean("MOBILE_TRAFFIC_NOTICE", true);
	}

    /**
     * 播放器彩蛋开关 是否开启
     */
    public boolean isPlayerEggShellEnabled() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(this, 176110840093203L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
        // When unset, the switch is on for logged-in users and off otherwise, and this is
        // evaluated on every read.
        return readBoolean("PLAYER_EGG_SHELL", EnvManager.isLoggedIn());
    }
    
	public boolean isUseKgNotification(){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(this, 176471617351191L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
        // When the key is absent, the DefaultPrefs value is returned directly, and a debug line is
        // logged first.
        if(!containsKey(KEY_USE_KG_NOTIFICATION)){
        	if(KGLog.loggingActive){
        		KGLog.logDebugWithPrefix("KgNotify","UserConfigSettingPrefs isUseKgNotification return defaultValue: "+
    										  DefaultPrefs.getInstance().isKgNotifyDefault());
        	}
        	
        	return DefaultPrefs.getInstance().isKgNotifyDefault();
        }
        
        
        if(KGLog.loggingActive){
        	KGLog.logDebugWithPrefix("KgNotify","UserConfigSettingPrefs isUseKgNotification 222");
        }
        
        // The key is known to exist here, so the stored value normally wins over the default
        // argument.
        return readBoolean(KEY_USE_KG_NOTIFICATION, DefaultPrefs.getInstance().isKgNotifyDefault());
	}
}
