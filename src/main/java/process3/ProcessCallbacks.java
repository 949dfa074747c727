/*
 * Static helpers for cross-process calls: they work out which process is running, check service
 * classes and process info, and convert requests, responses and callbacks between the in-process
 * types and the AIDL transport types. The sender side stamps its process name into a request under
 * ACTION_PARAM_KEY_SENDER, and the receiver side reads it back along with the process info and a
 * callback binder. toRequest/fromRequest and toResponse/fromResponse are mirror pairs: a local
 * callback leaves as a binder inside a data transporter and arrives wrapped for remote invocation.
 * Process name and main-process answers are kept in static fields once a lookup yields an answer.
 * Each method first consults the SwordProxy hook and, when it reports the call as supported,
 * returns early instead of running the body.
 */
package process3;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zaltatro.fanxing.allinone.base.process.FAProcessFacade;
import com.zaltatro.fanxing.allinone.base.process.ProcessSender;
import com.zaltatro.fanxing.allinone.base.process.entity.CallbackForwarder;
import com.zaltatro.fanxing.allinone.base.process.entity.FAAIDLDataTransporter;
import com.zaltatro.fanxing.allinone.base.process.entity.FAAIDLProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.entity.FAAIDLProcessResponse;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.entity.IFAAIDLCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResponse;
import com.zaltatro.fanxing.allinone.base.process.entity.RemoteCallbackWrapper;
import com.zaltatro.fanxing.allinone.base.process.service.FAProcessServiceForHost;
import com.zaltatro.fanxing.allinone.base.process.service.FAProcessServiceForSub;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util9.Preconditions2;

public class ProcessCallbacks {

    /**
     * Holds the process name from the first read that returned non-null; while it is null,
     * getProcessName reads again on each call.
     */
    private static String processNameCache;

    /**
     * Created by runOnMainThread on its first use from a background thread and bound to the main
     * looper, so posted runnables run on the main thread.
     */
    private static Handler mainHandler;

    /**
     * Boxed so that null can mean not yet computed; once it is set, isMainProcess returns it
     * regardless of the context passed in later.
     */
    private static Boolean mainProcessCache;

    //======================================== 主线程/多线程 ===================================================================

    /**
     * 判断当前 ProcessInfo 的 serviceName 是否合法
     */
    public static boolean isValidProcessInfo(FAProcessInfo processInfo) {
        // When the switch object exists and the proxy reports the call as supported, the proxy's
        // result is returned in place of the body; the same guard opens every method below.
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(processInfo, null, 262770394979868L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Preconditions2 is given a null info or an empty service class name first; the return
        // below repeats both tests on its own, so a call that gets past these checks returns false
        // in those cases.
        Preconditions2.checkNotNull(processInfo, "processInfo could not be null");
        if (null != processInfo) {
            Preconditions2.checkArgument(!TextUtils.isEmpty(processInfo.getServiceClassName()), "processInfo's service className not empty");
        }
        return null != processInfo && !TextUtils.isEmpty(processInfo.getServiceClassName());
    }

    /**
     * 获取 当前进程名成，也就是调用该方法的进程
     *
     * @return 进程名称
     */
    @Nullable
    public static String getCurrentProcessName() {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 262761805045274L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // If the facade's context is null and nothing has been cached yet, the result is null.
        return getProcessName(FAProcessFacade.getInstance().getContext());
    }

    /**
     * get process name
     *
     * @param context context
     * @return process name
     */
    @Nullable
    public static String getProcessName(Context context) {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 262766100012571L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The cache is checked before the context, so once it is filled, any context, even null,
        // gets the cached name.
        if (null != processNameCache) {
            return processNameCache;
        }

        if (null == context) {
            return null;
        }

        // A null read is stored as null, which leaves the cache empty and lets the next call
        // retry; an empty string, however, is cached as it is.
        processNameCache = ProcessCallbacks.readProcessName(context);
        return processNameCache;
    }

    /**
     * 判断当前是否是 主进程
     *
     * @return true 当前是主进程, false 当前不是主进程
     */
    public static boolean isCurrentProcessMain() {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 262753215110680L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isMainProcess(FAProcessFacade.getInstance().getContext());
    }

    /**
     * judge current process is main process
     *
     * @param context context
     * @return true - current is main process, false current is not main process
     */
    public static boolean isMainProcess(Context context) {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 262757510077977L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A cached false is returned too, because the Boolean box tells a computed false apart
        // from not computed.
        if (null != mainProcessCache) {
            return mainProcessCache;
        }

        // A null context returns false without caching, so a later call with a real context still
        // computes the answer.
        if (null == context) {
            return false;
        }

        String packageName = context.getPackageName();
        String processName = ProcessCallbacks.readProcessName(context);
        // Only the process whose name equals the package name counts as main: for package
        // com.example.app, the process com.example.app:push compares unequal and yields false, as
        // does an empty or null name.
        boolean isMainProcess = !TextUtils.isEmpty(processName) && processName.equals(packageName);
        mainProcessCache = isMainProcess;
        return isMainProcess;
    }

    /**
     * 在主线程中执行 {@link Runnable}
     */
    public static void runOnMainThread(Runnable runnable) {
        // Here the proxy's result is ignored; only isSupported decides whether the body is
        // skipped.
        if (null != SwordSwitches.switches3 && SwordProxy.proxy1Arg(runnable, null, 262830524523034L).isSupported) {
            return;
        }

        if (null == runnable) {
            return;
        }
        // On the main thread the runnable runs synchronously before this method returns; from any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // The handler is built once and reused for every later post.
            if (null == mainHandler) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(runnable);
        }
    }
    //======================================== 发送方模块 ==================================================================

    /**
     * 将当前发送方进程名称赋值到请求参数中
     *
     * @param requester 请求
     */
    public static void putSenderName(ProcessSender requester) {
        if (null != SwordSwitches.switches3 && SwordProxy.proxy1Arg(requester, null, 262796164784154L).isSupported) {
            return;
        }
        if (null == requester) {
            return;
        }
        // Stored under the key that hasSender checks on the receiving side; the value is null when
        // the process name could not be read, which hasSender treats as no sender.
        requester.putString("ACTION_PARAM_KEY_SENDER", getCurrentProcessName());
    }

    //======================================== 接收方模块 ==================================================================

    /**
     * 获取 请求中的进程信息
     * 请求 {@link ProcessRequest#getParcelable(String)} key 为 ACTION_PARAM_KEY_PROCESS_INFO
     *
     * @param request 请求
     * @return {@link FAProcessInfo}
     */
    @Nullable
    public static FAProcessInfo getProcessInfo(ProcessRequest request) {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(request, null, 262809049686045L);
            if (result.isSupported) {
                return (FAProcessInfo) result.result;
            }
        }
        if (null == request) {
            return null;
        }
        return (FAProcessInfo) request.getParcelable("ACTION_PARAM_KEY_PROCESS_INFO");
    }

    /**
     * 判断请求中是否有 发送方
     * 请求 {@link ProcessRequest#getString(String)} key 为 ACTION_PARAM_KEY_SENDER
     *
     * @param request 请求
     * @return 是否存在发送方
     */
    public static boolean hasSender(ProcessRequest request) {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(request, null, 262800459751451L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (null == request) {
            return false;
        }
        // A sender counts only when a non-empty name was stored, so a stored null or empty string
        // reads as no sender.
        return !TextUtils.isEmpty(request.getString("ACTION_PARAM_KEY_SENDER"));
    }

    /**
     * 获取请求中的 Binder 对象
     * 请求 {@link ProcessRequest#getParcelable(String)} key 为 ACTION_PARAM_KEY_BINDER
     *
     * @param request 请求
     * @return 如果 binder 存在，返回 Binder 对象，否则 null
     */
    @Nullable
    public static IBinder getBinder(ProcessRequest request) {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(request, null, 262804754718748L);
            if (result.isSupported) {
                return (IBinder) result.result;
            }
        }
        if (null == request) {
            return null;
        }

        Parcelable transporter = request.getParcelable("ACTION_PARAM_KEY_BINDER");
        // The binder must arrive wrapped in an FAAIDLDataTransporter; a bare value or any other
        // Parcelable under this key yields null.
        if (transporter instanceof FAAIDLDataTransporter) {
            FAAIDLDataTransporter transporter1 = (FAAIDLDataTransporter) transporter;
            if (transporter1.getValue() instanceof IBinder) {
                IBinder binder = (IBinder) transporter1.getValue();
                // A binder whose remote side has died or that fails a ping is dropped, so callers
                // get either a live binder or null.
                if (null != binder && binder.isBinderAlive() && binder.pingBinder()) {
                    return binder;
                }
            }
        }
        return null;
    }

    //======================================== 注册中心模块 ==================================================================

    /**
     * 获取应用主进程 {@link FAProcessServiceForHost} 的 Class 对象
     */
    @Nullable
    public static Class getHostServiceClass(String serviceName) {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(serviceName, null, 262783279881759L);
            if (result.isSupported) {
                return (Class) result.result;
            }
        }
        try {
            //判断 serviceName 对应的 Class 对象是否是 FAProcessServiceForHost 的派生类
            Class<FAProcessServiceForHost> hostClass = FAProcessServiceForHost.class;
            // Class.forName throws for an unknown name; that exception, like the type-check one
            // below, is swallowed by the catch, so both cases end in null.
            Class serviceClass = Class.forName(serviceName);
            // isAssignableFrom accepts FAProcessServiceForHost itself as well as any subclass of
            // it.
            if (!hostClass.isAssignableFrom(serviceClass)) {
                throw new IllegalArgumentException("serviceClass is not assignable from FAProcessServiceForHost class, current serviceClassName is:" + serviceName);
            }
            return serviceClass;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取子进程 {@link FAProcessServiceForSub} 的 Class 对象
     */
    @Nullable
    public static Class getSubServiceClass(String serviceName) {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(serviceName, null, 262778984914462L);
            if (result.isSupported) {
                return (Class) result.result;
            }
        }
        try {
            //判断 serviceName 对应的 Class 对象是否是 FAProcessServiceForSub 的派生类
            Class<FAProcessServiceForSub> subClass = FAProcessServiceForSub.class;
            // Same lookup as getHostServiceClass, but checked against FAProcessServiceForSub, so a
            // class that only extends the host service is rejected and null is returned.
            Class serviceClass = Class.forName(serviceName);
            if (!subClass.isAssignableFrom(serviceClass)) {
                throw new IllegalArgumentException("serviceClass is not assignable from FAProcessServiceForSub class, current serviceClassName is:" + serviceName);
            }
            return serviceClass;
        } catch (Exception e) {
        }
        return null;
    }

    //======================================== 多进程通信模块 ============================================================

    /**
     * 将 {@link ProcessRequest} 转为 {@link FAAIDLProcessRequest}
     *
     * @param request 请求
     * @return {@link FAAIDLProcessRequest}
     */
    public static FAAIDLProcessRequest toRequest(ProcessRequest request) {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(request, null, 262813344653342L);
            if (result.isSupported) {
                return (FAAIDLProcessRequest) result.result;
            }
        }
        if (null == request) {
            return null;
        }

        FAAIDLDataTransporter data = null;
        // With no callback the transporter stays null, and fromRequest then rebuilds the request
        // with a null callback.
        if (null != request.getCallback()) {
            // The local callback is wrapped in a forwarder whose binder is what crosses the
            // process boundary; the receiver reaches it through IFAAIDLCallback.
            IFAAIDLCallback callback = new CallbackForwarder(request.getCallback());
            data = new FAAIDLDataTransporter(callback.asBinder());
        }
        return new FAAIDLProcessRequest(request.getAction(), request.getParams(), data);
    }

    /**
     * 将 {@link FAAIDLProcessRequest} 转为 {@link ProcessRequest}
     *
     * @param request 请求
     * @return {@link ProcessRequest}
     */
    public static ProcessRequest fromRequest(FAAIDLProcessRequest request) {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(request, null, 262817639620639L);
            if (result.isSupported) {
                return (ProcessRequest) result.result;
            }
        }
        if (null == request) {
            return null;
        }

        RemoteCallbackWrapper callback = null;
        // Only a transporter carrying an IBinder yields a callback; any other value leaves the
        // callback null.
        if (null != request.getData() && request.getData().getValue() instanceof IBinder) {
            IBinder binder = (IBinder) request.getData().getValue();
            // asInterface gives the local object for an in-process binder or a proxy for a remote
            // one; liveness is then checked on that object's binder.
            IFAAIDLCallback callback1 = IFAAIDLCallback.Stub.asInterface(binder);
            if (null != callback1) {
                binder = callback1.asBinder();
                // A dead or unresponsive callback binder is dropped without error, so the rebuilt
                // request carries no callback and no reply can reach the sender.
                if (null != binder && binder.isBinderAlive() && binder.pingBinder()) {
                    callback = new RemoteCallbackWrapper(callback1);
                }
            }
        }
        return new ProcessRequest(request.getName(), request.getBundle(), callback);
    }

    /**
     * 将 {@link ProcessResponse} 转为 {@link FAAIDLProcessResponse}
     *
     * @param response 请求结果
     * @return {@link FAAIDLProcessResponse}
     */
    public static FAAIDLProcessResponse toResponse(ProcessResponse response) {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(response, null, 262821934588440L);
            if (result.isSupported) {
                return (FAAIDLProcessResponse) result.result;
            }
        }
        if (null == response) {
            return null;
        }
        // The result is always wrapped, even when it is null, so the response carries a
        // transporter whose value may be null.
        return new FAAIDLProcessResponse(response.getErrorCode(), response.getErrorMsg(), response.getExtras(), new FAAIDLDataTransporter(response.getResult()));
    }

    /**
     * 将 {@link FAAIDLProcessResponse} 转为 {@link ProcessResponse}
     *
     * @param response 请求结果
     * @return {@link ProcessResponse}
     */
    public static <T> ProcessResponse<T> fromResponse(FAAIDLProcessResponse response) {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(response, null, 262826229555737L);
            if (result.isSupported) {
                return (ProcessResponse<T>) result.result;
            }
        }
        if (null == response) {
            return null;
        }
        FAAIDLDataTransporter data = response.getData();
        // The value is cast to T without a check, so a type mismatch shows up only where the
        // caller uses the result; a missing transporter gives a null result.
        return new ProcessResponse<T>(response.getCode(), response.getMessage(), response.getBundle(), (T) (null != data ? data.getValue() : null));
    }

    /**
     * 获取 当前进程名称
     */
    public static String readProcessName(Context context) {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 262834819490331L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Application.getProcessName exists from API 28 (P); on older releases the name starts as
        // null and the fallbacks below run.
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (TextUtils.isEmpty(processName)) {
            // Second source: the hidden ActivityThread.getProcessName, reached by reflection; any
            // failure is printed and the name stays empty.
            try {
                Object activityThread = getActivityThread(context);
                if (activityThread != null) {
                    Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
                    getProcessName.setAccessible(true);
                    processName = (String) getProcessName.invoke(activityThread);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Last source, used when both sources above gave nothing: the kernel's command line for
        // this pid.
        if (TextUtils.isEmpty(processName)) {
            // 从 /proc 下面去拿进程名称
            int pid = android.os.Process.myPid();
            BufferedReader reader = null;
            try {
                // ISO-8859-1 maps each byte to exactly one char, so the bytes read one at a time
                // are kept as they are, without decoding errors.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
                int c = -1;
                StringBuilder processName1 = new StringBuilder();
                // The loop stops at the first NUL or at end of stream, because cmdline separates
                // its arguments with NULs; for the bytes com.example.app:remote followed by a NUL,
                // the name becomes com.example.app:remote.
                while ((c = reader.read()) > 0) {
                    processName1.append((char) c);
                }
                processName = processName1.toString().trim();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException exception) {
                    }
                }
            }
        }

        // The result can be null or empty when every source fails; isMainProcess treats both as
        // not main, while getProcessName caches an empty result as it is.
        return processName;
    }

    // 通过反射获取 ActivityThread 实例，失败时返回 null
    private static Object getActivityThread(Context context) {
        if (null != SwordSwitches.switches3) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 262839114457628L);
            if (result.isSupported) {
                return result.result;
            }
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method m = activityThread.getMethod("currentActivityThread");
            m.setAccessible(true);
            // currentActivityThread is static, hence the null receiver; it returns this process's
            // thread object once that object has been set up.
            Object currentActivityThread = m.invoke(null);
            if (currentActivityThread != null) {
                return currentActivityThread;
            }

            // Fallback when the static lookup gives null: follow the application's mLoadedApk
            // field to its mActivityThread field.
            if (context != null) {
                // A failed cast here, or any missing field, lands in the catch and ends in null.
                Application app = (Application) context.getApplicationContext();
                Field mLoadedApkField = app.getClass().getField("mLoadedApk");
                mLoadedApkField.setAccessible(true);
                Object mLoadedApk = mLoadedApkField.get(app);
                Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
                mActivityThreadField.setAccessible(true);
                return mActivityThreadField.get(mLoadedApk);
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 发送 error 回调
     */
    public static void notifyError(FAProcessCallback callback, int code, String errorMsg) {
        if (null != SwordSwitches.switches3 && SwordProxy.proxy3Arg(callback, code, errorMsg, null, 262787574849560L).isSupported) {
            return;
        }
        // A null callback is ignored, so callers may pass one without checking it first.
        if (null == callback) {
            return;
        }

        callback.onError(code, errorMsg);
    }

    /**
     * 发送 success 回调
     */
    public static void notifySuccess(FAProcessCallback callback, Object response) {
        if (null != SwordSwitches.switches3 && SwordProxy.proxy2Arg(callback, response, null, 262791869816857L).isSupported) {
            return;
        }
        if (null == callback) {
            return;
        }
        // The raw result is wrapped with the single-argument ProcessResponse constructor; the
        // error code and message are whatever that constructor sets.
        callback.onSuccess(new ProcessResponse(response));
    }
}
