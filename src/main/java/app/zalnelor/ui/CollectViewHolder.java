/*
 * Base holder for collect list rows: the adapter calls bind with each row's entry, and each
 * subclass fills its own views.
 */
package app.zalnelor.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.pulu.main.bean.ICollectList;

public abstract class CollectViewHolder extends RecyclerView.ViewHolder {
    public CollectViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(ICollectList item);
}
