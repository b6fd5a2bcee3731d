/*
 * Lists vehicles for choosing one, marking the row whose index equals the stored position with
 * l_yes and all other rows with l_no. The selected index comes from the constructor and from
 * setPosition. getView compares it with each row's index while binding brand, plate and VIN
 * through a cached Holder.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Vehicle;

import java.util.ArrayList;

public class AdapterBenefitsSelectVehicleList extends BaseAdapter {
    private Context context;
    private ArrayList<Vehicle> list_data = new ArrayList<Vehicle>();
    /**
     * Index of the selected row. A value that matches no row index, such as -1, leaves every row
     * unchecked.
     */
    private int position;

    public static class Holder {
        private ImageView img_check;
        private TextView tv_brand;
        private TextView tv_plate;
        private TextView tv_vin;
    }

    public AdapterBenefitsSelectVehicleList(Context context, ArrayList<Vehicle> array, int position) {
        this.list_data = array;
        this.context = context;
        this.position = position;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.list_item_benefits_select_vehicle, null);
            holder.img_check = convertView.findViewById(R.id.img_check);
            holder.tv_brand = convertView.findViewById(R.id.tv_brand);
            holder.tv_plate = convertView.findViewById(R.id.tv_plate);
            holder.tv_vin = convertView.findViewById(R.id.tv_vin);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Vehicle vehicle = list_data.get(position);
        // this.position is the stored selection, while the bare position parameter is the row
        // being bound.
        if (this.position == position) {
            holder.img_check.setImageResource(R.mipmap.l_yes);
        } else {
            holder.img_check.setImageResource(R.mipmap.l_no);
        }

        holder.tv_brand.setText(vehicle.getVehicleType());
        holder.tv_plate.setText(vehicle.getPlate());
        holder.tv_vin.setText(vehicle.getVin());
        return convertView;

    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the check marks to
     * move.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
