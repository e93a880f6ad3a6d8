package com.taldano.android.starfast.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.model.response.ProblemDesProblemModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Function:选项列表弹窗(快递公司、货架、原因、模板…)：标题、可选的操作按钮与扫描按钮，点选一项回调
 */
public class ChoiceDialog {

    public interface ItemClickListener {
        void onItemClicked(int position, Object item);
    }

    public interface ButtonClickListener {
        void onClicked();
    }

    public interface DismissListener {
        void onDismiss();
    }

    private final Context context;
    private Dialog dialog;
    private String title;
    private List<?> items = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private final Set<Integer> selected = new HashSet<>();
    private String selectedId;
    private String actionText;
    private ButtonClickListener actionListener;
    private String scanText;
    private ButtonClickListener scanListener;
    private DismissListener dismissListener;
    private boolean cancelable;
    private boolean singleChoice = true;
    private boolean autoDismiss = true;
    private int mode;

    public ChoiceDialog(Context context) {
        this(context, true);
    }

    public ChoiceDialog(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public ChoiceDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Marks the item at index as chosen (-1 marks none).
     */
    public ChoiceDialog setSelectedIndex(int index) {
        selected.clear();
        if (index >= 0) selected.add(index);
        return this;
    }

    /**
     * Marks the template whose templateId is id as chosen.
     */
    public ChoiceDialog setSelectedId(String id) {
        this.selectedId = id;
        return this;
    }

    public ChoiceDialog setItems(List<?> items, ItemClickListener listener) {
        this.items = items == null ? new ArrayList<>() : items;
        this.itemClickListener = listener;
        return this;
    }

    /**
     * A text button at the top right (e.g. "管理", "编辑"); it closes the list.
     */
    public ChoiceDialog setActionButton(String text, ButtonClickListener listener) {
        this.actionText = text;
        this.actionListener = listener;
        return this;
    }

    /**
     * A button below the list (e.g. "扫描货架"); it closes the list.
     */
    public ChoiceDialog setScanButton(String text, ButtonClickListener listener) {
        this.scanText = text;
        this.scanListener = listener;
        return this;
    }

    public ChoiceDialog setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * Whether back and a tap outside close the list.
     */
    public ChoiceDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Single choice (default): a tap picks one item. Otherwise taps mark and unmark items, all
     * kept in getSelectedItems().
     */
    public ChoiceDialog setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
        return this;
    }

    /**
     * Whether a tap on an item closes the list (default true).
     */
    public ChoiceDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * 0: a sheet at the bottom of the screen (default); 1: a dialog in the middle.
     */
    public ChoiceDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public List<Object> getSelectedItems() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selected.contains(i)) list.add(items.get(i));
        }
        return list;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) dialog.dismiss();
    }

    public void show() {
        if (selectedId != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof ProblemDesProblemModel && TextUtils.equals(selectedId, ((ProblemDesProblemModel) items.get(i)).templateId)) {
                    setSelectedIndex(i);
                }
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice_list, null);
        TextView tvTitle = view.findViewById(R.id.tv_choice_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        bindButton(view.findViewById(R.id.tv_choice_action), actionText, actionListener);
        bindButton(view.findViewById(R.id.tv_choice_scan), scanText, scanListener);

        List<String> labels = new ArrayList<>();
        for (Object item : items) labels.add(labelOf(item));
        ListView listView = view.findViewById(R.id.lv_choice);
        listView.setChoiceMode(singleChoice ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(context, singleChoice ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i : selected) listView.setItemChecked(i, true);
        listView.setOnItemClickListener((parent, v, position, id) -> onItemClick(position));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) dismissListener.onDismiss();
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(mode == 1 ? Gravity.CENTER : Gravity.BOTTOM);
        }
        dialog.show();
    }

    private void onItemClick(int position) {
        if (singleChoice) {
            setSelectedIndex(position);
        } else if (!selected.remove(position)) {
            selected.add(position);
        }
        if (itemClickListener != null) itemClickListener.onItemClicked(position, items.get(position));
        if (singleChoice && autoDismiss) dismiss();
    }

    private void bindButton(TextView button, String text, ButtonClickListener listener) {
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClicked();
        });
    }

    /**
     * The text an item shows: an express company, template or problem type by its name, any other item as text.
     */
    private static String labelOf(Object item) {
        if (item instanceof Express) return ((Express) item).expressName;
        if (item instanceof ProblemDesProblemModel) return ((ProblemDesProblemModel) item).templateName;
        if (item instanceof com.taldano.android.starfast.base.model.ProblemTypeModel) return ((com.taldano.android.starfast.base.model.ProblemTypeModel) item).problem;
        return String.valueOf(item);
    }
}
