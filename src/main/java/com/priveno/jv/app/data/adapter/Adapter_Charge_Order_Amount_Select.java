/*
 * Feeds a grid of preset amount titles followed by one extra entry row where an amount can be
 * typed, so the count is the number of titles plus one. selectCount holds the position of the
 * highlighted cell. The caller changes it through selectAmountCount, which also drops focus and
 * hides the keyboard, while focusing the entry field sets it directly. Both paths end in
 * notifyDataSetChanged, after which getView styles the matching position as selected and every
 * other position as normal. amountEditText is captured when the entry row is first inflated, so
 * selectAmountCount relies on that row having been built.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

public class Adapter_Charge_Order_Amount_Select extends BaseAdapter {
    private Context context;
    /**
     * selectCount is the highlighted position; lastSelectCount keeps the value it had just before
     * the entry field took focus.
     */
    private Integer selectCount, lastSelectCount;
    private EditText amountEditText;
    private static final int select_adapter_item = 0X00;
    private static final int enter_adapter_item = 0X01;

    /**
     * Focus is cleared before the refresh, so the entry field's listener sees a focus loss rather
     * than a gain and does not overwrite the caller's choice.
     */
    public void selectAmountCount(Integer selectCount) {
        this.selectCount = selectCount;
        amountEditText.clearFocus();
        //收起软盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(amountEditText.getWindowToken(), 0); //隐藏键盘
        }
        notifyDataSetChanged();
    }

    private ArrayList<String> titleList = new ArrayList<>();

    public Adapter_Charge_Order_Amount_Select(Context context, ArrayList<String> titleList, Integer selectCount) {
        this.context = context;
        this.titleList = titleList;
        this.selectCount = selectCount;
    }


    @Override
    public int getCount() {
        return titleList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types let the list recycle preset cells and the entry cell separately, so a Holder
     * of one kind is never handed to the other.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Positions 0 to size-1 are preset titles and the last position is the entry row; e.g. with
     * four titles, positions 0 to 3 are presets and 4 is the entry.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < titleList.size()) {
            return select_adapter_item;

        } else {
            return enter_adapter_item;
        }
    }

    public static class Holder {
        private TextView amountTextView;
        private LinearLayout adapterLinear;
        private EditText amountEditText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Adapter_Charge_Order_Amount_Select.Holder holder;
        int itemVType = getItemViewType(position);
        if (itemVType == select_adapter_item) {
            if (convertView == null) {
                holder = new Adapter_Charge_Order_Amount_Select.Holder();
                convertView = View.inflate(context, R.layout.adapter_charge_order_amount_select, null);
                holder.amountTextView = (TextView) convertView.findViewById(R.id.amount_text_view);
                holder.adapterLinear = (LinearLayout) convertView.findViewById(R.id.adapter_linear);

                convertView.setTag(holder);
            } else {
                holder = (Adapter_Charge_Order_Amount_Select.Holder) convertView.getTag();
            }
            final String selectTitle = titleList.get(position);
            holder.amountTextView.setText(selectTitle);
        } else {
            if (convertView == null) {
                holder = new Adapter_Charge_Order_Amount_Select.Holder();
                convertView = View.inflate(context, R.layout.adapter_charge_order_amount_enter, null);
                holder.amountEditText = (EditText) convertView.findViewById(R.id.amount_edit_text);
                amountEditText = holder.amountEditText;
                holder.adapterLinear = (LinearLayout) convertView.findViewById(R.id.adapter_linear);

                convertView.setTag(holder);
            } else {
                holder = (Adapter_Charge_Order_Amount_Select.Holder) convertView.getTag();
            }
            // The text is cleared when a preset is picked; a refresh while the entry row is
            // selected, such as the one triggered by focus, keeps the typed amount.
            if (selectCount != position) {
                holder.amountEditText.setText("");
            }
            // On gaining focus the current selection is remembered, selectCount is set to 5 and
            // the grid is refreshed; 5 is the entry row's position when titleList holds five
            // titles.
            holder.amountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        LogUtil.Log("onFocusChange", "获取焦点");
                        lastSelectCount = selectCount;
                        selectCount = 5;
                        notifyDataSetChanged();

                    } else {
                        LogUtil.Log("onFocusChange", "失去焦点");
                    }
                }
            });

        }
        // Styling runs for both row kinds, and the null checks skip whichever text view this
        // holder lacks, since preset holders have no edit text and entry holders have no plain
        // text view.
        if (selectCount == position) {
            holder.adapterLinear.setBackgroundResource(R.drawable.home_charge_station_select_adapter_select_radius_11);
            ColorStateList csl = context.getResources().getColorStateList(R.color.sx_sel_color);
            if (holder.amountTextView != null) {
                holder.amountTextView.setTextColor(csl);
            }
            if (holder.amountEditText != null) {
                holder.amountEditText.setTextColor(csl);
            }
        } else {
            holder.adapterLinear.setBackgroundResource(R.drawable.home_charge_station_select_adapter_normal_radius_11);
            ColorStateList csl = context.getResources().getColorStateList(R.color.app_text_gray_new);
            if (holder.amountTextView != null) {
                holder.amountTextView.setTextColor(csl);
            }
            if (holder.amountEditText != null) {
                holder.amountEditText.setTextColor(csl);
            }
        }


        return convertView;
    }

}
