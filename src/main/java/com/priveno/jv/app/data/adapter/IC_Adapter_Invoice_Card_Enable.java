/*
 * Lists invoice-eligible orders and lets the user tap rows to select them for invoicing. Selection
 * lives in the static orderIds list, shared by every instance of this adapter and kept after an
 * adapter is discarded, so other code can read the chosen ids. Each row's check icon is drawn from
 * that list whenever the row is built, and orders whose amount is null or zero refuse selection
 * with a toast.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;

import java.util.ArrayList;

public class IC_Adapter_Invoice_Card_Enable extends BaseAdapter {

	private ArrayList<OdrOrder> list_data = new ArrayList<OdrOrder>();
	private Context context;
	private Handler handler;
	private int type;// 2.电量卡 其他.包月卡

	/**
	 * Static and public: entries persist across adapter instances until some caller removes them.
	 */
	public static ArrayList<Integer> orderIds = new ArrayList<Integer>();

	public IC_Adapter_Invoice_Card_Enable(Context context,
			ArrayList<OdrOrder> list_data, Handler handler, int type) {

		this.list_data = list_data;
		this.context = context;
		this.handler = handler;
		this.type = type;

	}

	public int getCount() {
		return list_data.size();
	}

	public Object getItem(int position) {
		return list_data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh view is inflated on every call and convertView is ignored, so no state carries over
	 * from a previously shown row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final OdrOrder odrOrder = (OdrOrder) list_data.get(position);

		View v = View.inflate(context,
				R.layout.listview_item_invoice_card_enable, null);

		TextView order_pay_amount = (TextView) v
				.findViewById(R.id.order_pay_amount);
		// Amount is formatted with two decimals, e.g. 12.5 becomes "12.50元".
		order_pay_amount.setText(String.format("%.2f元",
				odrOrder.getOrderAmount().floatValue()));

		final TextView order_no = (TextView) v.findViewById(R.id.order_no);
		order_no.setText(StringHelper.getStringNull(odrOrder.getOrderNo()));
		
		TypefaceHelper.setTypefaceBolder(context, order_no);

		TextView order_station = (TextView) v.findViewById(R.id.order_station);
		if (type == 2) {
			order_station.setText("电量卡");
		} else {
			order_station.setText("包月卡");
		}

		TextView order_type = (TextView) v.findViewById(R.id.order_type);
		order_type.setText(StringHelper.getStringNull(odrOrder.getProductName()));

		TextView order_book_time = (TextView) v
				.findViewById(R.id.order_book_time);
		
		order_book_time.setText(StringHelper.getStringNull(odrOrder
				.getCreateTime()));
		
		final ImageView is_select = (ImageView) v.findViewById(R.id.is_select);
		// Because the icon is read from orderIds on each rebuild, a selection survives scrolling
		// the row out of view and back.
		is_select.setImageResource(orderIds.contains(odrOrder.getId()) ? R.mipmap.l_yes : R.mipmap.l_no);

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Orders with no amount or a zero amount cannot be selected; the toast is shown
				// and orderIds is left unchanged.
				if (null == odrOrder.getOrderAmount()||odrOrder.getOrderAmount().floatValue()==0) {
					ToastHelper.showCenterToast_Bottom(context,"订单金额为零无法开票");
					
				} else{
					
					// Toggles membership: a selected id is removed and its icon cleared; otherwise
					// the id is added and the icon checked, updating the captured ImageView
					// directly.
					if (orderIds.contains(odrOrder.getId())) {
						// 说明这个是被选择状态，把它取消掉，
						orderIds.remove(odrOrder.getId());
						is_select.setImageResource(R.mipmap.l_no);
					} else {
						// 说明不是选择状态，需要把它选择起来
						orderIds.add(StringHelper.getIntegerNull(odrOrder.getId()));
						is_select.setImageResource(R.mipmap.l_yes);
					}
				}
			}
		});

		return v;
	}
}
