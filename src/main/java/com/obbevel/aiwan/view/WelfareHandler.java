/*
 * Applies engine replies to WelfareView's three lists (gifts, new cards, records) on the handler's
 * thread. Every message first closes the progress dialog, then branches on msg.what: the plain
 * cases fill or replace a list and toggle its error view, and the ADD cases append a further page.
 * The page counters LibaoPageNum, NewcarPageNum and RecordPageNum are reset to 1 when a reply
 * replaces existing data and raised by one after each appended page; the load threads read them to
 * choose the next page.
 */
package com.obbevel.aiwan.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obbevel.aiwan.engine.adapter.GiftAdapter;
import com.obbevel.aiwan.engine.adapter.GiftListAdapter;
import com.obbevel.aiwan.engine.adapter.RecordAdapter;
import com.obbevel.aiwan.utils.DialogHelper;

import java.util.List;

class WelfareHandler extends Handler {

	final WelfareView view;

	WelfareHandler(WelfareView view) {
		this.view = view;
	}

	public void handleMessage(Message msg) {
		// Runs before the switch, so a reply with any code, including unknown ones, closes the
		// progress dialog.
		DialogHelper.dismissProgress();// 隐藏进度框
		switch (msg.what) {
		case WelfareView.LIBAO:
			// A null payload and an empty list both show the error view and leave the current
			// adapter and its data untouched.
			if (msg.obj == null) {
				view.net_error_libao.setVisibility(View.VISIBLE);

			} else {
				List giftsList = (List) msg.obj;
				if (giftsList.size() == 0)
					view.net_error_libao.setVisibility(View.VISIBLE);
				else {
					// Every non-empty reply hides the error view. The first builds the adapter;
					// later replies only swap in the new data.
					view.net_error_libao.setVisibility(View.GONE);
					// The first non-empty reply builds the adapter and attaches it to the list.
					if (view.welfareLibaoAdapter == null) {
						view.welfareLibaoAdapter = new GiftListAdapter(
								giftsList, view.context, view.engine);
						view.libaoListView.showAdapter(view.welfareLibaoAdapter);
						view.libaoListView.refreshComplete();
					} else {
						view.welfareLibaoAdapter.setGifts(giftsList);// listview重新赋值
						view.libaoListView.refreshComplete();
						// Reset only when existing data is replaced; the first reply leaves the
						// counter as it was.
						view.LibaoPageNum = 1;
					}
				}
			}
			break;

		case WelfareView.NEWCARD:
			// Same handling as the gift case: null or empty shows the error view, and otherwise
			// the adapter is built once and its data replaced after that.
			if (msg.obj == null) {
				view.net_error_newcard.setVisibility(View.VISIBLE);

			} else {
				List giftsList = (List) msg.obj;
				if (giftsList.size() == 0)
					view.net_error_newcard.setVisibility(View.VISIBLE);
				else {
					view.net_error_newcard.setVisibility(View.GONE);
					if (view.welfareNewcardAdapter == null) {
						view.welfareNewcardAdapter = new GiftAdapter(giftsList,
								view.context, view.engine);
						view.newcardListView.showAdapter(view.welfareNewcardAdapter);
						view.newcardListView.refreshComplete();
					} else {
						view.welfareNewcardAdapter.setGifts(giftsList);// listview重新赋值
						view.newcardListView.refreshComplete();
						// Reset only here, on replacement, so the next load-more asks for page 2.
						view.NewcarPageNum = 1;
					}

				}

			}
			break;

		case WelfareView.RECORD:
			// With no payload the list is hidden and the text placeholder is shown instead of the
			// image.
			if (msg.obj == null) {
				view.net_error_record.setVisibility(View.VISIBLE);
				view.iv_null_rocord.setVisibility(View.GONE);
				view.recordListView.setVisibility(View.GONE);
				view.tv_null_rocord.setVisibility(View.VISIBLE);

			} else {
				List records = (List) msg.obj;
				if (records.size() > 0) {
					view.net_error_record.setVisibility(View.GONE);
					view.recordListView.setVisibility(View.VISIBLE);
					// Unlike the gift cases, the record list is made visible again, because an
					// empty or missing reply hides it.
					if (view.welfareRecordAdapter == null) {

						view.welfareRecordAdapter = new RecordAdapter(records,
								view.context, view.engine);
						view.recordListView.showAdapter(view.welfareRecordAdapter);
						view.recordListView.refreshComplete();
					} else {
						view.welfareRecordAdapter.setRecords(records);// listview重新赋值
						view.recordListView.refreshComplete();
						// Reset on replacement, so after a refresh the next load-more requests
						// page 2.
						view.RecordPageNum = 1;
					}
				} else {
					// An empty record list gets the same layout as a missing reply.
					view.recordListView.setVisibility(View.GONE);
					view.net_error_record.setVisibility(View.VISIBLE);
					view.tv_null_rocord.setVisibility(View.VISIBLE);
					view.iv_null_rocord.setVisibility(View.GONE);

				}

			}
			break;

		case WelfareView.LIBAOADD:
			// The counter moves only when data came back: with LibaoPageNum 2 the thread asked for
			// page 3, a good reply sets 3, and a failed one leaves 2 so the same page is asked for
			// again.
			if (msg.obj != null) {
				view.welfareLibaoAdapter.addGifts((List) msg.obj);
				view.LibaoPageNum = (1 + view.LibaoPageNum);
			}
			// Called whether or not data arrived, so the list's load-more state ends either way.
			view.libaoListView.loadMoreComplete();// 刷新完毕调用刷新完毕

			break;
		case WelfareView.NEWCARDADD:
			if (msg.obj != null) {
				// New-card pages follow the gift rule: the counter rises by one only when a page
				// arrived.
				view.welfareNewcardAdapter.addGifts((List) msg.obj);
				view.NewcarPageNum = (1 + view.NewcarPageNum);
			}
			view.newcardListView.loadMoreComplete();// 刷新完毕调用刷新完毕

			break;
		case WelfareView.RECORDADD:
			if (msg.obj != null) {
				view.welfareRecordAdapter.addRecords((List) msg.obj);
				// With RecordPageNum 1 the thread asked for page 2; a reply with data raises the
				// counter to 2.
				view.RecordPageNum = (1 + view.RecordPageNum);
			}
			// Called on failure too, so the list's load-more state ends either way.
			view.recordListView.loadMoreComplete();// 刷新完毕调用刷新完毕

			break;

		default:
			break;

		}
	}

}
