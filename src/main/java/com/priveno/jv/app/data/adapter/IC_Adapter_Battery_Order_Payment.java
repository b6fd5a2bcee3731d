/*
 * Renders one row per order payment, each showing a label and an amount for how that payment was
 * made. getView reuses a recycled row through its Holder and hides all three label layouts. It
 * then makes at most one of them visible, chosen by the payment's pay type and, for type 1, its
 * pay channel. The layouts differ in their titles: two single-character titles, three
 * single-character titles, or one full-width title. Money amounts come from the shared OdrOrder
 * given to the constructor, while card-style types show the payment's own electricity count with
 * the 度 unit.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.OdrOrderPayment;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

public class IC_Adapter_Battery_Order_Payment extends BaseAdapter {

	private Context context;
	
	/**
	 * Replaced by the constructor's list, so the adapter reads the caller's list by position and
	 * sees any later changes the caller makes to it.
	 */
	public ArrayList<OdrOrderPayment> payments = new ArrayList<OdrOrderPayment>();
	
	/**
	 * getView reads this order's settle amount, order amount, pay way and month-card amount for
	 * every type except the card types and types above 100.
	 */
	private OdrOrder odrOrder;
	
	
	public IC_Adapter_Battery_Order_Payment (Context context, ArrayList<OdrOrderPayment> payments,OdrOrder odrOrder) {
		this.context = context;
		this.payments = payments;
		this.odrOrder=odrOrder;
	}
	
	@Override
	public int getCount() {
		return payments.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the payment; code that needs the payment reads
		// payments directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so the list treats the rows as display-only and delivers no item
		// clicks for them.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		View view;
		// A recycled row already carries its Holder as its tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null)
		{
			holder = new Holder();
			view = View.inflate(context, R.layout.adapter_battery_order_payment, null);
			holder.pay_type_two_linear = (LinearLayout) view.findViewById(R.id.pay_type_two_linear);
			holder.pay_type_two_title_one = (TextView) view.findViewById(R.id.pay_type_two_title_one);
			holder.pay_type_two_title_two = (TextView) view.findViewById(R.id.pay_type_two_title_two);
			holder.pay_type_two_value= (TextView) view.findViewById(R.id.pay_type_two_value);
			
			holder.pay_type_three_linear = (LinearLayout) view.findViewById(R.id.pay_type_three_linear);
			holder.pay_type_three_title_one = (TextView) view.findViewById(R.id.pay_type_three_title_one);
			holder.pay_type_three_title_two = (TextView) view.findViewById(R.id.pay_type_three_title_two);
			holder.pay_type_three_title_three = (TextView) view.findViewById(R.id.pay_type_three_title_three);
			holder.pay_type_three_value= (TextView) view.findViewById(R.id.pay_type_three_value);
			
			holder.order_pay_type_four_linear = (LinearLayout) view.findViewById(R.id.order_pay_type_four_linear);
			holder.order_pay_type_four_title = (TextView) view.findViewById(R.id.order_pay_type_four_title);
			holder.pay_type_four_value= (TextView) view.findViewById(R.id.pay_type_four_value);
			
			view.setTag(holder);
		} else
		{
			holder = (Holder) convertView.getTag();
			view = convertView;
		}
		
		// All three layouts are hidden first because a recycled row may still show the layout
		// chosen for an earlier payment; each branch below re-shows only its own layout.
		holder.pay_type_two_linear.setVisibility(View.GONE);
		holder.pay_type_three_linear.setVisibility(View.GONE);
		holder.order_pay_type_four_linear.setVisibility(View.GONE);
		
		OdrOrderPayment orderPayment = payments.get(position);
		
		// payType stays 0 when the payment or its type is null; a non-null payment with type 0
		// ends in the final "other" branch below.
		Integer payType = 0;
		Integer payChannel ;
		
		if(orderPayment!=null&&orderPayment.getPayType()!=null){
			payType = orderPayment.getPayType();
		}
		String elecCard;
		
		if (orderPayment != null) {
			// Card-style types show the payment's own elecCardCount with 度 instead of an order
			// amount. Type 4 uses the three-character layout and the rest use the single-title
			// layout.
			if(payType == 4|| payType ==6|| payType ==7 || payType ==8|| payType ==9|| payType==12|| payType==14)	{//权益卡 交易方式
				elecCard = orderPayment.getElecCardCount();
				if (payType == 4) {
					holder.pay_type_three_title_one.setText("权");
					holder.pay_type_three_title_two.setText("益");
					holder.pay_type_three_title_three.setText("卡");
					holder.pay_type_three_value.setText(StringHelper.getStringMoney(elecCard)+"度");
					holder.pay_type_three_linear.setVisibility(View.VISIBLE);
				}else{
					// This chain covers every type in the condition above except 4, so each card
					// type that reaches here gets its own title.
					if (payType == 6) {
						holder.order_pay_type_four_title.setText("换一送一");
					}else if(payType == 7){
						holder.order_pay_type_four_title.setText("活动电卡");
					}else if(payType == 8){
						holder.order_pay_type_four_title.setText("福利电卡");
					}else if(payType == 9){
						holder.order_pay_type_four_title.setText("大通权益卡");
					}else if(payType ==12){
						holder.order_pay_type_four_title.setText("日常电卡");
					}else if(payType ==14){
						holder.order_pay_type_four_title.setText("站点专属权益卡");
					}
					holder.pay_type_four_value.setText(StringHelper.getStringMoney(elecCard)+"度");
					holder.order_pay_type_four_linear.setVisibility(View.VISIBLE);
				}
				
			}else{
				payChannel = orderPayment.getPayChannel(); //交易方式
				// payChannel is only consulted for type 1. Channel 1 uses the two-character
				// layout, channel 2 the three-character layout, and any other channel the
				// single-title layout; all of them show the order's settle amount with ¥.
				if (payType == 1) {
					if (payChannel == 1) {
						holder.pay_type_two_title_one.setText("微");

						holder.pay_type_two_title_two.setText("信");
						holder.pay_type_two_value.setText("¥"+StringHelper.getStringMoney(odrOrder.getSettleAmount()));
						holder.pay_type_two_linear.setVisibility(View.VISIBLE);
					} else if (payChannel == 2) {
						holder.pay_type_three_title_one.setText("支");
						holder.pay_type_three_title_two.setText("付");
						holder.pay_type_three_title_three.setText("宝");

						holder.pay_type_three_value.setText("¥"+StringHelper.getStringMoney(odrOrder.getSettleAmount()));
						holder.pay_type_three_linear.setVisibility(View.VISIBLE);
					} else {
						holder.order_pay_type_four_title.setText("上汽财务");
						holder.pay_type_four_value.setText("¥"+StringHelper.getStringMoney(odrOrder.getSettleAmount()));
						holder.order_pay_type_four_linear.setVisibility(View.VISIBLE);
					}

				} else if (payType == 2) {
					holder.pay_type_two_title_one.setText("积");
					holder.pay_type_two_title_two.setText("分");
					holder.pay_type_two_value.setText("¥"+StringHelper.getStringMoney(odrOrder.getSettleAmount()));
					holder.pay_type_two_linear.setVisibility(View.VISIBLE);
					
				} else if (payType == 3) {

					holder.pay_type_two_title_one.setText("票");
					holder.pay_type_two_title_two.setText("券");
					holder.pay_type_two_value.setText("¥"+StringHelper.getStringMoney(odrOrder.getSettleAmount()));
					holder.pay_type_two_linear.setVisibility(View.VISIBLE);
					
				}else if (payType == 10) {
					holder.order_pay_type_four_title.setText("大客户结算");
					// Type 10 shows the order amount formatted to two decimals directly instead of
					// going through StringHelper, so 12.5 becomes ¥12.50.
					holder.pay_type_four_value.setText("¥"+String.format("%.2f",odrOrder.getOrderAmount().floatValue()));
					holder.order_pay_type_four_linear.setVisibility(View.VISIBLE);
				}else if (payType == 13) {//月卡/周卡支付
					// The title starts as the all-hours month card and is overwritten when payWay
					// is 5, 6, 10, 11 or 12; any other payWay keeps that default.
					Integer payWay=odrOrder.getPayWay();
					holder.order_pay_type_four_title.setText("月卡(全时段)");
					if(payWay==5){
						holder.order_pay_type_four_title.setText("月卡(限时段)");
					}else if(payWay==6){
						holder.order_pay_type_four_title.setText("月卡(夜间时段)");
					}else if(payWay==10){
						holder.order_pay_type_four_title.setText("周卡(全时段)");
					}else if(payWay==11){
						holder.order_pay_type_four_title.setText("周卡(限时段)");
					}else if(payWay==12){
						holder.order_pay_type_four_title.setText("周卡(夜间时段)");
					}

					// The value is the order's month-card electricity at two decimals, so 3.456
					// shows as 3.46度.
					holder.pay_type_four_value.setText(String.format("%.2f度",odrOrder.getMonthCardEleAmount().floatValue()));
					holder.order_pay_type_four_linear.setVisibility(View.VISIBLE);
				}else if (payType > 100) {

					// Types above 100 take their title from the payment's own type name, so these
					// labels come from data rather than fixed strings.
					holder.order_pay_type_four_title.setText(orderPayment.getPayTypeName());
					holder.pay_type_four_value.setText(StringHelper.getStringMoney(orderPayment.getElecCardCount())+"度");
					holder.order_pay_type_four_linear.setVisibility(View.VISIBLE);
				} else {
					// Any other type, including the default 0, shows the two-character "other"
					// label with the settle amount.
					holder.pay_type_two_title_one.setText("其");
					holder.pay_type_two_title_two.setText("它");
					holder.pay_type_two_value.setText("¥"+StringHelper.getStringMoney(odrOrder.getSettleAmount()));
					holder.pay_type_two_linear.setVisibility(View.VISIBLE);
				}
			}
			
		}
		// When the payment at this position is null, the row is returned with every layout hidden.
		return view;
	}

	/**
	 * Caches the views of one inflated row and is stored as the row's tag. Its fields are grouped
	 * by the three layouts, of which getView shows at most one.
	 */
	public static class Holder {
		LinearLayout pay_type_two_linear;
		TextView pay_type_two_title_one;
		TextView pay_type_two_title_two;
		TextView pay_type_two_value;

		
		LinearLayout pay_type_three_linear;
		TextView pay_type_three_title_one;
		TextView pay_type_three_title_two;
		TextView pay_type_three_title_three;
		TextView pay_type_three_value;
		
		LinearLayout order_pay_type_four_linear;
		TextView order_pay_type_four_title;
		TextView pay_type_four_value;
		
	}

}
