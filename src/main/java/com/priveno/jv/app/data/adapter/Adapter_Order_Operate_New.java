/*
 * Builds rows for a station operator's current orders; each item's title type makes it a section
 * title, a no-data row or an order row. Order rows use the exchange-station style when the static
 * Public_Data.station_operate is set and not of type 2, indexing five-entry icon, label and color
 * arrays by ApiHelper.getStatus. Otherwise the status from ApiHelper.getChargeOrderStatus picks
 * between a charging row and an awaiting-payment row. Each call inflates a new row and returns
 * from the branch that built it.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

public class Adapter_Order_Operate_New extends BaseAdapter {

    private ArrayList<OdrOrder> list_data = new ArrayList<OdrOrder>();
    private Context context;
    private Handler handler;

    public Adapter_Order_Operate_New(Context context, ArrayList<OdrOrder> list_data, Handler handler) {
        this.list_data = list_data;
        this.context = context;
        this.handler = handler;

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
        final OdrOrder order = list_data.get(position);
        if (StringHelper.getIntegerNull(order.getTitleType()) == 0) {

            //换电站
            if (isExchagneStation()) {
                // The status is an index into five-element arrays, so getStatus must return 0 to 4
                // or the lookups throw.
                int status = ApiHelper.getStatus(StringHelper.getIntegerNull(order.getAppOrderStatus()));

                convertView = View.inflate(context, R.layout.listview_item_order_operate_new, null);

                ImageView status_icon = (ImageView) convertView.findViewById(R.id.status_icon);

                status_icon.setImageResource(new int[]{R.mipmap.op_o_wait, R.mipmap.op_o_pay, R.mipmap.op_o_ing, R.mipmap.op_o_over, R.mipmap.op_o_cancle}[status]);
                TextView order_status = (TextView) convertView.findViewById(R.id.order_status);
                // Same index order as the arrays around it: 0 awaiting swap, 1 awaiting payment, 2
                // swapping, 3 completed, 4 cancelled.
                order_status.setText(new String[]{"待换电", "待支付", "换电中", "已完成", "已取消"}[status]);
                order_status.setTextColor(Color.parseColor(new String[]{"#061433", "#061433", "#061433", "#061433", "#A1A6B3"}[status]));
                TypefaceHelper.setTypefaceBolder(context, order_status);
                TextView order_user = (TextView) convertView.findViewById(R.id.order_user);
                order_user.setText(StringHelper.getStringNull(order.getCustomerPhone()));

                TextView order_no = (TextView) convertView.findViewById(R.id.order_no);
                order_no.setText(StringHelper.getStringNull(order.getOrderNo()));

                TextView order_book_time = (TextView) convertView.findViewById(R.id.order_book_time);
                order_book_time.setText(StringHelper.getStringNull(order.getCreateTime()));

                TextView order_pay_amount = (TextView) convertView.findViewById(R.id.order_pay_amount);
                TypefaceHelper.setTypefaceBolder(context, order_pay_amount);
                LinearLayout lin_money = (LinearLayout) convertView.findViewById(R.id.lin_money);
                TextView money_unit = (TextView) convertView.findViewById(R.id.money_unit);
                // Status 0 hides the money block, so the first entry of the money color arrays is
                // never parsed.
                if (status == 0) {
                    lin_money.setVisibility(View.GONE);
                } else {
                    lin_money.setVisibility(View.VISIBLE);
                    order_pay_amount.setText(StringHelper.getBigDecimalMoneyNull(order.getOrderAmount()));
                    money_unit.setTextColor(Color.parseColor(new String[]{"xxxxxx", "#EF3337", "#EF3337", "#061433", "#A1A6B3"}[status]));
                    order_pay_amount.setTextColor(Color.parseColor(new String[]{"xxxxxx", "#EF3337", "#EF3337", "#061433", "#A1A6B3"}[status]));
                }
                return convertView;
            } else {
              // Logs the raw app status and order number before the charge-status mapping.
              LogUtil.Log("订单状态tt："+order.getAppOrderStatus()+"订单编号："+order.getOrderNo());
                // Only the value 2 is treated specially below; every other result from
                // getChargeOrderStatus shows as awaiting payment.
                int status = ApiHelper.getChargeOrderStatus(StringHelper.getIntegerNull(order.getAppOrderStatus()));

                convertView = View.inflate(context, R.layout.listview_item_order_operate_new, null);

                ImageView status_icon = (ImageView) convertView.findViewById(R.id.status_icon);

                // Status 2 gets the in-progress icon and the charging label; anything else gets
                // the payment icon and the awaiting-payment label.
                status_icon.setImageResource(status==2?R.mipmap.op_o_ing:R.mipmap.op_o_pay );
                TextView order_status = (TextView) convertView.findViewById(R.id.order_status);
                order_status.setText(status==2?"充电中":"待支付");
                TypefaceHelper.setTypefaceBolder(context, order_status);
                TextView order_user = (TextView) convertView.findViewById(R.id.order_user);
                order_user.setText(StringHelper.getStringNull(order.getCustomerPhone()));

                TextView order_no = (TextView) convertView.findViewById(R.id.order_no);
                order_no.setText(StringHelper.getStringNull(order.getOrderNo()));

                TextView order_book_time = (TextView) convertView.findViewById(R.id.order_book_time);
                order_book_time.setText(StringHelper.getStringNull(order.getCreateTime()));

                TextView order_pay_amount = (TextView) convertView.findViewById(R.id.order_pay_amount);
                TypefaceHelper.setTypefaceBolder(context, order_pay_amount);
                LinearLayout lin_money = (LinearLayout) convertView.findViewById(R.id.lin_money);
                TextView money_unit = (TextView) convertView.findViewById(R.id.money_unit);
               // A charging order shows no amount, so the money block hides. Otherwise the amount
               // and unit are drawn in the same color the exchange style uses for its statuses 1
               // and 2.
               if(status==2){
                   lin_money.setVisibility(View.GONE);
               }else{
                   lin_money.setVisibility(View.VISIBLE);
                   order_pay_amount.setText(StringHelper.getBigDecimalMoneyNull(order.getOrderAmount()));
                   money_unit.setTextColor(Color.parseColor("#EF3337"));
                   order_pay_amount.setTextColor(Color.parseColor("#EF3337"));
               }


                return convertView;
            }
        } else {
            // Title type 1 gives a bold section heading. Any other non-zero value uses the no-data
            // layout, whose text also comes from the title name but is not set bold.
            if (StringHelper.getIntegerNull(order.getTitleType()) == 1) {
                //类型 0 订单项 1 类型名称
                convertView = View.inflate(context, R.layout.listview_item_order_operate_title, null);
                TextView title = (TextView) convertView.findViewById(R.id.title);
                TypefaceHelper.setTypefaceBolder(context, title);
                title.setText(order.getTitleName());
            } else {
                convertView = View.inflate(context, R.layout.listview_item_order_operate_no_data, null);
                TextView title = (TextView) convertView.findViewById(R.id.title);
                title.setText(order.getTitleName());
            }

            return convertView;
        }

    }

    /**
     * Returns true only for a selected station whose type is not 2. For example, type 1 gives
     * true, while a null station or type 2 gives false and selects the charge-order style.
     */
    private boolean isExchagneStation() {
        boolean isExchangeStation = false;
        if (Public_Data.station_operate != null) {
            if (StringHelper.getIntegerNull(Public_Data.station_operate.getType()) != 2) {
                isExchangeStation = true;
            }
        }
        return isExchangeStation;
    }

}
