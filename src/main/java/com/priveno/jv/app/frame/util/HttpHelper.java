/*
 * Sends one HTTP request per call and reports the outcome to a caller's Android Handler as a
 * flagged message. initData checks its inputs and the network, builds a fresh client, resolves the
 * URL, stores the request state in fields, arms a watchdog on the caller's handler, then
 * dispatches by method to one of five senders. Each sender attaches the stored session cookie, and
 * its callbacks parse a reply of success, data, message and code, send code 401 to login, and pick
 * the payload by resultType. Flag 1 means success, 2 empty or unparsable data, 3 a server-reported
 * failure, 4 transport failure or timeout.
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
 * @description 网络请求帮助类
 */
public class HttpHelper {
    /**
     * Values for initData's method argument, each selecting one sender. A value outside 1 to 5
     * sends no request, but the watchdog is still armed and reports flag 4 after TIME_OUT.
     */
    public static final int Method_Post = 1;
    public static final int Method_Put = 2;
    public static final int Method_Get = 3;
    public static final int Method_Delete = 4;
    public static final int Method_Up = 5;    //文件上传

    /**
     * Values for the resultTypes argument. They are numbered apart from the method constants, so
     * JSON_LOGIN sharing 4 with Method_Delete has no effect. Only Post handles JSON_LOGIN, and
     * both page-list kinds read the list from the content field inside data.
     */
    public static final int JSON_LOGIN = 4;//登录
    public static final int JSON_PAGElIST = 5;
    public static final int JSON_PAGElIST_FP = 6;

    //返回结果中success字段的取值
    private final String CODE_SUCCESS = "true";
    private final String CODE_FAIL = "false";
    private final String CODE_DATAFAIL = "";

    /**
     * Result kinds naming the payload handed back: Json_Data sends the raw data string,
     * Json_Message the message text, and Json_Bean data parsed into T through the supplied
     * TypeReference.
     */
    public static final int Json_Data = 0;
    public static final int Json_Message = 1;
    public static final int Json_Bean = 2;

    /**
     * Created anew in every initData call, so the cookie store set by Delete and the header added
     * by uploadFile stay with that one request's client.
     */
    private AsyncHttpClient httpClient;
    /**
     * These fields hold a single request at a time. A second initData on the same instance
     * overwrites them, and callbacks still pending from the first request then read the new url,
     * handler and what.
     */
    private String url;
    private Context context;
    private Handler handler;
    /**
     * Passed unchanged as the message id of every result sent to handler, so one handler can serve
     * several requests.
     */
    private int what;
    private int resultType;
    private JSONObject jsonObject;
    /**
     * params go out with Get, Delete and uploadFile, while jsonObject becomes the body of Post and
     * Put.
     */
    private RequestParams params;

    /**
     * In milliseconds. It is used both as the client's timeout and as the watchdog delay posted in
     * initData, so 50000 gives 50 seconds to each.
     */
    private static final int TIME_OUT = 50000;//超时时间
    private Handler myhandler;
    /**
     * isTimeout and isHasResult form the handshake between the watchdog and the response
     * callbacks. The watchdog sets isTimeout and callbacks set isHasResult, and each side checks
     * the other so the caller normally gets one report per request.
     */
    private boolean isTimeout = false;
    private boolean isHasResult = false;//是否有结果


    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the helper must
     * be created on a thread that has one, such as the UI thread.
     */
    public HttpHelper() {
        myhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                LogUtil.Log("Http_超时_发送_" + url);
                // Sends flag 4 with the network error text to the caller's handler. It reads
                // context, which initData stores before it arms the watchdog that triggers this.
                HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
            }
        };
    }

    /**
     * gsonType is used only by result kinds that parse into T. On every early return below, the
     * caller's handler receives nothing, so it must not wait for a reply.
     */
    public <T> void initData(int method, Context ctx, String strApi, JSONObject json, RequestParams requestParams, Handler handle, int whats, int resultTypes, final TypeReference<T> gsonType) {

        LogUtil.Log("混淆-api:"+strApi);
        LogUtil.Log("Http-api:" + strApi);
        // A null context or handler ends the call silently, before any field changes.
        if (ctx == null || handle == null) {
            return;
        }
        // With no network, a toast is shown and no request is made, so no result message follows.
        if (!NetworkHelper.isNetworkAvailable(ctx)) {
            ToastHelper.showNoNetworkToast(ctx);
            return;
        }
        if(!NetworkHelper.isNetworkAvailable_NoToast(ctx)){
            LogUtil.Log("驾驶路线-网络异常");
            return;
        }

        httpClient = new AsyncHttpClient();
        httpClient.setTimeout(TIME_OUT);
        context = ctx;
        // The base address is read from stored preferences on every call, so a changed server
        // address takes effect with the next request.
        String serviceIp = Public_SP.getIp(context);
        //相对路径时拼接服务器地址
        if (strApi.contains("http://") || strApi.contains("https://")) {
            url = strApi;
        } else {
            url = serviceIp + strApi;
        }
        jsonObject = json;
        params = requestParams;
        handler = handle;
        what = whats;
        resultType = resultTypes;

        //超时机制
        isTimeout = false;
        // Both flags are reset before the watchdog is armed, so the last request's values on this
        // instance neither suppress nor trigger this one's reports.
        isHasResult = false;
        // After TIME_OUT the watchdog runs on the caller's handler. It always sets isTimeout, but
        // it signals myhandler only if no callback has set isHasResult. Example: a reply at 3
        // seconds sets isHasResult, so at 50 seconds only isTimeout flips. With no reply by 50
        // seconds, flag 4 is sent, and a later reply is dropped by its isTimeout check.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                isTimeout = true;//  超时
                if (isTimeout && !isHasResult) {//如果超时且没有收到结果
                    LogUtil.Log("Http_超时_开始_" + url);
                    myhandler.sendEmptyMessage(1);
                }
            }
        }, TIME_OUT);

        // These are separate ifs, but the constants are distinct, so at most one sender runs.
        if (Method_Post == method) {
            Post(gsonType);
        }
        if (Method_Get == method) {
            Get(gsonType);
        }
        if (Method_Put == method) {
            Put(gsonType);
        }
        if (Method_Delete == method) {
            Delete(gsonType);
        }
        if (Method_Up == method) {
            uploadFile(gsonType);
        }
    }


    /**
     * GET with params as the query and the stored cookie header. It handles Json_Message,
     * Json_Data, Json_Bean and both page-list kinds, each success and failure going to the caller
     * with the flags above.
     */
    private <T> void Get(final TypeReference<T> gsonType) {
        StringEntity stringEntity = null;
        if (jsonObject != null) {
            try {
                stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtil.Log("Http-json参数:" + jsonObject.toString());
        }
        LogUtil.Log("Http-url-get:" + url);
        BasicHeader headers[] = new BasicHeader[1];
        // The cookie sits AES-encrypted in preferences under account/cookie and is decrypted for
        // each request. Only Post's login branch writes it.
        String account_cookie = StringHelper.getAESDecrypt(SharedPreferenceHelper.getString(context, "account", "cookie"));
        headers[0] = new BasicHeader("Cookie", account_cookie);
        httpClient.get(context, url, headers, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                LogUtil.Log("Http-请求结果：onSuccess-" + url);
                // Set before any check, so a watchdog that has not fired yet will not report a
                // timeout for this request.
                isHasResult = true;
                if (context == null || handler == null) {
                } else {
                    // A reply after the watchdog fired is dropped with a toast, because the caller
                    // already got flag 4.
                    if (isTimeout) {
                        ToastHelper.showCenterToast(context, "请求失败，请重试");
                        return;
                    }
                    // A null or empty body skips parsing and reaches the else branch below, which
                    // sends flag 4.
                    if (bytes != null && !new String(bytes).equals("")) {
                        try {
                            String str = new String(bytes);
                            LogUtil.Log("Http-返回值：\t" + str);
                            // Any failure from here on lands in the catch, which sends flag 2.
                            // That includes unparsable text, or a missing success field that
                            // leaves result null for the equals calls.
                            JSONObject json = JSONObject.parseObject(str);
                            String result = json.getString("success");
                            LogUtil.Log("Http-返回值-status：\t" + result);
                            String data = json.getString("data");
                            LogUtil.Log("Http-返回值-data：\t" + data);
                            String message = json.getString("message");
                            LogUtil.Log("Http-返回值-message：\t" + message);

                            // code is normalised with getStringNull before comparing. A "401"
                            // opens login and returns without any message to the handler, whatever
                            // success says.
                            String code = StringHelper.getStringNull(json.getString("code"));

                            if (code.equals("401")) {
                                IntentHelper.sendToLogin(context);
                                return;
                            }
                            // Json_Message: success sends flag 1 with the message, and failure
                            // toasts it and sends flag 3 with it.
                            if (Json_Message == resultType) {
                                if (result.equals(CODE_SUCCESS)) {
                                    HandlerHelper.sendFlagMessage(handler, what, 1, message);
                                } else {
                                    ToastHelper.showCenterToast(context, message);
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            } else if (Json_Data == resultType) {
                                if (result.equals(CODE_SUCCESS)) {
                                    // Only replies from this one endpoint go through
                                    // sendDataMessage, carrying both data and message. Every other
                                    // successful Json_Data reply sends the data string with flag
                                    // 1.
                                    if (url.contains("/powerPack/isPowerPackAvailable")) {
                                        HandlerHelper.sendDataMessage(handler, what, data, message);
                                    } else {
                                        HandlerHelper.sendFlagData(handler, what, 1, data);
                                    }
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            } else if (Json_Bean == resultType) {
                                if (result.equals(CODE_SUCCESS)) {
                                    // data counts as empty when null or the literal text [], {} or
                                    // null. An empty result sends flag 2 instead of a parsed
                                    // object.
                                    if (data == null || data.equals("[]") || data.equals("{}") || data.equals("null")) {
                                        HandlerHelper.sendFlag(handler, what, 2);
                                    } else {
                                        HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(data, gsonType));
                                    }
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            } else if (JSON_PAGElIST == resultType) {
                                if (result.equals(CODE_SUCCESS)) {
                                    // data must be a JSON object whose content field holds the
                                    // list. content is checked for emptiness by the same text
                                    // test, then parsed into T.
                                    JSONObject jsonData = JSONObject.parseObject(data);
                                    String content = jsonData.getString("content");
                                    LogUtil.Log("Http-Data-list:" + content);
                                    if (content == null || content.equals("[]") || content.equals("{}") || content.equals("null")) {
                                        HandlerHelper.sendFlag(handler, what, 2);
                                    } else {
                                        HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(content, gsonType));
                                    }
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            }
                            // This if sits after the else-if chain, but resultType 6 matches none
                            // of those branches, so it runs alone. It differs from JSON_PAGElIST
                            // only by sending flag 2 for blank data before trying to parse it.
                            if (JSON_PAGElIST_FP == resultType) {

                                if (result.equals(CODE_SUCCESS)) {
                                    if (StringHelper.isStringNull(data)) {
                                        HandlerHelper.sendFlag(handler, what, 2);
                                        return;
                                    }
                                    JSONObject jsonData = JSONObject.parseObject(data);
                                    String content = jsonData.getString("content");
                                    LogUtil.Log("Http-Data-list:" + content);
                                    if (content == null || content.equals("[]") || content.equals("{}") || content.equals("null")) {
                                        HandlerHelper.sendFlag(handler, what, 2);
                                    } else {
                                        HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(content, gsonType));
                                    }
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            }
                        } catch (Exception e) {
                            // The toast is guarded, then flag 2 is sent, the same flag as for
                            // empty data, so callers cannot tell a bad reply from an empty one by
                            // the flag alone.
                            if (context != null) {
                                ToastHelper.showCenterToast(context, context.getString(R.string.app_data_error));
                            }
                            HandlerHelper.sendFlag(handler, what, 2);
                        }
                    } else {
                        LogUtil.Log("Http-返回值：返回值为空" + url);
                        ToastHelper.showCenterToast(context, "请求失败，请重试");
                        // Flag 4 goes out with no text here, unlike onFailure, which attaches the
                        // network error text.
                        HandlerHelper.sendFlag(handler, what, 4);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtil.Log("Http-请求失败-：-" + url);
                LogUtil.Log("Http-请求结果：onFailure-statusCode-" + i);
                // The toast comes before the isTimeout check, so it also appears for a failure
                // arriving after the watchdog reported.
                ToastHelper.showCenterToast(context,  "请求失败，请重试");
                isHasResult = true;
                if (isTimeout) {
                    return;
                }
                // Both branches send the same flag 4 with the network error text; the body only
                // changes what is logged.
                if (bytes == null || new String(bytes).equals("服务器异常")) {
                    LogUtil.Log("Http-返回值：返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                } else {
                    LogUtil.Log("Http-返回值：\t" + new String(bytes));
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                }
            }
        });

    }

    /**
     * Sends jsonObject as a UTF-8 application/json body; with jsonObject null the entity passed is
     * null. It handles JSON_LOGIN plus the same kinds as Get, but Json_Data has no endpoint
     * special case.
     */
    private <T> void Post(final TypeReference<T> gsonType) {
        StringEntity stringEntity = null;
        LogUtil.Log("登录-测试2-");
        if (jsonObject != null) {
            try {
                stringEntity = new StringEntity(jsonObject.toString(), "utf-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtil.Log("Http-json参数:" + jsonObject.toString());
        }
        LogUtil.Log("Http-url:" + url);
        BasicHeader headers[] = new BasicHeader[1];
        String account_cookie = StringHelper.getAESDecrypt(SharedPreferenceHelper.getString(context, "account", "cookie"));
        headers[0] = new BasicHeader("Cookie", account_cookie);
        // Inside these callbacks, headers names the response headers, shadowing the request array
        // built above.
        httpClient.post(context, url, headers, stringEntity, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                LogUtil.Log("Http-请求结果：onSuccess" + url);
                // As in Get, marking the result first keeps a later watchdog run from reporting a
                // timeout.
                isHasResult = true;
                if (context == null || handler == null) {
                } else {
                    if (isTimeout) {
                        ToastHelper.showCenterToast(context, "请求失败，请重试");
                        return;
                    }
                    if (bytes != null && !new String(bytes).equals("")) {
                        LogUtil.Log("Http-url-post:" + url);
                        try {
                            String str = new String(bytes);
                            LogUtil.Log("Http-返回值：\t" + str);
                            JSONObject json = JSONObject.parseObject(str);
                            String result = json.getString("success");
                            LogUtil.Log("Http-返回值-status：\t" + result);
                            String data = json.getString("data");
                            LogUtil.Log("Http-返回值-data：\t" + data);
                            String message = json.getString("message");
                            LogUtil.Log("Http-返回值-message：\t" + message);
                            String code = StringHelper.getStringNull(json.getString("code"));

                            if (code.equals("401")) {
                                IntentHelper.sendToLogin(context);
                                return;
                            }
                            // Login on success with non-empty data: every response Set-Cookie
                            // header containing app-token is AES-encrypted and stored under
                            // account/cookie, a later match overwriting an earlier one. Only then
                            // is data parsed into T and sent with flag 1.
                            if (JSON_LOGIN == resultType) {
                                LogUtil.Log("Http-返回值-登录：\t");
                                if (result.equals(CODE_SUCCESS)) {
                                    // Empty data on a successful login sends flag 2 and stores no
                                    // cookie.
                                    if (data == null || data.equals("[]") || data.equals("{}") || data.equals("null")) {
                                        HandlerHelper.sendFlag(handler, what, 2);
                                    } else {
                                        //存储cookie
                                        for (int i = 0; i < headers.length; i++) {
                                            if (headers[i].getName().equals("Set-Cookie") && headers[i].getValue().contains("app-token")) {
                                                LogUtil.Log("Set-Cookie: login");
                                                String account_cookie = StringHelper.getAESEncrypt(headers[i].getValue());
                                                SharedPreferenceHelper.putString(context, "account", "cookie", account_cookie);
                                            }
                                        }
                                        // Parsing comes after the cookie is stored, so if data
                                        // fails to parse, the new cookie stays saved while the
                                        // catch sends flag 2.
                                        HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(data, gsonType));
                                    }
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            } else if (Json_Bean == resultType) {
                                if (result.equals(CODE_SUCCESS)) {
                                    if (data == null || data.equals("[]") || data.equals("{}") || data.equals("null")) {
                                        HandlerHelper.sendFlag(handler, what, 2);
                                    } else {
                                        HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(data, gsonType));
                                    }
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            } else if (Json_Message == resultType) {
                                if (result.equals(CODE_SUCCESS)) {
                                    HandlerHelper.sendFlagMessage(handler, what, 1, message);
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            } else if (Json_Data == resultType) {
                                if (result.equals(CODE_SUCCESS)) {
                                    // Post's Json_Data sends the data string with flag 1 for every
                                    // URL.
                                    HandlerHelper.sendFlagData(handler, what, 1, data);
                                } else {
                                    LogUtil.Log("Http-返回值-show-message：\t" + message);
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            } else if (JSON_PAGElIST == resultType) {

                                if (result.equals(CODE_SUCCESS)) {
                                    JSONObject jsonData = JSONObject.parseObject(data);
                                    String content = jsonData.getString("content");
                                    LogUtil.Log("Http-Data-list:" + content);
                                    if (content == null || content.equals("[]") || content.equals("{}") || content.equals("null")) {
                                        HandlerHelper.sendFlag(handler, what, 2);
                                    } else {
                                        HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(content, gsonType));
                                    }
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            }
                            // As in Get, this runs only for resultType 6 and checks data for
                            // blankness before parsing content.
                            if (JSON_PAGElIST_FP == resultType) {

                                if (result.equals(CODE_SUCCESS)) {
                                    if (StringHelper.isStringNull(data)) {
                                        HandlerHelper.sendFlag(handler, what, 2);
                                        return;
                                    }
                                    JSONObject jsonData = JSONObject.parseObject(data);
                                    String content = jsonData.getString("content");
                                    LogUtil.Log("Http-Data-list:" + content);
                                    if (content == null || content.equals("[]") || content.equals("{}") || content.equals("null")) {
                                        HandlerHelper.sendFlag(handler, what, 2);
                                    } else {
                                        HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(content, gsonType));
                                    }
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            }
                        } catch (Exception e) {
                            if (context != null) {
                                ToastHelper.showCenterToast(context, context.getString(R.string.app_data_error));
                            }
                            HandlerHelper.sendFlag(handler, what, 2);
                        }
                    } else {
                        LogUtil.Log("Http-返回值：返回值为空");
                        ToastHelper.showCenterToast(context,  "请求失败，请重试");
                        // An empty body sends flag 4 with empty text rather than the network error
                        // text.
                        HandlerHelper.sendFlagMessage(handler, what, 4, "");
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // isHasResult is set before the timeout check, and the toast shows whether or not
                // the watchdog already reported.
                isHasResult = true;
                ToastHelper.showCenterToast(context,  "请求失败，请重试");
                if (isTimeout) {
                    return;
                }
                LogUtil.Log("Http-请求失败-：-" + url);
                LogUtil.Log("Http-请求结果：onFailure");
                LogUtil.Log("Http-请求状态：statusCode" + i);
                LogUtil.Log("Http-请求错误信息：" + throwable.toString());

                // The body only affects logging; both branches send flag 4 with the network error
                // text.
                if (bytes == null || new String(bytes).equals("")) {
                    LogUtil.Log("Http-返回值：返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                } else {
                    LogUtil.Log("Http-返回值：\t" + new String(bytes));
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                }
            }
        });

    }

    /**
     * Put builds its body like Post, but its success path handles only Json_Message. For any other
     * resultType a parsed reply sends nothing to the handler, so callers should pass Json_Message.
     */
    private <T> void Put(final TypeReference<T> gsonType) {
        StringEntity stringEntity = null;

        try {
            if (jsonObject != null) {
                stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
                LogUtil.Log("Http-json参数:" + jsonObject.toString());
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BasicHeader headers[] = new BasicHeader[1];
        String account_cookie = StringHelper.getAESDecrypt(SharedPreferenceHelper.getString(context, "account", "cookie"));
        headers[0] = new BasicHeader("Cookie", account_cookie);
        httpClient.put(context, url, headers, stringEntity, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                LogUtil.Log("Http-请求结果：onSuccess");
                // Marked before the checks so the watchdog stands down once any reply arrives.
                isHasResult = true;
                if (context == null || handler == null) {
                } else {
                    if (isTimeout) {
                        ToastHelper.showCenterToast(context, "请求失败，请重试");
                        return;
                    }
                    // The emptiness test is written inverted from Get and Post, with the same
                    // outcome: flag 4 with empty text.
                    if (bytes == null || new String(bytes).equals("")) {
                        LogUtil.Log("Http-返回值：返回值为空");
                        ToastHelper.showCenterToast(context,  "请求失败，请重试");
                        HandlerHelper.sendFlagMessage(handler, what, 4, "");
                    } else {
                        try {
                            String str = new String(bytes);
                            LogUtil.Log("Http-返回值：\t" + str);
                            JSONObject json = JSONObject.parseObject(str);
                            String result = json.getString("success");
                            LogUtil.Log("Http-返回值-status：\t" + result);
                            String data = json.getString("data");
                            LogUtil.Log("Http-返回值-data：\t" + data);
                            String message = json.getString("message");
                            LogUtil.Log("Http-返回值-message：\t" + message);
                            String code = StringHelper.getStringNull(json.getString("code"));

                            // As in the other senders, 401 opens login and returns with no message
                            // to the handler.
                            if (code.equals("401")) {
                                IntentHelper.sendToLogin(context);
                                return;
                            }
                            if (Json_Message == resultType) {
                                if (result.equals(CODE_SUCCESS)) {
                                    HandlerHelper.sendFlagMessage(handler, what, 1, message);
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            }
                        } catch (Exception e) {
                            if (context != null) {
                                ToastHelper.showCenterToast(context, context.getString(R.string.app_data_error));
                            }
                            // Unparsable replies, or a missing success field, end here with flag
                            // 2.
                            HandlerHelper.sendFlag(handler, what, 2);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtil.Log("Http-请求结果：onFailure-" + url);
                ToastHelper.showCenterToast(context,  "请求失败，请重试");
                isHasResult = true;
                // A failure after the watchdog fired sends nothing more; the toast above has
                // already shown.
                if (isTimeout) {
                    return;
                }
                // The body only changes the log line; both branches send flag 4 with the network
                // error text.
                if (bytes == null || new String(bytes).equals("")) {
                    LogUtil.Log("Http-返回值：返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));

                } else {
                    LogUtil.Log("Http-返回值：\t" + new String(bytes));
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                }
            }
        });

    }

    /**
     * Delete also gives this client a loopj PersistentCookieStore, which keeps cookies in the
     * app's preferences, alongside the explicit Cookie header. params, not jsonObject, go out with
     * the request.
     */
    private <T> void Delete(final TypeReference<T> gsonType) {
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        try {
            if (jsonObject != null) {
                StringEntity stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LogUtil.Log("Http-删除-结果");

        BasicHeader headers[] = new BasicHeader[1];
        String account_cookie = StringHelper.getAESDecrypt(SharedPreferenceHelper.getString(context, "account", "cookie"));
        headers[0] = new BasicHeader("Cookie", account_cookie);
        httpClient.delete(context, url, headers, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                isHasResult = true;
                if (context == null || handler == null) {
                } else {
                    if (isTimeout) {
                        ToastHelper.showCenterToast(context, "请求失败，请重试");
                        return;
                    }
                    LogUtil.Log("Http-Api：" + url);
                    // The body is logged here before the emptiness check, with an empty string
                    // standing in for a null body.
                    LogUtil.Log("Http-请求结果：onSuccess" + (bytes == null ? "" : new String(bytes)));
                    if (bytes == null || new String(bytes).equals("")) {
                        LogUtil.Log("Http-返回值：返回值为空");
                        ToastHelper.showCenterToast(context,  "请求失败，请重试");
                        HandlerHelper.sendFlagMessage(handler, what, 4, "");
                    } else {
                        try {
                            String str = new String(bytes);
                            LogUtil.Log("Http-返回值：\t" + str);
                            JSONObject json = JSONObject.parseObject(str);
                            String result = json.getString("success");
                            LogUtil.Log("Http-返回值-code：\t" + result);
                            // Only this sender normalises message through getStringNull, so toasts
                            // and flag 3 messages get its result.
                            String message = StringHelper.getStringNull(json.getString("message"));
                            LogUtil.Log("Http-返回值-message：\t" + message);
                            String data = json.getString("data");
                            LogUtil.Log("Http-返回值-data：\t" + data);

                            String code = StringHelper.getStringNull(json.getString("code"));

                            if (code.equals("401")) {
                                IntentHelper.sendToLogin(context);
                                return;
                            }
                            // Two independent ifs. Json_Bean and Json_Message differ, so at most
                            // one runs, and other result kinds get no message after a good parse.
                            if (Json_Bean == resultType) {
                                if (result.equals(CODE_SUCCESS)) {
                                    // Unlike Get and Post, "{}" is not treated as empty here, so
                                    // it is parsed into T and sent with flag 1.
                                    if (data == null || data.equals("[]") || data.equals("null")) {
                                        HandlerHelper.sendFlag(handler, what, 2);
                                    } else {
                                        HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(data, gsonType));
                                    }
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            }
                            if (Json_Message == resultType) {
                                if (result.equals(CODE_SUCCESS)) {
                                    HandlerHelper.sendFlagMessage(handler, what, 1, message);
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            }
                        } catch (Exception e) {
                            if (context != null) {
                                ToastHelper.showCenterToast(context, context.getString(R.string.app_data_error));
                            }
                            HandlerHelper.sendFlag(handler, what, 2);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtil.Log("Http-请求结果：onFailure");
                ToastHelper.showCenterToast(context,  "请求失败，请重试");

                // An empty body sends flag 4 with a fixed text; a non-empty body sends flag 4 with
                // no text.
                if (bytes == null || new String(bytes).equals("")) {
                    LogUtil.Log("Http-返回值：返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, "发送数据失败");
                } else {
                    LogUtil.Log("Http-返回值：\t" + new String(bytes));
                    HandlerHelper.sendFlag(handler, what, 4);
                }
            }
        });

    }

    /**
     * Upload posts params as the form, with the cookie added as a client header. Only Json_Bean is
     * parsed into T; every other resultType gets the raw data with flag 1 on success.
     */
    public <T> void uploadFile(final TypeReference<T> gsonType) {
        String account_cookie = StringHelper.getAESDecrypt(SharedPreferenceHelper.getString(context, "account", "cookie"));
        Header cookie = new BasicHeader("Cookie", account_cookie);
        Header uploadfileType = new BasicHeader("Content-Type", "form-data");

        LogUtil.Log("Http-url:" + url);
        // addHeader applies to every request this client sends. Each initData makes a new client,
        // so the header does not carry into the next request.
        httpClient.addHeader("Cookie", account_cookie);
        httpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                LogUtil.Log("Http-请求结果：onSuccess");
                isHasResult = true;
                if (context == null || handler == null) {
                } else {
                    if (isTimeout) {
                        ToastHelper.showCenterToast(context, "请求失败，请重试");
                        return;
                    }
                    // The body is tested before trimming, so whitespace-only text is not empty
                    // here and reaches the parser, whose failure ends in flag 2.
                    if (bytes != null && !new String(bytes).equals("")) {
                        try {
                            String str = new String(bytes);
                            LogUtil.Log("Http-返回值：\t" + str.trim());
                            JSONObject json = JSONObject.parseObject(str);
                            String result = json.getString("success");
                            String message = json.getString("message");
                            LogUtil.Log("Http-返回值message：\t" + message);
                            String data = json.getString("data");
                            LogUtil.Log("Http-返回值data：\t" + data);

                            String code = StringHelper.getStringNull(json.getString("code"));

                            // A 401 sends the user to login and returns before any flag is sent.
                            if (code.equals("401")) {
                                IntentHelper.sendToLogin(context);
                                return;
                            }

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("data", data);
                            msg.setData(bundle);
                            if (Json_Bean == resultType) {

                                if (result.equals(CODE_SUCCESS)) {
                                    // As in Delete, "{}" counts as real data and is parsed into T.
                                    if (data == null || data.equals("[]") || data.equals("null")) {
                                        HandlerHelper.sendFlag(handler, what, 2);
                                    } else {
                                        HandlerHelper.sendFlagObject(handler, what, 1, JSON.parseObject(data, gsonType));
                                    }
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            } else {
                                // Every result type other than Json_Bean, Json_Message included,
                                // receives the raw data string with flag 1 on success, or flag 3
                                // with the message on failure.
                                if (result.equals(CODE_SUCCESS)) {
                                    HandlerHelper.sendFlagData(handler, what, 1, data);
                                    LogUtil.Log("登陆请求true");
                                } else {
                                    ToastHelper.showCenterChinaToast(context, message);//显示失败原因
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                    LogUtil.Log("登陆请求false");
                                }
                            }
                        } catch (Exception e) {
                            if (context != null) {
                                ToastHelper.showCenterToast(context, context.getString(R.string.app_data_error));
                            }
                            // Flag 2 here covers both unparsable replies and a missing success
                            // field.
                            HandlerHelper.sendFlag(handler, what, 2);
                        }
                    } else {
                        LogUtil.Log("Http-返回值：返回值为空");
                        ToastHelper.showCenterToast(context,  "请求失败，请重试");
                        HandlerHelper.sendFlagMessage(handler, what, 4, "");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtil.Log("Http-请求结果：onFailure");
                isHasResult = true;
                ToastHelper.showCenterToast(context, "请求失败，请重试");
                // After the watchdog has reported, a failure only shows the toast above.
                if (isTimeout) {
                    return;
                }
                // A non-empty body sends flag 4 with no text, and an empty body sends flag 4 with
                // empty text.
                if (bytes != null && !new String(bytes).equals("")) {
                    LogUtil.Log("Http-返回值：\t" + new String(bytes));
                    HandlerHelper.sendFlag(handler, what, 4);
                } else {
                    LogUtil.Log("Http-返回值：返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, "");
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                LogUtil.Log("Http-大小" + totalSize);
                // Percentage as bytesWritten over totalSize times 100, truncated by the int cast:
                // 512 of 2048 bytes logs 25.
                LogUtil.Log("Http-已上传" + (int) (((double) bytesWritten * 1.0 / totalSize) * 100));
            }

            @Override
            public void onRetry(int retryNo) {
                // Retries are only logged. The watchdog keeps counting from initData, so retries
                // running past TIME_OUT end with the timeout report.
                super.onRetry(retryNo);
                LogUtil.Log("Http-重试");
            }
        });
    }
}
