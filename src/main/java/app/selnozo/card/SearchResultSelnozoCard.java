/*
 * Shows one search-result song as a card. It keeps the search keyword, source, origin and tab so
 * that clicks can be linked to the search. Each score entry of the result becomes a
 * SearchResultSelnozoItem that carries the same search context. A tap on the card sends a general
 * click event and a search-result click, then opens the song's detail list with the current search
 * count added to its arguments.
 */
package app.selnozo.card;

import android.os.Bundle;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.main.bean.MusicalScoreSelnozo;
import com.zaltatro.pulu.operncard.bean.ISelnozo;
import com.zaltatro.pulu.operncard.bean.ISelnozoCard;
import com.zaltatro.pulu.operndetaillist.SelnozoDetailListFragment;
import com.zaltatro.pulu.search.SearchFragment;
import com.zaltatro.pulu.search.result.PuluSearchResultSong;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * @Description 搜索页乐谱卡片。
 */
public class SearchResultSelnozoCard implements ISelnozoCard {

    private final PuluSearchResultSong result;
    private final String source;
    private final String keyword;
    private final String from;
    private final String tabId;
    /**
     * Set by the caller and only read back through hasMore.
     */
    private final boolean hasMore;

    private final List<ISelnozo> selnozoItems = new ArrayList<>();

    public SearchResultSelnozoCard(PuluSearchResultSong result, String source, String keyword, String from, String tabId, boolean hasMore) {
        this.result = result;
        this.source = source;
        this.keyword = keyword;
        this.from = from;
        this.tabId = tabId;
        this.hasMore = hasMore;

        // A null result list leaves the card with no items.
        if (result.getList() != null) {
            for (MusicalScoreSelnozo selnozo : result.getList()) {
                // Items get the id from getMixSongId, while the card's own events and navigation
                // use getMixsongid.
                selnozoItems.add(new SearchResultSelnozoItem(selnozo, result.getMixSongId(), source, keyword, from, tabId, result.getSongName()));
            }
        }
    }

    /**
     * search_id is read from the static SearchFragment.searchCount at click time, so it shows
     * whichever search ran most recently. cor_kw is always sent empty, and content_type is "more"
     * because the whole song, not one entry, was tapped.
     */
    @Override
    public void attachFragment(DelegateFragment fragment) {
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
            .setField("page_sn", "search_result")
            .setField("element_id", "list_song_selnozo")
            .setField("mixsongid", "" + result.getMixsongid())
            .setField("instrument", "" + SettingPrefs.getInstance().getMusicalInstrument())
        );

        StarlinkTrace.trace(StarlinkEvent.create("search_result_click")
            .setField("search_id", "" + SearchFragment.searchCount)
            .setField("kw", keyword)
            .setField("cor_kw", "")
            .setField("tab_id", tabId)
            .setField("source", source)
            .setField("page_sn", "search_result")
            .setField("ffrom", from)
            .setField("mixsongid", "" + result.getMixsongid())
            .setField("content_type", "more")
            .setField("content_id", "" + result.getMixsongid())
        );

        // The detail page gets getSongName as its title, while getName returns the original song
        // name.
        SelnozoDetailListFragment.Companion.startSelnozoDetail(fragment,
            result.getMixsongid(),
            getCover(),
            result.getSongName(),
            result.getSingerName(),
            "search_result",
                    new Function1<Bundle, Unit>() {
                        @Override
                        public Unit invoke(Bundle bundle) {
                            bundle.putInt("search_id", SearchFragment.searchCount);
                            return Unit.INSTANCE;
                        }
                    }
        );
    }

    @Override
    public long getTimestamp() {
        return result.getMixsongid();
    }

    @Override
    public String getDescription() {
        return result.getOriginalSingerName();
    }

    /**
     * Always true, unlike the score-list card, which returns false.
     */
    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public List<ISelnozo> getOperns() {
        return selnozoItems;
    }

    /**
     * Not part of the card interface, so callers need this concrete type to read it.
     */
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public String getCover() {
        return result.getSongCover();
    }

    @Override
    public String getId() {
        return getTimestamp() + "";
    }

    @Override
    public String getName() {
        return result.getOriginalSongName();
    }

    @Override
    public int getSelnozoNum() {
        return result.getSelnozoNums();
    }

}
