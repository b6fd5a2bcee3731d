/*
 * Lets the user choose the server base address: tapping either preset row saves that row's text,
 * and ok saves the typed text once it is not empty. The value goes to shared preferences file
 * "data" under key "ip". Every save closes the screen, and back closes it without saving.
 */
package com.priveno.jv.app.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.ui.main.BaseActivity;

@ContentView(R.layout.activity_set_ip)
public class Activity_Set_Ip extends BaseActivity {
    @ContentWidget(id = R.id.ip1)
    TextView ip1;
    @ContentWidget(id = R.id.ip2)
    TextView ip2;
    /**
     * This field has the same view id as ip2, so ok reads the text shown in that view, which
     * initIp fills with the second preset.
     */
    @ContentWidget(id = R.id.ip2)
    EditText ip;
    @ContentWidget(click = "onClick")
    RelativeLayout re_ip1;
    @ContentWidget(click = "onClick")
    RelativeLayout re_ip2;
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(click = "onClick")
    TextView ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);
        initIp();
    }

    /**
     * Fills the two preset rows whose text re_ip1 and re_ip2 save.
     */
    private void initIp() {
        ip1.setText("http://10.0.14.228:14010/");
        ip2.setText("http://203.0.113.10:8000/");

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_ip1:
                setIp(ip1.getText().toString());
                break;
            case R.id.re_ip2:
                setIp(ip2.getText().toString());
                break;
            case R.id.back:
                finish();
                break;
            case R.id.ok:
                if (validate_message()) {
                    setIp(ip.getText().toString());
                }
                break;
        }
    }


    /*******************
     * 检验
     ********************/
    private boolean validate_message() {
        // Each check is paired with the message at the same index, and the result is whatever
        // ValidateHelper.Validate returns for them.
        boolean[] flag = {ValidateHelper.isNull(ip)};
        String[] message = {"ip不能为空"};

        if (new ValidateHelper().Validate(this, flag, message)) {
            return true;
        } else {
            return false;
        }
    }


    private void setIp(String ip) {
        SharedPreferenceHelper.putString(this, "data", "ip", ip);
        finish();
    }
}
