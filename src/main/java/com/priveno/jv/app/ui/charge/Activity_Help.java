/*
 * Shows a guide screen made of full-width images, in one of two modes chosen by the boolean extra
 * isHDZN. In the default mode only image_1 is shown, sized to the screen width. In the other mode
 * the title changes, three images are stacked with zero top margins, and a share row appears whose
 * click sends a mini-program card through the WeChat Open SDK. onCreate binds the views by
 * annotation injection, and the click annotations route back and share_wx_relative to onClick by
 * name.
 */
package com.priveno.jv.app.ui.charge;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

// 使用指南
@ContentView(R.layout.activity_help)
public class Activity_Help extends BaseActivity {

	@ContentWidget(id = R.id.image_1)
	ImageView image_1;
	@ContentWidget(id = R.id.image_2)
	ImageView image_2;
	@ContentWidget(id = R.id.image_3)
	ImageView image_3;

	@ContentWidget(id = R.id.title)
	TextView title;

	/**
	 * The share row is made visible only in the isHDZN branch of onCreate; its click reaches
	 * onClick through the annotation.
	 */
	@ContentWidget(click = "onClick")
	RelativeLayout share_wx_relative;

	@ContentWidget(click = "onClick")
	ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection must run before any field is used, because title and the image views stay null
		// until it fills them.
		AnnotationViewUtils.injectObject(this, this);
		TypefaceHelper.setTypefaceBolder(this, title);
		// 判断是否显示换电指南:true 换电指南;false 使用指南
		Boolean isHDZN = getIntent().getBooleanExtra("isHDZN", false);
		if (isHDZN) {
			title.setText("换电指南");
			share_wx_relative.setVisibility(View.VISIBLE);
			image_2.setVisibility(View.VISIBLE);
			image_3.setVisibility(View.VISIBLE);
			image_1.setImageResource(R.mipmap.hdzn_bg_image_1);
			// 设置顶部距离
			ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) image_1.getLayoutParams();
			layout.topMargin = 0;
			image_1.setLayoutParams(layout);
			// 设置页面整体宽高
			ScreenSizeUtil.setImageViewSize(image_1, ScreenSizeUtil.getWidth(this),
					(ScreenSizeUtil.getWidth(this)) * 4946 / 944);
			// 2图片
			image_2.setImageResource(R.mipmap.hdzn_bg_image_2);
			// 设置顶部距离
			ViewGroup.MarginLayoutParams layout2 = (ViewGroup.MarginLayoutParams) image_2.getLayoutParams();
			layout2.topMargin = 0;
			image_2.setLayoutParams(layout2);
			// 设置页面整体宽高
			ScreenSizeUtil.setImageViewSize(image_2, ScreenSizeUtil.getWidth(this),
					(ScreenSizeUtil.getWidth(this)) * 5818 / 1416);
			// 3图片
			image_3.setImageResource(R.mipmap.hdzn_bg_image_3);
			// 设置顶部距离
			ViewGroup.MarginLayoutParams layout3 = (ViewGroup.MarginLayoutParams) image_3.getLayoutParams();
			layout3.topMargin = 0;
			image_3.setLayoutParams(layout3);
			// 设置页面整体宽高
			ScreenSizeUtil.setImageViewSize(image_3, ScreenSizeUtil.getWidth(this),
					(ScreenSizeUtil.getWidth(this)) * 9258 / 1416);
		} else {
			// GONE rather than INVISIBLE, so the hidden images take up no space below image_1.
			image_2.setVisibility(View.GONE);
			image_3.setVisibility(View.GONE);
			// 设置页面宽高
			ScreenSizeUtil.setImageViewSize(image_1, ScreenSizeUtil.getWidth(this),
					(ScreenSizeUtil.getWidth(this)) * 3400 / 750);
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.back://返回按钮
				finish();
				break;
			case R.id.share_wx_relative:
				shareToWx();
				break;
			default:
				break;
		}
	}

	private void shareToWx() {

		IWXAPI api = WXAPIFactory.createWXAPI(this, Public_Data.appid,false);
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.webpageUrl = "https://guide-host.example/h5/%23/batterySwapGuide"; // 兼容低版本的网页链接自己的H5
		miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版
		miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
		// The page path carries the same address as the webpageUrl, appended as the url query
		// value without further encoding.
		miniProgramObj.path = "/pages/webView/index?url="+"https://guide-host.example/h5/%23/batterySwapGuide";            //小程序的页面路径 需要传输url 为文章链接
		WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = "请查收您的换电指南";                    // 小程序消息title
		// The cover is decoded from the resource on every share and turned into bytes by
		// BitmapUtils.
		msg.thumbData = BitmapUtils.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(), R.mipmap.wx_share_image));                    // 小程序消息封面图片
		SendMessageToWX.Req req =new SendMessageToWX.Req();
		// The transaction tag is "miniProgram" followed by the current millisecond count, so two
		// shares made in different milliseconds get different tags.
		req.transaction = buildTransaction("miniProgram");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
		api.sendReq(req);
	}

	/**
	 * 发送微信分享，生成事务标识
	 *
	 * @param type 分享类别
	 * @return 类别加当前时间
	 */
	private static String buildTransaction(final String type) {
		// A null type gives just the millisecond count, with no prefix.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
