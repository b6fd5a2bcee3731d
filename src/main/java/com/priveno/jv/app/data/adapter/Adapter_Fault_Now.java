/*
 * Binds a caller-supplied list of Fault records to ListView rows. getView reuses a recycled row
 * through the Holder kept in its tag. It then fills in the level, start time, code, equipment type
 * and log text. Depending on whether a handling method is present, it shows either that text or a
 * placeholder view.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Fault;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

/**
 * 故障
 */

public class Adapter_Fault_Now extends BaseAdapter {

	private Context context;
	/**
	 * Replaced by the constructor argument, so the adapter reads the caller's own list, and
	 * changes the caller makes appear after notifyDataSetChanged.
	 */
	private ArrayList<Fault> list_data = new ArrayList<Fault>();

	public Adapter_Fault_Now(Context context, ArrayList<Fault> list_data_in) {
		list_data = list_data_in;
		this.context = context;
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
		// Row ids are just positions, so an id follows the slot rather than the fault when the
		// list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		// A null convertView means there is no row to recycle. One is inflated, and its seven
		// TextViews are cached in a Holder stored as the view's tag, so later calls skip
		// findViewById.
		if (convertView == null) {
			mHolder = new Holder();
			convertView = View.inflate(context, R.layout.listview_item_fault_now, null);
			mHolder.fault_status = (TextView) convertView.findViewById(R.id.fault_status);
			mHolder.up_time = (TextView) convertView.findViewById(R.id.up_time);
			mHolder.fault_code = (TextView) convertView.findViewById(R.id.fault_code);
			mHolder.fault_device = (TextView) convertView.findViewById(R.id.fault_device);
			mHolder.fault_content = (TextView) convertView.findViewById(R.id.fault_content);
			mHolder.fault_no = (TextView) convertView.findViewById(R.id.fault_no);
			mHolder.fault_suggestion = (TextView) convertView.findViewById(R.id.fault_suggestion);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		Fault faultInfo = list_data.get(position);
		// The array is indexed by fault level: 0 shows 正常 and 1 to 6 show 一级 to 六级, so level 3
		// displays 三级. Levels must stay within 0 to 6 to index this array.
		String faultLevel[] = {"正常", "一级", "二级", "三级", "四级", "五级", "六级"};
		if (StringHelper.isIntegerNull(faultInfo.getFaultLevel())) {
			mHolder.fault_status.setText("--");
		} else {
			mHolder.fault_status.setText(faultLevel[faultInfo.getFaultLevel()]);
		}
		mHolder.up_time.setText(StringHelper.getStringNull(faultInfo.getEventOccrStartTime()));
		mHolder.fault_code.setText(StringHelper.getStringNull(faultInfo.getFaultCode()));
		mHolder.fault_device.setText(StringHelper.getStringNull(faultInfo.getEquipType()));
		mHolder.fault_content.setText(StringHelper.getStringNull(faultInfo.getFaultLog()));
		// Exactly one of fault_no and fault_suggestion is visible. Both branches set both
		// visibilities because a recycled row may still carry the other state.
		if (StringHelper.isStringNull(faultInfo.getHandleMethod())) {
			mHolder.fault_no.setVisibility(View.VISIBLE);
			mHolder.fault_suggestion.setVisibility(View.GONE);
		} else {
			mHolder.fault_no.setVisibility(View.GONE);
			mHolder.fault_suggestion.setVisibility(View.VISIBLE);
			mHolder.fault_suggestion.setText(StringHelper.getStringNull(faultInfo.getHandleMethod()));
		}
		return convertView;
	}

	/**
	 * Per-row view cache, created once per inflated row and read back from the row's tag.
	 */
	public static class Holder {
		TextView fault_status;
		TextView up_time;
		TextView fault_code;
		TextView fault_device;
		TextView fault_content;
		TextView fault_no;
		TextView fault_suggestion;
	}

}
