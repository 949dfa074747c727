package app.resid;

import com.zaltatro.common.R;

/**
 * View ids of the start privacy notice; every field is a mutable static int, as in app.resids.
 */
public final class IdResIds {
    /** The agree button. */
    public static int titleId = R.id.privacy_notice_agree;

    /** The disagree choice. */
    public static int headerId = R.id.privacy_notice_disagree;

    /** The title line. */
    public static int contentId = R.id.privacy_notice_title;

    /** The scroll view around the notice text. */
    public static int coverId = R.id.privacy_notice_scroll;

    /** The notice text. */
    public static int listId = R.id.privacy_notice_content;
}
