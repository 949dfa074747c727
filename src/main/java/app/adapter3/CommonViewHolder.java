package app.adapter3;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.common.widget.recyclerview.KGRecyclerView;

/**
 * The row holder of the multi-type adapters: it inflates a delegate's layout and finds the row's
 * views by id, once each.
 */
public class CommonViewHolder extends KGRecyclerView.ViewHolder<Object> {
    /**
     * A view not found is stored as null, and get cannot tell that from absent, so it is searched
     * again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View rowView;

    public CommonViewHolder(View itemView) {
        super(itemView);
        this.rowView = itemView;
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getItemView() {
        return rowView;
    }

    /**
     * The cast is unchecked, so a wrong V throws ClassCastException where the caller assigns the
     * result.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rowView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * A missing view is skipped; returns this for chaining.
     */
    public CommonViewHolder setImageResource2(int viewId, int resId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
        return this;
    }

    /**
     * A missing view is skipped; returns this for chaining.
     */
    public CommonViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
