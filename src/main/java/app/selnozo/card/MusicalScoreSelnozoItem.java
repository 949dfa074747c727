/*
 * Wraps one score entry so it fits the ISelnozo item interface used by score cards. A tap sends a
 * click event that describes the entry, then opens the sheet through SheetUrlHelper. The song id,
 * tab id and song name come from the parent card and are stored beside the entry.
 * SearchResultSelnozoItem extends this class and adds its own event before calling attachFragment
 * here.
 */
package app.selnozo.card;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.main.bean.MusicalScoreSelnozo;
import com.zaltatro.pulu.operncard.bean.ISelnozo;

import velvirio.SheetUrlHelper;

/**
 * @Description 乐谱列表所使用的片段。
 */
public class MusicalScoreSelnozoItem implements ISelnozo {

    /**
     * Wraps one score entry for list display; the ISelnozo getters map onto differently named fields
     * of the score entry.
     */
    protected final MusicalScoreSelnozo selnozo;
    /**
     * The song id of the card that owns this entry. Every entry of one card shares it.
     */
    protected final long mixsongId;
    /**
     * Goes into the click event's tab_id. The search subclass passes an empty string here.
     */
    protected final String tabId;
    protected final String songName;

    public MusicalScoreSelnozoItem(MusicalScoreSelnozo selnozo, long mixsongId, String tabId, String songName) {
        this.selnozo = selnozo;
        this.mixsongId = mixsongId;
        this.tabId = tabId;
        this.songName = songName;
    }

    /**
     * Sends the trace first, then opens the sheet. In the event, instrument comes from the entry's
     * getInstrument. openSheet instead gets the globally selected instrument and the entry's use
     * level, so the two can differ.
     */
    @Override
    public void attachFragment(DelegateFragment fragment) {
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
            .setField("page_sn", fragment.getPageSN())
            .setField("element_id", "list_song_selnozo")
            .setField("tab_id", tabId)
            .setField("mixsongid", "" + mixsongId)
            .setField("instrument", "" + selnozo.getInstrument())
            .setField("selnozo_level", "" + selnozo.getSelnozoLevel())
            .setField("selnozo_source", "" + selnozo.getSelnozoSource())
            .setField("selnozo_id", selnozo.getSelnozoId())
        );

        SheetUrlHelper.openSheet(fragment,
            selnozo.getSelnozoId(),
            selnozo.getSelnozoSource(),
            selnozo.getUseLevel(),
            SettingPrefs.getInstance().getMusicalInstrument(),
            selnozo.getSelnozoFile(),
            selnozo.getOpenType()
        );
    }

    @Override
    public String getSelnozoName() {
        return selnozo.getSelnozoDrawTypeName();
    }

    @Override
    public int getSelnozoCount() {
        return selnozo.getDisplayCount();
    }

    /**
     * getLikeOriginal is returned as the duration value.
     */
    @Override
    public int getSelnozoDuration() {
        return selnozo.getLikeOriginal();
    }

    @Override
    public String getSelnozoCover() {
        return selnozo.getOriginalTune();
    }

    @Override
    public int getSelnozoOrder() {
        return selnozo.getStructType();
    }

    @Override
    public int getSelnozoStatus() {
        return selnozo.getCanPlay();
    }

    /**
     * Reads getMusicalInstruments, a different getter from the getInstrument used in the click
     * event.
     */
    @Override
    public int getInstrument() {
        return selnozo.getMusicalInstruments();
    }

    @Override
    public String getSelnozoId() {
        return selnozo.getSelnozoId();
    }

    /**
     * Returns the same use level that attachFragment passes to openSheet, not the getSelnozoLevel
     * value put in the event.
     */
    @Override
    public int getSelnozoLevel() {
        return selnozo.getUseLevel();
    }

    @Override
    public int getSelnozoSource() {
        return selnozo.getSelnozoSource();
    }

    @Override
    public String getSelnozoTypeName() {
        return selnozo.getSelnozoTypeName();
    }

    /**
     * Returns the entry's move-tone flag as the extra value.
     */
    @Override
    public int getSelnozoExtra() {
        return selnozo.getIsMoveTone();
    }
}
