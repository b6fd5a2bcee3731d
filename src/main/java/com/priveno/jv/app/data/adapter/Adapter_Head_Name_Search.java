/*
 * Fills title suggestion rows from a list of Head records and one keyword fixed at construction,
 * so a new keyword needs a new adapter. Each bind builds a fresh SpannableString, so a recycled
 * row carries no span from an earlier title.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Head;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

/**
 * Suggestions while an invoice title is typed: each title with the typed text highlighted.
 */
public class Adapter_Head_Name_Search extends BaseAdapter {
    private ArrayList<Head> list_data;
    private Context context;
    private String keyword;

    public Adapter_Head_Name_Search(Context context, ArrayList<Head> list_data, String keyword) {
        this.list_data = list_data;
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return list_data.size();
    }

    @Override
    public Object getItem(int position) {
        return list_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_item_head_name_search, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        String name = StringHelper.getStringNull(list_data.get(position).getTitleName());
        SpannableString text = new SpannableString(name);
        // Highlighting is skipped whenever StringHelper.isStringNull(keyword) is true, and every
        // title then shows uncolored.
        if (!StringHelper.isStringNull(keyword)) {
            // indexOf is case-sensitive and finds only the first match: title "abcabc" with
            // keyword "bc" colors indices 1 to 3, end exclusive. With no match the title stays
            // plain.
            int start = name.indexOf(keyword);
            if (start >= 0) {
                // EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the span is not
                // colored.
                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_text_select)),
                        start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        title.setText(text);
        return convertView;
    }
}
