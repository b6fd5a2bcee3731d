/*
 * Gates unfinished features behind a compile-time flag, showing a centred "in development" toast
 * when the flag is off.
 */
package com.priveno.jv.app.frame.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.priveno.jv.app.R;

public class VersionHelper {

    /** 是否为正式版本 */
    public static final boolean isRealVersion=false;


    /**
     * Callers should carry on with the feature only when this returns true. A false result means
     * the toast has already been shown.
     */
    public static boolean isGo(Context context){
        if(isRealVersion){
            return true;

        }else{
            showCenterToast(context, "开发中...");
            return false;
        }
    }

    /**提示 中间*/
    public static void showCenterToast(Context context, String msg) {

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
        toast.show();
    }

}
