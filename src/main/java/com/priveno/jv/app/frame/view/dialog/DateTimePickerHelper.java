/*
 * Shows a bottom dialog with three linked wheels, for day, hour and minute, to pick a start time,
 * and writes the result into a TextView. The wheels live in static fields that the static scroll
 * listeners also read. Settling the day wheel rebuilds the hour and minute wheels, and settling
 * the hour wheel rebuilds the minute wheel; each rebuilt wheel resets to its first entry. On ok,
 * day index 0 writes a fixed text. Any other day builds a time string through TimeHelper, which is
 * refused with a toast unless it is later than now and otherwise stored with ":00" appended as
 * both text and tag.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.wheelview.ArrayWheelAdapter;
import com.priveno.jv.app.frame.view.wheelview.OnWheelScrollListener;
import com.priveno.jv.app.frame.view.wheelview.WheelView;
import com.priveno.jv.app.util.LogUtil;

import java.util.Calendar;

public class DateTimePickerHelper {

	/**
	 * Static, so all instances and both listeners share them; each pickTime call rebinds them to
	 * the wheels of the newest dialog.
	 */
	private static WheelView day,hour,minute;

	private Context context;

	public void pickTime(Context context , final TextView tv_date){
		this.context = context;
		final Dialog dlg = new Dialog(context, R.style.dialog_picktime);
		View view=View.inflate(context, R.layout.dialog_day, null);
		initView_DateTime(context , view , tv_date ,dlg);
		// Returning false leaves every key to the default handling, so back still cancels as
		// configured below.
		dlg.setOnKeyListener(new OnKeyListener() {  
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
				return false;
			}
		});
		dlg.getWindow().setContentView(view);
		dlg.getWindow().setGravity(Gravity.BOTTOM); 
		WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE); 
		// The width is the display width minus 40dp converted to pixels. For example, at density 3
		// a 1080 px display gives 1080 − 120 = 960 px.
		dlg.getWindow().setLayout(manager.getDefaultDisplay().getWidth()-ScreenSizeUtil.dip2px(context, 40f), android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		dlg.setCancelable(true); //按返回键是否取消
		dlg.setCanceledOnTouchOutside(true);//点击外部是否取消
		dlg.show();
	}

	private static void initView_DateTime(Context context, View view, final TextView tv_date,final Dialog dlg) {
		Calendar calendar=Calendar.getInstance();

		// Index 0 means now, 1 today, and 2 and 3 are the dates one and two days ahead. The wheel
		// opens on today (index 1), which is why the first hour and minute lists below are built
		// with the today flag set.
		String[] day_op={"现在","今天",TimeHelper.getSelectDayTimeStr(1)+" 明天",TimeHelper.getSelectDayTimeStr(2)+" 后天"};
		ArrayWheelAdapter<String> adapter_day = new ArrayWheelAdapter<String>(day_op , 2);
		day=(WheelView)view.findViewById(R.id.day);
		day.setAdapter(adapter_day);
		day.setCurrentItem(1);
		day.addScrollingListener(scrollListener_day);

		String[] hour_op=TimeHelper.getSelectHourTimeStr(true);
		ArrayWheelAdapter<String> adapter_hour = new ArrayWheelAdapter<String>(hour_op,2);
		hour=(WheelView)view.findViewById(R.id.hour);
		hour.setAdapter(adapter_hour);
		hour.setCurrentItem(0);
		hour.addScrollingListener(scrollListener_hour);


		String[] minute_op=TimeHelper.getSelectMinuteTimeStr(true,true);
		ArrayWheelAdapter<String> adapter_minute = new ArrayWheelAdapter<String>(minute_op,2);
		minute=(WheelView)view.findViewById(R.id.minute);
		minute.setAdapter(adapter_minute);
		minute.setCurrentItem(0);

		Button ok=(Button) view.findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String time="";
				int day_p=day.getCurrentItem();
				if(day_p==0){
					time="立即出发";
					tv_date.setText(time);
				}else{//判断时间是否合适
					int hour_p=hour.getCurrentItem();
					int min_p=minute.getCurrentItem();
					// The flags are today (day_p==1) and first hour entry (hour_p==0), matching
					// those used when the wheels were built, so each index resolves to the value
					// shown. For example, day 2 gives the date one day ahead, followed by the hour
					// and minute strings for the chosen indexes.
					time=TimeHelper.getSelectYMDTimeStr(day_p)+" "+TimeHelper.getSelectHourTimeStr((day_p==1), hour_p)
					+":"+TimeHelper.getSelectMinuteTimeStr((day_p==1), (hour_p==0),min_p);
					LogUtil.Log("选择时间-"+time);
					// A time not later than now returns before dismiss, so the dialog stays open
					// for another pick.
					if(!TimeHelper.isLateNow(time)){
						ToastHelper.showCenterToast(context, "下单时间必须晚于当前时间");
						return;
					}else {
						// ":00" supplies the seconds field for both the shown text and the tag.
						tv_date.setText(time+":00");
						tv_date.setTag((time+":00"));
					}
				}
				if (dlg != null) {
					LogUtil.Log("ok");
					dlg.dismiss();
					LogUtil.Log("fail");
				}
			}
		});

		ImageView cancle=(ImageView) view.findViewById(R.id.cancle);
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
	}
	static OnWheelScrollListener scrollListener_day = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

		}

		public void onScrollingFinished(WheelView wheel) {
			LogUtil.Log("日-"+day.getCurrentItem());
			LogUtil.Log("时-"+hour.getCurrentItem());
			LogUtil.Log("分-"+minute.getCurrentItem());
			// For "now", hour and minute collapse to a single "--" entry; ok ignores them when day
			// is 0.
			if(day.getCurrentItem()==0){
				String[] hour_op={"--"};
				ArrayWheelAdapter<String> adapter_hour = new ArrayWheelAdapter<String>(hour_op,1);
				hour.setAdapter(adapter_hour);
				hour.setCurrentItem(0);
				
				String[] minute_op={"--"};
				ArrayWheelAdapter<String> adapter_minute = new ArrayWheelAdapter<String>(minute_op,1);
				minute.setAdapter(adapter_minute);
				minute.setCurrentItem(0);
				
			}else if(day.getCurrentItem()>=1){
				String[] hour_op=TimeHelper.getSelectHourTimeStr((day.getCurrentItem()==1));
				ArrayWheelAdapter<String> adapter_hour = new ArrayWheelAdapter<String>(hour_op,2);
				hour.setAdapter(adapter_hour);
				hour.setCurrentItem(0);
				
				// The hour wheel was just reset to 0, so the first-hour flag is always true at
				// this point.
				String[] minute_op=TimeHelper.getSelectMinuteTimeStr((day.getCurrentItem()==1),(hour.getCurrentItem()==0));
				ArrayWheelAdapter<String> adapter_minute = new ArrayWheelAdapter<String>(minute_op,2);
				minute.setAdapter(adapter_minute);
				minute.setCurrentItem(0);
			}
		}
	};
	static OnWheelScrollListener scrollListener_hour = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

		}

		// Only the minute wheel is rebuilt here; the hour list stays as the day listener last set
		// it.
		public void onScrollingFinished(WheelView wheel) {
			LogUtil.Log("日-"+day.getCurrentItem());
			LogUtil.Log("时-"+hour.getCurrentItem());
			LogUtil.Log("分-"+minute.getCurrentItem());
			// same "today" flag as the ok button uses, so the shown minutes match the computed time
			String[] minute_op=TimeHelper.getSelectMinuteTimeStr((day.getCurrentItem()==1),(hour.getCurrentItem()==0));
			ArrayWheelAdapter<String> adapter_minute = new ArrayWheelAdapter<String>(minute_op,2);
			minute.setAdapter(adapter_minute);
			minute.setCurrentItem(0);
		}
	};

	/**
	 * Number of days in the given month.
	 * @param year   year value; every year divisible by 4 counts as a leap year.
	 * @param month  month value, 1-12.
	 * @return   number of days in the month.
	 */
	private static int getDay(int year, int month){
		LogUtil.Log("hour"+month);
		boolean isLeapYear = (year % 4 == 0) ;
		int day;
		// Any month outside 1–12 falls to the default branch, so 13 or 0 yields 30.
		switch(month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = isLeapYear ? 29 : 28;
			break;
		default:day =30;
		}
		return (day);
	}
}
