/*
 * Welfare screen with three swipeable pages (gift packs, newbie cards and the user's claim
 * records), each a refreshable list with its own error panel. init() creates WelfareHandler and
 * WelfareEngine before initData() sends the first requests, since every request is given that
 * handler. The page views are built afterwards in initViewPager(). The int constants sit next to
 * the handler, and initData posts RECORD to it directly. The page-number fields track paging for
 * each list, and setListener() wires swipe, pull-to-refresh and load-more callbacks that each hold
 * this view.
 */
package com.obbevel.aiwan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.WelfareEngine;
import com.obbevel.aiwan.engine.adapter.GiftAdapter;
import com.obbevel.aiwan.engine.adapter.GiftListAdapter;
import com.obbevel.aiwan.engine.adapter.RecordAdapter;
import com.obbevel.aiwan.ui.MyListView;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.DimensionUtils;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 特色福利界面
 * 
 */
public class WelfareView extends BaseView {
    private ViewPager pager;
    MyListView libaoListView, newcardListView, recordListView;
    /**
     * Each page gets its own error panel; only the record page also has the empty-state text and
     * image.
     */
    View net_error_libao, net_error_newcard, net_error_record, tv_null_rocord, iv_null_rocord;
    List<View> pagers;

    public WelfareView(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public int getId() {
        return 2;
    }

    @Override
    protected void init() {
        initHandler();
        showView = (ViewGroup) View.inflate(context,
                R.layout.wel_view, null);
        pager = (ViewPager) findViewById(R.id.wel_view_page);
        pagers = new ArrayList<View>();
        PagerTabStrip tabStrip = (PagerTabStrip) findViewById(R.id.strip);
        // White tab indicator, 7 dp of horizontal padding converted to pixels, and a text size
        // from DimensionUtils given in pixels, hence COMPLEX_UNIT_PX.
        tabStrip.setTabIndicatorColor(context.getResources().getColor(R.color.white));
        tabStrip.setPadding(DimensionUtils.dpToPx(context, 7.0F), 0, DimensionUtils.dpToPx(context, 7.0F), 0);
        tabStrip.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getTextSize(context));
        engine = BeanFactory.createBean(WelfareEngine.class);
        initData();
        initViewPager();
    }

    // ViewPager设置
    private void initViewPager() {
        // All three pages inflate the same gold_listview layout, so each lookup is scoped to its
        // own page view.
        View view = View.inflate(context, R.layout.gold_listview, null);
        net_error_libao = view.findViewById(R.id.net_error);
        libaoListView = (MyListView) view.findViewById(R.id.listView);
        view.findViewById(R.id.tv_net_refresh).setOnClickListener(new LibaoRefreshClick(this));
        // The order of adding fixes the page order: 0 gift packs, 1 newbie cards, 2 records,
        // matching titles.
        pagers.add(view);

        View view2 = View.inflate(context, R.layout.gold_listview, null);
        net_error_newcard = view2
                .findViewById(R.id.net_error);
        view2.findViewById(R.id.tv_net_refresh).setOnClickListener(new NewcardRefreshClick(this));
        newcardListView = (MyListView) view2.findViewById(R.id.listView);
        pagers.add(view2);

        View view3 = View.inflate(context, R.layout.gold_listview, null);
        net_error_record = view3.findViewById(R.id.net_error);
        tv_null_rocord = view3.findViewById(R.id.tv_null_rocord);
        iv_null_rocord = view3.findViewById(R.id.iv_null_rocord);
        recordListView = (MyListView) view3.findViewById(R.id.listView);
        view3.findViewById(R.id.tv_net_refresh).setOnClickListener(new RecordRefreshClick(this));
        pagers.add(view3);

        pager.setAdapter(new WelfarePagerAdapter(this));
        // Starts at Integer.MAX_VALUE / 2 = 1073741823, which is a multiple of 3 and far from both
        // ends of the int range.
        pager.setCurrentItem(Integer.MAX_VALUE / 2);

    }

    /**
     * Signed request map for the record list, kept as a field and built only when logged in.
     */
    Map<String, String> requesrMap;
    String[] titles = new String[] {
            "特权礼包", "新手卡", "领取记录"
    };

    // 数据加载相关
    private void initData() {
        // The progress dialog opens before the two public list requests, which are sent whatever
        // the login state.
        DialogHelper.showProgress(context);
        // 获取特权礼包
        engine.getLibaoList(handler, "1", true);
        // 获取新手卡
        engine.getNewcardList(handler, "1", true);
        if (UserPrefs.isLoggedIn()) {
            requesrMap = UserPrefs.getRequestHeaders(context);
            // page is added before signing so the signature covers it; sign is added last and is
            // not part of its own input.
            requesrMap.put("page", "1");
            String sign = Md5Utils.signParams(requesrMap);
            requesrMap.put("sign", sign);

            engine.getRecordList(handler, requesrMap, true);
        } else {
            // When not logged in, no record request is made.
            handler.sendEmptyMessage(RECORD);
        }
    }

    // 监听
    @Override
    protected void setListener() {

        // Needs pager and libaoListView–3, which exist only after init() has run.
        pager.setOnPageChangeListener(new WelfarePageChangeListener(this));

        // Each list gets its own refresh and load-more listener objects, each holding this view.
        libaoListView.setOnRefreshListener(new LibaoRefreshListener(this));
        libaoListView.setOnLoadMoreListener(new LibaoLoadMore(this));

        newcardListView.setOnRefreshListener(new NewcardRefreshListener(this));
        newcardListView.setOnLoadMoreListener(new NewcardLoadMore(this));

        recordListView.setOnRefreshListener(new RecordRefreshListener(this));
        recordListView.setOnLoadMoreListener(new RecordLoadMore(this));
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new WelfareHandler(this);
    }

    WelfareEngine engine;

    /**
     * LIBAO, NEWCARD and RECORD are 1 to 3; each ADD variant is the same value plus 10.
     */
    protected static final int LIBAO = 1;
    protected static final int NEWCARD = 2;
    protected static final int RECORD = 3;
    protected static final int LIBAOADD = 11;
    protected static final int NEWCARDADD = 12;
    protected static final int RECORDADD = 13;
    int LibaoPageNum = 1, NewcarPageNum = 1, RecordPageNum = 1;
    Handler handler;
    GiftListAdapter welfareLibaoAdapter;
    GiftAdapter welfareNewcardAdapter;

    RecordAdapter welfareRecordAdapter;

}
