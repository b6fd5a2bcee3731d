/*
 * Callback that passes a single String to whatever handles an item change.
 */
package com.priveno.jv.app.frame.view.widget;

public interface ChargeClickListener {

    void onChangeItem(String model);
}
