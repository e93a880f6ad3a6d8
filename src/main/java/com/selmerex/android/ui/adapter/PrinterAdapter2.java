/*
 * Shows a list of printers, sorted with online printers first and then by machine code, and lets
 * the user tick printers for selection. The constructor sorts the caller's list in place. getView
 * builds each row from a fresh layout, showing the name (or a fallback), an online flag and a
 * checkbox. The selection state lives on each Printer object, and both the checkbox and the row
 * click write to it. getSelectedMachineCode then reads that state back as the first selected
 * printer in list order. Offline printers are tinted and refuse selection with a toast.
 */
package com.selmerex.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PrinterAdapter2 extends BaseAdapter {
	private List<Printer> printers;
	private LayoutInflater inflater;
	private int layoutRes;
	private Context context;

	public PrinterAdapter2(Context context, List<Printer> printers, int layoutRes) {
		super();
		this.context = context;
		// Sorting happens only for two or more entries, and it reorders the list object the caller
		// passed in, not a copy.
		if(printers != null && printers.size() > 1) {
			Collections.sort(printers, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					return compareByOnlineThenCode((Printer)o1, (Printer)o2);
				}
				
				public int compareByOnlineThenCode(Printer p1, Printer p2) {
					// Equal online flags fall back to machine-code order. Otherwise the online
					// printer sorts first. Example: [offline A-01, online A-02, online A-01]
					// becomes [online A-01, online A-02, offline A-01].
					if(p1.isOnLine() == p2.isOnLine()) {
						return p1.getMachineCode().compareTo(p2.getMachineCode());
					} else {
						return p1.isOnLine() ? -1 : 1;
					}
				}
			});
		}
		this.printers = printers;
		inflater = LayoutInflater.from(context);
		this.layoutRes = layoutRes;		
	}
		
	/**
	 * Nothing in this adapter clears other printers when one is ticked, so several can be
	 * selected; the first selected in sorted order wins, and null means none.
	 */
	public String getSelectedMachineCode() {
		if(this.printers == null || this.printers.size() == 0) {
			return null;
		}
		for(Printer p : this.printers) {
			if(p.isSelected()) {
				return p.getMachineCode();
			}
		}
		return null;
	}
	
	@Override
	public int getCount() {
		return printers != null ? printers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.printers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Printer printer = this.printers.get(position);
		// A new row is inflated on every call and convertView is ignored, so each row starts from
		// the layout's defaults.
		View view = inflater.inflate(layoutRes, null);
		TextView nameView = (TextView) view.findViewById(AppResources.IdRes.printer_name);
		TextView onlineView = (TextView) view.findViewById(AppResources.IdRes.printer_online);
		if(StringUtil.isEmpty(printer.getMachineName())) {
			nameView.setText("无名");
		} else {
			nameView.setText(printer.getMachineName());
		}
		if(printer.isOnLine()) {
			onlineView.setText("是");
		} else {
			onlineView.setText("否");
			view.setBackgroundColor(context.getResources().getColor(AppResources.ColorRes.printer_offline));
		}
		
		final CheckBox checkBox = (CheckBox)view.findViewById(AppResources.IdRes.printer_check);
		// The checkbox is set only when selected; because the row is freshly inflated, an
		// unselected printer keeps the layout's default state.
		if(printer.isSelected()) {
			checkBox.setChecked(printer.isSelected());
		}
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// An offline tick is not saved; notifyDataSetChanged rebuilds the rows, so the
				// checkbox falls back to the Printer's stored state.
				if(!printer.isOnLine()) {
					Toast.makeText(context, "所选打印机不在线！", Toast.LENGTH_SHORT).show();
					notifyDataSetChanged();
					return;
				}
				printer.setSelected(checkBox.isChecked());
				notifyDataSetChanged();
			}
		});
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!printer.isOnLine()) {
					Toast.makeText(context, "所选打印机不在线！", Toast.LENGTH_SHORT).show();
					return;
				}
				// If the state changes, setChecked also fires the checkbox listener above, so the
				// selection is written and the list refreshed there as well as here.
				checkBox.setChecked(!checkBox.isChecked());
				printer.setSelected(checkBox.isChecked());
				notifyDataSetChanged();
			}
		});
		return view;
	}

}
