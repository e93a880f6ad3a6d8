// Stand-in for the Bluetooth printer SDK (com.ixvoro.android.bsprinter, not served): lays a ticket's JSON fields out as
// one CPCL page (text lines, the mail number as a barcode, the QR code field as a QR code).
package com.ixvoro.android.bsprinter.manager;

import android.graphics.Bitmap;

import com.ixvoro.android.bsprinter.common.BTSpecial;
import com.ixvoro.android.bsprinter.common.BTTemplate;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class BSTemplateManager {
    private static final String[][] LINES = {
            {"deliveryCode", "三段码"}, {"mailNo", "运单号"}, {"receiverName", "收件人"}, {"receiverPhone", "电话"},
            {"receiverProvince", ""}, {"receiverCity", ""}, {"receiverArea", ""}, {"receiverAddress", "收件地址"},
            {"senderName", "寄件人"}, {"senderPhone", "电话"}, {"senderAddress", "寄件地址"}, {"category", "物品"},
            {"specialMoney", "金额"}, {"createTime", "时间"}, {"remark", "备注"}};

    public static List<byte[]> getTemplate(String language, BTTemplate template, JSONObject json) {
        return getTemplate(language, template, null, json);
    }

    public static List<byte[]> getTemplate(String language, BTTemplate template, Bitmap logo, JSONObject json) {
        StringBuilder page = new StringBuilder();
        int height = template.getHeightMm() * 8;
        page.append("! 0 200 200 ").append(height).append(" 1\r\n");
        int y = 10;
        if (logo != null) {
            page.append("; logo ").append(logo.getWidth()).append('x').append(logo.getHeight()).append("\r\n");
        }
        String special = BTSpecial.labelOf(json.optInt("specialType"));
        if (!special.isEmpty()) {
            page.append("TEXT 4 0 10 ").append(y).append(' ').append(special).append("\r\n");
            y += 40;
        }
        for (String[] line : LINES) {
            String value = json.optString(line[0], "");
            if (!value.isEmpty()) {
                page.append("TEXT 24 0 10 ").append(y).append(' ')
                        .append(line[1].isEmpty() ? "" : line[1] + ":").append(value).append("\r\n");
                y += 30;
            }
        }
        if (!json.optString("mailNo", "").isEmpty()) {
            page.append("BARCODE 128 1 1 60 10 ").append(y).append(' ').append(json.optString("mailNo")).append("\r\n");
        }
        if (!json.optString("qrCode", "").isEmpty()) {
            page.append("B QR 400 10 M 2 U 4\r\nMA,").append(json.optString("qrCode")).append("\r\nENDQR\r\n");
        }
        page.append("FORM\r\nPRINT\r\n");
        List<byte[]> data = new ArrayList<>();
        data.add(page.toString().getBytes(Charset.forName("GBK")));
        return data;
    }
}
