/*
 * Shows one row per message type with that type's latest message and an unread badge, and opens
 * the type's message list on tap. TITLES and the four id arrays are parallel and indexed by
 * message type, so a reply's msgType picks its row directly once isType has checked the range.
 * Each onResume sends one unread-count request and one latest-message request per type, and all of
 * them reply to the shared handler. onDestroy clears the handler so replies after that point are
 * ignored.
 */
package com.priveno.jv.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.MessageCount;
import com.priveno.jv.app.data.bean.PushMessage;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;

import java.util.ArrayList;

/**
 * 消息中心：每种消息类型一行（最新一条 + 未读数），点击进入该类型的消息列表。
 */
@ContentView(R.layout.activity_message_center)
public class Activity_Message_Center extends BaseActivity {

    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(click = "onClick")
    LinearLayout lin_msg_0, lin_msg_1, lin_msg_2, lin_msg_3, lin_msg_4;

    /**
     * This is the screen's own what code for the unread-count reply, passed into the request so
     * the handler can route it. It must differ from ApiHelper.Http_Get_Message_Last, or the switch
     * below would not compile.
     */
    private static final int HTTP_GET_NOT_READ_COUNT = 9;

    /** Index = msgType, the same order as the titles of Activity_Message_List. */
    private static final String[] TITLES = {"系统消息", "换电消息", "活动消息", "其他消息", "充电消息"};
    /**
     * The four id arrays and TITLES must keep the same length and order, since one loop index
     * walks all of them.
     */
    private static final int[] ID_TITLE = {R.id.msg_title_0, R.id.msg_title_1, R.id.msg_title_2, R.id.msg_title_3, R.id.msg_title_4};
    private static final int[] ID_CONTENT = {R.id.msg_content_0, R.id.msg_content_1, R.id.msg_content_2, R.id.msg_content_3, R.id.msg_content_4};
    private static final int[] ID_TIME = {R.id.msg_time_0, R.id.msg_time_1, R.id.msg_time_2, R.id.msg_time_3, R.id.msg_time_4};
    private static final int[] ID_COUNT = {R.id.msg_count_0, R.id.msg_count_1, R.id.msg_count_2, R.id.msg_count_3, R.id.msg_count_4};

    /**
     * These view caches are filled once in onCreate, so replies update rows without looking up ids
     * again.
     */
    private TextView[] contents = new TextView[TITLES.length];
    private TextView[] times = new TextView[TITLES.length];
    private TextView[] counts = new TextView[TITLES.length];

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);
        TypefaceHelper.setTypefaceBolder(this, title);
        initHandler();
        for (int i = 0; i < TITLES.length; i++) {
            ((TextView) findViewById(ID_TITLE[i])).setText(TITLES[i]);
            contents[i] = (TextView) findViewById(ID_CONTENT[i]);
            times[i] = (TextView) findViewById(ID_TIME[i]);
            counts[i] = (TextView) findViewById(ID_COUNT[i]);
            // These defaults stay until a reply arrives, and they remain for any type that never
            // gets one: placeholder text and no badge.
            contents[i].setText("暂无消息");
            counts[i].setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each return: opening a list marks that type as read.
        ApiHelper apiHelper = new ApiHelper();
        apiHelper.Http_Get_Message_Not_Read_Count(this, handler, -1, HTTP_GET_NOT_READ_COUNT);
        // One request goes out per type, 0 to 4. Each reply carries its own type, so the order in
        // which they arrive does not matter.
        for (int i = 0; i < TITLES.length; i++) {
            apiHelper.Http_Get_Message_Last(this, handler, i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_msg_0:
                openList(0);
                break;
            case R.id.lin_msg_1:
                openList(1);
                break;
            case R.id.lin_msg_2:
                openList(2);
                break;
            case R.id.lin_msg_3:
                openList(3);
                break;
            case R.id.lin_msg_4:
                openList(4);
                break;
            default:
                break;
        }
    }

    private void openList(int msgType) {
        Intent intent = new Intent(this, Activity_Message_List.class);
        // The list screen reads the type from the msgType extra, so the index here must follow the
        // TITLES order.
        intent.putExtra("msgType", msgType);
        startActivity(intent);
    }

    private boolean isType(Integer msgType) {
        // This range check keeps a reply's type from indexing past the five rows. A null type is
        // rejected before it is unboxed.
        return msgType != null && msgType >= 0 && msgType < TITLES.length;
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // After onDestroy the field is null, so replies to requests from the last onResume
                // stop here.
                if (handler == null) {
                    return;
                }
                switch (msg.what) {
                    case HTTP_GET_NOT_READ_COUNT:
                        // All badges are hidden first, so a type missing from the reply, or a
                        // failed request, leaves no stale count from an earlier resume.
                        for (int i = 0; i < TITLES.length; i++) {
                            counts[i].setVisibility(View.GONE);
                        }
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<MessageCount> list = (ArrayList<MessageCount>) msg.obj;
                            for (MessageCount count : list) {
                                if (isType(count.getMsgType()) && count.getUnreadNum() > 0) {
                                    // Counts above 99 are capped: 150 shows "99+" and 7 shows "7".
                                    // A zero count keeps the badge hidden.
                                    counts[count.getMsgType()].setText(count.getUnreadNum() > 99 ? "99+" : "" + count.getUnreadNum());
                                    counts[count.getMsgType()].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                    case ApiHelper.Http_Get_Message_Last:
                        // The five requests share one code; the reply says its own type.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            PushMessage last = (PushMessage) msg.obj;
                            if (isType(last.msgType)) {
                                // The message content is preferred; when it is empty the title is
                                // shown instead. A failed reply leaves the row's earlier text in
                                // place.
                                String text = StringHelper.isStringNull(last.msgContent) ? last.msgTitle : last.msgContent;
                                contents[last.msgType].setText(StringHelper.getStringNull(text));
                                times[last.msgType].setText(StringHelper.getStringNull(last.pushTime));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
