/*
 * Handles the gold view's results on the main thread. Code 1 applies a successful claim, code -1
 * undoes a failed one, and code 11 loads the task list and today's counters, then binds or
 * refreshes the adapter. Claim results find the row's button by the task-id tag that
 * ReceiveClickListener set.
 */
package com.obbevel.aiwan.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obbevel.aiwan.AppState;
import com.obbevel.aiwan.db.TaskInfo;
import com.obbevel.aiwan.db.dao.TaskInfoDao;
import com.obbevel.aiwan.engine.bean.MakeGoldInfo;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;
import com.obbevel.aiwan.utils.UserPrefs;

class GoldHandler extends Handler {
	final ViewGold owner;

	GoldHandler(ViewGold gold) {
		owner = gold;
	}

	@Override
		public void handleMessage(Message message) {
			// Every message closes the progress dialog first, whatever its code.
			DialogHelper.dismissProgress();
			switch (message.what) {
			case 1:
				// 领取成功后更新显示领取状态，以及金币数与经验
				int position = (Integer) message.obj;
				MakeGoldInfo makeGoldInfo = owner.makeGoldInfos.get(position);
				// Stored gold and experience are strings; each is parsed, increased by the task's
				// reward and written back. Example: gold 100 plus money 20 stores 120.
				int gold = Integer.parseInt(UserPrefs.getUserGold())
						+ Integer.parseInt(makeGoldInfo.getMoney());
				int exp = Integer.parseInt(UserPrefs.getUserExp())
						+ Integer.parseInt(makeGoldInfo.getExperience());
				UserPrefs.setUserGold(String.valueOf(gold));
				UserPrefs.setUserExp(String.valueOf(exp));
				Toast.makeText(
						owner.context,
						"领取成功,增加" + Integer.valueOf(makeGoldInfo.getMoney())
								+ "的金币和"
								+ Integer.valueOf(makeGoldInfo.getExperience())
								+ "的经验", Toast.LENGTH_SHORT).show();
				// The button is found by its task-id tag; setting is_receive to 1 keeps the
				// received state when getGroupView rebuilds the row.
				TextView tx = (TextView) owner.elv_gold
						.findViewWithTag(makeGoldInfo.getId());
				makeGoldInfo.setIs_receive(1);
				tx.setText("已领取");
				tx.setBackgroundColor(owner.receiveColor);
				break;
			case -1:
				Toast.makeText(owner.context, "领取失败", Toast.LENGTH_SHORT)
						.show();
				DialogHelper.dismissProgress();
				// On failure the id leaves getting_id so the button can be clicked again, and the
				// row returns to the claimable look. A failure with no position frees every claim.
				if (message.obj == null) {
					owner.getting_id.clear();
					break;
				}
				int failedPosition = (Integer) message.obj;
				MakeGoldInfo failedInfo = owner.makeGoldInfos.get(failedPosition);
				failedInfo.setIs_receive(0);
				owner.getting_id.remove(Integer.valueOf(failedInfo.getId()));
				TextView receiveButton = (TextView) owner.elv_gold
						.findViewWithTag(failedInfo.getId());
				receiveButton.setText("领取");
				receiveButton.setBackgroundColor(Color.parseColor("#309B3B"));
				break;
			case 11:
				// Without a network the error view is shown and the list is left as it was.
				if (!NetworkUtils.isNetworkAvailable(owner.context))
				{
					  owner.net_error.setVisibility(View.VISIBLE);	
				}else{
				// 1.获取任务数据
				owner.makeGoldInfos = AppState.makeGoldList;

				if (null == owner.makeGoldInfos) {
					owner.net_error.setVisibility(View.VISIBLE);
				} else {
					// 2.获取任务数据库里的值
					owner.dao = new TaskInfoDao(owner.context);
					// Today's counters come from the database; a missing row becomes a new
					// TaskInfo so the adapter always has an object to read counters from.
					owner.taskInfo = owner.dao.getTodayInfo();
					if (null == owner.taskInfo) {
						owner.taskInfo = new TaskInfo();
					}
					owner.net_error.setVisibility(View.GONE);
					// 3.设置任务适配器
					if (owner.adapter == null) {
						owner.adapter = new GoldExpandableAdapter(owner);
						owner.elv_gold.setAdapter(owner.adapter);
					} else {
						owner.adapter.notifyDataSetChanged();
					}
				}
				}
				
				break;
			}
		}
		
		

	}
