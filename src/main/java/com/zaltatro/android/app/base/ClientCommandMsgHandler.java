/*
 * Listens for in-app broadcasts that carry server push commands and handles them off the main
 * thread. Command 1 collects the chosen log categories into a zip, uploads it, and reports each
 * step to a result endpoint. Command 2 asks the server again whether the user is allow-listed and
 * reports the flag before and after. onReceive and the constructor's replay both feed
 * processMessage, which parses each message and dispatches it on a single-thread executor. A
 * command that can't be served yet is saved in settings and replayed the next time an instance is
 * built, and the last handled command id is stored so repeated pushes are ignored.
 */
package com.zaltatro.android.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.IntRange;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.android.app.file.UploadFileTask;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;
import app.AppState;
import app.feedback.FeedbackLogHelper;
import upload.AppLog;
import logging.Logger;
import user.EnvManager;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import retrofit2.http.Url;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * log开关 服务推送处理
 *
 */
public class ClientCommandMsgHandler extends BroadcastReceiver {

    /**
     * Only init sets this, and only in the foreground process, so repeated init calls never
     * register a second receiver.
     */
    private static ClientCommandMsgHandler instance;

    /**
     * Log tag shared by every message in this class; onReceive also writes the same string
     * literally.
     */
    private String tag = "puluPushTrack";

    /**
     * One worker thread with an unbounded queue, so commands run strictly one after another and
     * never overlap a running upload.
     */
    private ThreadPoolExecutor executor = null;

    public ClientCommandMsgHandler() {
        // The executor has to exist before retryPendingMessage runs, because that call submits
        // work to it.
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        // This class never unregisters the receiver, so onReceive runs for every matching
        // broadcast while the process lives.
        AppContext.registerReceiver(this, new IntentFilter("client.command.msg.received"));
        // This is the only replay point, so a deferred command waits until the next instance is
        // created.
        retryPendingMessage();
    }

    public static void init() {
        // When the proxy reports the call as supported, the method returns without running its own
        // body; the same guard opens every method and callback below.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 19825569333263L).isSupported) {
            return;
        }
        // The null check turns repeated calls into no-ops.
        if (AppState.isForeProcess() && instance == null) {
            instance = new ClientCommandMsgHandler();
        }

    }


    /**
     * Outer push envelope parsed by Gson. detail is filled in by hand after data is URL-decoded,
     * because data arrives as an encoded JSON string rather than a nested object.
     */
    public static class ClientCommand {
        // 控制操作指令（1:采集并上报日志  2：查询白名单状态）
        @SerializedName("cmd")
        public int cmd;
        // 消息类型，仅处理 13
        @SerializedName("msgtype")
        public int msgType;
        // 消息内容（URL 编码的 JSON）
        @SerializedName("data")
        public String data;
        // data 解码后的内容
        public UploadConfig detail = null;
    }

    /**
     * Shape of data once decoded, used by both commands; cmd 2 reads only cmdId. Times are in
     * seconds and limits in whole megabytes, and processMessage compares the limits against a
     * truncated file size.
     */
    public static class UploadConfig {
        @SerializedName("cmd_id")
        public String cmdId; // 指令ID，上报结果时携带
        @SerializedName("log_type")
        public String[] logTypes; // config/db/local_log/h5_data/other 数组
        @SerializedName("start_time")
        public int startTime; // 日志采集起始时间戳（秒）
        @SerializedName("end_time")
        public int endTime; // 日志采集结束时间戳（秒）
        @SerializedName("wifi_package_limit") // wifi 下上报包大小限制（MB），不大于 0 时不限制
        public int wifiPackageLimit;
        @SerializedName("cellular_package_limit")
        public int cellularPackageLimit;
        @SerializedName("user_status")
        public int userStatus;
    }

    public void retryPendingMessage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19838454235658L).isSupported) {
            return;
        }
        // A command saved because it couldn't be served; null means nothing is pending.
        String msg = CommonSettingPrefs.getInstance().readString("LOG_COLOR_LAST_REMOTE_PUSH_MSG", null);
        if (msg != null) {
            // Removed first; processMessage writes it back only if it has to be deferred again, so
            // each deferral is replayed once per instance creation.
            CommonSettingPrefs.getInstance().removeKey("LOG_COLOR_LAST_REMOTE_PUSH_MSG");
            // msgId -1 marks that there's no broadcast id. Only cmd 1 is ever saved, and cmd 2 is
            // skipped anyway when checkRepeat is false.
            processMessage(msg, false, -1);
        }
    }

    /**
     * Parses one raw push and queues its handling on the executor. Every failure inside the task
     * is caught and logged, so the caller never sees an exception.
     */
    void processMessage(final String message, final boolean checkRepeat, final long msgId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(message, checkRepeat, msgId, this, 19834159268361L).isSupported) {
            return;
        }
        if (message == null) {
            return;
        }

        //怕堆积多次出发上传, 上传通知同一时间只执行一次
        executor.getQueue().clear();
        // The queue was just cleared, so any command still waiting to start is dropped. Only this
        // newest one follows the one already running: three pushes during an upload leave just the
        // third to run.
        executor.submit(new Runnable() {
            @Override public void run() {
                try {
                    // 收到的消息清理掉缓存 存量的
                    CommonSettingPrefs.getInstance().removeKey("LOG_COLOR_LAST_REMOTE_PUSH_MSG");
                    Gson gson = new Gson();
                    // Gson leaves missing fields at zero or null, so a message without cmd or
                    // msgtype fails the checks below instead of throwing; malformed JSON throws
                    // into the outer catch.
                    ClientCommand clientCommand = gson.fromJson(message, ClientCommand.class);
                    if (clientCommand.cmd == 1 && clientCommand.msgType == 13 && clientCommand.data != null) {
                        try {
                            // data is percent-encoded JSON. A decode or parse error leaves detail
                            // null, and the command is dropped just below.
                            String decodedData = URLDecoder.decode(clientCommand.data, "UTF-8");
                            DebugLog.logDebugWithPrefix(tag, "decode msg data:" + decodedData);
                            clientCommand.detail = gson.fromJson(decodedData, UploadConfig.class);
                        } catch (Exception e) {
                            DebugLog.logErrorWithTag(tag, "decode error" + e.getMessage());
                        }
                        if (clientCommand.detail == null) {
                            return;
                        }
                        // Bit mask of the requested categories: config 0x20, db 2, local_log 4,
                        // h5_data 8, other 0x10; unknown names are ignored. For example
                        // ["db","h5_data"] gives 2 or 8 = 10, while an empty or unmatched list
                        // leaves 0.
                        int flag = 0;
                        if (clientCommand.detail.logTypes != null) {
                            for (int i = 0; i < clientCommand.detail.logTypes.length; ++i) {
                                String type = clientCommand.detail.logTypes[i];
                                // A null element in the array throws here and ends the task
                                // through the outer catch.
                                if (type.equals("config")) {
                                    flag |= 0x20;
                                } else if (type.equals("db")) {
                                    flag |= 2;
                                } else if (type.equals("local_log")) {
                                    flag |= 4;
                                } else if (type.equals("h5_data")) {
                                    flag |= 8;
                                } else if (type.equals("other")) {
                                    flag |= 0x10;
                                }
                            }
                        }
                        // Without an id nothing can be reported or de-duplicated, so the command
                        // is dropped.
                        if (clientCommand.detail.cmdId == null) {
                            return;
                        }

                        // 判断重复
                        if (checkRepeat && Objects.equals(CommonSettingPrefs.getInstance().readString("LOG_COLOR_LAST_REMOTE_PUSH_MSG_ID", ""), clientCommand.detail.cmdId)) {
                            DebugLog.logDebugWithPrefix(tag, "repeat msg " + clientCommand.detail.cmdId);
                            return;
                        }
                        // The id is stored before any upload or deferral, so a resend of the same
                        // id is ignored even when this attempt only saves the message for later.
                        CommonSettingPrefs.getInstance().saveString("LOG_COLOR_LAST_REMOTE_PUSH_MSG_ID", clientCommand.detail.cmdId);
                        // This needs both a non-empty mask and upload permission. When only the
                        // permission is missing, the message is kept for replay.
                        if (flag != 0 && SystemUtils.isLogUploadAllowed()) {
                            Date startDate = null;
                            Date endDate = null;

                            // The range applies only when both bounds are non-zero; otherwise null
                            // dates go to collectLogs. Seconds are widened to long before
                            // multiplying, so 2,000,000,000 s becomes 2,000,000,000,000 ms instead
                            // of overflowing int.
                            if (clientCommand.detail.startTime != 0 && clientCommand.detail.endTime != 0) {
                                startDate = new Date(clientCommand.detail.startTime * 1000L);
                                endDate = new Date(clientCommand.detail.endTime * 1000L);
                            }
                            // Writes the zip to the shared path that the existence check and
                            // uploadZip also use.
                            FeedbackLogHelper.collectLogs(true, flag, GlobalEnv.LOG_ZIP_PATH, startDate, endDate);

                            File logFile = new PathFile(GlobalEnv.LOG_ZIP_PATH);
                            // No zip means only a finish report with status 0 is sent; no start
                            // step is reported.
                            if (!logFile.exists()) {
                                reportCmdResult("finish", clientCommand.detail.cmdId, null, "no valid zip", 0);
                                return;
                            }
                            // The start step goes out before the size check, so an oversized zip
                            // produces both a start and a finish report.
                            reportCmdResult("start", clientCommand.detail.cmdId, null, "begin upload", 1);

                            int networkType = NetworkUtils.getNetworkTypeCode(AppState.getContext());
                            // Integer division truncates, so a 5.9 MB file counts as 5 and
                            // anything under 1 MB counts as 0.
                            long logSize = logFile.length() / 1024 / 1024;
                            // Code 2 uses the Wi-Fi limit, any other non-zero code uses the
                            // cellular limit, and 0 defers the command.
                            if (networkType == 2) {
                                // The limit is inclusive and only enforced when positive. With
                                // limit 5 a 5 MB zip is refused, while limit 0 accepts any size. A
                                // refused zip stays on disk.
                                if ((logSize >= clientCommand.detail.wifiPackageLimit) && (clientCommand.detail.wifiPackageLimit > 0)) {
                                    String errStr = "wifi zip too big:" + logSize + " MB limit:" + clientCommand.detail.wifiPackageLimit + " MB";
                                    reportCmdResult("finish", clientCommand.detail.cmdId, null, errStr, 0);
                                } else {
                                    // The result only affects logging; uploadZip sends the failure
                                    // reports itself.
                                    boolean res = uploadZip(clientCommand.detail.cmdId);
                                    if (!res) {
                                        DebugLog.logErrorWithTag(tag, "upload failed , discard the msg");
                                    }
                                }
                            } else {// 非 wifi
                                // Network code 0 is handled as no connection.
                                if (networkType != 0) {//流量
                                    if ((logSize >= clientCommand.detail.cellularPackageLimit) && (clientCommand.detail.cellularPackageLimit > 0)) {
                                        String errStr = "cellular zip too big:" + logSize + " MB limit:" + clientCommand.detail.cellularPackageLimit + " MB";
                                        reportCmdResult("finish", clientCommand.detail.cmdId, null, errStr, 0);
                                        return;
                                    } else {
                                        boolean res = uploadZip(clientCommand.detail.cmdId);
                                        if (!res) {
                                            DebugLog.logErrorWithTag(tag, "upload failed , discard the msg");
                                        }
                                    }

                                } else {
                                    // Saved for replay by the next instance, where the logs are
                                    // collected again.
                                    CommonSettingPrefs.getInstance().saveString("LOG_COLOR_LAST_REMOTE_PUSH_MSG", message);
                                }
                            }
                        } else {
                            if (flag != 0) {
                                // Upload isn't allowed, so a non-empty request is kept for replay
                                // and an empty mask is simply dropped.
                                CommonSettingPrefs.getInstance().saveString("LOG_COLOR_LAST_REMOTE_PUSH_MSG", message);
                            }
                        }
                    } else if (checkRepeat && clientCommand.cmd == 2 && clientCommand.msgType == 13 && clientCommand.data != null) {
                        try {
                            String decodedData = URLDecoder.decode(clientCommand.data, "UTF-8");
                            DebugLog.logDebugWithPrefix(tag, "cmd=2 decode msg data:" + decodedData);
                            clientCommand.detail = gson.fromJson(decodedData, UploadConfig.class);
                        } catch (Exception e) {
                            DebugLog.logErrorWithTag(tag, "cmd=2 decode error" + e.getMessage());
                        }

                        if (clientCommand.detail == null) {
                            return;
                        }

                        // cmdId may still be null here. The report in checkWhiteListUser then
                        // throws while building its body, and that is caught and logged.
                        checkWhiteListUser(clientCommand.detail.cmdId, msgId);
                    }
                } catch (Exception e) {
                    // Any failure ends this command with only a log line; nothing is reported to
                    // the server.
                    DebugLog.logErrorWithTag(tag, e.getMessage());

                }
            }
        });
    }

    /**
     * Asks the server again whether this user is allow-listed, stores the answer, switches logger
     * sampling, and reports the old and new flags. The request runs on the io scheduler, so the
     * worker thread doesn't wait for it.
     */
    void checkWhiteListUser(final String cmdId, final long msgId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(cmdId, msgId, this, 19851339137549L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(tag, "客户端查询是否白名单用户（无缓存）");
        }

        // Captured before the request so the report can show the change; an unset value of -1 is
        // reported as 0.
        int defaultIsHit = CommonSettingPrefs.getInstance().getLogColorIsHit();
        if (defaultIsHit == -1) {
            defaultIsHit = 0;
        }
        final int isHitFinal = defaultIsHit;
        // A configured URL list wins over the built-in default. Only the first entry is used, both
        // as the request target and, through its root, as Retrofit's base URL.
        String[] urls = Utils.getUrlsOrDefault(KGConfigKeysBase.logColorCheckNoCacheUser, "https://gateway.service.example/gtools/v1/log_color/check_user_no_cache");
        // A new Retrofit client is built on every call. The full URL goes through @Url, so the
        // base only needs to be a valid root.
        final NotifyService notifyService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(HttpUrl.parse(urls[0]).resolve("/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ClientCommandMsgHandler.NotifyService.class);

        // The generator instance is shared with the report methods, which set their JSON body
        // before toMap. This GET has no body, so null is set.
        ParamGenerator paramGenerator = ParamGenerator.getInstance();
        if (EnvManager.isLoggedIn()) {
            paramGenerator.addParam("userid");
        }
        paramGenerator.setBody(null);
        Map<String, String> param = paramGenerator.toMap();
        notifyService.getCheckUserNoCache(urls[0], param).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<ColorLogUserVerify.DataResult>() {
            @Override public void call(ColorLogUserVerify.DataResult result) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 19658065606664L).isSupported) {
                    return;
                }
                // These defaults describe a failed call and are replaced only on status 1 with
                // data present.
                int status = 0;
                int isHit = 0;
                String errorMsg = "";
                if (result != null && result.status == 1 && result.data != null) {
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebugWithPrefix(tag, "updateNoCache is hit succeed:" + result.data.ishit);
                    }
                    status = 1;
                    isHit = result.data.ishit;
                    // Stored so the next query reports it as the before value; sampling override
                    // is on exactly when ishit is 1.
                    CommonSettingPrefs.getInstance().setLogColorIsHit(result.data.ishit);
                    Logger.setSamplingOverride(result.data.ishit == 1);
                } else {
                    // A server error keeps its own status and message, the after value stays 0,
                    // and the stored flag is left as it was.
                    if (result != null) {
                        status = result.status;
                        errorMsg = result.errmsg;
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logErrorWithTag(tag, result.errmsg);
                        }
                    } else {
                        errorMsg = "response is null";
                    }
                }

                // msgId is sent as text. It is never -1 here, because cmd 2 only comes from
                // onReceive, where a missing extra gives 0.
                reportWhiteListResult(cmdId, String.valueOf(msgId), "finish", status, errorMsg, isHitFinal, isHit);
            }
        }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
                String throwableStr = "";
                if (throwable != null) {
                    DebugLog.logErrorWithTag(tag, throwable.getMessage());
                    throwableStr = throwable.getMessage();
                }
                // Transport errors report status 0 and an after value of 0, and the stored flag is
                // not touched.
                reportWhiteListResult(cmdId, String.valueOf(msgId), "finish", 0, throwableStr, isHitFinal, 0);
            }
        });
    }

    /**
     * 上报 白名单操作结果
     */
    void reportWhiteListResult(final String cmdId, final String msgId, final String step, int status, String reportMsg, int before, int after) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy7Arg(cmdId, msgId, step, status, reportMsg, before, after, this, 19855634104846L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(tag, "上报指令结果（白名单标记变更）");
        }
        try {
            // Fire-and-forget: nothing waits for the response, and the outcome only reaches the
            // debug log.
            String[] urls = Utils.getUrlsOrDefault(KGConfigKeysBase.logColorReportWhiteResult, "https://gateway.service.example/gtools/v1/log_color/report_white_list_cmd_result");
            final NotifyService notifyService = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(HttpUrl.parse(urls[0]).resolve("/"))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ClientCommandMsgHandler.NotifyService.class);

            JSONObject jsonObject = new JSONObject();
            // cmd_id is sent as a number. A null or non-numeric id throws here, so no request is
            // made and the final catch only logs it.
            jsonObject.put("cmd_id", Integer.parseInt(cmdId));
            // msg_id goes out as a string while cmd_id is an integer.
            jsonObject.put("msg_id", msgId);
            jsonObject.put("step", step);
            jsonObject.put("status", status);
            jsonObject.put("report_msg", reportMsg);
            jsonObject.put("before_user_status", before);
            jsonObject.put("after_user_status", after);
            // The same JSON text is sent as the body and passed to the parameter generator below.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            ParamGenerator paramGenerator = ParamGenerator.getInstance();
            if (EnvManager.isLoggedIn()) {
                paramGenerator.addParam("userid");
            }
            paramGenerator.setBody(jsonObject.toString());
            Map<String, String> param = paramGenerator.toMap();
            // Both callbacks run on io threads, and errors end at the error action.
            notifyService.reportWhiteListCmdResult(urls[0], param, body).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<ResponseBody>() {
                @Override
                public void call(ResponseBody body) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(body, this, 19795504562184L).isSupported) {
                        return;
                    }
                    if (body != null) {
                        if (DebugLog.isDebugEnabled()) {
                            try {
                                // body.string() reads the response and may throw, hence the inner
                                // catch; it only runs when debug logging is on.
                                DebugLog.logDebugWithPrefix(tag, "notify  cmdid:" + cmdId + " succeed => step:" + step + " msgId:" + msgId + " res:" + body.string());
                            } catch (IOException ioException) {
                                DebugLog.logErrorWithTag(tag, "parse error " + ioException.getMessage());
                            }
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (DebugLog.isDebugEnabled()) {
                        if (throwable != null) {
                            DebugLog.logErrorWithTag(tag, "notify cmdid: " + cmdId + " failed => step:" + step + " msgId:" + msgId + " res:" + throwable.getMessage());
                        } else {
                            DebugLog.logErrorWithTag(tag, "notify cmdid: " + cmdId + " failed=> step " + step + " msgId:" + msgId);
                        }
                    }
                }
            });
        } catch (Exception e) {
            DebugLog.logErrorWithTag(tag, e.getMessage());
        }
    }

    /**
     * 上报指令结果
     */
    void reportCmdResult(final String step, final String cmdId, final String filename, final String reportMsg, @IntRange(from = Integer.MIN_VALUE) int status) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(step, cmdId, filename, reportMsg, status, this, 19847044170252L).isSupported) {
            return;
        }
        try {
            // Every caller in this class uses status 1 for success and 0 for failure.
            String[] urls = Utils.getUrlsOrDefault(KGConfigKeysBase.logColorReportResult, "https://gateway.service.example/gtools/v1/log_color/report_cmd_result");
            final NotifyService notifyService = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(HttpUrl.parse(urls[0]).resolve("/"))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ClientCommandMsgHandler.NotifyService.class);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("step", step);
            // Integer.valueOf throws on a null or non-numeric id; the outer catch logs it and no
            // report is sent.
            jsonObject.put("cmd_id", Integer.valueOf(cmdId));
            // A null filename or message leaves the key out entirely. The upload-error paths pass
            // an empty filename, so that key is still present.
            if (filename != null) {
                jsonObject.put("filename", filename);
            }
            if (reportMsg != null) {
                jsonObject.put("report_msg", reportMsg);
            }
            jsonObject.put("status", status);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            ParamGenerator paramGenerator = ParamGenerator.getInstance();
            if (EnvManager.isLoggedIn()) {
                paramGenerator.addParam("userid");
            }
            paramGenerator.setBody(jsonObject.toString());
            Map<String, String> param = paramGenerator.toMap();
            notifyService.getResult(urls[0], param, body).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<ResponseBody>() {
                @Override
                public void call(ResponseBody body) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(body, this, 19778324692492L).isSupported) {
                        return;
                    }
                    if (body != null) {
                        try {
                            // Unlike the allow-list report, success is logged here even when debug
                            // output is off.
                            DebugLog.logDebugWithPrefix(tag, "notify  cmdid:" + cmdId + " succeed => step:" + step + " msg:" + reportMsg + " res:" + body.string());
                        } catch (IOException ioException) {
                            DebugLog.logErrorWithTag(tag, "parse error " + ioException.getMessage());
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (throwable != null) {
                        DebugLog.logErrorWithTag(tag, "notify cmdid: " + cmdId + " failed => step:" + step + " msg:" + reportMsg + " res:" + throwable.getMessage());
                    } else {
                        DebugLog.logErrorWithTag(tag, "notify cmdid: " + cmdId + " failed=> step " + step + " msg:" + reportMsg);
                    }
                }
            });
        } catch (Exception e) {
            DebugLog.logErrorWithTag(tag, e.getMessage());
        }
    }

    /**
     * Uploads the shared zip and reports the finish step. With breakpoint upload on, it returns
     * true at once and the listener reports; otherwise the synchronous ErrorInfo decides. It
     * returns false only for an unsuccessful synchronous result, and exceptions are logged and
     * still give true.
     */
    boolean uploadZip(final String msgId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(msgId, this, 19842749202955L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        try {
            AppLog appLog = new AppLog(0, 1);
            UploadFileTask.UploadFileTaskListener listener = new UploadFileTask.UploadFileTaskListener() {
                @Override
                public void onSuccess(UploadFileTask task, String localPath, String servicePath) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(task, localPath, servicePath, this, 19731080051721L).isSupported) {
                        return;
                    }
                    AppLog.ErrorInfo errorInfo = new AppLog.ErrorInfo();
                    errorInfo.status = 1;
                    errorInfo.url = servicePath;
                    if (errorInfo.url != null) {
                        DebugLog.logDebugWithPrefix(tag, "uploadZip: " + errorInfo.url);
                    }
                    // Reports success with the server path as the filename, then deletes the zip.
                    reportCmdResult("finish", msgId, errorInfo.url, "upload succeed", 1);

                    try {
                        File file = new File(GlobalEnv.LOG_ZIP_PATH);
                        file.delete();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(UploadFileTask task, String localPath, int errorCode, String errorMsg) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(task, localPath, errorCode, errorMsg, this, 19735375019018L).isSupported) {
                        return;
                    }
                    // The error code and text are not forwarded; the report carries only a fixed
                    // message and status 0.
                    reportCmdResult("finish", msgId, "", "upload failed", 0);
                }

                @Override
                public void onProgress(UploadFileTask task, String localPath, long uploadSize, long size) {
                    // Progress and start events do nothing beyond the proxy guard.
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(task, localPath, uploadSize, size, this, 19739669986315L).isSupported) {
                    }
                }

                @Override
                public void onStarted(UploadFileTask task, String localPath) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(task, localPath, this, 19743964953612L).isSupported) {
                    }
                }
            };
            // This path has to match where processMessage had collectLogs write the zip.
            AppLog.ErrorInfo errorInfo = appLog.uploadFile(GlobalEnv.LOG_ZIP_PATH, listener);

            // In this mode completion is left to the listener callbacks, so the synchronous result
            // isn't checked and the zip isn't deleted here.
            if (UploadFileTask.breakpointUploadEnabled) {
                return true;
            }

            // On failure the zip stays on disk; on success control falls through to the deletion
            // below.
            if (!errorInfo.isSuccess()) {
                reportCmdResult("finish", msgId, "", "upload failed", 0);
                return false;
            } else {
                if (errorInfo.url != null) {
                    DebugLog.logDebugWithPrefix(tag, "uploadZip: " + errorInfo.url);
                }
                reportCmdResult("finish", msgId, errorInfo.url, "upload succeed", 1);
            }

            try {
                File file = new File(GlobalEnv.LOG_ZIP_PATH);
                file.delete();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            Log.e(tag, "uploadZip: " + e.getMessage());
        }

        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 19829864301064L).isSupported) {
            return;
        }

        if (intent != null) {
            DebugLog.logDebugWithPrefix("puluPushTrack", "msg onReceive ");
            // msg carries the raw command JSON, and a missing msg_id extra becomes 0.
            String message = intent.getStringExtra("msg");
            long msgId = intent.getLongExtra("msg_id", 0);
            // processMessage only queues work on an unbounded queue, so onReceive returns without
            // waiting for collection or upload.
            if (message != null) {
                DebugLog.logDebugWithPrefix(tag, "onReceivePushMsg" + message);
                // Live broadcasts always ask for the duplicate check.
                processMessage(message, true, msgId);
            }
        }
    }

    public interface NotifyService {

        @POST
        Observable<ResponseBody> getResult(@Url String url, @QueryMap Map<String, String> options, @Body RequestBody body);

        @POST
        Observable<ResponseBody> reportWhiteListCmdResult(@Url String url, @QueryMap Map<String, String> options, @Body RequestBody body);

        /**
         * Gson converts the response straight into the verify result that checkWhiteListUser
         * reads.
         */
        @GET
        Observable<ColorLogUserVerify.DataResult> getCheckUserNoCache(@Url String url, @QueryMap Map<String, String> params);

    }
}
