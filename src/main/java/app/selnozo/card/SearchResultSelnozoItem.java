/*
 * Adds search context to a score-list item. A tap first sends a search-result click that names the
 * search and the entry, then passes to the parent class, which sends its own click event and opens
 * the sheet.
 */
package app.selnozo.card;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.main.bean.MusicalScoreSelnozo;
import com.zaltatro.pulu.search.SearchFragment;

/**
 * @Description 搜索页乐谱项。
 */
public class SearchResultSelnozoItem extends MusicalScoreSelnozoItem {

    private final String source;
    private final String keyword;
    private final String from;
    /**
     * The tab id is kept here because the parent is given an empty string, so the parent's click
     * event carries an empty tab_id.
     */
    private final String tabId2;

    public SearchResultSelnozoItem(MusicalScoreSelnozo selnozo, long mixsongId, String source, String keyword, String from, String tabId, String songName) {
        super(selnozo, mixsongId, "", songName);
        this.source = source;
        this.keyword = keyword;
        this.from = from;
        this.tabId2 = tabId;
    }

    /**
     * The search event is sent before super runs, so for each tap it comes ahead of the parent's
     * click event and the sheet opening.
     */
    @Override
    public void attachFragment(DelegateFragment fragment) {
        StarlinkTrace.trace(StarlinkEvent.create("search_result_click")
            .setField("search_id", "" + SearchFragment.searchCount)
            .setField("kw", keyword)
            .setField("cor_kw", "")
            .setField("tab_id", tabId2)
            .setField("source", source)
            .setField("page_sn", "search_result")
            .setField("ffrom", from)
            .setField("mixsongid", "" + mixsongId)
            .setField("content_type", "selnozo")
            .setField("selnozo_id", selnozo.getSelnozoId())
            .setField("content_id", selnozo.getSelnozoId())
        );

        super.attachFragment(fragment);
    }
}
