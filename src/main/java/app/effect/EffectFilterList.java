/*
 * Pushes each stored FilterHandle into an EffectFilterGroup by calling updateParam with the
 * handle's index, the handle itself and the group's upload callback. Handles are visited in
 * insertion order, and null ones are skipped.
 */
package app.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.LinkedHashMap;
import java.util.Map;

public class EffectFilterList {

    private final String name = "EffectFilterParam";
    private LinkedHashMap<Integer, FilterHandle> filters = new LinkedHashMap<>();

    public void applyTo(EffectFilterGroup filterGroup) {

        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(filterGroup, this, 275088361368600L).isSupported) {
                return;
            }
        }

        LinkedHashMap<Integer, FilterHandle> targetFilters = filters;
        for (Map.Entry<Integer, FilterHandle> entry : targetFilters.entrySet()) {
            FilterHandle filterHandle = entry.getValue();
            if (filterHandle == null) {
                continue;
            }
            // getViewInfoUpload is called again for each handle, so every update receives the
            // group's current callback.
            filterGroup.updateParam(filterHandle.getIndex(), filterHandle, filterGroup.getViewInfoUpload());
        }
    }
}
