package com.priveno.jv.app.ui.main;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.ui.charge.Activity_Charge_Select;
import com.priveno.jv.app.util.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts four looping pagers (viewPager and viewPager_x move together, while viewPager1 and
 * viewPager_2 each move alone), plus the gesture listeners for the search panels and the map
 * marker click handler.
 */
public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {

    /**
     * Message code for the station list request made from a marker click.
     */
    private static final int Http_Get_Station_List_Click = 30;

    @ContentWidget(id = R.id.viewPager1)
    ViewPager viewPager1;
    @ContentWidget(id = R.id.viewPager)
    ViewPager viewPager;
    @ContentWidget(id = R.id.viewPager_x)
    ViewPager viewPager_x;
    @ContentWidget(id = R.id.viewPager_2)
    ViewPager viewPager_2;
    private List<View> pageViews;
    private List<View> pageViews1;
    private List<View> pageViews_x;
    private List<View> pageViews_2;
    private Handler handler;
    private ArrayList<String> list_image = new ArrayList<String>();
    int nowSelect = 0;
    int nowSelect1 = 0;
    int nowSelect_2 = 0;
    private boolean isCanPlayTurns = false;
    private boolean isCanPlayTurns_2 = false;
    private boolean isExitApp = false;
    private MyScroller mScroller;
    private MyScroller mScroller_x;
    private MyScroller mScroller_2;
    @ContentWidget(id = R.id.Lin_Search_Center)
    LinearLayout Lin_Search_Center;
    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;

    Marker marker_loction;
    /**
     * Static, so every instance of this fragment reads and writes the same point. It holds this
     * default until something assigns it, and the marker handler falls back to it for negative
     * indexes.
     */
    public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);

    class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removal is skipped for positions beyond the current list, which can happen when the
            // list shrinks while the view is still shown. Those cases are only logged.
            if (position <= pageViews.size() - 1) {
                ((ViewPager) container).removeView(pageViews.get(position));
            } else {
                LogUtil.Log("ViewPager异常");
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == object;
        }
    }

    private class PlayRunnable implements Runnable {

        @Override
        public void run() {
            // The counter is advanced before the guard is checked, so it still moves on a run that
            // then stops.
            nowSelect++;
            if (handler != null && !isExitApp && isCanPlayTurns) {
                // Wraps past the end. With 5 entries, 5 becomes 0, and landing on page 0 then
                // triggers the listener's jump to page 3.
                if (nowSelect >= list_image.size()) {
                    nowSelect = nowSelect - list_image.size();
                    viewPager.setCurrentItem(nowSelect);
                    viewPager_x.setCurrentItem(nowSelect);
                    // The duration is set after setCurrentItem has already started its scroll, so
                    // the 500 ms applies to scrolls started afterwards. Until then the scroller's
                    // own 1000 ms default applies.
                    mScroller.setDuration(500);
                    mScroller_x.setDuration(500);
                } else {
                    viewPager.setCurrentItem(nowSelect);
                    viewPager_x.setCurrentItem(nowSelect);
                    mScroller.setDuration(500);
                    mScroller_x.setDuration(500);
                }
                // Playback continues only while the handler exists, the fragment has not exited
                // and auto-play is enabled. Clearing either flag stops the chain at the next tick.
                PlayByTurns();
            }
        }
    }

    private class PlayRunnable_2 implements Runnable {

        @Override
        public void run() {
            // Same cycle as PlayRunnable, for viewPager_2 alone. It is gated by isCanPlayTurns_2
            // and sized by list_image.
            nowSelect_2++;
            if (handler != null && !isExitApp && isCanPlayTurns_2) {
                if (nowSelect_2 >= list_image.size()) {
                    LogUtil.Log("滑动位置a：" + nowSelect_2);
                    LogUtil.Log("滑动位置x：" + list_image.size());
                    nowSelect_2 = nowSelect_2 - list_image.size();
                    viewPager_2.setCurrentItem(nowSelect_2);
                    mScroller_2.setDuration(500);
                } else {
                    LogUtil.Log("滑动位置b：" + nowSelect_2);
                    viewPager_2.setCurrentItem(nowSelect_2);
                    mScroller_2.setDuration(500);
                }
                PlayByTurns_2();
            }
        }
    }

    class MyPageAdapter1 extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews1.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews1.get(position));
            return pageViews1.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Out-of-range positions are skipped silently here, unlike the other adapters, which
            // log them.
            if (position <= pageViews1.size() - 1) {
                ((ViewPager) container).removeView(pageViews1.get(position));
            }

        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    class MyPageAdapter_2 extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews_2.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews_2.get(position));
            return pageViews_2.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            if (position <= pageViews_2.size() - 1) {
                ((ViewPager) container).removeView(pageViews_2.get(position));
            } else {
                LogUtil.Log("ViewPager异常");
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    class MyPageAdapter_x extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews_x.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews_x.get(position));
            return pageViews_x.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            if (position <= pageViews_x.size() - 1) {
                ((ViewPager) container).removeView(pageViews_x.get(position));
            } else {
                LogUtil.Log("ViewPager异常");
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Act only once the page has fully settled (offset 0), so the jump never happens
            // mid-drag. Pages 0 and size-1 are the edge pages of the loop. With 5 entries,
            // settling on 0 jumps to 3 and settling on 4 jumps to 1, without animation, so the
            // loop looks endless.
            if (positionOffset == 0) {
                if (position == 0) {
                    // With fewer than 2 entries there is no valid target, so the jump is skipped.
                    if (list_image.size() - 2 >= 0) {
                        viewPager.setCurrentItem(list_image.size() - 2, false);
                        // Both pagers are moved together so they always show the same index.
                        viewPager_x.setCurrentItem(list_image.size() - 2, false);
                    }
                } else if (position == list_image.size() - 1) {
                    viewPager.setCurrentItem(1, false); // 显示第二屏
                    viewPager_x.setCurrentItem(1, false); // 显示第二屏
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            ChangeCircle(position);
            ChangeCircle_x(position);
            // Keeps the auto-play counter in step with manual swipes, so the next auto step
            // continues from the page the user chose.
            nowSelect = position;
        }
    }

    class MyOnPageChangeListener_x implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffset == 0) {
                LogUtil.Log("ViewPager滑动：onPageScrolled-" + position);
                // Same edge jump as MyOnPageChangeListener, including the guard against a null or
                // too-short list.
                if (position == 0) {
                    if (list_image == null) {
                        return;
                    }
                    if (list_image.size() - 2 < 0) {
                        return;
                    }
                    viewPager.setCurrentItem(list_image.size() - 2, false);
                    viewPager_x.setCurrentItem(list_image.size() - 2, false);
                } else if (position == list_image.size() - 1) {
                    viewPager.setCurrentItem(1, false); // 显示第二屏
                    viewPager_x.setCurrentItem(1, false); // 显示第二屏
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.Log("ViewPager滑动：onPageSelected-" + position);
            ChangeCircle(position);
            ChangeCircle_x(position);
            nowSelect = position;
        }
    }

    class MyOnPageChangeListener1 implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffset == 0) {
                // Same edge jump, but only for viewPager1, which uses its own counter nowSelect1.
                if (position == 0) {
                    if (list_image == null) {
                        return;
                    }
                    if (list_image.size() - 2 < 0) {
                        return;
                    }
                    viewPager1.setCurrentItem(list_image.size() - 2, false);
                } else if (position == list_image.size() - 1) {
                    viewPager1.setCurrentItem(1, false); // 显示第二屏
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            ChangeCircle1(position);
            nowSelect1 = position;
        }
    }

    class MyOnPageChangeListener_2 implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffset == 0) {
                LogUtil.Log("ViewPager滑动：onPageScrolled-" + position);
                // Same edge jump for viewPager_2. It still takes its size from list_image, so its
                // page count is expected to match that list.
                if (position == 0) {
                    if (list_image == null) {
                        return;
                    }
                    if (list_image.size() - 2 < 0) {
                        return;
                    }
                    viewPager_2.setCurrentItem(list_image.size() - 2, false);
                } else if (position == list_image.size() - 1) {
                    viewPager_2.setCurrentItem(1, false); // 显示第二屏
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.Log("ViewPager滑动：onPageSelected-" + position);
            ChangeCircle_2(position);
            nowSelect_2 = position;
        }
    }

    /**
     * 手势
     */
    private class gesturelistener implements GestureDetector.OnGestureListener {

        //单击一下触发相应事件
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            LogUtil.Log("首页手势滑动-x：" + motionEvent.getX());
            LogUtil.Log("首页手势滑动-x-width：" + ScreenSizeUtil.getWidth(getActivity()));
            // Multiplying before dividing keeps the integer result. A 1080 px width gives 850, and
            // a 720 px width gives 566. Taps left of that line open address search, and taps right
            // of it open charge selection.
            if (motionEvent.getX() < ScreenSizeUtil.getWidth(getActivity()) * 850 / 1080) {
                IntentHelper.startActivity(getActivity(), Activity_Search_Address_List.class);
            } else {
                IntentHelper.startActivity(getActivity(), Activity_Charge_Select.class);
            }
            // Returning false leaves the tap unconsumed.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
            LogUtil.Log("首页手势滑动-x：");
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            LogUtil.Log("首页手势滑动-z：");
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
            //v 是水平速度， v2是垂直速度
            LogUtil.Log("首页手势滑动：" + motionEvent.getY());
            // An upward fling counts only if the finger rose more than 50 px and more than its
            // signed leftward movement. It then shows the upper search panel.
            if ((motionEvent.getY() - motionEvent1.getY()) > 50 && (motionEvent.getY() - motionEvent1.getY()) > (motionEvent.getX() - motionEvent1.getX())) {
                Lin_Search_Up.setVisibility(View.VISIBLE);
                searchItemOut();
            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
            return false;
        }
    }

    private class gesturelistener2 implements GestureDetector.OnGestureListener {

        //单击一下触发相应事件
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            LogUtil.Log("首页手势滑动-x：" + motionEvent.getX());
            LogUtil.Log("首页手势滑动-x-width：" + ScreenSizeUtil.getWidth(getActivity()));
            // Same tap split as gesturelistener. Taps left of 850/1080 of the width open address
            // search, and the rest open charge selection.
            if (motionEvent.getX() < ScreenSizeUtil.getWidth(getActivity()) * 850 / 1080) {
                IntentHelper.startActivity(getActivity(), Activity_Search_Address_List.class);
            } else {
                IntentHelper.startActivity(getActivity(), Activity_Charge_Select.class);
            }
            return false;
        }

        /**
         *这俩方法忽略
         */
        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
            // Downward fling, with the same 50 px rule mirrored. It hides the centre panel and
            // moves the search item down.
            if ((motionEvent1.getY() - motionEvent.getY()) > 50 && (motionEvent1.getY() - motionEvent.getY()) > (motionEvent1.getX() - motionEvent.getX())) {
                Lin_Search_Center.setVisibility(View.GONE);
                searchItemDown();
            }
            // An upward fling is also handled here. It shows the upper panel and hides the centre
            // one.
            if ((motionEvent.getY() - motionEvent1.getY()) > 50 && (motionEvent.getY() - motionEvent1.getY()) > (motionEvent.getX() - motionEvent1.getX())) {
                Lin_Search_Up.setVisibility(View.VISIBLE);
                Lin_Search_Center.setVisibility(View.GONE);
                searchItemOut();
            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
            return false;
        }
    }

    /**
     * 手势
     */
    private class gesturelistener1 implements GestureDetector.OnGestureListener {

        //单击一下触发相应事件
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            LogUtil.Log("首页手势滑动-x：" + motionEvent.getX());
            LogUtil.Log("首页手势滑动-x-width：" + ScreenSizeUtil.getWidth(getActivity()));
            // Same tap split as gesturelistener.
            if (motionEvent.getX() < ScreenSizeUtil.getWidth(getActivity()) * 850 / 1080) {
                IntentHelper.startActivity(getActivity(), Activity_Search_Address_List.class);
            } else {
                IntentHelper.startActivity(getActivity(), Activity_Charge_Select.class);
            }
            return false;
        }

        /**
         *这俩方法忽略
         */
        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
            // This listener reacts only to downward flings.
            if ((motionEvent1.getY() - motionEvent.getY()) > 50 && (motionEvent1.getY() - motionEvent.getY()) > (motionEvent1.getX() - motionEvent.getX())) {
                searchItemDown();
            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
            return false;
        }
    }

    // 忽略调用方传入的时长，统一使用 mDuration
    public class MyScroller extends Scroller {
        private int mDuration = 1000;

        public MyScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * Takes effect only for scrolls started after this call.
         */
        public void setDuration(int duration) {
            this.mDuration = duration;
        }
    }

    public class MyOnMarkerClickListener implements AMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // The marker's attached object must be an Integer. Unboxing a null or another type
            // throws here.
            int index = (int) marker.getObject();
            LogUtil.Log("点击的标注ID：" + (index));

            // The location marker is removed before the new selection is handled, and only if it
            // is still on the map.
            if (marker_loction != null) {
                if (!marker_loction.isRemoved()) {
                    marker_loction.remove();
                }
            }
            LogUtil.Log("点击了第" + (index) + "个");
            // A non-negative index selects a station in the list. A negative one instead requests
            // stations around loc_latlng.
            if (index >= 0) {
                ShowStationList(index, false);
            } else {
                LogUtil.Log("地图移动X");
                Http_Get_Station_List_Click(loc_latlng.latitude, loc_latlng.longitude);
            }
            // Returning true consumes the click, so the map does not run its default marker click
            // behaviour.
            return true;
        }
    }
}
