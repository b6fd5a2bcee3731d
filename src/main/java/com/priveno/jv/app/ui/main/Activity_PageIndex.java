/*
 * Launch screen that picks a splash background by screen shape and, on first run, shows a
 * privacy-consent dialog before doing anything else. Once consent is stored in shared preferences,
 * it waits two seconds, opens the main tab screen with the current login state, and uploads device
 * and launch details to the server. The single Handler serves both the delayed navigation and the
 * HTTP callback. It is created only in init(), so init() must run before postLoginData() on every
 * path.
 */
package com.priveno.jv.app.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Api;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.Tools;
import com.priveno.jv.app.ui.user.Activity_Login;
import com.priveno.jv.app.util.LogUtil;

public class Activity_PageIndex extends BaseActivity {
    /**
     * Request code given to HttpHelper; the upload's result comes back to the handler as a Message
     * whose what equals this value.
     */
    private static final int Http_Post_Login_Point_Data = 5001;
    /**
     * Null until init() runs, and postLoginData() hands it to HttpHelper, which is why init()
     * always comes first.
     */
    private Handler handler;//处理延时跳转及网络请求回调

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pageindex);
        //生产环境关闭日志打印
        if (Public_Api.appWebSite.equals("https://mobile.app.example/")) {
            // LogUtil.isPrint is a static switch, so turning it off here silences LogUtil logging
            // everywhere after launch.
            LogUtil.isPrint = false;
        }
        //隐私政策委托弹窗是否弹窗
        boolean APP_Private_Dialog = SharedPreferenceHelper.getBoolean(this, "account", "APP_Private_Dialog");
        if (APP_Private_Dialog) {
            init();
        } else {
            ShowMsgDialog();
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lin_image);
        //判断系统显示大小
        double height = ScreenSizeUtil.getHeight(this);
        double width = ScreenSizeUtil.getWidth(this);
        // Example: a 1080x2400 screen gives 2400/1080 ≈ 2.222, above the threshold, so it gets
        // index1, while 1080x1920 gives about 1.78 and gets index2.
        if (height / width > 2.2196) {
            linearLayout.setBackgroundResource(R.mipmap.index1);
        } else {
            linearLayout.setBackgroundResource(R.mipmap.index2);
        }
        //登陆数据收集
        if (APP_Private_Dialog) {
            // Without consent the upload is deferred, and the agree button calls postLoginData()
            // after init().
            postLoginData();
        }


    }

    /**
     * 登陆数据收集
     */
    private void postLoginData() {
        //操作系统
        String release = System.getProperty("os.version").toLowerCase();
        //操作系统版本
        String version = Build.VERSION.RELEASE;
        //手机厂商
        String brand = Build.BRAND;
        //内部版本
        String systemVersion = Build.DISPLAY;
        JSONObject params = new JSONObject();
        params.put("openTime", Tools.getCurrentTime3());
        params.put("phoneBrand", brand);
        params.put("phoneModel", Build.MODEL);
        params.put("phoneOsVersion", version);
        // os.version holds the kernel version string. If it mentions android, the phone is
        // reported as Android and the release from Build.VERSION.RELEASE is kept.
        if (release.contains("android")) {
            params.put("phoneOs", "Android");
        } else if (brand.equals("HUAWEI") || brand.equals("HONOR")) {
            params.put("phoneOs", "HarmonyOS");
            // Example: a display string "XYZ 2.0.0(C00)" splits on the space into "2.0.0(C00)",
            // then the split on "(" keeps "2.0.0". With no space, the whole string is cut at the
            // first "(". The value put inside the if is always overwritten by the later put.
            String[] versionsSplit = systemVersion.split(" ");
            if (versionsSplit.length > 1) {
                systemVersion = versionsSplit[1];
                params.put("phoneOsVersion", versionsSplit[1]);
            }
            String[] split = systemVersion.split("\\(");
            params.put("phoneOsVersion", split[0]);
        } else {
            params.put("phoneOs", "Android");
        }
        //获取当前版本号
        String versionName = SystemUtil.getVersion(this);
        params.put("appVersion", "V" + versionName);
        //当前是否登录
        String account = SharedPreferenceHelper.getAccount(this);
        String cookie = SharedPreferenceHelper.getString(this, "account", "cookie");
        // The phone number is sent only when both a stored cookie and a non-empty account exist,
        // so the upload stays anonymous when logged out.
        if (!StringHelper.isStringNull(cookie) && account != null && !account.isEmpty()) {
            params.put("phone", account);
        }
        //上传启动相关数据
        LogUtil.Log("login params：" + params.toString());
        new HttpHelper().initData(1, Activity_PageIndex.this, "api/app/login/point/data", params, null, handler, Http_Post_Login_Point_Data, 1, null);
    }

    private void init() {
        initHandler();
        // Sets shared static state in Public_Data before the main tab screen is opened.
        Public_Data.selectResult = "&scope=10000";
        handler.postDelayed(new Runnable() {
            public void run() {
                // The cookie is read when the two-second delay fires, not when init() is called.
                boolean isLogin = !StringHelper.isStringNull(SharedPreferenceHelper.getString(Activity_PageIndex.this, "account", "cookie"));
                LogUtil.Log("是否登录：" + isLogin);
                Intent intent = new Intent(Activity_PageIndex.this, Activity_Main_Tab.class);
                intent.putExtra("isLogin", isLogin);
                startActivity(intent);
                // finish() removes the splash from the back stack, so Back from the main screen
                // does not return here.
                finish();
            }
        }, 2000);
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1001:
                        // Closes any submit dialog, then routes by the flag: 1 opens the main tab
                        // screen and anything else opens login, with the splash finished either
                        // way.
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            IntentHelper.startActivity(Activity_PageIndex.this, Activity_Main_Tab.class);
                        } else {
                            IntentHelper.startActivity(Activity_PageIndex.this, Activity_Login.class);
                        }
                        finish();
                        break;
                    case Http_Post_Login_Point_Data: {
                        // Only a flag of 1 is handled, and then only by logging the returned
                        // bundle. Any other result is dropped without a retry.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            //请求成功，打印返回数据
                            Bundle data = msg.getData();
                            LogUtil.Log("login params：" + data.toString());
                        }
                        break;
                    }
                }
            }
        };
    }

    private void Go() {
        LogUtil.Log("进入app1");
        if (!SharedPreferenceHelper.getBoolean(this, "account", "isfirstinapp")) {
            IntentHelper.startActivity(this, Activity_Welcome.class);
            SharedPreferenceHelper.putBoolean(this, "account", "isfirstinapp", true);
        } else {
            int state = SharedPreferenceHelper.getInt(this, "account", "loginstatus", 0);
            LogUtil.Log("登录-测试x1-3" + state);
            if (state == 1) {
                IntentHelper.startActivity(this, Activity_Main_Tab.class);
            } else {
                IntentHelper.startActivity(this, Activity_Login.class);
            }
        }
        LogUtil.Log("进入app2");
        finish();
    }

    public void ShowMsgDialog() {
        // Builds the consent dialog. The body is plain text with two clickable, colored titles
        // appended between its parts.
        final Dialog dialog = new Dialog(this, R.style.dialog_message);

        View view = View.inflate(this, R.layout.dialog_message_private, null);
        final TextView textView = (TextView) view.findViewById(R.id.dig_msg_message);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancel = (TextView) view.findViewById(R.id.cancle);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        ok.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dialog_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        //用户协议
        SpannableStringBuilder builder = new SpannableStringBuilder("《用户协议》");
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.app_text_select));
        // The span covers the whole builder from 0 to length. EXCLUSIVE_EXCLUSIVE keeps text
        // appended after it from taking on the color.
        builder.setSpan(foregroundColorSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new TextClick1();
        builder.setSpan(clickableSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //隐私协议
        SpannableStringBuilder privateBuilder = new SpannableStringBuilder("《隐私协议》");
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //设置部分文字颜色
        ForegroundColorSpan privateForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.app_text_select));
        privateBuilder.setSpan(privateForegroundColorSpan, 0, privateBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字点击事件
        ClickableSpan privateClickableSpan = new TextClick2();
        privateBuilder.setSpan(privateClickableSpan, 0, privateBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String s3 = "";
        // For one manufacturer, an extra request to read the text is inserted into the closing
        // sentence. For all others s3 stays empty and adds nothing.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            s3 = "请阅读以上内容，";
        }
        String str3 = "进行了更新，" + s3 + "您应当在充分理解并同意上述所有文件后开始使用我们的产品和服务。若您点击”我同意”，即视为您已经阅读并接受上述所有文件；若点击”不同意”，您将无法使用我们的产品和服务。";
        textView.setText("欢迎您使用示例应用！示例应用重视用户隐私并严格遵守相关法律法规的要求。近期我们对");
        textView.append(builder);
        textView.append("及");
        textView.append(privateBuilder);
        textView.append(str3);
        // A fully transparent highlight keeps the pressed link from showing a colored box when it
        // is tapped.
        textView.setHighlightColor(Color.parseColor("#00000000"));


        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag is stored before init() and postLoginData(), so the next launch skips
                // the dialog. init() must precede postLoginData() because it creates the handler
                // the upload uses.
                SharedPreferenceHelper.putBoolean(Activity_PageIndex.this, "account", "APP_Private_Dialog", true);
                init();
                postLoginData();
                dialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Declining closes the splash without storing anything, so the dialog appears
                // again on the next launch.
                finish();
                dialog.cancel();
            }
        });

        dialog.setContentView(view);
        // Back can still dismiss the dialog, but touches outside it cannot. Dismissing this way
        // stores nothing and starts no navigation.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // 76dp converted to pixels. At density 2.0 that is 152 px, so on a 1080 px wide screen the
        // dialog becomes 928 px wide.
        int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76, getResources().getDisplayMetrics()));
        p.width = d.getWidth() - (width); // 宽度为屏幕宽度减去76dp
        // The width is applied after show(), so it overrides whatever layout width the dialog
        // window had when first shown.
        dialog.getWindow().setAttributes(p); // 设置生效
    }

    /**
     * Link span for the user-agreement title; a tap opens the agreement screen with way set to
     * "user".
     */
    private class TextClick1 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Activity_PageIndex.this, Activity_Agreement.class);
            intent.putExtra("way", "user");
            Activity_PageIndex.this.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.bgColor = Color.parseColor("#ffffff");
            ds.setUnderlineText(false);
        }
    }

    /**
     * Same behavior as TextClick1, but it opens the agreement screen with way set to "privacy" for
     * the privacy title.
     */
    private class TextClick2 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Activity_PageIndex.this, Activity_Agreement.class);
            intent.putExtra("way", "privacy");
            Activity_PageIndex.this.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.bgColor = Color.parseColor("#ffffff");
            ds.setUnderlineText(false);
        }
    }
}
