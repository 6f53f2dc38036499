/*
 * Names 188 fixed int values and has no methods, state or call order; callers read the fields
 * directly. As literal-initialised public static final ints they are compile-time constants. javac
 * inlines them into each reading class and they can serve as switch labels, so a changed value
 * needs those readers rebuilt. Fields that share a name prefix also share one unbroken block of
 * values, with the exceptions noted below. Declaration order does not follow the values.
 */
package com.evbefen.fyio;

/**
 * The 188 values fill every integer from 2131361792 to 2131361979 exactly once. This range
 * overlaps neither the Colors range nor the Drawables range, so a value alone shows which of the
 * three classes it belongs to, and constants from different classes can share one switch.
 */
public final class Dimens {
    public static final int activity_horizontal_margin = 2131361974;
    public static final int activity_vertical_margin = 2131361975;
    public static final int anim_sir_value_to = 2131361938;
    public static final int ball_radius = 2131361978;
    /**
     * The lowest value in the class; the next one up, 2131361793, belongs to gs_fontsize_1 and
     * opens the gs_ block.
     */
    public static final int border_thick = 2131361792;
    /**
     * The ten ci_ fields fill 2131361895 to 2131361904, between the fm1_ block (2131361888 to
     * 2131361894) and the ifa_ fields that start at 2131361905.
     */
    public static final int ci_fontsize_1 = 2131361898;
    public static final int ci_fontsize_2 = 2131361899;
    /**
     * Width and height pairs keep no fixed offset. Here height is width plus one (2131361902
     * against 2131361901), but i_iris_height is width minus one (2131361928 against 2131361929),
     * so never compute one member of a pair from the other.
     */
    public static final int ci_iris_height = 2131361902;
    public static final int ci_iris_width = 2131361901;
    public static final int ci_margin_1 = 2131361896;
    public static final int ci_margin_2 = 2131361897;
    public static final int ci_margin_3 = 2131361900;
    public static final int ci_padding_top = 2131361895;
    public static final int ci_unlock_pin_height = 2131361904;
    public static final int ci_unlock_pin_width = 2131361903;
    public static final int dlo_fontsize_1 = 2131361952;
    public static final int dlo_fontsize_2 = 2131361953;
    public static final int dlo_img_contain_height = 2131361956;
    public static final int dlo_img_contain_width = 2131361955;
    public static final int dlo_padding_1 = 2131361954;
    public static final int dlt_img_contain_height = 2131361958;
    public static final int dlt_img_contain_width = 2131361957;
    public static final int ecc_content_height = 2131361871;
    public static final int ecc_fontsize_1 = 2131361869;
    public static final int ecc_margin_1 = 2131361870;
    /**
     * The eight ei_ fields fill 2131361855 to 2131361862; the si_ block follows at 2131361863 to
     * 2131361868, and the three ecc_ fields at 2131361869 to 2131361871.
     */
    public static final int ei_content_margin_bottom = 2131361861;
    public static final int ei_content_padding_1 = 2131361859;
    public static final int ei_fontsize_1 = 2131361858;
    public static final int ei_instruct_padding = 2131361862;
    public static final int ei_iris_height = 2131361857;
    public static final int ei_iris_margin = 2131361860;
    public static final int ei_iris_width = 2131361856;
    public static final int ei_txt_margin_1 = 2131361855;
    public static final int fm1_button_height = 2131361892;
    public static final int fm1_button_width = 2131361891;
    public static final int fm1_fontsize_1 = 2131361888;
    public static final int fm1_margin_1 = 2131361889;
    public static final int fm1_margin_2 = 2131361890;
    public static final int fm1_margin_3 = 2131361894;
    public static final int fm1_padding_1 = 2131361893;
    /**
     * The highest value in the class. Together with the activity_, textview_ and ball_radius
     * fields it fills the top block, 2131361974 to 2131361979.
     */
    public static final int font_size = 2131361979;
    public static final int fp_btn_height = 2131361947;
    public static final int fp_btn_width = 2131361946;
    public static final int fp_fontsize_1 = 2131361944;
    public static final int fp_fontsize_2 = 2131361945;
    public static final int fp_margin_1 = 2131361949;
    public static final int fp_margin_2 = 2131361950;
    public static final int fp_padding_1 = 2131361948;
    /**
     * The sixteen gs_ fields take every value from 2131361793 to 2131361808. Their declaration
     * order differs from that: this first gs_ field holds 2131361804, while gs_fontsize_1 holds
     * the bottom of the block.
     */
    public static final int gs_button_height = 2131361804;
    public static final int gs_button_width = 2131361803;
    public static final int gs_fontsize_1 = 2131361793;
    public static final int gs_fontsize_2 = 2131361794;
    public static final int gs_fontsize_3 = 2131361795;
    public static final int gs_fontsize_4 = 2131361796;
    public static final int gs_iris_image_height = 2131361799;
    public static final int gs_iris_image_width = 2131361798;
    public static final int gs_txt_margin_1 = 2131361805;
    public static final int gs_txt_margin_2 = 2131361806;
    public static final int gs_txt_margin_3 = 2131361807;
    public static final int gs_txt_margin_4 = 2131361808;
    public static final int gs_zone1_height = 2131361797;
    public static final int gs_zone2_padding_left = 2131361801;
    public static final int gs_zone2_padding_right = 2131361802;
    public static final int gs_zone2_padding_top = 2131361800;
    public static final int i_button_height = 2131361931;
    public static final int i_button_width = 2131361932;
    public static final int i_content_padding_1 = 2131361935;
    public static final int i_fontsize_2 = 2131361936;
    public static final int i_iris_height = 2131361928;
    public static final int i_iris_width = 2131361929;
    public static final int i_margin_2 = 2131361937;
    public static final int i_margin_3 = 2131361930;
    public static final int i_status_height = 2131361934;
    public static final int i_title_height = 2131361933;
    public static final int ifa_button_height = 2131361906;
    public static final int ifa_button_padding = 2131361907;
    public static final int ifa_fontsize_1 = 2131361905;
    public static final int ifb_button_size = 2131361908;
    public static final int ins1_button_move_height = 2131361824;
    public static final int ins1_button_move_width = 2131361823;
    public static final int ins1_button_skip_height = 2131361826;
    public static final int ins1_button_skip_width = 2131361825;
    public static final int ins1_content_height = 2131361827;
    public static final int ins1_content_margin_1 = 2131361828;
    public static final int ins1_fontsize_1 = 2131361809;
    public static final int ins1_fontsize_2 = 2131361810;
    public static final int ins1_fontsize_3 = 2131361811;
    public static final int ins1_fontsize_4 = 2131361812;
    public static final int ins1_image_height = 2131361822;
    public static final int ins1_image_width = 2131361821;
    public static final int ins1_margin_1 = 2131361829;
    public static final int ins1_padding_left = 2131361814;
    public static final int ins1_padding_right = 2131361815;
    public static final int ins1_padding_top = 2131361813;
    public static final int ins1_txt_margin_1 = 2131361816;
    public static final int ins1_txt_margin_2 = 2131361817;
    public static final int ins1_txt_margin_3 = 2131361818;
    public static final int ins1_txt_margin_4 = 2131361819;
    public static final int ins1_txt_margin_5 = 2131361820;
    /**
     * Stands apart from the other ins1_ fields, which fill 2131361809 to 2131361829. It holds
     * 2131361960, between vertical_space_gridview (2131361959) and pf_fontsize_3 (2131361961).
     */
    public static final int ins1_txt_margin_6 = 2131361960;
    /**
     * The ins2_, ins3_ and ins4_ fields carry on directly after the ins1_ block, taking 2131361830
     * to 2131361841 between them.
     */
    public static final int ins2_txt_margin_2 = 2131361830;
    public static final int ins2_txt_margin_3 = 2131361831;
    public static final int ins3_txt_margin_3 = 2131361832;
    public static final int ins4_fontsize_1 = 2131361833;
    public static final int ins4_fontsize_2 = 2131361834;
    public static final int ins4_fontsize_3 = 2131361835;
    public static final int ins4_image_height = 2131361840;
    public static final int ins4_image_width = 2131361839;
    public static final int ins4_margin_2 = 2131361836;
    public static final int ins4_margin_3 = 2131361837;
    public static final int ins4_margin_4 = 2131361838;
    public static final int ins4_padding_left = 2131361841;
    /**
     * The three npl_ fields hold 2131361941 to 2131361943, right after the rc_ pair at 2131361939
     * and 2131361940 and before the fp_ block that starts at 2131361944.
     */
    public static final int npl_fontsize_1 = 2131361941;
    public static final int npl_min_width = 2131361943;
    public static final int npl_title_height = 2131361942;
    public static final int pc_margin_1 = 2131361886;
    public static final int pc_padding_1 = 2131361887;
    /**
     * The fourteen pe_ fields fill exactly 2131361872 to 2131361885, just after the ecc_ block and
     * just before the pc_ pair at 2131361886 and 2131361887.
     */
    public static final int pe_button_back_width = 2131361883;
    public static final int pe_button_height = 2131361878;
    public static final int pe_button_width = 2131361877;
    public static final int pe_edit_height = 2131361881;
    public static final int pe_edit_width = 2131361880;
    public static final int pe_fontsize_1 = 2131361872;
    public static final int pe_fontsize_2 = 2131361873;
    public static final int pe_fontsize_3 = 2131361874;
    public static final int pe_margin1 = 2131361884;
    public static final int pe_margin2 = 2131361885;
    public static final int pe_margin_edit = 2131361876;
    public static final int pe_margin_pin = 2131361879;
    public static final int pe_pin_size = 2131361875;
    public static final int pe_txt_margin1 = 2131361882;
    /**
     * The pf_ fields form two separate blocks. Seven take 2131361909 to 2131361915 (the
     * request_email, fontsize_1, fontsize_2, margin_1 and unlock_iris fields), and the other
     * thirteen take 2131361961 to 2131361973.
     */
    public static final int pf_button_back_width = 2131361971;
    public static final int pf_button_height = 2131361966;
    public static final int pf_button_request_email_height = 2131361910;
    public static final int pf_button_request_email_width = 2131361909;
    public static final int pf_button_width = 2131361965;
    public static final int pf_content_padding_1 = 2131361964;
    public static final int pf_edit_height = 2131361969;
    public static final int pf_edit_width = 2131361968;
    public static final int pf_fontsize_1 = 2131361911;
    public static final int pf_fontsize_2 = 2131361912;
    public static final int pf_fontsize_3 = 2131361961;
    /**
     * pf_margin1 and pf_margin_1 differ only by an underscore but hold different values,
     * 2131361972 and 2131361913, so a slip between the two names still compiles.
     */
    public static final int pf_margin1 = 2131361972;
    public static final int pf_margin2 = 2131361973;
    public static final int pf_margin_1 = 2131361913;
    public static final int pf_margin_edit = 2131361963;
    public static final int pf_margin_pin = 2131361967;
    public static final int pf_pin_size = 2131361962;
    public static final int pf_txt_margin1 = 2131361970;
    public static final int pf_unlock_iris_height = 2131361915;
    public static final int pf_unlock_iris_width = 2131361914;
    /**
     * The thirteen prac_ fields fill 2131361842 to 2131361854, directly above the ins4_ values and
     * below the ei_ block that begins at 2131361855.
     */
    public static final int prac_content_height = 2131361849;
    public static final int prac_fontsize_2 = 2131361842;
    public static final int prac_fontsize_3 = 2131361843;
    public static final int prac_icon_size = 2131361852;
    public static final int prac_iris_height = 2131361854;
    public static final int prac_iris_width = 2131361853;
    public static final int prac_margin_1 = 2131361846;
    public static final int prac_margin_2 = 2131361847;
    public static final int prac_margin_3 = 2131361848;
    public static final int prac_quality_container_size = 2131361850;
    public static final int prac_ring_size = 2131361851;
    public static final int prac_txt_margin_1 = 2131361844;
    public static final int prac_txt_margin_2 = 2131361845;
    public static final int rc_content_height = 2131361939;
    public static final int rc_magin_1 = 2131361940;
    public static final int si_fontsize_1 = 2131361863;
    public static final int si_margin_1 = 2131361865;
    public static final int si_margin_2 = 2131361866;
    public static final int si_step_margin = 2131361868;
    public static final int si_step_size = 2131361867;
    public static final int si_txt_margin_1 = 2131361864;
    public static final int textview_height = 2131361976;
    public static final int textview_width = 2131361977;
    /**
     * Holds 2131361951, the single value between the fp_ block (ending at 2131361950) and the dlo_
     * block (starting at 2131361952).
     */
    public static final int va_padding_1 = 2131361951;
    public static final int vertical_space_gridview = 2131361959;
    /**
     * The twelve vi_ fields fill 2131361916 to 2131361927, directly after the pf_ low block ends
     * at 2131361915 and before the ten i_ fields at 2131361928 to 2131361937.
     */
    public static final int vi_button_height = 2131361921;
    public static final int vi_button_width = 2131361922;
    public static final int vi_content_padding_1 = 2131361925;
    public static final int vi_fontsize_2 = 2131361926;
    public static final int vi_iris_height = 2131361916;
    public static final int vi_iris_width = 2131361917;
    public static final int vi_margin_2 = 2131361927;
    public static final int vi_margin_3 = 2131361920;
    public static final int vi_status_height = 2131361924;
    public static final int vi_title_height = 2131361923;
    public static final int vi_unlock_pin_height = 2131361919;
    public static final int vi_unlock_pin_width = 2131361918;
}
