/*
 * Toggles one group of the gold list on each tap, collapsing it if it was expanded when its row
 * was built and expanding it otherwise.
 */
package com.obbevel.aiwan.view;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
	final GoldExpandableAdapter adapter;
	private final boolean expanded;
	private final int groupPosition;

	GroupClickListener(GoldExpandableAdapter goldExpandableAdapter,
			boolean isExpanded, int groupPosition) {
		adapter = goldExpandableAdapter;
		expanded = isExpanded;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View v) {
		// expanded is a snapshot taken in getGroupView, not a live query of the list.
		if (expanded) {
			adapter.owner.elv_gold.collapseGroup(groupPosition);
		} else {
			adapter.owner.elv_gold.expandGroup(groupPosition);
		}// 展开或者缩起
	}
}
