/*
 * Download states; DownloadDbHelper stores them as integer codes 1 to 5.
 */
package cn.seltavex.framework.download;

public enum DownloadState {
	Downloading, Complete, Error, Pause, Waiting
}
