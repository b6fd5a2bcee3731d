/*
 * Shows the station swap notice. onCreate injects the views, builds the handler and requests
 * "api/app/station/getSwapNews". The reply, matched by Http_Get_Station_Swap_News, either puts the
 * returned string into the notice text or clears that text. The back button closes the screen.
 */
package com.priveno.jv.app.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;

@ContentView(R.layout.activity_main_notice_detail)
public class Activity_Main_Notice_Detail extends BaseActivity {

    private static final int Http_Get_Station_Swap_News = 5003;

    @ContentWidget(id = R.id.home_notice_text_view)
    TextView home_notice_text_view;

    @ContentWidget(click = "onClick")
    ImageView back;

    private Handler handler;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        AnnotationViewUtils.injectObject(this, this); // 注入view和事件
        // The handler must exist before the request, because HttpHelper is given it as the target
        // for the reply.
        initHandler();

        Http_Get_Station_SwapNews();
    }

    private void Http_Get_Station_SwapNews() {

        // No TypeReference is passed, and the handler reads the reply as a plain string through
        // HandlerHelper.getData.
        new HttpHelper().initData(3, Activity_Main_Notice_Detail.this, "api/app/station/getSwapNews", null, null,
                handler, Http_Get_Station_Swap_News, 0, null);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:

                finish();

                break;
            default:
                break;
        }
    }

    private void initHandler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null) {
                    return;
                }
                switch (msg.what) {
                    case Http_Get_Station_Swap_News:

                        // A flag of 1 shows the returned text. Any other flag empties the view, so
                        // no old notice stays on screen.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            String data = HandlerHelper.getData(msg);
                            home_notice_text_view.setText(data);
                        } else {
                            home_notice_text_view.setText("");
                        }

                        break;
                    default:
                        break;
                }
            }

        };
    }
}
