package com.taldano.android.starfast.widget.signdate;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldano.android.starfast.model.response.SignInResModel;

import org.joda.time.DateTime;

import java.util.List;

/**
 * Function:签到日历的日期格：每条记录一格(mIndex为日期，status 1已签到、0未签到、-1空格)，点选一天回调该天记录
 */
public class SignDateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemSelectedListener {
        void onItemSelected(SignInResModel model);
    }

    private final Context context;
    private final List<SignInResModel> records;
    private int selected = -1;
    private OnItemSelectedListener listener;

    public SignDateListAdapter(Context context, List<SignInResModel> records) {
        this.context = context;
        this.records = records;
        String today = String.valueOf(DateTime.now().getDayOfMonth());
        for (int i = 0; i < records.size(); i++) {
            if (TextUtils.equals(today, records.get(i).mIndex)) selected = i;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Today's record, or one with status -1 (nothing to show) when today has none.
     */
    public SignInResModel getSelectedItem() {
        if (selected >= 0) return records.get(selected);
        SignInResModel none = new SignInResModel();
        none.status = -1;
        return none;
    }

    /**
     * The SMS rewarded by the signed days of the month together.
     */
    public int getTotalIntegration() {
        int total = 0;
        for (SignInResModel model : records) {
            if (model.status != 1) continue;
            total += model.integration;
        }
        return total;
    }

    @Override
    public int getItemCount() {
        return records.size();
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
        SignInResModel model = records.get(position);
        view.setGravity(Gravity.CENTER);
        view.setText(model.status == -1 ? "" : model.mIndex);
        view.setTextColor(model.status == 1 ? Color.WHITE : Color.DKGRAY);
        view.setBackgroundColor(position == selected ? 0xFFFFA910 : model.status == 1 ? 0xFFF98A2F : Color.TRANSPARENT);
        view.setOnClickListener(v -> {
            if (model.status == -1) return;
            selected = position;
            notifyDataSetChanged();
            if (listener != null) listener.onItemSelected(model);
        });
    }
}
