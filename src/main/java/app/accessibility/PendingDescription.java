/*
 * Holds one queued description request: a resource id, a name string used with it as the cache
 * key, and a weak reference to the target image view. Getters and setters defer to SwordProxy when
 * switches1 is set and the proxy reports support.
 */
package app.accessibility;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

public class PendingDescription {
    public String getDescription() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy0Arg(this, 88454852779018L);
            if (__sword_result.isSupported) {
                return (String) __sword_result.result;
            }
        }
        return this.description;
    }

    public int getResId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy0Arg(this, 88446262844424L);
            if (__sword_result.isSupported) {
                return ((Integer) __sword_result.result).intValue();
            }
        }
        return this.resId;
    }

    /**
     * Weak so that a queued request does not keep a detached or destroyed view alive.
     */
    private WeakReference<ImageView> view;
    /**
     * DescriptionManager fills it with the resource name, which the handler later passes back as
     * part of the cache key.
     */
    private String description;

    @Nullable
    public ImageView getView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy0Arg(this, 88463442713612L);
            if (__sword_result.isSupported) {
                return (ImageView) __sword_result.result;
            }
        }
        // Null before setView has been called, and also once the view has been garbage-collected.
        if (this.view == null) {
            return null;
        }
        return (ImageView) this.view.get();
    }

    public void setDescription(String description) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(description, this, 88459147746315L).isSupported) {
            this.description = description;
        }
    }

    private int resId;

    public void setResId(int resId) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(resId), this, 88450557811721L).isSupported) {
            this.resId = resId;
        }
    }

    public void setView(ImageView imageView) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(imageView, this, 88467737680909L).isSupported) {
            this.view = new WeakReference(imageView);
        }
    }
}
