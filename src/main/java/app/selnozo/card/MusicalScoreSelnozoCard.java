/*
 * Shows one song from a musical-score list as a card. Each entry in the song's score list becomes
 * a MusicalScoreSelnozoItem that carries the song id, name and tab id. When the card is tapped, it
 * sends a click event and then opens the detail list for that song. Most getters pass straight
 * through to the MusicalScore.
 */
package app.selnozo.card;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.main.bean.MusicalScore;
import com.zaltatro.pulu.main.bean.MusicalScoreSelnozo;
import com.zaltatro.pulu.operncard.bean.ISelnozo;
import com.zaltatro.pulu.operncard.bean.ISelnozoCard;
import com.zaltatro.pulu.operndetaillist.SelnozoDetailListFragment;

import java.util.ArrayList;
import java.util.List;

public class MusicalScoreSelnozoCard implements ISelnozoCard {

    private final MusicalScore score;
    private final String tabId;
    /**
     * Filled once in the constructor. getOperns returns this same list, not a copy.
     */
    private final List<ISelnozo> selnozoItems = new ArrayList<>();

    public MusicalScoreSelnozoCard(MusicalScore score, String tabId) {
        this.score = score;
        this.tabId = tabId;

        // A null score list gives a card with no items rather than an error.
        if (score.getList() != null) {
            for (MusicalScoreSelnozo selnozo : score.getList()) {
                selnozoItems.add(new MusicalScoreSelnozoItem(selnozo, score.getMixsongid(), this.tabId, score.getSongName()));
            }
        }
    }

    /**
     * The event is sent before navigation. The instrument comes from the global setting, not from
     * any entry, and "discover" is passed as the detail list's source.
     */
    @Override
    public void attachFragment(DelegateFragment fragment) {
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
            .setField("page_sn", fragment.getPageSN())
            .setField("element_id", "list_song_selnozo")
            .setField("tab_id", tabId)
            .setField("mixsongid", "" + score.getMixsongid())
            .setField("instrument", "" + SettingPrefs.getInstance().getMusicalInstrument()));

        SelnozoDetailListFragment.Companion.startSelnozoDetail(fragment, score.getMixsongid(), getCover(), getName(), getDescription(), "discover");
    }

    /**
     * Returns the song id, not a time, so the card id and this value match.
     */
    @Override
    public long getTimestamp() {
        return score.getMixsongid();
    }

    @Override
    public String getDescription() {
        return score.getSingerName();
    }

    /**
     * Always false here, while the search-result card returns true.
     */
    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public List<ISelnozo> getOperns() {
        return selnozoItems;
    }

    @Override
    public String getCover() {
        return score.getSongCover();
    }

    /**
     * Returns the song id as text, for example 12345 gives "12345".
     */
    @Override
    public String getId() {
        return getTimestamp() + "";
    }

    @Override
    public String getName() {
        return score.getSongName();
    }

    @Override
    public int getSelnozoNum() {
        return score.getSelnozoNums();
    }
}
