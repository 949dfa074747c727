/*
 * Records WebView and X5 startup timings in static fields of the foreground process and sends them
 * as APM reports. Callers stamp starts with markWebViewStart or markX5Start and the end with
 * markWebViewEnd. They then call reportWebViewInit or reportX5Init, which compute elapsed
 * milliseconds, add uptime and memory data through buildReport, and submit the config to a
 * thread-pool task that reports it. All timing state is static and unsynchronized, shared by every
 * caller in the process. Two helpers check whether a content URI yields bytes and pull the head
 * section out of HTML behind one.
 */
package app.webstat;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import app.AppState;
import apm.report.ApmReporter;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.CursorUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import mapping2.MappingConfig;
import user.EnvManager;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewStats {
	public static String tag="H5StatisticsUtil";
	
	private static long webViewStartTime;
	private static long webViewEndTime;
	private static long x5StartTime;
	/**
	 * Starts true; markWebViewStart clears it once a start time already exists, and nothing here
	 * sets it back to true.
	 */
	private static boolean coldInit=true;
	private static boolean webViewInitialized = false;
	
	/**
	 * 0 means not yet parsed; setUaCode fills it from the first non-empty UA and then keeps it.
	 */
	private static int uaCode = 0;
	
	private static final Map<String,Boolean> statusMap = new HashMap<String, Boolean>();

	private static void setUaCode(String ua){
		// Parsing runs at most until it yields a positive code; a result of 0 or less lets a later
		// call try again.
		if(TextUtils.isEmpty(ua) || uaCode >0){
			return;
		}
		uaCode = SystemUtils.parseUaCode(ua);
	}


	public static void markWebViewEnd(){

		// Background processes keep the previous end time, so their WebView cost is not measured.
		if(!AppState.isForeProcess()){
			return;
		}

		webViewEndTime=System.currentTimeMillis();
	}

	public static void reportX5Init(String state) {

		if(DebugLog.isDebugEnabled()) {
			DebugLog.logDebugWithPrefix(tag,"H5StatisticsUtil endX5 isRunInUiThread: "+ SystemUtils.isMainThread());
			DebugLog.logDebugWithPrefix(tag,"H5StatisticsUtil endX5 isForeProcess: "+ AppState.isForeProcess());
		}

		if(!AppState.isForeProcess()){
			if(DebugLog.isDebugEnabled()) {
				DebugLog.logErrorWithTag(tag,"当前进程不是主进程, 暂不统计X5启动时间");
			}
			return;
		}

		// If markX5Start never ran in this process, x5StartTime is 0 and l becomes the whole
		// wall-clock time since the epoch.
		long l = System.currentTimeMillis() - x5StartTime;

		final MappingConfig config;
		config = buildReport("110748");
		config.getStringMap().put("state",state);
		// Only state "0" adds the fixed te, fs and position fields; other states send just state
		// and datetime beyond buildReport's fields.
		if("0".equals(state)){
			config.getStringMap().put("te","E4");
			config.getStringMap().put("fs","-1");
			config.getStringMap().put("position","1");
		}
		config.getStringMap().put("datetime",String.valueOf(l));
		
		if(DebugLog.isDebugEnabled()) {
			DebugLog.logDebugWithPrefix(tag,"H5StatisticsUtil init time: " + l);
			DebugLog.logDebugWithPrefix(tag,"H5StatisticsUtil endX5");
		}
			
		// Only submitting the task is guarded here; an exception thrown later inside run() is not
		// caught by this block.
		try {
			ThreadPoolManager.getInstance().executeTask(new Runnable() {
				
				@Override
				public void run() {
					DebugLog.logInfoWithTag(WebViewStats.tag, "X5 初始化 APM start Runnable");
					ApmReporter.getInstance().report("110748",config);
				}
			});
		} catch (Exception e) {
			if(DebugLog.isDebugEnabled()) {
				DebugLog.logErrorWithTag(WebViewStats.tag, e.toString());
			}

			DebugLog.reportError(e);
		}
	}

	private static MappingConfig buildReport(String apmKey){

		final Context context = AppState.getContext();

		final MappingConfig config = new MappingConfig(apmKey, new HashMap<>(), new HashMap<>());
		// para3 is the elapsedRealtime difference from AppState.startTime in milliseconds, so
		// wall-clock changes do not shift it.
		long lifeTime = (SystemClock.elapsedRealtime() - AppState.startTime);
		config.getStringMap().put("para3",String.valueOf(lifeTime));

		try {
			String totalMemStr = SystemUtils.getTotalMemory(context);
			String availMemStr = SystemUtils.getAvailableMemory(context);

			// A non-numeric memory string throws NumberFormatException, which the catch below
			// turns into realtime1 = -1.
			int totalMem = Integer.parseInt(totalMemStr);
			int availMem = Integer.parseInt(availMemStr);

			// realtime1 is free memory as a percent with two decimals, e.g. avail 1536 of total
			// 4096 gives 37.50; if either value is 0 or less, realtime1 is left out.
			if(totalMem > 0 && availMem > 0) {
				NumberFormat format = new DecimalFormat("#.00");
				double percent = ((float)availMem / (float)totalMem)*100.0f;
				format.format(percent);
				config.getStringMap().put("realtime1",format.format(percent));
				if(DebugLog.isDebugEnabled()) {
					DebugLog.logDebugWithPrefix(tag,"H5StatisticsUtil info 内存占用: " + format.format(percent));
				}
			}
		}catch (Exception e){
			if(DebugLog.isDebugEnabled()) {
				DebugLog.logErrorWithTag(tag, e.toString());
			}
			DebugLog.reportError(e);
			config.getStringMap().put("realtime1",String.valueOf(-1));
		}


		// These device details are only logged when debug is on; none of them are added to the
		// report.
		if(DebugLog.isDebugEnabled()) {
			final int  fgProcessPid = EnvManager.getAppFlags();
			final int backgroundProcessPid = CommonSettingPrefs.getInstance().getBackProcessPid();
			DebugLog.logDebugWithPrefix(tag, "H5StatisticsUtil info 运行时间: " + lifeTime);
			DebugLog.logDebugWithPrefix(tag, "H5StatisticsUtil info 手机品牌: " + SystemUtils.getDeviceBrand() +"");
			DebugLog.logDebugWithPrefix(tag, "H5StatisticsUtil info 手机型号: " + SystemUtils.getDeviceModel() +"");
			DebugLog.logDebugWithPrefix(tag, "H5StatisticsUtil info 系统SDK: " + SystemUtils.getSdkVersion() +"");
			DebugLog.logDebugWithPrefix(tag, "H5StatisticsUtil info 版本名称: " + SystemUtils.getVersionName(context) +"");
			DebugLog.logDebugWithPrefix(tag, "H5StatisticsUtil info 版本代号: " + SystemUtils.getVersionCode(context) +"");
			DebugLog.logDebugWithPrefix(tag, "H5StatisticsUtil info 网络类型: " + SystemUtils.getNetworkType(context) +"");
			DebugLog.logDebugWithPrefix(tag, "H5StatisticsUtil info 前台进程内存占用: " + SystemUtils.getProcessMemory(context, fgProcessPid) +"");
			DebugLog.logDebugWithPrefix(tag, "H5StatisticsUtil info 后台进程内存占用: " + SystemUtils.getProcessMemory(context, backgroundProcessPid) +"");
			DebugLog.logDebugWithPrefix(tag, "H5StatisticsUtil info 机身内存: " + SystemUtils.getTotalMemory(context) +"");
			DebugLog.logDebugWithPrefix(tag, "H5StatisticsUtil info 系统可用内存: " + SystemUtils.getAvailableMemory(context) +"");

		}
		return config;
	}

	public static int getUaCode() {
		return uaCode;
	}

	public static long getWebViewEndTime() {
		return webViewEndTime;
	}

	/**
	 * Returns 0 until markWebViewEnd has run; after that it is end minus the latest start, which
	 * goes negative if a start was marked after the end.
	 */
	public static long getWebViewCost(){
		if(webViewEndTime > 0){
			return webViewEndTime - webViewStartTime;
		}
		return 0;
	}


	/**
	 * available() only estimates bytes readable without blocking, so false means no bytes were
	 * reported, not necessarily an empty resource; only IOException is caught, and it also yields
	 * false.
	 */
	public static boolean isUriReadable(final String contentUriStr) {
        InputStream inputStream = null;
        boolean readable=false;
        try {
            inputStream = AppState.getContext().getContentResolver().openInputStream(Uri.parse(contentUriStr));
            if (inputStream != null) {
                int avail = inputStream.available();
                readable = avail > 0;
            }
        } catch (IOException e) {
            DebugLog.logException(e);
        } finally {
        	CursorUtils.closeQuietly(inputStream);
        }
        return readable;
    }

	
    /**
     * The "\\A" delimiter makes the whole stream one token; the greedy pattern spans the first
     * <head> to the last </head>, and group(0) keeps both tags. Any exception or no match returns
     * "".
     */
    public static String extractHead(final String contentUriStr) {
    	String head="";
    	InputStream is = null;
    	try {
            is = AppState.getContext().getContentResolver().openInputStream(Uri.parse(contentUriStr));
            Scanner s = new Scanner(is).useDelimiter("\\A");
            String html = s.hasNext() ? s.next() : "";
            String str="<head>([\\s\\S]*)</head>";
            Pattern pattern = Pattern.compile(str);
            Matcher matcher = pattern.matcher(html);
            if(matcher.find()){
            	head = matcher.group(0);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	CursorUtils.closeQuietly(is);
        }
        return head;
    }

	public static void reportWebViewInit(boolean isX5, String ua, String foValue) {

		if(!AppState.isForeProcess()){
			return;
		}
		final MappingConfig config = buildReport("110747");
        // Unlike getWebViewCost, there is no check that an end time exists, so the raw difference
        // is sent as datetime.
        long l=webViewEndTime-webViewStartTime;
        
        config.getStringMap().put("state","1");
        config.getStringMap().put("para",isX5?"1":"0");
        config.getStringMap().put("para1",coldInit?"1":"0");
        config.getStringMap().put("para2",ua);
        config.getStringMap().put("datetime",String.valueOf(l));        
        config.getStringMap().put("realtime2",foValue);
        
		if(DebugLog.isDebugEnabled()) {
			DebugLog.logDebugWithPrefix(tag,"H5StatisticsUtil init time: " + l);
			DebugLog.logDebugWithPrefix(tag,"H5StatisticsUtil init isX5: " + isX5);
			DebugLog.logDebugWithPrefix(tag,"H5StatisticsUtil isColdInit: " + coldInit);
			DebugLog.logDebugWithPrefix(tag,"H5StatisticsUtil WebView ua: "+ua);
			DebugLog.logDebugWithPrefix(tag,"H5StatisticsUtil WebView fo: "+foValue);

			DebugLog.logDebugWithPrefix(tag,"H5StatisticsUtil endWebView");
		}

		try {
			// The UA code is parsed on the calling thread before the report task is queued.
			setUaCode(ua);
			ThreadPoolManager.getInstance().executeTask(new Runnable() {
				
				@Override
				public void run() {
					DebugLog.logInfoWithTag(WebViewStats.tag, "WebView 初始化 APM start Runnable");
					ApmReporter.getInstance().report("110747",config);
				}
			});
		} catch (Exception e) {
			if(DebugLog.isDebugEnabled()) {
				DebugLog.logErrorWithTag(WebViewStats.tag, e.toString());
			}
			DebugLog.reportError(e);
		}
		
	}

	public static void markX5Start() {

		if(!AppState.isForeProcess()){
			return;
		}

		x5StartTime=System.currentTimeMillis();
	}
	
	public static void markWebViewStart() {
		if(!AppState.isForeProcess()){
			return;
		}

		// any start after the first one is no longer a cold init
		if(webViewStartTime>0 || webViewInitialized){
			// The flag is cleared before the new timestamp is stored, so the very first call keeps
			// coldInit true.
			coldInit=false;
		}

		webViewStartTime=System.currentTimeMillis();		
	}

}
