/*
 * Handles taps on a row's download button by acting on the app's current download state; the row
 * position comes from the tag that ManGridAdapter.getView sets.
 */
package co.jaldera.gamecenter.view.download;

import android.view.View;

import co.jaldera.framework.utils.common.AppUtils;

final class ManDownloadClickListener implements View.OnClickListener {

	final ManGridAdapter adapter;

	ManDownloadClickListener(ManGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		final int position = (Integer) v.getTag();
        AppItem item = adapter.getAppAt(position);
        // Complete launches or installs, Downloading pauses, Pause starts again, and Unknown adds
        // a new task built from the item and then starts it by the same id. Installing and Waiting
        // do nothing.
        switch (item.downloadState) {
        case Complete:
            if (AppUtils.isInstalled(adapter.context, item.packageName)) {
                AppUtils.launch(adapter.context, item.packageName);
            } else {
                // Installs from localPath, which AppItem.parseList builds from the package name
                // via PathUtils.
                AppUtils.install(adapter.context,
                        item.localPath);
            }
            break;
        case Downloading:
            adapter.downloadManager.pause(item.id);
            break;
        case Installing:

            break;
        case Pause:
            adapter.downloadManager.start(item.id);
            break;
        case Unknown:
            adapter.downloadManager.addTask(item.createDownloadTask());
            adapter.downloadManager.start(item.id);
            break;
        case Waiting:

            break;
        default:
            break;
        }
	}

}
