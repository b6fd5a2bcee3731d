/*
 * Shows one customer vehicle's details fetched from the server. onCreate injects the annotated
 * views, builds the handler, then requests the vehicle whose id came in the launching Intent. The
 * response reaches the handler, which on success passes the Vehicle to initView to fill the eight
 * plate cells, the owner, VIN, engine and type fields, and the grid of supported models. The
 * isExitApp flag, set in onDestroy, makes the handler drop responses that arrive after the screen
 * is gone.
 */
package com.priveno.jv.app.ui.car;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Batter_No;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.ui.main.BaseActivity;

import java.util.ArrayList;

@ContentView(R.layout.activity_car_detail)
public class Activity_Car_Detail extends BaseActivity {

	@ContentWidget(id = R.id.title)
	TextView title;
	@ContentWidget(id = R.id.gridview)
	GridView gridview;

	@ContentWidget(id = R.id.name)
	TextView name;
	@ContentWidget(id = R.id.vin)
	TextView vin;
	@ContentWidget(id = R.id.engine)
	TextView engine;
	@ContentWidget(id = R.id.model)
	TextView model;

	@ContentWidget(id = R.id.num1)
	TextView num1;
	@ContentWidget(id = R.id.num2)
	TextView num2;
	@ContentWidget(id = R.id.num3)
	TextView num3;
	@ContentWidget(id = R.id.num4)
	TextView num4;
	@ContentWidget(id = R.id.num5)
	TextView num5;
	@ContentWidget(id = R.id.num6)
	TextView num6;
	@ContentWidget(id = R.id.num7)
	TextView num7;
	@ContentWidget(id = R.id.num8)
	TextView num8;

	@ContentWidget(click = "onClick")
	ImageView back;

	private boolean isExitApp = false;
	private Handler handler;
	private static final int Http_Get_Vehicle_Detail = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnnotationViewUtils.injectObject(this, this);

		// initHandler must run first: the request receives the handler field's value at call time,
		// so reversing these would pass null.
		initHandler();
		Http_Get_Vehicle_Detail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		isExitApp = true;
	}

	private void Http_Get_Vehicle_Detail() {
		String url = "api/app/customerVehicle/detail?id="
				+ this.getIntent().getStringExtra("id");

		HttpHelper http = new HttpHelper();
		// The handler expects the parsed Vehicle back as msg.obj under the what code passed here.
		http.initData(3, this, url, null, null, handler,
				Http_Get_Vehicle_Detail, 2, new TypeReference<Vehicle>() {
				});
	}

	private void initView(final Vehicle vehicle) {

		num1.setText(getPlate(vehicle, 1));
		num2.setText(getPlate(vehicle, 2));
		num3.setText(getPlate(vehicle, 3));
		num4.setText(getPlate(vehicle, 4));
		num5.setText(getPlate(vehicle, 5));
		num6.setText(getPlate(vehicle, 6));
		num7.setText(getPlate(vehicle, 7));
		num8.setText(getPlate(vehicle, 8));

		name.setText(StringHelper.getStringNull(vehicle.getOwner()));
		vin.setText(StringHelper.getStringNull(vehicle.getVin()));
		engine.setText(StringHelper.getStringNull(vehicle.getEngineCode()));
		model.setText(StringHelper.getStringNull(vehicle.getVehicleType()));

		String CarRemnantNo = vehicle.getCttSupportModels();
		ArrayList<String> list = new ArrayList<String>();

		// An empty model list returns early, so the grid gets no adapter at all.
		if (StringHelper.isStringNull(CarRemnantNo)) {
			return;
		} else {
			// Example: ["A","B"] splits into ["A" and "B"], and stripping brackets and quotes
			// leaves A and B.
			String[] result = CarRemnantNo.split(",");
			for (int i = 0; i < result.length; ++i) {
				list.add(result[i].replace("[", "").replace("]", "").replace("\"", ""));
			}
		}
		Adapter_Batter_No adapter = new Adapter_Batter_No(this, list);
		gridview.setAdapter(adapter);
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (handler == null || isExitApp) {
					return;
				}
				switch (msg.what) {
					case Http_Get_Vehicle_Detail:
						// Only a flag of 1 fills the screen; any other result leaves it unchanged.
						if (HandlerHelper.getFlag(msg) == 1) {
							Vehicle vehicle = (Vehicle) msg.obj;
							initView(vehicle);
						}
						break;

					default:
						break;
				}
			}
		};
	}

	/**
	 * Wired to the back view through its click annotation; only that id closes the screen.
	 */
	public void onClick(View views) {
		int id = views.getId();
		if (id == R.id.back) {
			this.finish();
		}
	}

	/**
	 * Returns the 1-based index-th character of the plate, or "" when the vehicle or plate is
	 * empty; callers use indexes 1 to 8.
	 */
	private String getPlate(Vehicle model, int index) {
		if (null == model) {
			return "";
		}
		if (StringHelper.isStringNull(model.getPlate())) {
			return "";
		}
		String plate = model.getPlate();
		if (index <= 7) {
			return plate.substring(index - 1, index);
		} else {
			// A seven-character plate has no eighth character, so cell 8 is blank; with an
			// eight-character plate, index 8 returns its last character.
			if (plate.length() == 7) {
				return "";
			} else {
				return plate.substring(index - 1, index);
			}
		}
	}

}
