/*
 * Drives the preview screen. start shows the view and titles the first page, then loadData takes
 * the list, start index and selection from the MediaSelectionHolder singleton and clears it. Page
 * changes update currentIndex, the selected mark and an "n/total" title. toggleSelect adds or
 * removes the current item in the shared AlbumManager. maxCount starts at 0, which refuses every
 * add until setMaxCount raises it.
 */
package gallery.preview;

import android.app.Activity;

import com.zaltatro.android.gallery.data.MediaItem;
import com.zaltatro.android.gallery.preview.IKGImagePickerPreviewView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import gallery.album.AlbumManager;
import gallery.check.MediaItemChecker;

import java.util.List;

public class MediaPreviewPresenter {

	private int currentIndex = 0;

	private List<MediaItem> items;

	private AlbumManager selection;

	private int maxCount;

	private final IKGImagePickerPreviewView view;

	public MediaPreviewPresenter(IKGImagePickerPreviewView view) {
		this.view = view;
	}

	/**
	 * Example: index 2 in a list of 5 gives "3/5". Before any list is loaded the text is "1/1".
	 */
	private String getPageText(int index) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(index, this, 213872191586331L);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
		}
		if (items == null) {
			return "1/1";
		} else {
			return (index + 1) + "/" + items.size();
		}
	}

	public MediaItem getItem(int position) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(position, this, 213867896619034L);
			if (swordProxyResult.isSupported) {
				return (MediaItem) swordProxyResult.result;
			}
		}
		// Returns null for a null or empty list; on a non-empty list an out-of-range position
		// throws.
		if (items != null && items.size() > 0) {
			return items.get(position);
		}
		return null;
	}

	public void loadData() {
		if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 213855011716639L).isSupported) {
			items = MediaSelectionHolder.getInstance().getItems();
			currentIndex = MediaSelectionHolder.getInstance().getIndex();
			selection = MediaSelectionHolder.getInstance().getSelection();
			// Drops the holder's list and selection once they are copied here; the holder's index
			// is kept.
			MediaSelectionHolder.getInstance().clear();
			view.showImages(items, currentIndex);
			view.updateSelectedCount(selection.getItemCount());
		}
	}

	public void onPageSelected(int position) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(position, this, 213859306684440L).isSupported) {
			return;
		}
		this.currentIndex = position;
		MediaItem item = getItem(position);
		if (item == null) {
			return;
		}
		// Marks the page by whether the shared selection already holds this item.
		view.setItemSelected(selection.containsItem(item));
		view.setTitle(getPageText(position));
	}

	public void toggleSelect(Activity activity, boolean selected) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(activity, selected, this, 213863601651737L).isSupported) {
			return;
		}
		MediaItem item = getItem(currentIndex);
		if (item == null) {
			return;
		}
		if (selected) {
			// Items the checker rejects stay unselected, and the view is not updated.
			if (!MediaItemChecker.canSelect(activity, item)) {
				return;
			}
			// Example: with maxCount 9 and 9 items selected, the add is refused and the tip is
			// shown.
			if (selection.getItemCount() >= maxCount) {
				view.showOverLimitTip();
				return;
			}
			selection.addItem(item);
		} else {
			selection.removeItem(item);
		}
		view.setItemSelected(selected);
		view.updateSelectedCount(selection.getItemCount());
	}

	public void setMaxCount(int maxCount) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(maxCount, this, 213876486553628L).isSupported) {
			return;
		}
		this.maxCount = maxCount;
	}

	public void start() {
		if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 213850716749342L).isSupported) {
			view.onPreviewLoaded();
			// Runs before loadData, so the title reads "1/1" until a page is selected.
			view.setTitle(getPageText(0));
			loadData();
		}
	}
}
