/*
 * Shows a three-page introduction pager with dot indicators and an enter button that opens the
 * login screen. initView inflates the three page layouts into pageViews, and the adapter serves
 * them by position. The page-change listener moves the selected dot and shows the button only on
 * the last page.
 */
package com.priveno.jv.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.ui.user.Activity_Login;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class Activity_Welcome extends BaseActivity {
    /**
     * Holds the three inflated pages. The adapter adds and removes these same View objects, so
     * each page is created once and reused.
     */
    private List<View> pageViews;
    private ViewPager viewPager;
    private int CurrentPage = 0;


    ImageView index1;
    ImageView index2;
    ImageView index3;
    /**
     * Dot indicators, one per page; onPageSelected gives exactly one of them index_bg_sel.
     */
    ImageView radio_left;
    ImageView radio_center;
    ImageView radio_right;

    /**
     * Made visible only when the last page is selected.
     */
    TextView enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initView();
    }

    private void initView() {
        radio_left = (ImageView) findViewById(R.id.radio_left);
        radio_center = (ImageView) findViewById(R.id.radio_center);
        radio_right = (ImageView) findViewById(R.id.radio_right);

        pageViews = new ArrayList<>();
        // Inflated without a parent so the ViewPager can attach them itself in instantiateItem.
        View view1 = LayoutInflater.from(this).inflate(R.layout.item01, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.item02, null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.item03, null);

        enter = (TextView) findViewById(R.id.enter);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish removes the welcome screen, so going back from login does not return
                // here.
                IntentHelper.startActivity(Activity_Welcome.this, Activity_Login.class);
                finish();
            }
        });
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);

        viewPager = (ViewPager) findViewById(R.id.home_center_viewpager);
        MyPageAdapter adapter = new MyPageAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // index comes from ScreenSizeUtil and must lie in 1 to 3, or the array read throws. The
        // chosen entry is only written to the log.
        int imageIds[] = new int[]{17, 18, 185};
        int index = ScreenSizeUtil.isLarge_pageIndex(this) - 1;
        LogUtil.Log("启动图-" + imageIds[index]);

        // Each lookup runs on its own inflated page rather than on the Activity layout, because
        // the index images live inside the page layouts.
        index1 = (ImageView) pageViews.get(0).findViewById(R.id.index1);
        index2 = (ImageView) pageViews.get(1).findViewById(R.id.index2);
        index3 = (ImageView) pageViews.get(2).findViewById(R.id.index3);

        index1.setImageResource(R.mipmap.index1);
        index2.setImageResource(R.mipmap.index2);
        index3.setImageResource(R.mipmap.index3);


    }


    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions 0, 1 and 2 select the left, center and right dot; only position 2 shows
            // enter.
            CurrentPage = position;
            switch (position) {
                case 0:
                    enter.setVisibility(View.GONE);
                    radio_left.setBackgroundResource(R.drawable.index_bg_sel);
                    radio_center.setBackgroundResource(R.drawable.index_bg_nor);
                    radio_right.setBackgroundResource(R.drawable.index_bg_nor);

                    break;
                case 1:
                    enter.setVisibility(View.GONE);
                    radio_left.setBackgroundResource(R.drawable.index_bg_nor);
                    radio_center.setBackgroundResource(R.drawable.index_bg_sel);
                    radio_right.setBackgroundResource(R.drawable.index_bg_nor);

                    break;
                case 2:
                    enter.setVisibility(View.VISIBLE);
                    radio_left.setBackgroundResource(R.drawable.index_bg_nor);
                    radio_center.setBackgroundResource(R.drawable.index_bg_nor);
                    radio_right.setBackgroundResource(R.drawable.index_bg_sel);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are matched by identity, because instantiateItem returns the page View itself
            // as the key.
            return arg0 == arg1;
        }

        /**
         * Adds the stored page for this position to the pager and returns it as the key that
         * isViewFromObject compares.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        /**
         * Removes the page from the pager but keeps it in pageViews, so it can be added again when
         * the user swipes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }
}
