/*
 * Shows the password-retrieval page in a WebView and switches among a loading bar, a refresh bar
 * and the page itself. onActivityCreated runs initWebView, applyColorScheme and showLoading before
 * loading pageUrl, so the three view fields are set before anything toggles them.
 * RetrieveWebChromeClient reveals the page on its first received title. RetrieveWebViewClient
 * replaces a failed page with blank HTML and shows the refresh bar, whose button reloads pageUrl
 * when the network is available. Toasts go through messageHandler, and onDestroyView destroys the
 * WebView under webViewLock and sets it to null.
 */
package com.zaltatro.common.useraccount.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import res.StringResFactory;
import res.StringResIds;
import res.ColorThemeUtil;
import app.web.SafeWebChromeClient;
import com.zaltatro.common.R;
import com.zaltatro.common.datacollect.view.web.DataCollectWebViewClient;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * 通过邮箱找回密码,老的页面
 */
public class OldRetrieveByEmailFragment extends CommonBaseAccountFragment {
	/** 显示内容的WebView */
	protected WebView webView;
	/** 加载中状态 */
	protected LinearLayout loadingBar;
	/** 刷新状态 */
	protected LinearLayout refreshBar;

	/**
	 * Hex color strings that applyColorScheme fills in, both on first entry and again on every
	 * skin change.
	 */
	protected String linkColor;
	protected String subtitleColor;
	protected String buttonColor;
	protected String textColor;
	protected String bgColor;
	protected String pageBgColor;

	protected static HashMap<String, Integer> sResourceIds = new HashMap<String, Integer>();

	protected final int msgLoadFinished = 0X01;
	/** 错误消息 */
	protected final int msgErrorToast = 0X02;
	/** 显示Toast消息 */
	protected final int msgShowToast = 0X03;
	protected String pageUrl;

	/**
	 * msgErrorToast expects a String in obj and formats it into kg_download_error_tips;
	 * msgShowToast treats arg1 as a string resource id; any other what value is ignored.
	 */
	protected Handler messageHandler = new SafeHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgErrorToast:
				Object[] args = { (String) msg.obj };
				showToast(getString(R.string.kg_download_error_tips, args));
				break;
			case msgShowToast:
				int resId = msg.arg1;
				showToast(resId);
				break;
			}
		}

	};
	protected boolean destroyed = false;

	private void applyColorScheme() {
		// When SwordSwitches.switches1 is non-null and SwordProxy reports isSupported, this guard
		// and the similar ones below skip the method body or return the proxy's result.
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97491464104458L).isSupported) {
			return;
		}
		bgColor = "#ffffff";
		textColor = "#000000";
		subtitleColor = "#666666";
		buttonColor = "#666666";
		pageBgColor = "#ffffff";
		// In the dark theme both values come from the shared FAILED/RETRY branch of
		// getTextForState, so linkColor and bgColor get the same normalized theme color; otherwise
		// theme indexes 0 and 1 each pick their own link color, and every other index uses
		// #2A2A2A.
		if (ColorThemeUtil.isDarkTheme(getActivity())) {
			linkColor = getTextForState(STATE_FAILED);
			bgColor = getTextForState(STATE_RETRY);
		} else {
			int themeIndex = ColorThemeUtil.getThemeIndex();
			if (themeIndex == 0) {
				linkColor = "#72AAD6";
			} else if (themeIndex == 1) {
				linkColor = "#DB778F";
			} else {
				linkColor = "#2A2A2A";
			}
		}
	}

	/**
	 * These values select the text source in getTextForState; applyColorScheme passes only
	 * STATE_FAILED and STATE_RETRY.
	 */
	private final int STATE_INIT = 1;
	private final int STATE_SENDING = 2;
	private final int STATE_VERIFYING = 3;
	private final int STATE_DONE = 4;
	private final int STATE_FAILED = 5;
	private final int STATE_RETRY = 6;

	/**
	 * 根据状态获取它的字体颜色
	 */
	private String getTextForState(int state) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(state, this, 97495759071755L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// States 1 to 4 look up a string resource id from StringResFactory and normalize that
		// resource's text; FAILED and RETRY normalize the activity's theme color instead, and any
		// other value falls back to the sending text.
		int resId;
		StringResIds stringIdentities = StringResFactory.getInstance();
		switch (state) {
		case STATE_INIT:
			resId = stringIdentities.getInitTextId();
			break;
		case STATE_SENDING:
			resId = stringIdentities.getSendingTextId();
			break;
		case STATE_VERIFYING:
			resId = stringIdentities.getVerifyingTextId();
			break;
		case STATE_DONE:
			resId = stringIdentities.getDoneTextId();
			break;
		case STATE_FAILED:
		case STATE_RETRY: {
			return normalizeColor(ColorThemeUtil.getThemeColor(getActivity()));
		}
		default:
			resId = stringIdentities.getSendingTextId();
			break;
		}
		return normalizeColor(getString(resId));
	}

	/**
	 * Throws RuntimeException if the WebView or either bar is missing from the layout, so the show
	 * methods can use these fields without null checks; it then configures the WebView and the
	 * refresh button.
	 */
	@SuppressLint("NewApi")
	private void initWebView() {
		setTile("找回密码");
		webView = (WebView) findViewById(R.id.app_wv);
		if (webView == null) {
			throw new RuntimeException("Your content must have a TextView "
					+ "whose id attribute is 'R.id.app_wv'");
		}
		loadingBar = (LinearLayout) findViewById(R.id.kg_common_loading_bar);
		if (loadingBar == null) {
			throw new RuntimeException("Your content must have a TextView "
					+ "whose id attribute is 'R.id.loading_bar'");
		}
		refreshBar = (LinearLayout) findViewById(R.id.refresh_bar);
		if (refreshBar == null) {
			throw new RuntimeException("Your content must have a TextView "
					+ "whose id attribute is 'R.id.refresh_bar'");
		}
		if (refreshBar == null) {
			throw new RuntimeException("Your content must have a TextView "
					+ "whose id attribute is 'R.id.common_title_colse_button'");
		}
		webView.setVerticalScrollBarEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new RetrieveWebViewClient());
		// The chrome client gets the same interface name, "android" by default, under which
		// addJavascriptInterface registers getJsInterfaceObject, together with the empty
		// JsInterfaceHolder class.
		webView.setWebChromeClient(new RetrieveWebChromeClient( getJsInterfaceName(), JsInterfaceHolder.class));
		webView.addJavascriptInterface(getJsInterfaceObject(), getJsInterfaceName());
		refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a network connection, a toast is queued and the refresh bar stays
				// visible. With one, the WebView is shown before the reload.
				// removeJavascriptInterface is called before this loadUrl and before every other
				// loadUrl in the class.
				if (SystemUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
					showWebView();
					SafeWebChromeClient.removeJavascriptInterface(webView);
					webView.loadUrl(pageUrl);
				} else {
					showErrorToast(R.string.comm_no_network);
				}
			}
		});
	}

	public String getJsInterfaceName() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 97504349006349L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return "android";
	}

	public Object getJsInterfaceObject() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 97461399332875L);
			if (result.isSupported) {
				return result.result;
			}
		}
		return "";
	}

	/**
	 * 刷新资源及style定义
	 */
	@Override
	@TargetApi(11)
	public void onSkinColorChanged() {
		// Colors are recomputed before the page's notifySkinChanged script runs; webView must
		// still be non-null, that is, after initWebView and before onDestroyView.
		super.onSkinColorChanged();
		applyColorScheme();
		SafeWebChromeClient.removeJavascriptInterface(webView);
		webView.loadUrl("javascript:notifySkinChanged()");
	}

	/**
	 * 进入Loading页面
	 */
	public void showLoading() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97478579202063L).isSupported) {
			return;
		}
		// Each of the three show methods makes exactly one of loadingBar, refreshBar and webView
		// visible and hides the other two.
		loadingBar.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
	}

	/**
	 * 发送显示错误提示的消息
	 */
	public void showErrorToast(int errorId) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(errorId, this, 97474284234766L).isSupported) {
			return;
		}
		// The resource id travels in arg1, with arg2 unused, and handleMessage's msgShowToast case
		// passes it to showToast.
		messageHandler.obtainMessage(msgShowToast, errorId, 0)
				.sendToTarget();
	}

	/**
	 * 进入Refresh页面
	 */
	public void showRefreshBar() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97482874169864L).isSupported) {
			return;
		}
		refreshBar.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
	}

	/**
	 * 显示页面
	 */
	public void showWebView() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97487169137161L).isSupported) {
			return;
		}
		webView.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
	}

	/**
	 * 正式进入此Fragment中
	 */
	@Override
	@TargetApi(11)
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getBackButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput(webView);
				finish();
			}
		});
		// initWebView comes first because showLoading and the loadUrl call dereference the fields
		// it sets; the loading bar then stays up until the first title arrives or an error shows
		// the refresh bar.
		initWebView();
		applyColorScheme();
		showLoading();
		pageUrl = "https://m.musicapp.example/forget.php?act=html&view=0";
		SafeWebChromeClient.removeJavascriptInterface(webView);
		webView.loadUrl(pageUrl);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 97457104365578L);
			if (result.isSupported) {
				return (View) result.result;
			}
		}
		return inflater.inflate(R.layout.kg_old_retrieve_password_fragment, container, false);
	}

	@Override
	public void onDestroyView() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97465694300172L).isSupported) {
			return;
		}
		// Pending msgLoadFinished messages are dropped, and the WebView is torn down and nulled
		// inside webViewLock; the null check makes a second call skip the teardown.
		destroyed = true;
		messageHandler.removeMessages(msgLoadFinished);
		synchronized (webViewLock) {
			if (webView != null) {
				webView.removeAllViews();
				webView.clearCache(true);
				webView.destroy();
				webView = null;
			}
		}
		super.onDestroyView();
	}

	/**
	 * 将#AARRGGBB格式的颜色去掉透明度，转为#RRGGBB
	 */
	private String normalizeColor(String text) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(text, this, 97500054039052L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// Text starting with "#" needs at least 9 characters: "#FF72AAD6" keeps characters 3 to 8
		// and returns "#72AAD6", while a 7-character "#72AAD6" returns an empty string. Text
		// without "#" is returned unchanged, and null or empty text yields an empty string.
		if (!TextUtils.isEmpty(text)) {
			if (text.startsWith("#")) {
				if (text.length() < 9) {
					return "";
				} else {
					return "#" + text.substring(3, 9);
				}
			}
			return text;
		}
		return "";
	}

	protected Object webViewLock = new Object();
	/**
	 * Only the first onReceivedTitle sets this, and nothing in this class resets it, so only the
	 * first title triggers showWebView.
	 */
	private boolean titleReceived;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView's history first and reaches the base handling only when there is
		// no earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	class JsInterfaceHolder {

	}

	class RetrieveWebChromeClient extends SafeWebChromeClient {

		public RetrieveWebChromeClient(String jsInterfaceName,
				Class jsInterfaceClass) {
			super(jsInterfaceName, jsInterfaceClass);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, newProgress, this, 99029062419464L).isSupported) {
				return;
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, title, this, 99033357386761L).isSupported) {
				return;
			}
			super.onReceivedTitle(view, title);
			if (!titleReceived) {
				titleReceived = true;
				showWebView();
			}
		}

	}

	protected class RetrieveWebViewClient extends DataCollectWebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, url, this, 97727687309321L).isSupported) {
				return;
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			if (SwordSwitches.switches1 != null
					&& SwordProxy.proxy4Arg(view, errorCode, description, failingUrl, this, 97723392342024L).isSupported) {
				return;
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The failed page is swapped for an empty HTML document and the refresh bar is shown;
			// its button reloads pageUrl rather than failingUrl.
			view.loadData("<html><p></p></html>", "text/html", "utf-8");
			showRefreshBar();
		}

		@TargetApi(11)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy2Arg(view, url, this, 97719097374223L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			// Each URL is loaded into this same view, and true is returned to mark it handled,
			// since loadUrl has already started it here.
			SafeWebChromeClient.removeJavascriptInterface(view);
			view.loadUrl(url);
			return true;
		}

	}
}
