/*
 * Hands loaded data to its receiver as a plain Object.
 */
package cn.seltavex.framework.task;

public interface DataCallback {
	void onLoaded(Object data);
}
