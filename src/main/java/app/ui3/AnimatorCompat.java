/*
 * Decides whether a View's cached animator should be reset and performs that reset. One lazily
 * created singleton reads two settings from the framework callback when it is constructed: a JSON
 * device list, matched against the manufacturer and SDK level, and an on/off flag. canApplyCompat
 * combines those with a global switch and a runtime flag set through setEnabled. animateView nulls
 * the View's private mAnimator field by reflection before calling View.animate(), so Android
 * builds a fresh ViewPropertyAnimator.
 */
package app.ui3;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.zaltatro.common.utils.CompatSwitchUtil;
import com.zaltatro.page.FrameworkCallbacks;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clears a View's cached ViewPropertyAnimator (the "mAnimator" field) via reflection before {@link View#animate()} is used.
 */

public class AnimatorCompat {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile AnimatorCompat instance;

    /**
     * Looked up once and reused for every View. It stays null if the lookup fails, so the next
     * call tries again.
     */
    private Field animatorField = null;

    private boolean deviceMatched = false;

    private boolean configEnabled = true;

    /**
     * Defaults to false, so canApplyCompat stays false until setEnabled(true) is called, whatever
     * the config says.
     */
    private boolean enabled = false;

    private AnimatorCompat() {
        loadConfig();
    }

    public static AnimatorCompat getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 265613663372314L);
            if (result.isSupported) {
                return (AnimatorCompat) result.result;
            }
        }
        if (instance == null) {
            synchronized (AnimatorCompat.class) {
                if (instance == null) {
                    instance = new AnimatorCompat();
                }
            }
        }
        return instance;
    }


    /**
     * Animator动画兼容处理
     * 类似这样配置 [{"mf":"hmos","os":34}]
     * mf 是手机制造商，os 是系统版本号
     */
    private boolean matchesDevice(String kvConfig) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(kvConfig, this, 265635138208799L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        boolean result = false;
        try {
            if (kvConfig == null || kvConfig.isEmpty()) {
                return result;
            }

            // A null or empty string returns false before parsing. A string that is not a JSON
            // array throws JSONException, which is logged and also yields false; entries that are
            // not objects are skipped.
            JSONArray array = new JSONArray(kvConfig);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                String mf = obj.optString("mf", "");
                int os = obj.optInt("os", 0);
                // A missing or empty mf and a missing or zero os act as wildcards. {"os":33}
                // matches any manufacturer on SDK 33, {"mf":"xyz"} matches any SDK from that
                // maker, and {} matches every device. The first matching entry ends the loop.
                boolean mfMatch = "".equals(mf) || mf.equalsIgnoreCase(android.os.Build.MANUFACTURER);
                boolean osMatch = (os == 0) || (os == android.os.Build.VERSION.SDK_INT);
                if (mfMatch && osMatch) {
                    result = true;
                    break;
                }
            }
        } catch (JSONException e) {
            Log.e("AnimatorCompat", Log.getStackTraceString(e));
        }
        return result;
    }

    private void clearNativeAnimator(@NonNull View nativeView) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(nativeView, this, 265643728143897L).isSupported) {
            return;
        }
        try {
            if (null == animatorField) {
                animatorField = View.class.getDeclaredField("mAnimator");
                animatorField.setAccessible(true);
            }

            // The write is skipped when the field is already null. The reflective exceptions are
            // only printed, so a device without the field just gets an ordinary animate().
            if (null == animatorField || null == animatorField.get(nativeView)) {
            } else {
                animatorField.set(nativeView, null);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 使用 {@link View#animate()} 前先清除View中缓存的动画对象
     *
     * @param view 产生属性动画的view对象
     * @return  {@link View#animate()} 返回的 {@link ViewPropertyAnimator}
     */
    @MainThread
    public ViewPropertyAnimator animateView(@NonNull View view) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, this, 265639433176600L);
            if (result.isSupported) {
                return (ViewPropertyAnimator) result.result;
            }
        }
        // Clearing first means animate() creates a new ViewPropertyAnimator instead of returning
        // the one already cached on the View.
        clearNativeAnimator(view);
        return view.animate();
    }

    public boolean canApplyCompat() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 265617958339611L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // All three conditions must hold. isConfigEnabled is called as a method, so its own proxy
        // hook and the global switch are included.
        return isConfigEnabled() && deviceMatched && enabled;
    }

    public boolean isConfigEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 265626548274205L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // CompatSwitchUtil is read on every call, so that switch takes effect at once, while
        // configEnabled changes only through loadConfig.
        return configEnabled && CompatSwitchUtil.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enabled, this, 265648023111194L).isSupported) {
            return;
        }
        this.enabled = enabled;
    }

    public void loadConfig() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 265630843241502L).isSupported) {
            return;
        }
        // Public, so it can be called again to refresh deviceMatched and configEnabled from the
        // callback. The constructor runs it once, so the first getInstance relies on getCallback()
        // already returning a callback.
        deviceMatched = matchesDevice(FrameworkCallbacks.getInstance().getCallback().getAnimatorCompatDeviceConfig());
        configEnabled = FrameworkCallbacks.getInstance().getCallback().isAnimatorCompatEnabled();
    }
}
