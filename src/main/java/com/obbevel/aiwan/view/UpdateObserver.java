package com.obbevel.aiwan.view;

import android.database.ContentObserver;
import android.os.Handler;

import com.obbevel.aiwan.AppState;

class UpdateObserver extends ContentObserver {
	final SelfView owner;
	
	public UpdateObserver(SelfView view, Handler handler) {
		super(handler);
		owner = view;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// Only refreshes an adapter that already exists. With an empty update list, nothing is
		// redrawn.
		if (AppState.updateInfos != null && AppState.updateInfos.size() > 0) {
			if (owner.updateAdapter != null) 
				owner.updateAdapter.notifyDataSetChanged();
		}
	}
}
