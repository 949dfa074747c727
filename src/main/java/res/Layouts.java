package res;

/**
 * The layouts of the short-video editor's screens.
 */
public final class Layouts {
    /** The cover editor: the player over the crop view, the frame strip and its slider. */
    public static final int fragment_upload_cover_edit = R.layout.fragment_upload_cover_edit;
    /** The MV upload preview: the player, its title bar and the clip panel's stub. */
    public static final int layout_sv_edit_upload = R.layout.layout_sv_edit_upload;

    /**
     * Never made; callers read the two layout constants directly.
     */
    private Layouts() {
    }
}
