/*
 * Gives each name in a fixed set its own int identifier, so other code can use the name instead of
 * a raw number. Every value has 0x7f09 in its upper 16 bits. The lower 16 bits start at 0x0000 on
 * the first field and rise by exactly one per field, ending at 0x0198 on the last, so the 409
 * values are dense and no two are equal. The order of the fields, and so each value, follows a
 * case-sensitive comparison of the names character by character. That comparison puts capitalised
 * names first and orders digits as text rather than as numbers. There are no methods and no
 * mutable state, so nothing depends on the order of calls.
 */
package com.obvotec.intl;

/**
 * Holds only static final int fields set from literals, so each one is a compile-time constant.
 * The compiler copies the number itself into any class that reads it, so a changed value reaches a
 * caller only once that caller is recompiled. These names can also serve directly as switch case
 * labels. Being final, the class cannot be subclassed.
 */
public final class R$id {
    /**
     * First field, at offset 0x0000. The top byte 0x7f is below 0x80, so the sign bit is clear in
     * every value here: none of them is zero or negative.
     */
    public static final int ALT = 0x7f090000;
    public static final int BL_TR = 0x7f090001;
    /**
     * BL_TR sits before BOTTOM_END because the two names first differ at their second character,
     * and 'L' (0x4C) is below 'O' (0x4F).
     */
    public static final int BOTTOM_END = 0x7f090002;
    public static final int BOTTOM_START = 0x7f090003;
    public static final int BOTTOM_TOP = 0x7f090004;
    public static final int BR_TL = 0x7f090005;
    /**
     * The ordering uses character codes, not an alphabet that ignores case. 'R' (0x52) in BR_TL is
     * below 'a' (0x61) in Backward, so BR_TL gets offset 0x05 and Backward gets 0x06.
     */
    public static final int Backward = 0x7f090006;
    public static final int CTRL = 0x7f090007;
    public static final int FUNCTION = 0x7f090008;
    public static final int FixedBehind = 0x7f090009;
    public static final int FixedFront = 0x7f09000a;
    public static final int Forward = 0x7f09000b;
    public static final int INTERNAL_EMPTY_ID = 0x7f09000c;
    public static final int INTERNAL_LIST_CONTAINER_ID = 0x7f09000d;
    public static final int INTERNAL_PROGRESS_CONTAINER_ID = 0x7f09000e;
    public static final int LEFT_RIGHT = 0x7f09000f;
    /**
     * Large follows LEFT_RIGHT for the same reason: 'E' (0x45) is below 'a' (0x61). That gives
     * offsets 0x0f and 0x10, the sixteenth and seventeenth values.
     */
    public static final int Large = 0x7f090010;
    public static final int META = 0x7f090011;
    public static final int MULTI = 0x7f090012;
    public static final int MatchLayout = 0x7f090013;
    public static final int NONE = 0x7f090014;
    public static final int Normal = 0x7f090015;
    public static final int RIGHT_LEFT = 0x7f090016;
    public static final int SHIFT = 0x7f090017;
    public static final int SINGLE = 0x7f090018;
    public static final int SYM = 0x7f090019;
    public static final int Scale = 0x7f09001a;
    public static final int Small = 0x7f09001b;
    public static final int TL_BR = 0x7f09001c;
    public static final int TOP_BOTTOM = 0x7f09001d;
    public static final int TOP_END = 0x7f09001e;
    public static final int TOP_START = 0x7f09001f;
    public static final int TR_BL = 0x7f090020;
    /**
     * Translate, at offset 0x21 (33), is the last name that starts with a capital. TR_BL comes
     * before it because 'R' (0x52) is below 'r' (0x72).
     */
    public static final int Translate = 0x7f090021;
    /**
     * The lowercase names begin here at offset 0x22, which is 34, exactly the number of
     * capitalised names above. Every uppercase letter code is below every lowercase one, so all 34
     * come first.
     */
    public static final int accessibility_action_clickable_span = 0x7f090022;
    /**
     * accessibility_custom_action_0 through _31 are 32 fields taking offsets 0x23 to 0x42, but
     * they are not in numeric order. The suffixes compare as text, so the sequence runs 0, 1, 10
     * to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9. Adding a number to the value of _0 therefore
     * does not give the field with that suffix: _0 plus 2 is 0x25, which is _10. Each one has to
     * be taken by its own name.
     */
    public static final int accessibility_custom_action_0 = 0x7f090023;
    public static final int accessibility_custom_action_1 = 0x7f090024;
    /**
     * _10 holds 0x25, right after _1 at 0x24, because "10" and "1" share their first character and
     * the shorter text sorts first.
     */
    public static final int accessibility_custom_action_10 = 0x7f090025;
    public static final int accessibility_custom_action_11 = 0x7f090026;
    public static final int accessibility_custom_action_12 = 0x7f090027;
    public static final int accessibility_custom_action_13 = 0x7f090028;
    public static final int accessibility_custom_action_14 = 0x7f090029;
    public static final int accessibility_custom_action_15 = 0x7f09002a;
    public static final int accessibility_custom_action_16 = 0x7f09002b;
    public static final int accessibility_custom_action_17 = 0x7f09002c;
    public static final int accessibility_custom_action_18 = 0x7f09002d;
    public static final int accessibility_custom_action_19 = 0x7f09002e;
    /**
     * _2 comes only at 0x2f, after all ten _1x names at 0x25 to 0x2e. Its distance from _0 is
     * therefore 12, not 2.
     */
    public static final int accessibility_custom_action_2 = 0x7f09002f;
    public static final int accessibility_custom_action_20 = 0x7f090030;
    public static final int accessibility_custom_action_21 = 0x7f090031;
    public static final int accessibility_custom_action_22 = 0x7f090032;
    public static final int accessibility_custom_action_23 = 0x7f090033;
    public static final int accessibility_custom_action_24 = 0x7f090034;
    public static final int accessibility_custom_action_25 = 0x7f090035;
    public static final int accessibility_custom_action_26 = 0x7f090036;
    public static final int accessibility_custom_action_27 = 0x7f090037;
    public static final int accessibility_custom_action_28 = 0x7f090038;
    public static final int accessibility_custom_action_29 = 0x7f090039;
    public static final int accessibility_custom_action_3 = 0x7f09003a;
    public static final int accessibility_custom_action_30 = 0x7f09003b;
    public static final int accessibility_custom_action_31 = 0x7f09003c;
    public static final int accessibility_custom_action_4 = 0x7f09003d;
    public static final int accessibility_custom_action_5 = 0x7f09003e;
    public static final int accessibility_custom_action_6 = 0x7f09003f;
    public static final int accessibility_custom_action_7 = 0x7f090040;
    public static final int accessibility_custom_action_8 = 0x7f090041;
    /**
     * _9 closes the run at 0x42. With _0 at 0x23, the run spans 0x42 - 0x23 + 1 = 32 values, one
     * for each suffix from 0 to 31.
     */
    public static final int accessibility_custom_action_9 = 0x7f090042;
    public static final int account_lv = 0x7f090043;
    /**
     * action0, actionBar and action_back take offsets 0x44, 0x45 and 0x46. At the seventh
     * character, '0' (0x30) is below 'B' (0x42), which is below '_' (0x5F).
     */
    public static final int action0 = 0x7f090044;
    public static final int actionBar = 0x7f090045;
    public static final int action_back = 0x7f090046;
    public static final int action_bar = 0x7f090047;
    public static final int action_bar_activity_content = 0x7f090048;
    public static final int action_bar_container = 0x7f090049;
    public static final int action_bar_left = 0x7f09004a;
    public static final int action_bar_left_icon = 0x7f09004b;
    public static final int action_bar_right = 0x7f09004c;
    public static final int action_bar_right_icon = 0x7f09004d;
    public static final int action_bar_root = 0x7f09004e;
    public static final int action_bar_spinner = 0x7f09004f;
    public static final int action_bar_subtitle = 0x7f090050;
    public static final int action_bar_title = 0x7f090051;
    public static final int action_bar_user_avater = 0x7f090052;
    public static final int action_container = 0x7f090053;
    public static final int action_context_bar = 0x7f090054;
    public static final int action_divider = 0x7f090055;
    public static final int action_image = 0x7f090056;
    public static final int action_menu_divider = 0x7f090057;
    public static final int action_menu_presenter = 0x7f090058;
    public static final int action_mode_bar = 0x7f090059;
    public static final int action_mode_bar_stub = 0x7f09005a;
    public static final int action_mode_close_button = 0x7f09005b;
    public static final int action_search = 0x7f09005c;
    public static final int action_switch = 0x7f09005d;
    public static final int action_text = 0x7f09005e;
    public static final int action_title = 0x7f09005f;
    /**
     * actions follows every action_ name because '_' (0x5F) is below 's' (0x73).
     */
    public static final int actions = 0x7f090060;
    public static final int activity_chooser_view_content = 0x7f090061;
    public static final int activty_dazhe = 0x7f090062;
    public static final int activty_name = 0x7f090063;
    public static final int actual_fee = 0x7f090064;
    public static final int actual_layout = 0x7f090065;
    public static final int ad_container = 0x7f090066;
    /**
     * add (0x67) comes before add_car_img (0x68): when one name is a prefix of another, the
     * shorter name comes first. For the same reason addr_confirm_addr_detail_tv follows all the
     * add_ names, since '_' is below 'r'.
     */
    public static final int add = 0x7f090067;
    public static final int add_car_img = 0x7f090068;
    public static final int add_car_price = 0x7f090069;
    public static final int add_cart_num = 0x7f09006a;
    public static final int add_confirm_addr_poi = 0x7f09006b;
    public static final int add_fav = 0x7f09006c;
    public static final int add_shop_cart = 0x7f09006d;
    public static final int add_to_destop = 0x7f09006e;
    public static final int add_to_shop_cart = 0x7f09006f;
    public static final int add_to_shop_cart_top_one = 0x7f090070;
    public static final int add_to_shop_cart_top_three = 0x7f090071;
    public static final int add_to_shop_cart_top_two = 0x7f090072;
    public static final int addr_confirm_addr_detail_tv = 0x7f090073;
    public static final int addr_confirm_change_tv = 0x7f090074;
    public static final int addr_confirm_ignore_cb = 0x7f090075;
    public static final int addr_confirm_ignore_layout = 0x7f090076;
    public static final int addr_confirm_sure_tv = 0x7f090077;
    public static final int address_area_arrow_iv = 0x7f090078;
    public static final int address_area_laber_tv = 0x7f090079;
    public static final int address_choise_check = 0x7f09007a;
    public static final int address_consignee_et = 0x7f09007b;
    public static final int address_cousigne_name_phone = 0x7f09007c;
    public static final int address_current_iv = 0x7f09007d;
    public static final int address_detail_et = 0x7f09007e;
    public static final int address_detail_tv = 0x7f09007f;
    public static final int address_edit_iv = 0x7f090080;
    public static final int address_info_layout = 0x7f090081;
    public static final int address_invalid_iv = 0x7f090082;
    public static final int address_laber_arraw_iv = 0x7f090083;
    public static final int address_ll = 0x7f090084;
    public static final int address_login_detail_tv = 0x7f090085;
    public static final int address_login_layout = 0x7f090086;
    public static final int address_manage_create_btn = 0x7f090087;
    public static final int address_manage_operate_layout = 0x7f090088;
    public static final int address_name_tv = 0x7f090089;
    public static final int address_notice_arrow = 0x7f09008a;
    public static final int address_notice_content = 0x7f09008b;
    public static final int address_notice_title = 0x7f09008c;
    public static final int address_poi_snippet_tv = 0x7f09008d;
    public static final int address_poi_title_tv = 0x7f09008e;
    public static final int address_tel_et = 0x7f09008f;
    public static final int address_tel_laber_tv = 0x7f090090;
    public static final int address_tel_select_iv = 0x7f090091;
    public static final int address_tel_tv = 0x7f090092;
    public static final int address_tip_delete_iv = 0x7f090093;
    public static final int address_tip_root_view = 0x7f090094;
    public static final int address_tip_text_tv = 0x7f090095;
    public static final int address_user_info_layout = 0x7f090096;
    public static final int adjust_height = 0x7f090097;
    public static final int adjust_width = 0x7f090098;
    public static final int advert_close = 0x7f090099;
    public static final int advert_image = 0x7f09009a;
    public static final int alertTitle = 0x7f09009b;
    /**
     * all, alphabet and always: the names first differ at their third character, and 'l' < 'p' <
     * 'w'.
     */
    public static final int all = 0x7f09009c;
    public static final int alphabet = 0x7f09009d;
    public static final int always = 0x7f09009e;
    public static final int always_buy_container = 0x7f09009f;
    public static final int always_buy_horizontal_line = 0x7f0900a0;
    public static final int always_buy_item_count = 0x7f0900a1;
    public static final int always_buy_item_image = 0x7f0900a2;
    public static final int always_buy_item_name = 0x7f0900a3;
    public static final int always_buy_item_price = 0x7f0900a4;
    public static final int always_buy_shadow_view = 0x7f0900a5;
    public static final int android_pay = 0x7f0900a6;
    public static final int android_pay_dark = 0x7f0900a7;
    public static final int android_pay_light = 0x7f0900a8;
    public static final int android_pay_light_with_border = 0x7f0900a9;
    public static final int area_list = 0x7f0900aa;
    public static final int arrow_down = 0x7f0900ab;
    public static final int arrow_up = 0x7f0900ac;
    public static final int article_category_recycler_view = 0x7f0900ad;
    public static final int article_category_shadow_view = 0x7f0900ae;
    public static final int article_categoty_desc = 0x7f0900af;
    public static final int article_categoty_header_layout = 0x7f0900b0;
    public static final int article_categoty_logo = 0x7f0900b1;
    public static final int article_categoty_praise = 0x7f0900b2;
    public static final int article_categoty_title = 0x7f0900b3;
    public static final int article_categoty_visit = 0x7f0900b4;
    public static final int article_content = 0x7f0900b5;
    public static final int article_content_attention = 0x7f0900b6;
    public static final int article_content_category_image = 0x7f0900b7;
    public static final int article_content_category_name = 0x7f0900b8;
    public static final int article_content_container = 0x7f0900b9;
    public static final int article_content_date = 0x7f0900ba;
    public static final int article_content_image = 0x7f0900bb;
    public static final int article_content_image_container = 0x7f0900bc;
    public static final int article_content_like_count = 0x7f0900bd;
    public static final int article_content_like_image = 0x7f0900be;
    public static final int article_content_mark = 0x7f0900bf;
    public static final int article_content_shadow_view = 0x7f0900c0;
    public static final int article_content_title = 0x7f0900c1;
    public static final int article_content_visit_count = 0x7f0900c2;
    public static final int article_content_visit_image = 0x7f0900c3;
    public static final int article_img = 0x7f0900c4;
    public static final int assets_balance_label = 0x7f0900c5;
    public static final int assets_card_label = 0x7f0900c6;
    public static final int assets_coupon_label = 0x7f0900c7;
    public static final int assets_point_label = 0x7f0900c8;
    public static final int async = 0x7f0900c9;
    /**
     * auto comes before autoChangeLineVG, which comes before autoFocus. The bare prefix sorts
     * first, then 'C' (0x43) is below 'F' (0x46).
     */
    public static final int auto = 0x7f0900ca;
    public static final int autoChangeLineVG = 0x7f0900cb;
    public static final int autoFocus = 0x7f0900cc;
    public static final int available_address_address_tv = 0x7f0900cd;
    public static final int available_address_arrow_iv = 0x7f0900ce;
    public static final int available_address_check_iv = 0x7f0900cf;
    public static final int available_address_content_layout = 0x7f0900d0;
    public static final int available_address_count_tv = 0x7f0900d1;
    public static final int available_address_cover_view = 0x7f0900d2;
    public static final int available_address_created_layout = 0x7f0900d3;
    public static final int available_address_located_address_tv = 0x7f0900d4;
    public static final int available_address_located_iv = 0x7f0900d5;
    public static final int available_address_located_layout = 0x7f0900d6;
    public static final int available_address_lv = 0x7f0900d7;
    public static final int available_address_name_tv = 0x7f0900d8;
    public static final int available_address_tel_tv = 0x7f0900d9;
    public static final int available_address_title_tv = 0x7f0900da;
    public static final int available_address_view = 0x7f0900db;
    /**
     * back, back_soon_btn, back_tiny and back_to_top_img run in that order ("ti" is below "to").
     * background comes after all of them because '_' is below 'g'.
     */
    public static final int back = 0x7f0900dc;
    public static final int back_soon_btn = 0x7f0900dd;
    public static final int back_tiny = 0x7f0900de;
    public static final int back_to_top_img = 0x7f0900df;
    public static final int background = 0x7f0900e0;
    public static final int bag_choose_count_view = 0x7f0900e1;
    public static final int balance = 0x7f0900e2;
    public static final int bank_card_item_icon = 0x7f0900e3;
    public static final int bank_card_item_title = 0x7f0900e4;
    public static final int bank_card_lv = 0x7f0900e5;
    public static final int bank_icon = 0x7f0900e6;
    public static final int bar_container = 0x7f0900e7;
    public static final int barcode_image = 0x7f0900e8;
    public static final int beginning = 0x7f0900e9;
    public static final int benefit_detail_grad_view = 0x7f0900ea;
    public static final int bg_lottie_animation_view = 0x7f0900eb;
    public static final int bind_card_stub = 0x7f0900ec;
    public static final int bind_card_type = 0x7f0900ed;
    public static final int bind_new_card_Layout = 0x7f0900ee;
    public static final int biz_root_layout = 0x7f0900ef;
    public static final int blocking = 0x7f0900f0;
    public static final int book_now = 0x7f0900f1;
    public static final int bottom = 0x7f0900f2;
    public static final int bottom_car_layout = 0x7f0900f3;
    public static final int bottom_line = 0x7f0900f4;
    public static final int bottom_ll = 0x7f0900f5;
    public static final int bottom_margin_view = 0x7f0900f6;
    public static final int bottom_mask = 0x7f0900f7;
    public static final int bottom_message_layout = 0x7f0900f8;
    public static final int bottom_tips_ll = 0x7f0900f9;
    public static final int brand_ad_img = 0x7f0900fa;
    public static final int brand_header_all_position = 0x7f0900fb;
    public static final int brand_header_position_view = 0x7f0900fc;
    public static final int brand_header_select_position = 0x7f0900fd;
    public static final int brand_header_subtitle = 0x7f0900fe;
    public static final int brand_header_title = 0x7f0900ff;
    /**
     * brand_header_title_container holds 0x7f090100, offset 256, the first offset that needs three
     * hex digits. The carry stays within the low 16 bits, so the 0x7f09 prefix is unchanged.
     */
    public static final int brand_header_title_container = 0x7f090100;
    public static final int brand_logo = 0x7f090101;
    public static final int brand_view_pager = 0x7f090102;
    /**
     * bt_best_coupon and bt_confirm come before btn because '_' (0x5F) is below 'n' (0x6E).
     */
    public static final int bt_best_coupon = 0x7f090103;
    public static final int bt_confirm = 0x7f090104;
    /**
     * btn, btn1, btn2 and btn_cancel take offsets 0x105 to 0x108, because '1' and '2' are below
     * '_'.
     */
    public static final int btn = 0x7f090105;
    public static final int btn1 = 0x7f090106;
    public static final int btn2 = 0x7f090107;
    public static final int btn_cancel = 0x7f090108;
    public static final int btn_center = 0x7f090109;
    public static final int btn_close = 0x7f09010a;
    public static final int btn_confirm = 0x7f09010b;
    public static final int btn_gradient = 0x7f09010c;
    public static final int btn_layout = 0x7f09010d;
    public static final int btn_left = 0x7f09010e;
    public static final int btn_login = 0x7f09010f;
    public static final int btn_next = 0x7f090110;
    public static final int btn_right = 0x7f090111;
    public static final int btn_skip = 0x7f090112;
    public static final int btn_submit = 0x7f090113;
    /**
     * btns_list_container (0x114) and btns_list_cotainer (0x115) are separate fields with
     * different values. Each value matches only its own name.
     */
    public static final int btns_list_container = 0x7f090114;
    public static final int btns_list_cotainer = 0x7f090115;
    public static final int business_window_close_iv = 0x7f090116;
    public static final int business_window_cover_view = 0x7f090117;
    public static final int business_window_title_tv = 0x7f090118;
    public static final int business_window_types_rv = 0x7f090119;
    /**
     * In button, buttonPanel and button_bind_agree, 'P' (0x50) is below '_' (0x5F). The camel-case
     * name therefore sits between the bare name and the underscored ones, just as buyButton comes
     * before buy_now.
     */
    public static final int button = 0x7f09011a;
    public static final int buttonPanel = 0x7f09011b;
    public static final int button_bind_agree = 0x7f09011c;
    public static final int button_one = 0x7f09011d;
    public static final int button_regist_and_bind = 0x7f09011e;
    public static final int button_three = 0x7f09011f;
    public static final int button_two = 0x7f090120;
    public static final int buyButton = 0x7f090121;
    public static final int buy_now = 0x7f090122;
    public static final int buy_with = 0x7f090123;
    public static final int buy_with_google = 0x7f090124;
    public static final int callback_img_add = 0x7f090125;
    /**
     * camera, camera1 and camera2 take offsets 0x126 to 0x128, following the same prefix and digit
     * rule as btn, btn1 and btn2.
     */
    public static final int camera = 0x7f090126;
    public static final int camera1 = 0x7f090127;
    public static final int camera2 = 0x7f090128;
    public static final int cancel = 0x7f090129;
    public static final int cancel_action = 0x7f09012a;
    public static final int cancel_button = 0x7f09012b;
    public static final int cancel_fav = 0x7f09012c;
    public static final int cant_use_view = 0x7f09012d;
    public static final int carbag_add_card_layout = 0x7f09012e;
    public static final int carbag_carousel_view_id = 0x7f09012f;
    public static final int card_add_mt_tv = 0x7f090130;
    public static final int card_add_mt_tv_outer = 0x7f090131;
    public static final int card_bag_digital_go_detail = 0x7f090132;
    public static final int card_bag_digital_go_pay = 0x7f090133;
    public static final int card_bag_item_body_mt_num = 0x7f090134;
    public static final int card_bag_item_body_mt_time = 0x7f090135;
    public static final int card_bag_item_body_top_layout = 0x7f090136;
    public static final int card_bag_mt_digtal_icon = 0x7f090137;
    public static final int card_bag_mt_digtal_money = 0x7f090138;
    public static final int card_bag_mt_real_card_title = 0x7f090139;
    /**
     * card_bank_Layout (0x13a) comes before card_bank_item_choose because uppercase 'L' (0x4C) is
     * below lowercase 'i' (0x69). A change in the case of one letter would move the name to a
     * different position.
     */
    public static final int card_bank_Layout = 0x7f09013a;
    public static final int card_bank_item_choose = 0x7f09013b;
    public static final int card_bank_item_icon = 0x7f09013c;
    public static final int card_bank_item_num = 0x7f09013d;
    public static final int card_bank_item_subtitle = 0x7f09013e;
    public static final int card_bank_item_title = 0x7f09013f;
    public static final int card_bind_card_icon_iv = 0x7f090140;
    public static final int card_bind_card_name_tv = 0x7f090141;
    public static final int card_bind_cardno_tv = 0x7f090142;
    public static final int card_bind_clear_idcard_iv = 0x7f090143;
    public static final int card_bind_clear_tel_iv = 0x7f090144;
    public static final int card_bind_credit_extra_layout = 0x7f090145;
    public static final int card_bind_dobind_tv = 0x7f090146;
    public static final int card_bind_get_sms_code_tv = 0x7f090147;
    public static final int card_bind_idcard_et = 0x7f090148;
    public static final int card_bind_name_et = 0x7f090149;
    public static final int card_bind_security_code_et = 0x7f09014a;
    public static final int card_bind_sms_code_et = 0x7f09014b;
    public static final int card_bind_tel_et = 0x7f09014c;
    public static final int card_bind_validity_et = 0x7f09014d;
    public static final int card_detail_mt_go_detail = 0x7f09014e;
    public static final int card_icon_iv = 0x7f09014f;
    public static final int card_info_check_Layout = 0x7f090150;
    public static final int card_info_pay_check_layout = 0x7f090151;
    public static final int card_item_content = 0x7f090152;
    public static final int card_item_view_line = 0x7f090153;
    public static final int card_lv = 0x7f090154;
    public static final int card_name_tv = 0x7f090155;
    public static final int card_no_tv = 0x7f090156;
    public static final int card_package_check_layout = 0x7f090157;
    public static final int card_pay_card_icon_iv = 0x7f090158;
    public static final int card_pay_card_info_layout = 0x7f090159;
    public static final int card_pay_card_name_tv = 0x7f09015a;
    public static final int card_pay_cardno_tv = 0x7f09015b;
    public static final int card_pay_dopay_tv = 0x7f09015c;
    public static final int card_pay_forward_iv = 0x7f09015d;
    public static final int card_pay_get_sms_code_tv = 0x7f09015e;
    public static final int card_pay_sms_code_et = 0x7f09015f;
    public static final int card_progress = 0x7f090160;
    public static final int card_text_view = 0x7f090161;
    public static final int card_top_layout = 0x7f090162;
    public static final int card_used_iv = 0x7f090163;
    /**
     * cardbag_tab_viewpager comes after every card_ name, since '_' (0x5F) is below 'b' (0x62).
     */
    public static final int cardbag_tab_viewpager = 0x7f090164;
    public static final int cardbag_use_rules = 0x7f090165;
    public static final int cardno_input_clear_iv = 0x7f090166;
    public static final int cardno_input_et = 0x7f090167;
    public static final int cardno_input_forward = 0x7f090168;
    public static final int cards = 0x7f090169;
    public static final int caretory_store_tab_root = 0x7f09016a;
    public static final int carousel_image = 0x7f09016b;
    public static final int carousel_text = 0x7f09016c;
    /**
     * cart__common_ware_down_dash_line (0x16d) and cart_common_ware_down_dash_line (0x17e) are
     * distinct fields. The double underscore puts this one ahead of cart_address_edit_arraw_img,
     * since '_' is below 'a'.
     */
    public static final int cart__common_ware_down_dash_line = 0x7f09016d;
    public static final int cart__common_ware_up_dash_line = 0x7f09016e;
    public static final int cart_address_edit_arraw_img = 0x7f09016f;
    public static final int cart_address_layout = 0x7f090170;
    public static final int cart_address_location_img = 0x7f090171;
    public static final int cart_address_view_root = 0x7f090172;
    public static final int cart_anfield_bind_layout = 0x7f090173;
    public static final int cart_anfield_bind_num = 0x7f090174;
    public static final int cart_anfield_cancel_bind = 0x7f090175;
    public static final int cart_anfield_not_bind_layout = 0x7f090176;
    public static final int cart_anfield_to_bind = 0x7f090177;
    public static final int cart_business_content_layout = 0x7f090178;
    public static final int cart_business_divider_view = 0x7f090179;
    public static final int cart_business_divider_view2 = 0x7f09017a;
    public static final int cart_business_icon_iv = 0x7f09017b;
    public static final int cart_business_root_layout = 0x7f09017c;
    public static final int cart_business_title_tv = 0x7f09017d;
    /**
     * This single-underscore name holds 0x17e, 17 offsets after its double-underscore counterpart
     * at 0x16d. The two are not interchangeable.
     */
    public static final int cart_common_ware_down_dash_line = 0x7f09017e;
    public static final int cart_common_ware_up_dash_line = 0x7f09017f;
    public static final int cart_edit_collection_tv = 0x7f090180;
    public static final int cart_edit_delete_tv = 0x7f090181;
    public static final int cart_edit_selectall_cb = 0x7f090182;
    public static final int cart_edit_selectall_layout = 0x7f090183;
    public static final int cart_edit_view = 0x7f090184;
    /**
     * cart_gift_Container (0x185) comes before cart_gift_view because 'C' (0x43) is below 'v'
     * (0x76).
     */
    public static final int cart_gift_Container = 0x7f090185;
    public static final int cart_gift_view = 0x7f090186;
    public static final int cart_limit_dialog_desc = 0x7f090187;
    public static final int cart_limit_dialog_inrange_layout = 0x7f090188;
    public static final int cart_limit_dialog_inrange_scrolllayout = 0x7f090189;
    public static final int cart_limit_dialog_inrange_tv = 0x7f09018a;
    public static final int cart_limit_dialog_outrange_layout = 0x7f09018b;
    public static final int cart_limit_dialog_outrange_scrolllayout = 0x7f09018c;
    public static final int cart_limit_dialog_outrange_tv = 0x7f09018d;
    public static final int cart_limit_dialog_rule = 0x7f09018e;
    public static final int cart_limit_dialog_ware_count = 0x7f09018f;
    public static final int cart_limit_img_layout = 0x7f090190;
    public static final int cart_limit_ware_count = 0x7f090191;
    public static final int cart_limit_ware_img = 0x7f090192;
    public static final int cart_limit_ware_price = 0x7f090193;
    public static final int cart_logo_view = 0x7f090194;
    public static final int cart_logo_view_gray = 0x7f090195;
    public static final int cart_manage_view = 0x7f090196;
    public static final int cart_out_range_count = 0x7f090197;
    /**
     * Last field, at offset 0x198 = 408, so the table holds 409 identifiers. Each offset is the
     * field's zero-based position: subtracting 0x7f090000 from any value gives its place in this
     * list, here 0x7f090198 - 0x7f090000 = 408.
     */
    public static final int cart_out_range_root = 0x7f090198;
}
