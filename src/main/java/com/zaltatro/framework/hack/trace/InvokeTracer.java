/*
 * Records which code paths in the app call privacy-sensitive or network APIs and samples them into
 * statistics reports. start() picks a fraction of runs. It then registers, on a background thread,
 * one monitor with each HackHub hook group plus an SDK load callback. Each hook callback wraps its
 * event type, contents and the current thread's stack into a TraceArgs and posts it to the
 * WorkScheduler. There, handleInstruction builds a caller path and hash, asks Clerk whether this
 * occurrence should pass, and sends either a FunctionTask or, when Clerk's limits are exceeded, an
 * ERM error report. Clerk's maps and overflow list are the state shared across all events.
 */
package com.zaltatro.framework.hack.trace;

import android.content.Intent;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.AppState;

import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.framework.hack.Const;
import com.zaltatro.framework.hack.HackHub;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;

import statistics.EasyTraceReporter;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sdk.SdkMark;

/**
 * A single instance, held by Holder, owns the monitors, the scheduler and the Clerk; its fields
 * are wired together at construction and only start receiving events once listening() runs.
 */
public class InvokeTracer {

    private static final String TAG = "Hack.Trace";

    /**
     * Installed by listening(); each SDK load becomes a TYPE_SDK_LOAD event whose only content is
     * the code, and the seed is not used.
     */
    private final SdkMark.Box.Callback sdkCallback = new SdkMark.Box.Callback() {
        @Override
        public void onLoaded(int code, long seed) {
            findSdkLoading(code, seed);
        }
    };

    private void findSdkLoading(int code, long seed) {
        Log.i(TAG, "findSdkLoading >> " + code);
        // No stack is captured here, so genCaller later yields the "assemble.none" placeholders,
        // and checkPass lets every such event through with count 1, without throttling.
        new TraceArgs<>(TraceArgs.TYPE_SDK_LOAD, new String[]{"" + code}, null).into(scheduler);
    }

    /**
     * One monitor instance is registered with every hook group and maps each intercepted call to a
     * short category label or a permission list. Some callbacks record only when canAccess is true
     * (meid, deviceId, imei, installed apps and packages, wifi scans and info), while the rest
     * record regardless of it.
     */
    private final HackHub.UnionMonitor invokeMonitor = new HackHub.UnionMonitor() {
        public static final String ACTION_REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
        public static final String EXTRA_REQUEST_PERMISSIONS_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

        @Override
        public void onCamera() {
            getPrivacyInfoCalling("camera");
        }

        @Override
        public void onAudio() {
            getPrivacyInfoCalling("audio");
        }

        @Override
        public void onOperateLocation() {
            getPrivacyInfoCalling("location");
        }

        @Override
        public void onStartActivity(Object[] args) {
            // Only the first Intent among the call's arguments is examined; a call without any
            // Intent records nothing.
            Intent intent = null;
            for (Object o : args) {
                if (o instanceof Intent) {
                    intent = (Intent) o;
                    break;
                }
            }

            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            // For a permission request intent the requested permission names become the event
            // contents; a missing or empty list records nothing.
            if (TextUtils.equals(ACTION_REQUEST_PERMISSIONS, action)) {
                String[] permissions = intent.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS_NAMES);
                if (permissions != null && permissions.length > 0) {
                    requestPermissionCalling(permissions);
                }
            } else if (TextUtils.equals(MediaStore.ACTION_IMAGE_CAPTURE, action)
                    || TextUtils.equals(MediaStore.ACTION_VIDEO_CAPTURE, action)) {
                getPrivacyInfoCalling("camera");
            } else if (TextUtils.equals(Intent.ACTION_GET_CONTENT, action)) {
                getPrivacyInfoCalling("content");
            }
        }

        @Override
        public void onNetConnect(@Nullable InetAddress address) {
            netConnectCalling(address);
        }

        @Override
        public void onGetCellLocation(boolean canAccess) {
            getPrivacyInfoCalling("cellLocation");
        }

        @Override
        public void onGetAllCellInfo(boolean canAccess) {
            getPrivacyInfoCalling("allCellInfo");
        }

        @Override
        public void onGetNeighboringCellInfo(boolean canAccess) {
            getPrivacyInfoCalling("neighboringCellInfo");
        }

        @Override
        public void onGetMeid(boolean canAccess) {
            if (canAccess) {
                getPrivacyInfoCalling("meid");
            }
        }

        @Override
        public void onGetNai(boolean canAccess) {
            getPrivacyInfoCalling("nai");
        }

        @Override
        public void onGetSubscriberId(boolean canAccess) {
            getPrivacyInfoCalling("subscriberId");
        }

        @Override
        public void onGetDeviceId0(boolean canAccess) {
            if (canAccess) {
                getPrivacyInfoCalling("deviceId");
            }
        }

        @Override
        public void onGetDeviceId1(boolean canAccess) {
            if (canAccess) {
                getPrivacyInfoCalling("deviceId");
            }
        }

        @Override
        public void onGetImei(boolean canAccess) {
            if (canAccess) {
                getPrivacyInfoCalling("imei");
            }
        }

        @Override
        public void onGetLine1Number(boolean canAccess) {
            getPrivacyInfoCalling("line1Num");
        }

        @Override
        public void onGetSimSerialNumber(boolean canAccess) {
            getPrivacyInfoCalling("simSerialNum");
        }

        @Override
        public void onGetVoiceMailNumber(boolean canAccess) {
            getPrivacyInfoCalling("voiceMailNum");
        }

        @Override
        public void onGetInstalledApplications(boolean canAccess) {
            if (canAccess) {
                getPrivacyInfoCalling("apps");
            }
        }

        @Override
        public void onGetInstalledPackages(boolean canAccess) {
            if (canAccess) {
                getPrivacyInfoCalling("apps");
            }
        }

        @Override
        public void onGetScanResults(boolean canAccess) {
            if (canAccess) {
                getPrivacyInfoCalling("wifiScanResult");
            }
        }

        @Override
        public void onGetWifiInfo(boolean canAccess) {
            if (canAccess) {
                getPrivacyInfoCalling("wifiInfo");
            }
        }

        @Override
        public void onGetBluetoothGatt(final boolean success) {
            getPrivacyInfoCalling("bluetooth");
        }

        @Override
        public void onQuery(String uriAuthority, boolean canAccess) {
            // Contacts queries are recorded only when access is granted; queries on any other
            // authority are recorded even when canAccess is false, labelled by Const.InfoDesc or
            // "unknown" when it gives no label.
            String desc = Const.InfoDesc.ofAuthority(uriAuthority);
            boolean valid = true;
            if ("com.android.contacts".equals(uriAuthority)) {
                valid = canAccess;
            }

            if (valid) {
                getPrivacyInfoCalling(desc != null ? desc : "unknown");
            }
        }

    };

    /**
     * Deduplication and limit state, touched only from the scheduler's handleInstruction; its
     * HashMaps have no locking, so new callers should also go through the scheduler.
     */
    private final Clerk clerk = new Clerk();

    private final WorkScheduler scheduler = new WorkScheduler() {

        // Decided once when the scheduler is built, from a configured rate defaulting to 0.1; it
        // gates only the statistics report, not the overflow error reports further down.
        private final boolean isPicked = SystemUtils.isPickedByRate(ConfigMiniManager.getInstance().getFloat("listen.sandbox.otherparam.report_percent", 0.1f));

        @Override
        public void handleInstruction(Instruction i) {
            TraceArgs real = (TraceArgs) i.obj;

            // The caller path is built before intercept runs, so it is computed even for events
            // that intercept then drops.
            String[] callerArgs = real.genCaller();
            String callerEntry = callerArgs[0];
            String callerKey = callerArgs[1];
            String annotationNature = callerArgs[2];

            if (clerk.intercept(real)) {
                return;
            }

            // The Message only carries checkPass's outputs back: arg1 receives the occurrence
            // count on a pass, obj an Overflow when a limit is hit.
            Message m = Message.obtain();
            if (clerk.checkPass(real.type, real.genContentKey(), callerKey, m)) {
                if (!isPicked) {
                    return;
                }

                String type = real.getTypeDesc();
                String content = Arrays.toString(real.contents);
                // The count is the running number of calls for this key at the moment it passed,
                // such as 1, 2, 4 or 8, not the number of reports sent.
                int invokeTime = m.arg1;

                FunctionTask task = new FunctionTask(AppState.getContext(), EasyTraceIds.HACK_INVOKE_TRACE);
                task.setSvar1(type); // type
                task.setSvar2(content); // content preview
                task.setAbsSvar3(callerEntry); // entry
                task.setSvar4(callerKey); // key
                task.setAbsSvar5(annotationNature); // nature
                task.setIvar1("" + invokeTime); // count
                task.setIvarr2("" + SdkMark.Box.loadedFlag()); // sdk loading
                EasyTraceReporter.reportDefault(task);
            } else {
                // A refusal with obj still null is either ordinary throttling or an overflow
                // already reported, and sends nothing.
                Object obj = m.obj;
                if (obj != null) {
                    Clerk.Overflow extra = (Clerk.Overflow) obj;
                    // Each overflow report goes out at most once per process, because Overflow
                    // remembers what it already produced in Clerk's shared list.
                    ERM.getInstance().report(11500172, extra.code, extra.info);
                    Log.e(TAG, "send ERM, info : " + extra.info);
                }
            }

        }

    };

    private void requestPermissionCalling(String[] params) {
        Log.i(TAG, "requestPermissionCalling >> " + Arrays.deepToString(params));
        // The stack is taken here, on the hooked thread, because after the event is posted the
        // scheduler's own stack no longer shows who made the call.
        new TraceArgs<>(TraceArgs.TYPE_PERMISSION, params, Thread.currentThread().getStackTrace()).into(scheduler);
    }

    private void getPrivacyInfoCalling(String type) {
        Log.i(TAG, "getPrivacyInfoCalling >> " + type);
        new TraceArgs<>(TraceArgs.TYPE_INFO, new String[]{type}, Thread.currentThread().getStackTrace()).into(scheduler);
    }

    private void netConnectCalling(InetAddress address) {
        if (KGLog.loggingActive) {
            KGLog.v(TAG, "netConnectCalling >> " + address);
        }
        // Connection events are keyed by the wrapped address rather than by caller, so Clerk
        // throttles each destination separately.
        new TraceArgs<>(TraceArgs.TYPE_CONNECT, new InetAddressWrapper[]{new InetAddressWrapper(address)}, Thread.currentThread().getStackTrace()).into(scheduler);
    }

    /**
     * Registers the SDK callback and the one shared monitor on every hook group; start() runs this
     * on a background thread.
     */
    private void listening() {
        SdkMark.Box.setCallback(sdkCallback);

        HackHub.net().care(invokeMonitor);
        HackHub.pkg().care(invokeMonitor);
        HackHub.phone().care(invokeMonitor);
        HackHub.am().care(invokeMonitor);
        HackHub.provider().care(invokeMonitor);
        HackHub.camera().care(invokeMonitor);
        HackHub.location().care(invokeMonitor);
        HackHub.wifi().care(invokeMonitor);
        HackHub.bluetooth().care(invokeMonitor);
    }

    public static String errorMsg;

    public static void start() {
        // With logging active, tracing always starts; otherwise it starts only when SystemUtils
        // picks this run at 10 percent.
        if (!KGLog.loggingActive && !SystemUtils.isPickedByPercent(10.0F)) {
            Log.e(TAG, "not be picked, ignore trace invocation");
            return;
        }
        Log.e(TAG, "start trace invocation");
        ThreadPoolManager.executeInBackground(new Runnable() {
            @Override
            public void run() {
                // First access here creates the singleton through Holder's class initialisation.
                Holder.instance.listening();
            }
        });
    }

    /**
     * Event posted to the scheduler: type is one of the TYPE_ constants, contents the payload, and
     * caller the raw stack captured at hook time, or null for SDK loads.
     */
    private static class TraceArgs<T> {
        public static final int TYPE_CONNECT = 1;
        public static final int TYPE_INFO = 2;
        public static final int TYPE_PERMISSION = 3;
        public static final int TYPE_SDK_LOAD = 4;

        public final int type;
        @NonNull
        public final T[] contents;
        public final StackTraceElement[] caller;

        TraceArgs(int type, @NonNull T[] contents, StackTraceElement[] caller) {
            this.type = type;
            this.contents = contents;
            this.caller = caller;
        }

        @NonNull
        String[] genCaller() {
            // Returns entry text, key hash and annotation code, in that order. Frames count only
            // after the run of hack-package frames ends, and platform and HTTP library prefixes
            // are then dropped. For example, [Thread.getStackTrace, hack.HookA, hack.HookB,
            // java.net.Socket.connect, com.app.Foo.load, com.app.Bar.run] skips the first four and
            // keeps Foo#load and Bar#run.
            int len = 3;
            String[] result = new String[len];
            if (caller == null || caller.length <= 0) {
                result[0] = "assemble.none";
                result[1] = "-1";
                result[2] = "-1";
                return result;
            }

            try {
                StringBuilder content = new StringBuilder();
                StringBuilder key = new StringBuilder();

                // 0: before the hack frames, 1: inside them, 2: past them
                int preFrame = 0;
                int size = 0;
                int marker = -1;
                for (StackTraceElement stackTraceElement : caller) {
                    String className = stackTraceElement.getClassName();
                    // Once state 2 is reached it never changes, so a later hack-package frame is
                    // kept like any other caller frame.
                    if (preFrame != 2) {
                        if (className.startsWith("com.zaltatro.framework.hack")) {
                            preFrame = 1;
                        } else {
                            // A non-hack frame leaves state 0 unchanged but turns state 1 into 2;
                            // a stack with no hack frames stays at 0 and yields empty entry text.
                            preFrame = preFrame == 0 ? 0 : 2;
                        }

                        if (preFrame != 2) {
                            continue;
                        }
                    }

                    if (className.startsWith("java.")
                            || className.startsWith("libcore.")
                            || className.startsWith("android.")
                            || className.startsWith("com.android.okhttp")
                            || className.startsWith("d.")
                            || className.startsWith("okhttp3.")) {
                        continue;
                    }

                    // The annotation code is looked up for each kept frame until SdkMark returns a
                    // non-negative value; if none does, 1000 is reported instead.
                    if (marker < 0) {
                        marker = SdkMark.Box.getAnnotationCode(className);
                    }

                    String transit = className + "#" + stackTraceElement.getMethodName();
                    content.append(transit).append(":").append(stackTraceElement.getLineNumber()).append("\n");
                    // The key omits line numbers, so the same method chain hashes alike even when
                    // line numbers differ, while the entry text keeps them for display.
                    key.append(transit).append("\n");
                    size++;
                    // At most 30 kept frames contribute, which bounds both report size and hashing
                    // cost.
                    if (size >= 30) {
                        break;
                    }
                }

                result[0] = content.toString();
                result[1] = EncryptUtils.hash(key.toString());
                result[2] = (marker < 0 ? 1000 : marker) + "";
                return result;
            } catch (Throwable e) {
                // Any failure while walking the stack is returned with the "-2" markers and the
                // exception message instead of propagating into the scheduler.
                result[0] = "assemble.e." + e.getMessage();
                result[1] = "-2";
                result[2] = "-2";
                return result;
            }
        }

        /**
         * One element uses String.valueOf, none gives "key.none", and several are concatenated
         * without separators, so ["a","b"] gives "ab".
         */
        String genContentKey() {
            if (contents.length <= 0) {
                return "key.none";
            }
            if (contents.length == 1) {
                return String.valueOf(contents[0]);
            }

            StringBuilder builder = new StringBuilder();
            for (T content : contents) {
                builder.append(content);
            }
            return builder.toString();
        }

        String getTypeDesc() {
            if (type == TYPE_CONNECT) {
                return "connect";
            }
            if (type == TYPE_INFO) {
                return "info";
            }
            if (type == TYPE_PERMISSION) {
                return "permission";
            }
            if (type == TYPE_SDK_LOAD) {
                return "loadSdk";
            }
            return "unknown";
        }

        void into(WorkScheduler scheduler) {
            // Posts this object as the instruction payload; handleInstruction casts it back to
            // TraceArgs.
            Instruction.obtain(scheduler, 0, this).send();
        }

    }

    /**
     * Throttles events by key, using the caller hash for info and permission events and the
     * content key for connections, and produces an Overflow once a size or count limit is crossed.
     */
    private static class Clerk {
        /**
         * Each map admits at most 301 keys, because the size check is strictly greater than 300
         * and runs before insertion; each key stops counting once its requests exceed 1024.
         */
        private static final int LIMIT_KEY_NUM = 300;
        private static final int LIMIT_REQ_NUM = 1024;
        private HashMap<String, Record> contentMap = new HashMap<>();
        private HashMap<String, Record> callerMap = new HashMap<>();
        private List<String> overflowed;

        final boolean checkPass(int type, String contentKey, String callerKey, Message m) {
            if (type == TraceArgs.TYPE_SDK_LOAD) {
                m.arg1 = 1;
                return true;
            }

            HashMap<String, Record> map = callerMap;
            String key = callerKey;

            if (type == TraceArgs.TYPE_CONNECT) {
                map = contentMap;
                key = contentKey;
            }

            // An empty key is refused with neither a record nor an overflow.
            if (TextUtils.isEmpty(key)) {
                return false;
            }

            Record record = map.get(key);
            if (record == null) {
                if (map.size() > LIMIT_KEY_NUM) {
                    Log.e(TAG, "map is too big, refuse new key");
                    if (overflowed == null) {
                        overflowed = new ArrayList<>();
                    }
                    m.obj = Overflow.createKeyOverflow(overflowed, type, map);
                    return false;
                }

                record = new Record();
                map.put(key, record);
            }

            // For one key, calls 1 and 2 pass, 3 is refused, 4 passes, 5 to 7 are refused, and 8
            // passes. After the pass at 1024 the count reaches 1025, and from the next call on
            // this branch refuses with an overflow.
            if (record.requests > LIMIT_REQ_NUM) {
                Log.e(TAG, "requested count is too much, refuse.");
                if (overflowed == null) {
                    overflowed = new ArrayList<>();
                }
                m.obj = Overflow.createReqOverflow(overflowed, key);
                return false;
            } else {
                record.requests++;
            }

            // passes only on the 1st, 2nd, 4th, 8th... request of a key
            if (record.requests == record.passesMask) {
                Log.e(TAG, "pass >> " + record.toString());
                m.arg1 = record.requests;
                record.passesMask = record.passesMask << 1;
                return true;
            } else {
                Log.i(TAG, "refuse >> " + record.toString());
            }
            return false;
        }

        final boolean intercept(TraceArgs args) {
            if (args.type == TraceArgs.TYPE_CONNECT) {
                String text = args.contents[0].toString();
                // Connections whose address text contains a fixed substring are dropped before
                // throttling, so they never enter Clerk's maps.
                if (!TextUtils.isEmpty(text) && text.contains("kugou")) {
                    KGLog.v(TAG, "connecting to kugou host, ignore");
                    return true;
                }
            }
            return false;
        }

        /**
         * requests counts accepted calls for one key; passesMask is the next count that will pass,
         * doubling after each pass.
         */
        static class Record {
            int requests = 0;
            int passesMask = 1;

            @Override
            public String toString() {
                return "{" + requests + "," + passesMask + "}";
            }
        }

        static class Overflow {
            public int code;
            public String info;

            /**
             * Only connection maps produce a key overflow, and only once, guarded by the
             * "KeyOverflow" marker in the shared list; other types get null and send nothing. The
             * info lists the 20 most frequent dot-separated segments over all current keys. For
             * example, keys "a.b.c" and "x.b.c" give b=2 and c=2 ahead of a=1 and x=1.
             */
            static Overflow createKeyOverflow(List<String> words, int type, Map<String, Record> map) {
                if (type == TraceArgs.TYPE_CONNECT && !words.contains("KeyOverflow")) {
                    words.add("KeyOverflow");

                    Overflow extra = new Overflow();
                    extra.code = 1001;

                    Set<String> keys = map.keySet();

                    Map<String, Integer> wordStat = new HashMap<>();

                    for (String key : keys) {
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }

                        String[] entries = key.split("\\.");
                        for (String entry : entries) {
                            Integer count = wordStat.get(entry);
                            if (count == null) {
                                count = 1;
                            } else {
                                count = count + 1;
                            }
                            wordStat.put(entry, count);
                        }
                    }

                    List<Map.Entry<String, Integer>> result = new ArrayList<>(wordStat.entrySet());
                    Collections.sort(result, new Comparator<Map.Entry<String, Integer>>() {
                        @Override
                        public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                            // Sorts by descending count; Collections.sort is stable, so ties keep
                            // the HashMap's iteration order.
                            return o2.getValue() - o1.getValue();
                        }
                    });
                    int i = 0;
                    StringBuilder builder = new StringBuilder();
                    for (Map.Entry<String, Integer> entry : result) {
                        if (++i > 20) {
                            break;
                        }
                        builder.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
                    }

                    extra.info = builder.toString();
                    return extra;
                }
                return null;
            }

            /**
             * The key is remembered in the shared list, so a key that exceeds the request limit is
             * reported only the first time.
             */
            static Overflow createReqOverflow(List<String> words, String key) {
                if (words.contains(key)) {
                    return null;
                }
                words.add(key);

                Overflow extra = new Overflow();
                extra.code = 1002;
                extra.info = key;
                return extra;
            }
        }

    }

    /**
     * Lazy holder: the instance is created on first use in start()'s background task, and class
     * initialisation guarantees only one is built.
     */
    private static class Holder {
        static final InvokeTracer instance = new InvokeTracer();
    }

}
