/*
 * Shows a full-screen page with three time texts from TimeHelper, with the status bar made
 * transparent over the content. The top two texts are refreshed every second by a Runnable that
 * reposts itself on the activity's Handler. onDestroy removes pending posts so the loop stops with
 * the activity. The bottom text is set only once in onCreate.
 */
package com.priveno.jv.app.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.TimeHelper;

public class Activity_Healthy_Code extends AppCompatActivity {
    private TextView time1; //时间显示
    private TextView time2; //日期显示
    private TextView time3; //底部显示

    /**
     * Created on the thread that builds the activity, the main thread, so the reposted Runnable
     * may update views directly.
     */
    private Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the window flags are already set when
        // the layout is attached.
        setStatusBarAndNaviBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_code);

        //全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        time1=(TextView)findViewById(R.id.time1);
        time2=(TextView)findViewById(R.id.time2);
        time3=(TextView)findViewById(R.id.time3);

        time1.setText(TimeHelper.getHealthyCode_Time_top1());
        time2.setText(TimeHelper.getHealthyCode_Time_top2());
        time3.setText(TimeHelper.getHealthyCode_Time_bottom3());

        startTime();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message. Without this, the one-second
        // chain would keep running and updating views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startTime(){
        // Reposts itself every second; pending posts are removed in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                time1.setText(TimeHelper.getHealthyCode_Time_top1());
                time2.setText(TimeHelper.getHealthyCode_Time_top2());
                startTime();//1秒后重新执行
            }
        }, 1000);
    }

    private void setStatusBarAndNaviBar() {
        // On API 21 and above, the code clears the translucent flag, lays content under the status
        // bar, asks for dark status icons and paints the bar transparent. On API 19 and 20, only
        // the translucent-status flag is available.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){//5.0及以上
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View
                    .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);

        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){//4.4到5.0
            getWindow().addFlags(WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
        }
    }

}
