/*
 * Shows a paged list of orders requested with orderStatus=5 in an XListView that supports
 * pull-to-refresh and load-more. Each request is sent through HttpHelper with the fragment's
 * handler and a what code, and the handler's switch handles those codes to replace or extend the
 * list and rebuild the adapter. Static flags in Public_Data, set elsewhere, make onResume reload
 * the list or a station. onDestroy nulls the handler and sets isExitActivity, so delayed runnables
 * and late messages return without touching the view.
 */
package com.priveno.jv.app.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy;
import com.priveno.jv.app.data.adapter.Adapter_Order;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.fragment_order_list)
public class Fragment_Order_List_Cancle extends Fragment implements XListView.IXListViewListener
{
    /**
     * Set once in onDestroy and checked by the handler and every delayed runnable before they
     * touch the list view.
     */
    private boolean isExitActivity = false;
	/**
	 * A response holding exactly this many orders enables load-more, and any shorter response is
	 * treated as the last page.
	 */
	private static final int PAGE_SIZE = 10;
	@ContentWidget(id = R.id.listview_top)XListView listview;
	private ArrayList<OdrOrder> list =new ArrayList<OdrOrder>();
	/**
	 * One-based page index. It is reset to 1 by a full reload, raised by onLoadMore before its
	 * request, and lowered again when that page comes back empty or fails.
	 */
	private int currentPage = 1;
	private static final int HTTP_GET_ORDER_LIST = 1;
	private static final int CLICK_LOADAGAIN = 2;
	/**
	 * Row selected after the adapter is rebuilt. It is 0 after a reload, and the old list size on
	 * load-more: with 10 rows shown and 10 more loaded, row 10 (the first new one) is selected.
	 */
	private int SHOW_POSITION =0;
	private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;
    /**
     * Public what codes, so holders of the handler such as the adapter it is passed to can post
     * item actions with a "data" string in the bundle.
     */
    public static final int ITEM_CLICK_PAY = 100;
    public static final int ITEM_CLICK_CANCLE_ORDER = 101;
    public static final int ITEM_CLICK_INVOICING = 102;
    public static final int ITEM_CLICK_EXCHAGNE = 103;
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Nulling the handler together with the flag makes every guard below return early after
        // destruction.
        handler = null;
        isExitActivity = true;
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
	/**
	 * The first onResume follows onCreateView, which has already loaded page 1, so the evaluateOk
	 * check below only runs on later resumes.
	 */
	private boolean isFirstIn =true;
	@Override
    public void onResume()
	 {
	    super.onResume();
		 // Each flag is cleared before it is acted on, so one setting causes only one reload.
		 if(Public_Data.isPayOk_ExchagneOrder_List)
		 {
			 Public_Data.isPayOk_ExchagneOrder_List = false;
			 Http_Get_Order_List();
		 }
		 if(Public_Data.isExchagneAgain)
		 {
			 Public_Data.isExchagneAgain = false;
			 ApiHelper api = new ApiHelper();
			 // The station detail result arrives on the handler as what 1112.
			 api.Http_Get_Station_Detail(getActivity(), handler,Public_Data.changeStationNo);
		 }
        if(isFirstIn)
        {
            isFirstIn =false;
        }
        else
        {
            Intent it= getActivity().getIntent();
            // The extra defaults to true, so an intent without it counts as logged in.
            boolean isLogin= it.getBooleanExtra("isLogin", true);
            if(isLogin){
                if(Public_Data.evaluateOk){
                    Public_Data.evaluateOk = false;
                    Http_Get_Order_List();
                }
            }
        }

    }

	 View view ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_order_list, null);
		LogUtil.Log("tt1-safe");
        // Injection fills listview and back from the inflated view and must run before
        // initXListView uses listview.
        AnnotationViewFUtils.injectObject(this, getActivity(),view);

		Intent it= getActivity().getIntent();
		boolean isLogin= it.getBooleanExtra("isLogin", true);
		// When not logged in, the handler and list listener are never set up, so onRefresh and
		// onLoadMore return at their null-handler check.
		if(!isLogin){
			return view;
		}
        initXListView();
		initHandler();
		initView();
		return view;
	}

	/**
	 * Reloads from page 1 and discards any pages loaded so far.
	 */
	public 	void refreshData(){
		LogUtil.Log("调用了"+getClass().getName()+"refreshData");
		initView();
	}

	private void initView(){
		Http_Get_Order_List();
		
	}
	
	
	private void initXListView()
	{
		listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);	
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f0);
	}

	@ContentWidget(click = "onClick")ImageView back;
	
    public void onClick(View v)
	{
		v.getId();

	}
    
    private Handler handler ; 
    
    private void initHandler()
    {
        handler = new Handler(){
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
                if (handler == null||isExitActivity)
                {
                    return;
                }
				switch (msg.what)
				{
				// Station detail result: on flag 1 the station's coordinates and number are stored
				// in Public_Data and, if a main handler exists, the station number is sent to it
				// under what 1.
				case 1112:
				{
					if(HandlerHelper.getFlag(msg) == 1){
							Station mapInfo = (Station)msg.obj;
							Public_Data.Select_Station_Latitude = mapInfo.getLatitude();
							Public_Data.Select_Station_Longtude = mapInfo.getLongitude();
							Public_Data.Has_Select_Station = true;
							Public_Data.Select_Station_No = mapInfo.getStationNo();
							if (Public_Data.mainHandler != null)
							{
								HandlerHelper.sendData(Public_Data.mainHandler, 1, mapInfo.getStationNo());
							}
					}
				}
					break;
                case HTTP_GET_ORDER_LIST:
                {
                    LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST："+HandlerHelper.getFlag(msg));
                    // Load-more is turned off first and only turned back on for a full page or a
                    // flag 16 failure.
                    listview.setPullLoadEnable(false);
                    if(HandlerHelper.getFlag(msg) == 1){
                        listview.setPullLoadEnable(false);
                        list =(ArrayList<OdrOrder>) msg.obj;
                        LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-"+list.size());
                        // For example, 10 orders returned leaves load-more enabled, while 7 means
                        // no further page is requested.
                        if(list.size() ==PAGE_SIZE){
                            listview.setPullLoadEnable(true);
                        }else{
                            listview.setPullLoadEnable(false);
                        }
                        Show();
                    }else if(HandlerHelper.getFlag(msg) == 2){
                        LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                        ShowEmpty();
                    }else{
                        ShowEmpty();
                        if(HandlerHelper.getFlag(msg) == 16)
                        {
                            LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                            listview.setPullLoadEnable(true);
                            String rtnMsg = msg.getData().getString("data");
                            ToastHelper.showCenterToast(getActivity(), rtnMsg);
                        }
                    }
                    break;
                }
                case CLICK_LOADAGAIN:
                {
                    Http_Get_Order_List();
                    break;
                }
                case HTTP_GET_ORDER_LIST_LOADMORE:
                {
                    if(HandlerHelper.getFlag(msg) == 1)
                    {
                        LogUtil.Log("新增-刷新-加载更多-ok");
                        ArrayList<OdrOrder> newList = (ArrayList<OdrOrder>) msg.obj;
                        // New orders are appended to the existing list, and Show then rebuilds the
                        // adapter over the whole list.
                        list.addAll(newList);
                        if(newList.size() ==PAGE_SIZE){
                            listview.setPullLoadEnable(true);
                        }
                        else
                        {
                            LogUtil.Log("新增-刷新-加载更多-不可用-");
                            listview.setPullLoadEnable(false);
                        }
                        LogUtil.Log("新增-刷新-加载更多-数量-"+list.size());
                        Show();
                    }
                    else if(HandlerHelper.getFlag(msg) == 2)
                    {
                        // Undoes the increment made in onLoadMore: if page 3 comes back empty,
                        // currentPage returns to 2, so a later load-more asks for page 3 again.
                        currentPage--;
                        LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                        listview.setPullLoadEnable(false);
                    }
                    else
                    {
                        currentPage--;
                        if(HandlerHelper.getFlag(msg) == 16)
                        {
                            LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                            listview.setPullLoadEnable(true);
                            String rtnMsg = msg.getData().getString("data");
                            ToastHelper.showCenterToast(getActivity(), rtnMsg);
                        }
                    }
                    break;
                }
                case ITEM_CLICK_PAY:
                {
                    // The bundle's "data" string is handed to IntentHelper.sendToPay unchanged.
                    IntentHelper.sendToPay(getActivity(), msg.getData().getString("data"));
                    break;
                }
                case ITEM_CLICK_INVOICING:
                {
                    ToastHelper.showCenterToast(getActivity(), "申请开票");
                    break;
                }
                case ITEM_CLICK_EXCHAGNE:
                    // The "data" entry holds a list position as a decimal string. Positions
                    // outside the list are ignored, and the station lookup for that order answers
                    // under what 1112.
                    int selectPos = Integer.parseInt(msg.getData().getString("data"));
                    if (selectPos < 0 || selectPos >= list.size())
                    {
                        break;
                    }
                    ApiHelper api  =new ApiHelper();
                    api.Http_Get_Station_Detail(getActivity(), handler,list.get(selectPos).getStationNo());
                    break;
                default:
                    break;
                }
			}
        };
    }
    

	/**
	 * 获取数据 
	 */
	private void Http_Get_Order_List()
	{
	    LogUtil.Log("新增-刷新-加载数据");
		// A full reload always starts at page 1 and selects the top row.
		currentPage =1;
		SHOW_POSITION = 0;
		LogUtil.Log("新增-刷新-显示-"+SHOW_POSITION);
		// With currentPage 1 the query is page=1&size=10&orderStatus=5.
		String url = "api/app/order/list"+"?page="+currentPage+"&size="+PAGE_SIZE+"&orderStatus=5";
		new HttpHelper().initData(3, getActivity(), url, null, null,handler, HTTP_GET_ORDER_LIST, 
		        5,
				new TypeReference<ArrayList<OdrOrder>>() {});
	}
	
	/**
	 * 获取数据 
	 */
	private void Http_Get_Order_List_LoadMore()
	{
		// currentPage has already been raised by onLoadMore, and the current list size becomes the
		// row to select once the new page is appended.
		SHOW_POSITION =list.size();
		
		LogUtil.Log("新增-刷新-显示-"+SHOW_POSITION);
		String url = "api/app/order/list"+"?page="+currentPage+"&size="+PAGE_SIZE+"&orderStatus=5";
		new HttpHelper().initData(3, getActivity(), url, null, null,handler, HTTP_GET_ORDER_LIST_LOADMORE, 
		        5,
				new TypeReference<ArrayList<OdrOrder>>() {});
	}

    /**
     * Builds a new adapter over the current list on each call, then restores the selection from
     * SHOW_POSITION.
     */
    private void Show() {
		listview.setVisibility(View.VISIBLE);
		Adapter_Order adapter = new Adapter_Order(getActivity(), list, handler);
		listview.setAdapter(adapter);
		
		LogUtil.Log("加载情况：e");
		listview.setSelection(SHOW_POSITION);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
            public void onItemClick(AdapterView<?> parent, View itemview, int position, long id)
            {
				LogUtil.Log("position"+position);
				// Clicks are ignored while a pull-to-refresh is in progress.
				if(listview.isRefreshing_viewscroll)
				{
					LogUtil.Log("isRefreshing_viewscroll-点击-true");
					return;
				}
				if(list == null || list.size() ==0)
                {
                    return;
                }
				// Click positions are one ahead of list indexes, so position 1 maps to
				// list.get(0). The chosen order is shared through Public_Data for the detail
				// screen.
				Public_Data.orderDetail = list.get(position-1);
				
				// Orders whose app status is 1 open the start detail screen, and all others open
				// the general detail screen.
				if(list.get(position-1).getAppOrderStatus() == 1 )
				{
					IntentHelper.startActivity(getActivity(), Activity_Order_Detail_Start.class);
				}
				else
				{
					IntentHelper.startActivity(getActivity(), Activity_Order_Detail.class);
				}
			}
		});
		LogUtil.Log("加载情况：g");
	}

	private void ShowEmpty()
	{
		listview.setVisibility(View.VISIBLE);
		Adapter_Emtpy adapter = new Adapter_Emtpy(getActivity());
		listview.setAdapter(adapter);
	}

    @Override
    public void onRefresh()
    {
        if (handler == null||isExitActivity)
        {
            return;
        }
        // Without a network, only the header is stopped after 500 ms so the refresh indicator
        // closes, and no request is made.
        if(!NetworkHelper.isNetworkAvailable(getActivity()))
        {
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    if (handler == null || isExitActivity)
                    {
                        return;
                    }
                    listview.stopHeaderRefresh() ;
                }
            }, 500);
            return;
        }
    	 
        // isRefreshing blocks overlapping refreshes. The list is emptied at once, and after 500 ms
        // page 1 is requested and the header stopped.
        if (!listview.isRefreshing)
        {
            LogUtil.Log("listview_刷新_开始");
            list = new ArrayList<OdrOrder>();
            currentPage =1;
            listview.isRefreshing = true;
            listview.isRefreshing_viewscroll = true ;
            listview.startDetectFlush();
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    if (handler == null || isExitActivity)
                    {
                        return;
                    }
                    Http_Get_Order_List();
                    listview.stopHeaderRefresh() ;
                    listview.isRefreshing = false ;
                }
            }, 500);

        }else{
            LogUtil.Log("listview_刷新_结束");
        }
    }

    @Override
    public void onLoadMore()
    {
        if (handler == null||isExitActivity)
        {
            return;
        }
        LogUtil.Log("订单------------加载");
        // isLoading blocks overlapping loads. The page is raised now, and after 600 ms the footer
        // is stopped, the flag cleared and the next page requested.
        if (!listview.isLoading)
        {
            LogUtil.Log("listview_刷新_开始");
            currentPage++;
            LogUtil.Log("订单---------onLoadMore页数---"+currentPage);
            listview.isLoading = true;
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    if (handler == null || isExitActivity)
                    {
                        return;
                    }
                    listview.stopLoadMore() ;
                    listview.isLoading = false ;
                    Http_Get_Order_List_LoadMore();
                }
            }, 600);

        }
    }

}
