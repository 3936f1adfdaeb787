/*
 * Maps each layout name to a distinct int identifier so that other code can refer to a layout by a
 * symbolic constant instead of a raw number. The class holds no instance state and no methods,
 * only 482 public static final int fields. Values start at 0x7f030000 and rise by exactly one per
 * field, in the same order as the field names sorted character by character, ending at 0x7f0301e1.
 * Because every field is a compile-time constant, referencing classes copy the number into their
 * own compiled code rather than reading it from here at run time.
 */
package com.talretix.onehourteacher;

/**
 * Declared final and with only static members, so it is used purely as a namespace and never needs
 * instantiating or subclassing. Every initializer is a literal, which makes each field a constant
 * expression under the Java language rules. Such constants may appear in switch case labels and
 * annotation values, and they are inlined into callers at compile time. Editing a number here
 * therefore changes nothing for already compiled classes until they are recompiled too.
 */
public final class R$layout {
    /**
     * First entry, index 0 of the sequence, so its value is the base 0x7f030000 itself. Each later
     * field is this base plus its position in the list. For example, the field six lines down is
     * 0x7f030000 + 5 = 0x7f030005. Identifiers are unique, so an int received elsewhere maps back
     * to exactly one name here.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_list_item = 0x7f030008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f030009;
    public static final int abc_alert_dialog_material = 0x7f03000a;
    public static final int abc_dialog_title_material = 0x7f03000b;
    public static final int abc_expanded_menu_layout = 0x7f03000c;
    public static final int abc_list_menu_item_checkbox = 0x7f03000d;
    public static final int abc_list_menu_item_icon = 0x7f03000e;
    public static final int abc_list_menu_item_layout = 0x7f03000f;
    public static final int abc_list_menu_item_radio = 0x7f030010;
    public static final int abc_popup_menu_item_layout = 0x7f030011;
    public static final int abc_screen_content_include = 0x7f030012;
    /**
     * abc_screen_simple precedes abc_screen_simple_overlay_action_mode because a name that is a
     * prefix of another always sorts first. This is the same rule that places activity_base before
     * activity_base_listview further down.
     */
    public static final int abc_screen_simple = 0x7f030013;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030014;
    public static final int abc_screen_toolbar = 0x7f030015;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030016;
    public static final int abc_search_view = 0x7f030017;
    public static final int abc_select_dialog_material = 0x7f030018;
    /**
     * acirivity_edtipass sits after the abc_ run and before every activity_ name, because its
     * third character 'i' sorts before 't'. Its value is 0x7f030019, position 25 in the sequence.
     * Use the name exactly as spelled. A lookup written with "activity_" would not compile against
     * this field.
     */
    public static final int acirivity_edtipass = 0x7f030019;
    /**
     * The activity_ run begins here at 0x7f03001a and continues through activity_zuijinzhuanzhang
     * at 0x7f0300ab. It holds 146 consecutive identifiers.
     */
    public static final int activity_about = 0x7f03001a;
    public static final int activity_about_course = 0x7f03001b;
    public static final int activity_about_yijiajiao = 0x7f03001c;
    public static final int activity_add_beikeyaodian = 0x7f03001d;
    public static final int activity_add_friend = 0x7f03001e;
    public static final int activity_add_ke_cheng = 0x7f03001f;
    public static final int activity_add_teacher = 0x7f030020;
    /**
     * activity_add_undergo (0x7f030021) comes before activity_addclassnote (0x7f030022). The
     * ordering compares characters by code, and underscore (0x5F) ranks below the lowercase letter
     * 'c' (0x63). Names with an underscore after a shared stem therefore precede names that
     * continue with a letter.
     */
    public static final int activity_add_undergo = 0x7f030021;
    public static final int activity_addclassnote = 0x7f030022;
    public static final int activity_ask_verify = 0x7f030023;
    public static final int activity_baidumap = 0x7f030024;
    public static final int activity_baidumap_select = 0x7f030025;
    public static final int activity_balance = 0x7f030026;
    /**
     * activity_base (0x7f030027) and activity_base_listview (0x7f030028) are separate layouts with
     * adjacent identifiers. Passing one where the other is meant still yields a valid id, so the
     * mistake shows up only in what gets displayed.
     */
    public static final int activity_base = 0x7f030027;
    public static final int activity_base_listview = 0x7f030028;
    public static final int activity_binding_card = 0x7f030029;
    public static final int activity_broker_manager = 0x7f03002a;
    public static final int activity_certificated_data = 0x7f03002b;
    public static final int activity_change_phone = 0x7f03002c;
    public static final int activity_change_psw = 0x7f03002d;
    public static final int activity_changepaypsw = 0x7f03002e;
    /**
     * activity_chat is 0x7f03002f, while a similarly named z_activity_chat further down is
     * 0x7f03019a. These are two different identifiers, and code must pick the one whose layout it
     * actually intends.
     */
    public static final int activity_chat = 0x7f03002f;
    public static final int activity_choice_contacts = 0x7f030030;
    public static final int activity_chongzhi = 0x7f030031;
    public static final int activity_classnote = 0x7f030032;
    public static final int activity_classnotedetails = 0x7f030033;
    public static final int activity_classnotefali = 0x7f030034;
    public static final int activity_classnotequan = 0x7f030035;
    public static final int activity_come_undergo = 0x7f030036;
    public static final int activity_course_feature = 0x7f030037;
    public static final int activity_course_picture = 0x7f030038;
    public static final int activity_course_video = 0x7f030039;
    public static final int activity_current_location = 0x7f03003a;
    public static final int activity_data_setting = 0x7f03003b;
    public static final int activity_dianzan_tixing = 0x7f03003c;
    public static final int activity_dianzanperson = 0x7f03003d;
    public static final int activity_dissolution = 0x7f03003e;
    public static final int activity_dont_disturb_time = 0x7f03003f;
    public static final int activity_edit = 0x7f030040;
    public static final int activity_evaluate = 0x7f030041;
    public static final int activity_feedback = 0x7f030042;
    public static final int activity_forget_psw = 0x7f030043;
    public static final int activity_forgetpaypsw = 0x7f030044;
    public static final int activity_get_success_anli = 0x7f030045;
    public static final int activity_guidance = 0x7f030046;
    public static final int activity_id_card_certification = 0x7f030047;
    public static final int activity_incomedetails = 0x7f030048;
    public static final int activity_individuality_signature = 0x7f030049;
    public static final int activity_invite_broder = 0x7f03004a;
    public static final int activity_ke_hou_gen_zong = 0x7f03004b;
    public static final int activity_kebiao_list = 0x7f03004c;
    public static final int activity_kecheng_base = 0x7f03004d;
    public static final int activity_kecheng_replenish = 0x7f03004e;
    public static final int activity_keci_anpai = 0x7f03004f;
    public static final int activity_keci_anpai_time = 0x7f030050;
    public static final int activity_keci_details = 0x7f030051;
    public static final int activity_ketang_bangding = 0x7f030052;
    public static final int activity_ketangxiangqing = 0x7f030053;
    public static final int activity_knowledge = 0x7f030054;
    public static final int activity_lejikeshi = 0x7f030055;
    public static final int activity_list_activity = 0x7f030056;
    public static final int activity_list_pinke = 0x7f030057;
    public static final int activity_login = 0x7f030058;
    public static final int activity_look_classroom = 0x7f030059;
    public static final int activity_look_successcase = 0x7f03005a;
    /**
     * activity_main maps to 0x7f03005b, which is position 91 counted from the base.
     */
    public static final int activity_main = 0x7f03005b;
    public static final int activity_money_into = 0x7f03005c;
    public static final int activity_money_out = 0x7f03005d;
    public static final int activity_money_to_erp_detail = 0x7f03005e;
    public static final int activity_my_data = 0x7f03005f;
    public static final int activity_my_detail_data = 0x7f030060;
    public static final int activity_my_evaluate = 0x7f030061;
    /**
     * activity_my_photos (0x7f030062) and activity_my_photos2 (0x7f030063) differ only by a
     * trailing digit. The digit makes the second name longer with the same prefix, so it sorts
     * immediately after the first.
     */
    public static final int activity_my_photos = 0x7f030062;
    public static final int activity_my_photos2 = 0x7f030063;
    public static final int activity_my_voucher = 0x7f030064;
    public static final int activity_my_wallet = 0x7f030065;
    public static final int activity_near_classroom = 0x7f030066;
    public static final int activity_new_friends = 0x7f030067;
    public static final int activity_note_title = 0x7f030068;
    public static final int activity_order_detail = 0x7f030069;
    public static final int activity_order_time_list = 0x7f03006a;
    public static final int activity_order_yingyue = 0x7f03006b;
    public static final int activity_orderdetails_pk = 0x7f03006c;
    public static final int activity_outdate_voucher = 0x7f03006d;
    public static final int activity_pay_manager = 0x7f03006e;
    public static final int activity_phone_contacts = 0x7f03006f;
    public static final int activity_pic_view_pager = 0x7f030070;
    public static final int activity_pinglun_details = 0x7f030071;
    public static final int activity_pinke_details = 0x7f030072;
    public static final int activity_pinke_list = 0x7f030073;
    public static final int activity_pk_order_details = 0x7f030074;
    public static final int activity_prepar = 0x7f030075;
    public static final int activity_protocol = 0x7f030076;
    public static final int activity_qingjia_kuangke = 0x7f030077;
    public static final int activity_querenjiedan = 0x7f030078;
    public static final int activity_recommend = 0x7f030079;
    public static final int activity_recommend_friend_data = 0x7f03007a;
    public static final int activity_register = 0x7f03007b;
    public static final int activity_renzhengketang = 0x7f03007c;
    public static final int activity_search_phone = 0x7f03007d;
    public static final int activity_select_card = 0x7f03007e;
    public static final int activity_select_data = 0x7f03007f;
    public static final int activity_select_shangke_time = 0x7f030080;
    public static final int activity_select_yinhang = 0x7f030081;
    public static final int activity_self_describe = 0x7f030082;
    public static final int activity_setting_account = 0x7f030083;
    public static final int activity_setting_yinsi = 0x7f030084;
    public static final int activity_settings = 0x7f030085;
    public static final int activity_sheng_shi_xian_list = 0x7f030086;
    public static final int activity_shou_ke_ke_cheng = 0x7f030087;
    public static final int activity_shoucerenzheng = 0x7f030088;
    public static final int activity_shouke_address = 0x7f030089;
    public static final int activity_shoukequyu = 0x7f03008a;
    public static final int activity_show_advertis = 0x7f03008b;
    /**
     * activity_show_big_image is 0x7f03008c. The z_-prefixed name of the same stem is 0x7f0301a8,
     * so the two are not interchangeable.
     */
    public static final int activity_show_big_image = 0x7f03008c;
    public static final int activity_show_city = 0x7f03008d;
    public static final int activity_show_file = 0x7f03008e;
    public static final int activity_simple_picture = 0x7f03008f;
    public static final int activity_success_case = 0x7f030090;
    public static final int activity_sure_pay = 0x7f030091;
    public static final int activity_systemmessage = 0x7f030092;
    public static final int activity_teacher_certification = 0x7f030093;
    public static final int activity_teaching_data = 0x7f030094;
    public static final int activity_teaching_trait = 0x7f030095;
    public static final int activity_tixian_detail = 0x7f030096;
    public static final int activity_tixian_view = 0x7f030097;
    public static final int activity_trade_details = 0x7f030098;
    public static final int activity_trade_jilu = 0x7f030099;
    public static final int activity_tuijian = 0x7f03009a;
    public static final int activity_tuijian_hongbao = 0x7f03009b;
    public static final int activity_tuijian_set = 0x7f03009c;
    public static final int activity_video_call = 0x7f03009d;
    public static final int activity_view_pager = 0x7f03009e;
    public static final int activity_voice_call = 0x7f03009f;
    public static final int activity_voice_msg = 0x7f0300a0;
    public static final int activity_voucher_info = 0x7f0300a1;
    /**
     * activity_wecome (0x7f0300a2) and activity_welcome (0x7f0300a3) are distinct fields with
     * distinct values despite the one-letter difference. 'c' sorts before 'l', so activity_wecome
     * comes first. Choosing the wrong name silently selects the other layout.
     */
    public static final int activity_wecome = 0x7f0300a2;
    public static final int activity_welcome = 0x7f0300a3;
    public static final int activity_xiangce = 0x7f0300a4;
    public static final int activity_xueli_certification = 0x7f0300a5;
    public static final int activity_yjj_certification = 0x7f0300a6;
    public static final int activity_yuetixian = 0x7f0300a7;
    public static final int activity_zhuanrujieguo_details = 0x7f0300a8;
    public static final int activity_zhuanzhang_card = 0x7f0300a9;
    public static final int activity_zizhi_certification = 0x7f0300aa;
    public static final int activity_zuijinzhuanzhang = 0x7f0300ab;
    /**
     * The adapter_ run starts at 0x7f0300ac with adapter_city and holds nine entries, up to
     * adapter_tedian at 0x7f0300b4.
     */
    public static final int adapter_city = 0x7f0300ac;
    public static final int adapter_new_friend_item = 0x7f0300ad;
    public static final int adapter_order_timelist = 0x7f0300ae;
    public static final int adapter_order_yingyue = 0x7f0300af;
    public static final int adapter_phone_item = 0x7f0300b0;
    public static final int adapter_province = 0x7f0300b1;
    public static final int adapter_shouke_child = 0x7f0300b2;
    public static final int adapter_shouke_group = 0x7f0300b3;
    public static final int adapter_tedian = 0x7f0300b4;
    /**
     * The alert_ entries occupy 0x7f0300b5 to 0x7f0300b9. alert_dialog here (0x7f0300b6) is a
     * different identifier from z_alert_dialog (0x7f0301ac).
     */
    public static final int alert_bianji = 0x7f0300b5;
    public static final int alert_dialog = 0x7f0300b6;
    public static final int alert_select_ketang_time = 0x7f0300b7;
    public static final int alert_time = 0x7f0300b8;
    public static final int alert_youkemoshi = 0x7f0300b9;
    public static final int camera = 0x7f0300ba;
    public static final int choose_griditem = 0x7f0300bb;
    public static final int comm_topbar_ll = 0x7f0300bc;
    public static final int commom_back_btn = 0x7f0300bd;
    public static final int crop_image_layout = 0x7f0300be;
    /**
     * The design_ run spans 0x7f0300bf to 0x7f0300ca, twelve entries. Within it,
     * design_layout_snackbar precedes design_layout_snackbar_include under the prefix-first rule.
     */
    public static final int design_bottom_sheet_dialog = 0x7f0300bf;
    public static final int design_layout_snackbar = 0x7f0300c0;
    public static final int design_layout_snackbar_include = 0x7f0300c1;
    public static final int design_layout_tab_icon = 0x7f0300c2;
    public static final int design_layout_tab_text = 0x7f0300c3;
    public static final int design_menu_item_action_area = 0x7f0300c4;
    /**
     * design_navigation_item, and the three names that extend it with _header, _separator and
     * _subheader, take four consecutive values 0x7f0300c5 to 0x7f0300c8. They come before
     * design_navigation_menu, since "item" sorts before "menu".
     */
    public static final int design_navigation_item = 0x7f0300c5;
    public static final int design_navigation_item_header = 0x7f0300c6;
    public static final int design_navigation_item_separator = 0x7f0300c7;
    public static final int design_navigation_item_subheader = 0x7f0300c8;
    public static final int design_navigation_menu = 0x7f0300c9;
    public static final int design_navigation_menu_item = 0x7f0300ca;
    /**
     * diaglog_data_time sorts ahead of all dialog_ names because its fourth character 'g' precedes
     * 'l'. Its value is 0x7f0300cb, and it must be referenced with this exact spelling.
     */
    public static final int diaglog_data_time = 0x7f0300cb;
    /**
     * dialog_base (0x7f0300cc), dialog_base_simple (0x7f0300cd) and dialog_base_tishi (0x7f0300ce)
     * form a prefix family. The shortest name comes first, and the others follow in the order of
     * their suffixes.
     */
    public static final int dialog_base = 0x7f0300cc;
    public static final int dialog_base_simple = 0x7f0300cd;
    public static final int dialog_base_tishi = 0x7f0300ce;
    public static final int dialog_chuqin = 0x7f0300cf;
    public static final int dialog_customprogress = 0x7f0300d0;
    public static final int dialog_del = 0x7f0300d1;
    public static final int dialog_del_friend = 0x7f0300d2;
    public static final int dialog_del_news = 0x7f0300d3;
    public static final int dialog_fabu_ready = 0x7f0300d4;
    public static final int dialog_fabu_success = 0x7f0300d5;
    public static final int dialog_fabuing = 0x7f0300d6;
    public static final int dialog_fugailuyin = 0x7f0300d7;
    public static final int dialog_guanggao = 0x7f0300d8;
    public static final int dialog_kebiao_details = 0x7f0300d9;
    public static final int dialog_keshi_tishi = 0x7f0300da;
    public static final int dialog_layout = 0x7f0300db;
    public static final int dialog_luyin = 0x7f0300dc;
    public static final int dialog_shoukehuanjie = 0x7f0300dd;
    public static final int dialog_sure_pay = 0x7f0300de;
    public static final int dialog_xueke = 0x7f0300df;
    public static final int dialog_yanzheng = 0x7f0300e0;
    public static final int dialog_zhifu = 0x7f0300e1;
    public static final int dialog_zhifu_error = 0x7f0300e2;
    public static final int editext_add_liaotian = 0x7f0300e3;
    /**
     * The fragment_ run covers 0x7f0300e4 to 0x7f0300f8, twenty-one entries.
     */
    public static final int fragment_article_list = 0x7f0300e4;
    public static final int fragment_contact_list = 0x7f0300e5;
    public static final int fragment_detail_data01 = 0x7f0300e6;
    public static final int fragment_detail_data02 = 0x7f0300e7;
    public static final int fragment_detail_data03 = 0x7f0300e8;
    public static final int fragment_discover = 0x7f0300e9;
    public static final int fragment_get_picture = 0x7f0300ea;
    public static final int fragment_groups = 0x7f0300eb;
    public static final int fragment_keci_select_time = 0x7f0300ec;
    public static final int fragment_kt_details_01 = 0x7f0300ed;
    public static final int fragment_kt_details_02 = 0x7f0300ee;
    /**
     * fragment_main01_nearby through fragment_main04_myself take 0x7f0300ef to 0x7f0300f2. The
     * embedded digits compare as characters, so 01 to 04 already follow numeric order. A future
     * name such as main10 would sort between main01 and main02.
     */
    public static final int fragment_main01_nearby = 0x7f0300ef;
    public static final int fragment_main02_order = 0x7f0300f0;
    public static final int fragment_main03_message = 0x7f0300f1;
    public static final int fragment_main04_myself = 0x7f0300f2;
    public static final int fragment_message_tab01 = 0x7f0300f3;
    public static final int fragment_message_tab02 = 0x7f0300f4;
    public static final int fragment_month = 0x7f0300f5;
    public static final int fragment_month_kebiao = 0x7f0300f6;
    public static final int fragment_tuijianwo = 0x7f0300f7;
    public static final int fragment_wotuijian = 0x7f0300f8;
    public static final int headerview_classnotequan = 0x7f0300f9;
    public static final int hongbao_dialog = 0x7f0300fa;
    public static final int image_grid_fragment = 0x7f0300fb;
    public static final int include_pickerview_topbar = 0x7f0300fc;
    /**
     * The item_ run starts here at 0x7f0300fd and ends with item_zuixin_dianzan at 0x7f03012a. It
     * contains 46 entries.
     */
    public static final int item_anli_fragment = 0x7f0300fd;
    public static final int item_anli_list = 0x7f0300fe;
    public static final int item_bank = 0x7f0300ff;
    public static final int item_beikeyaodian = 0x7f030100;
    public static final int item_broker_list = 0x7f030101;
    public static final int item_classnote_details_pic = 0x7f030102;
    public static final int item_classnotequan = 0x7f030103;
    public static final int item_classroom_list = 0x7f030104;
    public static final int item_day_kebiao = 0x7f030105;
    public static final int item_dianzanperson = 0x7f030106;
    public static final int item_erp_student = 0x7f030107;
    public static final int item_gridview_picture = 0x7f030108;
    public static final int item_jiaoshi_location = 0x7f030109;
    public static final int item_juzhong_text = 0x7f03010a;
    public static final int item_kc = 0x7f03010b;
    /**
     * item_kebiao (0x7f03010c) is directly followed by item_kebiao2 (0x7f03010d). After those
     * comes item_keci_anpai, because "kebiao" sorts before "keci" at the third letter.
     */
    public static final int item_kebiao = 0x7f03010c;
    public static final int item_kebiao2 = 0x7f03010d;
    public static final int item_keci_anpai = 0x7f03010e;
    public static final int item_keci_details = 0x7f03010f;
    public static final int item_knowledge = 0x7f030110;
    public static final int item_knowledge_child = 0x7f030111;
    public static final int item_ktbangding = 0x7f030112;
    public static final int item_lejikeshi = 0x7f030113;
    public static final int item_local_video = 0x7f030114;
    public static final int item_lv_systemmessage = 0x7f030115;
    public static final int item_myandotherclassnote = 0x7f030116;
    public static final int item_myclassnote = 0x7f030117;
    public static final int item_order_time = 0x7f030118;
    public static final int item_paixu_list = 0x7f030119;
    public static final int item_pinglun_huifu = 0x7f03011a;
    public static final int item_pinglun_listbiao = 0x7f03011b;
    public static final int item_pinke_list = 0x7f03011c;
    public static final int item_pk_order_detail = 0x7f03011d;
    public static final int item_quyu_list = 0x7f03011e;
    public static final int item_select_bank = 0x7f03011f;
    public static final int item_shangke_time = 0x7f030120;
    public static final int item_sort_lv = 0x7f030121;
    public static final int item_trade_jilu = 0x7f030122;
    public static final int item_tuijian_hongbao = 0x7f030123;
    public static final int item_tuijianwo = 0x7f030124;
    public static final int item_video = 0x7f030125;
    public static final int item_wotuijian = 0x7f030126;
    public static final int item_xiangguan_note = 0x7f030127;
    public static final int item_zan_touxiang = 0x7f030128;
    public static final int item_zhuanzhanghperson = 0x7f030129;
    public static final int item_zuixin_dianzan = 0x7f03012a;
    public static final int layout_basepickerview = 0x7f03012b;
    public static final int layout_date_picker = 0x7f03012c;
    public static final int list_item_camera = 0x7f03012d;
    public static final int list_item_folder = 0x7f03012e;
    public static final int list_item_image = 0x7f03012f;
    /**
     * listview_footer is 0x7f030130 and listview_header is 0x7f030131. The xlistview_footer and
     * xlistview_header names further down are separate identifiers, at 0x7f030195 and 0x7f030196.
     */
    public static final int listview_footer = 0x7f030130;
    public static final int listview_header = 0x7f030131;
    public static final int loader_fail = 0x7f030132;
    public static final int logout_actionsheet = 0x7f030133;
    /**
     * The notification_ entries run from 0x7f030134 to 0x7f03013c. There are nine of them, and the
     * notification_template_ names sort after the notification_media_ names.
     */
    public static final int notification_item = 0x7f030134;
    public static final int notification_media_action = 0x7f030135;
    public static final int notification_media_cancel_action = 0x7f030136;
    public static final int notification_template_big_media = 0x7f030137;
    public static final int notification_template_big_media_narrow = 0x7f030138;
    public static final int notification_template_lines = 0x7f030139;
    public static final int notification_template_media = 0x7f03013a;
    public static final int notification_template_part_chronometer = 0x7f03013b;
    public static final int notification_template_part_time = 0x7f03013c;
    public static final int order_no_list = 0x7f03013d;
    public static final int pay_result = 0x7f03013e;
    public static final int photo_album = 0x7f03013f;
    public static final int photo_album_lv_item = 0x7f030140;
    public static final int photo_wall = 0x7f030141;
    public static final int photo_wall_item = 0x7f030142;
    /**
     * pickerview_options (0x7f030143) and pickerview_time (0x7f030144) sort after photo_wall_item
     * because "pi" follows "ph".
     */
    public static final int pickerview_options = 0x7f030143;
    public static final int pickerview_time = 0x7f030144;
    /**
     * The pop_ names (0x7f030145 to 0x7f03014e) precede popu_sort (0x7f03014f), which precedes the
     * popupwindow_ names (0x7f030150 to 0x7f030157). This is because '_' ranks below 'u', and a
     * shorter prefix ranks first.
     */
    public static final int pop_anli = 0x7f030145;
    public static final int pop_fabu = 0x7f030146;
    public static final int pop_juli_class = 0x7f030147;
    public static final int pop_order_details = 0x7f030148;
    public static final int pop_picture = 0x7f030149;
    public static final int pop_pinglun = 0x7f03014a;
    public static final int pop_select_data = 0x7f03014b;
    public static final int pop_select_time = 0x7f03014c;
    public static final int pop_select_xueke = 0x7f03014d;
    public static final int pop_wallet_top = 0x7f03014e;
    public static final int popu_sort = 0x7f03014f;
    public static final int popupwindow_address = 0x7f030150;
    public static final int popupwindow_fujin = 0x7f030151;
    public static final int popupwindow_get_picture = 0x7f030152;
    public static final int popupwindow_img = 0x7f030153;
    public static final int popupwindow_kecheng = 0x7f030154;
    public static final int popupwindow_lin = 0x7f030155;
    public static final int popupwindow_select_shangke_time = 0x7f030156;
    public static final int popupwindow_xueduan_or_nianji = 0x7f030157;
    public static final int pull_to_refresh_head = 0x7f030158;
    public static final int recorder_activity = 0x7f030159;
    public static final int select_dialog_item_material = 0x7f03015a;
    public static final int select_dialog_multichoice_material = 0x7f03015b;
    public static final int select_dialog_singlechoice_material = 0x7f03015c;
    public static final int select_student = 0x7f03015d;
    public static final int showvideo_activity = 0x7f03015e;
    /**
     * The skyblue_ group takes six consecutive values, 0x7f03015f to 0x7f030164. skyblue_editpage
     * precedes its two _at_layout and _inc_image_layout extensions.
     */
    public static final int skyblue_editpage = 0x7f03015f;
    public static final int skyblue_editpage_at_layout = 0x7f030160;
    public static final int skyblue_editpage_inc_image_layout = 0x7f030161;
    public static final int skyblue_share_actionbar = 0x7f030162;
    public static final int skyblue_share_platform_list = 0x7f030163;
    public static final int skyblue_share_platform_list_item = 0x7f030164;
    public static final int support_simple_spinner_dropdown_item = 0x7f030165;
    /**
     * toast_keshi (0x7f030166) and toast_layout (0x7f030167) come before toastview (0x7f030168),
     * since '_' ranks below 'v'.
     */
    public static final int toast_keshi = 0x7f030166;
    public static final int toast_layout = 0x7f030167;
    public static final int toastview = 0x7f030168;
    public static final int top_green_layout_title = 0x7f030169;
    public static final int top_green_layout_title_noback = 0x7f03016a;
    public static final int top_layout_title = 0x7f03016b;
    public static final int video_list_view = 0x7f03016c;
    public static final int video_wall = 0x7f03016d;
    public static final int view_account_record_item = 0x7f03016e;
    public static final int view_address_item = 0x7f03016f;
    public static final int view_baidu_map_user_tag = 0x7f030170;
    public static final int view_custom_dialog = 0x7f030171;
    public static final int view_datetime_item = 0x7f030172;
    public static final int view_dialog_edit_text = 0x7f030173;
    public static final int view_evaluate_item = 0x7f030174;
    public static final int view_expandable_child_item = 0x7f030175;
    public static final int view_expandable_grop_item = 0x7f030176;
    /**
     * view_guidance1 to view_guidance4 hold the consecutive values 0x7f030177 to 0x7f03017a. That
     * adjacency exists only because no other name currently sorts between them. Any arithmetic
     * across these ids depends on this exact list staying unchanged.
     */
    public static final int view_guidance1 = 0x7f030177;
    public static final int view_guidance2 = 0x7f030178;
    public static final int view_guidance3 = 0x7f030179;
    public static final int view_guidance4 = 0x7f03017a;
    public static final int view_huifu_item = 0x7f03017b;
    /**
     * view_imagecircle_item (0x7f03017c) and view_imagecircle_item2 (0x7f03017d) are adjacent for
     * the same prefix-first reason as the other digit-suffixed pairs.
     */
    public static final int view_imagecircle_item = 0x7f03017c;
    public static final int view_imagecircle_item2 = 0x7f03017d;
    public static final int view_imageview_item = 0x7f03017e;
    public static final int view_jingli_item = 0x7f03017f;
    public static final int view_kecheng_child_item = 0x7f030180;
    public static final int view_kecheng_grop_item = 0x7f030181;
    public static final int view_kehou_item = 0x7f030182;
    public static final int view_kehougenzong_item = 0x7f030183;
    public static final int view_locationserch_item = 0x7f030184;
    public static final int view_order_item = 0x7f030185;
    public static final int view_out_voucher_item = 0x7f030186;
    public static final int view_popupwindow_menu = 0x7f030187;
    public static final int view_preparing_notes_item = 0x7f030188;
    public static final int view_serch_tudent_item = 0x7f030189;
    public static final int view_shield_manager_item = 0x7f03018a;
    public static final int view_shouke_item = 0x7f03018b;
    public static final int view_teaching_trait_item = 0x7f03018c;
    public static final int view_tedian_item = 0x7f03018d;
    public static final int view_text_item = 0x7f03018e;
    public static final int view_textview_item = 0x7f03018f;
    public static final int view_transaction_records = 0x7f030190;
    public static final int view_tupian_item = 0x7f030191;
    public static final int view_undergo_item = 0x7f030192;
    public static final int view_voucher_item = 0x7f030193;
    public static final int viewpage_xiangce = 0x7f030194;
    public static final int xlistview_footer = 0x7f030195;
    public static final int xlistview_header = 0x7f030196;
    /**
     * The z_ run begins here at 0x7f030197 and runs to the final entry. Because 'z' is the highest
     * lowercase letter in use, every z_ name sorts after all others. Many of its names repeat an
     * unprefixed name from earlier in the list under a different value, for example
     * z_activity_baidumap (0x7f030198) versus activity_baidumap (0x7f030024).
     */
    public static final int z_activity_add_contact = 0x7f030197;
    public static final int z_activity_baidumap = 0x7f030198;
    public static final int z_activity_black_list = 0x7f030199;
    public static final int z_activity_chat = 0x7f03019a;
    public static final int z_activity_choosevideoactivity = 0x7f03019b;
    public static final int z_activity_diagnose = 0x7f03019c;
    public static final int z_activity_edit = 0x7f03019d;
    public static final int z_activity_group_blacklist = 0x7f03019e;
    public static final int z_activity_group_details = 0x7f03019f;
    public static final int z_activity_group_pick_contacts = 0x7f0301a0;
    public static final int z_activity_group_simle_details = 0x7f0301a1;
    public static final int z_activity_new_friends_msg = 0x7f0301a2;
    public static final int z_activity_new_group = 0x7f0301a3;
    public static final int z_activity_null = 0x7f0301a4;
    public static final int z_activity_pick_contact_no_checkbox = 0x7f0301a5;
    public static final int z_activity_public_groups = 0x7f0301a6;
    public static final int z_activity_register = 0x7f0301a7;
    public static final int z_activity_show_big_image = 0x7f0301a8;
    public static final int z_activity_show_file = 0x7f0301a9;
    public static final int z_activity_video_call = 0x7f0301aa;
    public static final int z_activity_voice_call = 0x7f0301ab;
    public static final int z_alert_dialog = 0x7f0301ac;
    public static final int z_chat_neterror_item = 0x7f0301ad;
    public static final int z_choose_griditem = 0x7f0301ae;
    public static final int z_commom_back_btn = 0x7f0301af;
    /**
     * The five z_context_menu_for_ entries occupy 0x7f0301b0 to 0x7f0301b4, ordered image,
     * location, text, video, voice.
     */
    public static final int z_context_menu_for_image = 0x7f0301b0;
    public static final int z_context_menu_for_location = 0x7f0301b1;
    public static final int z_context_menu_for_text = 0x7f0301b2;
    public static final int z_context_menu_for_video = 0x7f0301b3;
    public static final int z_context_menu_for_voice = 0x7f0301b4;
    public static final int z_expression_gridview = 0x7f0301b5;
    public static final int z_fragment_contact_list = 0x7f0301b6;
    public static final int z_fragment_conversation_history = 0x7f0301b7;
    public static final int z_fragment_conversation_settings = 0x7f0301b8;
    public static final int z_fragment_emojicon = 0x7f0301b9;
    public static final int z_fragment_groups = 0x7f0301ba;
    /**
     * z_grid (0x7f0301bb) sorts after z_fragment_groups and before z_image_grid_fragment, because
     * the comparison is by character, not by word.
     */
    public static final int z_grid = 0x7f0301bb;
    public static final int z_image_grid_fragment = 0x7f0301bc;
    public static final int z_logout_actionsheet = 0x7f0301bd;
    public static final int z_main_botton_tab = 0x7f0301be;
    public static final int z_main_init_view = 0x7f0301bf;
    public static final int z_recorder_activity = 0x7f0301c0;
    public static final int z_row_add_group = 0x7f0301c1;
    public static final int z_row_chat_history = 0x7f0301c2;
    public static final int z_row_contact = 0x7f0301c3;
    public static final int z_row_contact_with_checkbox = 0x7f0301c4;
    public static final int z_row_expression = 0x7f0301c5;
    public static final int z_row_group = 0x7f0301c6;
    public static final int z_row_invite_msg = 0x7f0301c7;
    /**
     * The z_row_received_ entries run from 0x7f0301c8 to 0x7f0301d3, twelve names. The matching
     * z_row_sent_ entries below have eleven names, from 0x7f0301d4 to 0x7f0301de.
     * z_row_received_zhuanru has no sent counterpart in the list, so code pairing received and
     * sent rows by name must handle that one separately.
     */
    public static final int z_row_received_admin = 0x7f0301c8;
    public static final int z_row_received_file = 0x7f0301c9;
    public static final int z_row_received_location = 0x7f0301ca;
    public static final int z_row_received_message = 0x7f0301cb;
    public static final int z_row_received_money = 0x7f0301cc;
    public static final int z_row_received_name_card = 0x7f0301cd;
    public static final int z_row_received_picture = 0x7f0301ce;
    public static final int z_row_received_video = 0x7f0301cf;
    public static final int z_row_received_video_call = 0x7f0301d0;
    public static final int z_row_received_voice = 0x7f0301d1;
    public static final int z_row_received_voice_call = 0x7f0301d2;
    public static final int z_row_received_zhuanru = 0x7f0301d3;
    /**
     * z_row_sent_admin opens the sent run at 0x7f0301d4, immediately after the last received
     * entry. "sent" sorts after "received", which places the whole sent group second.
     */
    public static final int z_row_sent_admin = 0x7f0301d4;
    public static final int z_row_sent_file = 0x7f0301d5;
    public static final int z_row_sent_location = 0x7f0301d6;
    public static final int z_row_sent_message = 0x7f0301d7;
    public static final int z_row_sent_money = 0x7f0301d8;
    public static final int z_row_sent_name_card = 0x7f0301d9;
    public static final int z_row_sent_picture = 0x7f0301da;
    public static final int z_row_sent_video = 0x7f0301db;
    public static final int z_row_sent_video_call = 0x7f0301dc;
    public static final int z_row_sent_voice = 0x7f0301dd;
    public static final int z_row_sent_voice_call = 0x7f0301de;
    /**
     * z_search_bar (0x7f0301df) precedes z_search_bar_with_padding (0x7f0301e0) under the
     * prefix-first rule.
     */
    public static final int z_search_bar = 0x7f0301df;
    public static final int z_search_bar_with_padding = 0x7f0301e0;
    /**
     * Final entry, at position 481 from the base: 0x7f030000 + 481 = 0x7f0301e1. Counting the
     * positions from 0 through 481 confirms the class holds 482 identifiers, none repeated.
     */
    public static final int z_showvideo_activity = 0x7f0301e1;
}
