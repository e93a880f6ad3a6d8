package com.ixvoro.android.discovery.widget.customPopup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/** A small list of actions popped up at a view; choosing one tells the listener its index. */
public class PopupMenu {
    private final ListPopupWindow window;

    private PopupMenu(final Builder builder) {
        window = new ListPopupWindow(builder.context);
        window.setAdapter(new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_1, builder.items));
        window.setAnchorView(builder.anchor);
        window.setDropDownGravity(builder.gravity);
        window.setModal(true);
        window.setOnItemClickListener((parent, view, position, id) -> {
            window.dismiss();
            if (builder.listener != null) {
                builder.listener.onItemSelect(position, builder.anchor);
            }
        });
    }

    public void show() {
        window.show();
    }

    /** Told which item was chosen; either method may be the one implemented. */
    public interface OnItemSelectListener {
        default void onItemSelect(int index, View anchor) {
            onItemSelected(index, anchor);
        }

        default void onItemSelected(int index, View anchor) {
        }
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private int gravity = Gravity.NO_GRAVITY;
        private List<String> items = new ArrayList<>();
        private OnItemSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder items(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder listener(OnItemSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAnchor(View anchor) {
            return anchor(anchor);
        }

        public Builder setGravity(int gravity) {
            return gravity(gravity);
        }

        public Builder setItems(List<String> items) {
            return items(items);
        }

        public Builder setOnItemSelectListener(OnItemSelectListener listener) {
            return listener(listener);
        }

        public PopupMenu create() {
            return new PopupMenu(this);
        }

        public PopupMenu build() {
            return create();
        }
    }
}
