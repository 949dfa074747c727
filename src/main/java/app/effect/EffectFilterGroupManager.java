/*
 * Owns one EffectFilterGroup and gates access to it with an enabled flag that only start sets to
 * true. start initialises the group, calls removeFilter with 0 and 1, and then enables the
 * manager. Until that happens, setAlpha, applyFilterList, processData, clear and the three setters
 * that use filter 0 do nothing, while setSize forwards any positive size whatever the flag says.
 * destroy tears down the group and nulls it, after which every method skips its body, start
 * included. The image-path, blend-colour and brightness setters cast the group's filter 0 to
 * AudioVisualFilter and log an error when getFilter returns null.
 */
package app.effect;

import android.util.Log;

import com.zaltatro.audiovisualizerlib.view.IAudioVisualViewInfoUpload;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.gl.filter.AudioVisualFilter;
import util.animation.FileUtils2;
import util.animation.LongValue;

public class EffectFilterGroupManager {
    public EffectFilterGroup group = null;
    public boolean enabled = false;

    public EffectFilterGroupManager(IAudioVisualViewInfoUpload callback) {
        // The group is created here, but its init runs only from start.
        group = new EffectFilterGroup(callback);
    }

    public void setAlpha(float alpha) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(alpha, this, 275225800324120L).isSupported) {
                return;
            }
        }

        if ((group != null) && enabled) {
            group.setAlpha(alpha);
        }
    }

    public void setSize(int width, int height) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy2Arg(width, height, this, 275230095291417L).isSupported) {
                return;
            }
        }

        // Both dimensions must be positive; a zero or negative width or height drops the call, and
        // the enabled flag is not checked.
        if ((group != null) && (width > 0) && (height > 0)) {
            group.setSize(width, height);
        }
    }

    public void applyFilterList(EffectFilterList param) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(param, this, 275208620454428L).isSupported) {
                return;
            }
        }

        if ((group != null) && enabled) {
            // The list writes its handles into the group through EffectFilterList.applyTo.
            param.applyTo(group);
        }
    }

    public void setPeopleImagePath(String path) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(path, this, 275212915421725L).isSupported) {
                return;
            }
        }

        // A null path, or one that FileUtils2.fileExists rejects, is ignored without logging.
        if ((group != null) && enabled && path != null && FileUtils2.fileExists(path)) {
            AudioVisualFilter audioVisualFilter = (AudioVisualFilter) group.getFilter(0);
            if (audioVisualFilter != null) {
                audioVisualFilter.setTexturePath(path);
            } else {
                Log.e("EffectFilterGroupManager", "setPeopleImagePath: audioVisualFilter is null!!!");
            }
        }
    }

    public void processData(LongValue longValue) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(longValue, this, 275234390258714L).isSupported) {
                return;
            }
        }

        if ((group != null) && enabled) {
            group.processData(longValue);
        }
    }

    public void setBlendRgb(float[] rgb) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(rgb, this, 275217210389022L).isSupported) {
                return;
            }
        }

        // Exactly three components are required, for example {1f, 0.5f, 0f}; any other length is
        // ignored without logging.
        if ((group != null) && enabled && rgb != null && 3 == rgb.length) {
            AudioVisualFilter audioVisualFilter = (AudioVisualFilter) group.getFilter(0);
            if (audioVisualFilter != null) {
                audioVisualFilter.setColorMatrix(rgb);
            } else {
                Log.e("EffectFilterGroupManager", "setBlendRgb: audioVisualFilter is null!!!");
            }
        }
    }

    public void clear() {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 275204325487131L).isSupported) {
                return;
            }
        }

        if ((group != null) && enabled) {
            group.clearMemory();
        }
    }

    public void destroy() {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 275200030519834L).isSupported) {
                return;
            }
        }

        if (group != null) {
            group.destroy();
            // With the group nulled, every later call, start included, skips its body.
            group = null;
        }

        enabled = false;
        Log.i("EffectFilterGroupManager", "destroy");
    }

    public void setBrightnessRange(float range) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(range, this, 275221505356319L).isSupported) {
                return;
            }
        }

        // range must lie in (0, 1]: 0.5 is applied, while 0 or 1.5 is dropped without logging.
        if ((group != null) && enabled && (range > 0) && (range <= 1.0f)) {
            AudioVisualFilter audioVisualFilter = (AudioVisualFilter) group.getFilter(0);
            if (audioVisualFilter != null) {
                audioVisualFilter.setIntensity(range);
            } else {
                Log.e("EffectFilterGroupManager", "setBrightnessRange: audioVisualFilter is null!!!");
            }
        }
    }

    public void start() {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 275195735552537L).isSupported) {
                return;
            }
        }

        if (group != null) {
            group.init();
            int[] needRemoveFilters = new int[]{0, 1};

            for (int i = 0; i < needRemoveFilters.length; i++) {
                group.removeFilter(needRemoveFilters[i]);
            }
            // enabled becomes true only here and only when a group exists; calling start again
            // runs init and both removals again.
            enabled = true;
        }
    }
}
