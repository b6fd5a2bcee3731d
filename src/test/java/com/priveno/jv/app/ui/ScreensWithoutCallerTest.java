/*
 * Opens each listed activity from a plain explicit intent carrying an "amount" extra of "12.00". A
 * per-screen predicate checks that the screen filled itself. opens builds the activity and runs
 * the predicate, where null means only the layout is required. It then requires the content frame
 * to have a child. The assertion message is the screen's simple name, so a failure names the
 * screen.
 */
package com.priveno.jv.app.ui;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.priveno.jv.app.AppTest;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.CarUser;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.ocr.Activity_Take_Picture;
import com.priveno.jv.app.frame.pay.uppay.JARActivityUppay;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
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

import java.util.function.Predicate;

/**
 * The screens nothing in the app starts, the scanner only the debug page starts, and the entry WeChat
 * starts open from an explicit intent and show what their own code puts there (Test1 and the WeChat entry put
 * nothing beyond their layout).
 */
public class ScreensWithoutCallerTest extends AppTest {

    @Test
    public void eachOpensWithItsContent() {
        // Set before any screen opens, because Activity_Car_User_Update is expected to show this
        // phone number.
        Public_Data.carUser = new CarUser();
        Public_Data.carUser.setUserPhone("13800000001");
        // Captured once so the Activity_Set_Ip lambda can type it and compare it with the saved
        // "ip" preference.
        String ip = backend.url();
        opens(Activity_Welcome.class, a -> ((ViewPager) a.findViewById(R.id.home_center_viewpager)).getAdapter().getCount() == 3);
        opens(Activity_Page.class, a -> ((ListView) a.findViewById(R.id.listview)).getCount() > 0);
        opens(Activity_Select.class, a -> text(a, R.id.a_title).equals("查询范围"));
        opens(Activity_Station_Detail.class, a -> a.findViewById(R.id.back).hasOnClickListeners());
        opens(Activity_Price.class, a -> text(a, R.id.title).equals("计价规则") && a.findViewById(R.id.back).hasOnClickListeners());
        // The screen must finish on ok and must have written the typed address under the "data"
        // file's "ip" key.
        opens(Activity_Set_Ip.class, a -> {
            ((TextView) a.findViewById(R.id.ip2)).setText(ip);
            a.findViewById(R.id.ok).performClick();
            return a.isFinishing() && ip.equals(SharedPreferenceHelper.getString(app, "data", "ip"));
        });
        opens(Activity_Healthy_Code.class, a -> !text(a, R.id.time1).isEmpty());
        opens(Activity_Test.class, a -> text(a, R.id.charge_station_count).equals("10"));
        opens(Activity_Test1.class, null);
        opens(Activity_Test2.class, a -> ((LineChart) a.findViewById(R.id.line_chart2)).getData() != null);
        // The expected "12.00" is the amount extra that opens gives every screen.
        opens(Activity_Battery_Pay.class, a -> text(a, R.id.waitPayAmount).equals("12.00"));
        opens(Activity_Car_User_Update.class, a -> text(a, R.id.phone).equals("13800000001"));
        // Request code 22 with both permissions granted is passed straight to the activity.
        // Afterwards only the presence of the take-picture view is checked.
        opens(Activity_Take_Picture.class, a -> {
            // the host answers the camera request the screen makes
            a.onRequestPermissionsResult(22, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED,
                    PackageManager.PERMISSION_GRANTED});
            return a.findViewById(R.id.take_picture) != null;
        });
        // The first child of the content frame must be a TextView whose text starts with the given
        // heading.
        opens(JARActivityUppay.class, a -> ((TextView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0))
                .getText().toString().startsWith("接入指南"));
        opens(Activity_QRcode_Scan.class, a -> a.findViewById(R.id.input).hasOnClickListeners());
        opens(WXPayEntryActivity.class, null);
    }

    private void opens(Class<? extends Activity> screen, Predicate<Activity> shown) {
        // Every screen gets the same intent; screens that ignore the extra are unaffected by it.
        Activity a = open(screen, new Intent(app, screen).putExtra("amount", "12.00"));
        boolean filled = shown == null || shown.test(a);
        ViewGroup content = a.findViewById(android.R.id.content);
        assertTrue(screen.getSimpleName(), filled && content.getChildCount() > 0);
    }

    /**
     * A missing view reads as an empty string, so the predicate fails instead of throwing.
     */
    private static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
