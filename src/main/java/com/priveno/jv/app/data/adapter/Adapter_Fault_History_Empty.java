/*
 * Feeds a ListView in which row 0 is a pie chart of fault totals and every later row is a "no
 * data" layout. The row count comes from the Fault list passed to the constructor. Row 0's view is
 * inflated once and kept in a field. Each getView call on row 0 re-binds the chart field and draws
 * either one full blank slice or the stored totals. initView_Chart stores the totals and redraws
 * at once if row 0 already exists; otherwise the drawing waits until getView builds row 0.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Fault;
import com.priveno.jv.app.data.bean.FaultLogTotal;
import com.priveno.jv.app.data.bean.PieDataCustom;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.view.widget.PieChartView;

import java.util.ArrayList;

public class Adapter_Fault_History_Empty extends BaseAdapter {
	private ArrayList<Fault> list_data = new ArrayList<Fault>();
	/**
	 * Stays empty until initView_Chart is called, so row 0 draws the blank chart until then.
	 */
	private ArrayList<FaultLogTotal> myfaultLogTotals=new ArrayList<FaultLogTotal>();//最新的数据源
	private Context context;

	public Adapter_Fault_History_Empty(Context context, ArrayList<Fault> list_data) {
		this.list_data = list_data;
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

	/**
	 * Null until row 0 is first built; both chart methods skip drawing while it is null.
	 */
	private PieChartView chart;

	/**
	 * Row 0 is inflated once and reused on later calls, ignoring convertView, so the same chart
	 * view keeps its data between rebinds.
	 */
	private View view;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			if (view == null) {
				view = View.inflate(context, R.layout.listview_item_fault_history_chat, null);
			}
			chart=view.findViewById(R.id.chart);

			if(myfaultLogTotals.size()==0){
				SystemUtil.out("刷新xyz2b: ");
				initView_Chart_Empty();
			}else {
				SystemUtil.out("刷新xyz2a: ");
				initView_Chart(myfaultLogTotals);
			}
			return view;
		} else {
			// Rows after the first ignore convertView and inflate a fresh layout on every call.
			return View.inflate(context, R.layout.listview_item_order_operate_no_data, null);
		}
	}

	//图表-空白
	public void initView_Chart_Empty(){
		if(chart!=null){
			ArrayList<PieDataCustom> pieDataList = new ArrayList<PieDataCustom>();
			PieDataCustom pieData=new PieDataCustom();
			pieData.percentage=100;  //占比
			pieData.myStartAngle=0;  //开始角度
			pieData.color=Color.parseColor("#F5F6FF");  //渐变颜色1
			pieDataList.add(pieData);
			// A single slice with percentage 100 and start angle 0 fills the whole chart with the
			// pale colour.
			chart.setData(0, pieDataList);  //初始化参数
			chart.invalidate();  //重新绘制
		}
	}

	//图表
	public void initView_Chart(ArrayList<FaultLogTotal> faultLogTotals){
		SystemUtil.out("刷新xyz3: ");
		// Stored first, so row 0 draws these totals when it is drawn after this call.
		this.myfaultLogTotals=faultLogTotals;
		if(chart!=null){
			SystemUtil.out("刷新xyz3a: "+myfaultLogTotals.size());


			//层级倒序排列
			ArrayList<FaultLogTotal> faultLogTotalArrayList=new ArrayList<FaultLogTotal>();
			// Reverses the list, so totals given for levels [1,2,3] are drawn in the order
			// [3,2,1].
			for (int i=0;i<faultLogTotals.size();i++){
				faultLogTotalArrayList.add(faultLogTotals.get(faultLogTotals.size()-1-i));
			}


			//分级颜色，按级别取色
			String[] array1 = new String[]{"#72E4C0", "#6F7CFF", "#2859FE","#FFC000","#FF3500"};

			ArrayList<PieDataCustom> pieDataList = new ArrayList<PieDataCustom>();
			for(int i=0 ;i<faultLogTotalArrayList.size();i++){
				FaultLogTotal pieSettingBean=faultLogTotalArrayList.get(i);
				PieDataCustom pieData=new PieDataCustom();
				pieData.percentage=StringHelper.getFloatNull(pieSettingBean.getLevelPercentage());  //占比
				pieData.myStartAngle=0;  //开始角度
				// A slice's start angle is the sum of the earlier slices' percentages times 3.6.
				// For example, percentages 20, 30 and 50 give start angles 0, 72 and 180.
				for(int j=0 ;j<i;j++){
					pieData.myStartAngle=pieData.myStartAngle+StringHelper.getFloatNull(faultLogTotalArrayList.get(j).getLevelPercentage())*360/100;
				}

				// The level picks a colour from array1, with level 1 mapping to the first entry.
				// The level must be non-null and from 1 to 5, or unboxing or indexing throws.
				pieData.color=Color.parseColor(array1[pieSettingBean.getLevel()-1]);  //渐变颜色1

				SystemUtil.out("级别："+pieSettingBean.getLevel().intValue());

				pieDataList.add(pieData);
			}
			chart.setData(-90, pieDataList);  //初始化参数
			chart.invalidate();  //重新绘制
		}
	}

}
