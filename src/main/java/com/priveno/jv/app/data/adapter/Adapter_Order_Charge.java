/*
 * Builds one ListView row per charge order. The order's app status picks the layout and buttons,
 * and then the fields shared by every row are filled in. Each getView call inflates a new row. The
 * status checks are separate ifs whose conditions exclude one another, so at most one of them
 * inflates a row, and a final null check supplies a fallback row. Buttons either post a message to
 * the handler given at construction or start an Activity. The invoice button also writes the
 * chosen order id and amount into static fields of Public_Data before the invoice screen opens.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.ui.invoice.Activity_Invoice_Add;
import com.priveno.jv.app.ui.main.Activity_Evaluate;
import com.priveno.jv.app.ui.main.Activity_Pay;
import com.priveno.jv.app.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Adapter_Order_Charge extends BaseAdapter {

    /**
     * The constructor replaces this initial list with the caller's list, so getCount and getView
     * read that same list object.
     */
    private ArrayList<OdrOrder> list_data = new ArrayList<OdrOrder>();
    private Context context;
    /**
     * Receives the messages posted by the end and exchange buttons: what 108 with the order, and
     * what 103 with the row position as a string.
     */
    private Handler handler;

    public Adapter_Order_Charge(Context context, ArrayList<OdrOrder> list_data, Handler handler) {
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
        final OdrOrder odrOrder = list_data.get(position);
        int orderStatus = odrOrder.getAppOrderStatus();
        LogUtil.Log("orderStatus--" + String.valueOf(orderStatus)+",orderNo:"+ odrOrder.getOrderNo());
        // Dropping the recycled view makes every call inflate a fresh layout, and it lets the
        // final null check tell whether any status branch matched.
        convertView = null;
        // Status 2 (in progress) shows the end button, which posts 108 with the flag 1 and this
        // order through HandlerHelper.
        if (orderStatus == 2) {
            convertView = View.inflate(context, R.layout.listview_item_order_ing_2, null);
            TextView click_end = (TextView) convertView.findViewById(R.id.click_end);
            TextView order_status = (TextView) convertView.findViewById(R.id.order_status);
            click_end.setVisibility(View.VISIBLE);
            click_end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HandlerHelper.sendFlagObject(handler, 108, 1, odrOrder);
                }
            });
            order_status.setText("进行中");
        }

        // Status 3 reuses the in-progress layout, hides the end button and sets the label to
        // stopping.
        if (orderStatus == 3) {
            convertView = View.inflate(context, R.layout.listview_item_order_ing_2, null);
            TextView order_status = (TextView) convertView.findViewById(R.id.order_status);
            TextView click_end = (TextView) convertView.findViewById(R.id.click_end);
            click_end.setVisibility(View.GONE);
            order_status.setText("停止中");

        }
        if (orderStatus == 4) {
            convertView = View.inflate(context, R.layout.listview_item_order_pay_2, null);
            TextView click_pay = (TextView) convertView.findViewById(R.id.click_pay);
            // BigDecimal.compareTo returns -1, 0 or 1 and ignores scale, so the pay button hides
            // for a null amount or any amount not above zero: 0.00 gives 0 and hides it, while
            // 12.50 gives 1 and keeps it.
            if (odrOrder.getOrderAmount() == null || odrOrder.getOrderAmount().compareTo(BigDecimal.valueOf(0.0)) != 1) {
                click_pay.setVisibility(View.GONE);
            }
            // Opens the payment screen with orderType 1 and the order number; the listener is set
            // even when the button is hidden.
            click_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Activity_Pay.class);
                    intent.putExtra("orderType", 1);
                    intent.putExtra("orderNo", StringHelper.getStringNull(odrOrder.getOrderNo()));
                    context.startActivity(intent);
                }
            });
        }
        // Status 5 splits on evaluate status: 0 shows the evaluate button, and 1 hides it and
        // wires the exchange button. Any other evaluate status leaves convertView null and reaches
        // the unknown fallback.
        if (orderStatus == 5 && StringHelper.getIntegerNull(odrOrder.getEvaluateStatus()) == 0) {
            convertView = View.inflate(context, R.layout.listview_item_order_over_2, null);
            TextView click_evaluate = (TextView) convertView.findViewById(R.id.click_evaluate);
            click_evaluate.setVisibility(View.VISIBLE);

            click_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes stationNo and orderNo as strings and orderType as the string "1",
                    // whereas the pay screen gets the int 1.
                    Intent intent = new Intent(context, Activity_Evaluate.class);
                    intent.putExtra("stationNo", StringHelper.getStringNull(odrOrder.getStationNo()));
                    intent.putExtra("orderNo", StringHelper.getStringNull(odrOrder.getOrderNo()));
                    intent.putExtra("orderType", "1");
                    context.startActivity(intent);
                }
            });
            TextView click_kp = (TextView) convertView.findViewById(R.id.click_kp);

            click_kp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Invoicing needs an amount strictly above 0.02: 0.02 compares as 0 and shows
                    // the toast saying orders of 0.02 or less cannot be invoiced, while 0.03
                    // compares as 1 and goes on.
                    if (odrOrder.getOrderAmount() != null && odrOrder.getOrderAmount().compareTo(BigDecimal.valueOf(0.02)) == 1) {
                        ArrayList<Integer> orderIDs = new ArrayList<Integer>();
                        orderIDs.add(odrOrder.getId());
                        // The invoice screen gets the order through these shared static fields
                        // rather than the intent; a one-element id list is stored, replacing
                        // whatever an earlier selection left there.
                        Public_Data.orderIds = orderIDs;
                        Public_Data.orderAmount_new = odrOrder.getOrderAmount();
                        Intent intent = new Intent(context, Activity_Invoice_Add.class);
                        intent.putExtra("isChargeOrder", true);
                        context.startActivity(intent);
                    } else {
                        ToastHelper.showCenterToast_Bottom(context, "订单金额0.02元及以下无法开票");
                    }
                }
            });
            // Hidden by default; it becomes visible only when invoice status equals 0 and the
            // amount exceeds 0.02, the same bound the click handler checks again.
            click_kp.setVisibility(View.GONE);
            Integer invoiceStatus = Integer.valueOf(0);
            if (invoiceStatus.equals(StringHelper.getIntegerNull(odrOrder.getInvoiceStatus()))) {
                if (odrOrder.getOrderAmount() != null && odrOrder.getOrderAmount().compareTo(BigDecimal.valueOf(0.02)) == 1) {
                    click_kp.setVisibility(View.VISIBLE);
                } else {
                    click_kp.setVisibility(View.GONE);
                }
            }
            TextView click_exchange = (TextView) convertView.findViewById(R.id.click_exchange);
            // The exchange button is hidden in the not-yet-evaluated row; only the evaluated row
            // wires it.
            click_exchange.setVisibility(View.GONE);

        }
        if (orderStatus == 5 && StringHelper.getIntegerNull(odrOrder.getEvaluateStatus()) == 1) {
            convertView = View.inflate(context, R.layout.listview_item_order_over_2, null);
            // Despite its name this is the evaluate button, hidden because the order was already
            // evaluated.
            TextView click_ping = (TextView) convertView.findViewById(R.id.click_evaluate);
            click_ping.setVisibility(View.GONE);
            TextView click_exchange = (TextView) convertView.findViewById(R.id.click_exchange);
            TextView click_kp = (TextView) convertView.findViewById(R.id.click_kp);
           // Same invoice action as the not-evaluated branch: it requires an amount above 0.02 and
           // stores the id and amount in Public_Data before starting the invoice screen.
           click_kp.setOnClickListener(new View.OnClickListener() {
             @Override
               public void onClick(View v) {
                   if (odrOrder.getOrderAmount() != null && odrOrder.getOrderAmount().compareTo(BigDecimal.valueOf(0.02)) == 1) {
                       ArrayList<Integer> orderIDs = new ArrayList<Integer>();
                       orderIDs.add(odrOrder.getId());
                       Public_Data.orderIds = orderIDs;
                       Public_Data.orderAmount_new = odrOrder.getOrderAmount();
                       Intent intent = new Intent(context, Activity_Invoice_Add.class);
                       intent.putExtra("isChargeOrder", true);
                       context.startActivity(intent);
                   } else {
                       ToastHelper.showCenterToast_Bottom(context, "订单金额0.02元及以下无法开票");
                   }
               }
           });
            click_kp.setVisibility(View.GONE);
            Integer invoiceStatus = Integer.valueOf(0);
           if (invoiceStatus.equals(StringHelper.getIntegerNull(odrOrder.getInvoiceStatus()))) {
                if (odrOrder.getOrderAmount() != null && odrOrder.getOrderAmount().compareTo(BigDecimal.valueOf(0.02)) == 1) {
                    click_kp.setVisibility(View.VISIBLE);
                } else {
                    click_kp.setVisibility(View.GONE);
                }
           }
            // The exchange button keeps the layout's own visibility and posts what 103 with the
            // row position converted to a string, so the handler receives the index as text, not
            // as an int.
            click_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HandlerHelper.sendData(handler, 103, position + "");
                }
            });
        }
        // Status 6 shows the same unknown label as the fallback below, with the end button hidden.
        if (orderStatus == 6) {
            convertView = View.inflate(context, R.layout.listview_item_order_ing_2, null);
            TextView order_status = (TextView) convertView.findViewById(R.id.order_status);
            TextView click_end = (TextView) convertView.findViewById(R.id.click_end);
            click_end.setVisibility(View.GONE);
            order_status.setText("未知");
        }
        // Reached only when no status branch inflated a row.
        // The row then shows the "unknown" label with no end action.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_item_order_ing_2, null);
            TextView order_status = (TextView) convertView.findViewById(R.id.order_status);
            TextView click_end = (TextView) convertView.findViewById(R.id.click_end);
            click_end.setVisibility(View.GONE);
            order_status.setText("未知");
        }


        // The fields below exist in every layout used above, so they are filled once for whichever
        // row was inflated.
        TextView order_station = (TextView) convertView.findViewById(R.id.order_station);
        order_station.setText(StringHelper.getStringNull(odrOrder.getStationName()));

        TextView order_no = (TextView) convertView.findViewById(R.id.order_no);
        order_no.setText(StringHelper.getStringNull(odrOrder.getOrderNo()));

        TextView order_car = (TextView) convertView.findViewById(R.id.order_car);
        // The view named for the car shows the customer phone.
        order_car.setText(StringHelper.getStringNull(odrOrder.getCustomerPhone()));

        TextView order_book_time = (TextView) convertView.findViewById(R.id.order_book_time);
        order_book_time.setText(StringHelper.getStringNull(odrOrder.getCreateTime()));

        // order_amount holds the currency unit view; with no amount, the unit is hidden and a dash
        // takes the place of the figure.
        TextView order_amount = (TextView) convertView.findViewById(R.id.order_pay_amount_unit);
        TextView order_pay_amount = (TextView) convertView.findViewById(R.id.order_pay_amount);
        if (odrOrder.getOrderAmount() == null) {
            order_amount.setVisibility(View.GONE);
            order_pay_amount.setText("-");
        } else {
            order_amount.setVisibility(View.VISIBLE);
            order_pay_amount.setText(StringHelper.getBigDecimalMoneyNull(odrOrder.getOrderAmount()));
        }


        return convertView;
    }
}
