/*
 * Decides whether a web page passed in the hippy_web_url bundle key is shown with transparency.
 * setBundle applies WebViewHelper.withAntiBrush to that URL and hands the result to isUrlAllowed.
 * That check can return true only on a tablet layout or a pad. It passes there either when certain
 * debug flags are all on, or when the URL matches the comma-separated whitelist read from
 * ConfigManager2.
 */
package com.zaltatro.common.base.uiframe;

import app.util.DisplayUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.web.utils.WebViewHelper;
import config3.ConfigManager2;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Hippy Web 页面
 */
public class FragmentHippyWebViewPage extends FragmentViewNormal {

	FragmentHippyWebViewPage(@NonNull Context context) {
		super(context);
	}

	@Override
	public void setBundle(Bundle bundle) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bundle, this, 116200340388374L).isSupported) {
			return;
		}
		super.setBundle(bundle);
		if (bundle != null) {
			String urlWithoutAntiBrush = bundle.getString("hippy_web_url");
			if (!TextUtils.isEmpty(urlWithoutAntiBrush)) {
				// A null bundle or an empty URL leaves transparentEnabled as the superclass set
				// it.
				this.transparentEnabled = isUrlAllowed(WebViewHelper.withAntiBrush(urlWithoutAntiBrush));
			}
		}
	}

	public static boolean isUrlAllowed(String url) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 116204635355671L);
			if (result.isSupported) return (Boolean) result.result;
		}
		if (TextUtils.isEmpty(url)) { //URL 为空
			return false;
		}
		if (DisplayUtils.isTabletLayout() || SystemUtils.isPad()) {
			// With debug logging, flagBit16 and stack traces all enabled, every non-empty URL
			// passes on tablets without the whitelist.
			if (DebugLog.isDebugEnabled() && DebugLog.flagBit16 && DebugLog.isStackTraceEnabled()) {
				return true;
			}
			String padHippyWebBlinkWhitelist = ConfigManager2.getInstance().getString(CommonConfigKeys.padHippyWebBlinkWhitelist);
			if (TextUtils.isEmpty(padHippyWebBlinkWhitelist)) { //白名单为空
				return false;
			}
			if (TextUtils.isEmpty(url)) { //URL 为空
				return false;
			}
			String host = url.replace("https://", "").replace("http://", "");
			String[] urlArray = padHippyWebBlinkWhitelist.split(",");
			for (String line : urlArray) {
				if (url.startsWith(line) || host.startsWith(line)) {
					return true;
				}
			}
			return false;
		}
		// Outside a tablet layout or pad the answer is false, whatever the URL.
		return false;
	}

}
