/*
 * Shows a SectionCard's title in the row's tv_search_section_title text view. The view is looked
 * up once in the constructor and reused on every bind.
 */
package com.zaltatro.pulu.search.result;

import android.view.View;
import android.widget.TextView;

import app.card.CardViewHolder;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.pulu.operncard.bean.ICard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SectionViewHolder extends CardViewHolder {
    private final TextView sectionTitleView;

    public SectionViewHolder(View view, DelegateFragment fragment) {
        super(view, fragment);
        this.sectionTitleView = (TextView) view.findViewById(R.id.tv_search_section_title);
    }

    @Override
    public void bindCard(ICard card) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(card, this, 41626823652875L).isSupported) {
            return;
        }
        // Only a SectionCard may be bound here; any other ICard makes this cast throw
        // ClassCastException.
        this.sectionTitleView.setText(((SectionCard) card).getTitle());
    }
}
