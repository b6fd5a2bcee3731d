/*
 * Builds one row per order, choosing a layout from the status that ApiHelper.getStatus derives
 * from the app order status, then filling the fields all layouts share. Buttons report back
 * through the caller's Handler: message 103 carries the row position as a string, 108 carries flag
 * 1 and the order, and 100 carries the order number. Completed orders can open the evaluation
 * screen. They can also start invoicing by writing the order id and settled amount into
 * Public_Data before opening the invoice screen.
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
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.ui.invoice.Activity_Invoice_Add;
import com.priveno.jv.app.ui.main.Activity_Evaluate;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Adapter_Order extends BaseAdapter {

	private Context context;
	private Handler handler;
	private ArrayList<OdrOrder> list_data = new ArrayList<OdrOrder>();

	public Adapter_Order(Context context, ArrayList<OdrOrder> list_data_in, Handler handler) {
		list_data = list_data_in;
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
		final OdrOrder orderInfo = list_data.get(position);
		// Each status value picks its own layout. A status outside 0..4, or 3 with an evaluate
		// status other than 0 or 1, gets the plain layout.
		int status = ApiHelper.getStatus(StringHelper.getIntegerNull(orderInfo.getAppOrderStatus()));
		// Cleared so the fallback check below sees only a view inflated in this call, never a
		// recycled row with another layout.
		convertView = null;
		if (status == 4) {
			convertView = View.inflate(context, R.layout.listview_item_order_cancle, null);
			TextView order_status = (TextView) convertView.findViewById(R.id.order_status);
			// Cancelled-row text depends on the raw status field: 1 shows 换电失败 and any other value
			// shows 已取消.
			if (StringHelper.getIntegerNull(orderInfo.getStatus()) == 1) {
				order_status.setText("换电失败");
			} else {
				order_status.setText("已取消");
			}
			TextView click_exchange = (TextView) convertView.findViewById(R.id.click_exchange);
			click_exchange.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is sent as a string, so the handler must map it back into the
					// caller's list.
					HandlerHelper.sendData(handler, 103, "" + position);
				}
			});
		}
		if (status == 0) {
			convertView = View.inflate(context, R.layout.listview_item_order_add, null);
		}
		if (status == 2) {
			convertView = View.inflate(context, R.layout.listview_item_order_ing, null);
			TextView click_end = (TextView) convertView.findViewById(R.id.click_end);
			click_end.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flag 1 is sent along with the whole order object rather than its number.
					HandlerHelper.sendFlagObject(handler, 108, 1, orderInfo);
				}
			});
		}
		if (status == 1) {
			convertView = View.inflate(context, R.layout.listview_item_order_pay, null);
			TextView click_pay = (TextView) convertView.findViewById(R.id.click_pay);
			// The pay button is hidden unless the amount is strictly positive, so a null amount or
			// 0 hides it. A hidden button keeps its listener but cannot be tapped.
			if (orderInfo.getOrderAmount() == null || orderInfo.getOrderAmount().compareTo(BigDecimal.valueOf(0)) != 1) {
				click_pay.setVisibility(View.GONE);
			}
			click_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HandlerHelper.sendData(handler, 100, orderInfo.getOrderNo());
				}
			});
		}
		// Covers completed orders that are not yet evaluated. The evaluate button is shown, and
		// the invoice button is shown only if the checks below pass.
		if (status == 3 && StringHelper.getIntegerNull(orderInfo.getEvaluateStatus()) == 0) {
			convertView = View.inflate(context, R.layout.listview_item_order_over, null);

			TextView click_evaluate = (TextView) convertView.findViewById(R.id.click_evaluate);
			click_evaluate.setVisibility(View.VISIBLE);
			click_evaluate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, Activity_Evaluate.class);
					intent.putExtra("stationNo", StringHelper.getStringNull(orderInfo.getStationNo()));
					intent.putExtra("orderNo", StringHelper.getStringNull(orderInfo.getOrderNo()));
					// The evaluation screen receives the station number, the order number and a
					// fixed order type of "0".
					intent.putExtra("orderType", "0");
					context.startActivity(intent);
				}
			});
			TextView click_kp = (TextView) convertView.findViewById(R.id.click_kp);
			click_kp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Click-time guard on the settled amount string: null or a value below 0.03 is
					// refused. For example, "0.02" shows the toast, while "0.05" continues.
					if (orderInfo.getSettleAmount() == null || Float.parseFloat(orderInfo.getSettleAmount()) < 0.03){
						ToastHelper.showCenterToast_Bottom(context, "支付金额0.02元及以下无法开票");
						return;
					}
					ArrayList<Integer> orderIds = new ArrayList<>();
					orderIds.add(orderInfo.getId());
					// The list holds just this order's id, and both Public_Data fields are
					// assigned before startActivity runs.
					Public_Data.orderIds = orderIds; //设置开票参数
					// Parsed as a double so the amount keeps its decimal digits.
					Public_Data.orderAmount_new = BigDecimal.valueOf(Double.parseDouble(orderInfo.getSettleAmount())); //设置开票参数
					IntentHelper.startActivity(context, Activity_Invoice_Add.class);
				}
			});
			// The invoice button starts hidden. It becomes visible only when invoice status is 0,
			// the order amount exceeds 0.02 and payWay is 1, 2 or 3; a null payWay leaves it
			// hidden.
			click_kp.setVisibility(View.GONE);
			// Integer.valueOf(0).equals avoids unboxing, so a null result fails the test rather
			// than throwing.
			if(Integer.valueOf(0).equals(StringHelper.getIntegerNull(orderInfo.getInvoiceStatus()))){
				if (orderInfo.getOrderAmount() != null && orderInfo.getOrderAmount().compareTo(BigDecimal.valueOf(0.02)) == 1) {
					Integer payWay = orderInfo.getPayWay();
					if (payWay != null) {
						if (payWay == 1 || payWay == 2 || payWay == 3) {
							click_kp.setVisibility(View.VISIBLE);
						} else {
							click_kp.setVisibility(View.GONE);
						}
					}
                } else {
					click_kp.setVisibility(View.GONE);
                }
            }
            TextView click_exchange = (TextView) convertView.findViewById(R.id.click_exchange);
			// Unevaluated completed orders offer no exchange action.
			click_exchange.setVisibility(View.GONE);
		}
		// Covers completed orders that have been evaluated. The evaluate button is hidden, and the
		// exchange button sends 103 with the position.
		if (status == 3 && StringHelper.getIntegerNull(orderInfo.getEvaluateStatus()) == 1) {
			convertView = View.inflate(context, R.layout.listview_item_order_over, null);
			TextView click_evaluate = (TextView) convertView.findViewById(R.id.click_evaluate);
			click_evaluate.setVisibility(View.GONE);

			TextView click_kp = (TextView) convertView.findViewById(R.id.click_kp);
			click_kp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (orderInfo.getSettleAmount() == null || Float.parseFloat(orderInfo.getSettleAmount()) < 0.03){
						ToastHelper.showCenterToast_Bottom(context, "支付金额0.02元及以下无法开票");
						return;
					}
					ArrayList<Integer> orderIds = new ArrayList<>();
					orderIds.add(orderInfo.getId());
					Public_Data.orderIds = orderIds; //设置开票参数
					Public_Data.orderAmount_new = BigDecimal.valueOf(Double.parseDouble(orderInfo.getSettleAmount())); //设置开票参数
					IntentHelper.startActivity(context, Activity_Invoice_Add.class);
				}
			});
			click_kp.setVisibility(View.GONE);
			if(Integer.valueOf(0).equals(StringHelper.getIntegerNull(orderInfo.getInvoiceStatus()))){
				// Here visibility is decided from the settled amount with the same 0.03 cutoff the
				// click handler uses, rather than from the order amount as in the unevaluated
				// case.
				if (orderInfo.getSettleAmount() == null || Float.parseFloat(orderInfo.getSettleAmount()) < 0.03){
					click_kp.setVisibility(View.GONE);
				} else {
					Integer payWay = orderInfo.getPayWay();
					if (payWay != null) {
						if (payWay == 1 || payWay == 2 || payWay == 3) {
							click_kp.setVisibility(View.VISIBLE);
						} else {
							click_kp.setVisibility(View.GONE);
						}
					}
				}
			}
			TextView click_exchange = (TextView) convertView.findViewById(R.id.click_exchange);
			click_exchange.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HandlerHelper.sendData(handler, 103, "" + position);
				}
			});
		}
		// This fallback guarantees a view exists before the shared fields below are filled.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listview_item_order_add, null);
		}
		// Every layout inflated above must define these ids, because the shared fields are set
		// without null checks.
		TextView order_station = (TextView) convertView.findViewById(R.id.order_station);
		order_station.setText(StringHelper.getStringNull(orderInfo.getStationName()));
		TextView order_no = (TextView) convertView.findViewById(R.id.order_no);
		order_no.setText(StringHelper.getStringNull(orderInfo.getOrderNo()));
		TextView order_book_time = (TextView) convertView.findViewById(R.id.order_book_time);
		order_book_time.setText(StringHelper.getStringNull(orderInfo.getCreateTime()));
		TextView order_user = (TextView) convertView.findViewById(R.id.order_user);
		order_user.setText(StringHelper.getStringNull(orderInfo.getOrderAccount()));
		TextView order_pay_amount_unit = (TextView) convertView.findViewById(R.id.order_pay_amount_unit);
		TextView order_pay_amount = (TextView) convertView.findViewById(R.id.order_pay_amount);
		//当订单金额为空时不显示
        if (orderInfo.getOrderAmount() == null) {
			order_pay_amount_unit.setVisibility(View.GONE);
			order_pay_amount.setText("-");
        } else {
			order_pay_amount_unit.setVisibility(View.VISIBLE);
			// A non-null amount restores the unit label, which may have been hidden in the layout,
			// and shows the StringHelper-formatted figure.
			order_pay_amount.setText(StringHelper.getBigDecimalMoneyNull(orderInfo.getOrderAmount()));
        }
		return convertView;
	}

}
