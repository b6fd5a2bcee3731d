package com.priveno.jv.app.data.adapter;

import android.content.Context;

import com.priveno.jv.app.R;

/**
 * One-row adapter set on a list when it has nothing to show: a "暂无数据" notice.
 */
public class Adapter_Emtpy_No_Data extends Adapter_Emtpy {

    public Adapter_Emtpy_No_Data(Context context) {
        // Uses the same layout and text as Adapter_Emtpy(Context).
        super(context, R.layout.listview_item_emtpy, "暂无数据");
    }
}
