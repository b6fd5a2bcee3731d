/*
 * Drives an XListView with synthetic touch gestures to check when its listener's onRefresh and
 * onLoadMore run. showAList builds a two-row list with pull refresh on, counts the callbacks, and
 * sizes the list at 480 by 800. drag replays one down, ten moves and one up.
 */
package com.priveno.jv.app.frame.view.listview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    private XListView list;
    private int refreshes;
    private int loads;

    @Before
    public void showAList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        list.setPullRefreshEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        // Measuring and laying out by hand gives the list its size at once, without waiting for a
        // layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Moves are spaced evenly: from 100 to 600, each step adds 50 pixels, so the tenth move lands
     * on toY before ACTION_UP.
     */
    private void drag(float fromY, float toY) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.onTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullingDownRefreshesOnceUntilStopped() {
        drag(100, 600);
        // The second pull comes while the first refresh is still running, so the count stays at
        // one until stopHeaderRefresh ends it.
        drag(100, 600);
        assertEquals(1, refreshes);
        list.stopHeaderRefresh();
        drag(100, 600);
        assertEquals(2, refreshes);
    }

    @Test
    public void pullingUpLoadsMoreOnlyWhenEnabled() {
        // With load more off, an upward drag must not call onLoadMore.
        list.setPullLoadEnable(false);
        drag(600, 100);
        assertEquals(0, loads);
        list.setPullLoadEnable(true);
        drag(600, 100);
        assertEquals(1, loads);
    }
}
