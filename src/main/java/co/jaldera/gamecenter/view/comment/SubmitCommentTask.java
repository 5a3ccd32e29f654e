/*
 * Posts a comment's text for an item and resource type. It shows the submitting state, sends a
 * CommentSubmitRequest and lets CommentCallback pick the notice and end the task. The request
 * handle lets cancel stop the request.
 */
package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.base.BaseTask;
import co.jaldera.framework.base.TaskController;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.utils.request.CommentSubmitRequest;

final class SubmitCommentTask extends BaseTask {
    final CommentPresenter presenter;
    final long itemId;
    final int resourceType;
    final String content;

    private RequestHandle request = null;

    SubmitCommentTask(CommentPresenter presenter, TaskController owner, long itemId, int resourceType, String content) {
        super(owner);

        this.presenter = presenter;
        this.itemId = itemId;
        this.resourceType = resourceType;
        this.content = content;
    }

    @Override
    protected final void onExecute() {
        presenter.view.showCommentSubmitting();
        // Only the handle is stored here. The outcome arrives through CommentCallback, which holds
        // this task so it can reach the presenter and call finish.
        request = new CommentSubmitRequest(itemId, resourceType, content)
                .send(new CommentCallback(this));
    }

    @Override
    public final void cancel() {
        super.cancel();
        // Null until onExecute has sent the request.
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Open to the callback, which ends the task.
     */
    @Override
    protected final void finish() {
        super.finish();
    }
}
