/*
 * Assigns 179 names to fixed int values and has no methods, state or call order; other code reads
 * the fields directly. Every field is a literal-initialised public static final int, so javac
 * inlines the value into each reading class, and a changed value reaches those classes only when
 * they are recompiled. The fields fall into two runs: an ascending run that leaves gaps, then a
 * trailing unordered run whose values fill exactly those gaps.
 */
package com.evbefen.fyio;

/**
 * Together the two runs give each integer from 2130837504 to 2130837682 to exactly one field. This
 * range lies below the Colors and Dimens ranges and overlaps neither, so values never collide
 * across the three classes.
 */
public final class Drawables {
    /**
     * From here through white_icon, each value is larger than the one declared before it, though
     * not always by one; every skipped value belongs to a field in the trailing run.
     */
    public static final int add_image_icon = 2130837504;
    public static final int add_photo_icon = 2130837505;
    /**
     * Jumps from 2130837505 to 2130837510. The four skipped values go to app_lock_disable,
     * app_lock_enable, appicon and auto_sync_icon near the end of the class.
     */
    public static final int back = 2130837510;
    public static final int back_icon = 2130837511;
    public static final int bg_button = 2130837512;
    public static final int bg_button_del_selector = 2130837513;
    public static final int bg_button_disable = 2130837514;
    public static final int bg_button_help_pin_selector = 2130837515;
    public static final int bg_button_help_verify_iris_selector = 2130837516;
    public static final int bg_button_lockall_selector = 2130837517;
    public static final int bg_button_next_selector = 2130837518;
    public static final int bg_button_pin_selector = 2130837519;
    public static final int bg_button_press = 2130837520;
    public static final int bg_button_prev_selector = 2130837521;
    public static final int bg_button_refresh_selector = 2130837522;
    /**
     * Skips 2130837523, which bg_button_selector takes in the trailing run.
     */
    public static final int bg_button_unlockall_selector = 2130837524;
    public static final int bg_button_verify_unlock_iris_selector = 2130837525;
    public static final int bg_button_verify_unlock_pin_selector = 2130837526;
    public static final int bg_camera = 2130837527;
    public static final int bg_capture = 2130837528;
    /**
     * Jumps from 2130837528 to 2130837531. bg_capture_no_device and bg_error_device, the two
     * fields just before the last one, hold 2130837529 and 2130837530.
     */
    public static final int bg_iris_left = 2130837531;
    /**
     * The checked variants of both iris backgrounds sit in the trailing run, yet their values land
     * right beside these: bg_iris_left_check at 2130837532 and bg_iris_right_checked at
     * 2130837534.
     */
    public static final int bg_iris_right = 2130837533;
    public static final int bg_textbox = 2130837535;
    public static final int bg_textbox_disable = 2130837536;
    public static final int bg_toggle_button_selector = 2130837537;
    public static final int bg_up_selector = 2130837538;
    public static final int bg_verify_iris = 2130837539;
    public static final int bg_verify_iris_preview = 2130837540;
    public static final int border = 2130837542;
    public static final int border_button_pin_normal = 2130837543;
    public static final int border_button_pin_press = 2130837544;
    public static final int border_list_view = 2130837545;
    public static final int border_ring_white = 2130837546;
    public static final int border_rounded_grey = 2130837548;
    public static final int border_rounded_transparent = 2130837549;
    public static final int border_screen_bg = 2130837551;
    public static final int border_white = 2130837552;
    public static final int btton_next = 2130837553;
    public static final int btton_next_dis = 2130837554;
    public static final int btton_next_press = 2130837555;
    public static final int btton_pre = 2130837556;
    public static final int btton_pre_dis = 2130837557;
    public static final int btton_pre_press = 2130837558;
    public static final int button_bg = 2130837559;
    public static final int button_text_color_selector = 2130837560;
    public static final int checkbox_selector = 2130837561;
    public static final int checked = 2130837562;
    public static final int checked32 = 2130837563;
    public static final int checked_blue = 2130837564;
    public static final int close = 2130837565;
    public static final int del = 2130837567;
    public static final int del_press = 2130837568;
    public static final int device_lock_clear_default_home = 2130837570;
    public static final int device_lock_default_lock = 2130837571;
    public static final int device_lock_fyio_lock = 2130837572;
    public static final int device_lock_select_fyio_launcher = 2130837573;
    public static final int edit_icon = 2130837574;
    public static final int eye_48 = 2130837576;
    public static final int filter = 2130837579;
    public static final int filter_48 = 2130837580;
    public static final int forward = 2130837583;
    public static final int fyio_about_bg = 2130837584;
    public static final int fyio_bg = 2130837585;
    /**
     * Several plain and press pairs sit one apart, such as del and del_press at 2130837567 and
     * 2130837568. This one and fyio_button_pressed (2130837586 and 2130837608) are 22 apart, so a
     * variant's value cannot be computed from its base.
     */
    public static final int fyio_button = 2130837586;
    public static final int fyio_button_applock_land = 2130837587;
    public static final int fyio_button_applock_land_pressed = 2130837588;
    public static final int fyio_button_applock_port = 2130837589;
    public static final int fyio_button_applock_port_pressed = 2130837590;
    public static final int fyio_button_applock_selector_land = 2130837591;
    public static final int fyio_button_applock_selector_port = 2130837592;
    public static final int fyio_button_dataencrypt_land = 2130837593;
    public static final int fyio_button_dataencrypt_land_pressed = 2130837594;
    public static final int fyio_button_dataencrypt_port = 2130837595;
    public static final int fyio_button_dataencrypt_port_pressed = 2130837596;
    public static final int fyio_button_dataencrypt_selector_land = 2130837597;
    public static final int fyio_button_dataencrypt_selector_port = 2130837598;
    public static final int fyio_button_devicelock_land = 2130837599;
    public static final int fyio_button_devicelock_land_pressed = 2130837600;
    public static final int fyio_button_devicelock_port = 2130837601;
    public static final int fyio_button_devicelock_port_pressed = 2130837602;
    public static final int fyio_button_devicelock_selector_land = 2130837603;
    public static final int fyio_button_devicelock_selector_port = 2130837604;
    public static final int fyio_button_photo_vault_port = 2130837605;
    public static final int fyio_button_photo_vault_port_pressed = 2130837606;
    public static final int fyio_button_photo_vault_selector_port = 2130837607;
    public static final int fyio_button_pressed = 2130837608;
    public static final int fyio_button_selector = 2130837609;
    public static final int fyio_main_bg = 2130837610;
    public static final int help_iris = 2130837611;
    public static final int help_pin = 2130837612;
    public static final int help_pin_press = 2130837613;
    public static final int help_press = 2130837614;
    public static final int hide_fyio_icon = 2130837615;
    public static final int hinh_nen_may_tinh = 2130837616;
    public static final int home = 2130837617;
    /**
     * Skips 2130837618, which html32 takes near the end of the class.
     */
    public static final int hyperlink_selector = 2130837619;
    public static final int i1 = 2130837620;
    public static final int i2 = 2130837621;
    public static final int i3 = 2130837622;
    /**
     * Jumps from 2130837622 to 2130837626; ic_app_logo, ic_empty and ic_error fill the three
     * values in between.
     */
    public static final int ic_evbefen_logo = 2130837626;
    public static final int ic_launcher = 2130837627;
    /**
     * The widest gap in the ascending run. The seven values from 2130837628 to 2130837634 are
     * skipped and go, in that order, to ic_menu_notifications, ic_stub, ic_warning, image,
     * image_border, irifile and jar32.
     */
    public static final int lock_icon = 2130837635;
    public static final int lockall = 2130837636;
    public static final int lockall_disable = 2130837637;
    public static final int lockall_press = 2130837638;
    public static final int main_menu = 2130837639;
    public static final int more_icon = 2130837640;
    public static final int new_iris_icon = 2130837643;
    public static final int off = 2130837644;
    public static final int on = 2130837645;
    public static final int refresh = 2130837649;
    public static final int refresh_press = 2130837650;
    public static final int remove_icon = 2130837651;
    public static final int setting = 2130837653;
    public static final int share_icon = 2130837654;
    public static final int start_from_browser = 2130837655;
    public static final int start_from_dialpad = 2130837656;
    public static final int test_icon = 2130837657;
    public static final int tick_success_icon = 2130837659;
    public static final int title_bar = 2130837660;
    public static final int uncheck = 2130837662;
    public static final int uncheck2 = 2130837663;
    public static final int uncheck32 = 2130837664;
    public static final int unlock_icon = 2130837665;
    public static final int unlock_iris = 2130837666;
    public static final int unlock_iris_press = 2130837667;
    public static final int unlock_pin = 2130837668;
    public static final int unlock_pin_press = 2130837669;
    public static final int unlockall = 2130837670;
    public static final int unlockall_disable = 2130837671;
    public static final int unlockall_press = 2130837672;
    public static final int up_button = 2130837674;
    public static final int up_button_select = 2130837675;
    public static final int verify_bg = 2130837676;
    public static final int welcome_bg = 2130837677;
    /**
     * Ends the ascending run; the four values above it, 2130837679 to 2130837682, belong to
     * wifi_icon, word, xml32 and zip.
     */
    public static final int white_icon = 2130837678;
    /**
     * Start of the trailing run, where declaration order no longer tracks value. This field holds
     * 2130837532 while the line before it holds 2130837678, and each value from here on fills one
     * gap left above.
     */
    public static final int bg_iris_left_check = 2130837532;
    public static final int bg_iris_right_checked = 2130837534;
    public static final int border_rounded_green = 2130837547;
    public static final int border_rounded_white = 2130837550;
    public static final int excel = 2130837575;
    public static final int fail_icon = 2130837577;
    public static final int fail_icon_vault = 2130837578;
    public static final int device_available = 2130837569;
    public static final int bluetooth_icon = 2130837541;
    public static final int app_lock_enable = 2130837507;
    public static final int app_lock_disable = 2130837506;
    public static final int appicon = 2130837508;
    public static final int auto_sync_icon = 2130837509;
    public static final int bg_button_selector = 2130837523;
    public static final int ic_app_logo = 2130837623;
    public static final int ic_error = 2130837625;
    public static final int ic_empty = 2130837624;
    public static final int jar32 = 2130837634;
    public static final int select_all_icon = 2130837652;
    public static final int un_select_all_icon = 2130837661;
    public static final int pass_icon = 2130837646;
    public static final int html32 = 2130837618;
    /**
     * folder_full is declared before folder yet holds the higher value, 2130837582 against
     * 2130837581; both fill the gap between filter_48 and forward.
     */
    public static final int folder_full = 2130837582;
    public static final int folder = 2130837581;
    public static final int config32 = 2130837566;
    public static final int ic_menu_notifications = 2130837628;
    public static final int irifile = 2130837633;
    public static final int xml32 = 2130837681;
    public static final int text = 2130837658;
    public static final int zip = 2130837682;
    public static final int word = 2130837680;
    public static final int ppt = 2130837648;
    public static final int pdf = 2130837647;
    public static final int music = 2130837642;
    public static final int movies = 2130837641;
    public static final int image = 2130837631;
    public static final int ic_warning = 2130837630;
    public static final int ic_stub = 2130837629;
    public static final int image_border = 2130837632;
    public static final int wifi_icon = 2130837679;
    public static final int bg_capture_no_device = 2130837529;
    public static final int bg_error_device = 2130837530;
    /**
     * Holds 2130837673, filling the gap between unlockall_press (2130837672) and up_button
     * (2130837674).
     */
    public static final int up = 2130837673;
}
