/*
 * Hosts a Fragment_Invoice_Enable_List inside this page and filters it with four tabs.
 * onCreateView inflates the layout, injects the widgets and commits the list into page_order
 * through the child fragment manager. A tab click passes its position to initFragment, which sets
 * the list's order_type, triggers its autoRefresh and shows or hides the hint line. The click then
 * restyles the four tabs so the clicked one looks selected.
 */
package com.priveno.jv.app.ui.invoice;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;

@ContentView(R.layout.fragment_controller_1)
public class Fragment_Controller_1 extends Fragment {

    View view;

    @ContentWidget(click = "onClick")
    TextView tv_3;
    @ContentWidget(click = "onClick")
    TextView tv_1;
    @ContentWidget(click = "onClick")
    TextView tv_2;
    @ContentWidget(click = "onClick")
    TextView tv_4;
    @ContentWidget(id = R.id.tv_title)
    TextView tv_title;

    private Fragment_Invoice_Enable_List fragment_1;

    private Handler handler;
    private boolean isExitActivity = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the handler cleared and the flag set, any later message becomes a no-op.
        handler = null;
        isExitActivity = true;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without a parent, and the returned view is what injectObject
        // searches for the annotated widgets.
        view = inflater.inflate(R.layout.fragment_controller_1, null);
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        initHandler();

        // A new list fragment is created on every onCreateView and replaces whatever sits in
        // page_order, so fragment_1 points at the one last committed.
        fragment_1 = new Fragment_Invoice_Enable_List();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.page_order, fragment_1);
        ft.commit();
        return view;
    }

    private void initFragment(int position) {
        // Positions map to order types 0 to 0, 1 to 1, 2 to 3 and 3 to 2; the last two show a hint
        // that monthly-card or power-card orders can be invoiced once used up, the first two hide
        // it.
        switch (position) {
            case 0:
                fragment_1.order_type = 0;
                // order_type is set before autoRefresh so the reload uses the new type;
                // fragment_1's listview must already exist, so the child's view has to be created
                // before any tab is clicked.
                fragment_1.listview.autoRefresh();
                tv_title.setVisibility(View.GONE);
                break;
            case 1:
                fragment_1.order_type = 1;
                fragment_1.listview.autoRefresh();
                tv_title.setVisibility(View.GONE);
                break;
            case 2:
                fragment_1.order_type = 3;
                fragment_1.listview.autoRefresh();
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("购买包月卡订单在使用完后可申请开票");
                break;
            case 3:
                fragment_1.order_type = 2;
                fragment_1.listview.autoRefresh();
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("购买电量卡订单在使用完后可申请开票");
                break;
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        // Each branch selects one tab and resets the other three to the normal background and text
        // color.
        if (id == R.id.tv_1) {
            initFragment(0);
            tv_1.setBackgroundResource(R.drawable.yx_bg_sel);
            tv_1.setTextColor(Color.parseColor("#007AFE"));
            tv_2.setBackgroundResource(R.drawable.yx_bg_nor);
            tv_2.setTextColor(Color.parseColor("#8793AD"));
            tv_3.setBackgroundResource(R.drawable.yx_bg_nor);
            tv_3.setTextColor(Color.parseColor("#8793AD"));
            tv_4.setBackgroundResource(R.drawable.yx_bg_nor);
            tv_4.setTextColor(Color.parseColor("#8793AD"));
        } else if (id == R.id.tv_2) {
            initFragment(1);
            tv_1.setBackgroundResource(R.drawable.yx_bg_nor);
            tv_1.setTextColor(Color.parseColor("#8793AD"));
            tv_2.setBackgroundResource(R.drawable.yx_bg_sel);
            tv_2.setTextColor(Color.parseColor("#007AFE"));
            tv_3.setBackgroundResource(R.drawable.yx_bg_nor);
            tv_3.setTextColor(Color.parseColor("#8793AD"));
            tv_4.setBackgroundResource(R.drawable.yx_bg_nor);
            tv_4.setTextColor(Color.parseColor("#8793AD"));
        } else if (id == R.id.tv_3) {
            initFragment(2);
            tv_1.setBackgroundResource(R.drawable.yx_bg_nor);
            tv_1.setTextColor(Color.parseColor("#8793AD"));
            tv_2.setBackgroundResource(R.drawable.yx_bg_nor);
            tv_2.setTextColor(Color.parseColor("#8793AD"));
            tv_3.setBackgroundResource(R.drawable.yx_bg_sel);
            tv_3.setTextColor(Color.parseColor("#007AFE"));
            tv_4.setBackgroundResource(R.drawable.yx_bg_nor);
            tv_4.setTextColor(Color.parseColor("#8793AD"));
        } else if (id == R.id.tv_4) {
            initFragment(3);
            tv_1.setBackgroundResource(R.drawable.yx_bg_nor);
            tv_1.setTextColor(Color.parseColor("#8793AD"));
            tv_2.setBackgroundResource(R.drawable.yx_bg_nor);
            tv_2.setTextColor(Color.parseColor("#8793AD"));
            tv_3.setBackgroundResource(R.drawable.yx_bg_nor);
            tv_3.setTextColor(Color.parseColor("#8793AD"));
            tv_4.setBackgroundResource(R.drawable.yx_bg_sel);
            tv_4.setTextColor(Color.parseColor("#007AFE"));
        }
    }

    /**
     * The handler only checks the exit guard and acts on no message type.
     */
    private void initHandler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitActivity)
                    return;
            }

        };
    }
}
