/*
 * Maps 266 view names to int identifiers that share the high half 0x7f0e. The names are listed in
 * ASCII order, but the values are not. The low halves 0x0000 through 0x0109 are each used exactly
 * once, scattered across the list, so no two names share a value, and position alone predicts
 * nothing. Views with related names often hold runs of consecutive values instead.
 */
package com.evbefen.fyio.resources;

/**
 * Every field is a constant expression, so each can serve as a case label in a switch over an int;
 * because the values are distinct, no two such labels can clash.
 */
public final class ViewIds {
    /**
     * Capitalised names head the list because uppercase letters sort before lowercase in ASCII;
     * their values 0x64, 0x33, 0x4b, 0x08 and 0x23 have nothing to do with that place. TextView01
     * (0x08) and textView1 (0x04) differ only in case and digit and are two distinct identifiers.
     */
    public static final int ImageView01 = 0x7f0e0064;
    public static final int LinearLayout01 = 0x7f0e0033;
    public static final int ScrollView01 = 0x7f0e004b;
    public static final int TextView01 = 0x7f0e0008;
    public static final int TextView02 = 0x7f0e0023;
    /**
     * about_dialog_id holds the lowest low half, 0x0000, and about_imageView follows at 0x0001.
     */
    public static final int about_dialog_id = 0x7f0e0000;
    public static final int about_imageView = 0x7f0e0001;
    public static final int about_textView = 0x7f0e0003;
    public static final int action_search = 0x7f0e0108;
    public static final int add_selection = 0x7f0e0074;
    public static final int adding_filename = 0x7f0e007f;
    public static final int app_fragment_list = 0x7f0e006f;
    public static final int app_fragment_selection_list = 0x7f0e0072;
    /**
     * Every b_ name with an l_ namesake holds that namesake's value plus one: l_edit is 0x7f0e00ee
     * and b_edit is 0x7f0e00ef, and l_move_to_folder_image 0x7f0e00ff pairs with
     * b_move_to_folder_image 0x7f0e0100 across the step to a third hex digit.
     * b_show_name_vault_layout, b_vault_layout and b_vault_show_layout have no l_ namesake, nor
     * does l_background.
     */
    public static final int b_edit = 0x7f0e00ef;
    public static final int b_main_back = 0x7f0e00f8;
    public static final int b_move_to_folder_image = 0x7f0e0100;
    public static final int b_move_to_vault = 0x7f0e00eb;
    public static final int b_show_back = 0x7f0e00b7;
    public static final int b_show_move_to_storage = 0x7f0e00e1;
    public static final int b_show_name_vault_layout = 0x7f0e00b5;
    public static final int b_show_remove = 0x7f0e00df;
    public static final int b_storage_back = 0x7f0e00e3;
    public static final int b_storage_select_all = 0x7f0e00e9;
    public static final int b_vault_back = 0x7f0e00ed;
    public static final int b_vault_folder_back = 0x7f0e00fc;
    public static final int b_vault_layout = 0x7f0e00f0;
    public static final int b_vault_move_to_storage = 0x7f0e00f4;
    public static final int b_vault_remove = 0x7f0e00f6;
    public static final int b_vault_select_all = 0x7f0e00f2;
    public static final int b_vault_show_layout = 0x7f0e00dd;
    public static final int back_button = 0x7f0e0086;
    public static final int bottom_view = 0x7f0e00ac;
    /**
     * Digit buttons run from btn_1 at 0xc0 through btn_9 at 0xc8, then btn_backspace 0xc9, btn_0
     * 0xca and btn_done 0xcb. A digit d therefore cannot be found as btn_0 + d: btn_0 + 1 gives
     * 0x7f0e00cb, which is btn_done. btn_1 + d - 1 holds only for d from 1 to 9.
     */
    public static final int btn_0 = 0x7f0e00ca;
    public static final int btn_1 = 0x7f0e00c0;
    public static final int btn_2 = 0x7f0e00c1;
    public static final int btn_3 = 0x7f0e00c2;
    public static final int btn_4 = 0x7f0e00c3;
    public static final int btn_5 = 0x7f0e00c4;
    public static final int btn_6 = 0x7f0e00c5;
    public static final int btn_7 = 0x7f0e00c6;
    public static final int btn_8 = 0x7f0e00c7;
    public static final int btn_9 = 0x7f0e00c8;
    public static final int btn_accept = 0x7f0e00bb;
    public static final int btn_back = 0x7f0e0030;
    public static final int btn_back_instruction = 0x7f0e00d3;
    public static final int btn_back_practice = 0x7f0e0038;
    public static final int btn_backspace = 0x7f0e00c9;
    public static final int btn_decline = 0x7f0e00ba;
    public static final int btn_done = 0x7f0e00cb;
    public static final int btn_enroll = 0x7f0e0037;
    public static final int btn_getting_started = 0x7f0e005d;
    public static final int btn_how_to_scan = 0x7f0e0014;
    public static final int btn_left = 0x7f0e0068;
    public static final int btn_lock_unlock_all = 0x7f0e0071;
    public static final int btn_next = 0x7f0e002f;
    public static final int btn_practice = 0x7f0e006c;
    public static final int btn_recover_fyio = 0x7f0e003e;
    public static final int btn_refresh = 0x7f0e0070;
    public static final int btn_request = 0x7f0e00cc;
    public static final int btn_request_email = 0x7f0e003c;
    public static final int btn_request_email_recover = 0x7f0e00cd;
    public static final int btn_right = 0x7f0e006a;
    public static final int btn_save = 0x7f0e006e;
    public static final int btn_skip = 0x7f0e006b;
    public static final int btn_skip_practice = 0x7f0e00d2;
    public static final int btn_unlock_iris = 0x7f0e00ce;
    public static final int btn_unlock_pin = 0x7f0e000e;
    /**
     * bucket_name_text (0x3a) sits next to buckket_imageView (0x39) in value, while
     * buckket_folder_imageView is 0x65; the two spellings are separate names and must be matched
     * exactly.
     */
    public static final int bucket_name_text = 0x7f0e003a;
    public static final int buckket_folder_imageView = 0x7f0e0065;
    public static final int buckket_imageView = 0x7f0e0039;
    public static final int button_container_layout = 0x7f0e008d;
    public static final int button_layout = 0x7f0e00e7;
    public static final int cancel = 0x7f0e0073;
    public static final int cancel_adding = 0x7f0e0080;
    public static final int cancel_button = 0x7f0e009c;
    /**
     * Part of the run verify_relative_layout 0x0f, capture_image_view 0x10, progressBar 0x11,
     * status_textView 0x12 and locked_app_textView 0x13, which follows the same suffix order as
     * the fyio_capture_ run from 0x40 to 0x45.
     */
    public static final int capture_image_view = 0x7f0e0010;
    public static final int captureview_id = 0x7f0e00b2;
    public static final int captureview_layout_id = 0x7f0e00b1;
    /**
     * checkBox 0xae, checkBox1 0xbe and checkBox2 0x7a are unrelated values; the trailing digit
     * says nothing about order.
     */
    public static final int checkBox = 0x7f0e00ae;
    public static final int checkBox1 = 0x7f0e00be;
    public static final int checkBox2 = 0x7f0e007a;
    public static final int checkbox_container = 0x7f0e00ad;
    public static final int checkbox_remember = 0x7f0e00a2;
    public static final int close_image = 0x7f0e00a5;
    public static final int close_layout = 0x7f0e00a4;
    public static final int container = 0x7f0e0006;
    public static final int container_layout = 0x7f0e00a9;
    public static final int content = 0x7f0e002c;
    public static final int content_container = 0x7f0e000a;
    public static final int decrypt_button = 0x7f0e008f;
    /**
     * From 0x17 to 0x2b the values belong to device_lock_ names plus rootView (0x1a), TextView02
     * (0x23), image_container (0x24), recovery_button_cancel and recovery_button_ok (0x29, 0x2a)
     * and devicelock_setting_framelayout (0x2b).
     */
    public static final int device_lock_clear_default_home_button_ok = 0x7f0e0019;
    public static final int device_lock_clear_default_home_imageview = 0x7f0e0018;
    public static final int device_lock_clear_home_textview = 0x7f0e0017;
    public static final int device_lock_email_edittext = 0x7f0e0026;
    public static final int device_lock_enable_ok = 0x7f0e001f;
    public static final int device_lock_enter_recovery_pw_edittext = 0x7f0e0028;
    public static final int device_lock_laucher_select_guide_button_ok = 0x7f0e0022;
    public static final int device_lock_notification_imageView = 0x7f0e001c;
    public static final int device_lock_notification_imageView2 = 0x7f0e001e;
    public static final int device_lock_notification_textView = 0x7f0e001b;
    public static final int device_lock_notification_textView2 = 0x7f0e001d;
    public static final int device_lock_settings_notification_imageview = 0x7f0e0021;
    public static final int device_lock_settings_notification_textView = 0x7f0e0020;
    public static final int device_lock_title_email_recovery_textView = 0x7f0e0025;
    public static final int device_lock_title_enter_recovery_pw_textView = 0x7f0e0027;
    public static final int devicelock_setting_framelayout = 0x7f0e002b;
    public static final int dummy_container = 0x7f0e007c;
    public static final int edit_code = 0x7f0e003d;
    public static final int edit_content = 0x7f0e00bf;
    public static final int edit_email = 0x7f0e003b;
    public static final int email_to_recover_button_cancel = 0x7f0e004e;
    public static final int email_to_recover_button_ok = 0x7f0e004f;
    public static final int email_to_recover_editText = 0x7f0e004d;
    public static final int email_to_recover_msg_textView = 0x7f0e004c;
    public static final int encrypt_button = 0x7f0e008e;
    public static final int eye_button = 0x7f0e008a;
    public static final int fail_icon = 0x7f0e0067;
    public static final int filter_button = 0x7f0e0089;
    public static final int folderImageGridView = 0x7f0e00e6;
    public static final int folderNameTextView = 0x7f0e00e4;
    public static final int forward_button = 0x7f0e0087;
    public static final int fyio_capture_image_view = 0x7f0e0041;
    public static final int fyio_capture_locked_app_textView = 0x7f0e0044;
    public static final int fyio_capture_progressBar = 0x7f0e0042;
    public static final int fyio_capture_recapture_guide_textView = 0x7f0e0045;
    public static final int fyio_capture_relative_layout = 0x7f0e0040;
    public static final int fyio_capture_status_textView = 0x7f0e0043;
    public static final int fyio_frame_layout = 0x7f0e004a;
    /**
     * Menu-item names take the top of the range: menu_help 0x101, menu_about 0x102, the four
     * fyio_menu_ names 0x103 to 0x106, menu_enable_app_lock 0x107, action_search 0x108 and
     * menu_settings 0x109, the highest value in the class.
     */
    public static final int fyio_menu_about = 0x7f0e0105;
    public static final int fyio_menu_exit = 0x7f0e0106;
    public static final int fyio_menu_help = 0x7f0e0104;
    public static final int fyio_menu_settings = 0x7f0e0103;
    /**
     * fyio_reg_user_ names fill 0x51 through 0x5c, directly after fyio_setting_framelayout at
     * 0x50; test_locked_app_textView takes 0x55, between the status and recapture-guide entries.
     */
    public static final int fyio_reg_user_button_cancel = 0x7f0e005b;
    public static final int fyio_reg_user_button_reg = 0x7f0e005c;
    public static final int fyio_reg_user_capture_image_view = 0x7f0e0052;
    public static final int fyio_reg_user_confirm_master_pw_editText = 0x7f0e005a;
    public static final int fyio_reg_user_confirm_pw_textView = 0x7f0e0059;
    public static final int fyio_reg_user_master_pw_editText = 0x7f0e0058;
    public static final int fyio_reg_user_progressBar = 0x7f0e0053;
    public static final int fyio_reg_user_recapture_guide_textView = 0x7f0e0056;
    public static final int fyio_reg_user_relative_layout = 0x7f0e0051;
    public static final int fyio_reg_user_status_textView = 0x7f0e0054;
    public static final int fyio_reg_user_textView_message = 0x7f0e0057;
    public static final int fyio_setting_framelayout = 0x7f0e0050;
    public static final int gridView = 0x7f0e00f9;
    /**
     * header_textView (0xa6) and header_text_view (0x7d) differ only in spelling and are separate
     * identifiers.
     */
    public static final int header_textView = 0x7f0e00a6;
    public static final int header_text_view = 0x7f0e007d;
    public static final int helpView = 0x7f0e0060;
    public static final int help_container = 0x7f0e005e;
    public static final int home_button = 0x7f0e0088;
    public static final int horizontalScrollView1 = 0x7f0e0085;
    public static final int icon = 0x7f0e0076;
    public static final int icon2 = 0x7f0e0078;
    public static final int image = 0x7f0e00b9;
    public static final int imageNameTextView = 0x7f0e00b8;
    public static final int imageView1 = 0x7f0e002d;
    public static final int imageView2 = 0x7f0e0062;
    public static final int image_container = 0x7f0e0024;
    public static final int image_result_icon = 0x7f0e00cf;
    public static final int img_top = 0x7f0e0061;
    /**
     * iriLockAppButton 0x46, iriProtectItButton 0x47, iriDeviceLockButton 0x48 and
     * photoVaultButton 0x49 form one consecutive run, in a different order from their places by
     * name.
     */
    public static final int iriDeviceLockButton = 0x7f0e0048;
    public static final int iriLockAppButton = 0x7f0e0046;
    public static final int iriProtectItButton = 0x7f0e0047;
    public static final int iriprotectit_setting_framelayout = 0x7f0e00a8;
    public static final int iris_container = 0x7f0e000b;
    public static final int l_background = 0x7f0e00e5;
    public static final int l_edit = 0x7f0e00ee;
    public static final int l_main_back = 0x7f0e00f7;
    public static final int l_move_to_folder_image = 0x7f0e00ff;
    public static final int l_move_to_vault = 0x7f0e00ea;
    public static final int l_show_back = 0x7f0e00b6;
    public static final int l_show_move_to_storage = 0x7f0e00e0;
    public static final int l_show_remove = 0x7f0e00de;
    public static final int l_storage_back = 0x7f0e00e2;
    public static final int l_storage_select_all = 0x7f0e00e8;
    public static final int l_vault_back = 0x7f0e00ec;
    public static final int l_vault_folder_back = 0x7f0e00fb;
    public static final int l_vault_move_to_storage = 0x7f0e00f3;
    public static final int l_vault_remove = 0x7f0e00f5;
    public static final int l_vault_select_all = 0x7f0e00f1;
    public static final int left_container = 0x7f0e0034;
    public static final int locked_app_textView = 0x7f0e0013;
    public static final int menu_about = 0x7f0e0102;
    public static final int menu_enable_app_lock = 0x7f0e0107;
    public static final int menu_help = 0x7f0e0101;
    public static final int menu_settings = 0x7f0e0109;
    /**
     * option_override 0x9f, option_rename 0xa0 and option_skip 0xa1 sit inside the run from
     * prompt_header 0x9d to prompt_ok_button 0xa3, with checkbox_remember at 0xa2.
     */
    public static final int option_override = 0x7f0e009f;
    public static final int option_rename = 0x7f0e00a0;
    public static final int option_skip = 0x7f0e00a1;
    public static final int pager = 0x7f0e00db;
    public static final int pager_title_strip = 0x7f0e00dc;
    public static final int password_edit = 0x7f0e00a7;
    public static final int path_label = 0x7f0e008c;
    public static final int photoVaultButton = 0x7f0e0049;
    public static final int photoVaultFolderTextView = 0x7f0e00fd;
    /**
     * Starts a consecutive run that ends at cancel_button 0x9c: preparation_text 0x92, the
     * processing_ names 0x93 to 0x97, total_layout 0x98, textView5 0x99 and the total_progress_
     * pair at 0x9a and 0x9b. processing_filename_layout (0x93) precedes processing_file_text
     * (0x94) by value even though it sorts after it by name.
     */
    public static final int preparation_progress_bar = 0x7f0e0091;
    public static final int preparation_text = 0x7f0e0092;
    public static final int processing_file_progress_bar = 0x7f0e0096;
    public static final int processing_file_progress_text = 0x7f0e0097;
    public static final int processing_file_text = 0x7f0e0094;
    public static final int processing_filename_layout = 0x7f0e0093;
    public static final int processing_fileprogress_layout = 0x7f0e0095;
    /**
     * progressBar (0x11) and progressBar1 (0x7e) are distinct identifiers despite the
     * near-identical names.
     */
    public static final int progressBar = 0x7f0e0011;
    public static final int progressBar1 = 0x7f0e007e;
    public static final int progress_container = 0x7f0e00b3;
    public static final int progress_dialog_container = 0x7f0e00d4;
    public static final int prompt_content = 0x7f0e009e;
    public static final int prompt_header = 0x7f0e009d;
    public static final int prompt_ok_button = 0x7f0e00a3;
    /**
     * radioGroup1 at 0x81 is followed directly by the three radio_ names at 0x82, 0x83 and 0x84,
     * in the same order as listed.
     */
    public static final int radioGroup1 = 0x7f0e0081;
    public static final int radio_all_file = 0x7f0e0082;
    public static final int radio_encrypt_file = 0x7f0e0083;
    public static final int radio_encrypt_file_excp = 0x7f0e0084;
    public static final int recovery_button_cancel = 0x7f0e0029;
    public static final int recovery_button_ok = 0x7f0e002a;
    public static final int reg_recapture_guide_textView = 0x7f0e000c;
    public static final int right_container = 0x7f0e0031;
    public static final int rootView = 0x7f0e001a;
    public static final int row_image = 0x7f0e00aa;
    public static final int scrollView1 = 0x7f0e0063;
    public static final int search_view = 0x7f0e008b;
    public static final int setting_framelayout = 0x7f0e0075;
    public static final int status_textView = 0x7f0e0012;
    /**
     * The step names sort as one, three, two, but their values run in counting order: step_one_
     * 0xd5 and 0xd6, step_two_ 0xd7 and 0xd8, step_three_ 0xd9 and 0xda, with each _contain
     * directly before its _text.
     */
    public static final int step_one_contain = 0x7f0e00d5;
    public static final int step_one_text = 0x7f0e00d6;
    public static final int step_three_contain = 0x7f0e00d9;
    public static final int step_three_text = 0x7f0e00da;
    public static final int step_two_contain = 0x7f0e00d7;
    public static final int step_two_text = 0x7f0e00d8;
    public static final int success_icon = 0x7f0e0066;
    public static final int temp_image = 0x7f0e00fa;
    public static final int test_locked_app_textView = 0x7f0e0055;
    /**
     * icon 0x76, text 0x77, icon2 0x78 and text2 0x79 alternate by value, and checkBox2 0x7a and
     * toggleButton1 0x7b follow them.
     */
    public static final int text = 0x7f0e0077;
    public static final int text2 = 0x7f0e0079;
    /**
     * textView1 to textView5 hold 0x04, 0x2e, 0x09, 0x6d and 0x99; the digit neither orders nor
     * spaces them.
     */
    public static final int textView1 = 0x7f0e0004;
    public static final int textView2 = 0x7f0e002e;
    public static final int textView3 = 0x7f0e0009;
    public static final int textView4 = 0x7f0e006d;
    public static final int textView5 = 0x7f0e0099;
    public static final int textView_message = 0x7f0e0007;
    public static final int time_textView = 0x7f0e00b4;
    public static final int titleText = 0x7f0e0090;
    public static final int title_bar_id = 0x7f0e00b0;
    public static final int toggleButton1 = 0x7f0e007b;
    public static final int top_view = 0x7f0e00ab;
    public static final int total_layout = 0x7f0e0098;
    public static final int total_progress_bar = 0x7f0e009a;
    public static final int total_progress_text = 0x7f0e009b;
    public static final int txt_caption = 0x7f0e0016;
    public static final int txt_header = 0x7f0e00af;
    public static final int txt_indication = 0x7f0e0069;
    public static final int txt_instruct = 0x7f0e000d;
    public static final int txt_instruction = 0x7f0e0036;
    public static final int txt_left_status = 0x7f0e0035;
    public static final int txt_license_agreement = 0x7f0e0005;
    public static final int txt_mode = 0x7f0e0015;
    public static final int txt_progress_status = 0x7f0e00bd;
    public static final int txt_progress_title = 0x7f0e00bc;
    /**
     * image_result_icon 0xcf, txt_result 0xd0 and txt_score 0xd1 are consecutive, followed by
     * btn_skip_practice 0xd2 and btn_back_instruction 0xd3.
     */
    public static final int txt_result = 0x7f0e00d0;
    public static final int txt_score = 0x7f0e00d1;
    public static final int txt_right_status = 0x7f0e0032;
    /**
     * vaultGridView 0xfe sits just after photoVaultFolderTextView 0xfd and before the
     * move_to_folder_image pair at 0xff and 0x100.
     */
    public static final int vaultGridView = 0x7f0e00fe;
    public static final int verify_frame_layout = 0x7f0e003f;
    public static final int verify_relative_layout = 0x7f0e000f;
    public static final int view_to_replace = 0x7f0e005f;
    /**
     * Last by name, yet it holds 0x02, third from the bottom of the range, between about_imageView
     * and about_textView.
     */
    public static final int web_textView = 0x7f0e0002;
}
