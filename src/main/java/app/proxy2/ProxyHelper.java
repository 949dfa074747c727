/*
 * Static helpers that point the app's proxy at the host from the proxy_host string resource on
 * port 8000, clear it again, and decide from a URL's file extension whether that URL qualifies.
 * Resource strings are cached per id in a SparseArray that only the synchronized getString
 * touches. The list of allowed extensions is read from config once at class load and falls back to
 * mp3,mp4,wma.
 */
package app.proxy2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.AppState;
import com.zaltatro.common.R;
import com.zaltatro.android.app.config.KGConfigKeys;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.MimeTypeMap;

import config3.ConfigManager2;

public class ProxyHelper {

	/**
	 * Maps a resource id to its loaded string; SparseArray is not thread-safe, so all access goes
	 * through the class lock in getString.
	 */
	private final static SparseArray<String> stringCache;

	static {
		stringCache = new SparseArray<String>();
	}
    public static void setSystemProxy(Context context) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, null, 88502097419789L).isSupported) {
			return;
		}
        ProxySettings.setProxy(context, getDefaultString(), 8000);
    }

    public static void resetProxy(Context context) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, null, 88506392387086L).isSupported) {
			return;
		}
        ProxySettings.resetProxy(context);
    }

    public static boolean isAllowedExtension(String url) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult re = SwordProxy.proxy1Arg(url, null, 88523572256778L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // Example: a URL ending in song.mp4 gives the extension mp4, which appears in the default
        // list, so the result is true; a URL with no extension returns false.
        if (!TextUtils.isEmpty(extension))
            return ProxyHelper.allowedExtensions.contains(extension);
        return false;
    }

    private final static String allowedExtensions;
    static {
        // This runs once in a static initializer, and a missing or empty config value falls back
        // to the default list below.
        String key = ConfigManager2.getInstance().getString(KGConfigKeys.kingcardProxyFileExtension);
        if (TextUtils.isEmpty(key))
            key = "mp3,mp4,wma";
        allowedExtensions = key;
    }


    public static String getDefaultString() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(null, 88510687354383L);
			if(re.isSupported) {
				return (String) re.result;
			}
		}
        return getString(R.string.proxy_host);
    }

	public static synchronized String getString(int resId) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult re = SwordProxy.proxy1Arg(resId, null, 88519277289481L);
			if(re.isSupported) {
				return (String) re.result;
			}
		}
		final SparseArray<String> cache = ProxyHelper.stringCache;
		String value;
		// indexOfKey tells a cached entry apart from a missing one; each id is loaded from the
		// application context once and then reused.
		final int i = cache.indexOfKey(resId);
		if (i >= 0) {
			value = cache.get(resId);
		} else {
			value = AppState.getContext().getString(resId);
			cache.put(resId, value);
		}
		return value;
	}
}
