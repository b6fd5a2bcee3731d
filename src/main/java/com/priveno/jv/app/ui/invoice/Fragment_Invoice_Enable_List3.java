/*
 * Shows a pageable, pull-to-refresh list of orders of type 3, lets the user pick some of them, and
 * opens the invoice form for the picked ones. onResume, onRefresh and CLICK_LOADAGAIN call
 * Http_Get_Order_List, which resets to page 1 and has HttpHelper post the result to the handler as
 * HTTP_GET_ORDER_LIST. onLoadMore raises currentPage and posts HTTP_GET_ORDER_LIST_LOADMORE
 * instead. The handler replaces or extends list, builds or refreshes the adapter, and turns
 * pull-to-load-more on only when a full page of 20 came back. onDestroy nulls handler and sets
 * isExitActivity, so late messages and delayed runnables return without touching the views.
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
import com.priveno.jv.app.data.adapter.IC_Adapter_Invoice_Card_Enable;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.ui.main.Fragment_1_Main;
import com.priveno.jv.app.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Fragment_Invoice_Enable_List3 extends Fragment implements XListView.IXListViewListener{

	/**
	 * Receives both HTTP results and the adapter's item codes, since each adapter is built with
	 * it; every handler path returns early once it is null.
	 */
	private Handler handler;
    private boolean isExitActivity = false;
    View view;
    
    @ContentWidget(click="onClick")
    TextView next;
   
    
    /**
     * A new instance is built for each successful first-page result, so the selection in orderIds
     * starts empty after each reload.
     */
    private IC_Adapter_Invoice_Card_Enable adapter; 
  

    
    /***************
     * XListView
     */
    @ContentWidget(id = R.id.listview_top)
    XListView listview;
    
    /**
     * Shared with the adapter: load-more appends into this same object, so notifyDataSetChanged is
     * enough to show new rows.
     */
    private ArrayList<OdrOrder> list = new ArrayList<>();
    
    
    /********************************* 网络请求flag ***********************************/
    /**
	 * 获取订单列表
	 */
	private static final int HTTP_GET_ORDER_LIST = 1;
	
	/**
	 * 点击页面按钮   listview加载失败选择--重新加载
	 */
	private static final int CLICK_LOADAGAIN 				= 2;
	
	/**
	 * 获取订单列表
	 */
	private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;
	
	/**
	 * Must match size=20 in both URLs; a page of exactly this size is taken as a sign that more
	 * pages may exist.
	 */
	private static final int PAGE_SIZE  = 20;


    /**
     * Set to 1 by each first-page load, raised before each load-more and lowered again when that
     * load fails, so the next pull asks for the same page. Example: page 2 fails, currentPage goes
     * back to 1, and the next pull requests page 2 again.
     */
    private int currentPage = 1;//当前页号


    /*********************
	 * 适配器点击事件   底部-订单-按钮 
	 */
	
	/**
	 * 支付
	 */
	public static final int ITEM_CLICK_PAY = 100;

	
	/**
	 * 取消订单
	 */
	public static final int ITEM_CLICK_CANCLE_ORDER = 101;


    /**
     * 开票
     */
    public static final int ITEM_CLICK_INVOICING = 102;
    
    /**
     * 结束订单----转跳到充电界面
     */
    public static final int ITEM_CLICK_EXCHAGNE = 103;
	
    

	@Override
	public void onDestroy() {
		super.onDestroy();
		// With handler null, pending messages and delayed runnables hit their guards and do
		// nothing.
		handler    = null;
		isExitActivity    = true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
        // Each return to this screen, for example back from the invoice form, clears the selection
        // and reloads page 1.
        if(adapter!=null){
            adapter.orderIds.clear();
        }
		Http_Get_Order_List();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_invoice_enable_list, null);
		LogUtil.Log("tt1-safe");
		// Fills the @ContentWidget fields such as listview and next; initXListView and Show
		// dereference them, so this must run first.
		AnnotationViewFUtils.injectObject(this, getActivity(), view);
        initXListView();
		// onRefresh returns at once while handler is null, so the handler is built before initView
		// starts the refresh.
		initHandler();
		initView();
		return view;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.next:
                // The log line runs before the null test on the next line, so it reads the size
                // only when an adapter exists.
                LogUtil.Log("adapter.orderIds.size()"+(adapter==null?0:adapter.orderIds.size()));
                if(adapter==null||adapter.orderIds.size()==0){
                    ToastHelper.showCenterToast(getActivity(),"请选择订单");
                    return;
                }
                Public_Data.orderIds=adapter.orderIds;
                Public_Data.orderAmount_new=new BigDecimal(0);
                // Sums the amount of each list order whose id equals a selected id. Example:
                // selected ids 5 and 9, with order 5 at 10.00 and order 9 at 2.50, gives 12.50. A
                // selected id not found in list adds nothing; an id selected twice is added twice.
                for(int i=0;i<adapter.orderIds.size();i++){
                    for(int j=0;j<list.size();j++){
                       OdrOrder oe=list.get(j);
                        if(oe.getId().intValue()==adapter.orderIds.get(i).intValue()){
                            Public_Data.orderAmount_new=Public_Data.orderAmount_new.add(oe.getOrderAmount());
                        }
                    }
                }
                // A total of zero, such as when every selected order is 0.00, stops here with a
                // toast and nothing is opened.
                if(Public_Data.orderAmount_new==null||Public_Data.orderAmount_new.floatValue()==0){
                    ToastHelper.showCenterToast_Bottom(getActivity(),"订单金额为零无法开票");
                    return;
                }
                Intent intent=new Intent(getContext(),Activity_Invoice_Add.class);
                // Carries the same order type, 3, that the list query uses.
                intent.putExtra("orderType",3);
                startActivity(intent);

		default:
			break;
		}

	}

	private void  initView(){
		if(listview!=null){
			// Starts the first load as soon as the view is created.
			listview.autoRefresh();
		}
	}
    private void initXListView() {
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);               
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);       
        listview.setViewBackgroud(R.color.app_page_bg_F0F0F2);
        listview.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {        	   		
            	LogUtil.Log("position"+position);
                    // Taps are ignored while a refresh runs; onRefresh sets this flag when it
                    // starts one.
                    if (listview.isRefreshing_viewscroll) {
                        LogUtil.Log("isRefreshing_viewscroll-点击-true");
                        return;
                    }
                    if (list == null || list.size() == 0) {
                        return;
                    } else {
                    	// Opens the form without passing the tapped position or any selection.
                    	IntentHelper.startActivity(getActivity(), Activity_Invoice_Add.class);
                    }
            }
            
        });
       
    }
    /********************************************************************/
    /*                                                                  */
    /*                            处理消息                              */
    /*                                                                  */
    /********************************************************************/
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(handler==null||isExitActivity){
                    return;
                }
                switch (msg.what) {
                
                case HTTP_GET_ORDER_LIST:                	
					// The header is stopped 300 ms later; clearing isRefreshing is what lets the
					// next onRefresh start a new load.
					handler.postDelayed(new Runnable() {
							public void run() {
								if (handler == null || isExitActivity) {
									return;
								}
								listview.stopHeaderRefresh();						
								listview.isRefreshing = false;
							}
						}, 300);					
                   
                	LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST："+HandlerHelper.getFlag(msg));
                    SubmitDialog.closeSubmitDialog();
                    // Load-more starts off and is turned back on only for a full page.
                    listview.setPullLoadEnable(false);
                    if (HandlerHelper.getFlag(msg)== 1) {
                    	listview.setPullLoadEnable(false);
                        // The fresh page replaces the whole list, and the adapter built on it
                        // below starts with no selection.
                        list = (ArrayList<OdrOrder>) msg.obj;
                        LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-"+list.size());
                        // Example: 20 rows turn load-more on; 7 rows leave it off.
                        if(list.size()==PAGE_SIZE){
                       		listview.setPullLoadEnable(true);          		
                        }else{               		
                        	listview.setPullLoadEnable(false);
                        } 
                        adapter = new IC_Adapter_Invoice_Card_Enable(getActivity(), list, handler,3);
                        listview.setAdapter(adapter);
                        Show();
                    }
                    else {
                    	// Flag 2, logged as empty, and any other flag show the empty placeholder;
                    	// flag 16 also shows the message from the "data" extra and leaves
                    	// load-more on.
                    	if (HandlerHelper.getFlag(msg) == 2) {
                    		LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                    		ShowEmpty();
                        } else {                            
                            ShowEmpty();
                            if (HandlerHelper.getFlag(msg) == 16){
        						LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
        						// 加载失败-可加载更多
                        		listview.setPullLoadEnable(true);
        						String title=msg.getData().getString("data");
        						ToastHelper.showCenterToast(getActivity(), title);       		
        					}                          
                        }
                    }
                    break;
					
                case ITEM_CLICK_PAY://支付                    
                    ToastHelper.showCenterToast(getActivity(),"支付");                   
                    break;                    
                case ITEM_CLICK_EXCHAGNE://结束订单
					// Sends the "data" extra on as stationNo.
					Intent intent=new Intent(getActivity(),Fragment_1_Main.class);
					intent.putExtra("stationNo", msg.getData().getString("data"));
					startActivity(intent);
					break;
                default:
                    break;
                case ITEM_CLICK_INVOICING://申请开票                	
                	ToastHelper.showCenterToast(getActivity(), "申请开票");                 	
                	break;                
            	case HTTP_GET_ORDER_LIST_LOADMORE://刷新完成后重置状态
                	// Flag 1 means rows came back; any other flag is handled by the else branch
                	// below.
                	if (HandlerHelper.getFlag(msg) == 1) {
                		LogUtil.Log("新增-刷新-加载更多-ok");
                		
                		handler.postDelayed(new Runnable() {
							public void run() {
								if (handler == null || isExitActivity) {
									return;
								}
								listview.stopLoadMore();
								listview.isLoading = false;
							}
						}, 300);
                		
                		ArrayList<OdrOrder> morelist = (ArrayList<OdrOrder>) msg.obj;
    					// Appends to the list the adapter already holds, so the adapter only needs
    					// a refresh.
    					list.addAll(morelist);
    					if(morelist.size()==PAGE_SIZE){
                    		listview.setPullLoadEnable(true);
    					}else{
    						LogUtil.Log("新增-刷新-加载更多-不可用-");
    						// 加载完成后-不可用
                    		listview.setPullLoadEnable(false);
    					}
    					LogUtil.Log("新增-刷新-加载更多-数量-"+list.size());
    					// adapter is still null when no first page has succeeded yet.
    					if(adapter==null){
    						adapter = new IC_Adapter_Invoice_Card_Enable(getActivity(), list, handler,3);
    						listview.setAdapter(adapter);
    					}else{
    						adapter.notifyDataSetChanged();
    					}
    					Show();
    				} else {
    					// Stops the footer at once and undoes the page increment made in
    					// onLoadMore.
    					listview.stopLoadMore();
    					listview.isLoading = false;
    					currentPage--;
    					if (HandlerHelper.getFlag(msg) == 2) {
    						LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
    						// Flag 2 means no more rows, so load-more is turned off; flag 16 keeps
    						// it on and shows the message from the "data" extra.
    						listview.setPullLoadEnable(false);
        				}else if (HandlerHelper.getFlag(msg) == 16){
        					LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
        					// 加载失败-可加载更多
                    		listview.setPullLoadEnable(true);
        					String title=msg.getData().getString("data");
        					ToastHelper.showCenterToast(getActivity(), title);
        				}
    				}
                	break;
                case CLICK_LOADAGAIN:
                	// Reloads from page 1.
                	Http_Get_Order_List();
                	break;
                }
            }
        };
    }

    //获取订单
    private void Http_Get_Order_List() {
        LogUtil.Log("新增-刷新-加载数据");
    	// Later load-more calls count up from here, so the next page asked for is 2.
    	currentPage=1;
        String url = "api/app/appOrderInvoice/orderPage?orderType=3&page=" + currentPage + "&size=20";
        HttpHelper httpHelper = new HttpHelper();
        // The result comes back to handler as HTTP_GET_ORDER_LIST, with its outcome read through
        // HandlerHelper.getFlag.
        httpHelper.initData(3, getActivity(), url, null, null, handler, HTTP_GET_ORDER_LIST,6, new TypeReference<ArrayList<OdrOrder>>() {});
    }


    //获取订单
    private void Http_Get_Order_List_LoadMore() {
        // Uses the page number onLoadMore has already raised.
        String url = "api/app/appOrderInvoice/orderPage?orderType=3&page=" + currentPage + "&size=20";
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), url, null, null, handler, HTTP_GET_ORDER_LIST_LOADMORE,5, new TypeReference<ArrayList<OdrOrder>>() {});
    }
    
    
    private void  Show(){
    	// The next button shows only while at least one order is listed.
    	if(list!=null&&list.size()>0){
    		next.setVisibility(View.VISIBLE);
    	}else{
    		next.setVisibility(View.GONE);
    	}
    }
    
    
    private void ShowEmpty(){
    	listview.setVisibility(View.VISIBLE);
    	next.setVisibility(View.GONE);
        // Swaps in a placeholder adapter; the adapter field keeps its previous instance.
        Adapter_Emtpy_Appinvoice adapter_emtpy=new Adapter_Emtpy_Appinvoice(getActivity());
        listview.setAdapter(adapter_emtpy);
    }
	
	/********************************************************************/
    /*																    */
    /*                            刷新/加载更多							  */
    /*                                                                  */
    /********************************************************************/
	@Override
	public void onRefresh() {	    
		if (handler == null || isExitActivity) {
			return;
		}                
            // Without a network the header is only stopped after 500 ms, and no request is sent.
            if (!NetworkHelper.isNetworkAvailable(getActivity())) {         
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (handler == null || isExitActivity) {
                            return;
                        }
                        listview.stopHeaderRefresh();
                    }
                }, 500);
                return;
            }
            // Guards against overlapping first-page loads; the flag is cleared 300 ms after the
            // result is handled.
            if (!listview.isRefreshing) {
                LogUtil.Log("listview_刷新_开始");
                // Starts from an empty list, which the handler replaces with the first page.
                list = new ArrayList<>();
                currentPage = 1;
                listview.isRefreshing = true;
                listview.isRefreshing_viewscroll = true;
                listview.startDetectFlush();
                Http_Get_Order_List();
            } else {
                LogUtil.Log("listview_刷新_结束");
            }	
    
	}
	
	@Override
	public void onLoadMore() {	  
		if (handler == null || isExitActivity) {
			return;
		}
		LogUtil.Log("订单------------加载");
            // 加载更多
            if (!listview.isLoading) {
                LogUtil.Log("listview_刷新_开始");
                // Raised before the request so the URL asks for the next page; a failed load
                // lowers it again.
                currentPage = currentPage + 1;
                LogUtil.Log("订单---------onLoadMore页数---"+currentPage);
                listview.isLoading = true;     
                Http_Get_Order_List_LoadMore();
       
            }
	
	}

	
	
}
