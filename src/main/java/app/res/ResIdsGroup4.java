/*
 * Gathers resource ids as mutable static ints. Some are fixed literals, some are read from the
 * generated R classes when the class loads, and several are aliases that copy other fields of this
 * class.
 */
package app.res;

public final class ResIdsGroup4
{
    /**
     * A fixed literal, which does not change if the resource build renumbers ids.
     */
    public static int resIdGroup4CapA = 2131689846;
    /**
     * Unlike the literal fields, these take their values from the app's R class, so they follow
     * whatever ids the resource build assigns.
     */
    public static int pushTestUrl = com.zaltatro.android.R.string.push_test_url;
    public static int calendarPermissionTitle = com.zaltatro.android.R.string.calendar_permission_title;
    public static int calendarPermissionContent = com.zaltatro.android.R.string.calendar_permission_content;
    public static int calendarPermissionLocation = com.zaltatro.android.R.string.calendar_permission_location;
    public static int resIdGroup4CapB = 2131690527;
    public static int resIdGroup4CapC = 2131690532;
    public static int resIdGroup4CapD = 2131690534;
    public static int resIdGroup4CapE = 2131690537;
    public static int resIdGroup4CapF = 2131690539;
    public static int resIdGroup4CapG = 2131690543;
    public static int resIdGroup4CapH = 2131690548;
    public static int resIdGroup4A = 2131689686;
    public static int resIdGroup4B = 2131689687;
    public static int resIdGroup4C = 2131689690;
    public static int resIdGroup4D = 2131689693;
    public static int resIdGroup4E = 2131689694;
    public static int resIdGroup4F = 2131689696;
    public static int resIdGroup4G = 2131689697;
    public static int resIdGroup4H = 2131689699;
    public static int resIdGroup4I = 2131689701;
    public static int resIdGroup4J = 2131689708;
    public static int resIdGroup4K = 2131689709;
    public static int resIdGroup4L = 2131689710;
    public static int resIdGroup4M = 2131689711;
    public static int resIdGroup4N = 2131689713;
    public static int resIdGroup4O = 2131689718;
    public static int resIdGroup4P = 2131689753;
    public static int resIdGroup4Q = 2131689754;
    public static int resIdGroup4R = 2131689755;
    public static int resIdGroup4S = 2131689770;
    public static int resIdGroup4T = 2131689781;
    public static int resIdGroup4U = 2131689785;
    public static int resIdGroup4V = 2131689796;
    public static int resIdGroup4W = 2131689799;
    public static int resIdGroup4X = 2131689827;
    public static int resIdGroup4Y = 2131689828;
    public static int resIdGroup4Z = 2131689839;

    /**
     * The permission rationale's strings (title, content, and the feature it serves): storage for
     * the gallery, camera and microphone; permissionLocation names the system permission settings.
     */
    public static int storagePermissionTitle = com.zaltatro.android.R.string.privacy_gallery_title;
    public static int storagePermissionContent = com.zaltatro.android.R.string.privacy_gallery_content;
    public static int storagePermissionLocation = com.zaltatro.android.R.string.privacy_gallery_fun;
    /**
     * Each alias copies its source's value once, when the class initializes, so later writes to
     * storagePermissionTitle or storagePermissionContent do not reach these copies. The aliases
     * must stay below their sources, because Java rejects a forward reference by simple name in a
     * field initializer.
     */
    public static int storageTitle = storagePermissionTitle;
    public static int storageContent = storagePermissionContent;
    public static int storageRationaleTitle = storagePermissionTitle;
    public static int storageRationaleContent = storagePermissionContent;
    public static int storageRationaleLocation = storagePermissionLocation;
    public static int cameraPermissionTitle = com.zaltatro.android.R.string.privacy_camera_title;
    public static int cameraPermissionContent = com.zaltatro.android.R.string.privacy_camera_content;
    /**
     * The camera aliases copy the camera title and content once at class load, the same way as the
     * storage aliases above.
     */
    public static int storageCameraTitle = cameraPermissionTitle;
    public static int storageCameraContent = cameraPermissionContent;
    public static int micPermissionTitle = com.zaltatro.android.R.string.privacy_microphone_title;
    public static int micPermissionContent = com.zaltatro.android.R.string.privacy_microphone_content;
    public static int micPermissionLocation = com.zaltatro.android.R.string.privacy_mircophone_fun;
    /**
     * Comes from the common module's R class rather than the app's, unlike the permission strings
     * above it.
     */
    public static int permissionLocation = com.zaltatro.common.R.string.st_privacy_permission_setting;

    /**
     * The string resources naming the telephony methods that the SIM reader calls by reflection:
     * the tree has no name for them, so they stay 0 and those reads come back empty.
     */
    public static int IMSI_METHOD_ID;
    /**
     * Being public and non-final, this can be given a real id at run time by any code that assigns
     * it.
     */
    public static int DATA_STATE_METHOD_ID;
    /**
     * Also has no initializer, so it reads 0 until something assigns it.
     */
    public static int DEFAULT_SUB_ID_METHOD_ID;
}
