/*
 * Builds a message dialog saying the app is offline, with one option that turns offline mode off
 * and then moves on to the next network prompt. The constructor first dismisses any dialog still
 * showing from an earlier instance, which it finds through the static weak reference dialogRef. It
 * then wires the dialog's clicks to applyNetworkMode and to the optional ButtonClickListener. The
 * listener, autoShow, pendingAction and offlineMode setters must be called before the option is
 * picked, because applyNetworkMode reads them at that point. Most methods first ask SwordProxy and
 * return early, or return its result, when it reports the call as supported.
 */
package com.zaltatro.common.base;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;
import android.view.Window;
import android.view.WindowManager;

import app.dialog2.MessageDialog;

import com.zaltatro.common.R;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.network.NetModeControler;
import com.zaltatro.common.setting.CommonDefaultPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

import app.AppContext;

import app.AppState;

public class DialogOfflineSetting {
    /**
     * Receives the cancel, confirm and option callbacks. It is cleared after onCancel, so later
     * clicks reach no listener until one is set again.
     */
    private com.zaltatro.common.base.DialogOfflineSetting.ButtonClickListener clickListener;
    private Context context;
    private Pair<String, String> offlineInfo;
    /**
     * Handed to SystemUtils.showNetModeDialogFlow when a tip is needed; otherwise applyNetworkMode
     * calls onClick(0) on it directly.
     */
    NewDialogFlowDialog.OnDialogClickListener dialogClickListener;
    private boolean finishOnConfirm;
    /**
     * Shared by every instance and pointing at the dialog of the most recently constructed one. A
     * new instance uses it to dismiss the old dialog, and show() checks it. It is weak, so it does
     * not by itself keep a dialog alive.
     */
    static WeakReference<MessageDialog> dialogRef;
    /**
     * When false, applyNetworkMode skips the follow-up prompt and takes the toast branch.
     */
    private boolean autoShow = true;
    private MessageDialog dialog;
    /**
     * If set, this runs instead of the net mode dialog flow when a tip is needed.
     */
    private Runnable pendingAction;
    /**
     * Chooses between the offline-flag-and-broadcast branch and NetworkUtils.updateNetMode in
     * applyNetworkMode.
     */
    private boolean offlineMode = false;


    public DialogOfflineSetting(Context context, Pair<String, String> offlineInfo,
                                NewDialogFlowDialog.OnDialogClickListener listener, int netModeFlags) {
        // Uses the default close-option text and passes finishOnConfirm as false.
        this(context, context.getString(R.string.offline_close_text), offlineInfo, false, listener, netModeFlags);
    }

    public DialogOfflineSetting(Context context, String closeText, Pair<String, String> offlineInfo,
                                boolean finishOnConfirm, NewDialogFlowDialog.OnDialogClickListener listener, int netModeFlags) {
        this.context = context;
        this.finishOnConfirm = finishOnConfirm;
        this.offlineInfo = offlineInfo;
        this.dialogClickListener = listener;
        // Only one offline dialog stays on screen: a dialog from an earlier instance that is still
        // showing is dismissed first. An IllegalArgumentException from dismiss is reported rather
        // than thrown.
        if (dialogRef != null) {
            MessageDialog previousDialog = (MessageDialog) dialogRef.get();
            if ((previousDialog != null) && (previousDialog.isShowing())) {
                try {
                    previousDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    DebugLog.reportError(e);
                }
            }
            dialogRef = null;
        }
        this.dialog = new MessageDialog(context);
        // dialogRef is always null here after the block above, so the new dialog always becomes
        // the tracked one.
        if (dialogRef == null) {
            dialogRef = new WeakReference(this.dialog);
        }
        this.dialog.setTitle(getContext().getString(R.string.offline_title));
        // offlineInfo.first is formatted into the message, so a null offlineInfo fails during
        // construction.
        this.dialog.setMessageText(getContext().getString(R.string.offline_content, this.offlineInfo.first));
        this.dialog.setButtonMode(0);
        this.dialog.addOptionRow(closeText);
        this.dialog.setInvalidateAfterBackgroundSet(true);
        this.dialog.setOnDialogClickListener(new OnPopDialogClickListener() {
            @Override
            public void onNegativeClick() {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 119464515581974L).isSupported) {
                    return;
                }
                // Cancel notifies the listener once, drops it and dismisses the dialog; offline
                // mode is left as it was.
                if (clickListener != null) {
                    DialogOfflineSetting.this.clickListener.onCancel();
                    DialogOfflineSetting.this.clickListener = null;
                }
                dialog.dismiss();
            }

            @Override
            public void onOptionClick(PopDialogOptions option) {
                if (SwordSwitches.switches2 != null &&
                        SwordProxy.proxy1Arg(option, this, 119460220614677L).isSupported) {
                    return;
                }
                // The gravity is read before applyNetworkMode runs and is then passed to onSelect.
                // This callback does not dismiss the dialog.
                int gravity = option.getGravity();
                DialogOfflineSetting.this.applyNetworkMode(netModeFlags);
                if (DialogOfflineSetting.this.clickListener != null) {
                    DialogOfflineSetting.this.clickListener.onSelect(gravity);
                }
            }

            @Override
            public void onPositiveClick() {
                // Unlike the other two callbacks, this one is not routed through SwordProxy.
                if (DialogOfflineSetting.this.clickListener != null) {
                    DialogOfflineSetting.this.clickListener.onConfirm();
                }
            }
        });
    }

    /**
     * Bit 0 of the flags selects which network check applies, bit 1 is passed on to the dialog flow.
     */
    private void applyNetworkMode(int flags) {
        // If the proxy handles the call, nothing below runs. Otherwise the offline preference is
        // always cleared before the network state is updated.
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(Integer.valueOf(flags), this, 122247654431254L).isSupported) {
            return;
        }
        CommonDefaultPrefs.getInstance().setOfflineMode(false);
        // With offlineMode set, the offline flag follows whether mobile data is allowed, and a
        // local closewifi broadcast carries isOffline false. Otherwise NetworkUtils recomputes the
        // net mode.
        if (this.offlineMode) {
            NetModeControler.getInstance().setOfflineFlag(NetworkUtils.isMobileDataAllowed(AppState.getContext()));
            KGIntent closeWifiIntent = new KGIntent("com.zaltatro.android.miniapp.closewifi");
            closeWifiIntent.putExtra("isOffline", false);
            AppContext.sendLocalBroadcast(closeWifiIntent);
        } else {
            NetworkUtils.updateNetMode();
        }
        // Sent through AppContext.sendBroadcast in both branches, after the state has changed.
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.net_mode_changed"));
        boolean secondBitSet = true;
        // When bit 0 is clear, isNetTipNeeded decides; when it is set, isMobileNetTipNeeded
        // decides. A prompt follows only if that check is true and autoShow is on. With flags 2,
        // bit 0 is clear and bit 1 set, so a needed tip opens the flow with true. With flags 1,
        // the mobile check applies and the flow gets false.
        boolean firstBitClear = (flags & 0x1) == 0;
        if ((((firstBitClear) && (SystemUtils.isNetTipNeeded(getContext())))
                || ((!firstBitClear) && (SystemUtils.isMobileNetTipNeeded(getContext())))) && (this.autoShow)) {
            if (this.pendingAction == null) {
                if ((flags & 0x2) == 0) {
                    secondBitSet = false;
                }
                // Here dialogClickListener goes to the flow together with offlineInfo and the
                // constant 2, instead of being called directly.
                SystemUtils.showNetModeDialogFlow(getContext(), this.offlineInfo, 2, this.dialogClickListener, secondBitSet);
            } else {
                this.pendingAction.run();
            }
        } else {
            // When no tip is needed or autoShow is off, a fixed toast is shown and
            // dialogClickListener, if set, gets onClick(0).
            ToastUtil.showToast(this.context, "已关闭仅wifi联网功能，移动网络正常联网");
            if (this.dialogClickListener != null) {
                this.dialogClickListener.onClick(0);
            }
        }
    }

    public void setDimBehind() {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy0Arg(this, 122239064496660L).isSupported) {
            return;
        }
        // Adds FLAG_ALT_FOCUSABLE_IM to the dialog window, and does nothing when getWindow returns
        // null.
        if (this.dialog != null) {
            Window window = this.dialog.getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    public Context getContext() {
        // Returns the proxy's result when the proxy handles the call, otherwise the constructor's
        // context. The dialog texts and the tip checks read the context through this method.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 122294899072529L);
            if (result.isSupported) {
                return (Context) result.result;
            }
        }
        return this.context;
    }


    public void setButtonClickListener(com.zaltatro.common.base.DialogOfflineSetting.ButtonClickListener listener) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(listener, this, 122290604105232L).isSupported) {
            return;
        }
        this.clickListener = listener;
    }

    public void setAutoShow(boolean autoShow) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(Boolean.valueOf(autoShow), this, 122251949398551L).isSupported) {
            return;
        }
        this.autoShow = autoShow;
    }

    public void setPendingAction(Runnable action) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(action, this, 122256244366352L).isSupported) {
            return;
        }
        this.pendingAction = action;
    }

    public void setOfflineMode(boolean offlineMode) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(Boolean.valueOf(offlineMode), this, 122243359463957L).isSupported) {
            return;
        }
        this.offlineMode = offlineMode;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(listener, this, 122282014170134L).isSupported) {
            return;
        }
        // The dialog is assigned in every constructor, so this forwards to a non-null dialog.
        this.dialog.setOnDismissListener(listener);
    }

    public void show() {
        // dialogRef holds the dialog of the most recently built instance, which is this one unless
        // another was built later. Showing is skipped when that dialog was collected, is already
        // showing, or when the context is an Application, which cannot host a dialog window.
        if ((dialogRef != null) && (dialogRef.get() != null) && (!((MessageDialog) dialogRef.get()).isShowing()) && (!(this.context instanceof Application))) {
            this.dialog.show();
        }
    }

    /**
     * onSelect receives the gravity of the picked option row; onConfirm comes from the positive
     * button and onCancel from the negative one.
     */
    public static abstract interface ButtonClickListener {
        public abstract void onCancel();

        public abstract void onConfirm();

        public abstract void onSelect(int option);
    }
}
