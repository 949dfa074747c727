/*
 * A process-wide singleton that passes preview data to MediaPreviewPresenter. The opening screen
 * sets the item list, start index and selection; the presenter reads them and then calls clear.
 * The one instance is made on first use of the nested holder class, through class initialization.
 * The fields have no synchronization.
 */
package gallery.preview;

import com.zaltatro.android.gallery.data.MediaItem;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import gallery.album.AlbumManager;

import java.util.List;

public class MediaSelectionHolder {

	public static MediaSelectionHolder getInstance() {
		if (SwordSwitches.switches3 != null) {
			// Passes null as the receiver because getInstance is static; a supported proxy result
			// replaces the singleton.
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 213885076488222L);
			if (proxyResult.isSupported) {
				return (MediaSelectionHolder) proxyResult.result;
			}
		}
		return MediaSelectionHolder.SingletonHolder.INSTANCE;
	}

	private AlbumManager selection;

	public AlbumManager getSelection() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213889371455519L);
			if (proxyResult.isSupported) {
				return (AlbumManager) proxyResult.result;
			}
		}
		return selection;
	}

	private List<MediaItem> items;

	public List<MediaItem> getItems() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213897961390617L);
			if (proxyResult.isSupported) {
				return (List<MediaItem>) proxyResult.result;
			}
		}
		return items;
	}

	/**
	 * Defaults to 0 and is not reset by clear, so a later reader without a new setIndex sees the
	 * last value.
	 */
	private int index = 0;

	public int getIndex() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213906551325211L);
			if (proxyResult.isSupported) {
				return ((Integer) proxyResult.result).intValue();
			}
		}
		return index;
	}

	public void clear() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 213915141259805L).isSupported) {
			return;
		}
		// Releases the list and selection so the singleton does not keep them after the preview
		// has copied them.
		selection = null;
		items = null;
	}

	public void setSelection(AlbumManager selection) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(selection, this, 213893666423320L).isSupported) {
			return;
		}
		this.selection = selection;
	}

	public void setItems(List<MediaItem> items) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(items, this, 213902256357914L).isSupported) {
			return;
		}
		this.items = items;
	}

	public void setIndex(int index) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(index, this, 213910846292508L).isSupported) {
			return;
		}
		this.index = index;
	}

	/**
	 * Nested holder: INSTANCE is built only when getInstance first touches this class.
	 */
	private static class SingletonHolder {
		private static final MediaSelectionHolder INSTANCE = new MediaSelectionHolder();
	}
}
