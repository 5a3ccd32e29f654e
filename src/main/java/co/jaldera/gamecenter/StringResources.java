/*
 * Gives each string resource a constant copied from R.string. These are the texts shown on pages
 * and in messages.
 */
package co.jaldera.gamecenter;

// Resource ids for string resources, as aapt numbers them in R.
public final class StringResources {

	public static final int error_suggestion = R.string.error_suggestion;
	public static final int error_suggestion_notemail = R.string.error_suggestion_notemail;
	public static final int frag_category_detail_title = R.string.frag_category_detail_title;
	public static final int frag_menu_txt_about = R.string.frag_menu_txt_about;
	public static final int frag_menu_txt_collection = R.string.frag_menu_txt_collection;
	public static final int frag_menu_txt_game = R.string.frag_menu_txt_game;
	public static final int frag_menu_txt_package = R.string.frag_menu_txt_package;
	public static final int frag_menu_txt_suggeston = R.string.frag_menu_txt_suggeston;
	public static final int gc_no_game = R.string.gc_no_game;
	public static final int gc_no_package = R.string.gc_no_package;
	public static final int gc_suggest_done = R.string.gc_suggest_done;
	public static final int gc_suggest_no_content = R.string.gc_suggest_no_content;
	public static final int gc_suggest_no_email = R.string.gc_suggest_no_email;
	public static final int gc_suggest_no_net = R.string.gc_suggest_no_net;
	/**
	 * A format string that takes one argument. AboutFragment passes the installed versionName to
	 * getString along with it, so the text must keep its placeholder or the version is not shown.
	 */
	public static final int gc_version = R.string.gc_version;

	/**
	 * Private: nothing makes an instance.
	 */
	private StringResources() {
	}
}
