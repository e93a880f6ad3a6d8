/*
 * Lists StampRangeVO entries, each row showing user name, start and end numbers, total and
 * available counts and creation time. The list passed in is held by reference, grown in place by
 * addRanges, and the view is then refreshed. getPageCount derives a page number from the current
 * size in steps of 20.
 */
package com.selmerex.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.util.DateUtils;
import com.selmerex.android.util.StringUtils;
import com.ziniu.logistics.mobile.protocol.entity.StampRangeVO;

import java.util.List;

public class StampRangeAdapter extends BaseAdapter {

    private Context context;
    private List<StampRangeVO> ranges;

    public StampRangeAdapter(Context context, List<StampRangeVO> ranges) {
        this.context = context;
        this.ranges = ranges;
    }

    public void addRanges(List<StampRangeVO> ranges) {
        // Appends to the list given at construction, so the caller's list grows too. Unlike
        // getCount, this needs ranges to be non-null.
        getRanges().addAll(ranges);
        notifyDataSetChanged();
    }

    public List<StampRangeVO> getRanges() {
        return ranges;
    }

    @Override
    public int getCount() {
        if (ranges != null) {
            return ranges.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns 1 for a null or empty list, size/20+1 when the size is a whole multiple of 20, and
     * -1 otherwise. For example, 40 entries give 3 and 45 give -1.
     */
    public int getPageCount() {
        if (ranges != null && ranges.size() > 0) {
            if (ranges.size() % 20 != 0) {
                return -1;
            }
            return ranges.size() / 20 + 1;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return ranges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        if (convertView != null) {
            layout = (LinearLayout) convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent, and the cast requires item_stamp_range to have a
            // LinearLayout root.
            layout = (LinearLayout) inflater.inflate(AppResources.LayoutRes.item_stamp_range, null);
        }

        // The six text views are looked up on every bind, since no holder is cached on the row.
        StampRangeVO range = ranges.get(position);
        TextView userNameView = (TextView) layout.findViewById(AppResources.IdRes.tv_stamp_user_name);
        TextView startNumView = (TextView) layout.findViewById(AppResources.IdRes.tv_stamp_start_num);
        TextView endNumView = (TextView) layout.findViewById(AppResources.IdRes.tv_stamp_end_num);
        TextView totalCountView = (TextView) layout.findViewById(AppResources.IdRes.tv_stamp_total_count);
        TextView availableCountView = (TextView) layout.findViewById(AppResources.IdRes.tv_stamp_available_count);
        TextView createTimeView = (TextView) layout.findViewById(AppResources.IdRes.tv_stamp_create_time);

        // A blank user name is shown as empty text.
        userNameView.setText(StringUtils.isBlank(range.getUserName()) ? "" : range.getUserName());
        startNumView.setText(Long.toString(range.getStartNum()));
        endNumView.setText(Long.toString(range.getEndNum()));
        totalCountView.setText(Long.toString(range.getTotalCount()));
        availableCountView.setText(Long.toString(range.getAvailableCount()));
        createTimeView.setText(DateUtils.formatDateTimeSafe(range.getCreateTime()));

        return layout;
    }
}
