package com.priveno.jv.app.frame.pay.uppay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Base screen of the UnionPay entry: shows the text a subclass puts in updateTextView; a subclass
 * starts the UnionPay plugin for a trade number (tn) in doStartUnionPayPlugin.
 */
public abstract class Activity_Uppay extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        updateTextView(textView);
        setContentView(textView);
    }

    public abstract void updateTextView(TextView view);

    public abstract void doStartUnionPayPlugin(Activity activity, String tn, String mode);
}
