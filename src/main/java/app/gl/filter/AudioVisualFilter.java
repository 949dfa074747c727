/*
 * Renders a stack of effect stages with OpenGL ES, taking its stage list from a FilterParams that
 * it keeps in owner. setFilterHandle checks the new params, releases the current programs, copies
 * in the new stages and creates a program for each effect that lacks one. processData then clears
 * the viewport and calls renderFrame on each stage's effect in list order. The other setters pass
 * their value on to the matching stage effects. mParamIsSet gates drawing: it is true only after
 * setFilterHandle accepts params, and prepareFilter or disableFilter clears it.
 */
package app.gl.filter;

import android.opengl.GLES20;
import android.util.Log;

import app.effect.EffectFilter;
import app.effect.FilterHandle;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import util.animation.LongValue;
import com.zaltatro.common.utils.DebugLog;

public class AudioVisualFilter extends EffectFilter {
    /**
     * Set to true only when setFilterHandle accepts params, and set to false at the start of each
     * setFilterHandle call and by clearMemoryInternal; while it is false, processData draws
     * nothing.
     */
    private boolean mParamIsSet = false;

    private final String tag = "AudioVisualFilter";

    public AudioVisualFilter(){
        index = 0;
        // owner is always a FilterParams here. The setters below cast it and read stages without
        // a null check, so after disableFilter sets it to null they must not be called.
        owner = new FilterParams();
    }

    /**
     * Checks each stage's isValid only when the list has exactly three stages, and returns false
     * at the first stage that fails.
     */
    private boolean isParamsValid(FilterParams params) {
        if (SwordSwitches.switches3 != null) {
            // When SwordSwitches.switches3 is non-null and the proxy reports isSupported, its
            // result is returned and the local logic is skipped; every method in this class starts
            // with the same kind of hook.
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(params, this, 275547922875931L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        boolean rc = true;
        if(null == params.stages || 3 != params.stages.size()){
            return true;
        }
        for(int i= 0; i < params.stages.size(); i++){
            if(false == params.stages.get(i).isValid()){
                rc = false;
                break;
            }
        }
        return rc;
    }

    /**
     * Deletes the GL program of every stage effect but keeps the stage list itself, so setters
     * still reach the effects. A null owner or a null stage list is skipped.
     */
    private void clearMemoryInternal(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275552217843228L).isSupported) {
            return;
        }
        DebugLog.logDebug( "AudioVisualFilter clearMemoryInternal begin");
        FilterParams oldFilter = (FilterParams) owner;
        for(int i = 0; oldFilter != null && oldFilter.stages != null && i < oldFilter.stages.size(); i++){
            if(null != oldFilter.stages.get(i).effect) {
                oldFilter.stages.get(i).effect.deleteProgram();
            }
        }
        // Drawing stops here until setFilterHandle accepts new params.
        mParamIsSet = false;
        DebugLog.logDebug( "AudioVisualFilter clearMemoryInternal end");
        Log.i(tag, "clearMemoryInternal");
    }

    /**
     * Deletes only the programs that report isProgramReady, so effects whose programs were never
     * created are left alone.
     */
    private void  destroyInvalidFilters(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275543627908634L).isSupported) {
            return;
        }
        FilterParams oldFilter = (FilterParams) owner;
        for(int i = 0; oldFilter != null && oldFilter.stages != null && i < oldFilter.stages.size(); i++){
            FilterParams.FilterStage stage = oldFilter.stages.get(i);
            if(null != stage && null != stage.effect && true == stage.effect.isProgramReady()){
                stage.effect.deleteProgram();
            }
        }
    }

    /**
     * Releases the stage programs and leaves the filter idle until setFilterHandle is called
     * again.
     */
    @Override
    public void prepareFilter(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275569397712920L).isSupported) {
            return;
        }
        clearMemoryInternal();
    }

    /**
     * Tears the filter down by releasing its programs, dropping owner and clearing enabled.
     */
    @Override
    public void disableFilter(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275565102745119L).isSupported) {
            return;
        }
        // Makes disabling idempotent. A second call would otherwise touch the null owner.
        if(false == enabled){
            return;
        }
        DebugLog.logDebug( "AudioVisualFilter destroy begin");
        // This must run while owner is still set, because it reads the stages through owner.
        clearMemoryInternal();
        owner = null;
        enabled = false;
        DebugLog.logDebug( "AudioVisualFilter destroy end");
        Log.i(tag, "destroy");
    }

    /**
     * Draws one frame, but only when the filter is enabled, time is non-null, width and height are
     * both positive and params have been accepted.
     */
    @Override
    public void processData(LongValue time){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(time, this, 275608052419097L).isSupported) {
            return;
        }
        if(true == enabled && null != time && 0 < width && 0 < height) {
            if(false == mParamIsSet ){
                return;
            }
            DebugLog.logDebug( "AudioVisualFilter processData begin");
            // Each frame starts by clearing the color and depth buffers to transparent black over
            // the full surface, so nothing from the previous frame remains.
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            FilterParams oldFilter = (FilterParams) owner;
            // Stages render in list order, and each gets the same frame time; stages without an
            // effect are skipped.
            for(int i = 0; i < oldFilter.stages.size(); i++){
                FilterParams.FilterStage stage = oldFilter.stages.get(i);
                if(null != stage.effect) {
                    stage.effect.renderFrame(stage, time.value);
                }
            }
            DebugLog.logDebug("AudioVisualFilter processData end");
        }
    }

    /**
     * Passes alpha as the animation range, but only to stages whose blendMode is 2. For example,
     * with blend modes 0, 2 and 2, the second and third effects receive it and the first keeps its
     * value.
     */
    @Override
    public void setAlpha(float alpha){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(Float.valueOf(alpha), this, 275577987647514L).isSupported) {
            return;
        }
        FilterParams oldFilter = (FilterParams) owner;
        if(null != oldFilter.stages && 0 < oldFilter.stages.size()) {
            for (int i = 0; i < oldFilter.stages.size(); i++) {
                FilterParams.FilterStage stage = oldFilter.stages.get(i);
                if(null != stage.effect && stage.blendMode == 2) {
                    stage.effect.setAnimationRange(alpha);
                }
            }
        }
    }

    /**
     * Calls super.setSize first, then gives the new size to every existing effect. Effects created
     * later in setFilterHandle get the width and height fields instead.
     */
    @Override
    public void setSize(int width, int height){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(Integer.valueOf(width), Integer.valueOf(height), this, 275573692680217L).isSupported) {
            return;
        }
        super.setSize(width, height);
        FilterParams oldFilter = (FilterParams) owner;
        if(null != oldFilter.stages && 0 < oldFilter.stages.size()) {
            for (int i = 0; i < oldFilter.stages.size(); i++) {
                FilterParams.FilterStage stage = oldFilter.stages.get(i);
                if(null != stage.effect) {
                    stage.effect.setSurfaceSize(width, height);
                }
            }
        }
    }

    /**
     * Swaps in a new stage list. The handle must be a FilterParams, since it is cast without a
     * check.
     */
    @Override
    public void setFilterHandle(FilterHandle filter){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(filter, this, 275556512810525L).isSupported) {
            return;
        }
        // Clearing this first means a null or rejected handle leaves processData idle until a
        // valid handle arrives.
        mParamIsSet = false;
        if(null != filter) {
            FilterParams oldFilter = (FilterParams) owner;
            FilterParams newFilter = (FilterParams) filter;
            if(true == isParamsValid(newFilter)){
                DebugLog.logDebug( "AudioVisualFilter updateParam begin");
                mParamIsSet = true;
                // Releases the old stages' programs before copyFrom replaces the list, because
                // after the copy those stages can no longer be reached through owner.
                destroyInvalidFilters();
                oldFilter.copyFrom(newFilter);
                if(null != oldFilter.stages && 0 < oldFilter.stages.size()) {
                    for (int i = 0; i < oldFilter.stages.size(); i++) {
                        FilterParams.FilterStage stage = oldFilter.stages.get(i);
                        // Only effects without a program are set up. createProgram runs first, and
                        // then each effect gets the current size, its texture paths and the stage
                        // weights.
                        if(null != stage.effect && false == stage.effect.isProgramReady()) {
                            stage.effect.createProgram();
                            stage.effect.setSurfaceSize(width, height);
                            stage.effect.setImagePaths(stage.textureNames);
                            stage.effect.setScaleParams(stage.weightX, stage.weightY, stage.weightZ);
                        }
                    }
                }
                DebugLog.logDebug( "AudioVisualFilter updateParam end");
            }
        }
        Log.i(tag, "updateParam mParamIsSet is " + mParamIsSet );
    }

    /**
     * Only effects that are ColorMatrixFilter instances get the matrix; all other stage effects
     * are left as they are.
     */
    public void setColorMatrix(float[] matrix){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(matrix, this, 275586577582108L).isSupported) {
            return;
        }
        FilterParams oldFilter = (FilterParams) owner;
        if(null != oldFilter.stages && 0 < oldFilter.stages.size()) {
            for (int i = 0; i < oldFilter.stages.size(); i++) {
                FilterParams.FilterStage stage = oldFilter.stages.get(i);
                if(null != stage && null != stage.effect && true == ColorMatrixFilter.class.isInstance(stage.effect)) {
                    ((ColorMatrixFilter)stage.effect).setColorMatrix(matrix);
                }
            }
        }
    }

    /**
     * As with setColorMatrix, only ColorMatrixFilter effects receive the intensity.
     */
    public void setIntensity(float intensity){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(Float.valueOf(intensity), this, 275590872549405L).isSupported) {
            return;
        }
        FilterParams oldFilter = (FilterParams) owner;
        if(null != oldFilter.stages && 0 < oldFilter.stages.size()) {
            for (int i = 0; i < oldFilter.stages.size(); i++) {
                FilterParams.FilterStage stage = oldFilter.stages.get(i);
                if(null != stage && null != stage.effect && true == ColorMatrixFilter.class.isInstance(stage.effect)) {
                    ((ColorMatrixFilter)stage.effect).setIntensity(intensity);
                }
            }
        }
    }

    /**
     * Passes the flag to each effect's setTimeFixed. The filter's own enabled field, which gates
     * processData, is left unchanged.
     */
    public void setEnabled(boolean enable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enable, this, 275603757451800L).isSupported) {
            return;
        }
        FilterParams oldFilter = (FilterParams) owner;
        if(null != oldFilter.stages && 0 < oldFilter.stages.size()) {
            for (int i = 0; i < oldFilter.stages.size(); i++) {
                FilterParams.FilterStage stage = oldFilter.stages.get(i);
                if(null != stage.effect) {
                    stage.effect.setTimeFixed(enable);
                }
            }
        }
    }

    /**
     * Only MaskBlendFilter effects are affected; their image paths are replaced by a one-element
     * array holding path.
     */
    public void setTexturePath(String path){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(path, this, 275582282614811L).isSupported) {
            return;
        }
        FilterParams oldFilter = (FilterParams) owner;
        if(null != oldFilter.stages && 0 < oldFilter.stages.size()) {
            for (int i = 0; i < oldFilter.stages.size(); i++) {
                FilterParams.FilterStage stage = oldFilter.stages.get(i);
                if(null != stage && null != stage.effect && true == MaskBlendFilter.class.isInstance(stage.effect)) {
                    String paths[] = {path};
                    stage.effect.setImagePaths(paths);
                }
            }
        }
    }

    public void setViewport(int x, int y, int width, int height){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(width), Integer.valueOf(height), this, 275599462483999L).isSupported) {
            return;
        }
        // Rejects a negative origin or a size that is not positive. For example, (0, 0, 0, 720) is
        // ignored, while (0, 0, 1280, 720) is passed to every effect's setRegion.
        if(x < 0 || y < 0 || width <= 0 || height <= 0){
            return;
        }
        FilterParams oldFilter = (FilterParams) owner;
        if(null != oldFilter.stages && 0 < oldFilter.stages.size()) {
            for (int i = 0; i < oldFilter.stages.size(); i++) {
                FilterParams.FilterStage stage = oldFilter.stages.get(i);
                if(null != stage.effect) {
                    stage.effect.setRegion(x, y, width, height);
                }
            }
        }
    }

    public void setOrientation(int orientation){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(Integer.valueOf(orientation), this, 275595167516702L).isSupported) {
            return;
        }
        // An orientation of -1 is ignored; any other value is passed unchanged to each effect's
        // setFramebuffer.
        if(-1 == orientation){
            return;
        }
        FilterParams oldFilter = (FilterParams) owner;
        if(null != oldFilter.stages && 0 < oldFilter.stages.size()) {
            for (int i = 0; i < oldFilter.stages.size(); i++) {
                FilterParams.FilterStage stage = oldFilter.stages.get(i);
                if(null != stage.effect) {
                    stage.effect.setFramebuffer(orientation);
                }
            }
        }
    }
}
