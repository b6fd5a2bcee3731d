/*
 * Sends a GET request to a fixed base address plus an api path and reports the outcome to the
 * caller's Handler as a flag with the caller's what code: 1 with the parsed data object, 2 for
 * success without data, 3 with the server's message, and 4 for empty bodies, parse errors,
 * connection failures and timeouts. initData must run first. It checks the network, builds a fresh
 * client, and stores the url, params, handler and what in fields that Get's asynchronous callbacks
 * read later. It also posts a 60-second timeout runnable on the caller's handler, and isTimeout
 * and isHasResult decide whether the timeout or the response is reported, so one instance tracks
 * one request at a time.
 */
package com.priveno.jv.app.frame.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 网络请求工具类
 *
 * 通用请求处理
 * 输入网址, 返回信息
 * 1. 提示无网络
 * 2. 返回空
 * 3. 出现异常
 * 4. 服务器返回异常
 */
public class HttpHelperGmmc {
	
	/**
	 * Request mode values for initData; only METHOD_GET leads to a request in the shown code.
	 */
	public static final int METHOD_POST = 0x1;// post方法
	public static final int METHOD_PUT = 0x2;// Put方法
	public static final int METHOD_GET = 0x3;// get方法
	public static final int METHOD_DELETE = 0x4;// delete方法
	public static final int METHOD_UP = 0x5;// up方法类型（上传操作）

	public static final int JSON_MESSAGE = 0x1;	// 返回给定的消息数据
	public static final int JSON_BEAN = 0x2;	// 返回的结果
	public static final int JSON_CARMODEL_LIST = 0x3;	// 返回车型数据列表
	public static final int JSON_LOGIN = 0x4;	// 返回登录

	public static final int JSON_DETECTION = 0x5; // 校验应用证书接口
	public static final int JSON_WEIXIN = 0x6; // 微信接口
	public static final int JSON_ALIPAY = 0x7; // 支付
	public static final int JSON_WAKEUP = 0x7; // 唤醒

	public static final int JSON_FLOW_MEAG_LIST = 0x8; // 流量（提醒）
	public static final int JSON_FLOW_DETAIL_LIST = 0x9; // 流量（交易明细）

	public static final int JSON_REGISTER = 10; // 注册
	public static final int JSON_SIM_AUTHEN = 11; // 远程服务激活(返回值)
	public static final int JSON_DETECTION_RESULT = 12; // 诊断结果
	public static final int JSON_CAR_BIND = 0x14; // 绑定/解绑返回code

	public static final int JSON_CAR_BIND_STATUS_SELECT = 0x1e; // 查询绑定状态(返回code和trange)
	
	// 定义Handler
	private Handler handler;
	/**
	 * Message code echoed back with every flag sent to the caller's handler.
	 */
	private int what;
	private int String_Object;
	private JSONObject jsonObject;
	// 请求参数
	private RequestParams params;
	// 请求地址
	private String url;
	
	// 定义超时
	private static final int TIME_OUT = 60 * 1000;
	/**
	 * isTimeout is set by the timeout runnable and isHasResult by the response callbacks. Once
	 * isTimeout is true, any later response is dropped; once isHasResult is true, the timeout is
	 * not reported.
	 */
	private boolean isTimeout = false;
	private boolean isHasResult = false;
	/**
	 * Kept so the next initData call can remove it from the previous handler.
	 */
	private Runnable timeoutRunnable;
	
	// 连接对象
	private AsyncHttpClient httpClient;
	// 上下文
	private Context context;
	// 处理超时情况 
	private Handler myhandler = new Handler(){
		// Runs on this object's handler when the timeout runnable sends message 1, and reports the
		// timeout as flag 4 with the web_error text.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LogUtil.Log("Http_超时_发送_"+url);

			HandlerHelper.sendFlagData(handler,what,4,context.getString(R.string.web_error));
		}
	};

	/**
	 * 测试
	 * @param mode
	 * @param context
	 * @param api
	 * @param jsonObject
	 * @param params
	 * @param handler
	 * @param what
	 * @param flag
	 * @param reference
	 */
	public <T> void Test (int mode,Context context,String api,JSONObject jsonObject,RequestParams params,Handler handler,int what,
	                                              int flag,TypeReference<T> reference){

		LogUtil.Log("登录-test:"+api);
		LogUtil.Log("Http-api:"+api);
	}

	/**
	 * 通用处理程序（get）
	 * @param context
	 * @param api=地址
	 * @param jsonObject=json
	 * @param params=参数
	 * @param handler
	 * @param what
	 * @param reference
	 */
	public <T> void initData (int mode,Context context,String api,JSONObject jsonObject,RequestParams params,Handler handler,int what,
							  int flag,TypeReference<T> reference){
		LogUtil.Log("混淆-api:"+api);
		LogUtil.Log("Http-api:"+api);
		// 发送
		if (null!=context && null!=handler){
			
			// 检查网络
			if (!NetworkHelper.isNetworkAvailable(context)){
				ToastHelper.showNoNetworkToast(context);
				return;
			}

			//拼接域名
			httpClient=new AsyncHttpClient();
			try{
				SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
				httpClient.setSSLSocketFactory(sf);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			httpClient.addHeader("referer", "https://app.vehicle-service.example/");

			this.context = context;

			this.url = "https://app.vehicle-service.example/" + api;
			this.jsonObject=jsonObject;
			this.params=params;
			
			// handler
			if (null != this.handler && null != timeoutRunnable) {
				this.handler.removeCallbacks(timeoutRunnable);
			}
			isTimeout = false;
			isHasResult = false;
			this.handler=handler;
			this.what=what;
			this.String_Object = flag;
			
			//启动超时处理
			timeoutRunnable = new Runnable(){
				@Override
				public void run() {
					isTimeout = true;
					if (isTimeout){
						if (!isHasResult){
							LogUtil.Log("Http_超时_开始_"+url);
							myhandler.sendEmptyMessage(1);
						}
					}
				}
			};
			// The runnable runs on the caller's handler thread after 60 seconds unless the next
			// initData call removes it.
			handler.postDelayed(timeoutRunnable, 60 * 1000);
			
			// 开始
			if(METHOD_GET == mode){
				Get(reference);
			}
		}
		
	}
	
	// get 请求
	private <T> void Get (final TypeReference<T> reference)
	{
		LogUtil.Log("Http-url-get:"+url);
		httpClient.get(url, params ,new AsyncHttpResponseHandler() {
			// 连接成功情况
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// 打印
				LogUtil.Log("Http-请求结果：onSuccess-" + url);
				// 超时处理
				isHasResult=true;
				
				// 处理逻辑
				if (null != context && null != handler) {
					// 超时
					if (isTimeout) {
						return;
					}
					// 返回
					if (null == arg2 || new String(arg2).equals("")) {
						LogUtil.Log("Http-返回值：返回值为空" + url);
						// 接收数据失败
						HandlerHelper.sendFlag(handler, what, 4);
						return;
					}
					try {
						// 取出返回的结果
						String strResult = new String(arg2);

						// 打印请求结果
						LogUtil.Log("Http-返回值：\t" + strResult);
						// A missing "code" makes status null, so equals throws. The catch then
						// shows a toast and sends flag 4 to the handler.
						JSONObject jsonObject=JSONObject.parseObject(strResult);
						String status=jsonObject.getString("code");
						LogUtil.Log("Http-返回值-status："+"\t" + status);

						String data= jsonObject.getString("data");
						LogUtil.Log("Http-返回值-data："+"\t" +data);

						String message= jsonObject.getString("message");
						LogUtil.Log("Http-返回值-message："+"\t" +message);

						// This is an exact, case-sensitive match; any other code is passed on as
						// flag 3 with the server's message.
						if (status.equals("SUCCESS")) {
							LogUtil.Log("Http-返回值-SUCCESS");
							// 无数据
							if (null == data || data.equals("[]")|| data.equals("{}")|| data.equals("null")) {
								HandlerHelper.sendFlag(handler, what, 2);
								return;
							}
							// 接收数据
							HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(data, reference));
						} // 服务器返回异常
						else {
							HandlerHelper.sendFlagData(handler,what, 3,message);
						}
					} catch (Exception e) {
						if (null != context) {
							// 显示失败
							ToastHelper.showCenterToast(context,
								context.getString(R.string.app_data_error));
						}
						HandlerHelper.sendFlag(handler, what, 4);
					}
				}
			}

			// 连接失败情况
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg4) {
				LogUtil.Log("Http-请求失败-：-" + url);
				LogUtil.Log("Http-请求结果：onFailure" + "-statusCode-"+arg0);

				// 超时处理
				isHasResult=true;
				if (isTimeout) {
					return;
				}
				// Both branches send the same flag 4 with the web_error text; the body only
				// changes what is logged.
				if (null == arg2 || new String(arg2).equals("服务器异常")) {
					LogUtil.Log("Http-返回值：返回值为空");
					// 接收数据失败
					HandlerHelper.sendFlagData(handler,what, 4,context.getString(
							R.string.web_error));
				} else {
					LogUtil.Log("Http-返回值：\t" + new String(arg2));
					HandlerHelper.sendFlagData(handler,what, 4,context.getString(
							R.string.web_error));
				}
			}
		});
	}

}
