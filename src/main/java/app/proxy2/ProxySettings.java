/*
 * Applies or clears an HTTP proxy inside this app's own process. Through reflection on the
 * application's LoadedApk, it finds each registered broadcast receiver whose class name contains
 * ProxyChangeListener and calls that receiver's onReceive directly with a PROXY_CHANGE intent.
 * Setting attaches a direct ProxyInfo for the host and port; resetting sends the intent with no
 * extras. The public methods wrap the internal ones, log the start and the outcome, and turn any
 * exception into a false result. The internal methods also send their failures to the exception
 * reporter.
 */
package app.proxy2;

import android.content.Context;
import android.content.Intent;
import android.net.ProxyInfo;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;

import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Sets or resets the proxy by calling the registered ProxyChangeListener
 * receivers of the application through reflection.
 */

class ProxySettings {

    public static boolean resetProxy(Context context) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult re = SwordProxy.proxy1Arg(context, null, 88472032648206L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag(TAG, "开始重置代理");
        }
        
		boolean result = false;
        try {
            // An exception from the internal call is reported and leaves result false, so callers
            // see only true or false.
            result = resetProxyInternal(context);
        } catch (Exception e) {
            KGLog.reportError(e);
        }

        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag(TAG, "重置代理" + (result ? "成功" : "失败"));
        }
        
        return result;
    }

    /**
     * Reseting: only for android 4.4+ devices.<br>
     * Android 4.4 reflect system method<br>
     * broadcaster to reset http proxy
     */
    private static boolean resetProxyInternal(Context context) {

		if (SwordSwitches.switches1 != null) {
			SwordProxyResult re = SwordProxy.proxy1Arg(context, null, 88493507485195L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}

        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag(TAG, "开始重置 4.4以上 代理");
        }
		boolean restFlag = false;
        // The application context is the one whose LoadedApk holds the receiver map walked below.
        Context appContext = context.getApplicationContext();
        try {
            // getField finds only public fields, so if the context class exposes no public
            // mLoadedApk, this throws and the method returns false.
            Field loadedApkField = appContext.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(appContext);
            Class loadedApkClass = Class.forName("android.app.LoadedApk");
            Field receiversField = loadedApkClass.getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            // Each value is treated as a map whose keys are receiver objects, so the outer loop
            // walks those maps and the inner loop walks the receivers.
            ArrayMap receivers = (ArrayMap) receiversField.get(loadedApk);
            for (Object obj : receivers.values()) {
                ArrayMap rec = (ArrayMap) obj;
                for (Object item : rec.keySet()) {
                    Class clazz = item.getClass();
                    // The match is a substring of the full class name, so nested classes named
                    // like Outer$ProxyChangeListener match too.
                    if (clazz.getName().contains("ProxyChangeListener")) {
                        // getDeclaredMethod searches only the receiver's own class; if onReceive
                        // is inherited, this throws and the whole reset fails.
                        Method onReceiveMethod = clazz.getDeclaredMethod("onReceive", Context.class,
                                Intent.class);
                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
                        // The call runs synchronously on the calling thread rather than through
                        // the broadcast system.
                        onReceiveMethod.invoke(item, appContext, intent);
                    }
                }
            }
			// This is set only if no receiver threw; finding no matching receiver still counts as
			// success.
			restFlag = true;
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag(TAG, "重置 4.4以上 代理成功");
            }
        } catch (Exception e) {
            KGLog.reportError(e);
            // The failure goes both to the log and to the exception reporter.
            reportException(e);
        }

        return restFlag;
    }

    private static void reportException(Exception exception) {

		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(exception, null, 88497802452492L).isSupported) {
			return;
		}

        if (exception == null)
            return;
        // The full stack trace text is sent under a fixed report id.
        String exceptionString = Log.getStackTraceString(exception);
        ERM.getInstance().report(11725411, exceptionString);
    }

    private static final String TAG = "HttpProxyServer-ProxySettings";

    public static boolean setProxy(Context c, String host, int port) {

		if (SwordSwitches.switches1 != null) {
			SwordProxyResult re = SwordProxy.proxy3Arg(c, host, port, null, 88476327615503L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag(TAG, "开始设置代理");
        }
        
        boolean result = false;
        try {
            // Same wrapping as resetProxy: the log shows the outcome, and any exception leaves the
            // result false.
            result = setProxyInternal(c, host, port);
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag(TAG, "设置代理" + (result ? "成功" : "失败"));
        }

        return result;
    }

    /**
     * Android 4.4 以上 代理设置
     * 
     * @param context
     *            application context
     * @param proxyHost
     *            http proxy host
     * @param proxyPort
     *            http proxy port
     */
    private static boolean setProxyInternal(Context context, String proxyHost, int proxyPort) {

		if (SwordSwitches.switches1 != null) {
			SwordProxyResult re = SwordProxy.proxy3Arg(context, proxyHost, proxyPort, null, 88489212517898L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
        
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag(TAG, "开始设置 4.4以上代理");
        }

        boolean setFlag = false;
        Context appContext = context.getApplicationContext();
        try {
            // This uses the same reflection path as resetProxyInternal, so the same lookup
            // failures apply.
            Field loadedApkField = appContext.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(appContext);
            Class loadedApkClass = Class.forName("android.app.LoadedApk");
            Field receiversField = loadedApkClass.getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            ArrayMap receivers = (ArrayMap) receiversField.get(loadedApk);

            for (Object obj : receivers.values()) {
                ArrayMap rec = (ArrayMap) obj;
                for (Object item : rec.keySet()) {
                    Class clazz = item.getClass();
                    if (clazz.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = clazz.getDeclaredMethod("onReceive", Context.class,
                                Intent.class);
                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
                        // Example: ProxyHelper passes the proxy_host string and port 8000, so each
                        // matching receiver gets a direct proxy to that host on port 8000.
                        ProxyInfo proxyInfo = ProxyInfo.buildDirectProxy(proxyHost, proxyPort);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("android.intent.extra.PROXY_INFO", proxyInfo);
                        intent.putExtras(bundle);
                        onReceiveMethod.invoke(item, appContext, intent);
                    }
                }
            }

			// This is true even if no receiver matched; a throw on one receiver stops the loop,
			// and receivers already called keep the new proxy.
			setFlag = true;
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag(TAG, "设置4.4 以上代理成功");
            }
        } catch (Exception e) {
            KGLog.reportError(e);
            reportException(e);
        }
        return setFlag;
    }
}
