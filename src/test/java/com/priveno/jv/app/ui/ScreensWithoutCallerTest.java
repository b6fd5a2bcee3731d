package com.priveno.jv.app.ui;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.priveno.jv.app.AppTest;
import com.priveno.jv.app.data.bean.CarUser;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.ocr.Activity_Take_Picture;
import com.priveno.jv.app.frame.pay.uppay.JARActivityUppay;
import com.priveno.jv.app.ui.car.Activity_Car_User_Update;
import com.priveno.jv.app.ui.charge.Activity_QRcode_Scan;
import com.priveno.jv.app.ui.main.Activity_Battery_Pay;
import com.priveno.jv.app.ui.main.Activity_Page;
import com.priveno.jv.app.ui.main.Activity_Select;
import com.priveno.jv.app.ui.main.Activity_Station_Detail;
import com.priveno.jv.app.ui.main.Activity_Welcome;
import com.priveno.jv.app.ui.main_sliding.Activity_Test;
import com.priveno.jv.app.ui.main_sliding.Activity_Test1;
import com.priveno.jv.app.ui.main_sliding.Activity_Test2;
import com.priveno.jv.app.ui.user.Activity_Price;
import com.priveno.jv.app.ui.user.Activity_Set_Ip;
import com.priveno.jv.app.wxapi.WXPayEntryActivity;

import org.junit.Test;

/**
 * The screens nothing in the app starts (jobs.md §J), the scanner only the debug page starts, and the entry WeChat
 * starts open from an explicit intent.
 */
public class ScreensWithoutCallerTest extends AppTest {

    @Test
    public void eachOpensWithItsContent() {
        Public_Data.carUser = new CarUser();
        Class<?>[] screens = {Activity_Welcome.class, Activity_Page.class, Activity_Select.class,
                Activity_Station_Detail.class, Activity_Price.class, Activity_Set_Ip.class, Activity_Healthy_Code.class,
                Activity_Test.class, Activity_Test1.class, Activity_Test2.class, Activity_Battery_Pay.class,
                Activity_Car_User_Update.class, Activity_Take_Picture.class, JARActivityUppay.class,
                Activity_QRcode_Scan.class, WXPayEntryActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<Activity>) screen);
            if (activity instanceof Activity_Take_Picture) {
                // the host answers the camera request the screen makes
                activity.onRequestPermissionsResult(22, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED});
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(screen.getSimpleName(), content.getChildCount() > 0);
        }
    }
}
