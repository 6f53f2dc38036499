/*
 * Names each layout by an int constant whose high half is 0x7f03, a prefix none of the sibling
 * resources classes uses, so a layout value never equals a view, menu, string or integer value
 * declared beside it. The 78 names appear in ASCII order. Their values climb by one along that
 * order with no gap, so an entry's zero-based position in the list equals its low half.
 */
package com.evbefen.fyio.resources;

/**
 * Each field is a compile-time constant, so Java copies its value into any class that reads it; a
 * changed value reaches those classes only when they are recompiled as well.
 */
public final class LayoutIds {
    public static final int about_layout = 0x7f030000;
    public static final int activity_ask_lock_installation_app = 0x7f030001;
    public static final int capture_iris = 0x7f030002;
    public static final int custom_title_bar = 0x7f030003;
    /**
     * device_lock_ names (0x04 to 0x0a) come before devicelock_settings (0x0b) because an
     * underscore sorts ahead of a lowercase letter; keeping values tied to position means a name
     * inserted mid-list renumbers every entry after it.
     */
    public static final int device_lock_clear_default_home = 0x7f030004;
    public static final int device_lock_enable = 0x7f030005;
    public static final int device_lock_laucher_select_guide = 0x7f030006;
    public static final int device_lock_one_activity = 0x7f030007;
    public static final int device_lock_recovery = 0x7f030008;
    public static final int device_lock_three_activity = 0x7f030009;
    public static final int device_lock_two_activity = 0x7f03000a;
    public static final int devicelock_settings = 0x7f03000b;
    public static final int enroll_capture_completed = 0x7f03000c;
    public static final int enroll_iris = 0x7f03000d;
    public static final int folder_layout = 0x7f03000e;
    public static final int forgot_pin = 0x7f03000f;
    public static final int forgot_pin_activity = 0x7f030010;
    public static final int fyio_capture_iris = 0x7f030011;
    /**
     * Digits sort before letters, so fyio_main_1 takes 0x12 ahead of fyio_main_activity at 0x13,
     * and instruction_1 to instruction_4 take 0x1d to 0x20 straight after instruction at 0x1c.
     */
    public static final int fyio_main_1 = 0x7f030012;
    public static final int fyio_main_activity = 0x7f030013;
    public static final int fyio_setting_email_to_recover = 0x7f030014;
    public static final int fyio_settings = 0x7f030015;
    public static final int fyio_settings_register_user_profile = 0x7f030016;
    public static final int fyio_settings_register_user_profile_2 = 0x7f030017;
    public static final int getting_started = 0x7f030018;
    public static final int help = 0x7f030019;
    public static final int hide_icon_layout = 0x7f03001a;
    public static final int image_layout = 0x7f03001b;
    public static final int instruction = 0x7f03001c;
    public static final int instruction_1 = 0x7f03001d;
    public static final int instruction_2 = 0x7f03001e;
    public static final int instruction_3 = 0x7f03001f;
    public static final int instruction_4 = 0x7f030020;
    /**
     * The twelve irilockapp_ names fill 0x21 to 0x2c, and the ten iriprotectit_ names follow at
     * 0x2d to 0x36, since 'l' sorts before 'p'.
     */
    public static final int irilockapp_activity_main = 0x7f030021;
    public static final int irilockapp_activity_verify = 0x7f030022;
    public static final int irilockapp_activity_verify2 = 0x7f030023;
    public static final int irilockapp_fragment_app = 0x7f030024;
    public static final int irilockapp_fragment_app_selection = 0x7f030025;
    public static final int irilockapp_fragment_setting = 0x7f030026;
    public static final int irilockapp_list_item_icon_text = 0x7f030027;
    public static final int irilockapp_list_item_icon_text_checkbox = 0x7f030028;
    public static final int irilockapp_list_item_icon_text_togglebtn = 0x7f030029;
    public static final int irilockapp_list_item_icon_text_togglebtn_header = 0x7f03002a;
    public static final int irilockapp_main_fragment_tabs = 0x7f03002b;
    public static final int irilockapp_preference_list_content = 0x7f03002c;
    public static final int iriprotectit_activity_main = 0x7f03002d;
    public static final int iriprotectit_adding_files = 0x7f03002e;
    public static final int iriprotectit_choose_view = 0x7f03002f;
    public static final int iriprotectit_file_browser = 0x7f030030;
    public static final int iriprotectit_progress = 0x7f030031;
    public static final int iriprotectit_prompt = 0x7f030032;
    public static final int iriprotectit_pswd_input = 0x7f030033;
    public static final int iriprotectit_settings = 0x7f030034;
    public static final int iriprotectit_table_row = 0x7f030035;
    public static final int iriprotectit_table_row2 = 0x7f030036;
    /**
     * iris (0x37) follows both iri groups because its fourth letter, 's', sorts after the 'l' and
     * 'p' in that position.
     */
    public static final int iris = 0x7f030037;
    public static final int item_pager_image = 0x7f030038;
    public static final int laucher = 0x7f030039;
    public static final int license_agreement = 0x7f03003a;
    public static final int new_progress_layout = 0x7f03003b;
    public static final int overwrite_dialog = 0x7f03003c;
    public static final int pin_confirm = 0x7f03003d;
    public static final int pin_enter = 0x7f03003e;
    public static final int pin_fragment = 0x7f03003f;
    public static final int pin_fragment_windowmanager = 0x7f030040;
    public static final int practice = 0x7f030041;
    public static final int progress_layout = 0x7f030042;
    public static final int registration_completed = 0x7f030043;
    public static final int scan_iris = 0x7f030044;
    public static final int show_image_pager_in_vault_layout = 0x7f030045;
    public static final int show_storage_folder_images_layout = 0x7f030046;
    public static final int show_vault_folder_images_layout = 0x7f030047;
    public static final int storage_folder_layout = 0x7f030048;
    public static final int temp_layout = 0x7f030049;
    public static final int test = 0x7f03004a;
    public static final int vault_folder_layout = 0x7f03004b;
    public static final int verify_activity = 0x7f03004c;
    /**
     * verify_iris is the 78th and last name, so its low half is 77, written 0x4d.
     */
    public static final int verify_iris = 0x7f03004d;
}
