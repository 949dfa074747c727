/*
 * Sends registration, option and assist report messages through the shared PushTransferAgent
 * singleton, running each one on TaskExecutor2. When built with deferred set, each request waits
 * in a static pending queue until startNetworkWithProxy initialises the agent; it then submits the
 * queued tasks in queue order and clears the queue. Without deferral, requests are submitted at
 * once. The class monitor guards the started flag, the queue and the choice between register and
 * update, so the first registerAssist task registers callbacks and later ones send updates.
 * Replies to registration and option pulls are parsed from JSON and passed to the caller's
 * callback.
 */
package com.lordaren.push.remote;

import android.content.Context;

import com.lordaren.push.base.PushTransferAgent;
import com.lordaren.push.base.PushTransferAgent.AppStateCallback;
import com.lordaren.push.base.PushTransferAgent.TransferCallback;
import com.lordaren.push.base.PushTransferAgent.TransferProxy;
import com.lordaren.push.internal.json.JsonUtil;
import com.lordaren.push.log.Logger;
import com.lordaren.push.sync.DeviceData;
import com.lordaren.push.sync.RemoteData2;
import com.lordaren.push.thread.TaskExecutor2;
import com.lordaren.push.matrix.core.bean.AssistConfigBean;
import com.lordaren.push.matrix.core.bean.AssistResultBean;
import com.lordaren.push.matrix.core.bean.PullAssistOptionReqBean;
import com.lordaren.push.matrix.core.bean.PullAssistOptionRspBean;
import com.lordaren.push.matrix.core.bean.PushAssistOptionBean;
import com.lordaren.push.matrix.core.bean.RegisterBean;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.SdkLoadIndicator_82;
import sdk.SdkMark;

@SdkMark(code = 0x52)
public class RemoteDataImpl implements RemoteData2 {

    public static final String TAG = "RemoteDataImpl";

    public Context context;
    public DeviceData deviceData;

    /**
     * When true, requests wait in pendingTasks until the network is started, and
     * startNetworkWithProxy refuses a null proxy.
     */
    public volatile boolean deferred = false;
    /**
     * Set by the first registration task that runs, so later registerAssist calls take the update
     * path instead.
     */
    public volatile boolean registered;
    /**
     * In test mode, each registration task sleeps three seconds before sending.
     */
    public volatile boolean testEnv = false;
    /**
     * Only makes the test-env log line appear once; nothing else in this class reads it.
     */
    public volatile boolean testEnvApplied = false;

    /**
     * started and pendingTasks are static and shared by every instance, while deferred is set per
     * instance.
     */
    public static volatile boolean started;
    /**
     * The drain in startNetworkWithProxy holds the class lock, which runOrQueue also takes before
     * adding, so no task can be added between the loop and clear().
     */
    public static Vector<Runnable> pendingTasks;

    static {
        SdkLoadIndicator_82.trigger();
        pendingTasks = new Vector<>();
    }

    @Override
    public void startNetworkWithProxy(final int appid, final String appkey, final String uid, final TransferProxy transferProxy) {
        synchronized (RemoteDataImpl.class) {
            // In deferred mode a proxy is required. Returning here leaves started unchanged, so
            // queued requests keep waiting.
            if (deferred && transferProxy == null) {
                Logger.error(TAG, "startNetworkWithProxy: without transferProxy");
                return;
            }
            Logger.info(TAG, "startNetworkWithProxy: start");
            // Set under the same lock before the queue drains; a runOrQueue call that sees it true
            // submits its task directly instead of queueing.
            started = true;
            // init is called every time this method passes the check, not only on the first call.
            PushTransferAgent.getInstance().init(context, appid, appkey, uid, transferProxy);
            if (testEnv && !testEnvApplied) {
                Logger.info(TAG, "startNetworkWithProxy: set test env, ignore");
                testEnvApplied = true;
            }

            // Queued tasks go to the executor in the order they were added; after clear(), later
            // requests bypass the queue.
            for (Runnable r : pendingTasks) {
                TaskExecutor2.getInstance().execute(r);
            }
            pendingTasks.clear();
        }
    }

    @Override
    public void startNetwork(final int appid, final String appkey, final String uid) {
        // Same as the proxy variant with a null proxy, so in deferred mode it only logs an error
        // and returns.
        startNetworkWithProxy(appid, appkey, uid, null);
    }

    @Override
    public void reportAssist(AssistResultBean bean) {
        // The task serialises the clone taken at call time, not the caller's object.
        final AssistResultBean beancloned = bean.clone();
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                String json = JsonUtil.toJson(beancloned);
                Logger.info(TAG, "reportAssist: " + beancloned + "\n\n" + json);
                // The reply is only logged; the caller gets no result or error from a report.
                PushTransferAgent.getInstance().report(json, new TransferCallback() {
                    @Override
                    public void onResponse(int appid, int errCode, String subKey, String errMsg) {
                        Logger.info(TAG, "reportAssist: onResponse: " + subKey + ", " + errMsg);
                    }
                });
            }
        });
    }

    @Override
    public void registerAssist(final RegisterBean bean, final RemoteCallback2<AssistConfigBean[]> callback) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                // Test mode delays the send by three seconds on the executor thread; an interrupt
                // only cuts the delay short.
                if (testEnv) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                String json = JsonUtil.toJson(bean);
                // Checking and setting registered under the class lock keeps two concurrent tasks
                // from both taking the register path.
                synchronized (RemoteDataImpl.class) {
                    if (registered) {
                        Logger.info(TAG, "update: " + json);
                        // Once registered, later beans go through update, and no callbacks are set
                        // again.
                        PushTransferAgent.getInstance().update(json);
                    } else {
                        Logger.info(TAG, "register: " + json);
                        // The callbacks are set before register() is called, so the handlers are
                        // already in place for the agent's replies.
                        PushTransferAgent.getInstance().setPushCallback(
                                new TransferCallback() {
                                    @Override
                                    public void onResponse(int appid, int errCode, String subKey, String errMsg) {
                                        Logger.info(TAG, "transferListener: onResponse(assist): "
                                                + subKey + ", " + errMsg);

                                        try {
                                            // Only a payload starting with "{" is treated as a
                                            // config object; null or anything else is logged and
                                            // the callback is not called.
                                            if (errMsg == null || !errMsg.startsWith("{")) {
                                                Logger.info(TAG, "transferListener: onResponse: nothing");
                                                return;
                                            }
                                            // Expects an object with a config_list array. Each
                                            // element is read as a string and parsed into one
                                            // AssistConfigBean, so a two-entry list yields an
                                            // array of length 2 in the same order, and an empty
                                            // list yields an empty array.
                                            JSONArray configList = new JSONObject(errMsg).getJSONArray("config_list");
                                            AssistConfigBean[] configBeanList = new AssistConfigBean[configList.length()];
                                            for (int i = 0; i < configList.length(); i++) {
                                                configBeanList[i] = JsonUtil.fromJson(configList.getString(i), AssistConfigBean.class);
                                                Logger.info(TAG, "transferListener: onResponse: " + i + ", " + configBeanList[i]);
                                            }
                                            // Reached only when every element parsed. Any parse
                                            // error is logged instead, and the callback is
                                            // skipped.
                                            callback.onResult(configBeanList);
                                        }catch (Throwable t) {
                                            Logger.error(TAG, "transferListener: onResponse: ", t);
                                        }
                                    }
                                },
                                new TransferCallback() {
                                    @Override
                                    public void onResponse(int appId, int subAppId, String key, String value) {
                                        Logger.info(TAG, "transferListener: onResponse(push): "
                                                + key + ", " + value);
                                    }
                                });
                        PushTransferAgent.getInstance().setAppStateCallback(new AppStateCallback() {
                            @Override
                            public boolean isBackground() {
                                return false;
                            }
                        });
                        //开始注册
                        PushTransferAgent.getInstance().register(json);
                    }
                    // Set after either path, including after an update, so it stays true for the
                    // rest of this instance's life.
                    registered = true;
                }
            }
        });
    }

    @Override
    public void pushAssistOption(PushAssistOptionBean bean) {
        // No copy is taken here: the task serialises whatever state the caller's bean has when the
        // task runs.
        final PushAssistOptionBean beancloned = bean;
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                String json = JsonUtil.toJson(beancloned);
                Logger.info(TAG, "pushAssistOption: " + beancloned + "\n\n" + json);
                // Sent as a named transfer command, unlike the report methods, which use report().
                PushTransferAgent.getInstance().transfer("t.push.assist.set_option", json, new TransferCallback() {
                    @Override
                    public void onResponse(int appid, int errCode, String subKey, String errMsg) {
                        Logger.info(TAG, "pushAssistOption: onResponse: " + subKey + ", " + errMsg);
                    }
                });
            }
        });
    }

    @Override
    public void pullAssistOption(PullAssistOptionReqBean bean, final RemoteCallback2<PullAssistOptionRspBean> callback) {
        final PullAssistOptionReqBean beancloned = bean;
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                String json = JsonUtil.toJson(beancloned);
                Logger.info(TAG, "pullAssistOption: " + beancloned + "\n\n" + json);
                PushTransferAgent.getInstance().transfer("t.push.assist.get_option", json, new TransferCallback() {
                    @Override
                    public void onResponse(int appid, int errCode, String subKey, String errMsg) {
                        Logger.info(TAG, "pullAssistOption: onResponse: " + subKey + ", " + errMsg);
                        try {
                            // The reply text in errMsg is parsed as the response bean; if parsing
                            // throws, the error is logged and the callback is skipped.
                            PullAssistOptionRspBean rspbean = JsonUtil.fromJson(errMsg, PullAssistOptionRspBean.class);
                            callback.onResult(rspbean);
                        } catch (Throwable t) {
                            Logger.error(TAG, "pullAssistOption: onResponse: ", t);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void reportAssisted(AssistResultBean bean) {
        // Same flow as reportAssist; the four report methods build the same JSON and differ only
        // in their log text.
        final AssistResultBean beancloned = bean.clone();
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                String json = JsonUtil.toJson(beancloned);
                Logger.info(TAG, "reportAssisted: " + beancloned + "\n\n" + json);
                PushTransferAgent.getInstance().report(json, new TransferCallback() {
                    @Override
                    public void onResponse(int appid, int errCode, String subKey, String errMsg) {
                        Logger.info(TAG, "reportAssisted: onResponse: " + subKey + ", " + errMsg);
                    }
                });
            }
        });
    }

    @Override
    public void reportAbort(AssistResultBean bean) {
        final AssistResultBean beancloned = bean.clone();
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                String json = JsonUtil.toJson(beancloned);
                Logger.info(TAG, "reportAbort: " + beancloned + "\n\n" + json);
                PushTransferAgent.getInstance().report(json, new TransferCallback() {
                    @Override
                    public void onResponse(int appid, int errCode, String subKey, String errMsg) {
                        Logger.info(TAG, "reportAbort: onResponse: " + subKey + ", " + errMsg);
                    }
                });
            }
        });
    }

    // Queues the task until the network is started when startup is deferred
    private void runOrQueue(final Runnable runnable) {
        // The lock covers only the started check and the queue add; the executor call happens
        // after the lock is released.
        synchronized (RemoteDataImpl.class) {
            // With deferred false, tasks never queue, even if the network has not been started.
            if (deferred && !started) {
                pendingTasks.add(runnable);
                return;
            }
        }
        TaskExecutor2.getInstance().execute(runnable);
    }

    @Override
    public void reportAssistSucceed(final AssistResultBean bean) {
        final AssistResultBean beancloned = bean.clone();
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                String json = JsonUtil.toJson(beancloned);
                Logger.info(TAG, "reportAssistSucceed: " + beancloned + "\n\n" + json);
                PushTransferAgent.getInstance().report(json, new TransferCallback() {
                    @Override
                    public void onResponse(int appid, int errCode, String subKey, String errMsg) {
                        Logger.info(TAG, "reportAssistSucceed: onResponse: " + subKey + ", " + errMsg);
                    }
                });
            }
        });
    }

    public RemoteDataImpl(Context context, boolean deferred, boolean testEnv, DeviceData deviceData) {
        Logger.info(TAG, "RemoteDataImpl: " + deferred);
        this.context = context;
        // deferred and testEnv are set only here; nothing in this class changes them later.
        this.deferred = deferred;
        this.testEnv = testEnv;
        this.deviceData = deviceData;

    }
}
