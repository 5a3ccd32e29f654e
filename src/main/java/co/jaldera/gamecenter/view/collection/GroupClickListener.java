/*
 * Keeps at most one group of the collection list expanded. expandedGroup holds the open position,
 * or -1 when none is open. Clicking the open group collapses it; clicking any other collapses
 * every other group and expands the clicked one. Returning true marks the click as handled, so the
 * list's own expand toggle does not run.
 */
package co.jaldera.gamecenter.view.collection;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	private int expandedGroup;
	final CollectionListUpdater owner;
		
	GroupClickListener(CollectionListUpdater collectionListUpdater) {
		this.owner = collectionListUpdater;
		expandedGroup = -1;
	}
	
	public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int position, long id) {
		if(expandedGroup == position) {
			// owner.owner is the fragment whose list and adapter are being driven.
			owner.owner.listView.collapseGroup(position);
			expandedGroup = -1;
		} 
		else {
			int groupCount = owner.owner.adapter.getGroupCount();
			for(int i = 0; i < groupCount; i++)
			   if(i != position)
			       owner.owner.listView.collapseGroup(i);
			owner.owner.listView.expandGroup(position);
			expandedGroup = position;
		}
		return true;
	}
}
