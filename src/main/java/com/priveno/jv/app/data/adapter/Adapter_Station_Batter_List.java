/*
 * Lists the batteries held in a swap station, one row per Operate_Battery. Rows follow the holder
 * pattern: a row is inflated once, its five TextViews are cached in a Holder stored as the view's
 * tag, and later calls rebind recycled views through that tag. Energy and battery type come from
 * the outer record. Slot number, battery code and SOC come from its nested detail object.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OperateBatteryDetail;
import com.priveno.jv.app.data.bean.Operate_Battery;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;

import java.util.ArrayList;

/**
 * 换电站电池列表适配器
 */
public class Adapter_Station_Batter_List extends BaseAdapter{
	private ArrayList<Operate_Battery> list_data = new ArrayList<Operate_Battery>();
	private Context context;

    public Adapter_Station_Batter_List(Context context, ArrayList<Operate_Battery> list){
        this.list_data = list;
        this.context = context;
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
		// A null convertView means the list has no recycled row to offer, so a new one is inflated
		// and its holder attached.
		if (null == convertView) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.listview_item_station_batter_list, null);
			holder.CWNo = (TextView) convertView.findViewById(R.id.CWNo);
			holder.batteryCode = (TextView) convertView.findViewById(R.id.batteryCode);
			holder.energy = (TextView) convertView.findViewById(R.id.energy);
			holder.productName = (TextView) convertView.findViewById(R.id.productName);
			holder.battSoc = (TextView) convertView.findViewById(R.id.battSoc);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Operate_Battery v = list_data.get(position);
		OperateBatteryDetail ovb = v.getBattery();
		
		TypefaceHelper.setTypefaceBolder(context, holder.CWNo);
		TypefaceHelper.setTypefaceBolder(context, holder.battSoc);

		// Energy is shown as a whole number followed by the unit, so an energy of 60 becomes
		// "60kWh".
		holder.energy.setText(StringHelper.getIntegerNull(v.getEnergy()).toString() + "kWh");
		holder.productName.setText(StringHelper.getStringNull(v.getBatteryType()).toString());
		
		// Without battery detail, slot number, code and SOC are cleared so a recycled row does not
		// keep the previous row's values in those three fields.
		if(ovb != null){
		   holder.CWNo.setText(StringHelper.getStringNull(ovb.getChrgBinNo()).toString());
		   holder.batteryCode.setText(StringHelper.getStringNull(ovb.getBatteryCode()).toString());
		   // SOC passes through the two-decimal money formatter before the percent sign is
		   // appended.
		   holder.battSoc.setText(StringHelper.getDouble2BigDecimalMoneyNull(ovb.getBattSoc())+"%");
		} else {
		   holder.CWNo.setText("");
		   holder.batteryCode.setText("");
		   holder.battSoc.setText("");
		}
		
		return convertView;
	}

	/**
	 * Caches the row's views so that getView skips findViewById on recycled rows.
	 */
	public static class Holder {
		private TextView CWNo;//电池位编号
		private TextView batteryCode;//电池编码
		private TextView energy;//电池能量
		private TextView productName;//产品名称
		private TextView battSoc;//电池SOC
	}

}
