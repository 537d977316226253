/*
 * Handles a tap on a category row by opening the game type list for that category's id and setting
 * the title bar subtitle to the category name.
 */
package com.obbevel.aiwan.engine.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obbevel.aiwan.engine.bean.CategoryInfo;
import com.obbevel.aiwan.view.GameTypeListlView;
import com.obbevel.aiwan.view.manager.TitleBarManager;
import com.obbevel.aiwan.view.manager.ViewNavigator;

class CategoryClickListener implements View.OnClickListener {
	final CategoryAdapter adapter;
	private final CategoryInfo category;

	CategoryClickListener(CategoryAdapter categoryAdapter, CategoryInfo category) {
		this.adapter = categoryAdapter;
		this.category = category;
	}

	public void onClick(View v) {
		// 游戏类别点击事件
		String typeId = this.category.getId();
		// An empty or null id does nothing: no navigation and no subtitle change.
		if (!TextUtils.isEmpty(typeId)) {
			Bundle args = new Bundle();
			args.putSerializable("type_id", typeId);
			ViewNavigator.getInstance().navigateTo(GameTypeListlView.class,
					args);

			// 设置子标题名称
			if (!TextUtils.isEmpty(category.getName())) {
				// The subtitle is set only after navigation and only for a non-empty name, so an
				// unnamed category leaves the current subtitle as it is.
				TitleBarManager.getInstance().setSubtitle(
						category.getName());
			}
		}
	}

}
