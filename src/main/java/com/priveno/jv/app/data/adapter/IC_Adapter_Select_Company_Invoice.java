/*
 * Lists company names, for example invoice title search results, in a `ListView`, reusing each row
 * view through a tag-stored holder. Each name is rendered as HTML with every occurrence of the
 * search keyword coloured and underlined, and the divider under the last row is hidden.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.ICInvoiceCompanyResultItem;

import java.util.ArrayList;

public class IC_Adapter_Select_Company_Invoice extends BaseAdapter {

	private ArrayList<ICInvoiceCompanyResultItem> list = new ArrayList<ICInvoiceCompanyResultItem>();
	private Context context;
	private String keyword;

	public IC_Adapter_Select_Company_Invoice(Context context,
                                             ArrayList<ICInvoiceCompanyResultItem> list, String keyword) {
		this.list = list;
		this.context = context;
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context,
					R.layout.listview_item_address, null);
			holder.title = convertView.findViewById(R.id.title);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Highlighting is rebuilt on each bind, because a recycled row still holds the previous
		// name's text.
		TextToHtml(holder.title, list.get(position).getName(), keyword);

		// The divider is removed with `GONE` on the final row only, so the list ends without a
		// trailing line.
		if (position == list.size() - 1) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public static class Holder {
		TextView title;
		View line;
	}

	/**
	 *设置高亮显示
	 */
	private void TextToHtml(TextView tv, String str, String keyValue) {
		// Each match closes the grey span, emits the keyword green and underlined, then reopens
		// grey. For example, name "ABC Co" with keyword "BC" becomes grey "A", green "BC", grey "
		// Co". The match is case-sensitive.
		String replace = str.replace(keyValue, "</font><font color='#00AF66'><u>" + keyValue + "</u></font><font color='#333333'>");
		String html = "<font color='#333333'>"+replace+"</font>";
		tv.setText(Html.fromHtml(html));
	}
}
