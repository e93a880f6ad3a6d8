/*
 * Shows a title and a list of strings in a dialog fragment and reports the position and text of
 * the tapped row. newInstance stores the title and items in fields rather than in arguments,
 * relying on the retained instance. onViewCreated fills in the title and attaches the inner
 * adapter, whose row clicks call onItemSelected. The listener is optional, and the dialog
 * dismisses itself after each selection.
 */
package com.taldano.android.starfast.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.ui.base.fragment.BaseDialogFragment;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.util.List;

import kotlin.Unit;

public class TextListDialog extends BaseDialogFragment {

    private List<String> items;
    private String title;
    private TextSelectListener listener;

    /**
     * Keeps the row's text view so that binding a row does not search its views again.
     */
    private static class TextItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
        }
    }

    public static TextListDialog newInstance(String title, List<String> items) {
        final TextListDialog dialog = new TextListDialog();
        dialog.title = title;
        dialog.items = items;
        return dialog;
    }

    /**
     * Built together with the fragment. getContext is read only when rows are inflated, which
     * happens after the view exists.
     */
    private RecyclerView.Adapter<TextItemViewHolder> adapter = new RecyclerView.Adapter<TextItemViewHolder>() {
        @Override
        public TextItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_dialog_text_list, parent, false);
            return new TextItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TextItemViewHolder holder, int position) {
            // A new click subscription is made on every bind and captures the position at bind
            // time. The item text is looked up again when the click arrives.
            com.jakewharton.rxbinding3.view.RxView.clicks(holder.itemView).subscribe(o -> onItemClick(position, o));
            holder.titleView.setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list shows as empty.
            return items == null ? 0 : items.size();
        }

        private void onItemClick(int position, Unit unit) throws Exception {
            TextListDialog.this.onItemSelected(position, items.get(position));
        }
    };

    /**
     * No dialog title bar; the heading comes from tvTitle in the layout instead. The instance is
     * retained, so title, items and listener outlive a configuration change.
     */
    public TextListDialog() {
        final int style = DialogFragment.STYLE_NO_TITLE;
        final int theme = R.style.AnimateDialog;
        setStyle(style, theme);
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_text_list_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView titleView = view.findViewById(R.id.tvTitle);
        titleView.setText(title);
        final RecyclerView listView = view.findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.addItemDecoration(new RecyclerItemDivider(1));
        listView.setAdapter(adapter);
    }

    /**
     * Notifies the listener if one is set, then closes. A tap closes the dialog even when there is
     * no listener.
     */
    private void onItemSelected(int position, String item) {
        if (listener != null) {
            listener.onItemSelected(position, item);
        }
        dismiss();
    }

    public interface TextSelectListener {
        void onItemSelected(int position, String item);
    }

    public TextListDialog setListener(TextSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows under a fixed tag, so the fragment manager finds it as "TextListDialog".
     */
    public void showDialog(FragmentManager manager) {
        super.show(manager, "TextListDialog");
    }

}
