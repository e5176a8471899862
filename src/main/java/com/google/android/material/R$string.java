/*
 * Holds named integer constants that identify Android string resources used by Material component
 * and compat views. Callers pass a constant to an API that takes a string resource ID, such as
 * Resources.getString, and get the text for the current configuration. The class has no methods,
 * shares no mutable state and needs no call order, because every field is a static final int set
 * from a literal and the class cannot be instantiated.
 */
package com.google.android.material;

/**
 * Being final with only static members, the class serves purely as a namespace, so references read
 * as R$string.name and nothing can extend it.
 */
public final class R$string {
  /**
   * Each initializer is a literal, so every field is a compile-time constant that javac copies
   * into any class that reads it; changing a value here does not reach already compiled callers
   * until they are rebuilt.
   */
  public static final int abc_action_bar_home_description = 0x7f100071;
  public static final int abc_action_bar_up_description = 0x7f100072;
  public static final int abc_action_menu_overflow_description = 0x7f100073;
  public static final int abc_action_mode_done = 0x7f100074;
  public static final int abc_activity_chooser_view_see_all = 0x7f100075;
  public static final int abc_activitychooserview_choose_application = 0x7f100076;
  public static final int abc_capital_off = 0x7f100077;
  public static final int abc_capital_on = 0x7f100078;
  public static final int abc_menu_alt_shortcut_label = 0x7f100079;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f10007a;
  public static final int abc_menu_delete_shortcut_label = 0x7f10007b;
  public static final int abc_menu_enter_shortcut_label = 0x7f10007c;
  public static final int abc_menu_function_shortcut_label = 0x7f10007d;
  public static final int abc_menu_meta_shortcut_label = 0x7f10007e;
  public static final int abc_menu_shift_shortcut_label = 0x7f10007f;
  public static final int abc_menu_space_shortcut_label = 0x7f100080;
  public static final int abc_menu_sym_shortcut_label = 0x7f100081;
  public static final int abc_prepend_shortcut_label = 0x7f100082;
  public static final int abc_search_hint = 0x7f100083;
  public static final int abc_searchview_description_clear = 0x7f100084;
  public static final int abc_searchview_description_query = 0x7f100085;
  public static final int abc_searchview_description_search = 0x7f100086;
  public static final int abc_searchview_description_submit = 0x7f100087;
  public static final int abc_searchview_description_voice = 0x7f100088;
  public static final int abc_shareactionprovider_share_with = 0x7f100089;
  public static final int abc_shareactionprovider_share_with_application = 0x7f10008a;
  /**
   * Code must not assume adjacent names hold consecutive IDs. Here the next field jumps from
   * 0x7f10008b to 0x7f1000a8, so arithmetic on one ID to reach another would land on a value no
   * field in this class holds.
   */
  public static final int abc_toolbar_collapse_description = 0x7f10008b;
  /**
   * The IDs in this block and the later fab_transformation and hide_bottom_view entries work like
   * every other field here. Their use comes only from whatever code looks them up.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f1000a8;
  public static final int bottom_sheet_behavior = 0x7f1000b8;
  public static final int character_counter_content_description = 0x7f1000c6;
  public static final int character_counter_overflowed_content_description = 0x7f1000c7;
  public static final int character_counter_pattern = 0x7f1000c8;
  public static final int chip_text = 0x7f1000cd;
  public static final int clear_text_end_icon_content_description = 0x7f1000d0;
  public static final int error_icon_content_description = 0x7f100125;
  public static final int exposed_dropdown_menu_content_description = 0x7f10012a;
  public static final int fab_transformation_scrim_behavior = 0x7f10012c;
  public static final int fab_transformation_sheet_behavior = 0x7f10012d;
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f100144;
  public static final int icon_content_description = 0x7f100145;
  public static final int item_view_role_description = 0x7f10014d;
  public static final int material_slider_range_end = 0x7f10015b;
  public static final int material_slider_range_start = 0x7f10015c;
  /**
   * Fields with the mtrl prefix keep the same ascending order as the rest, for example 0x7f10015f
   * here up to 0x7f100162 a few lines later.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f10015f;
  public static final int mtrl_chip_close_icon_content_description = 0x7f100160;
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f100161;
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f100162;
  /**
   * The mtrl_picker block takes one contiguous run from 0x7f100163 to 0x7f100181. Even so, lookups
   * should name each field rather than count offsets from the first, given the gaps elsewhere in
   * this class.
   */
  public static final int mtrl_picker_a11y_next_month = 0x7f100163;
  public static final int mtrl_picker_a11y_prev_month = 0x7f100164;
  public static final int mtrl_picker_announce_current_selection = 0x7f100165;
  public static final int mtrl_picker_cancel = 0x7f100166;
  public static final int mtrl_picker_confirm = 0x7f100167;
  public static final int mtrl_picker_date_header_selected = 0x7f100168;
  public static final int mtrl_picker_date_header_title = 0x7f100169;
  public static final int mtrl_picker_date_header_unselected = 0x7f10016a;
  public static final int mtrl_picker_day_of_week_column_header = 0x7f10016b;
  public static final int mtrl_picker_invalid_format = 0x7f10016c;
  public static final int mtrl_picker_invalid_format_example = 0x7f10016d;
  public static final int mtrl_picker_invalid_format_use = 0x7f10016e;
  public static final int mtrl_picker_invalid_range = 0x7f10016f;
  public static final int mtrl_picker_navigate_to_year_description = 0x7f100170;
  public static final int mtrl_picker_out_of_range = 0x7f100171;
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f100172;
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f100173;
  public static final int mtrl_picker_range_header_selected = 0x7f100174;
  public static final int mtrl_picker_range_header_title = 0x7f100175;
  public static final int mtrl_picker_range_header_unselected = 0x7f100176;
  public static final int mtrl_picker_save = 0x7f100177;
  public static final int mtrl_picker_text_input_date_hint = 0x7f100178;
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f100179;
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f10017a;
  public static final int mtrl_picker_text_input_day_abbr = 0x7f10017b;
  public static final int mtrl_picker_text_input_month_abbr = 0x7f10017c;
  public static final int mtrl_picker_text_input_year_abbr = 0x7f10017d;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f10017e;
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f10017f;
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f100180;
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f100181;
  public static final int password_toggle_content_description = 0x7f100199;
  /**
   * These four path_password fields are string resource IDs like the rest. Whatever text they
   * resolve to is supplied by the resource table, not by this class.
   */
  public static final int path_password_eye = 0x7f10019a;
  public static final int path_password_eye_mask_strike_through = 0x7f10019b;
  public static final int path_password_eye_mask_visible = 0x7f10019c;
  public static final int path_password_strike_through = 0x7f10019d;
  public static final int search_menu_title = 0x7f1001c4;
  /**
   * This is the last constant, and it has the highest value in the list.
   */
  public static final int status_bar_notification_info_overflow = 0x7f1001d5;

  /**
   * The private constructor blocks creating instances from outside the class, so the class is used
   * only through its static fields.
   */
  private R$string() {}
}
