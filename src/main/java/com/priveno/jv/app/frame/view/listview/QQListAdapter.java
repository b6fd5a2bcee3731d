/*
 * Fills an expandable list whose group 0 is a location row and whose other groups are provinces
 * with their cities as children. The location row shows the city name given to the constructor,
 * has a relocate button and never has children. Each province row shows its name and an expand or
 * collapse icon. As a QQListView.QQHeaderAdapter, it also decides how the pinned group header
 * looks for each scroll position and records a click status per group position. Rows are read
 * straight from the province list by position.
 */
package com.priveno.jv.app.frame.view.listview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.City;
import com.priveno.jv.app.data.bean.Province;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * 自定义的ListView适配器，完成对ListView的初始化填充工作。
 */
public class QQListAdapter extends BaseExpandableListAdapter implements
		QQListView.QQHeaderAdapter {
	private Context context;
	private ArrayList<Province> province;
	/**
	 * Shown in the location row and written back after the relocate delay; it is empty when the
	 * adapter is built without one.
	 */
	private String CityName = "";
	
	public QQListAdapter(Context context, ArrayList<Province> exList, String CityName) {
		this.context = context;
		this.province = exList;
		this.CityName=CityName;
	}

	@Override
	public int getGroupCount() {
		return province.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
        LogUtil.Log("选择城市-步骤5-getChildrenCount^^^^^^^^^");
        // Group 0 is the location row, so it reports no children even if its province entry has
        // some.
        if(groupPosition == 0) return 0;

		int size = province.get(groupPosition).getChildren().size();
        LogUtil.Log("选择城市-步骤6-getChildrenCount^^^^^^^^^");
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
        LogUtil.Log("选择城市-步骤1-groupPosition^^^^^^^^^");
        TextView title;
		View view;

		if(groupPosition == 0){
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_city_loctiaon, null);
			title = (TextView) view.findViewById(R.id.title);
			title.setText( StringHelper.getStringNull(CityName) );
			// Held in a final local so the click listener and the delayed Runnable update the same
			// label.
			final TextView cityname = title;
			TextView rebut =view.findViewById(R.id.location_again);
			rebut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					//先判断定位服务是否开启
					if( !SystemUtil.isLocServiceEnable(context)){
						ToastHelper.showCenterToast(context,"定位服务未开启");
						return;
					}

					//再判断定位权限是否开启
					if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {
						ToastHelper.showCenterToast(context,"请开启定位权限，否则无法使用定位功能");
					}else {
						// Shows a placeholder, then 1000 ms later a Handler bound to the current
						// thread's looper puts CityName back; nothing in this block fetches a new
						// location.
						cityname.setText("定位中...");
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								cityname.setText(CityName);
							}
						},1000);
					}
				}
			});
			return view;
		}else {

			view = LayoutInflater.from(context).inflate(R.layout.listview_item_province, null);
			title = (TextView) view.findViewById(R.id.title);
			title.setText(province.get(groupPosition).getAreaName());
			ImageView expand_icon = view.findViewById(R.id.expand_icon);
			ImageView expand_icon_un = view.findViewById(R.id.expand_icon_un);
			// Only one of the two icons is visible at a time: expand_icon_un while the group is
			// expanded, expand_icon while it is collapsed.
			if(isExpanded){
                expand_icon.setVisibility(View.GONE);
                expand_icon_un.setVisibility(View.VISIBLE);
            }else {
                expand_icon.setVisibility(View.VISIBLE);
                expand_icon_un.setVisibility(View.GONE);
            }
		}
        LogUtil.Log("选择城市-步骤2-groupPosition^^^^^^^^^");
		return view;
	}


	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
        LogUtil.Log("选择城市-步骤3-getChildView^^^^^^^^^");
		TextView title;
		View view = LayoutInflater.from(context).inflate(R.layout.listview_item_city, null);
		title = (TextView) view.findViewById(R.id.title);
		// Each child is cast to City, so every element of a province's children list must be a
		// City, and both positions must be in range.
		title.setText(((City)province.get(groupPosition).getChildren().get(childPosition)).getAreaName());
        LogUtil.Log("选择城市-步骤4-getChildView^^^^^^^^^");
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// 返回值: 0 隐藏, 1 显示, 2 上推
	@Override
	public int getQQHeaderState(int groupPosition, int childPosition) {
		LogUtil.Log("Header1************" + groupPosition);
        LogUtil.Log("选择城市-步骤11-getQQHeaderState^^^^^^^^^");
		// For example, with 5 cities, childPosition 4 equals childCount - 1 and returns 2 (push
		// up), -1 returns 0, and 0 to 3 return 1. For a province with no cities, -1 equals
		// childCount - 1, so it returns 2.
		if(groupPosition == 0) return 0;
		final int childCount = getChildrenCount(groupPosition);
		if (childPosition == childCount - 1) {
			LogUtil.Log("up");
			return 2;
		} else if (childPosition == -1) {
			LogUtil.Log("gone");
			return 0;
		} else {
			LogUtil.Log("vis");
			return 1;
		}
	}

	@Override
	public void configureQQHeader(View header, int groupPosition,
			int childPosition, int alpha) {
		LogUtil.Log("Header************" + groupPosition);
        LogUtil.Log("选择城市-步骤10-configureQQHeader^^^^^^^^^");
		// For group 0 the header is left unchanged, so it keeps its previous text and visibility.
		if(groupPosition!= 0){
			((TextView) header.findViewById(R.id.title))
			.setText(province.get(groupPosition).getAreaName());
			header.findViewById(R.id.title).setVisibility(View.VISIBLE);
		}
	}

	 /**
	  * Maps a group position to the status stored by setGroupClickStatus.
	  */
	 private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
		@Override
		public void setGroupClickStatus(int groupPosition, int status) {
            LogUtil.Log("选择城市-步骤7-0-groupStatusMap^^^^^^^^^-"+groupPosition);
			groupStatusMap.put(groupPosition, status);
		}

		@Override
		public int getGroupClickStatus(int groupPosition) {
			// Writes 1 for this position before the lookup, so the containsKey branch is always
			// taken and 1 is returned for every position.
			groupStatusMap.put(groupPosition, 1);
            LogUtil.Log("选择城市-步骤7-getGroupClickStatus^^^^^^^^^");
			if (groupStatusMap.containsKey(groupPosition)) {
                LogUtil.Log("选择城市-步骤8-getGroupClickStatus^^^^^^^^^");
				return groupStatusMap.get(groupPosition);
			} else {
                LogUtil.Log("选择城市-步骤9-getGroupClickStatus^^^^^^^^^");
				return 0;
			}
		}
	

}
