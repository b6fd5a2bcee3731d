/*
 * Loads one invoice using the id and orderType extras of the starting Intent and fills the detail
 * screen when the result arrives. onCreate hands the handler to ApiHelper; a message with what
 * 10022 and flag 1 carries an InvoiceDetail that initView copies into the text fields and the
 * content list adapter. onDestroy clears the handler and sets the exit flag, so a response
 * arriving after the screen closes is dropped.
 */
package com.priveno.jv.app.ui.invoice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Invoice_Detail;
import com.priveno.jv.app.data.bean.InvoiceDetail;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.activity_invoice_detail)
public class Activity_Invoice_Detail extends Activity {
    @ContentWidget(click = "onClick")
    ImageView back;//返回箭头
    @ContentWidget(id = R.id.app_title)
    TextView app_title;
    @ContentWidget(id = R.id.status)
    TextView status;
    @ContentWidget(id = R.id.money)
    TextView money;
    @ContentWidget(id = R.id.type)
    TextView type;
    @ContentWidget(id = R.id.name)
    TextView name;
    @ContentWidget(id = R.id.number)
    TextView number;
    @ContentWidget(id = R.id.invoiceTime)
    TextView invoiceTime;
    @ContentWidget(id = R.id.applyTime)
    TextView applyTime;
    @ContentWidget(id = R.id.email)
    TextView email;
    @ContentWidget(id = R.id.listview_top)
    ListView listview;


    @ContentWidget(id = R.id.tvx1)
    TextView tvx1;
    @ContentWidget(id = R.id.tvx2)
    TextView tvx2;
    @ContentWidget(id = R.id.tvx3)
    TextView tvx3;
    @ContentWidget(id = R.id.count)
    TextView count;
    @ContentWidget(id = R.id.lin_number) //纳税人识别
    LinearLayout lin_number;//纳税人识别
    @ContentWidget(id = R.id.kp_money)
    TextView kp_money;//已开发票金额

    View view;
    private Handler handler;
    private boolean isExitActivity = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        isExitActivity = true;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);
        TypefaceHelper.setTypefaceBolder(Activity_Invoice_Detail.this, app_title);
        initHandler();
        LogUtil.Log("参数：orderType：" + getIntent().getStringExtra("orderType"));
        // The request must come after initHandler, because the handler passed here is where the
        // result is delivered; orderType is passed on as read and is read again in initView.
        new ApiHelper().Http_Get_Invoice_Detail(this, handler, getIntent().getStringExtra("id"), getIntent().getStringExtra("orderType"));
        TypefaceHelper.setTypefaceBolder(Activity_Invoice_Detail.this, tvx1);
        TypefaceHelper.setTypefaceBolder(Activity_Invoice_Detail.this, tvx2);
        TypefaceHelper.setTypefaceBolder(Activity_Invoice_Detail.this, tvx3);
    }

    //=============================Handler==================================//
    //处理发票详情请求结果
    private void initHandler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitActivity)
                    return;
                switch (msg.what) {
                    case 10022:
                        // Only with flag 1 is msg.obj read as an InvoiceDetail; any other flag
                        // leaves the fields as laid out.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            InvoiceDetail invoiceDetail = (InvoiceDetail) msg.obj;
                            initView(invoiceDetail);
                        }

                        break;
                }
            }

        };
    }

    /**
     * @Title: initView
     * @Description: 填充界面
     * @param: infoDetail_M_3 发票详情
     */
    private void initView(InvoiceDetail infoDetail_M_3) {
        String[] ms;
        ms = new String[]{"开票中", "已开票", "开票失败"};
        // invoiceStatus, read as an Integer, indexes the three labels: 0 in progress, 1 issued, 2
        // failed; the same index picks the amount caption below.
        status.setText(ms[StringHelper.getIntegerNull(infoDetail_M_3.getInvoiceStatus()).intValue()]);
        TypefaceHelper.setTypefaceBolder(Activity_Invoice_Detail.this, status);
        String mon = StringHelper.getBigDecimalMoneyNull(infoDetail_M_3.getAmount());
        // Statuses 0 and 2 show the amount as an estimate and status 1 as the issued amount; the
        // same formatted amount also fills kp_money.
        ms = new String[]{
                "预估发票金额：" + mon + "元",
                "已开发票金额：" + mon + "元",
                "预估发票金额：" + mon + "元"
        };
        money.setText(ms[StringHelper.getIntegerNull(infoDetail_M_3.getInvoiceStatus()).intValue()]);//已开发票金额：0.00元
        kp_money.setText(StringHelper.getBigDecimalMoneyNull(infoDetail_M_3.getAmount()) + "元");
        // An invoiceType of "2" selects the special VAT e-invoice label; any other value shows the
        // ordinary one.
        if (infoDetail_M_3.getInvoiceType().equals("2"))
            type.setText("增值税电子专票");
        else
            type.setText("增值税电子普票");

        name.setText(StringHelper.getStringNull(infoDetail_M_3.getTitleName()));
        number.setText(StringHelper.getStringNull(infoDetail_M_3.getCompanyTin()));
        invoiceTime.setText(StringHelper.getStringNull(infoDetail_M_3.getCompleteTime()));
        applyTime.setText(StringHelper.getStringNull(infoDetail_M_3.getCreateTime()));
        email.setText(StringHelper.getStringNull(infoDetail_M_3.getEmail()));
        // The taxpayer id row shows only when titleType is 0; other values hide it and free its
        // space.
        lin_number.setVisibility(StringHelper.getIntegerNull(infoDetail_M_3.getTitleType()) == (0) ? View.VISIBLE : View.GONE);//纳税人识别行的显隐

        ArrayList arrayList = infoDetail_M_3.getContentList();
        // Without a content list the count and the adapter are left unset, while the header fields
        // above are already filled.
        if (arrayList == null)
            return;
        count.setText("" + arrayList.size());

        // The handler is shared with the adapter; if the adapter posts messages on it, only what
        // 10022 is acted on.
        Adapter_Invoice_Detail adapter_invoice_detail = new Adapter_Invoice_Detail(Activity_Invoice_Detail.this, arrayList, handler);
        // orderType "2" or "3" is copied into the adapter's type; other values keep the adapter's
        // own default.
        if (getIntent().getStringExtra("orderType").equals("2"))
            adapter_invoice_detail.type = 2;
        else if (getIntent().getStringExtra("orderType").equals("3"))
            adapter_invoice_detail.type = 3;
        listview.setAdapter(adapter_invoice_detail);
    }

}
