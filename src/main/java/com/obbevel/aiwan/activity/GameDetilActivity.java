/*
 * Detail screen for one game, with two swipeable pages: a description page (icon, counts, version,
 * screenshots, related games) and a comment list. The game comes either as a full GameInfo extra,
 * which loadDetail renders at once, or as a "game_id" extra, which is passed to
 * engine.loadGameInfo together with the handler. loadDetail must only run once gameInfo is set,
 * because every later step reads it. The header label mirrors the game's state as read from
 * ApkUtils and the shared DownloadManager maps, and onClick switches on that label text to choose
 * between open, pause, install and download. onResume registers this activity with DownloadManager
 * and re-reads that state.
 */
package com.obbevel.aiwan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.engine.GameDetailEngine;
import com.obbevel.aiwan.engine.adapter.DecussAdapter;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.ui.MyHorizontalScrollView;
import com.obbevel.aiwan.ui.MyListView;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.DimensionUtils;
import com.obbevel.aiwan.utils.GameInfoConverter;
import com.obbevel.aiwan.utils.ShareHelper;
import com.obbevel.aiwan.view.manager.DownloadManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class GameDetilActivity extends Activity implements View.OnClickListener {

	// Tab
	private View firstTabBar;
	private View secondTabBar;
	private TextView firstTabText;
	private TextView secondTabText;

	// Header
	private ImageView deleteButton;
	private ImageView backButton;
	private TextView downloadButton;
	private TextView titleView;

	// scrollable image views
	private LinearLayout imagesContainer;
	MyHorizontalScrollView horizontalScroll;

	// Body
	private ViewPager viewPager;
	List<View> pageViews;

	GameDetailEngine engine;
	Handler handler;

	int page = 1;// 评论初始化时页数，默认为第一页

	GameInfo gameInfo;
	MyListView commentList;
	DecussAdapter commentAdapter;

	LinearLayout footerContainer;
	LinearLayout headerContainer;

	Context context;
	private Button commentButton;

	private ScrollView scrollView;

	@SuppressLint("HandlerLeak")
	private void createHandler() {
		handler = new GameDetailHandler(this);
	}

	protected void initViews() {

		// The handler must exist before any engine call below, since those calls receive it.
		createHandler();

		backButton = (ImageView) findViewById(R.id.header_back);
		headerContainer = (LinearLayout) findViewById(R.id.header_container);
		footerContainer = (LinearLayout) findViewById(R.id.footer_container);
		commentButton = (Button) findViewById(R.id.add_comment);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.header_title);
		viewPager = (ViewPager) findViewById(R.id.pager_body);

		pageViews = new ArrayList<View>();

		downloadButton = (TextView) findViewById(R.id.header_download);
		downloadButton.setOnClickListener(this);
		firstTabBar = findViewById(R.id.hint_one);
		secondTabBar = findViewById(R.id.hint_two);
		firstTabText = (TextView) findViewById(R.id.first_view);
		secondTabText = (TextView) findViewById(R.id.second_view);
		deleteButton = (ImageView) findViewById(R.id.delete_download_app_icon);
		deleteButton.setOnClickListener(this);
		firstTabText.setOnClickListener(this);
		secondTabText.setOnClickListener(this);

		engine = BeanFactory.createBean(GameDetailEngine.class);
		Bundle extras = getIntent().getExtras();
		// A game_id extra takes priority: the details are requested by id, and gameInfo is not set
		// on this path.
		if (extras.get("game_id") != null) {
			engine.loadGameInfo(handler, extras.getString("game_id"));
		} else {
			gameInfo = (GameInfo) extras.get("gameinfo");

			loadDetail();
		}

	
	}

	/**
	 * 查询游戏详细信息UI更新
	 */
	final void loadDetail() {
		// This covers the case where neither extra supplied a game; the screen then only shows a
		// toast.
		if (gameInfo == null) {
			AppUtils.showToast(GameDetilActivity.this, "参数错误！");
			return;
		}
		titleView.setText(gameInfo.getName());

		List<String> tagList = new ArrayList<String>();
		tagList.add(gameInfo.getCategory().getName());
		// The game's category name is registered as a push-service tag for this device.
		PushManager.setTags(this, tagList);
		refreshDownloadState();

		// First page
		View firstPage = View.inflate(this, R.layout.game_detail_tab_one, null);
		GridView relatedGrid = (GridView) firstPage
				.findViewById(R.id.gridScreenshots);
		engine.loadRelatedGames(relatedGrid, gameInfo.getId());

		// These fields must be assigned before fillDetailView, which adds screenshots into
		// imagesContainer and passes the URLs to horizontalScroll; onResume later scrolls
		// scrollView.
		scrollView = (ScrollView) firstPage.findViewById(R.id.scrollView);
		horizontalScroll = (MyHorizontalScrollView) firstPage
				.findViewById(R.id.horizontal_scroll_view);
		imagesContainer = (LinearLayout) firstPage
				.findViewById(R.id.layout_image_views);
		fillDetailView(firstPage, gameInfo);

		pageViews.add(firstPage);

		// 回复
		View secondPage = View.inflate(this, R.layout.game_detail_tab_two, null);
		commentList = (MyListView) secondPage.findViewById(R.id.comment_Listview);
		// The listener is attached only once gameInfo exists, so the add-comment button does
		// nothing before the details are shown.
		commentButton.setOnClickListener(this);
		// Comments start at page 1 of this game's comment endpoint, and the handler receives the
		// result.
		engine.loadCachedComments(handler, "http://api.appcenter.example/control/game_comment.php?id=" + gameInfo.getId()
				+ "&page=" + page);
		// The list itself, not its inflated parent, becomes the second page, so the page order is
		// description first, then comments.
		pageViews.add(commentList);
		viewPager.setAdapter(new GameDetailPagerAdapter(this));
		viewPager.setOnPageChangeListener(new GameDetailPageChangeListener(
				this));
		commentList
				.setOnRefreshListener(new CommentRefreshListener(
						this));
		commentList
				.setOnLoadMoreListener(new CommentLoadMoreListener(
						this));

	}

	private void fillDetailView(View firstPage, GameInfo info) {
		TextView title = (TextView) firstPage.findViewById(R.id.game_name);
		title.setText(info.getName());
		ImageView logo = (ImageView) firstPage.findViewById(R.id.game_logo);
		logo.setOnClickListener(this);
		AppUtils.displayImage(logo, info.getIcon());

		TextView downloadCount = (TextView) firstPage
				.findViewById(R.id.download_num);
		// For example, a count of 1200 becomes an orange "1200" followed by the players label,
		// rendered through Html.fromHtml.
		String downloadNum = "<font color='#FF8E32'>" + info.getDownload_num()
				+ "</font>" + "  人玩过";
		downloadCount.setText(Html.fromHtml(downloadNum));

		TextView distance = (TextView) firstPage
				.findViewById(R.id.game_distance);
		distance.setText("");

		TextView description = (TextView) firstPage
				.findViewById(R.id.game_desc);
		description.setText(info.getContent());

		TextView version = (TextView) firstPage.findViewById(R.id.game_version);
		version.setText("版本： V " + info.getVersion());

		TextView updateDate = (TextView) firstPage
				.findViewById(R.id.game_update_date);
		updateDate.setText("更新时间： " + info.getCreate_date());

		TextView author = (TextView) firstPage.findViewById(R.id.game_developer);
		author.setText("作者： " + info.getDeveloper());

		View recommend = firstPage.findViewById(R.id.recommend_this_game);
		recommend.setOnClickListener(this);

		ImageView rating = (ImageView) firstPage.findViewById(R.id.game_rating);
		// The score is a decimal string: "4.5" sets a rating of 4.5, while a null or empty score
		// leaves the rating image as laid out.
		if (info.getScore() != null && !info.getScore().isEmpty()) {
			AppUtils.setRatingImage(rating, (float) Double.parseDouble(info
					.getScore()));
		}

		// A flag counts as set only when it equals the string "1"; any other value, including
		// null, leaves the badge as laid out.
		if ("1".equals(info.getIs_ad())) {
			firstPage.findViewById(R.id.game_support_ad).setVisibility(
					View.VISIBLE);
		}
		if ("1".equals(info.getIs_free())) {
			firstPage.findViewById(R.id.game_support_free).setVisibility(
					View.VISIBLE);
		}

		// The free flag also reveals a second tag, besides the support badge above.
		if ("1".equals(info.getIs_free())) {
			firstPage.findViewById(R.id.game_free_tag).setVisibility(
					View.VISIBLE);
		}

		String[] images = info.getImages();
		// The screenshot row is made visible only when there is at least one image URL.
		if (images != null && images.length > 0) {
			imagesContainer.setVisibility(View.VISIBLE);
			addImageViews(images);
		}

	}

	private void addImageViews(String[] images) {
		for (int i = 0; i < images.length; i++) {
			ImageView imageView = new ImageView(context);
			// Every image except the last gets equal weight and a 5dp right margin, so three
			// images leave two gaps; the last image keeps the default layout params.
			if (i != images.length - 1) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
				params.setMargins(0, 0, DimensionUtils.dpToPx(
						getApplicationContext(), 5.0f), 0);
				imageView.setLayoutParams(params);
			}
			// The index tag travels with the view, and the same view is given to its
			// ImageTouchListener.
			imageView.setTag(i);
			imageView.setOnTouchListener(new ImageTouchListener(this, imageView));
			AppUtils.displayImageWithMemoryCacheAndCallback(imageView,
					images[i], false);
			imagesContainer.addView(imageView);
		}

		// The whole URL array goes to the scroll view after all image views have been added.
		horizontalScroll.setImages(images);
	}

	/**
	 * 刷新下载状态标记。
	 */
	private void refreshDownloadState() {
		// An installed package takes precedence over any download record. An installed versionCode
		// below gameInfo's version_code shows the upgrade label, so installed 3 against server 5
		// gives upgrade, while 5 against 5 gives open.
		PackageInfo pkg = ApkUtils.getPackageInfo(this,
				gameInfo.getInstall_name());
		if (pkg != null) {
			int versionCode = pkg.versionCode;
			if (versionCode < gameInfo.getVersion_code()) {
				downloadButton.setText("升级");
			} else {
				downloadButton.setText("打开");
			}
		} else if (DownloadManager.getInstance().downloadingGames
				.containsKey(gameInfo.getId())) {
			// A download entry counts as running only when it has a handler and its id is not in
			// pendingGameIds; otherwise the label offers to resume.
			if (DownloadManager.getInstance().downloadingGames
					.get(gameInfo.getId()).getHandler() != null
					&& !DownloadManager.getInstance().pendingGameIds
							.contains(gameInfo.getId())) {
				downloadButton.setText("下载中");
			} else {
				downloadButton.setText("点击继续下载");
			}

		} else if (DownloadManager.getInstance().installedGames
				.containsKey(gameInfo.getId())) {
			// An entry in installedGames shows the install label, and onClick later reads that
			// entry's apk path.
			downloadButton.setText(getResources().getString(R.string.install));
		} else {
			downloadButton.setText("下载");
		}
	}

	/**
	 * 选中第一个选项卡
	 */
	final void selectFirstTab() {

		// This highlights tab one's bar and text and dims tab two; selectSecondTab is the mirror
		// image, and onClick calls each right after setCurrentItem.
		firstTabBar.setBackgroundColor(getResources().getColor(
				R.color.bright_grey));
		secondTabText.setTextColor(context.getResources().getColor(
				R.color.bright_grey));
		secondTabBar.setBackgroundColor(context.getResources().getColor(
				R.color.transparent));
		firstTabText.setTextColor(context.getResources().getColor(
				R.color.white_ti_color));
	}

	/**
	 * 选中第二个选项卡
	 */
	final void selectSecondTab() {

		secondTabBar.setBackgroundColor(context.getResources().getColor(
				R.color.bright_grey));
		// Only the second bar gets this minimum width of 2 pixels.
		secondTabBar.setMinimumWidth(2);
		firstTabText.setTextColor(context.getResources().getColor(
				R.color.bright_grey));
		firstTabBar.setBackgroundColor(context.getResources().getColor(
				R.color.transparent));
		secondTabText.setTextColor(context.getResources().getColor(
				R.color.white_ti_color));
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.first_view:
			viewPager.setCurrentItem(0);
			selectFirstTab();
			break;
		case R.id.second_view:
			viewPager.setCurrentItem(1);
			selectSecondTab();
			break;

		case R.id.header_back:
			// When the screen was opened with a game_id extra, back starts MainActivity instead of
			// finishing this screen.
			if (getIntent().getExtras().get("game_id") != null) {
				intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.open_enter, R.anim.close_exit);
			} else {
				finish();
				overridePendingTransition(R.anim.open_enter, R.anim.close_exit);
			}
			break;
		case R.id.recommend_this_game:
			ShareHelper.shareContent(gameInfo.getName(), gameInfo.getIcon(),
					gameInfo.getInstall_url());
			break;
		// 删除操作,停止下载
		case R.id.delete_download_app_icon:
			// The global busy flag is set before the download stops. The in-memory entry is then
			// dropped and the Download.db record is deleted by package name, so both the memory
			// map and the stored record lose the game.
			DownloadManager.isBusy = true;
			DownloadManager.getInstance().stopDownloading(gameInfo.getId(),
					false);
			DownloadManager.getInstance().getDownloadingGames()
					.remove(gameInfo.getId());
			deleteButton.setVisibility(View.GONE);
			FinalDb fd = FinalDb
					.create(context, "Download.db", false);
			DisplayInfo game = new DisplayInfo();
			game.setPacket_name(gameInfo.getInstall_name());
			fd.delete(game);
			break;

		case R.id.header_download: {

			// The visible label acts as the state. Each branch matches one label set by
			// refreshDownloadState or by this method, and any other label (download, upgrade or
			// resume) starts a download.
			String btnText = downloadButton.getText().toString().trim();
			// While connecting, further taps are ignored.
			if ("正在连接...".equals(btnText)) {
				// 等待
			} else if ("打开".equals(btnText)) {
				deleteButton.setVisibility(View.GONE);
				ApkUtils.launchApp(context, gameInfo.getInstall_name());
				AppUtils.showToast(context, "正在打开" + gameInfo.getName());
			} else if ("下载中".equals(btnText)) {
				// Pausing stops the transfer, records the id through addPendingGame and switches
				// the label to resume at once.
				downloadButton.setText("点击继续下载");
				DownloadManager.getInstance().stopDownloading(gameInfo.getId(),
						false);
				DownloadManager.getInstance().addPendingGame(gameInfo.getId());
			} else if (this.getResources()
					.getString(R.string.install).equals(btnText)) {
				AppUtils.showToast(context,
						"正在跳转到安装界面，请稍后" + gameInfo.getName());
				// installApk reports whether the installer started; on false the label falls back
				// to download, so the next tap fetches the file again.
				boolean started = ApkUtils.installApk(
						context,
						DownloadManager.getInstance().installedGames
								.get(gameInfo.getId()).getApk_path());
				if (!started) {
					Toast.makeText(context, "安装失败，请重新下载",
							Toast.LENGTH_SHORT).show();
					downloadButton.setText("下载");
				}
			} else {
				downloadButton.setText("正在连接...");
				deleteButton.setVisibility(View.VISIBLE);
				// The DisplayInfo carries both the context and this header label into
				// DownloadManager.handleDownloadClick.
				DisplayInfo downloadInfo = GameInfoConverter.toDisplayInfo(gameInfo);
				downloadInfo.setContext(context);
				downloadInfo.setTextView(downloadButton);
				DownloadManager.getInstance().handleDownloadClick(
						downloadInfo);
			}
		}
			break;
		case R.id.add_comment:
			Intent intentComment = new Intent(context, AddDecussActivity.class);
			intentComment.putExtra("gameinfo", gameInfo);
			context.startActivity(intentComment);
			overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
			break;
		case R.id.game_logo:
			// Tapping the logo launches the game only when the header already reads open.
			if ("打开".equals(downloadButton.getText())) {
				ApkUtils.launchApp(context, gameInfo.getInstall_name());
				AppUtils.showToast(context, "正在打开" + gameInfo.getName());
			}

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_detail);
		context = this;
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// This matches the header back button, but the event is not consumed here and still
			// goes on to super.onKeyDown.
			if (getIntent().getExtras().get("game_id") != null) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.open_enter, R.anim.close_exit);
			} else {
				finish();
				overridePendingTransition(R.anim.open_enter, R.anim.close_exit);
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On each resume this activity is registered with DownloadManager and the download state
		// is read again. The gameInfo check skips this until the details exist, because scrollView
		// is only assigned in loadDetail.
		DownloadManager.getInstance().setActivity(this);
		if (gameInfo != null) {
			refreshDownloadState();

			// 跳回顶部
			scrollView.smoothScrollTo(0, 0);

		}
	}
}
