/*
 * Holds, in one lazily created instance, the two interfaces the host supplies to the page
 * framework. Callback provides logging, theming, layout and container ids, and
 * CrashHandlerCallback receives crash events. Both start null and are read and written as plain
 * fields without locking. Framework classes such as BackgroundLayerImpl and TitleBarImpl call
 * getInstance().getCallback() and use the result without a null check, so setCallback must run
 * before they are constructed. Each accessor first offers the call to SwordProxy and returns its
 * result, or returns early, when it reports the call as supported.
 */
package com.zaltatro.page;

import android.content.Context;

import com.zaltatro.page.core.TitleBackgroundMode;
import com.zaltatro.page.utils.LogUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FrameworkCallbacks {
    /**
     * Package-private and null until setCallback runs; getCallback returns it as it is.
     */
    Callback callback = null;
    CrashHandlerCallback crashHandlerCallback;

    private FrameworkCallbacks() {
    }

    /**
     * The holder class is initialized, and the instance built, on the first getInstance call, and
     * the JVM runs that class initialization once and thread-safely.
     */
    private static class SingletonHolder {
        private static final FrameworkCallbacks instance = new FrameworkCallbacks();
    }

    public static FrameworkCallbacks getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 266077519846942L);
            if (proxyResult.isSupported) return (FrameworkCallbacks) proxyResult.result;
        }
        return SingletonHolder.instance;
    }

    public Callback getCallback() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 266081814814239L);
            if (proxyResult.isSupported) return (Callback) proxyResult.result;
        }
        return callback;
    }

    public CrashHandlerCallback getCrashHandlerCallback() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 266090404749337L);
            if (proxyResult.isSupported) return (CrashHandlerCallback) proxyResult.result;
        }
        return crashHandlerCallback;
    }

    /**
     * 设置回调接口
     */
    public void setCallback(Callback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 266086109782040L).isSupported)
            return;
        this.callback = callback;
    }

    /**
     * 设置crash回调
     */
    public void setCrashHandlerCallback(CrashHandlerCallback crashHandlerCallback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(crashHandlerCallback, this, 266094699716634L).isSupported)
            return;
        this.crashHandlerCallback = crashHandlerCallback;
    }

    /**
     * 上层实现的回调接口，框架需要获取这些信息
     */
    public interface Callback {
        /**
         * 用于获取框架的相关logger
         */
        LogUtil.Logger getLogger();

        /**
         * 是否需要换肤功能
         */
        boolean isSkinEnabled();

        /**
         * 获取当前主题色
         */
        int getColorFor(Context context);

        /**
         * 获取TitleBar的xml文件layout id
         */
        int getTitleBarLayoutId();

        int getBackgroundLayoutId();

        /**
         * 获取程序统一的application context
         */
        Context getApplicationContext();

        /**
         * 获取默认toolbar高度
         */
        int getActionBarHeight();

        /**
         * 获取标题栏容器的id
         */
        int getTitleContainerId();

        /**
         * 获取内容容器的id
         */
        int getContentContainerId();

        /**
         * 是否是暗色调
         */
        boolean isDarkMode();

        /**
         * 设置状态栏主题色
         */
        void setThemeMode(int theme);

        String getChannelId();

        /**
         * 获取页面背景层接口的实现
         */
        TitleBackgroundMode getTitleBackgroundMode();

        boolean isGestureNavigationCheckEnabled();

        /**
         * 动画兼容处理生效的机型配置（JSON 数组，每项含 mf 厂商与 os 系统版本）
         */
        String getAnimatorCompatDeviceConfig();

        /**
         * 是否开启动画兼容处理
         */
        boolean isAnimatorCompatEnabled();

        /**
         * 获取状态栏高度
         */
        int getStatusBarHeight(Context context);

        /**
         * The card view (MenuCard) switched its view mode (half or full screen)
         */
        void onViewModeChanged(int viewMode);
    }

    /**
     * Only stored and returned by this class; none of its four hooks is called here.
     */
    public interface CrashHandlerCallback {

        void onCrash(Throwable error);

        void onCrashReported(Throwable error);

        void onCrashLogged(Throwable error, String activityStack);

        void onCrashWithMessage(Throwable error, String activityStack, boolean force);
    }

}
