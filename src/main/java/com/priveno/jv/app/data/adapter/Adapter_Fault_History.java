/*
 * Lists fault history under a pie chart that shows fault shares by level. Position 0 is always the
 * chart row: its view is inflated once, cached in chartView and returned again on later binds, so
 * the list item at index 0 is never shown. The chart can be fed through initView_Chart before or
 * after that row is first drawn. Before it, pieChart is still null, so the data is parked in
 * myfaultLogTotals and drawn from there on the next bind of row 0. A second item of type 1 shows a
 * no-data row instead of a fault.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieDataSet.ValuePosition;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Fault;
import com.priveno.jv.app.data.bean.FaultLogTotal;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

public class Adapter_Fault_History extends BaseAdapter {

    private ArrayList<Fault> list_data  = new ArrayList<Fault>() ;

    private Context context ;
    //扇形图内容
    private ArrayList<FaultLogTotal> myfaultLogTotals = new ArrayList<>() ;
    //扇形饼状图
    private PieChart pieChart;
    /**
     * This is the cached chart row; once built, every bind of position 0 returns this same view.
     */
    private View chartView;

    public Adapter_Fault_History(Context context, ArrayList<Fault> list_data){

        this.list_data = list_data ;
        this.context = context ;

    }

    @Override
    public int getCount() {
        return list_data.size();
    }

    @Override
    public Object getItem(int i) {
        return list_data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, final View view, ViewGroup viewGroup) {
        View view1;
        if(i == 0){
            if(chartView == null){
                chartView = View.inflate(context, R.layout.listview_item_fault_history_chat_update, null);
            }
            // pieChart is only assigned here, so neither chart method draws anything until row 0
            // has been bound once.
            pieChart = (PieChart) chartView.findViewById(R.id.pieChart);

            pieChart.setDrawHoleEnabled(true);//环形图
            pieChart.setHoleColor(Color.WHITE);
            pieChart.setDrawCenterText(false);
            pieChart.setHoleRadius(60f);
            //设置为不可旋转
            pieChart.setRotationEnabled(false);
            //不显示描述
            pieChart.setDescription("");
            // Each bind of row 0 redraws from the parked or last shown levels, and falls back to
            // the placeholder ring when none are held.
            if(myfaultLogTotals.size()==0){
                LogUtil.Log("刷新xyz2b: ");
                initView_Chart_Empty();
            }else {
                LogUtil.Log("刷新xyz2a: ");
                initView_Chart(myfaultLogTotals);
            }
            return chartView;

        }else if(i == 1 && StringHelper.getIntegerNull(list_data.get(i).getType())==1){
            // Only position 1 is checked for the type-1 marker; a type-1 item further down goes to
            // the fault branch.
            view1 = View.inflate(context, R.layout.listview_item_operate_no_data, null);
            return view1;
        }else{
            view1 = View.inflate(context, R.layout.listview_item_fault_history, null);
            TextView fault_status = (TextView) view1.findViewById(R.id.fault_status);
            TextView fault_device = (TextView) view1.findViewById(R.id.fault_device);
            TextView fault_content = (TextView) view1.findViewById(R.id.fault_content);
            TextView up_time = (TextView) view1.findViewById(R.id.up_time);
            TextView relieve_time = (TextView) view1.findViewById(R.id.relieve_time);
            Fault fault  = list_data.get(i);
            // The array index equals the fault level, so level 0 reads "正常" and level 2 reads
            // "二级"; a null level shows "--".
            String[] faultLevels = {"正常","一级","二级","三级","四级","五级","六级"};
            if(StringHelper.isIntegerNull(fault.getFaultLevel())){
                fault_status.setText("--");
            }else{
                fault_status.setText(faultLevels[fault.getFaultLevel()]);
            }
            fault_device.setText(StringHelper.getStringNull(fault.getEquipType()));
            fault_content.setText(StringHelper.getStringNull(fault.getFaultLog()));
            up_time.setText(StringHelper.getStringNull(fault.getEventOccrStartTime()));
            relieve_time.setText(StringHelper.getStringNull(fault.getEventOccrEndTime()));
        }
        return view1;

    }
    // 初始化空扇形图
    public void initView_Chart_Empty() {
        if (pieChart == null) {
            return;
        }
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        xValues.add("");
        // One slice of value 1 in a pale colour, with values and legend hidden, draws a full ring
        // as a placeholder.
        yValues.add(new Entry(1, 0));
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        colors.add(Color.parseColor("#f7f9ff"));
        pieDataSet.setColors(colors);
        // 不显示值
        pieDataSet.setDrawValues(false);
        // 不显示图例
        Legend l = pieChart.getLegend();
        l.setEnabled(false);
        pieChart.setExtraOffsets(18, 18, 18, 18);
        // Instantiate a pieData object that contains the
        // xValue and yValue.
        PieData pieData = new PieData(xValues, pieDataSet);
        pieChart.setData(pieData);
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }
    // 初始化扇形图
    public void initView_Chart(ArrayList<FaultLogTotal> faultLogTotals) {
        LogUtil.Log("刷新xyz3: ");
        if (pieChart == null) {
            // Kept for row 0: the levels can arrive before the list has drawn the chart row.
            myfaultLogTotals = faultLogTotals;
            return;
        }
        // A null or empty list draws the placeholder but leaves myfaultLogTotals as it was, so a
        // later rebind of row 0 can bring back the previous levels.
        if (faultLogTotals != null && faultLogTotals.size() > 0) {
            this.myfaultLogTotals = faultLogTotals;
            ArrayList<String> xValues = new ArrayList<String>();
            ArrayList<Entry> yValues = new ArrayList<Entry>();
            ArrayList<Integer> colors = new ArrayList<Integer>();
            //根据故障级别顺序确定扇形图的颜色
            String[] colorArr = {"#72E4C0","#6F7CFF","#2859FE","#FFC000","#FF3500"};
            for (int i = 0; i < faultLogTotals.size(); i++) {
                xValues.add(faultLogTotals.get(i).getLevelSize());
                // The stored percentage becomes the slice value at x index i, and getLevelSize
                // supplies the label; with percent values on, the chart rescales the values to
                // shares of their total, so 30 and 90 are shown as 25.0 % and 75.0 %.
                yValues.add(new Entry(faultLogTotals.get(i).getLevelPercentage().floatValue(), i));
                // Level 1 to 5 picks colorArr[level-1], for example level 3 gives "#2859FE". Levels
                // above 5 share the last colour. Level 0 throws.
                colors.add(Color.parseColor(colorArr[Math.min(faultLogTotals.get(i).getLevel(), colorArr.length)-1]));
            }
            pieChart.setUsePercentValues(true);
            PieDataSet pieDataSet = new PieDataSet(yValues, "");
            pieDataSet.setColors(colors);
            pieDataSet.setDrawValues(true);
            // A zero selection shift keeps a highlighted slice from moving outward, and the values
            // sit outside the ring at the end of a two-part line.
            pieDataSet.setSelectionShift(0f);
            pieChart.setExtraOffsets(18, 18, 18, 18);

            pieDataSet.setValueLinePart1OffsetPercentage(85.f);// 线开始位置
            pieDataSet.setValueLinePart1Length(0.3f);//折线中第一段长度占比
            pieDataSet.setValueLinePart2Length(0.1f);//折线中第二段长度最大占比

            pieDataSet.setYValuePosition(ValuePosition.OUTSIDE_SLICE);//点在外面

            pieChart.setUsePercentValues(true);// 百分比

            pieChart.setDragDecelerationFrictionCoef(0f);
            // 不显示图例
            Legend l = pieChart.getLegend();
            l.setEnabled(false);
            pieChart.setUsePercentValues(true);
            // Instantiate a pieData object that contains the
            // xValue and yValue.
            PieData pieData = new PieData(xValues, pieDataSet);
            pieData.setValueFormatter(new PercentFormatter());//百分比显示
            pieData.setValueTextSize(10f);
            pieData.setValueTextColor(Color.BLACK);

            pieChart.setData(pieData);
            pieChart.highlightValues(null);
            pieChart.invalidate();
        } else {
            initView_Chart_Empty();
        }

    }
}
