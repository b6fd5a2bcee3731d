/*
 * Shows a paged, pull-to-refresh list of orders that can be invoiced and passes the user's
 * selection on to Activity_Invoice_Add. The public order_type field picks the orderType query
 * value, which adapter is built and which submit method runs. Requests go through HttpHelper,
 * which reports back to a single Handler under a message code. handleMessage fills or extends the
 * list, toggles load-more and shows the submit button or an empty view. The selected order ids
 * live in static lists on the two adapters, so they are cleared here and copied into Public_Data
 * on submit.
 */
package com.priveno.jv.app.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy_Appinvoice;
import com.priveno.jv.app.data.adapter.Adapter_Invoice_Enable;
import com.priveno.jv.app.data.adapter.IC_Adapter_Invoice_Card_Enable;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.ui.main.Fragment_1_Main;
import com.priveno.jv.app.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 发票-可开发票-列表
 * 
 */
public class Fragment_Invoice_Enable_List extends Fragment implements XListView.IXListViewListener{
	/**
	 * 注销页面标志
	 */
	private boolean isExitActivity = false;
	/**
	 * Orders shown by the current adapter; a refresh replaces the whole list, and load-more
	 * appends into it.
	 */
	private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();
	/**
	 * 1-based page index sent to the server; load-more raises it before the request and lowers it
	 * again if the request fails.
	 */
	private int currentPage = 1;
	/**
	 * A page that comes back with exactly this many rows is taken to mean more may follow, so
	 * load-more stays enabled.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Message codes for the shared handler: first-page result, retry request and load-more result.
	 */
	private static final int HTTP_GET_ORDER_LIST       =   0x00000001;
	private static final int CLICK_LOADAGAIN           = 	0x00000002;
	private static final int HTTP_GET_ORDER_LIST_LOADMORE= 0x00000003;
	
	/**
	 * Item action codes the handler reacts to; they are public, and the handler is passed to both
	 * adapters.
	 */
	public static final int ITEM_CLICK_CANCLE_ORDER 	       = 101;//取消订单
	public static final int ITEM_CLICK_INVOICING 	           = 102;//申请开票
	public static final int ITEM_CLICK_EXCHAGNE 	 		   = 103;//跳转
	public static final int ITEM_CLICK_PAY				= 100;//支付

	View view;
	@ContentWidget(id = R.id.listview_top)
	XListView listview;
	/** 发票-可开发票-列表-适配器 */
	private Adapter_Invoice_Enable incoice_adapter;
    /**可开卡票-列表-适配器*/
    private IC_Adapter_Invoice_Card_Enable incoice_card_adapter;

    /**
	 * 消息统一管理
	 */
	private Handler handler;

	/**
	 * Nulling the handler and setting isExitActivity is what makes pending delayed runnables and
	 * late HTTP replies return early instead of touching views after destroy.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		//释放内存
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
        // The selection lists are static on the adapters and would otherwise survive into the next
        // visit; after clearing, page one is requested again each time the fragment resumes.
        if (incoice_adapter!=null){
            Adapter_Invoice_Enable.orderIds.clear();
        }
        if (incoice_card_adapter!=null){
            IC_Adapter_Invoice_Card_Enable.orderIds.clear();
        }
         Http_Get_Order_List();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_invoice_enable_list, null);
        LogUtil.Log("tt1-safe");

        // Binds the @ContentWidget fields (listview, next) from the inflated view; initXListView
        // dereferences listview, so this must run first.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
		initXListView();
		// The handler must exist before initView starts a refresh, because onRefresh and
		// onLoadMore return immediately while it is null.
		initHandler();
		initView();

		return view;
		
	}

    public void onClick(View v) {
        if (v.getId() == R.id.next){
            if (order_type==0){
                Invoice_Add_1();
            }else if (order_type==1){
                Invoice_Add_2();
            }
            else if (order_type==3){
                Invoice_Add_3();
            }
            else if (order_type==2){
                Invoice_Add_4();
            }

        }
    }

    /**
     * Used for order_type 0, and order_type 1 takes the near-identical Invoice_Add_2. The amount
     * of each selected order is summed by matching its id against every loaded row, so a selected
     * id absent from the list adds nothing.
     */
    void   Invoice_Add_1(){
        LogUtil.Log("adapter.orderIds.size()"+Adapter_Invoice_Enable.orderIds.size());
        if (incoice_adapter==null||Adapter_Invoice_Enable.orderIds.size()==0){
            ToastHelper.showCenterToast(getActivity(),
                    "请选择订单");
        }else {
            // Public_Data.orderIds now refers to the adapter's static list itself, not a copy, so
            // while both fields hold that list, the clear in onResume also empties what
            // Public_Data sees.
            Public_Data.orderIds = Adapter_Invoice_Enable.orderIds;
            Public_Data.orderAmount_new = new BigDecimal(0.00);
            for (int i = 0; i < Adapter_Invoice_Enable.orderIds.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    OdrOrder odrOrder = list.get(j);
                    // Both sides are turned into Integer by StringHelper.getIntegerNull before
                    // comparing; Invoice_Add_2 calls intValue on the raw values instead.
                    if (StringHelper.getIntegerNull(Adapter_Invoice_Enable.orderIds.get(i)).intValue() == StringHelper.getIntegerNull(odrOrder.getId()).intValue()) {
                        Public_Data.orderAmount_new = Public_Data.orderAmount_new.add(odrOrder.getOrderAmount());
                    }
                }
            }
            // compareTo returns 1 only for a strictly larger value, so the total must exceed 0.02.
            // For example, two selected orders of 0.01 sum to 0.02, compareTo gives 0, and the
            // toast is shown; 0.03 passes.
            if (Public_Data.orderAmount_new!=null&&Public_Data.orderAmount_new.compareTo(BigDecimal.valueOf(0.02))==1){
                Intent intent = new Intent(getContext(), Activity_Invoice_Add.class);
                intent.putExtra("orderType", 0);
                startActivity(intent);
            }else {
                // The total is reset on rejection so Public_Data does not keep an amount for a
                // selection that was refused.
                Public_Data.orderAmount_new = new BigDecimal(0.00);
                ToastHelper.showCenterToast_Bottom(getActivity(),
                        "订单金额0.02元及以下无法开票");
            }
        }
    }

    void   Invoice_Add_2(){
        LogUtil.Log("adapter.orderIds.size()"+Adapter_Invoice_Enable.orderIds.size());
        if (incoice_adapter==null||Adapter_Invoice_Enable.orderIds.size()==0){
            ToastHelper.showCenterToast(getActivity(),
                    "请选择订单");
        }else {
            Public_Data.orderIds = Adapter_Invoice_Enable.orderIds;
            Public_Data.orderAmount_new = new BigDecimal(0.00);
            for (int i = 0; i < Adapter_Invoice_Enable.orderIds.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    OdrOrder odrOrder = list.get(j);
                    if (odrOrder.getId().intValue() == Adapter_Invoice_Enable.orderIds.get(i).intValue()) {
                        Public_Data.orderAmount_new = Public_Data.orderAmount_new.add(odrOrder.getOrderAmount());
                    }
                }
            }
            if (Public_Data.orderAmount_new!=null&&Public_Data.orderAmount_new.compareTo(BigDecimal.valueOf(0.02))==1){
                Intent intent = new Intent(getContext(), Activity_Invoice_Add.class);
                intent.putExtra("orderType", 1);
                // Only this path adds isChargeOrder, on top of orderType 1.
                intent.putExtra("isChargeOrder",true);
                startActivity(intent);
            }else {
                Public_Data.orderAmount_new = new BigDecimal(0.00);
                ToastHelper.showCenterToast_Bottom(getActivity(),
                        "订单金额0.02元及以下无法开票");
            }
        }
    }
    /**
     * Used for order_type 3 with the card adapter's selection; unlike the first two paths, any
     * nonzero total passes, and a rejected total is left in Public_Data.
     */
    void   Invoice_Add_3(){
        LogUtil.Log("adapter.orderIds.size()"+IC_Adapter_Invoice_Card_Enable.orderIds.size());
        if (incoice_card_adapter ==null|| IC_Adapter_Invoice_Card_Enable.orderIds.size()==0){
            ToastHelper.showCenterToast(getActivity(),
                    "请选择订单");
        }else {
            Public_Data.orderIds = IC_Adapter_Invoice_Card_Enable.orderIds;
            Public_Data.orderAmount_new = new BigDecimal(0.00);
            for (int i = 0; i < IC_Adapter_Invoice_Card_Enable.orderIds.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    OdrOrder odrOrder = list.get(j);
                    if (odrOrder.getId().intValue() == IC_Adapter_Invoice_Card_Enable.orderIds.get(i).intValue()) {
                        Public_Data.orderAmount_new = Public_Data.orderAmount_new.add(odrOrder.getOrderAmount());
                    }
                }
            }
            // floatValue()!=0 only rejects a zero sum; 0.01 is accepted here although
            // Invoice_Add_1 would refuse it.
            if (Public_Data.orderAmount_new!=null&&Public_Data.orderAmount_new.floatValue()!=0){
                Intent intent = new Intent(getContext(), Activity_Invoice_Add.class);
                intent.putExtra("orderType", 3);
                startActivity(intent);
            }else {
                ToastHelper.showCenterToast_Bottom(getActivity(),
                        "订单金额为零无法开票");
            }
        }

    }
    /**
     * Reached when order_type is 2, and sends orderType 2; it is otherwise the same as
     * Invoice_Add_3.
     */
    void   Invoice_Add_4(){
        LogUtil.Log("adapter.orderIds.size()"+IC_Adapter_Invoice_Card_Enable.orderIds.size());
        if (incoice_card_adapter ==null|| IC_Adapter_Invoice_Card_Enable.orderIds.size()==0){
            ToastHelper.showCenterToast(getActivity(),
                    "请选择订单");
        }else {
            Public_Data.orderIds = IC_Adapter_Invoice_Card_Enable.orderIds;
            Public_Data.orderAmount_new = new BigDecimal(0.00);
            for (int i = 0; i < IC_Adapter_Invoice_Card_Enable.orderIds.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    OdrOrder odrOrder = list.get(j);
                    if (odrOrder.getId().intValue() == IC_Adapter_Invoice_Card_Enable.orderIds.get(i).intValue()) {
                        Public_Data.orderAmount_new = Public_Data.orderAmount_new.add(odrOrder.getOrderAmount());
                    }
                }
            }
            if (Public_Data.orderAmount_new!=null&&Public_Data.orderAmount_new.floatValue()!=0){
                Intent intent = new Intent(getContext(), Activity_Invoice_Add.class);
                intent.putExtra("orderType", 2);
                startActivity(intent);
            }else {
                ToastHelper.showCenterToast_Bottom(getActivity(),
                        "订单金额为零无法开票");
            }
        }

    }


    /**
     * Chosen before the first request: 0 and 1 use Adapter_Invoice_Enable, 2 and 3 use
     * IC_Adapter_Invoice_Card_Enable, and all four are sent as orderType.
     */
    public  int order_type=0;//订单类型

	/**
	 * @description 初始化界面
	 */
	private void initView() {
		//自动刷新
		if (listview != null) {
			// Starts the first refresh through the XListView, so the list loads without the user
			// pulling.
			listview.autoRefresh();
		}
	}
	
	/**
	 * @description xListView相关设置
	 */
	private void initXListView() {
		listview.setXListViewListener(this);
		// Load-more starts enabled, and each result then switches it on or off according to the
		// size of the page returned.
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		// 不显示头尾分隔线
		listview.setFooterDividersEnabled(false);
		listview.setHeaderDividersEnabled(false);
		
		// 设置默认显示的背景
		listview.setViewBackgroud(R.color.app_page_bg_F0F0F2);
		
		//listview默认显示
		listview.setVisibility(View.VISIBLE);
		
		//设置itemClick
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.Log("position"+position);
				//正在下拉刷新时忽略点击
				if(listview.isRefreshing_viewscroll){
					LogUtil.Log("isRefreshing_viewscroll-点击-true");
				}else{
					if(list==null||list.size()==0){
						return;
					}
					// Opens the invoice screen without extras, whatever row was tapped.
					IntentHelper.startActivity(getActivity(), Activity_Invoice_Add.class);
				}
			}
		});
	}

	
	
	/**
	 * @description 初始化消息统一监听管理器
	 */
	private void initHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Replies that arrive after onDestroy are dropped here.
				if(handler==null||isExitActivity){
					return;
				}
				switch (msg.what) {
				// Flag 1 means rows came back, flag 2 means no data and flag 16 means a failed
				// query, with the error text in the "data" bundle entry.
				case HTTP_GET_ORDER_LIST_LOADMORE:
					// 加载更多 返回结果
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (handler==null||isExitActivity) {
								return;
							}
							listview.stopLoadMore();
							listview.isLoading=false;
						}
					}, 300);
					if (HandlerHelper.getFlag(msg) == 1) {//请求成功
						LogUtil.Log("新增-刷新-加载更多-ok");
						ArrayList<OdrOrder> list_loadmore = (ArrayList<OdrOrder>) msg.obj;
						list.addAll(list_loadmore);
						//判断是否还有下一页
						if (list_loadmore.size() == PAGE_SIZE) {
							listview.setPullLoadEnable(true);
						} else {
							LogUtil.Log("新增-刷新-加载更多-不可用-");
							listview.setPullLoadEnable(false);
						}
						LogUtil.Log("新增-刷新-加载更多-数量-"+list.size());
						// order_types 0 and 1 share incoice_adapter, and 2 and 3 share
						// incoice_card_adapter; the appended rows reach the screen through this
						// notify.
						if (order_type==0) {
							incoice_adapter.notifyDataSetChanged();
						} else if (order_type==1) {
							incoice_adapter.notifyDataSetChanged();
						} else if (order_type==2) {
							incoice_card_adapter.notifyDataSetChanged();
						} else if (order_type==3) {
							incoice_card_adapter.notifyDataSetChanged();
						}
						//设置显示
						Show();
					} else {
						// Rolls back the increment from onLoadMore, so when page 3 fails the page
						// index returns to 2 and the next pull asks for page 3 again.
						currentPage--;
						if (HandlerHelper.getFlag(msg) == 2) {//无数据
							LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
							listview.setPullLoadEnable(false);
						} else if (HandlerHelper.getFlag(msg) == 16) {//查询失败
							LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							listview.setPullLoadEnable(true);
							String error = msg.getData().getString("data");
							ToastHelper.showCenterToast(getActivity(), error);
						}
					}
					break;
					case CLICK_LOADAGAIN:
						//点击重试
						Http_Get_Order_List();//获取订单
						break;
				 case HTTP_GET_ORDER_LIST:
					LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST："+HandlerHelper.getFlag(msg));
					/** 刷新完成 */
					onLoadComleteThread();
					
					//隐藏加载提示框
					SubmitDialog.closeSubmitDialog();
					//如果是刷新操作，加载更多不可用
					listview.setPullLoadEnable(false);
					if (HandlerHelper.getFlag(msg) == 1) {//请求成功
						listview.setPullLoadEnable(false);
						// The list is replaced by the server's rows, and a new adapter is built
						// over it, so the rows and selection shown from before are discarded.
						list = (ArrayList<OdrOrder>) msg.obj;
						LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-"+list.size());
						if(list.size() == PAGE_SIZE){
							listview.setPullLoadEnable(true);
						}else{
							listview.setPullLoadEnable(false);
						}
						if(order_type==0) {
							// The last argument is a mode value passed to the adapter: 1 for
							// order_type 0, 2 for order_type 1.
							incoice_adapter = new Adapter_Invoice_Enable(getActivity(),
									list, handler,1);
							listview.setAdapter(incoice_adapter);}
                        else if(order_type==1){
                            incoice_adapter = new Adapter_Invoice_Enable(getActivity(),
                                    list, handler,2);
                            listview.setAdapter(incoice_adapter);
                        }
                        else if(order_type==3){
                            incoice_card_adapter=new IC_Adapter_Invoice_Card_Enable(getActivity(),
                                    list, handler,3);
                            listview.setAdapter(incoice_card_adapter);
                        }
                        else if(order_type==2){
                            incoice_card_adapter=new IC_Adapter_Invoice_Card_Enable(getActivity(),
                                    list, handler,2);
                            listview.setAdapter(incoice_card_adapter);
                        }
						//设置显示
						Show();

					} else {
						if (HandlerHelper.getFlag(msg) == 2) {//无数据
							LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
							// Both the empty and the failed case swap in the placeholder adapter;
							// only flag 16 also shows the server's error.
							ShowEmpty();

						} else {//请求失败,或者参数问题
							ShowEmpty();
							//这里请求是出现问题
							if (HandlerHelper.getFlag(msg) == 16) {//查询失败
								LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
								listview.setPullLoadEnable(false);
								String error = msg.getData().getString("data");
								ToastHelper.showCenterToast(getActivity(), error);
							}
						}
					}
					break;
				case ITEM_CLICK_CANCLE_ORDER:

					break;
                case ITEM_CLICK_PAY://支付
                    ToastHelper.showCenterToast(getActivity(), "支付");
                    break;
                case ITEM_CLICK_INVOICING://申请开票
                    ToastHelper.showCenterToast(getActivity(), "申请开票");
                    break;
                case ITEM_CLICK_EXCHAGNE://跳转
                    // Passes the "data" string of the message as the stationNo extra.
                    Intent intent = new Intent(getActivity(), Fragment_1_Main.class);
                    intent.putExtra("stationNo", msg.getData().getString("data"));
                    startActivity(intent);
                    break;
				
				}
			}
		};
		
	}
	
	
    
	
	/**========================数据交互==============================*/
	/**
	 * @description 加载数据
	 */
	private void Http_Get_Order_List(){
		LogUtil.Log("新增-刷新-加载数据");
		// Every full load restarts from page one, and this is what onRefresh, onResume and the
		// retry message rely on.
		currentPage = 1;//加载数据，开始 从 第一页获取
		String param = "api/app/appOrderInvoice/orderPage?orderType="+order_type+"&page="+currentPage+"&size="+PAGE_SIZE;
		// The reply is posted to handler under HTTP_GET_ORDER_LIST, and the rows are parsed as a
		// list of OdrOrder.
		new HttpHelper()
				.initData(3, getActivity(),
						param, null, null, handler, HTTP_GET_ORDER_LIST,
						6, new TypeReference<ArrayList<OdrOrder>>() {});
	}
	
	/**
	 * @description listview加载更多
	 */
	private void Http_Get_Order_List_LoadMore() {
		// Uses the currentPage already raised by onLoadMore; the reply comes back under
		// HTTP_GET_ORDER_LIST_LOADMORE.
		String param = "api/app/appOrderInvoice/orderPage?orderType="+order_type+"&page="+currentPage+"&size="+PAGE_SIZE;

		new HttpHelper()
				.initData(3, getActivity(), param,
						null, null, handler,
						HTTP_GET_ORDER_LIST_LOADMORE,
						5, new TypeReference<ArrayList<OdrOrder>>() {});
		
	}


	/**=======================UI设置===========================*/
	

	private void Show() {
       // The submit button is shown only when at least one order is loaded.
       if(list!=null && list.size()>0){
            next.setVisibility(View.VISIBLE);
        }else{
            next.setVisibility(View.GONE);
        }

	}

    @ContentWidget(click = "onClick")
    TextView next;
	

	private void ShowEmpty() {
		listview.setVisibility(View.VISIBLE);
        next.setVisibility(View.GONE);
		// Replaces the order adapter, so a later refresh that succeeds must build and set a new
		// one, which the HTTP_GET_ORDER_LIST branch does.
		Adapter_Emtpy_Appinvoice adapter = new Adapter_Emtpy_Appinvoice(getActivity());
		listview.setAdapter(adapter);

	}

	@Override
	public void onRefresh() {
		if (handler == null||isExitActivity) {
			return;
		}
		// With no network, the header is only retracted after 500 ms and no request is made.
		if(!NetworkHelper.isNetworkAvailable(getActivity())){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (handler==null||isExitActivity) {
						return;
					}
					listview.stopHeaderRefresh();
				}
			}, 500);
			return;
		}
		// isRefreshing blocks overlapping refreshes; it is cleared 300 ms after a result by
		// onLoadComleteThread.
		if(!listview.isRefreshing){
			LogUtil.Log("listview_刷新_开始");
			list=new ArrayList<OdrOrder>();
			currentPage=1;
			listview.isRefreshing=true;
			//强制限制在刷新的时候不能进行滑动
			listview.isRefreshing_viewscroll=true;
			//开始刷新，开启刷新检测进入有效检测
			listview.startDetectFlush();
			Http_Get_Order_List();//刷新请求
		}else{
                LogUtil.Log("listview_刷新_结束");
        }
	}

	@Override
	public void onLoadMore() {
		if (handler==null||isExitActivity) {
			return;
		}
		LogUtil.Log("订单------------加载");
		// isLoading keeps a second load-more from starting until the delayed runnable in the
		// load-more handler clears it.
		if (!listview.isLoading) {
			LogUtil.Log("listview_刷新_开始");
			currentPage ++; //页数+1，请求新页面数据
			LogUtil.Log("订单---------onLoadMore页数---"+currentPage);

			listview.isLoading = true;
			
			Http_Get_Order_List_LoadMore();//加载更多
		}
	}
	
	
	/**
	 * @description 刷新完成后的调用
	 */
	private void onLoadComleteThread(){
		// Called for every first-page result, including failures, so the header is always
		// retracted and isRefreshing reset.
		handler .postDelayed(new Runnable() {
			@Override
			public void run() {
				if (handler==null||isExitActivity) {
					return;
				}
				//下拉刷新
				listview.stopHeaderRefresh();
				listview.isRefreshing=false;
			}
		}, 300);
	}

}
