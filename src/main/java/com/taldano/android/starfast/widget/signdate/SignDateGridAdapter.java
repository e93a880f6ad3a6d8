package com.taldano.android.starfast.widget.signdate;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Function:签到日历的星期表头(日到六)
 */
public class SignDateGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Context context;

    public SignDateGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return WEEK_DAYS.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(0, 16, 0, 16);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setGravity(Gravity.CENTER);
        view.setText(WEEK_DAYS[position]);
    }
}
