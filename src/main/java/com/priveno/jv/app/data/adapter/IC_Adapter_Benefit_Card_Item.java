/*
 * Binds a list of ICMyBenefitPowerPack entries to benefit-card rows and highlights the row whose
 * index equals selectCount. packType decides which price fields are shown: 0 uses amount and
 * estimated amount, and any other value uses selling price and origin price. The caller can move
 * the highlight with updateSelectCount. Tapping a row's detail icon also moves the highlight to
 * that row, then opens the pack's remark in a dialog, or shows a toast when the remark is blank.
 * Both paths redraw with notifyDataSetChanged, so every visible row rebinds its highlight.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.ICMyBenefitPowerPack;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class IC_Adapter_Benefit_Card_Item extends BaseAdapter {

    /**
     * Holds the list passed to the constructor, so the caller's later changes to it appear on the
     * next redraw; getCount and getView both index into it.
     */
    public ArrayList<ICMyBenefitPowerPack> card_data = new ArrayList<>();
    /**
     * Index of the highlighted row, not a count. The initial 0 highlights the first row, and any
     * value outside 0 to size-1 highlights none.
     */
    public Integer selectCount = 0;
    /**
     * Public and not set by the constructor, so the caller must assign it before the list draws;
     * getView reads it again on every bind.
     */
    public Integer packType = 0;

    private Context context;

    public IC_Adapter_Benefit_Card_Item(Context context, ArrayList<ICMyBenefitPowerPack> card_data) {
        this.card_data = card_data;
        this.context = context;
    }

    /**
     * Stores the new highlighted index and redraws, so the previous row and the new row swap
     * backgrounds and icons.
     */
    public void updateSelectCount(Integer _selectCount) {
        selectCount = _selectCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return card_data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the pack at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // View-holder reuse: views are inflated and looked up only for a new row, then cached in
        // the tag so recycled rows skip findViewById.
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.ic_adapter_benefit_card_item, null);
            holder.bg_relative = (RelativeLayout) convertView.findViewById(R.id.item_bg_relative);
            holder.detail_image = (ImageView) convertView.findViewById(R.id.card_detail_image);
            holder.card_time_text_view = (TextView) convertView.findViewById(R.id.card_time_text_view);
            holder.amount_text_view = (TextView) convertView.findViewById(R.id.card_amount_text_view);
            holder.old_amount_text_view = (TextView) convertView.findViewById(R.id.card_old_amount_text_view);
            // Set once at inflation because the paint stays with the view when it is recycled for
            // other positions.
            holder.old_amount_text_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            holder.submit_text_view = (TextView) convertView.findViewById(R.id.card_submit_text_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Both branches set the background and the icon, because a recycled row may still carry
        // the other state from its previous position.
        if (position == selectCount) {
            holder.bg_relative.setBackgroundResource(R.drawable.ic_my_wdqy_buy_package_select_item);
            holder.detail_image.setImageResource(R.mipmap.my_benefit_power_pack_detail_select_icon);
        } else {
            holder.bg_relative.setBackgroundResource(R.drawable.ic_my_wdqy_buy_package_normal_item);
            holder.detail_image.setImageResource(R.mipmap.ic_benefit_card_item_icon);
        }

        final ICMyBenefitPowerPack powerPack = card_data.get(position);
        // Example: with packType 0, an amount of 12.5 shows "12.50", and an estimated amount of 20
        // shows "¥20.00" under the strike. Values pass through floatValue before %.2f, so amounts
        // are rounded to float precision first.
        if (packType == 0){
            holder.card_time_text_view.setText(powerPack.getPackageName());
            String nowAmount = String.format("%.2f",powerPack.getAmount().floatValue());
            holder.amount_text_view.setText(nowAmount);
            if (powerPack.getEstimatedAmount() == null){
                // INVISIBLE rather than GONE keeps the old price's space, so rows without it keep
                // the same layout.
                holder.old_amount_text_view.setVisibility(View.INVISIBLE);
            } else {
                holder.old_amount_text_view.setVisibility(View.VISIBLE);
                String oldAmount = String.format("¥%.2f",powerPack.getEstimatedAmount().floatValue());
                holder.old_amount_text_view.setText(oldAmount);
            }
            Integer validTime = powerPack.getValidTime();
            // Only 1, 2 and 3 set a label; any other value leaves whatever text the recycled view
            // last held. validTime is unboxed here, so a null value throws.
            if (validTime == 1) {
                holder.submit_text_view.setText("全时段可用");
            } else if (validTime == 2) {
                holder.submit_text_view.setText("限时段可用");
            } else if (validTime == 3) {
                holder.submit_text_view.setText("夜间时段可用");
            }
        } else {
            // Same binding as the packType 0 branch, but it reads selling price and origin price;
            // it runs for any packType other than 0.
            holder.card_time_text_view.setText(powerPack.getPackageName());
            String nowAmount = String.format("%.2f",powerPack.getSellingPrice().floatValue());
            holder.amount_text_view.setText(nowAmount);
            if (powerPack.getOriginPrice() == null){
                holder.old_amount_text_view.setVisibility(View.INVISIBLE);
            } else {
                holder.old_amount_text_view.setVisibility(View.VISIBLE);
                String oldAmount = String.format("¥%.2f",powerPack.getOriginPrice().floatValue());
                holder.old_amount_text_view.setText(oldAmount);
            }
            Integer validTime = powerPack.getValidTime();
            if (validTime == 1) {
                holder.submit_text_view.setText("全时段可用");
            } else if (validTime == 2) {
                holder.submit_text_view.setText("限时段可用");
            } else if (validTime == 3) {
                holder.submit_text_view.setText("夜间时段可用");
            }
        }

        // A new listener is attached on each bind so that it captures this row's position and
        // pack; the final parameters make that capture possible.
        holder.detail_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves to the tapped row even when there is no remark to show.
                selectCount = position;
                notifyDataSetChanged();

                String desc = powerPack.getRemark();
                if (StringUtils.isBlank(desc)){
                    ToastHelper.showCenterToast_Bottom(context,"暂无说明");
                    return;
                }
                Dialog_Message.ShowBenefitsCardDescDialog(context, desc);
            }
        });

        return convertView;
    }

    public static class Holder {
        TextView card_time_text_view;
        TextView old_amount_text_view;
        TextView amount_text_view;
        TextView submit_text_view;
        ImageView detail_image;
        RelativeLayout bg_relative;
    }
}
