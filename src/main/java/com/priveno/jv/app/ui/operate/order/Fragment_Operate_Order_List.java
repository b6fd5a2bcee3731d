/*
 * Shows four order lists as child fragments in a ViewPager, with a row of four title tabs and a
 * three-segment underline beneath them. A tab click or a setView call posts a message through the
 * Handler, and the Handler switches the pager page. The pager's page listener then restyles the
 * titles, sets selectPage and, 200 ms later, tells the selected child to Flush. The field oldIndex
 * is shared by tab clicks, setView and changeViewTitle so that a repeat request for the current
 * page is dropped. The third and fourth tabs appear only when the station type in Public_Data is
 * not 2; otherwise the selection is held to the first two pages.
 */
package com.priveno.jv.app.ui.operate.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_FragmentPager;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.widget.PageIndicatorHelper;
import com.priveno.jv.app.frame.view.widget.ParentViewPager;
import com.priveno.jv.app.util.LogUtil;

/**
 * 描述:我的电站-订单主页
 */
@ContentView(R.layout.fragment_my_station_order_controller)
public class Fragment_Operate_Order_List extends Fragment {

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public Fragment_Operate_Order_List() {

    }

    @ContentWidget(click = "onClick")
    ImageView back;

    @ContentWidget(id = R.id.tv1)
    TextView tv1;
    @ContentWidget(id = R.id.tv2)
    TextView tv2;
    @ContentWidget(id = R.id.tv3)
    TextView tv3;
    @ContentWidget(id = R.id.tv4)
    TextView tv4;
    @ContentWidget(id = R.id.viewpager)
    ParentViewPager viewpager;

    @ContentWidget(id = R.id.line_left)
    View line_left;
    @ContentWidget(id = R.id.line_center)
    View line_center;
    @ContentWidget(id = R.id.line_right)
    View line_right;

    /**
     * Holds tv1 to tv4 in tab order, filled in initView; index i here matches pages[i] and the
     * pager position.
     */
    TextView[] tvs = new TextView[4];

    /**
     * Message what code that asks the Handler to switch page; the target index travels as the flag
     * set by HandlerHelper.sendFlag.
     */
    private static final int PAGE_INDICATOR = 1;

    private Handler handler;

    View view;
    private boolean isExitActivity = false;


    //当前选中的标题页
    private int selectPage = 0;

    //4个标题页
    Fragment pages[] = new Fragment[4];


    @ContentWidget(id = R.id.order_tv3_linear)
    LinearLayout order_tv3_linear;
    @ContentWidget(id = R.id.order_tv4_linear)
    LinearLayout order_tv4_linear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_station_order_controller, null);
        // Binds the annotated widget fields, so it must run before initHandler and initView, which
        // use them.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        // The Handler must exist before initView, because initIndicator returns without attaching
        // any tab listener when the handler is null.
        initHandler();
        LogUtil.Log("混淆-f2-2-");
        initView();

        // Needs pages[2], pages[3] and the viewpager that initView has just set up.
        changeViewTitle();

        return view;
    }

    /**
     * 刷新第一页数据并切换到指定页
     */
    public void setView(int position) {
       //这里强制刷新
       if (pages != null && pages.length > 0 && pages[0] != null) {
           // The first child is refreshed on every call, even when position is already the current
           // page.
           Fragment_Operate_Order_List_New f2 = (Fragment_Operate_Order_List_New) pages[0];
           f2.refreshData();
       }
        // After that refresh, a request for the page already recorded in oldIndex goes no further.
        if(oldIndex == position){
            return;
        }
        oldIndex = position;
        // Before onCreateView the handler is null, so an early call only records oldIndex and the
        // page does not change.
        if (handler == null){
            return;
        }
        HandlerHelper.sendFlag(handler, PAGE_INDICATOR, position);
    }

    public void onClick(View v) {
        v.getId();
    }

    private void initView() {
        tvs[0] = tv1;
        tvs[1] = tv2;
        tvs[2] = tv3;
        tvs[3] = tv4;
        initIndicator(getActivity(), tvs, handler, PAGE_INDICATOR);
        setTextType(0);
        // The order here fixes the page indexes (0 new, 1 history, 2 wait for pay, 3 fail);
        // setTextType, Flush and changeViewTitle cast pages[i] by these indexes, so reordering
        // would throw ClassCastException.
        pages[0] = new Fragment_Operate_Order_List_New();
        pages[1] = new Fragment_Operate_Order_List_History();
        pages[2] = new Fragment_Operate_Order_List_Waitforpay();
        pages[3] = new Fragment_Operate_Order_List_Fail();
        LogUtil.Log("混淆-f2-5-");

        FragmentManager fm;
        fm = getChildFragmentManager();
        Adapter_FragmentPager adapter = new Adapter_FragmentPager(fm, pages);

        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(0);
        viewpager.setScrollable(false);
        setPageChangeListener();

        LogUtil.Log("混淆-f2-8-");
    }

    /**
     * Last page asked for by a tab click, setView or changeViewTitle; it is separate from the
     * static PageIndicatorHelper.oldIndex set in onPageSelected.
     */
    private int oldIndex = 0;

    private void initHandler() {
        // Created in onCreateView, so the no-argument Handler is bound to the main thread's looper
        // and can touch the views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    case PAGE_INDICATOR:
                        // The flag carries the tab index, which is also the pager position.
                        viewpager.setCurrentItem(HandlerHelper.getFlag(msg));
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initIndicator(final Context context, final TextView[] views, final Handler handler, final int what) {

        if (handler == null) {
            return;
        }
        LogUtil.Log("混淆-f2-4-1");
        for (int i = 0; i < views.length; i++) {

            LogUtil.Log("混淆-f2-4-2");
            final int index = i;
            LogUtil.Log("混淆-f2-4-5");
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that was last requested does nothing, so no message is
                    // posted for it.
                    if(oldIndex==index) {
                        return;
                    }
                    oldIndex = index;

                    LogUtil.Log("混淆-f2-4-7");
                    if (handler == null) {
                        return;
                    }
                    HandlerHelper.sendFlag(handler, what, index);
                    LogUtil.Log("混淆-f2-4-点击完成");
                }
            });
        }
    }


    /**
     * Records i as selectPage, draws the selected title white and bold and the others
     * half-transparent white in normal weight, then schedules a refresh of the selected child.
     */
    private void setTextType(int i) {
        selectPage = i;

        for (int j = 0; j < tvs.length; j++) {
            if (i == j) {
                tvs[j].setTextColor(Color.parseColor("#ffffff"));
                TypefaceHelper.setTypefaceBolder(getContext(), tvs[j]);
                final int finalI = j;
                // Runs on the calling thread's looper 200 ms later; finalI equals the selected
                // index, so only the matching child below receives Flush.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page1分页1
                        //page2分页2
                        //page3分页3 等待支付
                        //page4分页4 失败

                        Fragment_Operate_Order_List_New page1 = (Fragment_Operate_Order_List_New) pages[0];
                        Fragment_Operate_Order_List_History page2 = (Fragment_Operate_Order_List_History) pages[1];
                        Fragment_Operate_Order_List_Waitforpay page3 = (Fragment_Operate_Order_List_Waitforpay) pages[2];
                        Fragment_Operate_Order_List_Fail page4 = (Fragment_Operate_Order_List_Fail) pages[3];

                        if (page1 != null && finalI == 0) {
                            page1.Flush();
                        }
                        if (page2 != null && finalI == 1) {
                            page2.Flush();
                        }
                        if (page3 != null && finalI == 2) {
                            page3.Flush();
                        }
                        if (page4 != null && finalI == 3) {
                            page4.Flush();
                        }
                    }
                }, 200);
            } else {
                tvs[j].setTextColor(Color.parseColor("#80ffffff"));
                TypefaceHelper.setTypefaceNormal(getContext(), tvs[j]);
            }
        }
    }

    private void setPageChangeListener() {

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the static helper index is updated here; this fragment's oldIndex is left
                // as it is.
                PageIndicatorHelper.oldIndex = position;

                switch (position) {
                    case 0:
                        LogUtil.Log("页面切换1");
                        break;
                    case 1:
                        LogUtil.Log("页面切换2");
                        break;
                    case 2:
                        LogUtil.Log("页面切换3");
                        break;
                }
                LogUtil.Log("onPageSelected--------------" + position);
                // Keeps selectPage in step with the pager, which Flush and changeViewTitle rely
                // on.
                setTextType(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                LogUtil.Log("移动线-Scrolled-" + arg0);
                LogUtil.Log("移动线-Scrolled-" + arg1);
                // Passes the page and its 0 to 1 scroll offset so the underline follows the
                // scroll.
                setSelected(arg0,arg1);
            }
        });
    }




    /**
     * 设置选中
     *
     * @param position
     * @param positionOffset
     */
    public void setSelected(int position, float positionOffset) {

        // Tab width: the screen width minus 8 or 4 gaps of 15dp, shared by 8 or 4; e.g. a 1080px
        // screen at density 3 gives 15dp = 45px and, with four tabs shown, w = (1080 - 360) / 8 =
        // 90.
        int w = -1;
        if (isExchagneStation()) {
            w = ((ScreenSizeUtil.getWidth(getActivity()) - ScreenSizeUtil.dip2px(getActivity(), 15) * 8) / 8);
        }else {
            w = ((ScreenSizeUtil.getWidth(getActivity()) - ScreenSizeUtil.dip2px(getActivity(), 15) * 4) / 4);
        }
        int jian = (ScreenSizeUtil.dip2px(getActivity(), 15));
        int s2 = jian*2;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line_left.getLayoutParams();
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) line_center.getLayoutParams();
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) line_right.getLayoutParams();


        // ww is how far the underline moves per page (two tab widths plus two gaps); with w = 90
        // and s2 = 90, ww = 270 and www = 540.
        int ww = w * 2 + s2;
        float www = ww * 2;

        int zuo = (int) (positionOffset * www);
        int s = (int) ((positionOffset - 0.5f) * www);
        int s3 = (int) ((1 - positionOffset) * www);

        // During the first half of a scroll the center segment grows by zuo; at position 1, offset
        // 0.25 gives left 360, center 90 + 135 = 225, right 90.
        if (positionOffset <= 0.5) {
            lp.width = (int) (position * ww + w);
            lp2.width = (int) (s2 + zuo);
            lp3.width = (int) w;
        } else {
            // During the second half the left segment grows by s while the center shrinks back;
            // offset 0.75 gives left 360 + 135 = 495 and center 90 + 135 = 225, and at offset 1
            // the center is back to 90.
            lp.width = (int) (position * ww + w + s);
            lp2.width = (int) (s2 + s3);
            lp3.width = (int) w;
        }
        line_left.setLayoutParams(lp);
        line_center.setLayoutParams(lp2);
        line_right.setLayoutParams(lp3);

    }

    //切换电站
    public void Flush() {
        // Refreshes only the child for selectPage, then calls changeViewTitle, which reapplies tab
        // visibility for the current station type.
        LogUtil.Log("切换电站-1");
        Fragment_Operate_Order_List_New page1 = (Fragment_Operate_Order_List_New) pages[0];
        Fragment_Operate_Order_List_History page2 = (Fragment_Operate_Order_List_History) pages[1];
        Fragment_Operate_Order_List_Waitforpay page3 = (Fragment_Operate_Order_List_Waitforpay) pages[2];
        Fragment_Operate_Order_List_Fail page4 = (Fragment_Operate_Order_List_Fail) pages[3];

        if (page1 != null && selectPage == 0) {
            page1.Flush();
        }
        if (page2 != null && selectPage == 1) {
            page2.Flush();
        }
        if (page3 != null && selectPage == 2) {
            page3.Flush();
        }
        if (page4 != null && selectPage == 3) {
            page4.Flush();
        }
        changeViewTitle();
    }


    public void changeViewTitle() {
        Fragment_Operate_Order_List_Waitforpay page3 = (Fragment_Operate_Order_List_Waitforpay) pages[2];
        Fragment_Operate_Order_List_Fail page4 = (Fragment_Operate_Order_List_Fail) pages[3];

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Station types other than 2 show the wait-for-pay and fail children and their tabs; type
        // 2 hides them.
        if (isExchagneStation()) {
            ft.show(page3);
            ft.show(page4);
            order_tv3_linear.setVisibility(View.VISIBLE);
            order_tv4_linear.setVisibility(View.VISIBLE);
        } else {
            ft.hide(page3);
            ft.hide(page4);
            order_tv3_linear.setVisibility(View.GONE);
            order_tv4_linear.setVisibility(View.GONE);

            // With the last two tabs hidden, a selection on page 2 or 3 falls back to page 1.
            if (selectPage > 1) {
                selectPage = 1;
            }
        }
        // Moves the pager, sets the underline with no scroll offset, and sets oldIndex so that a
        // click on this tab is ignored.
        viewpager.setCurrentItem(selectPage);
        setSelected(selectPage, 0);
        oldIndex = selectPage;
        ft.commit();
    }

    /**
     * 是充换站
     *
     * @return
     */
    private boolean isExchagneStation() {
        // With no station in Public_Data the result stays false, so only the first two tabs are
        // shown.
        boolean result = false;

        if (Public_Data.station_operate != null) {
            result = StringHelper.getIntegerNull(Public_Data.station_operate.getType()) != 2;
        }
        return result;
    }
}
