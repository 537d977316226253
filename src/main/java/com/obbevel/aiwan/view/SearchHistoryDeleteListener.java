/*
 * Removes the tapped history entry from the comma-separated search_tag preference and rebuilds the
 * history list. The clicked view's tag holds the entry. Every stored item equal to it is dropped,
 * and the rest are joined again, each followed by a comma.
 */
package com.obbevel.aiwan.view;

import android.view.View;

import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class SearchHistoryDeleteListener implements View.OnClickListener {

	final SearchView searchView;

	SearchHistoryDeleteListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {

		try {
			// 搜索关键词
			String tag = AppUtils.getPreference(searchView.context,
					"search_tag");
			// 通过逗号分隔；
			String[] search = tag.split(",");
			// 转换为list；
			List<String> tagList = new ArrayList<String>(
					Arrays.asList(search));
			// 待删除的list；
			List<String> existsList = new ArrayList<String>();
			// 遍历list;
			Iterator<String> it = tagList.iterator();
			// 组合字符串
			String cTag = "";
			while (it.hasNext()) {
				String item = it.next();
				// For example, the stored value "a,b,a" with tag "a" is saved as "b,".
				if (v.getTag().equals(item)) {
					// 添加至待删除的list;
					existsList.add(item);
				} else {
					cTag += (item + ",");
				}
			}
			// 删除
			tagList.remove(existsList);
			// 保存至SharedPreferences中
			AppUtils.saveStringPreference(searchView.context, "search_tag",
					cTag);
			// 设置搜索历史adapter
			searchView.setHostryListAdapter();

		} catch (Exception ex) {
			// Exceptions are only logged; if one occurs before the save, the stored history stays
			// as it was.
			LogUtils.log(ex.toString());
		}

	}

}
