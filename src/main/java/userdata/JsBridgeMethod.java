/*
 * Binds a reflected method of a bridge handler so a web request can call it. invoke first offers
 * the call to SwordProxy when SwordSwitches.switches1 is non-null, then picks the argument by the
 * method's single parameter type: a String parameter receives the request's params, a
 * WebCallRequest parameter the whole request. Other parameter shapes and reflection failures
 * return the default result text.
 */
package userdata;

import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import webcall.WebCallRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JsBridgeMethod {

	private BaseJsBridgeHandler host;
	private Method method;
	private int mode;
	private int level;
	private String alias;

	public JsBridgeMethod(BaseJsBridgeHandler host, Method method, int mode,
			int level) {
		this.host = host;
		this.method = method;
		this.mode = mode;
		this.level = level;
	}

	public JsBridgeMethod(BaseJsBridgeHandler host, Method method, String alias,
			int level) {
		this.host = host;
		this.method = method;
		this.alias = alias;
		this.level = level;
	}

	/**
	 * 调用该接口
	 *
	 * @param arguments 网页传入的调用参数
	 * @return 接口的返回值，无法调用时为 "RESULT_CAN_NOT_WORK"
	 */
	public String invoke(WebCallRequest arguments) {
		if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(arguments, this, 17330193297418L);
            if (swordProxyResult.isSupported)
                return (java.lang.String) swordProxyResult.result;
        }
		String result = "RESULT_CAN_NOT_WORK";

		if (method != null) {
			try {
				Class<?>[] clazzs = method.getParameterTypes();
				// Methods with zero or several parameters are never invoked; only a debug log
				// notes the call.
				if (clazzs.length == 1) {
					if (clazzs[0] == String.class) {
						// The return value is cast to String, so the bound method must return a
						// String.
						result = (String) method.invoke(host,
								arguments.getParams());
					} else if (clazzs[0] == WebCallRequest.class) {
						result = (String) method.invoke(host, arguments);
					}

				} else {
					if (DebugLog.isDebugEnabled()) {
						DebugLog.logErrorWithTag("WebCallClientMethod",
								" error! invoke: need focus " + arguments);
					}
				}
			} catch (IllegalAccessException e) {
				// Access and invocation errors are printed and the default result is kept.
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}
		return result;
	}
}
