package res;

/**
 * The layouts of the short-video editor's screens.
 */
public final class Layouts {
    /** The cover editor: the player over the crop view, the frame strip and its slider. */
    public static final int fragment_upload_cover_edit = R.layout.fragment_upload_cover_edit;

    private Layouts() {
    }
}
