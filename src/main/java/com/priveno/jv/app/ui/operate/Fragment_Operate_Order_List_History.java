/*
 * Shows a station's completed-order history in an XListView, with pull-to-refresh and
 * pull-to-load-more, for one chosen month or for the whole span of the time list. Requests carry
 * the fragment's Handler, and replies return to handleMessage. It fills the summary totals, swaps
 * the list adapter, and allows loading more only after a full page. The chosen period is kept in
 * tv_time's tag, which later requests read, while currentPage and list are shared by refresh,
 * load-more and the handler. onDestroy nulls the handler and sets isExitActivity, so late replies
 * and delayed runnables do nothing.
 */
package com.priveno.jv.app.ui.operate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy_Operate;
import com.priveno.jv.app.data.adapter.Adapter_Order_Operate_History;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.OperateOrderData;
import com.priveno.jv.app.data.bean.OperateOrderData_Content;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper_Operate;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dailog_Select;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;

import java.util.ArrayList;

/**
 * 完工订单-历史 （xxlistview)
 */
public class Fragment_Operate_Order_List_History extends Fragment implements XListView.IXListViewListener{

	/* 接口 */
	private final static int HTTP_GET_ORDER_LIST = 1;//请求历史订单
	/**
	 * Passed to HttpHelper and compared with the reply flag; in both result branches this flag
	 * value means the request brought nothing back.
	 */
	private final static int CLICK_LOADAGAIN=2;//重试
	/**
	 * Message code for load-more replies, handled apart from the first-page reply so that rows are
	 * appended instead of replaced.
	 */
	private final static int HTTP_GET_ORDER_LIST_LOADMORE=3;//请求历史订单（加载更多）
	
	/* 用于退出界面后,跳过handler里面的代码*/
	private boolean isExitActivity=false;
	
	/* 其他 */
	private Handler handler;
	/**
	 * Sent as the page size of load-more requests and also used to decide whether another page may
	 * exist: a reply with exactly 10 rows keeps load-more on.
	 */
	private static final int PAGE_SIZE=10;//每次刷新显示的数据条数
	private ArrayList<OdrOrder> list=new ArrayList<OdrOrder>();//订单信息列表
	private int currentPage=1;//当前页
	/**
	 * List index that Show() scrolls to; set to the old row count before a load-more request so
	 * the view lands on the first new row.
	 */
	private int SHOW_POSITION=0;//显示位置
	private boolean isFirstIn=true;
	/* 控件 */
	View view;
	@ContentWidget(id=R.id.static_title)TextView static_title;//标题
	@ContentWidget(id=R.id.orderCount)TextView orderCount;//订单数量
	@ContentWidget(id=R.id.orderAmount)TextView orderAmount;//订单金额
	@ContentWidget(id=R.id.settleAmount)TextView settleAmount;//结算金额
	/* 时间选择 */
	public static final int Select_Time=104;
	/**
	 * Labels shown in the time dialog; index 0 is the whole span, index i is items[i-1].
	 */
	String show_items[];
	/**
	 * Query values parallel to show_items, so the same index gives the label and the value to
	 * request.
	 */
	String show_times[];
	@ContentWidget(id=R.id.tv_time)TextView tv_time;//时间
	@ContentWidget(click="onClick")LinearLayout lin_time;//时间

	/* listview */
	@ContentWidget(id=R.id.listview)XListView listview;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//加载布局
		view=inflater.inflate(R.layout.fragment_operate_order_list_history, null);
		// Runs before the init calls below, all of which use the @ContentWidget fields.
		AnnotationViewFUtils.injectObject(this,getActivity(),view);
		//x-listview-设定viewpage，下拉，上滑监听
		initXListView();
		//初始化handler
		initHandler();
		//初始化视图
		initView();
		//初始化时间数据
		initTimeData();
		// initHandler must run before initView, because initView sends the first request with the
		// handler.
		return view;
	}
	
	/*------------------------------------所有控件-------------------------------------*/
	/**
	 * 初始化视图
	 */
	private void initView() {
		//标题字体
		TypefaceHelper.setTypefaceBolder(static_title);
		//时间字体
		TypefaceHelper.setTypefaceBolder(tv_time);
		//订单总数量
		TypefaceHelper.setTypefaceBolder(orderCount);
		//订单金额
		TypefaceHelper.setTypefaceBolder(orderAmount);
		//结算金额
		TypefaceHelper.setTypefaceBolder(settleAmount);
		//加载进度条样式
		SubmitDialog.showSubmitDialog(getActivity());
		//设置时间
		tv_time.setText(TimeHelper.getNowTime_YM());
		// The text holds the display form of the month and the tag holds the query form; refresh,
		// load-more, Flush and Select_Time all read the tag.
		tv_time.setTag(TimeHelper.getNowTime_YM_Str());
		//初次请求
		new ApiHelper_Operate().Http_Get_Station_Order_List_History(getActivity(), handler,StringHelper.getStringNull(Public_Data.station_operate.getStationNo()),TimeHelper.getNowTime_YM_Str());
	
	}
	/**
	 * x-listview-设定viewpage，下拉，上滑监听
	 */
	private void initXListView() {
		// 设置监听器
		listview.setXListViewListener(this);
		// Both pulls start enabled, and each reply then sets load-more by page size.
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setFooterDividersEnabled(false);
		listview.setHeaderDividersEnabled(false);
		listview.setViewBackgroud(R.color.app_page_bg_f2f3f5);
		listview.setImageColor();
	}
	/**
	 * 控件监听
	 */
	public void onClick(View view){
		// Only lin_time is handled; any other id falls through and does nothing.
		switch(view.getId()){
		
			case R.id.lin_time://时间
				SystemUtil.out("选择时间-a");
				String[] items=TimeHelper.getLast12Months_Items();
				SystemUtil.out("选择时间-a1");
				String[] times=TimeHelper.getLast12Months_Times();
				SystemUtil.out("选择时间-a2");
				int select=0;
				SystemUtil.out("选择时间-b");
				// Finds the index of the label equal to tv_time's text; the last match wins, and
				// select stays 0 if none match.
				for(int i=0;i<items.length;i++){
					SystemUtil.out("选择时间-c");
					if(tv_time.getText().toString().equals(items[i])){
						SystemUtil.out("选择时间-d");
						select=i;
					}
				}
				SystemUtil.out("选择时间-e");
				// The dialog gets the handler and Select_Time, so a pick comes back as a
				// Select_Time message that requests the new period.
				Dailog_Select.select_textview_analysis_time(getActivity(),tv_time,show_items,show_times, handler,Select_Time,select);
				break;
			}
		}
	
	/*------------------------------------handler-------------------------------------*/
	/**
	 * 处理子线程回调处理数据
	 */
	@SuppressWarnings("unchecked")
	private void initHandler() {
		handler=new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Drops any reply arriving after onDestroy, when the views may be gone.
				if(handler==null||isExitActivity){
					return;
				}
				switch (msg.what) {
				case 1005://返回历史订单列表数据
					SystemUtil.out("新增-刷新-HTTP_GET_ORDER_LIST："+HandlerHelper.getFlag(msg));
					SubmitDialog.closeSubmitDialog();
					// Load-more is switched off first and switched back on only by a full page or
					// by flag 16.
					listview.setPullLoadEnable(false);
					if(HandlerHelper.getFlag(msg)==1){
						//不可加载更多
						listview.setPullLoadEnable(false);
						//解析
						OperateOrderData orderInfo=(OperateOrderData)msg.obj;
						// Totals are set from the reply before the list is checked, so they update
						// even when the list is empty.
						orderCount.setText(StringHelper.getIntegerNull(orderInfo.getOrderCount()).toString());
						orderAmount.setText("￥"+StringHelper.getStringMoney(orderInfo.getOrderAmount()));
						settleAmount.setText("￥"+StringHelper.getStringMoney(orderInfo.getSettleAmount()));
						OperateOrderData_Content content=orderInfo.getOrderList();
						if(content != null&&content.getContent() != null){
							if(content.getContent().size()>0){
								// Replaces the whole list, so rows from earlier pages are dropped
								// on a new first-page reply.
								list=content.getContent();
								SystemUtil.out("新增-刷新-数量-HTTP_GET_ORDER_LIST-"+list.size());
								// Example: 10 rows equal PAGE_SIZE, so load-more stays on; 7 rows
								// mean the last page, so it is turned off.
								if(list.size()==PAGE_SIZE){
									listview.setPullLoadEnable(true);
								}else{
									listview.setPullLoadEnable(false);
								}
								Show();
							}else{
								ShowEmpty();
							}
						}else{
							ShowEmpty();
						}
					}else if(HandlerHelper.getFlag(msg)==CLICK_LOADAGAIN){
						SystemUtil.out("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
						if (currentPage ==1);
						ShowEmpty();
					}else{
						if (currentPage ==1);
						ShowEmpty();
						//服务器异常
						if(HandlerHelper.getFlag(msg)==16){
							SystemUtil.out("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							listview.setPullLoadEnable(true);
							//错误提示
							String data =  msg.getData().getString("data") ;
							ToastHelper.showToastShort(getActivity(),data);
						}
					}
					break;
					//http请求-->刷新-加载更多
				case HTTP_GET_ORDER_LIST_LOADMORE://返回历史订单列表数据（加载更多）
					if(HandlerHelper.getFlag(msg)==1){
						//数据处理
						SystemUtil.out("新增-刷新-加载更多-ok");
						OperateOrderData orderInfo=(OperateOrderData)msg.obj;
						OperateOrderData_Content content=orderInfo.getOrderList();
						// A successful reply with no rows appends nothing and leaves load-more as
						// it was.
						if(content != null&&content.getContent() != null&&content.getContent().size()>0){
							ArrayList<OdrOrder> mylist=content.getContent();
							//刷新控件显示
							if(mylist!=null){
								// Appends to the current rows; Show() then scrolls to
								// SHOW_POSITION, set to the old count before the request. Example:
								// 10 rows plus 10 new gives 20, and the view shows index 10.
								list.addAll(mylist);
								if(mylist.size()==PAGE_SIZE){
									listview.setPullLoadEnable(true);
								}else{
									SystemUtil.out("新增-刷新-加载更多-不可用-");
									listview.setPullLoadEnable(false);
								}
								SystemUtil.out("新增-刷新-加载更多-数量-"+list.size());
								Show();
							}
						}
					}else{
						// Undoes the increment made in onLoadMore. Example: a failed page 2 sets
						// currentPage back to 1, so the next pull asks for page 2 again.
						currentPage--;
						if(HandlerHelper.getFlag(msg)==CLICK_LOADAGAIN){
							SystemUtil.out("新增-刷新-加载更多-数量-EMPTY");
							listview.setPullLoadEnable(false);
						}else if(HandlerHelper.getFlag(msg)==16){
							SystemUtil.out("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							listview.setPullLoadEnable(true);
							//错误提示
							String data =  msg.getData().getString("data") ;
							ToastHelper.showToastShort(getActivity(),data);
						}
					}
	
					break;
					//更换时间
				case Select_Time:
					// A new period starts again from page 1.
					currentPage=1;
					new ApiHelper_Operate().Http_Get_Station_Order_List_History(getActivity(), handler,StringHelper.getStringNull(Public_Data.station_operate.getStationNo()),tv_time.getTag().toString());
					break;
				//选择站点
				 case 1112:
					if(HandlerHelper.getFlag(msg)==1){
						Station station = (Station) msg.obj;
						// Stores the picked station's position and number in shared Public_Data,
						// then forwards the number to the main handler if one is set.
						Public_Data.Select_Station_Latitude=station.getLatitude();//返回的纬度
						Public_Data.Select_Station_Longtude=station.getLongitude();
						Public_Data.Has_Select_Station=true;
						Public_Data.Select_Station_No=station.getStationNo();
						if (Public_Data.mainHandler != null) {
							HandlerHelper.sendData(Public_Data.mainHandler, 1,station.getStationNo());
						}
					}
					break;
	
				default:
					break;
				}
			};
		};
	}
	
	/*------------------------------------数据请求-------------------------------------*/
	/**
	 * http-->获取订单列表-->加载更多
	 */
	private void Http_Get_Order_List_LoadMore(String year_month){
		// Taken before the request so the reply can scroll to the first appended row.
		SHOW_POSITION=list.size();
		SystemUtil.out("新增-刷新-显示-"+SHOW_POSITION);
		// Builds a one-period range from the first day at 00:00:00 to day 31 at 24:00:00; %20 is
		// the encoded space between date and time.
		String api="api/app/optOrder/historyOrder?stationNo="+Public_Data.station_operate.getStationNo()+"&page="+currentPage+"&size="+PAGE_SIZE+"&startDate="+year_month+"-01%2000:00:00&endDate="+year_month+"-31%2024:00:00";
		//"全部"时间段格式为 开始x结束
		if(year_month.contains("x")){
			String []year_month_start_end=year_month.split("x");
			api="api/app/optOrder/historyOrder?stationNo="+Public_Data.station_operate.getStationNo()+"&page="+currentPage+"&size="+PAGE_SIZE+"&startDate="+year_month_start_end[0]+"-01%2000:00:00&endDate="+year_month_start_end[1]+"-31%2024:00:00";
		}
		// The reply is parsed as OperateOrderData and returned to the handler under
		// HTTP_GET_ORDER_LIST_LOADMORE, with CLICK_LOADAGAIN as its empty flag.
		new HttpHelper().initData(3,getActivity(),api,null, null, handler, HTTP_GET_ORDER_LIST_LOADMORE, CLICK_LOADAGAIN,new TypeReference<OperateOrderData>(){});
	}
	
	/*------------------------------------数据展示-------------------------------------*/
	/**
	 * 展示-》数据
	 */
	private void Show() {
		listview.setVisibility(View.VISIBLE);
		// A new adapter is set on each show, which resets the scroll; setSelection then restores
		// the wanted row.
		Adapter_Order_Operate_History adapter=new Adapter_Order_Operate_History(getActivity(),list, handler);
		listview.setAdapter(adapter);
		SystemUtil.out("加载情况：e");
		listview.setSelection(SHOW_POSITION);
		SystemUtil.out("加载情况：g");
	}
	
	/**
	 *展示空白
	 */
	private void ShowEmpty() {
		listview.setVisibility(View.VISIBLE);
		// The empty adapter replaces the rows in the view without clearing the list field.
		Adapter_Emtpy_Operate adapter=new Adapter_Emtpy_Operate(getActivity());
		listview.setAdapter(adapter);
	}
	
	/*------------------------------------视图-------------------------------------*/
	@Override
	public void onRefresh() {
		// Ignores pulls after onDestroy.
		if(handler==null||isExitActivity){
			return;
		}
		/* 无网络 */
		if(!NetworkHelper.isNetworkAvailable(getActivity())){
			// With no network, the header is only closed after 500 ms and no request is sent.
			handler.postDelayed(new Runnable(){
				public void run() {
					if(handler==null||isExitActivity){
						return ;
					}
					listview.stopHeaderRefresh();
				}
			}, 500);
		} else {
			// isRefreshing blocks a second pull until the delayed request below has gone out.
			if (!listview.isRefreshing) {
				SystemUtil.out("listview_刷新_开始");
				// Clears rows and page at once, before the reply arrives.
				list=new ArrayList<OdrOrder>();
				currentPage=1;
				listview.isRefreshing=true;
				listview.isRefreshing_viewscroll=true;
				listview.startDetectFlush();

				handler.postDelayed(new Runnable(){
					@Override
					public void run() {
						if(handler==null||isExitActivity){
							return ;
						}
						// Reloads the period in the tag from page 1, then closes the header and
						// clears isRefreshing for the next pull.
						new ApiHelper_Operate().Http_Get_Station_Order_List_History(getActivity(), handler,StringHelper.getStringNull(Public_Data.station_operate.getStationNo()),tv_time.getTag().toString());
						listview.stopHeaderRefresh();
						listview.isRefreshing=false;
					}
				}, 500);
			} else {
				SystemUtil.out("listview_刷新_结束");
			}
		}
	}
	@Override
	public void onLoadMore() {
		if(handler==null||isExitActivity){
			return;
		}
		SystemUtil.out("订单------------加载");
		// isLoading keeps repeated pulls from raising currentPage more than once before the
		// delayed request runs.
		if (!listview.isLoading) {
			SystemUtil.out("listview_刷新_开始");
			// The page is raised here, before the request; a failed reply lowers it again.
			currentPage++;
			SystemUtil.out("订单---------onLoadMore页数---"+ currentPage);
			listview.isLoading = true;
			handler.postDelayed(new Runnable() {
				public void run() {
					if(handler==null||isExitActivity){
						return;
					}
					listview.stopLoadMore();
					listview.isLoading=false;
					// Reads the tag when the delay ends, so a period changed in those 600 ms is
					// the one requested.
					Http_Get_Order_List_LoadMore(tv_time.getTag().toString());
				}
			}, 600);
		}
	}
	
	//-------------------------------------生命周期---------------------------//
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the handler and setting the flag makes every guard in the handler and runnables
		// return early.
		handler = null;
		isExitActivity=true;
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	//更新页面
	public void Flush() {
		// Flush asks for the month shown in tv_time by reading the tag, and starts again from page 1.
		currentPage=1;
		new ApiHelper_Operate().Http_Get_Station_Order_List_History(getActivity(), handler,StringHelper.getStringNull(Public_Data.station_operate.getStationNo()),tv_time.getTag().toString());
	
	}
	//初始化时间数据
	private void initTimeData(){
		String[] items=TimeHelper.getLast12Months_Items();
		String[] times=TimeHelper.getLast12Months_Times();
		// One slot longer than the month lists so index 0 can hold the whole-span entry.
		show_items=new String[items.length+1];
		show_times=new String[times.length+1];
		for(int i=0;i<show_items.length;i++){
			if(i==0){
				show_items[i]="全部";
				// The whole span runs from the last entry of times to the first, joined with "x"
				// as the load-more request expects.
				show_times[i]=times[items.length-1]+"x"+times[0];
			}else{
				// The month entries shift by one; for example show_items[1] is items[0] and
				// show_times[1] is times[0].
				show_items[i]=items[i-1];
				show_times[i]=times[i-1];
			}
		}
	}
}
