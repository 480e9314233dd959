/*
 * Holds named integer identifiers for layouts, some as constants set in their declarations and the
 * rest as blank finals filled in by the static initializer at the bottom. The abc_ fields take
 * every value from 2131361792 to 2131361819 in name order, and the remaining names sit higher,
 * with gaps between them.
 */
package app.ui;

public final class LayoutIds {
/**
 * It is set in the static block, so it is read at run time rather than inlined and cannot be a
 * switch case label; abc_action_bar_up_container just below is a compile-time constant.
 */
final public static int abc_action_bar_title_item;
final public static int abc_action_bar_up_container=2131361793;
final public static int abc_action_menu_item_layout;
final public static int abc_action_menu_layout;
final public static int abc_action_mode_bar=2131361796;
final public static int abc_action_mode_close_item_material;
final public static int abc_activity_chooser_view=2131361798;
final public static int abc_activity_chooser_view_list_item=2131361799;
final public static int abc_alert_dialog_button_bar_material=2131361800;
final public static int abc_alert_dialog_material=2131361801;
final public static int abc_alert_dialog_title_material=2131361802;
final public static int abc_cascading_menu_item_layout;
final public static int abc_dialog_title_material;
final public static int abc_expanded_menu_layout;
final public static int abc_list_menu_item_checkbox;
final public static int abc_list_menu_item_icon;
final public static int abc_list_menu_item_layout;
final public static int abc_list_menu_item_radio;
final public static int abc_popup_menu_header_item_layout;
final public static int abc_popup_menu_item_layout;
final public static int abc_screen_content_include=2131361812;
final public static int abc_screen_simple;
final public static int abc_screen_simple_overlay_action_mode;
final public static int abc_screen_toolbar;
final public static int abc_search_dropdown_item_icons_2line;
final public static int abc_search_view;
final public static int abc_select_dialog_material=2131361818;
final public static int abc_tooltip;
/**
 * Values jump from 2131361819 to 2131361889 here, and gaps appear again after 2131361889,
 * 2131361895 and 2131361903.
 */
final public static int custom_dialog=2131361889;
final public static int notification_action=2131361894;
final public static int notification_action_tombstone=2131361895;
final public static int notification_template_custom_big=2131361902;
final public static int notification_template_icon_group=2131361903;
final public static int notification_template_part_chronometer=2131361907;
final public static int notification_template_part_time=2131361908;
final public static int select_dialog_item_material=2131361909;
final public static int select_dialog_multichoice_material=2131361910;
final public static int select_dialog_singlechoice_material=2131361911;
/**
 * Although declared last, it gets 2131361912 from the static block, one past
 * select_dialog_singlechoice_material, so the values stay in name order.
 */
final public static int support_simple_spinner_dropdown_item;
static {
// These are twenty assignments, one for each field declared without a value. Each stores a
// literal, so their order does not matter, but a missing or doubled one fails compilation.
abc_action_bar_title_item = 2131361792;
abc_action_menu_item_layout = 2131361794;
abc_action_menu_layout = 2131361795;
abc_action_mode_close_item_material = 2131361797;
abc_cascading_menu_item_layout = 2131361803;
abc_dialog_title_material = 2131361804;
abc_expanded_menu_layout = 2131361805;
abc_list_menu_item_checkbox = 2131361806;
abc_list_menu_item_icon = 2131361807;
abc_list_menu_item_layout = 2131361808;
abc_list_menu_item_radio = 2131361809;
abc_popup_menu_header_item_layout = 2131361810;
abc_popup_menu_item_layout = 2131361811;
abc_screen_simple = 2131361813;
abc_screen_simple_overlay_action_mode = 2131361814;
abc_screen_toolbar = 2131361815;
abc_search_dropdown_item_icons_2line = 2131361816;
abc_search_view = 2131361817;
abc_tooltip = 2131361819;
support_simple_spinner_dropdown_item = 2131361912;
}
}
