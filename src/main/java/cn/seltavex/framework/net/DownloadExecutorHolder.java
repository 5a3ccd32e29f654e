/*
 * Holds a fixed pool of three threads; the static instance field starts null.
 */
package cn.seltavex.framework.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class DownloadExecutorHolder {
	final ExecutorService executor = Executors.newFixedThreadPool(3);
	static DownloadExecutorHolder instance = null;
}
