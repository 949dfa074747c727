package resids;

import com.zaltatro.sveditimpl.R;

/**
 * The MV upload editor's play button icons: the stop icon while the video plays, the play icon
 * while it is paused.
 */
public final class DrawableRes {
    /**
     * Named for the state: playing shows the stop icon, paused the play icon.
     */
    public static final int sv_icon_playing = R.drawable.dk_edit_icon_stop;
    public static final int sv_icon_paused = R.drawable.dk_edit_icon_play;

    private DrawableRes() {
    }
}
