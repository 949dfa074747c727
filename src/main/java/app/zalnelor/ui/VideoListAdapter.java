/*
 * Holds the video rows in its own list and picks a holder for each item: LocalVideoItem rows get
 * UploadingVideoHolder and all others get PublishedVideoHolder, both inflated from the same
 * layout. setItems either rebuilds the whole list or, when the new list is longer, refreshes the
 * last old row and inserts the new range. replaceItems is the full rebuild. Bind positions index
 * the list directly, while refreshItem and the range insertion add the recycler's header count.
 * Detaching a row calls its holder's unbind, so uploading rows stop listening for progress.
 */
package app.zalnelor.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zaltatro.android.R;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.main.video.IVideoItem;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import video2.LocalVideoItem;
import video2.PuluVideoItem;

public class VideoListAdapter extends KGRecyclerView.Adapter {
    private final List<IVideoItem> items = new ArrayList<>();
    private final Action1<IVideoItem> onMoreClick;
    private final Action1<IVideoItem> onItemClick;

    public VideoListAdapter(Action1<IVideoItem> onMoreClick, Action1<IVideoItem> onItemClick) {
        this.onMoreClick = onMoreClick;
        this.onItemClick = onItemClick;
    }

    // 2: local video still being uploaded, 1: everything else
    @Override
    public int getItemViewType(int position) {
        IVideoItem item = items.get(position);
        if (item instanceof LocalVideoItem) {
            return 2;
        } else if (item instanceof PuluVideoItem) {
            return 1;
        } else {
            return 1;
        }
    }

    /**
     * Returns the live internal list, so changing it directly skips every adapter notification.
     */
    public List<IVideoItem> getItems() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 38560216957961L);
            if (result.isSupported) {
                return (List<IVideoItem>) result.result;
            }
        }
        return items;
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public void onBindDataViewHolder(KGRecyclerView.ViewHolder holder, int position) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(holder, position, this, 38551627022863L).isSupported) {
            return;
        }
        ((VideoItemHolder) holder).bind(items.get(position));
    }

    @Override
    public KGRecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(parent, viewType, this, 38547332055566L);
            if (result.isSupported) {
                return (KGRecyclerView.ViewHolder) result.result;
            }
        }
        if (viewType == 2) {
            return new UploadingVideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item_view, parent, false), onMoreClick, onItemClick);
        }
        else {
            return new PublishedVideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item_view, parent, false), onMoreClick, onItemClick);
        }
    }

    public void setItems(List<IVideoItem> list) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(list, this, 38534447153675L).isSupported) {
            return;
        }
        // A null or empty list is ignored, so clearing the rows requires replaceItems rather than
        // this method.
        if (list == null || list.isEmpty()) {
            return;
        }
        int oldSize = items.size();
        // Take an adapter holding 10 rows. A list of 8, or any first list into an empty adapter,
        // goes through a full replace. A list of 10 gives a size of 0 and is also replaced. A list
        // of 15 refreshes row 9 and inserts 5 rows at the header count plus 10.
        if (list.size() < oldSize || oldSize == 0) {
            replaceItems(list);
            return;
        }
        // the list only grew: refresh the last old row and insert the new ones
        int size =  list.size() - oldSize;
        if (size <=  0) {
            replaceItems(list);
        } else {
            items.clear();
            items.addAll(list);
            notifyItemChangedSafely(oldSize - 1, false);
            notifyItemRangeInserted(getRecyclerView().getHeaderCount() + oldSize, size);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull KGRecyclerView.ViewHolder holder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(holder, this, 38555921990664L).isSupported) {
            return;
        }
        // The cast holds for the holders built by onCreateDataViewHolder. For an uploading row,
        // unbind removes its publish listener.
        super.onViewDetachedFromWindow(holder);
        ((VideoItemHolder) holder).unbind();
    }

    public void refreshItem(IVideoItem item) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 38543037088269L).isSupported) {
            return;
        }
        // Matching uses reference identity, not equals, and only the first match is refreshed. An
        // item that is not in the list causes no notification.
        int index = getRecyclerView().getHeaderCount();
        for (IVideoItem track : items) {
            if (track == item) {
                notifyItemChanged(index);
                break;
            }
            index++;
        }
    }

    public void replaceItems(List<IVideoItem> list) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(list, this, 38530152186378L).isSupported) {
            return;
        }
        items.clear();
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list are not seen. Passing null simply empties the adapter before the full refresh.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }
}
