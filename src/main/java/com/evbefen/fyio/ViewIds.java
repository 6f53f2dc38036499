/*
 * Gives each view name an int compile-time constant that Java inlines into reading classes, so a
 * changed value reaches callers only after they recompile. Unlike LayoutIds, the entries are
 * listed by name while the values follow a separate order. Neighbouring lines often hold unrelated
 * numbers, and related names cluster by value instead. The class keeps no state and has no
 * methods.
 */
package com.evbefen.fyio;

public final class ViewIds {
    /**
     * Capitalised names come first because uppercase sorts before lowercase. That puts ImageView01
     * at 2131624036 ahead of LinearLayout01 at 2131623987, despite its larger value.
     */
    public static final int ImageView01 = 2131624036;
    public static final int LinearLayout01 = 2131623987;
    public static final int ScrollView01 = 2131624011;
    public static final int TextView01 = 2131623944;
    public static final int TextView02 = 2131623971;
    /**
     * about_dialog_id, about_imageView, web_textView, about_textView, textView1 and
     * txt_license_agreement take 2131623936 to 2131623941 in that order. web_textView falls
     * between the two about_ views.
     */
    public static final int about_dialog_id = 2131623936;
    public static final int about_imageView = 2131623937;
    public static final int about_textView = 2131623939;
    public static final int action_search = 2131624200;
    public static final int add_selection = 2131624052;
    public static final int adding_filename = 2131624063;
    /**
     * app_fragment_list (2131624047), btn_refresh and btn_lock_unlock_all hold three consecutive
     * values. app_fragment_selection_list follows at 2131624050, with cancel and add_selection
     * right after it.
     */
    public static final int app_fragment_list = 2131624047;
    public static final int app_fragment_selection_list = 2131624050;
    /**
     * Each l_ entry except l_background holds exactly one less than the b_ entry with the same
     * suffix: here l_edit is 2131624174 and b_edit is 2131624175. b_vault_layout,
     * b_vault_show_layout and b_show_name_vault_layout have no l_ partner.
     */
    public static final int b_edit = 2131624175;
    public static final int b_main_back = 2131624184;
    public static final int b_move_to_folder_image = 2131624192;
    public static final int b_move_to_vault = 2131624171;
    public static final int b_show_back = 2131624119;
    public static final int b_show_move_to_storage = 2131624161;
    public static final int b_show_name_vault_layout = 2131624117;
    public static final int b_show_remove = 2131624159;
    public static final int b_storage_back = 2131624163;
    public static final int b_storage_select_all = 2131624169;
    public static final int b_vault_back = 2131624173;
    public static final int b_vault_folder_back = 2131624188;
    public static final int b_vault_layout = 2131624176;
    public static final int b_vault_move_to_storage = 2131624180;
    public static final int b_vault_remove = 2131624182;
    public static final int b_vault_select_all = 2131624178;
    public static final int b_vault_show_layout = 2131624157;
    /**
     * back_button through path_label run from 2131624070 to 2131624076, one apart.
     * horizontalScrollView1 comes just before at 2131624069, and button_container_layout,
     * encrypt_button and decrypt_button come just after.
     */
    public static final int back_button = 2131624070;
    public static final int bottom_view = 2131624108;
    /**
     * btn_1 to btn_9 take 2131624128 to 2131624136 in digit order, and btn_backspace takes
     * 2131624137. btn_0 comes after them at 2131624138, so btn_0 plus a digit does not give that
     * digit's button. btn_1 plus (d − 1) works only for d from 1 to 9.
     */
    public static final int btn_0 = 2131624138;
    public static final int btn_1 = 2131624128;
    public static final int btn_2 = 2131624129;
    public static final int btn_3 = 2131624130;
    public static final int btn_4 = 2131624131;
    public static final int btn_5 = 2131624132;
    public static final int btn_6 = 2131624133;
    public static final int btn_7 = 2131624134;
    public static final int btn_8 = 2131624135;
    public static final int btn_9 = 2131624136;
    /**
     * btn_decline holds 2131624122, one below btn_accept at 2131624123, so the pair's numeric
     * order reverses their list order.
     */
    public static final int btn_accept = 2131624123;
    public static final int btn_back = 2131623984;
    public static final int btn_back_instruction = 2131624147;
    public static final int btn_back_practice = 2131623992;
    public static final int btn_backspace = 2131624137;
    public static final int btn_decline = 2131624122;
    public static final int btn_done = 2131624139;
    public static final int btn_enroll = 2131623991;
    public static final int btn_getting_started = 2131624029;
    public static final int btn_how_to_scan = 2131623956;
    public static final int btn_left = 2131624040;
    public static final int btn_lock_unlock_all = 2131624049;
    public static final int btn_next = 2131623983;
    public static final int btn_practice = 2131624044;
    public static final int btn_recover_fyio = 2131623998;
    public static final int btn_refresh = 2131624048;
    public static final int btn_request = 2131624140;
    public static final int btn_request_email = 2131623996;
    public static final int btn_request_email_recover = 2131624141;
    public static final int btn_right = 2131624042;
    public static final int btn_save = 2131624046;
    public static final int btn_skip = 2131624043;
    public static final int btn_skip_practice = 2131624146;
    public static final int btn_unlock_iris = 2131624142;
    public static final int btn_unlock_pin = 2131623950;
    public static final int bucket_name_text = 2131623994;
    public static final int buckket_folder_imageView = 2131624037;
    public static final int buckket_imageView = 2131623993;
    public static final int button_container_layout = 2131624077;
    public static final int button_layout = 2131624167;
    public static final int cancel = 2131624051;
    public static final int cancel_adding = 2131624064;
    public static final int cancel_button = 2131624092;
    /**
     * capture_image_view at 2131623952 sits one above verify_relative_layout. progressBar,
     * status_textView and locked_app_textView follow at 2131623953 to 2131623955.
     */
    public static final int capture_image_view = 2131623952;
    /**
     * captureview_id at 2131624114 is one above captureview_layout_id. progress_container and
     * time_textView continue at 2131624115 and 2131624116.
     */
    public static final int captureview_id = 2131624114;
    public static final int captureview_layout_id = 2131624113;
    /**
     * checkBox, checkBox1 and checkBox2 differ only by suffix, yet they hold 2131624110,
     * 2131624126 and 2131624058. The suffix hints at neither the value nor its neighbours;
     * checkbox_container sits one below checkBox.
     */
    public static final int checkBox = 2131624110;
    public static final int checkBox1 = 2131624126;
    public static final int checkBox2 = 2131624058;
    public static final int checkbox_container = 2131624109;
    public static final int checkbox_remember = 2131624098;
    public static final int close_image = 2131624101;
    public static final int close_layout = 2131624100;
    public static final int container = 2131623942;
    public static final int container_layout = 2131624105;
    public static final int content = 2131623980;
    public static final int content_container = 2131623946;
    public static final int decrypt_button = 2131624079;
    public static final int device_lock_clear_default_home_button_ok = 2131623961;
    public static final int device_lock_clear_default_home_imageview = 2131623960;
    public static final int device_lock_clear_home_textview = 2131623959;
    public static final int device_lock_email_edittext = 2131623974;
    public static final int device_lock_enable_ok = 2131623967;
    public static final int device_lock_enter_recovery_pw_edittext = 2131623976;
    public static final int device_lock_laucher_select_guide_button_ok = 2131623970;
    public static final int device_lock_notification_imageView = 2131623964;
    public static final int device_lock_notification_imageView2 = 2131623966;
    /**
     * The unnumbered notification text and image views and their 2 twins take 2131623963 to
     * 2131623966, alternating text and image. Each twin sits two above its unnumbered match, for
     * example textView at 2131623963 and textView2 at 2131623965.
     */
    public static final int device_lock_notification_textView = 2131623963;
    public static final int device_lock_notification_textView2 = 2131623965;
    public static final int device_lock_settings_notification_imageview = 2131623969;
    public static final int device_lock_settings_notification_textView = 2131623968;
    /**
     * The email-recovery title, its edit text, the recovery-password title and its edit text take
     * 2131623973 to 2131623976, each title just before its field. recovery_button_cancel and
     * recovery_button_ok follow at 2131623977 and 2131623978.
     */
    public static final int device_lock_title_email_recovery_textView = 2131623973;
    public static final int device_lock_title_enter_recovery_pw_textView = 2131623975;
    public static final int devicelock_setting_framelayout = 2131623979;
    public static final int dummy_container = 2131624060;
    public static final int edit_code = 2131623997;
    public static final int edit_content = 2131624127;
    public static final int edit_email = 2131623995;
    /**
     * The email_to_recover_ message, edit text, cancel and ok entries take 2131624012 to
     * 2131624015. Cancel is numbered below ok here, as in the recovery_button_ pair.
     */
    public static final int email_to_recover_button_cancel = 2131624014;
    public static final int email_to_recover_button_ok = 2131624015;
    public static final int email_to_recover_editText = 2131624013;
    public static final int email_to_recover_msg_textView = 2131624012;
    public static final int encrypt_button = 2131624078;
    public static final int eye_button = 2131624074;
    public static final int fail_icon = 2131624039;
    public static final int filter_button = 2131624073;
    public static final int folderImageGridView = 2131624166;
    public static final int folderNameTextView = 2131624164;
    public static final int forward_button = 2131624071;
    public static final int fyio_capture_image_view = 2131624001;
    public static final int fyio_capture_locked_app_textView = 2131624004;
    public static final int fyio_capture_progressBar = 2131624002;
    public static final int fyio_capture_recapture_guide_textView = 2131624005;
    /**
     * fyio_capture_relative_layout at 2131624000 starts a run through 2131624005, ordered layout,
     * image view, progress bar, status, locked-app text, then recapture guide.
     */
    public static final int fyio_capture_relative_layout = 2131624000;
    public static final int fyio_capture_status_textView = 2131624003;
    public static final int fyio_frame_layout = 2131624010;
    /**
     * fyio_menu_settings, fyio_menu_help, fyio_menu_about and fyio_menu_exit take 2131624195 to
     * 2131624198 in that order. They sit between menu_about at 2131624194 and menu_enable_app_lock
     * at 2131624199.
     */
    public static final int fyio_menu_about = 2131624197;
    public static final int fyio_menu_exit = 2131624198;
    public static final int fyio_menu_help = 2131624196;
    public static final int fyio_menu_settings = 2131624195;
    public static final int fyio_reg_user_button_cancel = 2131624027;
    public static final int fyio_reg_user_button_reg = 2131624028;
    public static final int fyio_reg_user_capture_image_view = 2131624018;
    public static final int fyio_reg_user_confirm_master_pw_editText = 2131624026;
    public static final int fyio_reg_user_confirm_pw_textView = 2131624025;
    public static final int fyio_reg_user_master_pw_editText = 2131624024;
    public static final int fyio_reg_user_progressBar = 2131624019;
    public static final int fyio_reg_user_recapture_guide_textView = 2131624022;
    /**
     * test_locked_app_textView takes 2131624021, inside the fyio_reg_user_ span between its status
     * and recapture-guide views. The prefix alone therefore does not mark a contiguous block.
     */
    public static final int fyio_reg_user_relative_layout = 2131624017;
    public static final int fyio_reg_user_status_textView = 2131624020;
    public static final int fyio_reg_user_textView_message = 2131624023;
    public static final int fyio_setting_framelayout = 2131624016;
    public static final int gridView = 2131624185;
    /**
     * header_textView at 2131624102 and header_text_view at 2131624061 are separate constants
     * whose names differ only in case and underscores. A mistyped reference still compiles and
     * points at the other value.
     */
    public static final int header_textView = 2131624102;
    public static final int header_text_view = 2131624061;
    public static final int helpView = 2131624032;
    public static final int help_container = 2131624030;
    public static final int home_button = 2131624072;
    public static final int horizontalScrollView1 = 2131624069;
    public static final int icon = 2131624054;
    public static final int icon2 = 2131624056;
    public static final int image = 2131624121;
    public static final int imageNameTextView = 2131624120;
    public static final int imageView1 = 2131623981;
    public static final int imageView2 = 2131624034;
    public static final int image_container = 2131623972;
    public static final int image_result_icon = 2131624143;
    public static final int img_top = 2131624033;
    public static final int iriDeviceLockButton = 2131624008;
    /**
     * iriLockAppButton, iriProtectItButton, iriDeviceLockButton and photoVaultButton take
     * 2131624006 to 2131624009 in that order. fyio_frame_layout follows at 2131624010.
     */
    public static final int iriLockAppButton = 2131624006;
    public static final int iriProtectItButton = 2131624007;
    public static final int iriprotectit_setting_framelayout = 2131624104;
    public static final int iris_container = 2131623947;
    /**
     * l_background, at 2131624165, is the one l_ entry with no b_ counterpart. It sits between
     * folderNameTextView and folderImageGridView.
     */
    public static final int l_background = 2131624165;
    public static final int l_edit = 2131624174;
    public static final int l_main_back = 2131624183;
    public static final int l_move_to_folder_image = 2131624191;
    public static final int l_move_to_vault = 2131624170;
    public static final int l_show_back = 2131624118;
    public static final int l_show_move_to_storage = 2131624160;
    public static final int l_show_remove = 2131624158;
    public static final int l_storage_back = 2131624162;
    public static final int l_storage_select_all = 2131624168;
    public static final int l_vault_back = 2131624172;
    public static final int l_vault_folder_back = 2131624187;
    public static final int l_vault_move_to_storage = 2131624179;
    public static final int l_vault_remove = 2131624181;
    public static final int l_vault_select_all = 2131624177;
    public static final int left_container = 2131623988;
    public static final int locked_app_textView = 2131623955;
    public static final int menu_about = 2131624194;
    public static final int menu_enable_app_lock = 2131624199;
    public static final int menu_help = 2131624193;
    /**
     * menu_settings holds 2131624201, one above action_search. menu_help and menu_about sit at
     * 2131624193 and 2131624194, below the fyio_menu_ run.
     */
    public static final int menu_settings = 2131624201;
    /**
     * option_override, option_rename and option_skip take 2131624095 to 2131624097, after
     * prompt_header and prompt_content. checkbox_remember and prompt_ok_button close the run at
     * 2131624098 and 2131624099.
     */
    public static final int option_override = 2131624095;
    public static final int option_rename = 2131624096;
    public static final int option_skip = 2131624097;
    public static final int pager = 2131624155;
    public static final int pager_title_strip = 2131624156;
    public static final int password_edit = 2131624103;
    public static final int path_label = 2131624076;
    public static final int photoVaultButton = 2131624009;
    public static final int photoVaultFolderTextView = 2131624189;
    /**
     * preparation_progress_bar and preparation_text, at 2131624081 and 2131624082, start a run
     * that continues through the five processing_ entries up to 2131624087.
     */
    public static final int preparation_progress_bar = 2131624081;
    public static final int preparation_text = 2131624082;
    public static final int processing_file_progress_bar = 2131624086;
    public static final int processing_file_progress_text = 2131624087;
    public static final int processing_file_text = 2131624084;
    public static final int processing_filename_layout = 2131624083;
    public static final int processing_fileprogress_layout = 2131624085;
    public static final int progressBar = 2131623953;
    public static final int progressBar1 = 2131624062;
    public static final int progress_container = 2131624115;
    public static final int progress_dialog_container = 2131624148;
    public static final int prompt_content = 2131624094;
    public static final int prompt_header = 2131624093;
    public static final int prompt_ok_button = 2131624099;
    /**
     * radioGroup1 at 2131624065 is one below its three radio_ entries, which hold 2131624066 to
     * 2131624068.
     */
    public static final int radioGroup1 = 2131624065;
    public static final int radio_all_file = 2131624066;
    public static final int radio_encrypt_file = 2131624067;
    public static final int radio_encrypt_file_excp = 2131624068;
    public static final int recovery_button_cancel = 2131623977;
    public static final int recovery_button_ok = 2131623978;
    public static final int reg_recapture_guide_textView = 2131623948;
    public static final int right_container = 2131623985;
    public static final int rootView = 2131623962;
    public static final int row_image = 2131624106;
    public static final int scrollView1 = 2131624035;
    public static final int search_view = 2131624075;
    public static final int setting_framelayout = 2131624053;
    public static final int status_textView = 2131623954;
    /**
     * Each step_*_contain entry is one below its matching step_*_text. The steps run one, two,
     * three from 2131624149 to 2131624154, even though three is listed before two here.
     */
    public static final int step_one_contain = 2131624149;
    public static final int step_one_text = 2131624150;
    public static final int step_three_contain = 2131624153;
    public static final int step_three_text = 2131624154;
    public static final int step_two_contain = 2131624151;
    public static final int step_two_text = 2131624152;
    public static final int success_icon = 2131624038;
    public static final int temp_image = 2131624186;
    public static final int test_locked_app_textView = 2131624021;
    public static final int text = 2131624055;
    public static final int text2 = 2131624057;
    public static final int textView1 = 2131623940;
    public static final int textView2 = 2131623982;
    public static final int textView3 = 2131623945;
    public static final int textView4 = 2131624045;
    public static final int textView5 = 2131624089;
    public static final int textView_message = 2131623943;
    public static final int time_textView = 2131624116;
    public static final int titleText = 2131624080;
    public static final int title_bar_id = 2131624112;
    public static final int toggleButton1 = 2131624059;
    public static final int top_view = 2131624107;
    /**
     * total_layout at 2131624088 follows the processing_ run, and textView5 takes 2131624089
     * inside the total_ group. total_progress_bar and total_progress_text take 2131624090 and
     * 2131624091.
     */
    public static final int total_layout = 2131624088;
    public static final int total_progress_bar = 2131624090;
    public static final int total_progress_text = 2131624091;
    public static final int txt_caption = 2131623958;
    public static final int txt_header = 2131624111;
    public static final int txt_indication = 2131624041;
    public static final int txt_instruct = 2131623949;
    public static final int txt_instruction = 2131623990;
    public static final int txt_left_status = 2131623989;
    public static final int txt_license_agreement = 2131623941;
    public static final int txt_mode = 2131623957;
    /**
     * txt_progress_title at 2131624124 comes before txt_progress_status at 2131624125 in number,
     * the reverse of their list order. Both follow btn_accept directly.
     */
    public static final int txt_progress_status = 2131624125;
    public static final int txt_progress_title = 2131624124;
    /**
     * txt_result and txt_score are consecutive at 2131624144 and 2131624145, one above
     * image_result_icon at 2131624143.
     */
    public static final int txt_result = 2131624144;
    public static final int txt_right_status = 2131623986;
    public static final int txt_score = 2131624145;
    public static final int vaultGridView = 2131624190;
    public static final int verify_frame_layout = 2131623999;
    public static final int verify_relative_layout = 2131623951;
    public static final int view_to_replace = 2131624031;
    /**
     * web_textView is listed last by name yet holds 2131623938, among the smallest values here, so
     * list position says nothing about value.
     */
    public static final int web_textView = 2131623938;
}
