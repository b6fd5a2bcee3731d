/*
 * Fills a list with benefits-card detail records, signing and colouring the points by record type.
 * Each row inflates list_item_benefits_detail once, keeps its views in a Holder stored as the
 * view's tag, and rebinds every field on each getView call as rows are recycled. The order-number
 * block is hidden when there is no order number, and time, phone and explanation are copied as
 * given.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.BenefitsCardDetail;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class AdapterBenefitsDetailList extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with the list it is given. That list is kept by reference, not
     * copied.
     */
    private ArrayList<BenefitsCardDetail> list_data = new ArrayList<BenefitsCardDetail>();

    public static class Holder {
        private TextView tv_electricity_quantity;
        private LinearLayout ll_order_num;
        private TextView tv_order_num;
        private TextView tv_time;
        private TextView tv_explain;
        private TextView tv_user;
    }

    public AdapterBenefitsDetailList(Context context, ArrayList<BenefitsCardDetail> array){
        this.list_data = array;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A null convertView means a new row must be inflated; otherwise the Holder saved by
        // setTag is reused, so findViewById runs only once per inflated row.
        if(convertView == null){
            holder = new Holder();
            convertView = View.inflate(context, R.layout.list_item_benefits_detail, null);
            holder.tv_electricity_quantity =  convertView.findViewById(R.id.tv_electricity_quantity);
            holder.ll_order_num = convertView.findViewById(R.id.ll_order_num);
            holder.tv_order_num =  convertView.findViewById(R.id.tv_order_num);
            holder.tv_time=convertView.findViewById(R.id.tv_time);
            holder.tv_explain=convertView.findViewById(R.id.tv_explain);
            holder.tv_user=convertView.findViewById(R.id.tv_user);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }

        BenefitsCardDetail benefitsCardDetail = list_data.get(position);

        // Type 0 is shown with a minus sign and #FF5555, any other type with a plus sign and
        // #007AFE. Both branches set colour and text, so a recycled row never keeps the previous
        // record's style.
        if(StringHelper.getIntegerNull(benefitsCardDetail.getType()) == 0){
            holder.tv_electricity_quantity.setTextColor(Color.parseColor("#FF5555"));
            holder.tv_electricity_quantity.setText("-"+StringHelper.getBigDecimalMoneyNull(benefitsCardDetail.getPoints())+"度");
        }else {
            holder.tv_electricity_quantity.setTextColor(Color.parseColor("#007AFE"));
            holder.tv_electricity_quantity.setText("+"+StringHelper.getBigDecimalMoneyNull(benefitsCardDetail.getPoints())+"度");
        }

        // Both branches set visibility and text, because a recycled row may still show an earlier
        // record's order number. StringUtils.isBlank treats null, empty and whitespace-only values
        // alike.
        if(StringUtils.isBlank(benefitsCardDetail.getOrderNo())){
            holder.ll_order_num.setVisibility(View.GONE);
            holder.tv_order_num.setText("");
        }else {
            holder.ll_order_num.setVisibility(View.VISIBLE);
            holder.tv_order_num.setText(benefitsCardDetail.getOrderNo());
        }

        holder.tv_time.setText(benefitsCardDetail.getCreateTime());

        holder.tv_user.setText(benefitsCardDetail.getPhone());

        holder.tv_explain.setText(benefitsCardDetail.getExplanation());

        return convertView;
    }

}
