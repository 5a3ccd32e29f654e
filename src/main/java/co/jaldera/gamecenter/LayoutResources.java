package co.jaldera.gamecenter;

// Resource ids for layout resources, as aapt numbers them in R.
public final class LayoutResources {

	public static final int gc_act_main = R.layout.gc_act_main;
	public static final int gc_frag_about = R.layout.gc_frag_about;
	public static final int gc_frag_apk_list = R.layout.gc_frag_apk_list;
	public static final int gc_frag_banner = R.layout.gc_frag_banner;
	public static final int gc_frag_category = R.layout.gc_frag_category;
	public static final int gc_frag_collection = R.layout.gc_frag_collection;
	public static final int gc_frag_crack = R.layout.gc_frag_crack;
	public static final int gc_frag_gridview_default = R.layout.gc_frag_gridview_default;
	public static final int gc_frag_gridview_no_scroll = R.layout.gc_frag_gridview_no_scroll;
	public static final int gc_frag_home = R.layout.gc_frag_home;
	public static final int gc_frag_setting = R.layout.gc_frag_setting;
	public static final int gc_frag_slidingmenu = R.layout.gc_frag_slidingmenu;
	public static final int gc_frag_suggest = R.layout.gc_frag_suggest;
	public static final int gc_frag_tabs = R.layout.gc_frag_tabs;
	public static final int gc_frag_willplay = R.layout.gc_frag_willplay;
	public static final int gc_item_collection_expandable = R.layout.gc_item_collection_expandable;
	public static final int gc_item_gridview_net_banner = R.layout.gc_item_gridview_net_banner;
	public static final int gc_item_gridview_net_default = R.layout.gc_item_gridview_net_default;
	public static final int gc_item_listview_comment = R.layout.gc_item_listview_comment;
	public static final int gc_item_listview_net_default = R.layout.gc_item_listview_net_default;
	public static final int gc_item_tab = R.layout.gc_item_tab;
	public static final int gc_item_wallplay_gridview = R.layout.gc_item_wallplay_gridview;

	private LayoutResources() {
	}
}
