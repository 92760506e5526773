/*
 * Holds int constants named after view and layout ids. All values share the 0x7f08 upper half and
 * are compile-time constants. Java copies such values into every class that reads them, so after
 * changing a value, each user must be recompiled. The class holds no state and defines no methods.
 */
package app.ui;

/**
 * The class is final and declares no constructor, so the default public one exists, but an
 * instance carries nothing; the constants are read through the class name.
 */
public final class IdRes {
  /**
   * These entries run in increasing value order as listed, from 0x7f08002c to 0x7f08004a, with a
   * gap before the last one.
   */
  public static final int action_bar = 0x7f08002c;
  public static final int action_bar_activity_content = 0x7f08002d;
  public static final int action_bar_container = 0x7f08002e;
  public static final int action_bar_root = 0x7f08002f;
  public static final int action_bar_spinner = 0x7f080030;
  public static final int action_bar_subtitle = 0x7f080031;
  public static final int action_bar_title = 0x7f080032;
  public static final int action_container = 0x7f080033;
  public static final int action_context_bar = 0x7f080034;
  public static final int action_divider = 0x7f080035;
  public static final int action_image = 0x7f080036;
  public static final int action_menu_divider = 0x7f080037;
  public static final int action_menu_presenter = 0x7f080038;
  public static final int action_mode_bar = 0x7f080039;
  public static final int action_mode_bar_stub = 0x7f08003a;
  public static final int action_mode_close_button = 0x7f08003b;
  public static final int action_text = 0x7f08003c;
  public static final int actions = 0x7f08003d;
  public static final int activity_chooser_view_content = 0x7f08004a;

  /**
   * The ad_ group is seven consecutive values, 0x7f08004f to 0x7f080055, with each _c name right
   * after its plain one.
   */
  public static final int ad_image = 0x7f08004f;
  public static final int ad_image_c = 0x7f080050;
  public static final int ad_progress = 0x7f080051;
  public static final int ad_title1 = 0x7f080052;
  public static final int ad_title1_c = 0x7f080053;
  public static final int ad_title2 = 0x7f080054;
  public static final int ad_title2_c = 0x7f080055;

  /**
   * No two constants in this class share a value, so they can serve as distinct case labels in one
   * switch statement.
   */
  public static final int add = 0x7f080058;
  public static final int alertTitle = 0x7f08005a;
  public static final int async = 0x7f080072;
  public static final int blocking = 0x7f08009e;
  public static final int bottom = 0x7f0800a0;

  public static final int bottom_lay = 0x7f0800ad;
  public static final int button = 0x7f0800c2;

  public static final int buttonPanel = 0x7f0800c4;
  public static final int button_c = 0x7f0800c5;
  /**
   * This pair is the one place the declaration order and the value order differ: cancle_close is
   * 0x7f0800cb and is declared before cancle at 0x7f0800ca.
   */
  public static final int cancle_close = 0x7f0800cb;
  public static final int cancle = 0x7f0800ca;
  public static final int center_lay = 0x7f0800dc;

  public static final int checkbox = 0x7f0800e4;
  public static final int chronometer = 0x7f0800e7;
  public static final int contentPanel = 0x7f080106;
  public static final int custom = 0x7f080119;
  public static final int customPanel = 0x7f08011a;
  public static final int decor_content_parent = 0x7f08011f;
  public static final int default_activity_button = 0x7f080120;
  public static final int down_progress_c = 0x7f080133;
  public static final int edit_query = 0x7f080137;
  public static final int end = 0x7f080138;
  /**
   * end_btn_1 through end_title1_c run from 0x7f080139 to 0x7f08013d in steps of one, matching
   * their order here.
   */
  public static final int end_btn_1 = 0x7f080139;
  public static final int end_btn_2 = 0x7f08013a;
  public static final int end_image_c = 0x7f08013b;
  public static final int end_lay = 0x7f08013c;
  public static final int end_title1_c = 0x7f08013d;
  public static final int expand_activities_button = 0x7f080149;
  public static final int expanded_menu = 0x7f08014a;
  public static final int forever = 0x7f080156;
  /**
   * Each constant is a public static final int, so the value cannot be reassigned at run time,
   * only edited here.
   */
  public static final int glide_custom_view_target_tag = 0x7f080170;
  public static final int header_left_btn = 0x7f080184;
  public static final int header_title = 0x7f080185;
  public static final int home = 0x7f080187;
  public static final int icon = 0x7f08018d;
  public static final int icon_group = 0x7f080192;
  public static final int image = 0x7f080195;
  public static final int info = 0x7f0801a4;
  public static final int italic = 0x7f0801ad;
  public static final int item_header_top = 0x7f0801b3;
  public static final int left = 0x7f0801c3;
  public static final int line1 = 0x7f0801c9;
  public static final int line3 = 0x7f0801cb;
  public static final int listMode = 0x7f0801d1;
  public static final int list_item = 0x7f0801d2;
  public static final int mImageView_bg = 0x7f0801dd;
  public static final int message = 0x7f0801e2;
  public static final int multiply = 0x7f0801ef;
  public static final int none = 0x7f080213;
  public static final int normal = 0x7f080214;
  /**
   * The three notification ids are consecutive, from 0x7f08021a to 0x7f08021c.
   */
  public static final int notification_background = 0x7f08021a;
  public static final int notification_main_column = 0x7f08021b;
  public static final int notification_main_column_container = 0x7f08021c;
  public static final int parentPanel = 0x7f080230;
  public static final int progress_circular = 0x7f080246;
  public static final int progress_horizontal = 0x7f080247;
  public static final int radio = 0x7f08024c;
  public static final int rel_videocontrols = 0x7f080263;
  public static final int right = 0x7f080267;
  public static final int right_icon = 0x7f08026a;
  public static final int right_side = 0x7f08026b;
  public static final int screen = 0x7f080285;
  public static final int scrollIndicatorDown = 0x7f080287;
  public static final int scrollIndicatorUp = 0x7f080288;
  public static final int scrollView = 0x7f080289;
  /**
   * The ten search_ ids from search_badge to search_voice_btn take consecutive values, 0x7f08028b
   * to 0x7f080294.
   */
  public static final int search_badge = 0x7f08028b;
  public static final int search_bar = 0x7f08028c;
  public static final int search_button = 0x7f08028d;
  public static final int search_close_btn = 0x7f08028e;
  public static final int search_edit_frame = 0x7f08028f;
  public static final int search_go_btn = 0x7f080290;
  public static final int search_mag_icon = 0x7f080291;
  public static final int search_plate = 0x7f080292;
  public static final int search_src_text = 0x7f080293;
  public static final int search_voice_btn = 0x7f080294;
  public static final int select_dialog_listview = 0x7f080296;
  public static final int shortcut = 0x7f0802a0;
  public static final int spacer = 0x7f0802bb;
  public static final int split_action_bar = 0x7f0802bd;
  public static final int src_atop = 0x7f0802c1;
  public static final int src_in = 0x7f0802c2;
  public static final int src_over = 0x7f0802c3;
  public static final int start = 0x7f0802ca;
  public static final int submenuarrow = 0x7f0802d3;
  public static final int submit_area = 0x7f0802d4;
  public static final int swipe_container = 0x7f0802d7;
  public static final int tabMode = 0x7f0802db;
  public static final int tag_transition_group = 0x7f0802e6;
  public static final int text = 0x7f0802ee;
  public static final int text2 = 0x7f0802f0;
  public static final int textSpacerNoButtons = 0x7f0802f4;
  public static final int textSpacerNoTitle = 0x7f0802f5;
  public static final int time = 0x7f08031d;
  public static final int time_now = 0x7f080323;
  public static final int title = 0x7f080325;
  public static final int titleDividerNoCustom = 0x7f080327;
  public static final int title_template = 0x7f08032d;

  /**
   * Code that looks up views by these ints depends on them matching the ids in the layouts it
   * inflates; a mismatch only shows up when that lookup runs.
   */
  public static final int toast_my = 0x7f08032e;
  public static final int top = 0x7f080332;

  public static final int topPanel = 0x7f08033a;

  public static final int uniform = 0x7f0803c9;
  public static final int up = 0x7f0803cb;
  /**
   * The five vcv_ ids are consecutive, 0x7f0803d3 to 0x7f0803d7, with videoview following at
   * 0x7f0803dd.
   */
  public static final int vcv_img_fullscreen = 0x7f0803d3;
  public static final int vcv_img_play = 0x7f0803d4;
  public static final int vcv_seekbar = 0x7f0803d5;
  public static final int vcv_txt_elapsed = 0x7f0803d6;
  public static final int vcv_txt_total = 0x7f0803d7;
  public static final int videoview = 0x7f0803dd;
  public static final int webview = 0x7f0803e9;
  public static final int webview_close = 0x7f0803ea;
  /**
   * The last and largest value in the class, 0x7f08043b.
   */
  public static final int wrap_content = 0x7f08043b;
}
