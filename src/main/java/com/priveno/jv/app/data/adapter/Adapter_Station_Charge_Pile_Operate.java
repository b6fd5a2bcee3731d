/*
 * Lists the charging ports of a station, using a Holder cached on each recycled row. One integer
 * status code read from each PileData drives three separate outputs: the port icon, the status
 * badge's text, background and colour, and whether the SOC bar is shown. The SOC bar is two
 * weighted LinearLayouts. Their weights are set to the SOC and to its remainder up to 100, so the
 * filled part scales with charge.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.PileData;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

/**
 * 充电桩状态列表适配器
 */
public class Adapter_Station_Charge_Pile_Operate extends BaseAdapter{
	private ArrayList<PileData> list_data = new ArrayList<PileData>();	
	private Context context;

    public Adapter_Station_Charge_Pile_Operate(Context context,ArrayList<PileData> list){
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
		if (null == convertView) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.listview_item_station_charge_pile_operate, null);

			holder.chargeIcon = (ImageView) convertView.findViewById(R.id.chargeIcon);
			holder.pileNo = (TextView) convertView.findViewById(R.id.pileNo);
			holder.chargeInterface = (TextView) convertView.findViewById(R.id.chargeInterface);
			holder.voltage = (TextView) convertView.findViewById(R.id.voltage);
			holder.power = (TextView) convertView.findViewById(R.id.power);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.lin_soc = (LinearLayout) convertView.findViewById(R.id.lin_soc);
			holder.lin_left = (LinearLayout) convertView.findViewById(R.id.lin_left);
			holder.lin_right = (LinearLayout) convertView.findViewById(R.id.lin_right);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		PileData v = list_data.get(position);

		// Read once and reused by the icon, badge and SOC-bar decisions below.
		int s = StringHelper.getIntegerNull(v.getPortStatus());
//		0：离线；1：空闲；
//		2：已插枪（充电准备）；
//		3：充电中；4：占用；255：故障；
		if (s == 1 || s == 2 || s == 3) {
			holder.chargeIcon.setImageResource(R.mipmap.yx_charge_icon);
		}else{
			holder.chargeIcon.setImageResource(R.mipmap.yx_charge_icon_nor);
		}
		holder.pileNo.setText(StringHelper.getStringNull(v.getPortNo()));

		// A national-standard value of 2 shows the 2015 label; every other value shows the 2011
		// label.
		holder.chargeInterface.setText((StringHelper.getIntegerNull(v.getNationalStandard()) == 2? "国标2015":"国标2011"));
		holder.voltage.setText("电压:"+StringHelper.getStringNull(v.getRatedVoltageUpper())+"V");
		holder.power.setText("功率:"+StringHelper.getStringNull(v.getRatedPower())+"kW");

		// These checks are independent ifs rather than an else chain. A code outside 0 to 4 and
		// 255 matches none of them, so a recycled row keeps the badge of whatever port it last
		// showed.
		if(s == 0){//离线
			holder.status.setBackgroundResource(R.drawable.pile_color_bg_a);
			holder.status.setText("离线");
			holder.status.setTextColor(Color.parseColor("#999999"));
		}
		if(s == 1){
			holder.status.setBackgroundResource(R.drawable.pile_color_bg_b);
			holder.status.setText("空闲");
			holder.status.setTextColor(Color.parseColor("#A1A6B3"));
		}
		if(s == 2){//已插枪（充电准备）
			holder.status.setBackgroundResource(R.drawable.pile_color_bg_c);
			holder.status.setText("已插枪");
			holder.status.setTextColor(Color.parseColor("#FFFFFF"));
		}
		if(s == 3){
			holder.status.setBackgroundResource(R.drawable.pile_color_bg_d);
			holder.status.setText("充电中");
			holder.status.setTextColor(Color.parseColor("#FFFFFF"));
		}
		if(s == 4){
			holder.status.setBackgroundResource(R.drawable.pile_color_bg_d);
			holder.status.setText("占用中");
			holder.status.setTextColor(Color.parseColor("#FFFFFF"));
		}
		if(s == 255){
			holder.status.setBackgroundResource(R.drawable.pile_color_bg_a);
			holder.status.setText("故障");
			holder.status.setTextColor(Color.parseColor("#999999"));
		}

		// The bar is shown only while charging. For a SOC of 72.6, intValue truncates to 72,
		// giving weights 72 and 28, so the left part fills 72 percent of the bar's width. Other
		// states hide the bar and leave the old weights untouched.
		if(s == 3){
			holder.lin_soc.setVisibility(View.VISIBLE);
			int soc = StringHelper.getFloatNull(v.getSoc()).intValue();
			LinearLayout.LayoutParams para_left = (LinearLayout.LayoutParams) holder.lin_left.getLayoutParams();
			LinearLayout.LayoutParams para_right = (LinearLayout.LayoutParams) holder.lin_right.getLayoutParams();
			para_left.weight = soc;
			para_right.weight = (100 - soc);
			holder.lin_left.setLayoutParams(para_left);
			holder.lin_right.setLayoutParams(para_right);
		}else{
			holder.lin_soc.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Fields are package-private and are set only in getView, when a row is first inflated.
	 */
	public static class Holder {
		ImageView chargeIcon;//充电图标
		TextView pileNo;//充电桩编号
        TextView chargeInterface;//充电接口
        TextView voltage;//充电桩电压范围
        TextView power;//额定功率
        TextView status;//充电桩状态
		LinearLayout lin_soc;
		LinearLayout lin_left;
		LinearLayout lin_right;
	}

}
