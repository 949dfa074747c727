/*
 * Holds the split-screen choice list and exposes it as lazily created LiveData; also removes
 * stored split-screen parameters by position from the session manager.
 */
package app.splitscreen;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.syvenor.entity.VideoChildFuncEntity;
import com.zaltatro.shortvideo.media.api.effect.SplitScreenParamNode;

import java.util.ArrayList;
import java.util.List;

import storage2.ListUtils;

public class SplitScreenViewModel extends ViewModel {

    private List<VideoChildFuncEntity> items = new ArrayList<>();
    private MutableLiveData<List<VideoChildFuncEntity>> liveData;

    public MutableLiveData<List<VideoChildFuncEntity>> getLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }


    /**
     * Replaces the list and publishes it; LiveData.setValue must run on the main thread.
     */
    public void setItems(List<VideoChildFuncEntity> items) {
        this.items = items;
        getLiveData().setValue(this.items);
    }

    /**
     * Removes only when the session list is non-empty and the index is below its size.
     */
    public void removeSplitScreenParam(int lastSelectedIndex) {
        ArrayList<SplitScreenParamNode> list = SyveNorSessionManager.getInstance().getSplitScreenParams();
        if (!ListUtils.isEmpty(list) && list.size() > lastSelectedIndex) {
            SyveNorSessionManager.getInstance().getSplitScreenParams().remove(lastSelectedIndex);
        }

    }
}
