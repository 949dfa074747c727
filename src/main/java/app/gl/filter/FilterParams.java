/*
 * Holds an ordered list of effect stages that AudioVisualFilter renders, and creates that filter
 * through getFilter. copyFrom copies stage references from one params object into another, so the
 * filter and the caller share the same stage objects. Each FilterStage bundles texture paths, a
 * time span, key frames, a LayerRender effect, a blend mode and three weights. isValid decides
 * whether a stage can be accepted before its program is created.
 */
package app.gl.filter;

import app.effect.EffectFilter;
import app.effect.FilterHandle;

import app.geometry.PositionSample;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import util.animation.FileUtils2;

public class FilterParams extends FilterHandle {
    /**
     * The order of this list is the drawing order; after copyFrom, its elements are the same
     * objects as in the source list.
     */
    public List<FilterStage> stages = new ArrayList<FilterStage>();

    public FilterParams() {
        index = 0;
    }

    /**
     * Creates a new filter on each call unless the proxy hook supplies one.
     */
    @Override
    public EffectFilter getFilter() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 277463478318617L);
            if (swordProxyResult.isSupported) {
                return (EffectFilter) swordProxyResult.result;
            }
        }
        return new AudioVisualFilter();
    }

    /**
     * Makes a shallow copy: the list is cleared and refilled with the other list's stage
     * references. A null or empty source list leaves this list empty, and so does copying from
     * itself, because the clear empties the source too. other must not be null.
     */
    public void copyFrom(FilterParams other) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(other, this, 277467773285914L).isSupported) {
            stages.clear();
            if (other.stages != null && 0 < other.stages.size()) {
                for (int i = 0; i < other.stages.size(); i++) {
                    stages.add(other.stages.get(i));
                }
            }
        }
    }

    public static class FilterStage {
        public String textureNames[] = null;
        public long startTime = 0l;
        public long endTime = 0l;
        // key frames, searched by time in keyFrameAt
        public List<PositionSample> keyFrames = null;
        public LayerRender effect = null;
        public int blendMode = 0;
        // each weight must lie between 0 and 1
        public float weightX = 0;
        public float weightY = 0;
        public float weightZ = 0;
        public float defaultRatio = 0.618f;
        public float maxSize = 10.0f;
        public float threshold = 150.0f;

        /**
         * Returns the first key frame in list order whose timestamp is strictly later than time,
         * or null if none is. For timestamps 100, 200 and 300: time 150 gives 200, time 200 gives
         * 300, and time 300 gives null.
         */
        public PositionSample keyFrameAt(long time){
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(Long.valueOf(time), this, 277368989036571L);
                if (swordProxyResult.isSupported) {
                    return (PositionSample) swordProxyResult.result;
                }
            }
            if(null == keyFrames || 0 >= keyFrames.size()){
                return null;
            }
            for(int i = 0; i < keyFrames.size(); i++){
                PositionSample sample = keyFrames.get(i);
                if(time < sample.timestamp){
                    return sample;
                }
            }
            return null;
        }

        /**
         * A stage is valid only if it has at least one texture path, non-negative start and end
         * times, an effect whose program is not yet ready, and weights in range. Every texture
         * path must also be non-null and name an existing file. For example, weightX 1.0 passes
         * and 1.01 fails.
         */
        public boolean isValid(){
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 277373284003868L);
                if (swordProxyResult.isSupported) {
                    return ((Boolean) swordProxyResult.result).booleanValue();
                }
            }
            if(null == textureNames || 0 >= textureNames.length || 0 > startTime || 0 > endTime){
                return false;
            }
            if(null == effect || true == effect.isProgramReady()){
                return false;
            }
            if(weightX < 0.0f || weightX > 1.0f){
                return false;
            }
            if(weightY < 0.0f || weightY > 1.0f){
                return false;
            }
            if(weightZ < 0.0f || weightZ > 1.0f){
                return false;
            }
            for(int i=0; i < textureNames.length; i++) {
                if (null == textureNames[i] || false == FileUtils2.fileExists(textureNames[i]))
                    return false;
            }
            return true;
        }
    }
}
