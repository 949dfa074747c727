package paths;

import com.zaltatro.common.constant.GlobalEnv;

/**
 * The feedback attachment: the folder of files that go up with a feedback, and the zip that is
 * uploaded (the same path as GlobalEnv.FEEDBACK_ATTACH_ZIP, so a zip of the folder alone replaces
 * the full one when that is too big for mobile data).
 */
public final class FeedbackPaths {
    /**
     * "attach/" is appended straight to FEEDBACK_DIR, so that path has to end with a separator.
     */
    public static final String ATTACH_DIR = GlobalEnv.FEEDBACK_DIR + "attach/";
    /**
     * An alias of the same path: whichever zip is written last replaces the other.
     */
    public static final String ATTACH_ZIP = GlobalEnv.FEEDBACK_ATTACH_ZIP;

    private FeedbackPaths() {
    }
}
