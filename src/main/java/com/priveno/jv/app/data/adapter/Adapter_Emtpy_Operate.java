package com.priveno.jv.app.data.adapter;

import android.content.Context;

import com.priveno.jv.app.R;

/**
 * One-row adapter set on an operator list when it has nothing to show (the operator "no data"
 * row).
 */
public class Adapter_Emtpy_Operate extends Adapter_Emtpy {

    public Adapter_Emtpy_Operate(Context context) {
        // The notice is null, so the row shows its layout's own text unchanged.
        super(context, R.layout.listview_item_order_operate_no_data, null);
    }
}
