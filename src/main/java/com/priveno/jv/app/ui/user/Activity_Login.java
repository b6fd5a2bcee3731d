/*
 * Logs a user in with a phone number and password. login() checks the fields and the network,
 * writes the phone and password to shared preferences for ApiHelper's request, and shows a
 * blocking dialog. The reply arrives on the handler, which wipes the stored password and closes
 * the dialog. On success it also saves the account ids and starts the main screen in a fresh task.
 * saveAccount is static so other login paths record the same keys. onDestroy clears the handler
 * field, which stops UI work for late replies but not the password wipe.
 */
package com.priveno.jv.app.ui.user;

import android.content.Context;
import android.content.Intent;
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

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.UserOld;
import com.priveno.jv.app.data.data.Public_SP;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.Activity_Agreement;
import com.priveno.jv.app.ui.main.Activity_Main_Tab;
import com.priveno.jv.app.ui.main.BaseActivity;

/**
 * 登录界面：手机号 + 密码，登录成功后保存账号信息并进入主页（已登录）。
 */
@ContentView(R.layout.activity_login)
public class Activity_Login extends BaseActivity {

    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(id = R.id.login_phone)
    EditText login_phone;
    @ContentWidget(id = R.id.login_pwd)
    EditText login_pwd;
    @ContentWidget(click = "onClick")
    ImageView login_phone_delete;
    @ContentWidget(click = "onClick")
    ImageView login_pwd_delete;
    @ContentWidget(click = "onClick")
    ImageView login_pwd_show;
    @ContentWidget(click = "onClick")
    Button login_login;
    @ContentWidget(click = "onClick")
    TextView login_register;
    @ContentWidget(click = "onClick")
    TextView login_agreement_user;
    @ContentWidget(click = "onClick")
    TextView login_agreement_privacy;
    @ContentWidget(click = "onClick")
    ImageView back;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);
        TypefaceHelper.setTypefaceBolder(this, title);
        initHandler();
        // The last account used is offered again.
        login_phone.setText(StringHelper.getStringNull(SharedPreferenceHelper.getAccount(this)));
        // setDeleteVisible reads the text at the moment it is called, so it runs after the prefill
        // to show the clear button for a remembered account.
        setDeleteVisible(login_phone, login_phone_delete);
        setDeleteVisible(login_pwd, login_pwd_delete);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login_phone_delete:
                login_phone.setText("");
                break;
            case R.id.login_pwd_delete:
                login_pwd.setText("");
                break;
            case R.id.login_pwd_show:
                // 129 = hidden text password, 0x90 = visible password (as on the register screen).
                if (login_pwd.getInputType() == 129) {
                    login_pwd.setInputType(0x90);
                    login_pwd_show.setImageResource(R.mipmap.pwd_show);
                } else {
                    login_pwd.setInputType(0x81);
                    login_pwd_show.setImageResource(R.mipmap.pwd_hide);
                }
                // Moves the cursor back to the end of the password after its input type changes.
                login_pwd.setSelection(login_pwd.getText().toString().length());
                break;
            case R.id.login_login:
                login();
                break;
            case R.id.login_register:
                // Activity_Register's "login" link finishes back to this screen.
                IntentHelper.startActivity(this, Activity_Register.class);
                break;
            case R.id.login_agreement_user:
                intent = new Intent(this, Activity_Agreement.class);
                intent.putExtra("way", "user");
                startActivity(intent);
                break;
            case R.id.login_agreement_privacy:
                intent = new Intent(this, Activity_Agreement.class);
                intent.putExtra("way", "privacy");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void login() {
        String phone = login_phone.getText().toString().trim();
        // Each flag pairs with the message at the same index. A false result from Validate ends
        // the login before any storage or network work.
        boolean[] flag = {ValidateHelper.isNull(login_phone), !ValidateHelper.format(1, phone), ValidateHelper.isNull(login_pwd)};
        String[] message = {"请输入手机号", "请输入正确的手机号", "请输入密码"};
        if (!new ValidateHelper().Validate(this, flag, message)) {
            return;
        }
        // The network check comes after field validation, so input errors are reported even while
        // offline.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            ToastHelper.showNoNetworkToast(this);
            return;
        }
        // Http_Post_Login_Password sends the account and password kept here.
        SharedPreferenceHelper.setAccount(this, phone);
        SharedPreferenceHelper.putString(this, Public_SP.SP_ACCOUNT, Public_SP.Key_Password, login_pwd.getText().toString());
        // The dialog stays open until the login reply reaches the handler and closes it.
        SubmitDialog.showSubmitDialog(this);
        new ApiHelper().Http_Post_Login_Password(this, handler);
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // This wipe runs before the null check, so the stored password is cleared even
                // when the reply arrives after the screen has been destroyed.
                if (msg.what == ApiHelper.HTTP_POST_LOGIN) {
                    // The password is needed only for the request just answered.
                    SharedPreferenceHelper.putString(Activity_Login.this, Public_SP.SP_ACCOUNT, Public_SP.Key_Password, "");
                }
                // Past this point the reply touches views and starts screens, which is skipped
                // once onDestroy has cleared the field.
                if (handler == null) {
                    return;
                }
                switch (msg.what) {
                    case ApiHelper.HTTP_POST_LOGIN:
                        SubmitDialog.closeSubmitDialog();
                        int flag = HandlerHelper.getFlag(msg);
                        if (flag == 1) {
                            // HttpHelper (JSON_LOGIN) has already kept the session cookie.
                            saveAccount(Activity_Login.this, (UserOld) msg.obj);

                            Intent intent = new Intent(Activity_Login.this, Activity_Main_Tab.class);
                            intent.putExtra("isLogin", true);
                            // Clearing the task removes any screens below login, so back from the
                            // main screen does not return here; isLogin is passed as true for the
                            // main screen to read.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else if (flag != 3) {
                            // Flag 3 was already shown by HttpHelper with the server's reason.
                            ToastHelper.showErrorMessageByDefault(Activity_Login.this, msg, "登录失败，请重试");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Keeps the ids of the logged-in account that the rest of the app reads (also after the
     * owner verification's login).
     */
    public static void saveAccount(Context context, UserOld user) {
        // Both ids are written to the account preferences, next to the account and the password
        // key used by login().
        SharedPreferenceHelper.putString(context, Public_SP.SP_ACCOUNT, Public_SP.Key_Customer_Id, StringHelper.getStringNull(user.getCustomerId()));
        SharedPreferenceHelper.putString(context, Public_SP.SP_ACCOUNT, Public_SP.Key_User_Id, StringHelper.getStringNull(user.getUserId()));
        // The login status is set alongside the ids, so a caller of saveAccount also marks the
        // session as logged in.
        SharedPreferenceHelper.putInt(context, Public_SP.SP_ACCOUNT, Public_SP.Key_Login_Status, Public_SP.LOGIN_STATE_LOGIN);
    }

    /**
     * The clear button shows only while its field holds text.
     */
    private void setDeleteVisible(final EditText edit, final ImageView delete) {
        // The starting state comes from the current text, since the watcher reacts only to later
        // edits.
        delete.setVisibility(edit.getText().length() == 0 ? View.GONE : View.VISIBLE);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the clear buttons' setText(""), which hides the
                // button again.
                delete.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
