/*
 * Confirmation screen with a bold title: the back arrow just closes it, while the ok button first
 * sets Public_Data.kfp_success and then closes it.
 */
package com.priveno.jv.app.ui.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.ui.main.BaseActivity;

@ContentView(R.layout.activity_fp_success)
public class Activity_Invoice_Success extends BaseActivity {

    @ContentWidget(id = R.id.title)
    TextView title;

    @ContentWidget(click = "onClick")
    ImageView back;

    @ContentWidget(click = "onClick")
    TextView ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);
        TypefaceHelper.setTypefaceBolder(this, title);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.ok) {
            // Only the ok path sets the shared flag, so code reading it can tell a confirmation
            // apart from a plain back.
            Public_Data.kfp_success = true;
            finish();
        }
    }
}
