/*
 * Maps names to int IDs in public, non-final static fields: first a block of literals, then fields
 * copied from the sveditimpl module's R.id class. Nothing is computed, and any code may reassign a
 * field.
 */
package app.resids;

public final class IdRes2 {
  /**
   * The idCap values rise with their letter suffix, from 2131298539 at idCapA to 2131298930 at
   * idCapZ, and none repeats any other literal in this class.
   */
  public static int idCapA = 2131298539;

  public static int idCapB = 2131298541;

  public static int idCapC = 2131298542;

  public static int idCapD = 2131298543;

  public static int idCapE = 2131298555;

  public static int idCapF = 2131298567;

  public static int idCapG = 2131298695;

  public static int idCapH = 2131298696;

  public static int idCapI = 2131298703;

  public static int idCapJ = 2131298732;

  public static int idCapK = 2131298734;

  public static int idCapL = 2131298735;

  public static int idCapM = 2131298736;

  public static int idCapN = 2131298739;

  public static int idCapO = 2131298740;

  public static int idCapP = 2131298742;

  public static int idCapQ = 2131298747;

  public static int idCapR = 2131298749;

  public static int idCapS = 2131298750;

  public static int idCapT = 2131298762;

  public static int idCapU = 2131298764;

  public static int idCapV = 2131298765;

  public static int idCapW = 2131298769;

  public static int idCapX = 2131298781;

  public static int idCapY = 2131298790;

  public static int idCapZ = 2131298930;

  /**
   * The idLower and idNum fields are interleaved, but each series ascends on its own: idLowerA to
   * idLowerZ run from 2131297026 to 2131298531, and idNumA0 to idNumD0 from 2131298932 to
   * 2131299071.
   */
  public static int idLowerA = 2131297026;

  public static int idNumA0 = 2131298932;

  public static int idLowerB = 2131297080;

  public static int idNumB0 = 2131298948;

  public static int idLowerC = 2131297081;

  public static int idNumC0 = 2131298950;

  public static int idLowerD = 2131297082;

  public static int idNumD0 = 2131299071;

  public static int idLowerE = 2131297088;

  public static int idLowerF = 2131297128;

  public static int idLowerG = 2131297134;

  public static int idLowerH = 2131297138;

  public static int idLowerI = 2131297146;

  public static int idLowerJ = 2131297320;

  public static int idLowerK = 2131297322;

  public static int idLowerL = 2131297324;

  public static int idLowerM = 2131297335;

  public static int idLowerN = 2131297341;

  public static int idLowerO = 2131297342;

  public static int idLowerP = 2131297348;

  public static int idLowerQ = 2131297415;

  public static int idLowerR = 2131297416;

  public static int idLowerS = 2131297637;

  public static int idLowerT = 2131298091;

  public static int idLowerU = 2131298507;

  public static int idLowerV = 2131298521;

  public static int idLowerW = 2131298522;

  public static int idLowerX = 2131298523;

  public static int idLowerY = 2131298530;

  public static int idLowerZ = 2131298531;

  /**
   * From here each field copies a value from the sveditimpl R.id class instead of a literal, so
   * renaming or removing the referenced ID there breaks compilation here.
   */
  public static int closeButton = com.zaltatro.sveditimpl.R.id.sv_crop_close;

  public static int nextButton = com.zaltatro.sveditimpl.R.id.sv_crop_next;

  /**
   * cropImageView and cropImage read two different IDs, sv_crop_image_view and crop_image_view.
   */
  public static int cropImageView = com.zaltatro.sveditimpl.R.id.sv_crop_image_view;

  public static int cropImage = com.zaltatro.sveditimpl.R.id.crop_image_view;

  /**
   * editPlayer reads player_view, which is a separate ID from the one sv_edit_player_view reads
   * below.
   */
  public static int editPlayer = com.zaltatro.sveditimpl.R.id.player_view;

  public static int cancelButton = com.zaltatro.sveditimpl.R.id.sv_crop_cancel;

  public static int optionButtonFirst = com.zaltatro.sveditimpl.R.id.sv_crop_option_first;

  public static int optionButtonSecond = com.zaltatro.sveditimpl.R.id.sv_crop_option_second;

  public static int optionButtonThird = com.zaltatro.sveditimpl.R.id.sv_crop_option_third;

  public static int sv_edit_header = com.zaltatro.sveditimpl.R.id.sv_edit_header;

  public static int sv_edit_controls = com.zaltatro.sveditimpl.R.id.sv_edit_controls;

  public static int sv_iv_left = com.zaltatro.sveditimpl.R.id.sv_iv_left;

  /**
   * sv_tv_right and sv_tv_text1 both read R.id.sv_tv_right, so the two names give one ID.
   */
  public static int sv_tv_right = com.zaltatro.sveditimpl.R.id.sv_tv_right;

  public static int sv_pic_bg1 = com.zaltatro.sveditimpl.R.id.sv_pic_bg1;

  public static int sv_edit_player_view = com.zaltatro.sveditimpl.R.id.sv_edit_player_view;

  public static int sv_play_area = com.zaltatro.sveditimpl.R.id.sv_play_area;

  public static int sv_btn_trim = com.zaltatro.sveditimpl.R.id.sv_btn_trim;

  public static int sv_btn_replace = com.zaltatro.sveditimpl.R.id.sv_btn_replace;

  public static int sv_btn_cover = com.zaltatro.sveditimpl.R.id.sv_btn_cover;

  public static int sv_iv_cover = com.zaltatro.sveditimpl.R.id.sv_iv_cover;

  public static int sv_iv_play = com.zaltatro.sveditimpl.R.id.sv_iv_play;

  public static int sv_tv_duration = com.zaltatro.sveditimpl.R.id.sv_tv_duration;

  public static int sv_clip_stub = com.zaltatro.sveditimpl.R.id.sv_clip_stub;

  public static int sv_view_stub_clip = com.zaltatro.sveditimpl.R.id.sv_view_stub_clip;

  /** The MV upload editor's right text, which save mode relabels. */
  public static int sv_tv_text1 = com.zaltatro.sveditimpl.R.id.sv_tv_right;
}
