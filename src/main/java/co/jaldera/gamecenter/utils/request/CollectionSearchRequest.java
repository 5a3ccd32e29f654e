/*
 * Requests list entries for the locally collected ids in one call. The constructor takes a
 * snapshot of the collection through CollectionManager, so ids added afterwards are not in an
 * already built request. execute joins the ids into a comma list and sends it with a page size of
 * 100.
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.utils.collection.CollectionItem;
import co.jaldera.gamecenter.utils.collection.CollectionManager;

import java.util.List;

public final class CollectionSearchRequest extends BaseRequest {
	private int pageSize = 100;
	private CollectionManager collection = CollectionManager.getInstance(AppMain.instance);
	private final List<CollectionItem> items;
	public CollectionSearchRequest() {items = collection != null ? collection.queryAll() : null;}
	
	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(false);
		params.put("pagesize", pageSize + "");
		String ids = "";
		// An empty or unreadable collection sends ids as an empty string.
		if(items != null && items.size() > 0) {
			String idstr = "";
			for(CollectionItem  s: items) {
				idstr += s.getId() + ",";
			}
			// Drops the trailing comma; for example, ids 3 and 7 build "3,7," and send "3,7".
			idstr = idstr.substring(0, idstr.length() - 1);
			ids = idstr;
		}
		params.put("ids", ids);
		return HttpHelper.requestWithTag(null, "http://api.gamecenter.example/games/list/search", params, callback);
	}
}
