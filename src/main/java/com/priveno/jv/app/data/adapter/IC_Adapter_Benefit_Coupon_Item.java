/*
 * Binds coupon cards to a list whose first row is a fixed add-coupon layout and whose remaining
 * rows each show one coupon. Because position 0 is that header, coupon i sits at position i+1, and
 * getCount is the coupon count plus one. Each coupon row shows the coupon's amount, name, expiry
 * and a usage hint chosen by use type. Its detail icon opens the coupon's description in a dialog,
 * or shows a toast when the description is blank.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.CouponCard;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class IC_Adapter_Benefit_Coupon_Item extends BaseAdapter {

    private ArrayList<CouponCard> card_data = new ArrayList<>();

    private Context context;

    public IC_Adapter_Benefit_Coupon_Item(Context context, ArrayList<CouponCard> card_data) {
        this.card_data = card_data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The extra row is the add-coupon header, so an empty list still shows one row.
        return card_data.size() + 1;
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
    public int getItemViewType(int position) {

        // Two view types make the list recycle header rows and coupon rows separately. As a
        // result, a convertView passed to the coupon branch always carries a Holder tag.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == 0) {
            // The header is inflated fresh on every call and convertView is ignored; the header
            // has no data to bind.
            convertView = View.inflate(context, R.layout.ic_adapter_benefit_add_coupons, null);
            return convertView;
        }

        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.ic_adapter_benefit_coupons_list, null);
            holder.benefits_coupon_amount_text_view = (TextView) convertView.findViewById(R.id.benefits_coupon_amount_text_view);
            holder.benefits_coupon_name_text_view = (TextView) convertView.findViewById(R.id.benefits_coupon_name_text_view);
            holder.benefits_coupon_time_text_view = (TextView) convertView.findViewById(R.id.benefits_coupon_time_text_view);
            holder.benefits_coupon_use_suggest_text_view = (TextView) convertView.findViewById(R.id.benefits_coupon_use_suggest_text_view);
            holder.card_detail_image = (ImageView) convertView.findViewById(R.id.card_detail_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Shifts the index by one to skip the header at position 0.
        final CouponCard card = card_data.get(position - 1);
        // Whole amounts drop the decimal: 5.0 shows "5" and 5.5 shows "5.5". The test compares the
        // float value with its truncated int.
        if (card.getAmount().floatValue() == card.getAmount().intValue()) {
            holder.benefits_coupon_amount_text_view.setText("" + card.getAmount().intValue());
        } else {
            holder.benefits_coupon_amount_text_view.setText("" + card.getAmount().floatValue());
        }
        holder.benefits_coupon_name_text_view.setText(card.getName());
        holder.benefits_coupon_time_text_view.setText(card.getValidDateEnd() + "到期");
        // Use types 1 to 7 each map to a hint; any other value leaves the recycled view's previous
        // text.
        if (card.getUseType() == 1) {
            holder.benefits_coupon_use_suggest_text_view.setText("购买包月卡时抵扣");
        } else if (card.getUseType() == 2) {
            holder.benefits_coupon_use_suggest_text_view.setText("购买电量卡时抵扣");
        } else if (card.getUseType() == 3) {
            holder.benefits_coupon_use_suggest_text_view.setText("购买包月卡和电量卡时抵扣");
        } else if (card.getUseType() == 4) {
            holder.benefits_coupon_use_suggest_text_view.setText("换电支付时抵扣");
        } else if (card.getUseType() == 5) {
            holder.benefits_coupon_use_suggest_text_view.setText("购买包月电卡和换电支付时抵扣");
        } else if (card.getUseType() == 6) {
            holder.benefits_coupon_use_suggest_text_view.setText("购买电量卡和换电支付时抵扣");
        } else if (card.getUseType() == 7) {
            holder.benefits_coupon_use_suggest_text_view.setText("购买包月电卡、电量卡以及换电支付时抵扣");
        }
        holder.card_detail_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank means null, empty or whitespace only, as StringUtils.isBlank defines it.
                String desc = card.getDescription();
                if (StringUtils.isBlank(desc)) {
                    ToastHelper.showCenterToast_Bottom(context, "暂无说明");
                    return;
                }
                Dialog_Message.ShowBenefitsCardDescDialog(context, card.getDescription());
            }
        });
        return convertView;
    }

    public static class Holder {
        TextView benefits_coupon_amount_text_view;
        TextView benefits_coupon_name_text_view;
        TextView benefits_coupon_time_text_view;
        TextView benefits_coupon_use_suggest_text_view;
        ImageView card_detail_image;
    }
}
