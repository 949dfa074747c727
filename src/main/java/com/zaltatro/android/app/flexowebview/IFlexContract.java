/*
 * Contracts between a flexo web page and its presenters. IView is the page side that a presenter
 * drives, IPresenter is the presenter that FlexWebPresenter implements, and IFlexWebLoadPresenter
 * is a second presenter shape. Both presenter interfaces extend LifecycleObserver, so a Lifecycle
 * calls their @OnLifecycleEvent methods once the presenter has been added to it as an observer.
 */
package com.zaltatro.android.app.flexowebview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

interface IFlexContract {

    interface IView {
        WebView getWebView();

        AbsBaseFlexoWebFragment getFragment();

        void setTitle2(String title);

        void setWebView(WebView web);

        IFlexWebTraceOp getTraceOp();

        void showSslError(final String url, final SslError sslError);

        /**
         * Page configuration. FlexWebPresenter reads the page urls from it and clears the force
         * real-name flag on it.
         */
        FlexoWebArgsParser.FlexoWebConfig getPageInfo();

        void reloadPage();

        void loadUrl2(String url);

        void loadLocalUrl(String localUrl, boolean isFinish);

        void onRealNameCancel();

        void setPageInfo(FlexoWebArgsParser.FlexoWebConfig absUserPageInfo);
    }

    /**
     * Hooks for reporting page load errors, one of them with an error code.
     */
    interface IFlexWebTraceOp {

        void onPageFinishWithError();

        void onReceivedErrorSendApm(int code);
    }

    interface IFlexWebLoadPresenter<T extends IFlexContract.IView> extends LifecycleObserver {

        /**
         * 绑定view
         */
        void bindView(@NonNull T view);

        boolean isReady();

        void attachWebView(WebView web);

        void restoreState(Bundle state);

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        void onCreate();

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy();
    }

    interface Model {
    }

    interface IPresenter<T extends IView> extends LifecycleObserver {
        /**
         * 绑定view
         */
        void bindView(@NonNull T view);

        /**
         * Returns the current accelerometer reading as a JSON string.
         */
        String getAccelerometerJson();

        void loadPackage(String appId, String url);

        String getGyroscopeJson();

        @NonNull
        IKugouBaseWebCallback getCallback();

        void setupWebView(WebView web);

        void onReceivedSslError(boolean isTopLevelFrame, WebView web, SslErrorHandler handler, SslError sslerror);

        void showRealNameDialog();


        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        void onCreate();

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy();

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onPause();

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume();

    }
}
