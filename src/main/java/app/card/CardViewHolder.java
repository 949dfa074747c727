/*
 * Base holder for card rows: it keeps the hosting DelegateFragment for subclasses and defines
 * bindCard, which subclasses override to fill their views.
 */
package app.card;

import android.view.View;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.operncard.bean.ICard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 基础card viewholder
 */
public class CardViewHolder extends KGRecyclerView.ViewHolder {

    protected final DelegateFragment fragment;

    public CardViewHolder(View itemView, DelegateFragment fragment) {
        super(itemView);
        this.fragment = fragment;
    }


    /**
     * Apart from the SwordProxy call, whose result is ignored, the default bind does nothing with
     * the card.
     */
    public void bindCard(ICard data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy1Arg(data, this, 33492155472909L);
        }
    }

}
