/*
 * Shows a two-tab pager of invoice fragments with a row of text tabs and a three-segment
 * underline. A tab click posts a message to the Handler built in initHandler, and that handler
 * moves the pager. Swipes and those moves both reach the page-change listener, which restyles the
 * tab labels and updates oldIndex. While a page scrolls, setSelected resizes the three line views
 * so the middle segment stretches toward the next tab and then shrinks into it. The handler must
 * exist before initView runs, because initIndicator attaches no listeners when it is null.
 */
package com.priveno.jv.app.ui.invoice;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_FragmentPager;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.widget.PageIndicatorHelper;
import com.priveno.jv.app.frame.view.widget.ParentViewPager;
import com.priveno.jv.app.util.LogUtil;

@ContentView(R.layout.activity_invoice)
public class Activity_Invoice extends AppCompatActivity {

    @ContentWidget(id = R.id.viewpager)
    ParentViewPager viewpager;
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.title)
    TextView title;

    @ContentWidget(id = R.id.tv1)
    TextView tv1;
    @ContentWidget(id = R.id.tv2)
    TextView tv2;
    @ContentWidget(id = R.id.line_left)
    View line_left;
    @ContentWidget(id = R.id.line_center)
    View line_center;
    @ContentWidget(id = R.id.line_right)
    View line_right;

    /**
     * Tab labels indexed by page position; setTextType walks this array, so it must be filled
     * before its first call.
     */
    TextView[] tvs = new TextView[2];

    private static final int PAGE_INDICATOR = 1; // 点击tab切换页面的消息

    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    private boolean isExitActivity = false;

    private Handler handler;
    private int oldIndex = 0; // 记录native tab位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are applied first, before super.onCreate and before the widgets are
        // injected.
        setStatusBarAndNaviBar();
        super.onCreate(savedInstanceState);
        // Fills the @ContentWidget fields that initView reads; initHandler also comes before
        // initView, because initIndicator skips wiring clicks when handler is null.
        AnnotationViewUtils.injectObject(this, this);
        initHandler();
        LogUtil.Log("混淆-f2-2-");
        initView();
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatusBarAndNaviBar() {
        // From API 21 the layout extends under a transparent status bar with light-status-bar
        // styling requested; on 19 and 20 only the translucent status flag is set, and below 19
        // nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initView() {
        TypefaceHelper.setTypefaceBolder(Activity_Invoice.this, title);
        // Click listeners are attached before tvs is filled; they capture their own index and
        // never read tvs.
        initIndicator(Activity_Invoice.this, new TextView[]{tv1, tv2}, handler, PAGE_INDICATOR);
        tvs[0] = tv1;
        tvs[1] = tv2;
        // Page 0 is shown first, so its label starts highlighted; the page listener handles every
        // later change.
        setTextType(0);
        Fragment[] fragments = new Fragment[]{new Fragment_Controller_1(), new Fragment_Controller_2(),
        }; // 添加要支持的fragment
        LogUtil.Log("混淆-f2-5-");
        FragmentManager fragmentManager = getSupportFragmentManager();
        Adapter_FragmentPager adapter = new Adapter_FragmentPager(fragmentManager, fragments);
        // The adapter gets the fragments in tab order, so fragment i pairs with tvs[i] and with
        // the flag sent by tab i.
        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(0);
        setPageChangeListener();
        LogUtil.Log("混淆-f2-8-");

    }

    //=============================Handler==================================//
    //处理页面切换
    private void initHandler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages that arrive after the handler field is cleared or the exit flag is set
                // are ignored.
                if (handler == null || isExitActivity)
                    return;
                switch (msg.what) {
                    case PAGE_INDICATOR:
                        // The flag is the tab index sent by initIndicator; setCurrentItem then
                        // fires onPageSelected, which restyles the labels.
                        viewpager.setCurrentItem(HandlerHelper.getFlag(msg));
                        break;
                }
            }
        };
    }

    /**
     * @Title: initIndicator
     * @Description: native点击tab
     * @param: context
     * @param: view
     * @param: handler
     * @param: msgtype
     * @return: void
     */
    private void initIndicator(final Context context, TextView[] view, final Handler handler, final int msgtype) {
        if (handler == null)
            return;
        LogUtil.Log("混淆-f2-4-1");
        // Each label gets its own listener capturing its array index, so label 0 sends flag 0 and
        // label 1 sends flag 1.
        for (int i = 0; i < view.length; i++) {
            LogUtil.Log("混淆-f2-4-2");
            final int index = i;
            LogUtil.Log("混淆-f2-4-5");
            view[index].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    LogUtil.Log("混淆-PageIndicatorHelper_点击");
                    LogUtil.Log("混淆-f2-4-6");
                    // Clicking the tab that is already current sends nothing. oldIndex is updated
                    // by clicks and by page changes, so it follows the current page.
                    if (oldIndex == index)
                        return;
                    // Recorded before sending, so a second quick click on the same tab is ignored
                    // even before the page change arrives.
                    oldIndex = index;
                    LogUtil.Log("混淆-f2-4-7");
                    if (handler == null)
                        return;
                    // Posts msgtype with index as its flag; the handler from initHandler reads it
                    // back with HandlerHelper.getFlag.
                    HandlerHelper.sendFlag(handler, msgtype, index);
                    LogUtil.Log("混淆-f2-4-点击完成");
                }
            });
        }
    }

    /**
     * 设置文字粗细
     *
     * @param position
     */
    private void setTextType(int position) {
        // The matching label gets the highlight color and bold face, and every other label gets
        // the normal color and face; a position outside 0..1 leaves all labels normal.
        for (int i = 0; i < tvs.length; i++) {
            if (position == i) {
                tvs[i].setTextColor(Color.parseColor("#007AFE"));
                TypefaceHelper.setTypefaceBolder(Activity_Invoice.this, tvs[i]);
            } else {
                tvs[i].setTextColor(Color.parseColor("#10275B"));
                TypefaceHelper.setTypefaceNormal(Activity_Invoice.this, tvs[i]);
            }
        }
    }

    //=====页面改变监听
    private void setPageChangeListener() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Writes the swiped position into the shared PageIndicatorHelper field and into
                // this activity's oldIndex.
                PageIndicatorHelper.oldIndex = position;
                oldIndex = position;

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
                // Labels follow the settled page, whether it was reached by a swipe or by a tab
                // click.
                setTextType(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.Log("移动线-Scrolled-" + position);
                LogUtil.Log("移动线-Scrolled-" + positionOffset);
                // position is the page on the left of the scroll and positionOffset runs from 0
                // toward 1 on the way to the next page, so the underline moves continuously.
                setSelected(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 滑动标题栏
     *
     * @param dex
     * @param offset
     */
    public void setSelected(int dex, float offset) {
        int mAllDistance = 0;//可以移动的总距离
        // page1 is a quarter of the screen width after removing four 15dp margins; it is the width
        // given to the side segments around the line.
        int page1 = ((ScreenSizeUtil.getWidth(Activity_Invoice.this) - ScreenSizeUtil.dip2px(Activity_Invoice.this, 15) * 4) / 4);
        int lineWidth = ScreenSizeUtil.dip2px(Activity_Invoice.this, 15) * 2;
        LinearLayout.LayoutParams left_lp = (android.widget.LinearLayout.LayoutParams) line_left.getLayoutParams();
        LinearLayout.LayoutParams center_lp = (android.widget.LinearLayout.LayoutParams) line_center.getLayoutParams();
        LinearLayout.LayoutParams right_lp = (android.widget.LinearLayout.LayoutParams) line_right.getLayoutParams();
        // mAllDistance is the step between two tab starts, two page1 gaps plus the line; dp_line
        // doubles it so half a scroll covers one whole step. Example: a width of 1080 px and 15dp
        // = 45 px give page1 225, lineWidth 90, mAllDistance 540 and dp_line 1080.
        mAllDistance = page1 * 2 + lineWidth;
        float dp_line = 2 * mAllDistance;
        int width_center = (int) (offset * dp_line); //当前线起始点偏移量
        int w = (int) ((offset - 0.5f) * dp_line); //偏移量
        int right = (int) ((1 - offset) * dp_line); //当前线结束距离末端偏移量
        // First half of the scroll: the left segment stays put and the middle one grows; at offset
        // 0.25 on page 0 the widths are 225, 90 + 270 = 360 and 225.
        if (offset <= 0.5) {
            left_lp.width = (int) (dex * mAllDistance + page1);
            center_lp.width = lineWidth + width_center;
            right_lp.width = page1;
        } else {
            left_lp.width = (int) (dex * mAllDistance + page1 + w);
            center_lp.width = lineWidth + right;
            right_lp.width = page1;
        }
        // Each view gets its params back so the new widths take effect in the next layout pass.
        line_left.setLayoutParams(left_lp);
        line_center.setLayoutParams(center_lp);
        line_right.setLayoutParams(right_lp);
    }
}
