/*
 * Lists ClientReport entries, one row each with machine code, IP and a version line. The list
 * passed to the constructor is kept by reference, and addReport appends to it in place. getView
 * inflates a fresh row on every call and does not reuse convertView.
 */
package com.selmerex.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.model.ClientReport;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.List;

public class ClientReportAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ClientReport> reports;

    public ClientReportAdapter(Context context, List<ClientReport> reports) {
        inflater = LayoutInflater.from(context);
        this.reports = reports;
    }

    /**
     * Null reports and reports whose machine code equals one already listed are ignored, so each
     * machine code appears at most once. equals is called on the existing entry's code, so entries
     * in the list need a non-null machine code. Only an actual append calls notifyDataSetChanged.
     */
    public void addReport(ClientReport report) {
        if (report != null) {
            for (ClientReport r : reports) {
                if (r.getMachineCode().equals(report.getMachineCode())) {
                    return;
                }
            }
            reports.add(report);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return reports != null ? reports.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing, but a negative position
        // still reaches reports.get.
        return reports != null && position < reports.size()
                ? reports.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ClientReport device = reports.get(position);

        view = inflater.inflate(AppResources.LayoutRes.item_client_report, null);
        TextView machineCodeView = (TextView) view.findViewById(AppResources.IdRes.tv_report_machine_code);
        machineCodeView.setText(device.getMachineCode());
        TextView ipView = (TextView) view.findViewById(AppResources.IdRes.tv_report_ip);
        ipView.setText(device.getIp());

        TextView versionInfoView = (TextView) view.findViewById(AppResources.IdRes.tv_report_version);
        String versionInfo = null;
        // When either part is present the line reads "Version info: name/code" and a missing part
        // is left empty, so name 1.2 with no code gives "版本信息：1.2/". When both are empty it reads
        // "Version info: none".
        if (!StringUtil.isEmpty(device.getVersionName()) || !StringUtil.isEmpty(device.getVersionCode())) {
            versionInfo = "版本信息：" + (device.getVersionName() != null ? device.getVersionName() : "")
                    + "/" + (device.getVersionCode() != null ? device.getVersionCode() : "");
        } else {
            versionInfo = "版本信息：" + "无";
        }
        versionInfoView.setText(versionInfo);

        return view;
    }
}
