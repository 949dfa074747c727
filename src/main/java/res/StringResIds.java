package res;

/** The camera permission's rationale texts, shown before the scan page asks for the camera. */
public final class StringResIds {
    public static final int cameraPermissionTitle = com.zaltatro.android.R.string.privacy_camera_title;
    public static final int cameraPermissionContent = com.zaltatro.android.R.string.privacy_camera_content;
    public static final int cameraPermissionLocation = com.zaltatro.android.R.string.privacy_camera_fun;

    private StringResIds() {
    }
}
