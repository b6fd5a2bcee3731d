/*
 * Lists power packs for purchase, one row per ICMyBenefitPowerPack, and draws the row at index
 * selectCount from a separate select layout. Selected and normal rows are separate view types, so
 * getView inflates or reuses the matching layout. It then binds the name, the amount split into
 * whole and fraction text, and a validity-time label the same way for both. updateSelectCount
 * changes the selected index and redraws, and the detail icon shows the pack's remark in a dialog
 * or a toast when the remark is blank.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.ICMyBenefitPowerPack;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class IC_Adapter_Benefit_Card_Buy_Item extends BaseAdapter {
	
	/**
	 * View type ids; getItemViewType returns only these two, matching getViewTypeCount.
	 */
	private static final int normal_adapter_item = 1;
	private static final int select_adapter_item = 0;
	private Context context;
	public ArrayList<ICMyBenefitPowerPack> card_data = new ArrayList<ICMyBenefitPowerPack>();
	/**
	 * -1 matches no position, so every row starts with the normal layout.
	 */
	public Integer selectCount  = -1;
	
	public IC_Adapter_Benefit_Card_Buy_Item (Context context, ArrayList<ICMyBenefitPowerPack> card_data) {	
		this.card_data = card_data;
		this.context = context;
	}
	
	/**
	 * Triggers a redraw only when the stored index differs from the new one.
	 */
	public void updateSelectCount(Integer selectCount) {
		if(this.selectCount != selectCount) {
			this.selectCount = selectCount;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return card_data.size();
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Keeps selected and normal rows in separate recycle pools so a convertView always has the
		// layout its type expects.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		if(position == selectCount) {
			return select_adapter_item;
		}
		return normal_adapter_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;
		int type = getItemViewType(position);
		final ICMyBenefitPowerPack powerPack = card_data.get(position);
		if(type == normal_adapter_item) {
			if (convertView == null) {
				holder = new Holder();
				view = View.inflate(context, R.layout.ic_adapter_benefit_card_buy_normal_item, null);
				holder.card_name_text_view = (TextView) view.findViewById(R.id.card_name_text_view);
				holder.card_detail_image = (ImageView) view.findViewById(R.id.card_detail_image);
				holder.card_amount_text_view = (TextView) view.findViewById(R.id.card_amount_text_view);
				holder.card_amount_more_text_view = (TextView) view.findViewById(R.id.card_amount_more_text_view);
				holder.card_use_time_text_view = (TextView) view.findViewById(R.id.card_use_time_text_view);
				view.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
				view = convertView;	
			}
		}else {
			if (convertView == null) {
				holder = new Holder();
				view = View.inflate(context, R.layout.ic_adapter_benefit_card_buy_select_item, null);
				holder.card_name_text_view = (TextView) view.findViewById(R.id.card_name_text_view);
				holder.card_detail_image = (ImageView) view.findViewById(R.id.card_detail_image);
				holder.card_amount_text_view = (TextView) view.findViewById(R.id.card_amount_text_view);
				holder.card_amount_more_text_view = (TextView) view.findViewById(R.id.card_amount_more_text_view);
				holder.card_use_time_text_view = (TextView) view.findViewById(R.id.card_use_time_text_view);
				view.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
				view = convertView;	
			}
		}
		holder.card_name_text_view.setText(powerPack.getPackageName());
		// Locale.US keeps '.' as the separator, so the split gives exactly two parts: 20 becomes
		// "20.00", shown as "20" and ".00".
		String amount = String.format(Locale.US, "%.2f", powerPack.getAmount().floatValue());
		String amountValues[] = amount.split("\\.");
		holder.card_amount_text_view.setText(amountValues[0]);
		holder.card_amount_more_text_view.setText("."+ amountValues[1]);
		Integer validTime=powerPack.getValidTime();
		// Codes 1, 2 and 3 map to availability labels and 0 to a blank; any other code keeps the
		// recycled row's previous text.
		if(validTime==1){
			holder.card_use_time_text_view.setText("全时段可用");
		}else if(validTime==2){
			holder.card_use_time_text_view.setText("限时段可用");
		}else if(validTime==3){
			holder.card_use_time_text_view.setText("夜间时段可用");
		}else if(validTime==0){
			holder.card_use_time_text_view.setText(" ");
		}
		// Set again on every bind so that the click uses this position's pack even when the row
		// view is recycled.
		holder.card_detail_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String remark = powerPack.getRemark();
				if(StringUtils.isBlank(remark)) {
					ToastHelper.showCenterToast_Bottom(context, "暂无说明");
					return;
				}
				Dialog_Message.ShowBenefitsCardDescDialog(context, remark);
			}
		});
		return view;
	}
	
	/**
	 * Holds the five views of an inflated row; both layouts provide all of them under the same
	 * ids.
	 */
	public static class Holder {
		TextView card_name_text_view;
		ImageView card_detail_image;
		TextView card_amount_text_view;
		TextView card_amount_more_text_view;
		TextView card_use_time_text_view;
	}

}
