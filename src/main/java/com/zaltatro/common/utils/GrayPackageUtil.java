/*
 * Answers channel-based feature questions. Each check passes one of the string arrays to
 * SystemUtils.I2 and caches the Boolean in a field, so the first call fixes the answer for the
 * object's lifetime. Gray status instead compares the channel ApkChannelUtils reads under key "rc"
 * with "1". Most checks share google_channel, and some negate or combine results. It implements
 * ChannelPackageChecker.CheckInterface and adds further checks of its own.
 */
package com.zaltatro.common.utils;

import android.os.SystemClock;
import android.util.Log;

import app.AppState;

public class GrayPackageUtil implements ChannelPackageChecker.CheckInterface {
	/**
	 * Channel id groups; each array is only handed to SystemUtils.I2, and google_channel backs
	 * thirteen of the checks below.
	 */
	private final String[] google_channel = new String[] { "58", "87" };
	private final String[] not_need_update_channel_array = new String[] {
			"38", "131", "365" };
	private final String[] vip_360handler_channel = new String[] { "14", "15" };
	private final String[] no_game_recommend_channel = new String[] { "2", "3",
			"38", "82" };
	private final String[] google_conversion_tracking_sdk_channel = new String[] { "87" };
	private final String[] app_recommend_channel = new String[] { "2", "3",
			"9", "11", "18", "38", "46", "56", "60", "62", "82", "383" };
	private final String[] not_shortcut_channel = new String[] { "131" };
	private final String[] no_cmm_ringtone_channel = new String[] { "59" };
	private final String[] miui_lockscreen_channel = new String[] { "130" };
	private final String[] huawei_lockscreen_channel = new String[] { "56" };
	private final String[] fx_no_download_banner_channel = new String[] { "15",
			"60" };

	/**
	 * Lazily filled caches: null means not yet computed, and once set a value is never reassigned.
	 * They are per instance, so a new GrayPackageUtil computes every answer again.
	 */
	private Boolean isGray = null;
	private Boolean isShowConnectUs = null;
	private Boolean isNoShowAPPInGuideLastPage = null;
	private Boolean showCheckUpdate = null;
	private Boolean doAutoCheckUpdate = null;
	private Boolean isNoShowAdvertiseByChannel = null;
	private Boolean is360vipHandlePackage = null;
	private Boolean isNoGameRecommendPackage = null;
	private Boolean isGoogleConversionTrackingSdkPackage = null;
	private Boolean isNoAppRecommendPackage = null;
	private Boolean isNotShortCutPackage = null;
	private Boolean isNotCMMRingtonePackage = null;
	private Boolean isMiuiLockScreenChannel = null;
	private Boolean isHuaweiLockScreenChannel = null;
	private Boolean isNoFxDownloadBanner = null;
	private Boolean isNoFxEntrance = null;
	private Boolean isNoShowKtvMatchBannerByChannel = null;
	private Boolean isNoShowKtvBottomFloatAdsByChannel = null;
	private Boolean isNoShowKtvMainAdsByChannel = null;
	private Boolean isNoShowKtvViperDialogByChannel = null;
	private Boolean isNoShowLockScreenByChannel = null;
	private Boolean isNoKuqunAppEntrance = null;

	@Override
	public boolean doAutoCheckUpdate() {
		// Inverted: auto update checks run unless the google_channel test is true.
		if (this.doAutoCheckUpdate == null) {
			this.doAutoCheckUpdate = !SystemUtils
					.I2(this.google_channel);
		}
		return this.doAutoCheckUpdate.booleanValue();
	}

	public boolean is360vipHandlePackage() {
		if (this.is360vipHandlePackage == null) {
			this.is360vipHandlePackage = SystemUtils
					.I2(this.vip_360handler_channel);
		}
		return this.is360vipHandlePackage.booleanValue();
	}

	public boolean isGoogleConversionTrackingSdkPackage() {
		if (this.isGoogleConversionTrackingSdkPackage == null) {
			this.isGoogleConversionTrackingSdkPackage = SystemUtils
					.I2(this.google_conversion_tracking_sdk_channel);
		}
		return this.isGoogleConversionTrackingSdkPackage.booleanValue();
	}

	@Override
	public boolean isGrayPackage() {
		SystemClock.elapsedRealtime();
		if (this.isGray == null) {
			// Any channel other than "1", null included, counts as gray, because "1".equals
			// accepts null; for example "1" gives false and "2" gives true.
			this.isGray = (!"1".equals(ApkChannelUtils.getChannel(
					AppState.getContext(), "rc")));
			// Logged at error level once, only on the call that fills the cache.
			Log.e("GrayPackageUtil", new StringBuilder()
					.append("isGray = ").append(this.isGray).toString());
		}

		return this.isGray.booleanValue();
	}

	@Override
	public boolean isHuaweiLockScreenChannel() {
		if (this.isHuaweiLockScreenChannel == null) {
			this.isHuaweiLockScreenChannel = SystemUtils
					.I2(this.huawei_lockscreen_channel);
		}
		return this.isHuaweiLockScreenChannel.booleanValue();
	}

	@Override
	public boolean isMiuiLockScreenChannel() {
		if (this.isMiuiLockScreenChannel == null) {
			this.isMiuiLockScreenChannel = SystemUtils
					.I2(this.miui_lockscreen_channel);
		}
		return this.isMiuiLockScreenChannel.booleanValue();
	}

	public boolean isNoAppRecommendPackage() {
		if (this.isNoAppRecommendPackage == null) {
			this.isNoAppRecommendPackage = SystemUtils
					.I2(this.app_recommend_channel);
		}
		return this.isNoAppRecommendPackage.booleanValue();
	}

	public boolean isNoFxAppEntrance() {
		if (this.isNoFxEntrance == null) {
			// Shares google_channel with the ad and entrance checks but keeps its own cache field,
			// isNoFxEntrance.
			this.isNoFxEntrance = SystemUtils.I2(this.google_channel);
		}
		return this.isNoFxEntrance.booleanValue();
	}

	public boolean isNoFxDownloadBanner() {
		if (this.isNoFxDownloadBanner == null) {
			// True if either array test passes; with ||, the google_channel test is skipped when
			// the first one is already true.
			this.isNoFxDownloadBanner = (SystemUtils.I2(this.fx_no_download_banner_channel) || (SystemUtils
					.I2(this.google_channel)));
		}
		return this.isNoFxDownloadBanner.booleanValue();
	}

	public boolean isNoGameRecommendPackage() {
		if (this.isNoGameRecommendPackage == null) {
			this.isNoGameRecommendPackage = SystemUtils
					.I2(this.no_game_recommend_channel);
		}
		return this.isNoGameRecommendPackage.booleanValue();
	}

	public boolean isNoKuqunAppEntrance() {
		if (this.isNoKuqunAppEntrance == null) {
			this.isNoKuqunAppEntrance = SystemUtils.I2(this.google_channel);
		}
		return this.isNoKuqunAppEntrance.booleanValue();
	}

	public boolean isNoShowAPPInGuideLastPage() {
		if (this.isNoShowAPPInGuideLastPage == null) {
			this.isNoShowAPPInGuideLastPage = SystemUtils
					.I2(this.google_channel);
		}
		return this.isNoShowAPPInGuideLastPage.booleanValue();
	}

	public boolean isNoShowAdvertiseByChannel() {
		if (this.isNoShowAdvertiseByChannel == null) {
			this.isNoShowAdvertiseByChannel = SystemUtils
					.I2(this.google_channel);
		}
		return this.isNoShowAdvertiseByChannel.booleanValue();
	}

	public boolean isNoShowKtvBottomFloatAdsByChannel() {
		if (this.isNoShowKtvBottomFloatAdsByChannel == null) {
			this.isNoShowKtvBottomFloatAdsByChannel = SystemUtils
					.I2(this.google_channel);
		}
		return this.isNoShowKtvBottomFloatAdsByChannel.booleanValue();
	}

	public boolean isNoShowKtvMainAdsByChannel() {
		if (this.isNoShowKtvMainAdsByChannel == null) {
			this.isNoShowKtvMainAdsByChannel = SystemUtils
					.I2(this.google_channel);
		}
		return this.isNoShowKtvMainAdsByChannel.booleanValue();
	}

	public boolean isNoShowKtvMatchBannerByChannel() {
		if (this.isNoShowKtvMatchBannerByChannel == null) {
			this.isNoShowKtvMatchBannerByChannel = SystemUtils
					.I2(this.google_channel);
		}
		return this.isNoShowKtvMatchBannerByChannel.booleanValue();
	}

	public boolean isNoShowKtvViperDialogByChannel() {
		if (this.isNoShowKtvViperDialogByChannel == null) {
			this.isNoShowKtvViperDialogByChannel = SystemUtils
					.I2(this.google_channel);
		}
		return this.isNoShowKtvViperDialogByChannel.booleanValue();
	}

	@Override
	public boolean isNoShowLockScreenByChannel() {
		if (this.isNoShowLockScreenByChannel == null) {
			this.isNoShowLockScreenByChannel = SystemUtils
					.I2(this.google_channel);
		}
		return this.isNoShowLockScreenByChannel.booleanValue();
	}

	public boolean isNotCMMRingtonePackage() {
		if (this.isNotCMMRingtonePackage == null) {
			this.isNotCMMRingtonePackage = SystemUtils
					.I2(this.no_cmm_ringtone_channel);
		}
		return this.isNotCMMRingtonePackage.booleanValue();
	}

	@Override
	public boolean isNotShortCutPackage() {
		if (this.isNotShortCutPackage == null) {
			this.isNotShortCutPackage = SystemUtils
					.I2(this.not_shortcut_channel);
		}
		return this.isNotShortCutPackage.booleanValue();
	}

	public boolean isShowConnectUs() {
		if (this.isShowConnectUs == null) {
			// The inverse of the google_channel test.
			this.isShowConnectUs = (!SystemUtils.I2(this.google_channel));
		}
		return this.isShowConnectUs.booleanValue();
	}

	public boolean showCheckUpdate() {
		if (this.showCheckUpdate == null) {
			// True only when both tests are false; a true first test gives false without
			// evaluating the second.
			this.showCheckUpdate = ((!SystemUtils
					.I2(this.not_need_update_channel_array)) && (!SystemUtils
					.I2(this.google_channel)));
		}
		return this.showCheckUpdate.booleanValue();
	}
}
