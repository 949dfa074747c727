package com.zaltatro.common.permission;

/** @noinspection ALL */
public final class R {
  private R() {
  }

  public static final class attr {
    public static int alpha = 2130903141;
    
    public static int coordinatorLayoutStyle = 2130903584;
    
    public static int font = 2130904460;
    
    public static int fontProviderAuthority = 2130904463;
    
    public static int fontProviderCerts = 2130904464;
    
    public static int fontProviderFetchStrategy = 2130904465;
    
    public static int fontProviderFetchTimeout = 2130904466;
    
    public static int fontProviderPackage = 2130904467;
    
    public static int fontProviderQuery = 2130904468;
    
    public static int fontStyle = 2130904470;
    
    public static int fontVariationSettings = 2130904471;
    
    public static int fontWeight = 2130904472;
    
    public static int keylines = 2130904836;
    
    public static int layout_anchor = 2130905303;
    
    public static int layout_anchorGravity = 2130905304;
    
    public static int layout_behavior = 2130905306;
    
    public static int layout_dodgeInsetEdges = 2130905348;
    
    public static int layout_insetEdge = 2130905363;
    
    public static int layout_keyline = 2130905364;
    
    public static int statusBarBackground = 2130906182;
    
    public static int ttcIndex = 2130906549;
    
    private attr() {
    }
  }
  
  public static final class color {
    public static int notification_action_color_filter = 2131034470;
    
    public static int notification_icon_bg_color = 2131034471;
    
    public static int ripple_material_light = 2131034529;
    
    public static int secondary_text_default_material_light = 2131034532;
    
    private color() {
    }
  }
  
  public static final class dimen {
    public static int compat_button_inset_horizontal_material = 2131099937;
    
    public static int compat_button_inset_vertical_material = 2131099938;
    
    public static int compat_button_padding_horizontal_material = 2131099939;
    
    public static int compat_button_padding_vertical_material = 2131099940;
    
    public static int compat_control_corner_material = 2131099941;
    
    public static int compat_notification_large_icon_max_height = 2131099942;
    
    public static int compat_notification_large_icon_max_width = 2131099943;
    
    public static int notification_action_icon_size = 2131100097;
    
    public static int notification_action_text_size = 2131100098;
    
    public static int notification_big_circle_margin = 2131100099;
    
    public static int notification_content_margin_start = 2131100100;
    
    public static int notification_large_icon_height = 2131100101;
    
    public static int notification_large_icon_width = 2131100102;
    
    public static int notification_main_column_padding_top = 2131100103;
    
    public static int notification_media_narrow_margin = 2131100104;
    
    public static int notification_right_icon_size = 2131100105;
    
    public static int notification_right_side_padding_top = 2131100106;
    
    public static int notification_small_icon_background_padding = 2131100107;
    
    public static int notification_small_icon_size_as_large = 2131100108;
    
    public static int notification_subtext_size = 2131100109;
    
    public static int notification_top_pad = 2131100110;
    
    public static int notification_top_pad_large_text = 2131100111;
    
    private dimen() {
    }
  }
  
  public static final class drawable {
    public static int notification_action_background = 2131166102;
    
    public static int notification_bg = 2131166103;
    
    public static int notification_bg_low = 2131166104;
    
    public static int notification_bg_low_normal = 2131166105;
    
    public static int notification_bg_low_pressed = 2131166106;
    
    public static int notification_bg_normal = 2131166107;
    
    public static int notification_bg_normal_pressed = 2131166108;
    
    public static int notification_icon_background = 2131166110;
    
    public static int notification_template_icon_bg = 2131166111;
    
    public static int notification_template_icon_low_bg = 2131166112;
    
    public static int notification_tile_bg = 2131166113;
    
    public static int notify_panel_notification_icon_bg = 2131166114;
    
    private drawable() {
    }
  }
  
  public static final class id {
    public static int action_container = 2131296360;
    
    public static int action_divider = 2131296362;
    
    public static int action_image = 2131296363;
    
    public static int action_text = 2131296369;
    
    public static int actions = 2131296371;
    
    public static int async = 2131296440;
    
    public static int blocking = 2131296471;
    
    public static int bottom = 2131296480;
    
    public static int chronometer = 2131296631;
    
    public static int end = 2131297042;
    
    public static int forever = 2131297163;
    
    public static int icon = 2131297240;
    
    public static int icon_group = 2131297244;
    
    public static int info = 2131297283;
    
    public static int italic = 2131297315;
    
    public static int left = 2131297727;
    
    public static int line1 = 2131297738;
    
    public static int line3 = 2131297740;
    
    public static int none = 2131298033;
    
    public static int normal = 2131298034;
    
    public static int notification_background = 2131298036;
    
    public static int notification_main_column = 2131298037;
    
    public static int notification_main_column_container = 2131298038;
    
    public static int right = 2131298290;
    
    public static int right_icon = 2131298293;
    
    public static int right_side = 2131298295;
    
    public static int start = 2131298446;
    
    public static int tag_transition_group = 2131298839;
    
    public static int tag_unhandled_key_event_manager = 2131298840;
    
    public static int tag_unhandled_key_listeners = 2131298841;
    
    public static int text = 2131298847;
    
    public static int text2 = 2131298850;
    
    public static int time = 2131298873;
    
    public static int title = 2131298876;
    
    public static int top = 2131298902;
    
    private id() {
    }
  }
  
  public static final class integer {
    public static int status_bar_notification_info_maxnum = 2131361876;
    
    private integer() {
    }
  }
  
  public static final class layout {
    public static int notification_action = 2131493233;
    
    public static int notification_action_tombstone = 2131493234;
    
    public static int notification_template_custom_big = 2131493241;
    
    public static int notification_template_icon_group = 2131493242;
    
    public static int notification_template_part_chronometer = 2131493246;
    
    public static int notification_template_part_time = 2131493247;
    
    private layout() {
    }
  }
  
  public static final class string {
    public static int permission_failed_dialog = 2131691015;
    
    public static int permission_failed_toast = 2131691016;
    
    public static int permission_name_calendar = 2131691017;
    
    public static int permission_name_camera = 2131691018;
    
    public static int permission_name_contacts = 2131691019;
    
    public static int permission_name_location = 2131691020;
    
    public static int permission_name_microphone = 2131691021;
    
    public static int permission_name_phone = 2131691022;
    
    public static int permission_name_sensors = 2131691023;
    
    public static int permission_name_sms = 2131691024;
    
    public static int permission_name_storage = 2131691025;
    
    public static int status_bar_notification_info_overflow = 2131691602;
    
    private string() {
    }
  }
  
  public static final class style {
    public static int Permission = 2131755330;
    
    public static int Permission_Theme = 2131755331;
    
    public static int Permission_Theme_Activity = 2131755332;
    
    public static int Permission_Theme_Dialog = 2131755333;
    
    public static int TextAppearance_Compat_Notification = 2131755447;
    
    public static int TextAppearance_Compat_Notification_Info = 2131755448;
    
    public static int TextAppearance_Compat_Notification_Line2 = 2131755450;
    
    public static int TextAppearance_Compat_Notification_Time = 2131755453;
    
    public static int TextAppearance_Compat_Notification_Title = 2131755455;
    
    public static int Widget_Compat_NotificationActionContainer = 2131755579;
    
    public static int Widget_Compat_NotificationActionText = 2131755580;
    
    public static int Widget_Support_CoordinatorLayout = 2131755581;
    
    private style() {
    }
  }
  
  public static final class styleable {
    public static int[] ColorStateListItem = new int[] { 16843173, 16843551, 2130903141 };
    
    public static int[] CoordinatorLayout = new int[] { 2130904836, 2130906182 };
    
    public static int ColorStateListItem_alpha = 2;
    
    public static int ColorStateListItem_android_alpha = 1;
    
    public static int ColorStateListItem_android_color = 0;
    
    public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
    
    public static int[] CoordinatorLayout_Layout = new int[] { 16842931, 2130905303, 2130905304, 2130905306, 2130905348, 2130905363, 2130905364 };
    
    public static int CoordinatorLayout_Layout_layout_anchor = 1;
    
    public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    
    public static int CoordinatorLayout_Layout_layout_behavior = 3;
    
    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    
    public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
    
    public static int CoordinatorLayout_Layout_layout_keyline = 6;
    
    public static int CoordinatorLayout_keylines = 0;
    
    public static int CoordinatorLayout_statusBarBackground = 1;
    
    public static int FontFamilyFont_android_font;
    
    public static int FontFamilyFont_android_fontStyle = 2;
    
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    
    public static int FontFamilyFont_android_fontWeight = 1;
    
    public static int FontFamilyFont_android_ttcIndex = 3;
    
    public static int[] FontFamilyFont;
    
    public static int FontFamilyFont_font = 5;
    
    public static int FontFamilyFont_fontStyle = 6;
    
    public static int FontFamilyFont_fontVariationSettings = 7;
    
    public static int FontFamilyFont_fontWeight = 8;
    
    public static int FontFamilyFont_ttcIndex = 9;
    
    public static int[] FontFamily;
    
    public static int FontFamily_fontProviderAuthority = 0;
    
    public static int FontFamily_fontProviderCerts = 1;
    
    public static int FontFamily_fontProviderFetchStrategy = 2;
    
    public static int FontFamily_fontProviderFetchTimeout = 3;
    
    public static int FontFamily_fontProviderPackage = 4;
    
    public static int FontFamily_fontProviderQuery = 5;
    
    public static int GradientColorItem_android_color = 0;
    
    public static int GradientColorItem_android_offset = 1;
    
    public static int[] GradientColorItem = new int[] { 16843173, 16844052 };
    
    public static int GradientColor_android_centerColor = 7;
    
    public static int GradientColor_android_centerX = 3;
    
    public static int GradientColor_android_centerY = 4;
    
    public static int GradientColor_android_endColor = 1;
    
    public static int GradientColor_android_endX = 10;
    
    public static int GradientColor_android_endY = 11;
    
    public static int GradientColor_android_gradientRadius = 5;
    
    public static int GradientColor_android_startColor = 0;
    
    public static int GradientColor_android_startX = 8;
    
    public static int GradientColor_android_startY = 9;
    
    public static int[] GradientColor = new int[] { 
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 
        16844048, 16844049, 16844050, 16844051 };
    
    public static int GradientColor_android_tileMode = 6;
    
    public static int GradientColor_android_type = 2;
    
    static {
      FontFamilyFont_android_font = 0;
      FontFamily_fontProviderAuthority = 0;
      CoordinatorLayout_Layout_android_layout_gravity = 0;
      CoordinatorLayout_keylines = 0;
      FontFamilyFont = new int[] { 
          16844082, 16844083, 16844095, 16844143, 16844144, 2130904460, 2130904470, 2130904471, 
          2130904472, 2130906549 };
      FontFamily = new int[] { 
          2130904463, 2130904464, 2130904465, 2130904466, 2130904467, 2130904468 };
    }
    
    private styleable() {
    }
  }
  
  public static final class xml {
    public static int permission_file_paths = 2131886081;
    
    private xml() {
    }
  }
}
