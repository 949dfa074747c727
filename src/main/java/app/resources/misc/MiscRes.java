package app.resources.misc;

/**
 * Refers to the generated R, so it follows resource regeneration.
 */
public final class MiscRes {
	public static int miscA = com.zaltatro.android.R.id.host_fav_qrcode_img;
	/** View tag key under which KGSkinFactory keeps a view's SkinAttrGroup. */
	public static int skinAttrGroupTag = com.zaltatro.common.R.id.skin_attr_group_tag;
}
