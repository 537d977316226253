/*
 * Turns a YbInfo reply with code 1 into the yuanbao screen of YuanbaoView. It closes the progress
 * dialog, then shows either an empty or error state, or the month's totals and the history list.
 * Being offline, a null reply and an empty history each hide the list and show the error view;
 * only a non-empty history fills the adapter. It also keeps the current year and month and, from
 * the first reply, the maximum ones.
 */
package com.obbevel.aiwan.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.bean.YbInfo;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;

class YuanbaoHandler extends Handler{
	
	final YuanbaoView view;
	
	YuanbaoHandler(YuanbaoView view)
	{
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		DialogHelper.dismissProgress();// 隐藏进度框
		switch(msg.what){
		case 1:
			
			// Offline, the image placeholder is shown instead of the text, unlike the null and
			// empty cases below.
			if(!NetworkUtils.isNetworkAvailable(view.context)){
				view.lv_yuanbao_history.setVisibility(View.GONE);
				view.net_error.setVisibility(View.VISIBLE);
				view.tv_null_rocord.setVisibility(View.GONE);
				view.iv_null_rocord.setVisibility(View.VISIBLE);
			}else{
				if(msg.obj == null){
					view.lv_yuanbao_history.setVisibility(View.GONE);
					view.net_error.setVisibility(View.VISIBLE);
					// A null reply shows the statement text in place of the list.
					view.tv_null_rocord.setText(view.context.getResources().getString(R.string.statement));
					view.tv_null_rocord.setVisibility(View.VISIBLE);
					view.iv_null_rocord.setVisibility(View.GONE);
				}else{
					view.lv_yuanbao_history.setVisibility(View.VISIBLE);
					YbInfo info = (YbInfo) msg.obj;
					view.tv_yuanbao_year.setText(String.valueOf(info.getCurrent_year()));
					view.tv_yuanbao_month.setText(String.valueOf(info.getCurrent_month()));
					
					// Totals get their signs added here, so out_total 30 shows as -30 and
					// input_total 50 as +50.
					view.tv_yuanbao_totalout.setText("-"+info.getOut_total());
					view.tv_yuanbao_totalin.setText("+"+info.getInput_total());
					
					view.currentYear= info.getCurrent_year();
					// Set only while still -1, so the first reply's year and month stay as the
					// maximum while later replies move only the current values.
					if(view.MaxYear==-1)
					  view.MaxYear= info.getCurrent_year();
					
					view.currentMonth= info.getCurrent_month();
					if(view.MaxMonth==-1)
					  view.MaxMonth= info.getCurrent_month();
					
						
					// The adapter reads YbHstoryInfos directly, so replacing the list here and
					// calling notifyDataSetChanged is enough to redraw it.
					view.YbHstoryInfos = info.getList();
			       // A missing or empty history shows the same statement state as a null reply.
			       if(view.YbHstoryInfos ==null||view.YbHstoryInfos.size()==0)
			       {
			    	   view.lv_yuanbao_history.setVisibility(View.GONE);
			    	   view.net_error.setVisibility(View.VISIBLE);
			    	   view.tv_null_rocord.setText(view.context.getResources().getString(R.string.statement));
					   view.tv_null_rocord.setVisibility(View.VISIBLE);
					   view.iv_null_rocord.setVisibility(View.GONE);
			       }
			       else
			       {
			    	   view.net_error.setVisibility(View.GONE);
			    	   if(view.adapter== null)
			    	   {
			    		   view.adapter = new YuanbaoHistoryAdapter(view);
			    		   view.lv_yuanbao_history.setAdapter(view.adapter);
			    	   }
			    	   else
			    		 view.adapter.notifyDataSetChanged();
			       }
				}
			}
			
			break;
		default:
			break;
		
		
		}
		
		
	}
	
	

}
