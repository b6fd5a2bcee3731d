/*
 * Registration screen. It fills its widgets from annotations, adds clear buttons to the phone
 * field and clear and show/hide buttons to both password fields, and on submit checks the input,
 * shows a submit dialog and posts the phone and password as JSON through HttpHelper. The reply
 * comes back as a Message to the Handler built in initHander. That handler closes the dialog and
 * stores the account, and on a success flag it also saves the password and opens the user
 * authentication screen. A tap counter on the title tracks click timing.
 */
package com.priveno.jv.app.ui.user;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.UserOld;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.SecurityHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StatusBarUtils;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.util.LogUtil;

import java.util.Date;

/**
 * 注册界面
 */
@ContentView(R.layout.activity_register)
public class Activity_Register extends Activity implements View.OnClickListener {

    private static final int Http_Get_Send = 2;
    /**
     * Message what code passed to HttpHelper with the request and matched again in handleMessage,
     * so both uses must keep the same value.
     */
    private static final int HTTP_POST_LOGIN = 1;
    /**
     * Request code matched in onRequestPermissionsResult; any other code goes to the default
     * handling.
     */
    private static final int REQUEST_PERMISSION_CODE = 12;
    /**
     * Created in initHander during onCreate; Http_Post_Login hands it to HttpHelper as the target
     * for the reply.
     */
    private Handler handler;

    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(id = R.id.login_varify)
    TextView login_varify;

    @ContentWidget(id = R.id.login_phone)
    EditText login_phone;
    @ContentWidget(id = R.id.login_phone_delete)
    ImageView login_phone_delete;

    @ContentWidget(id = R.id.login_pwd)
    EditText login_pwd;
    @ContentWidget(id = R.id.login_pwd_delete)
    ImageView login_pwd_delete;
    @ContentWidget(id = R.id.login_pwd_show)
    ImageView login_pwd_show;

    @ContentWidget(id = R.id.login_pwd2)
    EditText login_pwd2;
    @ContentWidget(id = R.id.login_pwd_delete2)
    ImageView login_pwd_delete2;
    @ContentWidget(id = R.id.login_pwd_show2)
    ImageView login_pwd_show2;

    @ContentWidget(id = R.id.login_login)
    Button login_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the calls below, because they use the injected title and input fields.
        AnnotationViewUtils.injectObject(this, this);

        //防录屏
        SecurityHelper.setSafe_PrintScreen_Activity(this);

        StatusBarUtils.setStatusBarMode(this, true, R.color.app_page_bg);

        TypefaceHelper.setTypefaceBolder(this, title);
        // The handler is built before the listeners are attached, so a submit can never send a
        // request with a null handler.
        initHander();
        initListener();
    }


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                // Counts as granted only when the first result is PERMISSION_GRANTED; an empty
                // result array, as in a cancelled request, falls through to the toast.
                if (grantResults.length > 0 && permissions != null && grantResults != null
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.Log("设备号-权限申请-用户通过");
                } else {
                    ToastHelper.showCenterToast(this, "不同意读写文件的权限，将无法更新升级app");

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void initListener() {
        setEditText_Clear(login_phone, login_phone_delete);
        //监听输入框变化
        setEditText_Password(login_pwd, login_pwd_delete, login_pwd_show, new int[]{R.mipmap.pwd_show, R.mipmap.pwd_hide});
        setEditText_Password(login_pwd2, login_pwd_delete2, login_pwd_show2, new int[]{R.mipmap.pwd_show, R.mipmap.pwd_hide});
        login_varify.setOnClickListener(this);
        login_login.setOnClickListener(this);

    }

    private void initHander() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only HTTP_POST_LOGIN replies are handled; other codes are ignored.
                switch (msg.what) {
                    case HTTP_POST_LOGIN:
                        LogUtil.Log("登录-测试b-");
                        SubmitDialog.closeSubmitDialog();

                        //数据存储
                        SharedPreferenceHelper.setAccount(Activity_Register.this, login_phone.getText().toString());

                        // Only a flag of 1 saves the password under the "account" store and moves
                        // on to the authentication screen, finishing this one so Back does not
                        // return here.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            SharedPreferenceHelper.putString(Activity_Register.this, "account", "password", login_pwd.getText().toString());
                            IntentHelper.startActivity(Activity_Register.this, Activity_User_Authen.class);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }


    @Override
    public void onClick(View view) {
        int viid = view.getId();
        // Dispatches by view id: the title goes to SwitchIp, the submit button to login, and
        // login_varify just closes this screen.
        switch (viid) {
            case R.id.title:
                SwitchIp();
                break;
            case R.id.login_login:
                login();
                break;
            case R.id.login_varify:
                finish();
                break;
        }
    }


    private void Http_Post_Login() {
        LogUtil.Log("登录-测试c-");
        // The phone is trimmed before sending but the password is sent exactly as typed, spaces
        // included.
        String phone = login_phone.getText().toString().trim();
        String pwd = login_pwd.getText().toString();
        String controller = "v1/applet/owner";

        JSONObject data = new JSONObject();
        data.put("username", phone);
        data.put("password", pwd);

        HttpHelper helper = new HttpHelper();
        // The reply is delivered to handler with what HTTP_POST_LOGIN, and the TypeReference gives
        // UserOld as the expected response type.
        helper.initData(1, this, controller, data, null, handler, HTTP_POST_LOGIN, 4, new TypeReference<UserOld>() {
        });

    }


    private void login() {
        //登录
        boolean[] flag = {ValidateHelper.isNull(login_phone), !ValidateHelper.format(1, login_phone.getText().toString()), ValidateHelper.isNull(login_pwd), !login_pwd.getText().toString().equals(login_pwd2.getText().toString()), login_pwd.getText().toString().length() < 6};
        String[] message = {"请输入手机号", "请输入正确的手机号", "请输入密码", "2次密码输入不一致", "密码长度应为6-16位"};

        if (!new ValidateHelper().Validate(this, flag, message)) {
            return;
        }

        // Offline input passes validation but stops here with a toast, before any dialog is shown.
        if (!NetworkHelper.isNetworkAvailable(Activity_Register.this)) {
            ToastHelper.showNoNetworkToast(Activity_Register.this);
            return;
        } else {
            // The dialog is opened before the request and closed in handleMessage when the
            // HTTP_POST_LOGIN reply arrives.
            SubmitDialog.showSubmitDialog(this);

            //发送数据到服务器
            Http_Post_Login();
        }
    }


    private void setEditTextFascouse(EditText editText, boolean state) {
        editText.setFocusableInTouchMode(state);
        editText.setFocusable(state);
    }

    /**
     * 抽取清除按钮设置方法---密码
     */

    public void setEditText_Password(final EditText edit, final ImageView delete, final ImageView show, final int[] reso_off_on) {
        // Shows the delete icon whenever the field holds at least one character and hides it when
        // the field is empty.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Focus gain re-checks the text length for the delete icon; losing focus always hides it,
        // so only the focused field shows a clear button.
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LogUtil.Log("复制粘贴-t5");
                    String search = edit.getText().toString();
                    int len = search.length();

                    if (len == 0) {
                        LogUtil.Log("复制粘贴-t6");
                        delete.setVisibility(View.GONE);
                        LogUtil.Log("复制粘贴-t7");
                    } else {
                        LogUtil.Log("复制粘贴-t8");
                        delete.setVisibility(View.VISIBLE);
                        LogUtil.Log("复制粘贴-t9");
                    }
                } else {
                    LogUtil.Log("复制粘贴-t10");
                    delete.setVisibility(View.GONE);
                    LogUtil.Log("复制粘贴-t11");
                }
            }
        });


        //清除按钮添加事件
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires onTextChanged with length 0, which hides this
                // delete icon.
                edit.setText("");
            }
        });

        //密码显示隐藏功能
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 129 (0x81) is the masked text-password input type. A masked field switches to
                // 0x90, the visible-password variation, with icon 0; anything else switches back
                // to 0x81 with icon 1.
                if (edit.getInputType() == 129) {
                    edit.setInputType(0x90);
                    show.setImageResource(reso_off_on[0]);
                    // Puts the cursor back at the end of the text after the input type changes.
                    edit.setSelection(edit.getText().toString().length());
                } else {
                    edit.setInputType(0x81);
                    show.setImageResource(reso_off_on[1]);
                    edit.setSelection(edit.getText().toString().length());
                }
            }
        });
    }

    /**
     * 抽取清除按钮设置方法---输入框可删除
     */

    public void setEditText_Clear(final EditText edit, final ImageView delete) {
        // Same clear-button behaviour as setEditText_Password, without the show/hide toggle.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String search = edit.getText().toString();
                    int len = search.length();

                    if (len == 0) {
                        delete.setVisibility(View.GONE);
                    } else {
                        delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    delete.setVisibility(View.GONE);
                }
            }
        });
        //清除按钮添加事件
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setText("");
            }
        });
    }

    /**
     * Shared state for SwitchIp across title taps: time of the previous tap, tap count and time of
     * the first tap.
     */
    private long prelongTim = 0;
    //统计次数
    private int clickTimes = 0;
    //首次时间
    private long FirstTime = 0;

    private void SwitchIp() {
        // The first tap records both the start time and the previous-tap time; later taps log the
        // gap since the previous tap before updating it.
        clickTimes = clickTimes + 1;
        if (clickTimes == 1) {
            FirstTime = new Date().getTime();
            prelongTim = new Date().getTime();
        } else {
            long currentTime = new Date().getTime();
            LogUtil.Log("两次单击间隔时间：" + (currentTime - prelongTim));
            prelongTim = currentTime;
            if (currentTime - prelongTim > 1000) {
                clickTimes = 0;
            } else {
                // On the eighth tap the counter goes back to 0 in both branches, so a new run of
                // taps starts from one whether or not it came within 3000 ms of the first tap.
                if (clickTimes == 8) {
                    if (currentTime - FirstTime < 3000) {
                        //清除数据
                        clickTimes = 0;
                    } else {
                        clickTimes = 0;
                    }
                }
            }
        }
    }
}
