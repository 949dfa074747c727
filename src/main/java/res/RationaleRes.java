package res;

import com.zaltatro.android.R;

/**
 * The permission rationale strings that the picture picker and the chat's record button show
 * before asking: storage for picking an image, the microphone for recording.
 */
public final class RationaleRes {
    /**
     * Each permission has three texts: title, content and a third. The picker uses the gallery
     * ones, the record button the microphone ones.
     */
    public static final int pickImageTitle = R.string.privacy_gallery_title;
    public static final int pickImageContent = R.string.privacy_gallery_content;
    public static final int pickImageLocation = R.string.privacy_gallery_fun;
    public static final int recordTitle = R.string.privacy_microphone_title;
    public static final int recordContent = R.string.privacy_microphone_content;
    public static final int recordLocation = R.string.privacy_mircophone_fun;
}
