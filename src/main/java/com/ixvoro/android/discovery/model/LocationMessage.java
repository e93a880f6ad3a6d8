package com.ixvoro.android.discovery.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.discovery.AppResources;
import com.tencent.TIMMessage;

/** A place sent in a chat: its name and address over a map placeholder. */
public class LocationMessage extends Message {
    private final String title;
    private final String address;

    public LocationMessage(TIMMessage timMessage, String title, String address) {
        super(timMessage);
        this.title = title;
        this.address = address;
    }

    @Override
    public String getSummary() {
        return "[位置]" + title;
    }

    public void showLocation(TextView titleView, TextView addressView, ImageView mapView) {
        titleView.setText(title);
        addressView.setText(address);
        mapView.setImageResource(AppResources.DrawableRes.defaultCover);
    }
}
