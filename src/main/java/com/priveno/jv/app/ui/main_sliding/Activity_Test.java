/*
 * Renders a fixed sample of charging gun counts. onCreate fills an Operate_Charge_GunTotal with 8
 * zl guns of which 4 are in use, 2 jl guns with 1 in use and a total of 10. initView_ACandDC then
 * writes the counts into text views and turns each in-use ratio into a percentage for its ring
 * progress view, showing the ring's companion view only when that percentage is computed.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Operate_Charge_GunTotal;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.widget.CircleProgressView;
import com.priveno.jv.app.frame.view.widget.CircleProgressView_Electrict;
import com.priveno.jv.app.ui.main.BaseActivity;

@ContentView(R.layout.activity_test)
public class Activity_Test extends BaseActivity {
    //站
    @ContentWidget(id = R.id.charge_station_count)
    TextView charge_station_count;
    //总枪
    @ContentWidget(id = R.id.zl_Count)
    TextView zl_Count;
    @ContentWidget(id = R.id.zl_Use_Count)
    TextView zl_Use_Count;

    //总枪
    @ContentWidget(id = R.id.jl_Count)
    TextView jl_Count;
    @ContentWidget(id = R.id.jl_Use_Count)
    TextView jl_Use_Count;

    @ContentWidget(id = R.id.charge_progressbar_a)
    CircleProgressView_Electrict charge_progressbar_a;

    @ContentWidget(id = R.id.charge_progressbar_b)
    CircleProgressView charge_progressbar_b;

    @ContentWidget(id = R.id.charge_view_a)
    View charge_view_a;

    @ContentWidget(id = R.id.charge_view_b)
    View charge_view_b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);
        Operate_Charge_GunTotal operateChargeGunTotal=new Operate_Charge_GunTotal();
        operateChargeGunTotal.setZl_Count(8);
        operateChargeGunTotal.setZl_Use_Count(4);
        operateChargeGunTotal.setJl_Count(2);
        operateChargeGunTotal.setJl_Use_Count(1);
        operateChargeGunTotal.setTotalCount(10);
        initView_ACandDC(operateChargeGunTotal);
    }
    //初始化 A枪 B枪
    private void initView_ACandDC(Operate_Charge_GunTotal gunTotal)
    {
        // Only the in-use counts and the station total get the bolder typeface; the plain counts
        // keep the layout's font.
        TypefaceHelper.setTypefaceBolder(this, zl_Use_Count);
        TypefaceHelper.setTypefaceBolder(this, jl_Use_Count);
        TypefaceHelper.setTypefaceBolder(this, charge_station_count);
        //站
        charge_station_count.setText(StringHelper.getIntegerNull(gunTotal.getTotalCount()).toString());
        //总枪
        zl_Count.setText(StringHelper.getIntegerNull(gunTotal.getZl_Count()).toString());
        zl_Use_Count.setText(StringHelper.getIntegerNull(gunTotal.getZl_Use_Count()).toString());
        // Both the in-use count and the total must be nonzero: a zero total would divide by zero
        // below, and a zero in-use count gives 0 anyway, so either case takes the else branch.
        if (StringHelper.getIntegerNull(gunTotal.getZl_Use_Count())!=0 && StringHelper.getIntegerNull(gunTotal.getZl_Count())!=0)
        {
            // Multiplying by 100 before dividing keeps an integer percentage: 4*100/8 = 50 for the
            // sample, while 1 of 3 would give 33 because the remainder is dropped.
            int data=gunTotal.getZl_Use_Count()*100/gunTotal.getZl_Count();
            charge_progressbar_a.setProgress(data);
            // postInvalidate asks for a redraw so the ring shows the new progress.
            charge_progressbar_a.postInvalidate();
            charge_view_a.setVisibility(View.VISIBLE);
        }
        else
        {
            // The zero case still resets the progress to 0 and hides charge_view_a.
            charge_progressbar_a.setProgress(0);
            charge_progressbar_a.postInvalidate();
            charge_view_a.setVisibility(View.GONE);
        }

        //交流枪
        jl_Count.setText(StringHelper.getIntegerNull(gunTotal.getJl_Count()).toString());
        jl_Use_Count.setText(StringHelper.getIntegerNull(gunTotal.getJl_Use_Count()).toString());

        if (StringHelper.getIntegerNull(gunTotal.getJl_Use_Count())!=0 && StringHelper.getIntegerNull(gunTotal.getJl_Count())!=0) {
            // The second ring uses the same integer percentage: the sample's 1*100/2 gives 50.
            int data=gunTotal.getJl_Use_Count()*100/gunTotal.getJl_Count();
            charge_progressbar_b.setProgress(data);
            charge_progressbar_b.postInvalidate();
            charge_view_b.setVisibility(View.VISIBLE);
        }
        else
        {
            charge_progressbar_b.setProgress(0);
            charge_progressbar_b.postInvalidate();
            charge_view_b.setVisibility(View.GONE);
        }


    }
}
