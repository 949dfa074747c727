/*
 * Abstract account fragment that runs an image verification code dialog and leaves the account
 * value, the submit request and the success step to subclasses. showImageCodeDialog builds the
 * dialog and wires its buttons. A confirm click validates the input, shows a progress dialog and
 * subscribes to submitImageCode. The result, handled on the main thread, either closes the dialog
 * and calls onVerifySuccess or shows the error. The requestSubscription field is shared by the
 * click handler and onDestroyView, which cancels it.
 */
package com.zaltatro.common.useraccount.app;

import account.MediaItem2;

import app.util6.ImageCodeDialog;

import com.zaltatro.common.R;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 有关图形验证码弹窗的通用方法
 */
public abstract class AccountFragmentWithImageCodeDialog extends CommonBaseAccountFragment {

    /**
     * Holds the latest in-flight verification request. It is replaced on each confirmed submit and
     * cleared in onDestroyView, so it is null before the first submit and after the view is
     * destroyed.
     */
    private Subscription requestSubscription;

    /**
     * 弹图形验证码框
     */
    public void showImageCodeDialog() {
        // When the SwordProxy switch is set and the proxy reports the call as supported, the
        // method returns without running its body; the same guard opens the other methods and
        // callbacks in these files.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100089919356943L).isSupported) {
            return;
        }
        hideSoftInput();
        final ImageCodeDialog imageCodeDialog = new ImageCodeDialog(getContext());
        imageCodeDialog.mDialogInfoBean = new DialogInfoBean("D-502").setDialogType(1);
        // Buttons do not close the dialog by themselves: each close below is an explicit dismiss,
        // which lets a failed check keep the dialog open with a fresh code.
        imageCodeDialog.setDismissOnClickView(false);
        imageCodeDialog.setCanceledOnTouchOutside(false);
        imageCodeDialog.setScene(getAccountValue());
        imageCodeDialog.setOnDialogClickListener(new OnPopDialogClickListener() {
            @Override
            public void onPositiveClick() {
                if (!imageCodeDialog.validateInput()) {
                    return;
                }
                showKGProgressDialog(R.string.loading_tips);
                // Cancelling the previous request means a quick second confirm click gets only the
                // latest result delivered, not two.
                if (requestSubscription != null) {
                    requestSubscription.unsubscribe();
                }
                String checkCode = imageCodeDialog.getCheckCode();
                String inputText = imageCodeDialog.getInputText();

                //请求验证接口
                requestSubscription = submitImageCode(checkCode, inputText)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<MediaItem2>() {
                            @Override
                            public void call(MediaItem2 item2) {
                                if (SwordSwitches.switches1 != null
                                        && SwordProxy.proxy1Arg(item2, this, 101537323357704L).isSupported) {
                                    return;
                                }
                                // Integer.MIN_VALUE marks a missing response: when item2 is null,
                                // this code and a null message go to getErrorTip.
                                int errCode = Integer.MIN_VALUE;
                                String errInfo = null;
                                if (item2 != null) {
                                    errCode = item2.getErrorCode();
                                    errInfo = item2.getMessage();
                                }
                                dismissProgressDialog();
                                // Success needs a non-null item with status 1 and error code 0;
                                // for example, status 1 with code 20015 still takes the failure
                                // branch.
                                if (item2 == null || (item2.getStatus() != 1) || (errCode != 0)) {
                                    String toastContent = MediaItem2.getErrorTip(getContext(), errCode, errInfo);
                                    // Code 20015 closes the dialog and shows the tip as a toast;
                                    // any other failure keeps the dialog open, loads a new code
                                    // and shows the tip inside it.
                                    if (errCode == 20015) {
                                        imageCodeDialog.dismiss();
                                        ToastUtil.showToast(getContext(), toastContent);
                                    } else {
                                        imageCodeDialog.loadCode();
                                        imageCodeDialog.showError(toastContent);
                                    }
                                    return;
                                }
                                imageCodeDialog.dismiss();
                                onVerifySuccess();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A thrown error only clears the progress dialog; the image dialog
                                // stays open with its current code and no message.
                                dismissProgressDialog();
                            }
                        });
                // Statistic 0 is sent once the request has been started, not when it finishes; the
                // cancel button sends 1.
                imageCodeDialog.sendStatistic(0);
            }

            @Override
            public void onNegativeClick() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100944617861646L).isSupported) {
                    return;
                }
                imageCodeDialog.dismiss();
                imageCodeDialog.sendStatistic(1);
            }

            @Override
            public void onOptionClick(PopDialogOptions option) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(option, this, 100940322894349L).isSupported) {
                    return;
                }
            }
        });
        imageCodeDialog.askShow();
    }

    /**
     * 获取手机号或者邮箱号
     */
    public abstract String getAccountValue();

    /**
     * 调用接口，提交图形验证码
     */
    public abstract Observable<MediaItem2> submitImageCode(String checkCode, String inputText);

    /**
     * 图形验证码验证通过之后的回调
     */
    public abstract void onVerifySuccess();

    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100094214324744L).isSupported) {
            return;
        }
        super.onDestroyView();
        // Cancelling here stops a late result from reaching the dialog or calling onVerifySuccess
        // after the view is gone.
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
            requestSubscription = null;
        }
    }
}
