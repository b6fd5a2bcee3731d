/*
 * Shows alerts in a two-page ViewPager, current alerts on page 0 and history on page 1, with two
 * text tabs and three line views forming a moving underline. A tab tap records the index in
 * oldIndex and posts PAGE_INDICATOR to the fragment's handler, which calls setCurrentItem. The
 * pager listener then resizes the lines while scrolling; on selection it syncs oldIndex, restyles
 * the tabs and schedules a refresh of both pages. The host activity calls setView, flush and
 * Flush; these rely on onCreateView having built the handler and pages, which setView checks
 * first.
 */
package com.priveno.jv.app.ui.operate.alert;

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
import androidx.viewpager.widget.ViewPager;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_FragmentPager;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.widget.PageIndicatorHelper;
import com.priveno.jv.app.frame.view.widget.ParentViewPager;
import com.priveno.jv.app.util.LogUtil;

/**
 * 告警列表界面
 */
@ContentView(R.layout.fragment_my_station_alert_controller)
public class Fragment_Operate_Alert_List  extends Fragment{
    /**
     * Message.what for page jumps; the target page travels as the HandlerHelper flag.
     */
    private static final int PAGE_INDICATOR=1;
    private boolean isExitActivity = false;
    /**滑动页面*/
    Fragment[] pages=new Fragment[2];
    Fragment_Operate_Alert_List_History fragment2;
    /**
     * Index of the page last requested or selected, shared by setView, the tab clicks and
     * onPageSelected so that a repeat request for the same page is dropped.
     */
    private int oldIndex=0;
    @ContentWidget(id= R.id.viewpager   )    ParentViewPager viewpager ;//页面
    private Handler handler;

    View view;

    @ContentWidget(id = R.id.line_left)   View line_left;
    @ContentWidget(id = R.id.line_center)   View line_center;
    @ContentWidget(id = R.id.line_right)   View line_right;

    @ContentWidget(id = R.id.tv1)    TextView tv1;
    @ContentWidget(id = R.id.tv2)    TextView tv2;
    TextView[] tvs=new TextView[2];

    @ContentWidget(click = "onClick") ImageView back;//返回

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The annotated fields are bound against this view. initHandler must run before initView,
        // because initIndicator returns without wiring any tab click when handler is null.
        view=inflater.inflate(R.layout.fragment_my_station_alert_controller,null);
        AnnotationViewFUtils.injectObject(this,getActivity(),view);
        initHandler();
        LogUtil.Log("混淆-f2-2-");
        initView();
        return view;
    }
    public void setView(int flag){
        /**每次选中这个页面先刷新*/
        if (pages!=null&&pages.length>0&&pages[0]!=null) {
            Fragment_Operate_Alert_List_Now f1=(Fragment_Operate_Alert_List_Now)pages[0];
            f1.refreshData();
        }
        //已经是flag页了
        if (oldIndex==flag) return;
        // Example: on page 0, setView(0) only refreshes; setView(1) also sets oldIndex to 1 and
        // posts a jump to page 1.
        this.oldIndex=flag;
        /**判空*/
        if (handler==null) return;
        // Before onCreateView the handler is null, so only oldIndex changes and no jump is posted.
        HandlerHelper.sendFlag(handler,PAGE_INDICATOR,flag);
    }
    public void flush(){
        // fragment2 is assigned in initView, so this needs onCreateView to have run.
        fragment2.flush();
    }
    public void onClick(View view) {
        view.getId();
    }
    private void initView(){
        //页面标签切换相应
        initIndicator(getActivity(), new TextView[]{tv1, tv2}, handler, PAGE_INDICATOR);
        tvs[0]=tv1;
        tvs[1]=tv2;
        // setTextType(0) runs before pages is filled, but its refresh is posted 200 ms later on
        // the main thread, after initView has finished and both pages exist.
        setTextType(0);
        /**
         * 页面切换
         * */
        pages[0]=new Fragment_Operate_Alert_List_Now();
        fragment2=new Fragment_Operate_Alert_List_History();
        pages[1]=fragment2;
        LogUtil.Log("混淆-f2-5-");
        FragmentManager fm=getChildFragmentManager();
        // The child fragment manager makes both pages children of this fragment.
        Adapter_FragmentPager pager=new Adapter_FragmentPager(fm,pages);
        viewpager.setAdapter(pager);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept alive.
        viewpager.setOffscreenPageLimit(0);
        setPageChangeListener();
        LogUtil.Log("混淆-f2-8-");
    }
    /**
     * 设置handler用来跳转页面
     */
    private void initHandler(){
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Once isExitActivity is set, page jumps are ignored.
                if (handler==null||isExitActivity) return;
                switch (msg.what){
                    case PAGE_INDICATOR:
                        /**跳转页面*/
                        viewpager.setCurrentItem(HandlerHelper.getFlag(msg));
                        break;
                }
            }
        };
    }
    /**
     * 页面标签切换相应
     * @param context
     * @param textViews
     * @param handler
     * @param what
     */
    private void initIndicator(Context context, TextView[] textViews, final Handler handler, final int what){
        /**判空*/
        if (handler==null) return;
        LogUtil.Log("混淆-f2-4-"+1);
        for(int i=0;i<textViews.length;i++){
            final int index=i;

            LogUtil.Log("混淆-f2-4-"+2);
            LogUtil.Log("混淆-f2-4-"+5);
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.Log("混淆-PageIndicatorHelper_点击");

                    /**判断要切换的页面和之前是不是同一页，如果是就直接跳过*/

                    LogUtil.Log("混淆-f2-4-"+6);
                    // Compares against the fragment-wide oldIndex, so tapping the tab already
                    // shown posts nothing.
                    if (oldIndex==index) return;
                    oldIndex=index;
                    /**判空*/
                    LogUtil.Log("混淆-f2-4-"+7);
                    if (handler==null) return;
                    HandlerHelper.sendFlag(handler,what,index);
                    LogUtil.Log("混淆-f2-4-点击完成");
                }
            });
        }
    }
    /**
     * 字体加粗
     * @param position
     */
    private void setTextType(final int position){
        for(int i=0;i<tvs.length;i++){
            if (position==i){
                // The selected tab turns opaque white and bold; the others turn semi-transparent
                // white with normal weight.
                tvs[i].setTextColor(Color.parseColor("#ffffff"));
                TypefaceHelper.setTypefaceBolder(getContext(),tvs[i]);
                // A new main-thread Handler is made per call; its delayed runnable refreshes both
                // pages once, 200 ms after each selection.
                Handler handler = new Handler();

                /**延迟200毫秒后*/
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment_Operate_Alert_List_Now f1=(Fragment_Operate_Alert_List_Now)pages[0];
                        Fragment_Operate_Alert_List_History f2=(Fragment_Operate_Alert_List_History)pages[1];
                        /**更新*/
                        if (f1!=null)f1.Flush();
                        if (f2!=null)f2.Flush();        }
                }, 200);
            }else{
                tvs[i].setTextColor(Color.parseColor("#80ffffff"));
                TypefaceHelper.setTypefaceNormal(getContext(),tvs[i]);
            }
        }
    }
    @SuppressWarnings("deprecation")
    private void setPageChangeListener(){
        /**自定义滚动变化*/
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                LogUtil.Log("移动线-Scrolled-"+i);
                LogUtil.Log("移动线-Scrolled-"+v);
                //不断的调用这个值
                setSelected(i,v);
            }
            @Override
            public void onPageSelected(int i) {

                // Keeps this fragment's index and the shared PageIndicatorHelper index in step with the swiped page.
                oldIndex=i;
                PageIndicatorHelper.oldIndex=i;
                switch (i){
                    case 0:{
                        LogUtil.Log("页面切换1");
                        break;
                    }
                    case 1:{
                        LogUtil.Log("页面切换2");
                        break;
                    }
                    case 2:{
                        LogUtil.Log("页面切换3");
                        break;
                    }
                }
                LogUtil.Log("onPageSelected--------------"+i);
                setTextType(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * 更改移动的线的长和位置
     * @param position
     * @param v
     */
    public void setSelected(int position, float v) {

        // Example: with a screen width of 1080 px and dip2px(15) = 45, w_item = (1080 - 180) / 4 =
        // 225 and w_space_after = 90, so w_step = 540 and w_move = 1080.
        int w_item = (ScreenSizeUtil.getWidth(getActivity()) - ScreenSizeUtil.dip2px(getActivity(), 15)*4) / 4;       /**每子宽度*/

        int w_space_after = ScreenSizeUtil.dip2px(getActivity(), 15) * 2;       /**线条之间的间隔宽度*/

        LinearLayout.LayoutParams lpline_left=(LinearLayout.LayoutParams) line_left.getLayoutParams();
        LinearLayout.LayoutParams lpline_center=(LinearLayout.LayoutParams) line_center.getLayoutParams();
        LinearLayout.LayoutParams lpline_right=(LinearLayout.LayoutParams) line_right.getLayoutParams();

        //每页移动的距离
        int w_step=w_item*2 + w_space_after;
        float w_move=w_step*2;

        int result_right;
        int result_center;
        int result_left;

        /**计算刷新位置*/
        //0-0.5 中间线变长，0.5-1 左边线右移且中间线变短
        if (v<=0.5) {
            result_left=w_step*position+w_item;
            result_center =w_space_after+(int)(v*w_move);
            // The right line keeps width w_item in both halves of the scroll.
            result_right=w_item;
        }
        else {
            result_left=w_step*position+w_item+(int)((v-0.5f)*w_move);
            result_center =w_space_after+(int)((1-v)*w_move);
            result_right=w_item;
        }
        lpline_left.width=result_left;
        // Setting the LayoutParams again makes the view lay out with the new width.
        line_left.setLayoutParams( lpline_left );


        lpline_center.width=result_center;
        line_center.setLayoutParams( lpline_center );


        lpline_right.width=result_right;
        line_right.setLayoutParams( lpline_right );
    }

    /**
     * 页面跟新
     */
    public void Flush() {
      LogUtil.Log("切换电站-1");
        // Refreshes both pages at once, unlike the delayed refresh in setTextType; pages not yet
        // created are null and skipped.
        Fragment_Operate_Alert_List_Now f1=(Fragment_Operate_Alert_List_Now)pages[0];
        Fragment_Operate_Alert_List_History f2=(Fragment_Operate_Alert_List_History)pages[1];
        /**更新*/
        if (f1!=null)f1.Flush();
        if (f2!=null)f2.Flush();
    }
}
