package com.priveno.jv.app.data.adapter;

import android.content.Context;

import com.priveno.jv.app.R;

/**
 * One-row adapter set on a list when it has nothing to show: a "暂无发票信息" notice.
 */
public class Adapter_Emtpy_Appinvoice extends Adapter_Emtpy {

    public Adapter_Emtpy_Appinvoice(Context context) {
        // Uses the same layout as the default. Only the notice text differs.
        super(context, R.layout.listview_item_emtpy, "暂无发票信息");
    }
}
