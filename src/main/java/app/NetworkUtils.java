/*
 * Offers a single nullable NetworkInfo lookup whose only possible source of a value is the
 * SwordProxy result behind SwordSwitches.switches2.
 */
package app;

import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 网络相关
 */
public class NetworkUtils {

	/**
	 * 未被代理时固定返回 null
	 */
	@Nullable
	public static NetworkInfo getActiveNetworkInfo() {
		// Callers must treat a null result as the normal outcome.
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 161941742772752L);
			if (result.isSupported) {
				return (NetworkInfo) result.result;
			}
		}
		return null;
	}
}
