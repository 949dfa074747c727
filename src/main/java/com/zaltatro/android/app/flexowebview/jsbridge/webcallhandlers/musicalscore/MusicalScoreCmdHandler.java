/*
 * Exposes musical-score features to a hybrid web page as numbered bridge commands: printing a page
 * or a PDF, saving a PDF into a user-picked folder, downloading and reading back score PDFs,
 * player control, screen brightness and orientation, and a few lookups. Most commands parse a JSON
 * string and either return a JSON string at once or answer later by loading a `javascript:` call
 * into the page through `mWebCallback`. File and network work runs on RxJava IO threads, and
 * results are delivered on the main thread. The handler keeps the pending PDF to save, the
 * print-job poll, and the orientation to restore, and gives them back in `onDestroy`. Every method
 * first asks `SwordProxy` while `SwordSwitches.switches1` is set, and returns the proxy's result
 * when it reports the call as supported.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.musicalscore;

import com.zaltatro.android.utils.AudioFocusHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.core.util.Pair;

import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.flexowebview.jsbridge.JSBridge;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmMgrDelegate;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.main.bean.SelnozoDownloadItem;
import com.zaltatro.pulu.playball.IPuluPlayChangedListener;
import com.zaltatro.pulu.userinfo.fragment.UserInfoFragment;
import com.zalnelor.common.player.PuluAudio;
import com.zalnelor.common.player.PuluAudioWrapper;
import com.zalnelor.common.player.PuluPlayerManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.collect.db.DownloadOperaDb;
import app.collect.db.DownloadOpera;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import config3.ConfigManager2;
import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;
import app.util13.Base64Codec;
import app.playball.PlayballManager;
import app.playball.PlayChangedDispatcher;
import app.playball.EmptyPlayChangedListener;
import app.model8.LongHolder;
import app.cmd.handler.ExamJumpCmdProcess;
import user.EnvManager;
import selnozo.SelnozoDownloadManager;
import rx.Subscriber;

/**
 * One instance serves one page. It registers itself as a player listener in the constructor and
 * unregisters in `onDestroy`, so a maintainer must keep that pair balanced.
 */
@WebBridgeSupport
public class MusicalScoreCmdHandler extends BaseJsBridgeHandler implements INoProguard {

    /**
     * Names the config entry that sets how many Base64 characters go into each chunk sent by
     * `handeFileBase64`. `getPdfBase64PageSize` reads it with a default of 5000.
     */
    public static final ConfigKey PDF_BASE64_PAGE_SIZE_KEY = new ConfigKey("pulu.switch.pulu_pdf_page_size");
    /**
     * Request code for the folder picker started by `handlePdfBase64Download`. `onActivityResult`
     * only consumes results that carry this code.
     */
    private static final int REQUEST_FOLDER = 1001;

    // Scales the WebView so that its content width matches an A4 page width in points
    private static void adjustWebViewForA4(final WebView webView, boolean isLandscape) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(webView, isLandscape, null, 15625091255309L).isSupported) {
            return;
        }
        // 595 and 842 are the A4 short and long edges in PostScript points, so landscape uses the
        // long edge as the target width.
        float a4WidthPt = isLandscape ? 842.0f : 595.0f;
        // The measurement is posted so it runs on the WebView's thread after layout. Before that,
        // `getContentWidth` may still be 0.
        webView.post(() -> {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(webView, a4WidthPt, null, 15706695635464L).isSupported) {
                return;
            }
            int contentWidth = webView.getContentWidth();
            // A zero width (nothing laid out yet) leaves the scale untouched and avoids a division
            // by zero. For example, a content width of 1190 in portrait gives 595 / 1190 = 0.5 on
            // both axes.
            if (contentWidth > 0) {
                float scale = a4WidthPt / contentWidth;
                webView.setScaleX(scale);
                webView.setScaleY(scale);
            }
        });
    }

    /**
     * Holds the Base64 PDF from `handlePdfBase64Download` until the folder picker returns.
     * `doSavePdf` clears it on both success and failure, and a second download request before then
     * overwrites it.
     */
    private String mPdfBase64 = null;
    /**
     * File name paired with `mPdfBase64`. If it is empty, `onActivityResult` refuses to save, so a
     * request without `pdfname` never writes a file.
     */
    private String mPdfName = null;
    /**
     * The 500 ms poll of the current print job. It is replaced, and the previous one unsubscribed,
     * on each new print, and it is cancelled in `onDestroy`.
     */
    private Subscription mPrintStateSub;
    /**
     * The activity's requested orientation captured at construction. `onDestroy` puts it back
     * after `handRotateScreen` may have changed it.
     */
    private final int mScreenOrientType;
    /**
     * Focus is requested only on command 1120015 and abandoned whenever the activity or the
     * fragment pauses.
     */
    private final AudioFocusHelper mAudioFocusManager;

    /**
     * Success shorthand that reports errcode 0 and an empty errmsg.
     */
    private void callback(String method, boolean isSuccess) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(method, isSuccess, this, 15599321451023L).isSupported) {
            return;
        }
        callback(method, isSuccess, 0, "");
    }

    /**
     * Sends the page a status object by evaluating `method(json)`. For example,
     * `("KgWebMobileCall.x", false, 1, "oops")` loads
     * `javascript:KgWebMobileCall.x({"status":0,"errcode":1,"errmsg":"oops"})`. The method name is
     * inserted verbatim, so it must be a valid JS callee.
     */
    private void callback(String method, boolean isSuccess, int errorcode, String errorMessage) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(method, isSuccess, errorcode, errorMessage, this, 15603616418824L).isSupported) {
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("status", isSuccess ? 1 : 0);
            response.put("errcode", errorcode);
            response.put("errmsg", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mWebCallback.loadUrl("javascript:" + method + "(" + response.toString() + ")");
    }

    /**
     * Pushes an explicit status code instead of the one derived by `getPlayStatus`. The listener
     * uses it to report 6 when `onPlayInfo` receives what == 5.
     */
    private void callbackPlayStatus(int playstatus) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(playstatus, this, 15676630863881L).isSupported) {
            return;
        }
        // A detached fragment has no page to talk to, so the push is dropped.
        if (mDelegateFragment.isDetached()) {
            return;
        }
        PuluAudioWrapper curAudio = PuluPlayerManager.getCurrentAudio();
        JSONObject response = new JSONObject();
        try {
            response.put("status", playstatus);
            // With no current audio, only `status` is sent, without track fields or position.
            if (curAudio != null) {
                PuluAudio puluAudio = curAudio.getPuluAudio();
                response.put("mixsongId", puluAudio.getMixid());
                response.put("hash", puluAudio.getHash());
                response.put("time", PuluPlayerManager.getCurrentPosition2());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebCallback.loadUrl("javascript:KgWebMobileCall.playStatus(" + response.toString() + ")");
    }

    /**
     * Pushes the same JSON that command 1120032 returns, so page state stays consistent whether it
     * polls or is notified.
     */
    private void callbackPlayStatus() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15672335896584L).isSupported) {
            return;
        }
        if (mDelegateFragment.isDetached()) {
            return;
        }
        mWebCallback.loadUrl("javascript:KgWebMobileCall.playStatus(" + getPlayStatus() + ")");
    }

    /**
     * Bridges player events to the page. Every start or info event triggers a full status push,
     * and an info event with what == 5 is followed by a second push carrying status 6.
     */
    private final IPuluPlayChangedListener mPuluPlayChangedListener = new EmptyPlayChangedListener() {
        @Override
        public void onPlayStart() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15311558638092L).isSupported) {
                return;
            }
            super.onPlayStart();
            callbackPlayStatus();
        }

        @Override
        public void onPlayInfo(int what, int arg1, String json) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(what, arg1, json, this, 15307263670795L).isSupported) {
                return;
            }
            super.onPlayInfo(what, arg1, json);
            callbackPlayStatus();
            if (what == 5) {
                callbackPlayStatus(6);
            }
        }
    };

    /**
     * Captures the orientation before any rotate command can run. Without an activity, portrait is
     * assumed as the value to restore.
     */
    public MusicalScoreCmdHandler(int cmdCode, String json, IKugouBaseWebCallback webCallback, DelegateFragment fragment, WebBridgeManager.WebBridgeContext context) {
        super(cmdCode, json, webCallback, fragment, context);

        // The focus helper is built with the fragment's context and no listener, so focus changes
        // are not reported back here.
        mAudioFocusManager = new AudioFocusHelper(fragment.getContext(), null);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            mScreenOrientType = activity.getRequestedOrientation();
        } else {
            mScreenOrientType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        // From this point player events start calling back into the page. The matching removal is
        // in `onDestroy`.
        PlayChangedDispatcher.getInstance().addListener(mPuluPlayChangedListener);
    }

    /**
     * Always returns an empty string at once. Real work runs on the UI thread because `printUrl`
     * creates a WebView, and the outcome shows only through the progress dialog, toasts and the
     * system print UI.
     */
    @WebCallCmd(cmdCode = 1120002)
    public String handlePrint(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15607911386121L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doHandlePrint(jsonArrays);
            }
        });
        return "";
    }

    /**
     * Validates the request and drives `printUrl`. It returns silently on empty input, no network,
     * or a missing url, and any parse error shows the retry-later toast.
     */
    private String doHandlePrint(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15612206353418L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            if (!TextUtils.isEmpty(jsonArrays)) {
                if (!NetworkUtils.checkNetworkAvailable(mContext)) {
                    return "";
                }

                JSONObject obj = new JSONObject(jsonArrays);

                final String url = obj.optString("url");
                if (TextUtils.isEmpty(url)) {
                    return "";
                }

                // Only the value 1 enables waiting; any other number, or a missing field, means
                // false.
                final boolean waitFor = obj.optInt("waitFor1203Cmd", 0) == 1;
                // Defaults to 1000 when absent. The value is handed to `printUrl` as its delay.
                final long delay = obj.optLong("waitTime", 1000L);
                // -1 means "not given", and the margin builder step below is skipped.
                final int margin = obj.optInt("margin", -1);

                String title = obj.optString("title");
                // The job name doubles as the title shown in the system print dialog. Absent or
                // empty titles fall back to the fixed Chinese label.
                final String jobName = TextUtils.isEmpty(title) ? "打印曲谱" : title;

                ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, -2L);

                // 20 is the timeout in seconds. If the adapter is not ready by then, the error
                // action below runs with a "timeout" exception.
                printUrl(mDelegateFragment, url, waitFor, delay, jobName, 20, new Action0() {
                    @Override
                    public void call() {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15281493866509L).isSupported) {
                            return;
                        }
                        mDelegateFragment.showProgressDialog(false);
                    }
                }, new Action1<PrintDocumentAdapter>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void call(final PrintDocumentAdapter adapter) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(adapter, this, 15534896941064L).isSupported) {
                            return;
                        }
                        ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, true);
                        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, -2L);

                        // The dialog shown by the start action acts as a still-wanted flag. If it
                        // has already been dismissed, the adapter arrives too late and the print
                        // is dropped silently.
                        if (!mDelegateFragment.isProgressDialogShowing()) {
                            return;
                        }

                        PrintAttributes.Builder builder = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).setColorMode(PrintAttributes.COLOR_MODE_COLOR);

                        // The same value is applied to all four sides, in the mils that
                        // `PrintAttributes.Margins` uses. For example, 500 gives half an inch each
                        // way.
                        if (margin >= 0) {
                            builder.setMinMargins(new PrintAttributes.Margins(margin, margin, margin, margin));
                        }

                        mDelegateFragment.dismissProgressDialog();

                        PrintManager printManager = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);
                        final PrintJob printJob = printManager.print(jobName, adapter, builder.build());

                        // Cancels any earlier poll so only the newest job is watched.
                        SubscriptionHelper.unsubscribe(mPrintStateSub);
                        mPrintStateSub = Observable.interval(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new EmptySubscriber<Long>() {
                                    @Override
                                    public void onNext(Long aLong) {
                                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(aLong, this, 15719580537355L).isSupported) {
                                            return;
                                        }
                                        super.onNext(aLong);
                                        // A completed job shows the toast once because the poll
                                        // stops on the same tick. Failed and cancelled jobs stop
                                        // the poll without any message.
                                        if (printJob.isCompleted()) {
                                            ToastUtil.showToast(mContext, "已完成~");
                                        }
                                        if (printJob.isFailed() || printJob.isCompleted() || printJob.isCancelled()) {
                                            SubscriptionHelper.unsubscribe(mPrintStateSub);
                                        }
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, "fs", throwable.getMessage());
                        ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, false);
                        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, -2L);

                        // Failure, including the timeout, closes the dialog so a late adapter is
                        // discarded by the check above.
                        mDelegateFragment.dismissProgressDialog();
                        ToastUtil.showToastRes(mContext, R.string.kg_loadfail_please_retry_later);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastRes(mContext, R.string.kg_loadfail_please_retry_later);
        }
        return "";
    }

    /**
     * Always returns an empty string, and the request payload is ignored.
     */
    @WebCallCmd(cmdCode = 1120015)
    public String requestAudioFocus(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15659450994189L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        mAudioFocusManager.requestFocus();
        return "";
    }

    /**
     * Focus is released on every pause, so the page must request it again after resuming.
     */
    @Override
    public void onActivityPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15702400667663L).isSupported) {
            return;
        }
        super.onActivityPause();
        mAudioFocusManager.abandonFocus();
    }

    @Override
    public void onFragmentPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15698105700366L).isSupported) {
            return;
        }
        super.onFragmentPause();
        mAudioFocusManager.abandonFocus();
    }

    /**
     * Tear-down order: stop the print poll, restore window state on the UI thread, then detach the
     * player listener so no further status pushes reach a dead page.
     */
    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15616501320715L).isSupported) {
            return;
        }
        super.onDestroy();
        SubscriptionHelper.unsubscribe(mPrintStateSub);
        ThreadUtils2.runOnUiThread(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                Activity activity = mDelegateFragment.getActivity();
                // The original orientation is set back only if it differs, which avoids a needless
                // reconfiguration.
                if (activity != null && mScreenOrientType != activity.getRequestedOrientation()) {
                    activity.setRequestedOrientation(mScreenOrientType);
                }
                if (activity != null) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    // `BRIGHTNESS_OVERRIDE_NONE` hands brightness back to the system setting,
                    // undoing any value set by `handleScreenBrightness`.
                    lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                    activity.getWindow().setAttributes(lp);
                }
            }
        });
        PlayChangedDispatcher.getInstance().removeListener(mPuluPlayChangedListener);
    }

    /**
     * Chunk length in characters for `handeFileBase64`, taken from remote config with a default of
     * 5000.
     */
    public static int getPdfBase64PageSize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 15650861059595L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return ConfigManager2.getInstance().getInt(PDF_BASE64_PAGE_SIZE_KEY, 5000);
    }

    /**
     * `getString` throws when `base64` is missing. The exception is only logged, and then no
     * status callback reaches the page. The three actions mark the measurement start, report
     * success to `pdfDownloadStatusCallback`, and report failure with the error text recorded.
     */
    @WebCallCmd(cmdCode = 1120008)
    public String handlePdfBase64Print(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15590731516429L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject object = new JSONObject(jsonArrays);
            String pdfName = object.optString("pdfname");
            String pdfBase64 = object.getString("base64");
            PdfPrintHelper.printPdf(mDelegateFragment,
                    pdfBase64,
                    pdfName,
                    new Action0() {
                        @Override
                        public void call() {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15710990602761L).isSupported) {
                                return;
                            }
                            ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, -2L);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15539191908361L).isSupported) {
                                return;
                            }
                            ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, true);
                            ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, -2L);

                            callback("KgWebMobileCall.pdfDownloadStatusCallback", true);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callback("KgWebMobileCall.pdfDownloadStatusCallback", false);

                            ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, "fs", throwable.getMessage());
                            ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, false);
                            ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, -2L);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Only stashes the PDF and opens the system folder picker. The save itself happens in
     * `onActivityResult` via `doSavePdf`, which reports to `savePDFLocalCallback`. An empty
     * `base64` or a missing activity returns before anything is stored.
     */
    @WebCallCmd(cmdCode = 1120036)
    public String handlePdfBase64Download(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15582141581835L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            ComponentActivity activity = mDelegateFragment.getActivity();
            if (activity == null) {
                return "";
            }
            JSONObject object = new JSONObject(jsonArrays);
            String pdfName = object.optString("pdfname");
            String pdfBase64 = object.getString("base64");
            if (TextUtils.isEmpty(pdfBase64)) {
                return "";
            }
            mPdfBase64 = pdfBase64;
            mPdfName = pdfName;

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // Started on the activity, so the result must be routed back to this handler's
            // `onActivityResult` with `REQUEST_FOLDER` intact.
            activity.startActivityForResult(intent, REQUEST_FOLDER);

        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return "";
    }

    /**
     * Returns true only when it consumed the folder-picker result. A cancel, another request code,
     * or missing pending data returns false and leaves the stashed fields unchanged.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(requestCode, resultCode, data, this, 15586436549132L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FOLDER) {
                if (data != null && !TextUtils.isEmpty(mPdfBase64) && !TextUtils.isEmpty(mPdfName)) {
                    Uri treeUri = data.getData();
                    doSavePdf(mDelegateFragment.getActivity(), treeUri, mPdfName, mPdfBase64);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decodes the PDF and creates it as a new document in the chosen tree on an IO thread, then
     * reports to the page on the main thread. The pending fields are cleared whichever way it
     * ends.
     */
    private void doSavePdf(Activity activity, Uri uri, String pdfName, String pdfBase64) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(activity, uri, pdfName, pdfBase64, this, 15577846614538L).isSupported) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subscriber, this, 15552076810252L).isSupported) {
                    return;
                }
                OutputStream outputStream = null;
                try {
                    ContentResolver resolver = activity.getContentResolver();
                    byte[] decodedBytes = Base64Codec.decode(pdfBase64);
                    // The tree URI from the picker is not a document URI. It is converted to its
                    // root document so `createDocument` has a parent to create under.
                    Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri,
                            DocumentsContract.getTreeDocumentId(uri));
                    Uri newFileUri = DocumentsContract.createDocument(
                            resolver,
                            documentUri,
                            "application/pdf",
                            pdfName
                    );
                    // A null URI from the provider (for example, a refused name) is turned into an
                    // error so the page gets a failure callback.
                    if (newFileUri == null) {
                        throw new RuntimeException("create file failed " + pdfName);
                    }
                    outputStream = resolver.openOutputStream(newFileUri);
                    if (outputStream != null) {
                        outputStream.write(decodedBytes);
                    }
                    subscriber.onNext(true);
                    subscriber.onCompleted();

                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // The stream is closed in `finally` so it is released on both the success and
                    // the error path. A close failure is only logged.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                            DebugLog.logException(e);

                        }
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(aBoolean, this, 15526307005966L).isSupported) {
                            return;
                        }
                        super.onNext(aBoolean);
                        callback("KgWebMobileCall.savePDFLocalCallback", true);

                        mPdfBase64 = null;
                        mPdfName = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback("KgWebMobileCall.savePDFLocalCallback", false);

                        mPdfBase64 = null;
                        mPdfName = null;
                    }
                });
    }

    /**
     * Synchronously returns stored download info for a score id as JSON with `selnozo_id`,
     * `selnozo_data`, `song_info` and a `pdf_url` list. It returns an empty string when the record
     * is absent or anything fails to parse.
     */
    @WebCallCmd(cmdCode = 1120013)
    public String handeGetSelnozoData(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15646566092298L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject object = new JSONObject(jsonArrays);
            String selnozoId = object.optString("selnozo_id");
            DownloadOpera downloadOpera = DownloadOperaDb.getByOperaId(mDelegateFragment.getContext(), selnozoId);
            if (downloadOpera == null) {
                return "";
            }
            JSONArray baseSelnozoInfos = null;
            // An empty raw downloads string means a single-file record, handled by the else branch
            // below.
            if (!TextUtils.isEmpty(downloadOpera.getDownloadsRaw())) {
                baseSelnozoInfos = new JSONArray(downloadOpera.getDownloadsRaw());
            }

            JSONObject data = new JSONObject();
            data.put("selnozo_id", downloadOpera.getOperaId());
            data.put("selnozo_data", downloadOpera.getOperaInfo());
            data.put("song_info", downloadOpera.getSongInfo());
            JSONArray pdfUrl = new JSONArray();
            if (baseSelnozoInfos != null) {
                for (int i = 0; i < baseSelnozoInfos.length(); i++) {
                    JSONObject item = baseSelnozoInfos.optJSONObject(i);
                    if (item != null) {
                        JSONObject obj = new JSONObject();
                        obj.put("url", item.optString("mLocalPath"));
                        obj.put("watermark_url", item.optString("mLocalWatermarkPath"));
                        String key = item.optString("mKey");
                        // Items without a key get their array index. For example, the third item
                        // with no `mKey` is keyed "2".
                        if (TextUtils.isEmpty(key)) {
                            key = "" + i;
                        }
                        obj.put("key", key);
                        pdfUrl.put(obj);
                    }
                }
            } else {
                // Single-file records produce exactly one entry with an empty key.
                JSONObject obj = new JSONObject();
                obj.put("url", downloadOpera.getLocalPath());
                obj.put("watermark_url", downloadOpera.getLocalWaterMarkPath());
                obj.put("key", "");
                pdfUrl.put(obj);
            }
            data.put("pdf_url", pdfUrl);
            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns an empty string at once. The file is read on an IO thread, and its Base64 text is
     * pushed to `getLocalFileBase64Callback` in chunks, or as one failure call with errcode 1 and
     * the error message.
     */
    @WebCallCmd(cmdCode = 1120014)
    public String handeFileBase64(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15655156026892L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        Observable.create(new Observable.OnSubscribe<Pair<String, String>>() {
            @Override
            public void call(Subscriber<? super Pair<String, String>> subscriber) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subscriber, this, 15728170471949L).isSupported) {
                    return;
                }
                InputStream is = null;
                try {
                    JSONObject object = new JSONObject(jsonArrays);
                    String fileUrl = object.optString("file_url");

                    // Missing files fail early with a message that names the path.
                    if (!FileUtil.isFileExist(fileUrl)) {
                        throw new RuntimeException("file path: " + fileUrl + " not exist");
                    }

                    File file = new File(fileUrl);
                    File pdfDirFile = mContext.getExternalFilesDir("selnozo_pdf");
                    // Canonical paths are compared, so a path that resolves outside the score PDF
                    // folder (for example, through `..`) is refused. So is a request when external
                    // storage is unavailable and the folder is null.
                    if (pdfDirFile == null || !isInsideDir(pdfDirFile, file)) {
                        throw new RuntimeException("file path: " + fileUrl + " not accessible");
                    }
                    is = new FileInputStream(file);

                    // The buffer is sized from the file length. A single `read` that returns fewer
                    // bytes is treated as an error instead of being looped.
                    byte[] natureArray = new byte[(int) file.length()];
                    if (is.read(natureArray) != file.length()) {
                        throw new RuntimeException("read byte less than origin size");
                    }
                    subscriber.onNext(Pair.create(fileUrl, Base64Codec.encode(natureArray)));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<Pair<String, String>>() {

                    @Override
                    public void onNext(Pair<String, String> stringStringPair) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(stringStringPair, this, 15474767397898L).isSupported) {
                            return;
                        }
                        super.onNext(stringStringPair);

                        String base64 = stringStringPair.second;

                        if (TextUtils.isEmpty(base64)) {
                            callback("KgWebMobileCall.getLocalFileBase64Callback",
                                    false,
                                    1,
                                    "base64 is empty");
                            return;
                        }
                        // Splits by ceiling division. For example, 12001 characters with a page
                        // size of 5000 gives 12001 / 5000 = 2 plus 1 for the remainder, so 3
                        // pages.
                        int pageSize = getPdfBase64PageSize();
                        int totalPage = base64.length() / pageSize;
                        if (base64.length() % pageSize > 0) {
                            totalPage += 1;
                        }

                        for (int i = 1; i <= totalPage; i++) {
                            JSONObject object = new JSONObject();

                            // Page i covers [(i-1)·size, i·size), with the last end clamped. In
                            // the example above, page 3 is characters 10000 to 12001.
                            int start = (i - 1) * pageSize;
                            int end = i * pageSize;
                            try {
                                if (end > base64.length()) {
                                    end = base64.length();
                                }
                                String base64Page = base64.substring(start, end);

                                object.put("status", 1);
                                object.put("file_url", stringStringPair.first);
                                object.put("base64", base64Page);
                                object.put("total", totalPage);
                                // Pages are numbered from 0 in the payload while the loop counts
                                // from 1. Every chunk carries `total` so the page can reassemble
                                // them.
                                object.put("page", i - 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // All chunks are sent back to back in one main-thread pass, one JS
                            // call each.
                            mWebCallback.loadUrl("javascript:KgWebMobileCall.getLocalFileBase64Callback(" + object.toString() + ")");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback("KgWebMobileCall.getLocalFileBase64Callback",
                                false,
                                1,
                                e.getMessage());
                    }
                });
        return "";
    }

    /**
     * Turns the page's `pdf_url` list into download items stored under the app's external
     * `selnozo_pdf` folder, hands them to the download manager, and reports to
     * `selnozoDownloadStatusCallback` with errcode 0 or 1. An empty or missing list, or no usable
     * items, returns without any callback.
     */
    @WebCallCmd(cmdCode = 1120012)
    public String handeDownloadSelnozo(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15642271125001L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject object = new JSONObject(jsonArrays);
            String selnozoId = object.optString("selnozo_id");
            String selnozoData = object.optString("selnozo_data");
            JSONArray pdfUrls = object.optJSONArray("pdf_url");
            if (pdfUrls == null || pdfUrls.length() == 0) {
                return "";
            }

            List<SelnozoDownloadItem> downloadItems = new ArrayList<>();

            File pdfDirFile = mContext.getExternalFilesDir("selnozo_pdf");
            pdfDirFile.mkdirs();

            for (int i = 0; i < pdfUrls.length(); i++) {
                JSONObject pdfUrl = pdfUrls.optJSONObject(i);
                if (pdfUrl != null) {
                    String key = pdfUrl.optString("key");
                    String url = pdfUrl.optString("url");
                    String watermarkUrl = pdfUrl.optString("watermark_url");
                    // Entries lacking url or key are skipped. The index `i` still counts them, so
                    // file numbers can have gaps.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
                        String suffix = ImageUrlUtils.getFileExtension(url);
                        // File names follow `<id>_<index>.<ext>` and
                        // `<id>_watermark_<index>.<ext>`. For example, id "42", index 0 and a url
                        // whose extension comes back as "pdf" give `42_0.pdf`.
                        File file = new File(pdfDirFile, selnozoId + "_" + i + "." + suffix);
                        File watermarkFile = null;
                        if (!TextUtils.isEmpty(watermarkUrl)) {
                            String watermarkSuffix = ImageUrlUtils.getFileExtension(watermarkUrl);
                            watermarkFile = new File(pdfDirFile, selnozoId + "_watermark_" + i + "." + watermarkSuffix);
                        }
                        // An id that makes a name resolve outside the folder (for example, one
                        // containing "../") drops that entry instead of writing elsewhere.
                        if (!isInsideDir(pdfDirFile, file)
                                || (watermarkFile != null && !isInsideDir(pdfDirFile, watermarkFile))) {
                            continue;
                        }

                        SelnozoDownloadItem downloadItem = new SelnozoDownloadItem(
                                url,
                                watermarkUrl,
                                file.getPath(),
                                watermarkFile != null ? watermarkFile.getPath() : "",
                                key);

                        downloadItems.add(downloadItem);
                    }
                }

            }
            if (downloadItems.isEmpty()) {
                return "";
            }
            String songInfo = object.optString("song_info");
            AbsBaseActivity act = mDelegateFragment.getContext();
            if (act == null) {
                return "";
            }

            SelnozoDownloadManager.getInstance().downloadWithCallback(
                    act,
                    downloadItems,
                    selnozoId,
                    selnozoData,
                    songInfo,
                    new Action1<DownloadOpera>() {
                        @Override
                        public void call(DownloadOpera downloadOpera) {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(downloadOpera, this, 15302968703498L).isSupported) {
                                return;
                            }

                            // Results that arrive after the fragment has left are not sent to the
                            // page.
                            if (mDelegateFragment.isAdded()) {
                                callback("KgWebMobileCall.selnozoDownloadStatusCallback",
                                        true, 0, "");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mDelegateFragment.isAdded()) {
                                callback("KgWebMobileCall.selnozoDownloadStatusCallback",
                                        false, 1, "");
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True only for paths strictly below `dir`: the directory itself gives false. Appending the
     * separator stops a sibling such as `selnozo_pdf2/x` from matching on a shared prefix.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String basePath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath + File.separator);
    }

    /**
     * Ignores the payload and broadcasts the current user id on the default EventBus for any
     * subscriber to act on.
     */
    @WebCallCmd(cmdCode = 1120018)
    public String handleUploadWorkItem(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15637976157704L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        EventBus.getDefault().post(new LongHolder(EnvManager.getUserId()));
        return "";
    }

    /**
     * Passes the parsed object straight to `ExamJumpCmdProcess`. Malformed JSON is only logged,
     * and the return value is always empty.
     */
    @WebCallCmd(cmdCode = 1120035)
    public String handleOpenExam(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15689515765772L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            ExamJumpCmdProcess.handleExamJson(new JSONObject(jsonArrays));
        } catch (JSONException e) {
            DebugLog.logException(e);
        }
        return "";
    }

    /**
     * Returns status 1 whenever the JSON parses, even if `user_id` is missing or not positive and
     * nothing opens. Only a parse error yields status 0.
     */
    @WebCallCmd(cmdCode = 1120017)
    public String handeUserInfo(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(jsonArrays, this, 15663745961486L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        JSONObject result = new JSONObject();
        try {
            JSONObject params = new JSONObject(jsonArrays);
            long userId = params.optLong("user_id", 0L);
            if (userId > 0L) {
                ThreadUtils2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The profile opens on top of whatever fragment `AgreementPageLauncher`
                        // reports as current, not necessarily this handler's fragment.
                        UserInfoFragment.Companion.startUserInfo(AgreementPageLauncher.getCurrentFragment(), userId);
                    }
                });
            }
            result.put("status", 1);
        } catch (Exception e) {
            DebugLog.logException(e);
            try {
                result.put("status", 0);
            } catch (JSONException e_) {
                DebugLog.logException(e_);
            }

        }
        return result.toString();
    }

    /**
     * Reports the stored musical level setting under `type`, always with status 1 unless building
     * the JSON throws.
     */
    @WebCallCmd(cmdCode = 1120011)
    public String handleMusicLevel(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15633681189903L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", 1);
            json.put("type", SettingPrefs.getInstance().getMusicalLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Action 1 (the default) reads the window brightness, action 2 sets it, and any other action
     * returns status 0. The value is a float from 0 to 1 under `num`.
     */
    @WebCallCmd(cmdCode = 1120021)
    public String handleScreenBrightness(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(jsonArrays, this, 15629386222606L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        JSONObject result = new JSONObject();
        try {
            Activity activity = mDelegateFragment.getActivity();
            if (activity == null) {
                result.put("status", 0);
                return result.toString();
            }
            JSONObject params = new JSONObject(jsonArrays);
            int action = params.optInt("action", 1);
            if (action == 1) {
                float brightness = activity.getWindow().getAttributes().screenBrightness;
                // A negative window value means no override is set. The system setting, 0 to 255
                // with 128 as fallback, is scaled down. For example, 128 / 255 ≈ 0.50.
                if (brightness < 0) {
                    brightness = Settings.System.getInt(
                            activity.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, 128
                    ) / 255f;
                }
                result.put("status", 1);
                result.put("num", brightness);
            } else if (action == 2) {
                // A non-numeric `num` throws here and ends in status 0. A missing one defaults to
                // 0.5.
                final float brightness = Float.parseFloat(params.optString("num", "0.5"));
                // Clamps into 0..1, so 1.7 becomes 1.0 and -0.2 becomes 0. The clamped value is
                // the one echoed back.
                float brightnessFinal = Math.max(0, Math.min(1, brightness));
                // The window change is posted to the UI thread while the reply returns
                // immediately, so `num` reflects the request, not a confirmed state. It lasts
                // until `onDestroy` resets the override.
                ThreadUtils2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.screenBrightness = brightnessFinal;
                        activity.getWindow().setAttributes(lp);
                    }
                });
                result.put("status", 1);
                result.put("num", brightnessFinal);
            } else {
                result.put("status", 0);
            }
        } catch (Exception e) {
            DebugLog.logException(e);
            try {
                result.put("status", 0);
            } catch (JSONException e_) {
                DebugLog.logException(e_);
            }
        }
        return result.toString();
    }

    /**
     * Action 1 (the default) requests landscape for type 1 and portrait otherwise. Action 2
     * reports the current request as type 1 or 0. Any other action still answers status 1, but
     * without `type`.
     */
    @WebCallCmd(cmdCode = 1120020)
    public String handRotateScreen(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(jsonArrays, this, 15595026483726L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        JSONObject result = new JSONObject();
        try {
            Activity activity = mDelegateFragment.getActivity();
            if (activity == null) {
                result.put("status", 0);
                return result.toString();
            }
            JSONObject params = new JSONObject(jsonArrays);
            int action = params.optInt("action", 1);
            if (action == 1) {
                final int type = params.optInt("type", 0);
                ThreadUtils2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                });
                result.put("type", type);
            } else if (action == 2) {
                int currentOrientation = activity.getRequestedOrientation();
                // The requested orientation is compared, not the actual one. Anything other than
                // plain landscape, such as sensor or unspecified, reports 0.
                int type = currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 1 : 0;
                result.put("type", type);
            }

            result.put("status", 1);
        } catch (JSONException e) {
            DebugLog.logException(e);
            try {
                result.put("status", 0);
            } catch (JSONException e_) {
                DebugLog.logException(e_);
            }

        }
        return result.toString();
    }

    /**
     * Polling form of the status that the player listener also pushes. Both use the same JSON
     * built by `getPlayStatus`.
     */
    @WebCallCmd(cmdCode = 1120032)
    public String queryCurPuluAudio(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15680925831178L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getPlayStatus();
    }

    /**
     * Builds `{mixsongId, hash, status, time}`. With no current audio, the id and hash are empty
     * strings and status is 3.
     */
    private String getPlayStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 15685220798475L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        PuluAudioWrapper pa = PuluPlayerManager.getCurrentAudio();

        JSONObject obj = new JSONObject();
        PuluAudio puluAudio = pa != null ? pa.getPuluAudio() : null;
        try {
            obj.put("mixsongId", puluAudio == null ? "" : Long.valueOf(puluAudio.getMixid()));
            obj.put("hash", puluAudio == null ? "" : puluAudio.getHash());
            // With an audio present, status is taken from `getPlaylistSize()`: 5 gives 1, 6 gives
            // 2, 7 gives 5, 12 leaves 3, and any other value gives 4.
            int playstatus = 3;
            if (puluAudio != null) {
                if (PuluPlayerManager.getPlaylistSize() == 5) {
                    playstatus = 1;
                } else if (PuluPlayerManager.getPlaylistSize() == 6) {
                    playstatus = 2;
                } else if (PuluPlayerManager.getPlaylistSize() == 7) {
                    playstatus = 5;
                } else if (PuluPlayerManager.getPlaylistSize() != 12) {
                    playstatus = 4;
                }
            }
            obj.put("status", playstatus);
            obj.put("time", PuluPlayerManager.getCurrentPosition2());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj.toString();
    }

    /**
     * Plays a track from a given position. When logged out, it opens login and does nothing else.
     */
    @WebCallCmd(cmdCode = 1120031)
    public String insertPlay(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15668040928783L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(MediaActivity.current());
            return "";
        }
        try {
            JSONObject params = new JSONObject(jsonArrays);
            long mixsongid = params.optLong("mixsongid", 0L);
            final long playPosition = params.optLong("time", 0L);
            PuluAudioWrapper wrapper = PuluPlayerManager.getCurrentAudio();
            // The same track as the one already loaded is only repositioned, and resumed with the
            // play ball shown if it was paused, instead of being appended again.
            if (wrapper != null && wrapper.getPuluAudio().getMixid() == mixsongid) {
                if (PuluPlayerManager.isPlaying3()) {
                    PuluPlayerManager.seekTo(playPosition);
                } else {
                    PlayballManager.getInstance().updateVisibility(true, true);
                    PuluPlayerManager.seekTo(playPosition);
                    PuluPlayerManager.play2();
                }
            } else {
                // A new track is built from the id, the `song_name` field (set as both song and
                // artist name), and the cover, then appended to the queue.
                PuluAudio song = new PuluAudio(mixsongid);
                song.setSongName(params.optString("song_name"));
                song.setArtistName(params.optString("song_name"));
                song.setImgUrl(params.optString("song_cover"));

                PuluAudioWrapper pa = new PuluAudioWrapper(song);
                PlayballManager.getInstance().updateVisibility(true, true);
                PuluPlayerManager.appendAudio(pa);
                // The seek is deferred 200 ms after appending instead of running right away.
                ThreadUtils2.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PuluPlayerManager.seekTo(playPosition);
                    }
                }, 200L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Type 1 toggles play and pause, 3 pauses, and 4 plays and then seeks to `time` (0 if absent).
     * Other types do nothing. Logged-out users are sent to login instead.
     */
    @WebCallCmd(cmdCode = 1120033)
    public String controlPlay(String jsonArrays) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonArrays, this, 15693810733069L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(MediaActivity.current());
            return "";
        }
        try {
            JSONObject params = new JSONObject(jsonArrays);
            int type = params.optInt("type", 0);
            if (type == 1) {
                if (PuluPlayerManager.isPlaying3()) {
                    PuluPlayerManager.pause2();
                } else {
                    PlayballManager.getInstance().updateVisibility(true, true);
                    PuluPlayerManager.play2();
                }
            }
            if (type == 3) {
                PuluPlayerManager.pause2();
            }
            if (type == 4) {
                PlayballManager.getInstance().updateVisibility(true, true);

                PuluPlayerManager.play2();

                PuluPlayerManager.seekTo(params.optLong("time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Loads `url` into an off-screen WebView and delivers its print adapter through `callback`, or
     * an error through `errorAction` when `timeoutSecs` elapses first. `start` runs just before
     * loading, which `doHandlePrint` uses to show its progress dialog. It returns without calling
     * anything when the fragment has no context.
     */
    public static void printUrl(DelegateFragment fragment, String url, boolean waitFor, long delay, final String jobName,
                                int timeoutSecs, Action0 start, final Action1<PrintDocumentAdapter> callback, Action1<Throwable> errorAction) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{fragment, url, Boolean.valueOf(waitFor), Long.valueOf(delay), jobName, Integer.valueOf(timeoutSecs), start, callback, errorAction}, null, 15620796288012L).isSupported) {
            return;
        }
        if (fragment.getContext() == null) {
            return;
        }

        WebView webView = new WebView(fragment.getContext());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport without overview mode lays the page out at its declared width instead of
        // shrinking it to the off-screen view.
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);

        // The error action is wrapped once and shared by the timer, the success wrapper and the
        // WebView client. Its `called` flag is what lets the success wrapper discard a late
        // adapter.
        final OnceErrorAction onceErrorAction = new OnceErrorAction(errorAction);
        // A non-positive timeout creates no timer, and the subscription stays null.
        final Subscription timeoutSubscription = timeoutSecs > 0 ? Observable.timer(timeoutSecs, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(aLong, this, 15487652299789L).isSupported) {
                            return;
                        }
                        super.onNext(aLong);
                        onceErrorAction.call(new Exception("timeout"));
                    }
                }) : null;

        final Action1<PrintDocumentAdapter> wrappedCallback = new Action1<PrintDocumentAdapter>() {
            @Override
            public void call(PrintDocumentAdapter adapter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(adapter, this, 15715285570058L).isSupported) {
                    return;
                }

                // The timer is stopped first, so a success cannot be followed by a timeout. A
                // success that comes after the error has already fired is dropped.
                SubscriptionHelper.unsubscribe(timeoutSubscription);
                if (onceErrorAction.called) {
                    return;
                }
                if (callback != null) {
                    callback.call(adapter);
                }
            }
        };

        // The bridge gets the wrapped callback, not the raw one, so any path that produces an
        // adapter still goes through the timeout check.
        PrintBridge printBridge = new PrintBridge(fragment, url, webView, delay, wrappedCallback, jobName, waitFor);

        // Exposed to page scripts under the name `external`.
        webView.addJavascriptInterface(printBridge, "external");
        webView.setWebChromeClient(new WebChromeClient());

        JSBridge bridge = new JSBridge(webView, printBridge);

        // The client receives the timer and the once-error wrapper as well, so load failures and
        // the timeout share the same single error path.
        webView.setWebViewClient(new PrintWebViewClient(waitFor, wrappedCallback, webView, jobName, delay, bridge, onceErrorAction, timeoutSubscription, url));
        // `start` runs before `loadUrl`, so anything it shows is already up when an early error or
        // adapter arrives.
        if (start != null) {
            start.call();
        }
        webView.loadUrl(url);
    }
}
