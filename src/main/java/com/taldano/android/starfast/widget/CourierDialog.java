/*
 * Bottom dialog that lists couriers to pick from, with a search box that filters the list.
 * Constructing it starts the load through the presenter, which calls back into showCourierList or
 * showError. Either callback shows the dialog if it is hidden and gives the adapter its rows. When
 * the search box is empty, a null row is put first to mean choosing no courier, and keyword,
 * compared against courier ids, decides which row carries the selected mark. Tapping a row passes
 * its model, or null for that first row, to the select listener and dismisses.
 */
package com.taldano.android.starfast.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.databinding.CourierDialogBinding;
import com.taldano.android.starfast.databinding.CourierDialogItemBinding;
import com.taldano.android.starfast.databinding.EmptyViewBinding;
import com.taldano.android.starfast.model.response.courier.CourierResModel;
import com.taldano.android.starfast.ui.base.courier.CourierContract;
import com.taldano.android.starfast.ui.base.courier.CourierPresenter;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description 选择快递员的Dialog
 */
public class CourierDialog extends AlertDialog implements CourierContract.CourierListView {
    private Context context;
    private CourierDialogBinding binding;
    private CourierSelectListener selectListener;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private CourierContract.CourierListPresenter searchHelper;
    /**
     * Id of the courier currently chosen. Empty means none is chosen, and then the leading null
     * row is the one marked selected.
     */
    private String keyword = "";
    /**
     * Each row binds either the null placeholder or a courier with its express list, which is
     * collapsed to two entries unless expanded.
     */
    private BindingAdapter<CourierDialogItemBinding> adapter = new BindingAdapter<CourierDialogItemBinding>(R.layout.courier_dialog_item) {
        @Override
        public void onBindView(CourierDialogItemBinding binding, int position) {
            CourierResModel courierResModel = (CourierResModel) getItem(position);
            if (courierResModel == null) {
                binding.tvNoCourier.setVisibility(View.VISIBLE);
                binding.layoutCourier.setVisibility(View.GONE);
                // The placeholder row is marked selected only when no courier id was given.
                if (TextUtils.isEmpty(keyword)) {
                    binding.ivSelect.setSelected(true);
                } else {
                    binding.ivSelect.setSelected(false);
                }
            } else {
                binding.tvNoCourier.setVisibility(View.GONE);
                binding.layoutCourier.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(keyword)) {
                    binding.ivSelect.setSelected(false);
                } else {
                    // When an id is set, only the courier whose getId equals it is marked.
                    binding.ivSelect.setSelected(keyword.equals(courierResModel.getId()));
                }
                binding.tvNamePhone.setText(String.format("%s %s", courierResModel.getName(), courierResModel.getPhone()));
                // Two or fewer entries need no toggle, so the arrow is hidden and expand is reset
                // to false to keep a stale flag from changing the icon.
                if (courierResModel.getExpress().size() <= 2) {
                    binding.ivExpand.setVisibility(View.GONE);
                    courierResModel.setExpand(false);
                } else {
                    binding.ivExpand.setVisibility(View.VISIBLE);
                }
                binding.ivExpand.setImageResource(courierResModel.isExpand() ? R.drawable.icon_up_triangle_gray : R.drawable.icon_down_triangle_gray);

                // A recycled row still holds the express views of its previous item, so they are
                // removed before the new ones are added.
                if (binding.layoutExpress.getChildCount() > 0) {
                    binding.layoutExpress.removeAllViews();
                }
                // Shows every entry when the row is expanded or has at most two entries, and
                // otherwise only the first two. With 5 entries, size is 2 when collapsed and 5
                // when expanded.
                int size = courierResModel.isExpand() || courierResModel.getExpress().size() <= 2 ? courierResModel.getExpress().size() : 2;
                for (int i = 0; i < size; i++) {
                    addExpressView(binding, courierResModel.getExpress().get(i));
                }
                binding.ivExpand.setOnClickListener(view -> toggleExpand(courierResModel, position, view));
            }
        }

        private void toggleExpand(CourierResModel courierResModel, int position, View view) {
            // The flag is stored on the model, so it survives rebinding. notifyItemChanged rebinds
            // this row, which redraws both the list and the arrow.
            courierResModel.setExpand(!courierResModel.isExpand());
            notifyItemChanged(position);
        }

        @Override
        public void onItemClick(CourierDialogItemBinding binding, int position) {
            // For the placeholder row courierResModel is null and is passed on as null. Without a
            // listener, a tap neither reports nor dismisses.
            CourierResModel courierResModel = (CourierResModel) getItem(position);
            if (selectListener != null) {
                selectListener.onClick(courierResModel);
                dismiss();
            }
        }

        @Override
        public void onBindEmptyView(EmptyViewBinding binding) {
            super.onBindEmptyView(binding);
            binding.tvEmpty.setText("暂无合作快递员");
        }
    };

    private void addExpressView(CourierDialogItemBinding binding, CourierResModel.Companion.Express express) {
        View view = LayoutInflater.from(getViewContext()).inflate(R.layout.view_courier_express_detail, null);
        TextView tvExpressName = view.findViewById(R.id.tvExpressName);
        TextView tvPrice = view.findViewById(R.id.tvPrice);

        tvExpressName.setText(express.getExpressName());
        // The fee is shown with two decimals, so 3.5 appears as 3.50 in the label.
        tvPrice.setText(String.format("单票入库价格：%.2f元/件", express.getReceiveFee()));

        binding.layoutExpress.addView(view);
    }

    public CourierDialog(Context context) {
        super(context);
        this.context = context;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // The request is sent from the constructor, so results can arrive before onCreate.
        // showCourierList calls show first, and show runs onCreate, which builds the binding
        // before the adapter is filled.
        searchHelper = new CourierPresenter<>(this);
        // Loads with an empty query. The other two arguments are left null.
        searchHelper.loadCourierList("", null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // Clearing this flag lets the soft keyboard come up for the search field inside this
        // dialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The layout is inflated straight into the decor view with attachToRoot true, instead of
        // going through setContentView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.courier_dialog, (ViewGroup) getWindow().getDecorView(), true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(getContext(), 1f)));

        binding.recyclerView.setAdapter(adapter);

        io.reactivex.disposables.Disposable cancelDisposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.tvCancel).subscribe(this::onCancelClick);
        disposables.add(cancelDisposable);
        io.reactivex.disposables.Disposable clearDisposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.ivClear).subscribe(this::clearSearch);
        disposables.add(clearDisposable);
        // The 150 ms debounce only affects the clear button's visibility. The text watcher below
        // refilters on every change.
        io.reactivex.disposables.Disposable textDisposable = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(binding.etSearch)
                .debounce(150, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::updateClearButton);
        disposables.add(textDisposable);
        binding.etSearch.setOnEditorActionListener(this::onEditorAction);
        // Every text change refilters through the presenter right away, with no debounce.
        binding.etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            protected void onTextChanged(CharSequence s) {
                adapter.setData(searchHelper.filterCourierList(s.toString()));
            }
        });
    }

    private void onCancelClick(kotlin.Unit unit) throws Exception {
        dismiss();
    }


    private void clearSearch(kotlin.Unit unit) throws Exception {
        binding.etSearch.setText("");
    }

    private void updateClearButton(CharSequence charSequence) throws Exception {
        if (charSequence.length() == 0) {
            binding.ivClear.setVisibility(View.GONE);
        } else {
            binding.ivClear.setVisibility(View.VISIBLE);
        }
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Handles both the keyboard's search action and a hardware search key. Returning true
        // consumes the event, and any other action falls through.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
            adapter.setData(searchHelper.filterCourierList(binding.etSearch.getText().toString()));
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The click and text subscriptions are disposed together with the dismissal.
        disposables.dispose();
    }

    @Override
    public void showCourierList(List<CourierResModel> courierResModels) {
        // Results show the dialog if it is hidden, so the first load is what opens it.
        if (!isShowing()) {
            show();
        }
        // Reads the search field, which needs the binding; the show call above ensures onCreate
        // has run. The list passed in is modified in place.
        if (TextUtils.isEmpty(binding.etSearch.getText())) {
            //埋一个null值当做是未选择的快递员
            courierResModels.add(0, null);
        }
        adapter.setData(courierResModels);
    }

    @Override
    public Context getViewContext() {
        // The constructor's context. It is used to inflate the express rows and is handed out
        // through the view contract.
        return context;
    }

    public CourierDialog setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public CourierDialog setSelectListener(CourierSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    public interface CourierSelectListener {
        void onClick(CourierResModel model);
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Zero decor padding together with MATCH_PARENT width lets the sheet reach both screen
            // edges.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            dialogWindow.setWindowAnimations(R.style.dialog_animate);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(layoutParams);
        }
    }

    @Override
    public void showError() {
        if (!isShowing()) {
            show();
        }
        // On failure the list holds only the null row, so the user can still choose no courier.
        List<CourierResModel> models = new ArrayList<>();
        models.add(0, null);
        adapter.setData(models);
    }
}
