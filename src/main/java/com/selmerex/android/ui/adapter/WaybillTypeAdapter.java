/*
 * Lists DeliveryCodeResult items, each row showing a delivery code, a waybill number and an icon
 * chosen from the item's result type. Rows are recycled through a ViewHolder stored as the view
 * tag, so every bind must overwrite each view's text, icon and listener. A tap on the select icon
 * hands the item to the ItemClickListener given through setListener.
 */
package com.selmerex.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.listener.ItemClickListener;
import com.selmerex.android.model.DeliveryCodeResult;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.List;

public class WaybillTypeAdapter extends BaseAdapter {
	
	/**
	 * Set through setListener; the select-icon click calls it without a null check, so it must be
	 * set before rows can be tapped.
	 */
	private ItemClickListener listener;
	
	private Context context ;
	
	List<DeliveryCodeResult> items;
	
	public WaybillTypeAdapter(Context context,List<DeliveryCodeResult> items) {
		super();
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null list gives null; an out-of-range position still throws from list.get.
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row and holder are made only when there is nothing to recycle; otherwise the
		// cached holder is read back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					AppResources.LayoutRes.item_waybill_type, null);

			holder = new ViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(AppResources.IdRes.waybill_title);
			holder.subtitleView = (TextView) convertView
					.findViewById(AppResources.IdRes.waybill_subtitle);
			holder.actionView = (ImageView) convertView
					.findViewById(AppResources.IdRes.waybill_select);
			holder.iconView = (ImageView) convertView
					.findViewById(AppResources.IdRes.waybill_icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With no data, or a null item, the row is returned as is, so a recycled row keeps
		// whatever it last showed.
		if(items == null || items.size() == 0) {
			return convertView;
		}
		final DeliveryCodeResult item = items.get(position);
		if(item == null) {
			return convertView;
		}

		// 一级説明
		if(StringUtil.isEmpty(item.getDeliveryCode())) {
			// Text is cleared explicitly because a recycled holder would otherwise keep the
			// previous item's code.
			holder.titleView.setText("");
		} else {
			holder.titleView.setText(item.getDeliveryCode());
		}
		
		// 二级説明
		if (StringUtil.isEmpty(item.getWaybillNo())) {
			holder.subtitleView.setText("");
		} else {
			holder.subtitleView.setText(item.getWaybillNo());
		}
		
		// 选
		holder.actionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The final item captured here is the one bound to this row, so the listener is
				// replaced on each bind to point at the current item.
				listener.onSelected(item);
			}
		});
		
		// 图标
		holder.iconView.setImageDrawable(null);
		// Result type "DELIVERY_CODE" picks the delivery-code icon, while "MAIL_NO" or
		// "NORMAL_WAYBILL" pick the mail-number icon. The bitmap is decoded from resources again
		// on every bind.
		if(!StringUtil.isEmpty(item.getResult().toString())) {
			if(item.getResult().toString().equals("DELIVERY_CODE")) {
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), AppResources.DrawableRes.icon_delivery_code);
                holder.iconView.setImageBitmap(bm);
			} else if(item.getResult().toString().equals("MAIL_NO") || item.getResult().toString().equals("NORMAL_WAYBILL")) {
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), AppResources.DrawableRes.icon_mail_no);
		    	holder.iconView.setImageBitmap(bm);
			}
		}
		
		return convertView;
	}

	/**
	 * Caches the four looked-up views so recycled rows skip repeated findViewById calls.
	 */
	private class ViewHolder {
		TextView titleView;
		TextView subtitleView;
		ImageView actionView;
		ImageView iconView;
	}
	
	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}
}
