/*
 * Callback the list invokes at its end to fetch the next page; loadMoreComplete must follow.
 */
package com.obbevel.aiwan.ui;

public interface OnLoadMoreListener {

	public abstract void onLoadMore();

}
