package com.obbevel.aiwan.view;

import android.database.ContentObserver;
import android.os.Handler;

class UpdateObserver extends ContentObserver {
	final SelfView owner;
	
	public UpdateObserver(SelfView view, Handler handler) {
		super(handler);
		owner = view;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// Only refreshes an adapter that already exists, also when the last update has gone.
		if (owner.updateAdapter != null) 
			owner.updateAdapter.notifyDataSetChanged();
	}
}
