/*
 * Lists string options and highlights the one at selectedPosition with a light green background
 * and dark green text, while other rows get the normal background drawable and black text. The
 * highlight can toggle off: when the selected row is drawn and previousPosition already equals it,
 * an odd colorIndex shows it as unselected. Every getView call copies selectedPosition into
 * previousPosition, so the outcome depends on the order in which rows are drawn. Callers set the
 * state through setSelectedPosition and setClickCount and then refresh the list.
 */
package com.selmerex.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmerex.android.AppResources;

import java.util.ArrayList;

public class TextOptionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> items = new ArrayList<String>();
    // 当前选定项
    private int selectedPosition;
    // 颜色索引
    private int colorIndex;
    // 前一次选定位置
    private int previousPosition;

    public TextOptionAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // -1 means nothing is selected or remembered, since no row position is negative.
        this.selectedPosition = -1;
        this.colorIndex = 0;
        this.previousPosition = -1;
    }

    class ItemHolder {
        TextView label;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The new position takes effect on the next getView call; the adapter does not refresh itself.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Only the parity of the value matters: for a selected row that matches previousPosition, odd
     * shows it unselected and even shows it selected.
     */
    public void setClickCount(int index) {
        this.colorIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        View n = null;
        if (convertView == null) {
            holder = new ItemHolder();
            n = inflater.inflate(AppResources.LayoutRes.item_text_option, null);
            holder.label = (TextView) n.findViewById(AppResources.IdRes.tv_option_text);
            n.setTag(holder);
        } else {
            // The holder stored in the tag is reused, so the label is not looked up again.
            holder = (ItemHolder) convertView.getTag();
            n = convertView;
        }

        String text = items.get(position);
        holder.label.setText(text);

        final int colorSelect = Color.parseColor("#b5e9bc");
        final int colorSelectText = Color.parseColor("#1C944D");
        final int colorNotSelectText = Color.parseColor("#000000");
        Drawable drawableNotSelect = context.getResources().getDrawable(AppResources.DrawableRes.bg_option_normal);


        if (selectedPosition == position) {
            // Any earlier getView call since setSelectedPosition has already stored the selection
            // here. For example, after selecting 2, drawing rows 0, 1 and 2 makes row 2 follow the
            // colorIndex parity.
            if (selectedPosition == previousPosition) {
                if (colorIndex % 2 != 0) {
                    holder.label.setTextColor(colorNotSelectText);
                    // setBackground exists only from API 16 (Jelly Bean), so older versions use
                    // setBackgroundDrawable.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.label.setBackground(drawableNotSelect);
                    } else {
                        holder.label.setBackgroundDrawable(drawableNotSelect);
                    }
                } else {
                    holder.label.setTextColor(colorSelectText);
                    holder.label.setBackgroundColor(colorSelect);
                }
            } else {
                holder.label.setTextColor(colorSelectText);
                holder.label.setBackgroundColor(colorSelect);
            }
        } else {
            holder.label.setTextColor(colorNotSelectText);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.label.setBackground(drawableNotSelect);
            } else {
                holder.label.setBackgroundDrawable(drawableNotSelect);
            }
        }
        previousPosition = selectedPosition;
        return n;
    }

}
