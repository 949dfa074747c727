/*
 * Runs an item through the current options' filters in list order; the first filter that applies
 * but refuses it shows its reason and yields false, and filters that do not apply are skipped.
 */
package material;

import android.content.Context;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

import media.filter.MaterialFilter;

import java.util.List;

public class MaterialFilterChain {

    public static boolean passesFilters(Context context, MaterialItem item) {
        List<MaterialFilter> filters = PickerOptions.getInstance().getFilters();
        for (MaterialFilter filter : filters) {
            if (filter.appliesTo(item)) {
                if (filter.isSelectable(item)) {
                    // Logged for each applying filter that accepts, so one pass can log this
                    // several times.
                    MaterialLog.logInfo("all filters pass");
                } else {
                    MaterialLog.logInfo("%s not passed", filter.getClass().getName());
                    filter.showRejectReason(context, item);
                    return false;
                }
            }
        }
        // Also reached for an empty list or when no filter applies.
        return true;
    }
}
