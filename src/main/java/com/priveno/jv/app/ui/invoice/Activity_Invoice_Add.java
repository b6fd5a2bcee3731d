/*
 * Builds an invoice request. On start it reads the amount and order count from Public_Data and
 * asks for the default title, which is filled in only if none was picked yet. A title chosen in
 * the title list is taken in onResume through Public_Data.isSelect and head_select. The title kind
 * and invoice kind live in fields and are mirrored into their buttons' selected state. submit
 * validates, copies order ids, order type, invoice type and email onto the chosen Head, and posts
 * it. Both replies go to one Handler, which is nulled in onDestroy.
 */
package com.priveno.jv.app.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Head;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.BaseActivity;

/**
 * 申请开票：订单为 Public_Data.orderIds / orderAmount_new，抬头默认取默认抬头，可在抬头列表中另选，
 * 填写邮箱和发票类型后提交，成功后进入 Activity_Invoice_Success。
 */
@ContentView(R.layout.activity_invoice_add)
public class Activity_Invoice_Add extends BaseActivity {

    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(id = R.id.tv_amount)
    TextView tv_amount;
    @ContentWidget(id = R.id.tv_count)
    TextView tv_count;
    @ContentWidget(id = R.id.head_name)
    TextView head_name;
    @ContentWidget(id = R.id.head_number)
    TextView head_number;
    @ContentWidget(id = R.id.email)
    EditText email;
    @ContentWidget(click = "onClick")
    ImageView back;
    /**
     * Five click targets: two title kinds, two invoice kinds, and submit.
     */
    @ContentWidget(click = "onClick")
    TextView company, person, tv_pt, tv_zp, ok;
    @ContentWidget(click = "onClick")
    LinearLayout lin_head;

    /** 订单类型：0 换电 1 充电 2 电量卡 3 包月卡 */
    private int orderType;
    /** 抬头类型：0 企业 1 个人（与 Activity_Head_Add 相同） */
    private int titleType = 0;
    /** 发票类型："1" 普票，"2" 专票（InvoiceDetail.invoiceType） */
    private String invoiceType = "1";
    /**
     * The chosen title. Null shows the prompt, and submit refuses to send while it is null.
     */
    private Head head;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);
        TypefaceHelper.setTypefaceBolder(this, title);
        initHandler();

        // An int orderType extra wins. Without it, the boolean isChargeOrder maps true to 1
        // (charging) and false to 0.
        orderType = getIntent().getIntExtra("orderType", getIntent().getBooleanExtra("isChargeOrder", false) ? 1 : 0);
        tv_amount.setText(StringHelper.getBigDecimalMoneyNull(Public_Data.orderAmount_new) + "元");
        tv_count.setText("共" + Public_Data.orderIds.size() + "个订单");

        // Cleared here so a selection flag left by another screen is not taken as a pick in the
        // first onResume.
        Public_Data.isSelect = false;
        showTitleType();
        // The buttons and prompt are drawn from the defaults before the default title reply
        // arrives.
        showInvoiceType();
        showHead();
        // 默认抬头
        new ApiHelper().Http_Get_Invoice_One(this, handler, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A title picked in Activity_Head_List (select mode) comes back through Public_Data.
        if (Public_Data.isSelect) {
            Public_Data.isSelect = false;
            head = Public_Data.head_select;
            // The title kind follows the picked title, and the buttons are redrawn to match.
            titleType = StringHelper.getIntegerNull(head.getTitleType());
            showTitleType();
            showHead();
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
            case R.id.company:
                setTitleType(0);
                break;
            case R.id.person:
                setTitleType(1);
                break;
            case R.id.tv_pt:
                invoiceType = "1";
                showInvoiceType();
                break;
            case R.id.tv_zp:
                invoiceType = "2";
                showInvoiceType();
                break;
            case R.id.lin_head:
                Intent intent = new Intent(this, Activity_Head_List.class);
                // Opens the list in select mode with the current kind. The pick comes back through
                // Public_Data in onResume.
                intent.putExtra("select", "select");
                intent.putExtra("titleType", titleType);
                startActivity(intent);
                break;
            case R.id.ok:
                submit();
                break;
            default:
                break;
        }
    }

    private void setTitleType(int type) {
        // Example: a company title (0) is chosen and the user taps person (1). The kinds differ,
        // so head becomes null and the prompt shows again; tapping the same kind keeps the title.
        titleType = type;
        // A title of the other kind no longer fits.
        if (head != null && StringHelper.getIntegerNull(head.getTitleType()) != titleType) {
            head = null;
        }
        showTitleType();
        showHead();
    }

    private void showTitleType() {
        company.setSelected(titleType == 0);
        person.setSelected(titleType == 1);
    }

    private void showInvoiceType() {
        tv_pt.setSelected("1".equals(invoiceType));
        tv_zp.setSelected("2".equals(invoiceType));
    }

    private void showHead() {
        if (head == null) {
            head_name.setText("请选择发票抬头");
            head_number.setText("");
        } else {
            head_name.setText(StringHelper.getStringNull(head.getTitleName()));
            head_number.setText(StringHelper.getStringNull(head.getCompanyTin()));
        }
    }

    private void submit() {
        String mail = email.getText().toString().trim();
        // Flags and messages are paired by position. The format check uses the trimmed text, while
        // the empty check reads the field itself.
        boolean[] flag = {head == null, ValidateHelper.isNull(email), !Patterns.EMAIL_ADDRESS.matcher(mail).matches()};
        String[] message = {"请选择发票抬头", "请输入邮箱", "邮箱格式不正确"};
        if (!new ValidateHelper().Validate(this, flag, message)) {
            return;
        }
        if (!NetworkHelper.isNetworkAvailable(this)) {
            ToastHelper.showNoNetworkToast(this);
            return;
        }
        // The request fields are written onto the selected Head itself, which is then passed to
        // Http_Post_Invoice_Add.
        head.setOrderIds(Public_Data.orderIds);
        head.setOrderType(orderType);
        head.setInvoiceType(invoiceType);
        head.setEmail(mail);
        SubmitDialog.showSubmitDialog(this);
        new ApiHelper().Http_Post_Invoice_Add(this, handler, head);
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Replies that arrive after onDestroy are dropped.
                if (handler == null) {
                    return;
                }
                switch (msg.what) {
                    case ApiHelper.Http_Get_Invoice_One:
                        // Only when nothing was picked meanwhile; flag 2 = no default title.
                        if (HandlerHelper.getFlag(msg) == 1 && head == null) {
                            head = (Head) msg.obj;
                            titleType = StringHelper.getIntegerNull(head.getTitleType());
                            showTitleType();
                            showHead();
                        }
                        break;
                    case ApiHelper.Http_Post_Invoice_Add:
                        // The dialog opened in submit closes on every reply, before success or
                        // failure is handled.
                        SubmitDialog.closeSubmitDialog();
                        int flag = HandlerHelper.getFlag(msg);
                        if (flag == 1) {
                            IntentHelper.startActivity(Activity_Invoice_Add.this, Activity_Invoice_Success.class);
                            finish();
                        } else if (flag != 3) {
                            // Flag 3 was already shown by HttpHelper with the server's reason.
                            ToastHelper.showErrorMessage(Activity_Invoice_Add.this, msg);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
