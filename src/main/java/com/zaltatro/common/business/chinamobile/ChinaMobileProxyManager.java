/*
 * Applies a China Mobile proxy lookup result to stored state. resetProxyStatus checks the feature
 * switch and the entity, then picks disableChinaNet or enableChinaNet by threshold. Each of those
 * writes one BundleStore into ChinaMobileProxyPrefs with saveAll. When asked, it also copies the
 * SIM and on/off flag into ProxyPrefs and broadcasts the change. Each method first defers to
 * SwordProxy when SwordSwitches.switches2 is set and the call is reported supported.
 */
package com.zaltatro.common.business.chinamobile;

import android.content.Intent;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.business.unicom.ProxyPrefs;
import com.zaltatro.common.msgcenter.utils.UserPackageStatus;
import com.zaltatro.common.utils.NumberParseUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;
import config3.ConfigManager2;
import chinamobile.ChinaMobileEntity;
import store.BundleStore;

public class ChinaMobileProxyManager {

	/**
	 * Returns true when the enabledChinaMobile config flag is false.
	 * ChinaMobileProxyPrefs.getProxyStatus also calls this and reports status 2 in that case.
	 */
	public static boolean isChinaMobileDisabled() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null,166052026535957L);
			if (result.isSupported)
				return (Boolean) result.result;
		}
		return !ConfigManager2.getInstance().getBoolean(KGConfigKeys.enabledChinaMobile);
	}

	public static void resetProxyStatus(String chinanetSim, ChinaMobileEntity mChinaMobileEntity, boolean updateProxyStatus) {
		if(SwordSwitches.switches2!=null&&SwordProxy.proxy3Arg(chinanetSim,mChinaMobileEntity,updateProxyStatus,null,166056321503254L).isSupported) 
		return;
		if (isChinaMobileDisabled()){
			return ;
		}

		if (KGLog.DEBUG) {
			KGLog.d("ChinaMoblieConstants", "resetChinaMobileProxyStatus , result : " + mChinaMobileEntity);
		}
		// A null or unsuccessful result changes nothing, not even the last update time. A
		// successful one stamps the time even when the threshold is outside 0 to 2 and no branch
		// runs.
		if(mChinaMobileEntity != null&&mChinaMobileEntity.isSucceed()){
			ChinaMobileProxyPrefs.getInstance().setLastUpdateTime(System.currentTimeMillis());

			// 0 关闭代理，1、2 开启代理
			int threshold = mChinaMobileEntity.getThreshold();
			if(threshold == 0){
				disableChinaNet(chinanetSim, mChinaMobileEntity.getPcid(), updateProxyStatus);
				UserPackageStatus.notifyTrafficChanged("cmm", 0);
			}else if (threshold == 1 || threshold == 2) {
				// Effective time arrives as text and is parsed to an int; it becomes the stored
				// threshold value that getThreshold reads back.
				enableChinaNet(chinanetSim, threshold, mChinaMobileEntity.getPcid(), NumberParseUtil.parseInt(mChinaMobileEntity.getEffectiveTime()), updateProxyStatus);
				UserPackageStatus.notifyTrafficChanged("cmm", 4);
			}
		}
	}
	
	private static void disableChinaNet(String chinanetSim, String pcid, boolean updateCurrentChinanet) {
		if(SwordSwitches.switches2!=null&&SwordProxy.proxy3Arg(chinanetSim,pcid,updateCurrentChinanet,null,166064911438352L).isSupported) 
		return;
		KGLog.d("unicom", "ChianNetOff() , sim : " + chinanetSim + " phoneNum : " + pcid);
		BundleStore bundle = new BundleStore();
		// These keys must match the readers in ChinaMobileProxyPrefs. proxy_status 2 with
		// sub_status 0 marks the proxy off, while the threshold and time keys keep their earlier
		// values.
		bundle.putString("current_available_chiannet_sim", chinanetSim);
		bundle.putString("current_available_phone", pcid);
		bundle.putInt("proxy_status", 2);
		bundle.putInt("sub_status", 0);
		ChinaMobileProxyPrefs.getInstance().saveAll(bundle);
		// ProxyPrefs is written before the broadcast, so receivers that read it see the new SIM
		// and status.
		if (updateCurrentChinanet) {
				ProxyPrefs.getInstance().setCurrentStandardSim(chinanetSim);
				ProxyPrefs.getInstance().setCurrentStandardProxyStatus(false);
				// 发隶属SIM卡的代理状态改变的广播
				AppContext.sendBroadcast(new Intent("com.zaltatro.android.action_chiannet_sim_is_changed"));
			}
	}

	private static void enableChinaNet(String chinanetSim, int threshold, String pcid, int effectiveTime, boolean updateCurrentChinanet) {
		if(SwordSwitches.switches2!=null&&SwordProxy.proxy5Arg(chinanetSim,threshold,pcid,effectiveTime,updateCurrentChinanet,null,166060616470551L).isSupported) 
		return;
		KGLog.d("unicom", "ChianNetProxyOn() , sim : " + chinanetSim + " phoneNum : " + pcid);
		BundleStore bundle = new BundleStore();
		bundle.putString("current_available_chiannet_sim", chinanetSim);
		bundle.putString("current_available_phone", pcid);
		bundle.putInt("proxy_status", 1);
		// The threshold key receives the effective time, not the 1 or 2 argument. That argument is
		// kept in sub_status instead, so threshold 2 gives sub_status 2.
		bundle.putInt("threshold", effectiveTime);
		if(threshold == 1){
			bundle.putInt("sub_status", 1);
		}else{
			bundle.putInt("sub_status", 2);
		}
		// Each of the two time keys gets its own SystemUtils.getCurrentTime call. The curren_time
		// spelling matches getCurrentTime in ChinaMobileProxyPrefs.
		bundle.putLong("curren_time", SystemUtils.getCurrentTime());
		bundle.putLong("month_time", SystemUtils.getCurrentTime());
		ChinaMobileProxyPrefs.getInstance().saveAll(bundle);
		if (updateCurrentChinanet) {
				ProxyPrefs.getInstance().setCurrentStandardSim(chinanetSim);
				ProxyPrefs.getInstance().setCurrentStandardProxyStatus(true);
				// 发隶属SIM卡的代理状态改变的广播
				AppContext.sendBroadcast(new Intent("com.zaltatro.android.action_chiannet_sim_is_changed"));
			}
	}

}
