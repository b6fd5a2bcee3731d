/*
 * Builds rows for an operator's order history, where each list item is either a section title or
 * an order. Order rows take one of two styles, chosen on each call by isExchagneStation from the
 * static Public_Data.station_operate. The exchange style maps the app order status through
 * ApiHelper.getStatus to an index into parallel five-entry arrays of icon, label and color. The
 * other style always shows the completed icon and label with the amount. Every call inflates a new
 * row and returns from its own branch.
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

import java.util.ArrayList;

public class Adapter_Order_Operate_History extends BaseAdapter {

    private ArrayList<OdrOrder> list_data = new ArrayList<OdrOrder>();
    private Context context;
    private Handler handler;

    public Adapter_Order_Operate_History(Context context, ArrayList<OdrOrder> list_data, Handler handler) {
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
        // A title type of 0 marks an order row; any other value makes a section title row showing
        // the item's title name.
        if (StringHelper.getIntegerNull(order.getTitleType()) == 0) {

            //换电站
            if (isExchagneStation()) {

                // The status is used directly as an index into five-element arrays, so getStatus
                // must return 0 to 4 or these lookups throw ArrayIndexOutOfBoundsException.
                int status = ApiHelper.getStatus(StringHelper.getIntegerNull(order.getAppOrderStatus()));

                convertView = View.inflate(context, R.layout.listview_item_order_operate, null);

                ImageView status_icon = (ImageView) convertView.findViewById(R.id.status_icon);

                status_icon.setImageResource(new int[]{R.mipmap.op_o_wait, R.mipmap.op_o_pay, R.mipmap.op_o_ing, R.mipmap.op_o_over, R.mipmap.op_o_cancle}[status]);
                TextView order_status = (TextView) convertView.findViewById(R.id.order_status);
                // Labels by index: 0 awaiting swap, 1 awaiting payment, 2 swapping, 3 completed, 4
                // cancelled. The icon and color arrays follow the same order.
                order_status.setText(new String[]{"待换电", "待支付", "换电中", "已完成", "已取消"}[status]);
                // Indexes 0 to 3 share one color and index 4 uses another, so only cancelled
                // orders get a distinct label color.
                order_status.setTextColor(Color.parseColor(new String[]{"#061433", "#061433", "#061433", "#061433", "#A1A6B3"}[status]));
                TypefaceHelper.setTypefaceBolder(context, order_status);
                TextView order_user = (TextView) convertView.findViewById(R.id.order_user);
                order_user.setText(StringHelper.getStringNull(order.getCustomerPhone()));

                TextView order_no = (TextView) convertView.findViewById(R.id.order_no);
                order_no.setText(StringHelper.getStringNull(order.getOrderNo()));

                TextView order_book_time = (TextView) convertView.findViewById(R.id.order_book_time);
                order_book_time.setText(StringHelper.getStringNull(order.getCreateTime()));

                TextView order_pay_amount = (TextView) convertView.findViewById(R.id.order_pay_amount);
                TypefaceHelper.setTypefaceBolder(context,order_pay_amount);
                LinearLayout lin_money = (LinearLayout) convertView.findViewById(R.id.lin_money);
                TextView money_unit = (TextView) convertView.findViewById(R.id.money_unit);
                // Status 0 hides the whole money block, so the first entry of the color arrays
                // below is never read.
                if (status == 0) {
                    lin_money.setVisibility(View.GONE);
                } else {
                    lin_money.setVisibility(View.VISIBLE);
                    order_pay_amount.setText(StringHelper.getBigDecimalMoneyNull(order.getOrderAmount()));
                    // Indexes 1 and 2 share one color, while 3 and 4 each have their own; the unit
                    // and the amount always get the same color.
                    money_unit.setTextColor(Color.parseColor(new String[]{"xxxxxx", "#EF3337", "#EF3337", "#061433", "#A1A6B3"}[status]));
                    order_pay_amount.setTextColor(Color.parseColor(new String[]{"xxxxxx", "#EF3337", "#EF3337", "#061433", "#A1A6B3"}[status]));
                }
                return convertView;
            } else {
                ApiHelper.getStatus(StringHelper.getIntegerNull(order.getAppOrderStatus()));

                convertView = View.inflate(context, R.layout.listview_item_order_operate, null);

                ImageView status_icon = (ImageView) convertView.findViewById(R.id.status_icon);

                // Outside exchange stations, every order row shows the completed icon and label
                // and always shows the amount, with no status-based colors set.
                status_icon.setImageResource( R.mipmap.op_o_over);
                TextView order_status = (TextView) convertView.findViewById(R.id.order_status);
                order_status.setText("已完成");
                TypefaceHelper.setTypefaceBolder(context, order_status);
                TextView order_user = (TextView) convertView.findViewById(R.id.order_user);
                order_user.setText(StringHelper.getStringNull(order.getCustomerPhone()));

                TextView order_no = (TextView) convertView.findViewById(R.id.order_no);
                order_no.setText(StringHelper.getStringNull(order.getOrderNo()));

                TextView order_book_time = (TextView) convertView.findViewById(R.id.order_book_time);
                order_book_time.setText(StringHelper.getStringNull(order.getCreateTime()));

                TextView order_pay_amount = (TextView) convertView.findViewById(R.id.order_pay_amount);
                TypefaceHelper.setTypefaceBolder(context,order_pay_amount);
                LinearLayout lin_money = (LinearLayout) convertView.findViewById(R.id.lin_money);
                TextView money_unit = (TextView) convertView.findViewById(R.id.money_unit);

                lin_money.setVisibility(View.VISIBLE);
                order_pay_amount.setText(StringHelper.getBigDecimalMoneyNull(order.getOrderAmount()));

                return convertView;
            }
        } else {
            convertView = View.inflate(context, R.layout.listview_item_order_operate_title, null);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TypefaceHelper.setTypefaceBolder(context,title);
            // The title name is set as it is, without the null handling used for the order fields.
            title.setText(order.getTitleName());
            return convertView;
        }

    }


    /**
     * Returns true only when a station is selected and its type is not 2. Type 1 gives true, while
     * type 2 or a null station gives false, which selects the non-exchange style.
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
