/*
 * Holds constant int ids for color resources, listed by name rather than by value.
 */
package co.jaldera.gamecenter;

// Generated resource ids for color resources.
public final class ColorResources {
	/**
	 * Declared first, but its value falls between setting_item_press and transparent_gray, so
	 * field order does not follow value order.
	 */
	public static final int transparent = 2131230770;
	public static final int black = 2131230723;
	public static final int blue = 2131230724;
	/**
	 * c1 through c14 are in string order (c1, then c10 to c14, then c2 to c9), and their values
	 * rise in that same order.
	 */
	public static final int c1 = 2131230725;
	public static final int c10 = 2131230726;
	public static final int c11 = 2131230727;
	public static final int c12 = 2131230728;
	public static final int c13 = 2131230729;
	public static final int c14 = 2131230730;
	public static final int c2 = 2131230731;
	public static final int c3 = 2131230732;
	public static final int c4 = 2131230733;
	public static final int c5 = 2131230734;
	public static final int c6 = 2131230735;
	public static final int c7 = 2131230736;
	public static final int c8 = 2131230737;
	public static final int c9 = 2131230738;
	/**
	 * Values skip numbers here and in several places below, so no id should be computed from a
	 * neighbour's value.
	 */
	public static final int dark_green = 2131230740;
	public static final int dark_red = 2131230741;
	public static final int dark_white = 2131230742;
	public static final int detail_bg = 2131230752;
	public static final int dialog_panel = 2131230753;
	public static final int dialog_title = 2131230754;
	public static final int golden_yellow = 2131230756;
	public static final int gray = 2131230757;
	public static final int gray2 = 2131230758;
	public static final int gray3 = 2131230759;
	public static final int green = 2131230760;
	public static final int green2 = 2131230761;
	public static final int green3 = 2131230762;
	public static final int light_black = 2131230763;
	public static final int light_green = 2131230764;
	public static final int lightest_green = 2131230765;
	public static final int menu_btn_selected = 2131230766;
	public static final int red = 2131230767;
	public static final int seperation = 2131230768;
	public static final int setting_item_press = 2131230769;
	public static final int transparent_gray = 2131230771;
	public static final int white = 2131230780;
	/**
	 * Lowest value in the class, though declared near the end.
	 */
	public static final int about_bg = 2131230720;
	/**
	 * The four gc_selector ids follow white in value, one apart.
	 */
	public static final int gc_selector_btn_white_txt = 2131230781;
	public static final int gc_selector_comment_sort_txt_bg = 2131230782;
	public static final int gc_selector_green_gray_txt = 2131230783;
	public static final int gc_selector_item_manage_txt = 2131230784;

}
