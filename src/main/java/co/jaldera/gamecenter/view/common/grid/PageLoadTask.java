/*
 * Loads one page for PageLoader. It returns at once when a load is running or no pages remain.
 * Otherwise it marks loading, reports the loading state, waits briefly, and sends the request
 * chosen by the page type. PageLoadCallback finishes the task when the response arrives.
 */
package co.jaldera.gamecenter.view.common.grid;

import co.jaldera.framework.base.BaseTask;
import co.jaldera.framework.base.TaskController;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.utils.request.BaseRequest;
import co.jaldera.gamecenter.utils.request.HomeListRequest;

/**
 * 
 * 页面加载任务
 * 
 *
 */
final class PageLoadTask extends BaseTask {

	final PageLoader owner;
	private RequestHandle requestHandle = null; 
	
	PageLoadTask(PageLoader owner, TaskController controller) {
		super(controller);
		this.owner = owner;
	}
	
	@Override
	protected final void onExecute() {
		
		if (owner.loading || !owner.hasMore) {
			finish();
			return;
		}
		owner.loading = true;
		
		// Page 1 calls showLoading and waits one second, while later pages call showLoadingMore
		// and wait half a second; both sleeps block the calling thread.
		if (owner.page == 1) {
			owner.listener.showLoading();
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				// 休眠被中断时直接继续加载
			}
		} else {
			owner.listener.showLoadingMore();
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				// 休眠被中断时直接继续加载
			}
		}
		
		PageType type = owner.listener.getPageType();
		BaseRequest request = null;
		if (type != null) {
			switch (type) {
			case Home:
				request = new HomeListRequest(owner.page);
				break;
			default:
				break;
			}
		}
		
		// Only Home has a request. For any other type, loading is cleared and the task ends here,
		// so a later loadNextPage can try again.
		if (request == null) {
			owner.loading = false;
			finish();
		} else {
			requestHandle = request.send(new PageLoadCallback(this));
		}
	}
	
	@Override
	public final void cancel() {
		super.cancel();
		// owner.loading is left unchanged here; PageLoader.reset clears it.
		if (requestHandle != null) {
			requestHandle.cancel();
			requestHandle = null;
		}
	}
	
	@Override
	protected final void finish() {
		super.finish();
		requestHandle = null;
	}
}
