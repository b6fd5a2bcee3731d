/*
 * Shows a bottom dialog in which the user picks a station from a wheel picker, filtered by an
 * organisation type and a city. showOperateSelectStation builds the handler, the dialog and a
 * picker holding one blank row, then starts a station search. The search result reaches the
 * handler, which refills stationNames and stationList and preselects the station matching
 * homeSelectStationNo. Choosing an organisation, or a city through updateCityName, changes
 * selectOrgType or selectCityCode and repeats the search with both filters combined. Confirming
 * hands the Station at the picked row to dialogListeren and closes the dialog.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.OptionsPickerView;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

public class Dialog_Operate_Select_Station {
    /**
     * Receives the confirmed station and city-button taps; both call sites check it for null, so
     * leaving it unset only silences those events.
     */
    public ICSelectStationDialogListeren dialogListeren;


    /**
     * Created by initHandler on each show and handed to the search request so its result comes
     * back here.
     */
    private Handler handler;
    /**
     * Message code that ties the station search request to its case in handleMessage.
     */
    private static final int Http_Get_Search_Customer_Station = 1;


    public Context mContent;
    /**
     * Picker labels; after a successful search, entry i names stationList entry i, but a lone
     * blank entry stands in when there are no stations.
     */
    public ArrayList<String> stationNames;
    public ArrayList<Station> stationList;
    public OptionsPickerView mOptionsPicker;
    public TextView cityTextView;
    public TextView orgTextView;

    /**
     * Station number to preselect, compared against each loaded station's number.
     */
    public String homeSelectStationNo;
    /**
     * 0 sends no belong filter; the organisation options set it to 1, 2 or 3.
     */
    public int selectOrgType = 0;
    /**
     * Empty means no city filter; updateCityName sets it.
     */
    public String selectCityCode = "";

    public void showOperateSelectStation(Context mContent, String homeSelectStationNo) {
        this.mContent = mContent;
        this.homeSelectStationNo = homeSelectStationNo;
        // Must come before the search at the end of this method, which passes handler to the
        // request.
        initHandler();

        final Dialog dialog = new Dialog(mContent, R.style.dialog_picktime);
        View v2 = View.inflate(mContent, R.layout.dialog_operate_select_station, null);

        RelativeLayout relativeLayout = (RelativeLayout) v2.findViewById(R.id.station_select_relative_layout);
        // The picker area spans the full screen width and 45% of its height, with a bottom margin
        // of a twentieth; on a 1920 px tall screen that is 864 px high with a 96 px margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenSizeUtil.getWidth(mContent), ScreenSizeUtil.getHeight(mContent) * 45 / 100);
        lp.bottomMargin = ScreenSizeUtil.getHeight(mContent) * 1 / 20;
        relativeLayout.setLayoutParams(lp);
        stationNames = new ArrayList<>();
        // Blank placeholder so the picker has one row until the search returns; the select
        // callback treats a blank row as no station.
        stationNames.add("");

        mOptionsPicker = new OptionsPickerView.Builder(mContent, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                LogUtil.Log("选中数据：" + options1 + options2 + options3);
                // A negative index or a blank row means nothing real is selected, so a toast is
                // shown and the dialog stays open.
                if (options1 < 0 || stationNames.get(options1) == "") {
                    ToastHelper.showCenterToast(mContent,"暂无可用站点");
                } else {
                    if(dialogListeren != null){
                        // The picker row is used directly as an index into stationList, relying on
                        // names and stations sharing order.
                        dialogListeren.ICSelectStatioSubmitnBtnClick(stationList.get(options1));
                    }
                    dialog.dismiss();
                }
            }
        })
                .setTitleText("")
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.TRANSPARENT)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setCancelText(" ")
                .setSubCalSize(0)
                .setSubmitText(" ")
                .setTextColorCenter(Color.BLACK)
                .setBackgroundId(Color.WHITE)
                .setSelectOptions(0)
                .setDecorView(relativeLayout)
                .setLineSpacingMultiplier(3.0f)
                .setOutSideCancelable(false)
                .build();

        mOptionsPicker.setPicker(stationNames);
        mOptionsPicker.show();

        TextView submitText = (TextView)v2.findViewById(R.id.station_select_submit_text_view);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the picker report its current row to the select listener above, which
                // validates it and closes the dialog.
                mOptionsPicker.returnData();
            }
        });



        dialog.setContentView(v2);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager manager = (WindowManager) mContent
                .getSystemService(Context.WINDOW_SERVICE);
        // The window spans the display width and wraps its content height, anchored at the bottom.
        dialogWindow.setLayout(manager.getDefaultDisplay().getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        cityTextView = v2.findViewById(R.id.station_select_city);
        orgTextView = v2.findViewById(R.id.station_select_org);

        LinearLayout selectCityLinear = (LinearLayout)v2.findViewById(R.id.station_select_city_linear);
        selectCityLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only forwards the tap; the host picks a city and can report it back through
                // updateCityName.
                if(dialogListeren != null){
                    dialogListeren.ICSelectCityBtnClick();
                }
            }
        });



        final LinearLayout org_base_linear = (LinearLayout)v2.findViewById(R.id.org_base_linear);
        LinearLayout selectOrgLinear = (LinearLayout)v2.findViewById(R.id.station_select_org_linear);
        selectOrgLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the organisation chooser overlay; tapping the overlay background hides
                // it again.
                org_base_linear.setVisibility(View.VISIBLE);
            }
        });
        org_base_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                org_base_linear.setVisibility(View.GONE);

            }
        });

        TextView org1 = (TextView)v2.findViewById(R.id.org_name_1);
        org1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option hides the overlay, shows its label, stores its type and reloads
                // stations with the new filter.
                org_base_linear.setVisibility(View.GONE);
                orgTextView.setText("捷能智电");
                selectOrgType = 1;
                Http_Get_search_customer_station_list();
            }
        });
        TextView org2 = (TextView)v2.findViewById(R.id.org_name_2);
        org2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                org_base_linear.setVisibility(View.GONE);
                orgTextView.setText("中石油");
                selectOrgType = 2;
                Http_Get_search_customer_station_list();
            }
        });
        TextView org3 = (TextView)v2.findViewById(R.id.org_name_3);
        org3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                org_base_linear.setVisibility(View.GONE);
                orgTextView.setText("中石化");
                selectOrgType = 3;
                Http_Get_search_customer_station_list();
            }
        });

        // The first load uses any filters still stored from an earlier call, since selectOrgType
        // and selectCityCode are fields that are not reset here.
        Http_Get_search_customer_station_list();
    }


    /*
    获取车站列表
    * */
    private void Http_Get_search_customer_station_list(){
        // Builds the query from the stored account plus optional filters; for example phone p,
        // type 2 and city code 12 give
        // api/app/optStation/searchCustomerStations?phone=p&belong=2&cityCode=1200.
        String url =  "?phone=" + SharedPreferenceHelper.getAccount(mContent);
        if(selectOrgType != 0){
            url += "&belong=" + selectOrgType;
        }
        if(selectCityCode != ""){
            // Two zeros are appended to the stored code before it is sent.
            url += "&cityCode=" + selectCityCode + "00";
        }
        url = "api/app/optStation/searchCustomerStations" + url;

        HttpHelper myParse = new HttpHelper();
        // Asks for the response to be parsed as a list of Station, which handleMessage later casts
        // message.obj to.
        TypeReference  TR = new TypeReference<ArrayList<Station>>(){};
        // The handler and Http_Get_Search_Customer_Station are passed so the outcome arrives in
        // handleMessage.
        myParse.initData(3,
                mContent, url,
                        null, null,
                handler, Http_Get_Search_Customer_Station,
                2, TR);
    }

    /**
     * Uses cityTextView, so it only works after showOperateSelectStation; the organisation filter
     * is kept, so both filters apply to the new search.
     */
    public void updateCityName(String name, String code){
        cityTextView.setText(name);
        selectCityCode = code;

        Http_Get_search_customer_station_list();
    }


    /**
     * 初始化Handler
     */
    private void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if(handler == null) {
                    return;
                }
                switch(message.what){
                    case Http_Get_Search_Customer_Station:
                        // A flag of 1 is treated as success; any other flag clears the picker.
                        if(HandlerHelper.getFlag(message)==1) {
                            LogUtil.Log(message.obj);
                            // -100 marks no match; only indices above -1 move the selection, and
                            // if several stations share the number the last one wins.
                            int selectStation = -100;
                            stationList = (ArrayList<Station>) message.obj;
                            stationNames = new ArrayList<String>();
                            for(int i = 0; i < stationList.size();i++){
                                Station station = stationList.get(i);
                                stationNames.add(station.getStationName());
                                if(homeSelectStationNo.equals(station.getStationNo())){
                                    selectStation = i;
                                }
                            }
                            // An empty result falls back to one blank row so the select callback
                            // can refuse it.
                            if (stationNames.size() == 0) {
                                stationNames.add("");
                            }
                            mOptionsPicker.setPicker(stationNames);
                            if(selectStation > -1){
                                mOptionsPicker.setSelectOptions(selectStation);
                            }
                        }
                        else {
                            // On failure the picker gets an empty list while stationList keeps its
                            // previous contents.
                            stationNames = new ArrayList<String>();
                            mOptionsPicker.setPicker(stationNames);
                        }
                        break;

                }
            }
        };
    }



    /**
     * Callbacks for the host: the confirmed Station, and a request to choose a city.
     */
    public interface ICSelectStationDialogListeren
    {
        void ICSelectStatioSubmitnBtnClick(Station selectStation);
        void ICSelectCityBtnClick();
    }




}
