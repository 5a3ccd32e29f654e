package co.jaldera.gamecenter;

// Resource ids for string resources, as aapt numbers them in R.
public final class StringResources {

	public static final int frag_category_detail_title = R.string.frag_category_detail_title;
	public static final int frag_menu_txt_about = R.string.frag_menu_txt_about;
	public static final int frag_menu_txt_collection = R.string.frag_menu_txt_collection;
	public static final int frag_menu_txt_game = R.string.frag_menu_txt_game;
	public static final int frag_menu_txt_package = R.string.frag_menu_txt_package;
	public static final int frag_menu_txt_suggeston = R.string.frag_menu_txt_suggeston;

	private StringResources() {
	}
}
