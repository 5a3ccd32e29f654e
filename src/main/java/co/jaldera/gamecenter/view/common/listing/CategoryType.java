/*
 * Lists the listing kinds the fragment can show. PageTask maps each to a server request, and
 * Unknown maps to none.
 */
package co.jaldera.gamecenter.view.common.listing;

public enum CategoryType
{
	Rank_TOTAL,
	Rank_MMO,
	Soft_Download,
	Soft_Up,
	Soft_New,
	/**
	 * 游戏分类：按下载
	 */
	GAME_CATEGORY_DOWNLOAD,
	/**
	 * 游戏分类：按更新
	 */
	GAME_CATEGORY_UP,
	/**
	 * 游戏分类：按最新
	 */
	GAME_CATEOGRY_NEW,
	/**
	 * 搜索
	 */
	Search,
	/**
	 * 网游
	 */
	Online_Game,
	/**
	 * 收藏
	 */
	Collection,
	Newest,
	/**
	 * 破解
	 */
	Crack,

	Unknown
}
