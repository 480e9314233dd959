/*
 * Holds named integer identifiers for drawables as public static final int fields, so other code
 * can name a drawable by field instead of by raw number. Some fields get their value in the
 * declaration, and the rest are blank finals that the static initializer at the bottom assigns.
 * Values climb by one in alphabetical name order through the abc_ block, then jump in gaps before
 * the btn_, notification and tooltip groups, and no two fields share a value.
 */
package app.ui;

/**
 * The class is final and has only static fields, so it cannot be subclassed and its members are
 * read as DrawableIds.name; a new drawable needs a field whose value is not already used here.
 */
public final class DrawableIds {
/**
 * This is a blank final, assigned in the static block rather than here, so it is not a
 * compile-time constant. Readers load it from the class at run time, which triggers class
 * initialization, and it cannot be a switch case label or an annotation value.
 */
final public static int abc_ab_share_pack_mtrl_alpha;
/**
 * This literal initializer makes it a constant expression: javac copies 2131099650 into each class
 * that reads it, and it can serve as a switch case label. If the value changes, classes compiled
 * against the old one keep the old number until they are recompiled.
 */
final public static int abc_action_bar_item_background_material=2131099650;
/**
 * Each field declared without a value must be assigned exactly once in the static block; omitting
 * one or assigning it twice fails compilation, so the declarations and the block must change
 * together.
 */
final public static int abc_btn_borderless_material;
final public static int abc_btn_check_material;
final public static int abc_btn_check_material_anim;
/**
 * Inline and static-block values interleave: this takes 2131099654 right after
 * abc_btn_check_material_anim gets 2131099653 in the static block, so finding a free or repeated
 * value means reading both places.
 */
final public static int abc_btn_check_to_on_mtrl_000=2131099654;
final public static int abc_btn_check_to_on_mtrl_015=2131099655;
final public static int abc_btn_colored_material;
final public static int abc_btn_default_mtrl_shape;
final public static int abc_btn_radio_material;
final public static int abc_btn_radio_material_anim;
final public static int abc_btn_radio_to_on_mtrl_000=2131099660;
final public static int abc_btn_radio_to_on_mtrl_015=2131099661;
final public static int abc_btn_switch_to_on_mtrl_00001=2131099662;
final public static int abc_btn_switch_to_on_mtrl_00012=2131099663;
final public static int abc_cab_background_internal_bg;
final public static int abc_cab_background_top_material;
final public static int abc_cab_background_top_mtrl_alpha;
final public static int abc_control_background_material=2131099667;
final public static int abc_dialog_material_background;
final public static int abc_edit_text_material;
final public static int abc_ic_ab_back_material;
final public static int abc_ic_arrow_drop_right_black_24dp=2131099671;
final public static int abc_ic_clear_material=2131099672;
final public static int abc_ic_commit_search_api_mtrl_alpha;
final public static int abc_ic_go_search_api_material=2131099674;
final public static int abc_ic_menu_copy_mtrl_am_alpha;
final public static int abc_ic_menu_cut_mtrl_alpha;
final public static int abc_ic_menu_overflow_material=2131099677;
final public static int abc_ic_menu_paste_mtrl_am_alpha;
final public static int abc_ic_menu_selectall_mtrl_alpha;
final public static int abc_ic_menu_share_mtrl_alpha;
final public static int abc_ic_search_api_material=2131099681;
final public static int abc_ic_star_black_16dp=2131099682;
final public static int abc_ic_star_black_36dp=2131099683;
final public static int abc_ic_star_black_48dp=2131099684;
final public static int abc_ic_star_half_black_16dp=2131099685;
final public static int abc_ic_star_half_black_36dp=2131099686;
final public static int abc_ic_star_half_black_48dp=2131099687;
final public static int abc_ic_voice_search_api_material=2131099688;
final public static int abc_item_background_holo_dark=2131099689;
final public static int abc_item_background_holo_light=2131099690;
final public static int abc_list_divider_material=2131099691;
final public static int abc_list_divider_mtrl_alpha;
final public static int abc_list_focused_holo=2131099693;
final public static int abc_list_longpressed_holo=2131099694;
final public static int abc_list_pressed_holo_dark=2131099695;
final public static int abc_list_pressed_holo_light=2131099696;
final public static int abc_list_selector_background_transition_holo_dark=2131099697;
final public static int abc_list_selector_background_transition_holo_light=2131099698;
final public static int abc_list_selector_disabled_holo_dark=2131099699;
final public static int abc_list_selector_disabled_holo_light=2131099700;
final public static int abc_list_selector_holo_dark=2131099701;
final public static int abc_list_selector_holo_light=2131099702;
final public static int abc_menu_hardkey_panel_mtrl_mult;
final public static int abc_popup_background_mtrl_mult;
final public static int abc_ratingbar_indicator_material;
final public static int abc_ratingbar_material;
final public static int abc_ratingbar_small_material;
final public static int abc_scrubber_control_off_mtrl_alpha=2131099708;
final public static int abc_scrubber_control_to_pressed_mtrl_000=2131099709;
final public static int abc_scrubber_control_to_pressed_mtrl_005=2131099710;
final public static int abc_scrubber_primary_mtrl_alpha=2131099711;
final public static int abc_scrubber_track_mtrl_alpha=2131099712;
final public static int abc_seekbar_thumb_material;
final public static int abc_seekbar_tick_mark_material;
final public static int abc_seekbar_track_material;
final public static int abc_spinner_mtrl_am_alpha;
final public static int abc_spinner_textfield_background_material;
final public static int abc_switch_thumb_material;
final public static int abc_switch_track_mtrl_alpha;
final public static int abc_tab_indicator_material;
final public static int abc_tab_indicator_mtrl_alpha=2131099721;
final public static int abc_text_cursor_material;
final public static int abc_text_select_handle_left_mtrl_dark;
final public static int abc_text_select_handle_left_mtrl_light;
final public static int abc_text_select_handle_middle_mtrl_dark;
final public static int abc_text_select_handle_middle_mtrl_light;
final public static int abc_text_select_handle_right_mtrl_dark;
final public static int abc_text_select_handle_right_mtrl_light;
final public static int abc_textfield_activated_mtrl_alpha;
final public static int abc_textfield_default_mtrl_alpha;
final public static int abc_textfield_search_activated_mtrl_alpha;
final public static int abc_textfield_search_default_mtrl_alpha;
final public static int abc_textfield_search_material;
/**
 * This ends the abc_ run at 2131099734; from 2131099649 up to here every value is used once, split
 * between inline initializers and the static block.
 */
final public static int abc_vector_test=2131099734;
/**
 * Values jump from 2131099734 to 2131099815 here, and every field from this one on is set inline.
 * Another gap follows btn_checkbox_unchecked_to_checked_mtrl_animation, from 2131099818 to
 * 2131099822.
 */
final public static int btn_checkbox_checked_mtrl=2131099815;
final public static int btn_checkbox_checked_to_unchecked_mtrl_animation=2131099816;
final public static int btn_checkbox_unchecked_mtrl=2131099817;
final public static int btn_checkbox_unchecked_to_checked_mtrl_animation=2131099818;
final public static int btn_radio_off_mtrl=2131099822;
final public static int btn_radio_off_to_on_mtrl_animation=2131099823;
final public static int btn_radio_on_mtrl=2131099824;
final public static int btn_radio_on_to_off_mtrl_animation=2131099825;
final public static int notification_action_background=2131099871;
final public static int notification_bg=2131099872;
final public static int notification_bg_low=2131099873;
final public static int notification_bg_low_normal=2131099874;
final public static int notification_bg_low_pressed=2131099875;
final public static int notification_bg_normal=2131099876;
final public static int notification_bg_normal_pressed=2131099877;
final public static int notification_icon_background=2131099878;
final public static int notification_template_icon_bg=2131099879;
final public static int notification_template_icon_low_bg=2131099880;
final public static int notification_tile_bg=2131099881;
final public static int notify_panel_notification_icon_bg=2131099882;
/**
 * The sequence skips 2131099883, so the two tooltip fields take 2131099884 and 2131099885.
 */
final public static int tooltip_frame_dark=2131099884;
final public static int tooltip_frame_light=2131099885;
static {
// The static initializer runs once, when the class is first initialized. Each statement only
// stores a literal, so no assignment depends on another and their order can change freely.
abc_ab_share_pack_mtrl_alpha = 2131099649;
abc_btn_borderless_material = 2131099651;
abc_btn_check_material = 2131099652;
abc_btn_check_material_anim = 2131099653;
abc_btn_colored_material = 2131099656;
abc_btn_default_mtrl_shape = 2131099657;
abc_btn_radio_material = 2131099658;
abc_btn_radio_material_anim = 2131099659;
abc_cab_background_internal_bg = 2131099664;
abc_cab_background_top_material = 2131099665;
abc_cab_background_top_mtrl_alpha = 2131099666;
abc_dialog_material_background = 2131099668;
abc_edit_text_material = 2131099669;
abc_ic_ab_back_material = 2131099670;
abc_ic_commit_search_api_mtrl_alpha = 2131099673;
abc_ic_menu_copy_mtrl_am_alpha = 2131099675;
abc_ic_menu_cut_mtrl_alpha = 2131099676;
abc_ic_menu_paste_mtrl_am_alpha = 2131099678;
abc_ic_menu_selectall_mtrl_alpha = 2131099679;
abc_ic_menu_share_mtrl_alpha = 2131099680;
abc_list_divider_mtrl_alpha = 2131099692;
abc_menu_hardkey_panel_mtrl_mult = 2131099703;
abc_popup_background_mtrl_mult = 2131099704;
abc_ratingbar_indicator_material = 2131099705;
abc_ratingbar_material = 2131099706;
abc_ratingbar_small_material = 2131099707;
abc_seekbar_thumb_material = 2131099713;
abc_seekbar_tick_mark_material = 2131099714;
abc_seekbar_track_material = 2131099715;
abc_spinner_mtrl_am_alpha = 2131099716;
abc_spinner_textfield_background_material = 2131099717;
abc_switch_thumb_material = 2131099718;
abc_switch_track_mtrl_alpha = 2131099719;
abc_tab_indicator_material = 2131099720;
abc_text_cursor_material = 2131099722;
abc_text_select_handle_left_mtrl_dark = 2131099723;
abc_text_select_handle_left_mtrl_light = 2131099724;
abc_text_select_handle_middle_mtrl_dark = 2131099725;
abc_text_select_handle_middle_mtrl_light = 2131099726;
abc_text_select_handle_right_mtrl_dark = 2131099727;
abc_text_select_handle_right_mtrl_light = 2131099728;
abc_textfield_activated_mtrl_alpha = 2131099729;
abc_textfield_default_mtrl_alpha = 2131099730;
abc_textfield_search_activated_mtrl_alpha = 2131099731;
abc_textfield_search_default_mtrl_alpha = 2131099732;
// This is the last of 46 assignments, one for each field declared without a value.
abc_textfield_search_material = 2131099733;
}
}
