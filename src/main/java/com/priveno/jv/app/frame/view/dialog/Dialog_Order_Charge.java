/*
 * Shows a centred confirmation dialog sized from the screen width and reports a confirm by sending
 * the given what code to the caller's handler. The ok text sends the message and cancels the
 * dialog, the cancel text and the close image only close it, and the computed size is applied to
 * the window after show().
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.util.LogUtil;

public class Dialog_Order_Charge {
    public void ShowMsgDialog(Context context,final Handler handler,final int what){

        LogUtil.Log("弹框1");
        final Dialog dialog=new Dialog(context,R.style.dialog_message);

        // Width is the screen width less 100 dp; the height keeps an 808:686 ratio to it plus 10
        // dp, so on a 1080 px screen at density 3, width1 is 780 and height1 is 808*780/686 = 918
        // by integer division, plus 30, giving 948.
        int width1 = ScreenSizeUtil.getWidth(context)-ScreenSizeUtil.dip2px(context,100);
        int height1 = 808*width1/686+ScreenSizeUtil.dip2px(context,10);
        View v2 = View.inflate(context, R.layout.dialog_order_charge,null);
        LogUtil.Log("弹框2");
        ImageView diy=(ImageView)v2.findViewById(R.id.dialog_y);

        diy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {dialog.dismiss();}

        });
        LogUtil.Log("弹框2z");
        RelativeLayout view2 = (RelativeLayout)v2.findViewById(R.id.View2);
        LogUtil.Log("弹框3");
        ImageView diy1=(ImageView)v2.findViewById(R.id.dialog_y);

        diy1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                dialog.dismiss();
            }

        });
        final TextView ok=(TextView) v2.findViewById(R.id.ok1);
        final TextView cancer=(TextView)v2.findViewById(R.id.cancle);
        TextView title=(TextView)v2.findViewById(R.id.title);
        TypefaceHelper.setTypefaceBolder(context,title);




        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no handler there is nowhere to report, so the tap does nothing and the
                // dialog stays open.
                if(handler==null){
                    return;
                }
                handler.sendEmptyMessage(what);
                dialog.cancel();
            }
        });
        LogUtil.Log("弹框4");
        cancer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        dialog.setContentView(v2);
        dialog.setCancelable(true);
        // Back still closes the dialog, but taps outside it do not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LogUtil.Log("弹框5");
        // The computed size is written into the window's attributes once the dialog is showing.
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = width1;
        dialogParams.height= height1;

        dialog.getWindow().setAttributes(dialogParams);
        // Passes the same width and height to the View2 layout.
        ScreenSizeUtil.setLinearLayoutSize_Lin_Re(view2, width1, height1);
        LogUtil.Log("弹框6");
    }
}
