package com.zaltatro.android.app.flexowebview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import com.zaltatro.android.app.flexowebview.jsbridge.JSBridge;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.datacollect.view.web.DataCollectWebExternal;
import com.zaltatro.common.datacollect.view.web.DataCollectWebViewClient;
import com.zaltatro.common.skinpro.widget.SkinCommonProgressBar;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.LegacyFile;
import com.zaltatro.common.web.entryChecker.RaceRequestManager;
import com.zaltatro.common.web.log.WebLogger;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import h5.H5EntryInfo;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import app.loadinfo.PageLoadInfo;
import pageinfo.PageInfo;

import org.json.JSONException;

@SuppressLint("SetJavaScriptEnabled")
public abstract class AbsBaseFlexoWebFragment extends DelegateFragment implements IKugouTingWebCallback, IKGFlexWebFragment, IFlexContract.IView {
   private WorkScheduler workScheduler;
   protected JSBridge jsBridge;
   protected WebViewClient.RenderProcessGoneDetail renderProcessGoneDetail;
   protected int lastScrollY;
   protected H5EntryInfo entryInfo;
   protected IFlexContract.IPresenter<IFlexContract.IView> presenter;
   private ValueCallback<Uri[]> filePathCallback2;
   protected WebView webView;
   private PageLoadInfo pageLoadInfo;
   protected View contentView;
   private FlexWebViewClient webViewClient;
   protected JavaWebExternal javaWebExternal;
   protected SkinCommonProgressBar progressBar;
   public WebLogger webLogger;
   public PageInfo pageInfo;
   public H5LoadingManager loadErrorHandler;
   protected String pageUrl;
   private boolean pageLoaded;
   private boolean loadAborted;
   private boolean skipNextVisibleHint;
   private Rect slideRect;
   private Rect contentRect;
   protected int scrollState;
   private boolean keyboardShown;
   private final int screenHeight;
   private int revisitCount;
   public boolean isRevisit;
   protected int enterCount;
   private boolean lastVisibleHint;

   public void reportRenderProcessGone() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14285061438989L).isSupported) {
         return;
      }
      if (renderProcessGoneDetail != null) {
         try {
            DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "onRenderProcessGone didCrash: " + renderProcessGoneDetail.didCrash());
            PageLoadInfo pageLoadInfo = this.pageLoadInfo;
            // Crash details are recorded only when a load record exists; any failure while
            // reporting is logged and never thrown to the caller.
            if (pageLoadInfo != null) {
               pageLoadInfo.setErrorCode("");
               this.pageLoadInfo.setPageName(getClass().getSimpleName());
               this.pageLoadInfo.setErrorMessage("onRenderProcessGone:" + renderProcessGoneDetail.didCrash());
               this.pageLoadInfo.setSourcePath(getSourcePath());
               this.pageLoadInfo.setUrl(pageUrl);
               this.pageLoadInfo.reportCrash(false);
            }
         } catch (Exception exception) {
            DebugLog.logException(exception);
            if (DebugLog.loggingActive) {
               DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "onRenderProcessGone Exception");
            }
         }
      }
   }

   public void onWebProgressChanged(int progress) {
      if (SwordSwitches.switches1 != null) {
         boolean isSupported = SwordProxy.proxy1Arg(progress, this, 14078903005709L).isSupported;
      }
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isVisibleToUser, this, 13804025094669L).isSupported) {
         return;
      }
      super.setUserVisibleHint(isVisibleToUser);
      // the first visible hint only records the state
      if (isVisibleToUser && skipNextVisibleHint) {
         skipNextVisibleHint = false;
         lastVisibleHint = true;
         return;
      }
      // The page status JS call goes out only on a change from hidden to visible, not on repeated
      // visible hints.
      if (!lastVisibleHint && isVisibleToUser) {
         loadUrl("javascript:KgWebMobileCall.pageStatusLifeCycle(" + buildPageStatusParam(1) + ")");
      }
      // Status 3 is sent only on a change to visible, while status 4 is sent on every hidden hint,
      // even repeated ones.
      if (isVisibleToUser) {
         if (!lastVisibleHint) {
            notifyLifecycleStatus(3);
         }
      } else {
         notifyLifecycleStatus(4);
      }
      // The stored hint must be updated before handleVisible so later hints compare against the
      // current state.
      lastVisibleHint = isVisibleToUser;
      if (isVisibleToUser) {
         handleVisible(false);
      }
   }

   public void onPageLoadFinished(String url) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 14259291634703L).isSupported) {
         return;
      }
      PageLoadInfo pageLoadInfo = this.pageLoadInfo;
      // Only a load that was started is finished here; setStarted(false) at the end makes a second
      // finish callback for the same load a no-op.
      if (pageLoadInfo != null && pageLoadInfo.isStarted()) {
         this.pageLoadInfo.markPageFinished();
         // A load that already timed out but was never reported is reported now as a success with
         // empty error fields.
         if (this.pageLoadInfo.isTimedOut() && !this.pageLoadInfo.isReported()) {
            endPageLoad(true, "", "");
         }
         // An empty finishing URL falls back to the requested page URL.
         this.pageLoadInfo.setFinalUrl(TextUtils.isEmpty(url) ? pageUrl : url);
         this.pageLoadInfo.setStarted(false);
      }
   }

   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      if (SwordSwitches.switches1 != null
            && SwordProxy.proxy3Arg(view, handler, error, this, 14066018103818L).isSupported) {
         return;
      }
      // The accept-or-cancel decision comes from shouldProceedSslError and is passed to the
      // presenter together with the handler.
      presenter.handleSslError(shouldProceedSslError(), view, handler, error);
   }

   @Override
   public String getCurrentUrl() {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult localPatchRedirect = SwordProxy.proxy0Arg(this, 14177687255052L);
         if (localPatchRedirect.isSupported) {
            return (String)localPatchRedirect.result;
         }
      }
      DataCollectWebViewClient client = this.webViewClient;
      if (client != null) {
         return client.getCurrentUrl();
      }
      return null;
   }

   public void endPageLoad(boolean success, String errorCode, String errorMessage) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(success, errorCode, errorMessage, this, 14267881569801L).isSupported) {
         return;
      }
      PageLoadInfo pageLoadInfo = this.pageLoadInfo;
      if (pageLoadInfo != null) {
         // Success is only ever cleared here, never set back to true, so an earlier failure on the
         // same record stays recorded.
         if (!success) {
            pageLoadInfo.setSuccess(false);
         }
         this.pageLoadInfo.setErrorCode(errorCode);
         this.pageLoadInfo.setErrorMessage(errorMessage);
         this.pageLoadInfo.setSourcePath(getSourcePath());
         this.pageLoadInfo.setUrl(pageUrl);
         this.pageLoadInfo.endLoad(success);
      }
   }

   public void onWebScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(scrollX, scrollY, oldScrollX, oldScrollY, this, 13868449605132L).isSupported) {
         return;
      }
      // The scrollable bottom is recomputed only when scrolling is idle (state 0); for example a
      // content bottom of 2000 with scrollY 300 gives 1700.
      if (scrollState == 0) {
         slideRect.bottom = contentRect.bottom - scrollY;
         if (DebugLog.loggingActive) {
            DebugLog.logVerbose("xtc_log",
                  "\u6ed1\u52a8\u505c\u6b62\u540e, \u53ef\u6ed1\u52a8\u5e95\u90e81\uff1abottom = " + slideRect.bottom);
         }
      }
   }

   @Override
   public void onLoadStateChanged(boolean state) {
      if (SwordSwitches.switches1 != null) {
         boolean isSupported = SwordProxy.proxy1Arg(state, this, 13915694245903L).isSupported;
      }
   }

   public void reportLoadClose() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14263586602504L).isSupported) {
         return;
      }
      PageLoadInfo pageLoadInfo = this.pageLoadInfo;
      if (pageLoadInfo != null) {
         // A record still waiting is first closed as successful so the close report does not leave
         // an open load behind.
         if (pageLoadInfo.isWaiting()) {
            if (DebugLog.isDebugEnabled()) {
               DebugLog.logVerbose("LoadInfo", "\u7ea2\u53c9\u7ed3\u675fwaiting\u90a3\u4e00\u6761");
            }
            this.pageLoadInfo.endLoad(true);
         }
         // Error fields are cleared so a close is not reported with an earlier error's code or
         // message.
         this.pageLoadInfo.setErrorCode("");
         this.pageLoadInfo.setErrorMessage("");
         this.pageLoadInfo.setSourcePath(getSourcePath());
         this.pageLoadInfo.setUrl(pageUrl);
         this.pageLoadInfo.reportClose();
      }
   }

   public void onWebScrollStateChanged(int state) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 13872744572429L).isSupported) {
         return;
      }
      if (state == 0) {
         // When the finger lifts the bottom uses the last recorded scroll offset rather than a
         // fresh one.
         slideRect.bottom = contentRect.bottom - lastScrollY;
         if (DebugLog.loggingActive) {
            DebugLog.logVerbose("xtc_log",
                  "\u624b\u6307\u79bb\u5f00\u5c4f\u5e55\u540e,\u53ef\u6ed1\u52a8\u5e95\u90e82\uff1abottom = "
                  + slideRect.bottom);
         }
      }
   }

   public void onHtmlError(String errorCode, String errorInfo) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(errorCode, errorInfo, this, 14276471504395L).isSupported) {
         return;
      }
      webLogger.logInfo("processHTML", "errorCode:" + errorCode + "errorInfo:" + errorInfo);
      PageLoadInfo pageLoadInfo = this.pageLoadInfo;
      if (pageLoadInfo != null) {
         pageLoadInfo.setSuccess(false);
         this.pageLoadInfo.setErrorCode(errorCode);
         this.pageLoadInfo.setErrorMessage(errorInfo);
         this.pageLoadInfo.setSourcePath(getSourcePath());
         this.pageLoadInfo.setUrl(pageUrl);
         this.pageLoadInfo.reportHtmlError();
      }
   }

   public void onPageStatusChanged(int status) {
      if (SwordSwitches.switches1 != null) {
         boolean isSupported = SwordProxy.proxy1Arg(status, this, 14113262744589L).isSupported;
      }
   }

   @Override
   public void setEntryInfo(H5EntryInfo entryInfo) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entryInfo, this, 13967233854475L).isSupported) {
         return;
      }
      this.entryInfo = entryInfo;
   }

   public void reportLoadFailure() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14272176537098L).isSupported) {
         return;
      }
      PageLoadInfo pageLoadInfo = this.pageLoadInfo;
      if (pageLoadInfo != null) {
         pageLoadInfo.setSuccess(false);
         this.pageLoadInfo.setSourcePath(getSourcePath());
         this.pageLoadInfo.setUrl(pageUrl);
         this.pageLoadInfo.reportFailure();
      }
   }

   public void onWebEvent(String event, int code) {
      if (SwordSwitches.switches1 != null) {
         boolean isSupported = SwordProxy.proxy2Arg(event, code, this, 14040248299532L).isSupported;
      }
   }

   @Override
   public void onRefreshStateChanged(boolean first, boolean second) {
      if (SwordSwitches.switches1 != null) {
         boolean isSupported = SwordProxy.proxy2Arg(first, second, this, 13907104311309L).isSupported;
      }
   }

   public boolean isJsBridgeCommand(String command) {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult localPatchRedirect = SwordProxy.proxy1Arg(command, this, 14001593593355L);
         if (localPatchRedirect.isSupported) {
            return (Boolean)localPatchRedirect.result;
         }
      }
      JSBridge bridge = jsBridge;
      // No bridge means no command is treated as a bridge command.
      return bridge != null && bridge.canHandle(command);
   }

   public void onRevisit() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14005888560652L).isSupported) {
         return;
      }
      // Only a fragment entered at least once can be revisited; revisitCount rises once per
      // revisit streak, not on every call while isRevisit stays true.
      if (enterCount > 0) {
         if (!isRevisit) {
            revisitCount++;
         }
         isRevisit = true;
      }
   }

   public void releaseEntry() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13623636465675L).isSupported) {
         return;
      }
      // Both the loading manager and the entry info must be set before this is called; neither is
      // null-checked.
      loadErrorHandler.release();
      RaceRequestManager.getInstance().remove(entryInfo.getUrl());
   }

   public void refreshOnRevisit() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13945759017486L).isSupported) {
         return;
      }
      // Title and page state refresh only for a revisit while the page is visible; the title is
      // left as is when no entry info was set.
      if (isRevisit && isPageVisible()) {
         if (entryInfo != null) {
            getTitleDelegate().setTitle(entryInfo.getTitle());
         }
         refreshPageState(getWebView());
      }
   }

   protected class JavaWebExternal extends DataCollectWebExternal implements JSBridge.JSBridgeExternal {
      public JavaWebExternal() {
      }

      @Override
      @JavascriptInterface
      public String superCall(int paramCode, String params) throws JSONException {
         if (SwordSwitches.switches1 != null) {
            SwordProxyResult localPatchRedirect = SwordProxy.proxy2Arg(paramCode, params, this, 19383187695624L);
            if (localPatchRedirect.isSupported) {
               return (String)localPatchRedirect.result;
            }
         }
         super.superCall(paramCode, params);
         if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "网页回调  代号：" + paramCode + "内容：" + params);
         }

         // The two-argument call is forwarded to the base class first and then answered by the
         // fragment's callNative result.
         return AbsBaseFlexoWebFragment.this.callNative(paramCode, params);
      }

      @Override
      @JavascriptInterface
      public String superCall(int paramCode) {
         if (SwordSwitches.switches1 != null) {
            SwordProxyResult localPatchRedirect = SwordProxy.proxy1Arg(paramCode, this, 19387482662921L);
            if (localPatchRedirect.isSupported) {
               return (String)localPatchRedirect.result;
            }
         }
         if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "网页回调  代号：" + paramCode);
         }

         // The one-argument call doubles as a page status notice before returning the parameter
         // for that code.
         AbsBaseFlexoWebFragment.this.onPageStatusChanged(paramCode);
         return AbsBaseFlexoWebFragment.this.getParam(paramCode);
      }
   }

   private static class UIHandler extends SafeHandler {
      public static final int MSG_RECIEVE_FILE_URI = 1;
      public static final int UI_REFRESH_PREGRESS_BAR_VIRTUAL_START = 2;
      public static final int UI_REFRESH_PREGRESS_BAR_VIRTUAL_END = 3;
      public static final int H5_CHECK_HTML_ERROR_START = 200;
      public static final int H5_RED_LOAD_INFO_START = 201;
      private WeakReference<AbsBaseFlexoWebFragment> weakReference;

      public UIHandler(AbsBaseFlexoWebFragment containerFragment) {
         this.weakReference = new WeakReference(containerFragment);
      }

      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         AbsBaseFlexoWebFragment containerFragment = (AbsBaseFlexoWebFragment)this.weakReference.get();
         // Messages that arrive after the fragment is collected or no longer alive are dropped, so
         // none of the cases below touch a dead fragment.
         if (containerFragment != null && containerFragment.isAlive()) {
            switch(msg.what) {
            case 1:
               // Both the result array and the callback are handed over on the UI thread, after
               // which the callback is cleared; the result may be null when no usable file was
               // picked, and it is still delivered so the page's chooser completes.
               Uri[] uris = (Uri[])msg.obj;
               AbsBaseFlexoWebFragment.getFilePathCallback2(containerFragment).onReceiveValue(uris);
               // Clearing after delivery means a second message 1 would find a null callback, so
               // only one result per chooser request may be posted.
               AbsBaseFlexoWebFragment.setFilePathCallback2(containerFragment, null);
               break;
            case 2:
               // virtual progress creeps up to 20 until real progress arrives
               if (containerFragment.progressBar != null && containerFragment.progressBar.getProgress() <= 20) {
                  // Starting from the larger of the stored virtual value and the bar's real
                  // progress keeps the bar from moving backwards, for example stored 5 with real
                  // 12 gives 13 next.
                  AbsBaseFlexoWebFragment.setVirtualProgress(containerFragment,
                        Math.max(AbsBaseFlexoWebFragment.getVirtualProgress(containerFragment), containerFragment.progressBar.getProgress()));
                  AbsBaseFlexoWebFragment.setVirtualProgress(containerFragment, AbsBaseFlexoWebFragment.getVirtualProgress(containerFragment) + 1);
                  containerFragment.setProgress2(AbsBaseFlexoWebFragment.getVirtualProgress(containerFragment));
                  containerFragment.progressBar.setVisibility(containerFragment.adjustProgressVisibility(0));
                  // At 20 the creeping stops and removes any queued repeat; below 20 it schedules
                  // itself again in 100 ms, so from 0 it takes about 2 seconds to reach 20.
                  if (AbsBaseFlexoWebFragment.getVirtualProgress(containerFragment) >= 20) {
                     AbsBaseFlexoWebFragment.getUiHandler(containerFragment).removeMessages(2);
                  } else {
                     AbsBaseFlexoWebFragment.getUiHandler(containerFragment).sendEmptyMessageDelayed(2, 100L);
                  }
               } else {
                  // Once real progress passes 20, or the bar is gone, the virtual creep is
                  // cancelled and the real value takes over.
                  AbsBaseFlexoWebFragment.getUiHandler(containerFragment).removeMessages(2);
               }
               break;
            case 3:
               if (containerFragment.progressBar != null) {
                  int progress = containerFragment.progressBar.getProgress();
                  if (progress >= 100) {
                     AbsBaseFlexoWebFragment.finishVirtualProgress(containerFragment);
                  } else {
                     // Each tick adds 5 to the larger of virtual and real progress and caps it at
                     // 100, repeating every 50 ms; from 40 this reaches 100 in 12 ticks, and the
                     // tick that then sees 100 ends the virtual run.
                     progress = Math.max(AbsBaseFlexoWebFragment.getVirtualProgress(containerFragment), progress) + 5;
                     containerFragment.setProgress2(progress <= 100 ? progress : 100);
                     containerFragment.progressBar.setVisibility(containerFragment.adjustProgressVisibility(0));
                     AbsBaseFlexoWebFragment.getUiHandler(containerFragment).sendEmptyMessageDelayed(3, 50L);
                  }
               }
               break;
            case 100:
               containerFragment.loadErrorHandler.onLoadTimeout();
               break;
            case 101:
               containerFragment.loadErrorHandler.onActive((String)msg.obj);
               break;
            case 102:
               containerFragment.loadErrorHandler.onSimulatedTimeout();
               break;
            case 103:
               containerFragment.loadErrorHandler.onFallbackHide();
               break;
            case 200:
               AbsBaseFlexoWebFragment.runHtmlErrorCheck(containerFragment);
               break;
            case 201:
               if (AbsBaseFlexoWebFragment.getWebSessionTracker(containerFragment) != null) {
                  AbsBaseFlexoWebFragment.getWebSessionTracker(containerFragment).endLoad(true);
               }
               break;
            default:
               return;
            }

            return;
         }
      }
   }

   class ScreenStatusReceiver extends BroadcastReceiver {
      String SCREEN_ON = "android.intent.action.SCREEN_ON";
      String SCREEN_OFF = "android.intent.action.SCREEN_OFF";

      @Override
      public void onReceive(Context context, Intent intent) {
         if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy2Arg(context, intent, this, 13584981759498L).isSupported) {
               return;
            }
         }
         // Screen on reports unlocked (status false) and screen off reports locked (status true)
         // to the page; other actions are ignored.
         if (this.SCREEN_ON.equals(intent.getAction())) {
            AbsBaseFlexoWebFragment.this.loadUrl("javascript:KgWebMobileCall.lockScreenStatus({status:false})");
         } else if (this.SCREEN_OFF.equals(intent.getAction())) {
            AbsBaseFlexoWebFragment.this.loadUrl("javascript:KgWebMobileCall.lockScreenStatus({status:true})");
         }

      }
   }

   private static class WorkerScheduleCallback implements WorkScheduler.Callback {
      public static final int WORKER_CHECK_LOAD_URL_PROGRESS = 1;
      public static final int WORKER_GET_FILE_URI = 2;
      private WeakReference<AbsBaseFlexoWebFragment> weakReference;

      public WorkerScheduleCallback(AbsBaseFlexoWebFragment fragment) {
         this.weakReference = new WeakReference(fragment);
      }

      @Override
      public boolean handleInstruction(Instruction ins) {
         if (SwordSwitches.switches1 != null) {
            SwordProxyResult localPatchRedirect = SwordProxy.proxy1Arg(ins, this, 18524194223624L);
            if (localPatchRedirect.isSupported) {
               return (Boolean)localPatchRedirect.result;
            }
         }
         // The weak reference keeps pending worker instructions from holding the fragment alive;
         // returning false tells the scheduler the instruction was not handled.
         final AbsBaseFlexoWebFragment containerFragment = (AbsBaseFlexoWebFragment)this.weakReference.get();
         if (containerFragment != null && containerFragment.isAlive()) {
            switch(ins.what) {
            case 1:
               if (DebugLog.loggingActive) {
                  DebugLog.logErrorWithTag("xinshenweb", "WORKER_CHECK_LOAD_URL_PROGRESS");
               }

               // Runs on the UI thread because the web view may only be touched there; the abort
               // flag is set before stopLoading so code reacting to the stop can see it.
               containerFragment.runOnUITread(new Runnable() {
                  @Override
                  public void run() {
                     AbsBaseFlexoWebFragment.setLoadAborted(containerFragment, true);
                     if (containerFragment.webView != null) {
                        containerFragment.webView.stopLoading();
                     }

                  }
               });
               break;
            case 2:
               {
                  ClipData clipData = (ClipData)ins.obj;
                  Uri[] uris = null;
                  int i;
                  // An empty or null selection leaves uris as null rather than an empty array, and
                  // that null is what the callback receives.
                  if (clipData != null && clipData.getItemCount() > 0) {
                     ArrayList uriList = new ArrayList();

                     for(i = 0; i < clipData.getItemCount(); ++i) {
                        ClipData.Item imageItem = clipData.getItemAt(i);
                        boolean isItemValid = imageItem != null && imageItem.getUri() != null;
                        if (isItemValid) {
                           String imagePath = KugouWebUtils.getFilePathFromUri(containerFragment.getContext(), imageItem.getUri());
                           // Items whose path cannot be resolved are skipped silently; if every
                           // item is skipped, uris stays null.
                           if (!TextUtils.isEmpty(imagePath)) {
                              uriList.add(Uri.fromFile(new LegacyFile(imagePath)));
                           }
                        }
                     }

                     if (uriList.size() > 0) {
                        uris = (Uri[])uriList.toArray(new Uri[uriList.size()]);
                     }
                  }

                  if (DebugLog.loggingActive) {
                     DebugLog.logErrorWithTag("xinshenWeb", "5.0以上：clipData != null : WORKER_GET_FILE_URI");
                  }

                  // Any earlier, not yet delivered file result is dropped first, so at most one
                  // result is queued for the single pending callback.
                  AbsBaseFlexoWebFragment.getUiHandler(containerFragment).removeMessages(1);
                  AbsBaseFlexoWebFragment.getUiHandler(containerFragment).obtainMessage(1, uris).sendToTarget();
               }
            }

            return true;
         } else {
            return false;
         }
      }
   }
}
