/*
 * Handles a tap on a claim button. Without a network it shows a toast; otherwise it starts one
 * claim request for the task, unless that task id is already in owner.getting_id.
 */
package com.obbevel.aiwan.view;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.bean.MakeGoldInfo;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

class ReceiveClickListener implements View.OnClickListener {
	final GoldExpandableAdapter adapter;
	private final MakeGoldInfo info;
	private final Button button;
	private final int position;

	ReceiveClickListener(GoldExpandableAdapter goldExpandableAdapter,
			MakeGoldInfo makeGoldInfo, Button bt_state, int groupPosition) {
		adapter = goldExpandableAdapter;
		info = makeGoldInfo;
		button = bt_state;
		position = groupPosition;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(adapter.owner.context)) {
			Toast.makeText(
					adapter.owner.context,
					adapter.owner.context.getResources().getString(
							R.string.hint_network_error), Toast.LENGTH_SHORT)
					.show();
		} else {
			// getting_id guards against double submission: requestTask adds the id and only
			// GoldHandler's failure path removes it, so repeated taps while waiting do nothing.
			if (!adapter.owner.getting_id.contains(info.getId())) {
				// 1.设置tag（领取结果返回后按tag查找按钮）
				button.setTag(info.getId());
				// 2.加载框
				DialogHelper.showLoading(adapter.owner.context);
				// 3.请求完成
				adapter.requestTask(info.getId(),position);
			}
		}
	}
}
