/*
 * Static helpers that each build a Dialog from a layout, show a WheelView or ListView of choices,
 * and hand the pick back to the caller. The wheel pickers write the chosen string into the
 * caller's TextView when ok is pressed. The station picker also sets Public_Data.station_operate
 * from the shared station list and signals a Handler. The month picker stores the matching time
 * string as the view's tag and signals a Handler. The vehicle picker sends the tapped row index
 * through a Handler. Each dialog sits at the bottom at full screen width and closes on back, an
 * outside touch, its cancel or close control, or a pick.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.AdapterBenefitsSelectVehicleList;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.view.wheelview.ArrayWheelAdapter;
import com.priveno.jv.app.frame.view.wheelview.WheelView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

public class Dailog_Select {

	/***
	 * 选择 下拉框
	 * */
	public static void select(Context context ,String title ,final TextView tv,final String[] options){
		// Declared final so the click listeners created below can dismiss this same dialog.
		final Dialog dialog = new Dialog(context, R.style.dialog_picktime);
		View view=View.inflate(context, R.layout.dialog_select, null);
		
		//并且设置数据
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(options,2);
		final WheelView wheelView=(WheelView) view.findViewById(R.id.wheelView);
		wheelView.setAdapter(adapter);
		// With five or more options the wheel opens on index 2, so seven options show the third
		// entry first; shorter lists open on index 0.
		if(options.length>=5){
			wheelView.setCurrentItem(2);
		}else {
			wheelView.setCurrentItem(0);
		}
		
		TextView static_title = (TextView) view.findViewById(R.id.static_title);
		static_title.setText(title);
		// The tag keeps the index the wheel opened on, not the later pick; the ok handler reads
		// the wheel directly instead.
		static_title.setTag(wheelView.getCurrentItem());
		TextView ok=(TextView) view.findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wheel position indexes straight into options because the adapter was built
				// from that same array.
				tv.setText(options[wheelView.getCurrentItem()]);
				if (dialog != null) {
					dialog.dismiss();
					}
			}
		});
		TextView cancle=(TextView) view.findViewById(R.id.cancle);
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		// The content is set first; then the window is anchored to the bottom edge, given the
		// display width, and left to wrap its content height.
		dialog.getWindow().setContentView(view);
		
		
		dialog.getWindow().setGravity(Gravity.BOTTOM); 
		WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE); 
		dialog.getWindow().setLayout(manager.getDefaultDisplay().getWidth(), android.view.WindowManager.LayoutParams.WRAP_CONTENT);

		dialog.setCancelable(true); //按返回键是否取消
		dialog.setCanceledOnTouchOutside(true);//点击外部是否取消
		dialog.show();
	}
	/****
	 * 选择站点
	 */
	public static void select_station(Context context ,String title ,final TextView tv,final String[] options,final int[] idx,final Handler handler,final int handler_what,final String select_value){
		final Dialog dialog = new Dialog(context, R.style.dialog_picktime);
		View view=View.inflate(context, R.layout.dialog_select_station, null);
		
		//并且设置数据
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(options,2);
		final WheelView wheelView=(WheelView) view.findViewById(R.id.wheelView);
		wheelView.setAdapter(adapter);
		// The loop keeps scanning after a hit, so if select_value appears twice the later index
		// wins, and if it is absent the wheel opens on 0. select_value must be non-null because
		// equals is called on it.
		int select_p=0;
		for(int i=0;i<options.length;i++){
			if(select_value.equals(options[i])){
				select_p=i;
			}
		}
		wheelView.setCurrentItem(select_p);
		
		TextView ok=(TextView) view.findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv.setText(options[wheelView.getCurrentItem()]);
				// idx maps each wheel position to a position in Public_Data.list_station_operate,
				// so idx must be at least as long as options. For example, picking options[3] with
				// idx[3]=7 selects list item 7. When the list is null or empty, only the text
				// changes; the handler is not signalled and the dialog still closes.
				if(Public_Data.list_station_operate!=null && Public_Data.list_station_operate.size()>0){
					Public_Data.station_operate=Public_Data.list_station_operate.get(idx[wheelView.getCurrentItem()]);
					HandlerHelper.sendEmpty(handler, handler_what);
				}
				if (dialog != null) {
					dialog.dismiss();
					}
			}
		});
		TextView cancle=(TextView) view.findViewById(R.id.cancle);
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.getWindow().setContentView(view);
		
		
		dialog.getWindow().setGravity(Gravity.BOTTOM); 
		WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE); 
		dialog.getWindow().setLayout(manager.getDefaultDisplay().getWidth(), android.view.WindowManager.LayoutParams.WRAP_CONTENT);

		dialog.setCancelable(true); //按返回键是否取消
		dialog.setCanceledOnTouchOutside(true);//点击外部是否取消
		dialog.show();
	}
	
	/***
	 * 选择 下拉框--分析页面-下拉选择月份
	 * */
	public static void select_textview_analysis_time(Context context ,final TextView tv_year_month,final String[] options,final String[] time, final Handler handler,final int handler_what,final int position){
		final Dialog dialog = new Dialog(context, R.style.dialog_picktime);
		View view=View.inflate(context, R.layout.dialog_select, null);
		LogUtil.Log("选择时间-f");
		TextView static_title = (TextView) view.findViewById(R.id.static_title);
		
		static_title.setText("选择月份");
		LogUtil.Log("选择时间-g");
		//并且设置数据
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(options,2);
		final WheelView wheelView=(WheelView) view.findViewById(R.id.wheelView);
		wheelView.setAdapter(adapter);
		LogUtil.Log("选择时间-h");
		// position must be a valid index into options, because the wheel opens there.
		wheelView.setCurrentItem(position);
		
		LogUtil.Log("选择时间-i");
		TextView ok=(TextView) view.findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.Log("选择了时间x："+time[wheelView.getCurrentItem()]);
				// Text comes from options and the tag from time at the same index, so time must be
				// at least as long as options. Both are set before the message is sent, so the
				// receiver can read the new tag.
				tv_year_month.setText(options[wheelView.getCurrentItem()]);
				tv_year_month.setTag(time[wheelView.getCurrentItem()]);
				LogUtil.Log("选择了时间y："+time[wheelView.getCurrentItem()]);
				handler.sendEmptyMessage(handler_what);
				if (dialog != null) {
					dialog.dismiss();
					}
			}
		});
		TextView cancle=(TextView) view.findViewById(R.id.cancle);
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.getWindow().setContentView(view);
		
		
		dialog.getWindow().setGravity(Gravity.BOTTOM); 
		WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE); 
		dialog.getWindow().setLayout(manager.getDefaultDisplay().getWidth(), android.view.WindowManager.LayoutParams.WRAP_CONTENT);

		dialog.setCancelable(true); //按返回键是否取消
		dialog.setCanceledOnTouchOutside(true);//点击外部是否取消
		dialog.show();
	}	
	/**
	 * A list picker rather than a wheel; position is handed to the adapter as the row marked as
	 * current when the dialog opens.
	 */
	public static void selectVehicle(Context context ,String title ,ArrayList<Vehicle> list_dat,int position ,final Handler intHandler,final int typeMsg){
		final Dialog dialog = new Dialog(context, R.style.dialog_picktime);
		View view=View.inflate(context, R.layout.dialog_select_vehicle, null);

		ImageView img_close=(ImageView) view.findViewById(R.id.img_close);
		ListView listview_vehicle=(ListView)view.findViewById(R.id.listview_vehicle);
		final AdapterBenefitsSelectVehicleList adp=new AdapterBenefitsSelectVehicleList(context, list_dat, position);
		listview_vehicle.setAdapter(adp);
		
		
		TextView title_view = (TextView) view.findViewById(R.id.title);
		title_view.setText(title);
		
		listview_vehicle.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition,
					long id) {
				// The index goes out as a decimal string; tapping the third row sends "2". The
				// adapter is then moved to that row and refreshed before the dialog closes.
				HandlerHelper.sendData(intHandler, typeMsg, itemPosition+"");
				adp.setPosition(itemPosition);
				adp.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		
		img_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.getWindow().setContentView(view);
		
		
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// More than four vehicles caps the height at half the display height, so the list scrolls
		// inside it. Four or fewer let the window wrap its content.
		if (list_dat.size()>4) {
			dialog.getWindow().setLayout(manager.getDefaultDisplay().getWidth(), manager.getDefaultDisplay().getHeight()/2);

		}else{
			dialog.getWindow().setLayout(manager.getDefaultDisplay().getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
		}
		dialog.setCancelable(true); //按返回键是否取消
		dialog.setCanceledOnTouchOutside(true);//点击外部是否取消
		dialog.show();
	}

}
