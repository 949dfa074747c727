/*
 * Keeps the state of a video-effect editing screen: the list of effects on offer as LiveData, and
 * the effect being recorded while the user holds one down. initEffects must run before the other
 * methods, since it stores the playback delegate they read the play position from. onEffectPressed
 * opens a new effect in the session at the current position, updateEffectEndTime stretches it as
 * playback goes on, and finishEffectEdit closes it and commits it as a node. restoreEffects copies
 * the session's params and nodes into this model, and saveEffects writes those copies back.
 */
package effect.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.syvenor.delegate.IVideoEditPlayDelegate;
import com.zaltatro.modulesv.syvenor.effect.entity.EffectNode;
import com.zaltatro.modulesv.syvenor.effect.entity.VideoEffectEntity;
import com.zaltatro.shortvideo.media.common.EffectParam;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import event.EventMessage;

import logging.Logger;
import util.ListUtils;

public class EffectViewModel extends ViewModel {
    private MutableLiveData<List<VideoEffectEntity>> effectLiveData;
    private int effectType;
    private IVideoEditPlayDelegate playDelegate;
    private ArrayList<EffectParam> effectParams;
    private TreeSet<EffectNode> effectNodes;
    /**
     * Sets the end time and commits the node only when the playhead has moved past the start: with
     * start 1000 and position 1000 nothing is added. Returns the position read.
     */
    private int updateCurrentEffect() {
        int mCurrentMls = playDelegate.getCurrentPosition();
        EffectParam currentEffect = SyveNorSessionManager.getInstance().getCurrentEffect();
        if (currentEffect != null) {
            Logger.log("SvEffectViewModel", "updateEffect: mCurrentMls="+mCurrentMls+" startTime="+currentEffect.getmStartTime());
            if (mCurrentMls > currentEffect.getmStartTime()) {
                currentEffect.setmEndTime(mCurrentMls);
                SyveNorSessionManager.getInstance().addEffectNode(currentEffect);
            }
        }
        return mCurrentMls;
    }

    public void finishEffectEdit() {
        effectType = -1;
        SyveNorSessionManager.getInstance().setCurEditEffectState(0);
        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 96));
        // Runs last, after the edit state is cleared and the event is posted, so the open effect
        // is closed at the current play position.
        updateCurrentEffect();
    }

    /**
     * Same guard as updateCurrentEffect but never adds a node; it can be called repeatedly while
     * the effect is held down, and each call moves the end forward.
     */
    public void updateEffectEndTime() {
        int mCurrentMls = playDelegate.getCurrentPosition();
        EffectParam currentEffect = SyveNorSessionManager.getInstance().getCurrentEffect();
        if (currentEffect != null && mCurrentMls > currentEffect.getmStartTime()) {
            currentEffect.setmEndTime(mCurrentMls);
        }
    }

    /**
     * Created on first use, so callers always get the same non-null instance.
     */
    public MutableLiveData<List<VideoEffectEntity>> getEffectLiveData() {
        if(effectLiveData==null) {
            effectLiveData = new MutableLiveData<>();
        }
        return effectLiveData;
    }
    /**
     * The delegate is always replaced, but the list is set only when no list is held yet, so later
     * calls keep the first non-empty list.
     */
    public void initEffects(ArrayList<VideoEffectEntity> allEffects, IVideoEditPlayDelegate delegate) {
        this.playDelegate = delegate;
        if(!ListUtils.isEmpty(getEffectLiveData().getValue())) {
            return;
        }
        getEffectLiveData().setValue(allEffects);
    }

    public void saveEffects() {
        // Writes the copies made by restoreEffects; before restoreEffects has run, both fields are
        // still null.
        SyveNorSessionManager.getInstance().setEffectParams(effectParams);
        SyveNorSessionManager.getInstance().setNodes(effectNodes);
    }

    /**
     * 撤销该效果
     */
    public int revokeLastEffect() {
        // Returns -1 when there is no current effect, 0 when the removal leaves none, and
        // otherwise the end time of the effect that is now current.
        int lastEnd = -1;
        EffectParam cur = SyveNorSessionManager.getInstance().getCurrentEffect();
        if(cur!=null) {
            Logger.log("SvEffectViewModel", "revokeLastEffect: "+cur.getmEndTime());
            SyveNorSessionManager.getInstance().removeEffectParam(cur);
            EffectParam newEffect = SyveNorSessionManager.getInstance().getCurrentEffect();
            lastEnd = newEffect !=null? newEffect.getmEndTime() : 0;
            Logger.log("SvEffectViewModel","after revokeLastEffect remove end time : "+lastEnd);
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 3, Integer.valueOf(lastEnd)));
        }
        return lastEnd;
    }

    public void restoreEffects() {
        ArrayList<EffectParam> sessionParams = SyveNorSessionManager.getInstance().getEffectParams();
        // Copies into new collections, so changes made here do not touch the session's own list
        // and set until saveEffects.
        effectParams = new ArrayList<>();
        if(sessionParams!=null) {
            effectParams.addAll(sessionParams);
        }
        effectNodes = new TreeSet<>();
        TreeSet<EffectNode> nodes = SyveNorSessionManager.getInstance().getNodes();
        if(nodes!=null) {
            effectNodes.addAll(nodes);
        }
    }

    public void onEffectPressed(VideoEffectEntity entity, int start) {
        SyveNorSessionManager.getInstance().setCurEditEffectState(1);
        effectType = entity.mEffectType;
        int mCurrentMls = playDelegate.getCurrentPosition();
        Logger.log("SvEffectViewModel", "onPressCallback: mCurrentMls="+mCurrentMls+" progress="+start);
        // A negative start, or one the playhead has reached, is replaced by the play position:
        // start 500 at position 800 becomes 800, while start 2000 at position 800 stays 2000.
        if(start<0 || mCurrentMls>=start) {
            start = mCurrentMls;
        }
        // Starts under 150 ms snap to 0, e.g. 120 becomes 0.
        if(start<150) {
            start = 0;
        }
        // Start and end are equal, so the effect has zero length until an end-time update or
        // finishEffectEdit moves its end.
        EffectParam effect = new EffectParam(effectType, start, start);
        SyveNorSessionManager.getInstance().addEffect(effect);
        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 96, entity));
    }
}
