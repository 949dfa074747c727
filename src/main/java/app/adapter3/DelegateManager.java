package app.adapter3;

import com.zaltatro.ktv.android.common.adapter.recyclerview.base.KGItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * The item view delegates of a multi-type adapter: a delegate's view type is its index, and an
 * item belongs to the first delegate that claims it.
 */
public class DelegateManager<T> {
    private final List<KGItemViewDelegate<T>> delegates = new ArrayList<>();

    public int getItemCount() {
        return delegates.size();
    }

    /**
     * Order of adding decides which delegate wins; null is ignored.
     */
    public DelegateManager<T> addDelegate(KGItemViewDelegate<T> delegate) {
        if (delegate != null) {
            delegates.add(delegate);
        }
        return this;
    }

    /**
     * Throws when no delegate claims the item; the type is the delegate's index in the list.
     */
    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No item view delegate for the item at " + position);
    }

    /**
     * Uses the same first-match order as getItemViewType, so an item binds with the delegate whose
     * layout was inflated for it.
     */
    public void convert(CommonViewHolder holder, T item, int position) {
        for (KGItemViewDelegate<T> delegate : delegates) {
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No item view delegate for the item at " + position);
    }

    /**
     * A view type outside the added delegates throws IndexOutOfBoundsException.
     */
    public int getLayoutId(int viewType) {
        return delegates.get(viewType).getItemViewLayoutId();
    }
}
