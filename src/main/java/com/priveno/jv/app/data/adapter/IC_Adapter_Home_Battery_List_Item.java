/*
 * Renders one list row per battery entry, choosing an icon and a three-part text line from each
 * entry's support, availability and charge fields. Row views are recycled, and each one caches its
 * child views in a Holder stored as the view's tag. Every row shows the same power text passed to
 * the constructor, and the divider is hidden only on the final row.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.BatteryDetail;

import java.util.ArrayList;

public class IC_Adapter_Home_Battery_List_Item extends BaseAdapter {

	/**
	 * The initial empty list is replaced by the constructor's argument, so the adapter reads the
	 * caller's list itself, not a copy.
	 */
	private ArrayList<BatteryDetail> list_data = new ArrayList<BatteryDetail>();
	private Context context;
	/**
	 * Shown unchanged on every row, whatever that row's battery state is.
	 */
	private String powerString;

	public IC_Adapter_Home_Battery_List_Item(Context context,
			ArrayList<BatteryDetail> list_data, String powerString) {
		this.list_data = list_data;
		this.context = context;
		this.powerString = powerString;

	}

	@Override
	public int getCount() {
		return list_data.size();
	}

	@Override
	public Object getItem(int position) {
		return list_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;

		// Inflate and look up child views only when no recycled view is offered; the Holder kept
		// in the tag spares later calls the findViewById lookups.
		if (null == convertView) {
			convertView = View.inflate(context,
					R.layout.ic_adapter_home_battery_list_item, null);

			holder = new Holder();

			holder.battery_left_image = (ImageView) convertView
					.findViewById(R.id.battery_left_image);
			holder.battery_power_text_view = (TextView) convertView
					.findViewById(R.id.battery_power_text_view);
			holder.battery_time_left_text_view = (TextView) convertView
					.findViewById(R.id.battery_time_left_text_view);
			holder.battery_time_center_text_view = (TextView) convertView
					.findViewById(R.id.battery_time_center_text_view);
			holder.battery_time_right_text_view = (TextView) convertView
					.findViewById(R.id.battery_time_right_text_view);
			holder.bottom_line = convertView.findViewById(R.id.bottom_line);

			convertView.setTag(holder);

		} else
			holder = (Holder) convertView.getTag();
		
		BatteryDetail ad = (BatteryDetail) list_data.get(position);

		// Three exclusive cases: a supported and available battery shows the full icon with the
		// available label; a supported battery with charge status 2 that is available regardless
		// of SOC but whose SOC is not met shows an SOC icon and remaining time; anything else
		// shows the empty icon with the unavailable label. Each branch sets all three texts
		// because a recycled row still holds the previous row's text.
		if (ad.getSupport() && ad.getAvailable()) {
			holder.battery_left_image
					.setImageResource(R.mipmap.battery_station_power_100);
			holder.battery_time_left_text_view.setText("");
			holder.battery_time_center_text_view.setText("可用");
			holder.battery_time_right_text_view.setText("");
		} else if (ad.getSupport() && ad.getAvailableRegardlessOfSoc() && !ad.getSocMeet() && ad.getChargeStatus() == 2) {
			// 充电中
			if (ad.getSoc() < 20) {
				// Each bucket's lower bound is inclusive: SOC 35 fails the checks for below 20 and
				// below 30 but passes below 40, giving the 30_40 icon; 80 and above fall through
				// to 80_100.
				holder.battery_left_image
						.setImageResource(R.mipmap.battery_station_power_0_20);
			} else if (ad.getSoc() < 30) {
				holder.battery_left_image
						.setImageResource(R.mipmap.battery_station_power_20_30);
			} else if (ad.getSoc() < 40) {
				holder.battery_left_image
						.setImageResource(R.mipmap.battery_station_power_30_40);
			} else if (ad.getSoc() < 50) {
				holder.battery_left_image
						.setImageResource(R.mipmap.battery_station_power_40_50);
			} else if (ad.getSoc() < 60) {
				holder.battery_left_image
						.setImageResource(R.mipmap.battery_station_power_50_60);
			} else if (ad.getSoc() < 70) {
				holder.battery_left_image
						.setImageResource(R.mipmap.battery_station_power_60_70);
			} else if (ad.getSoc() < 80) {
				holder.battery_left_image
						.setImageResource(R.mipmap.battery_station_power_70_80);
			} else {
				holder.battery_left_image
						.setImageResource(R.mipmap.battery_station_power_80_100);
			}

			// Above 60 shows ">60" and below 5 shows "<5"; values from 5 to 60 inclusive get the
			// "about" prefix, so 25 reads as about, 25, minutes.
			if (ad.getLeftChargeTime() > 60) {
				holder.battery_time_left_text_view.setText("");
				holder.battery_time_center_text_view.setText(">60");
			} else if (ad.getLeftChargeTime() < 5) {
				holder.battery_time_left_text_view.setText("");
				holder.battery_time_center_text_view.setText("<5");
			} else {
				holder.battery_time_left_text_view.setText("约");
				holder.battery_time_center_text_view.setText(""
						+ ad.getLeftChargeTime());
			}

			holder.battery_time_right_text_view.setText("分钟");
		} else {
			holder.battery_left_image
					.setImageResource(R.mipmap.battery_station_power_0);
			holder.battery_time_left_text_view.setText("");
			holder.battery_time_center_text_view.setText("");
			holder.battery_time_right_text_view.setText("不可用");
		}

		holder.battery_power_text_view.setText(powerString);

		// Both visibilities are set explicitly because a recycled view may come from a row where
		// the divider was hidden.
		if (position == list_data.size() - 1) {
			holder.bottom_line.setVisibility(View.GONE);
		} else {
			holder.bottom_line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Holds the child views of one inflated row so rebinding needs no lookups.
	 */
	public static class Holder {
		private ImageView battery_left_image;
		private TextView battery_power_text_view, battery_time_left_text_view,
				battery_time_center_text_view, battery_time_right_text_view;
		private View bottom_line;
	}
}
