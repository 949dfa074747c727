package res;

/**
 * The camera permission's rationale texts, shown before the scan page asks for the camera, and
 * the old mail-retrieve page's text colours per step (StringResFactory hands out the instance).
 */
public final class StringResIds {
    /**
     * Static constants, read through the class; the instance only serves the getters below.
     */
    public static final int cameraPermissionTitle = com.zaltatro.android.R.string.privacy_camera_title;
    public static final int cameraPermissionContent = com.zaltatro.android.R.string.privacy_camera_content;
    public static final int cameraPermissionLocation = com.zaltatro.android.R.string.privacy_camera_fun;

    StringResIds() {
    }

    /**
     * Colours kept as string resources, one per step: init, sending, verifying, done.
     */
    public int getInitTextId() {
        return com.zaltatro.common.R.string.retrieve_state_init_color;
    }

    public int getSendingTextId() {
        return com.zaltatro.common.R.string.retrieve_state_sending_color;
    }

    public int getVerifyingTextId() {
        return com.zaltatro.common.R.string.retrieve_state_verifying_color;
    }

    public int getDoneTextId() {
        return com.zaltatro.common.R.string.retrieve_state_done_color;
    }
}
