/*
 * Binds a BravaRoCard to a BravaRoEntryCardView that is built once for each holder from its item
 * view. Each bind marks the card exposed, pushes its items into the view, and installs a new
 * action listener. That listener's three callbacks forward to the card's main action, to item
 * selection by id, and to play. Data of any other type is ignored.
 */
package app.card;

import android.view.View;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.pulu.main.view.BravaRoEntryCardView;
import com.zaltatro.pulu.operncard.bean.ICard;
import com.zaltatro.pulu.operncard.bean.impl.BravaRoCard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BravaRoCardViewHolder extends CardViewHolder {

    /**
     * Created once in the constructor and reused for every bind, so each bindCard replaces the
     * listener installed by the previous bind.
     */
    private final BravaRoEntryCardView entryCardView;

    public BravaRoCardViewHolder(View itemView, DelegateFragment fragment) {
        super(itemView, fragment);
        entryCardView = new BravaRoEntryCardView(itemView);
    }

    @Override
    public void bindCard(ICard data) {
        // When SwordSwitches.switches1 is set and SwordProxy reports the call as supported, the
        // rest of the body is skipped; the same guard opens each callback below.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 33496450440206L).isSupported) {
            return;
        }
        if (!(data instanceof BravaRoCard)) {
            return;
        }
        BravaRoCard progressionCard = (BravaRoCard) data;
        // Runs on every bind, so a recycled holder that binds the same card again calls expose
        // again.
        progressionCard.expose();
        entryCardView.submitProgressions(progressionCard.getItems());
        entryCardView.setActionListener(new BravaRoEntryCardView.ActionListener() {
            @Override
            public void onPrimaryAction() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 33543695081481L).isSupported) {
                    return;
                }
                progressionCard.performMainAction();
            }

            @Override
            public void onItemSelected(String id) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(id, this, 33547990048778L).isSupported) {
                    return;
                }
                progressionCard.selectProgression(id);
            }

            @Override
            public void onSecondaryAction() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 33552285016075L).isSupported) {
                    return;
                }
                progressionCard.play();
            }
        });
    }
}
