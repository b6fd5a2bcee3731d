/*
 * Builds a fragment that shows the same list of station images in four ViewPager carousels, each
 * with its own row of indicator dots, page views, adapter, page listener and replacement scroller.
 * The image list is padded with a copy of the last image at the front and of the first at the end,
 * and the listener for viewPager1 jumps from a padded copy to its real page so swiping seems
 * endless. Tapping a page in a small carousel opens viewPager1 on the matching real page, and
 * tapping a page in viewPager1 hides its container again. The fragment also slides a search panel
 * in and out, switches two content blocks when its scroll view reaches the top, converts WGS84
 * coordinates for the map library and closes the soft keyboard.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.LatLngHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@ContentView(R.layout.activity_main)
public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener,
        ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {
    //轮播图控件
    @ContentWidget(id = R.id.viewPager)
    ViewPager viewPager;//自动轮播
    @ContentWidget(id = R.id.viewPager1)
    ViewPager viewPager1;//强制轮播
    @ContentWidget(id = R.id.viewPager_2)
    ViewPager viewPager_2;
    @ContentWidget(id = R.id.viewPager_x)
    ViewPager viewPager_x;//探路轮播
    @ContentWidget(id = R.id.lin_circle)
    LinearLayout lin_circle;
    @ContentWidget(id = R.id.lin_circle_x)
    LinearLayout lin_circle_x;
    @ContentWidget(id = R.id.lin_circle_2)
    LinearLayout lin_circle_2;
    @ContentWidget(id = R.id.lin_circle1)
    LinearLayout lin_circle1;
    /**
     * The page click handlers set this container's visibility: pages in viewPager_x and
     * viewPager_2 make it visible, and pages in viewPager1 hide it.
     */
    @ContentWidget(click = "onClick")
    LinearLayout View_Big_ImageView;
    /**
     * Each scroller is created in initStationImages and put into its ViewPager by reflection; the
     * touch listeners there change its duration.
     */
    private MyScroller mScroller;
    private MyScroller mScroller_x;
    private MyScroller mScroller1;
    private MyScroller mScroller_2;
    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;
    private List<View> pageViews;
    private List<View> pageViews_x;
    private List<View> pageViews1;
    private List<View> pageViews_2;
    /**
     * Indicator dots, one per real image, so each list holds list_image.size() - 2 entries, and
     * only the first starts with the selected background.
     */
    private List<ImageView> circle_list;
    private List<ImageView> circle_list_x;
    private List<ImageView> circle_list1;
    private List<ImageView> circle_list_2;
    /**
     * 轮播图片地址列表
     */
    private ArrayList<String> list_image = new ArrayList<String>();
    //当前轮播位置
    int nowSelect = 0;
    /**
     * Positions in the padded list, not in the real image list; nowSelect1 follows viewPager1 and
     * is also copied from nowSelect or nowSelect_2 when a small carousel page is tapped.
     */
    int nowSelect1 = 0;
    int nowSelect_2 = 0;
    @ContentWidget(id = R.id.parentScroll)
    ObservableScrollView parentScroll;
    @ContentWidget(id = R.id.HD_1_slideLayout)
    SlideBottomLayout HD_1_slideLayout;
    @ContentWidget(id = R.id.HD_2_ScrollView)
    LinearLayout HD_2_ScrollView;
    private Handler handler;
    /**
     * These four flags are set to true only in initStationImages and only when list_image holds
     * more than one entry; otherwise they stay false.
     */
    private boolean isCanPlayTurns = false;//是否可以轮播-自动
    private boolean isCanPlayTurns_x = false;//是否可以轮播-探路
    private boolean isCanPlayTurns1 = false;//是否可以轮播-强制
    private boolean isCanPlayTurns_2 = false;
    /**
     * Set by initHeight to one third of the screen width left after 82dp is taken off.
     */
    private int Width_Batter = 0;

    /**
     * With b true, HD_2_ScrollView is removed from the layout and only HD_1_slideLayout shows;
     * with b false both blocks are visible. Either way the parent scroll view returns to y = 0.
     */
    private void ShowView(boolean b) {
        SystemUtil.out("展示隐藏：" + b);
        if (b) {
            HD_1_slideLayout.setVisibility(View.VISIBLE);
            HD_2_ScrollView.setVisibility(View.GONE);
            parentScroll.scrollTo(0, 0);
        } else {
            HD_1_slideLayout.setVisibility(View.VISIBLE);
            HD_2_ScrollView.setVisibility(View.VISIBLE);
            parentScroll.scrollTo(0, 0);
        }
    }

    /**
     * 初始化宽度
     */
    private void initHeight() {
        // Integer division, so any remainder is dropped; for example a 1080px-wide screen at
        // density 3 gives (1080 - 246) / 3 = 278px.
        Width_Batter = (ScreenSizeUtil.getWidth(getActivity()) - ScreenSizeUtil.dip2px(getActivity(), 82)) / 3;
    }


    /**
     * 初始化站点信息的图片与动画
     */
    private void initStationImages() {
        if (list_image.size() > 1) {
            this.isCanPlayTurns = true;
            this.isCanPlayTurns_x = true;
            this.isCanPlayTurns1 = true;
            this.isCanPlayTurns_2 = true;
        }
        // The four touch listeners set the matching scroller's duration to zero on finger down and
        // on finger up, so the page change that follows a touch finishes at once instead of over
        // MyScroller's default 1000ms. Returning false leaves the event to the ViewPager, so
        // dragging still works.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mScroller.setDuration(0);
                        break;
                    case MotionEvent.ACTION_UP:
                        mScroller.setDuration(0);
                        break;
                }

                return false;
            }

        });
        viewPager1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mScroller1.setDuration(0);
                        break;
                    case MotionEvent.ACTION_UP:
                        mScroller1.setDuration(0);
                        break;
                }

                return false;
            }

        });
        viewPager_x.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mScroller_x.setDuration(0);
                        break;
                    case MotionEvent.ACTION_UP:
                        mScroller_x.setDuration(0);
                        break;
                }

                return false;
            }

        });
        viewPager_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mScroller_2.setDuration(0);
                        break;
                    case MotionEvent.ACTION_UP:
                        mScroller_2.setDuration(0);
                        break;
                }

                return false;
            }

        });
        //实例化
        pageViews = new ArrayList<View>();
        pageViews_x = new ArrayList<View>();
        pageViews1 = new ArrayList<View>();
        pageViews_2 = new ArrayList<View>();
        //实例化
        circle_list = new ArrayList<ImageView>();
        circle_list_x = new ArrayList<ImageView>();
        circle_list1 = new ArrayList<ImageView>();
        circle_list_2 = new ArrayList<ImageView>();
        // 安放指示圆点
        for (int i = 0; i < list_image.size() - 2; i++) {
            View view_1 = View.inflate(getActivity(), R.layout.station_item_circle, null);
            View view_x_1 = View.inflate(getActivity(), R.layout.station_item_circle, null);
            View view1_1 = View.inflate(getActivity(), R.layout.station_item_circle, null);
            View view_2_1 = View.inflate(getActivity(), R.layout.station_item_circle, null);
            lin_circle.addView(view_1);
            lin_circle_x.addView(view_x_1);
            lin_circle1.addView(view1_1);
            lin_circle_2.addView(view_2_1);
            ImageView imageview_1 = (ImageView) view_1.findViewById(R.id.circle_normal);
            ImageView imageview_x_1 = (ImageView) view_x_1.findViewById(R.id.circle_normal);
            ImageView imageview1_1 = (ImageView) view1_1.findViewById(R.id.circle_normal);
            ImageView imageview_2_1 = (ImageView) view_2_1.findViewById(R.id.circle_normal);
            if (i == 0) {
                imageview_1.setBackgroundResource(R.drawable.radio_select_bg);
                imageview_x_1.setBackgroundResource(R.drawable.radio_select_bg);
                imageview1_1.setBackgroundResource(R.drawable.radio_select_bg);
                imageview_2_1.setBackgroundResource(R.drawable.radio_select_bg);
            }
            circle_list.add(imageview_1);
            circle_list_x.add(imageview_x_1);
            circle_list1.add(imageview1_1);
            circle_list_2.add(imageview_2_1);
        }

        // One page view per padded entry in each carousel, so each adapter count equals
        // list_image.size(); viewPager1 uses its own item layout and image id.
        for (int i = 0; i < list_image.size(); i++) {
            View header = View.inflate(getActivity(), R.layout.station_item_image, null);
            View header_x = View.inflate(getActivity(), R.layout.station_item_image, null);
            View header1 = View.inflate(getActivity(), R.layout.station_item_image1, null);
            View header_2 = View.inflate(getActivity(), R.layout.station_item_image, null);
            pageViews.add(header);//自动
            pageViews_x.add(header_x);//探路
            pageViews1.add(header1);//强制
            pageViews_2.add(header_2);

            ImageView iv_1 = (ImageView) header.findViewById(R.id.station_item_image);
            ImageView iv_x_1 = (ImageView) header_x.findViewById(R.id.station_item_image);
            ImageView iv1_1 = (ImageView) header1.findViewById(R.id.station_item_image1);
            ImageView iv2_1 = (ImageView) header_2.findViewById(R.id.station_item_image);
            // 加载图片
            getImage(iv_1, iv_x_1, iv1_1, iv2_1, list_image.get(i), i);

            // Opens the viewPager1 container on the page matching nowSelect, mapping a padded copy
            // to its real page: with 5 entries, position 0 becomes 3, position 4 becomes 1 and 2
            // stays 2, so viewPager1 does not open on a copy.
            header_x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View_Big_ImageView.setVisibility(View.VISIBLE);
                    ChangeCircle1(nowSelect);
                    nowSelect1 = nowSelect;
                    if (nowSelect1 == 0) {
                        viewPager1.setCurrentItem(list_image.size() - 2, false);
                    } else if (nowSelect1 == list_image.size() - 1) {
                        viewPager1.setCurrentItem(1, false);
                    } else {
                        viewPager1.setCurrentItem(nowSelect1, false);
                    }
                }
            });
            // Same page mapping as the handler above, but the container's visibility is left as it
            // is.
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCircle1(nowSelect);
                    nowSelect1 = nowSelect;
                    if (nowSelect1 == 0) {
                        viewPager1.setCurrentItem(list_image.size() - 2, false);
                    } else if (nowSelect1 == list_image.size() - 1) {
                        viewPager1.setCurrentItem(1, false);
                    } else {
                        viewPager1.setCurrentItem(nowSelect1, false);
                    }
                }
            });
            // Tapping a page in viewPager1 closes its container; viewPager1 keeps its current page
            // for the next opening.
            header1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View_Big_ImageView.setVisibility(View.GONE);
                }
            });
            // Starts from nowSelect_2 instead of nowSelect, with the same padded-copy mapping into
            // viewPager1.
            header_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View_Big_ImageView.setVisibility(View.VISIBLE);
                    ChangeCircle_2(nowSelect_2);
                    nowSelect1 = nowSelect_2;
                    if (nowSelect1 == 0) {
                        viewPager1.setCurrentItem(list_image.size() - 2, false);
                    } else if (nowSelect1 == list_image.size() - 1) {
                        viewPager1.setCurrentItem(1, false);
                    } else {
                        viewPager1.setCurrentItem(nowSelect1, false);
                    }
                }
            });
        }
        // Adapters and listeners are set before the initial jumps, so each carousel opens on
        // position 1, the first real image, without animation.
        viewPager.setAdapter(new MyPageAdapter());
        viewPager_x.setAdapter(new MyPageAdapter_x());
        viewPager1.setAdapter(new MyPageAdapter1());
        viewPager_2.setAdapter(new MyPageAdapter_2());
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager_x.setOnPageChangeListener(new MyOnPageChangeListener_x());
        viewPager1.setOnPageChangeListener(new MyOnPageChangeListener1());
        viewPager_2.setOnPageChangeListener(new MyOnPageChangeListener_2());
        viewPager.setCurrentItem(1, false);
        viewPager_x.setCurrentItem(1, false);
        viewPager1.setCurrentItem(1, false);
        viewPager_2.setCurrentItem(1, false);
        // 通过反射替换ViewPager内部的Scroller，以控制翻页时长
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new MyScroller(viewPager.getContext(),
                    new AccelerateInterpolator());
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
        }
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller_x = new MyScroller(viewPager_x.getContext(),
                    new AccelerateInterpolator());
            mField.set(viewPager_x, mScroller_x);
        } catch (Exception e) {
        }
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller1 = new MyScroller(viewPager1.getContext(),
                    new AccelerateInterpolator());
            mField.set(viewPager1, mScroller1);
        } catch (Exception e) {
        }
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller_2 = new MyScroller(viewPager_2.getContext(),
                    new AccelerateInterpolator());
            mField.set(viewPager_2, mScroller_2);
        } catch (Exception e) {
        }
        SystemUtil.out("我的-添加-1");
    }



    /**
     * 自定义Scroller，用于设置翻页时长
     */
    public class MyScroller extends Scroller {
        /**
         * Duration in milliseconds used for every scroll, 1000 until setDuration changes it.
         */
        private int mDuration = 1000;

        public MyScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * Both overloads pass mDuration, so the duration ViewPager works out from swipe speed and
         * distance is discarded.
         */
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * Zero makes later scrolls finish immediately; the value stays until it is set again.
         */
        public void setDuration(int time) {
            mDuration = time;
        }
    }

    /**
     * 自定义一个Vp类，使得不漂移，强制移动
     */
    class MyOnPageChangeListener1 implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Once a scroll settles (offset 0) on a padded copy, jumps without animation to the real
         * page it copies: with 5 entries, settling on 0 moves to 3 and settling on 4 moves to 1.
         * The size check means the first jump happens only when the list has at least two entries.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffset == 0) {
                if (position == 0) {//若在第一个，移动到真正的最后一个
                    if (list_image != null && list_image.size() - 2 >= 0) {
                        viewPager1.setCurrentItem(list_image.size() - 2, false);
                    }
                } else if (position == list_image.size() - 1) {//若在最后一个，移动到真正的第一个
                    viewPager1.setCurrentItem(1, false);
                }
            }
        }

        /**
         * Stores the padded-list position and passes it to ChangeCircle1; a jump made in
         * onPageScrolled changes the item, so this runs again with the real position.
         */
        @Override
        public void onPageSelected(int position) {
            ChangeCircle1(position);
            nowSelect1 = position;
        }
    }

    /**
     * 自定义一个Adapter类，作为轮播控件的数据
     */
    class MyPageAdapter1 extends PagerAdapter {
        /**
         * The page count comes straight from pageViews1, one view per padded entry.
         */
        @Override
        public int getCount() {
            return pageViews1.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Adds the view built in initStationImages and returns that same view as the page key,
         * which isViewFromObject compares by identity; nothing is inflated here.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews1.get(position));
            return pageViews1.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            if (position <= pageViews1.size() - 1) {
                ((ViewPager) container).removeView(pageViews1.get(position));
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

    }


    /**
     * Converts WGS84 latitude and longitude with LatLngHelper.wgs2GCJ, reading element 0 as
     * latitude and element 1 as longitude, and returns a new LatLng with those values; the
     * conversion runs twice with the same input, once for each element.
     */
    public LatLng getPoint(double latuide, double lnguide) {
        //将WGS84坐标转换为高德(GCJ-02)坐标
        double lat = LatLngHelper.wgs2GCJ(latuide, lnguide)[0];
        double lon = LatLngHelper.wgs2GCJ(latuide, lnguide)[1];
        //把转换完毕的经纬度信息整理成为LatLng类型的对象
        LatLng mLatLngBaidu = new LatLng(lat, lon);
        SystemUtil.out("定位坐标-转码-纬度-" + mLatLngBaidu.latitude + "-经度-" + mLatLngBaidu.longitude);
        return new LatLng(mLatLngBaidu.latitude, mLatLngBaidu.longitude);
    }

    private void closeKeyboard() {
        // 关闭软键盘
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    //显示搜索框
    private void searchItemOut() {
        // Estimated panel height: screen height minus 46dp and 65dp, plus the bottom bar height,
        // minus the status bar height.
        int LinearLayout_ScreenHeight = ScreenSizeUtil.getHeight(getActivity()) - ScreenSizeUtil.dip2px(getActivity(), 46) - ScreenSizeUtil.dip2px(getActivity(), 65) + ScreenSizeUtil.getBottomStatusHeight(getActivity()) - ScreenSizeUtil.getStatusBarHeight(getActivity());
        //定义-位移量
        int ViewHeight = Lin_Search_Up.getHeight();
        // getHeight is 0 before the first layout pass; the estimate less another 100dp is then
        // used as the travel distance.
        if (0 == ViewHeight) {
            ViewHeight = LinearLayout_ScreenHeight - ScreenSizeUtil.dip2px(getActivity(), 100);
        }
        // Moves the panel from ViewHeight pixels below its place up to its laid-out position over
        // 300ms; handler must already be set for the delayed step below.
        Animation Animation_Translate = new TranslateAnimation(0, 0, ViewHeight, 0);
        Animation_Translate.setDuration(300L);
        Animation_Translate.setFillAfter(false); //动画执行完毕后，View对象不保留在终止的位置
        Lin_Search_Up.startAnimation(Animation_Translate);//开始动画
        ShowSuggestion();
        // Clearing at 350ms, after the 300ms animation ends, leaves the panel at its layout
        // position with no animation attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Lin_Search_Up.clearAnimation();//清除动画
            }
        }, 350L);
    }

    //隐藏搜索框
    private void searchItemDown() {
        int ScreenHeight = ScreenSizeUtil.getHeight(getActivity()) - ScreenSizeUtil.dip2px(getActivity(), 46) - ScreenSizeUtil.dip2px(getActivity(), 65) + ScreenSizeUtil.getBottomStatusHeight(getActivity()) - ScreenSizeUtil.getStatusBarHeight(getActivity());
        //定义-位移量
        int ViewHeight = Lin_Search_Up.getHeight();
        if (0 == ViewHeight) {
            ViewHeight = ScreenHeight - ScreenSizeUtil.dip2px(getActivity(), 100);
        }
        // Moves the panel from its place down by ViewHeight pixels over 300ms.
        Animation Animation_Translate = new TranslateAnimation(0, 0, 0, ViewHeight);
        Animation_Translate.setDuration(300L);
        Animation_Translate.setFillAfter(false); //动画执行完毕后，View对象不保留在终止的位置
        Lin_Search_Up.startAnimation(Animation_Translate);//开始动画
        // At 310ms, just after the animation, the panel is cleared and set to GONE; because
        // fill-after is off, hiding it stops it from appearing again at its layout position.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Lin_Search_Up.clearAnimation();//清除动画
                Lin_Search_Up.setVisibility(View.GONE);
            }
        }, 310L);
    }




    /**
     * 重写ObservableScrollView的滑动监听事件
     */
    @Override
    public void onScrollStateChanged(ObservableScrollView.ScrollState newState) {
        SystemUtil.out("ScrollView滑动监听-d-onScrollStateChanged：" + "onScrollStateChanged: " + newState.name());
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        SystemUtil.out("ScrollView滑动监听-a-onScrollChanged：" + String.format(Locale.CHINA, "滚动位置：%d", y));
        SystemUtil.out("ScrollView滑动监听-a-x" + x);
        SystemUtil.out("ScrollView滑动监听-a-y" + y);

        SystemUtil.out("ScrollView滑动监听-a-oldX" + oldX);
        SystemUtil.out("ScrollView滑动监听-a-oldY" + oldY);
        // Reaching the very top of the scroll view calls ShowView(true), leaving only the first
        // block visible.
        if (y == 0) {
            ShowView(true);
        }

    }

    @Override
    public void onScrolledEnd(boolean scrolledEnd) {
        SystemUtil.out("ScrollView滑动监听-b-onScrolledEnd" + scrolledEnd);

    }

    @Override
    public void onScrollPageNumChanged(int pageNum, int pageTotalCount) {
        SystemUtil.out("ScrollView滑动监听-c-onScrolledEnd" + String.format(Locale.CHINA, "页码：%d / %d", pageNum, pageTotalCount));

    }

    private ArrayList<String> getServiceList(ArrayList<String> list) {
        // 首尾各补一张，用于循环轮播
        ArrayList<String> mylist = new ArrayList<String>();
        // Builds a padded copy: the last element, then every element in order, then the first, so
        // [A, B, C] becomes [C, A, B, C, A] and a single [A] becomes [A, A, A]. The input must not
        // be empty, because get(list.size() - 1) on an empty list throws
        // IndexOutOfBoundsException. The input list itself is not changed.
        mylist.add(list.get(list.size() - 1));//  首位放最后一张
        for (int i = 0; i < list.size(); i++) {
            mylist.add(list.get(i));
        }
        mylist.add(list.get(0));//  末位放第一张
        return mylist;
    }

}
