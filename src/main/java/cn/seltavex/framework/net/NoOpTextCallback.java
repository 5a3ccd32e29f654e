/*
 * Text callback that discards its result; TextFetchTask falls back to it when no callback is
 * given.
 */
package cn.seltavex.framework.net;

final class NoOpTextCallback implements TextCallback {
	@Override public final void onResult(String data) {
	}
}
