package com.priveno.jv.app.ui.main;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Api;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts four banner pagers that share one image list; each pager has its own page views, indicator
 * dots, selected index and auto-play flag.
 */
public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {
    @ContentWidget(id = R.id.viewPager)
    ViewPager viewPager;
    @ContentWidget(id = R.id.viewPager1)
    ViewPager viewPager1;
    @ContentWidget(id = R.id.viewPager_2)
    ViewPager viewPager_2;
    @ContentWidget(id = R.id.viewPager_x)
    ViewPager viewPager_x;
    @ContentWidget(click = "onClick")
    LinearLayout View_Big_ImageView;

    private List<View> pageViews;
    private List<View> pageViews_x;
    private List<View> pageViews1;
    private List<View> pageViews_2;
    //圆点
    @ContentWidget(id = R.id.lin_circle)
    LinearLayout lin_circle;
    private List<ImageView> circle_list;

    @ContentWidget(id = R.id.lin_circle_x)
    LinearLayout lin_circle_x;
    private List<ImageView> circle_list_x;

    //圆点
    @ContentWidget(id = R.id.lin_circle1)
    LinearLayout lin_circle1;
    private List<ImageView> circle_list1;

    //圆点
    @ContentWidget(id = R.id.lin_circle_2)
    LinearLayout lin_circle_2;
    private List<ImageView> circle_list_2;

    private ArrayList<String> list_image = new ArrayList<>();

    //当前选中圆点
    int nowSelect = 0;
    int nowSelect1 = 0;
    int nowSelect_2 = 0;

    //true 启动轮播
    private boolean isCanPlayTurns = false;
    private boolean isCanPlayTurns_x = false;
    private boolean isCanPlayTurns1 = false;
    private boolean isCanPlayTurns_2 = false;

    class MyOnPageChangeListener1 implements ViewPager.OnPageChangeListener {
        /**
         * state滑动中的状态 有三种状态（0，1，2） 1：正在滑动 2：滑动完毕 0：什么都没做。
         */
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        /**
         * When a scroll settles on a padded end page, this jumps to the real page with the same
         * image, with no animation. On page 0 (a copy of the last item) it goes to size-2; on the
         * last page (a copy of the first item) it goes to 1. With 5 entries, 0 becomes 3 and 4
         * becomes 1.
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // 滑到首尾的占位页时跳回对应的真实页，实现无限循环
            if (arg1 == 0.0) {
                // An offset of exactly 0 means the pager has come to rest on position arg0, not
                // that it is part way between pages.
                if (arg0 == 0) {
                    if (list_image == null) {
                        return;
                    }
                    // Skips the jump when the list has fewer than two entries, so the target index
                    // would be negative.
                    if (list_image.size() - 2 < 0) {
                        return;
                    }
                    viewPager1.setCurrentItem(list_image.size() - 2, false);
                } else if (arg0 == list_image.size() - 1) {
                    viewPager1.setCurrentItem(1, false);
                }
            }
        }

        @Override//某条被选中
        public void onPageSelected(int arg0) {
            //先去把所有的小点描灰
            ChangeCircle1(arg0);

            // nowSelect1 keeps the padded position, not the dot index.
            nowSelect1 = arg0;

        }
    }

    class MyPageAdapter1 extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews1.size();
        }

        /**
         * instantiateItem returns the page view itself, so identity comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Returns the default position, so notifyDataSetChanged does not rebuild pages that are
         * already shown.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes only positions still inside the list. A position beyond a shrunken list is
            // left alone rather than throwing.
            if (position <= pageViews1.size() - 1)
                ((ViewPager) container).removeView(pageViews1.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews1.get(position));
            return pageViews1.get(position);
        }
    }

    class MyPageAdapter_2 extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews_2.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            // Same bounds rule as MyPageAdapter1; out-of-range positions are only logged.
            if (position <= pageViews_2.size() - 1) {
                ((ViewPager) container).removeView(pageViews_2.get(position));
            } else {

                LogUtil.Log("ViewPager异常");
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews_2.get(position));
            return pageViews_2.get(position);
        }
    }

    /**
     * 加载轮播图数据后初始化轮播图View
     */
    private void initStationImages() {
        // Expects list_image to be already padded by getServiceList. Auto-play is enabled only
        // when there is more than one entry.
        if (list_image.size() > 1) {
            isCanPlayTurns = true;
            isCanPlayTurns_x = true;
            isCanPlayTurns1 = true;
            isCanPlayTurns_2 = true;
        }

        // Sets the scroll duration to 0 on press and release, so a finger drag settles at once
        // instead of animating for the auto-play duration. Returning false lets the pager still
        // handle the touch.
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

        pageViews = new ArrayList<View>();
        pageViews_x = new ArrayList<View>();
        pageViews1 = new ArrayList<View>();
        pageViews_2 = new ArrayList<View>();
        circle_list = new ArrayList<>();
        circle_list_x = new ArrayList<>();
        circle_list1 = new ArrayList<>();
        circle_list_2 = new ArrayList<>();


        // One dot per real image. The two padded copies get no dot, so 5 entries give 3 dots. Only
        // the first dot starts out selected.
        for (int i = 0; i < list_image.size() - 2; i++) {

            View llCircle = View.inflate(getActivity(), R.layout.station_item_circle, null);
            View llCircle_x = View.inflate(getActivity(), R.layout.station_item_circle, null);
            View llCircle1 = View.inflate(getActivity(), R.layout.station_item_circle, null);
            View llCircle_2 = View.inflate(getActivity(), R.layout.station_item_circle, null);
            lin_circle.addView(llCircle);
            lin_circle_x.addView(llCircle_x);
            lin_circle1.addView(llCircle1);
            lin_circle_2.addView(llCircle_2);

            ImageView iv_normal = llCircle.findViewById(R.id.circle_normal);
            ImageView iv_normal_x = llCircle_x.findViewById(R.id.circle_normal);
            ImageView iv_normal1 = llCircle1.findViewById(R.id.circle_normal);
            ImageView iv_normal_2 = llCircle_2.findViewById(R.id.circle_normal);
            //初始化第一个点，图片为圆点
            if (i == 0) {
                iv_normal.setBackgroundResource(R.drawable.radio_select_bg);
                iv_normal_x.setBackgroundResource(R.drawable.radio_select_bg);
                iv_normal1.setBackgroundResource(R.drawable.radio_select_bg);
                iv_normal_2.setBackgroundResource(R.drawable.radio_select_bg);
            }
            circle_list.add(iv_normal);
            circle_list_x.add(iv_normal_x);
            circle_list1.add(iv_normal1);
            circle_list_2.add(iv_normal_2);
        }
        // Page views cover every entry, including the two padded copies, so page count equals
        // list_image.size().
        for (int i = 0; i < list_image.size(); i++) {


            View view = View.inflate(getActivity(), R.layout.station_item_image, null);
            View view_x = View.inflate(getActivity(), R.layout.station_item_image, null);
            View view1 = View.inflate(getActivity(), R.layout.station_item_image1, null);
            View view_2 = View.inflate(getActivity(), R.layout.station_item_image, null);
            //图片引用添加到viewpage数组中
            pageViews.add(view);
            pageViews_x.add(view_x);
            pageViews1.add(view1);
            pageViews_2.add(view_2);
            ImageView img_station = view.findViewById(R.id.station_item_image);
            ImageView img_station_x = view_x.findViewById(R.id.station_item_image);
            ImageView img_station1 = view1.findViewById(R.id.station_item_image1);
            ImageView img_station_2 = view_2.findViewById(R.id.station_item_image);
            // Index i goes to getImage so it can start auto-play once, on the first real image.
            getImage(img_station, img_station_x, img_station1, img_station_2, list_image.get(i), i);

            // Opens the large-image pager at the page matching nowSelect. A padded end page is
            // mapped to its real twin, the same way onPageScrolled does it.
            view_x.setOnClickListener(new View.OnClickListener() {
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
            view.setOnClickListener(new View.OnClickListener() {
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
            // Tapping a large image hides the large-image container again.
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View_Big_ImageView.setVisibility(View.GONE);


                }
            });
            // Uses nowSelect_2 as the source position but drives viewPager1, the large-image pager
            // shared by all banners.
            view_2.setOnClickListener(new View.OnClickListener() {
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


        viewPager.setAdapter(new MyPageAdapter());// 设置填充ViewPager页面的适配器
        viewPager_x.setAdapter(new MyPageAdapter_x());// 设置填充ViewPager页面的适配器
        viewPager1.setAdapter(new MyPageAdapter1());// 设置填充ViewPager页面的适配器
        viewPager_2.setAdapter(new MyPageAdapter_2());// 设置填充ViewPager页面的适配器
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面在滑动的时候所要监听的事件
        viewPager_x.setOnPageChangeListener(new MyOnPageChangeListener_x());// 页面在滑动的时候所要监听的事件
        viewPager1.setOnPageChangeListener(new MyOnPageChangeListener1());// 页面在滑动的时候所要监听的事件
        viewPager_2.setOnPageChangeListener(new MyOnPageChangeListener_2());// 页面在滑动的时候所要监听的事件
        // Starts every pager on position 1, the first real item, so a swipe back reaches the
        // padded copy of the last item at once.
        viewPager.setCurrentItem(1, false);
        viewPager_x.setCurrentItem(1, false);
        viewPager1.setCurrentItem(1, false);
        viewPager_2.setCurrentItem(1, false);
        // Swaps ViewPager's private mScroller for MyScroller so the fixed duration takes effect.
        // Any failure, such as a renamed field, is swallowed and leaves the default scroller in
        // place. The touch listeners above read these fields only when a touch arrives, so they
        // can be registered before this block runs.
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new MyScroller(viewPager.getContext(), new AccelerateInterpolator());
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
        }
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller_x = new MyScroller(viewPager_x.getContext(), new AccelerateInterpolator());
            mField.set(viewPager_x, mScroller_x);
        } catch (Exception e) {
        }
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller1 = new MyScroller(viewPager1.getContext(), new AccelerateInterpolator());
            mField.set(viewPager1, mScroller1);
        } catch (Exception e) {
        }
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller_2 = new MyScroller(viewPager_2.getContext(), new AccelerateInterpolator());
            mField.set(viewPager_2, mScroller_2);
        } catch (Exception e) {
        }
        LogUtil.Log("我的-添加-1");
    }
    /**
     * Scroller that always uses mDuration and ignores any duration the pager passes in. Page
     * animations therefore run at the length set here: 1000 ms until setDuration changes it.
     */
    public class MyScroller extends Scroller {
        private int mDuration = 1000;

        public MyScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * The duration argument is dropped on purpose, so the pager's own timing never overrides
         * mDuration.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setDuration(int duration) {
            mDuration = duration;

        }
    }
    /**
     * Filled in by reflection inside initStationImages. They stay null if that injection fails.
     */
    private MyScroller mScroller;
    private MyScroller mScroller_x;
    private MyScroller mScroller1;
    private MyScroller mScroller_2;

    /**
     * 添加无限切换的图片
     */
    private ArrayList<String> getServiceList(ArrayList<String> oldList) {
        ArrayList<String> tempList = new ArrayList<>();
        tempList.add(oldList.get(oldList.size() - 1));
        for (int i = 0; i < oldList.size(); i++) {
            tempList.add(oldList.get(i));
        }
        tempList.add(oldList.get(0));
        return tempList;
    }

    /**
     * Loads the compressed image into the three banner pagers and the full-size image into the
     * large-image pager. The file name is used both as fileName and as servicesFileName.
     */
    private void getImage(ImageView img_station, ImageView img_station_x, ImageView img_station1, ImageView img_station_2, String url, int i) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        String urlimage = Public_Api.appWebSite + "api/sys/ftp/downloadFtpFile?compressImage=true&fileName=" + url + "&ftpPath=station&servicesFileName=" + url;
        String urlBigimage = Public_Api.appWebSite + "api/sys/ftp/downloadFtpFile?fileName=" + url + "&ftpPath=station&servicesFileName=" + url;

        LogUtil.Log("----bigImage----" + urlBigimage);
        Glide.with(getActivity()).load(urlBigimage).into(img_station1);
        Glide.with(getActivity()).load(urlimage).into(img_station);
        Glide.with(getActivity()).load(urlimage).into(img_station_x);
        Glide.with(getActivity()).load(urlimage).into(img_station_2);
        // Position 1 is the first real image. That makes this run once per load, while the padded
        // copies at 0 and size-1 do not trigger it. It shows the dots and restarts auto-play.
        if (i == 1) {
            lin_circle.setVisibility(View.VISIBLE);
            lin_circle_x.setVisibility(View.VISIBLE);
            lin_circle1.setVisibility(View.VISIBLE);
            lin_circle_2.setVisibility(View.VISIBLE);
            LogUtil.Log("轮播开始：");
            // Removes any pending play callbacks before restarting, so repeated loads do not stack
            // several timers on the same handler.
            if (playRunnable != null && handler != null)
                handler.removeCallbacks(playRunnable);
            PlayByTurns();
            if (playRunnable_2 != null && handler != null)
                handler.removeCallbacks(playRunnable_2);
            PlayByTurns_2();
        }
    }

    /**
     * 改变圆点的选中状态
     */
    private void ChangeCircle(int position) {
        if (position == 0) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list.size(); i++) {
                if (i == circle_list.size() - 1) {
                    circle_list.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position == list_image.size() - 1) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list.size(); i++) {
                if (i == 0) {
                    circle_list.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        // Covers real positions 1..size-2 only; the two checks above already handled the padded
        // ends.
        if (position != 0 && position != list_image.size() - 1) {

            for (int i = 0; i < circle_list.size(); i++) {
                if ((position - 1) == i) {
                    circle_list.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
    }

    /**
     * 改变圆点的选中状态
     */
    private void ChangeCircle_x(int position) {
        if (position == 0) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list_x.size(); i++) {
                if (i == circle_list_x.size() - 1) {
                    circle_list_x.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list_x.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position == list_image.size() - 1) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list_x.size(); i++) {
                if (i == 0) {
                    circle_list_x.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list_x.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position != 0 && position != list_image.size() - 1) {
            LogUtil.Log("选中的圆点：" + position);
            for (int i = 0; i < circle_list_x.size(); i++) {
                if ((position - 1) == i) {
                    circle_list_x.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list_x.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
    }

    /**
     * 改变圆点的选中状态
     */
    private void ChangeCircle1(int position) {
        if (position == 0) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list1.size(); i++) {
                if (i == circle_list1.size() - 1) {
                    circle_list1.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list1.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position == list_image.size() - 1) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list1.size(); i++) {
                if (i == 0) {
                    circle_list1.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list1.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position != 0 && position != list_image.size() - 1) {

            for (int i = 0; i < circle_list1.size(); i++) {
                if ((position - 1) == i) {
                    circle_list1.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list1.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
    }

    /**
     * 改变圆点的选中状态
     */
    private void ChangeCircle_2(int position) {
        if (position == 0) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list_2.size(); i++) {
                if (i == circle_list_2.size() - 1) {
                    circle_list_2.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list_2.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position == list_image.size() - 1) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list_2.size(); i++) {
                if (i == 0) {
                    circle_list_2.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list_2.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position != 0 && position != list_image.size() - 1) {
            LogUtil.Log("选中的圆点：" + position);
            for (int i = 0; i < circle_list_2.size(); i++) {
                if ((position - 1) == i) {
                    circle_list_2.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list_2.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
    }
}
