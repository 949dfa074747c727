package res;

/**
 * The view ids of the short-video editor's screens (the cover editor's, among them).
 */
public final class Ids {
    public static final int slide_select_view = R.id.slide_select_view;
    public static final int preview_container = R.id.preview_container;
    public static final int player_view = R.id.player_view;
    public static final int crop_image_view = R.id.crop_image_view;
    public static final int cover_list = R.id.cover_list;
    public static final int pick_material_button = R.id.pick_material_button;
    public static final int cancel_button = R.id.cancel_button;
    public static final int confirm_button = R.id.confirm_button;

    private Ids() {
    }
}
