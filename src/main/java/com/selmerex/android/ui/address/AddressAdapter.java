/*
 * Backs a list of Address rows and renders each as either a plain row or a selectable row. A plain
 * row passes taps to an ItemClickListener. A selectable row has a check box and an edit button.
 * The list given to the constructor is used in place: appendAddresses adds to it and refreshes the
 * view. Selection is stored on each Address, so getSelectedIds can collect it later. The
 * selectable flag, set at construction or through setSelectable, decides which row builder getView
 * uses.
 */
package com.selmerex.android.ui.address;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.listener.ItemClickListener;
import com.selmerex.android.ui.base.BaseActivity;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list reference rather than a copy; null is allowed and makes the adapter
	 * report zero rows.
	 */
	private List<Address> addresses = null;
	private ItemClickListener listener;
	private LayoutInflater inflater;
	private boolean selectable = false;
	/**
	 * Starts at 1 and goes up by one on every appendAddresses call, even when nothing is added, so
	 * after two appends getPage returns 3.
	 */
	private Integer page = 1;
	private BaseActivity activity;

	public AddressAdapter(BaseActivity activity, List<Address> addresses, boolean selectable) {
		this.addresses = addresses;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.selectable = selectable;
	}

	public void appendAddresses(List<Address> addresses) {
		page = page + 1;
		// Rows are added only when both lists are non-null; the refresh below runs either way.
		if (addresses != null && this.addresses != null) {
			this.addresses.addAll(addresses);
		}
		this.notifyDataSetChanged();
	}

	public List<Long> getSelectedIds() {
		List<Long> ids = new ArrayList<Long>();
		if (addresses != null) {
			// Selection lives on the Address objects and is toggled by the selectable row's click
			// handler, so it survives rows being rebuilt.
			for (Address hr : addresses) {
				if (hr.isSelected()) {
					ids.add(hr.getId());
				}
			}
		}
		return ids;
	}

	@Override
	public int getCount() {
		if (addresses != null) {
			return addresses.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Negative or out-of-range positions yield null instead of throwing.
		if (addresses != null && arg0 >= 0 && arg0 < addresses.size()) {
			return addresses.get(arg0);
		}
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// Falls back to 0 when the position is out of range or the address has no id.
		if (addresses != null && arg0 >= 0 && arg0 < addresses.size()) {
			Long id = addresses.get(arg0).getId();
			if (id != null) {
				return id;
			}
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (selectable) {
			return getSelectableView(position, convertView, parent);
		} else {
			return getPlainView(position, convertView, parent);
		}
	}
	
	private View getPlainView(int position, View convertView, ViewGroup parent) {
		final Address address =  (Address) getItem(position);
		if (address == null) {
			return null;
		}
		
		final View itemView = inflater.inflate(AppResources.LayoutRes.address_item, null);
		TextView personalName = (TextView) itemView.findViewById(AppResources.IdRes.address_name);
		TextView contactName = (TextView) itemView.findViewById(AppResources.IdRes.address_detail);
		TextView mobile = (TextView) itemView.findViewById(AppResources.IdRes.address_mobile);
		TextView defaultTag = (TextView) itemView.findViewById(AppResources.IdRes.address_default);
		
		// Only a stored TRUE shows the default tag; null or false leaves the layout's own
		// visibility.
		if (address.getIsDefault() != null && address.getIsDefault() == true) {
			defaultTag.setVisibility(View.VISIBLE);
		}
		
		personalName.setText(address.getName());
		// Province, city, district and street are joined with no separator.
		contactName.setText(address.getProvince()  + address.getCity() + address.getDistrict() + address.getAddress());
		// Shows the mobile number when it is non-empty, otherwise the landline phone.
		if (!StringUtil.isEmpty(address.getMobile())) {
			mobile.setText(address.getMobile());
		} else {
			mobile.setText(address.getPhone());
		}
		
		itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the bound address and its row to the listener most recently supplied
				// through setListener.
				listener.onItemClick(address, itemView);
			}
		});
		
		return itemView;
	}

	private View getSelectableView(int position, View convertView, ViewGroup parent) {
		final Address address =  (Address) getItem(position);
		if (address == null) {
			return null;
		}
		
		View itemView = inflater.inflate(AppResources.LayoutRes.address_item_selectable, null);
		TextView personalName = (TextView) itemView.findViewById(AppResources.IdRes.address_name);
		TextView contactName = (TextView) itemView.findViewById(AppResources.IdRes.address_detail);
		TextView mobile = (TextView) itemView.findViewById(AppResources.IdRes.address_mobile);
		TextView defaultTag = (TextView) itemView.findViewById(AppResources.IdRes.address_default);
		
		if (address.getIsDefault() != null && address.getIsDefault() == true) {
			defaultTag.setVisibility(View.VISIBLE);
		}
		
		personalName.setText(address.getName());
		contactName.setText(address.getProvince()  + address.getCity() + address.getDistrict() + address.getAddress());
		if (!StringUtil.isEmpty(address.getMobile())) {
			mobile.setText(address.getMobile());
		} else {
			mobile.setText(address.getPhone());
		}
		
		
		final CheckBox checkBox = (CheckBox) itemView.findViewById(AppResources.IdRes.address_check);
		// The check box is only touched when the address is selected, so otherwise a freshly
		// inflated row keeps its layout default.
		if (address.isSelected()) {
			checkBox.setChecked(address.isSelected());
		}
		
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the check box and the model together, so the row and getSelectedIds stay
				// in step.
				boolean target = !checkBox.isChecked();
				checkBox.setChecked(target);
				address.setSelected(target);
			}
		};
		itemView.findViewById(AppResources.IdRes.address_select).setOnClickListener(listener);
		itemView.findViewById(AppResources.IdRes.address_edit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The address type picks the edit screen and the extra key. RECEIVE opens the
				// receiver editor under "receiver", SEND opens the sender editor under "sender",
				// and any other value only shows a short toast.
				if ("RECEIVE".equals(address.getAddressType())) {
					Intent intent = new Intent(activity, AddressReceiverEditActivity.class);
					intent.putExtra("receiver", address);
					activity.startActivity(intent);
				} else if ("SEND".equals(address.getAddressType())) {
					Intent intent = new Intent(activity, AddressSenderEditActivity.class);
					intent.putExtra("sender", address);
					activity.startActivity(intent);
				} else {
					Toast.makeText(activity, "不支持的地址类型", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return itemView;
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
	
	public Integer getPage() {
		return page;
	}
}
