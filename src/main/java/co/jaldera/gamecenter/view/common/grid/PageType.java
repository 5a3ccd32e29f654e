/*
 * Grid page kinds; only Home makes PageLoadTask send a request.
 */
package co.jaldera.gamecenter.view.common.grid;

/**
 * 
 * 宫格页面的类型
 * 
 *
 */
public enum PageType {
	
	Home,
	Unknown,
}
