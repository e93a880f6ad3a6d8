/*
 * Shows an already bound courier account and lets the user unbind it or bind it to other sites.
 * initView reads a DispatchAndArrInfoResModel from "disp_arr_info", keeps its employee code and
 * wires the buttons to an UnbindContract.Presenter. Unbinding asks for confirmation and then sends
 * unbindEmployee. The onUnbindSelected callback loads the site list with type 1, and the
 * bind-others button loads it with type 0. onSiteListLoaded branches on that type. After an
 * unbind, every path ends in finishAfterUnbind, which posts a status-0 DispatchEvent. Urgent
 * ConfigEvents are handled as on the bind result screen.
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
import com.taldano.android.starfast.common.EventHolders.DispatchEvent;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityHasAccountBindBinding;
import com.taldano.android.starfast.model.request.UnbindEmployeeReqModel;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.model.response.UnBindServiceSiteResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.List;

public class AccountHasBindActivity extends AppCompatActivity implements BaseView<ActivityHasAccountBindBinding>, UnbindContract.View {
    private ActivityHasAccountBindBinding binding;
    private CompositeDisposable disposables;
    /**
     * Copied from dispatchInfo in initView. It is the only value sent in the unbind request.
     */
    private String employeeCode;
    private boolean needGoHelp = false;
    /**
     * Created in initPresenter, which must run before any button click or contract callback uses
     * it.
     */
    private UnbindContract.Presenter presenter;
    private DispatchAndArrInfoResModel dispatchInfo;

    @Override // com.taldano.android.starfast.ui.BaseView
    public void setBinding(ActivityHasAccountBindBinding activityHasAccountBindBinding) {
        this.binding = activityHasAccountBindBinding;
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public String getTitleText() {
        return "绑定账号详情";
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public int getLayoutId() {
        return R.layout.activity_has_account_bind;
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public BasePresenter2 getViewModel() {
        return null;
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public void initPresenter() {
        this.presenter = new UnbindPresenter(this);
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public void initView() {
        this.disposables = new CompositeDisposable();
        this.dispatchInfo = (DispatchAndArrInfoResModel) getIntent().getSerializableExtra("disp_arr_info");
        this.needGoHelp = getIntent().getBooleanExtra("need_go_help_function", false);
        this.employeeCode = this.dispatchInfo.employeeCode;
        this.binding.tvEmployeeName.setText(this.dispatchInfo.employeeName);
        this.binding.tvEmployeeCode.setText(this.dispatchInfo.employeeCode);
        this.binding.tvSiteCode.setText(this.dispatchInfo.siteCode);
        this.binding.tvSiteName.setText(this.dispatchInfo.siteName);
        this.disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(this.binding.btnUnbind)
                .subscribe(unit -> onUnbindClick(unit)));
        // The bind-others button is wired only with two or more open services.
        if (AccountUtil.getInstance().getUserInfo().openService.size() > 1) {
            this.binding.btnBindOthers.setVisibility(View.VISIBLE);
            this.disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(this.binding.btnBindOthers)
                    .subscribe(unit -> onBindOthersClick(unit)));
        }
        this.disposables.add(RxBus.getInstance().toObservable(ConfigEvent.class)
                .subscribe(configEvent -> onConfigEvent(configEvent)));
    }

    private void onUnbindClick(kotlin.Unit unit) throws Exception {
        // The negative button has no listener, so it only closes the dialog and nothing is sent.
        new AlertDialog.Builder(this).setMessage("解绑后快递员无法做补派、补到件。是否确认取消绑定？")
                .setPositiveButton("确认", (dialogInterface, i) -> onUnbindConfirm(dialogInterface, i))
                .setNegativeButton("取消", null).show();
    }

    private void onUnbindConfirm(DialogInterface dialogInterface, int i) {
        this.presenter.unbindEmployee(new UnbindEmployeeReqModel(this.employeeCode));
    }

    private void onBindOthersClick(kotlin.Unit unit) throws Exception {
        this.presenter.loadSiteList(0, this.dispatchInfo.dispatchOrSendManId);
    }

    private void onConfigEvent(final ConfigEvent configEvent) throws Exception {
        if (configEvent.urgent) {
            if (configEvent.silent) {
                ToastUtils.show(configEvent.tag);
            } else {
                new AlertDialog.Builder(this).setMessage(configEvent.tag).setCancelable(false).setPositiveButton("【我知道了】",
                        (dialogInterface, i) -> onConfigDialogClick(configEvent, dialogInterface, i)).show();
            }
        }
    }

    private void onConfigDialogClick(ConfigEvent configEvent, DialogInterface dialogInterface, int i) {
        // Count 6003 posts a status-0 DispatchEvent and finishes, like finishAfterUnbind. Any
        // other count just dismisses the dialog.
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

    @Override // com.taldano.android.starfast.ui.my.accountbind.UnbindContract.View
    public void onUnbindSelected() {
        // Type 1 tells onSiteListLoaded the list is being loaded after an unbind.
        this.presenter.loadSiteList(1, this.dispatchInfo.dispatchOrSendManId);
    }

    /**
     * Posts a model whose only set field is status 0, then closes this screen.
     */
    private void finishAfterUnbind() {
        DispatchAndArrInfoResModel temp = new DispatchAndArrInfoResModel();
        temp.status = 0;
        RxBus.getInstance().post(new DispatchEvent(temp));
        finish();
    }

    @Override // com.taldano.android.starfast.ui.my.accountbind.UnbindContract.View
    public void onSiteListLoaded(int type, List<UnBindServiceSiteResModel> list) {
        // Outcomes by case: null list with type 1 shows a success toast and finishes; null list
        // with type 0 shows the no-sites toast; a non-empty type-1 list asks whether to unbind the
        // others; an empty type-1 list shows success and finishes; a non-empty type-0 list opens
        // the bind-others screen; an empty type-0 list shows the no-sites toast. Any other type
        // does nothing.
        if (list == null) {
            if (type == 1) {
                ToastUtils.show("取消绑定成功");
                finishAfterUnbind();
            } else if (type == 0) {
                ToastUtils.show("暂无可以绑定的蓝鲸驿站服务点");
            }
        } else if (type == 1) {
            if (list.size() > 0) {
                // Not cancelable, and both buttons end in finishAfterUnbind, so the status-0 event
                // is posted either way.
                new AlertDialog.Builder(getViewContext()).setTitle("取消绑定成功！").setMessage("是否同时取消当前服务点与其他服务点的绑定关系？").setCancelable(false)
                        .setPositiveButton("去解绑", (dialogInterface, i) -> onUnbindOthersConfirm(list, type, dialogInterface, i))
                        .setNegativeButton("取消", (dialogInterface, i) -> onUnbindOthersCancel(dialogInterface, i)).show();
            } else {
                ToastUtils.show("取消绑定成功");
                finishAfterUnbind();
            }
        } else if (type == 0) {
            if (list.size() > 0) {
                // This screen stays open after routing, since no finish is called on the type-0
                // path.
                Router.build("/my/accountbind/AccountBindOthersActivity").putExtra("bind_bexrunner_lis", (Serializable) list).putExtra("bind_go_back", true).putExtra("bind_bexrunner_bean", this.dispatchInfo).putExtra("bind_copy_type", type).navigate();
            } else {
                ToastUtils.show("暂无可以绑定的蓝鲸驿站服务点");
            }
        }
    }

    private void onUnbindOthersConfirm(List list, int type, DialogInterface dialogInterface, int i) {
        // Unlike the type-0 route, no "bind_go_back" extra is added. Type 1 is forwarded as
        // "bind_copy_type".
        Router.build("/my/accountbind/AccountBindOthersActivity").putExtra("bind_bexrunner_lis", (Serializable) list).putExtra("bind_bexrunner_bean", this.dispatchInfo).putExtra("bind_copy_type", type).navigate();
        finishAfterUnbind();
    }

    private void onUnbindOthersCancel(DialogInterface dialogInterface, int i) {
        finishAfterUnbind();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        if (this.needGoHelp) {
            // Opens the help screen without the "is_need_dispatch" extra. The back press then goes
            // on as usual.
            Router.build("/my/help/HelpFunctionActivity").navigate();
        }
        super.onBackPressed();
    }

    @Override // com.taldano.android.starfast.ui.my.accountbind.UnbindContract.View
    public Context getViewContext() {
        return this;
    }
}
