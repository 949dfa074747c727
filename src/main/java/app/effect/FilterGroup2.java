/*
 * Keeps effect filters in an insertion-ordered map keyed by type and lets callers attach a
 * FilterHandle and view-info uploader to them. removeFilter leaves a type's key mapped to null. A
 * later updateParam for that type builds a fresh entry from the handle's filter, sizing it with
 * width and height when both are positive. Each method other than the constructor first offers the
 * call to SwordProxy when SwordSwitches.switches3 is set.
 */
package app.effect;

import android.util.Log;

import com.zaltatro.audiovisualizerlib.view.IAudioVisualViewInfoUpload;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.LinkedHashMap;

public class FilterGroup2 {
    /**
     * A key mapped to null marks a type that is known but has no live filter; getFilter returns
     * null for it just as for an absent key.
     */
    public LinkedHashMap<Integer, EffectFilter> filters = new LinkedHashMap<>();
    public int width;
    public int height;

    public FilterGroup2() {
        Log.i("FilterGroup", "FilterGroup()");
    }

    // Only consults the sword proxy; has no work of its own.
    public void init() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275861455493148L).isSupported) {
        }
    }

    public boolean removeFilter(int type) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(Integer.valueOf(type), this, 275870045427742L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Putting null instead of removing keeps the key, so updateParam's containsKey check still
        // passes and can install a replacement.
        this.filters.put(Integer.valueOf(type), null);
        return true;
    }

    public boolean updateParam(int filterType, FilterHandle filterHandle, IAudioVisualViewInfoUpload infoUpload) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(Integer.valueOf(filterType), filterHandle, infoUpload, this, 275865750460445L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (this.filters != null && this.filters.size() > 0 && filterType >= 0) {
            // Only types already present as keys are updated; an unknown type is logged and yields
            // false.
            if (this.filters.containsKey(Integer.valueOf(filterType))) {
                EffectFilter audioVisualFilter = this.filters.get(Integer.valueOf(filterType));
                if (audioVisualFilter != null) {
                    audioVisualFilter.setViewInfoUpload(infoUpload);
                    audioVisualFilter.setFilterHandle(filterHandle);
                    return true;
                }
                // For a null entry the replacement filter comes from the handle itself.
                EffectFilter audioVisualFilter2 = filterHandle.getFilter();
                if (audioVisualFilter2 == null) {
                    Log.e("FilterGroup", "updateParam error filter is null filterType=" + filterType);
                    return false;
                }
                audioVisualFilter2.setViewInfoUpload(infoUpload);
                audioVisualFilter2.enableFilter();
                if (this.width > 0 && this.height > 0) {
                    audioVisualFilter2.setSize(this.width, this.height);
                }
                audioVisualFilter2.setFilterHandle(filterHandle);
                // The new filter is stored under its own getIndex, which replaces the null entry
                // only when that index equals filterType. This branch returns false even though a
                // filter was stored.
                this.filters.put(Integer.valueOf(audioVisualFilter2.getIndex()), audioVisualFilter2);
                return false;
            }
            Log.e("FilterGroup", "updateParam error filter not find filterType=" + filterType);
            return false;
        }
        return false;
    }

    public EffectFilter getFilter(int filterType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(Integer.valueOf(filterType), this, 275874340395039L);
            if (proxyResult.isSupported) {
                return (EffectFilter) proxyResult.result;
            }
        }
        if (this.filters == null || this.filters.size() <= 0 || filterType < 0 || !this.filters.containsKey(Integer.valueOf(filterType))) {
            return null;
        }
        return this.filters.get(Integer.valueOf(filterType));
    }
}
