package tracker;

import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.main.bean.ExamModule;

/**
 * Click statistics of the grade-exam module cards on the discover page.
 */
public class ExamModuleTracker {

    /** Sends one click event for a module card; module must be non-null. */
    public static void trackModuleClick(ExamModule module) {
        // A null module throws before anything is sent. The module id goes up as text.
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
            .setField("page_sn", "discover")
            .setField("element_id", "icon_grade_exam_module")
            .setField("content_type", "module")
            .setField("content_name", module.getTitle())
            .setField("content_id", String.valueOf(module.getModuleId()))
        );
    }
}
