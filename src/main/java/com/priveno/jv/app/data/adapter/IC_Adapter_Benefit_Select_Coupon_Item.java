/*
 * Lists coupons for selection in one of two modes fixed at construction: type 0 shows usable
 * coupons with a selection mark, and any other type shows unusable coupons with a reason.
 * Selection state lives on each CouponCard and is read through getSelect. Callers change it on the
 * cards, then call setSelectCardForCount to redraw. setCanSelect switches the marks of unselected
 * cards between a plain look and a disabled look. For unusable coupons, the reason comes from the
 * use type. A coupon restricted to a phone that differs from the stored account overrides that
 * reason.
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
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;

import java.util.ArrayList;

public class IC_Adapter_Benefit_Select_Coupon_Item extends BaseAdapter {

    private ArrayList<CouponCard> card_data = new ArrayList<>();
    /**
     * Any non-zero value selects the unusable layout. The value never changes after construction,
     * so the whole list uses a single layout.
     */
    private int cardType = 0;//0是可用卡，1是不可用卡
    /**
     * Only affects rows whose card is not selected; selected cards always show the checked mark.
     */
    private Boolean canSelect = true;

    private Context context;

    public IC_Adapter_Benefit_Select_Coupon_Item(Context context, ArrayList<CouponCard> card_data, int type) {
        this.card_data = card_data;
        this.context = context;
        this.cardType = type;
    }

    /**
     * Only redraws; the new selection must already be set on the cards.
     */
    public void setSelectCardForCount(){
        notifyDataSetChanged();
    }

    public void setCanSelect(Boolean _canSelect){
        canSelect = _canSelect;
        notifyDataSetChanged();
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
    public int getItemViewType(int position) {

        // The type depends on the adapter's mode, not the position, so every row gets the same
        // type. getViewTypeCount still reports 2 because the two layouts differ and must not be
        // recycled into each other.
        if (cardType == 0) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == 0) {//可用卡

            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(context, R.layout.ic_adapter_benefit_coupons_list, null);
                holder.benefits_coupon_amount_text_view = (TextView) convertView.findViewById(R.id.benefits_coupon_amount_text_view);
                holder.benefits_coupon_name_text_view = (TextView) convertView.findViewById(R.id.benefits_coupon_name_text_view);
                holder.benefits_coupon_time_text_view = (TextView) convertView.findViewById(R.id.benefits_coupon_time_text_view);
                holder.benefits_coupon_use_suggest_text_view = (TextView) convertView.findViewById(R.id.benefits_coupon_use_suggest_text_view);
                holder.card_detail_image = (ImageView) convertView.findViewById(R.id.card_detail_image);
                // The usable mode reuses the plain coupon layout, which also contains the select
                // mark; binding hides the detail icon and shows that mark.
                holder.card_select_image = (ImageView) convertView.findViewById(R.id.card_select_image);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            CouponCard card = card_data.get(position);
            // Whole amounts print without decimals: 10.0 shows "10" and 9.9 shows "9.9".
            if (card.getAmount().floatValue() == card.getAmount().intValue()) {
                holder.benefits_coupon_amount_text_view.setText("" + card.getAmount().intValue());
            } else {
                holder.benefits_coupon_amount_text_view.setText("" + card.getAmount().floatValue());
            }
            holder.benefits_coupon_name_text_view.setText(card.getName());
            holder.benefits_coupon_time_text_view.setText(card.getValidDateEnd() + "到期");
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
            // Both visibilities are set on every bind, so the row does not depend on the layout's
            // defaults.
            holder.card_detail_image.setVisibility(View.GONE);
            holder.card_select_image.setVisibility(View.VISIBLE);

            // A selected card gets the checked mark. An unselected card gets the plain mark while
            // canSelect is true, and the disabled mark when it is false.
            if (card.getSelect()) {
                holder.card_select_image.setImageResource(R.mipmap.l_yes);
            } else {
                holder.card_select_image.setImageResource(R.mipmap.l_no);
                if (canSelect){
                    holder.card_select_image.setImageResource(R.mipmap.l_no);
                } else {
                    holder.card_select_image.setImageResource(R.mipmap.l_no_un);
                }
            }
            return convertView;
        }

        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // The unusable layout has a reason text and no detail or select icons, so those Holder
            // fields stay null in this mode.
            convertView = View.inflate(context, R.layout.ic_adapter_benefit_coupons_disable, null);
            holder.benefits_coupon_amount_text_view = (TextView) convertView.findViewById(R.id.benefits_coupon_amount_text_view);
            holder.benefits_coupon_name_text_view = (TextView) convertView.findViewById(R.id.benefits_coupon_name_text_view);
            holder.benefits_coupon_time_text_view = (TextView) convertView.findViewById(R.id.benefits_coupon_time_text_view);
            holder.benefits_coupon_use_suggest_text_view = (TextView) convertView.findViewById(R.id.benefits_coupon_use_suggest_text_view);
            holder.benefits_disable_suggest_text_view = (TextView) convertView.findViewById(R.id.benefits_disable_suggest_text_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        CouponCard card = card_data.get(position);
        if (card.getAmount().floatValue() == card.getAmount().intValue()) {
            holder.benefits_coupon_amount_text_view.setText("" + card.getAmount().intValue());
        } else {
            holder.benefits_coupon_amount_text_view.setText("" + card.getAmount().floatValue());
        }
        holder.benefits_coupon_name_text_view.setText(card.getName());
        holder.benefits_coupon_time_text_view.setText(card.getValidDateEnd() + "到期");
        // Use types 1 to 6 set both the usage hint and the reason why the coupon cannot be used
        // here.
        if (card.getUseType() == 1) {
            holder.benefits_coupon_use_suggest_text_view.setText("购买包月卡时抵扣");
            holder.benefits_disable_suggest_text_view.setText("不可用原因：仅限包月卡时可用");
        } else if (card.getUseType() == 2) {
            holder.benefits_coupon_use_suggest_text_view.setText("购买电量卡时抵扣");
            holder.benefits_disable_suggest_text_view.setText("不可用原因：仅限电量卡时可用");
        } else if (card.getUseType() == 3) {
            holder.benefits_coupon_use_suggest_text_view.setText("购买包月卡和电量卡时抵扣");
            holder.benefits_disable_suggest_text_view.setText("不可用原因：仅限包月卡和电量卡时可用");
        } else if (card.getUseType() == 4) {
            holder.benefits_coupon_use_suggest_text_view.setText("换电支付时抵扣");
            holder.benefits_disable_suggest_text_view.setText("不可用原因：仅限换电支付时可用");
        } else if (card.getUseType() == 5) {
            holder.benefits_coupon_use_suggest_text_view.setText("购买包月电卡和换电支付时抵扣");
            holder.benefits_disable_suggest_text_view.setText("不可用原因：仅限购买包月电卡和换电支付时可用");
        } else if (card.getUseType() == 6) {
            holder.benefits_coupon_use_suggest_text_view.setText("购买电量卡和换电支付时抵扣");
            holder.benefits_disable_suggest_text_view.setText("不可用原因：仅限购买电量卡和换电支付时可用");
        } else if (card.getUseType() == 7) {
            holder.benefits_coupon_use_suggest_text_view.setText("购买包月电卡、电量卡以及换电支付时抵扣");
        }

        //入参手机号有值
        String phone = SharedPreferenceHelper.getAccount(context);
        // Runs after the use-type branch and overwrites its reason. A card phone longer than four
        // characters that differs from the account gives the phone-mismatch reason; a phone of
        // four characters or fewer counts as no phone restriction. Both the card's phone and the
        // stored account must be non-null here.
        if (card.getPhone().length() > 4 && !phone.equals(card.getPhone())) {
            holder.benefits_disable_suggest_text_view.setText("不可用原因：手机号不符合使用条件");
        }
        return convertView;
    }

    public static class Holder {
        TextView benefits_coupon_amount_text_view;
        TextView benefits_coupon_name_text_view;
        TextView benefits_coupon_time_text_view;
        TextView benefits_coupon_use_suggest_text_view;
        ImageView card_detail_image;
        ImageView card_select_image;
        TextView benefits_disable_suggest_text_view;
    }
}
