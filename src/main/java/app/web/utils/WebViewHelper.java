/*
 * Static helpers for web pages. One passes a URL through a bridge method loaded at runtime. The
 * other records APM event 111618 when an H5 command comes back empty. Both first offer the call to
 * SwordProxy when SwordSwitches.switches2 is non-null, and skip their normal body if the proxy
 * reports support.
 */
package app.web.utils;

import com.zaltatro.common.apm.auto.Apm1Reporter;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import dynamicloader.ClassLoaderUtils;

import java.lang.reflect.Method;

/**
 * WebView的帮助类
 */
public class WebViewHelper {

	/**
	 * Returns url unchanged if the bridge class or its method is missing, or if the call throws.
	 * If the bridge itself returns null, null is returned.
	 */
	public static String withAntiBrush(String url) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordDispatchResult = SwordProxy.proxy1Arg(url, null, 199157634947089L);
			if (swordDispatchResult.isSupported) {
				return ((String) swordDispatchResult.result);
			}
		}
		try {
			Class clazz = ClassLoaderUtils.loadClass("com.zaltatro.android.app.flexowebview.utils.WebViewUtilBridging");
			// A null class from loadClass falls through to returning url.
			if (clazz != null) {
				Method method = clazz.getDeclaredMethod("appendAntiBrush", new Class[]{String.class});
				// appendAntiBrush is static, so invoke gets a null receiver.
				return (String) method.invoke(null, new Object[]{url});
			}
		} catch (Exception e) {
			KGLog.logThrowable("WebViewUtil", e);
		}

		return url;
	}

	/**
	 * Code is reported twice, under state_1 and fs. State, state_3, position and te always get
	 * fixed values, and a log line follows the event.
	 */
	public static void reportH5CmdEmpty(int code, String source, String interfaceUrl)
	{
		if (SwordSwitches.switches2 != null)
		{
			SwordProxyResult swordDispatchResult = SwordProxy.proxy3Arg(code, source, interfaceUrl, null, 199170519848980L);
			if (swordDispatchResult.isSupported) {
				return;
			}
		}
		Apm1Reporter.getInstance().getEventValue("111618");
		Apm1Reporter.getInstance().logEventDetail("111618", "state", "0");
		Apm1Reporter.getInstance().logEventDetail("111618", "state_1", String.valueOf(code));
		Apm1Reporter.getInstance().logEventDetail("111618", "state_2", source);
		Apm1Reporter.getInstance().logEventDetail("111618", "state_3", "1");
		Apm1Reporter.getInstance().logEventDetail("111618", "position", "1");
		Apm1Reporter.getInstance().logEventDetail("111618", "fs", String.valueOf(code));
		Apm1Reporter.getInstance().logEventDetail("111618", "interfaceurl", interfaceUrl);
		Apm1Reporter.getInstance().logEventDetail("111618", "te", "E4");
		Apm1Reporter.getInstance().endEvent("111618");
		KGLog.logInfo("APM_H5_CMD_CALL_EMPTY_111618 code:" + code + " fo:" + source + " url:" + interfaceUrl);
	}
}
