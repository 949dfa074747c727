/*
 * A modal loading dialog that shows a toast-style loading view inflated from a layout, measures
 * how long it stays visible and announces visibility changes on the event bus. The constructor
 * configures the window and then inflates the content, which onCreate installs later. Loading type
 * and view tag are applied only on window focus changes, so they can be set before show. show
 * stamps the start time and posts FlagHolder2(false). dismiss reports the elapsed time, notifies
 * the data collector and posts FlagHolder2(true). release frees the loading resource and drops the
 * reference to the loading view.
 */
package com.zaltatro.common.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.zaltatro.common.R;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.dialog.control.DocileProgressDialog;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import app.data.model.FlagHolder2;
import app.page3.DeviceInfo2;
import app.report3.DataCompleteForceModel;

public class KGProgressDialog extends DocileProgressDialog {

    /**
     * Looked up by id in the inflated layout and cleared by release, so later uses check it for
     * null.
     */
    private KG11ToastLoadingView loadingView = null;
    // default value: the tag is then taken from the loading view
    private int viewTag = 211241755;
    /**
     * Applied to the loading object on each window focus change, not at the moment setLoadingType
     * is called.
     */
    private int loadingType = 4;
    /**
     * Context from initView, used to resolve message resources and for the finishing check in
     * show.
     */
    private Context context;
    private View contentView3;
    /**
     * Returned as is by getDialogInfoBean; the deprecated DialogInfoBean constructor does not
     * store its argument.
     */
    DialogInfoBean dialogInfo;

    /**
     * 加载时间
     */
    long showTime = 0;

    /**
     * Both deprecated constructors ignore their second argument and behave like the
     * single-argument one, so the message must be set separately.
     */
    @Deprecated
    public KGProgressDialog(Context context, @NonNull String msg) {
        this(context);
    }

    @Deprecated
    public KGProgressDialog(Context context, @NonNull DialogInfoBean dialogInfo) {
        this(context);
    }

    public KGProgressDialog(Context context) {
        super(context, R.style.KGProgressDialogTheme);
        // initView must run here because onCreate installs contentView3, which initView creates.
        configWindow(context);
        initView(context);
    }

    private void configWindow(Context context){
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 86655261454863L).isSupported) {
            return;
        }
        // A non-Activity context, such as the application, gives the dialog no activity window
        // token. The window type is therefore switched to an application overlay, and an error is
        // logged when debug logging is on.
        if (!(context instanceof Activity)) {
            final Window window = getWindow();
            if (window != null){
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            if (KGLog.isDebugEnabled()) KGLog.logErrorWithTag("KGProgressDialog", " configWindow: are you sure to use Application context:");
        }
    }

    public void setMessageResId(int resId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resId, this, 86672441324555L).isSupported) {
            return;
        }
        // Resolves the text through the stored context and goes through setMessage, so nothing is
        // shown once release has cleared the loading view.
        setMessage(context.getText(resId).toString());
    }

    public void setMessage(String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msg, this, 86676736291852L).isSupported) {
            return;
        }
        if (loadingView != null)
            loadingView.setLoading(msg);
    }

    public void setMessageAndDelayMessage(String msg, String defDelayMsg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(msg, defDelayMsg, this, 86681031259149L).isSupported) {
            return;
        }
        setMessage(msg);
        // The delay message is set only when it is non-empty, so a null or empty value keeps
        // whatever the loading view already had.
        if (!TextUtils.isEmpty(defDelayMsg)) {
            loadingView.setDefDelayMessage(defDelayMsg);
        }
    }

    public void setLoadingType(int type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(type, this, 86702506096138L).isSupported) {
            return;
        }
        this.loadingType = type;
    }

    public void setViewTag(int viewTag) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewTag, this, 86706801063435L).isSupported) {
            return;
        }
        this.viewTag = viewTag;

        // A new Throwable captures the current stack, where frame 0 is setViewTag itself. Frames 4
        // to 8 are kept only when there are more than 8 frames. For example, a 9-frame stack keeps
        // indexes 4 to 8, while an 8-frame stack yields an empty string.
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        StringBuilder sBuilder = new StringBuilder();
        if (stackTraceElements != null && stackTraceElements.length > 8) {
            sBuilder.append(stackTraceElements[4]).append("\n");
            sBuilder.append(stackTraceElements[5]).append("\n");
            sBuilder.append(stackTraceElements[6]).append("\n");
            sBuilder.append(stackTraceElements[7]).append("\n");
            sBuilder.append(stackTraceElements[8]).append("\n");
        }
        // Even an empty trace is passed on. It reaches the APM helper only while the loading view
        // and its loading object exist.
        reportLoadingApm(sBuilder.toString());
    }

    @Override
    public void dismiss() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 86693916161544L).isSupported) {
            return;
        }

        // Only a dialog that was shown reports a duration. For example, shown at 10,000 ms and
        // dismissed at 12,500 ms, it reports 2,500.
        if(showTime > 0){
            final long finish = System.currentTimeMillis() - showTime;
            try {
                // Reporting failures are caught, so dismissal still continues.
                DataCompleteForceModel.reportLoadingDuration(finish);
            }catch (Exception e){
                KGLog.reportError(e);
            }
            showTime = 0;
        }
        // Any Throwable is caught here, and reporting that failure is itself guarded, so the
        // collector cannot stop the dialog from closing.
        try {
            DataCollector.getForeCollector().onDialogHide(this);
        }catch (Throwable e){
            try {
                KGLog.reportError(e);
            }catch (Exception ex){
                KGLog.reportError(ex);
            }
        }
        // Hides the loading view before the window closes, matching show, which makes it visible.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Sent before super.dismiss; listeners receive true on dismiss and false on show.
        EventBus.getDefault().post(new FlagHolder2(true));
        super.dismiss();
    }

    @Override
    public DialogInfoBean getDialogInfoBean() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 86650966487566L);
            if (proxyResult.isSupported) {
                return (DialogInfoBean) proxyResult.result;
            }
        }
        return dialogInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 86668146357258L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Installs the view inflated in the constructor; no new view is inflated on each show.
        setContentView(contentView3);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hasFocus, this, 86698211128841L).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, so setViewTag or setLoadingType calls made while the dialog
        // is showing take effect at the next change.
        if (contentView3 != null) {
            // With the default tag, the tag is only set while loadingView has not been cleared
            // by release().
            if (viewTag == 211241755) {
                if (loadingView != null) {
                    contentView3.setTag(805306114, DeviceInfo2.getLoadingTag(loadingView.getLoading()));
                }
            } else {
                // A custom tag is applied even after release, since it does not need the loading
                // view.
                contentView3.setTag(805306114, viewTag);
            }

            if(loadingView != null && loadingView.getLoading() != null){
                loadingView.getLoading().setType(loadingType);
            }
        }
    }

    @Override
    public void show() {
        //if activity is finished, return
        if(context instanceof Activity && ((Activity) context).isFinishing()){
            return;
        }
        super.show();
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Each show overwrites the start time, so two shows without a dismiss in between measure
        // from the second one.
        showTime = System.currentTimeMillis();
        EventBus.getDefault().post(new FlagHolder2(false));
    }

    public void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 86711096030732L).isSupported) {
            return;
        }
        // The reference is dropped only when a loading object existed and was released; if
        // getLoading returns null, loadingView stays set.
        if (loadingView != null && loadingView.getLoading() != null) {
            loadingView.getLoading().release();
            loadingView = null;
        }
    }

    public int getLayoutId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 86663851389961L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // initView calls this from the constructor, so an override must not rely on subclass
        // fields, which are not yet initialised then. A view of another type under v_loading_toast
        // would make the cast in initView throw.
        return R.layout.comm_progress_dialog;
    }

    public void initView(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 86659556422664L).isSupported) {
            return;
        }
        this.context = context;
        // Inflated without a parent; onCreate attaches it to the dialog.
        contentView3 = LayoutInflater.from(context).inflate(getLayoutId(), null);
        loadingView = (KG11ToastLoadingView) contentView3.findViewById(R.id.v_loading_toast);
    }

    public void reportLoadingApm(String stackTraceInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(stackTraceInfo, this, 86685326226446L).isSupported) {
            return;
        }
        // Each link in the chain is null-checked, so recording does nothing when any part is
        // missing.
        if (loadingView != null && loadingView.getLoading() != null
                && loadingView.getLoading().getLoadingApmHelper() != null) {
            loadingView.getLoading().getLoadingApmHelper().recordStackTrace(stackTraceInfo);
        }
    }

}
