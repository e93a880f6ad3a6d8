/*
 * Shows the outcome of binding a courier account and sends the user on from there. initView reads
 * a DispatchAndArrInfoResModel from the "disp_arr_info" extra, fills three labels and posts it on
 * RxBus as a DispatchEvent. If the user has more than one open service, a bind-others button asks
 * the ActivityPresenter for a site list, and the answer arrives in onSiteListLoaded. The confirm
 * button picks its next screen from intent flags. Urgent ConfigEvents from RxBus show as a toast
 * or a blocking dialog. setBinding and initPresenter must run before initView, which uses both the
 * binding and the presenter.
 */
package com.taldano.android.starfast.ui.my.accountbind;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.common.EventHolders.ConfigEvent;
import com.taldano.android.starfast.common.EventHolders.Delete;
import com.taldano.android.starfast.common.EventHolders.DispatchEvent;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityAccountBindResultBinding;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.model.response.UnBindServiceSiteResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.activity.ActivityContract.ActivityBaseView;
import com.taldano.android.starfast.ui.base.activity.ActivityContract.ActivityPresenter;
import com.taldano.android.starfast.ui.base.activity.ActivityPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.List;

public class AccountBindResActivity extends AppCompatActivity implements BaseView<ActivityAccountBindResultBinding>, ActivityBaseView {
    private ActivityAccountBindResultBinding binding;
    /**
     * Set once in initView from the intent. The labels, the bind-others site request, the confirm
     * route and the bind-others route all read it.
     */
    private DispatchAndArrInfoResModel dispatchInfo;
    /**
     * Created in initView, so getDisposables returns null until then. It holds the click and RxBus
     * subscriptions.
     */
    private CompositeDisposable disposables;
    /**
     * Read from the intent in initView. It sends both confirm and back to the help screen.
     */
    private boolean needGoHelp = false;
    private ActivityPresenter presenter;

    @Override // com.taldano.android.starfast.ui.BaseView
    public void setBinding(ActivityAccountBindResultBinding activityAccountBindResultBinding) {
        this.binding = activityAccountBindResultBinding;
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public void initPresenter() {
        this.presenter = new ActivityPresenterImpl<>(this);
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public void initView() {
        this.disposables = new CompositeDisposable();
        // The caller must put a model under this key, because the lines below read its fields
        // directly.
        this.dispatchInfo = (DispatchAndArrInfoResModel) getIntent().getSerializableExtra("disp_arr_info");
        this.binding.tvEmployeeName.setText(this.dispatchInfo.employeeName);
        this.binding.tvEmployeeCode.setText(this.dispatchInfo.employeeCode);
        this.binding.tvSiteCode.setText(this.dispatchInfo.siteCode);
        this.needGoHelp = getIntent().getBooleanExtra("need_go_help_function", false);
        // The button and hint appear only with two or more open services. With one or none they
        // keep their layout visibility.
        if (AccountUtil.getInstance().getUserInfo().openService.size() > 1) {
            this.binding.btnBindOthers.setVisibility(View.VISIBLE);
            this.binding.bindOthersHint.setVisibility(View.VISIBLE);
            this.disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(this.binding.btnBindOthers)
                    .subscribe(unit -> onBindOthersClick(unit)));
        }
        this.binding.btnConfirm.setOnClickListener(view -> onConfirmClick(view));
        // The model is posted before this screen subscribes to ConfigEvent.
        RxBus.getInstance().post(new DispatchEvent(this.dispatchInfo));
        this.disposables.add(RxBus.getInstance().toObservable(ConfigEvent.class)
                .subscribe(configEvent -> onConfigEvent(configEvent)));
    }

    private void onBindOthersClick(kotlin.Unit unit) throws Exception {
        // Type 0 comes back as the type argument of onSiteListLoaded, which forwards it as
        // "bind_copy_type".
        this.presenter.loadSiteList(0, this.dispatchInfo.dispatchOrSendManId);
    }

    private void onConfirmClick(View view) {
        // The checks are ordered. "key_from_problem" wins and closes the screen without routing or
        // posting. Next, "key_from_dianlian" posts Delete even when needGoHelp is true. Example:
        // both of these flags false and needGoHelp true opens the help screen.
        if (getIntent().getBooleanExtra("key_from_problem", false)) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("key_from_dianlian", false)) {
            RxBus.getInstance().post(new Delete());
        } else if (this.needGoHelp) {
            Router.build("/my/help/HelpFunctionActivity").putExtra("is_need_dispatch", true).navigate();
        } else {
            // This branch runs only when needGoHelp is false, so the forwarded flag is always
            // false here.
            Router.build("/my/accountbind/AccountHasbindActivity").putExtra("disp_arr_info", this.dispatchInfo).putExtra("need_go_help_function", this.needGoHelp).navigate();
        }
        // Every branch except the problem case closes this screen after posting or routing.
        finish();
    }

    private void onConfigEvent(final ConfigEvent configEvent) throws Exception {
        // Non-urgent events are ignored. Silent urgent ones only toast the tag.
        if (configEvent.urgent) {
            if (configEvent.silent) {
                ToastUtils.show(configEvent.tag);
            } else {
                // Not cancelable, so only the button closes it, through onConfigDialogClick.
                new AlertDialog.Builder(this).setMessage(configEvent.tag).setCancelable(false).setPositiveButton("【我知道了】",
                        (dialogInterface, i) -> onConfigDialogClick(configEvent, dialogInterface, i)).show();
            }
        }
    }

    private void onConfigDialogClick(ConfigEvent configEvent, DialogInterface dialogInterface, int i) {
        // When count is 6003, a fresh model with status 0 is posted as a DispatchEvent and the
        // screen finishes without calling dismiss. Any other count only dismisses the dialog.
        if (configEvent.count == 6003) {
            DispatchAndArrInfoResModel temp = new DispatchAndArrInfoResModel();
            temp.status = 0;
            RxBus.getInstance().post(new DispatchEvent(temp));
            finish();
            return;
        }
        dialogInterface.dismiss();
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public CompositeDisposable getDisposables() {
        return this.disposables;
    }

    @Override // com.taldano.android.starfast.ui.base.activity.ActivityContract.ActivityBaseView
    public Context getViewContext() {
        return this;
    }

    @Override // com.taldano.android.starfast.ui.base.activity.ActivityContract.ActivityBaseView
    public void onSiteListLoaded(int type, List<UnBindServiceSiteResModel> list) {
        if (!CollectionUtils.isEmpty(list)) {
            // The list is cast to Serializable for the extra. A list type that isn't Serializable
            // would throw ClassCastException here.
            Router.build("/my/accountbind/AccountBindOthersActivity").putExtra("bind_bexrunner_lis", (Serializable) list).putExtra("bind_bexrunner_bean", this.dispatchInfo).putExtra("bind_go_back", true).putExtra("bind_copy_type", type).navigate();
        } else {
            ToastUtils.show("暂无可以绑定的蓝鲸驿站服务点");
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // When needGoHelp is set, the help screen is opened and this screen finished.
        // super.onBackPressed still runs afterwards.
        if (this.needGoHelp) {
            Router.build("/my/help/HelpFunctionActivity").putExtra("is_need_dispatch", true).navigate();
            finish();
        }
        super.onBackPressed();
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public String getTitleText() {
        return "绑定结果";
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public BasePresenter2 getViewModel() {
        // No view model. The presenter lives in its own field.
        return null;
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public int getLayoutId() {
        return R.layout.activity_account_bind_result;
    }
}
