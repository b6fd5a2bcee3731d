/*
 * Filter screen for the charging-station list. It shows six groups of option buttons and a grid of
 * battery models, lets the user toggle them, and on confirm turns the choices into a query-string
 * fragment stored in Public_Data.selectResult. onCreate injects the views, wires the listeners,
 * and paints the buttons from the selection arrays held in Public_Data. It also asks ApiHelper for
 * the battery model list, whose reply comes back through the handler and fills the grid. After
 * initView the local selection arrays are the very arrays in Public_Data, so clicks change that
 * shared state directly; only the distance choice is kept apart, in range, until OK writes it
 * back.
 */
package com.priveno.jv.app.ui.charge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Batter_Select;
import com.priveno.jv.app.data.bean.BatterAll;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.widget.GridViewForScrollView;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 充电站-筛选
 */
@ContentView(R.layout.activity_charge_select)
public class Activity_Charge_Select extends BaseActivity {

    @ContentWidget(id = R.id.gridview)
    GridViewForScrollView gridview;//如果为01车型，则显示所选车型显示的子车型

    @ContentWidget(id = R.id.title)
    TextView title;

    /**
     * Holds the battery-model grid. Click handling opens it only when the first charging type is
     * chosen and models have loaded; Show sets it from the first charging type alone.
     */
    @ContentWidget(id = R.id.lin_batter)
    LinearLayout lin_batter;


    @ContentWidget(click = "onClick")
    TextView a1, a2, a3, a4;    // 范围
    @ContentWidget(click = "onClick")
    TextView b1, b2, b3;        // 充电类型
    @ContentWidget(click = "onClick")
    TextView c1, c2, c3;        // 电池类型
    @ContentWidget(click = "onClick")
    TextView d1, d2;            // 站内车场类型
    @ContentWidget(click = "onClick")
    TextView f1, f2;            // 是否支持预定
    @ContentWidget(click = "onClick")
    TextView g1, g2;            // 充电接口
    @ContentWidget(click = "onClick")
    TextView ok, reset;
    @ContentWidget(click = "onClick")
    ImageView back;


    /**
     * Receives API replies; set to null in onDestroy so late replies are dropped.
     */
    private Handler handler;
    /**
     * Index of the chosen distance button in a1..a4, or -1 for none; at most one distance can be
     * chosen.
     */
    private int range = 0;
    private int bgSel = R.drawable.charge_bg_sel;
    private int bgNor = R.drawable.charge_bg_nor;

    /**
     * Group identifiers passed to initClick_More and getParams to choose which array and which
     * query key a call works on; they only need to differ from one another.
     */
    private int RANGE = 1, CHARGETYPE = 2, BATTERTYPE = 3,
            PARKINGTYPE = 4, SURPORTBOOK = 5, CHARGEINTEFACE = 6;

    /**
     * Starting values only; initView replaces each of these arrays with the matching Public_Data
     * array.
     */
    private boolean[] sel_range = {true, false, false, false};      //范围
    private boolean[] sel_chargetype = {false, false, false};       //充电类型
    private boolean[] sel_battertype = {true, false, false};        //电池类型
    private boolean[] sel_parkingtype = {false, false};             //站内车场类型
    private boolean[] sel_surportbook = {false, false};             //是否支持预定
    private boolean[] sel_chargeinteface = {false, false};          //充电接口

    /**
     * Battery models from the last successful reply. While it is empty the panel stays shut on
     * click and getSelectBatter returns nothing.
     */
    private ArrayList<BatterAll> allArrayList = new ArrayList<>();
    /**
     * Selected flag per model, matched by index to allArrayList. It is static, so it outlives this
     * screen. Show sizes it only when it is null, so a later list of another length keeps the old
     * array; getSelectBatter therefore bounds its loop by both lengths.
     */
    public static boolean[] sel_batter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handleMessage checks for null, so a battery list reply that arrives after the screen is
        // gone does nothing.
        handler = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before any init step touches them.
        AnnotationViewUtils.injectObject(this, this);
        initHandler();
        initTypeface();
        initListenerSelect_One();
        initListenerSelect_More();
        initView();
        // The reply comes back through handler and ends in Show.
        new ApiHelper().Http_Get_Batter_All_Model(this, handler);
    }

    private void initView() {

        // Takes the last true index as the current range. If no entry is true, range is -1, as
        // after deselecting.
        range = -1;
        for (int i = 0; i < Public_Data.SEL_RANGE.length; i++) {
            if (Public_Data.SEL_RANGE[i]) {
                range = i;
            }
        }
        // These assign references, not copies. From here each local array and its Public_Data
        // field are one array, so toggles in initClick_More and the element-wise copies in reset
        // show through both.
        sel_range = Public_Data.SEL_RANGE;
        sel_chargetype = Public_Data.SEL_CHARGETYPE;
        sel_battertype = Public_Data.SEL_BATTERTYPE;
        sel_parkingtype = Public_Data.SEL_PARKINGTYPE;
        sel_surportbook = Public_Data.SEL_SURPORTBOOK;
        sel_chargeinteface = Public_Data.SEL_CHARGEINTEFACE;
        // When Public_Data holds null, whatever the static sel_batter already holds is kept.
        if (Public_Data.SEL_BATTER_SUPPORT != null) {
            sel_batter = Public_Data.SEL_BATTER_SUPPORT;
        }

        // Debug output; it assumes the charging-type arrays have at least three entries.
        for (int i = 0; i < 3; i++) {
            LogUtil.Log("数据a: " + sel_chargetype[i]);
            LogUtil.Log("数据b: " + Public_Data.SEL_CHARGETYPE[i]);
            LogUtil.Log("数据c: " + Public_Data.SEL_CHARGETYPE_RESET[i]);
        }
        initSel(new TextView[]{a1, a2, a3, a4}, sel_range);
        initSel(new TextView[]{b1, b2, b3}, sel_chargetype);
        initSel(new TextView[]{c1, c2, c3}, sel_battertype);
        initSel(new TextView[]{d1, d2}, sel_parkingtype);
        initSel(new TextView[]{f1, f2}, sel_surportbook);
        initSel(new TextView[]{g1, g2}, sel_chargeinteface);

    }

    private void initTypeface() {
        TypefaceHelper.setTypefaceBolder(this, title);
    }

    private void initListenerSelect_One() {
        initClick_One(new TextView[]{a1, a2, a3, a4}, RANGE);
    }

    private void initListenerSelect_More() {
        initClick_More(new TextView[]{b1, b2, b3}, CHARGETYPE);
        initClick_More(new TextView[]{c1, c2, c3}, BATTERTYPE);
        initClick_More(new TextView[]{d1, d2}, PARKINGTYPE);
        initClick_More(new TextView[]{f1, f2}, SURPORTBOOK);
        initClick_More(new TextView[]{g1, g2}, CHARGEINTEFACE);
    }

    /**
     * Single-choice handling for the distance group. Click_Select repaints using the old range,
     * then range toggles. Example: with range 1, tapping a2 (k 1) clears every button and sets
     * range -1; tapping a3 (k 2) highlights only a3 and sets range 2.
     */
    private void initClick_One(final TextView[] tvs, final int index) {
        for (int i = 0; i < tvs.length; i++) {
            final int k = i;
            tvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RANGE == index) {
                        // Must run before range changes, since Click_Select compares against the
                        // previous value.
                        Click_Select(tvs, range, k);
                        // 再次点击已选项则取消选择
                        range = (range == k) ? -1 : k;
                        LogUtil.Log("选择：" + range);
                    }
                }
            });
        }
    }

    /**
     * Multi-choice handling: each tap flips one flag in the group's array and repaints only that
     * button. Only the block whose constant equals index runs.
     */
    private void initClick_More(final TextView[] tvs, final int index) {
        for (int i = 0; i < tvs.length; i++) {
            final int k = i;
            tvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CHARGETYPE == index) {
                        // 01车型显示所属车型
                        if (sel_chargetype[k]) {
                            sel_chargetype[k] = false;
                            clickSelNorChange(tvs[k], false);
                            // The first charging type controls the battery-model panel.
                            if (k == 0) {
                                lin_batter.setVisibility(View.GONE);
                            }
                        } else {
                            sel_chargetype[k] = true;
                            clickSelNorChange(tvs[k], true);
                            // If the models have not loaded yet, the panel stays shut here; Show
                            // opens it later because it reads sel_chargetype[0].
                            if (k == 0 && allArrayList.size() > 0) {
                                lin_batter.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (BATTERTYPE == index) {
                        if (sel_battertype[k]) {
                            sel_battertype[k] = false;
                            clickSelNorChange(tvs[k], false);
                        } else {
                            sel_battertype[k] = true;
                            clickSelNorChange(tvs[k], true);
                        }
                    }
                    if (PARKINGTYPE == index) {
                        if (sel_parkingtype[k]) {
                            sel_parkingtype[k] = false;
                            clickSelNorChange(tvs[k], false);
                        } else {
                            sel_parkingtype[k] = true;
                            clickSelNorChange(tvs[k], true);
                        }
                    }
                    if (SURPORTBOOK == index) {
                        if (sel_surportbook[k]) {
                            sel_surportbook[k] = false;
                            clickSelNorChange(tvs[k], false);
                        } else {
                            sel_surportbook[k] = true;
                            clickSelNorChange(tvs[k], true);
                        }
                    }
                    if (CHARGEINTEFACE == index) {
                        if (sel_chargeinteface[k]) {
                            sel_chargeinteface[k] = false;
                            clickSelNorChange(tvs[k], false);
                        } else {
                            sel_chargeinteface[k] = true;
                            clickSelNorChange(tvs[k], true);
                        }
                    }
                }
            });
        }
    }


    /**
     * Paints each button from its flag; vals must be at least as long as textViews.
     */
    private void initSel(TextView[] textViews, boolean[] vals) {
        for (int i = 0; i < textViews.length; i++) {
            if (vals[i]) {
                textViews[i].setTextColor(getColor(R.color.sx_textcolor_sel));
                textViews[i].setBackgroundResource(bgSel);
            } else {
                textViews[i].setTextColor(getColor(R.color.sx_textcolor));
                textViews[i].setBackgroundResource(bgNor);
            }
        }
    }

    private void clickSelNorChange(TextView tv, boolean b) {
        if (b) {
            tv.setTextColor(getColor(R.color.sx_textcolor_sel));
            tv.setBackgroundResource(bgSel);
        } else {
            tv.setTextColor(getColor(R.color.sx_textcolor));
            tv.setBackgroundResource(bgNor);
        }
    }

    /**
     * Highlights button k alone when it differs from cur and clears the whole group otherwise; a k
     * of -1 also clears it. From initClick_One, k is always a button index from 0 to 3.
     */
    private void Click_Select(TextView[] tvs, int cur, int k) {

        if (k == -1) {
            for (int i = 0; i < tvs.length; i++) {
                tvs[i].setTextColor(getColor(R.color.sx_textcolor));
                tvs[i].setBackgroundResource(bgNor);
            }
            return;
        }

        if (cur != k) {
            for (int i = 0; i < tvs.length; i++) {
                if (k == i) {
                    tvs[i].setTextColor(getColor(R.color.sx_textcolor_sel));
                    tvs[i].setBackgroundResource(bgSel);
                } else {
                    tvs[i].setTextColor(getColor(R.color.sx_textcolor));
                    tvs[i].setBackgroundResource(bgNor);
                }
            }
        } else {
            for (int i = 0; i < tvs.length; i++) {
                tvs[i].setTextColor(getColor(R.color.sx_textcolor));
                tvs[i].setBackgroundResource(bgNor);
            }
        }
    }

    /**
     * Click target named in the annotations. The option buttons end up with the listeners from
     * initClick_One and initClick_More, which replace any set before them, so this switch only
     * acts on back, reset and ok.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closes without writing selectResult or the distance choice.
                finish();
                break;
            case R.id.reset:
                reset();
                break;
            case R.id.ok:
                OK();
                break;
        }
    }

    private void reset() {
        LogUtil.Log("重置");
        // Copies element by element rather than reassigning, so the local fields, which share
        // these arrays, get the defaults too.
        for (int i = 0; i < Public_Data.SEL_RANGE.length; i++) {
            Public_Data.SEL_RANGE[i] = Public_Data.SEL_RANGE_RESET[i];
        }
        for (int i = 0; i < Public_Data.SEL_BATTERTYPE.length; i++) {
            Public_Data.SEL_BATTERTYPE[i] = Public_Data.SEL_BATTERTYPE_RESET[i];
        }
        for (int i = 0; i < Public_Data.SEL_CHARGETYPE.length; i++) {
            Public_Data.SEL_CHARGETYPE[i] = Public_Data.SEL_CHARGETYPE_RESET[i];
        }
        for (int i = 0; i < Public_Data.SEL_PARKINGTYPE.length; i++) {
            Public_Data.SEL_PARKINGTYPE[i] = Public_Data.SEL_PARKINGTYPE_RESET[i];
        }
        for (int i = 0; i < Public_Data.SEL_SURPORTBOOK.length; i++) {
            Public_Data.SEL_SURPORTBOOK[i] = Public_Data.SEL_SURPORTBOOK_RESET[i];
        }
        for (int i = 0; i < Public_Data.SEL_CHARGEINTEFACE.length; i++) {
            Public_Data.SEL_CHARGEINTEFACE[i] = Public_Data.SEL_CHARGEINTEFACE_RESET[i];
        }
        // Clears both, since they can be separate arrays when Public_Data held none at initView.
        if (sel_batter != null) Arrays.fill(sel_batter, false);
        if (Public_Data.SEL_BATTER_SUPPORT != null) Arrays.fill(Public_Data.SEL_BATTER_SUPPORT, false);
        Public_Data.isHasSelectParams = false;
        // Refetches the model list, then initView repaints every group and works out range again
        // from the restored SEL_RANGE.
        new ApiHelper().Http_Get_Batter_All_Model(this, handler);
        initView();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null) return;
                // 电池型号列表请求成功
                if (msg.what == 1010116 && HandlerHelper.getFlag(msg) == 1) {
                    // Show reuses a non-null sel_batter, so earlier ticks are kept across reloads.
                    allArrayList = (ArrayList<BatterAll>) msg.obj;
                    Show();
                }
            }
        };
    }

    private void OK() {
        // After initView, sel_range is the same array as SEL_RANGE, so this loop also fills
        // sel_range from range before getParams and getRange read it. With range -1 every entry
        // becomes false.
        for (int i = 0; i < Public_Data.SEL_RANGE.length; i++) {
            Public_Data.SEL_RANGE[i] = (range == i);
        }
        // These store the same arrays back, and publish sel_batter, which may be a new array made
        // in Show.
        Public_Data.SEL_RANGE = sel_range;
        Public_Data.SEL_CHARGETYPE = sel_chargetype;
        Public_Data.SEL_BATTERTYPE = sel_battertype;
        Public_Data.SEL_PARKINGTYPE = sel_parkingtype;
        Public_Data.SEL_SURPORTBOOK = sel_surportbook;
        Public_Data.SEL_CHARGEINTEFACE = sel_chargeinteface;
        Public_Data.SEL_BATTER_SUPPORT = sel_batter;

        // 拼接Result数据
        String result = getParams(RANGE, new String[]{"10", "20", "30", "40"}, sel_range);

        // 地图范围初始化
        AMapHelper.RANG = getRange(new int[]{10000, 20000, 30000, 40000}, sel_range);
        // Set even when no distance is chosen. Example: range 1 gives "&scope=20" and RANG 20000,
        // while range -1 gives no scope and the 3000 default from getRange.
        Public_Data.isRangeSelect = true;

        // Each group adds its own key, and choosing every option of a group adds nothing, just
        // like choosing none. Example: b1 and b3 give "&chargeType=1,3"; f2 alone gives
        // "&supportOrder=0"; g1 alone gives "&connectorType=2".
        result += getParams(CHARGETYPE, new String[]{"1", "2", "3"}, sel_chargetype);
        result += getParams(PARKINGTYPE, new String[]{"1", "2"}, sel_parkingtype);
        result += getParams(SURPORTBOOK, new String[]{"1", "0"}, sel_surportbook);
        result += getParams(CHARGEINTEFACE, new String[]{"2", "1"}, sel_chargeinteface);

        // 计算所选电池数据
        result += getSelectBatter();

        // Each part starts with "&", and the whole string is empty when nothing narrows the
        // search.
        Public_Data.selectResult = result;
        Public_Data.isHasSelectParams = true;
        finish();
        LogUtil.Log("筛选结果：" + Public_Data.selectResult);
    }


    /**
     * 获取所选设备数据参数
     */
    private String getParams(int type, String[] content, boolean[] sel) {
        // Distance maps only a single value; more than one falls through to the final empty
        // return.
        if (RANGE == type) {
            ArrayList<String> list = getParamsFromData(content, sel);
            if (list.size() == 0) {
                return "";
            } else if (list.size() == 1) {
                return "&scope=" + list.get(0);
            }
        }
        if (CHARGETYPE == type) {
            ArrayList<String> list = getParamsFromData(content, sel);
            if (list.size() == 0) {
                return "";
            } else if (list.size() == 1) {
                return "&chargeType=" + list.get(0);
            } else if (list.size() == 2) {
                return "&chargeType=" + list.get(0) + "," + list.get(1);
            } else if (list.size() == 3) {
                return "";
            }
        }
        if (PARKINGTYPE == type) {
            ArrayList<String> list = getParamsFromData(content, sel);
            if (list.size() == 0) {
                return "";
            } else if (list.size() == 1) {
                return "&inParkingLot=" + list.get(0);
            } else if (list.size() == 2) {
                return "";
            }
        }
        if (SURPORTBOOK == type) {
            ArrayList<String> list = getParamsFromData(content, sel);
            if (list.size() == 0) {
                return "";
            } else if (list.size() == 1) {
                return "&supportOrder=" + list.get(0);
            } else if (list.size() == 2) {
                return "";
            }
        }
        if (CHARGEINTEFACE == type) {
            ArrayList<String> list = getParamsFromData(content, sel);
            if (list.size() == 0) {
                return "";
            } else if (list.size() == 1) {
                return "&connectorType=" + list.get(0);
            } else if (list.size() == 2) {
                return "";
            }
        }
        return "";
    }

    /**
     * 根据设备选中情况，获取参数
     */
    private ArrayList<String> getParamsFromData(String[] content, boolean[] sel) {
        // Keeps the content values at selected indexes, in order; content must be at least as long
        // as sel.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < sel.length; i++) {
            if (sel[i]) {
                list.add(content[i]);
            }
        }
        return list;
    }

    /**
     * 获取地图查看范围
     */
    private int getRange(int[] content, boolean[] sel) {
        // The first selected index decides; with nothing selected, the fallback below is used.
        for (int i = 0; i < sel.length; i++) {
            if (sel[i]) return content[i];
        }
        return 3000;
    }

    /**
     * 显示界面
     */
    private void Show() {
        // Built only on first load, with one false flag per loaded model.
        if (sel_batter == null) {
            sel_batter = new boolean[allArrayList.size()];
            for (int i = 0; i < allArrayList.size(); i++) {
                sel_batter[i] = false;
            }

        }
        Adapter_Batter_Select adapter = new Adapter_Batter_Select(Activity_Charge_Select.this, allArrayList);
        gridview.setAdapter(adapter);
        // Now that models exist, the panel follows the first charging type.
        lin_batter.setVisibility(sel_chargetype[0] ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取所选电池型号参数
     */
    private String getSelectBatter() {
        // With no flags or no loaded models there is no battery filter.
        if (sel_batter == null) return "";
        if (allArrayList.size() == 0) return "";
        // Battery models count only while the first charging type is chosen.
        if (sel_chargetype[0]) {
            // 判断选中数量
            ArrayList<String> list = new ArrayList<>();
            // Example: models with codes A, B and C and flags true, false, true give
            // "&batteryModel=A,C".
            for (int i = 0; i < sel_batter.length && i < allArrayList.size(); i++) {
                if (sel_batter[i]) {
                    list.add(allArrayList.get(i).getFeatureCode());
                }
            }
            if (list.size() == 0) return "";
            if (list.size() == 1) return "&batteryModel=" + list.get(0);
            if (list.size() >= 2) {
                String temp = "&batteryModel=";
                for (int i = 0; i < list.size(); i++) {
                    temp += (i == list.size() - 1) ? list.get(i) : (list.get(i) + ",");
                }
                return temp;
            }
        }
        return "";
    }

}
