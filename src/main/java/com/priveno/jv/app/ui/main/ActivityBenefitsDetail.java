/*
 * Shows a paged list of benefit-card detail records for one vehicle, identified by the "vin" and
 * "cardType" intent extras. On creation it requests page 1, and pulling down reloads from page 1
 * while pulling up requests the next page. Each request hands the activity's Handler to HttpHelper
 * together with a request code, and the parsed result comes back as a Message whose what field
 * picks the first-page branch or the load-more branch. The handler, the list, currentPage and the
 * list view's isRefreshing/isLoading flags are shared between the pull callbacks and the response
 * handling.
 */
package com.priveno.jv.app.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.AdapterBenefitsDetailList;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy;
import com.priveno.jv.app.data.bean.BenefitsCardDetail;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.activity_my_benefits_detail)
public class ActivityBenefitsDetail extends BaseActivity implements
		XListView.IXListViewListener {

	/** 权益卡类型 */
	private int cardType;
	private String vin;
    /**
     * Each request code is sent with its request and comes back as msg.what, which is how the
     * handler tells a first-page response from a load-more response.
     */
    private static final int HTTP_GET_CARD_DETAIL_LIST = 1;
    private static final int HTTP_GET_CARD_DETAIL_LIST_LOADMORE = 2;
	private Handler handler;
	@ContentWidget(id = R.id.title)
	TextView title;
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(id = R.id.listview_top)
	XListView listview;
	private AdapterBenefitsDetailList adapter;
	/**
	 * A response with exactly this many items means more pages may follow, so pull-to-load stays
	 * enabled; a shorter page is treated as the last.
	 */
	private static final int PAGE_SIZE = 10;
    /**
     * Set in onDestroy so that late responses and delayed runnables see it and do nothing once the
     * activity is gone.
     */
    private boolean isExitActivity = false;
    /**
     * One-based page number; load-more increments it before requesting, and a failed or empty
     * load-more decrements it again.
     */
    private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 应用资源和内容的解析和注册
		AnnotationViewUtils.injectObject(this, this);

		// Both extras are required; if either is missing the user gets a toast and the activity
		// finishes.
		if (getIntent() != null && getIntent().hasExtra("vin") && getIntent().hasExtra("cardType")) {
			this.vin = getIntent().getStringExtra("vin");
			this.cardType = getIntent().getIntExtra("cardType", 1);
		} else {
			ToastHelper.showCenterToast_Bottom(this, "数据传递错误");
			finish();
		}
		// 初始化部件之后，初始化数据
		initXListView();
		// The handler has to exist before initView runs, because the first request captures the
		// handler field when it is issued.
		initHandler();
		initView();

	}



    /** 数据源，权益卡明细列表*/
    private ArrayList<BenefitsCardDetail> list = new ArrayList<BenefitsCardDetail>();

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the handler together with the exit flag makes every pending callback and queued
		// message return early.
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

	private void initView() {
		getBenefitsCardDetail();
	}

    private void initXListView()
    {
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_F0F0F2);
        listview.setVisibility(View.VISIBLE);
    }

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	private void initHandler() {

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);

				// This guard stops responses that arrive after onDestroy from touching views.
				if ((null == handler) || isExitActivity) {

					return;
				}


				switch (msg.what) {

					case HTTP_GET_CARD_DETAIL_LIST:
						LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));
						// Stopping the header refresh is delayed by 300 ms, and the delayed
						// runnable rechecks the exit state because the activity may have been
						// destroyed in the meantime.
						handler.postDelayed(new Runnable() {
							public void run() {
								if (handler == null || isExitActivity) {
									return;
								} else {
									listview.stopHeaderRefresh();
									listview.isRefreshing = false;
								}
							}
						}, 300);
						listview.setPullLoadEnable(false);
						if (HandlerHelper.getFlag(msg) == 1) {
							listview.setPullLoadEnable(false);
							// The first page replaces the whole list, and a new adapter is built
							// over it, so earlier pages are dropped.
							list = (ArrayList<BenefitsCardDetail>) msg.obj;
							LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-"
									+ list.size());

							// For example, 10 items returned keeps pull-to-load on, while 7 items
							// turns it off.
							if (list.size() == PAGE_SIZE) {
								listview.setPullLoadEnable(true);
							} else {
								listview.setPullLoadEnable(false);
							}
							adapter = new AdapterBenefitsDetailList(
									ActivityBenefitsDetail.this, list);
							listview.setAdapter(adapter);
						} else if (HandlerHelper.getFlag(msg) == 2) {
							LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
							// Flag 2 and every other non-success flag swap in the empty-state
							// adapter instead of the list adapter.
							ShowEmpty();
						} else {
							ShowEmpty();
							// 错误

							if (HandlerHelper.getFlag(msg) == 16) {
								LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
								listview.setPullLoadEnable(false);
								// For flag 16 the error text is read from the message's Bundle
								// under "data" and shown as a toast.
								Bundle bundle = msg.getData();
								String error = bundle.getString("data");
								ToastHelper.showCenterToast(ActivityBenefitsDetail.this, error);
							}
						}
						break;

					case HTTP_GET_CARD_DETAIL_LIST_LOADMORE:

						handler.postDelayed(new Runnable() {

							public void run() {

								if ((null == handler) || isExitActivity) {

									return;
								}

								listview.stopLoadMore();
								listview.isLoading = false;
							}
						}, 300);

						// On flag 1 the new page is added to the list the current adapter already
						// holds, so the adapter is only notified rather than rebuilt.
						if (HandlerHelper.getFlag(msg) == 1) {

							LogUtil.Log("新增-刷新-加载更多-ok");

							ArrayList<BenefitsCardDetail> l_listOrders = (ArrayList<BenefitsCardDetail>) msg.obj;
							list.addAll(l_listOrders);

							if (l_listOrders.size() == PAGE_SIZE) {

								listview.setPullLoadEnable(true);

							} else {

								LogUtil.Log("新增-刷新-加载更多-不可用-");
								listview.setPullLoadEnable(false);
							}

							LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
							adapter.notifyDataSetChanged();
						} else if (HandlerHelper.getFlag(msg) == 2) {

							// Rolling the page back means the next pull-up asks for the same page
							// again rather than skipping it.
							currentPage = currentPage - 1;
							LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
							listview.setPullLoadEnable(false);

						} else {

							currentPage = currentPage - 1;

							if (HandlerHelper.getFlag(msg) == 16) {

								LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
								// Unlike the empty case, a failed load-more leaves pull-to-load
								// enabled so the user can retry.
								listview.setPullLoadEnable(true);
								Bundle bundle = msg.getData();
								String error = bundle.getString("data");
								ToastHelper.showCenterToast(ActivityBenefitsDetail.this, error);
							}
						}

						break;

					default:

						break;
				}
			}
		};
	}

	/**
	 * 获取权益卡详情
	 */
	private void getBenefitsCardDetail() {
		LogUtil.Log("新增-刷新-加载数据");
		// The first-page request always resets to page 1, whatever page had been reached before.
		currentPage = 1;

		String url = "api/app/card/page?page=" + currentPage + "&size="
				+ PAGE_SIZE + "&vin="
				+ vin + "&cardType=" + cardType;
		// For card type 8 the request also carries the "cardNo" intent extra.
		if(cardType == 8){
			url += "&cardNo="+getIntent().getStringExtra("cardNo");
		}
		TypeReference<ArrayList<BenefitsCardDetail>> typeToken = new TypeReference<ArrayList<BenefitsCardDetail>>() {};
		HttpHelper http = new HttpHelper();
		http.initData(
				3,
				this,
				url,
				null,
				null,
				handler,
				HTTP_GET_CARD_DETAIL_LIST,
				5,
				typeToken
			);
	}

    /**
     * 获取更多权益卡详情
     * */
    private void getBenefitsCardDetailMore(){

    	// Uses the currentPage value that onLoadMore has already incremented, for example page 2
    	// after the first pull-up.
    	String url = "api/app/card/page?page=" + currentPage + "&size="
    			+ PAGE_SIZE + "&vin="
    			+ vin + "&cardType=" + cardType;
    	if(cardType == 8){
    		url += "&cardNo="+getIntent().getStringExtra("cardNo");
    	}
		TypeReference<ArrayList<BenefitsCardDetail>> typeToken = new TypeReference<ArrayList<BenefitsCardDetail>>() {};
		HttpHelper http = new HttpHelper();
		http.initData(
				3,
				this,
				url,
				null,
				null,
				handler,
				HTTP_GET_CARD_DETAIL_LIST_LOADMORE,
				5,
				typeToken
				);
    }


	/**
	 * Builds a fresh list adapter over the current contents of list.
	 */
	private void Show() {
		listview.setVisibility(View.VISIBLE);
		AdapterBenefitsDetailList adapter = new AdapterBenefitsDetailList(
				ActivityBenefitsDetail.this, list);
		listview.setAdapter(adapter);
	}

	/**
	 * Keeps the list view visible but backs it with the empty-state adapter.
	 */
	private void ShowEmpty() {

		listview.setVisibility(View.VISIBLE);

		Adapter_Emtpy adapter = new Adapter_Emtpy(ActivityBenefitsDetail.this);
		listview.setAdapter(adapter);
	}

    @Override
    public void onRefresh()
    {

        if ((null == handler) || isExitActivity) {
            return;
        }
        // With no network no request is sent; the header animation is just stopped after 500 ms.
        if (!NetworkHelper.isNetworkAvailable(this))
        {
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    if ((null == handler) || isExitActivity) {
                        return;
                    }
                    listview.stopHeaderRefresh();
                }
            }, 500);
            return;
        }
        // isRefreshing blocks overlapping refreshes; it is cleared by the delayed runnable in the
        // first-page response branch.
        if (!listview.isRefreshing)
        {
            LogUtil.Log("listview_刷新_开始");
            list = new ArrayList<BenefitsCardDetail>();
            currentPage = 1;
            listview.isRefreshing = true;
            listview.isRefreshing_viewscroll=true;
            listview.startDetectFlush();
            getBenefitsCardDetail();
        }
        else
        {
            LogUtil.Log("listview_刷新_结束");
        }
    }

    @Override
    public void onLoadMore()
    {
        if ((null == handler) || isExitActivity) {
            return;
        }
        LogUtil.Log("订单------------加载");
        // isLoading blocks a second load-more until the delayed runnable in the load-more branch
        // clears it.
        if (!listview.isLoading)
        {
            LogUtil.Log("listview_刷新_开始");
            currentPage++;
            LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            getBenefitsCardDetailMore();
        }
    }
}
