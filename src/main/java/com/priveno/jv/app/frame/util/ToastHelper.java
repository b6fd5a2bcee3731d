/*
 * Builds and shows custom toasts: each variant inflates a toast layout, writes the text into its
 * message TextView, then sets duration and, for most variants, the box size and gravity before
 * showing it. Every call creates a new Toast, except showNoNetworkToast, which keeps its toast in
 * the static field and cancels the previous one before showing the next. The two error helpers
 * read a flag and text from a handler Message and pass the chosen text to showCenterToast.
 * containsChinese decides whether showCenterChinaToast shows anything at all.
 */
package com.priveno.jv.app.frame.util;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.priveno.jv.app.R;
import com.priveno.jv.app.util.LogUtil;

import java.util.regex.Pattern;

public class ToastHelper {
    /**
     * Used only by showNoNetworkToast. The other methods declare a local toast that hides this
     * field, so their toasts are never tracked or cancelled here.
     */
    private static Toast toast;

    /** Toast.LENGTH_SHORT 短时间显示Toast消息  0*/
    public static void showToastShort(Context context, String msg) {

        // A null context returns silently with nothing shown. The other variants have no such
        // guard and need a non-null context.
        if(context==null) return;



        //加载Toast布局
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast,null);
        //内容
        TextView message = (TextView) toastRoot.findViewById(R.id.message);
        // The view is inflated with a null parent, so the layout's own root size and style are
        // what the toast gets.
        message.setText(msg);
        //Toast


        Toast toast = new Toast(context);
        toast.setView(toastRoot);
        //设置toast显示时间
        toast.setDuration(Toast.LENGTH_SHORT);
        // A new Toast each call means quick repeated calls queue up one after another rather than
        // replacing each other.
        toast.show();
    }



    /** Toast.LENGTH_LONG 长时间显示Toast消息 1*/
    public static void showToastShort_3000(Context context, String msg){

        //加载Toast布局
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast,null);
        //内容
        TextView message = (TextView) toastRoot.findViewById(R.id.message);
        message.setText(msg);
        //Toast


        Toast toast = new Toast(context);
        toast.setView(toastRoot);
        //设置toast显示时间
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();

    }

    /**
     * Rebuilds the toast every time. Both branches create the same layout and text, and only the
     * else branch cancels the one from the last call first. Repeated calls therefore replace the
     * visible no-network toast instead of stacking more behind it.
     */
    public static void showNoNetworkToast(Context context){
        if(toast==null){
            LogUtil.Log("网络监察-a");
            //加载Toast布局
            View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast,null);
            //内容
            TextView message = (TextView) toastRoot.findViewById(R.id.message);

            message.setText(context.getString(R.string.app_toast_net));
            //Toast
            toast = new Toast(context);
            toast.setView(toastRoot);
            //设置toast显示时间
            toast.setDuration(Toast.LENGTH_SHORT);
        }else{
            LogUtil.Log("网络监察-b");
            // Cancelling before replacing the reference stops the old toast from staying on screen
            // or waiting in the queue.
            toast.cancel();
            toast=null;
            //加载Toast布局
            View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast,null);
            //内容
            TextView message = (TextView) toastRoot.findViewById(R.id.message);

            message.setText(context.getString(R.string.app_toast_net));
            //Toast
            toast = new Toast(context);
            toast.setView(toastRoot);
            //设置toast显示时间
            toast.setDuration(Toast.LENGTH_SHORT);



        }
        // The a to d log markers show which branch ran and whether show was reached.
        LogUtil.Log("网络监察-c");
        toast.show();
        LogUtil.Log("网络监察-d");




    }




    public static void showCenterToast(Context context, String msg) {

        //加载Toast布局
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast,null);
        //内容
        TextView message = (TextView) toastRoot.findViewById(R.id.message);
        message.setText(msg);

        // R.id.view is resized in code rather than from the layout. If getWidth returns 1080 and
        // dip2px(context,30) returns 90, the width is 990, leaving a margin at the screen edges.
        // The height is fixed at dip2px(context,80).
        View v  = toastRoot.findViewById(R.id.view);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width=ScreenSizeUtil.getWidth(context)-ScreenSizeUtil.dip2px(context,30);
        lp.height=ScreenSizeUtil.dip2px(context,80);
        v.setLayoutParams(lp);
        ViewGroup.LayoutParams kg=toastRoot.getLayoutParams();
        //Toast
        Toast toast = new Toast(context);
        toast.setView(toastRoot);
        //设置toast显示时间
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centred on both axes with a negative y offset of dip2px(context,-50), which moves the
        // toast up from the exact centre.
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, ScreenSizeUtil.dip2px(context, -50));
        toast.show();
    }


    /**
     * Shows only when msg holds at least one Han character. For any other text nothing happens,
     * with no fallback. msg must be non-null because it goes straight to the regex matcher.
     */
    public static void showCenterChinaToast(Context context, String msg){
        /**获得有汉字的字符串*/
        if(containsChinese(msg)){

            //加载Toast布局
            View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast,null);
            //内容
            TextView  message = (TextView) toastRoot.findViewById(R.id.message);
            message.setText(msg);

            View v  = toastRoot.findViewById(R.id.view);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.width=ScreenSizeUtil.getWidth(context)-ScreenSizeUtil.dip2px(context,30);
            lp.height=ScreenSizeUtil.dip2px(context,80);
            v.setLayoutParams(lp);
            ViewGroup.LayoutParams kg=toastRoot.getLayoutParams();
            //Toast
            Toast toast = new Toast(context);
            toast.setView(toastRoot);
            //设置toast显示时间
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, ScreenSizeUtil.dip2px(context, -50));
            toast.show();
        }
    }


    /**获得有汉字的字符串*/
    public static boolean containsChinese(String str){
        boolean isChinese = false;
        // The pattern is compiled on every call. \p{IsHan} matches any single character of the Han
        // script, and find succeeds on a match anywhere: "OK好" gives true, while "OK" and "" give
        // false.
        Pattern back_regex = Pattern.compile("\\p{IsHan}");
        if(back_regex.matcher(str).find()){
            isChinese = true;
        }
        return isChinese;
    }

    public static void showCenterToast_margin(Context context, String msg) {

        //加载Toast布局
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast2,null);
        //内容
        TextView message = (TextView) toastRoot.findViewById(R.id.message);
        message.setText(msg);

        View v  = toastRoot.findViewById(R.id.view);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = ScreenSizeUtil.getWidth(context)-ScreenSizeUtil.dip2px(context,30);
        lp.height=ScreenSizeUtil.dip2px(context,270);
        v.setLayoutParams(lp);
        ViewGroup.LayoutParams kg=toastRoot.getLayoutParams();
        //Toast
        Toast toast = new Toast(context);
        toast.setView(toastRoot);
        //设置toast显示时间
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0,0);
        toast.show();
    }


    public static void showCenterToast_Top(Context context, String msg) {

        //加载Toast布局
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast1,null);
        //内容
        TextView message = (TextView) toastRoot.findViewById(R.id.message);
        message.setText(msg);

        View v  = toastRoot.findViewById(R.id.view);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width=ScreenSizeUtil.getWidth(context)-ScreenSizeUtil.dip2px(context,30);
        lp.height=ScreenSizeUtil.dip2px(context,180);
        v.setLayoutParams(lp);
        ViewGroup.LayoutParams kg=toastRoot.getLayoutParams();
        //Toast
        Toast toast = new Toast(context);
        toast.setView(toastRoot);
        //设置toast显示时间
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0,0);
        toast.show();
    }


    public static void showCenterToast_Bottom(Context context, String msg) {

        //加载Toast布局
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast1,null);
        //内容
        TextView message = (TextView) toastRoot.findViewById(R.id.message);
        message.setText(msg);

        View v  = toastRoot.findViewById(R.id.view);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width=ScreenSizeUtil.getWidth(context)-ScreenSizeUtil.dip2px(context,30);
        lp.height=ScreenSizeUtil.dip2px(context,180);
        v.setLayoutParams(lp);
        ViewGroup.LayoutParams kg=toastRoot.getLayoutParams();
        //Toast
        Toast toast = new Toast(context);
        toast.setView(toastRoot);
        //设置toast显示时间
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0,0);
        toast.show();
    }


    /**
     * Same size, position and duration as showCenterToast, with an extra log line just before
     * showing.
     */
    public static void showCenterToastByMargin(Context context, String msg) {

        //加载Toast布局
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast,null);
        //内容
        TextView message = (TextView) toastRoot.findViewById(R.id.message);
        message.setText(msg);
        View v  = toastRoot.findViewById(R.id.view);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width=ScreenSizeUtil.getWidth(context)-ScreenSizeUtil.dip2px(context,30);
        lp.height=ScreenSizeUtil.dip2px(context,80);


        v.setLayoutParams(lp);
        ViewGroup.LayoutParams kg=toastRoot.getLayoutParams();
        //Toast
        Toast toast = new Toast(context);
        toast.setView(toastRoot);
        //设置toast显示时间
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, ScreenSizeUtil.dip2px(context, -50));
        LogUtil.Log("偏移量xx");
        toast.show();
    }

    public static void showErrorMessage(Context context, Message message){
        // Flag 4 always shows the fixed network-or-server text and ignores any text in the
        // message. Any other flag reads the "message" string from the Message's data Bundle.
        if(HandlerHelper.getFlag(message)==4){
            //网络或服务器故障
            ToastHelper.showCenterToast(context, "网络或服务器异常");
        }else{
            String errStr=message.getData().getString("message");
            LogUtil.Log("Http: 返回提示语"+errStr);
            // The server text and the fallback both go to StringHelper.getStringErrorDefaultStr,
            // and whatever it returns is shown centred.
            ToastHelper.showCenterToast(context, StringHelper.getStringErrorDefaultStr(errStr, "网络或服务器异常"));
        }
    }
    /**
     * Same as showErrorMessage, except the caller's defaultTips replaces the fixed fallback on the
     * non-flag-4 path. Flag 4 still shows the fixed text.
     */
    public static void showErrorMessageByDefault(Context context, Message message, String defaultTips){
        if(HandlerHelper.getFlag(message)==4){
            //网络或服务器故障
            ToastHelper.showCenterToast(context, "网络或服务器异常");
        }else{
            String errStr=message.getData().getString("message");
            LogUtil.Log("Http: 返回提示语"+errStr);
            ToastHelper.showCenterToast(context, StringHelper.getStringErrorDefaultStr(errStr, defaultTips));
        }
    }


}
