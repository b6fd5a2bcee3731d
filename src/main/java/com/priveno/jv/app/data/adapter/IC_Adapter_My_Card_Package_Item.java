/*
 * Shows a user's benefit cards in a RecyclerView, binding each card through HolderView.setViewFor.
 * Cards of type 5 or 7 show their own name and an expiry line; every other type hides the expiry
 * line and shows a title chosen by type plus the remaining balance. onBindViewHolder only forwards
 * in-range positions to setViewFor.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.BenefitsCard;

import java.util.ArrayList;

public class IC_Adapter_My_Card_Package_Item extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<BenefitsCard> items;
	private Context mContext;

	public IC_Adapter_My_Card_Package_Item(ArrayList<BenefitsCard> items,
			Context mContext) {
		this.items = items;
		this.mContext = mContext;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View mItemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.ic_adapter_center_top_benefit_card_item, parent, false);

		RecyclerView.ViewHolder viewHolder = new HolderView(mItemView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof HolderView) {
			// Out-of-range positions are skipped, leaving the holder with whatever it last
			// displayed.
			if (position > -1 && position < items.size()) {
				((HolderView) holder).setViewFor(items.get(position));
			}
		}
	}

	@Override
	public int getItemCount() {

		return items.size();
	}

	public static class HolderView extends RecyclerView.ViewHolder {

		public TextView my_center_item_card_name_title;
		public TextView my_center_item_card_time_title;
		public LinearLayout my_center_item_card_number_linear;
		public TextView my_center_item_card_number_title;

		public HolderView(View itemView) {
			super(itemView);

			my_center_item_card_name_title = (TextView) itemView
					.findViewById(R.id.my_center_item_card_name_title);
			my_center_item_card_time_title = (TextView) itemView
					.findViewById(R.id.my_center_item_card_time_title);
			my_center_item_card_number_linear = (LinearLayout) itemView
					.findViewById(R.id.my_center_item_card_number_linear);
			my_center_item_card_number_title = (TextView) itemView
					.findViewById(R.id.my_center_item_card_number_title);
		}

		public void setViewFor(BenefitsCard bc) {
			if (bc.getType() == 5 || bc.getType() == 7) {
				my_center_item_card_time_title.setVisibility(View.VISIBLE);
				my_center_item_card_number_linear.setVisibility(View.GONE);

				my_center_item_card_name_title.setText(bc.getCardName());

				// Keeps only the text before the first space and appends the expiry label, e.g. "X
				// Y" becomes "X 到期".
				String endDate = bc.getCardEndTime().split(" ")[0] + " 到期";

				my_center_item_card_time_title.setText(endDate);
			} else {
				my_center_item_card_time_title.setVisibility(View.GONE);
				my_center_item_card_number_linear.setVisibility(View.VISIBLE);

				// Types 1, 2, 3, 4 and 6 get fixed titles and type 8 uses the card's own name; any
				// other type sets no title, so a recycled holder keeps its previous one.
				if (bc.getType() == 1)
					my_center_item_card_name_title.setText("活动电卡");
				else if (bc.getType() == 2)
					my_center_item_card_name_title.setText("福利电卡");
				else if (bc.getType() == 3)
					my_center_item_card_name_title.setText("大通权益卡");
				else if (bc.getType() == 4)
					my_center_item_card_name_title.setText("日常电卡");
				else if (bc.getType() == 6)
					my_center_item_card_name_title.setText("站点专属权益卡");
				else if (bc.getType() == 8)
					my_center_item_card_name_title.setText(bc.getCardName());

				// Remaining balance is shown with two decimals, e.g. 3.456 becomes "3.46".
				my_center_item_card_number_title.setText(""
						+ String.format("%.2f", bc.getRemaining().floatValue()));
			}

		}
	}
}
