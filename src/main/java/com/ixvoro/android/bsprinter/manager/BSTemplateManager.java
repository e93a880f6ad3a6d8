package com.ixvoro.android.bsprinter.manager;

import android.graphics.Bitmap;

import com.ixvoro.android.bsprinter.command.BTCommand;
import com.ixvoro.android.bsprinter.common.BTSpecial;
import com.ixvoro.android.bsprinter.common.BTTemplate;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ticket labels from a ticket's JSON: the label of the template's size with the optional picture
 * at the top left and then one text line per non-empty field, "name: value"; a special service is
 * printed by its name.
 */
public final class BSTemplateManager {

    private static final int LINE_DOTS = 28;
    private static final int MARGIN_DOTS = 16;

    private BSTemplateManager() {
    }

    public static List<byte[]> getTemplate(String type, int template, JSONObject json) {
        return getTemplate(type, template, null, json);
    }

    public static List<byte[]> getTemplate(String type, int template, Bitmap bitmap, JSONObject json) {
        int width = BTTemplate.widthOf(template) * BTCommand.DOTS_PER_MM;
        int height = BTTemplate.heightOf(template) * BTCommand.DOTS_PER_MM;
        BTCommand command = new BTCommand().init(type, width, height);
        int y = MARGIN_DOTS;
        if (bitmap != null) {
            command.printImage(MARGIN_DOTS, y, bitmap);
            y += bitmap.getHeight() + MARGIN_DOTS;
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext() && y + LINE_DOTS <= height; ) {
            String key = keys.next();
            String value;
            if ("specialType".equals(key)) {
                BTSpecial special = BTSpecial.fromId(json.optInt(key));
                value = special == null ? "" : special.getLabel();
            } else {
                value = json.optString(key, "");
            }
            if (value.isEmpty() || "null".equals(value)) {
                continue;
            }
            command.printText(MARGIN_DOTS, y, key + ": " + value);
            y += LINE_DOTS;
        }
        List<byte[]> labels = new ArrayList<>();
        labels.add(command.commit());
        return labels;
    }
}
