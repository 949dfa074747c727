/*
 * Singleton over the chinaMobile_proxy_preferences file, holding the proxy state that
 * ChinaMobileProxyManager writes as whole bundles through saveAll. The getters read that state
 * back, with empty strings or 0 when a key is absent. The traffic counters are exposed through
 * ProxyTrafficInterface. getProxyStatus combines the stored status, the feature config switch and
 * the stored threshold into one status value. Nearly every method first defers to SwordProxy when
 * switches2 is set and the call is supported.
 */
package com.zaltatro.common.business.chinamobile;

import com.zaltatro.common.business.chiannet.util.ProxyTrafficInterface;
import com.zaltatro.common.preferences.BasePreferences;
import com.tencent.qqmusic.sword.SwordProxy;
import store.BundleStore;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ChinaMobileProxyPrefs extends BasePreferences implements ProxyTrafficInterface {
	
	private ChinaMobileProxyPrefs(String filename) {
		super(filename);
	}
	
	/**
	 * volatile, so the double-checked creation in getInstance publishes a fully built object to
	 * other threads.
	 */
	private static volatile ChinaMobileProxyPrefs instance = null;
	
	public static ChinaMobileProxyPrefs getInstance(){
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(null,166069206405649L);
			if(result.isSupported)
			return (ChinaMobileProxyPrefs)result.result;
		}
		// The first check skips the lock once the instance exists. The second, under the class
		// lock, stops two threads that both saw null from creating two instances.
		if(instance == null){
			synchronized (ChinaMobileProxyPrefs.class) {
				if(instance == null){
					instance = new ChinaMobileProxyPrefs("chinaMobile_proxy_preferences");
				}
			}
		}
		return instance;
	}
	
	public void setLastUpdateTime(long val) {
		if(SwordSwitches.switches2!=null&&SwordProxy.proxy1Arg(val,this,166189465491477L).isSupported) 
		return;
		saveLong("last_update_time", val);
	}

	public void setTempTraffic(long val) {
		if(SwordSwitches.switches2!=null&&SwordProxy.proxy1Arg(val,this,166155105752597L).isSupported) 
		return;
		saveLong("temp_traffic", val);
	}
	
	@Override
	public long getTotalCumulativeTraffic() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166112156079123L);
			if(result.isSupported)
			return (Long)result.result;
		}
		// The month total is passed as the default for the total read, so a file with no total key
		// reports the month value when readLong falls back to its default.
		long month_ll = readLong("month_cumulative_traffic", 0L);
		return readLong("total_cumulative_traffic", month_ll);
	}
	
	@Override
	public long getMonthCumulativeTraffic() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166107861111826L);
			if(result.isSupported)
			return (Long)result.result;
		}
		return readLong("month_cumulative_traffic", 0L);
	}

	@Override
	public long getMonthTime() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166116451046420L);
			if(result.isSupported)
			return (Long)result.result;
		}
		return readLong("month_time", 0L);
	}

	@Override
	public long getCurrentCumulativeTraffic() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166103566144529L);
			if(result.isSupported)
			return (Long)result.result;
		}
		return readLong("current_cumulative_traffic", 0L);
	}
	
	@Override
	public long getCurrentTime() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166073501372946L);
			if(result.isSupported)
			return (Long)result.result;
		}
		// The key is spelled curren_time, matching what enableChinaNet writes.
		return readLong("curren_time", 0L);
	}
	
	/**
	 * Writes every entry of the bundle in one saveAll and returns its result, with no SwordProxy
	 * check first.
	 */
	@Override
	public boolean saveTrafficData(BundleStore bundle) {
		return saveAll(bundle);
	}

	@Override
	public long getTempTraffic() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166150810785300L);
			if(result.isSupported)
			return (Long)result.result;
		}
		return readLong("temp_traffic", 0L);
	}
	
	public String getCurrentAvailablePhone() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166099271177232L);
			if(result.isSupported)
			return (String)result.result;
		}
		// Empty string when no phone is stored; the manager writes the entity's pcid under this
		// key.
		return readString("current_available_phone", "");
	}
	
	/**
	 * Unlike the other readers, no SwordProxy check comes before this read.
	 */
	public String getUserPseudoCode() {
		return readString("user_pseudo_code", "");
	}

	public String getCurrentAvailableChinanetSim() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166082091307540L);
			if(result.isSupported)
			return (String)result.result;
		}
		return readString("current_available_chiannet_sim", "");
	}

	
	/**
	 * Same as getProxyStatus(false): a stored 1 stays 1 whatever the threshold is.
	 */
	public int getProxyStatus() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166163695687191L);
			if(result.isSupported)
			return (Integer)result.result;
		}
		return getProxyStatus(false);
	}
	
	/**
	 * 返回当前的代理状态 (根据是否是由于流量不足引起的断网)
	 * @param checkLack  true表示如果当前能用，但是由于中国移动返回的threshold=0导致的流量不足，不算可用 
	 */
	public int getProxyStatus(boolean checkLack) {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy1Arg(checkLack,this,166167990654992L);
			if(result.isSupported)
			return (Integer)result.result;
		}
		// A disabled feature reports 2 whatever is stored, the same value disableChinaNet writes.
		if (ChinaMobileProxyManager.isChinaMobileDisabled()){
			return 2;
		}else{
			// Defaults to 0 when no result has been applied yet. Example: stored 1, checkLack true
			// and getThreshold 0 gives 2, while checkLack false gives 1. A stored 0 or 2 is
			// returned unchanged.
			int status = readInt("proxy_status", 0);
			if(status == 1){
				if(checkLack && getThreshold() == 0){
					return 2;
				}else{
					return 1;
				}
			}else{
				return status;
			}
		}
	}
	
	/**
	 * Reads an int and widens it to long. The stored value is the effective time saved by
	 * enableChinaNet, or 0 when never set.
	 */
	public long getThreshold(){
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166198055426071L);
			if(result.isSupported)
			return (Long)result.result;
		}
		return readInt("threshold", 0);
	}
	
	/**
	 * The four discard readers default to 0; the bundles built in ChinaMobileProxyManager do not
	 * include these keys.
	 */
	public long getDiscardDay() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166133630916112L);
			if(result.isSupported)
			return (Long)result.result;
		}
		return readLong("discard_day", 0L);
	}
	
	public long getDiscardDayCumulativeTraffic() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166129335948311L);
			if(result.isSupported)
			return (Long)result.result;
		}
		return readLong("discard_day_cumulative_traffic", 0L);
	}
	
	public long getDiscardMonth() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166146515818003L);
			if(result.isSupported)
			return (Long)result.result;
		}
		return readLong("discard_month", 0L);
	}
	
	public long getDiscardMonthCumulativeTraffic() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,166137925883409L);
			if(result.isSupported)
			return (Long)result.result;
		}
		return readLong("discard_month_cumulative_traffic", 0L);
	}
	
	public interface Keys{
		
	}

}
