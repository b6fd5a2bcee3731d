/*
 * Shows a list of vehicles as plate chips and highlights the row whose position equals
 * selectCount. The adapter keeps the caller's list reference. getView inflates a fresh row on
 * every call rather than reusing convertView, and picks one of two layouts by the vehicle's owner
 * flag. Both layouts are filled the same way: a formatted plate plus a background chosen by the
 * highlight index. Calling updateData moves the highlight and triggers a redraw.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

public class Adapter_Select_Vehicle extends BaseAdapter{
	private ArrayList<Vehicle> list_data = new ArrayList<Vehicle>();	
	private Context context;
	/**
	 * Index of the highlighted row; a value that matches no position, such as -1, leaves every row
	 * unhighlighted.
	 */
	private int selectCount;

    public Adapter_Select_Vehicle(Context context, ArrayList<Vehicle> list, int selectCount){
        this.list_data = list;
        this.context = context;
        this.selectCount = selectCount;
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
	
	/**
	 * Changes only the highlight index; notifyDataSetChanged makes the list call getView again, so
	 * the old and new rows swap backgrounds.
	 */
	public void updateData(int selectCount){
		this.selectCount = selectCount;

		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogUtil.Log("xxxx"+position);

        Vehicle v = list_data.get(position);
		// An owner flag of 0 uses the _nor layout, and any other value uses the _sel layout.
		if(StringHelper.getIntegerNull(v.getIsOwner()) == 0){
			convertView = View.inflate(context, R.layout.listview_item_select_vehicle_nor, null);

			TextView tv_plate = (TextView) convertView.findViewById(R.id.tv_plate);
            if(!StringHelper.isStringNull(v.getPlate()) && !StringHelper.isStringNull(v.getPlate())) {
				LogUtil.Log("车牌位置："+position);
				LogUtil.Log("车牌："+v.getPlate());
                // Inserts a middle dot after the first two characters, so "ABC123" becomes
                // "AB·C123"; the plate needs at least two characters for substring(0, 2).
                tv_plate.setText(v.getPlate().substring(0, 2) + "·" + v.getPlate().substring(2, v.getPlate().length()));
            }

			LinearLayout lin_bg = (LinearLayout) convertView.findViewById(R.id.lin_bg);

			if(position == selectCount){
				lin_bg.setBackgroundResource(R.drawable.car_select);
			}else{
				lin_bg.setBackgroundResource(R.drawable.car_select_normal);
			}
		}else{
			convertView = View.inflate(context, R.layout.listview_item_select_vehicle_sel, null);

			TextView tv_plate = (TextView) convertView.findViewById(R.id.tv_plate);
            if(!StringHelper.isStringNull(v.getPlate()) && !StringHelper.isStringNull(v.getPlate())) {
				LogUtil.Log("车牌位置："+position);
				LogUtil.Log("车牌："+v.getPlate());
                tv_plate.setText(v.getPlate().substring(0, 2) + "·" + v.getPlate().substring(2, v.getPlate().length()));
            }

			LinearLayout lin_bg = (LinearLayout) convertView.findViewById(R.id.lin_bg);

			if(position == selectCount){
				lin_bg.setBackgroundResource(R.drawable.car_select);
			}else{
				lin_bg.setBackgroundResource(R.drawable.car_select_normal);
			}
		}

		return convertView;
	}
}
