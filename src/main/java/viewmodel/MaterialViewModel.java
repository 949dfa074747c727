package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;

import java.util.List;

/**
 * The edit screen's material list, shared by its delegates through the activity: the timeline
 * panel shows each change.
 */
public class MaterialViewModel extends ViewModel {

    private final MutableLiveData<List<MaterialEditPlayerItem>> materialLiveData = new MutableLiveData<>();

    public MutableLiveData<List<MaterialEditPlayerItem>> getMaterialLiveData() {
        return materialLiveData;
    }

    public void setMaterialList(List<MaterialEditPlayerItem> list) {
        // setValue must run on the main thread and notifies observers on every call, even with the
        // same list.
        materialLiveData.setValue(list);
    }
}
