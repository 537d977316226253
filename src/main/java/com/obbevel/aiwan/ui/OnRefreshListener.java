/*
 * Callback the list invokes when a pull is released past the threshold; refreshComplete ends it.
 */
package com.obbevel.aiwan.ui;

public interface OnRefreshListener {

	public abstract void onRefresh();

}
