/*
 * Displays a list of RecordVO entries, one freshly inflated row per entry. Each row shows the
 * record's remark and a second line made of the accept time, formatted to the minute, followed by
 * a slash and the accept address.
 */
package com.selmerex.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.util.DateUtils;
import com.ziniu.logistics.mobile.protocol.entity.RecordVO;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
	private List<RecordVO> records;
	private LayoutInflater inflater;

	private int layoutRes;
	public RecordAdapter(Context context, List<RecordVO> records, int layoutRes) {
		super();
		this.records = records;
		inflater = LayoutInflater.from(context);
		this.layoutRes = layoutRes;
	}

	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null list or an out-of-range position gives null instead of an exception.
		if(this.records == null || position < 0 || position  >= this.records.size()) {
			return null;
		}
		return this.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordVO record = this.records.get(position);
		// convertView is ignored, so a new row is inflated for every call.
		View view = inflater.inflate(layoutRes, null);
		TextView textView = (TextView) view.findViewById(AppResources.IdRes.record_remark);
		textView.setText(record.getRemark());
		TextView dateView = (TextView) view.findViewById(AppResources.IdRes.record_time_address);
		// Example: a formatted time "T" and the address "Depot" give "T/Depot". A null address is
		// concatenated as the text "null".
		dateView.setText(DateUtils.formatMinute(record.getAcceptTime()) + "/" + record.getAcceptAddress());
		return view;
	}

}
