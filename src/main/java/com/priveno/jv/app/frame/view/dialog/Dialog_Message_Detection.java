/*
 * Shows a modal countdown dialog with a circular progress view and a seconds label, and posts an
 * empty message to the caller's handler when the countdown runs out. ShowMsgDialog resets the
 * counters, builds the dialog and calls startTimer. startTimer reposts itself every second and
 * calls initProgress until isOver is set. initProgress derives the remaining seconds and a
 * percentage from a 45-second budget, and once the count passes zero it sends the message and
 * dismisses the dialog.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.widget.CircleProgressView_Electrict;
import com.priveno.jv.app.util.LogUtil;

public class Dialog_Message_Detection {
    public Dialog dialog;

    private Handler handler = new Handler();


    /**
     * Dismisses any dialog this instance already shows and restarts the countdown from the
     * beginning.
     */
    public void ShowMsgDialog(final Context context, Handler handler_, int what_) {
        if (null != dialog) {
            dialog.dismiss();
        }
        // Clearing pending runnables stops an earlier countdown, so repeated calls never run two
        // timers on this handler.
        handler.removeCallbacksAndMessages(null);
        useTime = 0;
        leftTime = 0;
        myprogress = 0;
        isOver = false;

        dialog = new Dialog(context,
                R.style.dialog_message);

        View view = View.inflate(context, R.layout.dialog_message_detection, null);


        myHandler = handler_;
        what = what_;

        progress = (CircleProgressView_Electrict) view.findViewById(R.id.progress);
        time = (TextView) view.findViewById(R.id.time);


        TextView title = (TextView) view.findViewById(R.id.static_title);


        TypefaceHelper.setTypefaceBolder(context, title);


        dialog.setContentView(view);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();


        // The context must be an Activity or this cast throws; the width is applied after show and
        // leaves the window 100dp narrower than the display.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        lp.width = (int) (display.getWidth() - ScreenSizeUtil.dip2px(context, 100));
        dialog.getWindow().setAttributes(lp);

        LogUtil.Log("时间y-"+countTime);
        time.setText(""+countTime);
        progress.setProgress(0);

        LogUtil.Log("时间x-"+countTime);
        startTimer();

    }


    private Handler myHandler;
    private int what;

    private CircleProgressView_Electrict progress;

    private TextView time;

    private void startTimer() {
        if (handler == null)
            return;
        // Each tick schedules the next one only while isOver is false, so the chain ends by itself
        // after the final tick.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    if (!isOver) {
                        initProgress();
                        startTimer();
                    }
                }
            }
        }, 1000);
    }


    private int countTime = 45;
    private int useTime = 0;
    private int leftTime = 0;
    private int myprogress = 0;
    private boolean isOver = false;

    /**
     * Example with countTime 45: after 9 ticks useTime is 9, leftTime 36 and progress 20. Tick 45
     * shows 0, and tick 46 makes leftTime -1, which skips the progress update (102) and ends the
     * countdown.
     */
    private void initProgress() {
        useTime = useTime + 1;
        leftTime = countTime - useTime;

        myprogress = useTime*100/countTime;


        if (myprogress <= 100) {
            progress.setProgress(myprogress);
            progress.invalidate();
        }

        isOver = leftTime < 0 ? true : false;

        if (leftTime>=0 && !isOver) {
            time.setText(""+leftTime);
        } else {
            // The message goes to the handler and code saved in ShowMsgDialog; cancelling the
            // dialog with back does not stop the timer, so this still runs.
            isOver = true;
            if (dialog != null) {
                HandlerHelper.sendEmpty(myHandler, what);
                dialog.dismiss();
            }
        }
    }


}
