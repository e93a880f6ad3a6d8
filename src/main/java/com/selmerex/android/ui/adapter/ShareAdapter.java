/*
 * Shows share-target apps in a RecyclerView, each row with the app's package name and its icon
 * drawn into a Bitmap. The text given to the constructor is handed to the click listener together
 * with the tapped AppItem. Click and long-click handlers are attached only if a listener is
 * already set when a row is bound, so setListener must come before binding for taps to be
 * reported.
 */
package com.selmerex.android.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmerex.android.AppResources;
import com.selmerex.android.model.AppItem;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ShareAdapter";

    List<AppItem> items;
    String text;
    ShippingRequest request;
    private ItemListener listener;

    public ShareAdapter(List<AppItem> items, String text, ShippingRequest request) {
        this.items = items;
        this.text = text;
        this.request = request;
    }

    public interface ItemListener {

        void onItemClick(String text, AppItem appInfo);

        void onItemLongClick(AppItem appInfo, View itemView, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is passed along but createHolder builds the same holder for every type.
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindItem((ShareViewHolder) viewHolder, i);
    }

    public ShareViewHolder createHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflating against the parent without attaching lets the RecyclerView apply layout params
        // and add the view itself.
        View v = LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_share_app, parent, false);
        return new ShareViewHolder(v);
    }

    public void bindItem(final ShareViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position).getPackageName());
        holder.iconView.setImageBitmap(drawableToBitmap(items.get(position).getIcon()));
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again from the holder at click time, not taken from the
                    // bound value, so the reported item matches the row's current place after
                    // items move.
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(text, items.get(position));
                }
            });

            // 长按响应
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    listener.onItemLongClick(items.get(position), holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so the normal click can
                    // still fire when the finger lifts.
                    return false;
                }
            });
        }
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    static final class ShareViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;

        ShareViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.IdRes.tv_share_app_name);
            iconView = itemView.findViewById(AppResources.IdRes.iv_share_app_icon);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 将图片转化为位图
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        try {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Non-opaque drawables get ARGB_8888 to keep transparency. Opaque ones use RGB_565,
            // which has no alpha and uses half the bytes per pixel.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                    Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            // A drawable with no intrinsic size reports -1, which createBitmap rejects. That
            // exception, like one from a null drawable, is caught below and null is returned.
            Bitmap bitmap = Bitmap.createBitmap(w, h, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
}
