/*
 * Applies a page reply to the presenter and the view. It stores the page count, passes the parsed
 * comments to the view and advances currentPage, or shows the empty, no-more or failure state.
 * Every path clears presenter.loading before finishing the task, so the next page can load.
 */
package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.gamecenter.utils.ResponseUtils;

import java.util.List;

final class PageCallback extends ResponseCallback {
    final LoadPageTask task;

    PageCallback(LoadPageTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure() {
        task.presenter.loading = false;
        task.presenter.view.showLoadFailed();
        this.task.finish();
    }

    @Override
    public final void onSuccess(String data) {
        boolean isReload;

        if (ResponseUtils.isSuccess(data)) {
            CommentPresenter presenter = task.presenter;
            // 更新最大页数
            presenter.maxPage = CommentItem.parsePageCount(data);
            List comments = CommentItem.parseList(data);

            // Worked case: with maxPage 3, page 3 arrives with rows, currentPage becomes 4, which
            // is above 3, and showNoMore runs. Page 1 with rows is shown as a reload.
            if (comments.size() > 0) {
                isReload = presenter.currentPage == 1;
                presenter.view.showComments(comments, isReload);
                presenter.currentPage++;
                if (presenter.currentPage > presenter.maxPage) {
                    presenter.view.showNoMore();
                }
            } else {
                // An empty page after page 1 means the end of the list. An empty first page means
                // there are no comments at all.
                if (presenter.currentPage > 1) {
                    presenter.view.showNoMore();
                } else {
                    presenter.view.showEmpty();
                }
            }
        } else {
            task.presenter.view.showLoadFailed();
        }
        task.presenter.loading = false;
        this.task.finish();
    }
}
