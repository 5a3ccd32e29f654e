package co.jaldera.gamecenter;

// Resource ids for id resources, as aapt numbers them in R.
public final class IdResources {

	public static final int bad_btn = R.id.bad_btn;
	public static final int bad_txt = R.id.bad_txt;
	public static final int bottom_loading_view = R.id.bottom_loading_view;
	public static final int bottom_txt_view = R.id.bottom_txt_view;
	public static final int btn_about = R.id.btn_about;
	public static final int btn_back = R.id.btn_back;
	public static final int btn_collection = R.id.btn_collection;
	public static final int btn_crack = R.id.btn_crack;
	public static final int btn_detail = R.id.btn_detail;
	public static final int btn_download = R.id.btn_download;
	public static final int btn_game = R.id.btn_game;
	public static final int btn_menu = R.id.btn_menu;
	public static final int btn_mustplay = R.id.btn_mustplay;
	public static final int btn_newgame = R.id.btn_newgame;
	public static final int btn_package = R.id.btn_package;
	public static final int btn_setting = R.id.btn_setting;
	public static final int btn_submit = R.id.btn_submit;
	public static final int btn_suggestion = R.id.btn_suggestion;
	public static final int btn_uninstall = R.id.btn_uninstall;
	public static final int btn_upgrade = R.id.btn_upgrade;
	public static final int comment_content = R.id.comment_content;
	public static final int edit_content = R.id.edit_content;
	public static final int edit_email = R.id.edit_email;
	public static final int frag_banner = R.id.frag_banner;
	public static final int frag_content = R.id.frag_content;
	public static final int frag_grid = R.id.frag_grid;
	public static final int frag_listview = R.id.frag_listview;
	public static final int frag_menu = R.id.frag_menu;
	public static final int gallery_banner = R.id.gallery_banner;
	public static final int good_btn = R.id.good_btn;
	public static final int good_txt = R.id.good_txt;
	public static final int gridview_common = R.id.gridview_common;
	public static final int group_grade = R.id.group_grade;
	public static final int group_indicator = R.id.group_indicator;
	public static final int group_loaded = R.id.group_loaded;
	public static final int group_state = R.id.group_state;
	public static final int group_tabs = R.id.group_tabs;
	public static final int img_preview = R.id.img_preview;
	public static final int item_main_view = R.id.item_main_view;
	public static final int item_willplay_rank = R.id.item_willplay_rank;
	public static final int layout_no_net = R.id.layout_no_net;
	public static final int listview_common = R.id.listview_common;
	public static final int main_view = R.id.main_view;
	public static final int man_gridview = R.id.man_gridview;
	public static final int pager_lists = R.id.pager_lists;
	public static final int pb_download = R.id.pb_download;
	public static final int phone_model = R.id.phone_model;
	public static final int progressBar = R.id.progressBar;
	public static final int rb_grade = R.id.rb_grade;
	public static final int scroll_home = R.id.scroll_home;
	public static final int tab_category = R.id.tab_category;
	public static final int tab_game = R.id.tab_game;
	public static final int tab_home = R.id.tab_home;
	public static final int tab_rank = R.id.tab_rank;
	public static final int tab_soft = R.id.tab_soft;
	public static final int time = R.id.time;
	public static final int txt_comment = R.id.txt_comment;
	public static final int txt_complete = R.id.txt_complete;
	public static final int txt_empty = R.id.txt_empty;
	public static final int txt_extra = R.id.txt_extra;
	public static final int txt_name = R.id.txt_name;
	public static final int txt_percentage = R.id.txt_percentage;
	public static final int txt_sdcardsize = R.id.txt_sdcardsize;
	public static final int txt_speed = R.id.txt_speed;
	public static final int txt_title = R.id.txt_title;
	public static final int txt_update = R.id.txt_update;
	public static final int use_name = R.id.use_name;
	public static final int widget_loading = R.id.widget_loading;
	public static final int widget_no_collection = R.id.widget_no_collection;
	public static final int woman_gridview = R.id.woman_gridview;

	private IdResources() {
	}
}
