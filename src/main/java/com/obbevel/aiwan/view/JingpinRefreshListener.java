/*
 * Pull-to-refresh for the boutique list: resets the page counter and reloads from the first page.
 */
package com.obbevel.aiwan.view;

import com.obbevel.aiwan.ui.OnRefreshListener;

class JingpinRefreshListener implements OnRefreshListener {

	final ComPetitiveView view;

	JingpinRefreshListener(ComPetitiveView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		// Set before the URL is built, so the request always carries page 1.
		view.Jingpin_PageNum = 1;
		view.engine
				.getJingpinList(false,
						view.handler,
						"http://service.example/control/gamelist.php?os=android&action=boutique&page="
								+ view.Jingpin_PageNum);
	}

}
