/*
 * Holds layout IDs as public static ints: eleven literals, then three fields read from the
 * sveditimpl module's R.layout class.
 */
package app.resids;

public final class LayoutRes2 {
  public static int layoutA = 2131492895;

  public static int layoutB = 2131492897;

  public static int layoutC = 2131492902;

  public static int layoutD = 2131492903;

  public static int layoutE = 2131493047;

  public static int layoutF = 2131493048;

  public static int layoutG = 2131493049;

  public static int layoutH = 2131493053;

  public static int layoutI = 2131493141;

  public static int layoutJ = 2131493170;

  public static int layoutK = 2131493402;

  /**
   * Unlike the literals above, these three follow the sveditimpl R.layout values, so a rename
   * there fails compilation here.
   */
  public static int cropImageActivity = com.zaltatro.sveditimpl.R.layout.sv_crop_image_activity;

  public static int coverItem = com.zaltatro.sveditimpl.R.layout.sv_video_cover_select_item;

  public static int sv_fragment_edit_mv_upload = com.zaltatro.sveditimpl.R.layout.sv_fragment_edit_mv_upload;
}
