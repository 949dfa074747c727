/*
 * Aliases twelve com.zaltatro.android.R.id fields as idA to idL. Each value is copied once when
 * IdRes2 is initialized, so reassigning a field here leaves R.id untouched, and a later change in
 * R.id is not seen here.
 */
package app.resources;

public final class IdRes2 {
	public static int idA = com.zaltatro.android.R.id.realname_item;
	public static int idB = com.zaltatro.android.R.id.red_point;
	public static int idC = com.zaltatro.android.R.id.red_point_logic;
	public static int idD = com.zaltatro.android.R.id.tab_item_animation_view;
	public static int idE = com.zaltatro.android.R.id.website;
	public static int idF = com.zaltatro.android.R.id.weibo;
	public static int idG = com.zaltatro.android.R.id.wxlogin_btn;
	public static int idH = com.zaltatro.android.R.id.wyy_userinfo_all_layout;
	public static int idI = com.zaltatro.android.R.id.wyy_userinfo_hot_video;
	public static int idJ = com.zaltatro.android.R.id.wyy_userinfo_like_doing;
	public static int idK = com.zaltatro.android.R.id.wyy_vr_download_tv;
	public static int idL = com.zaltatro.android.R.id.wyy_vr_group_buy_list;
}
