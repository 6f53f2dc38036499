/*
 * Gives 38 names to fixed int values and has no methods, mutable state or call order; other code
 * reads the fields directly. Each field is a public static final int set from a literal. That
 * makes it a compile-time constant which javac copies into every class that reads it, so a changed
 * value reaches those classes only after they are recompiled too.
 */
package com.evbefen.fyio;

/**
 * The 38 values cover each integer from 2131230720 to 2131230757 exactly once, in an order
 * unrelated to declaration: actionbar_color holds 2131230720, and white, declared last, holds
 * 2131230721. None repeats, so any of them can share one switch as case labels.
 */
public final class Colors {
    public static final int actionbar_color = 2131230720;
    public static final int bg_application = 2131230748;
    public static final int bg_button_container = 2131230749;
    public static final int bg_capture_container = 2131230747;
    public static final int bg_lightBlue = 2131230737;
    public static final int bg_number_capture = 2131230746;
    public static final int border_camera = 2131230743;
    public static final int border_circle = 2131230742;
    public static final int border_number = 2131230744;
    public static final int brightBlue = 2131230728;
    public static final int brightGreen = 2131230727;
    public static final int brightRed = 2131230726;
    public static final int darkGray = 2131230724;
    public static final int grey_font = 2131230733;
    public static final int gs_text_1 = 2131230739;
    public static final int gs_text_2 = 2131230740;
    public static final int gs_text_3 = 2131230741;
    public static final int lightGray = 2131230725;
    public static final int light_font = 2131230732;
    public static final int offWhite = 2131230722;
    public static final int text_DarkBlue = 2131230738;
    public static final int text_disable = 2131230736;
    public static final int text_shadow = 2131230734;
    public static final int text_shadow_white = 2131230735;
    public static final int transGray = 2131230731;
    public static final int transparent = 2131230730;
    public static final int yellow = 2131230753;
    public static final int black = 2131230723;
    public static final int background_header = 2131230754;
    public static final int background_header_transparent = 2131230756;
    public static final int select_background_header = 2131230755;
    public static final int select_image_vault = 2131230757;
    public static final int cam_ok = 2131230750;
    public static final int cam_err = 2131230751;
    public static final int verify_cam_ok = 2131230752;
    public static final int darkBlue = 2131230729;
    public static final int number_not_capture = 2131230745;
    public static final int white = 2131230721;
}
