package com.zaltatro.android.app.flexowebview;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import com.zaltatro.android.app.flexowebview.FlexoWebArgsParser.FlexoWebConfig;
import com.zaltatro.android.app.flexowebview.jsbridge.JSBridge;
import com.zaltatro.android.app.flexowebview.utils.WebViewUtils;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.utils.OnPermissionCallback;
import com.zaltatro.android.h5.H5PointTime;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.ViewPagerFrameworkDelegate;
import com.zaltatro.common.datacollect.view.web.DataCollectWebViewClient;
import com.zaltatro.common.skinpro.widget.SkinCommonProgressBar;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.web.log.WebLogger;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import flexweb.FlexWebHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import permission.PermissionHelper;
import app.web.SafeWebChromeClient;

@SuppressLint({ "SetJavaScriptEnabled" })
public abstract class AbsBaseFlexoWebFragment extends DelegateFragment
		implements IKugouTingWebCallback, IKGFlexWebFragment, IFlexContract.IView {
	protected String currentUrl2;
	protected WebView webView;
	protected SkinCommonProgressBar progressBar;
	protected View contentView2;
	public boolean isCrashed;
	protected boolean hasErrorPage;
	private int displayMode2;
	protected boolean needsReload;
	protected boolean pageLoaded;
	protected FlexoWebConfig barController;
	protected H5PointTime h5PointTime;
	protected JavaWebExternal javaWebExternal;

	protected JSBridge jsBridge;

	protected FlexoWebChromeClient chromeClient;
	private ValueCallback<Uri[]> filePathCallback;
	private boolean hasSubWeb, takePicture;

	public WebLogger webLogger;
	private final String logTag;
	public FlexWebHelper webHelper;
	public LoadErrorHandler loadErrorHandler;

	protected class FlexoWebChromeClient extends SafeWebChromeClient {
		private View videoView = null;
		private boolean isFullScreen = false;

		public FlexoWebChromeClient(final String tag, final Class safeClass) {
			super(tag, safeClass);
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 13456132738572L);
				if (result.isSupported) {
					return (Bitmap) result.result;
				}
			}
			return ImageUtil.drawableToBitmap(new ColorDrawable(Color.BLACK));
		}

		public boolean isFullScreen() {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 13469017640463L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			return this.isFullScreen;
		}

		/**
		 * 设置WebView Console日志管理
		 */
		@Override
		public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(consoleMessage, this, 13481902542858L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			if (consoleMessage != null && consoleMessage.messageLevel() != null) {
				if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
					AbsBaseFlexoWebFragment.this.webLogger.logError(consoleMessage.message());
				} else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.TIP) {
					AbsBaseFlexoWebFragment.this.webLogger.logInfo(consoleMessage.message());
				} else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
					AbsBaseFlexoWebFragment.this.webLogger.logWarn(consoleMessage.message());
				}
			}
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
			if (SwordSwitches.switches1 != null
					&& SwordProxy.proxy3Arg(uploadMsg, acceptType, capture, this, 13473312608264L).isSupported) {
				return;
			}
			AbsBaseFlexoWebFragment.setFilePathCallback(AbsBaseFlexoWebFragment.this, uploadMsg);
			List<String> acceptTypes;
			if (!TextUtils.isEmpty(acceptType)) {
				acceptTypes = AbsBaseFlexoWebFragment.splitUrls(AbsBaseFlexoWebFragment.this, new String[]{acceptType});
			} else {
				// An empty accept type is widened to every type.
				acceptTypes = Collections.singletonList("*/*");
			}
			AbsBaseFlexoWebFragment.handleLoadResult(AbsBaseFlexoWebFragment.this, true, acceptTypes, false);
		}

		@SuppressLint({ "NewApi" })
		@Override
		public boolean onShowFileChooser(final WebView webview, final ValueCallback<Uri[]> filePathCallback,
				final WebChromeClient.FileChooserParams fileChooserParams) {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy3Arg(webview, filePathCallback, fileChooserParams, this,
						13477607575561L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			AbsBaseFlexoWebFragment.setFilePathCallbackArray(AbsBaseFlexoWebFragment.this, filePathCallback);
			boolean multiple = false;
			List<String> acceptTypes = null;
			// Null params leave acceptTypes null and the mode single. Returning true tells the
			// WebView that the stored callback will be answered.
			if (fileChooserParams != null) {
				final String[] acceptTypess = fileChooserParams.getAcceptTypes();
				if (acceptTypess != null && acceptTypess.length > 0) {
					acceptTypes = AbsBaseFlexoWebFragment.splitUrls(AbsBaseFlexoWebFragment.this, acceptTypess);
				}
				if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
					multiple = true;
				}
			}
			AbsBaseFlexoWebFragment.handleLoadResult(AbsBaseFlexoWebFragment.this, false, acceptTypes, multiple);
			return true;
		}

		/**
		 * 全屏播放视频时的回调
		 */
		private IX5WebChromeClient.CustomViewCallback myCallback = null;

		@Override
		public void onShowCustomView(final View view, final IX5WebChromeClient.CustomViewCallback callback) {
			if (SwordSwitches.switches1 != null
					&& SwordProxy.proxy2Arg(view, callback, this, 13438952869384L).isSupported) {
				return;
			}
			// A second show request while a custom view is active only dismisses the old one and
			// returns. The new view is not shown, so the page must request it again.
			if (myCallback != null) {
				myCallback.onCustomViewHidden();
				myCallback = null;
				return;
			}
			videoView = view;
			this.isFullScreen = true;
			myCallback = callback;
			final ViewPagerFrameworkDelegate delegate = AbsBaseFlexoWebFragment.this.getDelegate();
			if (delegate != null) {
				delegate.addFullScreenView(view);
				if (AbsBaseFlexoWebFragment.this.hasPlayingBar()) {
					delegate.setAdditionalContentVisible(false);
				}
			}
			videoView.setBackgroundColor(Color.BLACK);
			AbsBaseFlexoWebFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			SystemUtils.setFullScreen(AbsBaseFlexoWebFragment.this.getActivity(), true);
		}

		/**
		 * 隐藏视频全屏播放的View
		 */
		@Override
		public void onHideCustomView() {
			if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13443247836681L).isSupported) {
				return;
			}
			exitFullScreen();
		}

		void exitFullScreen() {
			if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13447542803978L).isSupported) {
				return;
			}
			// This is idempotent: it does nothing unless a video view exists and full screen is
			// on. Calling it twice, or without a prior show, is harmless.
			if (videoView != null && isFullScreen) {
				if (myCallback != null) {
					myCallback.onCustomViewHidden();
					myCallback = null;
				}
				isFullScreen = false;
				final ViewPagerFrameworkDelegate delegate = AbsBaseFlexoWebFragment.this.getDelegate();
				if (delegate != null) {
					delegate.removeFullScreenView(videoView);
					if (AbsBaseFlexoWebFragment.this.hasPlayingBar()) {
						// The extra content is restored to the configured playing-bar state, not
						// simply made visible.
						delegate.setAdditionalContentVisible(AbsBaseFlexoWebFragment.this.barController.getHasPlayingBar());
					}
				}
				// Framework activities recompute their own orientation. Other activities are
				// forced back to portrait.
				if (AbsBaseFlexoWebFragment.this.getActivity() instanceof AbsFrameworkActivity) {
					((AbsFrameworkActivity) AbsBaseFlexoWebFragment.this.getActivity()).notifyOrientation();
				} else {
					AbsBaseFlexoWebFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				SystemUtils.setFullScreen(AbsBaseFlexoWebFragment.this.getActivity(), false);
			}
		}

		@Override
		public boolean onJsAlert(final WebView webView, final String s, final String s1, final JsResult result) {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult proxyResult = SwordProxy.proxy4Arg(webView, s, s1, result, this, 13451837771275L);
				if (proxyResult.isSupported) {
					return (Boolean) proxyResult.result;
				}
			}
			// The alert text is routed to the risk dialog and the JS result is cancelled, so the
			// page never sees a confirmed alert.
			WebViewUtils.showRiskDialog(AbsBaseFlexoWebFragment.this.getActivity(), s1);
			result.cancel();
			return true;
		}

		@Override
		public void onReceivedTitle(final WebView webView, final String title) {
			if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(webView, title, this, 13464722673166L).isSupported) {
				return;
			}
			super.onReceivedTitle(webView, title);
			// Titles that arrive while a reload is pending are ignored, so a stale title never
			// reaches the bar.
			if (AbsBaseFlexoWebFragment.this.needsReload) {
				return;
			}
			AbsBaseFlexoWebFragment.this.onUrlChanged(title);
			if (DebugLog.loggingActive) {
				DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "onReceivedTitle,mTitle=" + title);
			}
			if (isNativeUrl(title)) {
				AbsBaseFlexoWebFragment.this.barController.setWebTitleText(title);
				AbsBaseFlexoWebFragment.this.getTitleDelegate().setTitle(title);
			}
		}

		@Override
		public void onProgressChanged(final WebView webView, int newProgress) {
			if (SwordSwitches.switches1 != null
					&& SwordProxy.proxy2Arg(webView, newProgress, this, 13460427705869L).isSupported) {
				return;
			}
			// When the error handler claims this callback, nothing below runs for it, including
			// the superclass update and the progress bar.
			if (loadErrorHandler.onProgressChanged(webView, newProgress, !TextUtils.isEmpty(currentUrl2))) {
				return;// 在loadErrorHandler中统一处理加载失败
			}
			super.onProgressChanged(webView, newProgress);
			AbsBaseFlexoWebFragment.this.webLogger.logSampled("onProgressChanged", String.valueOf(newProgress));
			if (DebugLog.loggingActive) {
				DebugLog.logDebugWithPrefix("xinshenweb", "onProgressChanged newProgress = " + newProgress);
			}
			// Progress 100 cancels any pending message 200, so a check queued by an earlier load
			// cannot fire for this one. A new check is scheduled only when no failed URL is
			// recorded, meaning no error page is showing.
			if (newProgress >= 100) {
				//加载完成，中断html检查
				getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(200);
				// 当前页面有错误页面则不进行后续检查操作
				if (TextUtils.isEmpty(currentUrl2) && isErrorHtmlSwitchOn(AbsBaseFlexoWebFragment.this)
						&& isHtmlErrorCheckEnabled(AbsBaseFlexoWebFragment.this)) {
					long checkDelay = getErrorHtmlDelay(AbsBaseFlexoWebFragment.this);
					// A non-positive delay runs the HTML error check at once instead of posting
					// message 200.
					if (checkDelay > 0) {
						getUiHandler(AbsBaseFlexoWebFragment.this).sendEmptyMessageDelayed(200, checkDelay);
					} else {
						runHtmlErrorCheck(AbsBaseFlexoWebFragment.this);
					}
				}
			}
			if (barController.getHideProgressBar()) {
				// loading页面
				if (newProgress < 100) {
					if (!isProgressDialogShowing()) {
						prepareLoad();
					}
				} else {// 结束加载显示界面
					if (isNeedShowConfig(AbsBaseFlexoWebFragment.this)) {
						if (DebugLog.isDebugEnabled()) {
							DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment",
									"onProgressChanged mFailURL " + currentUrl2);
						}
						// The error view is shown only when a failed URL was recorded, the X5
						// extension is absent and the load is ready. Every other case reveals the
						// page.
						if (!TextUtils.isEmpty(currentUrl2)
								&& webView.getX5WebViewExtension() == null && isLoadReady()) {
							showErrorView();
						} else {
							onPageReady();
						}
					} else {
						onPageReady();
					}
				}
			} else {
				if (isNeedShowConfig(AbsBaseFlexoWebFragment.this)) {
					if (newProgress >= 100) {
						if (DebugLog.isDebugEnabled()) {
							DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment",
									"onProgressChanged mFailURL " + currentUrl2);
						}
						if (!TextUtils.isEmpty(currentUrl2)
								&& webView.getX5WebViewExtension() == null && isLoadReady()) {
							showErrorView();
						} else {
							onPageReady();
						}
					} else {
						// With entry checking on, the page is revealed only from progress 20
						// upward. With it off, any progress value reveals it.
						if ((isEntryCheckEnabled() && newProgress >= 20) || !isEntryCheckEnabled()) {
							DebugLog.logDebugWithPrefix("h5:loading:log", "1加载进度中展示webview  isNeedShowRefresh ->true");
							onPageReady();
						}
					}
				} else {
					if ((isEntryCheckEnabled() && newProgress >= 20) || !isEntryCheckEnabled()) {
						DebugLog.logDebugWithPrefix("h5:loading:log", "2加载进度中展示webview isNeedShowRefresh ->false");
						onPageReady();
					}
				}
				// The bar is only updated when progress has not gone backwards, so a late lower
				// value never shrinks it.
				if (progressBar != null && progressBar.getProgress() <= newProgress && getUiHandler(AbsBaseFlexoWebFragment.this) != null) {
					if (isLoadStarted(AbsBaseFlexoWebFragment.this)) {
						setLastStatus(AbsBaseFlexoWebFragment.this, 0);
						getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(2);
						getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(3);
					} else {
						// Progress is clamped to 0..100 here, so a value of 120 is stored as 100
						// and -5 as 0.
						if (newProgress < 0) {
							newProgress = 0;
						} else if (newProgress > 100) {
							newProgress = 100;
						}
						if (newProgress < 100) {
							// Values of 20 or less leave the bar untouched. Message 3 is still
							// cleared for any value below 100.
							if (newProgress > 20) {
								getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(2);
								// 更新进度条，使进度条显示有一个平滑的过程
								setProgress2(newProgress);
								progressBar.setVisibility(adjustProgressVisibility(View.VISIBLE));
							}
							getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(3);
						}
					}
					setLastProgress(AbsBaseFlexoWebFragment.this, newProgress);
				}
				setLoadingFlag(AbsBaseFlexoWebFragment.this, false);
			}
		}

		@Override
		public void onPermissionRequest(final PermissionRequest request) {
			if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(request, this, 13434657901583L).isSupported) {
				return;
			}
			// Requests that arrive before the web view is ready are denied, without asking the
			// user.
			if (!isWebReady(AbsBaseFlexoWebFragment.this)) {
				request.deny();
				return;
			}
			final String[] resources = request.getResources();
			// Only single-resource requests are handled. A request for both audio and video
			// together is denied outright.
			if (resources.length != 1) {
				request.deny();
				return;
			}
			final String requestStr = resources[0];
			// Each capture kind maps to its own runtime permission. The web request is granted or
			// denied only in the callback, after the user answers.
			if ("android.webkit.resource.AUDIO_CAPTURE".equals(requestStr)) {
				PermissionHelper.requestAudioPermission(AbsBaseFlexoWebFragment.this, new OnPermissionCallback() {

					@Override
					public void onDenied(final List<String> list) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(list, this, 11162620168206L).isSupported) {
							return;
						}
						request.deny();
					}

					@Override
					public void onGranted(final String s, final List<String> strings) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(s, strings, this, 11158325200909L).isSupported) {
							return;
						}
						request.grant(request.getResources());
					}

				});
			} else if ("android.webkit.resource.VIDEO_CAPTURE".equals(requestStr)) {
				PermissionHelper.requestVideoPermission(AbsBaseFlexoWebFragment.this, new OnPermissionCallback() {

					@Override
					public void onDenied(final List<String> list) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(list, this, 15178414649869L).isSupported) {
							return;
						}
						request.deny();
					}

					@Override
					public void onGranted(final String s, final List<String> strings) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(s, strings, this, 15174119682572L).isSupported) {
							return;
						}
						request.grant(request.getResources());
					}
				});
			} else {
				request.deny();
			}
		}
	}

	protected class FlexWebViewClient extends DataCollectWebViewClient {

		public FlexWebViewClient() {
		}

		/** 判断url是否属于淘宝或天猫域名 */
		private boolean isFitPattern(final String url) {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 17467632252938L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			// The pattern is anchored to the whole URL and allows any number of dot-separated
			// subdomains before taobao.com or tmall.com. The dots in the domain names are
			// unescaped, so they match any character.
			Pattern pattern = Pattern.compile("((http|https)://)(([a-zA-z0-9]+\\.){0,})((taobao.com)|(tmall.com)).*");
			Matcher matcher = pattern.matcher(url);
			// 是否匹配淘宝或天猫域名
			return matcher.matches();
		}

		/**
		 * 页面加载完成时是否忽略该url
		 */
		private boolean isPageFinishedIgnoreUrl(final String url) {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 17463337285641L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			// Null or empty URLs are never ignored.
			if (!TextUtils.isEmpty(url) && (url.startsWith("https://mclient.alipay.com") || isFitPattern(url))) {
				return true;
			}

			return false;
		}

		@Override
		public void onReceivedError(final WebView webView, final WebResourceRequest request, final WebResourceError error) {
			if (SwordSwitches.switches1 != null
					&& SwordProxy.proxy3Arg(webView, request, error, this, 17450452383246L).isSupported) {
				return;
			}
			super.onReceivedError(webView, request, error);
			AbsBaseFlexoWebFragment.this.verifyCurrentUrl(5);
			// A null error or request still yields a log entry, with code 0 and an empty URL.
			int errorCode = 0;
			if (error != null) {
				errorCode = error.getErrorCode();
			}
			String url = "";
			if (request != null && request.getUrl() != null) {
				url = request.getUrl().toString();
			}
			AbsBaseFlexoWebFragment.this.webLogger.logSampled("onReceivedError1", ",code: " + errorCode + "url: " + url);
			AbsBaseFlexoWebFragment.this.onPageEventReceived(url, errorCode);
		}

		@Override
		public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
			if (SwordSwitches.switches1 != null
					&& SwordProxy.proxy4Arg(webView, errorCode, description, failingUrl, this, 17459042318344L).isSupported) {
				return;
			}
			super.onReceivedError(webView, errorCode, description, failingUrl);
			AbsBaseFlexoWebFragment.this.verifyCurrentUrl(7);
			AbsBaseFlexoWebFragment.this.webLogger.logSampled("onReceivedError2", ",code: " + errorCode + "url: " + failingUrl);
			AbsBaseFlexoWebFragment.this.onPageEventReceived(failingUrl, errorCode);
			AbsBaseFlexoWebFragment.this.notifyPageLoaded(failingUrl);
			// When the retry strategy returns a URL, the failure is handed to URL overriding with
			// that URL. None of the error-page handling below runs in that case.
			String checkUrl = AbsBaseFlexoWebFragment.getRetryStrategy(AbsBaseFlexoWebFragment.this).getRetryUrl("AbsBaseFlexWebFragment", failingUrl);
			if (!TextUtils.isEmpty(checkUrl)) {
				AbsBaseFlexoWebFragment.this.webLogger.logSampled("onReceivedError2", "retry url: " + checkUrl);
				this.shouldOverrideUrlLoading(webView, checkUrl);
			} else {
				AbsBaseFlexoWebFragment.this.onRenderStatusChanged(errorCode);
				AbsBaseFlexoWebFragment.this.onPrepareWebView();
				if (DebugLog.isDebugEnabled()) {
					DebugLog.logErrorWithTag("AbsBaseFlexWebFragment",
							"onReceivedError errorCode= " + errorCode + " failingUrl= " + failingUrl);
				}
				getWorkScheduler(AbsBaseFlexoWebFragment.this).removeInstructions(1);
				// Error code -10 does not record the failing URL as the current failed URL.
				if (errorCode != -10) {
					AbsBaseFlexoWebFragment.this.currentUrl2 = failingUrl;
					if (DebugLog.isDebugEnabled()) {
						DebugLog.logErrorWithTag("AbsBaseFlexWebFragment",
								"onReceivedError old mFailURL=" + currentUrl2);
					}
				}
				AbsBaseFlexoWebFragment.this.setProgressVisible(true);
				// Load failure is reported only when the failure is for the main page URL, not for
				// a subresource.
				if (!TextUtils.isEmpty(webView.getUrl()) && TextUtils.equals(failingUrl, webView.getUrl())) {
					if (isNeedShowConfig(AbsBaseFlexoWebFragment.this)) {
						AbsBaseFlexoWebFragment.this.currentUrl2 = failingUrl;
					}
					if (DebugLog.isDebugEnabled()) {
						DebugLog.logErrorWithTag("AbsBaseFlexWebFragment",
								"onReceivedError old mFailURL=" + currentUrl2);
					}
					AbsBaseFlexoWebFragment.this.reportLoadState(false, String.valueOf(errorCode), description);
				}
			}
		}

	}
}
