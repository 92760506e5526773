/*
 * Holds one flat table of 1114 public static final int constants and nothing else: no methods, no
 * mutable state and no call order to respect. Each name maps to one value, and the values run
 * consecutively from 2131230720 to 2131231833. The values rise in the same order as the names
 * sorted by character code, so uppercase letters sort before '_', and '_' sorts before lowercase
 * letters. Callers read the fields through the class name wherever an id number is needed.
 */
package com.priroto.walkerpal;

/**
 * The class is final and has only static fields, so it is used through its name rather than
 * through instances. Every field is initialised with an int literal, which makes it a compile-time
 * constant. Java copies such constants into the classes that read them, so changing a value here
 * has no effect on already-compiled callers until they are rebuilt. Because they are constant
 * expressions, the fields can also serve as switch case labels. No two fields share a value, so
 * any set of them can appear in one switch without a duplicate-label error.
 */
public final class R$id {
  /**
   * This first entry holds the base value. Every later field equals this base plus its position in
   * the list. For example, CTRL at position 1 is 2131230720 + 1 = 2131230721, and yourInviteCode
   * at position 1113 is 2131231833.
   */
  public static final int ALT = 2131230720;
  
  /**
   * The all-caps names come first because they sort by character code. 'A' (65) and 'C' (67) are
   * both below every lowercase letter, so ALT and CTRL take the two lowest values.
   */
  public static final int CTRL = 2131230721;
  
  public static final int FUNCTION = 2131230722;
  
  /**
   * FixedBehind follows FUNCTION because the names first differ at their second character. There
   * 'U' (85) sorts before 'i' (105), so FUNCTION gets 2131230722 and FixedBehind gets 2131230723.
   */
  public static final int FixedBehind = 2131230723;
  
  public static final int FixedFront = 2131230724;
  
  public static final int META = 2131230725;
  
  /**
   * MatchLayout follows META by the same rule: at the second character, 'E' (69) sorts below 'a'
   * (97). META therefore holds 2131230725 and MatchLayout holds 2131230726.
   */
  public static final int MatchLayout = 2131230726;
  
  public static final int SHIFT = 2131230727;
  
  public static final int SYM = 2131230728;
  
  /**
   * Scale follows SYM because 'Y' (89) sorts below 'c' (99). The ordering goes by character code,
   * not by case-insensitive spelling.
   */
  public static final int Scale = 2131230729;
  
  /**
   * Translate closes the run of names that start with an uppercase letter, at base + 10. All
   * eleven such names occupy 2131230720 through 2131230730.
   */
  public static final int Translate = 2131230730;
  
  /**
   * This is the first name starting with a lowercase letter, at base + 11 = 2131230731. From here
   * on, the values follow lowercase character order.
   */
  public static final int accessibility_action_clickable_span = 2131230731;
  
  public static final int accessibility_custom_action_0 = 2131230732;
  
  /**
   * A name that is a prefix of another sorts first, so suffix _1 comes before _10 through _19. The
   * value of a numbered name therefore does not follow its number: _1 is 2131230733 and _10 is
   * 2131230734.
   */
  public static final int accessibility_custom_action_1 = 2131230733;
  
  public static final int accessibility_custom_action_10 = 2131230734;
  
  public static final int accessibility_custom_action_11 = 2131230735;
  
  public static final int accessibility_custom_action_12 = 2131230736;
  
  public static final int accessibility_custom_action_13 = 2131230737;
  
  public static final int accessibility_custom_action_14 = 2131230738;
  
  public static final int accessibility_custom_action_15 = 2131230739;
  
  public static final int accessibility_custom_action_16 = 2131230740;
  
  public static final int accessibility_custom_action_17 = 2131230741;
  
  public static final int accessibility_custom_action_18 = 2131230742;
  
  public static final int accessibility_custom_action_19 = 2131230743;
  
  /**
   * Suffix _2 lands 11 places after _1, at 2131230744 rather than 2131230734. The ten names _10
   * through _19 sort between them because '1' (49) is below '2' (50).
   */
  public static final int accessibility_custom_action_2 = 2131230744;
  
  public static final int accessibility_custom_action_20 = 2131230745;
  
  public static final int accessibility_custom_action_21 = 2131230746;
  
  public static final int accessibility_custom_action_22 = 2131230747;
  
  public static final int accessibility_custom_action_23 = 2131230748;
  
  public static final int accessibility_custom_action_24 = 2131230749;
  
  public static final int accessibility_custom_action_25 = 2131230750;
  
  public static final int accessibility_custom_action_26 = 2131230751;
  
  public static final int accessibility_custom_action_27 = 2131230752;
  
  public static final int accessibility_custom_action_28 = 2131230753;
  
  public static final int accessibility_custom_action_29 = 2131230754;
  
  /**
   * The same prefix rule places _30 and _31 directly after _3. As a result, _4 holds 2131230758,
   * not 2131230734 + 4.
   */
  public static final int accessibility_custom_action_3 = 2131230755;
  
  public static final int accessibility_custom_action_30 = 2131230756;
  
  public static final int accessibility_custom_action_31 = 2131230757;
  
  public static final int accessibility_custom_action_4 = 2131230758;
  
  public static final int accessibility_custom_action_5 = 2131230759;
  
  public static final int accessibility_custom_action_6 = 2131230760;
  
  public static final int accessibility_custom_action_7 = 2131230761;
  
  public static final int accessibility_custom_action_8 = 2131230762;
  
  /**
   * Suffix _9 is last of this numbered family at 2131230763. The 32 names run from 2131230732 to
   * 2131230763 without a gap, since 2131230763 - 2131230732 + 1 = 32.
   */
  public static final int accessibility_custom_action_9 = 2131230763;
  
  public static final int action_bar = 2131230764;
  
  public static final int action_bar_activity_content = 2131230765;
  
  public static final int action_bar_container = 2131230766;
  
  public static final int action_bar_root = 2131230767;
  
  public static final int action_bar_spinner = 2131230768;
  
  public static final int action_bar_subtitle = 2131230769;
  
  public static final int action_bar_title = 2131230770;
  
  public static final int action_container = 2131230771;
  
  public static final int action_context_bar = 2131230772;
  
  public static final int action_divider = 2131230773;
  
  public static final int action_image = 2131230774;
  
  public static final int action_menu_divider = 2131230775;
  
  public static final int action_menu_presenter = 2131230776;
  
  public static final int action_mode_bar = 2131230777;
  
  public static final int action_mode_bar_stub = 2131230778;
  
  public static final int action_mode_close_button = 2131230779;
  
  public static final int action_text = 2131230780;
  
  public static final int actions = 2131230781;
  
  /**
   * The camelCase names in this family sort before the underscore names. At the character after
   * "activity", 'C' (67) through 'W' (87) are all below '_' (95).
   */
  public static final int activityCoinsCountTv = 2131230782;
  
  public static final int activityIcon = 2131230783;
  
  public static final int activityPeopleDescTv = 2131230784;
  
  public static final int activityRecyclerView = 2131230785;
  
  public static final int activityTitle = 2131230786;
  
  public static final int activityTodayJoin = 2131230787;
  
  public static final int activityTodayJoinTv = 2131230788;
  
  public static final int activityTodayNotJoin = 2131230789;
  
  public static final int activityTodayTimeOverTv = 2131230790;
  
  public static final int activityTodayType = 2131230791;
  
  public static final int activityWebview = 2131230792;
  
  public static final int activityWebviewProgress = 2131230793;
  
  /**
   * This is the first underscore name after the camelCase run. activityWebviewProgress holds
   * 2131230793 and this entry holds 2131230794, following the 'W' (87) versus '_' (95) comparison.
   */
  public static final int activity_chooser_view_content = 2131230794;
  
  public static final int activity_header_layout = 2131230795;
  
  public static final int activity_title_desc_tv = 2131230796;
  
  public static final int activity_today_state_layout = 2131230797;
  
  /**
   * adContainer sorts before ad_image because 'C' (67) is below '_' (95). That gives 2131230798
   * and 2131230799 respectively.
   */
  public static final int adContainer = 2131230798;
  
  public static final int ad_image = 2131230799;
  
  public static final int ad_image_c = 2131230800;
  
  public static final int ad_progress = 2131230801;
  
  public static final int ad_title1 = 2131230802;
  
  public static final int ad_title1_c = 2131230803;
  
  public static final int ad_title2 = 2131230804;
  
  public static final int ad_title2_c = 2131230805;
  
  public static final int ad_title_creative_btn_layout = 2131230806;
  
  /**
   * adchoice_icon follows the whole ad_ group because 'c' (99) is above '_' (95). It then precedes
   * add because 'c' is below 'd' (100), so the values are 2131230807 and 2131230808.
   */
  public static final int adchoice_icon = 2131230807;
  
  public static final int add = 2131230808;
  
  public static final int alertBg = 2131230809;
  
  public static final int alertTitle = 2131230810;
  
  public static final int alertTopLayout = 2131230811;
  
  public static final int alignBounds = 2131230812;
  
  public static final int alignMargins = 2131230813;
  
  public static final int all = 2131230814;
  
  public static final int always = 2131230815;
  
  public static final int answer = 2131230816;
  
  public static final int appWallView = 2131230817;
  
  public static final int app_wall_detail_view = 2131230818;
  
  public static final int appdownloader_action = 2131230819;
  
  public static final int appdownloader_desc = 2131230820;
  
  public static final int appdownloader_download_progress = 2131230821;
  
  public static final int appdownloader_download_size = 2131230822;
  
  public static final int appdownloader_download_status = 2131230823;
  
  public static final int appdownloader_download_success = 2131230824;
  
  public static final int appdownloader_download_success_size = 2131230825;
  
  public static final int appdownloader_download_success_status = 2131230826;
  
  public static final int appdownloader_download_text = 2131230827;
  
  public static final int appdownloader_icon = 2131230828;
  
  public static final int appdownloader_root = 2131230829;
  
  public static final int apply_success_desc = 2131230830;
  
  /**
   * arraw and arrow are separate fields with distinct values, 2131230831 and 2131230833. The name
   * arraw_layout sits between them because "arraw" is its prefix and 'a' sorts below 'o'.
   */
  public static final int arraw = 2131230831;
  
  public static final int arraw_layout = 2131230832;
  
  public static final int arrow = 2131230833;
  
  public static final int async = 2131230834;
  
  public static final int authsdk_back_btn = 2131230835;
  
  public static final int authsdk_checkbox_view = 2131230836;
  
  public static final int authsdk_iv_loading = 2131230837;
  
  public static final int authsdk_login_view = 2131230838;
  
  public static final int authsdk_logorl_view = 2131230839;
  
  public static final int authsdk_nologobg_view = 2131230840;
  
  public static final int authsdk_number_view = 2131230841;
  
  public static final int authsdk_progressBar = 2131230842;
  
  public static final int authsdk_protocol_view = 2131230843;
  
  public static final int authsdk_switch_view = 2131230844;
  
  public static final int authsdk_title_rl = 2131230845;
  
  public static final int authsdk_title_tv = 2131230846;
  
  public static final int authsdk_title_view = 2131230847;
  
  public static final int authsdk_webview = 2131230848;
  
  public static final int auto = 2131230849;
  
  public static final int automatic = 2131230850;
  
  public static final int backBtn = 2131230851;
  
  public static final int background = 2131230852;
  
  public static final int barrier = 2131230853;
  
  public static final int beginNoticeText = 2131230854;
  
  public static final int beginning = 2131230855;
  
  public static final int bigButton = 2131230856;
  
  public static final int black_place = 2131230857;
  
  /**
   * The block names sort by spelled-out word, not by number. blockEight (2131230858) comes first
   * and blockTwo (2131230877) comes last among the word-suffixed names.
   */
  public static final int blockEight = 2131230858;
  
  public static final int blockFive = 2131230859;
  
  public static final int blockFour = 2131230860;
  
  /**
   * Numbered blockMap names follow the string rule as well. blockMap1 is 2131230861, blockMap10
   * through blockMap12 take the next three values, and blockMap2 is 2131230865.
   */
  public static final int blockMap1 = 2131230861;
  
  public static final int blockMap10 = 2131230862;
  
  public static final int blockMap11 = 2131230863;
  
  public static final int blockMap12 = 2131230864;
  
  public static final int blockMap2 = 2131230865;
  
  public static final int blockMap3 = 2131230866;
  
  public static final int blockMap4 = 2131230867;
  
  public static final int blockMap5 = 2131230868;
  
  public static final int blockMap6 = 2131230869;
  
  public static final int blockMap7 = 2131230870;
  
  public static final int blockMap8 = 2131230871;
  
  public static final int blockMap9 = 2131230872;
  
  public static final int blockOne = 2131230873;
  
  public static final int blockSeven = 2131230874;
  
  public static final int blockSix = 2131230875;
  
  public static final int blockThree = 2131230876;
  
  public static final int blockTwo = 2131230877;
  
  public static final int blocking = 2131230878;
  
  public static final int bodyLayout = 2131230879;
  
  public static final int bottom = 2131230880;
  
  public static final int bottomBg = 2131230881;
  
  public static final int bottomBoxLayout = 2131230882;
  
  public static final int bottomChooseBg = 2131230883;
  
  public static final int bottomDisableBg = 2131230884;
  
  public static final int bottomDivision = 2131230885;
  
  public static final int bottomGuideLine = 2131230886;
  
  public static final int bottomHalfBg = 2131230887;
  
  public static final int bottomLayout = 2131230888;
  
  public static final int bottomLine = 2131230889;
  
  /**
   * The three bottomRight names sort before every bottom_ name because 'R' (82) is below '_' (95).
   * They hold 2131230890 through 2131230892.
   */
  public static final int bottomRightOne = 2131230890;
  
  public static final int bottomRightThree = 2131230891;
  
  public static final int bottomRightTwo = 2131230892;
  
  /**
   * bottom_lay and bottom_layout sit between bottomRightTwo and bottomleftOne because '_' (95)
   * falls between 'R' (82) and 'l' (108). That gives 2131230893 and 2131230894.
   */
  public static final int bottom_lay = 2131230893;
  
  public static final int bottom_layout = 2131230894;
  
  public static final int bottomleftOne = 2131230895;
  
  public static final int bottomleftTwo = 2131230896;
  
  /**
   * The digit-suffixed box names come before boxDes1 because '1' (49) sorts below 'D' (68). box1
   * through box4 hold 2131230897 through 2131230900.
   */
  public static final int box1 = 2131230897;
  
  public static final int box2 = 2131230898;
  
  public static final int box3 = 2131230899;
  
  public static final int box4 = 2131230900;
  
  public static final int boxDes1 = 2131230901;
  
  public static final int boxDes2 = 2131230902;
  
  public static final int boxDes3 = 2131230903;
  
  public static final int boxDes4 = 2131230904;
  
  public static final int boxProgress = 2131230905;
  
  public static final int boxText1 = 2131230906;
  
  public static final int boxText2 = 2131230907;
  
  public static final int boxText3 = 2131230908;
  
  public static final int boxText4 = 2131230909;
  
  public static final int btn_close = 2131230910;
  
  public static final int btn_listitem_creative = 2131230911;
  
  public static final int bubble = 2131230912;
  
  public static final int butt = 2131230913;
  
  public static final int button = 2131230914;
  
  /**
   * button5 falls between button and buttonPanel. The shorter prefix "button" sorts first, then
   * '5' (53) sorts below 'P' (80), and 'P' sorts below '_' (95). The resulting values are button
   * 2131230914, button5 2131230915, buttonPanel 2131230916 and button_c 2131230917.
   */
  public static final int button5 = 2131230915;
  
  public static final int buttonPanel = 2131230916;
  
  public static final int button_c = 2131230917;
  
  public static final int calendarImageView = 2131230918;
  
  public static final int calorieTextView = 2131230919;
  
  public static final int cancelBtn = 2131230920;
  
  public static final int cancelButton = 2131230921;
  
  /**
   * cancle and cancle_close follow cancelBtn and cancelButton because the names first differ at
   * 'e' (101) versus 'l' (108). The four values run 2131230920 to 2131230923.
   */
  public static final int cancle = 2131230922;
  
  public static final int cancle_close = 2131230923;
  
  public static final int cardCollectLayout = 2131230924;
  
  public static final int cardIcon = 2131230925;
  
  public static final int cardImg = 2131230926;
  
  public static final int cardLeftTv = 2131230927;
  
  public static final int cardOne = 2131230928;
  
  public static final int cardRecyclerView = 2131230929;
  
  public static final int cardSuccessCircleBg = 2131230930;
  
  public static final int cardSuccessNoticeTxt = 2131230931;
  
  public static final int cardThree = 2131230932;
  
  public static final int cardTitle = 2131230933;
  
  public static final int cardTwo = 2131230934;
  
  public static final int cardWaitChooseLayout = 2131230935;
  
  public static final int card_success_top_icon = 2131230936;
  
  public static final int cellContainer = 2131230937;
  
  public static final int center = 2131230938;
  
  public static final int center_horizontal = 2131230939;
  
  public static final int center_lay = 2131230940;
  
  public static final int center_vertical = 2131230941;
  
  public static final int chains = 2131230942;
  
  public static final int chanceLeft = 2131230943;
  
  public static final int chartContentView = 2131230944;
  
  public static final int checkBtn = 2131230945;
  
  public static final int checkDesc = 2131230946;
  
  public static final int checkInRecyclerView = 2131230947;
  
  public static final int checkbox = 2131230948;
  
  public static final int checked = 2131230949;
  
  public static final int chooseTheme = 2131230950;
  
  public static final int chronometer = 2131230951;
  
  public static final int circle = 2131230952;
  
  public static final int clip_horizontal = 2131230953;
  
  public static final int clip_vertical = 2131230954;
  
  public static final int closeButton = 2131230955;
  
  public static final int closeImageView = 2131230956;
  
  public static final int codeLayout = 2131230957;
  
  public static final int coinCount = 2131230958;
  
  public static final int coinIcon = 2131230959;
  
  public static final int coinImg = 2131230960;
  
  public static final int coinLeftBottom = 2131230961;
  
  public static final int coinLeftTop = 2131230962;
  
  public static final int coinRightBottom = 2131230963;
  
  public static final int coinRightTop = 2131230964;
  
  public static final int coins = 2131230965;
  
  public static final int coinsAniLayout = 2131230966;
  
  public static final int coinsCosrNotice = 2131230967;
  
  public static final int coinsCount = 2131230968;
  
  public static final int coinsGetCount = 2131230969;
  
  public static final int coinsOne = 2131230970;
  
  public static final int coinsTwo = 2131230971;
  
  public static final int collapseActionView = 2131230972;
  
  public static final int comment_center_layout = 2131230973;
  
  public static final int competitionResultDesc = 2131230974;
  
  public static final int competitionResultFace = 2131230975;
  
  public static final int competitionResultText = 2131230976;
  
  public static final int complete_rate = 2131230977;
  
  public static final int confirmButton = 2131230978;
  
  public static final int container = 2131230979;
  
  public static final int containerLayout = 2131230980;
  
  public static final int content = 2131230981;
  
  public static final int contentPanel = 2131230982;
  
  public static final int contentView = 2131230983;
  
  public static final int continueSignDays = 2131230984;
  
  public static final int continueSuccessLayout = 2131230985;
  
  public static final int continueTimeCountOne = 2131230986;
  
  public static final int continueTimeCountTwo = 2131230987;
  
  public static final int coordinator = 2131230988;
  
  public static final int copyButton = 2131230989;
  
  public static final int copyTextView = 2131230990;
  
  public static final int countDownLittlePerson = 2131230991;
  
  public static final int countDownNum = 2131230992;
  
  public static final int countTotal = 2131230993;
  
  public static final int currentCoin = 2131230994;
  
  public static final int currentCoinsLayout = 2131230995;
  
  public static final int currentCoinsTextView = 2131230996;
  
  public static final int currentLevel = 2131230997;
  
  public static final int currentLevelTv = 2131230998;
  
  public static final int currentMoneyTextView = 2131230999;
  
  public static final int currentPassLevel = 2131231000;
  
  public static final int custom = 2131231001;
  
  public static final int customPanel = 2131231002;
  
  public static final int date = 2131231003;
  
  public static final int dayNum = 2131231004;
  
  public static final int day_desc = 2131231005;
  
  public static final int daytext = 2131231006;
  
  public static final int decor_content_parent = 2131231007;
  
  public static final int default_activity_button = 2131231008;
  
  public static final int desc = 2131231009;
  
  public static final int desc1 = 2131231010;
  
  public static final int desc2 = 2131231011;
  
  public static final int desc3 = 2131231012;
  
  public static final int desc4 = 2131231013;
  
  public static final int desc5 = 2131231014;
  
  public static final int design_bottom_sheet = 2131231015;
  
  public static final int design_menu_item_action_area = 2131231016;
  
  public static final int design_menu_item_action_area_stub = 2131231017;
  
  public static final int design_menu_item_text = 2131231018;
  
  public static final int design_navigation_view = 2131231019;
  
  public static final int dialog_button = 2131231020;
  
  public static final int dimensions = 2131231021;
  
  public static final int direct = 2131231022;
  
  public static final int disableHome = 2131231023;
  
  public static final int discImg = 2131231024;
  
  public static final int divisionLine = 2131231025;
  
  public static final int doubleCoinButton = 2131231026;
  
  public static final int down_progress_c = 2131231027;
  
  public static final int drawBtn = 2131231028;
  
  public static final int drawCountLayout = 2131231029;
  
  public static final int drawCountTv = 2131231030;
  
  public static final int edit_query = 2131231031;
  
  public static final int end = 2131231032;
  
  public static final int end_btn_1 = 2131231033;
  
  public static final int end_btn_2 = 2131231034;
  
  public static final int end_image_c = 2131231035;
  
  public static final int end_lay = 2131231036;
  
  public static final int end_title1_c = 2131231037;
  
  public static final int ensureBtn = 2131231038;
  
  public static final int ensureButton = 2131231039;
  
  public static final int ensureLayout = 2131231040;
  
  public static final int enterAlways = 2131231041;
  
  public static final int enterAlwaysCollapsed = 2131231042;
  
  public static final int enterLevelGame = 2131231043;
  
  public static final int equal = 2131231044;
  
  public static final int eveningLayout = 2131231045;
  
  public static final int eveningStatus = 2131231046;
  
  public static final int exceedPercent = 2131231047;
  
  public static final int exitUntilCollapsed = 2131231048;
  
  public static final int expand_activities_button = 2131231049;
  
  public static final int expanded_menu = 2131231050;
  
  public static final int face = 2131231051;
  
  public static final int feedbackBtn = 2131231052;
  
  public static final int feedbackEdt = 2131231053;
  
  public static final int feedback_desc = 2131231054;
  
  public static final int fill = 2131231055;
  
  public static final int fill_horizontal = 2131231056;
  
  public static final int fill_vertical = 2131231057;
  
  public static final int filled = 2131231058;
  
  public static final int firstPrizeCoinDesc = 2131231059;
  
  public static final int fixed = 2131231060;
  
  public static final int flashBlockView = 2131231061;
  
  public static final int forever = 2131231062;
  
  public static final int fragment = 2131231063;
  
  public static final int freeNotice = 2131231064;
  
  public static final int gameBegin = 2131231065;
  
  public static final int gameContainer = 2131231066;
  
  public static final int gamePercentContainer = 2131231067;
  
  public static final int gameProgressView = 2131231068;
  
  public static final int gameProgressViewLayout = 2131231069;
  
  public static final int gameTopLayout = 2131231070;
  
  public static final int gameTypeChooseLayout = 2131231071;
  
  public static final int game_notice = 2131231072;
  
  public static final int getChanceCount = 2131231073;
  
  public static final int getChanceDesc = 2131231074;
  
  public static final int getChanceLayout = 2131231075;
  
  public static final int getChanceNotice = 2131231076;
  
  public static final int getCoinCount = 2131231077;
  
  public static final int getCoinDesc = 2131231078;
  
  public static final int getCoinTitle = 2131231079;
  
  public static final int getMoney = 2131231080;
  
  public static final int getRedMoneyTv = 2131231081;
  
  public static final int getRedParket = 2131231082;
  
  public static final int getVerifyCodeButton = 2131231083;
  
  public static final int get_coin_button = 2131231084;
  
  public static final int ghost_view = 2131231085;
  
  public static final int gifView = 2131231086;
  
  public static final int giveUp = 2131231087;
  
  public static final int glide_custom_view_target_tag = 2131231088;
  
  public static final int gone = 2131231089;
  
  public static final int gridView = 2131231090;
  
  public static final int group_divider = 2131231091;
  
  public static final int groups = 2131231092;
  
  public static final int guideline1 = 2131231093;
  
  public static final int guideline2 = 2131231094;
  
  public static final int guideline3 = 2131231095;
  
  public static final int guideline4 = 2131231096;
  
  public static final int guideline5 = 2131231097;
  
  public static final int guideline_tiger1 = 2131231098;
  
  public static final int guideline_tiger2 = 2131231099;
  
  public static final int guideline_tiger3 = 2131231100;
  
  public static final int guideline_tiger4 = 2131231101;
  
  public static final int habitDesc = 2131231102;
  
  public static final int habitLayout = 2131231103;
  
  public static final int hand = 2131231104;
  
  public static final int hand2 = 2131231105;
  
  public static final int hardware = 2131231106;
  
  public static final int headerLayout = 2131231107;
  
  public static final int header_left_btn = 2131231108;
  
  public static final int header_title = 2131231109;
  
  public static final int healthLayout = 2131231110;
  
  public static final int home = 2131231111;
  
  public static final int homeAsUp = 2131231112;
  
  public static final int horizontal = 2131231113;
  
  public static final int horizontal_line = 2131231114;
  
  public static final int hourTextView = 2131231115;
  
  public static final int how = 2131231116;
  
  public static final int icon = 2131231117;
  
  public static final int iconBag1 = 2131231118;
  
  public static final int iconBag2 = 2131231119;
  
  public static final int iconBag3 = 2131231120;
  
  public static final int iconBag4 = 2131231121;
  
  public static final int icon_group = 2131231122;
  
  public static final int idiomProgressView = 2131231123;
  
  public static final int ifRoom = 2131231124;
  
  public static final int image = 2131231125;
  
  public static final int imageView = 2131231126;
  
  /**
   * imageView10 and imageView11 sort before imageView3 because '1' (49) is below '3' (51). The
   * values are 2131231127, 2131231128 and 2131231129.
   */
  public static final int imageView10 = 2131231127;
  
  public static final int imageView11 = 2131231128;
  
  public static final int imageView3 = 2131231129;
  
  public static final int imageView6 = 2131231130;
  
  public static final int imageView8 = 2131231131;
  
  public static final int imageView9 = 2131231132;
  
  public static final int imageViewUserIcon = 2131231133;
  
  public static final int imageViewWhenNotOpen = 2131231134;
  
  public static final int imgIcon = 2131231135;
  
  public static final int imgQrCode = 2131231136;
  
  public static final int imgUserIcon = 2131231137;
  
  public static final int immersion_navigation_bar_view = 2131231138;
  
  public static final int immersion_status_bar_view = 2131231139;
  
  public static final int info = 2131231140;
  
  public static final int inputLayoutBg = 2131231141;
  
  public static final int invisible = 2131231142;
  
  public static final int inviteButton = 2131231143;
  
  public static final int inviteCode = 2131231144;
  
  public static final int inviteCodeBg = 2131231145;
  
  public static final int inviteCodeEditText = 2131231146;
  
  public static final int inviteCodeTextView = 2131231147;
  
  public static final int inviteTextView = 2131231148;
  
  public static final int italic = 2131231149;
  
  public static final int item1 = 2131231150;
  
  public static final int item2 = 2131231151;
  
  public static final int item3 = 2131231152;
  
  public static final int item4 = 2131231153;
  
  public static final int item5 = 2131231154;
  
  public static final int item_header_top = 2131231155;
  
  public static final int item_touch_helper_previous_elevation = 2131231156;
  
  public static final int iv_back = 2131231157;
  
  public static final int iv_listitem_express = 2131231158;
  
  public static final int iv_listitem_icon = 2131231159;
  
  public static final int iv_listitem_image = 2131231160;
  
  public static final int iv_listitem_image1 = 2131231161;
  
  public static final int iv_listitem_video = 2131231162;
  
  public static final int joinButton = 2131231163;
  
  public static final int joinButtonBackground = 2131231164;
  
  public static final int joinButtonGroup = 2131231165;
  
  public static final int kilometreTextView = 2131231166;
  
  public static final int labeled = 2131231167;
  
  public static final int largeLabel = 2131231168;
  
  public static final int layoutWhenNotOpen = 2131231169;
  
  public static final int layout_pan = 2131231170;
  
  public static final int left = 2131231171;
  
  public static final int leftBtn = 2131231172;
  
  public static final int left_circle_layout = 2131231173;
  
  public static final int levelLayout = 2131231174;
  
  public static final int levelName = 2131231175;
  
  public static final int line = 2131231176;
  
  public static final int line1 = 2131231177;
  
  public static final int line2 = 2131231178;
  
  public static final int line3 = 2131231179;
  
  public static final int line4 = 2131231180;
  
  public static final int line5 = 2131231181;
  
  public static final int lineChart = 2131231182;
  
  public static final int linear = 2131231183;
  
  public static final int linearLayout = 2131231184;
  
  public static final int listMode = 2131231185;
  
  public static final int list_item = 2131231186;
  
  public static final int llBottomView = 2131231187;
  
  public static final int llShareContainer = 2131231188;
  
  public static final int llTopView = 2131231189;
  
  public static final int ll_bottom = 2131231190;
  
  public static final int logBtn = 2131231191;
  
  public static final int logo_layout = 2131231192;
  
  public static final int logoutBtn = 2131231193;
  
  public static final int lotteryDesc = 2131231194;
  
  public static final int lottie_layer_name = 2131231195;
  
  public static final int lucky_draw_past_result_button_background = 2131231196;
  
  public static final int mImageView_bg = 2131231197;
  
  public static final int machineLight = 2131231198;
  
  public static final int mainButtonLayout = 2131231199;
  
  public static final int masked = 2131231200;
  
  public static final int menu = 2131231201;
  
  public static final int message = 2131231202;
  
  public static final int middle = 2131231203;
  
  public static final int middleGuideLine = 2131231204;
  
  public static final int middleGuideLine2 = 2131231205;
  
  public static final int middleGuideLine3 = 2131231206;
  
  public static final int mini = 2131231207;
  
  public static final int minusOrAddImg = 2131231208;
  
  public static final int moreThanTextView = 2131231209;
  
  public static final int morningLayout = 2131231210;
  
  public static final int morningSlogan = 2131231211;
  
  public static final int morningStatus = 2131231212;
  
  public static final int mtrl_child_content_container = 2131231213;
  
  public static final int mtrl_internal_children_alpha_tag = 2131231214;
  
  public static final int multiply = 2131231215;
  
  public static final int musicBgBehind = 2131231216;
  
  public static final int musicBgFront = 2131231217;
  
  public static final int musicName = 2131231218;
  
  public static final int myActivityTv = 2131231219;
  
  public static final int myCoin = 2131231220;
  
  public static final int myCoins = 2131231221;
  
  public static final int myCoinsBg = 2131231222;
  
  public static final int myCoinsTv = 2131231223;
  
  public static final int myTaskTv = 2131231224;
  
  public static final int native_btn = 2131231225;
  
  public static final int native_desc = 2131231226;
  
  public static final int native_icon = 2131231227;
  
  public static final int native_title = 2131231228;
  
  public static final int nav_controller_view_tag = 2131231229;
  
  public static final int navigation_header_container = 2131231230;
  
  public static final int needCoinsTextView = 2131231231;
  
  public static final int never = 2131231232;
  
  public static final int newerOnlyLabel = 2131231233;
  
  public static final int nextActivityInfoLayout = 2131231234;
  
  public static final int nextActivitySignTv = 2131231235;
  
  public static final int nextBtn = 2131231236;
  
  public static final int nextCoinTotal = 2131231237;
  
  public static final int nextIdiomPositionImg = 2131231238;
  
  public static final int nextLevelBtn = 2131231239;
  
  public static final int nextPeopleTotal = 2131231240;
  
  public static final int nextRedAfter = 2131231241;
  
  public static final int nextRedAfterHome = 2131231242;
  
  public static final int nextRedBefore = 2131231243;
  
  public static final int nextRedBeforeHome = 2131231244;
  
  public static final int nextRedInterval = 2131231245;
  
  public static final int nextRedIntervalHome = 2131231246;
  
  public static final int nextRedIntervalLayout = 2131231247;
  
  public static final int nextRedLevel = 2131231248;
  
  public static final int noRecordImageView = 2131231249;
  
  public static final int noRecordTextView = 2131231250;
  
  public static final int none = 2131231251;
  
  public static final int normal = 2131231252;
  
  public static final int noticeContent = 2131231253;
  
  public static final int noticeInside = 2131231254;
  
  public static final int noticeLayout = 2131231255;
  
  public static final int noticeOutside = 2131231256;
  
  public static final int noticeOutsideTwo = 2131231257;
  
  public static final int notification_background = 2131231258;
  
  public static final int notification_main_column = 2131231259;
  
  public static final int notification_main_column_container = 2131231260;
  
  /**
   * numChar precedes number because 'C' (67) is below 'b' (98). That gives 2131231261 and
   * 2131231262.
   */
  public static final int numChar = 2131231261;
  
  public static final int number = 2131231262;
  
  public static final int off = 2131231263;
  
  public static final int okButton = 2131231264;
  
  public static final int on = 2131231265;
  
  public static final int openBoxLayout = 2131231266;
  
  public static final int openBoxLeft = 2131231267;
  
  public static final int openBoxTitle = 2131231268;
  
  public static final int operation = 2131231269;
  
  public static final int optionLayout = 2131231270;
  
  public static final int outline = 2131231271;
  
  public static final int outsideCircle = 2131231272;
  
  public static final int outsideCircle1 = 2131231273;
  
  public static final int outsideCircle2 = 2131231274;
  
  public static final int outsideCircle3 = 2131231275;
  
  public static final int outsideCircle4 = 2131231276;
  
  public static final int packed = 2131231277;
  
  public static final int parallax = 2131231278;
  
  public static final int parent = 2131231279;
  
  public static final int parentPanel = 2131231280;
  
  public static final int parent_matrix = 2131231281;
  
  public static final int pastResultButton = 2131231282;
  
  public static final int pasteButton = 2131231283;
  
  public static final int peopleTotal = 2131231284;
  
  public static final int percent = 2131231285;
  
  public static final int personalCenterEnterBg = 2131231286;
  
  public static final int phoneLogin = 2131231287;
  
  public static final int phoneLoginLayout = 2131231288;
  
  public static final int phoneNumEditText = 2131231289;
  
  public static final int pin = 2131231290;
  
  public static final int pns_nav_return = 2131231291;
  
  public static final int pns_nav_title = 2131231292;
  
  public static final int pns_optional_layer_container = 2131231293;
  
  public static final int pns_protocol_checkbox = 2131231294;
  
  public static final int pns_protocol_textview = 2131231295;
  
  public static final int privacyPolicy = 2131231296;
  
  public static final int privacyTextView = 2131231297;
  
  public static final int progressBg = 2131231298;
  
  public static final int progressTvLayout = 2131231299;
  
  public static final int progressTvTotal = 2131231300;
  
  public static final int progress_bar = 2131231301;
  
  public static final int progress_circular = 2131231302;
  
  public static final int progress_horizontal = 2131231303;
  
  public static final int progress_layout = 2131231304;
  
  public static final int protect_text = 2131231305;
  
  public static final int protect_user = 2131231306;
  
  public static final int radial = 2131231307;
  
  public static final int radio = 2131231308;
  
  public static final int raiseRateUserIcon = 2131231309;
  
  public static final int reachCount = 2131231310;
  
  public static final int reachGoalStepOneDesc = 2131231311;
  
  public static final int reachGoalStepOneImg = 2131231312;
  
  public static final int reachGoalStepTwoDesc = 2131231313;
  
  public static final int reachGoalTopBg = 2131231314;
  
  public static final int reachScrollView = 2131231315;
  
  public static final int reachStandardRecord = 2131231316;
  
  public static final int reachStandardRule = 2131231317;
  
  public static final int reachTab = 2131231318;
  
  public static final int reach_standard_desc_add = 2131231319;
  
  public static final int reach_standard_desc_title = 2131231320;
  
  public static final int reach_standard_record_tv = 2131231321;
  
  public static final int recordLayout = 2131231322;
  
  public static final int recordRecyclerView = 2131231323;
  
  public static final int recordStatus = 2131231324;
  
  public static final int recyclerView = 2131231325;
  
  public static final int recyclerViewCard = 2131231326;
  
  public static final int recyclerViewJoinUser = 2131231327;
  
  public static final int redDialogClose = 2131231328;
  
  public static final int redPacketLeft = 2131231329;
  
  public static final int refreshLayout = 2131231330;
  
  public static final int rel_videocontrols = 2131231331;
  
  public static final int restart = 2131231332;
  
  public static final int resurgenceBtn = 2131231333;
  
  public static final int reverse = 2131231334;
  
  public static final int right = 2131231335;
  
  public static final int rightBtn = 2131231336;
  
  public static final int rightNumTv = 2131231337;
  
  public static final int right_icon = 2131231338;
  
  public static final int right_side = 2131231339;
  
  public static final int rlTabOne = 2131231340;
  
  public static final int rlTabThree = 2131231341;
  
  public static final int rlTabTwo = 2131231342;
  
  public static final int rlUserInfoContainer = 2131231343;
  
  public static final int rlUserInfoContainer1 = 2131231344;
  
  public static final int rollPlayTextView = 2131231345;
  
  public static final int round = 2131231346;
  
  public static final int round2 = 2131231347;
  
  public static final int round3 = 2131231348;
  
  public static final int round4 = 2131231349;
  
  public static final int round5 = 2131231350;
  
  public static final int rule_desc1_4 = 2131231351;
  
  public static final int rule_desc5 = 2131231352;
  
  public static final int rule_desc6 = 2131231353;
  
  public static final int rule_desc7 = 2131231354;
  
  public static final int rule_desc_img1_4 = 2131231355;
  
  public static final int rule_desc_img5 = 2131231356;
  
  public static final int rule_desc_img6 = 2131231357;
  
  public static final int rule_desc_img7 = 2131231358;
  
  public static final int rule_title = 2131231359;
  
  public static final int rulesButton = 2131231360;
  
  public static final int save_image_matrix = 2131231361;
  
  public static final int save_non_transition_alpha = 2131231362;
  
  public static final int save_scale_type = 2131231363;
  
  public static final int scoreLayout = 2131231364;
  
  public static final int screen = 2131231365;
  
  public static final int scroll = 2131231366;
  
  public static final int scrollIndicatorDown = 2131231367;
  
  public static final int scrollIndicatorUp = 2131231368;
  
  public static final int scrollView = 2131231369;
  
  public static final int scrollable = 2131231370;
  
  public static final int search_badge = 2131231371;
  
  public static final int search_bar = 2131231372;
  
  public static final int search_button = 2131231373;
  
  public static final int search_close_btn = 2131231374;
  
  public static final int search_edit_frame = 2131231375;
  
  public static final int search_go_btn = 2131231376;
  
  public static final int search_mag_icon = 2131231377;
  
  public static final int search_plate = 2131231378;
  
  public static final int search_src_text = 2131231379;
  
  public static final int search_voice_btn = 2131231380;
  
  public static final int secondImg = 2131231381;
  
  public static final int select_dialog_listview = 2131231382;
  
  public static final int selected = 2131231383;
  
  public static final int serviceTextView = 2131231384;
  
  public static final int shade_view = 2131231385;
  
  public static final int shareBtn = 2131231386;
  
  public static final int shareFirends = 2131231387;
  
  public static final int shareScoreFlagTv = 2131231388;
  
  public static final int shareWechat = 2131231389;
  
  public static final int share_qq = 2131231390;
  
  public static final int share_weibo = 2131231391;
  
  public static final int shortcut = 2131231392;
  
  public static final int showCustom = 2131231393;
  
  public static final int showHome = 2131231394;
  
  public static final int showTitle = 2131231395;
  
  public static final int signUpBeginDesc = 2131231396;
  
  public static final int signUpBtn = 2131231397;
  
  public static final int signUpBtnBottomText = 2131231398;
  
  public static final int signUpBtnTopText = 2131231399;
  
  public static final int signUpEndDesc = 2131231400;
  
  public static final int signUpTodayDesc = 2131231401;
  
  public static final int signupCount = 2131231402;
  
  public static final int singleLetter = 2131231403;
  
  public static final int slot_1 = 2131231404;
  
  public static final int slot_2 = 2131231405;
  
  public static final int slot_3 = 2131231406;
  
  public static final int smView = 2131231407;
  
  public static final int sm_image = 2131231408;
  
  public static final int smallLabel = 2131231409;
  
  public static final int snackbar_action = 2131231410;
  
  public static final int snackbar_text = 2131231411;
  
  public static final int snap = 2131231412;
  
  public static final int snapMargins = 2131231413;
  
  public static final int software = 2131231414;
  
  public static final int solid = 2131231415;
  
  public static final int solid_line = 2131231416;
  
  public static final int space = 2131231417;
  
  public static final int space2 = 2131231418;
  
  public static final int spacer = 2131231419;
  
  public static final int splashAdContainer = 2131231420;
  
  public static final int split_action_bar = 2131231421;
  
  public static final int spread = 2131231422;
  
  public static final int spread_inside = 2131231423;
  
  public static final int square = 2131231424;
  
  public static final int src_atop = 2131231425;
  
  public static final int src_in = 2131231426;
  
  public static final int src_over = 2131231427;
  
  public static final int srl_classics_arrow = 2131231428;
  
  public static final int srl_classics_center = 2131231429;
  
  public static final int srl_classics_progress = 2131231430;
  
  public static final int srl_classics_title = 2131231431;
  
  public static final int srl_classics_update = 2131231432;
  
  public static final int standard = 2131231433;
  
  public static final int start = 2131231434;
  
  public static final int step1 = 2131231435;
  
  public static final int step2 = 2131231436;
  
  public static final int step3 = 2131231437;
  
  public static final int stepTextView = 2131231438;
  
  public static final int step_img = 2131231439;
  
  public static final int steps = 2131231440;
  
  public static final int stepsDesc = 2131231441;
  
  public static final int stretch = 2131231442;
  
  public static final int submenuarrow = 2131231443;
  
  public static final int submit_area = 2131231444;
  
  public static final int successEnsureBtn = 2131231445;
  
  public static final int sweep = 2131231446;
  
  public static final int swipe_container = 2131231447;
  
  public static final int tabImg1 = 2131231448;
  
  public static final int tabImg2 = 2131231449;
  
  public static final int tabImg3 = 2131231450;
  
  public static final int tabMode = 2131231451;
  
  public static final int tabOne = 2131231452;
  
  public static final int tabTv1 = 2131231453;
  
  public static final int tabTv2 = 2131231454;
  
  public static final int tabTv3 = 2131231455;
  
  public static final int tabTwo = 2131231456;
  
  public static final int tag_accessibility_actions = 2131231457;
  
  public static final int tag_accessibility_clickable_spans = 2131231458;
  
  public static final int tag_accessibility_heading = 2131231459;
  
  public static final int tag_accessibility_pane_title = 2131231460;
  
  public static final int tag_screen_reader_focusable = 2131231461;
  
  public static final int tag_transition_group = 2131231462;
  
  public static final int tag_unhandled_key_event_manager = 2131231463;
  
  public static final int tag_unhandled_key_listeners = 2131231464;
  
  public static final int taskCoins = 2131231465;
  
  public static final int taskDesc = 2131231466;
  
  public static final int taskIcon = 2131231467;
  
  public static final int taskRecyclerView = 2131231468;
  
  public static final int taskTitle = 2131231469;
  
  public static final int text = 2131231470;
  
  public static final int text1 = 2131231471;
  
  public static final int text2 = 2131231472;
  
  public static final int text3 = 2131231473;
  
  public static final int text4 = 2131231474;
  
  public static final int textManyPeopleJoin = 2131231475;
  
  public static final int textSpacerNoButtons = 2131231476;
  
  public static final int textSpacerNoTitle = 2131231477;
  
  public static final int textStart = 2131231478;
  
  public static final int textSwicher = 2131231479;
  
  public static final int textView = 2131231480;
  
  /**
   * textView2 and textView25 are adjacent, at 2131231481 and 2131231482, because "textView2" is a
   * prefix of "textView25". textView4 (2131231486) follows textView36 by the same character
   * comparison.
   */
  public static final int textView2 = 2131231481;
  
  public static final int textView25 = 2131231482;
  
  public static final int textView27 = 2131231483;
  
  public static final int textView29 = 2131231484;
  
  public static final int textView36 = 2131231485;
  
  public static final int textView4 = 2131231486;
  
  public static final int textView41 = 2131231487;
  
  public static final int textView5 = 2131231488;
  
  public static final int textView6 = 2131231489;
  
  /**
   * textView8 precedes textViewButton because '8' (56) is below 'B' (66). The digit-suffixed
   * textView names therefore all hold lower values than the letter-suffixed ones.
   */
  public static final int textView8 = 2131231490;
  
  public static final int textViewButton = 2131231491;
  
  public static final int textViewCardName = 2131231492;
  
  public static final int textViewCoin = 2131231493;
  
  public static final int textViewCoinCount = 2131231494;
  
  public static final int textViewContent_1 = 2131231495;
  
  public static final int textViewContent_2 = 2131231496;
  
  public static final int textViewContent_3 = 2131231497;
  
  public static final int textViewCountLeft = 2131231498;
  
  public static final int textViewMyName = 2131231499;
  
  public static final int textViewTime = 2131231500;
  
  public static final int textViewUnderway = 2131231501;
  
  public static final int textViewUserCardCount = 2131231502;
  
  public static final int textViewUserName = 2131231503;
  
  public static final int text_input_password_toggle = 2131231504;
  
  public static final int textinput_counter = 2131231505;
  
  public static final int textinput_error = 2131231506;
  
  public static final int textinput_helper_text = 2131231507;
  
  public static final int themeContainerLayout = 2131231508;
  
  public static final int themeGrid = 2131231509;
  
  public static final int themeTitle = 2131231510;
  
  public static final int themeTitleDesc = 2131231511;
  
  public static final int thirtyBackBtn = 2131231512;
  
  public static final int thirtyNoticeText = 2131231513;
  
  public static final int thirtySecondLayout = 2131231514;
  
  public static final int thisMonthCheckCount = 2131231515;
  
  public static final int threeLetters = 2131231516;
  
  public static final int time = 2131231517;
  
  public static final int timeCountLayout = 2131231518;
  
  public static final int timeLeft = 2131231519;
  
  public static final int timeProgressCoin = 2131231520;
  
  public static final int timeProgressView = 2131231521;
  
  public static final int timeTextView = 2131231522;
  
  public static final int time_now = 2131231523;
  
  public static final int timelimitLeftTv = 2131231524;
  
  public static final int title = 2131231525;
  
  public static final int titleDay = 2131231526;
  
  public static final int titleDividerNoCustom = 2131231527;
  
  public static final int titleLayout = 2131231528;
  
  public static final int titleTextView = 2131231529;
  
  public static final int title_description_1 = 2131231530;
  
  public static final int title_description_2 = 2131231531;
  
  public static final int title_layout = 2131231532;
  
  public static final int title_template = 2131231533;
  
  public static final int toast_my = 2131231534;
  
  public static final int tomorrowSignCoins = 2131231535;
  
  public static final int toolbar = 2131231536;
  
  public static final int toolbarTitle = 2131231537;
  
  public static final int top = 2131231538;
  
  public static final int topCoinCountBg = 2131231539;
  
  public static final int topContainer = 2131231540;
  
  public static final int topGuideLine = 2131231541;
  
  public static final int topGuideSpace = 2131231542;
  
  public static final int topHalfBg = 2131231543;
  
  public static final int topIcon = 2131231544;
  
  public static final int topLayout = 2131231545;
  
  public static final int topPanel = 2131231546;
  
  public static final int topTip = 2131231547;
  
  public static final int top_background = 2131231548;
  
  public static final int top_layout = 2131231549;
  
  public static final int top_notice = 2131231550;
  
  public static final int topleftOne = 2131231551;
  
  public static final int topleftTwo = 2131231552;
  
  public static final int toprightOne = 2131231553;
  
  public static final int toprightTwo = 2131231554;
  
  public static final int totalCheckCount = 2131231555;
  
  public static final int totalCoin = 2131231556;
  
  public static final int totalDayTop = 2131231557;
  
  public static final int totalLevel = 2131231558;
  
  public static final int touch_outside = 2131231559;
  
  public static final int transition_current_scene = 2131231560;
  
  public static final int transition_layout_save = 2131231561;
  
  public static final int transition_position = 2131231562;
  
  public static final int transition_scene_layoutid_cache = 2131231563;
  
  public static final int transition_transform = 2131231564;
  
  /**
   * The names beginning tt_ form one unbroken run from 2131231565 to 2131231678, which is 114
   * constants. The run ends before tvContent because 't' (116) is below 'v' (118).
   */
  public static final int tt_ad_logo = 2131231565;
  
  public static final int tt_battery_time_layout = 2131231566;
  
  public static final int tt_browser_download_btn = 2131231567;
  
  public static final int tt_browser_download_btn_stub = 2131231568;
  
  public static final int tt_browser_progress = 2131231569;
  
  public static final int tt_browser_titlebar_dark_view_stub = 2131231570;
  
  public static final int tt_browser_titlebar_view_stub = 2131231571;
  
  public static final int tt_browser_webview = 2131231572;
  
  public static final int tt_browser_webview_loading = 2131231573;
  
  public static final int tt_click_lower_non_content_layout = 2131231574;
  
  public static final int tt_click_upper_non_content_layout = 2131231575;
  
  public static final int tt_column_line = 2131231576;
  
  public static final int tt_comment_backup = 2131231577;
  
  public static final int tt_comment_vertical = 2131231578;
  
  public static final int tt_dislike_header_back = 2131231579;
  
  public static final int tt_dislike_header_tv = 2131231580;
  
  public static final int tt_dislike_line1 = 2131231581;
  
  public static final int tt_dislike_title_content = 2131231582;
  
  public static final int tt_filer_words_lv = 2131231583;
  
  public static final int tt_filer_words_lv_second = 2131231584;
  
  public static final int tt_image = 2131231585;
  
  public static final int tt_insert_ad_img = 2131231586;
  
  public static final int tt_insert_ad_logo = 2131231587;
  
  public static final int tt_insert_ad_text = 2131231588;
  
  public static final int tt_insert_dislike_icon_img = 2131231589;
  
  public static final int tt_insert_express_ad_fl = 2131231590;
  
  public static final int tt_install_btn_no = 2131231591;
  
  public static final int tt_install_btn_yes = 2131231592;
  
  public static final int tt_install_content = 2131231593;
  
  public static final int tt_install_title = 2131231594;
  
  public static final int tt_item_arrow = 2131231595;
  
  public static final int tt_item_tv = 2131231596;
  
  public static final int tt_message = 2131231597;
  
  public static final int tt_native_video_container = 2131231598;
  
  public static final int tt_native_video_frame = 2131231599;
  
  public static final int tt_native_video_img_cover = 2131231600;
  
  public static final int tt_native_video_img_cover_viewStub = 2131231601;
  
  public static final int tt_native_video_img_id = 2131231602;
  
  public static final int tt_native_video_layout = 2131231603;
  
  public static final int tt_native_video_play = 2131231604;
  
  public static final int tt_native_video_titlebar = 2131231605;
  
  public static final int tt_negtive = 2131231606;
  
  public static final int tt_playable_ad_close = 2131231607;
  
  public static final int tt_playable_ad_close_layout = 2131231608;
  
  public static final int tt_positive = 2131231609;
  
  public static final int tt_rb_score = 2131231610;
  
  public static final int tt_rb_score_backup = 2131231611;
  
  public static final int tt_reward_ad_appname = 2131231612;
  
  public static final int tt_reward_ad_appname_backup = 2131231613;
  
  public static final int tt_reward_ad_download = 2131231614;
  
  public static final int tt_reward_ad_download_backup = 2131231615;
  
  public static final int tt_reward_ad_download_layout = 2131231616;
  
  public static final int tt_reward_ad_icon = 2131231617;
  
  public static final int tt_reward_ad_icon_backup = 2131231618;
  
  public static final int tt_reward_browser_webview = 2131231619;
  
  public static final int tt_reward_full_endcard_backup = 2131231620;
  
  public static final int tt_reward_root = 2131231621;
  
  public static final int tt_rl_download = 2131231622;
  
  public static final int tt_root_view = 2131231623;
  
  public static final int tt_splash_ad_gif = 2131231624;
  
  public static final int tt_splash_express_container = 2131231625;
  
  public static final int tt_splash_skip_btn = 2131231626;
  
  public static final int tt_splash_video_ad_mute = 2131231627;
  
  public static final int tt_splash_video_container = 2131231628;
  
  public static final int tt_title = 2131231629;
  
  public static final int tt_titlebar_back = 2131231630;
  
  public static final int tt_titlebar_close = 2131231631;
  
  public static final int tt_titlebar_title = 2131231632;
  
  public static final int tt_top_countdown = 2131231633;
  
  public static final int tt_top_dislike = 2131231634;
  
  public static final int tt_top_layout_proxy = 2131231635;
  
  public static final int tt_top_mute = 2131231636;
  
  public static final int tt_top_skip = 2131231637;
  
  public static final int tt_video_ad_bottom_layout = 2131231638;
  
  public static final int tt_video_ad_button = 2131231639;
  
  public static final int tt_video_ad_button_draw = 2131231640;
  
  public static final int tt_video_ad_close = 2131231641;
  
  public static final int tt_video_ad_close_layout = 2131231642;
  
  public static final int tt_video_ad_cover = 2131231643;
  
  public static final int tt_video_ad_cover_center_layout = 2131231644;
  
  public static final int tt_video_ad_cover_center_layout_draw = 2131231645;
  
  public static final int tt_video_ad_covers = 2131231646;
  
  public static final int tt_video_ad_finish_cover_image = 2131231647;
  
  public static final int tt_video_ad_full_screen = 2131231648;
  
  public static final int tt_video_ad_logo_image = 2131231649;
  
  public static final int tt_video_ad_name = 2131231650;
  
  public static final int tt_video_ad_replay = 2131231651;
  
  public static final int tt_video_back = 2131231652;
  
  public static final int tt_video_btn_ad_image_tv = 2131231653;
  
  public static final int tt_video_close = 2131231654;
  
  public static final int tt_video_current_time = 2131231655;
  
  public static final int tt_video_draw_layout_viewStub = 2131231656;
  
  public static final int tt_video_fullscreen_back = 2131231657;
  
  public static final int tt_video_loading_cover_image = 2131231658;
  
  public static final int tt_video_loading_progress = 2131231659;
  
  public static final int tt_video_loading_retry = 2131231660;
  
  public static final int tt_video_loading_retry_layout = 2131231661;
  
  public static final int tt_video_play = 2131231662;
  
  public static final int tt_video_progress = 2131231663;
  
  public static final int tt_video_retry = 2131231664;
  
  public static final int tt_video_retry_des = 2131231665;
  
  public static final int tt_video_reward_bar = 2131231666;
  
  public static final int tt_video_reward_container = 2131231667;
  
  public static final int tt_video_seekbar = 2131231668;
  
  public static final int tt_video_time_left_time = 2131231669;
  
  public static final int tt_video_time_play = 2131231670;
  
  public static final int tt_video_title = 2131231671;
  
  public static final int tt_video_top_layout = 2131231672;
  
  public static final int tt_video_top_title = 2131231673;
  
  public static final int tt_video_traffic_continue_play_btn = 2131231674;
  
  public static final int tt_video_traffic_continue_play_tv = 2131231675;
  
  public static final int tt_video_traffic_tip_layout = 2131231676;
  
  public static final int tt_video_traffic_tip_layout_viewStub = 2131231677;
  
  public static final int tt_video_traffic_tip_tv = 2131231678;
  
  /**
   * tvContent at 2131231679 is the first name after the tt_ run. It is exactly one above
   * tt_video_traffic_tip_tv, which confirms the run has no gaps.
   */
  public static final int tvContent = 2131231679;
  
  public static final int tvDes = 2131231680;
  
  public static final int tvName = 2131231681;
  
  public static final int tvUserDes = 2131231682;
  
  public static final int tvUserName = 2131231683;
  
  public static final int tv_listitem_ad_desc = 2131231684;
  
  public static final int tv_listitem_ad_title = 2131231685;
  
  public static final int tv_title = 2131231686;
  
  public static final int tv_wait = 2131231687;
  
  public static final int unchecked = 2131231688;
  
  public static final int uniform = 2131231689;
  
  public static final int unlabeled = 2131231690;
  
  public static final int up = 2131231691;
  
  public static final int useLogo = 2131231692;
  
  public static final int userIcon = 2131231693;
  
  public static final int userImageView = 2131231694;
  
  public static final int userInviteCode = 2131231695;
  
  public static final int userName = 2131231696;
  
  public static final int userNameTextView = 2131231697;
  
  public static final int userPhone = 2131231698;
  
  public static final int vcv_img_fullscreen = 2131231699;
  
  public static final int vcv_img_play = 2131231700;
  
  public static final int vcv_seekbar = 2131231701;
  
  public static final int vcv_txt_elapsed = 2131231702;
  
  public static final int vcv_txt_total = 2131231703;
  
  public static final int verifyCodeEditText = 2131231704;
  
  public static final int versionNameTextView = 2131231705;
  
  public static final int vertical = 2131231706;
  
  public static final int vertical_line = 2131231707;
  
  public static final int videoRewardText = 2131231708;
  
  public static final int videoview = 2131231709;
  
  public static final int view = 2131231710;
  
  public static final int view4 = 2131231711;
  
  public static final int view5 = 2131231712;
  
  public static final int viewCard = 2131231713;
  
  public static final int viewGroupLuckyDrawContent = 2131231714;
  
  public static final int viewPager = 2131231715;
  
  public static final int view_offset_helper = 2131231716;
  
  public static final int visible = 2131231717;
  
  public static final int vivo_comment_guide_header = 2131231718;
  
  public static final int walk_desc_layout = 2131231719;
  
  public static final int walk_step = 2131231720;
  
  public static final int webview = 2131231721;
  
  public static final int webview_close = 2131231722;
  
  public static final int wechatLayout = 2131231723;
  
  public static final int weekCalendar = 2131231724;
  
  public static final int what = 2131231725;
  
  /**
   * The names beginning win_ form one unbroken run from 2131231726 to 2131231790, which is 65
   * constants.
   */
  public static final int win_app_wall_back = 2131231726;
  
  public static final int win_app_wall_detail_layout = 2131231727;
  
  public static final int win_app_wall_layout = 2131231728;
  
  public static final int win_app_wall_title = 2131231729;
  
  public static final int win_app_wall_top_layout = 2131231730;
  
  public static final int win_item_button = 2131231731;
  
  public static final int win_item_button_wrapper = 2131231732;
  
  public static final int win_item_desc = 2131231733;
  
  public static final int win_item_icon = 2131231734;
  
  public static final int win_item_layout = 2131231735;
  
  public static final int win_item_name = 2131231736;
  
  public static final int win_item_reward_info = 2131231737;
  
  public static final int win_item_sign_button = 2131231738;
  
  public static final int win_item_sign_button_layout = 2131231739;
  
  public static final int win_item_sign_day_five = 2131231740;
  
  public static final int win_item_sign_day_four = 2131231741;
  
  public static final int win_item_sign_day_layout = 2131231742;
  
  public static final int win_item_sign_day_one = 2131231743;
  
  public static final int win_item_sign_day_seven = 2131231744;
  
  public static final int win_item_sign_day_six = 2131231745;
  
  public static final int win_item_sign_day_three = 2131231746;
  
  public static final int win_item_sign_day_two = 2131231747;
  
  public static final int win_item_sign_desc = 2131231748;
  
  public static final int win_item_sign_icon = 2131231749;
  
  public static final int win_item_sign_layout = 2131231750;
  
  public static final int win_item_sign_name = 2131231751;
  
  public static final int win_item_sign_progress_bar = 2131231752;
  
  public static final int win_item_sign_progress_layout = 2131231753;
  
  public static final int win_item_sign_tips_img = 2131231754;
  
  public static final int win_sdk_active_coin = 2131231755;
  
  public static final int win_sdk_brand = 2131231756;
  
  public static final int win_sdk_divider = 2131231757;
  
  public static final int win_sdk_divider_horizontal = 2131231758;
  
  public static final int win_sdk_dont_show = 2131231759;
  
  public static final int win_sdk_downloading_text = 2131231760;
  
  public static final int win_sdk_get_it = 2131231761;
  
  public static final int win_sdk_head_desc = 2131231762;
  
  public static final int win_sdk_head_title = 2131231763;
  
  public static final int win_sdk_icon = 2131231764;
  
  public static final int win_sdk_install_desc = 2131231765;
  
  public static final int win_sdk_install_tip = 2131231766;
  
  public static final int win_sdk_name = 2131231767;
  
  public static final int win_sdk_offer_dialog_appicon = 2131231768;
  
  public static final int win_sdk_offer_dialog_appname = 2131231769;
  
  public static final int win_sdk_offer_dialog_bg1 = 2131231770;
  
  public static final int win_sdk_offer_dialog_close = 2131231771;
  
  public static final int win_sdk_offer_dialog_desc = 2131231772;
  
  public static final int win_sdk_offer_dialog_get = 2131231773;
  
  public static final int win_sdk_offer_dialog_get_container = 2131231774;
  
  public static final int win_sdk_offer_dialog_icon1 = 2131231775;
  
  public static final int win_sdk_offer_dialog_offer = 2131231776;
  
  public static final int win_sdk_offer_dialog_title = 2131231777;
  
  public static final int win_sdk_one_step = 2131231778;
  
  public static final int win_sdk_one_to_two = 2131231779;
  
  public static final int win_sdk_progress = 2131231780;
  
  public static final int win_sdk_progress_download_button = 2131231781;
  
  public static final int win_sdk_progress_text = 2131231782;
  
  public static final int win_sdk_scroll_view = 2131231783;
  
  public static final int win_sdk_sign_coin = 2131231784;
  
  public static final int win_sdk_sign_tip = 2131231785;
  
  public static final int win_sdk_title = 2131231786;
  
  public static final int win_sdk_two_step = 2131231787;
  
  public static final int win_sign_desc = 2131231788;
  
  public static final int win_sign_line_img = 2131231789;
  
  public static final int win_sign_line_text = 2131231790;
  
  public static final int withText = 2131231791;
  
  /**
   * withdrawButton follows withText because, at the fifth character, 'T' (84) is below 'd' (100).
   * That gives 2131231791 and 2131231792.
   */
  public static final int withdrawButton = 2131231792;
  
  public static final int withdrawDesc = 2131231793;
  
  public static final int withdrawDescBg = 2131231794;
  
  public static final int withdrawDescTitle = 2131231795;
  
  /**
   * withdrawMonet and withdrawMoney are two separate fields with distinct values, 2131231796 and
   * 2131231797. Code that reads one does not see the other.
   */
  public static final int withdrawMonet = 2131231796;
  
  public static final int withdrawMoney = 2131231797;
  
  public static final int withdrawMoneyBg = 2131231798;
  
  public static final int withdrawMoneyGrid = 2131231799;
  
  public static final int withdrawTextView = 2131231800;
  
  public static final int withdrawTitle = 2131231801;
  
  public static final int wrap = 2131231802;
  
  public static final int wrap_content = 2131231803;
  
  public static final int wrongNumTv = 2131231804;
  
  /**
   * The names beginning ym_ form one unbroken run of 28 constants, from 2131231805 to 2131231832.
   */
  public static final int ym_circleProgress = 2131231805;
  
  public static final int ym_circleProgressBg_iv = 2131231806;
  
  public static final int ym_circleProgressFg_iv = 2131231807;
  
  public static final int ym_circleProgressFg_tv = 2131231808;
  
  public static final int ym_circleProgressLoad = 2131231809;
  
  /**
   * ym_circleProgress_ll follows ym_circleProgressLoad because 'L' (76) is below '_' (95).
   * ym_circle_coin_tv comes after both because 'P' (80) is also below '_'.
   */
  public static final int ym_circleProgress_ll = 2131231810;
  
  public static final int ym_circle_coin_tv = 2131231811;
  
  public static final int ym_content_fl = 2131231812;
  
  public static final int ym_content_wv = 2131231813;
  
  public static final int ym_custom_header_container = 2131231814;
  
  public static final int ym_des_tv = 2131231815;
  
  public static final int ym_error_tv = 2131231816;
  
  public static final int ym_progressBar1 = 2131231817;
  
  public static final int ym_progressBar_Expand_ll = 2131231818;
  
  public static final int ym_progressBar_ll = 2131231819;
  
  public static final int ym_reward_progress = 2131231820;
  
  public static final int ym_root_view = 2131231821;
  
  public static final int ym_space = 2131231822;
  
  public static final int ym_statusbarutil_fake_status_bar_view = 2131231823;
  
  public static final int ym_statusbarutil_translucent_view = 2131231824;
  
  public static final int ym_tips_title = 2131231825;
  
  public static final int ym_title_coin_iv = 2131231826;
  
  public static final int ym_title_text_container = 2131231827;
  
  public static final int ym_title_tv = 2131231828;
  
  public static final int ym_toolbar = 2131231829;
  
  public static final int ym_toolbar_left_btn = 2131231830;
  
  public static final int ym_toolbar_right_btn = 2131231831;
  
  public static final int ym_webview_progress = 2131231832;
  
  /**
   * This last entry holds the highest value, 2131231833, which is base + 1113 and gives 1114
   * constants in total. That stays below Integer.MAX_VALUE (2147483647) by 16251814, so every
   * value is a positive int with no overflow.
   */
  public static final int yourInviteCode = 2131231833;
}
