package app.resources.misc;

/**
 * Refers to the generated R, so it follows resource regeneration.
 */
public final class MiscRes {
	public static int miscA = com.zaltatro.android.R.id.host_fav_qrcode_img;
}
