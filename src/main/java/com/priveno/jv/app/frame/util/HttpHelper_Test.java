/*
 * Sends HTTP requests with AsyncHttpClient and reports the JSON replies to the caller's Handler as
 * messages tagged with what and a flag: 1 for success, 2 for empty data, 3 for a server-side
 * failure, and 4 for empty replies, network, parse or timeout errors. initData stores the request
 * settings in instance fields, arms a timeout on the caller's handler, then dispatches to Get,
 * Post, Put, Delete or uploadFile, whose callbacks read those same fields. Get, Post and Put judge
 * an integer status of 200, while Delete and uploadFile judge a string code of SUCCESS. Each call
 * overwrites the shared fields and flags, so an instance should carry one request at a time.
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
import com.priveno.jv.app.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * 访问网络工具类
 */
public class HttpHelper_Test {

    /**
     * Delay in milliseconds before the timeout task posted in initData reports a failure if no
     * callback has set isHasResult; 30000 ms is 30 seconds.
     */
    private static final int TIME_OUT = 30000;
    private AsyncHttpClient httpClient;
    private String url;
    private JSONObject jsonObject;
    private Context context;
    private RequestParams params;
    /**
     * Receives every result message; it is set in initData and read later by the response
     * callbacks and by myhandler.
     */
    private Handler handler;//主线程handler
    /**
     * Passed as what on every message sent back to handler, including the timeout report.
     */
    private int what;
    /**
     * Holds one of the JSON_* constants; each callback branches on it to choose between reporting
     * the message text, a parsed object or a parsed list.
     */
    private int resultType;
    /**
     * Compared with the integer status field of Get, Post and Put replies; any other value,
     * including 0 when fastjson finds no status field, counts as failure.
     */
    private final int CODE_SUCCESS = 200;//有data返回值的请求成功
    private final int CODE_FAIL = 300;//有message返回值的请求失败
    private final int CODE_DATAFAIL = 500;//无message返回值的请求失败
    /**
     * Set by the timeout task when TIME_OUT elapses; callbacks that see it true return without
     * reporting, so a late reply does not follow the timeout error.
     */
    private boolean isTimeout = false;
    /**
     * Set by response callbacks when a reply arrives; the timeout task reports only while it is
     * still false.
     */
    private boolean isHasResult = false;
    /**
     * Selects the request method initData dispatches to; a value outside 1 to 5 sends no request,
     * but the timeout task is still armed and reports flag 4 after 30 seconds.
     */
    public static final int METHOD_POST = 1;//post数据
    public static final int METHOD_PUT = 2;//put数据
    public static final int METHOD_GET = 3;//get数据
    public static final int METHOD_DELETE = 4;//delete数据
    public static final int METHOD_UP = 5;//上传文件

    /**
     * Selects how a successful reply is reported; not every request method handles every value, so
     * check each callback before adding a combination.
     */
    public static final int JSON_MESSAGE = 1;//返回值为message类型
    public static final int JSON_BEAN = 2;//返回值为bean类型
    /**
     * Besides selecting message-style reporting in Post, this makes initData clear the persistent
     * cookie store before the request.
     */
    public static final int JSON_LOGIN = 4;//登录请求，清除cookie
    public static final int JSON_PAGElIST = 5;//返回值为list类型

    /**
     * 功能/作用：提供get、post、put、delete网络请求方法
     *
     * @param method      get、post、put、delete
     * @param context     activity context
     * @param jsonObject  请求参数
     * @param urlAPI      相对url
     * @param handler     主线程handler
     * @param what        传回主线程的what
     * @param resultType  返回值类型，是返回Message还是返回对应的Object类型
     * @param typeBean    将返回值json解析成typeBean对应的对象Object
     * @param params      request
     */
    public <T> void initData(int method, Context context, String urlAPI, JSONObject jsonObject, RequestParams params,
                             Handler handler, int what, int resultType, TypeReference<T> typeBean) {
        LogUtil.Log("混淆-api:" + urlAPI);
        LogUtil.Log("Http-api:" + urlAPI);

        // Without a context or handler there is nowhere to report to, so the call does nothing,
        // not even arming the timeout.
        if (context == null || handler == null) {
            return;
        }

        // With no network the user sees a toast and the handler receives no message at all.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            ToastHelper.showNoNetworkToast(context);
            return;
        }

        // A new client is made per call; the fields assigned below are read again by the callbacks
        // when the reply arrives, not copied into them.
        httpClient = new AsyncHttpClient();
        this.context = context;
        // The absolute url is a fixed server base with urlAPI appended directly after its trailing
        // slash, so urlAPI must be relative, for example "user/info".
        this.url = "http://10.0.14.218:11020/"+ urlAPI;
        this.jsonObject = jsonObject;
        this.params = params;
        this.handler = handler;
        this.what = what;
        this.resultType = resultType;

        // For JSON_LOGIN the stored cookies are cleared first, so the login request goes out
        // without an old session; other result types keep the stored cookies.
        if (resultType == JSON_LOGIN) {
            PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
            myCookieStore.clear();
            httpClient.setCookieStore(myCookieStore);
        } else {
            PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
            httpClient.setCookieStore(myCookieStore);
        }

        // 处理超时
        isTimeout = false;
        // Both flags are reset before the timeout is armed, so state left by an earlier request on
        // this instance neither suppresses nor triggers this one's report.
        isHasResult = false;
        // The task runs on the caller's handler thread after TIME_OUT; if no callback has set
        // isHasResult by then, it messages myhandler, which sends flag 4 with the web_error text.
        handler.postDelayed(new Runnable() {
            public void run() {
                isTimeout = true;

                // isTimeout was just set, so only isHasResult decides here; either way isTimeout
                // stays true, and later callbacks that check it return early.
                if (isTimeout && !isHasResult) {
                    LogUtil.Log("Http_超时_开始_" + url);
                    myhandler.sendEmptyMessage(1);
                }
            }
        }, TIME_OUT);

        // The checks are separate ifs, but since the constants differ, at most one branch runs.
        if (METHOD_POST == method) {
            Post(typeBean);
        }

        if (METHOD_GET == method) {
            Get(typeBean);
        }

        if (METHOD_PUT == method) {
            Put(typeBean);
        }

        if (METHOD_DELETE == method) {
            Delete(typeBean);
        }

        if (METHOD_UP == method) {
            uploadFile(typeBean);
        }
    }

    /**
     * get
     *
     * @param typeBean
     */
    private <T> void Get(TypeReference<T> typeBean) {
        if (jsonObject != null) {
            try {
                new StringEntity(jsonObject.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            LogUtil.Log("Http-json参数:" + jsonObject.toString());
        }

        LogUtil.Log("Http-url-get:" + url);

        // The query string comes from params; jsonObject is not attached to the GET request and
        // appears only in the log above.
        httpClient.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                LogUtil.Log("Http-请求结果：onSuccess-" + url);
                // Marked before the checks so that the timeout task stays quiet even when this
                // callback returns early.
                isHasResult = true;

                if (context == null || handler == null) {
                    return;
                }

                // The timeout already reported flag 4, so this reply is dropped.
                if (isTimeout) {
                    return;
                }

                // An empty body is reported as flag 4 without a message.
                if (response == null || new String(response).equals("")) {
                    LogUtil.Log("Http-返回值：返回值为空" + url);
                    HandlerHelper.sendFlag(handler, what, 4);
                    return;
                }

                try {
                    String data;
                    String result = new String(response);
                    LogUtil.Log("Http-返回值：\t" + result);
                    JSONObject obj = JSONObject.parseObject(result);
                    int codeResult = obj.getIntValue("status");
                    LogUtil.Log("Http-返回值-status：\t" + codeResult);
                    // data is kept as raw JSON text so it can be parsed with typeBean, or
                    // re-parsed below for paged replies.
                    data = obj.getString("data");
                    LogUtil.Log("Http-返回值-data：\t" + data);

                    LogUtil.Log("Http-返回值-message：\t" + obj.getString("message"));

                    // A non-200 reply reports flag 3 with the server message for every result
                    // type; a 200 reply reports its message with flag 1 only for JSON_MESSAGE. For
                    // example, {"status":300,"message":"x"} sends flag 3 with "x".
                    if (codeResult != CODE_SUCCESS) {
                        HandlerHelper.sendFlagMessage(handler, what, 3, obj.getString("message"));
                    } else if (resultType == JSON_MESSAGE) {
                        HandlerHelper.sendFlagMessage(handler, what, 1, obj.getString("message"));
                    }

                    if (resultType == JSON_BEAN && codeResult == CODE_SUCCESS) {
                        // data counts as empty when it is missing or is the literal text [], {} or
                        // null; empty data gets flag 2, and anything else is parsed into typeBean
                        // and sent as the object with flag 1. For example,
                        // {"status":200,"data":[]} gives flag 2.
                        if (data == null || data.equals("[]")
                                || data.equals("{}") || data.equals("null")) {
                            HandlerHelper.sendFlag(handler, what, 2);
                        } else {
                            HandlerHelper.sendFlagObject(handler, what, 1,
                                    JSON.parseObject(data, typeBean));
                        }
                    }

                    if (resultType == JSON_PAGElIST && codeResult == CODE_SUCCESS) {
                        // For paged replies the payload sits in data.list, so data is replaced by
                        // that field's text; for example, data {"total":2,"list":[...]} leaves
                        // only the list array to check and parse.
                        data = JSONObject.parseObject(data).getString("list");
                        LogUtil.Log("Http-Data-list:" + data);

                        if (data == null || data.equals("[]")
                                || data.equals("{}") || data.equals("null")) {
                            HandlerHelper.sendFlag(handler, what, 2);//空表
                        } else {
                            HandlerHelper.sendFlagObject(handler, what, 1,
                                    JSON.parseObject(data, typeBean));
                        }
                    }

                } catch (Exception e) {
                    // Any exception in parsing, including a body that is not JSON or does not fit
                    // typeBean, shows a toast and reports flag 4 with the app_data_error text.
                    if (context != null) {
                        ToastHelper.showCenterToast(context,context.getString(R.string.app_data_error));
                    }
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.app_data_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                LogUtil.Log("Http-请求失败-：-" + url);
                LogUtil.Log("Http-请求结果：onFailure-statusCode-" + statusCode);
                // A failure also counts as a result, so the timeout task will not report as well.
                isHasResult = true;

                if (isTimeout) {
                    return;
                }

                // Whether the body is null, equals the server's plain error text, or is anything
                // else, the caller gets flag 4 with web_error; the branch only changes what is
                // logged.
                if (response == null || new String(response).equals("服务器异常")) {
                    LogUtil.Log("Http-返回值：返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                    return;
                }

                LogUtil.Log("Http-返回值：\t" + new String(response));
                HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
            }
        });
    }


    /**
     * post
     *
     * @param typeBean
     */
    private <T> void Post(final TypeReference<T> typeBean) {

        LogUtil.Log("登录-测试2-");
        // Installs a new PersistentCookieStore built from the same context, replacing the store
        // set in initData.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);

        // Stays null when jsonObject is null or encoding fails; in that case the POST has no body.
        StringEntity entity = null;

        if (jsonObject != null) {
            try {
                entity = new StringEntity(jsonObject.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            LogUtil.Log("Http-json参数:" + jsonObject.toString());
        }

        LogUtil.Log("Http-url:" + url);

        // The JSON text is sent as the body with content type application/json; params is not used
        // for POST.
        httpClient.post(context, url, entity, "application/json",
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        LogUtil.Log("Http-请求结果：onSuccess");
                        isHasResult = true;

                        if (context == null || handler == null) {
                            return;
                        }

                        if (isTimeout) {

                            return;
                        }

                        if (response == null || new String(response).equals("")) {
                            LogUtil.Log("Http-返回值：返回值为空");
                            // An empty body is reported as flag 4 with an empty message.
                            HandlerHelper.sendFlagMessage(handler, what, 4, "");
                            return;
                        }

                        try {
                            String result = new String(response);
                            LogUtil.Log("Http-返回值：\t" + result);

                            JSONObject obj = JSONObject.parseObject(result);

                            int code = obj.getIntValue("status");
                            LogUtil.Log("Http-返回值-status：\t" + code);
                            LogUtil.Log("Http-返回值-data：\t" + obj.getString("data"));
                            String message = obj.getString("message");
                            LogUtil.Log("Http-返回值-message：\t" + message);

                            // JSON_MESSAGE and JSON_LOGIN share one rule: status 200 sends the
                            // message with flag 1, and any other status sends it with flag 3.
                            if (resultType == JSON_MESSAGE || resultType == JSON_LOGIN) {
                                if (code == CODE_SUCCESS) {
                                    HandlerHelper.sendFlagMessage(handler, what, 1, message);
                                } else {
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            } else if (resultType == JSON_BEAN) {
                                String data = obj.getString("data");
                                // This follows the same bean rule as Get: a 200 reply with empty
                                // data gives flag 2, a 200 reply with data gives the parsed object
                                // with flag 1, and other status codes give flag 3 with the
                                // message.
                                if (code == CODE_SUCCESS) {
                                    if (data == null || data.equals("[]")
                                            || data.equals("{}") || data.equals("null")) {
                                        HandlerHelper.sendFlag(handler, what, 2);
                                    } else {
                                        HandlerHelper.sendFlagObject(handler, what, 1,
                                                JSON.parseObject(data, typeBean));
                                    }
                                } else {
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            }
                        } catch (Exception e) {
                            if (context != null) {
                                ToastHelper.showCenterToast(context,context.getString(R.string.app_data_error));
                            }
                            HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.app_data_error));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] response, Throwable e) {
                        // A failure still counts as a result, so the timeout task will not also
                        // report.
                        isHasResult = true;

                        if (isTimeout) {
                            return;
                        }

                        LogUtil.Log("Http-请求失败-：-" + url);
                        LogUtil.Log("Http-请求结果：onFailure");
                        LogUtil.Log("Http-请求状态：statusCode" + statusCode);
                        LogUtil.Log("Http-请求错误信息：" + e.toString());

                        // Both paths report flag 4 with web_error; the exception text and the body
                        // are only logged.
                        if (response == null || new String(response).equals("")) {
                            LogUtil.Log("Http-返回值：返回值为空");
                            HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                            return;
                        }

                        LogUtil.Log("Http-返回值：\t" + new String(response));
                        HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                    }
                });
    }

    /**
     * put
     *
     * @param typeBean
     */
    private <T> void Put(TypeReference<T> typeBean) {
        // As in Post, a fresh store from the same context replaces the one set in initData.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);

        StringEntity entity = null;

        // When jsonObject is null, entity stays null and the PUT carries no body; the content type
        // is application/json as in Post.
        try {
            if (jsonObject != null) {
                entity = new StringEntity(jsonObject.toString(), "utf-8");
                LogUtil.Log("Http-json参数:" + jsonObject.toString());
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        httpClient.put(context, url, entity, "application/json",
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        LogUtil.Log("Http-请求结果：onSuccess");
                        isHasResult = true;

                        if (context == null || handler == null) {
                            return;
                        }

                        if (isTimeout) {
                            return;
                        }

                        if (response == null || new String(response).equals("")) {
                            LogUtil.Log("Http-返回值：返回值为空");
                            HandlerHelper.sendFlagMessage(handler, what, 4, "");
                            return;
                        }

                        try {
                            String result = new String(response);
                            LogUtil.Log("Http-返回值：\t" + result);

                            JSONObject obj = JSONObject.parseObject(result);

                            int code = obj.getIntValue("status");
                            LogUtil.Log("Http-返回值-status：\t" + code);
                            LogUtil.Log("Http-返回值-data：\t" + obj.getString("data"));
                            String message = obj.getString("message");
                            LogUtil.Log("Http-返回值-message：\t" + message);

                            // Only JSON_MESSAGE and JSON_BEAN are matched here; for any other
                            // result type a parsed reply sends no message.
                            if (resultType == JSON_MESSAGE) {
                                if (code == CODE_SUCCESS) {
                                    HandlerHelper.sendFlagMessage(handler, what, 1, message);
                                } else {
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            } else if (resultType == JSON_BEAN) {
                                String data = obj.getString("data");
                                if (code == CODE_SUCCESS) {
                                    if (data == null || data.equals("[]")
                                            || data.equals("{}") || data.equals("null")) {
                                        HandlerHelper.sendFlag(handler, what, 2);
                                    } else {
                                        HandlerHelper.sendFlagObject(handler, what, 1,
                                                JSON.parseObject(data, typeBean));
                                    }
                                } else {
                                    HandlerHelper.sendFlagMessage(handler, what, 3, message);
                                }
                            }
                        } catch (Exception e) {
                            if (context != null) {
                                ToastHelper.showCenterToast(context, context.getString(R.string.app_data_error));
                            }
                            HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.app_data_error));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        LogUtil.Log("Http-请求结果：onFailure-" + url);
                        isHasResult = true;

                        if (isTimeout) {
                            return;
                        }

                        // Every failure path reports flag 4 with web_error; the body only affects
                        // logging.
                        if (responseBody == null || new String(responseBody).equals("")) {
                            LogUtil.Log("Http-返回值：返回值为空");
                            HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                            return;
                        }

                        LogUtil.Log("Http-返回值：\t" + new String(responseBody));
                        HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
                    }
                });
    }

    /**
     * delete
     *
     * @param typeBean
     */
    private <T> void Delete(final TypeReference<T> typeBean) {
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);

        try {
            if (jsonObject != null) {
                new StringEntity(jsonObject.toString(), "utf-8");
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        LogUtil.Log("Http-删除-结果");

        // The DELETE request carries neither jsonObject nor params; only the url and the cookies
        // identify the target.
        httpClient.delete(context, url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] response) {
                // Marked first so the timeout task stays quiet even if this callback returns
                // early.
                isHasResult = true;

                if (context == null || handler == null) {
                    return;
                }

                if (isTimeout) {
                    return;
                }

                LogUtil.Log("Http-请求结果：onSuccess");

                if (response == null || new String(response).equals("")) {
                    LogUtil.Log("Http-返回值：返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, "");
                    return;
                }

                try {
                    String result = new String(response);
                    LogUtil.Log("Http-返回值：\t" + result);

                    JSONObject obj = JSONObject.parseObject(result);

                    // Replies here are judged by a string code field equal to SUCCESS rather than
                    // an integer status; if code is missing, equals throws, and the catch reports
                    // flag 4.
                    String code = obj.getString("code");
                    LogUtil.Log("Http-返回值-code：\t" + code);
                    String message = StringHelper.getStringNull(obj.getString("message"));
                    LogUtil.Log("Http-返回值-message：\t" + message);
                    String data = obj.getString("data");
                    LogUtil.Log("Http-返回值-data：\t" + data);

                    // Only JSON_BEAN is reported. Empty data here means null, [] or the text null,
                    // so {} is parsed into typeBean and sent with flag 1. For example,
                    // {"code":"FAIL","message":"m"} sends flag 3 with "m".
                    if (resultType == JSON_BEAN) {
                        if (code.equals("SUCCESS")) {
                            if (data == null || data.equals("[]")
                                    || data.equals("null")) {
                                HandlerHelper.sendFlag(handler, what, 2);
                            } else {
                                HandlerHelper.sendFlagObject(handler, what, 1,
                                        JSON.parseObject(data, typeBean));
                            }
                        } else {
                            HandlerHelper.sendFlagMessage(handler, what, 3, message);
                        }
                    }
                } catch (Exception e) {
                    if (context != null) {
                        ToastHelper.showCenterToast(context, context.getString(R.string.app_data_error));
                    }
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.app_data_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                LogUtil.Log("Http-请求结果：onFailure");

                // An empty body reports flag 4 with the fixed text 发送数据失败; a non-empty body
                // reports flag 4 with no message.
                if (responseBody == null || new String(responseBody).equals("")) {
                    LogUtil.Log("Http-返回值：返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, "发送数据失败");
                    return;
                }

                LogUtil.Log("Http-返回值：\t" + new String(responseBody));
                HandlerHelper.sendFlag(handler, what, 4);
            }
        });
    }


    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object, and that thread must have one. The timeout task messages it.
     */
    private Handler myhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LogUtil.Log("Http_超时_发送_" + url);
            // The incoming message content is ignored; handler and what are read from the fields
            // when the message is delivered.
            HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.web_error));
        }
    };

    /**
     * 上传文件
     *
     * @param typeBean
     * @param <T>
     */
    public <T> void uploadFile(TypeReference<T> typeBean) {
        // initData calls this for METHOD_UP; it relies on httpClient, context, url and params
        // having been set there first.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);

        // params is sent as the POST body, so any files added to it go out with this request;
        // jsonObject is not used.
        httpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] response) {
                LogUtil.Log("Http-请求结果：onSuccess");
                isHasResult = true;

                if (context == null || handler == null) {
                    return;
                }

                if (isTimeout) {
                    return;
                }

                if (response == null || new String(response).equals("")) {
                    LogUtil.Log("Http-返回值：返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, "");
                    return;
                }

                try {
                    String result = new String(response);

                    LogUtil.Log("Http-返回值：\t" + result.trim());

                    JSONObject obj = JSONObject.parseObject(result);

                    // As in Delete, success is a string code equal to SUCCESS, and a missing code
                    // throws into the catch, which reports flag 4.
                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    LogUtil.Log("Http-返回值message：\t" + message);
                    String data = obj.getString("data");
                    LogUtil.Log("Http-返回值data：\t" + data);

                    Message myMsg = new Message();
                    Bundle myBundle = new Bundle();
                    myBundle.putString("message", message);
                    myMsg.setData(myBundle);

                    // JSON_BEAN follows the Delete rule: SUCCESS with null, [] or the text null
                    // gives flag 2, other data is parsed into typeBean with flag 1, and any other
                    // code gives flag 3 with the message.
                    if (resultType == JSON_BEAN) {
                        if (code.equals("SUCCESS")) {
                            if (data == null || data.equals("[]")
                                    || data.equals("null")) {
                                HandlerHelper.sendFlag(handler, what, 2);
                            } else {
                                HandlerHelper.sendFlagObject(handler, what, 1,
                                        JSON.parseObject(data, typeBean));
                            }
                        } else {
                            HandlerHelper.sendFlagMessage(handler, what, 3, message);
                        }
                    } else {
                        // Every other result type sends the data text, not the message, with flag
                        // 1 on SUCCESS. For example, {"code":"SUCCESS","data":"a.jpg"} hands
                        // "a.jpg" to the caller. Failures send the message with flag 3.
                        if (code.equals("SUCCESS")) {
                            HandlerHelper.sendFlagMessage(handler, what, 1, data);

                            LogUtil.Log("登陆请求true");
                        } else {
                            HandlerHelper.sendFlagMessage(handler, what, 3, message);
                            LogUtil.Log("登陆请求false");
                        }
                    }
                } catch (Exception e) {
                    if (context != null) {
                        ToastHelper.showCenterToast(context, context.getString(R.string.app_data_error));
                    }
                    HandlerHelper.sendFlagMessage(handler, what, 4, context.getString(R.string.app_data_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] response, Throwable e) {
                LogUtil.Log("Http-请求结果：onFailure");
                isHasResult = true;

                if (isTimeout) {
                    return;
                }

                // An empty body reports flag 4 with empty text; otherwise flag 4 is sent without a
                // message.
                if (response == null || new String(response).equals("")) {
                    LogUtil.Log("Http-返回值：返回值为空");
                    HandlerHelper.sendFlagMessage(handler, what, 4, "");
                    return;
                }

                LogUtil.Log("Http-返回值：\t" + new String(response));
                HandlerHelper.sendFlag(handler, what, 4);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Percentage of bytes written, computed in double and truncated; 512 of 2048 gives
                // 25. It is only logged and nothing is sent to the handler.
                int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);

                LogUtil.Log("Http-大小" + totalSize);
                LogUtil.Log("Http-已上传" + count);
            }

            @Override
            public void onRetry(int retryNo) {
                // Retries are only logged; the timeout keeps counting from initData, so a retried
                // upload can still be cut off by it after 30 seconds.
                super.onRetry(retryNo);
                LogUtil.Log("Http-重试");
            }
        });
    }
}
