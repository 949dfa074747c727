/*
 * Shows share channel entries in a RecyclerView. setItems copies the entries into the adapter's
 * own list and refreshes; onCreateViewHolder inflates the given layout into a ShareViewHolder that
 * carries the fragment and click callback; onBindViewHolder hands each entry to its holder. The
 * callback receives the channel and share data of a tapped entry.
 */
package share.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.share.ShareItem;
import app.share3.ShareChannel;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.pulu.share.share.IShareData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action2;

public class ShareAdapter extends RecyclerView.Adapter<ShareViewHolder> {
    private final List<ShareItem> items = new ArrayList<>();
    private final DelegateFragment fragment;
    private final Action2<ShareChannel, IShareData> callback;
    /**
     * This layout is inflated for every row, so it must contain the view ids that ShareViewHolder
     * looks up.
     */
    private final int layoutRes;

    public ShareAdapter(DelegateFragment fragment, Action2<ShareChannel, IShareData> callback, @LayoutRes int layoutRes) {
        this.fragment = fragment;
        this.callback = callback;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder shareViewHolder, int position) {
        // When the proxy handles the call, the holder is not rebound.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(shareViewHolder, position, this, 25026774806538L).isSupported) {
            return;
        }
        shareViewHolder.bind(this.items.get(position));
    }

    @Override
    @NonNull
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        SwordProxyResult result;
        if (SwordSwitches.switches1 != null) {
            result = SwordProxy.proxy2Arg(viewGroup, viewType, this, 25022479839241L);
            if (result.isSupported) {
                return (ShareViewHolder) result.result;
            }
        }
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ShareViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false), fragment, callback);
    }

    public void setItems(List<ShareItem> items) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(items, this, 25018184871944L).isSupported) {
            return;
        }
        this.items.clear();
        // Null clears the list; the caller's list is copied rather than kept, so later changes to
        // it are not shown until setItems runs again.
        if (items != null) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }
}
