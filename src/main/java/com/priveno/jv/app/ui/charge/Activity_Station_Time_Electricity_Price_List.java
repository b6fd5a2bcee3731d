/*
 * Shows the time-of-day electricity price list for either a whole station or a single connector,
 * chosen once from the launching intent. initView issues one HTTP request whose parsed TimePrice
 * comes back to the Handler under one of two message codes; the handler stores the prices and the
 * current price, then rebuilds the adapter or shows an empty page. Pull-down refresh clears the
 * list, waits 500 ms and calls initView again, so a refresh always repeats whichever request
 * opened the page. The handler reference and isExitActivity act as a shared shutdown switch
 * checked by every delayed task and response.
 */
package com.priveno.jv.app.ui.charge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Station_Time_Electricity_Price;
import com.priveno.jv.app.data.bean.TimePrice;
import com.priveno.jv.app.data.bean.TimePriceData;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.util.ViewHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.ui.invoice.Activity_Head_Add;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

/**
 * 场站时段电价列表页
 */
@ContentView(R.layout.activity_station_time_electricity_price_list)
public class Activity_Station_Time_Electricity_Price_List extends BaseActivity implements XListView.IXListViewListener {

    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(id = R.id.listview_top)
    XListView listview;
    @ContentWidget(id = R.id.price_detail_text_view)
    TextView price_detail_text_view;
    View view;
    private Handler handler;
    private boolean isExitActivity = false;
    /**
     * Replaced wholesale by each successful response rather than appended to, and reset to a new
     * empty list when a refresh starts.
     */
    private ArrayList<TimePriceData> list = new ArrayList<TimePriceData>();
    private static final int PAGE_SIZE = 10;
    private int currentPage = 1;
    /**
     * Handed to the adapter together with the list on every Show().
     */
    private TimePriceData currentPrice;
    /**
     * Never reassigned in this class, so each Show() scrolls the rebuilt list back to row 0.
     */
    private int SHOW_POSITION = 0;

    /**
     * Message codes given to HttpHelper so the response reaches the matching branch of the
     * handler; 1 is the station request, 2 the connector request.
     */
    private static final int Http_Get_Electricity_Price_List = 1;
    private static final int Http_Get_Electricity_Price_List_Gun = 2;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Together with isExitActivity this makes late HTTP responses and pending postDelayed
        // tasks return at their guards instead of touching a destroyed screen.
        handler = null;
        isExitActivity = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: the annotated widget fields used by the next calls are only filled in
        // here.
        AnnotationViewUtils.injectObject(this, this);
        initXListView();
        // The request methods pass handler to HttpHelper, so it has to exist before initView sends
        // anything.
        initHandler();
        initView();
        TypefaceHelper.setTypefaceBolder(this, title);
        // For battery stations the price detail text is blanked to a single space; Show() reads
        // the same extra to switch the adapter into battery mode.
        boolean isBatteryStation = getIntent().getBooleanExtra("isBatteryStation", false);
        if (isBatteryStation)
            price_detail_text_view.setText(" ");
    }

    /**
     * 控件点击监听
     *
     * @param v
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                IntentHelper.startActivity(this, Activity_Head_Add.class);
                break;
            case R.id.addMore:
                IntentHelper.startActivity(this, Activity_Head_Add.class);
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Only the presence of "way" matters, not its value: with it the connector endpoint is
        // queried using "connectorId", without it the station endpoint using "stationNo".
        if (getIntent().hasExtra("way")) {
            Http_Get_Electricity_Price_List_Gun(getIntent().getStringExtra("connectorId"));
        } else {
            Http_Get_Electricity_Price_List();
        }
    }

    private void initXListView() {
        listview.setXListViewListener(this);
        // Pull-up paging stays off, which is why onLoadMore has nothing to do; only pull-down
        // refresh is active.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.white);
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitActivity)
                    return;
                switch (msg.what) {
                    case Http_Get_Electricity_Price_List:// 获取电价列表
                        LogUtil.Log("新增-刷新-HTTP_GET_MESSAGE_LIST：" + HandlerHelper.getFlag(msg));
                        if (HandlerHelper.getFlag(msg) == 1) {
                            TimePrice p = (TimePrice) msg.obj;
                            // The station branch treats a null response, a null list and an empty
                            // list alike as empty.
                            if (p == null || p.getAllPrices() == null || p.getAllPrices().size() <= 0) {
                                ShowEmpty();
                            } else {
                                list = p.getAllPrices();
                                currentPrice = p.getCurrentPrice();
                                Show();
                            }
                            LogUtil.Log("新增-刷新-数量-HTTP_GET_MESSAGE_LIST-" + list.size());
                        } else {
                            ShowEmpty();
                        }

                        break;
                    case Http_Get_Electricity_Price_List_Gun:
                        LogUtil.Log("新增-刷新-HTTP_GET_MESSAGE_LIST：" + HandlerHelper.getFlag(msg));
                        if (HandlerHelper.getFlag(msg) == 1) {
                            TimePrice p = (TimePrice) msg.obj;
                            // Unlike the station branch, an empty but non-null list is not sent to
                            // ShowEmpty: it goes to Show() and yields a list with zero rows.
                            if (p == null || p.getAllPrices() == null) {
                                ShowEmpty();
                            } else {
                                list = p.getAllPrices();
                                currentPrice = p.getCurrentPrice();
                                Show();
                            }
                            LogUtil.Log("新增-刷新-数量-HTTP_GET_MESSAGE_LIST-" + list.size());
                        } else {
                            ShowEmpty();
                        }
                        break;
                }
            }
        };
    }

    /**
     * 获取电价列表
     */
    private void Http_Get_Electricity_Price_List() {

		/* 设置参数 */
        String url = "api/app/station/stationPrice?stationNo=" + getIntent().getStringExtra("stationNo");

        HttpHelper helper = new HttpHelper();
        // The response is parsed into TimePrice through the fastjson TypeReference and delivered
        // to handler with what = Http_Get_Electricity_Price_List.
        helper.initData(3, this, url, null, null, handler, Http_Get_Electricity_Price_List, 2, new TypeReference<TimePrice>() {
        });
    }

    /**
     * 获取枪的电价列表
     */
    private void Http_Get_Electricity_Price_List_Gun(String connentId) {

		/* 设置参数 */
        String url = "api/app/chgOrder/portPrice?portId=" + connentId;

        HttpHelper helper = new HttpHelper();
        // Same request flow as the station version, but keyed by port id and answered under
        // Http_Get_Electricity_Price_List_Gun.
        helper.initData(1, this, url, null, null, handler, Http_Get_Electricity_Price_List_Gun, 2, new TypeReference<TimePrice>() {
        });
    }

    /**
     * 展示列表
     */
    private void Show() {
        listview.setVisibility(View.VISIBLE);
        // A new adapter is built on each call, so the list shown is always the latest response.
        Adapter_Station_Time_Electricity_Price adapter = new Adapter_Station_Time_Electricity_Price(this, list, currentPrice);
        boolean isBatteryStation = getIntent().getBooleanExtra("isBatteryStation", false);
        if (isBatteryStation) {
            adapter.isBatteryStation = true;
        }
        listview.setAdapter(adapter);
        LogUtil.Log("加载情况：e");
        listview.setSelection(SHOW_POSITION);
        LogUtil.Log("加载情况：g");
    }

    /**
     * 数据为空时显示空页面
     */
    private void ShowEmpty() {
        ViewHelper.ShowEmpty(listview, this);
    }


    @Override
    public void onRefresh() {
        // Skips refreshing once the screen is being torn down.
        if (handler == null || isExitActivity)
            return;

        // 网络判断
        if (!NetworkHelper.isNetworkAvailable(this)) {
            // With no network no request is made; the header spinner is just stopped after 500 ms
            // so the pull gesture still ends visibly.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (handler == null || isExitActivity)
                        return;
                    listview.stopHeaderRefresh();
                }
            }, 500);
            return;
        }

        /** 防止重复刷新 */
        if (!listview.isRefreshing) {
            LogUtil.Log("listview_刷新_开始");
            // Clears the old data before re-requesting; the response handler then assigns the new
            // list.
            list = new ArrayList<TimePriceData>();
            currentPage = 1;

			/* 开启刷新 */
            listview.isRefreshing = true;
            listview.isRefreshing_viewscroll = true;
            listview.startDetectFlush();

            // stopHeaderRefresh runs right after initView returns; the fresh prices reach the list
            // later through the handler.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (handler == null || isExitActivity)
                        return;

                    // A refresh reloads the same prices the page was opened for, station or
                    // connector.
                    initView();
                    listview.stopHeaderRefresh();
                    listview.isRefreshing = false;
                }

            }, 500);
        } else {
            LogUtil.Log("listview_刷新_结束");
        }
    }

    @Override
    public void onLoadMore() {
        // No paging is done; the callback only has its exit guard.
        if (handler == null | isExitActivity)
            return;
    }

}
