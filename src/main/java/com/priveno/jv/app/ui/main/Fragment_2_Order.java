/*
 * Shows two order pages in a swipeable pager under two text tabs, and forwards two other clicks to
 * an outside tab listener. A tap on a tab label does not move the pager directly: it posts a
 * PAGE_INDICATOR message through the handler, and handleMessage sets the pager item. Selecting a
 * page, by tap or swipe, fires onPageSelected, which updates oldIndex and the shared
 * PageIndicatorHelper.oldIndex and restyles the labels. onCreateView must inject the views, then
 * create the handler, then build the pager, because initIndicator only attaches tab listeners when
 * the handler already exists. refreshData passes a refresh on to both child pages.
 */
package com.priveno.jv.app.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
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
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.widget.PageIndicatorHelper;
import com.priveno.jv.app.frame.view.widget.ParentViewPager;
import com.priveno.jv.app.frame.view.widget.TabListener;
import com.priveno.jv.app.ui.charge.Fragment_Order_Controller_2_ChargeOrder;
import com.priveno.jv.app.ui.order.Fragment_Order_Controller_1_ChangeOrder;

/**
 * 订单
 *
 */
@ContentView(R.layout.fragment_2_order)
public class Fragment_2_Order extends Fragment {

	@ContentWidget(id = R.id.tv1)
	TextView tv1;
	@ContentWidget(id = R.id.tv2)
	TextView tv2;
	/**
	 * Filled in initView with tv1 and tv2, so the index of each label equals the pager position of
	 * its page.
	 */
	TextView[] tvs = new TextView[2];
	@ContentWidget(id = R.id.viewpager)
	ParentViewPager viewpager;

	@ContentWidget(click = "onClick")
	LinearLayout lin_item_1;

	@ContentWidget(click = "onClick")
	LinearLayout lin_item_3;

	@ContentWidget(click = "onClick")
	ImageView back;

	private Handler handler;

	/**
	 * Must be set before lin_item_1 or lin_item_3 is clicked, since onClick calls it without a
	 * null check.
	 */
	private TabListener tabListener;

	/**
	 * handleMessage drops every message while this is true.
	 */
	private boolean isExitActivity = false;

	Fragment[] pages = new Fragment[2];

	/**
	 * Message "what" for a tab tap; the flag carried with it is the page index.
	 */
	private final static int PAGE_INDICATOR = 1;
	/**
	 * Tracks the page shown, from tab clicks and swipes; a tap on the tab already shown sends no
	 * message.
	 */
	private int oldIndex = 0;

	View view;

	public void setTabListener(TabListener tabListener) {
		this.tabListener = tabListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_2_order, null);
		// Binds the annotated fields to the inflated view; initView reads tv1, tv2 and viewpager,
		// so this must come first.
		AnnotationViewFUtils.injectObject(this, getActivity(), view);
		// Created before initView because initIndicator skips attaching listeners when the handler
		// is null.
		initHandler();
		SystemUtil.out("混淆-f2-2-");
		initView();
		return view;
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.lin_item_3:
			tabListener.onTabChange(2);
			break;
		case R.id.lin_item_1:
			tabListener.onTabChange(0);
			break;

		}
	}

	private void initView() {
		// Array order sets the index each label sends: tv1 sends 0 and tv2 sends 1.
		initIndicator(getActivity(), new TextView[] { tv1, tv2 }, handler,
				PAGE_INDICATOR);
		tvs[0] = tv1;
		tvs[1] = tv2;
		// The pager opens on page 0, so the first label starts highlighted.
		setTextType(0);
		pages[0] = new Fragment_Order_Controller_1_ChangeOrder();
		pages[1] = new Fragment_Order_Controller_2_ChargeOrder();
		SystemUtil.out("混淆-f2-5-");
		FragmentManager fragmentManager = getChildFragmentManager();

		Adapter_FragmentPager adapter = new Adapter_FragmentPager(
				fragmentManager, pages);
		viewpager.setAdapter(adapter);
		// ViewPager raises a limit below 1 to 1, so the neighbouring page is still kept alive.
		viewpager.setOffscreenPageLimit(0);
		setPageChangeListener();
		SystemUtil.out("混淆-f2-8-");
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (handler == null || isExitActivity)
					return;
				switch (msg.what) {

				case PAGE_INDICATOR: // 被选择页面刷新
					// Setting the item fires onPageSelected, which restyles the labels; no
					// restyling is done here.
					viewpager.setCurrentItem(HandlerHelper.getFlag(msg));
					break;

				}
			}
		};
	}

	private void initIndicator(Context mContext, TextView[] ts, Handler handler,
			int id) {
		if (handler != null) {
			SystemUtil.out("混淆-f2-4-1");
			for (int i = 0; i < ts.length; i++) {
				SystemUtil.out("混淆-f2-4-2");
				// Final copy so each listener keeps its own index rather than the loop variable.
				final int index = i;
				SystemUtil.out("混淆-f2-4-5");
				ts[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View tview) {
						SystemUtil.out("混淆-PageIndicatorHelper_点击");
						SystemUtil.out("混淆-f2-4-6");
						// Swipes also update oldIndex in onPageSelected, so it matches the page
						// shown.
						if (oldIndex != index) {
							oldIndex = index;
							SystemUtil.out("混淆-f2-4-7");
							if (handler != null) {
								// Queues the message that handleMessage turns into
								// viewpager.setCurrentItem(index).
								HandlerHelper.sendFlag(handler, id, index);
								SystemUtil.out("混淆-f2-4-点击完成");
							}
						}
					}
				});
			}
		}
	}

	// 切换页面展示为不同的样式呢
	private void setTextType(int index) {
		// Example: index 1 gives tv1 the grey #919499 and tv2 the dark #333333; both labels are
		// set bold either way.
		for (int i = 0; i < tvs.length; i++) {
			if (index == i) {
				tvs[i].setTextColor(Color.parseColor("#333333"));
				TypefaceHelper.setTypefaceBolder(getContext(), tvs[i]);
			} else {
				tvs[i].setTextColor(Color.parseColor("#919499"));
				TypefaceHelper.setTypefaceBolder(getContext(), tvs[i]);
			}

		}
	}

	private void setPageChangeListener() {
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Also writes the static index in PageIndicatorHelper, so that shared state
				// follows this pager too.
				PageIndicatorHelper.oldIndex = position;
				oldIndex = position;
				// The adapter holds two pages, so only positions 0 and 1 arrive here.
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
				// Restyling here covers swipes as well as taps, keeping the labels in step with
				// the page shown.
				setTextType(position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				SystemUtil.out("移动线-Scrolled-" + position);
				SystemUtil.out("移动线-Scrolled-" + positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 界面刷新
	 */
	public void refreshData() {
		SystemUtil.out("切换电站-1");
		// The pages are made in initView; before the view exists both are null and are skipped.
		Fragment_Order_Controller_1_ChangeOrder p1 = ((Fragment_Order_Controller_1_ChangeOrder) pages[0]);
		Fragment_Order_Controller_2_ChargeOrder p2 = ((Fragment_Order_Controller_2_ChargeOrder) pages[1]);
		if (p1 != null) {
			p1.refreshData();
		}
		if (p2 != null) {
			p2.refreshData();
		}
	}
}
