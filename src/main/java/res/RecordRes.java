package res;

import com.zaltatro.common.R;

/**
 * The chat record button's dialog art: the tip's background while recording normally.
 */
public final class RecordRes {
    /**
     * The tip background for normal recording, from the common R.
     */
    public static final int tipsNormalBg = R.drawable.uikit_record_tips_normal_bg;
}
