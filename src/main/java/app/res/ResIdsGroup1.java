package app.res;

/**
 * Fixed integer resource ids; they must match the generated ids of the build they ship with, or
 * lookups resolve to other resources.
 */
public final class ResIdsGroup1
{
    public static int resIdGroup1A = 2131034155;
    public static int resIdGroup1B = 2131034158;
    public static int resIdGroup1C = 2131034170;
    public static int resIdGroup1D = 2131034177;
    public static int resIdGroup1E = 2131034683;
    public static int resIdGroup1F = 2131034690;
    public static int resIdGroup1G = 2131034699;
    public static int resIdGroup1H = 2131034706;
    public static int resIdGroup1I = 2131034709;
    public static int resIdGroup1J = 2131034713;
    public static int resIdGroup1K = 2131034717;
    /** The light background behind the QR code of the QR login page. */
    public static int qrCodeBackgroundColor = android.R.color.white;
    /** The title bar's background (the skin's title image). */
    public static int titleBarBackground = com.zaltatro.common.R.drawable.skin_title;
}
