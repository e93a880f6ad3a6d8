/*
 * Feeds a ListView with one row per Address, showing name, phone (falling back to mobile), a
 * region string and the street detail. A row layout passed in as convertView is reused, but its
 * TextViews are looked up again on every bind through a new AddressViewHolder. Tapping a row
 * passes the bound address and the editable flag from the constructor to the listener given to
 * setListener, so setListener must be called before any row is tapped.
 */
package com.selmerex.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.listener.CheckedChangeListener;
import com.selmerex.android.util.AppUtils;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private Context context;

    private List<Address> addresses;
    private CheckedChangeListener listener;
    /**
     * The adapter only passes this flag to the listener on each row tap; row contents do not
     * depend on it.
     */
    private boolean editable;

    public AddressAdapter(Context context, List<Address> addresses, boolean editable) {
        this.context = context;
        this.addresses = addresses;
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout layout = null;

        if (convertView != null) {
            layout = (RelativeLayout) convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent means layout params from the list are not applied to
            // the root, and the cast requires item_address to have a RelativeLayout root.
            layout = (RelativeLayout) inflater.inflate(AppResources.LayoutRes.item_address, null);
        }

        final Address address = addresses.get(position);
        // A null entry still counts in getCount, so its row is hidden with GONE rather than
        // skipped. The else branch has to restore VISIBLE, or a recycled row that was once hidden
        // would stay invisible.
        if (address == null) {
            layout.setVisibility(View.GONE);
            return layout;
        } else {
            layout.setVisibility(View.VISIBLE);
        }

        AddressViewHolder holder = new AddressViewHolder(layout);
        if (!StringUtil.isEmpty(address.getName())) {
            holder.nameView.setText(address.getName());
        } else {
            holder.nameView.setText("");
        }
        // A non-blank phone wins over mobile, and mobile is shown only when phone is blank.
        if (!AppUtils.isBlank(address.getPhone())) {
            holder.phoneView.setText(address.getPhone());
        } else if (!AppUtils.isBlank(address.getMobile())) {
            holder.phoneView.setText(address.getMobile());
        } else {
            holder.phoneView.setText("");
        }

        // Province, city and district are joined with no separator and empty parts are skipped, so
        // province A and district C with no city give "AC".
        String regionStr = "";
        if (!StringUtil.isEmpty(address.getProvince())) {
            regionStr += address.getProvince();
        }
        if (!StringUtil.isEmpty(address.getCity())) {
            regionStr += address.getCity();
        }
        if (!StringUtil.isEmpty(address.getDistrict())) {
            regionStr += address.getDistrict();
        }
        if (!StringUtil.isEmpty(regionStr)) {
            holder.regionView.setText(regionStr);
        } else {
            holder.regionView.setText("");
        }

        if (!StringUtil.isEmpty(address.getAddress())) {
            holder.detailView.setText(address.getAddress());
        } else {
            holder.detailView.setText("");
        }

        // A new listener is attached on each bind, so a recycled row reports the address captured
        // for its current position, not the one it showed before.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCheckedChanged(address, editable);
            }

        });

        return layout;
    }

    /**
     * Holds the four text views of one address row; it is built from the row on every getView call
     * and is not stored on the view.
     */
    static public class AddressViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView regionView;
        public TextView detailView;

        public AddressViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(AppResources.IdRes.tv_address_name);
            phoneView = (TextView) convertView.findViewById(AppResources.IdRes.tv_address_phone);
            regionView = (TextView) convertView.findViewById(AppResources.IdRes.tv_address_region);
            detailView = (TextView) convertView.findViewById(AppResources.IdRes.tv_address_detail);
        }
    }

    public void setListener(CheckedChangeListener listener) {
        this.listener = listener;
    }
}
