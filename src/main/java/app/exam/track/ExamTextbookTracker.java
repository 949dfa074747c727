/*
 * Builds one click event when a textbook on the grade-exam repertoire list is tapped, with the
 * textbook's title and id, and hands it to StarlinkTrace.
 */
package app.exam.track;

import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.main.bean.ExamTextbookDetail;

/**
 * @Description 考级页埋点统计。
 */
public class ExamTextbookTracker {

    /**
     * The id is numeric, so String.valueOf turns it into text. A null textbook throws before any
     * event is sent.
     */
    public static void trackTextbookClick(ExamTextbookDetail textbook) {
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
            .setField("page_sn", "list_grade_exam_repertoire")
            .setField("element_id", "icon_grade_exam_repertoire")
            .setField("content_type", "textbook")
            .setField("content_name", textbook.getTitle())
            .setField("content_id", String.valueOf(textbook.getTextbookId()))
        );
    }
}
