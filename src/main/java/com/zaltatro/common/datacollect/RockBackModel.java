/*
 * Makes the app's own PackageInfo report a substitute version code and name when getPackageInfo
 * calls reach hookGetPackageInfo through HackHub. The substitute values come from the channel
 * entries "rockback_versioncode" and "rockback_versionname", which are read once and cached. The
 * feature is enabled only when that code is positive, and the first real code and name seen are
 * kept as the original. markRockBackFlag separately sets a settings flag from the gray-package
 * check and the old version's range.
 */
package com.zaltatro.common.datacollect;

import android.content.pm.PackageInfo;
import android.content.pm.VersionedPackage;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.ApkChannelUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.hack.HackHub;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RockBackModel {

	/**
	 * -1 marks a value not yet captured or loaded.
	 */
	int originalVersionCode = -1;
	String originalVersionName = "";
	int fakeVersionCode = -1;
	String fakeVersionName = "";

	/**
	 * Volatile so the double-checked lock below publishes a fully built instance.
	 */
	static volatile RockBackModel instance;
	public static RockBackModel getInstance() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 106158706700820L);
			if (result.isSupported) {
				return (RockBackModel) result.result;
			}
		}
		if (instance == null) {
			synchronized (RockBackModel.class) {
				if (instance == null) {
					instance = new RockBackModel();
				}
			}
		}
		return instance;
	}

	public void markRockBackFlag(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int oldVersion) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(oldVersion, this, 106163001668117L);
			if (result.isSupported) {
				return;
			}
		}
		if (KGLog.loggingActive) {
			KGLog.logDebugWithPrefix("ApkRockBackModel", "checkNeedMarkForceRockBackKg11Flag start oldVersion:" + oldVersion);
		}
		SettingPrefs settingPrefs;
		// A gray package always clears the flag. Otherwise the flag is set only for versions 11000
		// to 11999 and left untouched for any other version.
		if (SystemUtils.isGrayPackage()) {
			if (KGLog.loggingActive) {
				KGLog.logDebugWithPrefix("ApkRockBackModel", "check isGrayPackage");
			}
			settingPrefs = SettingPrefs.getInstance();
			settingPrefs.setForceRockBackKg11Flag(false);
		} else if (isKg11Version(oldVersion)) {
			if (KGLog.loggingActive) {
				KGLog.logDebugWithPrefix("ApkRockBackModel", "check isKG11 oldVersion:" + oldVersion);
			}
			SettingPrefs settingPrefs2 = SettingPrefs.getInstance();
			settingPrefs2.setForceRockBackKg11Flag(true);
		}
	}

	public int getOriginalVersionCode() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 106205951341591L);
			if (result.isSupported) {
				return (int) result.result;
			}
		}
		return originalVersionCode;
	}

	public int getFakeVersionCode() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 106214541276689L);
			if (result.isSupported) {
				return (int) result.result;
			}
		}
		// Any cached value other than -1 skips the channel lookup; a missing or unparsable entry
		// caches 0.
		if (fakeVersionCode != -1) {
			return fakeVersionCode;
		}
		String vc = ApkChannelUtils.getChannel(AppState.getContext(), "rockback_versioncode");
		int tmpVC = 0;
		// Example: "10500" gives 10500 and loads the name; "abc" fails to parse, leaves 0 and
		// skips the name, which disables the feature.
		if (vc != null) {
			try {
				tmpVC = Integer.parseInt(vc);
				fakeVersionName = ApkChannelUtils.getChannel(AppState.getContext(), "rockback_versionname");
			} catch (Exception ignored) {
			}
		}
		fakeVersionCode = tmpVC;
		return tmpVC;
	}

	public String getFakeVersionName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 106218836243986L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return fakeVersionName;
	}

	/**
	 * Returns null for calls it leaves alone, otherwise a Reply marked true that wraps the real
	 * PackageInfo with its version fields overwritten.
	 */
	public HackHub.Reply<?> hookGetPackageInfo(Object o, Method method, Object[] args) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy3Arg(o, method, args, this, 106175886570512L);
			if (result.isSupported) {
				return (HackHub.Reply) result.result;
			}
		}
		if (!isRockBackEnabled()) {
			return null;
		}
		if (args.length < 1 || args[0] == null) {
			return null;
		}
		// Only lookups of this app's own package, given as a String or a VersionedPackage, are
		// altered; a first argument of any other type is not filtered.
		if ((args[0] instanceof String) && !((String) args[0]).equals(AppState.getPackageName())) {
			return null;
		}
		if ((args[0] instanceof VersionedPackage)) {
			String packageName = ((VersionedPackage) args[0]).getPackageName();
			if (packageName == null || !packageName.equals(AppState.getPackageName())) {
				return null;
			}
		}
		try {
			// The real lookup runs first so the original values can be captured before they are
			// replaced.
			PackageInfo info = (PackageInfo) method.invoke(o, args);
			if (KGLog.isDebugEnabled()) {
				KGLog.logDebugWithPrefix("ApkRockBackModel", "o.versionCode:" + info.versionCode);
			}
			if (originalVersionCode == -1) {
				originalVersionCode = info.versionCode;
				originalVersionName = (info).versionName;
			}
			// The code is fetched before the name because getFakeVersionCode is what loads the
			// cached name.
			info.versionCode = getFakeVersionCode();
			info.versionName = getFakeVersionName();
			if (KGLog.isDebugEnabled()) {
				KGLog.logDebugWithPrefix("ApkRockBackModel", "hook version" + info.versionCode + "-" + info.versionName);
			}
			return new HackHub.Reply<>(true, info);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean isKg11Version(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int oldVersion) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(oldVersion, this, 106167296635414L);
			if (result.isSupported) {
				return (boolean) result.result;
			}
		}
		// Example: 11500 is in range; 10999 and 12000 are not.
		if (oldVersion < 11000 || oldVersion >= 12000) {
			return false;
		}
		return true;
	}

	public boolean isRockBackEnabled() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 106188771472403L);
			if (result.isSupported) {
				return (boolean) result.result;
			}
		}
		// A 0 from a missing or unparsable entry, or any negative value, disables the hook.
		return getFakeVersionCode() > 0;
	}
}
