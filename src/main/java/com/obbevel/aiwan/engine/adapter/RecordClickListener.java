/*
 * Opens ActivationView for the tapped record, passing its code under the "action_code" key; a null
 * code is still put in the Bundle and passed on.
 */
package com.obbevel.aiwan.engine.adapter;

import android.os.Bundle;
import android.view.View;

import com.obbevel.aiwan.engine.bean.RecordInfo;
import com.obbevel.aiwan.view.ActivationView;
import com.obbevel.aiwan.view.manager.ViewNavigator;

class RecordClickListener implements View.OnClickListener {
	final RecordAdapter adapter;
	private final RecordInfo recordInfo;

	RecordClickListener(RecordAdapter recordAdapter, RecordInfo item) {
		this.adapter = recordAdapter;
		this.recordInfo = item;
	}

	public void onClick(View v) {
		Bundle args = new Bundle();
		args.putString("action_code", recordInfo.getCode());
		ViewNavigator.getInstance().navigateTo(ActivationView.class, args);
	}

}
