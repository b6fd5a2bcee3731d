/*
 * Lists power packs, one row per ICMyBenefitPowerPack, as purchase offers or, when isUpdate is
 * set, as upgrade offers. The row at index selectCount is drawn from a separate select layout and
 * reported as its own view type, so the list recycles selected and normal rows apart.
 * updateSelectCount moves the selection and redraws. Both layouts use the same view ids and
 * Holder, so binding is the same after inflation: a name, a price split into whole and fraction
 * text, and a validity-time label. The detail icon opens the pack's remark in a dialog, or shows a
 * toast when the remark is blank.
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
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class IC_Adapter_Benefit_Card_Buy_Battery_Item extends BaseAdapter {
	
	/**
	 * View type ids returned by getItemViewType; they have to stay within 0 to getViewTypeCount()
	 * minus 1, here 0 and 1.
	 */
	private static final int select_adapter_item = 0;
	private static final int normal_adapter_item = 1;
	private Context context;
	public ArrayList<ICMyBenefitPowerPack> card_data = new ArrayList<ICMyBenefitPowerPack>();
	/**
	 * -1 matches no position, so no row uses the select layout until updateSelectCount sets an
	 * index.
	 */
	public Integer selectCount  = -1;
	/**
	 * getView reads this flag on each bind, so existing rows switch mode only when they are next
	 * bound.
	 */
	public Boolean isUpdate=false;
	
	public IC_Adapter_Benefit_Card_Buy_Battery_Item (Context context, ArrayList<ICMyBenefitPowerPack> card_data) {	
		this.card_data = card_data;
		this.context = context;
	}
	
	/**
	 * Redraws only when the new value differs from the stored one, so repeating the current
	 * selection skips a refresh.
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
		// Two types ensure that the convertView handed to getView came from a row with the same
		// layout.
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
		// convertView is only reused within its own view type, so its tag is a Holder built from
		// this same layout.
		if(type == normal_adapter_item) {
			if (convertView == null) {
				holder = new Holder();
				view = View.inflate(context, R.layout.ic_adapter_benefit_card_list_buy_normal_item, null);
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
			LogUtil.Log("加载购买电量包数据");
		}else {
			if (convertView == null) {
				holder = new Holder();
				view = View.inflate(context, R.layout.ic_adapter_benefit_card_list_buy_select_item, null);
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
		
		if(isUpdate){
			holder.card_name_text_view.setText("升级为"+powerPack.getTargetPackName());
			String amount = String.format(Locale.US, "%.2f", powerPack.getUpgradeCost().floatValue());
			// Splits on the decimal point so integer and fraction parts can use separate text
			// views; for example 99.5 becomes "99" and "50". Locale.US keeps '.' as the
			// decimal separator.
			String amountValues[] = amount.split("\\.");
			holder.card_amount_text_view.setText(amountValues[0]);
			holder.card_amount_more_text_view.setText("."+ amountValues[1]);
			Integer targetValidTime=powerPack.getTargetValidTime();

			// In upgrade mode this text is hidden further down, but it is still set so the view
			// keeps the target pack's label.
			if(targetValidTime==1){
				holder.card_use_time_text_view.setText("全时段可用");
			}else if(targetValidTime==2){
				holder.card_use_time_text_view.setText("限时段可用");
			}else if(targetValidTime==3){
				holder.card_use_time_text_view.setText("夜间时段可用");
			}else if(targetValidTime==0){
				holder.card_use_time_text_view.setText(" ");
			}
			// In upgrade mode the detail icon and time text are hidden; the else branch shows them
			// again, so a recycled row is right after isUpdate is switched back.
			holder.card_detail_image.setVisibility(View.GONE);
			holder.card_use_time_text_view.setVisibility(View.GONE);
		}else{

			holder.card_name_text_view.setText(powerPack.getPackageName());
			// Purchase mode shows the selling price, split into whole and fraction parts the same
			// way as the upgrade cost above.
			String amount = String.format(Locale.US, "%.2f", powerPack.getSellingPrice().floatValue());
			String amountValues[] = amount.split("\\.");
			holder.card_amount_text_view.setText(amountValues[0]);
			holder.card_amount_more_text_view.setText("."+ amountValues[1]);
			Integer validTime=powerPack.getValidTime();
			// Codes 1, 2 and 3 pick an availability label and 0 gives a blank; any other code
			// leaves the text from the row's previous bind.
			if(validTime==1){
				holder.card_use_time_text_view.setText("全时段可用");
			}else if(validTime==2){
				holder.card_use_time_text_view.setText("限时段可用");
			}else if(validTime==3){
				holder.card_use_time_text_view.setText("夜间时段可用");
			}else if(validTime==0){
				holder.card_use_time_text_view.setText(" ");
			}
			holder.card_detail_image.setVisibility(View.VISIBLE);
			holder.card_use_time_text_view.setVisibility(View.VISIBLE);
		}

		// A new listener is set on every bind so that the click reads this position's pack, not
		// the pack a recycled row showed earlier.
		holder.card_detail_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String remark = powerPack.getRemark();
				// A null, empty or whitespace-only remark shows a toast instead of an empty
				// dialog.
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
	 * Row view cache kept as the row's tag; both layouts fill the same five fields.
	 */
	public static class Holder {
		TextView card_name_text_view;
		ImageView card_detail_image;
		TextView card_amount_text_view;
		TextView card_amount_more_text_view;
		TextView card_use_time_text_view;
	}

}
