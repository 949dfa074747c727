/*
 * A dialog whose display is arbitrated by `DialogRegistry` through its `DialogInfoBean`. `show()`
 * enqueues the bean, and the registry's result decides whether the window really opens. When it
 * opens, the dialog records the on-screen rectangle after layout, lets the registry compute
 * overlap and reports the dialog's area. `handleReallyShow` stamps the exposure time and traces
 * the exposure, while `dismiss`, `cancel` and window detachment report back to the registry. The
 * flags `hasExposed`, `mOnTouching` and `mOnBackPressing` carry state between these callbacks.
 */
package com.zaltatro.common.dialog.control;

import app.AppState;
import app.behavior.BehaviorStatReporter;
import app.grayscale.DialogBase;
import statistics.EasyTraceReporter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.android.common.delegate.watchtimelog.FragmentWatchTimeLogDelegate;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.zaltatro.framework.unifydialog.DialogRegistry;
import com.zaltatro.framework.unifydialog.IUnifyDialogInterface;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UnifyDialog extends DialogBase implements IUnifyDialogInterface {
    private static final String LOG_TAG = "UnifyDialog";
    /**
     * Becomes true only after `super.show()` returns without throwing, and false again in
     * `dismiss()`; `dismiss()` notifies the registry only while it is true.
     */
    protected boolean hasExposed = false;//是否已展示
    /**
     * True only while `super.onTouchEvent` runs, so a `cancel()` triggered by an outside touch
     * during that call is seen as touch-outside.
     */
    private boolean mOnTouching = false;
    /**
     * True only while `super.onBackPressed` runs, letting `cancel(boolean)` tell a back-key cancel
     * from other cancels.
     */
    private boolean mOnBackPressing = false;
    /**
     * Stays null with the three constructors that take no bean; `show()` then skips the registry
     * and opens the window directly.
     */
    public DialogInfoBean mDialogInfoBean;

    public UnifyDialog(@NonNull Context context) {
        super(context);
    }

    public UnifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public UnifyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * These three constructors assert the bean is non-null and run `init`, so the registry path in
     * `show()` is used.
     */
    public UnifyDialog(@NonNull Context context, DialogInfoBean dialogInfoBean) {
        super(context);
        CommonUtils.assertNotNull(dialogInfoBean);
        init(dialogInfoBean);
    }

    public UnifyDialog(@NonNull Context context, int themeResId, DialogInfoBean dialogInfoBean) {
        super(context, themeResId);
        CommonUtils.assertNotNull(dialogInfoBean);
        init(dialogInfoBean);
    }

    public UnifyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, DialogInfoBean dialogInfoBean) {
        super(context, cancelable, cancelListener);
        CommonUtils.assertNotNull(dialogInfoBean);
        init(dialogInfoBean);
    }

    /**
     * 子类如果需要自定义contentView,可以重写此方法
     *
     * @return 把setContentView里的view返回
     */
    @Override
    public View getContentView() {
        // When `SwordSwitches.switches1` is set and the `SwordProxy` call reports `isSupported`,
        // the proxy's result replaces the body below; the same guard opens most methods in this
        // class.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 87857852315663L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // By default this is the window's content frame, which `show()` measures for the
        // registry's rectangle and the area report.
        return findViewById(android.R.id.content);
    }

    /**
     * 弹窗真正展示时回调
     */
    @Override
    public void handleReallyShow() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87862147283464L).isSupported) {
            return;
        }
        // Registry callback for the moment the dialog is actually exposed; the timestamp work
        // happens in `onReallyShow`.
        onReallyShow();
    }

    @Override
    public void handleDismiss() {
        //子类如果需要拦截消失逻辑可复写此方法, 但要把逻辑保证不影响"弹窗系统的消失"再使用
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 87870737218058L).isSupported;
        }
    }

    @Override
    public void handleSuspend() {
        //子类如果需要拦截暂停逻辑可复写此方法, 但要把逻辑保证不影响"弹窗系统的暂停"再使用
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 87853557348366L).isSupported;
        }
    }

    public void init(DialogInfoBean dialogInfoBean) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dialogInfoBean, this, 87844967413772L).isSupported) {
            return;
        }
        // The bean is stored before `updatePageId` runs, so anything that method reads from the
        // bean is already set.
        mDialogInfoBean = dialogInfoBean;
        updatePageId();
    }

    private void updatePageId() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 87849262381069L).isSupported;
        }
    }

    /**
     * 记录弹窗面积及其占屏幕面积的比例
     */
    private void reportDialogArea(@NonNull View contentView) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(contentView, this, 87917981858829L).isSupported) {
            return;
        }
        // Example: a 600×400 view on a 1080×2340 screen gives dialogArea 240000 and screenArea
        // 2527200. The ratio 0.094966… rounds HALF_UP to 4 places as 0.0950 and is reported as
        // "0.095".
        int width = contentView.getWidth();
        int height = contentView.getHeight();

        int screenWidth = SystemUtils.getScreenWidth();
        int screenHeight = SystemUtils.getScreenHeight();
        int dialogArea = width * height;
        int screenArea = screenWidth * screenHeight;
        // A zero screen size would make the ratio meaningless, so no report is sent in that case.
        if (screenArea != 0) {
            double ratio = new BigDecimal(dialogArea / (double) screenArea).setScale(4, RoundingMode.HALF_UP).doubleValue();
            EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceEvents.uC).setSvar1(mDialogInfoBean.getId())
                    .setSvar2(dialogArea + "").setAbsSvar3(ratio + "")
                    .setIvar1(width + "").setIvar2(height + ""));
        }
    }

    public void onReallyShow() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87892212054543L).isSupported) {
            return;
        }
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag(LOG_TAG, "onReallyShow");
        }
        // Dialogs built without a bean have no exposure to record, so only a log line is written.
        if (mDialogInfoBean == null) {
            KGLog.logInfoToFile(LOG_TAG, "mDialogInfoBean null,onReallyShow return");
            return;
        }
        setExposeTs(System.currentTimeMillis());
    }

    /**
     * 记录曝光时间
     *
     * @param exposeTime
     */
    private void setExposeTs(@IntRange(to = Long.MAX_VALUE) long exposeTime) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(exposeTime, this, 87896507022344L).isSupported) {
            return;
        }
        // A missing bean throws while logging is active, to surface the bug during development;
        // otherwise it is only logged.
        DialogInfoBean dialogInfoBean = getDialogInfoBean();
        if (dialogInfoBean == null) {
            if (KGLog.loggingActive) {
                throw new IllegalStateException("mDialogInfoBean null~!check you code ");
            } else KGLog.logErrorWithTag(LOG_TAG, "mDialogInfoBean null~!check you code ");
            return;//AvoidCrash 强行返回掉
        }
        // The show time is written into the bean itself, so the registry and reporters reading
        // that bean see it.
        dialogInfoBean.setShowTime(exposeTime);//记录曝光时间
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                checkContentView(getContentView());
            }

            private void checkContentView(View contentView) {
                if (SwordSwitches.switches1 != null) {
                    boolean isSupported = SwordProxy.proxy1Arg(contentView, this, 87707528458252L).isSupported;
                }
            }
        });
        // Traces the exposure synchronously; the content-view check posted above runs later.
        BehaviorStatReporter.traceExpose(mDialogInfoBean);//上报当前弹窗曝光
    }

    @Override
    public void show() {
        // Without a bean, the registry and reporting are skipped and the window is shown directly.
        if (mDialogInfoBean != null) {
            if (mDialogInfoBean.getDialogType() == 1) {
                EasyTraceReporter.reportDefault(new FunctionTask(AppState.getContext(), EasyTraceEvents.Dr)
                        .setSvar1(mDialogInfoBean.getId() + "")
                        .setIvar1(System.currentTimeMillis() + ""));
            }
            updatePageId();
            // `1` means the registry withholds the dialog, so the method returns before
            // `super.show()`. `0` means it may show now. Any other value still falls through to
            // `super.show()`, just without the rectangle work.
            int value = DialogRegistry.getInstance().enqueueDialog(mDialogInfoBean, this);
            if (value == 1) {
                if (KGLog.loggingActive) {
                    KGLog.logErrorWithTag("kougou BaseDialog dialog8", "对话框出不来？看看 --- mDialogInfoBean:" + mDialogInfoBean);
                }
                return;
            }
            if (value == 0) {
                final View contentView = getContentView();
                // Posting defers the measurement until after the window has been laid out, when
                // `getGlobalVisibleRect` returns real bounds.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect();
                        contentView.getGlobalVisibleRect(rect);
                        mDialogInfoBean.setContentViewRect(rect);
                        if (KGLog.loggingActive) {
                            KGLog.logFormatted(LOG_TAG, "setContentViewRect:%s", rect);
                        }
                        // Runs after the rectangle is stored in the bean, because the overlap
                        // calculation relies on it.
                        DialogRegistry.getInstance().calculateRectIntersect(mDialogInfoBean, contentView);//设置遮盖关系
                        reportDialogArea(contentView);
                    }
                });
            }
        }
        // If `super.show()` throws, `hasExposed` stays false and `onShowError` unregisters the
        // bean, so the registry is not left holding a dialog that never appeared.
        try {
            super.show();
            hasExposed = true;
        } catch (Exception e) {
            e.printStackTrace();
            onShowError(e);
        }

    }

    public void onShowError(Exception e) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(e, this, 87875032185355L).isSupported) {
            return;
        }
        //出错后注销掉
        dequeue();
    }

    @Override
    public void dismiss() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87883622119949L).isSupported) {
            return;
        }
        // Only dialogs that were actually shown are reported as dismissed; the window is closed
        // either way.
        if (mDialogInfoBean != null && hasExposed) {
            DialogRegistry.getInstance().dismiss(mDialogInfoBean, this);
        }
        super.dismiss();
        // Reset after `super.dismiss()`, so a later `show()` can set it again.
        hasExposed = false;
        FragmentWatchTimeLogDelegate.Companion.stopWatchTimeLog();
    }

    /**
     * Removes this dialog and its bean from the registry; it is a no-op for dialogs without a
     * bean.
     */
    private void dequeue() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87879327152652L).isSupported) {
            return;
        }
        //注销掉
        if (mDialogInfoBean != null) {
            DialogRegistry.getInstance().unregister(mDialogInfoBean, this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching also unregisters, covering windows that go away without passing through
        // `dismiss()`.
        dequeue();//销毁的时候也要注销掉
        super.onDetachedFromWindow();
    }

    @Override
    public void cancel() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87909391924235L).isSupported) {
            return;
        }
        // The no-argument `cancel()` is what the platform `Dialog` calls on outside touch and back
        // press, so the current touch flag is forwarded.
        cancel(mOnTouching);
    }

    public void cancel(boolean touchOutside) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(touchOutside, this, 87913686891532L).isSupported) {
            return;
        }
        // The window is cancelled first, even without a bean; the registry is notified afterwards,
        // and only for user-driven cancels.
        super.cancel();
        boolean fromBackKey = mOnBackPressing;
        if (mDialogInfoBean == null) {
            return;
        }
        if (KGLog.loggingActive) {
            KGLog.logFormatted(LOG_TAG, "touchOutside:%s, fromBackKey:%s", touchOutside, fromBackKey);
        }
        // A cancel from code (neither back key nor outside touch) does not notify the registry of
        // a suspend change.
        if (fromBackKey || touchOutside) {
            DialogRegistry.getInstance().callOnDialogSuspendChanged(this, fromBackKey);
        }
    }

    @Override
    public void onBackPressed() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87900801989641L).isSupported) {
            return;
        }
        // The flag is set around the super call because that call cancels synchronously through
        // `cancel()`.
        mOnBackPressing = true;
        super.onBackPressed();
        mOnBackPressing = false;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(event, this, 87905096956938L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Same bracketing pattern as `onBackPressed`, scoped to the one super call.
        mOnTouching = true;
        boolean result = super.onTouchEvent(event);
        mOnTouching = false;
        return result;
    }

    public final DialogInfoBean getDialogInfoBean() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 87866442250761L);
            if (result.isSupported) {
                return (DialogInfoBean) result.result;
            }
        }
        return mDialogInfoBean;
    }

    /**
     * Reports the `hasExposed` flag: true between a successful `show()` and the next `dismiss()`.
     */
    public boolean isHasExposed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 87887917087246L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return hasExposed;
    }
}
