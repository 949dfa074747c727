package res;

/**
 * The view ids of the short-video editor's screens (the cover editor's, among them).
 */
public final class Ids {
    /**
     * The cover editor's views; the snake_case names below belong to it.
     */
    public static final int slide_select_view = R.id.slide_select_view;
    public static final int preview_container = R.id.preview_container;
    public static final int player_view = R.id.player_view;
    public static final int crop_image_view = R.id.crop_image_view;
    public static final int cover_list = R.id.cover_list;
    public static final int pick_material_button = R.id.pick_material_button;
    public static final int cancel_button = R.id.cancel_button;
    public static final int confirm_button = R.id.confirm_button;
    /** The MV upload preview and its clip panel. */
    public static final int tv_title = R.id.tv_title;
    public static final int iv_back = R.id.iv_back;
    public static final int tv_publish = R.id.tv_publish;
    public static final int edit_player_view = R.id.edit_player_view;
    public static final int top_mask = R.id.top_mask;
    public static final int bottom_mask = R.id.bottom_mask;
    /**
     * The stub that holds the clip panel; the ids after it are the panel's.
     */
    public static final int clip_stub = R.id.clip_stub;
    public static final int clip_progress = R.id.clip_progress;
    public static final int frameList = R.id.frameList;
    public static final int clippingView = R.id.clippingView;
    public static final int durationText = R.id.durationText;
    /**
     * Not the same ids as cancel_button and confirm_button above; the clip panel has its own.
     */
    public static final int cancelButton = R.id.cancelButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int btnPrev = R.id.btnPrev;
    public static final int btnNext = R.id.btnNext;
    public static final int indexText = R.id.indexText;
    public static final int bottomBar = R.id.bottomBar;

    /**
     * Never made; only the constants are read.
     */
    private Ids() {
    }
}
