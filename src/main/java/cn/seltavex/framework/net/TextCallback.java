/*
 * Receives fetched text; NONE is a shared instance that ignores it.
 */
package cn.seltavex.framework.net;

public interface TextCallback {
	void onResult(String text);
	
	public static final TextCallback NONE = new NoOpTextCallback();
}
