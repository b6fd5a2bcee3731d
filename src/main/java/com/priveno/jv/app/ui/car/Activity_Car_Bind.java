/*
 * Submits the VIN, owner name and ID number to the owner identification endpoint. On success it
 * fetches the account's authenticated vehicle list to find the plate for that VIN. Both replies
 * arrive as messages to one Handler, keyed by msg.what. The submit dialog opened in onClick stays
 * up across both calls; it closes on an identification failure or when the list reply comes. The
 * handler field is nulled in onDestroy, and handleMessage then returns early.
 */
package com.priveno.jv.app.ui.car;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.BaseActivity;

import java.util.ArrayList;

/**
 * 添加车辆 / 车辆认证：车架号 + 车主姓名 + 身份证号，经车主认证接口绑定到当前账号。
 * 带 "vehicle"（Vehicle）时为未认证车辆的重新认证，预填其车架号和车主。
 * 成功后写 Public_Data.is_add_car_Ok / add_car_vin / add_car_plate 供首页刷新车辆。
 */
@ContentView(R.layout.activity_car_bind)
public class Activity_Car_Bind extends BaseActivity {

	@ContentWidget(id = R.id.title)
	TextView title;
	@ContentWidget(id = R.id.plate)
	TextView plate;
	@ContentWidget(id = R.id.vin)
	EditText vin;
	@ContentWidget(id = R.id.name)
	EditText name;
	@ContentWidget(id = R.id.number)
	EditText number;
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(click = "onClick")
	TextView ok;

	/**
	 * Message code for the identification reply. It shares the switch in handleMessage with
	 * ApiHelper.HTTP_GET_Auth_VEHICLE_LIST, so the two must differ.
	 */
	private static final int HTTP_POST_CAR_AUTH = 60;

	private Vehicle vehicle;
	/**
	 * Plate handed to the home screen. When adding a car it stays empty unless the vehicle list
	 * lookup finds one.
	 */
	private String bindPlate = "";
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view fields are used just below, so injection has to run first.
		AnnotationViewUtils.injectObject(this, this);
		initHandler();
		// No extra means a new car, and the plate row is hidden. With a vehicle, its plate, VIN
		// and owner are pre-filled, and the ID number is left to the user.
		vehicle = (Vehicle) getIntent().getSerializableExtra("vehicle");
		if (vehicle == null) {
			title.setText("添加车辆");
			plate.setVisibility(View.GONE);
		} else {
			title.setText("车辆认证");
			bindPlate = StringHelper.getStringNull(vehicle.getPlate());
			plate.setText(bindPlate);
			vin.setText(StringHelper.getStringNull(vehicle.getVin()));
			name.setText(StringHelper.getStringNull(vehicle.getOwner()));
		}
		TypefaceHelper.setTypefaceBolder(this, title);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler = null;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ok:
			// Validation and the network check both run before the dialog opens, so an early
			// return leaves no dialog to close.
			if (!check()) {
				return;
			}
			if (!NetworkHelper.isNetworkAvailable(this)) {
				ToastHelper.showNoNetworkToast(this);
				return;
			}
			SubmitDialog.showSubmitDialog(this);
			Http_Post_Car_Auth();
			break;
		default:
			break;
		}
	}

	/** Same checks and messages as the owner authentication (Activity_User_Authen). */
	private boolean check() {
		return new ValidateHelper().Validate(this,
				new boolean[]{ValidateHelper.isNull(vin),
						ValidateHelper.isNull(name),
						ValidateHelper.isNull(number),
						!ValidateHelper.format(14, vin.getText().toString()),
						!ValidateHelper.format(4, number.getText().toString())},
				new String[]{"请输入车架号",
						"请输入车主姓名",
						"请输入身份证号码",
						"VIN码格式不正确",
						"身份证号码格式不正确"});
	}

	/** The owner authentication call of Activity_User_Authen: binds the car (vin) to this account. */
	private void Http_Post_Car_Auth() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("vin", vin.getText().toString());
		jsonObject.put("name", name.getText().toString());
		jsonObject.put("idCode", number.getText().toString());
		// The phone sent is the logged-in account read from preferences, not a field on this
		// screen.
		jsonObject.put("phone", SharedPreferenceHelper.getAccount(this));
		// The reply is handled in handleMessage under HTTP_POST_CAR_AUTH.
		new HttpHelper().initData(1, this, "v1/applet/owner/identification", jsonObject, null,
				handler, HTTP_POST_CAR_AUTH, 1, null);
	}

	/**
	 * Called on every vehicle list reply, success or not. After a failed lookup, bindPlate keeps
	 * its earlier value: the pre-filled plate, or empty.
	 */
	private void finishBind() {
		Public_Data.add_car_vin = vin.getText().toString();
		Public_Data.add_car_plate = bindPlate;
		Public_Data.is_add_car_Ok = true;
		finish();
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Replies arriving after onDestroy are dropped here.
				if (handler == null) {
					return;
				}
				switch (msg.what) {
				case HTTP_POST_CAR_AUTH:
					// Success leaves the dialog open until the vehicle list reply arrives. On
					// failure the dialog closes and the user stays on this screen.
					if (HandlerHelper.getFlag(msg) == 1) {
						ToastHelper.showCenterToast(Activity_Car_Bind.this, "认证成功");
						// The plate of the newly bound car comes from the account's car list.
						new ApiHelper().Http_Get_Auth_Vehicle_List(Activity_Car_Bind.this, handler);
					} else {
						SubmitDialog.closeSubmitDialog();
						if (HandlerHelper.getFlag(msg) != 3) {
							// Flag 3 was already shown by HttpHelper with the server's reason.
							ToastHelper.showErrorMessage(Activity_Car_Bind.this, msg);
						}
					}
					break;
				case ApiHelper.HTTP_GET_Auth_VEHICLE_LIST:
					SubmitDialog.closeSubmitDialog();
					if (HandlerHelper.getFlag(msg) == 1) {
						// VINs are compared ignoring case, and the first match wins. With no
						// match, bindPlate is left unchanged.
						ArrayList<Vehicle> list = (ArrayList<Vehicle>) msg.obj;
						String strVin = vin.getText().toString();
						for (Vehicle v : list) {
							if (strVin.equalsIgnoreCase(StringHelper.getStringNull(v.getVin()))) {
								bindPlate = StringHelper.getStringNull(v.getPlate());
								break;
							}
						}
					}
					finishBind();
					break;
				default:
					break;
				}
			}
		};
	}
}
