/*
 * One hundred seventy-nine int constants, one per drawable name, written in hex. The names run in
 * ASCII order, and the values climb by exactly one from 0x7f020000 (add_image_icon) to 0x7f0200b2
 * (zip), so a name's value is 0x7f020000 plus its position counted from zero. For example, close
 * is the 62nd name and holds 0x7f02003d, because 0x3d is 61. Since every value is distinct, all of
 * these can serve together as case labels in one switch statement.
 */
package com.evbefen.fyio.resources;

/**
 * The DrawableResources class provides mapping for resources drawable name.
 */
public final class DrawableResources {
    
    /**
     * Each value is its own literal, so nothing renumbers itself. Inserting a name in ASCII order
     * while keeping the one-step run means raising every later literal by one.
     */
    public static final int add_image_icon = 0x7f020000;
    public static final int add_photo_icon = 0x7f020001;
    public static final int app_lock_disable = 0x7f020002;
    public static final int app_lock_enable = 0x7f020003;
    public static final int appicon = 0x7f020004;
    public static final int auto_sync_icon = 0x7f020005;
    public static final int back = 0x7f020006;
    public static final int back_icon = 0x7f020007;
    public static final int bg_button = 0x7f020008;
    public static final int bg_button_del_selector = 0x7f020009;
    public static final int bg_button_disable = 0x7f02000a;
    public static final int bg_button_help_pin_selector = 0x7f02000b;
    public static final int bg_button_help_verify_iris_selector = 0x7f02000c;
    public static final int bg_button_lockall_selector = 0x7f02000d;
    public static final int bg_button_next_selector = 0x7f02000e;
    public static final int bg_button_pin_selector = 0x7f02000f;
    public static final int bg_button_press = 0x7f020010;
    public static final int bg_button_prev_selector = 0x7f020011;
    public static final int bg_button_refresh_selector = 0x7f020012;
    public static final int bg_button_selector = 0x7f020013;
    public static final int bg_button_unlockall_selector = 0x7f020014;
    public static final int bg_button_verify_unlock_iris_selector = 0x7f020015;
    public static final int bg_button_verify_unlock_pin_selector = 0x7f020016;
    public static final int bg_camera = 0x7f020017;
    public static final int bg_capture = 0x7f020018;
    public static final int bg_capture_no_device = 0x7f020019;
    public static final int bg_error_device = 0x7f02001a;
    /**
     * The left and right checked images are named asymmetrically: bg_iris_left_check is 0x7f02001c
     * and bg_iris_right_checked is 0x7f02001e.
     */
    public static final int bg_iris_left = 0x7f02001b;
    public static final int bg_iris_left_check = 0x7f02001c;
    public static final int bg_iris_right = 0x7f02001d;
    public static final int bg_iris_right_checked = 0x7f02001e;
    public static final int bg_textbox = 0x7f02001f;
    public static final int bg_textbox_disable = 0x7f020020;
    public static final int bg_toggle_button_selector = 0x7f020021;
    public static final int bg_up_selector = 0x7f020022;
    public static final int bg_verify_iris = 0x7f020023;
    public static final int bg_verify_iris_preview = 0x7f020024;
    public static final int bluetooth_icon = 0x7f020025;
    public static final int border = 0x7f020026;
    public static final int border_button_pin_normal = 0x7f020027;
    public static final int border_button_pin_press = 0x7f020028;
    public static final int border_list_view = 0x7f020029;
    public static final int border_ring_white = 0x7f02002a;
    public static final int border_rounded_green = 0x7f02002b;
    public static final int border_rounded_grey = 0x7f02002c;
    public static final int border_rounded_transparent = 0x7f02002d;
    public static final int border_rounded_white = 0x7f02002e;
    public static final int border_screen_bg = 0x7f02002f;
    public static final int border_white = 0x7f020030;
    /**
     * The btton_ names come in two triples, next and pre, each with a plain, _dis and _press form,
     * at 0x7f020031 to 0x7f020033 and 0x7f020034 to 0x7f020036. The matching selector is named
     * bg_button_prev_selector, not pre.
     */
    public static final int btton_next = 0x7f020031;
    public static final int btton_next_dis = 0x7f020032;
    public static final int btton_next_press = 0x7f020033;
    public static final int btton_pre = 0x7f020034;
    public static final int btton_pre_dis = 0x7f020035;
    public static final int btton_pre_press = 0x7f020036;
    public static final int button_bg = 0x7f020037;
    public static final int button_text_color_selector = 0x7f020038;
    /**
     * checked32 sorts before checked_blue because '3' precedes '_' in ASCII. The unchecked
     * counterparts are uncheck, uncheck2 and uncheck32, at 0x7f02009e to 0x7f0200a0.
     */
    public static final int checkbox_selector = 0x7f020039;
    public static final int checked = 0x7f02003a;
    public static final int checked32 = 0x7f02003b;
    public static final int checked_blue = 0x7f02003c;
    public static final int close = 0x7f02003d;
    public static final int config32 = 0x7f02003e;
    public static final int del = 0x7f02003f;
    public static final int del_press = 0x7f020040;
    public static final int device_available = 0x7f020041;
    public static final int device_lock_clear_default_home = 0x7f020042;
    public static final int device_lock_default_lock = 0x7f020043;
    public static final int device_lock_fyio_lock = 0x7f020044;
    public static final int device_lock_select_fyio_launcher = 0x7f020045;
    public static final int edit_icon = 0x7f020046;
    public static final int excel = 0x7f020047;
    public static final int eye_48 = 0x7f020048;
    public static final int fail_icon = 0x7f020049;
    public static final int fail_icon_vault = 0x7f02004a;
    public static final int filter = 0x7f02004b;
    public static final int filter_48 = 0x7f02004c;
    public static final int folder = 0x7f02004d;
    public static final int folder_full = 0x7f02004e;
    public static final int forward = 0x7f02004f;
    public static final int fyio_about_bg = 0x7f020050;
    public static final int fyio_bg = 0x7f020051;
    public static final int fyio_button = 0x7f020052;
    /**
     * Three features each have six fyio_button_ entries in one block, in the order land,
     * land_pressed, port, port_pressed, selector_land, selector_port: applock at 0x7f020053 to
     * 0x7f020058, dataencrypt at 0x7f020059 to 0x7f02005e and devicelock at 0x7f02005f to
     * 0x7f020064.
     */
    public static final int fyio_button_applock_land = 0x7f020053;
    public static final int fyio_button_applock_land_pressed = 0x7f020054;
    public static final int fyio_button_applock_port = 0x7f020055;
    public static final int fyio_button_applock_port_pressed = 0x7f020056;
    public static final int fyio_button_applock_selector_land = 0x7f020057;
    public static final int fyio_button_applock_selector_port = 0x7f020058;
    public static final int fyio_button_dataencrypt_land = 0x7f020059;
    public static final int fyio_button_dataencrypt_land_pressed = 0x7f02005a;
    public static final int fyio_button_dataencrypt_port = 0x7f02005b;
    public static final int fyio_button_dataencrypt_port_pressed = 0x7f02005c;
    public static final int fyio_button_dataencrypt_selector_land = 0x7f02005d;
    public static final int fyio_button_dataencrypt_selector_port = 0x7f02005e;
    public static final int fyio_button_devicelock_land = 0x7f02005f;
    public static final int fyio_button_devicelock_land_pressed = 0x7f020060;
    public static final int fyio_button_devicelock_port = 0x7f020061;
    public static final int fyio_button_devicelock_port_pressed = 0x7f020062;
    public static final int fyio_button_devicelock_selector_land = 0x7f020063;
    public static final int fyio_button_devicelock_selector_port = 0x7f020064;
    /**
     * photo_vault comes in port form only, at 0x7f020065 to 0x7f020067. fyio_button_pressed and
     * fyio_button_selector follow at 0x7f020068 and 0x7f020069, because 'pr' and 'se' sort after
     * 'ph'.
     */
    public static final int fyio_button_photo_vault_port = 0x7f020065;
    public static final int fyio_button_photo_vault_port_pressed = 0x7f020066;
    public static final int fyio_button_photo_vault_selector_port = 0x7f020067;
    public static final int fyio_button_pressed = 0x7f020068;
    public static final int fyio_button_selector = 0x7f020069;
    public static final int fyio_main_bg = 0x7f02006a;
    /**
     * help_pin_press sorts before help_press because 'pi' precedes 'pr', so the two press images
     * sit at 0x7f02006d and 0x7f02006e, with help_press last.
     */
    public static final int help_iris = 0x7f02006b;
    public static final int help_pin = 0x7f02006c;
    public static final int help_pin_press = 0x7f02006d;
    public static final int help_press = 0x7f02006e;
    public static final int hide_fyio_icon = 0x7f02006f;
    public static final int hinh_nen_may_tinh = 0x7f020070;
    public static final int home = 0x7f020071;
    public static final int html32 = 0x7f020072;
    public static final int hyperlink_selector = 0x7f020073;
    /**
     * i1, i2 and i3 come before ic_app_logo because digits sort before letters in ASCII; they hold
     * 0x7f020074 to 0x7f020076.
     */
    public static final int i1 = 0x7f020074;
    public static final int i2 = 0x7f020075;
    public static final int i3 = 0x7f020076;
    public static final int ic_app_logo = 0x7f020077;
    public static final int ic_empty = 0x7f020078;
    public static final int ic_error = 0x7f020079;
    public static final int ic_evbefen_logo = 0x7f02007a;
    public static final int ic_launcher = 0x7f02007b;
    public static final int ic_menu_notifications = 0x7f02007c;
    public static final int ic_stub = 0x7f02007d;
    public static final int ic_warning = 0x7f02007e;
    public static final int image = 0x7f02007f;
    public static final int image_border = 0x7f020080;
    public static final int irifile = 0x7f020081;
    public static final int jar32 = 0x7f020082;
    /**
     * lock_icon precedes lockall because '_' (95) sorts below 'a' (97). lockall, lockall_disable
     * and lockall_press then take 0x7f020084 to 0x7f020086, in the same pattern as unlockall and
     * its two variants at 0x7f0200a6 to 0x7f0200a8.
     */
    public static final int lock_icon = 0x7f020083;
    public static final int lockall = 0x7f020084;
    public static final int lockall_disable = 0x7f020085;
    public static final int lockall_press = 0x7f020086;
    public static final int main_menu = 0x7f020087;
    public static final int more_icon = 0x7f020088;
    public static final int movies = 0x7f020089;
    public static final int music = 0x7f02008a;
    public static final int new_iris_icon = 0x7f02008b;
    public static final int off = 0x7f02008c;
    public static final int on = 0x7f02008d;
    public static final int pass_icon = 0x7f02008e;
    public static final int pdf = 0x7f02008f;
    public static final int ppt = 0x7f020090;
    public static final int refresh = 0x7f020091;
    public static final int refresh_press = 0x7f020092;
    public static final int remove_icon = 0x7f020093;
    public static final int select_all_icon = 0x7f020094;
    public static final int setting = 0x7f020095;
    public static final int share_icon = 0x7f020096;
    public static final int start_from_browser = 0x7f020097;
    public static final int start_from_dialpad = 0x7f020098;
    public static final int test_icon = 0x7f020099;
    public static final int text = 0x7f02009a;
    public static final int tick_success_icon = 0x7f02009b;
    public static final int title_bar = 0x7f02009c;
    /**
     * un_select_all_icon (0x7f02009d) sorts before uncheck because '_' precedes 'c', so it sits
     * far from select_all_icon at 0x7f020094.
     */
    public static final int un_select_all_icon = 0x7f02009d;
    public static final int uncheck = 0x7f02009e;
    public static final int uncheck2 = 0x7f02009f;
    public static final int uncheck32 = 0x7f0200a0;
    /**
     * unlock_iris and unlock_pin each have a _press twin right after them: 0x7f0200a2 and
     * 0x7f0200a3, then 0x7f0200a4 and 0x7f0200a5.
     */
    public static final int unlock_icon = 0x7f0200a1;
    public static final int unlock_iris = 0x7f0200a2;
    public static final int unlock_iris_press = 0x7f0200a3;
    public static final int unlock_pin = 0x7f0200a4;
    public static final int unlock_pin_press = 0x7f0200a5;
    public static final int unlockall = 0x7f0200a6;
    public static final int unlockall_disable = 0x7f0200a7;
    public static final int unlockall_press = 0x7f0200a8;
    public static final int up = 0x7f0200a9;
    public static final int up_button = 0x7f0200aa;
    public static final int up_button_select = 0x7f0200ab;
    public static final int verify_bg = 0x7f0200ac;
    public static final int welcome_bg = 0x7f0200ad;
    public static final int white_icon = 0x7f0200ae;
    public static final int wifi_icon = 0x7f0200af;
    public static final int word = 0x7f0200b0;
    public static final int xml32 = 0x7f0200b1;
    /**
     * zip closes the run at 0x7f0200b2. 0xb2 is 178, so counting from zero gives the 179 names.
     */
    public static final int zip = 0x7f0200b2;
}
