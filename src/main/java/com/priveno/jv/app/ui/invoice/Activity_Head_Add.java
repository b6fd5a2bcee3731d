/*
 * Form screen for creating or editing an invoice title (Head) of company or personal type, then
 * posting it through ApiHelper as an add or an update. onCreate picks the mode from whether the
 * "way" extra is present. In edit mode it prefills from Public_Data.head_update and, for company
 * titles, fetches the full record. Replies from HttpHelper and ApiHelper come back on the main
 * thread through one handler, keyed by msg.what constants; the company-name lookup instead uses
 * its own AsyncHttpClient callback. In company mode, typing two or more characters into the title
 * queries a tax-number service, and picking a match fills the name and tax number. The flags
 * isSet, isCompanyOrPersion, isItemClick and isSetTitleText are shared by clicks, watchers and
 * callbacks, and they decide what is sent and which text changes start lookups.
 */
package com.priveno.jv.app.ui.invoice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Head_Name_Search;
import com.priveno.jv.app.data.adapter.IC_Adapter_Select_Company_Invoice;
import com.priveno.jv.app.data.bean.Head;
import com.priveno.jv.app.data.bean.ICInvoiceCompanyResultItem;
import com.priveno.jv.app.data.bean.ORC_Drive_Listence;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.data.data.Public_SP;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@ContentView(R.layout.activity_head_add)
public class Activity_Head_Add extends BaseActivity {

    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.center)
    View center;
    @ContentWidget(id = R.id.left)
    View left;
    @ContentWidget(id = R.id.right)
    View right;

    /**
     * company and person act as a radio pair: onClick swaps their l_yes/l_no images and sets the
     * isCompanyOrPersion flag.
     */
    @ContentWidget(click = "onClick")
    ImageView company;
    @ContentWidget(click = "onClick")
    ImageView person;

    private boolean isSet = true;//是否设置默认
    private boolean isCompanyOrPersion = true;//添加的是否是公司
    private boolean isAddOrUpdate = true;//是添加抬头还是修改抬头
    /**
     * Main-thread handler built in initHandler before any request; every HttpHelper and ApiHelper
     * call here receives it so results can be delivered.
     */
    private Handler handler;
    @ContentWidget(click = "onClick")
    TextView save;
    @ContentWidget(id = R.id.app_title)
    TextView app_title;
    @ContentWidget(click = "onClick")
    LinearLayout re_set;

    /**
     * lin1 to lin5 are the rows shown only for company titles; initView toggles them.
     */
    @ContentWidget(id = R.id.lin1)
    LinearLayout lin1;
    @ContentWidget(id = R.id.lin2)
    LinearLayout lin2;
    @ContentWidget(id = R.id.lin3)
    LinearLayout lin3;
    @ContentWidget(id = R.id.lin4)
    LinearLayout lin4;
    @ContentWidget(id = R.id.lin5)
    LinearLayout lin5;
    /**
     * Anchor under which the suggestion popup drops down.
     */
    @ContentWidget(id = R.id.line_down)
    View line_down;
    @ContentWidget(id = R.id.title)
    EditText title;
    @ContentWidget(id = R.id.number)
    EditText number;
    @ContentWidget(id = R.id.address)
    EditText address;
    @ContentWidget(id = R.id.phone)
    EditText phone;
    @ContentWidget(id = R.id.bank)
    EditText bank;
    @ContentWidget(id = R.id.account)
    EditText account;

    /**
     * Record id taken from Public_Data.head_update; it is copied into the Head only when updating.
     */
    private Integer id;
    private PopupWindow popupWindow;
    private ListView listview;
    private RelativeLayout listRelative;
    private ArrayList<Head> list = new ArrayList<>();//选择公司的集合,要实现根据内容变化加载
    /**
     * Set by a suggestion click so the no-argument title watcher ignores the next afterTextChanged
     * caused by the programmatic setText.
     */
    private boolean isItemClick = false;
    private boolean isFirst = true;
    /**
     * One-shot flag raised just before code sets the title text. The title watcher's onTextChanged
     * consumes it in company mode, so that fill does not start another tax-number lookup.
     */
    private boolean isSetTitleText = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything touches the annotated widgets, because it fills the
        // @ContentWidget fields this class reads.
        AnnotationViewUtils.injectObject(this, this);
        // Edit mode is signalled only by the presence of the "way" extra; its value is not read
        // here.
        isAddOrUpdate = !getIntent().hasExtra("way");
        // The handler must exist before initView or any request, because requests and
        // Animate_Update post to it.
        initHandler();
        TypefaceHelper.setTypefaceBolder(this, app_title);
        if (isAddOrUpdate) {
            app_title.setText("新增抬头");
            initView(true);
        } else {
            app_title.setText("修改抬头");
            // Edit mode reads the record from the shared static Public_Data.head_update. When that
            // is null, the method returns before listeners are attached and before the title list
            // is loaded.
            Head head = Public_Data.head_update;
            if (head == null) {
                return;
            }
            id = head.getId();
            // titleType 0 means company and any other value means personal, matching what save
            // writes (0 company, 1 personal).
            isCompanyOrPersion = (StringHelper.getIntegerNull(head.getTitleType()) == 0);
            initView(isCompanyOrPersion);
            if (isCompanyOrPersion) {
                // Company titles are refetched by id to get the full record; the reply arrives
                // later through handler.
                new ApiHelper().Http_Get_Invoice_One(this, handler, StringHelper.getIntegerNull(head.getId()));
            } else {
                // Personal titles skip the fetch and only swap the radio images; initView(false)
                // has already hidden the company rows.
                company.setImageResource(R.mipmap.l_no);
                person.setImageResource(R.mipmap.l_yes);
            }
            title.setText(StringHelper.getStringNull(head.getTitleName()));
            // titleDefault 0 means this is the default title; save writes the same encoding.
            isSet = (StringHelper.getIntegerNull(head.getTitleDefault()) == 0);
            re_set.setBackgroundResource(isSet ? R.drawable.btn_head_bg : R.drawable.btn_head_bg1);
            if (!isSet) {
                LogUtil.Log("默认没设置");
                // Non-default titles get the slider weights of the unset state (900 left, 100
                // right) without playing the animation.
                Animate_Update();
            } else {
                LogUtil.Log("默认设置");
            }

        }
        //事件监听
        initEditViewListener(title);
        initEditViewListener(number);
        initEditViewListener(address);
        initEditViewListener(phone);
        initEditViewListener(bank);
        initEditViewListener(account);
        // Loads the first five saved titles into list (reply what 2); this runs in both add and
        // edit mode.
        Http_Get_AppInvoiceTitle_List();

        //popuwindow样式
        listview = (ListView) findViewById(R.id.invoice_list);
        // listview starts as the list in the layout. initPopuwindow later points it at the popup's
        // list, and both suggestion adapters go on whichever list it holds at that time.
        listRelative = (RelativeLayout) findViewById(R.id.invoice_list_relative);

    }

    /**
     * Requests page 1 with size 5 of the user's invoice titles; the result is stored in list by
     * the what 2 case.
     */
    private void Http_Get_AppInvoiceTitle_List() {//在新增界面去加载数据
        LogUtil.Log("新增-刷新-加载数据");
        new HttpHelper().initData(3, this, "api/app/appInvoiceTitle/pageByOrder?page=1&size=5",
                null, null, handler, Http_Get_AppInvoiceTitle_List, 5,
                new TypeReference<ArrayList<Head>>() {
                });
    }

    /**
     * msg.what code for the title-list reply.
     */
    public static final int Http_Get_AppInvoiceTitle_List = 2;

    /**
     * Attaches to title a watcher that strips newlines and searches stations by name, plus a focus
     * listener that repeats the search or hides the keyboard.
     */
    public void initEditViewListener() {
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.Log("before");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.Log("after");
                // A suggestion click has just set the text in code, so skip this one change and
                // reset the flag.
                if (isItemClick) {
                    isItemClick = false;
                    return;
                }
                if (!title.getText().toString().trim().equals("") && title.getText().toString().trim() != null) {
                    LogUtil.Log("换行失败1");
                    // Newlines are removed here. setText re-enters this watcher with the clean
                    // text, and that second pass runs the search, so returning avoids searching
                    // twice. Example: "ab\n" becomes "ab".
                    if (s.toString().contains("\n")) {
                        LogUtil.Log("换行失败2");
                        title.setText(s.toString().replace("\n", ""));
                        // Keeps the caret at the end after the text is replaced.
                        title.setSelection(title.getText().toString().length());
                        LogUtil.Log("换行失败3");
                        return;
                    }
                    Http_Get_Station_Search_List(title.getText().toString());
                }
            }
        });

        title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //如果内容不为空，弹出
                    if (!ValidateHelper.isNull(title)) {
                        // Regaining focus with text present repeats the search so the suggestions
                        // reappear.
                        Http_Get_Station_Search_List(title.getText().toString());
                    }
                } else {
                    // Losing focus hides the soft keyboard after a 100 ms delay on the shared
                    // handler.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeKeyboard();
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * msg.what code for station search replies.
     */
    private static final int Http_Get_Station_Search_List = 12;

    private void Http_Get_Station_Search_List(String title) {
        // The query always sends the same fixed latitude and longitude, and the title is
        // concatenated into the query string as typed.
        String url = "api/app/station/search?page=0&size=20&latitude=" + 30.480832
                + "&longitude=" + 114.402238
                + "&name=" + title + "&address" + title;
        new HttpHelper().initData(3, this, url,
                null, null, handler, Http_Get_Station_Search_List, 5,
                new TypeReference<ArrayList<Station>>() {
                });
    }

    /**
     * Click target for back, company, person, save and re_set, bound through the click = "onClick"
     * annotations; any other id falls through.
     */
    public void onClick(View view) {
        //按钮
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.company://公司抬头
                ((TextView) findViewById(R.id.static_title)).setText("公司抬头");
                // Switching type relabels the title field, swaps the radio images and calls
                // initView, which also clears every field in add mode.
                company.setImageResource(R.mipmap.l_yes);
                person.setImageResource(R.mipmap.l_no);
                isCompanyOrPersion = true;
                initView(isCompanyOrPersion);
                break;
            case R.id.person://个人抬头
                ((TextView) findViewById(R.id.static_title)).setText("抬头名称");
                company.setImageResource(R.mipmap.l_no);
                person.setImageResource(R.mipmap.l_yes);
                isCompanyOrPersion = false;
                initView(isCompanyOrPersion);
                break;
            case R.id.save://保存
                // validate_message checks the network and the required fields. The phone format
                // check below applies only to company titles with a non-empty phone.
                if (validate_message()) {
                    if (!StringHelper.isStringNull(phone.getText().toString())
                            &&!ValidateHelper.format(0, phone.getText().toString())
                            &&isCompanyOrPersion){
                        ToastHelper.showCenterToast(this, "电话或手机号码格式不正确");
                        return;
                    }
                    // The submit dialog stays open until a reply case in handler closes it.
                    SubmitDialog.showSubmitDialog(this);
                    Head m = new Head();
                    // The id is set only for updates, so an add sends no id.
                    if (!isAddOrUpdate) {
                        m.setId(id);
                    }
                    m.setTitleName(title.getText().toString());
                    // Optional fields are copied only when non-empty; the others stay unset on the
                    // Head.
                    if (!StringHelper.isStringNull(number.getText().toString())) {
                        m.setCompanyTin(number.getText().toString());
                    }
                    if (!StringHelper.isStringNull(address.getText().toString())) {
                        m.setCompanyAddress(StringHelper.getStringNull(address.getText().toString()));
                    }
                    if (!StringHelper.isStringNull(phone.getText().toString())) {
                        m.setCompanyPhone(StringHelper.getStringNull(phone.getText().toString()));
                    }
                    if (!StringHelper.isStringNull(bank.getText().toString())) {
                        m.setBankName(StringHelper.getStringNull(bank.getText().toString()));
                    }
                    if (!StringHelper.isStringNull(account.getText().toString())) {
                        m.setBankAccount(StringHelper.getStringNull(account.getText().toString()));
                    }
                    // Encodings: titleType 0 is company and 1 is personal; titleDefault 0 is
                    // default and 1 is not default.
                    m.setTitleType(isCompanyOrPersion ? 0 : 1);
                    m.setTitleDefault(isSet ? 0 : 1);
                    // isAddOrUpdate chooses the add or the update endpoint; both replies come back
                    // through handler.
                    if (isAddOrUpdate) {
                        new ApiHelper().Http_Post_AppInvoiceTitle_Add(this, handler, m);
                    } else {
                        new ApiHelper().Http_Post_AppInvoiceTitle_Update(this, handler, m);

                    }
                }
                break;
            case R.id.re_set://设置默认
                // Passing the current isSet makes this a toggle: true animates to not-default and
                // false animates to default. isSet flips only when the last frame runs.
                Animate_Add(isSet);
                break;
        }
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                // HandlerHelper.getFlag(msg) == 1 gates every success branch below, and msg.obj
                // carries the parsed payload for that what code.
                super.handleMessage(msg);
                switch (msg.what) {
                    case Http_Get_AppInvoiceTitle_List:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // Replaces list with the fetched titles.
                            list = (ArrayList<Head>) msg.obj;
                        }
                        break;
                    case Http_Get_Station_Search_List:
                        //加载数据
                        if (HandlerHelper.getFlag(msg) == 1) {
                            List<Station> list2 = (List<Station>) msg.obj;
                            // list is rebuilt from station names, so each Head carries only
                            // titleName. Its indexes match list2 one to one, which the item click
                            // below relies on.
                            list.clear();

                            for (int i = 0; i < list2.size(); i++) {
                                Head m = new Head();
                                m.setTitleName(list2.get(i).getStationName());
                                list.add(m);
                            }

                            if (list.size() != 0) {
                                // Popup rows are capped at five: 3 results size it for 3 rows, 8
                                // results size it for 5. This must run before setAdapter, because
                                // its first call points listview at the popup's list.
                                initPopuwindow(list.size() < 5 ? list.size() : 5);
                            }
                            if (list.size() == 0) {
                                return;
                            }

                            //显示数据
                            ListAdapter adapter = new Adapter_Head_Name_Search(Activity_Head_Add.this, list, title.getText().toString());
                            listview.setAdapter(adapter);
                            listview.setVisibility(View.VISIBLE);
                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int x, long id) {//点击数据要同步弹出
                                    LogUtil.Log("点击x" + x);
                                    final Station station = list2.get(x);
                                    isItemClick = true;
                                    isSetTitleText = true;
                                    title.setText("" + station.getStationName());
                                    title.clearFocus();
                                    listview.setVisibility(View.GONE);
                                    popupWindow.dismiss();
                                } // 触发选择了item事件，隐藏popuwindow
                            });
                        }
                        break;
                    case Http_Save_Invoice_Head://保存数据
                        // Closes the dialog opened in save whatever the outcome; only a successful
                        // reply shows a toast and closes the screen.
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ToastHelper.showCenterToast(Activity_Head_Add.this, "保存成功");
                            finish();
                        }
                        break;
                    case Http_Search_Invoice_Head:
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Head m = (Head) msg.obj;
                            // Type 1 (personal) reuses the person click path to swap images and
                            // hide the company rows. In edit mode initView does not clear fields,
                            // so the values set below stay.
                            if (m.getTitleType() == 1) {//个人
                                onClick(person);
                            }
                            // Raised so the title watcher does not start a tax-number lookup for
                            // the name filled in here.
                            isSetTitleText = true;
                            title.setText(StringHelper.getStringNull(m.getTitleName()));
                            number.setText(StringHelper.getStringNull(m.getCompanyTin()));
                            address.setText(StringHelper.getStringNull(m.getCompanyAddress()));
                            phone.setText(StringHelper.getStringNull(m.getCompanyPhone()));
                            bank.setText(StringHelper.getStringNull(m.getBankName()));
                            account.setText(StringHelper.getStringNull(m.getBankAccount()));
                        }
                        break;
                    case Http_Updated_Invoice_Head:
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ToastHelper.showCenterToast(Activity_Head_Add.this, "修改成功");
                            finish();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Queries the tax-number service at the host stored in Public_SP for page 1, up to ten
     * companies matching keyword, and shows them in listview. Choosing one fills the title and tax
     * number.
     */
    private void getInvoiceHeader(final String keyword) {
        //发请求
        AsyncHttpClient client = new AsyncHttpClient();
        // The app code is sent in an Authorization header built as "APPCODE " followed by the
        // code.
        String appcode = "YOUR_APPCODE";
        String host = Public_SP.getTaxnoHost(this);
        client.addHeader("Authorization", "APPCODE " + appcode);
        RequestParams params = new RequestParams();
        params.add("keyword", keyword);
        params.add("pageNum", "1");
        params.add("pageSize", "10");
        // Results come back through this AsyncHttpClient callback, not through handler, so all
        // response handling lives below.
        LogUtil.Log("params: " + params.toString());
        LogUtil.Log("Http-请求开始");
        //GET请求
        client.get(Activity_Head_Add.this, host + "/lundear/taxno", params, new AsyncHttpResponseHandler() {
            //请求失败调用的方法
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are only logged, and the list is left as it was.
                LogUtil.Log("Http-请求结果: 失败");
                LogUtil.Log("Http-请求结果: 失败" + (responseBody == null ? "" : new String(responseBody)));
                LogUtil.Log("Http-请求结果: 失败" + error.toString());
            }

            //请求成功调用
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.Log("Http-请求结果：onSuccess");
                LogUtil.Log("Http-返回值：" + (responseBody == null ? "" : new String(responseBody)));
                // The submit dialog is closed on every success callback.
                SubmitDialog.closeSubmitDialog();
                if (Activity_Head_Add.this == null) {
                    return;
                }
                // An empty body shows a toast and leaves the list unchanged.
                if (responseBody == null || new String(responseBody).equals("")) {
                    LogUtil.Log("Http-返回值：返回值为空");
                    ToastHelper.showCenterToast_Bottom(Activity_Head_Add.this, "查询失败");
                } else {
                    String str = new String(responseBody);
                    LogUtil.Log("Http-返回值：	" + str);
                    ORC_Drive_Listence result = JSON.parseObject(str, new TypeReference<ORC_Drive_Listence>() {
                    });
                    JSONObject jsonObject = JSON.parseObject(str);
                    String desc = jsonObject.getString("desc");
                    // Only code 0 shows results; any other code hides the list.
                    int code = jsonObject.getInteger("code");

                    if (code == 0) {
                        //界面展示
                        JSONArray items = jsonObject.getJSONObject("result").getJSONArray("items");
                        // result.items is mapped to ICInvoiceCompanyResultItem objects for the
                        // adapter.
                        LogUtil.Log("---items-----" + items.toJSONString());
                        final List<ICInvoiceCompanyResultItem> itemsList = items.toJavaList(ICInvoiceCompanyResultItem.class);

                        listRelative.setVisibility(View.VISIBLE);
                        ListAdapter adapter = new IC_Adapter_Select_Company_Invoice(Activity_Head_Add.this,
                                (ArrayList<ICInvoiceCompanyResultItem>) itemsList, title.getText().toString());
                        listview.setAdapter(adapter);
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int x, long id) {//点击数据要同步弹出
                                LogUtil.Log("点击x" + x);
                                final ICInvoiceCompanyResultItem station = itemsList.get(x);
                                // Selecting a company raises isSetTitleText so the title change
                                // does not start another lookup. It then copies the name and
                                // credit code and hides the list.
                                isSetTitleText = true;
                                title.setText("" + station.getName());
                                title.clearFocus();
                                number.setText("" + station.getCreditCode());
                                listRelative.setVisibility(View.GONE);
                            } // 触发选择了item事件，隐藏公司列表
                        });
                    } else {
                        listRelative.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //判断输入框内容是否满足要求
    private boolean validate_message() {
        // Without a network the save stops here; no validation message is shown from this method.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            return false;
        }
        ValidateHelper validate = new ValidateHelper();
        // Each condition is paired with the message at the same index. The tax-number condition
        // can only be true for company titles, so a personal title needs just a name.
        if (!validate.Validate(this,
                new boolean[]{ValidateHelper.isNull(title),
                        (isCompanyOrPersion && ValidateHelper.isNull(number))},
                new String[]{"公司抬头必须填写", "公司税号必须填写"}
        )) {
            return false;
        }
        return true;
    }

    /**
     * Clears all six fields only in add mode, so edit mode keeps prefilled values. It then shows
     * the company rows when type is true and hides them otherwise.
     */
    private void initView(boolean type) {
        //清空内容
        if (isAddOrUpdate) {
            setTextEmply(title);
            setTextEmply(number);
            setTextEmply(address);
            setTextEmply(phone);
            setTextEmply(bank);
            setTextEmply(account);
        }
        lin1.setVisibility(type ? View.VISIBLE : View.GONE);
        lin2.setVisibility(type ? View.VISIBLE : View.GONE);
        lin3.setVisibility(type ? View.VISIBLE : View.GONE);
        lin4.setVisibility(type ? View.VISIBLE : View.GONE);
        lin5.setVisibility(type ? View.VISIBLE : View.GONE);
    }

    /**
     * Slides the default switch by re-weighting left and right over 50 frames, j*4 ms apart. With
     * add true it starts at 100/900, and frame j sets left to 16j + 100 and right to 1000 - left.
     * So j=1 gives 116/884 and j=50 gives 900/100 at 200 ms. add false mirrors this and ends at
     * 100/900.
     */
    private void Animate_Add(boolean add) {
        if (add) {
            //滑块动画
            LogUtil.Log("测试xt");
            // A new local Handler, shadowing the field, queues the frames; the two weights always
            // sum to 1000.
            final Handler handler = new Handler();
            LinearLayout.LayoutParams params_left = (LinearLayout.LayoutParams) left.getLayoutParams();
            LinearLayout.LayoutParams params_right = (LinearLayout.LayoutParams) right.getLayoutParams();
            params_left.weight = 100.0f;
            left.setLayoutParams(params_left);
            params_right.weight = 900.0f;
            right.setLayoutParams(params_right);
            LogUtil.Log("测试x");
            for (float i = 1; i <= 50; i++) {
                final int j = (int) i;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams params_left = (LinearLayout.LayoutParams) left.getLayoutParams();
                        LinearLayout.LayoutParams params_right = (LinearLayout.LayoutParams) right.getLayoutParams();
                        params_left.weight = j * 16 + 100;
                        left.setLayoutParams(params_left);
                        params_right.weight = 1000 - params_left.weight;
                        right.setLayoutParams(params_right);
                        LogUtil.Log("测试x:" + params_left.weight);
                        LogUtil.Log("测试y:" + params_right.weight);
                        // Only the final frame commits the new isSet and background. A tap during
                        // the 200 ms still sees the old isSet and replays the same direction.
                        if (j == 50) {
                            isSet = false;
                            re_set.setBackgroundResource(R.drawable.btn_head_bg1);
                        }
                    }
                }, (int) j * 4);
            }
        } else {
            //滑块动画
            LogUtil.Log("测试xt");
            final Handler handler = new Handler();
            LinearLayout.LayoutParams params_left = (LinearLayout.LayoutParams) left.getLayoutParams();
            LinearLayout.LayoutParams params_right = (LinearLayout.LayoutParams) right.getLayoutParams();
            params_left.weight = 900.0f;
            left.setLayoutParams(params_left);
            params_right.weight = 100.0f;
            right.setLayoutParams(params_right);
            LogUtil.Log("测试x");
            for (float i = 1; i <= 50; i++) {
                final int j = (int) i;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams params_left = (LinearLayout.LayoutParams) left.getLayoutParams();
                        LinearLayout.LayoutParams params_right = (LinearLayout.LayoutParams) right.getLayoutParams();
                        params_right.weight = j * 16 + 100;
                        right.setLayoutParams(params_right);
                        params_left.weight = 1000 - params_right.weight;
                        left.setLayoutParams(params_left);
                        LogUtil.Log("测试x:" + params_left.weight);
                        LogUtil.Log("测试y:" + params_right.weight);
                        if (j == 50) {
                            isSet = true;
                            re_set.setBackgroundResource(R.drawable.btn_head_bg);
                        }
                    }
                }, (int) j * 4);
            }
        }
    }

    /**
     * msg.what codes for the save, fetch and update cases in initHandler.
     */
    private static final int Http_Save_Invoice_Head = 10016;
    private static final int Http_Search_Invoice_Head = 10018;
    private static final int Http_Updated_Invoice_Head = 10021;

    private void setTextEmply(EditText et) {
        et.setText("");
    }


    /**
     * Watcher attached to each of the six fields. For title in company mode it drives the
     * tax-number lookup; for every field it removes the space characters tested in
     * afterTextChanged.
     */
    public void initEditViewListener(final EditText et) {
        //判断空格并在改变时调用
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.Log("before");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.Log("文字输入变化");
                // Only the title field in company mode starts a lookup; personal mode only logs.
                if (et.getId() == R.id.title) {
                    LogUtil.Log("名称输入变化1");
                    if (isCompanyOrPersion) {
                        LogUtil.Log("公司抬头变化1");
                        // Consumes the one-shot flag raised before programmatic fills.
                        if (isSetTitleText) {
                            isSetTitleText = false;
                            return;
                        }
                        LogUtil.Log(et.getText().toString());
                        String str = et.getText().toString().trim();
                        // A blank title hides the company list.
                        if (str.equals("") || str == null) {
                            listRelative.setVisibility(View.GONE);
                            return;
                        }
                        // The length test uses the untrimmed text, while the request sends the
                        // trimmed text. "A" sends nothing, "AB" sends "AB", and " A" passes the
                        // test and sends "A". Every change that qualifies sends a new request.
                        if (et.getText().toString().length() < 2) {
                            return;
                        }
                        getInvoiceHeader(str);
                    } else {
                        LogUtil.Log("个人抬头变化1");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = et.getText().toString();
                // Empty text needs no cleanup.
                if (str.equals("") || str == null) {
                    return;
                }
                // Text containing neither of the two tested space characters is left alone.
                if (!str.contains(" ") && !str.contains(" ")) {
                    return;
                }
                String text = et.getText().toString().trim();
                // trim drops leading and trailing whitespace, and replace removes the remaining
                // spaces inside. setText re-enters this watcher and, for title, onTextChanged, so
                // the cleaned text can start a lookup.
                et.setText(text.replace(" ", ""));
                // Moves the caret to the end of the cleaned text.
                et.setSelection(et.getText().length());
            }
        });
    }

    /**
     * After 200 ms on the field handler, sets the slider to the not-default end weights (900 left,
     * 100 right), the same end state that Animate_Add(true) reaches.
     */
    private void Animate_Update() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params_left = (LinearLayout.LayoutParams) left.getLayoutParams();
                LinearLayout.LayoutParams params_right = (LinearLayout.LayoutParams) right.getLayoutParams();
                params_left.weight = 900.0f;
                left.setLayoutParams(params_left);
                params_right.weight = 100.0f;
                right.setLayoutParams(params_right);
            }
        }, 200);

    }


    /**
     * Creates the suggestion popup on first use; later calls only reshow and resize it. Width is
     * 460/710 of the screen width and height is length * 38 + 23 dp, so 5 rows give 213 dp and 1
     * row gives 61 dp.
     */
    private void initPopuwindow(int length) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        if (popupWindow == null) {
            View view = mLayoutInflater.inflate(R.layout.popuwind_layout, null);
            int[] size = new int[2];
            size[0] = ScreenSizeUtil.getWidth(this) * 460 / 710;
            size[1] = (ScreenSizeUtil.dip2px(this, length * 38 + 23));
            popupWindow = new PopupWindow(view, size[0], size[1]);
            // Drops the popup below line_down, aligned left.
            popupWindow.showAsDropDown(line_down, 0, 0, Gravity.LEFT);
            popupWindow.setOutsideTouchable(true);
            // From here on listview is the popup's list, not the one found in onCreate.
            listview = (ListView) view.findViewById(R.id.listview_top);
        } else {
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(line_down, 0, 0, Gravity.LEFT);
            }
            // Later calls keep the width and only change the height to fit the new row count.
            popupWindow.setHeight(ScreenSizeUtil.dip2px(this, length * 38 + 23));
        }
    }

    private void closeKeyboard() {
        // peekDecorView returns null before the window's decor exists, and then nothing is hidden.
        View view = Activity_Head_Add.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
