/*
 * Maps each name to an int compile-time constant. Java copies the literal into every class that
 * reads it, so a changed value reaches callers only after they are recompiled, and the names can
 * serve as switch case labels. The class is final and has no state or methods, so it is used only
 * through static references. Its values form one unbroken block in list order, unlike ViewIds and
 * MenuIds.
 */
package com.evbefen.fyio;

public final class LayoutIds {
    /**
     * Values start here at 2130903040 and rise by exactly one per line down to verify_iris at
     * 2130903117, so the 78 names cover a block with no gaps. An entry added mid-list without
     * renumbering the lines below it would take its neighbour's value.
     */
    public static final int about_layout = 2130903040;
    public static final int activity_ask_lock_installation_app = 2130903041;
    public static final int capture_iris = 2130903042;
    public static final int custom_title_bar = 2130903043;
    public static final int device_lock_clear_default_home = 2130903044;
    public static final int device_lock_enable = 2130903045;
    public static final int device_lock_laucher_select_guide = 2130903046;
    public static final int device_lock_one_activity = 2130903047;
    public static final int device_lock_recovery = 2130903048;
    /**
     * device_lock_three_activity is listed before device_lock_two_activity and gets the lower
     * value, 2130903049 against 2130903050. Values follow the alphabetical order of the names, not
     * the step word inside them.
     */
    public static final int device_lock_three_activity = 2130903049;
    public static final int device_lock_two_activity = 2130903050;
    public static final int devicelock_settings = 2130903051;
    public static final int enroll_capture_completed = 2130903052;
    public static final int enroll_iris = 2130903053;
    public static final int folder_layout = 2130903054;
    public static final int forgot_pin = 2130903055;
    public static final int forgot_pin_activity = 2130903056;
    public static final int fyio_capture_iris = 2130903057;
    public static final int fyio_main_1 = 2130903058;
    public static final int fyio_main_activity = 2130903059;
    public static final int fyio_setting_email_to_recover = 2130903060;
    public static final int fyio_settings = 2130903061;
    public static final int fyio_settings_register_user_profile = 2130903062;
    public static final int fyio_settings_register_user_profile_2 = 2130903063;
    public static final int getting_started = 2130903064;
    public static final int help = 2130903065;
    public static final int hide_icon_layout = 2130903066;
    public static final int image_layout = 2130903067;
    public static final int instruction = 2130903068;
    public static final int instruction_1 = 2130903069;
    public static final int instruction_2 = 2130903070;
    public static final int instruction_3 = 2130903071;
    public static final int instruction_4 = 2130903072;
    public static final int irilockapp_activity_main = 2130903073;
    public static final int irilockapp_activity_verify = 2130903074;
    public static final int irilockapp_activity_verify2 = 2130903075;
    public static final int irilockapp_fragment_app = 2130903076;
    public static final int irilockapp_fragment_app_selection = 2130903077;
    public static final int irilockapp_fragment_setting = 2130903078;
    public static final int irilockapp_list_item_icon_text = 2130903079;
    public static final int irilockapp_list_item_icon_text_checkbox = 2130903080;
    public static final int irilockapp_list_item_icon_text_togglebtn = 2130903081;
    public static final int irilockapp_list_item_icon_text_togglebtn_header = 2130903082;
    public static final int irilockapp_main_fragment_tabs = 2130903083;
    public static final int irilockapp_preference_list_content = 2130903084;
    /**
     * Shares its name with MenuIds.iriprotectit_activity_main, which holds 2131558404. A static
     * import on demand of both classes makes the bare name ambiguous, so references must say which
     * class they mean.
     */
    public static final int iriprotectit_activity_main = 2130903085;
    public static final int iriprotectit_adding_files = 2130903086;
    public static final int iriprotectit_choose_view = 2130903087;
    public static final int iriprotectit_file_browser = 2130903088;
	public static final int iriprotectit_progress = 2130903089;
    public static final int iriprotectit_prompt = 2130903090;
    public static final int iriprotectit_pswd_input = 2130903091;
    public static final int iriprotectit_settings = 2130903092;
    public static final int iriprotectit_table_row = 2130903093;
	public static final int iriprotectit_table_row2 = 2130903094;
    public static final int iris = 2130903095;
    public static final int item_pager_image = 2130903096;
    public static final int laucher = 2130903097;
    public static final int license_agreement = 2130903098;
    public static final int new_progress_layout = 2130903099;
    public static final int overwrite_dialog = 2130903100;
    public static final int pin_confirm = 2130903101;
    public static final int pin_enter = 2130903102;
    public static final int pin_fragment = 2130903103;
    public static final int pin_fragment_windowmanager = 2130903104;
    public static final int practice = 2130903105;
    public static final int progress_layout = 2130903106;
    public static final int registration_completed = 2130903107;
    public static final int scan_iris = 2130903108;
    public static final int show_image_pager_in_vault_layout = 2130903109;
    public static final int show_storage_folder_images_layout = 2130903110;
    public static final int show_vault_folder_images_layout = 2130903111;
    public static final int storage_folder_layout = 2130903112;
    public static final int temp_layout = 2130903113;
    public static final int test = 2130903114;
    public static final int vault_folder_layout = 2130903115;
    public static final int verify_activity = 2130903116;
    /**
     * Last and highest value in the block, 2130903117. An entry appended after it would need
     * 2130903118 to keep the block unbroken.
     */
    public static final int verify_iris = 2130903117;
}
