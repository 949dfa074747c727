package gallery.check;

import android.app.Activity;

import com.zaltatro.android.gallery.callbacks.Filter;
import com.zaltatro.android.gallery.data.MediaItem;

import app.picker.PickerOptions;

/**
 * Runs the picker's filters on an item before it is selected; the first filter that refuses it
 * tells the user why, and the item stays unselected.
 */
public class MediaItemChecker {

    public static boolean canSelect(Activity activity, MediaItem item) {
        // Filters run in order; only the first refusing one tells the user. With no filters every
        // item may be selected.
        for (Filter filter : PickerOptions.getInstance().getFilters()) {
            if (!filter.accept(item)) {
                filter.apply(activity, item);
                return false;
            }
        }
        return true;
    }
}
