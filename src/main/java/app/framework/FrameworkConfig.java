/*
 * Supplies the page framework with app-specific settings through FrameworkCallbacks.Callback.
 * These cover resource ids for the content, title bar and background, values from the remote
 * config in ConfigManager2, a skin color, the application context, sizes, a logger and a
 * theme-change hook. Most methods first check SwordSwitches.switches2 and return SwordProxy's
 * result when it reports the call as supported; otherwise, and in the unguarded methods, they use
 * the fixed value or lookup shown. Nothing is cached: config is reread and new objects are built
 * on every call.
 */
package app.framework;

import android.content.Context;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.R;
import com.zaltatro.common.base.LegacyFile;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.page.core.TitleBackgroundMode;
import com.zaltatro.page.utils.LogUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import config3.ConfigManager2;
import app.AppState;
import app.navigation.NavigationBarCompatHelper;
import app.ui.config.SkinColorKey;
import skin.SkinManager;
import ui.titlebar.TitleBackgroundApplier;

public class FrameworkConfig implements FrameworkCallbacks.Callback {

    @Override
    public int getContentContainerId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 197353748655637L);
            if (result.isSupported) {
                // The proxy result is cast to the method's return type; the same pattern repeats
                // in each guarded getter below.
                return (Integer) result.result;
            }
        }
        return R.id.framework_fragment_content_background;
    }

    @Override
    public boolean isSkinEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 197392403361814L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Uses the first element of the gesture compat pair, the same value
        // isGestureNavigationCheckEnabled returns, so the two answers agree whenever the proxy
        // does not step in.
        return NavigationBarCompatHelper.getGestureCompat().first;
    }

    /** Whether a device whose bottom inset is out of range is still checked for gesture navigation. */
    @Override
    public boolean isGestureNavigationCheckEnabled() {
        return NavigationBarCompatHelper.getGestureCompat().first;
    }

    @Override
    public boolean isDarkMode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 197366633558032L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Follows the remote frameworkSwitch flag, read again on every call.
        return ConfigManager2.getInstance().getBoolean(KGConfigKeys.frameworkSwitch);
    }

    @Override
    public int getTitleBarLayoutId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 197379518459923L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return R.layout.comm_tool_bar;
    }

    @Override
    public int getBackgroundLayoutId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 197349453688340L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return R.layout.common_background_layout;
    }

    @Override
    public TitleBackgroundMode getTitleBackgroundMode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 197383813427220L);
            if (result.isSupported) {
                return (TitleBackgroundMode) result.result;
            }
        }
        // A new TitleBackgroundApplier is built on every call, so each caller gets its own
        // instance.
        return new TitleBackgroundApplier();
    }

    @Override
    public LogUtil.Logger getLogger() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 197362338590231L);
            if (result.isSupported) {
                return (LogUtil.Logger) result.result;
            }
        }
        // A new anonymous logger is built on every call; each of its methods writes only while
        // DebugLog.isActive, so with that flag off every call is silent.
        return new LogUtil.Logger() {

            @Override
            public void logError(String tag, String content) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tag, content, this, 197323683884054L).isSupported) {
                    return;
                }
                if (DebugLog.isActive) {
                    DebugLog.logErrorWithTag(tag, content);
                }
            }

            @Override
            public void logInfo(String tag, String content) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tag, content, this, 197332273819152L).isSupported) {
                    return;
                }
                if (DebugLog.isActive) {
                    DebugLog.logInfoWithTag(tag, content);
                }
            }

            @Override
            public void logDebug(String tag, String content) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tag, content, this, 197327978851351L).isSupported) {
                    return;
                }
                if (DebugLog.isActive) {
                    // Debug output uses the prefix variant of DebugLog, unlike error and info,
                    // which use the tag variants.
                    DebugLog.logDebugWithPrefix(tag, content);
                }
            }

            @Override
            public void reportFatal(Throwable thr) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(thr, this, 197336568786449L).isSupported) {
                    return;
                }
                if (DebugLog.isActive) {
                    // A fatal report is written twice: once as a release exception and once as a
                    // throwable log under a fixed tag.
                    DebugLog.logReleaseException(thr);
                    DebugLog.logThrowable("fatal warn", thr);
                }
            }

            @Override
            public boolean isDebug() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 197319388916757L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                // Mirrors the same flag that gates every log method above.
                return DebugLog.isActive;
            }
        };
    }

    @Override
    public void setThemeMode(int type) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(type, this, 197396698329111L).isSupported) {
            return;
        }
        // The theme is not applied here: the type is wrapped in a LegacyFile event and posted on
        // the default EventBus for its subscribers to handle.
        EventBus.getDefault().post(new LegacyFile(type));
    }

    @Override
    public Context getApplicationContext() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 197388108394517L);
            if (result.isSupported) {
                return (Context) result.result;
            }
        }
        return AppState.getContext();
    }

    @Override
    public int getColorFor(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 197340863753746L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // The context argument is not used; the color comes from the current skin's COMMON_WIDGET
        // key.
        return SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET);
    }

    /** The default tool bar height: 48dp, the height of the framework's title bar. */
    @Override
    public int getActionBarHeight() {
        return SystemUtils.dip2px(48);
    }

    @Override
    public int getTitleContainerId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 197358043622934L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return R.id.framework_fragment_title_bar_background;
    }

    @Override
    public String getChannelId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 197370928525329L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns whatever string the remote config holds under uiRenderRomList.
        return ConfigManager2.getInstance().getString(KGConfigKeys.uiRenderRomList);
    }

    @Override
    public String getAnimatorCompatDeviceConfig() {
        return ConfigManager2.getInstance().getString(KGConfigKeys.ANIMATOR_COMPAT_DEVICE_CONFIG);
    }

    @Override
    public boolean isAnimatorCompatEnabled() {
        // Any positive value enables the compat path, and a missing key falls back to 0. Example:
        // 1 or 2 give true, while 0 or -1 give false.
        return ConfigManager2.getInstance().getInt(KGConfigKeys.ANIMATOR_COMPAT_ENABLED, 0) > 0;
    }

    @Override
    public int getStatusBarHeight(Context context) {
        // Delegates straight to SystemUtils with the caller's context, without a proxy check.
        return SystemUtils.getStatusBarHeight(context);
    }

    @Override
    public void onViewModeChanged(int viewMode) {
        // Only logs the new mode; no state changes.
        DebugLog.i("FrameworkConfig", "view mode changed: " + viewMode);
    }
}
