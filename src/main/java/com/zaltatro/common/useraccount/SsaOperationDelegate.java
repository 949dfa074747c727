/*
 * Drives one risk-verification pass for a host Activity that was started with the SsaFuncUtils
 * extras. start reads the Intent. A non-empty common URL opens the flexo web page directly;
 * otherwise the parcelled SsaVerifyInfo is dispatched by its type code on the main thread. Each
 * branch of start ends by finishing the Activity. dispatchVerify maps the code to a handler: the
 * account code opens the verify page, and the login code runs LoginCallBackDelegate, whose outcome
 * is reported as a login-success or let-pass-through broadcast. An exception during dispatch is
 * reported and also answered with let-pass-through.
 */
package com.zaltatro.common.useraccount;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.userinfo.entity.SsaVerifyInfo;
import com.zaltatro.common.utils.KGLog;

import app.AppContext;
import rx.Subscriber;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 处理风险验证
 */
public class SsaOperationDelegate {
    private boolean needsCallback;
    /**
     * Held only until finishActivity, which clears it so that a second finish call does nothing.
     */
    private android.app.Activity activity;
    private SsaVerifyInfo verifyInfo;
    private String requestUrl;
    private String eventId;
    private String commonUrl;

    public SsaOperationDelegate(boolean needsCallback) {
        this.needsCallback = needsCallback;
    }

    /**
     * The failure is reported via KGLog.reportError, and the waiting side is released with the
     * let-pass-through broadcast rather than with a failure result.
     */
    public void onVerifyError(Throwable throwable) {
        KGLog.reportError(throwable);
        sendLetPassThroughBroadcast();
    }

    private void sendLetPassThroughBroadcast() {
        Intent intent = new KGIntent("SsaDelegate_let_pass_through");
        // Uses AppContext.sendBroadcast, not the sendLocalBroadcast used by the SsaFuncUtils
        // senders.
        AppContext.sendBroadcast(intent);
    }

    private void sendLoginSuccessBroadcast() {
        Intent intent = new KGIntent("SsaDelegate_login_success");
        AppContext.sendBroadcast(intent);
    }

    private void handleWebVerify() {
        AtomicBoolean shouldSkip = new AtomicBoolean(false);
    }

    private void handlePhoneVerify() {
        AtomicBoolean shouldSkip = new AtomicBoolean(false);
    }

    private void handleSlideVerify() {
        AtomicBoolean shouldSkip = new AtomicBoolean(false);
    }

    private void handleDefaultVerify() {
        AtomicBoolean shouldSkip = new AtomicBoolean(false);
        verifyInfo.getType();
        verifyInfo.getShow();
    }

    private void handleEmptyVerify() {
    }

    private void openVerifyPage() {
        // Relies on verifyInfo being set, which start does before dispatching. openWebPage then
        // wraps this URL in the configured slide-verify page.
        SsaFuncUtils.openWebPage(this.activity, this.verifyInfo.getUrl());
    }

    private void startLoginCallback() {
        // The Activity is finished right after dispatchVerify returns, so these callbacks cannot
        // rely on this.activity still being set when they fire.
        new LoginCallBackDelegate().login(activity, new LoginCallBackDelegate.LoginCallBackListener() {
            @Override
            public void onLoginSuccess() {
                sendLoginSuccessBroadcast();
            }

            @Override
            public void onLoginCancel() {
                sendLetPassThroughBroadcast();
            }
        });
    }

    public void start(android.app.Activity activity) {
        this.activity = activity;
        Intent intent = activity.getIntent();

        // requestUrl is stored for the life of this delegate. isMiniapp is final so that the
        // anonymous subscriber below can capture it.
        commonUrl = intent.getStringExtra(SsaFuncUtils.verifyCommonUrlKey);
        this.requestUrl = intent.getStringExtra(SsaFuncUtils.verifyRequestUrlKey);
        final String isMiniapp = intent.getStringExtra(SsaFuncUtils.verifyIsMiniappKey);

        // A non-empty common URL takes priority; in that case verifyInfo and eventId are never
        // read.
        if (!TextUtils.isEmpty(commonUrl)) {
            // The Observable emits nothing. Subscribing on the main thread makes the page open and
            // the finish happen there.
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<?
                        super Object> emitter) {
                    SsaFuncUtils.openFlexoWebPage(SsaOperationDelegate.this.activity, commonUrl, isMiniapp);
                    finishActivity();
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        } else {
            this.verifyInfo = intent.getParcelableExtra(SsaFuncUtils.verifyInfoKey);
            this.eventId = intent.getStringExtra(SsaFuncUtils.verifyEventIdKey);
            if (this.verifyInfo != null) {
                // Posting to the main looper defers dispatch until after start returns and keeps
                // the UI work on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        // Any exception from a handler is caught so that the finish below still
                        // runs.
                        try {
                            SsaOperationDelegate.this.dispatchVerify(SsaOperationDelegate.this.verifyInfo.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            SsaOperationDelegate.this.onVerifyError(e);
                        }
                        SsaOperationDelegate.this.finishActivity();
                    }
                });
            } else {
                // With neither a common URL nor verify info there is nothing to show, so the host
                // Activity closes at once.
                finishActivity();
            }
        }
    }

    private void finishActivity() {
        if (this.activity != null) {
            this.activity.finish();
            this.activity = null;
        }
    }

    /**
     * Checks run in a fixed order and the first matching predicate wins. Codes that match none
     * fall through to handleDefaultVerify.
     */
    private void dispatchVerify(int callVerify) {
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("SsaOperationDelegate", "callVerify:" + callVerify);
        }
        if (SsaFuncUtils.isCallbackVerifyCode(callVerify)) {
            handleEmptyVerify();
        } else if (SsaFuncUtils.isAccountVerifyCode(callVerify)) {
            openVerifyPage();
        } else if (SsaFuncUtils.isPhoneBindCode(callVerify)) {
            handlePhoneVerify();
        } else if (SsaFuncUtils.isWebVerifyCode(callVerify)) {
            handleWebVerify();
        } else if (SsaFuncUtils.isSlideVerifyCode(callVerify)) {
            handleSlideVerify();
        } else if (SsaFuncUtils.isLoginVerifyCode(callVerify)) {
            startLoginCallback();
        } else {
            handleDefaultVerify();
        }
    }
}
