/*
 * Holds the ordered ICard list shown in a KGRecyclerView, maps each card's class to a view type,
 * inflates the matching holder and binds it through bindCard. The list changes through four
 * methods, each sending the matching change notification: setCards replaces it, appendCards adds
 * to the end, addNewCards adds only cards whose ids are not yet present, and removeCardById
 * removes one card. Positions sent in the insert and remove notifications are shifted by the
 * recycler's header count. getCard indexes the card list directly, starting at zero.
 */
package app.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.operncard.bean.ICard;
import com.zaltatro.pulu.operncard.bean.impl.BravaRoCard;
import com.zaltatro.pulu.search.result.MoreCard;
import com.zaltatro.pulu.search.result.MoreViewHolder;
import com.zaltatro.pulu.search.result.PuluSearchVideoCard;
import com.zaltatro.pulu.search.result.SearchVideoViewHolder;
import com.zaltatro.pulu.search.result.SectionCard;
import com.zaltatro.pulu.search.result.SectionViewHolder;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CardAdapter extends KGRecyclerView.Adapter {

    /**
     * Filled by copying element references out of the caller's list, so later changes to that list
     * do not reach the adapter.
     */
    private final List<ICard> cards = new ArrayList<>();
    private final DelegateFragment fragment;

    public CardAdapter(DelegateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getDataCount() {
        return cards.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // The type numbers here must match the branches in onCreateDataViewHolder; a card class
        // added here without a branch there gets a null holder.
        ICard card = getCard(position);
        if (card instanceof BravaRoCard) {
            return 104;
        } else if (card instanceof SectionCard) {
            return 101;
        } else if (card instanceof MoreCard) {
            return 102;
        } else if (card instanceof PuluSearchVideoCard) {
            return 103;
        }

        // Any card not listed above, including null, uses type 1, the selnozo card layout.
        return 1;
    }

    @Override
    public void onBindDataViewHolder(KGRecyclerView.ViewHolder holder, int position) {
        // When switches1 is set and SwordProxy reports the call as supported, the bind is skipped;
        // the same guard opens every method below.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(holder, position, this, 33578054820361L).isSupported) {
            return;
        }
        // The cast holds because onCreateDataViewHolder returns only CardViewHolder types; unlike
        // getCard, cards.get throws for a position outside the list.
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        cardViewHolder.bindCard(cards.get(position));
    }

    @Override
    public CardViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(parent, viewType, this, 33573759853064L);
            if (result.isSupported) {
                return (CardViewHolder) result.result;
            }
        }
        // Stays null for any view type without a branch below; every type that getDataItemViewType
        // returns (1 and 101 to 104) has one.
        CardViewHolder viewHolder = null;
        if (viewType == 104) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_chord_progression_entry_card, parent, false);
            viewHolder = new BravaRoCardViewHolder(itemView, fragment);
        } else if (viewType == 1) {
            viewHolder = new SelnozoCardHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.pulu_selnozo_card_layout, parent, false)
                    , fragment);
        } else if (viewType == 101) {
            viewHolder = new SectionViewHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.pulu_search_result_section_header, parent, false)
                    , fragment);
        } else if (viewType == 102) {
            viewHolder = new MoreViewHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.pulu_search_result_more_item, parent, false)
                    , fragment);
        } else if (viewType == 103) {
            viewHolder = new SearchVideoViewHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.pulu_search_video_item, parent, false)
                    , fragment);
        }
        return viewHolder;
    }

    public void setCards(List<ICard> cards) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(cards, this, 33556579983372L).isSupported) {
            return;
        }
        // Clearing first means a null argument empties the adapter instead of being ignored.
        this.cards.clear();
        if (cards != null) {
            this.cards.addAll(cards);
        }
        // The old and new lists are not compared, so every row is refreshed.
        notifyDataSetChanged();
    }

    public void appendCards(List<ICard> cards) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(cards, this, 33565169917966L).isSupported) {
            return;
        }
        // Null or empty input returns before any notification is sent.
        if (cards == null || cards.isEmpty()) {
            return;
        }

        // Calls getRecyclerView() without a null check, so the adapter must be attached here.
        // Example: with 2 headers and 5 cards, appending 3 notifies 3 inserted items starting at
        // position 7.
        int headerOffset = getRecyclerView().getHeaderCount();
        int originalSize = this.cards.size();
        this.cards.addAll(cards);

        // Notify about the new inserted items
        notifyItemRangeInserted(originalSize + headerOffset, cards.size());
    }

    public void addNewCards(List<ICard> cards) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(cards, this, 33560874950669L).isSupported) {
            return;
        }
        if (cards == null || cards.isEmpty()) {
            return;
        }

        // Ids come only from cards already held. Incoming cards are not compared with one another:
        // existing ids {a, b} and incoming [b, c, c] add [c, c]. A null id is stored like any
        // other value, so an incoming null id is dropped once one is held.
        Set<String> existingCardIds = new HashSet<>();
        for (ICard card : this.cards) {
            existingCardIds.add(card.getId());
        }

        List<ICard> newCards = new ArrayList<>();
        for (ICard card : cards) {
            if (!existingCardIds.contains(card.getId())) {
                newCards.add(card);
            }
        }

        int headerOffset = getRecyclerView().getHeaderCount();
        int originalSize = this.cards.size();
        this.cards.addAll(newCards);

        // When every incoming card is already present, this notifies an insertion of zero items.
        notifyItemRangeInserted(originalSize + headerOffset, newCards.size());
    }

    public ICard getCard(int position) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 33569464885263L);
            if (result.isSupported) {
                return (ICard) result.result;
            }
        }
        ICard card = null;
        // Negative or too-large positions give null instead of throwing; getDataItemViewType
        // relies on this to fall back to type 1.
        if (position >= 0 && position < cards.size()) {
            card = cards.get(position);
        }
        return card;
    }

    public void removeCardById(String cardId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(cardId, this, 33582349787658L).isSupported) {
            return;
        }
        if (cardId == null) {
            return;
        }
        // Only the first card with a matching id is removed; the break stops the scan, and null
        // cards are skipped.
        for (int i = 0; i < cards.size(); i++) {
            ICard card = cards.get(i);
            if (card != null && cardId.equals(card.getId())) {
                cards.remove(i);
                // The header count is added only when a recycler is attached. Example: removing
                // data index 4 with 1 header notifies position 5.
                notifyItemRemoved(i + ((getRecyclerView() != null) ? getRecyclerView().getHeaderCount() : 0));
                break;
            }
        }
    }

}
