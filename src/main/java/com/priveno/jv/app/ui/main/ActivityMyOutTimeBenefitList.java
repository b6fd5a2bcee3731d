/*
 * Shows a paged list of invalid benefit cards for the vehicle given by the intent's "vin" extra,
 * in an XListView with pull-to-refresh and pull-to-load-more. Refresh and load-more build the same
 * invalidCard query, and the replies come back to one Handler, which tells them apart by the
 * message codes 9 and 10. That handler either replaces the list (first page) or appends to it
 * (later pages), decides from the page size whether more pages may exist, and then calls Show.
 * Show switches between the card adapter and an empty-state adapter. currentPage is shared state:
 * refresh resets it to 1 and onLoadMore advances it.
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
import com.priveno.jv.app.data.adapter.AdapterBenefitsList;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy;
import com.priveno.jv.app.data.bean.Benefits;
import com.priveno.jv.app.data.bean.BenefitsCard;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.activity_my_benefit_pay_list)
public class ActivityMyOutTimeBenefitList extends BaseActivity implements XListView.IXListViewListener {
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(id = R.id.listview_top)
    XListView listview;
    AdapterBenefitsList adapter;

    private Handler handler;
    /**
     * Checked by the handler and by its delayed runnables before they touch any view.
     */
    private boolean isExitActivity = false;

    /**
     * Sent as pageSize in both requests and also used as the end-of-data threshold: a reply with
     * fewer than 10 cards is taken as the last page, so load-more is turned off.
     */
    private static final int PAGE_SIZE = 10;
    private int currentPage = 1;
    /**
     * Passed to HttpHelper as the message code for the reply; the switch in initHandler uses these
     * two values to tell a first-page reply from a load-more reply.
     */
    private static final int HTTP_GET_INVALID_BENEFITS_LIST = 9;
    private static final int HTTP_GET_INVALID_BENEFITS_LIST_MORE = 10;

    /**
     * Data behind the card adapter. A first-page reply replaces this reference with the server's
     * list, while a load-more reply appends to it in place.
     */
    private ArrayList<BenefitsCard> invalidBenefitsCardList = new ArrayList<BenefitsCard>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any injected field is read; title and listview are only used after it.
        AnnotationViewUtils.injectObject(this, this);

        title.setText("失效卡");

        initXListView();
        // initHandler must come before initView, because the request started there is given
        // handler to post its reply to.
        initHandler();
        initView();
        // Puts the empty-state adapter in place while the first request is pending; Show replaces
        // it once cards arrive.
        ShowEmpty();
    }

    private void initView() {
        Http_Get_Order_List();
    }

    private void initXListView() {
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_F0F0F2);
        listview.setVisibility(View.VISIBLE);
    }

    // 获取用户失效卡列表（第一页）
    private void Http_Get_Order_List() {
        LogUtil.Log("新增-刷新-加载数据");
        // Resets to page 1 so a refresh always starts from the beginning, however far load-more
        // had gone.
        currentPage = 1;

        // Example: a vin extra of ABC gives api/app/card/invalidCard?vin=ABC&page=1&pageSize=10.
        // If the extra is missing, string concatenation puts the text null in the query.
        String url = "api/app/card/invalidCard?vin=" + getIntent().getStringExtra("vin") + "&page="
                + currentPage + "&pageSize=" + PAGE_SIZE;

        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, this, url, null, null, handler, HTTP_GET_INVALID_BENEFITS_LIST, 2,
                new TypeReference<Benefits>() {
                });

        // Turns load-more back on before the reply arrives; the handler turns it off again if the
        // first page is short or empty.
        listview.setPullLoadEnable(true);
    }

    // 获取用户失效卡列表（加载更多）
    private void Http_Get_Order_List_LoadMore() {
        // Uses the currentPage that onLoadMore has already incremented, for example 2 on the first
        // load-more after a refresh.
        String url = "api/app/card/invalidCard?vin=" + getIntent().getStringExtra("vin") + "&page="
                + currentPage + "&pageSize=" + PAGE_SIZE;

        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, this, url, null, null, handler, HTTP_GET_INVALID_BENEFITS_LIST_MORE,
                2, new TypeReference<Benefits>() {
                });
    }

    private void Show() {
        // With at least one card, the card adapter is built once, with the vin and the invalid
        // flag, or the existing one is given the current list. With no cards, the screen falls
        // back to the empty adapter.
        if (invalidBenefitsCardList.size() > 0) {
            if (adapter == null) {
                adapter = new AdapterBenefitsList(ActivityMyOutTimeBenefitList.this, invalidBenefitsCardList);
                adapter.selectVin = getIntent().getStringExtra("vin");
                adapter.invalidBenefits = true;
                listview.setAdapter(adapter);
            } else {
                // ShowEmpty clears this field, so an adapter here is still the attached one.
                adapter.updateCardList(invalidBenefitsCardList);
            }
        } else {
            ShowEmpty();
        }
    }

    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);
        // A new empty-state adapter is made on each call. The local name hides the field, which is
        // why the field is cleared through this.adapter.
        Adapter_Emtpy adapter = new Adapter_Emtpy(ActivityMyOutTimeBenefitList.this);
        listview.setAdapter(adapter);
        // Clearing the field makes the next non-empty Show build and attach a new card adapter
        // instead of updating the one that was just detached.
        this.adapter = null;
        // With no cards shown, there is nothing to page through.
        listview.setPullLoadEnable(false);
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Ignores replies that arrive after the activity is marked as exiting.
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    case HTTP_GET_INVALID_BENEFITS_LIST:
                        LogUtil.Log("新增-刷新-HTTP_GET_BENEFITS_LIST：" + HandlerHelper.getFlag(msg));
                        // The header refresh is stopped 300 ms later, and the state is checked
                        // again because the activity may have ended in the meantime.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (handler != null && !isExitActivity) {
                                    listview.stopHeaderRefresh();
                                    listview.isRefreshing = false;
                                }
                            }
                        }, 300);
                        SubmitDialog.closeSubmitDialog();

                        // The list is cleared before the flag is checked, so a failed first-page
                        // request leaves it empty and Show displays the empty state.
                        invalidBenefitsCardList.clear();
                        if (HandlerHelper.getFlag(msg) == 1) {// 返回成功
                            Benefits benefits = (Benefits) msg.obj;
                            if (benefits != null && benefits.getPage() != null && benefits.getPage().getContent() != null
                                    && benefits.getPage().getContent().size() >= 0) {
                                invalidBenefitsCardList = benefits.getPage().getContent();
                            } else {
                                listview.setPullLoadEnable(false);
                            }
                        }
                        // Example: 7 cards is under 10, so no further page is offered; exactly 10
                        // keeps load-more on, even if page 2 turns out to be empty.
                        if (invalidBenefitsCardList.size() < PAGE_SIZE) {
                            listview.setPullLoadEnable(false);
                        } else {
                            listview.setPullLoadEnable(true);
                        }
                        Show();
                        break;
                    case HTTP_GET_INVALID_BENEFITS_LIST_MORE:
                        LogUtil.Log("新增-刷新-HTTP_GET_BENEFITS_LIST：" + HandlerHelper.getFlag(msg));
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (handler != null && !isExitActivity) {
                                    listview.stopLoadMore();
                                    listview.isLoading = false;
                                }
                            }
                        }, 300);
                        SubmitDialog.closeSubmitDialog();
                        // On success the new cards are appended to the existing list; a page
                        // shorter than 10, or an empty or missing page, ends paging.
                        if (HandlerHelper.getFlag(msg) == 1) {// 返回成功
                            Benefits benefits = (Benefits) msg.obj;
                            if (benefits != null && benefits.getPage() != null && benefits.getPage().getContent() != null
                                    && benefits.getPage().getContent().size() > 0) {
                                ArrayList<BenefitsCard> dataList = benefits.getPage().getContent();
                                for (int i = 0; i < dataList.size(); i++) {
                                    invalidBenefitsCardList.add(dataList.get(i));
                                }
                                if (dataList.size() < PAGE_SIZE) {
                                    listview.setPullLoadEnable(false);
                                } else {
                                    listview.setPullLoadEnable(true);
                                }
                            } else {
                                listview.setPullLoadEnable(false);
                            }
                        } else {
                            currentPage--;
                        }

                        // Show runs after a failure as well and redraws the unchanged list.
                        Show();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void onClick(View v) {
        int ViewId = v.getId();
        if (ViewId == R.id.back) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // isRefreshing blocks a second refresh while one is pending; the delayed runnable in the
        // handler resets it.
        if (listview.isRefreshing == false) {
            LogUtil.Log("listview_刷新_开始");
            // Replaced with a new empty list; the handler fills it when page 1 arrives.
            invalidBenefitsCardList = new ArrayList<BenefitsCard>();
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
        // isLoading blocks overlapping load-more requests; it is cleared 300 ms after the reply is
        // handled.
        if (listview.isLoading == false) {
            LogUtil.Log("listview_刷新_开始");
            // The page is advanced before the request. If the request fails, the handler steps
            // currentPage back, so the next load-more asks for that page again.
            currentPage++;
            LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            Http_Get_Order_List_LoadMore();
        }
    }
}
