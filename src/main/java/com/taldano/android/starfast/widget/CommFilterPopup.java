/*
 * Shows a list of strings in a focusable popup that is one third of the screen wide, and reports
 * the index of the tapped row. The constructor inflates the layout against the activity's decor
 * view, so the context must be an Activity. It also sizes the window and builds the list straight
 * away, so the items must be passed in then. The listener is attached afterwards through a chained
 * setter and is called directly on every tap.
 */
package com.taldano.android.starfast.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ListPopItemBinding;
import com.taldano.android.starfast.databinding.PopCommFilterBinding;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.List;

public class CommFilterPopup extends PopupWindow {

    PopCommFilterBinding binding;

    private List<String> items;
    private Context context;

    private FilterListener listener;

    public interface FilterListener {
        void onFilterSelected(int index);
    }

    public CommFilterPopup(Context context, List<String> items) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        binding = DataBindingUtil.inflate(inflater, R.layout.pop_comm_filter,
                (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        setContentView(binding.getRoot());

        this.items = items;
        this.context = context;

        // A transparent drawable is set so that only the inflated layout is visible. Focusable
        // lets the popup take focus while it is showing.
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is one third of the display width in pixels; for example, 1080 px gives 360.
        // The height follows the list content.
        setWidth(dm.widthPixels / 3);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Applies the size and flags set above to the popup.
        update();

        setupList();
    }

    public CommFilterPopup setOnFilterSelectedListener(FilterListener listener) {
        this.listener = listener;
        return this;
    }

    private void setupList() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BindingAdapter<ListPopItemBinding> adapter = new BindingAdapter<ListPopItemBinding>(R.layout.list_pop_item) {
            @Override
            public void onBindView(ListPopItemBinding itemBinding, int position) {
                // The row text comes from the adapter's data, which is the items list passed to
                // setData below.
                itemBinding.tvText.setText((CharSequence) getItem(position));
                // Only the last row hides its divider; with 3 items, only position 2 does.
                // INVISIBLE keeps the row height unchanged.
                if (position == items.size() - 1) {
                    itemBinding.divider.setVisibility(View.INVISIBLE);
                } else {
                    itemBinding.divider.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItemClick(ListPopItemBinding itemBinding, int position) {
                super.onItemClick(itemBinding, position);
                // There is no null check here, so a listener must be set before the first tap.
                listener.onFilterSelected(position);
            }
        };
        // The adapter gets the same list instance the popup holds, and the divider check above
        // reads that list's size.
        adapter.setData(items);
        binding.recyclerView.setAdapter(adapter);
    }
}
