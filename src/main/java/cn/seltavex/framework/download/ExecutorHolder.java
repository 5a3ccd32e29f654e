/*
 * Shares one fixed pool of three threads, on which DownloadManager runs its downloaders.
 */
package cn.seltavex.framework.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ExecutorHolder {
	static ExecutorHolder instance = null;

	final ExecutorService executor = Executors.newFixedThreadPool(3);
}
