/*
 * States that DownloadBtn maps to an image, a label and one visible progress bar.
 */
package co.jaldera.gamecenter.view.common.widget;

public enum DownloadState {
    Before,
    Ready,
    Downloading,
    Pause,
    Download,
    installed,
    Installing,
    Fail
}
