/*
 * Holds the state of one effect filter: an enabled flag, an index, a size and an optional
 * IAudioVisualViewInfoUpload callback. Every method first checks SwordSwitches.switches3, and when
 * SwordProxy reports the call as supported, it returns the proxy's result or returns without
 * running its own body. EffectFilterGroup drives these objects. It calls enableFilter from init
 * only for disabled filters, prepareFilter from clearMemory and disableFilter from destroy only
 * for enabled ones, and setSize, setAlpha and processData from its methods of the same names.
 */
package app.effect;

import com.zaltatro.audiovisualizerlib.view.IAudioVisualViewInfoUpload;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import util.animation.LongValue;

public class EffectFilter {

    /**
     * Starts false. Within this class only enableFilter and disableFilter change it, and isEnabled
     * reads it.
     */
    public boolean enabled = false;

    public FilterHandle owner = null;
    /**
     * -1 marks that no position is set; nothing in this class changes it, and getIndex returns it.
     */
    public int index = -1;
    /**
     * Stays zero until setSize stores the values as given. There is no range check here; only
     * EffectFilterGroupManager.setSize filters out sizes that are not positive.
     */
    public int width = 0;
    public int height = 0;

    public IAudioVisualViewInfoUpload viewInfoUpload;
    public boolean attached = false;


    public void setFilterHandle(FilterHandle filterHandle) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(filterHandle, this, 277536492763674L).isSupported) {
                return;
            }
        }

    }

    public void enableFilter() {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 277549377665565L).isSupported) {
                return;
            }
        }

        enabled = true;
    }

    public void disableFilter() {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 277553672632862L).isSupported) {
                return;
            }
        }

        enabled = false;
    }

    public boolean isEnabled() {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 277545082698268L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }

        return enabled;
    }

    public int getIndex() {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 277562262567960L);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }

        return index;
    }

    public void setAlpha(float alpha) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(alpha, this, 277570852502554L).isSupported) {
                return;
            }
        }

    }

    public void processData(LongValue longValue) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(longValue, this, 277579442437148L).isSupported) {
                return;
            }
        }

    }

    public void prepareFilter() {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 277557967600159L).isSupported) {
                return;
            }
        }

    }

    public void setViewInfoUpload(IAudioVisualViewInfoUpload uploadInterface) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(uploadInterface, this, 277575147469851L).isSupported) {
                return;
            }
        }

        viewInfoUpload = uploadInterface;
    }

    public void setSize(int width, int height) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy2Arg(width, height, this, 277566557535257L).isSupported) {
                return;
            }
        }

        this.width = width;
        this.height = height;
    }
}
