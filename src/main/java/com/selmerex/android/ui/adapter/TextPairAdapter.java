/*
 * Shows a list of ArpEntry values in a fixed two-text layout. Each freshly inflated row puts the
 * entry's device in one view and its IP in the other.
 */
package com.selmerex.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.util.ArpEntry;

import java.util.List;

public class TextPairAdapter extends BaseAdapter {
	private List<ArpEntry> items;
	private LayoutInflater inflater;
	
	public TextPairAdapter(Context context, List<ArpEntry> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or a position at or past the end; a negative position still
		// reaches list.get.
		if(this.items == null || position >= this.items.size()) {
			return null;
		}
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArpEntry arp = this.items.get(position);
		// The layout is fixed here, not passed in, and a new row is inflated on every call.
		View view = inflater.inflate(AppResources.LayoutRes.item_text_pair, null);
		TextView titleView = (TextView)view.findViewById(AppResources.IdRes.pair_device);
		titleView.setText(arp.getDevice());
		TextView ipView = (TextView)view.findViewById(AppResources.IdRes.pair_ip);
		ipView.setText(arp.getIp());
		return view;
	}

}
