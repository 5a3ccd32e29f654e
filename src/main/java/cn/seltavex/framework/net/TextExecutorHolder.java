package cn.seltavex.framework.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the lazily created three-thread pool that runs the text fetches, so at most three run at
 * once.
 */
final class TextExecutorHolder {
	final ExecutorService executor = Executors.newFixedThreadPool(3);
	static TextExecutorHolder instance = null;
}
