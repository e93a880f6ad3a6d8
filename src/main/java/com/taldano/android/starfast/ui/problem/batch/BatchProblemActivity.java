/*
 * Lets the user give a batch of waybills one problem type and description and save them locally.
 * initView reads the bills from the "problem_bills" JSON extra, lists their codes, and wires the
 * type picker, the template picker and the confirm button. Templates come back from the presenter
 * through showTemplates, and confirming writes the chosen values onto every bill. Every exit goes
 * through finishWithResult. It has the presenter save the list and, unless "is_problem_list" was
 * set, opens the problem list screen.
 */
package com.taldano.android.starfast.ui.problem.batch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.fasterxml.jackson.core.type.TypeReference;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.model.ProblemTypeModel;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.ActivityBatchProblemBinding;
import com.taldano.android.starfast.databinding.ItemBatchProblemBinding;
import com.taldano.android.starfast.model.response.ProblemDesProblemModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.ChoiceDialog;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.MaxHeightLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;

import kotlin.Unit;

public class BatchProblemActivity extends AppCompatActivity implements BaseView<ActivityBatchProblemBinding>, BatchProblemContract.BatchView {

    private ActivityBatchProblemBinding binding;
    private BatchProblemContract.BatchPresenter presenter;
    /**
     * Deserialized from the intent in initView; confirm edits these same objects before they are
     * saved.
     */
    private List<BillProblem> problemList;
    private BindingAdapter adapter;
    private CompositeDisposable disposables;
    /**
     * Code of the chosen problem type; only onProblemTypeSelected sets it, so it stays null until
     * a choice is made in the dialog.
     */
    private String problemTypeCode;
    /**
     * True when the screen was opened from the problem list, which stops finishWithResult from
     * opening that list again.
     */
    private boolean fromProblemList = false;

    @Override
    public String getPageTitle() {
        return "批量问题件";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_problem;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ActivityBatchProblemBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new BatchProblemPresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        problemList = JsonUtils.fromJson(getIntent().getStringExtra("problem_bills"), new TypeReference<List<BillProblem>>() {
        });
        fromProblemList = getIntent().getBooleanExtra("is_problem_list", false);
        StringUtils.setLabel(binding.tvProblemTypeLabel, "问题件类型");
        // List height is capped through MaxHeightLayoutManager, with 240 passed as its limit.
        binding.rvBills.setLayoutManager(new MaxHeightLayoutManager(this, 240));
        binding.rvBills.setAdapter(getAdapter());
        // Relies on the getAdapter call on the line above having assigned the adapter field.
        adapter.setData(problemList);
        Disposable disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.tvProblemType).subscribe(this::onProblemTypeClick);
        disposables.add(disposable);
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.tvSelectTemplate).subscribe(this::onLoadTemplates);
        disposables.add(disposable);
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnConfirm).subscribe(this::onConfirmClick);
        disposables.add(disposable);
    }

    private void onProblemTypeClick(Unit unit) throws Exception {
        // The preselected index is the current type text's position in the reject reason list, or
        // -1 when the text is empty or absent. The items come from a separate reject list whose
        // entries are ProblemTypeModel.
        new ChoiceDialog(this).setTitle("请选择问题件类型")
                .setSelectedIndex(SpConfig.getInstance().getRejectReasonList().indexOf(binding.tvProblemType.getText().toString()))
                .setItems(SpConfig.getInstance().getRejectList(), (position, item) -> onProblemTypeSelected(position, item)).setSingleChoice(true).setMode(0).show();
    }

    private void onProblemTypeSelected(int position, Object item) {
        // The item is cast to ProblemTypeModel, so the dialog's items must be of that type; the
        // label and the code are stored together.
        binding.tvProblemType.setText(((ProblemTypeModel) item).problem);
        problemTypeCode = ((ProblemTypeModel) item).problemCode;
    }

    private void onLoadTemplates(Unit unit) throws Exception {
        presenter.loadTemplates();
    }

    private void onConfirmClick(Unit unit) throws Exception {
        // A type is required, while the description may be empty.
        if (TextUtils.isEmpty(binding.tvProblemType.getText())) {
            ToastUtils.show("请选择问题件类型");
            return;
        }
        // Every bill receives the same trimmed type, type code and trimmed description.
        for (BillProblem problem : problemList) {
            problem.problemType = binding.tvProblemType.getText().toString().trim();
            problem.problemTypeId = problemTypeCode;
            problem.problemDescription = binding.etDescription.getText().toString().trim();
        }
        setResult(Activity.RESULT_OK);
        finishWithResult();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showTemplates(List<ProblemDesProblemModel> data) {
        showTemplateDialog(data);
    }

    private void showTemplateDialog(List<ProblemDesProblemModel> data) {
        // With no templates, the user is offered the template editor instead of a picker.
        if (data.size() == 0) {
            new AlertDialog.Builder(getViewContext())
                    .setTitle("选择问题件描述")
                    .setMessage("无模板信息，是否去新建问题件描述模板？")
                    .setPositiveButton("去新建", (dialog, which) -> openTemplateEditor(dialog, which))
                    .setNegativeButton("取消", null).show();
            return;
        }
        // A placeholder with id "-2" and empty content is inserted first into the list passed in,
        // so an empty description matches it and shows as selected.
        ProblemDesProblemModel problemDesProblemModel = new ProblemDesProblemModel();
        problemDesProblemModel.templateId = "-2";
        problemDesProblemModel.content = "";
        problemDesProblemModel.templateName = "无";
        data.add(0, problemDesProblemModel);
        String id = "";
        // Preselects the first entry whose content equals the description exactly, untrimmed. For
        // an empty description that is the placeholder, giving id "-2"; with no match the id stays
        // empty.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).content.equals(binding.etDescription.getText().toString())) {
                id = data.get(i).templateId;
                break;
            }
        }
        new ChoiceDialog(this, false).setTitle("请选择模版名称").setSelectedId(id).setActionButton("编辑", BatchProblemActivity::openTemplateList).setItems(data, this::onTemplateSelected).setSingleChoice(true).setMode(0).show();
    }

    private static void openTemplateEditor(DialogInterface dialog, int which) {
        Router.build("/problem/template/edit/ProblemTemplateEditActivity").navigate();
    }

    private static void openTemplateList() {
        Router.build("/problem/template/ProblemTemplateActivity").navigate();
    }

    private void onTemplateSelected(int position, Object item) {
        binding.etDescription.setText(((ProblemDesProblemModel) item).content);
    }

    private BindingAdapter getAdapter() {
        if (adapter == null) {
            // Created once and reused; each row shows only the bill code, with its delete icon
            // hidden.
            adapter = new BindingAdapter<ItemBatchProblemBinding>(R.layout.item_batch_problem) {
                @Override
                public void onBindView(ItemBatchProblemBinding binding, int position) {
                    binding.ivDelete.setVisibility(View.GONE);
                    BillProblem item = (BillProblem) getItem(position);
                    binding.tvBillCode.setText(item.billCode);
                }
            };
        }
        return adapter;
    }

    @Override
    public void onBackPressed() {
        // Leaves without asking only when both the type and the description are empty; if either
        // is filled, the confirmation dialog appears first.
        if (TextUtils.isEmpty(binding.tvProblemType.getText()) && TextUtils.isEmpty(binding.etDescription.getText())) {
            finishWithResult();
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("编辑信息未保存，是否确定返回？")
                .setPositiveButton("确定", this::onExitConfirm)
                .setNegativeButton("取消", null).show();
    }

    private void onExitConfirm(DialogInterface dialog, int which) {
        finishWithResult();
    }

    private void finishWithResult() {
        // Observable.just evaluates its argument at once, so saveProblems runs on the calling
        // thread before any scheduler applies. The schedulers only affect delivery of the boolean,
        // which onSaveResult ignores.
        Disposable disposable = Observable.just(presenter.saveProblems(problemList))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(BatchProblemActivity::onSaveResult);
        disposables.add(disposable);
        if (!fromProblemList) {
            Router.build("/problem/list/ProblemListActivity").putExtra("binding_status", 1).navigate();
        }
        // Closes the screen, and any result set earlier by onConfirmClick is delivered with it.
        super.onBackPressed();
    }

    private static void onSaveResult(Boolean aBoolean) throws Exception {

    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
