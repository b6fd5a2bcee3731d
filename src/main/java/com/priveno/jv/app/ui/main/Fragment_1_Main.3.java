package com.priveno.jv.app.ui.main;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocationListener;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.util.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener,
        ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {


    private Handler handler;

    @ContentWidget(id = R.id.home_notice_text_line_1)
    TextView home_notice_text_line_1;
    @ContentWidget(id = R.id.home_notice_text_line_2)
    TextView home_notice_text_line_2;
    @ContentWidget(id = R.id.home_notice_text_line_3)
    TextView home_notice_text_line_3;
    @ContentWidget(click = "onClick")
    RelativeLayout home_notice_base_relative;
    @ContentWidget(id = R.id.home_notice_text_line_more)
    TextView home_notice_text_line_more;


    /**
     * Fills the notice block from a single string: the first line is shown as laid out, and the
     * text after it goes into the second or third line depending on how far it wraps.
     */
    private void setNoticeView(final String noticestr) {
        // An empty or null notice hides the whole notice block, and no delayed split is posted.
        if (noticestr != null && !noticestr.equals("")) {
            home_notice_text_line_1.setText(noticestr);
            // INVISIBLE rather than GONE keeps the notice area in the layout, so the first line
            // still gets measured and wrapped while hidden; it becomes VISIBLE only after the
            // split below.
            home_notice_base_relative.setVisibility(View.INVISIBLE);
            // setFlags replaces all paint flags with just the underline flag, so any flags set on
            // this paint elsewhere are dropped.
            home_notice_text_line_more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Wait for the first line to be laid out, then split the remaining text
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Layout layout = home_notice_text_line_1.getLayout();
                    String desc = "";
                    desc = noticestr.subSequence(layout.getLineStart(0), layout.getLineEnd(0)).toString();
                    LogUtil.Log("home_notice_text_line_1.getText:" + desc);

                    // desc is everything after the first visual line, so it may span several
                    // lines. For example, with a 50-character notice whose first line ends at 20,
                    // desc holds characters 20 to 49.
                    desc = noticestr.substring(layout.getLineEnd(0));

                    // A single-line notice hides the second line, the third line and the "more"
                    // link; desc is empty in that case.
                    if (layout.getLineCount() > 1) {
                        String desc2 = noticestr.subSequence(layout.getLineStart(1), layout.getLineEnd(1)).toString();
                        LogUtil.Log("home_notice_text_line_2.getText:" + desc2);
                        // If the rest is longer than the second visual line alone, the text runs
                        // past two lines, so the third line and the "more" link are shown instead
                        // of the second line; otherwise the second line holds the whole remainder.
                        if (desc.length() > desc2.length()) {
                            home_notice_text_line_2.setVisibility(View.GONE);
                            home_notice_text_line_3.setVisibility(View.VISIBLE);
                            home_notice_text_line_more.setVisibility(View.VISIBLE);
                        } else {
                            home_notice_text_line_2.setVisibility(View.VISIBLE);
                            home_notice_text_line_3.setVisibility(View.GONE);
                            home_notice_text_line_more.setVisibility(View.GONE);
                        }
                    } else {
                        home_notice_text_line_2.setVisibility(View.GONE);
                        home_notice_text_line_3.setVisibility(View.GONE);
                        home_notice_text_line_more.setVisibility(View.GONE);
                    }

                    // Both lines get the same remainder and only one of them is visible, so
                    // whichever branch ran above decides what the user sees.
                    home_notice_text_line_2.setText(desc);
                    home_notice_text_line_3.setText(desc);
                    home_notice_base_relative.setVisibility(View.VISIBLE);
                }
            }, 300);


        } else {
            home_notice_base_relative.setVisibility(View.GONE);
        }


    }


    /*全国电站UI及逻辑处理(与附近电站公用)*/
    @ContentWidget(id = R.id.ic_home_hidden_battery_station_type_line_1)
    View ic_home_hidden_battery_station_type_line_1;
    @ContentWidget(id = R.id.ic_home_hidden_battery_station_type_line_2)
    View ic_home_hidden_battery_station_type_line_2;

    @ContentWidget(id = R.id.ic_home_hidden_battery_list_image_1)
    ImageView ic_home_hidden_battery_list_image_1;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_image_2)
    ImageView ic_home_hidden_battery_list_image_2;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_image_3)
    ImageView ic_home_hidden_battery_list_image_3;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_image_4)
    ImageView ic_home_hidden_battery_list_image_4;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_image_5)
    ImageView ic_home_hidden_battery_list_image_5;
    /**
     * Filled in setBatteryListData, in order image_1 to image_5, so index 0 is the first row.
     */
    private List<ImageView> ic_home_hidden_battery_list_images;

    @ContentWidget(id = R.id.ic_home_hidden_battery_list_linear_1)
    LinearLayout ic_home_hidden_battery_list_linear_1;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_linear_2)
    LinearLayout ic_home_hidden_battery_list_linear_2;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_linear_3)
    LinearLayout ic_home_hidden_battery_list_linear_3;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_linear_4)
    LinearLayout ic_home_hidden_battery_list_linear_4;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_linear_5)
    LinearLayout ic_home_hidden_battery_list_linear_5;
    private List<LinearLayout> ic_home_hidden_battery_list_linears;

    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_left_1)
    TextView ic_home_hidden_battery_list_text_left_1;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_left_2)
    TextView ic_home_hidden_battery_list_text_left_2;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_left_3)
    TextView ic_home_hidden_battery_list_text_left_3;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_left_4)
    TextView ic_home_hidden_battery_list_text_left_4;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_left_5)
    TextView ic_home_hidden_battery_list_text_left_5;
    private List<TextView> ic_home_hidden_battery_list_text_lefts;

    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_center_1)
    TextView ic_home_hidden_battery_list_text_center_1;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_center_2)
    TextView ic_home_hidden_battery_list_text_center_2;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_center_3)
    TextView ic_home_hidden_battery_list_text_center_3;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_center_4)
    TextView ic_home_hidden_battery_list_text_center_4;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_center_5)
    TextView ic_home_hidden_battery_list_text_center_5;
    private List<TextView> ic_home_hidden_battery_list_text_centers;

    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_right_1)
    TextView ic_home_hidden_battery_list_text_right_1;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_right_2)
    TextView ic_home_hidden_battery_list_text_right_2;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_right_3)
    TextView ic_home_hidden_battery_list_text_right_3;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_right_4)
    TextView ic_home_hidden_battery_list_text_right_4;
    @ContentWidget(id = R.id.ic_home_hidden_battery_list_text_right_5)
    TextView ic_home_hidden_battery_list_text_right_5;
    private List<TextView> ic_home_hidden_battery_list_text_rights;


    /**
     * Groups the shown and hidden station widgets into lists so each row can be filled by index.
     * The type lists hold 4 entries and the row lists hold 5, so any loop over them must respect
     * these sizes. Each call builds new lists, so repeated calls replace the old ones.
     */
    private void setBatteryListData() {
        ic_home_show_battery_type_linears = new ArrayList<LinearLayout>();
        ic_home_show_battery_type_linears.add(ic_home_show_battery_station_type_linear_1);
        ic_home_show_battery_type_linears.add(ic_home_show_battery_station_type_linear_2);
        ic_home_show_battery_type_linears.add(ic_home_show_battery_station_type_linear_3);
        ic_home_show_battery_type_linears.add(ic_home_show_battery_station_type_linear_4);

        ic_home_show_battery_type_texts = new ArrayList<TextView>();
        ic_home_show_battery_type_texts.add(ic_home_show_battery_station_type_text_1);
        ic_home_show_battery_type_texts.add(ic_home_show_battery_station_type_text_2);
        ic_home_show_battery_type_texts.add(ic_home_show_battery_station_type_text_3);
        ic_home_show_battery_type_texts.add(ic_home_show_battery_station_type_text_4);

        ic_home_show_battery_type_lines = new ArrayList<View>();
        ic_home_show_battery_type_lines.add(ic_home_show_battery_station_type_line_1);
        ic_home_show_battery_type_lines.add(ic_home_show_battery_station_type_line_2);
        ic_home_show_battery_type_lines.add(ic_home_show_battery_station_type_line_3);
        ic_home_show_battery_type_lines.add(ic_home_show_battery_station_type_line_4);

        // list
        ic_home_show_battery_list_linears = new ArrayList<LinearLayout>();
        ic_home_show_battery_list_linears.add(ic_home_show_battery_list_linear_1);
        ic_home_show_battery_list_linears.add(ic_home_show_battery_list_linear_2);
        ic_home_show_battery_list_linears.add(ic_home_show_battery_list_linear_3);
        ic_home_show_battery_list_linears.add(ic_home_show_battery_list_linear_4);
        ic_home_show_battery_list_linears.add(ic_home_show_battery_list_linear_5);

        ic_home_show_battery_list_images = new ArrayList<ImageView>();
        ic_home_show_battery_list_images.add(ic_home_show_battery_list_image_1);
        ic_home_show_battery_list_images.add(ic_home_show_battery_list_image_2);
        ic_home_show_battery_list_images.add(ic_home_show_battery_list_image_3);
        ic_home_show_battery_list_images.add(ic_home_show_battery_list_image_4);
        ic_home_show_battery_list_images.add(ic_home_show_battery_list_image_5);

        ic_home_show_battery_list_text_lefts = new ArrayList<TextView>();
        ic_home_show_battery_list_text_lefts.add(ic_home_show_battery_list_text_left_1);
        ic_home_show_battery_list_text_lefts.add(ic_home_show_battery_list_text_left_2);
        ic_home_show_battery_list_text_lefts.add(ic_home_show_battery_list_text_left_3);
        ic_home_show_battery_list_text_lefts.add(ic_home_show_battery_list_text_left_4);
        ic_home_show_battery_list_text_lefts.add(ic_home_show_battery_list_text_left_5);


        ic_home_show_battery_list_text_centers = new ArrayList<TextView>();
        ic_home_show_battery_list_text_centers.add(ic_home_show_battery_list_text_center_1);
        ic_home_show_battery_list_text_centers.add(ic_home_show_battery_list_text_center_2);
        ic_home_show_battery_list_text_centers.add(ic_home_show_battery_list_text_center_3);
        ic_home_show_battery_list_text_centers.add(ic_home_show_battery_list_text_center_4);
        ic_home_show_battery_list_text_centers.add(ic_home_show_battery_list_text_center_5);

        ic_home_show_battery_list_text_rights = new ArrayList<TextView>();
        ic_home_show_battery_list_text_rights.add(ic_home_show_battery_list_text_right_1);
        ic_home_show_battery_list_text_rights.add(ic_home_show_battery_list_text_right_2);
        ic_home_show_battery_list_text_rights.add(ic_home_show_battery_list_text_right_3);
        ic_home_show_battery_list_text_rights.add(ic_home_show_battery_list_text_right_4);
        ic_home_show_battery_list_text_rights.add(ic_home_show_battery_list_text_right_5);

        ic_home_hidden_battery_type_linears = new ArrayList<LinearLayout>();
        ic_home_hidden_battery_type_linears.add(ic_home_hidden_battery_station_type_linear_1);
        ic_home_hidden_battery_type_linears.add(ic_home_hidden_battery_station_type_linear_2);
        ic_home_hidden_battery_type_linears.add(ic_home_hidden_battery_station_type_linear_3);
        ic_home_hidden_battery_type_linears.add(ic_home_hidden_battery_station_type_linear_4);

        ic_home_hidden_battery_type_texts = new ArrayList<TextView>();
        ic_home_hidden_battery_type_texts.add(ic_home_hidden_battery_station_type_text_1);
        ic_home_hidden_battery_type_texts.add(ic_home_hidden_battery_station_type_text_2);
        ic_home_hidden_battery_type_texts.add(ic_home_hidden_battery_station_type_text_3);
        ic_home_hidden_battery_type_texts.add(ic_home_hidden_battery_station_type_text_4);

        ic_home_hidden_battery_type_lines = new ArrayList<View>();
        ic_home_hidden_battery_type_lines.add(ic_home_hidden_battery_station_type_line_1);
        ic_home_hidden_battery_type_lines.add(ic_home_hidden_battery_station_type_line_2);
        ic_home_hidden_battery_type_lines.add(ic_home_hidden_battery_station_type_line_3);
        ic_home_hidden_battery_type_lines.add(ic_home_hidden_battery_station_type_line_4);

        // list
        ic_home_hidden_battery_list_linears = new ArrayList<LinearLayout>();
        ic_home_hidden_battery_list_linears.add(ic_home_hidden_battery_list_linear_1);
        ic_home_hidden_battery_list_linears.add(ic_home_hidden_battery_list_linear_2);
        ic_home_hidden_battery_list_linears.add(ic_home_hidden_battery_list_linear_3);
        ic_home_hidden_battery_list_linears.add(ic_home_hidden_battery_list_linear_4);
        ic_home_hidden_battery_list_linears.add(ic_home_hidden_battery_list_linear_5);

        ic_home_hidden_battery_list_images = new ArrayList<ImageView>();
        ic_home_hidden_battery_list_images.add(ic_home_hidden_battery_list_image_1);
        ic_home_hidden_battery_list_images.add(ic_home_hidden_battery_list_image_2);
        ic_home_hidden_battery_list_images.add(ic_home_hidden_battery_list_image_3);
        ic_home_hidden_battery_list_images.add(ic_home_hidden_battery_list_image_4);
        ic_home_hidden_battery_list_images.add(ic_home_hidden_battery_list_image_5);

        ic_home_hidden_battery_list_text_lefts = new ArrayList<TextView>();
        ic_home_hidden_battery_list_text_lefts.add(ic_home_hidden_battery_list_text_left_1);
        ic_home_hidden_battery_list_text_lefts.add(ic_home_hidden_battery_list_text_left_2);
        ic_home_hidden_battery_list_text_lefts.add(ic_home_hidden_battery_list_text_left_3);
        ic_home_hidden_battery_list_text_lefts.add(ic_home_hidden_battery_list_text_left_4);
        ic_home_hidden_battery_list_text_lefts.add(ic_home_hidden_battery_list_text_left_5);


        ic_home_hidden_battery_list_text_centers = new ArrayList<TextView>();
        ic_home_hidden_battery_list_text_centers.add(ic_home_hidden_battery_list_text_center_1);
        ic_home_hidden_battery_list_text_centers.add(ic_home_hidden_battery_list_text_center_2);
        ic_home_hidden_battery_list_text_centers.add(ic_home_hidden_battery_list_text_center_3);
        ic_home_hidden_battery_list_text_centers.add(ic_home_hidden_battery_list_text_center_4);
        ic_home_hidden_battery_list_text_centers.add(ic_home_hidden_battery_list_text_center_5);

        ic_home_hidden_battery_list_text_rights = new ArrayList<TextView>();
        ic_home_hidden_battery_list_text_rights.add(ic_home_hidden_battery_list_text_right_1);
        ic_home_hidden_battery_list_text_rights.add(ic_home_hidden_battery_list_text_right_2);
        ic_home_hidden_battery_list_text_rights.add(ic_home_hidden_battery_list_text_right_3);
        ic_home_hidden_battery_list_text_rights.add(ic_home_hidden_battery_list_text_right_4);
        ic_home_hidden_battery_list_text_rights.add(ic_home_hidden_battery_list_text_right_5);
    }


    /**
     * When logged in, requests the first page of up to 10 vehicles for the stored customer id, and
     * the result goes to handler with code 308. When not logged in, no request is made and
     * location starts instead.
     */
    private void Http_Get_Vehicle_List() {
        if (isLogin) {
            LogUtil.Log("新增-刷新-加载数据");
            // The customer id comes from shared preferences, so it reflects the last stored login.
            String params = "api/app/customerVehicle/list?page=0&size=10&customerId=" + SharedPreferenceHelper.getCustomerId(getActivity());
            HttpHelper helper = new HttpHelper();
            helper.initData(3, getActivity(), params,
                    null, null, handler, 308, 5, new TypeReference<ArrayList<Vehicle>>() {
                    });
        } else {
            initLocation();
        }
    }

    /**
     * Requests station swap news; the reply is delivered to handler with code 5003, so the handler
     * must recognise that code.
     */
    private void Http_Get_Station_SwapNews() {
        HttpHelper helper = new HttpHelper();
        helper.initData(3, getActivity(), "api/app/station/getSwapNews", null, null,
                handler, 5003, 0, null);
    }

}
