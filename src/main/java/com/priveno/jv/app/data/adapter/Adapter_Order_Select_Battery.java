/*
 * Feeds a list of Battery options to an Android list view, showing each option's energy in kWh
 * with a range title. The row whose position equals selectCount is highlighted, and rows whose
 * Battery count is zero are faded and disabled. Callers move the highlight with setSelectCount,
 * which triggers a redraw. isEnabled and getView read the same count, so faded rows are also the
 * ones that cannot be clicked. Row views are recycled through a Holder kept in each view's tag.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Battery;

import java.util.ArrayList;

public class Adapter_Order_Select_Battery extends BaseAdapter {

    private ArrayList<Battery> list_data = new ArrayList<>();
    private Context context;
    /**
     * Position of the highlighted row; getView compares it to each row's position, so a value
     * outside 0..getCount()-1 highlights nothing.
     */
    private Integer selectCount;

    public static class Holder {

        private RelativeLayout itemContentRelative;
        private TextView itemBgView;
        private TextView batteryTitleTextView;
        private TextView batteryPowerTextView;
        private ImageView batteryRightImage;

    }

    public Adapter_Order_Select_Battery(Context context, ArrayList<Battery> list_data) {

        this.list_data = list_data;
        this.context = context;
        // -100 matches no position, so no row starts highlighted.
        selectCount = -100;

    }

    /**
     * Stores the new position and calls notifyDataSetChanged so getView repaints the visible rows;
     * e.g. setSelectCount(2) styles row 2 as selected and restyles the previous one as plain.
     */
    public void setSelectCount(Integer count) {

        if (selectCount != count) {

            selectCount = count;
            notifyDataSetChanged();

        }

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
    public boolean isEnabled(int position) {

        // A Battery with count 0 disables its row, so the list ignores clicks on it; getView fades
        // the same rows.
        int count = list_data.get(position).getCount().intValue();
        if (count != 0) {
            return true;
        }
        return false;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        View view = convertView;

        // With no recycled view, inflate the row and keep its children in a Holder on the tag;
        // otherwise reuse the Holder from the tag.
        if (view == null) {

            holder = new Holder();
            view = View.inflate(context, R.layout.listview_item_order_select_battery, null);

            holder.itemContentRelative = (RelativeLayout) view.findViewById(R.id.item_content_relative);
            holder.itemBgView = (TextView) view.findViewById(R.id.item_bg_view);
            holder.batteryTitleTextView = (TextView) view.findViewById(R.id.battery_title_text_view);
            holder.batteryPowerTextView = (TextView) view.findViewById(R.id.battery_power_text_view);
            holder.batteryRightImage = (ImageView) view.findViewById(R.id.battery_right_image);

            view.setTag(holder);

        } else {

            holder = (Holder) view.getTag();

        }

        //设置数据
        Battery item = list_data.get(position);
        Integer power = item.getEnergy();
        holder.batteryPowerTextView.setText(power + "kWh");
        // Maps energy to a range title: 90 gives the ultra-long title, 77 the long one, and 64 or
        // any other value the standard one.
        if (power == 90) {

            holder.batteryTitleTextView.setText("超长续航");

        } else if (power == 77) {

            holder.batteryTitleTextView.setText("长续航");

        } else if (power == 64) {

            holder.batteryTitleTextView.setText("标准级续航");

        } else {

            holder.batteryTitleTextView.setText("标准级续航");

        }

        //设置选中样式
        if (selectCount != null && position == selectCount) {

            holder.itemBgView.setBackgroundResource(R.drawable.ic_order_select_battery_select_corners_17);
            holder.batteryTitleTextView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.batteryPowerTextView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.batteryRightImage.setVisibility(View.VISIBLE);

        } else {

            holder.itemBgView.setBackgroundResource(R.drawable.ic_order_select_battery_corners_17);
            holder.batteryTitleTextView.setTextColor(Color.parseColor("#007AFE"));
            holder.batteryPowerTextView.setTextColor(Color.parseColor("#007AFE"));
            holder.batteryRightImage.setVisibility(View.GONE);

        }

        //设置透明度
        int count = list_data.get(position).getCount().intValue();
        // Alpha is set in both branches for the same recycling reason; 0.5 marks rows that
        // isEnabled reports as not clickable.
        if (count == 0) {
            //不可点击
            holder.itemContentRelative.setAlpha(0.5f);
        } else {
            //可点击
            holder.itemContentRelative.setAlpha(1);
        }

        return view;

    }

}
