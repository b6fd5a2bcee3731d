/*
 * Lets the user rate an order at a station: pick one of three satisfaction levels, add an optional
 * memo of fewer than 100 characters, and submit. The window is sized as a full-width sheet docked
 * to the bottom of the screen. onCreate sets up the status bar, injects views, creates the handler
 * and then requests station and order details, whose replies and the later save result all arrive
 * on that handler, keyed by msg.what. score_a is shared: initViewStar writes it, while onClick and
 * the save request read it, and 0 blocks submission. onDestroy clears the handler and raises
 * isExitActivity so late replies are ignored.
 */
package com.priveno.jv.app.ui.main_sliding;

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
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.BaseActivity;

@ContentView(R.layout.activity_evaluate)
public class Activity_Evaluate extends BaseActivity {
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(click = "onClick")
	ImageView cancle;
	@ContentWidget(click = "onClick")
	TextView ok;
	@ContentWidget(click = "onClick")
	EditText memo;//备注信息
	@ContentWidget(click = "onClick")
	LinearLayout lin_a1;
	@ContentWidget(click = "onClick")
	LinearLayout lin_a2;
	@ContentWidget(click = "onClick")
	LinearLayout lin_a3;
	@ContentWidget(id = R.id.title)
	TextView title;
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
	TextView tv_num;//备注信息字数
	@ContentWidget(id = R.id.stationName)
	TextView stationName;
	private Handler handler;
	private boolean isExitActivity = false;
	// 调用的接口
	private static final int Http_Post_Save_Evaluate = 3;
	/**
	 * Chosen satisfaction level: 0 means none yet, 1 to 3 match lin_a1 to lin_a3.
	 */
	private int score_a = 0;

	private boolean[] selects = new boolean[]{false, false, false, false, false, false, false, false};
	private int bgSel = R.drawable.ev_sel_bg;
	private int bgNor = R.drawable.ev_nor_bg;

	/**
	 * Selected and normal icons indexed by level minus one, in the same order as lin_a1, lin_a2
	 * and lin_a3.
	 */
	private int[] ivSel = new int[]{R.mipmap.ky1, R.mipmap.ky2, R.mipmap.ky3};
	private int[] ivNor = new int[]{R.mipmap.kn1, R.mipmap.kn2, R.mipmap.kn3};
	/**
	 * Filled from the station and order detail replies in the handler.
	 */
	private String currentStationNo;
	private String currentOrderNo;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Together with the flag below, this makes handleMessage return early for any reply that
		// arrives after destruction.
		handler = null;
		isExitActivity = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is attached, so this runs ahead of
		// super.onCreate and view injection.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//沉浸式状态栏
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Lets the layout draw under the status bar and asks for dark status bar icons on the
			// transparent bar set below.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		super.onCreate(savedInstanceState);
		AnnotationViewUtils.injectObject(this, this);
		initHandler();
		initDialog();
		setListener();
		initStarListener();
		// Must follow initHandler, because both detail requests pass the handler to receive their
		// replies.
		initWebData();
		//设置标题加粗
		TypefaceHelper.setTypefaceBolder(title);
		TypefaceHelper.setTypefaceBolder(stationName);
	}

	private void initWebData() {
		new ApiHelper().Http_Get_Station_Detail(this,handler,getIntent().getStringExtra("stationNo"));
		new ApiHelper().Http_Get_Order_Detail(this,handler,getIntent().getStringExtra("orderNo"));
	}

	private void initDialog() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Full screen width, content height and bottom gravity make the window sit as a sheet at
		// the bottom.
		lp.width = ScreenSizeUtil.getWidth(this);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM; // 设置重力

		getWindow().setAttributes(lp);
	}

	private void setListener() {
		memo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				SystemUtil.out("备注-Changed-" + s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				SystemUtil.out("备注-before-" + s);
			}

			@Override
			public void afterTextChanged(Editable s) {
				SystemUtil.out("备注-after-" + s.toString());
				// Once the trimmed text reaches 100 characters it is cut to its first 99. For
				// example, typing a 100th character leaves 99; the setText call fires this watcher
				// again, which then takes the else branch and shows "99/100", so the counter never
				// reads 100/100.
				if (memo.getText().toString().trim().length() >= 100) {
					ToastHelper.showToastShort(Activity_Evaluate.this, "最多能输入100个字");
					memo.setText(memo.getText().toString().trim().substring(0, 99));
					// setText puts the cursor at the start, so it is moved back to the end of the
					// shortened text.
					memo.setSelection(memo.getText().toString().length());
				} else {
					tv_num.setText(memo.getText().toString().trim().length() + "/100");
				}
			}
		});

	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;

			case R.id.ok:
				// No level chosen yet, so nothing is sent.
				if (score_a == 0) {
					ToastHelper.showCenterToast(this, "请选择门店满意度");
				} else {
					// The dialog stays open until the handler's Http_Post_Save_Evaluate case
					// closes it, on success or failure.
					SubmitDialog.showSubmitDialog(this);
					Http_Post_Save_Evaluate();
				}
				break;
			case R.id.cancle:
				finish();
				break;
		}
	}

	private void Http_Post_Save_Evaluate() {
		Evaluate evaluate = new Evaluate();
		// Order number, station number and order type come straight from the intent extras, not
		// from currentOrderNo or currentStationNo.
		evaluate.setOrderNo(getIntent().getStringExtra("orderNo"));
		evaluate.setStationNo(getIntent().getStringExtra("stationNo"));
		evaluate.setOrderType(getIntent().getStringExtra("orderType"));
		evaluate.setEvaluateLevel(score_a);
		evaluate.setEvaluateText(memo.getText().toString());
		// Serialises the bean and parses it back, turning it into the fastjson JSONObject that
		// HttpHelper takes.
		JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(evaluate));
		String API = "api/app/appOrderEvaluate/saveEvaluate";
		// Http_Post_Save_Evaluate is passed along so the reply can be matched by the handler's
		// case of the same value.
		new HttpHelper().initData(1, this, API, jsonObject, null, handler, Http_Post_Save_Evaluate, 1, null);
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Drops messages once onDestroy has run.
				if (handler == null || isExitActivity) {
					return;
				}
				switch (msg.what) {
					//获取所在门店；获取当前门店id
					case 1112:
						if (HandlerHelper.getFlag(msg) == 1) {
							Station station = ((Station) msg.obj);
							currentStationNo = StringHelper.getStringNull(station.getStationNo());
							stationName.setText(StringHelper.getStringNull(station.getStationName()));
						}
						break;
					//获取当前订单id
					case 1010112:
						if (HandlerHelper.getFlag(msg) == 1) {
							OdrOrder odrOrder = ((OdrOrder) msg.obj);
							currentOrderNo = StringHelper.getStringNull(odrOrder.getOrderNo());
						}
						break;
					case Http_Post_Save_Evaluate:
						SubmitDialog.closeSubmitDialog();
						if (HandlerHelper.getFlag(msg) == 1) {
							// On success both shared flags are raised before the activity closes;
							// any other flag shows the error and keeps the sheet open.
							Public_Data.evaluateOk = true;
							Public_Data.evaluateOk_Charge = true;
							ToastHelper.showCenterToast(Activity_Evaluate.this, "评价成功");
							finish();
						} else {
							ToastHelper.showErrorMessage(Activity_Evaluate.this, msg);
						}
						break;

				}
			}
		};
	}

	private void initStarListener() {
		final LinearLayout[] linearLayouts_a = {lin_a1, lin_a2, lin_a3};
		for (int i = 0; i < linearLayouts_a.length; i++) {
			// A final copy of the index is captured per listener, so lin_a2 calls initViewStar(1,
			// 2).
			final int t = i;
			linearLayouts_a[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					initViewStar(1, t + 1);
				}
			});
		}
	}

	/**
	 * Only type 1 is handled; any other type changes nothing. With index 2, slot 1 gets bgSel,
	 * ivSel[1] and colorSel, while slots 0 and 2 get the normal background, icon and colour, so
	 * exactly one level looks selected.
	 */
	private void initViewStar(int type, int index) {
		int colorSel = getResources().getColor(R.color.ev_sel);
		int colorNor = getResources().getColor(R.color.ev_nor);
		final LinearLayout[] linearLayouts_a = {lin_a1, lin_a2, lin_a3};
		final ImageView[] imageViews_a = {a1, a2, a3};
		final TextView[] textViews_a = {tv_a1, tv_a2, tv_a3};

		if (type == 1) {
			score_a = index;
			boolean check = false;
			for (int i = 0; i < 3; i++) {
				check = (i == index - 1) ? true : false;
				linearLayouts_a[i].setBackgroundResource(check ? bgSel : bgNor);
				imageViews_a[i].setImageResource(check ? ivSel[i] : ivNor[i]);
				textViews_a[i].setTextColor(check ? colorSel : colorNor);
			}
		}
	}


}
