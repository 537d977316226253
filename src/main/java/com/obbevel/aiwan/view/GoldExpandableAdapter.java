/*
 * Drives the gold view's expandable task list. Each group is one MakeGoldInfo from
 * owner.makeGoldInfos and has exactly one child that shows its progress. Both progress and
 * claimability come from comparing the task's required times with the matching counter in
 * owner.taskInfo, chosen by task id. The group button gets a ReceiveClickListener only when the
 * task is unclaimed and complete. That listener calls requestTask, which records the id in
 * owner.getting_id and submits a signed request whose result goes to owner.handler.
 */
package com.obbevel.aiwan.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.bean.MakeGoldInfo;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.DateUtils;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.UserPrefs;

import java.util.HashMap;

class GoldExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * The gold view whose task list, counters, handler and engine this adapter reads and writes.
	 */
	final ViewGold owner;

	GoldExpandableAdapter(ViewGold gold) {
		owner = gold;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The child reads its group's task; childPosition is ignored because each group has a
		// single child.
		MakeGoldInfo makeGoldInfo = owner.makeGoldInfos.get(groupPosition);
		// A recycled child view is reused; only a null convertView is inflated.
		if (convertView == null) {
			convertView = View.inflate(owner.context, R.layout.item_gold_child,
					null);
		}
		TextView tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
		TextView tv_progress = (TextView) convertView
				.findViewById(R.id.tv_progress);
		ProgressBar pb_process = (ProgressBar) convertView
				.findViewById(R.id.pb_process);
		tv_desc.setText(makeGoldInfo.getDescription());
		// Progress shown: id 2 always counts as one done, ids 3 to 9 take the matching counter
		// capped at times, and any other id stays 0. Example: times 5 and open_num 7 give 5, shown
		// as 5/5.
		int jingdu = 0;
		switch (makeGoldInfo.getId()) {
		case 2:
			jingdu = 1;
			break;
		case 3:
			jingdu = owner.taskInfo.getOpen_num();
			if (makeGoldInfo.getTimes() <= jingdu) {
				jingdu = makeGoldInfo.getTimes();
			}
			break;
		case 4:
			jingdu = owner.taskInfo.getComment_num();
			if (makeGoldInfo.getTimes() <= jingdu) {
				jingdu = makeGoldInfo.getTimes();
			}
			break;
		case 5:
			jingdu = owner.taskInfo.getShare_num();
			if (makeGoldInfo.getTimes() <= jingdu) {
				jingdu = makeGoldInfo.getTimes();
			}
			break;
		case 6:
			jingdu = owner.taskInfo.getLoad_num();
			if (makeGoldInfo.getTimes() <= jingdu) {
				jingdu = makeGoldInfo.getTimes();
			}
			break;
		case 7:
			jingdu = owner.taskInfo.getBuygift_num();
			if (makeGoldInfo.getTimes() <= jingdu) {
				jingdu = makeGoldInfo.getTimes();
			}
			break;
		case 8:
			jingdu = owner.taskInfo.getRecharge_num();
			if (makeGoldInfo.getTimes() <= jingdu) {
				jingdu = makeGoldInfo.getTimes();
			}
			break;
		case 9:
			jingdu = owner.taskInfo.getUpdate_num();
			if (makeGoldInfo.getTimes() <= jingdu) {
				jingdu = makeGoldInfo.getTimes();
			}
			break;
		}
		// Max is set before progress so the capped value is not clamped by a previous, smaller
		// max.
		pb_process.setMax(makeGoldInfo.getTimes());
		pb_process.setProgress(jingdu);
		tv_progress.setText(jingdu + "/" + makeGoldInfo.getTimes());
		return convertView;
	}

	/**
	 * requestTask(请求完成)
	 * 
	 * @param id
	 *            任务id
	 * @param groupPosition
	 *            分组位置
	 */
	protected void requestTask(int id, int groupPosition) {
		// Builds the claim request from session, task id, user id, device id and today's date.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("sessionid", UserPrefs.getSessionId());
		hashMap.put("task_id", String.valueOf(id));
		hashMap.put("user_id", UserPrefs.getUserId());
		hashMap.put("uuid", AppUtils.getDeviceId(owner.context));
		hashMap.put("date", DateUtils.getToday());
		// Only the entries added so far are signed; position is added afterwards and is not part
		// of the signature.
		String sign = Md5Utils.signParams(hashMap);
		hashMap.put("sign", sign);
		hashMap.put("position", String.valueOf(groupPosition));
		// Marking the id as in flight makes ReceiveClickListener ignore further taps on it until
		// GoldHandler's failure branch removes it.
		owner.getting_id.add(id);
		owner.engine.submitTask(owner.handler, hashMap);

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, the progress row built in getChildView.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return null;
	}

	@Override
	public int getGroupCount() {
		// The count follows owner.makeGoldInfos, which GoldHandler assigns before it creates this
		// adapter.
		int length = owner.makeGoldInfos.size();
		return length;
	}

	@Override
	public long getGroupId(int groupPosition) {

		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, ViewGroup parent) {
		final MakeGoldInfo makeGoldInfo = owner.makeGoldInfos.get(groupPosition);
		// A fresh row is inflated on every call and convertView is ignored, so no button text or
		// listener from another task carries over.
		convertView = View.inflate(owner.context,
				R.layout.item_gold_expandablelistview_parent, null);
		final Button bt_state = (Button) convertView
				.findViewById(R.id.bt_state);
		ImageView iv_gold = (ImageView) convertView.findViewById(R.id.iv_gold);
		TextView tv_jiangli = (TextView) convertView
				.findViewById(R.id.tv_jiangli);
		TextView tv_exp = (TextView) convertView.findViewById(R.id.tv_exp);
		TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);
		tv_jiangli.setText(makeGoldInfo.getName());
		tv_exp.setText("+ " + makeGoldInfo.getExperience() + "经验");
		tv_money.setText("+ " + makeGoldInfo.getMoney() + "金币");
		iv_gold.setBackgroundResource(R.drawable.shape_bt_searchtag);
		// A task is claimable only when is_receive is 0 and its counter has reached times; id 2 is
		// claimable at once, and unknown ids never are. Example: id 5 with times 3 and share_num 2
		// gives false.
		boolean canReceive = false;
		if (makeGoldInfo.getIs_receive() == 0) {
			switch (makeGoldInfo.getId()) {
			case 2:
				canReceive = true;
				break;
			case 3:
				if (makeGoldInfo.getTimes() <= owner.taskInfo.getOpen_num()) {
					canReceive = true;
				} else {
					canReceive = false;
				}
				break;
			case 4:
				if (makeGoldInfo.getTimes() <= owner.taskInfo.getComment_num()) {
					canReceive = true;
				} else {
					canReceive = false;
				}
				break;
			case 5:
				if (makeGoldInfo.getTimes() <= owner.taskInfo.getShare_num()) {
					canReceive = true;
				} else {
					canReceive = false;
				}
				break;
			case 6:
				if (makeGoldInfo.getTimes() <= owner.taskInfo.getLoad_num()) {
					canReceive = true;
				} else {
					canReceive = false;
				}
				break;
			case 7:
				if (makeGoldInfo.getTimes() <= owner.taskInfo.getBuygift_num()) {
					canReceive = true;
				} else {
					canReceive = false;
				}
				break;
			case 8:
				if (makeGoldInfo.getTimes() <= owner.taskInfo.getRecharge_num()) {
					canReceive = true;
				} else {
					canReceive = false;
				}
				break;
			case 9:
				if (makeGoldInfo.getTimes() <= owner.taskInfo.getUpdate_num()) {
					canReceive = true;
				} else {
					canReceive = false;
				}
				break;
			}
		} else {
			canReceive = false;
		}
		// is_receive 1 shows the received state; otherwise canReceive chooses between a claim
		// button with a listener and an unfinished label without one.
		if (1 == makeGoldInfo.getIs_receive()) {
			bt_state.setText("已领取");
			bt_state.setBackgroundColor(owner.receiveColor);// 已经领取
		} else {
			if (canReceive) {
				bt_state.setText("领取");
				bt_state.setOnClickListener(new ReceiveClickListener(
						this, makeGoldInfo, bt_state, groupPosition));
			} else {
				bt_state.setText("未完成");
			}
		}

		// The expanded state captured at bind time decides whether a tap collapses or expands the
		// group.
		convertView.setOnClickListener(new GroupClickListener(
				this, isExpanded, groupPosition));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Children are not selectable, so child rows only display progress.
		return false;
	}

}
