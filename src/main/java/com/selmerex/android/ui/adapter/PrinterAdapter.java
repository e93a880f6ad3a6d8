/*
 * Renders each Printer as a row whose look depends on its online state. Online rows show green
 * "online" text, the online duration and a visible report section on white. Offline rows show red
 * "offline" text and the last-seen time to the minute, hide the report section and use a light
 * gray background. Machine code, name, permission detail and Wi-Fi credentials are filled in for
 * both states.
 */
package com.selmerex.android.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerex.android.AppResources;
import com.selmerex.android.util.DateUtils;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.ziniu.logistics.mobile.protocol.entity.Printer;

public class PrinterAdapter extends BaseQuickAdapter<Printer, BaseViewHolder> {
    public PrinterAdapter() {
        super(AppResources.LayoutRes.item_printer);
    }

    @Override
    protected void convert(BaseViewHolder helper, Printer item) {
        // A null item gets no bindings at all.
        if (item != null) {
            // The row's chooser part serves the printer-choosing dialogs (PrinterAdapter2); the list hides it.
            helper.setGone(AppResources.IdRes.printer_choose_row, false);
            helper.setText(AppResources.IdRes.tv_printer_machine_code, StringUtils.nullToEmpty(item.getMachineCode()));
            helper.setText(AppResources.IdRes.tv_printer_machine_name, StringUtils.nullToEmpty(item.getMachineName()));
            if (item.isOnLine()) {
                helper.setText(AppResources.IdRes.tv_printer_status, "在线");
                helper.setTextColor(AppResources.IdRes.tv_printer_status, Color.parseColor("#00cc00"));
                helper.setText(AppResources.IdRes.tv_printer_time_label, "在线时长：");
                helper.setText(AppResources.IdRes.tv_printer_time, StringUtils.nullToEmpty(item.getOnlineTime()));
                helper.setGone(AppResources.IdRes.layout_printer_report, true);
                helper.setText(AppResources.IdRes.tv_printer_report, StringUtils.nullToEmpty(item.getReport()));
                helper.setBackgroundColor(AppResources.IdRes.layout_printer_item, Color.WHITE);
            } else {
                helper.setText(AppResources.IdRes.tv_printer_status, "离线");
                helper.setTextColor(AppResources.IdRes.tv_printer_status, Color.parseColor("#ff0000"));
                helper.setText(AppResources.IdRes.tv_printer_time_label, "上次在线：");
                helper.setText(AppResources.IdRes.tv_printer_time, DateUtils.formatMinute(item.getLastHart()));
                helper.setGone(AppResources.IdRes.layout_printer_report, false);
                helper.setBackgroundColor(AppResources.IdRes.layout_printer_item, Color.LTGRAY);
            }
            helper.setText(AppResources.IdRes.tv_printer_detail, PermissionUtil.getPrinterDetail(mContext, item));
            // Shown as "ssid/password" with each missing part left empty, so an SSID X with no
            // password gives "X/".
            helper.setText(AppResources.IdRes.tv_printer_wifi, StringUtils.nullToEmpty(item.getWifiSsid()) + "/" + StringUtils.nullToEmpty(item.getWifiPassword()));
        }
    }
}
