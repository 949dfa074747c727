/*
 * Binds a MoreCard to a list row. It shows the card's text in tv_search_more, gives the row a 7 dp
 * top margin, and makes a click anywhere on the row run the card's action.
 */
package com.zaltatro.pulu.search.result;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.card.CardViewHolder;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.pulu.operncard.bean.ICard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MoreViewHolder extends CardViewHolder {
    private final TextView moreView;

    public MoreViewHolder(View view, DelegateFragment fragment) {
        super(view, fragment);
        this.moreView = (TextView) view.findViewById(R.id.tv_search_more);
    }

    @Override
    public void bindCard(ICard card) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(card, this, 41725607902218L).isSupported) {
            return;
        }
        // Only a MoreCard may be bound here; any other ICard makes this cast throw
        // ClassCastException.
        final MoreCard moreCard = (MoreCard) card;
        this.moreView.setText(moreCard.getText());
        // The row's layout params must be MarginLayoutParams, or this cast throws. The margin is
        // reset on every bind, so a recycled row always gets the same spacing.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.itemView.getLayoutParams();
        marginLayoutParams.topMargin = DisplayUtils.dipToPx(this.itemView.getContext(), 7);
        this.itemView.setLayoutParams(marginLayoutParams);
        // A new listener is set on each bind and captures this call's card, so a recycled row runs
        // the action of the card bound last.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreCard.execute();
            }
        });
    }
}
