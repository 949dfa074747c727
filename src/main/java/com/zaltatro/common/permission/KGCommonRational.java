/*
 * Shows a rationale dialog before a runtime permission request, then runs the request through the
 * executor that the permission framework hands in. showRationale first asks PermissionTraceOp
 * whether the dialog may appear for this business code. It then defers to an installed intercept,
 * runs the executor at once when the remote config switch is off, or posts work to a main-looper
 * Handler. That work builds a PermissionRationalFloatDialog, starts the request and schedules the
 * dialog to show after a short delay. The same Handler also hides the dialog, so show and hide
 * pass through rationalDialog and two message codes on the main thread.
 */
package com.zaltatro.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.permission.rationale.BaseKGRationale;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.unifydialog.DialogInfoBean;

import java.util.List;

import app.AppState;
import app.res.ResIdsGroup4;
import config3.ConfigManager2;

/**
 * Rationale for a list of permission names; mActivity and the base dismissRationale come from the
 * superclass, and this class registers itself as the callback of its own Handler.
 */
public class KGCommonRational extends BaseKGRationale<List<String>> implements Handler.Callback {
    /**
     * Delay in milliseconds between starting the request and showing the dialog, used when no
     * permission in the list is reported as always denied.
     */
    private static final int SHOW_RATIONAL_DIALOG_DELAY = 200;//显示相应的提醒弹框
    /**
     * Longer delay in milliseconds, chosen when KGPermission reports at least one requested
     * permission as always denied.
     */
    private static final int SHOW_RATIONAL_DIALOG_DELAY_LONG = 600;//显示相应的提醒弹框
    /**
     * Reset to false at the start of each showRationale round and set true by showFloatRational;
     * the dismiss listener runs only while it is still false.
     */
    private boolean mHaveClicked = false;
    private final String mTitle;
    private final String mContent;
    private final String mLocation;
    /**
     * Called from showFloatRational just before the executor starts the request.
     */
    private final OnPermissionListener mRequestPermissionListener;
    private final OnPermissionListener mCancelRequestListener;
    private final String mBusinessCode;
    /**
     * Called when the dialog is dismissed while mHaveClicked is still false.
     */
    private final OnPermissionListener mDismissRequestListener;
    private final OnPermissionListener mOnRationalDialogShowListener;//提醒弹框展现的时候回调
    private final OnPermissionListener mOnRationalDeniedListener;//提醒弹框不再被展现的时候回调
    /**
     * Hash of the title, content and location built in the constructor; rationaleKey returns it
     * for any permission list.
     */
    private final String mToken;
    /**
     * Passed with mBusinessCode to PermissionTraceOp.canShowRationaleDialog to decide whether the
     * dialog may appear.
     */
    private final boolean manualReq;// true:手动, false:自动
    /**
     * Last dialog built by the posted task in showRationale and read by handleMessage on the main
     * thread; null until that task first runs.
     */
    private PermissionRationalFloatDialog rationalDialog = null;

    /**
     * The deprecated factories pass an empty business code, automatic mode and null for every
     * listener they do not take; this one also passes a null location.
     */
    @Deprecated
    public static KGCommonRational newInstance(Activity activity, String title, String content,
                                               OnPermissionListener requestPermissionListener, OnPermissionListener cancelRequestListener) {

        return new KGCommonRational(activity, title, content, null, "", false, requestPermissionListener,
                cancelRequestListener, null, null, null);
    }

    @Deprecated
    public static KGCommonRational newInstance(Activity activity, String title, String content,
                                               OnPermissionListener requestPermissionListener, OnPermissionListener cancelRequestListener,
                                               OnPermissionListener dismissRequestListener) {

        return new KGCommonRational(activity, title, content, null, "", false, requestPermissionListener,
                cancelRequestListener, dismissRequestListener, null, null);
    }

    @Deprecated
    public static KGCommonRational newInstance(Activity activity, String title, String content) {

        return new KGCommonRational(activity, title, content, null, "", false, null,
                null, null, null, null);
    }

    /**
     * Same defaults as the other factories, but it keeps the given location, which therefore also
     * feeds the token hash.
     */
    @Deprecated
    public static KGCommonRational newInstance(Activity activity, String title, String content, String location,
                                               OnPermissionListener requestPermissionListener, OnPermissionListener cancelRequestListener) {

        return new KGCommonRational(activity, title, content, location, "", false, requestPermissionListener,
                cancelRequestListener, null, null, null);
    }

    @Deprecated
    public static KGCommonRational newInstance(Activity activity, String title, String content, String location) {

        return new KGCommonRational(activity, title, content, location,
                "", false, null, null, null, null, null);
    }

    /**
     * Title and content resource ids are resolved right away with activity.getString, so each must
     * be a valid string id; a zero location id gives a null location.
     */
    public KGCommonRational(Activity activity, @StringRes int titleResId, @StringRes int contentResId,
                            @StringRes int locationResId, String businessCode, boolean manualReq,
                            OnPermissionListener requestPermissionListener,
                            OnPermissionListener cancelRequestListener,
                            OnPermissionListener dismissRequestListener,
                            OnPermissionListener onRationalDialogShowListener,
                            OnPermissionListener onRationalDeniedListener) {

        this(activity, activity.getString(titleResId), activity.getString(contentResId),
                locationResId != 0 ? activity.getString(locationResId) : null, businessCode, manualReq,
                requestPermissionListener, cancelRequestListener, dismissRequestListener,
                onRationalDialogShowListener, onRationalDeniedListener);
    }

    public KGCommonRational(Activity activity, String title, String content, String location, String businessCode, boolean manualReq,
                            OnPermissionListener requestPermissionListener,
                            OnPermissionListener cancelRequestListener,
                            OnPermissionListener dismissRequestListener,
                            OnPermissionListener onRationalDialogShowListener,
                            OnPermissionListener onRationalDeniedListener) {
        // mActivity is inherited; the resource-id constructor that takes no activity passes null
        // here.
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mLocation = location;
        mBusinessCode = businessCode;
        this.manualReq = manualReq;
        mRequestPermissionListener = requestPermissionListener;
        mCancelRequestListener = cancelRequestListener;
        mDismissRequestListener = dismissRequestListener;
        mOnRationalDialogShowListener = onRationalDialogShowListener;
        mOnRationalDeniedListener = onRationalDeniedListener;
        // The token depends only on the three texts, so two instances with the same title, content
        // and location share one rationaleKey.
        mToken = EncryptUtils.hash(TextUtils.concat(title, content, location).toString());
    }

    @Override
    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
        // When PermissionTraceOp refuses the dialog and a denied listener is set, the call ends
        // after that listener runs; with no listener the code goes on as if the dialog were
        // allowed.
        if(!PermissionTraceOp.canShowRationaleDialog(manualReq, mBusinessCode)){
            if (mOnRationalDeniedListener != null) {
                mOnRationalDeniedListener.callback();
                return;
            }
        }
        // An installed intercept takes over the whole path: no dialog is built, mHaveClicked is
        // not reset, and the intercept receives the executor and decides when the request runs.
        if (rationaleIntercept != null) {
            rationaleIntercept.onShowRationale(executor);
        } else {
            mHaveClicked = false;
            // Remote config switch; when it is off, the request runs at once and no dialog is
            // built.
            if (ConfigManager2.getInstance().getBoolean(CommonConfigKeys.permissionRationalDialog)) {
                // Building and scheduling happen on the main looper, whatever thread showRationale
                // was called on.
                rationalDialogShowHandler.post(() -> {
                    DialogInfoBean dialogInfoBean = null;
                    // The first matching group picks the dialog info id, checked in the order
                    // storage, camera, contacts, location, calendar, microphone; for example a
                    // list holding both CAMERA and RECORD_AUDIO gets D-46. A list that matches no
                    // group leaves dialogInfoBean null.
                    if (data.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            data.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                            data.contains(Manifest.permission_group.STORAGE)) {

                        dialogInfoBean = new DialogInfoBean("D-45");
                    } else if (data.contains(Manifest.permission.CAMERA) ||
                            data.contains(Manifest.permission_group.CAMERA)) {

                        dialogInfoBean = new DialogInfoBean("D-46");
                    } else if (data.contains(Manifest.permission.READ_CONTACTS) ||
                            data.contains(Manifest.permission.WRITE_CONTACTS) ||
                            data.contains(Manifest.permission_group.CONTACTS)) {

                        dialogInfoBean = new DialogInfoBean("D-47");
                    } else if (data.contains(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                            data.contains(Manifest.permission.ACCESS_FINE_LOCATION)||
                            data.contains(Manifest.permission_group.LOCATION)) {

                        dialogInfoBean = new DialogInfoBean("D-48");
                    } else if (data.contains(Manifest.permission.READ_CALENDAR) ||
                            data.contains(Manifest.permission.WRITE_CALENDAR)||
                            data.contains(Manifest.permission_group.CALENDAR)) {

                        dialogInfoBean = new DialogInfoBean("D-49");
                    } else if (data.contains(Manifest.permission.RECORD_AUDIO)||
                            data.contains(Manifest.permission_group.MICROPHONE)) {

                        dialogInfoBean = new DialogInfoBean("D-50");
                    }
                    // A plain dialog is built first and replaced by one that carries the info bean
                    // when a group matched.
                    PermissionRationalFloatDialog floatDialog = new PermissionRationalFloatDialog(mActivity, mTitle, mContent);
                    if (dialogInfoBean != null) {
                        floatDialog = new PermissionRationalFloatDialog(mActivity, mTitle, mContent, dialogInfoBean);
                    }
                    floatDialog.setOnShowListener(dialog -> {
                        if (mOnRationalDialogShowListener != null) {
                            mOnRationalDialogShowListener.callback();
                        }
                    });

                    // Each dismiss records the denied time for the business code, whether or not
                    // the dismiss listener then runs.
                    floatDialog.setOnDismissListener(dialog -> {
                        PermissionTraceOp.setRationaleDialogDeniedTime(mBusinessCode);
                        if (!mHaveClicked) {
                            if (mDismissRequestListener != null) {
                                mDismissRequestListener.callback();
                            }
                        }
                    });
                    // The request listener and the executor run now, before the delayed show, and
                    // this call sets mHaveClicked to true.
                    showFloatRational(executor);
                    // Stored before the message is sent so that handleMessage finds this dialog
                    // when the delay ends.
                    rationalDialog = floatDialog;
                    // Example: with one always-denied permission in data the dialog shows 600 ms
                    // after this point, otherwise 200 ms.
                    long delay = KGPermission.hasAlwaysDeniedPermission(context, data) ? SHOW_RATIONAL_DIALOG_DELAY_LONG : SHOW_RATIONAL_DIALOG_DELAY;
                    rationalDialogShowHandler.sendEmptyMessageDelayed(MSG_SHOW_RATIONAL_DIALOG, delay);
                });
            } else {
                executor.execute();
            }
        }
    }

    /**
     * Marks the round as acted on, notifies the request listener, records the time for the
     * business code and only then starts the request, so the time is stored before execute runs.
     */
    private void showFloatRational(RequestExecutor executor) {
        mHaveClicked = true;
        if (mRequestPermissionListener != null) {
            mRequestPermissionListener.callback();
        }

        PermissionTraceOp.setRationaleDialogDeniedTime(mBusinessCode);
        executor.execute();
    }

    @Override
    public void dismissRationale() {
        // Drops a pending delayed show before queuing the hide, so a dialog still waiting on its
        // delay never appears after this call.
        super.dismissRationale();
        rationalDialogShowHandler.removeMessages(MSG_SHOW_RATIONAL_DIALOG);
        rationalDialogShowHandler.sendEmptyMessage(MSG_HIDE_RATIONAL_DIALOG);
    }

    @Override
    public String rationaleKey(List<String> data) {
        return mToken;
    }

    private static final int MSG_SHOW_RATIONAL_DIALOG = 1;
    private static final int MSG_HIDE_RATIONAL_DIALOG = 2;

    /**
     * Bound to the main looper with this class as its callback, so both message codes are handled
     * on the UI thread in the order they were sent.
     */
    private final Handler rationalDialogShowHandler = new Handler(Looper.getMainLooper(), this);

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Only the show and hide codes are handled; any other code throws IllegalStateException.
        switch (msg.what) {
            case MSG_SHOW_RATIONAL_DIALOG:
                // A BadTokenException from show, raised when the window token is no longer valid,
                // is printed and swallowed so the handler goes on working.
                try {
                    if (rationalDialog != null) {
                        if (rationalDialog.getDialogInfoBean() != null) {
                            //不校验view在屏幕中的大小
                            rationalDialog.getDialogInfoBean().setNeedCheckViewRect(false);
                        }
                        rationalDialog.show();
                    }
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
                break;
            case MSG_HIDE_RATIONAL_DIALOG:
                // Dismisses only a dialog that is showing and whose activity is not finished; in
                // any other case the message does nothing.
                if (rationalDialog != null && rationalDialog.isShowing() && !SystemUtils.isActivityFinished(mActivity)) {
                    rationalDialog.dismiss();
                }
                break;
            default:
                throw new IllegalStateException("not support now");
        }
        return true;
    }

    /**
     * Queues a hide without removing a pending show, unlike dismissRationale, so a delayed show
     * already queued can still appear afterwards.
     */
    public void hideRationalDialog() {
        rationalDialogShowHandler.sendEmptyMessage(MSG_HIDE_RATIONAL_DIALOG);
    }

    /**
     * Single-method callback used for every listener slot, so callers can pass lambdas.
     */
    @FunctionalInterface
    public interface OnPermissionListener {
        void callback();
    }

    /**
     * Null by default; when set, showRationale hands the executor to it instead of taking the
     * dialog path.
     */
    private IRationaleIntercept rationaleIntercept;

    public void setRationaleIntercept(IRationaleIntercept rationaleIntercept) {
        this.rationaleIntercept = rationaleIntercept;
    }

    public interface IRationaleIntercept {
        void onShowRationale(RequestExecutor executor);
    }

    /**
     * Collects resource ids and listeners. build needs an activity, while buildWithOutActivity
     * resolves the strings from the application context; both copy the intercept onto the new
     * instance.
     */
    public static final class Builder {

        private Activity activity;

        @StringRes
        private int titleResId = 0;

        @StringRes
        private int contentResId = 0;

        /**
         * Left at 0 unless set, which gives a null location.
         */
        @StringRes
        private int locationResId;

        /**
         * Stays false unless the three-argument setBusinessCodeAndCallback sets it.
         */
        private boolean manualReq = false;
        private String businessCode;
        private OnPermissionListener mOnRationalDialogDeniedListener;

        private OnPermissionListener mRequestPermissionListener;

        private OnPermissionListener mCancelRequestListener;

        private OnPermissionListener mDismissRequestListener;

        private OnPermissionListener mOnRationalDialogShowListener;

        private IRationaleIntercept rationaleIntercept;

        public Builder setRationaleIntercept(IRationaleIntercept rationaleIntercept) {
            this.rationaleIntercept = rationaleIntercept;
            return this;
        }

        /**
         * @param businessCode              业务码
         * @param onRationalDialogDeniedListener 引导弹框不再出现时回调
         */
        @Deprecated
        public Builder setBusinessCodeAndCallback(String businessCode,OnPermissionListener onRationalDialogDeniedListener) {
            // The deprecated form always forces automatic mode.
            this.manualReq = false;
            this.businessCode = businessCode;
            mOnRationalDialogDeniedListener = onRationalDialogDeniedListener;
            return this;
        }

        /**
         * @param manualReq                 是否手动调起
         * @param businessCode              业务码
         * @param onRationalDialogDeniedListener 引导弹框不再出现时回调
         */
        public Builder setBusinessCodeAndCallback(boolean manualReq, String businessCode,
                OnPermissionListener onRationalDialogDeniedListener) {

            this.manualReq = manualReq;
            this.businessCode = businessCode;
            mOnRationalDialogDeniedListener = onRationalDialogDeniedListener;
            return this;
        }

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitleResId(@StringRes int titleResId) {
            this.titleResId = titleResId;
            // Only in debug builds, a title id equal to ResIdsGroup4.resIdGroup4W logs the caller
            // stack under the perm_qx prefix; the id is stored either way.
            if (KGLog.isDebugEnabled()&&titleResId==ResIdsGroup4.resIdGroup4W){
                KGLog.logDebugWithPrefix("perm_qx", KGLog.getCallerStackTrace());
            }
            return this;
        }

        public Builder setContentResId(@StringRes int contentResId) {
            this.contentResId = contentResId;
            return this;
        }

        public Builder setLocationResId(@StringRes int locationResId) {
            this.locationResId = locationResId;
            return this;
        }

        public Builder setRequestPermissionListener(OnPermissionListener requestPermissionListener) {
            this.mRequestPermissionListener = requestPermissionListener;
            return this;
        }

        public Builder setCancelRequestListener(OnPermissionListener cancelRequestListener) {
            this.mCancelRequestListener = cancelRequestListener;
            return this;
        }

        public Builder setDismissRequestListener(OnPermissionListener dismissRequestListener) {
            this.mDismissRequestListener = dismissRequestListener;
            return this;
        }

        public Builder setOnRationalDialogShowListener(
                OnPermissionListener onRationalDialogShowListener) {
            this.mOnRationalDialogShowListener = onRationalDialogShowListener;
            return this;
        }

        public KGCommonRational build() {
            // Title and content resource ids must be non-zero; location has no check, and a zero
            // location id leaves the location null.
            if (activity == null || titleResId == 0 || contentResId == 0) {
                throw new IllegalArgumentException("activity, titleRes, contentRes必须被初始化");
            }
            // The listener set through setBusinessCodeAndCallback becomes the instance's denied
            // listener.
            KGCommonRational rational = new KGCommonRational(activity, titleResId, contentResId,
                    locationResId, businessCode, manualReq, mRequestPermissionListener,
                    mCancelRequestListener, mDismissRequestListener, mOnRationalDialogShowListener,
                    mOnRationalDialogDeniedListener);
            rational.setRationaleIntercept(rationaleIntercept);
            return rational;
        }

        public KGCommonRational buildWithOutActivity() {
            // The same id checks as build, without the activity check.
            if (titleResId == 0 || contentResId == 0) {
                throw new IllegalArgumentException("titleRes, contentRes必须被初始化");
            }
            // Uses the constructor that leaves the activity null.
            KGCommonRational rational = new KGCommonRational(titleResId, contentResId, locationResId,
                    businessCode, manualReq, mRequestPermissionListener,
                    mCancelRequestListener, mDismissRequestListener, mOnRationalDialogShowListener,
                    mOnRationalDialogDeniedListener);
            rational.setRationaleIntercept(rationaleIntercept);
            return rational;
        }
    }


    /**
     * 使用resId，不需要Activity
     */
    public KGCommonRational(@StringRes int titleResId, @StringRes int contentResId,
                            @StringRes int locationResId, String businessCode, boolean manualReq,
                            OnPermissionListener requestPermissionListener,
                            OnPermissionListener cancelRequestListener,
                            OnPermissionListener dismissRequestListener,
                            OnPermissionListener onRationalDialogShowListener,
                            OnPermissionListener onRationalDeniedListener) {

        // Strings come from the resources of AppState's context and the activity passed on is
        // null, so this instance keeps no activity reference.
        this(null, AppState.getContext().getResources().getString(titleResId),
                AppState.getContext().getResources().getString(contentResId),
                locationResId != 0 ? AppState.getContext().getResources().getString(locationResId) : null,
                businessCode, manualReq,
                requestPermissionListener, cancelRequestListener, dismissRequestListener,
                onRationalDialogShowListener, onRationalDeniedListener);
    }
}
