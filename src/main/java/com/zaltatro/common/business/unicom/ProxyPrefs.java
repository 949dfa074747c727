/*
 * Singleton over the proxy_preferences file. It holds the current standard SIM and its proxy flag,
 * the current available SIM, an access token, and traffic counters read through
 * ProxyTrafficInterface. ChinaMobileProxyManager writes the standard SIM and flag here after
 * updating its own preferences. Getters return empty strings or 0 when nothing is stored. Each
 * public method except saveTrafficData first defers to SwordProxy when switches2 is set and the
 * call is supported.
 */
package com.zaltatro.common.business.unicom;

import com.zaltatro.common.business.chiannet.util.ProxyTrafficInterface;
import com.zaltatro.common.preferences.BasePreferences;
import store.BundleStore;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public  class ProxyPrefs extends BasePreferences implements ProxyTrafficInterface{
	
	private ProxyPrefs(String filename) {
		super(filename);
	}
	
	private static volatile ProxyPrefs instance = null;
	
	/**
	 * Created lazily inside a synchronized method, so every call takes the class lock, unlike the
	 * double-checked ChinaMobileProxyPrefs.
	 */
	public static synchronized ProxyPrefs getInstance(){
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(null,165601054963220L);
			if(result.isSupported)
			return (ProxyPrefs)result.result;
		}

		if(instance == null){
				instance = new ProxyPrefs("proxy_preferences");
		}
		return instance;
	}
	
	public String getAccessToken(){
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,165704134179860L);
			if(result.isSupported)
			return (String)result.result;
		}
		String def_token = "";
		return readString("access_token", def_token);
	}
	
	public String getCurrentStandardSim(){
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,165712724114454L);
			if(result.isSupported)
			return (String)result.result;
		}
		String def_sim = "";
		// The key is spelled current_standrad_sim and shared with setCurrentStandardSim; changing
		// only one spelling loses the stored value.
		return readString("current_standrad_sim", def_sim);
	}
	
	public String getCurrentAvailableSim(){
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,165622529800209L);
			if(result.isSupported)
			return (String)result.result;
		}
		String def_sim = "";
		return readString("current_available_sim", def_sim);
	}
	
	public void setCurrentStandardSim(String sim){
		if(SwordSwitches.switches2!=null&&SwordProxy.proxy1Arg(sim,this,165708429147157L).isSupported) 
		return;
		saveString("current_standrad_sim", sim);
	}
	
	/**
	 * No getter for current_standrad_proxy_status is defined in this class.
	 */
	public void setCurrentStandardProxyStatus(boolean status){
		if(SwordSwitches.switches2!=null&&SwordProxy.proxy1Arg(status,this,165717019081751L).isSupported) 
		return;
		saveBoolean("current_standrad_proxy_status", status);
	}
	
	/**
	 * A separate key from the standard SIM; ChinaMobileProxyManager only sets the standard one.
	 */
	public void setCurrentAvailableSim(String sim){
		if(SwordSwitches.switches2!=null&&SwordProxy.proxy1Arg(sim,this,165618234832912L).isSupported) 
		return;
		saveString("current_available_sim", sim);
	}
	@Override
	public long getTotalCumulativeTraffic() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,165639709669397L);
			if(result.isSupported)
			return (Long)result.result;
		}
		// The month total is the default for the total read, so a missing total key reports the
		// month value.
		long month_ll = readLong("month_cumulative_traffic", 0L);
		return readLong("total_cumulative_traffic", month_ll);
	}

	@Override
	public long getMonthCumulativeTraffic() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,165648299603991L);
			if(result.isSupported)
			return (Long)result.result;
		}
		return readLong("month_cumulative_traffic", 0L);
	}

	@Override
	public long getMonthTime() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,165652594571792L);
			if(result.isSupported)
			return (Long)result.result;
		}
		return readLong("month_time", 0L);
	}

	@Override
	public long getCurrentCumulativeTraffic() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,165635414702100L);
			if(result.isSupported)
			return (Long)result.result;
		}
		return readLong("current_cumulative_traffic", 0L);
	}
	
	@Override
	public long getCurrentTime() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,165644004636694L);
			if(result.isSupported)
			return (Long)result.result;
		}
		// Same curren_time spelling as ChinaMobileProxyPrefs, but read from this file, apart from
		// the China Mobile values.
		return readLong("curren_time", 0L);
	}
	
	@Override
	public long getTempTraffic() {
		if(SwordSwitches.switches2!=null){
			SwordProxyResult result = SwordProxy.proxy0Arg(this,165686954310672L);
			if(result.isSupported)
			return (Long)result.result;
		}
		return readLong("temp_traffic", 0L);
	}
	
	@Override
	public boolean saveTrafficData(BundleStore bundle) {
		// Writes the whole bundle through saveAll and returns its result, without a SwordProxy
		// check.
		return saveAll(bundle);
	}

	public interface Keys{
		
	}

}
