/*
 * Presenter behind a flexo web page. It resolves an app's route and loads the matching local
 * offline package into the bound view. It falls back to the online url when the package file is
 * absent, or when route loading fails while a network is connected. It also serves accelerometer
 * and gyroscope readings as JSON, registering the sensors through SensorHub on first request and
 * releasing them on pause and destroy. bindView must run first, since nearly every method reads
 * view. Most methods first ask SwordProxy and return early, with the proxy's result, when
 * switches1 is set and that result reports isSupported.
 */
package com.zaltatro.android.app.flexowebview;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.AppContext;

import com.zaltatro.android.app.miniapp.engine.download.PreLoadUtils;
import com.zaltatro.android.app.miniapp.route.AppRouteEntity;
import com.zaltatro.android.app.miniapp.utils.AppRouteLoader;
import com.zaltatro.android.app.miniapp.utils.MiniAppPaths;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.obderel.ObdeRelContentAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog2.MessageDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sensor.SensorHub;

class FlexWebPresenter<T> implements IFlexContract.IPresenter<IFlexContract.IView> {

    /**
     * Assigned only in bindView, which must run before any method that reads it.
     */
    @NonNull
    private IFlexContract.IView view;
    /**
     * Created in bindView from the view's fragment and handed out by getCallback.
     */
    @NonNull
    private IKugouBaseWebCallback callback;
    /**
     * Guards the writes to gyroSupported and accelSupported in registerSensors and onPause.
     */
    private final Object sensorLock = new Object();
    /**
     * Single listener for both sensors. It stores the latest values and holds readers back until
     * the first event.
     */
    private final SensorReader sensorReader = new SensorReader();

    /**
     * True while the gyroscope registration has succeeded. Cleared on pause, so the next sensor
     * read registers again.
     */
    private boolean gyroSupported;
    private boolean accelSupported;
    private String version;

    /**
     * Static accessor that lets RetryAction reach the bound view.
     */
    static IFlexContract.IView getView(FlexWebPresenter presenter) {
        return presenter.view;
    }

    /**
     * Reads the hit test result of the view's current WebView at each call. setupWebView hands
     * this to the download handler as a supplier.
     */
    private WebView.HitTestResult getHitResult() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 12811887634446L);
            if (result.isSupported) {
                return (WebView.HitTestResult) result.result;
            }
        }
        return view.getWebView().getHitTestResult();
    }

    /**
     * Receives the route entity from loadPackage. It loads the local package url when that url is
     * non-empty, the app path exists and the url does not start with "/". Otherwise it falls back
     * to the online url. A null entity, or a fragment that is no longer alive, ends here with no
     * load at all.
     */
    private void loadLocalPackage(String sUrl, String appId, AppRouteEntity entity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(sUrl, appId, entity, this, 12807592667149L).isSupported) {
            return;
        }
        if (entity == null || !view.getFragment().isAlive()) {
            return;
        }
        // A null or empty sUrl becomes "", so MiniAppPaths is given a non-null path.
        String decodedUrl = !TextUtils.isEmpty(sUrl) ? Uri.decode(sUrl) : "";
        // 当前地址与重定向地址不一致时，先加载页面信息中的地址
        if (!TextUtils.equals(view.getPageInfo().getWebInfo().getUrl(), entity.getRedirectUrl())
                && view.getFragment().getActivity() instanceof AbsFrameworkActivity) {
            view.loadUrl2(view.getPageInfo().getWebUrl());
        }
        String localUrl = MiniAppPaths.getLocalUrl(view.getFragment().getContext(), decodedUrl, entity);
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix("log.test.h5.path", "LocalUrl --- " + localUrl);
        }
        // A localUrl starting with "/" is handled like a missing package and takes the online
        // fallback.
        if (!TextUtils.isEmpty(localUrl) && FileUtil.isFileExist(entity.getAppPath()) && !localUrl.startsWith("/")) {
            // Cached url kept in this fragment's arguments, or null when the fragment has no
            // arguments.
            String preparePath = view.getFragment().getArguments() != null ? FlexWebCache.getCachedUrl(view.getFragment().getArguments()) : null;
            DebugLog.logDebugWithPrefix("离线包preparePath: ", "preparePath：" + preparePath);
            String finalLocalUrl;
            // Pattern version "v3" builds the url with ObdeRelContentAdapter from appId and the
            // decoded path. Any other version uses localUrl as it is.
            if ("v3".equals(entity.getPatternVersion())) {
                finalLocalUrl = ObdeRelContentAdapter.buildObderelUrl(appId, decodedUrl);
            } else {
                finalLocalUrl = localUrl;
            }
            // A freshly downloaded package gets isFirstLoading=1 added to its query. Otherwise a
            // non-empty cached preparePath replaces the built url entirely. Example: with a cached
            // preparePath and an entity not from download, the v3 or local url is dropped and
            // preparePath is loaded.
            if (entity.isFromDownload()) {
                finalLocalUrl = MiniAppPaths.appendQuery(finalLocalUrl, "isFirstLoading=1");
            } else if (!TextUtils.isEmpty(preparePath)) {
                finalLocalUrl = preparePath;
            }
            DebugLog.logDebug("loadObdeRel finalLocalUrl: " + finalLocalUrl);

            version = entity.getVersion();
            view.loadLocalUrl(finalLocalUrl, false);
            // Background preload runs only when the download did not fail and the raw,
            // still-encoded sUrl yields an empty first path segment.
            if (!entity.isDownloadFail() && TextUtils.isEmpty(PreLoadUtils.getFirstPathSegment(sUrl))) {
                // 下载失败的不再重试
                PreLoadUtils.preloadInBackground(entity);
            }
        } else {
            DebugLog.logDebugWithPrefix("h5:loading:log FlexWebPresenter.loadObdeRel", "本地无对应离线包文件，离线包下载失败：" + entity.isDownloadFail());
            view.getFragment().fallbackToOnlineUrl();
        }
    }

    /**
     * Error path of loadPackage's route subscription. With a network connection it falls back to
     * the online url at once. Without one it schedules RetryAction on the main thread, which
     * reloads the page. The error is logged in both cases.
     */
    private void handleLoadError(Throwable error) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(error, this, 12803297699852L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("h5:loading:log FlexWebPresenter.loadObdeRel", "加载离线包失败");
        if (NetworkUtils.isNetworkConnected(view.getFragment().getContext())) {
            view.getFragment().fallbackToOnlineUrl();
        } else {
            AndroidSchedulers.mainThread().createWorker().schedule((new RetryAction(this)));
        }
        DebugLog.logException(error);
    }

    // region IPresenter
    @Override
    public String getAccelerometerJson() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 12777527895566L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Registers any sensor not yet registered, then reads. The read blocks until a first
        // sensor event whenever a sensor is registered and no event has arrived yet.
        registerSensors();
        return sensorReader.buildAccelJson();
    }

    @Override
    public void bindView(@NonNull IFlexContract.IView view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 12747463123983L).isSupported) {
            return;
        }
        // Must run before the other presenter methods, which read view and callback.
        this.view = view;
        // A new callback is built on every bind, tied to the newly bound view's fragment.
        this.callback = new WebCallbackHandler(view.getFragment());
    }

    @Override
    public void loadPackage(final String appId, String path) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(appId, path, this, 12786117830664L).isSupported) {
            return;
        }
        // Prefers the page's base url and uses its plain url only when the base url is empty.
        String originUrl = view.getPageInfo().getWebInfo().getBaseUrl();
        if (TextUtils.isEmpty(originUrl)) {
            originUrl = view.getPageInfo().getWebInfo().getUrl();
        }
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix("log.test.h5.path", path + " --- " + originUrl);
        }
        // The route load is subscribed on the io scheduler. A result goes to loadLocalPackage with
        // the still-encoded path, and an error goes to handleLoadError.
        AppRouteLoader.loadRoute(appId, originUrl, Uri.decode(path))
                .subscribeOn(Schedulers.io()).subscribe(
                entity -> loadLocalPackage(path, appId, entity),
                e -> handleLoadError(e));
    }

    @Override
    public String getGyroscopeJson() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 12781822862863L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Same registration and blocking read as getAccelerometerJson, but returns gamma, beta and
        // alpha.
        registerSensors();
        return sensorReader.buildGyroJson();
    }

    @NonNull
    @Override
    public IKugouBaseWebCallback getCallback() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 12773232928269L);
            if (result.isSupported) {
                return (IKugouBaseWebCallback) result.result;
            }
        }
        return callback;
    }

    @Override
    public void setupWebView(WebView webView) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(webView, this, 12768937960972L).isSupported) {
            return;
        }
        // One handler serves as both the download listener and the long-click listener, and gets
        // the hit test result through getHitResult when it asks.
        WebViewDownloadHandler downloadHandler = new WebViewDownloadHandler(view.getFragment());
        webView.setDownloadListener(downloadHandler);
        webView.setOnLongClickListener(downloadHandler);
        try {
            downloadHandler.setHitTestSupplier(() -> getHitResult());
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    @Override
    public void onReceivedSslError(boolean isFromMainFrame, WebView view, SslErrorHandler handler, SslError sslError) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(isFromMainFrame, view, handler, sslError, this, 12799002732555L).isSupported) {
            return;
        }
        // Passes this.view, the bound page view, and not the WebView parameter that shadows the
        // field.
        SslErrorHelper.handleSslError(isFromMainFrame, this.view, handler, sslError);
    }

    @Override
    public void showRealNameDialog() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12794707765258L).isSupported) {
            return;
        }
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(view.getFragment().getContext());
        // The positive listener is empty, so only the negative choice changes any state.
        builder.setCancelable(false).message("未完成实名认证，确定要取消认证？").setNegativeHint("暂不认证")
                .setPositiveHint("继续认证")
                .setButtonMode(2)
                .setOnDialogClickListener(new OnPopDialogClickListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 17673790686218L).isSupported) {
                            return;
                        }
                        // Here view is the presenter's bound view. On the negative choice the
                        // force flag is cleared, the cancel is broadcast and the view is notified,
                        // in that order.
                        view.getPageInfo().setForceVerifyRealnessFlag(false);
                        AppContext.sendBroadcast(new KGIntent("real_name_verify_cancel"));
                        view.onRealNameCancel();
                    }

                    @Override
                    public void onOptionClick(PopDialogOptions popDialogOptions) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(popDialogOptions, this, 17669495718921L).isSupported) {
                            return;
                        }
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onCreate() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12751758091784L).isSupported) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12764642993675L).isSupported) {
            return;
        }
        // Unregisters the reader but leaves the supported flags as they are.
        SensorHub.getInstance().unregister(sensorReader);
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12760348026378L).isSupported) {
            return;
        }
        // Unregisters first, then clears both flags under sensorLock, so the next JSON request
        // registers the sensors again.
        SensorHub.getInstance().unregister(sensorReader);
        synchronized (sensorLock) {
            gyroSupported = false;
            accelSupported = false;
        }
    }

    @Override
    public void onResume() {
    }


    /**
     * Listener holding the latest readings of both sensors. Readers serialize on lock. Until the
     * first event sets ready, a reader that has a registered sensor waits on firstEvent under
     * dataLock. ready is never set back to false, so after the first event no reader waits again.
     */
    private class SensorReader implements SensorEventListener {
        private boolean ready = false;
        private final Object lock = new Object();
        private Lock dataLock = new ReentrantLock();
        private final Condition firstEvent = dataLock.newCondition();

        private float gyroGamma;
        private float gyroBeta;
        private float gyroAlpha;
        private float accelX;
        private float accelY;
        private float accelZ;

        /**
         * While a sensor is registered, blocks the calling thread until a first event arrives.
         */
        String buildAccelJson() {
            synchronized (lock) {
                // Waits only when a sensor is registered. With neither registered, it returns at
                // once with status 0 and the stored values, which stay 0 until an event arrives.
                // awaitUninterruptibly ignores interrupts, so the caller stays blocked until
                // onSensorChanged signals.
                if (!ready && (accelSupported || gyroSupported)) {
                    dataLock.lock();
                    try {
                        // The loop checks ready again after each wakeup to cope with spurious
                        // wakeups.
                        while (!ready) {
                            firstEvent.awaitUninterruptibly();
                        }
                    } finally {
                        dataLock.unlock();
                    }
                }
            }
            // Stays "" when a JSONException is thrown.
            String output = "";
            JSONObject accel = new JSONObject();

            try {
                // status and isSupport are both 1 when the accelerometer is registered, and both 0
                // otherwise.
                if (accelSupported) {
                    accel.put("status", 1);
                    accel.put("isSupport", 1);
                } else {
                    accel.put("status", 0);
                    accel.put("isSupport", 0);
                }

                accel.put("x", accelX);
                accel.put("y", accelY);
                accel.put("z", accelZ);
                output = accel.toString();
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
            return output;
        }

        String buildGyroJson() {
            synchronized (lock) {
                if (!ready && (accelSupported || gyroSupported)) {
                    dataLock.lock();
                    try {
                        while (!ready) {
                            firstEvent.awaitUninterruptibly();
                        }
                    } finally {
                        dataLock.unlock();
                    }
                }
            }
            String output = "";
            JSONObject gyro = new JSONObject();

            try {
                // Mirrors buildAccelJson, using the gyroscope flag and values.
                if (gyroSupported) {
                    gyro.put("status", 1);
                    gyro.put("isSupport", 1);
                } else {
                    gyro.put("status", 0);
                    gyro.put("isSupport", 0);
                }

                gyro.put("gamma", gyroGamma);
                gyro.put("beta", gyroBeta);
                gyro.put("alpha", gyroAlpha);
                output = gyro.toString();
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
            return output;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Type 4 is Sensor.TYPE_GYROSCOPE and 1 is Sensor.TYPE_ACCELEROMETER, and values[0..2]
            // hold the three axes. Events of any other type store nothing but still flip ready.
            if (event.sensor.getType() == 4) {
                gyroGamma = event.values[0];
                gyroBeta = event.values[1];
                gyroAlpha = event.values[2];
            } else if (event.sensor.getType() == 1) {
                accelX = event.values[0];
                accelY = event.values[1];
                accelZ = event.values[2];
            }

            // Flips ready once under dataLock and wakes waiting readers, so later readers no longer take dataLock.
            if (!ready) {
                dataLock.lock();
                try {
                    ready = true;
                    firstEvent.signalAll();
                } finally {
                    dataLock.unlock();
                }
            }
        }


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Returns early, without taking the lock, once both sensors are registered. Each flag takes
     * register's result, so a sensor whose registration failed is tried again on the next call.
     */
    public void registerSensors() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12756053059081L).isSupported) {
            return;
        }
        if (accelSupported && gyroSupported) {
            return;
        }
        synchronized (sensorLock) {
            if (!gyroSupported) {
                // Each sensor is registered only while it is not yet registered.
                gyroSupported = SensorHub.getInstance().register(sensorReader,
                        Sensor.TYPE_GYROSCOPE);
            }
            if (!accelSupported) {
                accelSupported = SensorHub.getInstance().register(sensorReader, Sensor.TYPE_ACCELEROMETER);
            }
        }
    }
    // endregion

}
