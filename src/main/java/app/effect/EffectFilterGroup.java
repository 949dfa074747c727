/*
 * Fans group-wide operations out to each EffectFilter in the inherited filters map, in the map's
 * insertion order, and skips null entries. init runs super.init, sets the GL pack and unpack
 * alignment to 1 and enables every disabled filter. setAlpha, setSize and processData forward
 * their arguments. clearMemory calls prepareFilter on enabled filters, and destroy disables
 * enabled filters before emptying and dropping the map. Once destroy has run, filters is null, so
 * unless it is reassigned the loops are skipped and processData only logs an error. The
 * constructor keeps the upload callback, which getViewInfoUpload hands to EffectFilterList when it
 * applies parameters.
 */
package app.effect;

import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.audiovisualizerlib.view.IAudioVisualViewInfoUpload;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import util.animation.EffectLog;
import util.animation.LongValue;

import java.util.LinkedHashMap;
import java.util.Map;

public class EffectFilterGroup extends FilterGroup2 {

    public IAudioVisualViewInfoUpload viewInfoUpload;

    public EffectFilterGroup(IAudioVisualViewInfoUpload uploadInterface) {
        super();

        viewInfoUpload = uploadInterface;

        Log.i("EffectFilterGroup", "EffectFilterGroup(IAudioVisualViewInfoUpload callback)");
    }

    @Override
    public void init() {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 276552945238045L).isSupported) {
                return;
            }
        }

        super.init();

        // An alignment of 1 lets rows of any byte length be uploaded and read back, for example
        // RGB rows whose width is not a multiple of 4; the default of 4 expects rows padded to 4
        // bytes.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);

        EffectLog.d("EffectFilterGroup init begin");

        // The field is read once, so the null check and the loop see the same map reference; each
        // method below follows the same pattern.
        LinkedHashMap<Integer, EffectFilter> targetFilters = filters;
        if (targetFilters != null) {

            for (Map.Entry<Integer, EffectFilter> entry : targetFilters.entrySet()) {
                EffectFilter filter = entry.getValue();
                if (filter == null) {
                    continue;
                }

                // Only disabled filters are switched on, so enableFilter is never called on a
                // filter that already reports itself enabled.
                if (false == filter.isEnabled()) {
                    filter.enableFilter();
                }
            }
        }

        EffectLog.d("EffectFilterGroup init end");
        Log.i("EffectFilterGroup", "init");
    }

    public void setAlpha(float alpha) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(alpha, this, 276570125107737L).isSupported) {
                return;
            }
        }

        LinkedHashMap<Integer, EffectFilter> targetFilters = filters;
        if (targetFilters != null) {

            for (Map.Entry<Integer, EffectFilter> entry : targetFilters.entrySet()) {
                EffectFilter filter = entry.getValue();
                if (filter == null) {
                    continue;
                }

                filter.setAlpha(alpha);
            }
        }
    }

    public void setSize(int width, int height) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy2Arg(width, height, this, 276565830140440L).isSupported) {
                return;
            }
        }

        // The size is stored on the group and also pushed to every filter, with no positivity
        // check at this level.
        this.width = width;
        this.height = height;

        LinkedHashMap<Integer, EffectFilter> targetFilters = filters;
        if (targetFilters != null) {

            for (Map.Entry<Integer, EffectFilter> entry : targetFilters.entrySet()) {
                EffectFilter filter = entry.getValue();
                if (filter == null) {
                    continue;
                }

                filter.setSize(width, height);
            }
        }
    }

    public boolean processData(LongValue longValue) {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(longValue, this, 276578715042331L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }

        EffectLog.d("EffectFilterGroup processData begin");

        LinkedHashMap<Integer, EffectFilter> targetFilters = filters;
        // A null longValue is handled like a missing map: nothing is forwarded, and the same error
        // is logged.
        if (targetFilters != null && longValue != null) {
            for (Map.Entry<Integer, EffectFilter> entry : targetFilters.entrySet()) {
                EffectFilter filter = entry.getValue();
                if (filter == null) {
                    continue;
                }

                filter.processData(longValue);
            }
        } else {
            Log.e("EffectFilterGroup", "processTextureData error mFilterList is null");
        }
        EffectLog.d("EffectFilterGroup processTextureData end");
        // On the normal path the result is always false; only a supported proxy can return true.
        return false;
    }

    public void clearMemory() {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 276561535172639L).isSupported) {
                return;
            }
        }

        EffectLog.d("EffectFilterGroup clearMemory begin");

        LinkedHashMap<Integer, EffectFilter> targetFilters = filters;
        if (targetFilters != null) {
            for (Map.Entry<Integer, EffectFilter> entry : targetFilters.entrySet()) {
                EffectFilter filter = entry.getValue();
                if (filter == null) {
                    continue;
                }

                // prepareFilter reaches enabled filters only, so disabled filters are left
                // untouched.
                if (true == filter.isEnabled()) {
                    filter.prepareFilter();
                }
            }
        }
        EffectLog.d("EffectFilterGroup clearMemory end");
        Log.i("EffectFilterGroup", "clearMemory");
    }

    public void destroy() {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 276557240205342L).isSupported) {
                return;
            }
        }

        EffectLog.d("EffectFilterGroup destroy begin");

        LinkedHashMap<Integer, EffectFilter> targetFilters = filters;
        if (targetFilters != null) {

            for (Map.Entry<Integer, EffectFilter> entry : targetFilters.entrySet()) {
                EffectFilter filter = entry.getValue();
                if (filter == null) {
                    continue;
                }

                if (true == filter.isEnabled()) {
                    filter.disableFilter();
                }
            }

            // Clearing and nulling happen inside the null check, so a second destroy finds filters
            // null and only logs.
            filters.clear();
            filters = null;
        }
        EffectLog.d("EffectFilterGroup destroy end");
        Log.i("EffectFilterGroup", "destroy");
    }

    public IAudioVisualViewInfoUpload getViewInfoUpload() {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 276574420075034L);
            if (proxy.isSupported) {
                return (IAudioVisualViewInfoUpload) proxy.result;
            }
        }

        return viewInfoUpload;
    }
}
