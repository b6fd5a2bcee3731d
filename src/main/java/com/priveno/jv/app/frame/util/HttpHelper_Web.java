/*
 * Sends one HTTP request per call to a path under the server address stored in app settings, and
 * reports the outcome to the caller's Handler as a message carrying the caller's what code and a
 * numeric flag. initData stores the request in instance fields and arms a 60-second timer. It then
 * runs the Post, Get, Put, Delete or uploadFile path chosen by the method code, and each path's
 * callbacks read those same fields. Replies are JSON objects with success, message, data and code
 * fields; a code of 401 calls IntentHelper.sendToLogin and sends no flag, and otherwise resultType
 * picks what is taken from data and parsed with the caller's TypeReference. The flags are 1 for a
 * result, 2 for success with empty data, 3 for a failure reported by the server with its message,
 * and 4 for empty bodies, parse errors, HTTP failures and timeouts.
 */
package com.priveno.jv.app.frame.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.data.data.Public_SP;
import com.priveno.jv.app.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

/**
 * One instance carries one request at a time: the callbacks and the timer read the fields set by
 * the latest initData call, so starting a second request on the same instance replaces what the
 * first one's callbacks will see.
 */
public class HttpHelper_Web {
    /**
     * Method codes tested in initData, each selecting one request path; a code outside 1 to 5
     * starts no request, so the only message the caller gets is the timer's flag 4 after 60 s.
     */
    public static final int Method_Post = 1;//API接口地址请求方式_POST
    public static final int Method_Put = 2;//API接口地址请求方式_PUT
    public static final int Method_Get = 3;//API接口地址请求方式_GET
    public static final int Method_Delete = 4;//API接口地址请求方式_Delete
    public static final int Method_Up = 5;//上传数据
    /**
     * Result-type codes read in the success callbacks. Each path honours a different set: Get
     * handles 1, 2, 5, 6 and 7, Post handles 1, 2 and 4, Put only 1, Delete 1 and 2, and
     * uploadFile treats 2 specially and returns the raw data string for every other code.
     */
    public static final int Json_Message = 1;//期望返回结果为Message
    public static final int Json_Bean = 2;//期望返回结果为Bean
    public static final int JSON_LOGIN = 4;//登录请求  获取请求头cookie

    /**
     * Both page-list codes read the content field inside data; the FP variant first passes data
     * through StringHelper.isStringNull and sends flag 2 when that reports true.
     */
    public static final int JSON_PAGElIST = 5;//期望返回结果为分页列表content
    public static final int JSON_PAGElIST_FP = 6;//期望返回结果为分页列表content，data可为空
    /**
     * Get reads the dailyData field inside data for this code.
     */
    public static final int Json_Daily_Data_7_30 = 7; //期望返回结果为dailyData

    /**
     * Compared with the success field read as a string, so a JSON boolean true and the string
     * "true" both match. Any other value takes the flag 3 branch, and a missing success field
     * throws on equals and ends in flag 4.
     */
    private final String CODE_SUCCESS = "true";
    private final String CODE_FAIL = "false";
    private final String CODE_DATAFAIL = "";

    /**
     * 60 * 1000 = 60000 ms; after this the timer in initData sends flag 4 unless a callback has
     * already run.
     */
    private static final int TIME_OUT = 60*1000;//超时时间

    /**
     * The caller's message code, passed back with every flag sent to handler.
     */
    private int what;
    private int resultType;
    /**
     * Set by the timer; once true, every later callback returns without sending, so a reply after
     * the timeout never produces a second message.
     */
    private boolean isTimeout = false;//超时标识
    /**
     * Set by each callback before it checks isTimeout, so a reply that arrives first keeps the
     * timer from sending flag 4.
     */
    private boolean isHasResult = false;//返回结果标识

    /**
     * JSON body used by Post and Put; when null, no entity is built.
     */
    private JSONObject jsonObject;
    /**
     * Form or query parameters, sent by Get, Delete and uploadFile.
     */
    private RequestParams params;
    private Context context;
    private Handler handler;
    /**
     * A new client is made on every initData call, so the cookie header added by uploadFile does
     * not carry over to later requests.
     */
    private AsyncHttpClient httpClient;
    /**
     * Built from the stored server prefix from Public_SP and the path given to initData.
     */
    private String url;

    /**
     * Sets nothing; every request path depends on the fields that initData assigns.
     */
    public HttpHelper_Web() {
    }

    /*
     * Context	environment
     * String 	uri	地址
     * RequestParams	params	数据
     * int		method	请求方式
     * int 		resultType	期望返回结果
     * */

    public <T> void initData(int method,
                             Context context,
                             String uri,
                             JSONObject jsonObject,
                             RequestParams params,
                             Handler handler,
                             int what,
                             int resultType,
                             final TypeReference<T> type) {

        LogUtil.Log("混淆-api:" + uri);
        LogUtil.Log("Http-api:" + uri);

        // With no context or handler there is nowhere to report, so nothing is sent and no timer
        // is armed.
        if (context == null || handler == null) return;

        // With no network the call returns without a flag and without a timer, so the caller gets
        // no message at all in this case.
        if (!NetworkHelper.isNetworkAvailable_NoToast(context)) {
            LogUtil.Log("驾驶路线-网络异常");
            return;
        }

        // A fresh client per request keeps headers and the cookie store set by one path from
        // affecting another.
        httpClient = new AsyncHttpClient();

        this.context = context;
        // The prefix and uri are joined as is, with no separator added, so any slash between them
        // has to come from one of the two parts.
        this.url = Public_SP.getIp(context) + uri;
        this.jsonObject = jsonObject;
        this.params = params;
        this.handler = handler;
        this.what = what;
        this.resultType = resultType;

        // Both flags are reset before the timer is armed, because the instance may have served an
        // earlier request.
        isTimeout = false;
        isHasResult = false;
        // The timer runs on the caller's handler and is never removed, so it also fires after a
        // normal reply; then isHasResult is already true and it only sets isTimeout.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Setting isTimeout first makes any callback that arrives after this point drop
                // its reply.
                isTimeout = true;
                if (isTimeout && !isHasResult) {
                    LogUtil.Log("Http_超时_开始_" + url);
                    // myhandler turns this empty message into flag 4 with the web_error text for
                    // the caller.
                    myhandler.sendEmptyMessage(1);
                }
            }
        }, TIME_OUT);


        // Each test is separate, but the method codes are distinct, so at most one path runs.
        if (Method_Post == method) {
            Post(type);//Post请求
        }

        if (Method_Get == method) {
            Get(type);//Get请求
        }

        if (Method_Put == method) {//修改接口 请求
            Put(type);
        }

        if (Method_Delete == method) {//删除接口 请求
            Delete(type);
        }
        if (Method_Up == method) {//上传接口 请求
            uploadFile(type);
        }
    }

    /**
     * Bound to the looper of the thread that builds this helper; whatever message it gets, it
     * sends flag 4 with the web_error string to the caller's handler and what code.
     */
    private Handler myhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            LogUtil.Log("Http_超时_发送_" + url);
            HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
        }

        ;
    };

    /*
            * 上传文件操作
            * */
    public <T> void uploadFile(final TypeReference<T> type) {
        // 发送请求


        BasicHeader header = new BasicHeader("Cookie", SharedPreferenceHelper.getString(context, "account", "cookie"));//Cookie  获取
        // Needs the fields set by initData, so it is meant to be reached through initData with
        // Method_Up rather than called on a fresh instance.
        BasicHeader header2 = new BasicHeader("Content-Type", "form-data");
        LogUtil.Log("cookie: ***");
        // Upload sends the cookie that a JSON_LOGIN Post saved in shared preferences, while the
        // other paths send Public_Data.webCookie.
        httpClient.addHeader("Cookie", SharedPreferenceHelper.getString(context, "account", "cookie"));



        // The body is params, so any file or field to upload must already be in the RequestParams
        // given to initData.
        httpClient.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.Log("Http-" + "请求结果：" + "onSuccess");

                // Marked before any check so the timer will not also report, even when this
                // callback then returns early.
                isHasResult = true;
                if (context == null || handler == null) return;
                if (isTimeout) return;

                // The body is decoded with the platform default charset; an empty or missing body
                // gives flag 4 with an empty string.
                if (responseBody != null && !new String(responseBody).equals("")) {//返回值不为空

                    try {

                        String response = new String(responseBody);
                        LogUtil.Log("Http-" + "返回值：" + "\t" + response.trim());

                        // Any parse failure, or a null "success" field, lands in the catch below.
                        // It shows a toast and sends flag 4.
                        JSONObject responseJsonObject = JSONObject.parseObject(response);

                        String status = responseJsonObject.getString("success");
                        String messageMsg = responseJsonObject.getString("message");
                        LogUtil.Log("Http-" + "返回值message：" + "\t" + messageMsg);
                        String  data= responseJsonObject.getString("data");

                        LogUtil.Log("Http-" + "返回值data：" + "\t" + data);

                        // A 401 code returns without a flag after IntentHelper.sendToLogin, and
                        // the timer stays quiet too, since isHasResult is already true.
                        String code = StringHelper.getStringNull(responseJsonObject.getString("code"));
                        if (code.equals("401")) {
                            IntentHelper.sendToLogin(context);
                            return;
                        }
                        Message msg=new Message();
                        Bundle bundle=new Bundle();
                        bundle.putString("data",data);
                        msg.setData(bundle);

                        // For Json_Bean the bean is parsed from the "data" field.
                        if (resultType == Json_Bean) {//待改进

                            if (status.equals(CODE_SUCCESS)) {//接口正常，有数据返回

                                // A null, "[]" or "null" data counts as a success with no data,
                                // so flag 2 is sent and nothing is parsed.
                                if (data == null || data.equals("[]") || data.equals("null")) {
                                    HandlerHelper.sendFlag(handler, what, 2);
                                    return;
                                }

                                // For example, data {"id":5} with a TypeReference for a bean type
                                // sends that bean as flag 1's object; data that does not fit the
                                // type throws into the catch.
                                HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(data, type));//转化为bean

                            } else {//接口异常
                                // The server's message text goes back with flag 3.
                                HandlerHelper.sendFlagMessage(handler, what, 3, messageMsg);
                            }

                        } else {//默认返回data
                            // Any result type other than Json_Bean gets the raw data string with
                            // flag 1, without the empty checks used in the bean branch.
                            if (status.equals(CODE_SUCCESS)) {//接口正常，有数据返回
                                HandlerHelper.sendFlagData(handler, what, 1, data);
                                LogUtil.Log("登陆请求true");
                            } else {//接口异常
                                HandlerHelper.sendFlagMessage(handler, what, 3, messageMsg);
                                LogUtil.Log("登陆请求false");
                            }
                        }

                    } catch (Exception e) {
                        //异常发生时，提示
                        if (context != null)
                            ToastHelper.showCenterToast(context, context.getString(R.string.app_data_error));
                        // The caller gets flag 4 with the same app_data_error text that the toast
                        // shows.
                        HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.app_data_error));
                    }

                } else {

                    LogUtil.Log("Http-" + "返回值：" + "返回值为空");

                    HandlerHelper.sendFlagMessage(handler, what, 4, "");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.Log("Http-" + "请求结果：" + "onFailure");
                isHasResult = true;
                if (isTimeout) return;
                if (responseBody != null && !new String(responseBody).equals("")) {
                    LogUtil.Log("Http-" + "返回值：" + "\t" + new String(responseBody));

                    // A non-empty error body is only logged; the caller gets flag 4 with no text,
                    // while an empty body gives flag 4 with an empty string.
                    HandlerHelper.sendFlag(handler, what, 4);
                } else {
                    LogUtil.Log("Http-" + "返回值：" + "返回值为空");

                    HandlerHelper.sendFlagMessage(handler, what, 4, "");
                }

            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Percent of the upload done, only logged: 512 of 2048 bytes gives 0.25 * 100 =
                // 25. With a totalSize of 0 the double division gives Infinity, cast to
                // Integer.MAX_VALUE, when bytes were written, or NaN, cast to 0, when none were.
                int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                // 上传进度显示
                LogUtil.Log("Http-" + "大小"+totalSize);
                LogUtil.Log("Http-" + "已上传"+ count);
            }

            @Override
            public void onRetry(int retryNo) {
                // Retries only log; isHasResult stays false meanwhile, so a slow retry can still
                // lose to the 60-second timer.
                super.onRetry(retryNo);
                LogUtil.Log("Http-" + "重试");

            }

        });


    }
    /**
     * Sends a GET with params and the Public_Data.webCookie cookie, then maps the reply by
     * resultType; several result-type branches below are separate ifs, each checking the same
     * code.
     */
    private <T> void Get(final TypeReference<T> type) {
        StringEntity stringEntity = null;
        if (jsonObject != null) {

            try {
                stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            LogUtil.Log("Http-" + "json参数:" + jsonObject.toString());
        }
        LogUtil.Log("Http-" + "url-get:" + url);


        BasicHeader header = new BasicHeader("Cookie", Public_Data.webCookie);//Cookie  获取
        LogUtil.Log("cookie: ***");
        httpClient.get(context, url, new Header[]{header}, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.Log("Http-" + "请求结果：" + "onSuccess" + "-" + url);
                isHasResult = true;
                if (context == null || handler == null) return;
                if (isTimeout) return;

                // An empty or missing body skips parsing and sends flag 4 with no text, unlike
                // Post and Put, which send an empty string.
                if (responseBody != null && !new String(responseBody).equals("")) {//返回值不为空

                    try {

                        String response = new String(responseBody);

                        LogUtil.Log("Http-" + "返回值：" + "\t" + response);

                        JSONObject responseJsonObject = JSONObject.parseObject(response);

                        String status = responseJsonObject.getString("success");
                        LogUtil.Log("Http-" + "返回值-status：" + "\t" + status);

                        // messageMsg holds the data field and message holds the message field; the
                        // branches below parse data for content and send message as text.
                        String messageMsg = responseJsonObject.getString("data");
                        LogUtil.Log("Http-" + "返回值-data：" + "\t" + messageMsg);

                        String message = responseJsonObject.getString("message");
                        LogUtil.Log("Http-" + "返回值-message：" + "\t" + message);

                        String code = StringHelper.getStringNull(responseJsonObject.getString("code"));
                        if (code.equals("401")) {
                            IntentHelper.sendToLogin(context);
                            return;
                        }
                        // Json_Message ignores data and returns the message text, with flag 1 on
                        // success and flag 3 otherwise.
                        if (resultType == Json_Message) {


                            if (status.equals(CODE_SUCCESS)) {

                                HandlerHelper.sendFlagMessage(handler, what, 1, message);

                            } else {
                                HandlerHelper.sendFlagMessage(handler, what, 3, message);
                            }

                        } else

                        if (resultType == Json_Bean) {//待改进


                            if (status.equals(CODE_SUCCESS)) {//接口正常，有数据返回

                                // A data of null, [], {} or the text null counts as success with
                                // no data and sends flag 2 without parsing.
                                if (messageMsg == null
                                        || messageMsg.equals("[]")
                                        || messageMsg.equals("{}")
                                        || messageMsg.equals("null")) {

                                    HandlerHelper.sendFlag(handler, what, 2);
                                    return;
                                }

                                // The whole data value is parsed into the caller's type and sent
                                // as flag 1's object.
                                HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(messageMsg, type));//转化为bean

                            } else {//接口异常
                                HandlerHelper.sendFlagMessage(handler, what, 3, message);
                            }

                        }

                        //有数据返回
                        if (resultType == Json_Daily_Data_7_30) {
                            if (status.equals(CODE_SUCCESS)) {//接口正常，有数据返回
                                // Reads data.dailyData. A data value that is not a JSON object
                                // throws into the catch, which shows a toast and sends flag 4.
                                String daily_data = JSONObject.parseObject(messageMsg).getString("dailyData");
                                LogUtil.Log("Http-" + "Data-list:" + daily_data);
                                // The same four empty forms as for Json_Bean, applied to
                                // dailyData.
                                if (daily_data == null
                                        || daily_data.equals("[]")
                                        || daily_data.equals("{}")
                                        || daily_data.equals("null")) {
                                    HandlerHelper.sendFlag(handler, what, 2);
                                    return;
                                }
                                HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(daily_data, type));//转化为bean

                            } else {//接口异常
                                HandlerHelper.sendFlagMessage(handler, what, 3, message);
                            }
                        }
                        //有数据返回
                        if (resultType == JSON_PAGElIST) {
                            if (status.equals(CODE_SUCCESS)) {//接口正常，有数据返回

                                // data has to be a JSON object whose content field holds the list:
                                // data {"content":[{"id":1}]} parses that array with type and
                                // sends flag 1, and content [] sends flag 2. Any exception while
                                // reading it ends in the catch with flag 4.
                                String list = JSONObject.parseObject(messageMsg).getString("content");
                                LogUtil.Log("Http-" + "Data-list:" + list);
                                if (list == null
                                        || list.equals("[]")
                                        || list.equals("{}")
                                        || list.equals("null")) {
                                    HandlerHelper.sendFlag(handler, what, 2);
                                    return;
                                }

                                HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(list, type));//转化为bean


                            } else {//接口异常
                                HandlerHelper.sendFlagMessage(handler, what, 3, message);
                            }
                        }
                        //有数据返回
                        if (resultType == JSON_PAGElIST_FP) {
                            if (status.equals(CODE_SUCCESS)) {//接口正常，有数据返回

                                // This check on data itself runs before data is parsed for
                                // content.
                                if (StringHelper.isStringNull(messageMsg)) {
                                    HandlerHelper.sendFlag(handler, what, 2);
                                    return;
                                }

                                String list = JSONObject.parseObject(messageMsg).getString("content");


                                LogUtil.Log("Http-" + "Data-list:" + list);

                                if (list == null
                                        || list.equals("[]")
                                        || list.equals("{}")
                                        || list.equals("null")) {
                                    HandlerHelper.sendFlag(handler, what, 2);
                                    return;
                                }

                                HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(list, type));//转化为bean


                            }
                        }
                    } catch (Exception e) {
                        //异常发生时，提示
                        if (context != null)
                            ToastHelper.showCenterToast(context, context.getString(R.string.app_data_error));
                        // The caller gets flag 4 with the app_data_error text shown in the toast.
                        HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.app_data_error));
                    }

                } else {
                    LogUtil.Log("Http-" + "返回值：" + "返回值为空" + url);


                    HandlerHelper.sendFlag(handler, what, 4);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.Log("Http-" + "请求失败-：" + "-" + url);
                LogUtil.Log("Http-" + "请求结果：" + "onFailure" + "-" + "statusCode" + "-" + statusCode);
                isHasResult = true;
                if (isTimeout) return;
                // Both branches send flag 4 with the web_error text; the comparison with the
                // literal only changes what is logged.
                if (responseBody != null && !new String(responseBody).equals("服务器异常")) {
                    LogUtil.Log("Http-" + "返回值：" + "\t" + new String(responseBody));
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                } else {
                    LogUtil.Log("Http-" + "返回值：" + "返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                }

            }

        });

    }

    /**
     * Posts jsonObject as an application/json body with the Public_Data.webCookie cookie; a null
     * jsonObject or an encoding failure leaves the entity null.
     */
    private <T> void Post(final TypeReference<T> type) {

        LogUtil.Log("登录-测试2-");

        StringEntity stringEntity = null;
        if (jsonObject != null) {

            try {
                stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            LogUtil.Log("Http-" + "json参数:" + jsonObject.toString());
        }
        LogUtil.Log("Http-" + "url:" + url);
        BasicHeader header = new BasicHeader("Cookie", Public_Data.webCookie);//Cookie  获取
        LogUtil.Log("cookie: ***");
        httpClient.post(context, url, new Header[]{header}, stringEntity, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.Log("Http-" + "请求结果：" + "onSuccess");

                isHasResult = true;
                if (context == null || handler == null) return;
                if (isTimeout) return;

                // An empty or missing body skips parsing and sends flag 4 with an empty string.
                if (responseBody != null && !new String(responseBody).equals("")) {//返回值不为空

                    try {

                        String response = new String(responseBody);
                        LogUtil.Log("Http-" + "返回值：" + "\t" + response);

                        JSONObject responseJsonObject = JSONObject.parseObject(response);

                        String status = responseJsonObject.getString("success");
                        LogUtil.Log("Http-" + "返回值-status：" + "\t" + status);
                        String messageMsg = responseJsonObject.getString("data");
                        LogUtil.Log("Http-" + "返回值-data：" + "\t" + messageMsg);
                        String message = responseJsonObject.getString("message");
                        LogUtil.Log("Http-" + "返回值-message：" + "\t" + message);
                        // A 401 code returns without a flag, and the timer stays quiet because
                        // isHasResult is already true.
                        String code = StringHelper.getStringNull(responseJsonObject.getString("code"));
                        if (code.equals("401")) {
                            IntentHelper.sendToLogin(context);
                            return;
                        }

                        // This branch returns on every path, so the Json_Bean and Json_Message
                        // branches below never also run for a login reply.
                        if (resultType == JSON_LOGIN) {
                            LogUtil.Log("Http-" + "返回值-登录：" + "\t" );
                            if (status.equals(CODE_SUCCESS)) {//接口正常，有数据返回

                                // An empty data ends with flag 2 before any cookie is saved.
                                if (messageMsg == null
                                        || messageMsg.equals("[]")
                                        || messageMsg.equals("{}")
                                        || messageMsg.equals("null")) {

                                    HandlerHelper.sendFlag(handler, what, 2);
                                    return;
                                }
                                // Each Set-Cookie header overwrites the same preference key, so
                                // with several headers only the last value is kept; uploadFile
                                // later sends this value. Cookies are saved before data is parsed,
                                // so data that fails to parse still leaves the new cookie stored
                                // while the caller gets flag 4.
                                for (int i = 0; i < headers.length; i++) {
                                    if (headers[i].getName().equals("Set-Cookie")) {
                                        LogUtil.Log("Set-Cookie:***");
                                        SharedPreferenceHelper.putString(context, "account", "cookie", headers[i].getValue());
                                    }
                                }
                                // The bean parsed from data is sent as flag 1's object once the
                                // cookie is stored.
                                HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(messageMsg, type));//转化为bean

                            } else {//接口异常
                                // A failed login sends the server's message with flag 3 and stores
                                // no cookie.
                                HandlerHelper.sendFlagMessage(handler, what, 3, message);
                            }
                            return;

                        }

                        if (resultType == Json_Bean) {//待改进


                            if (status.equals(CODE_SUCCESS)) {//接口正常，有数据返回

                                // null, [], {} and the text null all count as success with no data
                                // and send flag 2.
                                if (messageMsg == null
                                        || messageMsg.equals("[]")
                                        || messageMsg.equals("{}")
                                        || messageMsg.equals("null")) {

                                    HandlerHelper.sendFlag(handler, what, 2);
                                    return;
                                }

                                HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(messageMsg, type));//转化为bean

                            } else {//接口异常
                                HandlerHelper.sendFlagMessage(handler, what, 3, message);
                            }

                        } else if (resultType == Json_Message) {//返回结果为message
                            // Json_Message ignores data and sends the message text with flag 1 or
                            // flag 3.
                            if (status.equals(CODE_SUCCESS)) {//接口正常，有数据返回
                                HandlerHelper.sendFlagMessage(handler, what, 1, message);
                            } else {//接口异常
                                HandlerHelper.sendFlagMessage(handler, what, 3, message);
                            }
                        }
                    } catch (Exception e) {
                        //异常发生时，提示
                        if (context != null)
                            ToastHelper.showCenterToast(context, context.getString(R.string.app_data_error));
                        // The caller gets flag 4 with the app_data_error text shown in the toast.
                        HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.app_data_error));
                    }

                } else {
                    LogUtil.Log("Http-" + "返回值：" + "返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, "");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                // isTimeout is checked before logging here, so a failure after the timeout leaves
                // no log lines.
                isHasResult = true;
                if (isTimeout) return;
                LogUtil.Log("Http-" + "请求失败-：" + "-" + url);
                LogUtil.Log("Http-" + "请求结果：" + "onFailure");
                LogUtil.Log("Http-" + "请求状态：" + "statusCode" + statusCode);
                LogUtil.Log("Http-" + "请求错误信息：" + throwable.toString());
                if (responseBody != null && !new String(responseBody).equals("")) {
                    LogUtil.Log("Http-" + "返回值：" + "\t" + new String(responseBody));
                    // Both branches send flag 4 with the web_error text; the body only changes
                    // what is logged.
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                } else {
                    LogUtil.Log("Http-" + "返回值：" + "返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                }

            }

        });

    }

    /**
     * Sends jsonObject as an application/json PUT body with the Public_Data.webCookie cookie; only
     * Json_Message replies are turned into a flag.
     */
    private <T> void Put(final TypeReference<T> type) {


        StringEntity stringEntity = null;

        try {
            if (jsonObject != null) {

                stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
                LogUtil.Log("Http-" + "json参数:" + jsonObject.toString());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BasicHeader header = new BasicHeader("Cookie", Public_Data.webCookie);//Cookie  获取
        LogUtil.Log("cookie: ***");
        // As in Post, a null jsonObject or an encoding failure leaves stringEntity null.
        httpClient.put(context, url, new Header[]{header}, stringEntity, "application/json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.Log("Http-" + "请求结果：" + "onSuccess");

                isHasResult = true;
                if (context == null || handler == null) return;
                if (isTimeout) return;

                // An empty or missing body sends flag 4 with an empty string.
                if (responseBody != null && !new String(responseBody).equals("")) {//返回值不为空

                    try {

                        String response = new String(responseBody);
                        LogUtil.Log("Http-" + "返回值：" + "\t" + response);


                        JSONObject responseJsonObject = JSONObject.parseObject(response);

                        String status = responseJsonObject.getString("success");
                        LogUtil.Log("Http-" + "返回值-status：" + "\t" + status);
                        String messageMsg = responseJsonObject.getString("data");
                        LogUtil.Log("Http-" + "返回值-data：" + "\t" + messageMsg);
                        String message = responseJsonObject.getString("message");
                        LogUtil.Log("Http-" + "返回值-message：" + "\t" + message);
                        String code = StringHelper.getStringNull(responseJsonObject.getString("code"));
                        if (code.equals("401")) {
                            IntentHelper.sendToLogin(context);
                            return;
                        }

                        // The message text comes back with flag 1 on success and flag 3 otherwise;
                        // data is read only for the log.
                        if (resultType == Json_Message) {//返回结果为message
                            if (status.equals(CODE_SUCCESS)) {//接口正常，有数据返回
                                HandlerHelper.sendFlagMessage(handler, what, 1, message);
                            } else {//接口异常
                                HandlerHelper.sendFlagMessage(handler, what, 3, message);
                            }
                        }
                    } catch (Exception e) {
                        //异常发生时，提示
                        if (context != null)
                            ToastHelper.showCenterToast(context, context.getString(R.string.app_data_error));
                        HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.app_data_error));
                    }

                } else {
                    LogUtil.Log("Http-" + "返回值：" + "返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, "");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.Log("Http-" + "请求结果：" + "onFailure" + "-" + url);
                isHasResult = true;
                if (isTimeout) return;
                if (responseBody != null && !new String(responseBody).equals("")) {
                    LogUtil.Log("Http-" + "返回值：" + "\t" + new String(responseBody));
                    // Both branches send flag 4 with the web_error text; the body only changes
                    // what is logged.
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                } else {
                    LogUtil.Log("Http-" + "返回值：" + "返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                }
            }

        });

    }

    /**
     * Sends a DELETE with params, the Public_Data.webCookie header and a persistent cookie store
     * on the client, then maps Json_Bean and Json_Message replies.
     */
    private <T> void Delete(final TypeReference<T> type) {
        StringEntity stringEntity = null;
        // PersistentCookieStore keeps cookies in the app's shared preferences, so cookies this
        // client receives outlive the app process and go out again on later requests through a
        // client that uses the same store.
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(cookieStore);

        try {
            if (jsonObject != null) {
                stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
            }


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.Log("Http-" + "删除-结果");
        BasicHeader header = new BasicHeader("Cookie", Public_Data.webCookie);//Cookie  获取
        LogUtil.Log("cookie: ***");
        httpClient.delete(context, url, new Header[]{header}, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                isHasResult = true;
                if (context == null || handler == null) return;
                if (isTimeout) return;
                LogUtil.Log("Http-" + "Api：" + url);
                LogUtil.Log("Http-" + "请求结果：" + "onSuccess" + (responseBody != null ? new String(responseBody) : ""));


                // An empty or missing body sends flag 4 with an empty string.
                if (responseBody != null && !new String(responseBody).equals("")) {//返回值不为空

                    try {

                        String response = new String(responseBody);
                        LogUtil.Log("Http-" + "返回值：" + "\t" + response);
                        JSONObject responseJsonObject = JSONObject.parseObject(response);

                        String status = responseJsonObject.getString("success");
                        LogUtil.Log("Http-" + "返回值-code：" + "\t" + status);
                        // The message field passes through StringHelper.getStringNull here before
                        // it is sent, which the other paths do not do.
                        String message = StringHelper.getStringNull(responseJsonObject.getString("message"));
                        LogUtil.Log("Http-" + "返回值-message：" + "\t" + message);

                        String messageMsg = responseJsonObject.getString("data");
                        LogUtil.Log("Http-" + "返回值-data：" + "\t" + messageMsg);
                        String code = StringHelper.getStringNull(responseJsonObject.getString("code"));
                        // A 401 code returns without a flag, as in the other paths.
                        if (code.equals("401")) {
                            IntentHelper.sendToLogin(context);
                            return;
                        }
                        if (resultType == Json_Bean) {
                            if (status.equals(CODE_SUCCESS)) {//接口正常，有数据返回

                                // Only null, [] and the text null count as empty here, so a data
                                // of {} is parsed into a bean and sent with flag 1.
                                if (messageMsg == null || messageMsg.equals("[]") || messageMsg.equals("null")) {
                                    HandlerHelper.sendFlag(handler, what, 2);
                                    return;
                                }

                                HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(messageMsg, type));//转化为bean

                            } else {//接口异常
                                HandlerHelper.sendFlagMessage(handler, what, 3, message);
                            }

                        } else if (resultType == Json_Message) {//返回结果为message
                            // Json_Message sends the message text with flag 1 on success and flag
                            // 3 otherwise.
                            if (status.equals(CODE_SUCCESS)) {//接口正常，有数据返回
                                HandlerHelper.sendFlagMessage(handler, what, 1, message);
                            } else {//接口异常
                                HandlerHelper.sendFlagMessage(handler, what, 3, message);
                            }
                        }
                    } catch (Exception e) {
                        //异常发生时，提示
                        if (context != null)
                            ToastHelper.showCenterToast(context, context.getString(R.string.app_data_error));
                        // The caller gets flag 4 with the app_data_error text shown in the toast.
                        HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.app_data_error));
                    }

                } else {
                    LogUtil.Log("Http-" + "返回值：" + "返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, "");
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.Log("Http-" + "请求结果：" + "onFailure");
                isHasResult = true;
                if (isTimeout) return;
                if (responseBody != null && !new String(responseBody).equals("")) {
                    LogUtil.Log("Http-" + "返回值：" + "\t" + new String(responseBody));
                    // A non-empty error body gives flag 4 with no text; an empty body gives flag 4
                    // with a fixed failure text.
                    HandlerHelper.sendFlag(handler, what, 4);
                } else {
                    LogUtil.Log("Http-" + "返回值：" + "返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, "发送数据失败");
                }
            }

        });

    }



}
