/*
 * Requests an image verification challenge for a mobile number and reports the outcome through a
 * VerifyCodeListener. sendVerifyCode sets the SettingsHolder mode from bizCode and resets it, then
 * runs ImageCodeProtocol.requestImageCode on an io thread and handles the result on the main
 * thread. The result decides verifyState and stores the verify key in verifyData.subtitle; callers
 * read these back through getVerifyData and isStateOk. The listener must be set before the
 * response arrives, or the outcome is dropped. cancel stops a pending delivery, and
 * clearVerifyData empties the stored text.
 */
package com.zaltatro.common.useraccount.utils;

import account.TextInfo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.AppState;
import app.util6.SettingsHolder;

import rx.Subscriber;

import com.zaltatro.common.useraccount.protocol.ImageCodeProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VeridyCodeDelegate {
    /**
     * Holds the verify key of the last usable response in subtitle. It is created once in the
     * constructor and then changed in place rather than replaced, so a reference taken from
     * getVerifyData sees later updates.
     */
    TextInfo verifyData;
    /**
     * Set to 0 after a response that carries an image URL and to 1 after one that carries an
     * image. It starts at 0, so isStateOk is true before any response arrives.
     */
    int verifyState;

    String mobile;
    String bizCode;

    /**
     * May stay null; every callback site checks it before calling.
     */
    VerifyCodeListener listener;

    Subscription subscription;

    @Retention(RetentionPolicy.SOURCE)
    public @interface VerifyCodeType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorType {
    }

    public VeridyCodeDelegate(String mobile, String bizCode) {
        this.mobile=mobile;
        this.bizCode=bizCode;
        verifyData = new TextInfo();
    }

    /**
     * Gives the mode used both by SettingsHolder and by the image-code request. For example,
     * bizCode "30791" gives 3, while "30709", any other code, or null gives 0.
     */
    private int computeVerifyType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 90598041491469L);
            if (swordResult.isSupported) {
                return (Integer) swordResult.result;
            }
        }
        String bizCode = this.bizCode;
        if (String.valueOf(30709).equals(bizCode)) {
            return 0;
        } else if (String.valueOf(30791).equals(bizCode)) {
            return 3;
        }
        return 0;
    }

    public TextInfo getVerifyData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 90593746524172L);
            if (swordResult.isSupported) {
                return (TextInfo) swordResult.result;
            }
        }
        return verifyData;
    }

    public boolean isStateOk() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 90615221361161L);
            if (swordResult.isSupported) {
                return (Boolean) swordResult.result;
            }
        }
        // True before any response and after an image-URL response; false after an image response.
        return verifyState == 0;
    }

    public void sendVerifyCode(final Activity context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 90602336458766L).isSupported) {
            return;
        }

        // 设置验证码类型
        SettingsHolder.getInstance().setMode(computeVerifyType());

        //清空可能之前老的验证码的数据.
        SettingsHolder.getInstance().reset();

        // A second call cancels delivery of the first response, so only the latest request updates
        // verifyData and the listener.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        subscription = Observable.create(new Observable.OnSubscribe<ImageCodeProtocol.ImageCodeResult>() {

            @Override
            public void call(Subscriber<? super ImageCodeProtocol.ImageCodeResult> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 91130617444361L).isSupported) {
                    return;
                }
                ImageCodeProtocol protocol = new ImageCodeProtocol();
                // The request blocks on the io thread. Its single result is emitted, then the
                // stream completes.
                ImageCodeProtocol.ImageCodeResult result = protocol.requestImageCode(AppState.getContext(), mobile, computeVerifyType());
                emitter.onNext(result);
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn( AndroidSchedulers.mainThread()).subscribe(  new Observer<ImageCodeProtocol.ImageCodeResult>() {

            @Override
            public void onCompleted() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxy.proxy0Arg(this, 91091962738184L);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any exception thrown by the request is reported as error type 0.
                if (listener != null) {
                    listener.onError2(0);
                }

            }

            @Override
            public void onNext(ImageCodeProtocol.ImageCodeResult imgCodeResult) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(imgCodeResult, this, 91096257705481L).isSupported) {
                    return;
                }
                // The order of the checks matters, because a non-empty imageUrl wins over
                // verifyImage. A valid result with imageUrl gives state 0 and
                // onTokenReceived(imageUrl). A valid result with only verifyImage gives state 1
                // and onVerifyRequired. A valid result with neither gives error 1. A null or
                // invalid result gives error 2.
                if (imgCodeResult != null && imgCodeResult.valid) {

                    if (!TextUtils.isEmpty(imgCodeResult.imageUrl)) {
                        verifyState = 0;
                        verifyData.subtitle = imgCodeResult.verifyKey;
                        if (listener != null) {
                            listener.onTokenReceived(imgCodeResult.imageUrl);
                        }
                    } else if (imgCodeResult.verifyImage != null) {

                        verifyState = 1;
                        verifyData.subtitle = imgCodeResult.verifyKey;
                        if (listener != null) {
                            listener.onVerifyRequired(imgCodeResult);
                        }
                    } else {
                        // verifyState and verifyData keep the values from the previous response on
                        // this path and on the error-2 path.
                        if (listener != null) {
                            listener.onError2(1);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onError2(2);
                    }
                }
            }

        });
    }

     public void cancel() {
         if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90606631426063L).isSupported) {
             return;
         }
         // Only stops pending delivery; verifyData and verifyState are left as they are.
         if (subscription != null) {
             subscription.unsubscribe();
         }
     }

    public void clearVerifyData() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90610926393864L).isSupported) {
            return;
        }
        // Clears the three text fields in place. verifyState is untouched, so isStateOk still
        // reflects the last response.
        verifyData.description = null;
        verifyData.subtitle = null;
        verifyData.title = null;
    }

    public void setVerifyCodeListener(VerifyCodeListener l) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(l, this, 90589451556875L).isSupported) {
            return;
        }
        this.listener=l;
    }

    /**
     * Called on the main thread, with exactly one callback for each request whose result or error
     * is delivered.
     */
    public interface VerifyCodeListener {
        void onError2(@ErrorType int errorType);
        void onTokenReceived(String token);
        void onVerifyRequired(ImageCodeProtocol.ImageCodeResult codeResult);
    }

}
