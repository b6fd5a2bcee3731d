/*
 * Shows a bottom-anchored rating panel where the user picks one of three satisfaction levels for a
 * station, types an optional note of up to 100 characters and submits it. onCreate injects the
 * views and creates the Handler, then requests the station details. Those replies and the save
 * reply both come back as messages to that Handler. Picking a row stores its 1-based level in
 * score_a. OK posts an Evaluate built from the intent extras, score_a and the note. A successful
 * save raises shared refresh flags and closes the screen, while onDestroy nulls the Handler so
 * late replies are ignored.
 */
package com.priveno.jv.app.ui.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Evaluate;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.util.LogUtil;

@ContentView(R.layout.activity_evaluate)
public class Activity_Evaluate extends Activity {
	/**
	 * Set in onDestroy; together with the nulled handler it makes handleMessage drop replies that
	 * arrive after the screen is gone.
	 */
	private boolean isExitActivity = false;
	/**
	 * Message code used by the save request and matched in handleMessage; the method with the same
	 * name is a separate member.
	 */
	private static final int Http_Post_Save_Evaluate = 3;
	private Handler handler;
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(click = "onClick")
	ImageView cancle;
	@ContentWidget(click = "onClick")
	TextView ok;
	@ContentWidget(id = R.id.title)
	TextView title;
	@ContentWidget(click = "onClick")
	EditText memo;
	@ContentWidget(click = "onClick")
	LinearLayout lin_a1;
	@ContentWidget(click = "onClick")
	LinearLayout lin_a2;
	@ContentWidget(click = "onClick")
	LinearLayout lin_a3;
	@ContentWidget(id = R.id.stationName)
	TextView stationName;

	@ContentWidget(id = R.id.a1)
	ImageView a1;
	@ContentWidget(id = R.id.a2)
	ImageView a2;
	@ContentWidget(id = R.id.a3)
	ImageView a3;
	@ContentWidget(id = R.id.tv_a1)
	TextView tv_a1;
	@ContentWidget(id = R.id.tv_a2)
	TextView tv_a2;
	@ContentWidget(id = R.id.tv_a3)
	TextView tv_a3;
	@ContentWidget(id = R.id.tv_num)
	TextView tv_num;

	private String currentOrderNo;// 订单编号
	private String currentStationNo;

	/**
	 * Chosen level. It stays 0 while nothing is picked, and OK refuses to submit then; otherwise
	 * initViewStar sets it to 1, 2 or 3.
	 */
	private int score_a = 0;

	private boolean[] selects = new boolean[] { false, false, false, false,
			false, false, false, false };

	private int bgSel = R.drawable.ev_sel_bg;
	private int bgNor = R.drawable.ev_nor_bg;

	/**
	 * Indexed by row 0 to 2, so row i shows ivSel[i] when chosen and ivNor[i] otherwise; both
	 * arrays need one entry per row.
	 */
	private int[] ivSel = { R.mipmap.ky1, R.mipmap.ky2, R.mipmap.ky3 };
	private int[] ivNor = { R.mipmap.kn1, R.mipmap.kn2, R.mipmap.kn3 };

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler = null;
		isExitActivity = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, which is why it
		// comes before super.onCreate and view injection.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// On Lollipop and up the status bar becomes transparent, with content drawn beneath it and
		// dark status icons; on KitKat only the translucent flag is added.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		super.onCreate(savedInstanceState);
		AnnotationViewUtils.injectObject(this, this);
		// The Handler must exist before initWebData, because the station request is handed the
		// handler reference at call time and a null there would lose the reply.
		initHandler();
		initDialog();
		setListener();
		// Runs after injection, so the rows exist; the listeners it sets replace any click
		// listener already on the rows, so their taps go to initViewStar instead of onClick.
		initStarListener();
		initWebData();
		TypefaceHelper.setTypefaceBolder(this, title);
		
		TypefaceHelper.setTypefaceBolder(this, stationName);
	}
	/**
	 * Station details come back later as message 1112, which fills stationName; the order number
	 * is read straight from the intent.
	 */
	private void initWebData() {
		ApiHelper apihelper = new ApiHelper();
		apihelper.Http_Get_Station_Detail(Activity_Evaluate.this, handler,
				this.getIntent().getStringExtra("stationNo"));
		currentOrderNo = this.getIntent().getStringExtra("orderNo");
	}
	/**
	 * Makes the window full screen width, as tall as its content and pinned to the bottom.
	 */
	private void initDialog() {
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.width = ScreenSizeUtil.getWidth(this);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		this.getWindow().setAttributes(params);
	}

	private void setListener() {
		memo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				LogUtil.Log("备注-Changed-" + s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				LogUtil.Log("备注-before-" + s);
			}

			@Override
			public void afterTextChanged(Editable s) {
				LogUtil.Log("备注-after-" + s.toString());
				// Once the trimmed note reaches 100 characters it is cut to its first 99 and the
				// cursor is moved to the end. setText fires this watcher again, and with 99
				// characters the else branch then shows the count. Example: pasting 101 characters
				// gives a toast, 99 characters kept, counter "99/100".
				if (memo.getText().toString().trim().length() >= 100) {
					ToastHelper.showCenterToast(Activity_Evaluate.this,
							"最多能输入100个字");
					memo.setText(memo.getText().toString().trim()
							.substring(0, 99));
					memo.setSelection(memo.getText().toString().length());

				} else {
					tv_num.setText(memo.getText().toString().trim().length()
							+ "/100");
				}

			}
		});
	}

	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.back:
			finish();
			break;
		case R.id.ok:
			// A level of 0 means no row was picked, so a toast asks for one and nothing is sent.
			if (score_a == 0) {
				ToastHelper.showCenterToast(Activity_Evaluate.this, "请选择门店满意度");
			} else {
				// The dialog stays up until the save reply reaches handleMessage, which closes it
				// whatever the result.
				SubmitDialog.showSubmitDialog(this);
				Http_Post_Save_Evaluate();
			}

			break;
		case R.id.cancle:
			finish();
			break;
		}
	}

	/**
	 * 保存评价
	 */
	private void Http_Post_Save_Evaluate() {
		// Order number, station number and order type come from the launching intent extras, not
		// from currentOrderNo or currentStationNo; the level and the untrimmed note come from the
		// screen.
		Evaluate evaluate = new Evaluate();
		evaluate.setOrderNo(this.getIntent().getStringExtra("orderNo"));
		evaluate.setStationNo(this.getIntent().getStringExtra("stationNo"));
		evaluate.setOrderType(this.getIntent().getStringExtra("orderType"));
		evaluate.setEvaluateLevel((score_a));
		evaluate.setEvaluateText(memo.getText().toString());
		// The bean is serialized to a JSON string and parsed back to get the JSONObject that
		// initData takes as the request body.
		JSONObject json = JSONObject
				.parseObject(JSONObject.toJSONString(evaluate));

		// The reply is delivered to handler with what set to Http_Post_Save_Evaluate (3).
		HttpHelper httpHelper = new HttpHelper();
		httpHelper
				.initData(
						1,
						this,
						"api/app/appOrderEvaluate/saveEvaluate",
						json, null, handler, Http_Post_Save_Evaluate,
								1, null);
	}

	
	
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// onDestroy clears handler and sets isExitActivity, so any reply that lands after
				// the screen closed is dropped here instead of touching its views.
				if(handler != null && !isExitActivity){
					switch (msg.what) {
					case Http_Post_Save_Evaluate:
						// Closed before the flag check, so a failed save also dismisses the
						// progress dialog; the screen then stays open for another try.
						SubmitDialog.closeSubmitDialog();
						if (HandlerHelper.getFlag(msg) == 1) {
							// These static flags tell other screens that an evaluation was saved,
							// so they can reload their order data.
							Public_Data.evaluateOk = true;
							Public_Data.evaluateOk_Charge = true;
							Public_Data.evaluateOk_MCharge = true;
							Activity_Main_Tab.ISREFRESHORDERDATA = true;
							ToastHelper
									.showCenterToast(Activity_Evaluate.this,
											"评价成功");
							finish();
						}
						break;
					case 1112:
						if (HandlerHelper.getFlag(msg) == 1) {
							// With flag 1, msg.obj carries a Station; its number is kept and its
							// name shown in the header.
							Station s = (Station) msg.obj;
							currentStationNo = StringHelper.getStringNull(s
									.getStationNo());
							stationName.setText(StringHelper
									.getStringNull(s.getStationName()));
						}
						break;
					case 1010112:
						if (HandlerHelper.getFlag(msg) == 1) {
							// With flag 1, msg.obj carries an OdrOrder whose number replaces
							// currentOrderNo.
							OdrOrder o = (OdrOrder) msg.obj; 
							currentOrderNo = StringHelper.getStringNull(o
									.getOrderNo());
						}
						break;
					}
				}
				
			}
		};
	}

	private void initStarListener() {
		LinearLayout[] list_btn = new LinearLayout[] { lin_a1, lin_a2, lin_a3 };
		// position is copied into a final local so each listener keeps its own row index; row i
		// reports level i + 1.
		for (int i = 0; i < 3; i++) {
			final int position = i;
			list_btn[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initViewStar(1, position + 1);
				}
			});
		}
	}

	/**
	 * Only type 1 is acted on; x is the 1-based level. Example: x = 2 sets score_a to 2 and gives
	 * row index 1 the selected background, the ky2 icon and the ev_sel color. Rows 0 and 2 get the
	 * normal ones.
	 */
	private void initViewStar(int type, int x) {
		int sel = this.getResources().getColor(R.color.ev_sel);
		int nor = this.getResources().getColor(R.color.ev_nor);

		LinearLayout[] lins = new LinearLayout[] { lin_a1, lin_a2, lin_a3 };
		ImageView[] ivs = new ImageView[] { a1, a2, a3 };
		TextView[] tvs = new TextView[] { tv_a1, tv_a2, tv_a3 };

		if (type == 1) {
			score_a = x;
			for (int i = 0; i < 3; i++) {
				boolean isSel = i == (x - 1);
				lins[i].setBackgroundResource(isSel ? bgSel : bgNor);
				ivs[i].setImageResource(isSel ? ivSel[i] : ivNor[i]);
				tvs[i].setTextColor(isSel ? sel : nor);
			}
		}
	}
	
}
