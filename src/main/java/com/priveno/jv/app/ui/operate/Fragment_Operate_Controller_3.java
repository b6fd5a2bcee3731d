/*
 * Shows the current-fault and fault-history pages in a swipeable pager under a two-tab header,
 * with a three-part underline whose widths follow the swipe. A tab click posts its index to a
 * Handler, which moves the pager. The pager's page-selected callback then restyles the tabs and
 * records the index in oldIndex, the field both paths read. initHandler must run before initView,
 * since tab listeners are only registered when a handler exists. Flush refreshes both pages, while
 * flush refreshes only the history page.
 */
package com.priveno.jv.app.ui.operate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_FragmentPager;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.widget.PageIndicatorHelper;
import com.priveno.jv.app.frame.view.widget.ParentViewPager;

@ContentView(R.layout.fragment_operate_controller_3)
public class Fragment_Operate_Controller_3 extends Fragment {

	@ContentWidget(click = "onClick")
	ImageView back; // 返回

	@ContentWidget(id = R.id.viewpager)
	ParentViewPager viewpager; // 主面板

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

	View view;

	/**
	 * Labels indexed like pages, so a pager position picks the matching label to highlight.
	 */
	TextView tvs[] = new TextView[2];

	private static final int PAGE_INDICATOR = 1;
	private Handler handler;
	private boolean isExitActivity = false;

	/**
	 * Stays all null until initView fills it, which the null checks in Flush allow for.
	 */
	Fragment[] pages = new Fragment[2];
	
	/**
	 * A second reference to the history page, also stored in pages[1]; flush uses it directly.
	 */
	Fragment_Operate_Fault_List_History fragment2;

	/**
	 * Position of the page shown now; it guards tab clicks and is updated after swipes.
	 */
	private int oldIndex = 0;

	/** 要使用annotation来加载资源，需要重写onCreateView方法 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_operate_controller_3, null);
		// Injection binds the annotated fields to views inside the inflated layout, so it has to
		// come before anything that touches them.
		AnnotationViewFUtils.injectObject(this, getActivity(), view);
		// Must run before initView, because initIndicator skips all listener setup when handler is
		// null.
		initHandler();
		SystemUtil.out("混淆-f2-2-");
		initView();
		return view;
	}
	
	public void flush(){
		// fragment2 is assigned in initView, so this is only valid after onCreateView has run, and
		// it refreshes the history page alone.
		fragment2.flush();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.line_left:
			break;
		}
	}

	private void initView() {
		// 初始化指示器
		initIndicator(getActivity(), new TextView[] { tv1, tv2 }, handler,
				PAGE_INDICATOR);
		// 初始化文字
		tvs[0] = tv1;
		tvs[1] = tv2;

		// tvs was filled just above; this marks the first tab as selected to match the pager's
		// initial page.
		setTextType(0);

		pages[0] = new Fragment_Operate_Fault_List_Now();
		fragment2 = new Fragment_Operate_Fault_List_History();
		pages[1] = fragment2;

		SystemUtil.out("混淆-f2-5-");
		// The child manager ties the page fragments to this fragment's lifecycle.
		FragmentManager fragmentManager = getChildFragmentManager();
		Adapter_FragmentPager pagerAdapter = new Adapter_FragmentPager(
				fragmentManager, pages);
		viewpager.setAdapter(pagerAdapter);
		viewpager.setOffscreenPageLimit(0);
		setPageChangeListener();
		SystemUtil.out("混淆-f2-8-");
	}

	/** 初始化Handler */
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only a PAGE_INDICATOR message moves the pager, to the index carried as its flag.
				if (handler != null && !isExitActivity) {
					switch (msg.what) {
					case PAGE_INDICATOR:
						viewpager.setCurrentItem(HandlerHelper.getFlag(msg));
						break;
					}
				}
			}
		};
	}

	/**
	 * Every label's listener captures its index. Tapping tab 0 while page 1 is shown sets oldIndex
	 * to 0 and posts PAGE_INDICATOR with flag 0, and the handler calls setCurrentItem(0). Tapping
	 * the tab already shown posts nothing.
	 */
	private void initIndicator(Context context, TextView[] txs, Handler handler,
			final int what) {
		if (handler != null) {
			SystemUtil.out("混淆-f2-4-1");
			for (int i = 0; i < txs.length; i++) {
				SystemUtil.out("混淆-f2-4-2");
				final int index = i;
				SystemUtil.out("混淆-f2-4-5");
				txs[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View tview) {
						SystemUtil.out("混淆-PageIndicatorHelper_点击");
						SystemUtil.out("混淆-f2-4-6");
						if (oldIndex != index) {
							oldIndex = index;
							SystemUtil.out("混淆-f2-4-7");
							if (handler != null) {
								HandlerHelper.sendFlag(handler, what, index);
								SystemUtil.out("混淆-f2-4-点击完成");
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 设置选中的页卡，即改变页卡文字的样式
	 * 
	 * @param index
	 *            索引
	 */
	private void setTextType(int index) {
		// Opaque white bold marks the selected label; every other one gets #80ffffff, white at
		// alpha 0x80, in normal weight.
		for (int i = 0; i < tvs.length; i++) {
			if (index == i) {
				tvs[i].setTextColor(Color.parseColor("#ffffff"));
				TypefaceHelper.setTypefaceBolder(tvs[i]);
			} else {
				tvs[i].setTextColor(Color.parseColor("#80ffffff"));
				TypefaceHelper.setTypefaceNormal(tvs[i]);
			}
		}
	}

	/**
	 * 初始化页面切换监听器
	 */
	private void setPageChangeListener() {
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 页面选中时
			@Override
			public void onPageSelected(int position) {
				// Mirrors the position into PageIndicatorHelper's static field, which every user
				// of that class shares.
				PageIndicatorHelper.oldIndex = position;
				// 滑动切换后同步当前页，保证点击页卡仍能切换
				oldIndex = position;

				switch (position) {
				case 0:
					SystemUtil.out("页面切换1");
					break;
				case 1:
					SystemUtil.out("页面切换2");
					break;
				case 2:
					SystemUtil.out("页面切换3");
					break;
				}
				SystemUtil.out("onPageSelected--------------" + position);
				// 改变页卡文字的样式
				setTextType(position);
			}

			// 页面滑动时 移动线
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				SystemUtil.out("移动线-Scrolled-" + position);
				SystemUtil.out("移动线-Scrolled-" + positionOffset);
				// Called for every scroll frame, so the underline widths track the drag
				// continuously.
				setSelected(position, positionOffset);
			}

			// 页面滑动状态改变时
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 调整每个显示区域的大小
	 */
	public void setSelected(int scrolled, float positionOffset) {
		// 页卡#1和#2的间隔长度(等于线的长度)
		int width_unit_blank = (ScreenSizeUtil.getWidth(getActivity())
				- ScreenSizeUtil.dip2px(getActivity(), 15) * 4) / 4; // 空格长度为1份
		// The centre segment's width at rest, 30 dp.
		int width_unit_text = ScreenSizeUtil.dip2px(getActivity(), 15) * 2;

		LinearLayout.LayoutParams linearpParams1 = (LinearLayout.LayoutParams) line_left
				.getLayoutParams();
		LinearLayout.LayoutParams linearpParams2 = (LinearLayout.LayoutParams) line_center
				.getLayoutParams();
		LinearLayout.LayoutParams linearpParams3 = (LinearLayout.LayoutParams) line_right
				.getLayoutParams();
		// The step between tabs is blank*2+text. With a 720 px screen and 15 dp = 30 px: blank =
		// (720-120)/4 = 150, text = 60, step = 360. At offset 0.5 the centre is 60+360 = 420. At
		// 0.75 reduce = 180, so the left is 330 and the centre 240. As the offset nears 1 the left
		// nears 510 and the centre 60, equal to page 1 at rest.
		int add = (int) ((width_unit_blank * 2 + width_unit_text) * 2 * positionOffset);
		int reduce = (int) ((positionOffset - 0.5f) * ((width_unit_blank * 2 + width_unit_text) * 2));
		int leave = (int) ((1f - positionOffset) * ((width_unit_blank * 2 + width_unit_text) * 2));

		// The first half of a swipe only lengthens the centre; after the midpoint the left widens
		// while the centre shortens, so the segment slides into place.
		if (positionOffset <= 0.5) {
			linearpParams1.width = (width_unit_blank)
					+ (width_unit_blank * 2 + width_unit_text) * scrolled;
			linearpParams2.width = width_unit_text + add;
			linearpParams3.width = width_unit_blank;
		} else {
			linearpParams1.width = (width_unit_blank)
					+ (width_unit_blank * 2 + width_unit_text) * scrolled
					+ reduce;
			linearpParams2.width = width_unit_text + leave;
			linearpParams3.width = width_unit_blank;
		}
		// The widths apply only once the params are set back on each view, which triggers a layout
		// pass.
		line_left.setLayoutParams(linearpParams1);
		line_center.setLayoutParams(linearpParams2);
		line_right.setLayoutParams(linearpParams3);
	}

	/**
	 * 刷新界面
	 */
	public void Flush() {
		SystemUtil.out("切换电站-1");

		// The casts depend on initView having put these exact types in the two slots.
		Fragment_Operate_Fault_List_Now fragment_new = (Fragment_Operate_Fault_List_Now) pages[0];
		Fragment_Operate_Fault_List_History fragment_history = (Fragment_Operate_Fault_List_History) pages[1];

		// Both slots are null before onCreateView, so calling this early changes nothing.
		if (fragment_new != null) {
			fragment_new.Flush();
		}
		if (fragment_history != null) {
			fragment_history.Flush();
		}
	}

}
