/*
 * Maps each drawable resource name of this app to the int ID that the Android resource system uses
 * for it, with one public static final int field per name. Code passes a field to calls that take
 * a drawable resource ID, such as ContextCompat.getDrawable, Resources.getDrawable,
 * View.setBackgroundResource or ImageView.setImageResource. Those calls look the number up in the
 * app's packaged resource table and return the variant that matches the current configuration.
 * Nothing changes at run time and no call order is needed, because every member is a compile-time
 * constant. Each value has the form 0xPPTTEEEE: package byte 0x7f, type byte 0x08 and a 16-bit
 * entry index.
 */
package com.weldeza.ngzl;

/**
 * Holds constants only, with no methods or mutable state. Each field is a static final int with a
 * constant initializer, so javac copies the value into every class that reads it. A changed number
 * therefore reaches callers only after they are recompiled. A number that no longer matches the
 * packaged resource table makes a lookup throw Resources.NotFoundException or return a different
 * drawable.
 */
public final class R$drawable {
    /**
     * Worked layout: 0x7f080007 splits into package 0x7f, type 0x08 and entry 0x0007, so this is
     * entry 7 of the drawable type. Each field below is exactly one greater than the field above
     * it, ending at 0x7f0801b7 (entry 439). That gives 433 consecutive IDs with no repeats. Every
     * value's top byte is 0x7f, below 0x80, so all IDs are positive ints and none is 0, which
     * Android treats as no resource.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    /**
     * These two names share a prefix but are separate resources with adjacent IDs: 0x7f08000b
     * (entry 11) and 0x7f08000c (entry 12). The gap of one comes only from where the names fall in
     * the current set. Adding or removing a drawable can renumber later entries, so each must be
     * reached through its own field and not by adding 1 to the other.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
    public static final int abc_btn_colored_material = 0x7f08000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
    public static final int abc_btn_radio_material = 0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080012;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080013;
    /**
     * Three names with the same leading words take entries 20, 21 and 22 (0x14 to 0x16). A shared
     * prefix groups the names only for people reading them. The lookup uses only the full number.
     */
    public static final int abc_cab_background_internal_bg = 0x7f080014;
    public static final int abc_cab_background_top_material = 0x7f080015;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080016;
    public static final int abc_control_background_material = 0x7f080017;
    public static final int abc_dialog_material_background = 0x7f080018;
    public static final int abc_edit_text_material = 0x7f080019;
    /**
     * Reading an ID by hand for 0x7f08001a: id & 0xFFFF gives entry 0x001a (26), (id >>> 16) &
     * 0xFF gives type 0x08, and id >>> 24 gives 0x7f. 0x7f is the package byte used for an app's
     * own resources, as opposed to the framework's 0x01. Any code that splits IDs this way must
     * use the unsigned shift. The values here are positive, so a signed shift would also work, but
     * only for them.
     */
    public static final int abc_ic_ab_back_material = 0x7f08001a;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001b;
    public static final int abc_ic_clear_material = 0x7f08001c;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001d;
    public static final int abc_ic_go_search_api_material = 0x7f08001e;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001f;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080020;
    public static final int abc_ic_menu_overflow_material = 0x7f080021;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080022;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080024;
    public static final int abc_ic_search_api_material = 0x7f080025;
    /**
     * The six star entries take 0x26 to 0x2b (entries 38 to 43). Each size in the name is a
     * separate resource with its own field. Density or night-mode variants of any one name do not
     * get extra fields, because a single ID covers all qualified variants and the lookup picks
     * one.
     */
    public static final int abc_ic_star_black_16dp = 0x7f080026;
    public static final int abc_ic_star_black_36dp = 0x7f080027;
    public static final int abc_ic_star_black_48dp = 0x7f080028;
    public static final int abc_ic_star_half_black_16dp = 0x7f080029;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002a;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002b;
    public static final int abc_ic_voice_search_api_material = 0x7f08002c;
    public static final int abc_item_background_holo_dark = 0x7f08002d;
    public static final int abc_item_background_holo_light = 0x7f08002e;
    public static final int abc_list_divider_material = 0x7f08002f;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080030;
    public static final int abc_list_focused_holo = 0x7f080031;
    public static final int abc_list_longpressed_holo = 0x7f080032;
    public static final int abc_list_pressed_holo_dark = 0x7f080033;
    public static final int abc_list_pressed_holo_light = 0x7f080034;
    /**
     * The field name must equal the resource name character for character.
     * Resources.getIdentifier(name, "drawable", packageName) turns the same string into this same
     * number, 0x7f080035 (entry 53), at run time. If one side is renamed without the other, that
     * lookup returns 0 even though the field still compiles.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080035;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080036;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080037;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080038;
    public static final int abc_list_selector_holo_dark = 0x7f080039;
    public static final int abc_list_selector_holo_light = 0x7f08003a;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003b;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003c;
    public static final int abc_ratingbar_indicator_material = 0x7f08003d;
    public static final int abc_ratingbar_material = 0x7f08003e;
    public static final int abc_ratingbar_small_material = 0x7f08003f;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080040;
    /**
     * Adjacent entries 0x41 (65) and 0x42 (66) differ only in the trailing digits of their names.
     * A typo in that suffix when a caller picks one of them still compiles if the other name
     * exists, and silently shows the other drawable.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080041;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080042;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080043;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080044;
    public static final int abc_seekbar_thumb_material = 0x7f080045;
    public static final int abc_seekbar_tick_mark_material = 0x7f080046;
    public static final int abc_seekbar_track_material = 0x7f080047;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080048;
    public static final int abc_spinner_textfield_background_material = 0x7f080049;
    public static final int abc_switch_thumb_material = 0x7f08004a;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;
    public static final int abc_tab_indicator_material = 0x7f08004c;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;
    public static final int abc_text_cursor_material = 0x7f08004e;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004f;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080050;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080051;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080052;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080054;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080056;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_material = 0x7f080059;
    /**
     * Last of the abc_ prefixed block, at 0x5a (entry 90). That block runs from entry 7 to entry
     * 90, 84 IDs in all.
     */
    public static final int abc_vector_test = 0x7f08005a;
    /**
     * The app's own names start here, and numbering continues at 0x5b (91) with no gap. An ID's
     * value therefore says nothing about which prefix group the name belongs to. Only the field
     * name identifies the resource.
     */
    public static final int achievement_right_title = 0x7f08005b;
    /**
     * Odd or misspelled names are still the real resource names, and references must copy them
     * exactly. This entry is 0x5c (92).
     */
    public static final int action_btn_aeae = 0x7f08005c;
    public static final int action_btn_bg_selected = 0x7f08005d;
    public static final int action_btn_bg_sure = 0x7f08005e;
    public static final int action_btn_shape = 0x7f08005f;
    public static final int action_btn_start_shape = 0x7f080060;
    public static final int action_header_bg = 0x7f080061;
    public static final int action_money_hint_bg = 0x7f080062;
    public static final int action_profress_bg = 0x7f080063;
    public static final int action_progress_round = 0x7f080064;
    /**
     * Entries 0x65 to 0x67 (101 to 103) run in name order within this stretch of the list, one
     * step apart like every other field here.
     */
    public static final int ad_shape_bg = 0x7f080065;
    public static final int ad_video_close_bg = 0x7f080066;
    public static final int adtimer = 0x7f080067;
    public static final int agreement_cancel = 0x7f080068;
    public static final int agreement_ok = 0x7f080069;
    public static final int agreement_white_bg = 0x7f08006a;
    /**
     * The amap_map3d_ prefixed block covers fifteen entries, 0x6b to 0x79 (107 to 121). Every
     * member is an ordinary drawable ID in the same numbering. The prefix changes neither the type
     * byte nor how the lookup treats the ID.
     */
    public static final int amap_map3d_collapse = 0x7f08006b;
    public static final int amap_map3d_divider_vertical_bright_opaque = 0x7f08006c;
    public static final int amap_map3d_down = 0x7f08006d;
    public static final int amap_map3d_downarrow = 0x7f08006e;
    public static final int amap_map3d_expand = 0x7f08006f;
    public static final int amap_map3d_group_collapse = 0x7f080070;
    public static final int amap_map3d_group_expand = 0x7f080071;
    public static final int amap_map3d_offline_common_bar_bg = 0x7f080072;
    public static final int amap_map3d_offlinearrow_start = 0x7f080073;
    public static final int amap_map3d_offlinearrow_stop = 0x7f080074;
    public static final int amap_map3d_rightarrow = 0x7f080075;
    public static final int amap_map3d_route_history_close = 0x7f080076;
    public static final int amap_map3d_shape = 0x7f080077;
    public static final int amap_map3d_sousuo = 0x7f080078;
    public static final int amap_map3d_title_back = 0x7f080079;
    /**
     * Seven appdownloader_ prefixed entries, 0x7a to 0x80 (122 to 128). Three of them share a long
     * common prefix and differ only in the last word or none, so near-identical references must be
     * checked against the exact field name.
     */
    public static final int appdownloader_action_bg = 0x7f08007a;
    public static final int appdownloader_action_new_bg = 0x7f08007b;
    public static final int appdownloader_ad_detail_download_progress = 0x7f08007c;
    public static final int appdownloader_detail_download_success_bg = 0x7f08007d;
    public static final int appdownloader_download_progress_bar_horizontal = 0x7f08007e;
    public static final int appdownloader_download_progress_bar_horizontal_new = 0x7f08007f;
    public static final int appdownloader_download_progress_bar_horizontal_night = 0x7f080080;
    /**
     * These two names are spelled as shown and take 0x81 (129) and 0x82 (130). A caller written
     * with a corrected spelling would not compile, because no such field exists here.
     */
    public static final int argeement_no = 0x7f080081;
    public static final int argeement_yes = 0x7f080082;
    /**
     * An adjacent pair at 0x83 (131) and 0x84 (132). Nothing in this class links them. Any
     * switching between the two happens wherever callers choose which field to pass.
     */
    public static final int avd_hide_password = 0x7f080083;
    public static final int avd_show_password = 0x7f080084;
    public static final int cancel_sure = 0x7f080085;
    public static final int cen_cash_bg = 0x7f080086;
    public static final int cen_fra_top_bg = 0x7f080087;
    public static final int code_btn_bg_sure = 0x7f080088;
    public static final int default_image_background = 0x7f080089;
    /**
     * Six design_ prefixed entries, 0x8a to 0x8f (138 to 143). Like every field, each is just a
     * number. Whether the name points to a bitmap, a shape or any other drawable kind is decided
     * by the resource itself, not by this class.
     */
    public static final int design_bottom_navigation_item_background = 0x7f08008a;
    public static final int design_fab_background = 0x7f08008b;
    public static final int design_ic_visibility = 0x7f08008c;
    public static final int design_ic_visibility_off = 0x7f08008d;
    public static final int design_password_eye = 0x7f08008e;
    public static final int design_snackbar_background = 0x7f08008f;
    public static final int dialog_fresh_news_bg = 0x7f080090;
    /**
     * The dn_ prefixed block spans 22 entries, from 0x91 (145) to 0xa6 (166). Its members sit
     * together in the numbering only because their names sort next to each other in this list.
     */
    public static final int dn_ad_close_iv = 0x7f080091;
    public static final int dn_ad_confirm_bg = 0x7f080092;
    public static final int dn_ad_dialog_bg = 0x7f080093;
    public static final int dn_ad_infotemp_tv_bg = 0x7f080094;
    public static final int dn_ad_loading_write = 0x7f080095;
    public static final int dn_ad_notaication_button_bg = 0x7f080096;
    public static final int dn_ad_progress_bg = 0x7f080097;
    public static final int dn_ad_progressbar = 0x7f080098;
    public static final int dn_banner_close = 0x7f080099;
    public static final int dn_default_bg = 0x7f08009a;
    public static final int dn_default_icon = 0x7f08009b;
    public static final int dn_ka_ad_logo = 0x7f08009c;
    public static final int dn_rewardvideo_banner_bg = 0x7f08009d;
    public static final int dn_rewardvideo_banner_download_bg = 0x7f08009e;
    public static final int dn_rewardvideo_close_bg = 0x7f08009f;
    public static final int dn_rewardvideo_countdown_bg = 0x7f0800a0;
    public static final int dn_rewardvideo_novoice_iv = 0x7f0800a1;
    public static final int dn_rewardvideo_voice_bg = 0x7f0800a2;
    public static final int dn_rewardvideo_voice_iv = 0x7f0800a3;
    public static final int dn_video_default_bg = 0x7f0800a4;
    public static final int dn_webview_back_iv = 0x7f0800a5;
    public static final int dn_zk_ad_logo = 0x7f0800a6;
    /**
     * Placed between dn_zk_ad_logo and dongdong, this entry takes 0xa7 (167), one above the field
     * before it and one below the field after it. The number follows the entry's position in this
     * list, not the first letters of its name.
     */
    public static final int obvadex_sdk_arrow = 0x7f0800a7;
    /**
     * Entry 0xa8 (168), followed by a pair at 169 and 170. References to any of these go by name,
     * as with every field.
     */
    public static final int dongdong = 0x7f0800a8;
    public static final int dot_selected = 0x7f0800a9;
    public static final int dot_unselected = 0x7f0800aa;
    public static final int exit_btn_bg = 0x7f0800ab;
    public static final int exit_btn_bg_sure = 0x7f0800ac;
    public static final int exit_dialog_bg = 0x7f0800ad;
    public static final int fade_blue = 0x7f0800ae;
    /**
     * The fox_ prefixed block is the second largest here, with 36 entries from 0xaf (175) to 0xd2
     * (210). Names inside it follow the same exact-match rule for getIdentifier lookups as the
     * rest.
     */
    public static final int fox_ad_icon = 0x7f0800af;
    public static final int fox_app_iocn_default = 0x7f0800b0;
    public static final int fox_btn_back = 0x7f0800b1;
    public static final int fox_close = 0x7f0800b2;
    public static final int fox_count_down = 0x7f0800b3;
    public static final int fox_dialog_download_bar = 0x7f0800b4;
    public static final int fox_dialog_download_shape = 0x7f0800b5;
    public static final int fox_dobber_plush01_icon = 0x7f0800b6;
    public static final int fox_download = 0x7f0800b7;
    public static final int fox_download_dialog_top = 0x7f0800b8;
    public static final int fox_download_shape = 0x7f0800b9;
    public static final int fox_icon_close = 0x7f0800ba;
    public static final int fox_icon_close_black = 0x7f0800bb;
    public static final int fox_icon_close_download = 0x7f0800bc;
    public static final int fox_icon_kefu = 0x7f0800bd;
    public static final int fox_icon_message_left = 0x7f0800be;
    public static final int fox_icon_message_right = 0x7f0800bf;
    public static final int fox_jf_close = 0x7f0800c0;
    public static final int fox_jf_title = 0x7f0800c1;
    public static final int fox_new_close = 0x7f0800c2;
    public static final int fox_notification_download = 0x7f0800c3;
    public static final int fox_notification_install = 0x7f0800c4;
    public static final int fox_notification_open = 0x7f0800c5;
    public static final int fox_progress = 0x7f0800c6;
    public static final int fox_progress_bar_horizontal = 0x7f0800c7;
    public static final int fox_shape_jf = 0x7f0800c8;
    public static final int fox_shape_jf_title = 0x7f0800c9;
    public static final int fox_shape_oval_dp8 = 0x7f0800ca;
    public static final int fox_shape_radius_dp16 = 0x7f0800cb;
    /**
     * Text at the end of these two names is only part of the name. It has no effect on the IDs,
     * which are 0xcc (204) and 0xcd (205).
     */
    public static final int fox_shape_radius_dp25_f7f8fa = 0x7f0800cc;
    public static final int fox_shape_radius_dp25_ff4444 = 0x7f0800cd;
    public static final int fox_shape_radius_dp7 = 0x7f0800ce;
    public static final int fox_xpopup_round15_bg = 0x7f0800cf;
    public static final int fox_xpopup_round3_bg = 0x7f0800d0;
    public static final int fox_xpopup_round3_dark_bg = 0x7f0800d1;
    public static final int fox_xpopup_shadow = 0x7f0800d2;
    /**
     * Twenty-four gdt_ prefixed entries, 0xd3 (211) to 0xea (234). Several names repeat the same
     * words with an extra middle segment, so look-alike fields such as the plain and express
     * volume icons are distinct IDs.
     */
    public static final int gdt_ic_back = 0x7f0800d3;
    public static final int gdt_ic_browse = 0x7f0800d4;
    public static final int gdt_ic_download = 0x7f0800d5;
    public static final int gdt_ic_enter_fullscreen = 0x7f0800d6;
    public static final int gdt_ic_exit_fullscreen = 0x7f0800d7;
    public static final int gdt_ic_express_back_to_port = 0x7f0800d8;
    public static final int gdt_ic_express_close = 0x7f0800d9;
    public static final int gdt_ic_express_enter_fullscreen = 0x7f0800da;
    public static final int gdt_ic_express_pause = 0x7f0800db;
    public static final int gdt_ic_express_play = 0x7f0800dc;
    public static final int gdt_ic_express_volume_off = 0x7f0800dd;
    public static final int gdt_ic_express_volume_on = 0x7f0800de;
    public static final int gdt_ic_native_back = 0x7f0800df;
    public static final int gdt_ic_native_download = 0x7f0800e0;
    public static final int gdt_ic_native_volume_off = 0x7f0800e1;
    public static final int gdt_ic_native_volume_on = 0x7f0800e2;
    public static final int gdt_ic_pause = 0x7f0800e3;
    public static final int gdt_ic_play = 0x7f0800e4;
    public static final int gdt_ic_progress_thumb_normal = 0x7f0800e5;
    public static final int gdt_ic_replay = 0x7f0800e6;
    public static final int gdt_ic_seekbar_background = 0x7f0800e7;
    public static final int gdt_ic_seekbar_progress = 0x7f0800e8;
    public static final int gdt_ic_volume_off = 0x7f0800e9;
    public static final int gdt_ic_volume_on = 0x7f0800ea;
    public static final int ic_launcher_foreground = 0x7f0800eb;
    public static final int ic_mtrl_chip_checked_black = 0x7f0800ec;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0800ed;
    public static final int ic_mtrl_chip_close_circle = 0x7f0800ee;
    /**
     * Entry 0xef (239), followed by a run of icon_ names up to 0xf4 (244). Short or numbered names
     * need no special handling; an ID never depends on the name's length or digits.
     */
    public static final int icon1 = 0x7f0800ef;
    public static final int icon_jf_down = 0x7f0800f0;
    public static final int icon_jf_user = 0x7f0800f1;
    public static final int icon_jf_wechat = 0x7f0800f2;
    public static final int icon_login_gif = 0x7f0800f3;
    public static final int icon_magic_logo = 0x7f0800f4;
    public static final int index_profress_bg = 0x7f0800f5;
    public static final int login_bg = 0x7f0800f6;
    public static final int mine_accept_gold_shape = 0x7f0800f7;
    public static final int mintegral_logo_green = 0x7f0800f8;
    public static final int mobile_login_bg = 0x7f0800f9;
    public static final int mtrl_snackbar_background = 0x7f0800fa;
    public static final int mtrl_tabs_default_indicator = 0x7f0800fb;
    public static final int navigation_empty_icon = 0x7f0800fc;
    /**
     * The notification_ run covers eleven entries, 0xfd (253) to 0x107 (263). APIs that take a
     * resource ID rather than a Drawable, such as NotificationCompat.Builder.setSmallIcon(int) or
     * RemoteViews.setImageViewResource, pass the bare int to another process. That process
     * resolves it against this app's package, which is why the int itself travels instead of a
     * loaded Drawable.
     */
    public static final int notification_action_background = 0x7f0800fd;
    public static final int notification_bg = 0x7f0800fe;
    public static final int notification_bg_low = 0x7f0800ff;
    public static final int notification_bg_low_normal = 0x7f080100;
    public static final int notification_bg_low_pressed = 0x7f080101;
    public static final int notification_bg_normal = 0x7f080102;
    public static final int notification_bg_normal_pressed = 0x7f080103;
    public static final int notification_icon_background = 0x7f080104;
    public static final int notification_template_icon_bg = 0x7f080105;
    public static final int notification_template_icon_low_bg = 0x7f080106;
    public static final int notification_tile_bg = 0x7f080107;
    public static final int notify_panel_notification_icon_bg = 0x7f080108;
    public static final int ok_pay_success_sure = 0x7f080109;
    public static final int ok_sure = 0x7f08010a;
    public static final int out_door_info_back = 0x7f08010b;
    public static final int pao_run_header_bg = 0x7f08010c;
    public static final int personal_center_level_progress_bg = 0x7f08010d;
    public static final int popupwindow_white_bg = 0x7f08010e;
    public static final int popupwindow_white_sign_in = 0x7f08010f;
    /**
     * Four similar progress names take 0x110 to 0x113 (272 to 275). progress_bar_bg and
     * progressbar_bg differ by one underscore, yet they are separate resources with separate IDs.
     */
    public static final int progress_bar_bg = 0x7f080110;
    public static final int progress_red = 0x7f080111;
    public static final int progress_round = 0x7f080112;
    public static final int progressbar_bg = 0x7f080113;
    public static final int push = 0x7f080114;
    public static final int push_small = 0x7f080115;
    public static final int receive_award_logo = 0x7f080116;
    public static final int red_number_bg = 0x7f080117;
    public static final int red_number_right_bg = 0x7f080118;
    public static final int red_quan_shape = 0x7f080119;
    public static final int rotate_ad_video = 0x7f08011a;
    public static final int run_boy_image = 0x7f08011b;
    /**
     * Entries 0x11c (284) and 0x11d (285) start a run of background-style names. Callers commonly
     * pass such IDs to View.setBackgroundResource, which looks the ID up each time it is called.
     */
    public static final int shape_while_bg = 0x7f08011c;
    public static final int shape_white_10_bg = 0x7f08011d;
    public static final int sigh_in_bg = 0x7f08011e;
    public static final int sign_in_hint_shape = 0x7f08011f;
    public static final int sign_in_profress_bg = 0x7f080120;
    public static final int small_logo_a = 0x7f080121;
    public static final int standard_text_doing_bg = 0x7f080122;
    public static final int text_doing_bg = 0x7f080123;
    public static final int text_eight_bg = 0x7f080124;
    public static final int text_standard_next_bg = 0x7f080125;
    public static final int text_three_bg = 0x7f080126;
    public static final int them_bg_shape = 0x7f080127;
    public static final int them_bg_sure = 0x7f080128;
    /**
     * A pair at 0x129 (297) and 0x12a (298). Choosing between dark and light forms is left to
     * callers, because this class only supplies the two numbers.
     */
    public static final int tooltip_frame_dark = 0x7f080129;
    public static final int tooltip_frame_light = 0x7f08012a;
    /**
     * The tt_ prefixed block is the largest here, with 110 entries from 0x12b (299) to 0x198
     * (408). All of them share the same package and type bytes, so the whole range fits within the
     * low 16-bit entry index with plenty of room left.
     */
    public static final int tt_ad_backup_bk = 0x7f08012b;
    public static final int tt_ad_backup_bk2 = 0x7f08012c;
    public static final int tt_ad_cover_btn_begin_bg = 0x7f08012d;
    public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f08012e;
    public static final int tt_ad_download_progress_bar_horizontal = 0x7f08012f;
    public static final int tt_ad_logo = 0x7f080130;
    public static final int tt_ad_logo_background = 0x7f080131;
    public static final int tt_ad_logo_reward_full = 0x7f080132;
    public static final int tt_ad_logo_small = 0x7f080133;
    public static final int tt_ad_skip_btn_bg = 0x7f080134;
    public static final int tt_app_detail_back_btn = 0x7f080135;
    public static final int tt_app_detail_bg = 0x7f080136;
    public static final int tt_app_detail_black = 0x7f080137;
    public static final int tt_app_detail_info = 0x7f080138;
    public static final int tt_back_video = 0x7f080139;
    public static final int tt_backup_btn_1 = 0x7f08013a;
    public static final int tt_backup_btn_2 = 0x7f08013b;
    public static final int tt_browser_download_selector = 0x7f08013c;
    public static final int tt_browser_progress_style = 0x7f08013d;
    public static final int tt_circle_solid_mian = 0x7f08013e;
    public static final int tt_close_move_detail = 0x7f08013f;
    public static final int tt_close_move_details_normal = 0x7f080140;
    public static final int tt_close_move_details_pressed = 0x7f080141;
    public static final int tt_comment_tv = 0x7f080142;
    public static final int tt_common_download_bg = 0x7f080143;
    public static final int tt_common_download_btn_bg = 0x7f080144;
    public static final int tt_custom_dialog_bg = 0x7f080145;
    public static final int tt_detail_video_btn_bg = 0x7f080146;
    public static final int tt_dislike_bottom_seletor = 0x7f080147;
    public static final int tt_dislike_cancle_bg_selector = 0x7f080148;
    public static final int tt_dislike_dialog_bg = 0x7f080149;
    public static final int tt_dislike_icon = 0x7f08014a;
    public static final int tt_dislike_icon2 = 0x7f08014b;
    public static final int tt_dislike_middle_seletor = 0x7f08014c;
    public static final int tt_dislike_son_tag = 0x7f08014d;
    public static final int tt_dislike_top_bg = 0x7f08014e;
    public static final int tt_dislike_top_seletor = 0x7f08014f;
    public static final int tt_download_btn_bg = 0x7f080150;
    public static final int tt_download_corner_bg = 0x7f080151;
    public static final int tt_download_dialog_btn_bg = 0x7f080152;
    public static final int tt_draw_back_bg = 0x7f080153;
    public static final int tt_enlarge_video = 0x7f080154;
    public static final int tt_forward_video = 0x7f080155;
    public static final int tt_install_bk = 0x7f080156;
    public static final int tt_install_btn_bk = 0x7f080157;
    /**
     * Names in this stretch keep their unusual spellings. References must copy them exactly, and
     * similar-looking neighbours at 0x158 to 0x15e (344 to 350) are all different resources.
     */
    public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f080158;
    public static final int tt_leftbackicon_selector = 0x7f080159;
    public static final int tt_leftbackicon_selector_for_dark = 0x7f08015a;
    public static final int tt_lefterbackicon_titlebar = 0x7f08015b;
    public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f08015c;
    public static final int tt_lefterbackicon_titlebar_press = 0x7f08015d;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f08015e;
    /**
     * Entry 0x15f (351), while the name at the other end of the tt_ mute naming, tt_unmute, sits
     * at 0x191 (401). Related-sounding names need not be close in number, so code must never pair
     * IDs by arithmetic.
     */
    public static final int tt_mute = 0x7f08015f;
    public static final int tt_mute_btn_bg = 0x7f080160;
    public static final int tt_new_pause_video = 0x7f080161;
    public static final int tt_new_pause_video_press = 0x7f080162;
    public static final int tt_new_play_video = 0x7f080163;
    public static final int tt_normalscreen_loading = 0x7f080164;
    public static final int tt_open_app_detail_download_btn_bg = 0x7f080165;
    public static final int tt_open_app_detail_list_item = 0x7f080166;
    public static final int tt_play_movebar_textpage = 0x7f080167;
    public static final int tt_playable_btn_bk = 0x7f080168;
    public static final int tt_playable_l_logo = 0x7f080169;
    public static final int tt_playable_progress_style = 0x7f08016a;
    public static final int tt_refreshing_video_textpage = 0x7f08016b;
    public static final int tt_refreshing_video_textpage_normal = 0x7f08016c;
    public static final int tt_refreshing_video_textpage_pressed = 0x7f08016d;
    public static final int tt_reward_countdown_bg = 0x7f08016e;
    public static final int tt_reward_dislike_icon = 0x7f08016f;
    public static final int tt_reward_full_new_bar_bg = 0x7f080170;
    public static final int tt_reward_full_new_bar_btn_bg = 0x7f080171;
    public static final int tt_reward_full_video_backup_btn_bg = 0x7f080172;
    public static final int tt_reward_video_download_btn_bg = 0x7f080173;
    public static final int tt_seek_progress = 0x7f080174;
    public static final int tt_seek_thumb = 0x7f080175;
    public static final int tt_seek_thumb_fullscreen = 0x7f080176;
    public static final int tt_seek_thumb_fullscreen_press = 0x7f080177;
    public static final int tt_seek_thumb_fullscreen_selector = 0x7f080178;
    public static final int tt_seek_thumb_normal = 0x7f080179;
    public static final int tt_seek_thumb_press = 0x7f08017a;
    public static final int tt_shadow_btn_back = 0x7f08017b;
    public static final int tt_shadow_btn_back_withoutnight = 0x7f08017c;
    public static final int tt_shadow_fullscreen_top = 0x7f08017d;
    public static final int tt_shadow_lefterback_titlebar = 0x7f08017e;
    public static final int tt_shadow_lefterback_titlebar_press = 0x7f08017f;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f080180;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f080181;
    public static final int tt_shrink_fullscreen = 0x7f080182;
    public static final int tt_shrink_video = 0x7f080183;
    public static final int tt_skip_text_bg = 0x7f080184;
    /**
     * Adjacent pair at 0x185 (389) and 0x186 (390). Their nearness here again comes only from
     * where the names fall in the list.
     */
    public static final int tt_splash_mute = 0x7f080185;
    public static final int tt_splash_unmute = 0x7f080186;
    public static final int tt_star_empty_bg = 0x7f080187;
    public static final int tt_star_full_bg = 0x7f080188;
    public static final int tt_stop_movebar_textpage = 0x7f080189;
    public static final int tt_suggestion_logo = 0x7f08018a;
    public static final int tt_titlebar_close_drawable = 0x7f08018b;
    public static final int tt_titlebar_close_for_dark = 0x7f08018c;
    public static final int tt_titlebar_close_press = 0x7f08018d;
    public static final int tt_titlebar_close_press_for_dark = 0x7f08018e;
    public static final int tt_titlebar_close_seletor = 0x7f08018f;
    public static final int tt_titlebar_close_seletor_for_dark = 0x7f080190;
    public static final int tt_unmute = 0x7f080191;
    /**
     * Entry 0x192 (402). Names that end in words like drawable, bar or bg still give plain ints of
     * the same kind as every other field.
     */
    public static final int tt_video_black_desc_gradient = 0x7f080192;
    public static final int tt_video_close_drawable = 0x7f080193;
    public static final int tt_video_loading_progress_bar = 0x7f080194;
    public static final int tt_video_progress_drawable = 0x7f080195;
    public static final int tt_video_traffic_continue_play_bg = 0x7f080196;
    public static final int tt_white_lefterbackicon_titlebar = 0x7f080197;
    public static final int tt_white_lefterbackicon_titlebar_press = 0x7f080198;
    /**
     * Seventeen ttdownloader_ prefixed entries, from 0x199 (409) to 0x1a9 (425). Several are pairs
     * whose names end in btn1 and btn2, each with its own ID.
     */
    public static final int ttdownloader_bg_ad_corner_red_button = 0x7f080199;
    public static final int ttdownloader_bg_ad_install_vivo = 0x7f08019a;
    public static final int ttdownloader_bg_ad_left_corner_gray = 0x7f08019b;
    public static final int ttdownloader_bg_ad_right_corner_gray = 0x7f08019c;
    public static final int ttdownloader_bg_ad_white_top_corner = 0x7f08019d;
    public static final int ttdownloader_bg_button_blue_corner = 0x7f08019e;
    public static final int ttdownloader_bg_huawei_btn1 = 0x7f08019f;
    public static final int ttdownloader_bg_huawei_btn2 = 0x7f0801a0;
    public static final int ttdownloader_bg_kllk_btn1 = 0x7f0801a1;
    public static final int ttdownloader_bg_kllk_btn2 = 0x7f0801a2;
    public static final int ttdownloader_bg_phone_border = 0x7f0801a3;
    public static final int ttdownloader_bg_phone_cover = 0x7f0801a4;
    public static final int ttdownloader_bg_transparent = 0x7f0801a5;
    public static final int ttdownloader_bg_vivo_btn1 = 0x7f0801a6;
    public static final int ttdownloader_bg_vivo_btn2 = 0x7f0801a7;
    public static final int ttdownloader_bg_white_corner = 0x7f0801a8;
    public static final int ttdownloader_icon_finger = 0x7f0801a9;
    /**
     * Entries 0x1aa (426) to 0x1ac (428). They begin the closing run of app-specific names after
     * the long prefixed blocks.
     */
    public static final int user_content_bg = 0x7f0801aa;
    public static final int user_copy_bg = 0x7f0801ab;
    public static final int user_yaoqing_code_bg = 0x7f0801ac;
    public static final int video_poster = 0x7f0801ad;
    public static final int view_btn_bg_sure = 0x7f0801ae;
    public static final int wachat_login_bg = 0x7f0801af;
    /**
     * Entry 0x1b0 (432). The name is kept exactly as spelled, and XML references to it must use
     * the same spelling.
     */
    public static final int welcome_layler_drawable = 0x7f0801b0;
    public static final int wode = 0x7f0801b1;
    public static final int yuan_text = 0x7f0801b2;
    public static final int zhuanzhuan = 0x7f0801b3;
    /**
     * Three related names take 0x1b4 (436), 0x1b5 (437) and 0x1b6 (438). The numeric suffix on the
     * second is part of its name, not an offset from the first.
     */
    public static final int zou_btn_bg_sure = 0x7f0801b4;
    public static final int zou_btn_bg_sure2 = 0x7f0801b5;
    public static final int zou_btn_bg_un = 0x7f0801b6;
    /**
     * Last and highest ID, 0x7f0801b7 (entry 439), which closes the 433-entry range. Adding a
     * drawable can change the numbers of existing names, so callers hold these fields rather than
     * copying literal values into their own code.
     */
    public static final int zouzou = 0x7f0801b7;
}
