/*
 * Derives a status number for the user and shares it. The inputs are login state, VIP and
 * music-package types from CommonSettingPrefs, carrier data-package proxies from UnicomEnv, and
 * per-carrier ringtone settings. computeStatusBits turns each input into a bit value, stores the
 * parts in GlobalValueStore slots 51 to 59 and their sum in slot 61 and in CommonSettingPrefs. The
 * notify methods later update single slots when one input changes, recompute the sum with
 * sumStatusFlags and send it with broadcastStatus. Both notify methods act only while boolean slot
 * 60 is true, and getSavedStatus reads the last stored total.
 */
package com.zaltatro.common.msgcenter.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.AppState;
import com.zaltatro.common.business.unicom.ProxyPrefs;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import app.AppContext;
import app.network.CarrierUtils;
import net.rallaro.UnicomEnv;
import user.EnvManager;
import user.GlobalValueStore;

public class UserPackageStatus
{
	public static final String TAG = "g";
	/**
	 * Bounds are exclusive at both ends: VIP types 1 to 6 count, music-package types 1 to 4, and
	 * large music-package types 3 to 4.
	 */
	public static int vipLowBound = 0;
	public static int vipHighBound = 7;
	public static int musicLowBound = 0;
	public static int musicHighBound = 5;
	public static int largeMusicLowBound = 2;
	
	/**
	 * Classifies the SIM by the leading digits of the IMSI from CarrierUtils into "cmm", "unc" or
	 * "ctm"; a null IMSI, an unmatched prefix or any exception gives "nonecard".
	 */
	public static String getCardType(){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 150439820182546L);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
		}
		try{
			String imsi = CarrierUtils.getCarrierImsi();
			if (imsi != null)
			{
				if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46004") || imsi.startsWith("46007"))
				{//CMM
					return "cmm";
				}else if (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009"))
				{//UNC
					return "unc";
				}else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("20404") || imsi.startsWith("46011"))
				{//CTM
					return "ctm";
				}
			}			
		}catch (Exception e)
		{
			e.printStackTrace();
		}	
		return "nonecard";
	}
	
	public static String getDeviceName(){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 150375395672083L);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
		}
		//机器名中带出品牌名
        String machineName = UrlEncodeUtils.urlEncode(SystemUtils.getMachineName());//机器名
        String brand = UrlEncodeUtils.urlEncode(SystemUtils.getBrandName());//品牌名
        if (DebugLog.loggingActive)
            DebugLog.logDebugWithPrefix(TAG, "machine: " + machineName + "; brand: " + brand);

        // Compares the URL-encoded names case-insensitively, but returns the raw machine name.
        // When the brand contains the checked brand string and the machine name lacks it, the
        // result is that string, a space and the machine name; otherwise it is the machine name
        // alone.
        if (!TextUtils.isEmpty(brand) && brand.toLowerCase().contains("oppo") && !TextUtils.isEmpty(machineName) && !machineName.toLowerCase().contains("oppo"))
        {
            if (DebugLog.loggingActive)
                DebugLog.logDebugWithPrefix("devdebug", "OPPO machine: OPPO " + SystemUtils.getMachineName());
            return "OPPO " + SystemUtils.getMachineName();
        } else
        {
            return SystemUtils.getMachineName();
        }
	}
	
	/**
	 * Lets the notify methods update the total after changing one slot, without re-running
	 * computeStatusBits; a missing slot counts as 0.
	 */
	public static int sumStatusFlags(){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 150383985606677L);
			if (proxyResult.isSupported) {
				return (Integer) proxyResult.result;
			}
		}
		// 累加51~59各状态位，总和存入61
		int statusFlags = 0;
		statusFlags = GlobalValueStore.getInstance().getInt(51, 0) + GlobalValueStore.getInstance().getInt(52, 0)
				+ GlobalValueStore.getInstance().getInt(53, 0) + GlobalValueStore.getInstance().getInt(54, 0)
				+ GlobalValueStore.getInstance().getInt(55, 0) + GlobalValueStore.getInstance().getInt(56, 0)
				+ GlobalValueStore.getInstance().getInt(57, 0) + GlobalValueStore.getInstance().getInt(58, 0)
				+ GlobalValueStore.getInstance().getInt(59, 0);
		GlobalValueStore.getInstance().putInt(61, statusFlags);
		CommonSettingPrefs.getInstance().setUserStatus(statusFlags);
		return statusFlags;
	}

	/**
	 * Each of the nine parts is either 0 or its own value (1, 128, 256, 8, 4, 2, 64, 32, and
	 * always 0 for the ninth), so the sum shows which parts are on. Example: an auto-login user
	 * with VIP type 3, music type 3 and no carrier services gives 1 + 128 + 256 = 385.
	 */
	public static int computeStatusBits(){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 150388280573974L);
			if (proxyResult.isSupported) {
				return (Integer) proxyResult.result;
			}
		}
		int total = 0;
		int[] units = new int[9];
		units[0] = 0;
		units[1] = 0;
		units[2] = 0;
		units[3] = 0;
		units[4] = 0;
		units[5] = 0;
		units[6] = 0;
		units[7] = 0;
		units[8] = 0;
		boolean isAutoLogin = CommonSettingPrefs.getInstance().isLoveAutoLogin();
		boolean isLogined = EnvManager.isLoggedIn();
		if (DebugLog.loggingActive)
			DebugLog.logDebugWithPrefix(TAG, "是否自动登录: " + isAutoLogin);
		if (DebugLog.loggingActive)
			DebugLog.logDebugWithPrefix(TAG, "是否已登录: " + isLogined);

        // VIP needs either auto-login or an active login, while the two music parts below need
        // auto-login alone.
        boolean isVIP = (isAutoLogin || isLogined) && isVip();
		if (DebugLog.loggingActive)
			DebugLog.logDebugWithPrefix(TAG, "是否vip: " + isVIP);
		if (isVIP)
		{
			units[0] = 1;
		}
		// Slot 50 records the login condition; notifyVipOrMusicPkgChanged returns early while it
		// is false.
		GlobalValueStore.getInstance().putBoolean(50, isAutoLogin || isLogined);
		GlobalValueStore.getInstance().putInt(51, units[0]);
		
		boolean isMusicPkg = isAutoLogin && isMusicPackage();
		if (DebugLog.loggingActive)
			DebugLog.logDebugWithPrefix(TAG, "是否音乐包: " + isMusicPkg);
		units[1] = isMusicPkg?128:0;
		GlobalValueStore.getInstance().putInt(52, units[1]);
		
		boolean isLargeMusicPkg = isAutoLogin && isLargeMusicPackage();
		if (DebugLog.loggingActive)
			DebugLog.logDebugWithPrefix(TAG, "是否豪华音乐包: " + isLargeMusicPkg);
		// units[2] starts at 0, so += sets 256 or leaves 0; with the same stored type, the large
		// range 3 to 4 lies inside the music range, so a large package also brings the 128 part.
		units[2 ]+= isLargeMusicPkg?256:0;
		GlobalValueStore.getInstance().putInt(53, units[2]);
		
		boolean isUNCOpen = UnicomEnv.isProxyOn();
		if (DebugLog.loggingActive)
			DebugLog.logDebugWithPrefix(TAG, "是否开通了联通流量包月: " + isUNCOpen);
		
		boolean isCTMOpen = UnicomEnv.isChainNetProxyOn();
		if (DebugLog.loggingActive)
			DebugLog.logDebugWithPrefix(TAG, "是否开通了电信流量包月: " + isCTMOpen);
		
		boolean isCMMOpen = UnicomEnv.isChinaMobileProxyOn();
		if (DebugLog.loggingActive)
			DebugLog.logDebugWithPrefix(TAG, "是否开通了移动流量包月: " + isCMMOpen);
		
		// The three data-package parts are independent, so several active proxies add up; for
		// example, 8 + 2 = 10.
		if (isUNCOpen)
		{
			units[3] += isUNCOpen?8:0;
		}
		if (isCTMOpen)
		{
			units[4] += isCTMOpen?4:0;
		}
		if (isCMMOpen)
		{
			units[5] += isCMMOpen?2:0;
		}
		GlobalValueStore.getInstance().putInt(54, units[3]);
		GlobalValueStore.getInstance().putInt(55, units[4]);
		GlobalValueStore.getInstance().putInt(56, units[5]);
		
		boolean isUNCRingtoneOpen = false;
		boolean isCTMRingtoneOpen = false;
		boolean isCMMRingtoneOpen = false;
		// The ringtone parts depend on the single SIM type, so at most one of units[6] and
		// units[7] can be non-zero, and the "cmm" branch keeps units[8] at 0.
		String ca = getCardType();
		if ("unc".equals(ca))
		{
			String unc_token = ProxyPrefs.getInstance().getAccessToken();
			// Only whether a token exists is logged; its value is masked as "***".
			if (DebugLog.loggingActive)
				DebugLog.logDebugWithPrefix(TAG, "联通手机token: " + (TextUtils.isEmpty(unc_token) ? "" : "***"));
			if (!TextUtils.isEmpty(unc_token))
			{
				isUNCRingtoneOpen = (CommonSettingPrefs.getInstance().getRingtoneUnicomOpen(unc_token) == 1);
				units[6] += isUNCRingtoneOpen?64:0;
			}
			if (DebugLog.loggingActive)
				DebugLog.logDebugWithPrefix(TAG, "是否开通了联通炫铃: " + isUNCRingtoneOpen);
		}
		if ("ctm".equals(ca))
		{
			// The phone number comes from the "ringtonePref" key "ctm_phone_num"; an empty number
			// leaves the part at 0.
			String ctm_phonenum = AppState.getContext().getSharedPreferences("ringtonePref", Context.MODE_PRIVATE).getString("ctm_phone_num", "");
			if (DebugLog.loggingActive)
				DebugLog.logDebugWithPrefix(TAG, "电信手机: " + ctm_phonenum);
			if (!TextUtils.isEmpty(ctm_phonenum))
			{
				isCTMRingtoneOpen = (CommonSettingPrefs.getInstance().getRingtoneTelecomOpen(ctm_phonenum) == 1);
				units[7] += isCTMRingtoneOpen?32:0;
			}
			if (DebugLog.loggingActive)
				DebugLog.logDebugWithPrefix(TAG, "是否开通了电信彩铃: " + isCTMRingtoneOpen);
		}
		if ("cmm".equals(ca))
		{
			units[8] = 0;
			if (DebugLog.loggingActive)
				DebugLog.logDebugWithPrefix(TAG, "是否开通了移动彩铃: " + isCMMRingtoneOpen);
		}
		GlobalValueStore.getInstance().putInt(57, units[6]);
		GlobalValueStore.getInstance().putInt(58, units[7]);
		GlobalValueStore.getInstance().putInt(59, units[8]);
		

		// This sum equals what sumStatusFlags would compute from slots 51 to 59 as just written.
		for(int z = 0; z < units.length; z ++)
		{
			total += units[z];
		}
		
		GlobalValueStore.getInstance().putInt(61, total);
		CommonSettingPrefs.getInstance().setUserStatus(total);
		if (DebugLog.loggingActive)
			DebugLog.logDebugWithPrefix(TAG, "TOTAL: " + total);
		return total;
	}
	
	public static int getSavedStatus(){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 150431230247952L);
			if (proxyResult.isSupported) {
				return (Integer) proxyResult.result;
			}
		}
		int total = GlobalValueStore.getInstance().getInt(61, -1);
		
		// Slot 61 gives -1 when unset, and any negative value falls back to the total persisted in
		// CommonSettingPrefs.
		if (total < 0 )
		{
			total = CommonSettingPrefs.getInstance().getUserStatus();
		}
		return total;
	}
	
	/**
     * 是否豪华音乐包
     * @return 是 true
     */
    public static boolean isLargeMusicPackage(){
    	if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 150418345345557L);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
		}
		int type = CommonSettingPrefs.getInstance().getUserMusicType();
		// Example: type 3 or 4 passes; type 2 fails because the lower bound is exclusive, and type
		// 5 fails at the upper bound.
		return type > largeMusicLowBound && type < musicHighBound ? true : false;
    }
    
    /**
     * 是否音乐包
     * @return 是 true
     */
    public static boolean isMusicPackage(){
    	if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 150414050378260L);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
		}
		int type = CommonSettingPrefs.getInstance().getUserMusicType();
		return type > musicLowBound && type <musicHighBound ? true : false;
    }

    /**
     * 是否VIP
     * @return 是 true
     */
    public static boolean isVip(){
    	if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 150409755410963L);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
		}
		
		// A null or non-decimal stored string makes Integer.valueOf throw NumberFormatException
		// out of this method.
		int type = Integer.valueOf(CommonSettingPrefs.getInstance().getLocalVipTypeString());
		return type > vipLowBound && type < vipHighBound ? true : false;
    }

	public static void broadcastStatus(final int statusFlags) {
		if (SwordSwitches.switches2 != null) {
			if (SwordProxy.proxy1Arg(statusFlags, null, 150379690639380L).isSupported) {
				return;
			}
		}
		if (DebugLog.loggingActive)
			DebugLog.logDebugWithPrefix(TAG, "notifyUserStatusChanged");
		// The total travels as the int extra "status"; receivers get whatever value the caller
		// passed, unchecked.
		final Intent intent = new Intent("com.zaltatro.android.action.user_status_changed");
		intent.putExtra("status", statusFlags);
		AppContext.sendBroadcast(intent);
	}
	
	public static void notifyTrafficChanged(String ca, int flow){
		if (SwordSwitches.switches2 != null) {
			if (SwordProxy.proxy2Arg(ca, flow, null, 150405460443666L).isSupported) {
				return;
			}
		}

		if (DebugLog.loggingActive)
			DebugLog.logDebugWithPrefix(TAG, "notifyUserTrafficChanged");
		// flow is stored as-is in the slot for the carrier ("cmm" uses 56, "ctm" 55, "unc" 54),
		// and a total is broadcast only when the value differs; any other carrier string changes
		// nothing.
		if (GlobalValueStore.getInstance().getBoolean(60, false))
		{
			boolean needNotify = false;
			if ("cmm".equals(ca))
			{
				if (GlobalValueStore.getInstance().getInt(56, 0) == flow)
				{
					return;
				}
				if (DebugLog.loggingActive)
					DebugLog.logDebugWithPrefix(TAG, "notifyUserTrafficChanged CMM changed---->");
				GlobalValueStore.getInstance().putInt(56, flow);
				needNotify = true;
			}else if ("ctm".equals(ca))
			{
				if (GlobalValueStore.getInstance().getInt(55, 0) == flow)
				{
					return;
				}
				if (DebugLog.loggingActive)
					DebugLog.logDebugWithPrefix(TAG, "notifyUserTrafficChanged CTM changed---->");
				GlobalValueStore.getInstance().putInt(55, flow);
				needNotify = true;
			}else if ("unc".equals(ca))
			{
				if (GlobalValueStore.getInstance().getInt(54, 0) == flow)
				{
					return;
				}
				if (DebugLog.loggingActive)
					DebugLog.logDebugWithPrefix(TAG, "notifyUserTrafficChanged UNC changed---->");
				// Example: with slot 54 holding 8, a call with "unc" and 0 sets it to 0 and
				// broadcasts a total 8 lower.
				GlobalValueStore.getInstance().putInt(54, flow);
				needNotify = true;
			}
			if (needNotify)
			{
				broadcastStatus(UserPackageStatus.sumStatusFlags());
			}
		}
	}
	
	public static void notifyVipOrMusicPkgChanged(int vipType, int musicPkgType, boolean notice){
		if (SwordSwitches.switches2 != null) {
			if (SwordProxy.proxy3Arg(vipType, musicPkgType, notice, null, 150392575541271L).isSupported) {
				return;
			}
		}
		if (DebugLog.loggingActive)
			DebugLog.logDebugWithPrefix(TAG, "notifyUserVipOrMusicPkgChanged");
		if (GlobalValueStore.getInstance().getBoolean(60, false))
		{
			// Needs both slot 60 and the login condition that computeStatusBits stored in slot 50.
			if (!GlobalValueStore.getInstance().getBoolean(50, false))
			{
				return;
			}
			boolean needNotify = false;
			// notice forces parts 51, 52 and 53 to 0 and always broadcasts; the large-package
			// branch sets no flag itself, but the earlier forced branches already did.
			if (notice)
			{
				if (DebugLog.loggingActive)
					DebugLog.logDebugWithPrefix(TAG, "notifyUserVipOrMusicPkgChanged vip force---->");
				GlobalValueStore.getInstance().putInt(51, 0);
				needNotify = true;
			}else
			{
				// Without notice, a part changes only when its stored value disagrees with the new
				// type. For example, slot 51 at 0 with vipType 3 becomes 1, while slot 51 at 1
				// with vipType 0 or 7 is cleared.
				if (GlobalValueStore.getInstance().getInt(51, 0) == 1 && (vipType <= vipLowBound || vipType >= vipHighBound))
				{
					if (DebugLog.loggingActive)
						DebugLog.logDebugWithPrefix(TAG, "notifyUserVipOrMusicPkgChanged vip changed1");
					GlobalValueStore.getInstance().putInt(51, 0);
					needNotify = true;
				}else if (GlobalValueStore.getInstance().getInt(51, 0) == 0 && vipType > vipLowBound && vipType < vipHighBound)
				{
					if (DebugLog.loggingActive)
						DebugLog.logDebugWithPrefix(TAG, "notifyUserVipOrMusicPkgChanged vip changed2");
					GlobalValueStore.getInstance().putInt(51, 1);
					needNotify = true;
				}
			}
			
			
			if (notice)
            {
                if (DebugLog.loggingActive)
					DebugLog.logDebugWithPrefix(TAG, "notifyUserVipOrMusicPkgChanged music force---->");
                GlobalValueStore.getInstance().putInt(52, 0);
                needNotify = true;
            }else
            {
                // Same toggle for the music part, using 128 and types 1 to 4.
                if (GlobalValueStore.getInstance().getInt(52, 0) == 128 && (musicPkgType <= musicLowBound || musicPkgType >= musicHighBound))
                {
					if (DebugLog.loggingActive)
						DebugLog.logDebugWithPrefix(TAG, "notifyUserVipOrMusicPkgChanged music pkg changed1");
                    GlobalValueStore.getInstance().putInt(52, 0);
                    needNotify = true;
                }else if (GlobalValueStore.getInstance().getInt(52, 0) == 0 && musicPkgType > musicLowBound && musicPkgType < musicHighBound)
                {
					if (DebugLog.loggingActive)
						DebugLog.logDebugWithPrefix(TAG, "notifyUserVipOrMusicPkgChanged music pkg changed2");
                    GlobalValueStore.getInstance().putInt(52, 128);
                    needNotify = true;
                }
            }
			
			if (notice)
            {
                if (DebugLog.loggingActive)
					DebugLog.logDebugWithPrefix(TAG, "notifyUserVipOrMusicPkgChanged large music force---->");
                GlobalValueStore.getInstance().putInt(53, 0);
            }else
            {
                // The large part uses 256 and types 3 to 4; musicPkgType 2 clears it but leaves a
                // stored 128 music part in place.
                if (GlobalValueStore.getInstance().getInt(53, 0) == 256 && (musicPkgType <= largeMusicLowBound || musicPkgType >= musicHighBound))
                {
					if (DebugLog.loggingActive)
						DebugLog.logDebugWithPrefix(TAG, "notifyUserVipOrMusicPkgChanged large music pkg changed1");
                    GlobalValueStore.getInstance().putInt(53, 0);
                    needNotify = true;
                }else if (GlobalValueStore.getInstance().getInt(53, 0) == 0 && musicPkgType > largeMusicLowBound && musicPkgType < musicHighBound)
                {
					if (DebugLog.loggingActive)
						DebugLog.logDebugWithPrefix(TAG, "notifyUserVipOrMusicPkgChanged large music pkg changed2");
                    GlobalValueStore.getInstance().putInt(53, 256);
                    needNotify = true;
                }
            }
            
			// The new total is summed from all nine slots, so parts not handled here keep the
			// values last stored.
			if (needNotify)
			{
				broadcastStatus(sumStatusFlags());
			}
		}
	}
}
