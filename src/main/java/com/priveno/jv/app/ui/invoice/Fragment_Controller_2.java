/*
 * Shows one invoice record list as a child fragment under four tab TextViews and re-filters that
 * list when a tab is tapped. onCreateView inflates the layout, lets AnnotationViewFUtils bind the
 * annotated TextViews to the view, and builds a Handler. onStart then places the child list into
 * the page_order container. A tap maps the tab to an order_type on the child, calls the child
 * list's autoRefresh, and restyles all four tabs. onDestroy clears the handler and raises the exit
 * flag that the handler checks.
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

@ContentView(R.layout.fragment_controller_2)
public class Fragment_Controller_2 extends Fragment{
    View view;
    private Handler handler;
    /**
     * Set to true only in onDestroy; once true, handleMessage returns before looking at the
     * message.
     */
    private boolean isExitActivity = false;
    /**
     * Created in onStart, so initFragment depends on onStart having run before any tab is tapped.
     */
    private Fragment_Invoice_Record_List fragment_1;

    /**
     * The click attribute names this class's onClick(View) method, which routes taps on all four
     * tabs by view id.
     */
    @ContentWidget(click = "onClick")
    TextView tv_1;
    @ContentWidget(click = "onClick")
    TextView tv_2;
    @ContentWidget(click = "onClick")
    TextView tv_3;
    @ContentWidget(click = "onClick")
    TextView tv_4;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the handler nulled, handleMessage's null check drops any message still queued after
        // destruction.
        handler = null;
        isExitActivity = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, so this guard creates and
        // commits the child list only once per instance and keeps its current order_type.
        if(fragment_1==null){
            fragment_1 = new Fragment_Invoice_Record_List();
            FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.page_order,fragment_1);
            fragmentTransaction.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_controller_2,null);
        // Must run before the view is returned so that tv_1 to tv_4 are bound before any tap
        // reaches onClick.
        AnnotationViewFUtils.injectObject(Fragment_Controller_2.this,getActivity(),view);
        initHandler();
        return view;
    }

    /**
     * Maps the tapped tab's index to the child's order_type. The last two swap, so the third tab
     * (index 2) sets order_type 3 and the fourth (index 3) sets 2. Other values change nothing and
     * trigger no refresh.
     */
    private void initFragment(int order_type){
        switch (order_type){
            case 0:
                fragment_1.order_type = 0;
                fragment_1.listview.autoRefresh();
                break;
            case 1:
                fragment_1.order_type = 1;
                fragment_1.listview.autoRefresh();
                break;
            case 2:
                fragment_1.order_type = 3;
                fragment_1.listview.autoRefresh();
                break;
            case 3:
                fragment_1.order_type = 2;
                fragment_1.listview.autoRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Each case first re-filters the list, then gives the tapped tab the yx_bg_sel background and
     * #007AFE text, and resets the other three to yx_bg_nor and #8793AD. Only one tab looks
     * selected at a time.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                initFragment(0);
                tv_1.setBackgroundResource(R.drawable.yx_bg_sel);
                tv_1.setTextColor(Color.parseColor("#007AFE"));
                tv_2.setBackgroundResource(R.drawable.yx_bg_nor);
                tv_2.setTextColor(Color.parseColor("#8793AD"));
                tv_3.setBackgroundResource(R.drawable.yx_bg_nor);
                tv_3.setTextColor(Color.parseColor("#8793AD"));
                tv_4.setBackgroundResource(R.drawable.yx_bg_nor);
                tv_4.setTextColor(Color.parseColor("#8793AD"));
                break;
            case R.id.tv_2:
                initFragment(1);
                tv_1.setBackgroundResource(R.drawable.yx_bg_nor);
                tv_1.setTextColor(Color.parseColor("#8793AD"));
                tv_2.setBackgroundResource(R.drawable.yx_bg_sel);
                tv_2.setTextColor(Color.parseColor("#007AFE"));
                tv_3.setBackgroundResource(R.drawable.yx_bg_nor);
                tv_3.setTextColor(Color.parseColor("#8793AD"));
                tv_4.setBackgroundResource(R.drawable.yx_bg_nor);
                tv_4.setTextColor(Color.parseColor("#8793AD"));
                break;
            case R.id.tv_3:
                initFragment(2);
                tv_1.setBackgroundResource(R.drawable.yx_bg_nor);
                tv_1.setTextColor(Color.parseColor("#8793AD"));
                tv_2.setBackgroundResource(R.drawable.yx_bg_nor);
                tv_2.setTextColor(Color.parseColor("#8793AD"));
                tv_3.setBackgroundResource(R.drawable.yx_bg_sel);
                tv_3.setTextColor(Color.parseColor("#007AFE"));
                tv_4.setBackgroundResource(R.drawable.yx_bg_nor);
                tv_4.setTextColor(Color.parseColor("#8793AD"));
                break;
            case R.id.tv_4:
                initFragment(3);
                tv_1.setBackgroundResource(R.drawable.yx_bg_nor);
                tv_1.setTextColor(Color.parseColor("#8793AD"));
                tv_2.setBackgroundResource(R.drawable.yx_bg_nor);
                tv_2.setTextColor(Color.parseColor("#8793AD"));
                tv_3.setBackgroundResource(R.drawable.yx_bg_nor);
                tv_3.setTextColor(Color.parseColor("#8793AD"));
                tv_4.setBackgroundResource(R.drawable.yx_bg_sel);
                tv_4.setTextColor(Color.parseColor("#007AFE"));
                break;
            default:
                break;
        }
    }

    private void initHandler(){
        // The no-argument Handler constructor binds to the Looper of the calling thread. Here that
        // is the thread running onCreateView.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {

                }
            }
        };
    }
}
