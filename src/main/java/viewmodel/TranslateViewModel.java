/*
 * Publishes a list of function entries through LiveData and edits the per-material transition
 * nodes kept in the SyveNorSessionManager session. Every editing method first calls
 * ensureTranslateNodes, which pads the session's node list to the material count and stores it
 * back, and then changes nodes in place. Each node's time window is centred on the end of its
 * clip, using offsets and transition durations from TimeUtil, and a duration of -1 marks the node
 * with filterType -1.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.modulesv.syvenor.entity.VideoChildFuncEntity;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;

import java.util.ArrayList;
import java.util.List;

import app.media.cover.TimeUtil;

public class TranslateViewModel extends ViewModel {
    private List<VideoChildFuncEntity> items;
    private MutableLiveData<List<VideoChildFuncEntity>> liveData;

    /**
     * getLiveData creates the LiveData on demand; LiveData.setValue must run on the main thread,
     * so the model has to be built there.
     */
    public TranslateViewModel(List<VideoChildFuncEntity> items) {
        this.items = items;
        getLiveData().setValue(this.items);
    }


    /**
     * Example: with 2 nodes and 5 materials, 3 empty nodes are appended to make 5; the list is
     * never shortened, and a null list from the session is replaced by a new one before being
     * stored back.
     */
    private ArrayList<TranslateParamNode> ensureTranslateNodes() {
        ArrayList<TranslateParamNode> translateParamNodes = SyveNorSessionManager.getInstance().getTranslateParamNodes();
        if (translateParamNodes == null) {
            translateParamNodes = new ArrayList();
        }
        ArrayList<MaterialEditPlayerItem> mateList = SyveNorSessionManager.getInstance().getMaterialList();
        //幂等兜底
        if (translateParamNodes.size() < mateList.size()) {
            for (int i = translateParamNodes.size(); i < mateList.size(); i++) {
                translateParamNodes.add(new TranslateParamNode());
            }
        }
        SyveNorSessionManager.getInstance().setTranslateParamNodes(translateParamNodes);
        return translateParamNodes;
    }

    /**
     * Created on first call, so the constructor and every observer share one instance.
     */
    public MutableLiveData<List<VideoChildFuncEntity>> getLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }

    /**
     * 为所有素材添加特效
     */
    public void applyFilterToAll(int index) {
        ArrayList<TranslateParamNode> translateParamNodes = ensureTranslateNodes();
        for (int i = 0; i < translateParamNodes.size(); i++) {
            TranslateParamNode node = translateParamNodes.get(i);
            node.filterType = index;
            // Offsets are 1-based, so node i uses getClipDurationBefore(i + 1), the end of clip i. The window is centred on
            // that offset and converted from ms to seconds.
            long startType = TimeUtil.getClipDurationBefore(i + 1);
            long duration = TimeUtil.getTransitionDuration(i);
            // A duration of -1 sets filterType to -1, overriding the index just assigned, and
            // leaves the node's times unchanged.
            if (duration == -1) {
                node.filterType = -1;
                continue;
            }
            // Example: clip end 3000 ms and duration 500 give 250 either side, so start 2.75 s and
            // end 3.25 s; duration / 2 is long division, so 501 also gives 250.
            node.startTime = (startType * 1.0f - duration / 2) / 1000;
            node.endTime = (startType * 1.0f + duration / 2) / 1000;
        }
    }

    /**
     * 为指定素材添加特效
     */
    public void applyFilterAt(int materialIndex, int filterType) {
        ArrayList<TranslateParamNode> translateParamNodes = ensureTranslateNodes();
        // Indices outside the padded node list are ignored.
        if (materialIndex < 0 || materialIndex >= translateParamNodes.size()) {
            return;
        }
        TranslateParamNode node = translateParamNodes.get(materialIndex);
        long startType = TimeUtil.getClipDurationBefore(materialIndex + 1);
        long duration = TimeUtil.getTransitionDuration(materialIndex);
        if (duration == -1) {
            node.filterType = -1;
        } else {
            node.startTime = (startType * 1.0f - duration / 2) / 1000;
            node.endTime = (startType * 1.0f + duration / 2) / 1000;
        }
        // Runs after either branch, so the node always ends with the given filterType; when
        // duration is -1 only its times stay unchanged.
        node.filterType = filterType;
    }

    public void removeNodeAt(int index) {
        ArrayList<TranslateParamNode> nodes = ensureTranslateNodes();
        // Removes only when the index is below the size; afterwards every remaining node's window
        // is recomputed, since nodes after the removed one now sit at different clip positions.
        if (nodes.size() > index) {
            nodes.remove(index);
        }
        for (int i = 0; i < nodes.size(); i++) {
            TranslateParamNode tempNode = nodes.get(i);
            long offSetTime = TimeUtil.getClipDurationBefore(i + 1);
            long duration = TimeUtil.getTransitionDuration(i);
            if (duration == -1) {
                tempNode.filterType = -1;
            } else {
                tempNode.startTime = (offSetTime * 1.0f - duration / 2) / 1000;
                tempNode.endTime = (offSetTime * 1.0f + duration / 2) / 1000;
            }
        }
        // Stores the shortened list back into the session.
        SyveNorSessionManager.getInstance().setTranslateParamNodes(nodes);
    }
}
