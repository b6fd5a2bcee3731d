/*
 * Drives an image carousel shown in two ViewPagers, viewPager and viewPager_x, which are kept on
 * the same page index. Four PagerAdapter inner classes each serve pages from their own View list,
 * and each View doubles as its own page key. MyOnPageChangeListener moves both pagers from the
 * first and last pages to matching inner pages, and on each selection passes the index to
 * ChangeCircle and ChangeCircle_x and stores it in nowSelect. The wrap-around indices come from
 * list_image's size.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.amap.api.location.AMapLocationListener;
import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_main)
public class Fragment_1_Main extends Fragment implements
		AMapLocationListener,
		ObservableScrollView.OnScrollStateChangedListener,
		ObservableScrollView.OnScrolledEndChangedListener,
		ObservableScrollView.OnScrollPageNumChangedListener {

	@ContentWidget(id = R.id.viewPager)
	ViewPager viewPager;

	@ContentWidget(id = R.id.viewPager_x)
	ViewPager viewPager_x;

	/*
	 * 轮播控件的集合
	 */
	private List<View> pageViews;
	private List<View> pageViews_x;

	/*
	 * 图片集合
	 */
	private ArrayList<String> list_image = new ArrayList<String>();
	private List<View> pageViews1;

	private List<View> pageViews_2;

	// 设置监听，主要是设置底部小黑点的移动
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// 停在首尾的占位页时，跳到对应的真实页面，实现循环轮播
			if (positionOffset == 0) {
				if (position == 0) {
					// With five entries, resting on 0 jumps to 3 and resting on 4 jumps to 1; the
					// guard keeps the target index non-negative when fewer than two entries exist.
					if (list_image.size() - 2 >= 0) {
						// Passing false skips the animation, so the jump is not seen.
						viewPager.setCurrentItem(list_image.size() - 2, false);
						viewPager_x.setCurrentItem(list_image.size() - 2, false);
					}
				} else if (position == list_image.size() - 1) {
					viewPager.setCurrentItem(1, false);
					viewPager_x.setCurrentItem(1, false);
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Both pagers report the same index, so one listener serves both indicator updates.
			ChangeCircle(position);
			ChangeCircle_x(position);
			// A wrap-around jump fires this again, so nowSelect ends on the inner page that was
			// jumped to.
			nowSelect = position;
		}
	}

	class MyPageAdapter1 extends PagerAdapter {

		@Override
		public int getCount() {
			// The count is read from the list on every call, so pageViews1 has to be non-null
			// before the adapter is attached.
			return pageViews1.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the View itself as the page key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews1.get(position));
			return pageViews1.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Removal is skipped when position lies past the end of the list; unlike the other
			// adapters, nothing is logged here.
			if (position <= pageViews1.size() - 1) {
				((ViewPager) container).removeView(pageViews1.get(position));
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// The default is POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages
			// instead of rebuilding them.
			return super.getItemPosition(object);
		}

	}

	class MyPageAdapter_2 extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews_2.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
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
				// Reached when the pager destroys an index the list no longer holds; the view is
				// left attached.
				SystemUtil.out("ViewPager异常");
			}
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

	}

	class MyPageAdapter_x extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews_x.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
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
				SystemUtil.out("ViewPager异常");
			}
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

	}

	class MyPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			if (position <= pageViews.size() - 1) {
				((ViewPager) container).removeView(pageViews.get(position));
			} else {
				// Same guard as the other adapters, applied to pageViews.
				SystemUtil.out("ViewPager异常");
			}
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

	}

	/*
	 * 记录当前轮播所在的index
	 */
	int nowSelect = 0;

}
