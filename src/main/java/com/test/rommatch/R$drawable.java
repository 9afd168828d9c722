package com.test.rommatch;

/**
 * Drawable resource ids for this package, one int field per drawable, declared in name order with
 * ascending ids. Each id uses the Android 0xPPTTEEEE layout: for example, 0x7f0704e1 splits into
 * package 0x7f, type 0x07 and entry 0x04e1. Every field here shares the 0x7f07 prefix, and no two
 * fields may share a value, because a lookup by id would then return the wrong drawable.
 */
public final class R$drawable {
  /**
   * Fields initialised inline like this one are compile-time constants, so javac copies the number
   * into every class that reads them. If a value here changes, those callers must be recompiled or
   * they keep the old id.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
  
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  
  public static final int abc_btn_borderless_material = 0x7f070008;
  
  public static final int abc_btn_check_material = 0x7f070009;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
  
  public static final int abc_btn_colored_material = 0x7f07000d;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
  
  public static final int abc_btn_radio_material = 0x7f07000f;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
  
  public static final int abc_cab_background_internal_bg = 0x7f070015;
  
  public static final int abc_cab_background_top_material = 0x7f070016;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
  
  public static final int abc_control_background_material = 0x7f070018;
  
  public static final int abc_dialog_material_background = 0x7f070019;
  
  public static final int abc_edit_text_material = 0x7f07001a;
  
  public static final int abc_ic_ab_back_material = 0x7f07001b;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
  
  public static final int abc_ic_clear_material = 0x7f07001d;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
  
  public static final int abc_ic_go_search_api_material = 0x7f07001f;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
  
  public static final int abc_ic_menu_overflow_material = 0x7f070022;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
  
  public static final int abc_ic_search_api_material = 0x7f070026;
  
  public static final int abc_ic_voice_search_api_material = 0x7f070027;
  
  public static final int abc_item_background_holo_dark = 0x7f070028;
  
  public static final int abc_item_background_holo_light = 0x7f070029;
  
  public static final int abc_list_divider_material = 0x7f07002a;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;
  
  public static final int abc_list_focused_holo = 0x7f07002c;
  
  public static final int abc_list_longpressed_holo = 0x7f07002d;
  
  public static final int abc_list_pressed_holo_dark = 0x7f07002e;
  
  public static final int abc_list_pressed_holo_light = 0x7f07002f;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f070033;
  
  public static final int abc_list_selector_holo_dark = 0x7f070034;
  
  public static final int abc_list_selector_holo_light = 0x7f070035;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f070037;
  
  public static final int abc_ratingbar_indicator_material = 0x7f070038;
  
  public static final int abc_ratingbar_material = 0x7f070039;
  
  public static final int abc_ratingbar_small_material = 0x7f07003a;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;
  
  public static final int abc_seekbar_thumb_material = 0x7f070040;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f070041;
  
  public static final int abc_seekbar_track_material = 0x7f070042;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;
  
  public static final int abc_spinner_textfield_background_material = 0x7f070044;
  
  public static final int abc_switch_thumb_material = 0x7f070047;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f070048;
  
  public static final int abc_tab_indicator_material = 0x7f070049;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;
  
  public static final int abc_text_cursor_material = 0x7f07004b;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;
  
  public static final int abc_textfield_search_material = 0x7f070053;
  
  public static final int abc_vector_test = 0x7f070054;
  
  public static final int avd_hide_password = 0x7f07005d;
  
  public static final int avd_show_password = 0x7f07005e;
  
  /**
   * Entries after the abc_ block jump ahead, for example from 0x7f07005e to 0x7f07007b. The ids
   * only need to be unique and ascending, not contiguous.
   */
  public static final int bg_auto_toast = 0x7f07007b;
  
  public static final int bg_dialog_floating_window_permission_tips = 0x7f0700a7;
  
  public static final int bg_dialog_permissiontps = 0x7f0700ab;
  
  /**
   * The name is used exactly as written. Code should refer to it by the field, not by the number,
   * so a reassigned id cannot break it.
   */
  public static final int bg_dialog_permissiontps_88000000 = 0x7f0700ac;
  
  public static final int bg_dialog_permissiontps_repair = 0x7f0700ad;
  
  public static final int bg_dialog_permissiontps_style1 = 0x7f0700ae;
  
  public static final int bg_fragment_permission_list_repair = 0x7f0700d3;
  
  public static final int bg_fragment_permission_list_repair6 = 0x7f0700d4;
  
  public static final int bg_fragment_permission_list_repair7 = 0x7f0700d5;
  
  public static final int bg_permissionopenprogress_btn = 0x7f0700e2;
  
  public static final int bg_toast = 0x7f0700f7;
  
  public static final int bg_vivo_toast = 0x7f0700fc;
  
  public static final int brvah_sample_footer_loading = 0x7f07010f;
  
  public static final int brvah_sample_footer_loading_progress = 0x7f070110;
  
  public static final int color_app_bg = 0x7f070258;
  
  /**
   * Declared without a value, so it is a blank final that the static block must assign exactly
   * once. Callers read it at run time, which means it cannot be used as a switch case label.
   */
  public static final int complete;
  
  public static final int design_bottom_navigation_item_background = 0x7f070264;
  
  public static final int design_fab_background = 0x7f070265;
  
  public static final int design_ic_visibility = 0x7f070266;
  
  public static final int design_ic_visibility_off = 0x7f070267;
  
  public static final int design_password_eye = 0x7f070268;
  
  public static final int design_snackbar_background = 0x7f070269;
  
  public static final int gif_fix_loadding = 0x7f07028a;
  
  public static final int guide_toast_bg = 0x7f070290;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f0702b2;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f0702b3;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f0702b4;
  
  public static final int main_bg = 0x7f07043d;
  
  public static final int mtrl_tabs_default_indicator = 0x7f07046a;
  
  public static final int nav_close_bg = 0x7f07046b;
  
  public static final int nav_close_black = 0x7f07046c;
  
  public static final int nav_close_white = 0x7f07046d;
  
  public static final int navigation_empty_icon = 0x7f07046e;
  
  public static final int notification_action_background = 0x7f070473;
  
  public static final int notification_bg = 0x7f070474;
  
  public static final int notification_bg_low = 0x7f070479;
  
  public static final int notification_bg_low_normal = 0x7f07047a;
  
  public static final int notification_bg_low_pressed = 0x7f07047b;
  
  public static final int notification_bg_normal = 0x7f07047e;
  
  public static final int notification_bg_normal_pressed = 0x7f07047f;
  
  public static final int notification_icon_background = 0x7f070486;
  
  public static final int notification_template_icon_bg = 0x7f070487;
  
  public static final int notification_template_icon_low_bg = 0x7f070488;
  
  public static final int notification_tile_bg = 0x7f070489;
  
  public static final int notify_panel_notification_icon_bg = 0x7f07048a;
  
  public static final int qmui_dialog_bg = 0x7f0704a6;
  
  public static final int qmui_divider = 0x7f0704a7;
  
  public static final int qmui_divider_bottom_bitmap = 0x7f0704a8;
  
  public static final int qmui_divider_top_bitmap = 0x7f0704a9;
  
  public static final int qmui_edittext_bg_border_bottom = 0x7f0704aa;
  
  public static final int qmui_icon_checkbox_checked = 0x7f0704ab;
  
  public static final int qmui_icon_checkbox_normal = 0x7f0704ac;
  
  public static final int qmui_icon_checkmark = 0x7f0704ad;
  
  public static final int qmui_icon_chevron = 0x7f0704ae;
  
  public static final int qmui_icon_notify_done = 0x7f0704af;
  
  public static final int qmui_icon_notify_error = 0x7f0704b0;
  
  public static final int qmui_icon_notify_info = 0x7f0704b1;
  
  public static final int qmui_icon_scroll_bar = 0x7f0704b2;
  
  public static final int qmui_icon_switch_checked = 0x7f0704b3;
  
  public static final int qmui_icon_switch_normal = 0x7f0704b4;
  
  public static final int qmui_icon_tip_new = 0x7f0704b5;
  
  public static final int qmui_icon_topbar_back = 0x7f0704b6;
  
  public static final int qmui_list_item_bg_with_border_bottom = 0x7f0704b7;
  
  public static final int qmui_list_item_bg_with_border_bottom_inset = 0x7f0704b8;
  
  public static final int qmui_list_item_bg_with_border_bottom_inset_left = 0x7f0704b9;
  
  public static final int qmui_list_item_bg_with_border_bottom_inset_left_pressed = 0x7f0704ba;
  
  public static final int qmui_list_item_bg_with_border_bottom_inset_pressed = 0x7f0704bb;
  
  public static final int qmui_list_item_bg_with_border_bottom_pressed = 0x7f0704bc;
  
  public static final int qmui_list_item_bg_with_border_top = 0x7f0704bd;
  
  public static final int qmui_list_item_bg_with_border_top_inset = 0x7f0704be;
  
  public static final int qmui_list_item_bg_with_border_top_inset_left = 0x7f0704bf;
  
  public static final int qmui_list_item_bg_with_border_top_inset_left_pressed = 0x7f0704c0;
  
  public static final int qmui_list_item_bg_with_border_top_inset_pressed = 0x7f0704c1;
  
  public static final int qmui_list_item_bg_with_border_top_pressed = 0x7f0704c2;
  
  public static final int qmui_list_item_bg_with_double_border = 0x7f0704c3;
  
  public static final int qmui_list_item_bg_with_double_border_pressed = 0x7f0704c4;
  
  public static final int qmui_popup_arrow_down = 0x7f0704c5;
  
  public static final int qmui_popup_arrow_up = 0x7f0704c6;
  
  public static final int qmui_popup_bg = 0x7f0704c7;
  
  public static final int qmui_s_checkbox = 0x7f0704c8;
  
  public static final int qmui_s_dialog_check_mark = 0x7f0704c9;
  
  public static final int qmui_s_icon_switch = 0x7f0704ca;
  
  public static final int qmui_s_list_item_bg_with_border_bottom = 0x7f0704cb;
  
  public static final int qmui_s_list_item_bg_with_border_bottom_inset = 0x7f0704cc;
  
  public static final int qmui_s_list_item_bg_with_border_bottom_inset_left = 0x7f0704cd;
  
  public static final int qmui_s_list_item_bg_with_border_double = 0x7f0704ce;
  
  public static final int qmui_s_list_item_bg_with_border_none = 0x7f0704cf;
  
  public static final int qmui_s_list_item_bg_with_border_top = 0x7f0704d0;
  
  public static final int qmui_s_list_item_bg_with_border_top_inset = 0x7f0704d1;
  
  public static final int qmui_s_list_item_bg_with_border_top_inset_left = 0x7f0704d2;
  
  public static final int qmui_s_switch_thumb = 0x7f0704d3;
  
  public static final int qmui_s_switch_track = 0x7f0704d4;
  
  public static final int qmui_sign_count_view_bg = 0x7f0704d5;
  
  public static final int qmui_switch_thumb = 0x7f0704d6;
  
  public static final int qmui_switch_thumb_checked = 0x7f0704d7;
  
  public static final int qmui_switch_track = 0x7f0704d8;
  
  public static final int qmui_switch_track_checked = 0x7f0704d9;
  
  public static final int qmui_tip_dialog_bg = 0x7f0704da;
  
  public static final int qmui_tips_point = 0x7f0704db;
  
  /**
   * This and the other repair_ fields below are blank finals assigned in the static block. Their
   * ids run consecutively from 0x7f0704e1 to 0x7f0704ee, each name followed by its _done partner,
   * and repair_start_btn_bg comes right after at 0x7f0704ef.
   */
  public static final int repair_call;
  
  public static final int repair_call_done;
  
  public static final int repair_caution;
  
  public static final int repair_exchange;
  
  public static final int repair_exchange_done;
  
  public static final int repair_keep;
  
  public static final int repair_keep_done;
  
  public static final int repair_loading;
  
  public static final int repair_locking;
  
  public static final int repair_locking_done;
  
  public static final int repair_notice;
  
  public static final int repair_notice_done;
  
  public static final int repair_ring;
  
  public static final int repair_ring_done;
  
  /**
   * The last entry of the repair_ run, and the only one that is a compile-time constant. Its
   * neighbours get their values in the static block.
   */
  public static final int repair_start_btn_bg = 0x7f0704ef;
  
  /**
   * Blank final like complete. Its value, 0x7f070597, sits just below toast_bg at 0x7f070598, so
   * the id order matches the alphabetical order of the names.
   */
  public static final int tips_item_circle_bg;
  
  public static final int toast_bg = 0x7f070598;
  
  public static final int tooltip_frame_dark = 0x7f07059c;
  
  public static final int tooltip_frame_light = 0x7f07059d;
  
  public static final int vivo_guide_count_down_bg = 0x7f0705b6;
  
  public static final int vivo_guide_set_btn_bg = 0x7f0705b7;
  
  public static final int white_bg = 0x7f0705be;
  
  // Assigned here rather than inline so callers read the value at run time instead of inlining it
  static {
    // Every blank final above needs exactly one assignment here. If one is dropped or duplicated,
    // the class will not compile.
    complete = 0x7f07025e;
    repair_call = 0x7f0704e1;
    repair_call_done = 0x7f0704e2;
    repair_caution = 0x7f0704e3;
    repair_exchange = 0x7f0704e4;
    repair_exchange_done = 0x7f0704e5;
    repair_keep = 0x7f0704e6;
    repair_keep_done = 0x7f0704e7;
    repair_loading = 0x7f0704e8;
    repair_locking = 0x7f0704e9;
    repair_locking_done = 0x7f0704ea;
    repair_notice = 0x7f0704eb;
    repair_notice_done = 0x7f0704ec;
    repair_ring = 0x7f0704ed;
    repair_ring_done = 0x7f0704ee;
    tips_item_circle_bg = 0x7f070597;
  }
  
  /**
   * Private so the class cannot be instantiated. It only holds static ids.
   */
  private R$drawable() {}
}
