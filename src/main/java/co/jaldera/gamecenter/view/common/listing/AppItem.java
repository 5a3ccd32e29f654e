/*
 * Models one app row in a download-aware list. It is built from parsed server JSON, with its state
 * seeded from existing download tasks, and is then kept current by update calls that match a
 * DownloadTask by id. update copies the state, byte counts and a speed/remaining-time progress
 * text from the task, and keeps the previous state in lastState. buildTask turns the item into a
 * new APK download task. position and itemView are public slots for the row's adapter position and
 * view, which ItemUpdater reads when redrawing.
 */
package co.jaldera.gamecenter.view.common.listing;

import android.text.TextUtils;
import android.view.View;

import co.jaldera.framework.utils.download.DownloadState;
import co.jaldera.framework.utils.download.DownloadTask;
import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.observer.DownloadItem;
import co.jaldera.gamecenter.utils.DownloadTaskFactory;
import co.jaldera.gamecenter.utils.FileType;
import co.jaldera.gamecenter.utils.PathUtils;

import java.util.List;

public final class AppItem implements DownloadItem
{
    public final long id;
    public final String name;
    public final String summary;
    public long totalBytes;
    public long downloadedBytes;
    public final String discussCount;
    public final int rate;
    public String progressText;
    public final String iconPath;
    public DownloadState downloadState;
    public final String apkPath;
    public final String packageName;
    public int position;
    public DownloadState lastState;
    public View itemView;

    public AppItem(long id, String name, String packageName, String category, String iconPath, String discuss,
            String downloadWeek, int rate, String appSize, String apkPath, long downloaded, long total,
            DownloadState downloadState)
    {
        // progressText starts as the calculating placeholder. update falls back to the same text
        // whenever speed or remaining time is empty.
        progressText = "计算中";
        lastState = null;

        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.iconPath = iconPath;
        // The discuss count is wrapped in parentheses, so "12" becomes "(12)".
        discussCount = ("(" + discuss + ")");
        this.rate = rate;
        this.apkPath = apkPath;
        downloadedBytes = downloaded;
        totalBytes = total;
        this.downloadState = downloadState;

        // The summary joins category, size and weekly downloads with " | ", so "Puzzle", "12MB"
        // and "3000" give "Puzzle | 12MB | 3000".
        summary = category + " | " + appSize + " | " + downloadWeek;
    }

    /**
     * Delegates to ItemParser and passes it the download manager's current task list.
     */
    public static List parseItems(String jsonRequestResult, CategoryType currentType)
    {
        // The task list is a snapshot used to seed each item's state and byte counts.
        List downloads = DownloadManager.getInstance(AppMain.appContext).getTasks();
        return ItemParser.parseItems(jsonRequestResult, downloads);
    }

    private boolean matchesTask(DownloadTask task)
    {
        // A null task never matches; otherwise identity rests on the numeric id alone.
        return task != null && id == task.getId();
    }

    public final DownloadTask buildTask()
    {
        // savePath is derived from packageName, while apkPath comes from the parsed item.
        String savePath = PathUtils.getApkPath(packageName);
        return DownloadTaskFactory.create(id, name, apkPath, FileType.Apk, savePath, iconPath, packageName);
    }

    @Override
    public final void update(Object _task)
    {
        // A non-DownloadTask argument throws ClassCastException; null passes the cast and then
        // fails the match.
        DownloadTask task = (DownloadTask) _task;
        if (matchesTask(task))
        {
            // lastState receives the state held before the last change; updates that repeat the
            // state before the row is redrawn must not hide that change.
            if (task.getState() != downloadState)
            {
                lastState = downloadState;
                downloadState = task.getState();
            }
            // Byte counts and progress text are refreshed on every matching update, even when the
            // state is unchanged.
            totalBytes = task.getTotalSize();
            downloadedBytes = task.getDownloadedSize();
            // Both parts are required. For example, speed "1.2MB/s" and remaining "30s" give
            // "1.2MB/s(剩余30s)".
            if (!TextUtils.isEmpty(task.getSpeed()) && !TextUtils.isEmpty(task.getRemainingTime()))
                progressText = String.format("%s(剩余%s)", task.getSpeed(), task.getRemainingTime());
            else
                progressText = "计算中";
        }
    }

    @Override
    public final boolean matches(Object _task)
    {
        DownloadTask task = (DownloadTask) _task;
        return matchesTask(task);
    }
}
