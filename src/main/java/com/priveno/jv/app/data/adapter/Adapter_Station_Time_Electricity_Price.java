/*
 * Lists the time-of-use price periods of a station: start and end time, electricity price, service
 * price and their total. A row is marked as current when both its start and end strings equal
 * those of currentPrice. The public isBatteryStation flag toggles an extra hint in every row; the
 * flag is read in getView, so a change shows on the next redraw. Rows are recycled through a
 * Holder stored as the view's tag.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.TimePriceData;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Adapter_Station_Time_Electricity_Price extends BaseAdapter{
	private ArrayList<TimePriceData> list_data = new ArrayList<TimePriceData>();	
	private Context context;
	/**
	 * Must be non-null with a non-null period start, because getView calls equals on that start
	 * for every row.
	 */
	private TimePriceData currentPrice;//当前时间价格
	public Boolean isBatteryStation = false;//是否为电池站
	public Adapter_Station_Time_Electricity_Price(Context context,ArrayList<TimePriceData> list,TimePriceData currentPrice){
		this.list_data = list;
		this.context = context;
		this.currentPrice = currentPrice;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (null == convertView) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.listview_item_time_electricity_price, null);
			
			holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
			holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
			holder.static_unit = (TextView) convertView.findViewById(R.id.static_unit);
			holder.totalAmout = (TextView) convertView.findViewById(R.id.totalAmout);
			holder.electricityAmout = (TextView) convertView.findViewById(R.id.electricityAmout);
			holder.serviceAmout = (TextView) convertView.findViewById(R.id.serviceAmout);
			
			holder.isNow_linear = (LinearLayout) convertView.findViewById(R.id.isNow_linear);//是否为当前的电价
			holder.isNow_linear_text_view = (TextView) convertView.findViewById(R.id.isNow_linear_text_view);//电池站当前电价提示
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		TimePriceData data = list_data.get(position);
		
		TypefaceHelper.setTypefaceBolder(context, holder.static_unit);
		TypefaceHelper.setTypefaceBolder(context, holder.totalAmout);
		
		Boolean isNow = false;
		//判断是否为当前电价
		if (currentPrice.getPeriodStart().equals(data.getPeriodStart())) {
			if (currentPrice.getPeriodEnd().equals(data.getPeriodEnd())) {
				isNow = true;//当前电价
			}
		}
		holder.isNow_linear.setVisibility(isNow ? View.VISIBLE : View.GONE);
		// The hint's visibility depends only on the station type, not on whether this row is
		// current.
		if (isBatteryStation) {
			holder.isNow_linear_text_view.setVisibility(View.VISIBLE);
		}else {
			holder.isNow_linear_text_view.setVisibility(View.GONE);
		}
		
		
		holder.startTime.setText(StringHelper.getStringNull(data.getPeriodStart()));
		holder.endTime.setText(StringHelper.getStringNull(data.getPeriodEnd()));
		
		// Both price strings must parse as numbers. The sum is taken in float and converted
		// through Float.toString before it is rounded half-up to two places; "0.6" plus "0.4"
		// gives 1.0, shown as "1.00".
		float to = Float.parseFloat( data.getElePrice() )  + Float.parseFloat( data.getServicePrice() ) ;
		
		BigDecimal bd_to = new BigDecimal(Float.toString( to )).setScale(2, BigDecimal.ROUND_HALF_UP); 
		holder.totalAmout.setText(bd_to.toString());
		
		// Each part is rounded straight from its string, so "0.345" shows as "0.35" with no float
		// error.
		BigDecimal bd = new BigDecimal(data.getElePrice()).setScale(2, BigDecimal.ROUND_HALF_UP); 
		holder.electricityAmout.setText(bd.toString());
		BigDecimal bd1 = new BigDecimal(data.getServicePrice()).setScale(2, BigDecimal.ROUND_HALF_UP); 
		holder.serviceAmout.setText(bd1.toString());
		
		return convertView;
	}

	/**
	 * Holds the row's views; isNow_linear marks the current period and isNow_linear_text_view
	 * carries the battery-station hint.
	 */
	public static class Holder {
		TextView startTime;// 开始时间
		TextView  endTime;// 结束时间
		TextView  static_unit;// 单位
		TextView  totalAmout;// 总价
        LinearLayout isNow_linear;
        TextView electricityAmout;
        TextView serviceAmout;
		TextView  isNow_linear_text_view;
	}

}
