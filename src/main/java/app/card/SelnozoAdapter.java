/*
 * RecyclerView adapter for a flat list of ISelnozo items. Every row uses one item layout and a
 * SelnozoItemHolder built with the hosting fragment, and each bind hands the holder one item.
 * setOperns replaces the list and refreshes everything, while getSelnozo offers a bounds-checked
 * lookup for other callers.
 */
package app.card;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.pulu.operncard.bean.ISelnozo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class SelnozoAdapter extends RecyclerView.Adapter<SelnozoItemHolder> {

    /**
     * Filled only by setOperns, which copies element references so the caller's list itself is not
     * kept.
     */
    private final List<ISelnozo> operns = new ArrayList<>();

    private final DelegateFragment fragment;

    public SelnozoAdapter(DelegateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return operns.size();
    }

    public ISelnozo getSelnozo(int position) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 33595234689549L);
            if (result.isSupported) {
                return (ISelnozo) result.result;
            }
        }
        ISelnozo selnozo = null;
        // Negative or too-large positions return null instead of throwing. Example: with 3 items,
        // position 3 gives null.
        if (position >= 0 && position < operns.size()) {
            selnozo = operns.get(position);
        }
        return selnozo;
    }

    @Override
    public void onBindViewHolder(@NonNull SelnozoItemHolder holder, int position) {
        // When switches1 is set and SwordProxy reports the call as supported, the bind is skipped.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(holder, position, this, 33599529656846L).isSupported) {
            return;
        }
        // Unlike getSelnozo, this indexes the list directly, so the position must come from this
        // adapter's current item count.
        holder.bindSelnozo(operns.get(position));
    }

    @NonNull
    @Override
    public SelnozoItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not checked: every row gets the same layout, inflated without attaching to
        // the parent so the RecyclerView can attach it itself.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(parent, viewType, this, 33590939722252L);
            if (result.isSupported) {
                return (SelnozoItemHolder) result.result;
            }
        }
        return new SelnozoItemHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.pulu_selnozo_item_layout, parent, false),
                fragment
        );
    }

    public void setOperns(List<ISelnozo> operns) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(operns, this, 33586644754955L).isSupported) {
            return;
        }
        // A null list leaves the adapter empty; with no diff computed, every row is redrawn.
        this.operns.clear();
        if (operns != null) {
            this.operns.addAll(operns);
        }
        notifyDataSetChanged();
    }
}
