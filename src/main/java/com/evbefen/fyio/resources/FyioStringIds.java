/*
 * Maps each text resource name used by the app to its integer id, grouped by screen or feature.
 * Each field is a static final int with a constant value, so Java copies the number into every
 * class that reads it, and those classes must be recompiled if a value here changes. Declaration
 * order does not follow numeric order, and some groups borrow values from runs declared elsewhere.
 * Code should always look an id up by its name and never work it out from a neighbour's value.
 */
package com.evbefen.fyio.resources;

/** Generated ids of the string resources. */
public final class FyioStringIds {

    /**
     * App titles and menu labels. The three app_name variants hold consecutive values. menu_help
     * is declared after menu_enable_app_lock but has the smaller value, and menu_settings lies far
     * above the rest of the group.
     */
    public static final int app_name = 2131427328;
    public static final int app_name_lite = 2131427329;
    public static final int app_name_pro = 2131427330;
    public static final int menu_exit = 2131427331;
    public static final int menu_main_menu = 2131427332;
    public static final int menu_about = 2131427333;
    public static final int menu_enable_app_lock = 2131427335;
    public static final int menu_help = 2131427334;
    public static final int menu_settings = 2131427356;

    /**
     * Common prompt and button texts. From iriLockApp to reg_cancel the values rise by one per
     * line. btn_no falls far outside that run. The value just after reg_cancel belongs to
     * greyzone_suggest_retake_iris in the alphabetical block near the end.
     */
    public static final int iriLockApp = 2131427336;
    public static final int add = 2131427337;
    public static final int remove = 2131427338;
    public static final int cancel = 2131427339;
    public static final int ok = 2131427340;
    public static final int yes = 2131427341;
    public static final int btn_no = 2131427568;
    public static final int dont_ask_again = 2131427342;
    public static final int request = 2131427343;
    public static final int registerNotification = 2131427344;
    public static final int reg_register = 2131427345;
    public static final int reg_cancel = 2131427346;

    /**
     * About text, device admin labels and section titles. fyio_web is declared last but holds the
     * value just after fyio_about_text. title_section3, 2 and 1 hold rising values, so the suffix
     * counts down while the id counts up.
     */
    public static final int fyio_about_text = 2131427348;
    public static final int fyio_device_admin = 2131427350;
    public static final int fyio_device_admin_description = 2131427351;
    public static final int iriProtectIt = 2131427352;
    public static final int title_section3 = 2131427353;
    public static final int title_section2 = 2131427354;
    public static final int title_section1 = 2131427355;
    public static final int fyio_web = 2131427349;

    /**
     * The value between notify_verify_iris_to_open_app and help_title belongs to help_file_path,
     * declared in the alphabetical block.
     */
    public static final int recapture_guide = 2131427357;
    public static final int notify_verify_to_unlock_device = 2131427358;
    public static final int notify_verify_iris_to_open_app = 2131427359;
    public static final int help_title = 2131427361;

    /**
     * Encrypt and decrypt screen texts. The five values run without gaps in declared order.
     */
    public static final int data_encrypt_button_encrypt = 2131427362;
    public static final int data_encrypt_button_decrypt = 2131427363;
    public static final int data_encrypt_file_require = 2131427364;
    public static final int data_encrypt_msg_exceed_limit_file_size = 2131427365;
    public static final int data_encrypt_file_require_to_decrypt = 2131427366;

    /**
     * Device lock texts. devicelock_title_enable and devicelock_preference_title are declared in
     * the opposite order to their values, and so are device_lock_settings_msg and
     * devicelock_title_launcher_select_guide. Names mix the devicelock and device_lock spellings,
     * so search for both when renaming.
     */
    public static final int devicelock = 2131427367;
    public static final int devicelock_title_enable = 2131427369;
    public static final int devicelock_preference_title = 2131427368;
    public static final int devicelock_lock_notification_msg = 2131427370;
    public static final int devicelock_title_clear_default = 2131427371;
    public static final int device_lock_clear_default_home_msg = 2131427372;
    public static final int device_lock_settings_msg = 2131427374;
    public static final int devicelock_title_launcher_select_guide = 2131427373;

    /**
     * device_lock_title_recovery_email holds the lowest of these three values even though it is
     * declared second.
     */
    public static final int device_lock_request_email_btn = 2131427376;
    public static final int device_lock_title_recovery_email = 2131427375;
    public static final int device_lock_title_enter_recovery_pw = 2131427377;

    /**
     * Registration form labels. In value order the master password label comes first, then the
     * confirm label, then the plain hint, then the confirm hint. This differs from the declared
     * order.
     */
    public static final int reg_user_profile_title = 2131427378;
    public static final int reg_user_profile_title_capture_iris = 2131427379;
    public static final int reg_user_profile_title_verify_iris = 2131427380;
    public static final int reg_user_profile_label_iris = 2131427381;
    public static final int reg_user_profile_label_master_pw = 2131427382;
    public static final int reg_user_profile_label_master_pw_hint = 2131427384;
    public static final int reg_user_profile_label_confirm_master_pw = 2131427383;
    public static final int reg_user_profile_label_confirm_master_pw_hint = 2131427385;

    /**
     * Dialog buttons for the registration form. They continue the run straight after the last form
     * hint.
     */
    public static final int reg_user_profile_dialog_bt_cancel = 2131427386;
    public static final int reg_user_profile_dialog_bt_register = 2131427387;

    /**
     * Texts for the dialog shown when the iris or the password has not been supplied.
     */
    public static final int reg_user_profile_dialog_title_data_missing = 2131427388;
    public static final int reg_user_profile_dialog_msg_iris_missing = 2131427389;
    public static final int reg_user_profile_dialog_msg_pw_missing = 2131427390;

    /**
     * Texts for the invalid password dialog, including the case where the confirmation does not
     * match.
     */
    public static final int reg_user_profile_dialog_title_pw_invalid = 2131427391;
    public static final int reg_user_profile_dialog_msg_pw_invalid = 2131427392;
    public static final int reg_user_profile_dialog_msg_confirm_pw_not_match = 2131427393;

    /**
     * Title and message for a failed registration.
     */
    public static final int reg_user_profile_dialog_title_reg_failed = 2131427394;
    public static final int reg_user_profile_dialog_msg_reg_failed = 2131427395;

    /**
     * Toast-style results of registration, one for success and one for cancel.
     */
    public static final int reg_user_profile_msg_reg_success = 2131427396;
    public static final int reg_user_profile_msg_reg_cancel = 2131427397;

    /**
     * Verification outcomes. Two grey-zone suggestions, retake and recapture, have separate ids,
     * followed by the not-matched message.
     */
    public static final int reg_user_profile_msg_verify_greyzone_suggest_retake_iris = 2131427398;
    public static final int reg_user_profile_msg_verify_greyzone_suggest_recapture_iris = 2131427399;
    public static final int reg_user_profile_msg_verify_not_matched = 2131427400;

    /**
     * Verify and recovery email prompts. The next three values after email_to_recover_hint belong
     * to fyio_msg_pls_reg_user_profile, fyio_dialog_title_invalid_email and fyio_msg_invalid_email
     * in later groups.
     */
    public static final int verify_iris = 2131427401;
    public static final int email_to_recover_title = 2131427402;
    public static final int email_to_recover_msg = 2131427403;
    public static final int email_to_recover_hint = 2131427404;

    /**
     * Settings entries. The change title is declared before the register title but holds the
     * higher value. From fyio_pref_summary_recovery_email on, the values rise by one per line down
     * to the recovery email dialog message.
     */
    public static final int fyio_pref_title_change_recovery_email = 2131427409;
    public static final int fyio_pref_title_reg_recovery_email = 2131427408;
    public static final int fyio_pref_summary_recovery_email = 2131427410;
    public static final int fyio_pref_title_change_registered_user_profile = 2131427411;
    public static final int fyio_pref_summary_change_registered_user_profile = 2131427412;
    public static final int fyio_pref_title_register_user_profile = 2131427413;
    public static final int fyio_pref_summary_register_user_profile = 2131427414;
    public static final int fyio_pref_title_invalid_count_interval = 2131427415;
    public static final int fyio_pref_msg_invalid_count_interval = 2131427416;
    public static final int fyio_pref_request_recovery_email = 2131427417;
    public static final int fyio_pref_dialog_title_request_recovery_email = 2131427418;
    public static final int fyio_pref_dialog_msg_request_recovery_email = 2131427419;

    /**
     * Shared dialog titles taken from several separate runs. fyio_msg_pls_fill_code holds a value
     * far above everything else in this group.
     */
    public static final int fyio_dialog_title_warning = 2131427434;
    public static final int fyio_dialog_title_info = 2131427421;
    public static final int fyio_dialog_title_invalid_email = 2131427406;
    public static final int fyio_msg_pls_fill_code = 2131427622;

    public static final int fyio_msg_invalid_email = 2131427407;
    public static final int fyio_dialog_title_recovery_email = 2131427446;


    /**
     * Device admin and capture quality messages. The add and remove explanations sit on either
     * side of fyio_dialog_title_disable_device_admin in value.
     */
    public static final int fyio_msg_warning_unable_to_decrypt_previous_encrypted_file = 2131427435;
    public static final int fyio_dialog_title_disable_device_admin = 2131427437;
    public static final int fyio_msg_add_device_admin_explanation = 2131427436;
    public static final int fyio_msg_remove_device_admin_explanation = 2131427438;
    public static final int fyio_msg_iris_not_matched = 2131427439;
    public static final int fyio_msg_pin_not_matched = 2131427440;
    public static final int fyio_msg_iris_low_quality = 2131427441;
    public static final int fyio_msg_iris_too_low_quality = 2131427442;

    /**
     * Verification, recovery and mail sending texts. Name groups do not match number runs here.
     * The request-recovery-email texts, from the unlock-failed title through the mail content,
     * form a lower run. The send-mail texts, then the recovery-failed title, the invalid recovery
     * password and fyio_device_failed, form the run above it.
     */
    public static final int fyio_title_verify_failed = 2131427443;
    public static final int fyio_msg_user_profile_invalid = 2131427444;
    public static final int fyio_msg_get_user_profile_failed = 2131427445;
    public static final int fyio_dialog_title_recovery_failed = 2131427460;
    public static final int fyio_msg_send_mail_error = 2131427459;
    public static final int fyio_msg_send_mail_error_no_internet = 2131427455;
    public static final int fyio_dialog_title_send_mail_failed = 2131427454;
    public static final int fyio_msg_send_mail_error_download_sender_email = 2131427456;
    public static final int fyio_msg_send_mail_error_decrypt_sender_email = 2131427457;
    public static final int fyio_msg_send_mail_error_get_sender_email_info = 2131427458;
    public static final int fyio_msg_invalid_recovery_password = 2131427461;
    public static final int fyio_device_failed = 2131427462;
    public static final int fyio_msg_request_recovery_email = 2131427448;
    public static final int fyio_dialog_title_unlock_failed_many_time = 2131427447;
    public static final int fyio_msg_request_recovery_email_iris_not_match_many_times = 2131427449;
    public static final int fyio_msg_request_recovery_email_pin_not_match_many_times = 2131427450;
    public static final int fyio_msg_sending_email = 2131427451;
    public static final int fyio_txt_recovery_email_subject = 2131427452;
    public static final int fyio_txt_recovery_email_content = 2131427453;

    /**
     * Recovery notices, old master password prompts and iris device messages.
     * fyio_msg_pls_reg_user_profile and fyio_msg_pls_register_your_user_profile are separate
     * constants with different values, so swapping one for the other selects a different resource.
     */
    public static final int fyio_dialog_title_recovery_notification = 2131427424;
    public static final int fyio_msg_pls_reg_user_profile = 2131427405;
    public static final int fyio_msg_recovery_email_required = 2131427425;
    public static final int fyio_msg_recovery_email_required_request_email = 2131427427;
    public static final int fyio_msg_recovery_email_required_device_lock = 2131427426;
    public static final int fyio_msg_recovery_email_required_device_lock2 = 2131427428;
    public static final int fyio_dialog_title_input_recovery_pw = 2131427429;
    public static final int fyio_dialog_title_old_master_password = 2131427430;
    public static final int fyio_msg_old_master_password = 2131427431;
    public static final int fyio_msg_old_master_password_1 = 2131427432;
    public static final int fyio_msg_old_master_password_2 = 2131427433;
    public static final int fyio_msg_irishield_not_found = 2131427422;
    public static final int fyio_msg_irishield_permission_denied = 2131427423;
    public static final int fyio_msg_pls_register_your_user_profile = 2131427420;

    /**
     * Capture task status and error texts. Each error with a _short twin is a separate id, for
     * example err_unable_init_device and err_unable_init_device_short. Picking one over the other
     * changes which text is shown.
     */
    public static final int txt_device_task = 2131427534;
    public static final int txt_information = 2131427535;
    public static final int msg_no_qualified_frame = 2131427536;
    public static final int msg_low_quality = 2131427537;
    public static final int txt_open_device = 2131427533;
    public static final int txt_initialize_device = 2131427532;
    public static final int txt_please_wait = 2131427531;
    public static final int txt_capture_complete = 2131427529;
    public static final int txt_enroll_complete = 2131427530;
    public static final int err_unable_get_iris_data = 2131427566;
    public static final int err_unable_get_result_quality = 2131427538;
    public static final int err_not_qualified_candidate = 2131427539;
    public static final int err_max_capacity = 2131427540;
    public static final int err_invalid_candidate = 2131427541;
    public static final int err_compare_11 = 2131427542;
    public static final int err_duplicated = 2131427543;
    public static final int err_unable_open_device_short = 2131427524;
    public static final int err_unable_init_device = 2131427521;
    public static final int err_unable_init_device_short = 2131427523;
    public static final int err_unable_open_device = 2131427522;
    public static final int err_unable_start_camera_short = 2131427526;
    public static final int err_device_exception_short = 2131427525;
    public static final int err_unable_get_template = 2131427527;
    public static final int txt_failed = 2131427507;
    public static final int txt_passed = 2131427506;
    public static final int txt_quality_score = 2131427508;
    public static final int txt_practice_header1 = 2131427509;
    public static final int txt_practice_header2 = 2131427510;
    public static final int txt_advice = 2131427511;
    public static final int txt_eye_detected = 2131427512;
    public static final int txt_no_device = 2131427513;
    public static final int txt_device_attach = 2131427514;
    public static final int txt_starting_camera = 2131427515;
    public static final int txt_camera_ready = 2131427516;
    public static final int txt_camera_paused = 2131427517;
    public static final int txt_camera_starting_failed = 2131427518;
    public static final int txt_tap_on_view = 2131427519;
    public static final int err_unable_start_camera = 2131427528;
    /**
     * Device status texts. Their values rise by one per line in declared order.
     */
    public static final int txt_device_initializing = 2131427463;
    public static final int txt_device_opening = 2131427464;
    public static final int txt_device_starting = 2131427465;
    public static final int txt_device_starting_finish = 2131427466;
    public static final int txt_device_starting_failed = 2131427467;
    public static final int txt_device_ready = 2131427468;
    public static final int txt_device_not_ready = 2131427469;

    /**
     * Welcome, instruction and practice screen texts. From txt_welcome_to up to txt_no_device the
     * values form one unbroken run. The members of that run are spread across this group and the
     * one above it, in a different order.
     */
    public static final int err_unable_get_iris_quality = 2131427565;
    public static final int txt_tap_on_view_to_restart_scanning = 2131427520;
    public static final int txt_welcome_to = 2131427490;
    public static final int btn_getting_start = 2131427493;
    public static final int txt_fyio = 2131427491;
    public static final int btn_practice = 2131427498;
    public static final int btn_next = 2131427556;
    public static final int btn_done = 2131427560;
    public static final int txt_instruct_gs = 2131427492;
    public static final int btn_back = 2131427557;
    public static final int txt_instruct_1 = 2131427495;
    public static final int txt_title_instruct_1 = 2131427494;
    public static final int txt_of = 2131427496;
    public static final int btn_skip_instruction = 2131427497;
    public static final int txt_instruct_2 = 2131427499;
    public static final int txt_instruct_3 = 2131427500;
    public static final int txt_protect_your_privacy = 2131427502;
    public static final int txt_lets_start_scanning = 2131427501;
    public static final int txt_thats_it = 2131427503;
    public static final int txt_title_practice = 2131427504;
    public static final int btn_back_instruction = 2131427544;
    public static final int btn_back_practice = 2131427545;
    public static final int btn_skip_practices = 2131427505;
    /**
     * Scan, enroll and PIN entry screens. err_captured_iris_not_match_with_previous and
     * err_pin_not_match are separate message ids for iris and PIN mismatches.
     */
    public static final int txt_instruct_device_attached = 2131427549;
    public static final int txt_instruct_no_device = 2131427548;
    public static final int btn_how_to_scan = 2131427553;
    public static final int btn_save = 2131427552;
    public static final int txt_title_scan_your_iris = 2131427551;
    public static final int txt_instruct_scan_iris = 2131427550;
    public static final int txt_iris_has_been_captured = 2131427554;
    public static final int txt_notify_enroll_complete = 2131427555;
    public static final int btn_enroll = 2131427547;
    public static final int txt_title_enroll_your_iris = 2131427546;
    public static final int msg_enter_at_least = 2131427572;
    public static final int err_captured_iris_not_match_with_previous = 2131427569;
    /**
     * txt_left and txt_right hold adjacent values.
     */
    public static final int txt_left = 2131427570;
    public static final int txt_right = 2131427571;
    public static final int txt_enter_pin_instruct = 2131427587;
    public static final int title_register_user = 2131427576;
    public static final int msg_register_user_complete = 2131427578;
    public static final int txt_confirm_pin = 2131427574;
    public static final int txt_instruct_confirm_pin = 2131427561;
    public static final int txt_enter_pin = 2131427613;
    public static final int err_pin_not_match = 2131427575;
    public static final int msg_deselecting = 2131427639;
    public static final int msg_capture_three_time = 2131427640;
    public static final int txt_do_this_for_all_conflict = 2131427636;
    /**
     * The recapture button holds a lower value than proceed-anyway, although it is declared
     * second.
     */
    public static final int quality_warning_dialog_button_proceed_anyway = 2131427479;
    public static final int quality_warning_dialog_button_recapture = 2131427478;
    public static final int quality_warning_dialog_button_cancel = 2131427480;
    public static final int txt_product_license_under = 2131427633;
    public static final int btn_accept = 2131427629;
    public static final int btn_decline = 2131427630;
    public static final int title_activity_ask_lock_installation_app = 2131427644;
    /**
     * Each *_package id is adjacent in value to its plain label. The order flips for wifi: the
     * autosync and bluetooth package ids come first, but wifi_package comes after wifi.
     */
    public static final int install_package = 2131427642;
    public static final int hello_world = 2131427645;
    public static final int action_settings = 2131427646;
    public static final int msg_at_home = 2131427643;
    public static final int autosync_package = 2131427651;
    public static final int autosync = 2131427652;
    public static final int bluetooth_package = 2131427649;
    public static final int bluetooth = 2131427650;
    public static final int wifi_package = 2131427648;
    public static final int wifi = 2131427647;
    public static final int msg_selecting = 2131427638;
    public static final int msg_fyio_add_to_device_admin = 2131427637;
    public static final int msg_error_capture_general = 2131427635;

    /**
     * Texts for hiding the launcher icon and starting the app from the dialpad or browser.
     * txt_action_hide_icon is declared last but holds the lowest of the six action values.
     */
    public static final int msg_enter_pin = 2131427634;
    public static final int txt_hide_app_icon = 2131427654;
    public static final int txt_start_from_dialpad = 2131427655;
    public static final int txt_dialpad_enter_code = 2131427656;
    public static final int txt_start_from_browser = 2131427657;
    public static final int txt_browser_enter_code = 2131427658;
    public static final int txt_action_hide_icon = 2131427653;

    /**
     * App lock messages for all apps or a single app, and for the lock service turning on or off.
     */
    public static final int msg_all_lock_app = 2131427625;
    public static final int msg_all_unlock_app = 2131427626;
    public static final int msg_specific_lock_app = 2131427623;
    public static final int msg_specific_unlock_app = 2131427624;
    public static final int msg_app_lock_service_enabled = 2131427627;
    public static final int msg_app_lock_service_disabled = 2131427628;
    public static final int msg_send_recovery_email_success = 2131427621;

    /**
     * Recovery code steps and later main screen texts. btn_recover_your_fyio holds the value just
     * after the recovery code hint.
     */
    public static final int txt_1_send_code = 2131427616;
    public static final int txt_2_enter_code = 2131427618;
    public static final int txt_hint_please_enter_rcode = 2131427619;
    public static final int txt_notify_registration_complete = 2131427611;
    public static final int btn_recover_your_fyio = 2131427620;
    public static final int txt_instruct_enter_pin_number = 2131427559;
    public static final int txt_registration_complete = 2131427612;
    public static final int txt_scan_iris = 2131427614;
    public static final int txt_title_forgot_pin = 2131427615;
    public static final int txt_instruct_scan_iris_to_unlock = 2131427562;
    public static final int txt_no_captured_iris = 2131427563;
    public static final int err_capture_task_not_complete = 2131427564;
    public static final int txt_settings = 2131427609;
    public static final int btn_continue = 2131427579;
    public static final int msg_enroll_less_than_two = 2131427610;
    public static final int btn_lock_all = 2131427606;
    public static final int btn_unlock_all = 2131427607;
    public static final int btn_search = 2131427608;
    public static final int btn_refresh = 2131427605;
    /**
     * The enable and disable labels for each toggle hold adjacent values. For wifi the disable
     * label is declared first, but the enable label has the lower value.
     */
    public static final int txt_action_disable_wifi = 2131427592;
    public static final int txt_action_enable_wifi = 2131427591;
    public static final int txt_action_enable_bluetooth = 2131427593;
    public static final int txt_action_disable_bluetooth = 2131427594;
    public static final int txt_action_disable_auto_sync = 2131427596;
    public static final int txt_action_enable_auto_sync = 2131427595;
    public static final int txt_action_start_photo_vault = 2131427590;
    /**
     * The four feature buttons hold consecutive values in declared order.
     */
    public static final int btn_application_lock = 2131427582;
    public static final int btn_data_protection = 2131427583;
    public static final int btn_device_lock = 2131427584;
    public static final int btn_photo_vault = 2131427585;
    public static final int txt_capture_instruct = 2131427586;
    /**
     * Main screen action labels. txt_action_start_app and txt_action_unlock_device are declared in
     * the opposite order to their values.
     */
    public static final int txt_action_start_app = 2131427598;
    public static final int txt_action_unlock_device = 2131427597;
    public static final int txt_action_start_device_admin = 2131427600;
    public static final int txt_action_edit_recovery_mail = 2131427601;
    public static final int txt_action_change_user_profile = 2131427602;
    public static final int txt_action_start_encrypt = 2131427603;
    public static final int txt_action_start_decrypt = 2131427604;

    /**
     * Entries sorted alphabetically by name rather than by value. Several of them fill gaps left
     * in the runs above, such as help_file_path and greyzone_suggest_retake_iris. The quality_*
     * texts form a consecutive run that ends just before the quality warning dialog buttons.
     */
    public static final int application_error_licensing = 2131427486;
    public static final int btn_request_email_to_recover = 2131427617;
    public static final int buy_button = 2131427487;
    public static final int greyzone_suggest_retake_iris = 2131427347;
    public static final int help_file_path = 2131427360;
    public static final int license_agreement_file_path = 2131427631;
    public static final int license_checking = 2131427481;
    public static final int licensing_error_dialog_title = 2131427483;
    public static final int msg_ask_exit = 2131427580;
    public static final int msg_ask_exit_enroll_iris = 2131427581;
    public static final int msg_iris_has_captured = 2131427567;
    public static final int msg_no_external_storage = 2131427641;
    public static final int quality_accept = 2131427470;
    public static final int quality_grey_zone_suggest_retake_iris = 2131427471;
    public static final int quality_reject_enroll = 2131427472;
    public static final int quality_reject_identify = 2131427473;
    public static final int quality_reject_verify = 2131427474;
    public static final int quality_warning_enroll = 2131427475;
    public static final int quality_warning_identify = 2131427476;
    public static final int quality_warning_verify = 2131427477;
    public static final int quit_button = 2131427489;
    public static final int retry_button = 2131427488;
    public static final int title_license_agreement = 2131427632;
    public static final int txt_action_enable_service = 2131427599;
    public static final int txt_action_start_applock = 2131427588;
    public static final int txt_action_start_devicelock = 2131427589;
    public static final int txt_saving_user_profile = 2131427577;
    public static final int txt_title_confirm_pin = 2131427573;
    public static final int txt_title_enter_pin = 2131427558;
    public static final int unlicensed_dialog_body = 2131427484;
    public static final int unlicensed_dialog_retry_body = 2131427485;
    public static final int unlicensed_dialog_title = 2131427482;


}
