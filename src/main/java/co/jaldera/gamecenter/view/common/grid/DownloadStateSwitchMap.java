/*
 * Maps each DownloadState ordinal to a fixed index from 1 to 6 for switch dispatch. A state
 * without an entry keeps the array's default of 0.
 */
package co.jaldera.gamecenter.view.common.grid;

import co.jaldera.framework.utils.download.DownloadState;

// Lookup table from download state ordinals to switch indices.
final class DownloadStateSwitchMap {
        /**
         * The array is sized from values(), so every ordinal has a slot, and slots that are never
         * set hold 0.
         */
        static final int[] map = new int[DownloadState.values().length];

        static {
                // Each assignment has its own guard. If a constant is missing at run time, only
                // its slot stays 0 and the remaining entries are still filled.
                try {
                        map[DownloadState.Waiting.ordinal()] = 1;
                } catch (NoSuchFieldError e) {
                }
                try {
                        map[DownloadState.Installing.ordinal()] = 2;
                } catch (NoSuchFieldError e) {
                }
                try {
                        map[DownloadState.Downloading.ordinal()] = 3;
                } catch (NoSuchFieldError e) {
                }
                try {
                        map[DownloadState.Pause.ordinal()] = 4;
                } catch (NoSuchFieldError e) {
                }
                try {
                        map[DownloadState.Complete.ordinal()] = 5;
                } catch (NoSuchFieldError e) {
                }
                try {
                        map[DownloadState.Unknown.ordinal()] = 6;
                } catch (NoSuchFieldError e) {
                }
        }
}
