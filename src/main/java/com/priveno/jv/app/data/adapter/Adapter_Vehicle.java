/*
 * Renders the user's vehicle list and treats the last list entry as an add row instead of a
 * vehicle. Vehicle rows show brand or plate, an owner label, a main-car icon and a hidden action
 * panel toggled by a more button. Every user action reaches the owning screen as a Handler
 * message: 3 from the add row, and 55, 72, 20 and 4 from the set-main, attestation, manage and
 * delete controls, each carrying the row position as a string. Open-panel state lives in isShows.
 * dialogs and items keep the views last built for each vehicle position, so opening one panel can
 * close the others.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

public class Adapter_Vehicle extends BaseAdapter{
	private ArrayList<Vehicle> list_data = new ArrayList<Vehicle>();
	private Context context;
	private Handler handler;
	/**
	 * Filled in getView with the panel and the row background of the newest view for each vehicle
	 * position; an entry stays null until that position has been drawn.
	 */
	private LinearLayout dialogs[];
	private RelativeLayout items[];

	/**
	 * Static, so all instances share it and it is replaced whenever a new adapter is constructed;
	 * holds one open-panel flag per vehicle position.
	 */
	public static boolean isShows[];

    public Adapter_Vehicle(Context context,ArrayList<Vehicle> list,Handler handler){
        this.list_data = list;
        this.context = context;
		this.handler = handler;

		// Sized to one slot per vehicle, excluding the trailing add entry; an empty list makes the
		// size -1, and the constructor then throws NegativeArraySizeException.
		isShows = new boolean[list.size()-1];
		dialogs  = new LinearLayout[list.size()-1];
		items = new RelativeLayout[list.size()-1];

		for(int i=0;i<list.size()-1;i++){
			isShows [i] = false;
		}
    }

	@Override
	public int getCount() {
		return list_data.size();
	}

	@Override
	public Object getItem(int i) {
		return  list_data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The last position is always the add row, whatever that item holds; its button sends
		// empty message 3.
		if(position == (list_data.size()-1)){
			convertView = View.inflate(context, R.layout.listview_item_vehicle_add, null);

			ImageView iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
			TextView tv_title = (TextView) convertView.findViewById(R.id.static_title);
			TypefaceHelper.setTypefaceBolder(context, tv_title);
			iv_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					HandlerHelper.sendEmpty(handler, 3);
				}
			});

			return convertView;
		}else {
			convertView = View.inflate(context, R.layout.listview_item_vehicle, null);

			TextView tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
			TextView tv_plate = (TextView) convertView.findViewById(R.id.tv_plate);
			TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			TextView tv_status_no = (TextView) convertView.findViewById(R.id.tv_status_no);
			TypefaceHelper.setTypefaceBolder(context, tv_brand);

			TextView tv_is_owner = (TextView) convertView.findViewById(R.id.owner);
			ImageView iv_mainCar = (ImageView) convertView.findViewById(R.id.iv_is_main_car);
			LinearLayout lin_set = (LinearLayout) convertView.findViewById(R.id.lin_set);
			final LinearLayout lin_dialog = (LinearLayout) convertView.findViewById(R.id.lin_dialog);
			final RelativeLayout lin_item = (RelativeLayout) convertView.findViewById(R.id.lin_item);

			// Registers this row so that the toggle of another row can find and close its panel.
			dialogs[position] = lin_dialog;
			items[position] = lin_item;

			LinearLayout click_more = (LinearLayout) convertView.findViewById(R.id.click_more);

			final Vehicle v = list_data.get(position);
			// With a vehicle type, the type is the title and the formatted plate sits below it.
			// Without one, the plate moves into the title slot and the plate line is cleared.
			// Plates are split after two characters, so "ABC123" shows as "AB·C123".
			if (!StringHelper.isStringNull(v.getVehicleType())) {
				tv_brand.setText(v.getVehicleType());
				if(!StringHelper.isStringNull(v.getPlate())) {
					LogUtil.Log("车牌位置："+position);
					LogUtil.Log("车牌："+v.getPlate());
					tv_plate.setText(v.getPlate().substring(0, 2) + "·" + v.getPlate().substring(2, v.getPlate().length()));
				}
			} else {
			if(!StringHelper.isStringNull(v.getPlate())) {
				LogUtil.Log("车牌位置："+position);
				LogUtil.Log("车牌："+v.getPlate());
				tv_brand.setText(v.getPlate().substring(0, 2) + "·" + v.getPlate().substring(2, v.getPlate().length()));
			}
				tv_plate.setText("");
			}

			String owner_des[] = new String[]{"用车人", "车主"};
			// The flag indexes the label array directly, so it must be 0 (user) or 1 (owner); the
			// main-car flag below follows the same 0-or-1 rule for its icon.
			tv_is_owner.setText(owner_des[StringHelper.getIntegerNull(v.getIsOwner())]);

			int is_mainCar = StringHelper.getIntegerNull(v.getIsMaster());
			int mainCarRes[] = new int[]{R.mipmap.l_no1, R.mipmap.l_yes};
			iv_mainCar.setImageResource(mainCarRes[is_mainCar]);

			click_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Works as an accordion: closing hides only this panel. Opening also clears
					// the flag, hides the panel and resets the background of every other
					// registered position.
					if (isShows[position]) {
						isShows[position] = false;
						lin_dialog.setVisibility(View.GONE);
						lin_item.setBackgroundResource(R.drawable.vehicle_list_bg);
					}else{
						isShows[position] = true;
						lin_dialog.setVisibility(View.VISIBLE);
						lin_item.setBackgroundResource(R.drawable.vehicle_list_bg_sel);


						for( int i=0;i<dialogs.length;i++){
							if( i != position) {
								if (dialogs[i] != null) {
									isShows[i] = false;
									dialogs[i].setVisibility(View.GONE);	
									items[i].setBackgroundResource(R.drawable.vehicle_list_bg);
								}
							}
						}

					}
				}
			});

			lin_set.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A vehicle that is already the main car sends nothing; otherwise message 55
					// carries the position, for example "2".
					if (StringHelper.getIntegerNull(v.getIsMaster()) == 1) {
						return;
					}
					HandlerHelper.sendData(handler, 55, position + "");
				}
			});

			TextView click_attestation = (TextView) convertView.findViewById(R.id.click_attestation);

			//点击认证
			click_attestation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					HandlerHelper.sendData(handler, 72, position + "");
				}
			});

			TextView click_manage = (TextView) convertView.findViewById(R.id.click_manage);

			//点击管理
			click_manage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					HandlerHelper.sendData(handler, 20, position + "");
				}
			});

			TextView click_delete = (TextView) convertView.findViewById(R.id.click_delete);

			//点击删除
			click_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					HandlerHelper.sendData(handler, 4, position + "");
				}
			});

			// Every branch sets each of the six toggled views explicitly, and delete is always
			// visible. Unauthenticated vehicles show the attestation button and tv_status_no;
			// authenticated ones show tv_status instead. Only owners of authenticated vehicles see
			// the manage button. Non-owners hide the owner label until the vehicle is
			// authenticated.
			if (v.getIsOwner() == 1) {
				tv_is_owner.setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.click_delete).setVisibility(View.VISIBLE);

				if (StringHelper.getIntegerNull(v.getIsAuth()) == 0) {
					convertView.findViewById(R.id.click_manage).setVisibility(View.GONE);
					convertView.findViewById(R.id.click_attestation).setVisibility(View.VISIBLE);
					tv_status.setVisibility(View.GONE);
					tv_status_no.setVisibility(View.VISIBLE);
				} else {
					convertView.findViewById(R.id.click_manage).setVisibility(StringHelper.getIntegerNull(v.getIsOwner()) == 1 ? View.VISIBLE : View.GONE);
					convertView.findViewById(R.id.click_attestation).setVisibility(View.GONE);
					tv_status.setVisibility(View.VISIBLE);
					tv_status_no.setVisibility(View.GONE);
				}
			} else {
				if (StringHelper.getIntegerNull(v.getIsAuth()) == 0) {
					convertView.findViewById(R.id.click_delete).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.click_manage).setVisibility(View.GONE);
					convertView.findViewById(R.id.click_attestation).setVisibility(View.VISIBLE);
					tv_status.setVisibility(View.GONE);
					tv_status_no.setVisibility(View.VISIBLE);
					tv_is_owner.setVisibility(View.GONE);
				} else {
					convertView.findViewById(R.id.click_manage).setVisibility(View.GONE);
					convertView.findViewById(R.id.click_attestation).setVisibility(View.GONE);
					convertView.findViewById(R.id.click_delete).setVisibility(View.VISIBLE);
					tv_status.setVisibility(View.VISIBLE);
					tv_status_no.setVisibility(View.GONE);
					tv_is_owner.setVisibility(View.VISIBLE);
				}
			}
		}

		return convertView;
	}
}
