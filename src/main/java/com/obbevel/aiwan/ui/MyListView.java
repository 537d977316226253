/*
 * A ListView with a pull-down header that triggers a refresh, and with automatic paging when the
 * end of a long list is reached. onTouchEvent drives a state machine through DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, resizing the header through its top padding.
 * Releasing past the threshold calls startRefresh, which notifies OnRefreshListener and starts a
 * RefreshThread whose message through uiHandler later calls refreshComplete. onScroll calls
 * loadMore once per item count and shows a footer until loadMoreComplete removes it. showAdapter
 * supplies the adapter that both completion methods notify.
 */
package com.obbevel.aiwan.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbevel.aiwan.App;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.NetworkUtils;
import com.obbevel.aiwan.view.manager.DownloadManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MyListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Pull distance at the last applied header padding update. A move that jumps 40 px or more
	 * from it is skipped.
	 */
	private float lastDelta = 0;
	/**
	 * Y where the current pull began; -1 until a pull starts.
	 */
	private float startY = -1;
	/**
	 * Y of the latest move in this gesture, or -1 before any move. The end of onTouchEvent uses it
	 * to decide whether the event is swallowed.
	 */
	private float currentY = -1;
	private LayoutInflater inflater;
	private LinearLayout headerView;
	private LinearLayout footerView;
	private boolean loadMoreEnabled = true;
	/**
	 * Item counts for which a load-more was already triggered, so each count triggers at most once
	 * until the list is cleared.
	 */
	private List<Integer> loadedCounts;
	private TextView headerTipText;
	// 显示"最近更新"时间
	private TextView lastUpdateText;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;

	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;
	private int headerHeight;
	private int firstVisibleItem;

	private BaseAdapter adapter;
	private int state;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	/**
	 * True while a gesture that reached the first item is being tracked as a pull.
	 */
	private boolean isPulling;

	/**
	 * Set when the pull crosses the release threshold, so falling back to PULL_TO_REFRESH animates
	 * the arrow back down.
	 */
	private boolean reachedThreshold;

	/**
	 * Becomes true only in setOnRefreshListener; until then onTouchEvent skips the pull logic and
	 * currentY stays -1.
	 */
	private boolean refreshEnabled;

	private boolean isLoadingMore;

	private long lastRefreshTime;

	// 分别表示"下拉刷新"和"松开刷新"
	private final static int PULL_TO_REFRESH = 1;
	private final static int RELEASE_TO_REFRESH = 0;

	/**
	 * RefreshHandler is built with the view, so its Handler is bound to the Looper of the thread
	 * that constructs the list. RefreshThread posts to it to finish a refresh.
	 */
	Handler uiHandler = new RefreshHandler(this);

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MyListView(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * With no network, a dialog is shown and no footer is added. The count already stays in
	 * loadedCounts, so it is not retried until a refresh or a new list clears it.
	 */
	private void loadMore(int pos) {
		if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
			DialogHelper.showNetworkErrorDialog(DownloadManager.getInstance()
					.getActivity());
			return;
		}
		// Without a listener nothing loads, yet onScroll has already recorded the count.
		if (loadMoreListener != null) {
			isLoadingMore = true;
			addFooterView(footerView);
			loadMoreListener.onLoadMore();
		}

	}

	private void initViews(Context context) {
		loadedCounts = new ArrayList<Integer>();
		setOnScrollListener(this);
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.my_list_view_header_layout, null);
		footerView = (LinearLayout) inflater.inflate(
				R.layout.my_list_view_footer_layout, null);
		arrowView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		arrowView.setMinimumWidth(70);
		arrowView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		headerTipText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdateText = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);

		// The header is measured before it has a parent so its height is known, then hidden by a
		// negative top padding of that same height.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		// Added as a non-selectable header with no data object.
		addHeaderView(headerView, null, false);

		// The arrow flips up over 250 ms when the pull passes the threshold and back down over 200
		// ms; setFillAfter keeps each end angle.
		rotateUpAnimation = new RotateAnimation(0.0f, 180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true);

		// 初始状态设置为完成
		state = DONE;
		refreshEnabled = false;
		isLoadingMore = false;
	}

	/**
	 * Measures a view that has not been laid out. A fixed positive layout height is used exactly;
	 * otherwise height is unconstrained so the view reports its natural size. Missing layout
	 * params default to match width and wrap height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Syncs the header views to state. DONE hides the header by padding it up by its full height,
	 * and REFRESHING shows all of it at zero padding. The two pull states leave the padding to
	 * onTouchEvent.
	 */
	private void updateHeader() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			headerTipText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.startAnimation(rotateUpAnimation);
			headerTipText.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			headerTipText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (reachedThreshold) {
				reachedThreshold = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateDownAnimation);
				headerTipText.setText("下拉刷新");
			} else {
				headerTipText.setText("下拉刷新");
			}
			break;
		case REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			headerTipText.setText("正在刷新...");
			lastUpdateText.setVisibility(View.VISIBLE);
			break;
		case DONE:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowView.clearAnimation();
			arrowView.setImageResource(R.drawable.alp_pulltorefresharrow);
			headerTipText.setText("下拉刷新");
			lastUpdateText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Hides the header and returns to DONE without calling updateHeader, so the arrow, progress
	 * bar and text keep whatever they last showed.
	 */
	public void resetHeader() {
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		state = DONE;
	}

	/**
	 * The adapter is kept for notifyDataSetChanged, and loadMoreComplete needs it to have been set
	 * here. A list shown in place of another pages on from its own first page.
	 */
	public void showAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		loadedCounts.clear();
		lastUpdateText.setText("最近更新:" + new Date().toLocaleString());
		super.setAdapter(adapter);
	}

	/**
	 * Setting a listener is what turns pull-to-refresh on.
	 */
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.refreshListener = onRefreshListener;
		refreshEnabled = true;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.loadMoreListener = onLoadMoreListener;
	}

	/* 刷新完成 */
	public void refreshComplete() {
		// Runs on the uiHandler thread when RefreshThread triggers it, and is called directly by
		// startRefresh when the network is down.
		state = DONE;
		lastUpdateText.setText("最近更新:" + new Date().toLocaleString());
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		updateHeader();
	}

	/* 加载更多完成 */
	public void loadMoreComplete() {
		// Clears the flag that stops onScroll from starting another load, then drops the footer
		// added in loadMore.
		isLoadingMore = false;
		removeFooterView(footerView);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Kept for onTouchEvent, which only starts a pull while the first item is visible.
		this.firstVisibleItem = firstVisibleItem;

		// 在初始化的时候不触发load more
		if (totalItemCount > 20) {
			// 一次只允许一个线程在运行
			synchronized (this) {
				// Example: with 25 items and items 15 through 24 visible, 15 + 10 >= 25 triggers a
				// load for count 25. That count will not trigger again until loadedCounts is
				// cleared.
				if (!isLoadingMore
						&& loadMoreEnabled
						&& !loadedCounts.contains(totalItemCount)
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadedCounts.add(totalItemCount);
					loadMore(totalItemCount);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * @see android.view.View#onTouchEvent
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new gesture has not moved yet.
				currentY = -1;
				// A pull may start on down only when the list is at the top; otherwise a later
				// move starts it once the top is reached.
				if (firstVisibleItem == 0 && !isPulling) {
					isPulling = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// On release, a pull short of the threshold collapses and one past it starts the
				// refresh; a header already in REFRESHING stays as it is.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_TO_REFRESH) {
						state = DONE;
						updateHeader();
					}
					if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;
						updateHeader();
						startRefresh();
					}
				}
				// Pull tracking is reset for the next gesture whatever the state.
				isPulling = false;
				reachedThreshold = false;
				lastDelta = 0;
				break;
			case MotionEvent.ACTION_MOVE:

				currentY = (int) event.getY();
				if (!isPulling && firstVisibleItem == 0) {
					isPulling = true;
					startY = currentY;
				}

				if (state != REFRESHING && isPulling && state != LOADING) {
					// Each branch may change state, so the checks that follow see the new state
					// within the same move. setSelection(0) pins the list to the top while
					// pulling.
					if (state == RELEASE_TO_REFRESH) {
						setSelection(0);
						// Easing back under the threshold while still below the start returns to
						// PULL_TO_REFRESH; moving above the start point collapses to DONE.
						if ((currentY - startY) / 2 < headerHeight
								&& (currentY - startY) > 0) {
							state = PULL_TO_REFRESH;
							updateHeader();
						} else if (currentY - startY <= 0) {
							state = DONE;
							updateHeader();
						}

					}
					if (state == PULL_TO_REFRESH) {
						setSelection(0);

						// The pull distance is halved before it is compared with the header
						// height. With a 60 px header, a 100 px pull stays in PULL_TO_REFRESH and
						// a 120 px pull reaches RELEASE_TO_REFRESH.
						if ((currentY - startY) / 2 >= headerHeight) {
							state = RELEASE_TO_REFRESH;
							reachedThreshold = true;
							updateHeader();
						} else if (currentY - startY <= 0) {
							state = DONE;
							updateHeader();
						}
					}

					if (state == DONE) {
						if (currentY - startY > 0) {
							state = PULL_TO_REFRESH;
							updateHeader();
						}
					}

					if (state == PULL_TO_REFRESH) {
						if (currentY != -1 && startY != -1) {
							// Padding follows half the pull; for example, a 60 px header and a 100
							// px pull give a top padding of -10.
							if (Math.abs(currentY - startY - lastDelta) < 40) {
								headerView.setPadding(
										0,
										(int) (-1 * headerHeight + (currentY - startY) / 2),
										0, 0);
								lastDelta = currentY - startY;
							}
						}

					}

					if (state == RELEASE_TO_REFRESH) {
						// Past the threshold the header keeps growing, since the padding goes
						// positive.
						headerView.setPadding(0,
								(int) ((currentY - startY) / 2 - headerHeight), 0,
								0);
					}
				}
				break;
			}

		}

		// Once a move has been seen, an event at or below the start point while the top item is
		// visible is consumed, so the list does not scroll under the pull.
		if (currentY != -1) {

			if (currentY - startY >= 0 && firstVisibleItem == 0) {
				return true;
			} else {
				return super.onTouchEvent(event);
			}

		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * With no network, the refresh ends immediately. Otherwise loadedCounts is cleared so more
	 * can load again.
	 */
	private void startRefresh() {
		if (!NetworkUtils.isNetworkAvailable(DownloadManager.getInstance()
				.getActivity())) {
			DialogHelper.showNetworkErrorDialog(DownloadManager.getInstance()
					.getActivity());
			refreshComplete();
			return;
		}
		loadedCounts.clear();
		if (refreshListener != null) {
			lastRefreshTime = System.currentTimeMillis();
			refreshListener.onRefresh();
			// The thread ends the refresh through uiHandler after ten seconds, whether or not the
			// caller has already called refreshComplete.
			new RefreshThread(this).start();
		}
	}
}
