/*
 * Builds three analytics events for the exam song-list page: page view, song click and song-row
 * exposure. Each method creates a StarlinkEvent and passes it to StarlinkTrace. Exposure reporting
 * needs the caller to keep one Set of already reported song ids and pass it to every call. The
 * method adds to that set, so each song is reported at most once for as long as the caller keeps
 * it.
 */
package app.exam.track;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.examdetail.adapter.ExamSelnozoAdapter;
import com.zaltatro.pulu.examdetail.adapter.ExamSelnozoRowHolder;
import com.zaltatro.pulu.main.bean.ExamSelnozo;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 在考级选曲列表页调用的埋点。
 */
public class RepertoireTracker {

    /**
     * The textbook id goes inside a JSON string in ext_info, not in a top-level field. If the put
     * fails, the error is reported and the event is still sent with an empty object.
     */
    public static void trackSongClick(ExamSelnozo song, int textbookId) {
        JSONObject ext = new JSONObject();
        try {
            ext.put("textbook_id", String.valueOf(textbookId));
        } catch (Exception e) {
            DebugLog.reportError(e);
        }

        StarlinkTrace.trace(StarlinkEvent.create("element_click")
            .setField("page_sn", "repertoire_detail")
            .setField("element_id", "icon_list_repertoire_song")
            .setField("mixsongid", song.getMixId())
            .setField("sn", song.getSongName())
            .setField("ext_info", ext.toString())
        );
    }

    /**
     * Call this again after scrolling; trackedContent is changed in place and carries state
     * between calls. One event goes out per call, listing every row that qualified this time.
     */
    public static void trackExposure(KGRecyclerView view, Set<String> trackedContent, int textbookId) {
        LinearLayoutManager layoutManager = view.getLinearLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // The cast throws if the view holds any adapter other than ExamSelnozoAdapter.
        ExamSelnozoAdapter adapter = (ExamSelnozoAdapter) view.getAdapter();
        if (adapter == null) {
            return;
        }

        // visible adapter positions; the header offset is subtracted to get the data index
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        Rect finalRect = new Rect();

        JSONArray array = new JSONArray();
        boolean hasOperation = false;
        // Each position is checked on its own. Rows with no data item, with a non-song holder, or
        // with no bound holder are skipped.
        for (int position = first; position <= last; position++) {
            ExamSelnozo content = adapter.getItem(position - view.getHeaderCount());
            if (content == null) {
                continue;
            }

            RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);
            // exclude everything but selnozo row
            if (!(holder instanceof ExamSelnozoRowHolder)) {
                continue;
            }

            View contentView = holder.itemView;
            // A row counts only when at least half of its height is on screen: doubling the
            // visible height must reach the full height. Example: a 120 px row with 60 visible
            // gives 120 >= 120 and qualifies, while 59 visible gives 118 and does not.
            if (contentView.getGlobalVisibleRect(finalRect) && finalRect.height() << 1 >= contentView.getHeight()) {
                String id = content.getMixId();
                if (TextUtils.isEmpty(id)) {
                    continue;
                }

                // Songs already in the set are skipped, so a row that stays on screen across calls
                // is reported once.
                if (trackedContent.contains(id)) {
                    continue;
                }

                trackedContent.add(id);

                JSONObject contentObject = new JSONObject();

                // A failed put leaves this song out of the array, but its id is already in the
                // set.
                try {
                    contentObject.put("textbook_id", String.valueOf(textbookId));
                    contentObject.put("sn", content.getSongName());
                    contentObject.put("mixsongid", id);
                    array.put(contentObject);
                } catch (Exception ex) {
                    DebugLog.reportError(ex);
                }

                hasOperation = true;
            }
        }

        // When nothing new qualified, no event is sent, so empty content lists never go out.
        if (!hasOperation) {
            return;
        }

        StarlinkTrace.trace(StarlinkEvent.create("element_exposure")
            .setField("page_sn", "repertoire_detail")
            .setField("element_id", "list_repertoire_song")
            .setField("content_list", array.toString())
        );
    }

    /**
     * The source string goes into content_name, and the textbook id becomes content_id.
     */
    public static void trackPageView(int textbookId, String source) {
        StarlinkTrace.trace(StarlinkEvent.create("page_view")
            .setField("page_sn", "repertoire_detail")
            .setField("content_type", "textbook")
            .setField("content_name", source)
            .setField("content_id", String.valueOf(textbookId))
        );
    }
}
