/*
 * Feeds a RecyclerView with BenefitsCard items, one view holder per card. onCreateViewHolder
 * inflates the item layout and wraps it in HolderView, and onBindViewHolder hands the card at that
 * position to the holder's setViewFor, which uses the card's type to decide which fields are
 * visible. The card list is held by reference, so getItemCount follows the caller's list.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.BenefitsCard;

import java.util.ArrayList;

public class Adapter_Center_Top_Benefit_Card extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<BenefitsCard> cardList = new ArrayList<>();
    private Context context;

    public  Adapter_Center_Top_Benefit_Card(Context context, ArrayList<BenefitsCard> cardList){
        this.cardList = cardList;
        this.context = context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ic_adapter_center_top_benefit_card_item, parent, false);
        return new Adapter_Center_Top_Benefit_Card.HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates HolderView, so this check passes for every holder
        // this adapter produces.
        if (holder instanceof Adapter_Center_Top_Benefit_Card.HolderView) {
            Adapter_Center_Top_Benefit_Card.HolderView holderView = (Adapter_Center_Top_Benefit_Card.HolderView) holder;
            holderView.setViewFor(cardList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    /**
     * Holds one card's name, end-time and remaining-amount views; the remaining amount sits in a
     * container that is shown or hidden as a whole.
     */
    public static class HolderView extends RecyclerView.ViewHolder {
        public TextView my_center_item_card_name_title, my_center_item_card_time_title, my_center_item_card_number_title;

        public LinearLayout my_center_item_card_number_linear;
        public HolderView(View intemView) {
            super(intemView);
            my_center_item_card_name_title = intemView.findViewById(R.id.my_center_item_card_name_title);
            my_center_item_card_time_title = intemView.findViewById(R.id.my_center_item_card_time_title);
            my_center_item_card_number_linear = intemView.findViewById(R.id.my_center_item_card_number_linear);
            my_center_item_card_number_title = intemView.findViewById(R.id.my_center_item_card_number_title);
        }

        public void setViewFor(BenefitsCard item) {
            // Types 5 and 7 show the card's own name and end time and hide the remaining-amount
            // block; every other type hides the time and shows the remaining amount instead.
            if (item.getType() == 5 || item.getType() == 7) {
                my_center_item_card_time_title.setVisibility(View.VISIBLE);
                my_center_item_card_number_linear.setVisibility(View.GONE);
                my_center_item_card_name_title.setText(item.getCardName());
                my_center_item_card_time_title.setText(item.getCardEndTime() + " 到期");
            } else {
                // Both branches set the visibility of both views because a recycled holder may
                // last have shown a card of the other kind.
                my_center_item_card_time_title.setVisibility(View.GONE);
                my_center_item_card_number_linear.setVisibility(View.VISIBLE);

//                1：活动、2：福利、3：大通权益 4：日常优惠卡 6：站点专属权益卡
                if (item.getType() == 1) {
                    my_center_item_card_name_title.setText("活动电卡");
                } else if (item.getType() == 2) {
                    my_center_item_card_name_title.setText("福利电卡");
                } else if (item.getType() == 3) {
                    my_center_item_card_name_title.setText("大通权益卡");
                } else if (item.getType() == 4) {
                    my_center_item_card_name_title.setText("日常电卡");
                } else if (item.getType() == 6) {
                    my_center_item_card_name_title.setText("站点专属权益卡");
                }
                // The remaining amount is printed with two decimals, e.g. 12.5 becomes 12.50.
                my_center_item_card_number_title.setText(String.format("%.2f", item.getRemaining().floatValue()));
            }
        }
    }


}
