/*
 * Renders location messages in the left/right chat layout. The shared bind arranges the row for
 * the sender side and sets avatar, send status, time and checkbox. Then, for a LocationMessage,
 * the message fills the title, address and map image views itself and receives the bubble view
 * with the multi-select flag and callback. Other message types get only the shared binding.
 */
package com.ixvoro.android.discovery.widget.renderView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.model.LocationMessage;
import com.ixvoro.android.discovery.model.Message;
import com.ixvoro.android.discovery.ui.chat.ChatCallback;

public class LocationMessageHolder extends LeftRightViewHolder {
    public TextView titleView;
    public TextView addressView;
    public ImageView mapView;

    private LocationMessageHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(AppResources.IdRes.locationTitle);
        addressView = itemView.findViewById(AppResources.IdRes.locationAddress);
        mapView = itemView.findViewById(AppResources.IdRes.mapImage);
    }

    /**
     * The view is inflated unattached; the RecyclerView adds the row itself.
     */
    public static LocationMessageHolder create(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(AppResources.LayoutRes.itemLocationMessage, parent, false);
        return new LocationMessageHolder(view);
    }

    @Override
    public void bind(Message message, boolean enableMultiple, ChatCallback callback) {
        super.bind(message, enableMultiple, callback);
        if (message instanceof LocationMessage) {
            LocationMessage locationMessage = (LocationMessage) message;
            locationMessage.showLocation(titleView, addressView, mapView);
            locationMessage.bindContent(bubbleView, enableMultiple, callback);
        }
    }
}
