/*
 * Renders the personal-center screen and wires each row click either to direct navigation or to a
 * presenter built in initView, which answers back through the MyView callbacks. Account, user and
 * site data are read from the AccountUtil singleton and redrawn when RxBus events report a submit,
 * site, user or sync-state change. Each click binding and bus subscription goes into one
 * CompositeDisposable that init creates before superclass setup and onDestroyView disposes.
 * Certificate status plus a five-minute refresh window decide whether a status sync runs or the
 * verification screen opens directly.
 */
package com.taldano.android.starfast.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.net.UrlConfig;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.common.RecordItem;
import com.taldano.android.starfast.databinding.MyBinding;
import com.taldano.android.starfast.model.response.certificate.CertificateStatusResModel;
import com.taldano.android.starfast.model.response.wallet.WalletInfoResp;
import com.taldano.android.starfast.ui.base.fragment.LazyLoadFragment;
import com.taldano.android.starfast.ui.certificate.detail.RealNameDetailActivity;
import com.taldano.android.starfast.ui.certificate.real.RealNameActivity;
import com.taldano.android.starfast.ui.my.courier.CourierListActivity;
import com.taldano.android.starfast.ui.my.courier.opencourier.OpenCourierServiceActivity;
import com.taldano.android.starfast.ui.my.info.site.SyncSiteInfoDialog;
import com.taldano.android.starfast.ui.my.savefee.AppointmentSaveActivity;
import com.taldano.android.starfast.ui.my.suggestion.HelpAndSuggestionActivity;
import com.taldano.android.starfast.ui.wallet.WalletMainActivity;
import com.taldano.android.starfast.ui.wallet.changepwd.ChangePwdActivity;
import com.taldano.android.starfast.ui.wallet.openwallet.OpenWalletActivity;
import com.taldano.android.starfast.ui.wallet.sendsms.SendSmsActivity;
import com.taldano.android.starfast.util.PrintCodeManager;
import com.taldano.android.starfast.widget.ChangeSiteDialog;
import com.taldano.android.starfast.widget.LaiquWebDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class MyFragment extends LazyLoadFragment<MyBinding> implements MyContract.MyView {

    /**
     * Read from the fragment arguments; when true the toolbar becomes the support action bar with
     * an up arrow that calls back on the activity.
     */
    private boolean showToolBar = false;
    /**
     * Mirrors the last FlagEvent flag; while true, showStatus will not open the verification
     * screen on its own.
     */
    private boolean isSyncing = false;
    private AppCompatActivity activity;
    private SyncSiteInfoDialog syncSiteInfoDialog;
    private MyContract.MyPresenter presenter;
    private CompositeDisposable compositeDisposable;
    private RotateAnimation rotateAnimation;
    private Disposable timerDisposable;
    /**
     * Last status that had the certificate area flag set, kept for openRealNameVerify to choose
     * its target screen and to pass as JSON.
     */
    private CertificateStatusResModel certificateStatus;

    /**
     * Starts at construction time, so a status arriving within the first five minutes of the
     * fragment's life never counts as stale.
     */
    private long lastRefreshTime = System.currentTimeMillis();
    /**
     * 1000 * 60 * 5 = 300000 ms, a five-minute window shared by showStatus and onRefreshClick.
     */
    private long refreshIntervalMs = 1000 * 60 * 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing argument bundle leaves the flag false; it is read before delegating to the
        // superclass view creation.
        if (getArguments() != null) {
            showToolBar = getArguments().getBoolean("showToolBar");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, getViewContext and the dialog builders that use this field receive null.
        this.activity = null;
    }

    @Override
    public void init(MyBinding binding, Bundle savedInstanceState) {
        // Must exist before initView and lazyInit start adding disposables, which is why it is
        // created ahead of super.init.
        compositeDisposable = new CompositeDisposable();
        super.init(binding, savedInstanceState);
        Logger.info("我的", "===init===");
        initView();
    }

    @Override
    public void lazyInit(MyBinding binding, Bundle savedInstanceState) {
        Logger.info("我的", "===lazyInit===");
        // Each Submit event redraws the user header; the disposable is handed to
        // compositeDisposable in onSubscribe so onDestroyView ends it, and errors and completion
        // are ignored.
        RxBus.getInstance().toObservable(EventHolders.Submit.class)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The stream is requested for Submit events, so each item is cast back to
                        // that type.
                        EventHolders.Submit event = (EventHolders.Submit) o;
                        onSubmit(event);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onSubmit(EventHolders.Submit event) {
                        refreshUserInfo();
                    }
                });
    }

    @Override
    public void refreshData() {
        Logger.info("我的", "===refreshData===");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info("我的", "onDestroyView()");
        // Ends every click binding and bus subscription registered in init and lazyInit at once.
        compositeDisposable.dispose();
    }

    @Override
    public void showSyncProgress(String message, int progress) {
        if (progress == 0) {
            binding.syncProgressLayout.setVisibility(View.VISIBLE);
        }
        binding.syncProgressText.setText(message);
        binding.syncProgressBar.setProgress(progress);

        // Holds only the most recently scheduled check; the delay lets the 100% state stay visible
        // briefly before the layout is hidden.
        timerDisposable = Observable.just(progress == 100)
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProgressDone);
    }

    /**
     * On completion, re-enables the row that onSyncBaseDataClick disabled, hides the bar, stops
     * the spinner and posts Exit then Back on the bus; it relies on rotateAnimation having been
     * created by that click.
     */
    private void onProgressDone(Boolean needDone) throws Exception {
        if (needDone) {
            binding.syncBaseDataItem.setClickable(true);
            binding.syncProgressLayout.setVisibility(View.GONE);
            rotateAnimation.cancel();
            timerDisposable.dispose();
            RxBus.getInstance().post(new EventHolders.Exit());
            RxBus.getInstance().post(new EventHolders.Back());
        }
    }

    @Override
    public void showNoWalletPermission() {
        // Plain informational dialog; the positive button has no listener and only closes it.
        new AlertDialog.Builder(activity)
                .setTitle("星星钱包暂无权限")
                .setMessage("有疑问请加入QQ群：123456789反馈。")
                .setPositiveButton("确认", null)
                .show();
    }

    public void showWalletDisabledDialog() {
        // Shown by onServiceSelected whenever the selection is not allowed; getViewContext returns
        // the same attached activity.
        new AlertDialog.Builder(getViewContext())
                .setTitle(null)
                .setMessage("钱包被禁用，暂时无法使用代收服务，有疑问请加入QQ群：123456789反馈。")
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public void openWallet() {
        Intent intent = new Intent();
        intent.setClass(getViewContext(), OpenWalletActivity.class);
        startActivity(intent);
    }

    @Override
    public void openChangePwd() {
        Intent intent = new Intent();
        intent.setClass(getViewContext(), ChangePwdActivity.class); // 修改密码
        // Carries the change-password extras plus the SendSms marker "open_wallet", so both
        // screens can tell this flow came from wallet opening.
        intent.putExtra(ChangePwdActivity.EXTRAS.getKey(), ChangePwdActivity.EXTRAS.getValue());
        intent.putExtra(SendSmsActivity.EXTRAS.getKey(), "open_wallet");
        startActivity(intent);
    }

    @Override
    public void openWalletMain(WalletInfoResp walletInfoResp) {
        Intent intent = new Intent();
        intent.setClass(getViewContext(), WalletMainActivity.class);
        // The wallet response travels as an intent extra, so WalletInfoResp must be Serializable
        // or Parcelable for this putExtra overload to accept it.
        intent.putExtra(WalletMainActivity.EXTRAS.getKey(), walletInfoResp);
        startActivity(intent);
    }

    @Override
    public void showError(int code, String message) {
        // Code 2003 gets a non-cancelable dialog whose confirm button starts SMS device
        // verification; every other code only shows the message as a toast.
        if (code == 2003) {
            new AlertDialog.Builder(activity)
                    .setTitle("安全设备认证")
                    .setMessage("当前设备不是安全设备。\n请通过手机号进行认证。")
                    .setCancelable(false)
                    .setPositiveButton("去认证", (dialog, which) -> verifySmsDevice(dialog, which))
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            ToastUtils.show(message);
        }
    }

    private void verifySmsDevice(DialogInterface dialog, int which) {
        // Uses the stored user's mobile and request code 2000, the same code onActivityResult
        // checks before calling presenter.onRealNameResult.
        Router.build("/verify/SmsVerifyActivity")
                .withString("mobile", AccountUtil.getInstance().getUserInfo().mobile)
                .withString("VERIFY_SMS_TYPE", "validateDevice")
                .startForResult(getActivity(), 2000);
    }

    public void openCourierService() {
        Intent intent = new Intent(getActivity(), OpenCourierServiceActivity.class);
        // The isAdmin extra mirrors AccountUtil's flag so the opened screen can adjust itself.
        if (AccountUtil.getInstance().isAdmin()) {
            intent.putExtra("isAdmin", true);
        } else {
            intent.putExtra("isAdmin", false);
        }

        // getActivity is null once detached, in which case nothing is launched.
        if (null != getActivity()) {
            getActivity().startActivity(intent);
        }
    }

    public void openCourierList() {
        if (null != getActivity()) {
            getActivity().startActivity(new Intent(getActivity(), CourierListActivity.class));
        }
    }

    @Override
    public void onServiceSelected(int position) {
        // Position 0 always opens the service screen; position 1 opens the courier list only when
        // the site's walletStatus is 1. Any other case, such as position 1 with walletStatus 0 or
        // position 2, shows the wallet-disabled dialog.
        if (0 == position) {
            openCourierService();
        } else if (AccountUtil.getInstance().getSiteInfo().walletStatus == 1 && position == 1) {
            openCourierList();
        } else {
            showWalletDisabledDialog();
        }
    }

    @Override
    public void showStatus(CertificateStatusResModel status) {

        // The row is shown only for a non-null status with the certificate area flag; status 0
        // shows the not-complete icon and text, any other value the completed text, both with a
        // right arrow and 10 dp padding.
        if (null != status && status.getCertificateArea()) {
            binding.realNameItem.setVisibility(View.VISIBLE);
            certificateStatus = status;
            if (status.getCertificateStatus() == 0) {
                binding.realNameStatusText.setText("未完成");
                binding.realNameStatusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_not_complete), null, getResources().getDrawable(R.drawable.icon_right_arrow), null);
                binding.realNameStatusText.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 10f));
            } else {
                binding.realNameStatusText.setText("已完成");
                binding.realNameStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_right_arrow), null);
                binding.realNameStatusText.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 10f));
            }
        } else {
            binding.realNameItem.setVisibility(View.GONE);
        }

        // Opens the verification screen on its own at most once per window and never while
        // syncing. Example: a status arriving 6 minutes after lastRefreshTime gives 360000 >
        // 300000, so the screen opens and the clock is reset.
        if (System.currentTimeMillis() - lastRefreshTime > refreshIntervalMs && !isSyncing) {
            lastRefreshTime = System.currentTimeMillis();
            openRealNameVerify();
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    private void initView() {
        // Created first because the wallet, courier, sync and real-name click handlers below call
        // into it.
        presenter = new MyPresenterImpl(this);

        // 设置工具栏
        binding.toolbar.setPadding(0, CollectionUtils.getStatusBarHeight(activity), 0, 0);
        ViewGroup.LayoutParams layoutParams = binding.toolbar.getLayoutParams();
        layoutParams.height += CollectionUtils.getStatusBarHeight(activity);
        binding.toolbar.setLayoutParams(layoutParams);

        binding.toolbar.setTitle("我的");
        if (showToolBar) {
            // 设置ActionBar
            activity.setSupportActionBar(binding.toolbar);
            // Only in the showToolBar case; navigation clicks on the toolbar go to onBackClick.
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Disposable disposable = com.jakewharton.rxbinding3.appcompat.RxToolbar.navigationClicks(binding.toolbar)
                    .subscribe(this::onBackClick);
            compositeDisposable.add(disposable);
        }

        // Initial paint from AccountUtil; the same three refreshes run again when bus events
        // report changes.
        refreshUserInfo();
        refreshSiteInfo();
        refreshCourierSection();

        // 个人中心页面点击事件
        Disposable disposable;

        // 个人信息
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.userInfoItem)
                .subscribe(MyFragment::onUserInfoClick);
        compositeDisposable.add(disposable);

        // 服务点信息
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.siteInfoItem)
                .subscribe(MyFragment::onSiteInfoClick);
        compositeDisposable.add(disposable);

        // 员工管理（仅店长可见）
        if (AccountUtil.getInstance().isAdmin()) {
            binding.manageDivider.setVisibility(View.VISIBLE);
            binding.staffManageItem.setVisibility(View.VISIBLE);
            disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.staffManageItem)
                    .subscribe(MyFragment::onStaffManageClick);
            compositeDisposable.add(disposable);
        } else {
            binding.manageDivider.setVisibility(View.GONE);
            binding.staffManageItem.setVisibility(View.GONE);
        }

        // 切换服务点
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.changeSiteItem)
                .subscribe(this::onChangeSiteClick);
        compositeDisposable.add(disposable);

        // 设置
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.settingItem)
                .subscribe(MyFragment::onSettingClick);
        compositeDisposable.add(disposable);

        // 星星钱包（仅店长可见）
        if (AccountUtil.getInstance().isAdmin()) {
            binding.walletItem.setVisibility(View.VISIBLE);
            disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.walletItem)
                    .subscribe(this::onWalletClick);
            compositeDisposable.add(disposable);
        } else {
            binding.walletItem.setVisibility(View.GONE);
        }

        // 代收服务
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.courierServiceItem)
                .subscribe(this::onCourierServiceClick);
        compositeDisposable.add(disposable);

        // 预约服务
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.appointmentSaveItem)
                .subscribe(this::onAppointmentClick);
        compositeDisposable.add(disposable);

        // 打印印记码
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.printCodeItem)
                .subscribe(MyFragment::onPrintCodeClick);
        compositeDisposable.add(disposable);

        // 同步基础数据
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.syncBaseDataItem)
                .subscribe(this::onSyncBaseDataClick);
        compositeDisposable.add(disposable);

        // 实名认证
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.realNameItem)
                .subscribe(this::onRefreshClick);
        compositeDisposable.add(disposable);

        // 打开web
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.webItem)
                .subscribe(this::onWebDialogClick);
        compositeDisposable.add(disposable);

        // 快递站点查询
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.expressSiteInquiryItem)
                .subscribe(MyFragment::onExpressInquiryClick);
        compositeDisposable.add(disposable);

        // 帮助与建议
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.helpItem)
                .subscribe(this::onHelpClick);
        compositeDisposable.add(disposable);

        // 关于
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.aboutItem)
                .subscribe(MyFragment::onAboutClick);
        compositeDisposable.add(disposable);

        // 检查更新
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.updateItem)
                .subscribe(MyFragment::onUpdateClick);
        compositeDisposable.add(disposable);

        // Rx事件
        disposable = RxBus.getInstance().toObservable(EventHolders.Show.class)
                .subscribe(this::onSiteChanged);
        compositeDisposable.add(disposable);

        disposable = RxBus.getInstance().toObservable(EventHolders.Finish.class)
                .subscribe(this::onUserChanged);
        compositeDisposable.add(disposable);

        disposable = RxBus.getInstance().toObservable(EventHolders.FlagEvent.class)
                .subscribe(this::onSyncStateChanged);
        compositeDisposable.add(disposable);
    }

    // 工具栏上的返回
    private void onBackClick(Unit unit) throws Exception {
        activity.onBackPressed();
    }

    // 个人信息
    private static void onUserInfoClick(Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("我的", "个人设置");
        Router.build("/my/info/user/UserInfoActivity").start();
    }

    // 服务点信息
    private static void onSiteInfoClick(Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("我的", "服务点信息");
        Router.build("/my/info/site/SiteInfoActivity").start();
    }

    // 员工管理（仅店长可见）
    private static void onStaffManageClick(Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("我的", "员工管理");
        Router.build("/my/info/user/manage/UserManageActivity").start();
    }

    // 切换服务点
    private void onChangeSiteClick(Unit unit) throws Exception {
        // Nothing happens when there is no user or no open-service list to choose from.
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null && userInfo.openService != null) {
            ChangeSiteDialog dialog = new ChangeSiteDialog();
            dialog.setSites(userInfo.openService, this::switchServiceSite)
                    .show(activity.getSupportFragmentManager());
        }
    }

    private void switchServiceSite(UserInfo.OpenService service) {
        // Picking the site already in use is a no-op; otherwise the single sync dialog is reused
        // across picks.
        if (AccountUtil.getInstance().getSiteInfo().serviceSiteCode.equals(service.serviceSiteCode)) {
            return;
        }

        if (syncSiteInfoDialog == null) {
            syncSiteInfoDialog = new SyncSiteInfoDialog();
        }

        // A login failure only dismisses the dialog; a locked result routes to login with
        // change_service_site set to true.
        syncSiteInfoDialog.setSite(service.serviceProvideCode, service.serviceSiteCode)
                .setLoginFailListener(this::onSyncFailed)
                .setLockedListener(MyFragment::redirectToLogin)
                .show(activity.getSupportFragmentManager());
    }

    private void onSyncFailed(NetException e) {
        syncSiteInfoDialog.dismiss();
    }

    private static void redirectToLogin(String userCode, String mobile) {
        Router.build("/login/LoginActivity")
                .withBoolean("change_service_site", true)
                .navigate();
    }

    // 设置
    private static void onSettingClick(Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("我的", "设置");
        Router.build("/my/SettingActivity").start();
    }

    // 星星钱包（仅店长可见）
    private void onWalletClick(Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("我的", "星星钱包");
        presenter.openStarWallet();
    }

    // 代收服务
    private void onCourierServiceClick(Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("我的", "代收服务");
        presenter.loadCourierService();
    }

    // 预约服务
    private void onAppointmentClick(Unit unit) throws Exception {
        startActivity(new Intent(getActivity(), AppointmentSaveActivity.class));
    }

    // 打印印记码
    private static void onPrintCodeClick(Unit unit) throws Exception {
        // Users with the "入库" permission go to the selection screen; others reprint the record
        // cached under "key_print_code", or nothing if none is cached.
        if (AccountUtil.getInstance().hasPermission("入库")) {
            Router.build("/laiquma/select/LaiQuMaSelectActivity").start();
        } else {
            RecordItem printCode = PrintCodeManager.get("key_print_code");
            if (null != printCode) {
                PrintCodeManager.print(printCode);
            }
        }
    }

    // 同步基础数据
    private void onSyncBaseDataClick(Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("我的", "同步基础数据");
        // Stays unclickable until onProgressDone sees 100, which prevents overlapping syncs
        // started from this row.
        binding.syncBaseDataItem.setClickable(false);
        if (null == rotateAnimation) {
            // Built once, so the pivot uses the icon size at the first click; 7500 / 10 = 750 ms
            // per full turn, repeated indefinitely with a linear rate.
            rotateAnimation = new RotateAnimation(0f, 360f, binding.syncIcon.getWidth() / 2f, binding.syncIcon.getHeight() / 2f);
            rotateAnimation.setDuration(7500 / 10);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
        }
        binding.syncIcon.startAnimation(rotateAnimation);
        presenter.syncBaseData();
    }

    // 实名认证
    private void onRefreshClick(Unit unit) throws Exception {
        // A user tap clears the syncing flag; a stale window asks the presenter for fresh status,
        // otherwise the verification screen opens straight away with the cached status.
        isSyncing = false;
        if (System.currentTimeMillis() - lastRefreshTime > refreshIntervalMs) {
            presenter.syncStatus(true, 10);
        } else {
            openRealNameVerify();
        }
    }

    // 打开Web
    private void onWebDialogClick(Unit unit) throws Exception {
        new LaiquWebDialog(activity, UrlConfig.getWebUrl()).show();
    }

    // 快递站点查询
    private static void onExpressInquiryClick(Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("我的", "快递站点查询");
        Router.build("/my/ExpressSiteInquiryActivity").start();
    }

    // 帮助与建议
    private void onHelpClick(Unit unit) throws Exception {
        startActivity(new Intent(getActivity(), HelpAndSuggestionActivity.class));
    }

    // 关于
    private static void onAboutClick(Unit unit) throws Exception {
        Router.build("/my/about/AboutActivity").start();
    }

    // 检查更新
    private static void onUpdateClick(Unit unit) throws Exception {
        Router.build("/my/update/UpdateActivity").start();
    }

    // 服务点发生改变
    private void onSiteChanged(EventHolders.Show event) throws Exception {
        refreshSiteInfo();
        refreshCourierSection();
    }

    // 人员信息发生改变
    private void onUserChanged(EventHolders.Finish event) throws Exception {
        refreshUserInfo();
        refreshSiteInfo();
        refreshCourierSection();
    }

    private void onSyncStateChanged(EventHolders.FlagEvent event) throws Exception {
        // The presenter receives the negated flag, so a flag of true passes false and a flag of
        // false passes true.
        isSyncing = event.getFlag();
        presenter.syncStatus(!isSyncing, 10);
    }

    private void refreshSiteInfo() {
        // A null site leaves all site texts and VIP markers as they were.
        SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
        if (siteInfo != null) {
            binding.siteCodeText.setText("服务点编号： " + siteInfo.serviceSiteCode);
            binding.siteNameText.setText(siteInfo.serviceSiteName);
            binding.baseInfoText.setText(String.format("基础信息-%s", siteInfo.serviceSiteName));
            binding.totalSaveFeeText.setText(String.format("%s元", siteInfo.totalSaveFee));
            if (siteInfo.isVip) {
                binding.vipIcon.setVisibility(View.VISIBLE);
                binding.vipTag.setVisibility(View.VISIBLE);
            } else {
                binding.vipIcon.setVisibility(View.GONE);
                binding.vipTag.setVisibility(View.GONE);
            }
        }
    }

    private void refreshCourierSection() {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        // A null user or empty site list leaves the section untouched. With one site, the switcher
        // is hidden and the admin layout follows that site's isAdmin (0 hides it); with several
        // sites, switcher, divider and admin layout are all shown.
        if (userInfo != null && !CollectionUtils.isEmpty(userInfo.openService)) {
            if (userInfo.openService.size() == 1) {
                binding.changeSiteLayout.setVisibility(View.GONE);
                binding.changeSiteItem.setVisibility(View.GONE);
                binding.manageDivider.setVisibility(View.GONE);
                binding.adminLayout.setVisibility(userInfo.openService.get(0).isAdmin == 0 ? View.GONE : View.VISIBLE);
            } else {
                binding.adminLayout.setVisibility(View.VISIBLE);
                binding.changeSiteLayout.setVisibility(View.VISIBLE);
                binding.changeSiteItem.setVisibility(View.VISIBLE);
                binding.manageDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshUserInfo() {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            // A null user code shows an empty value, and the phone number is masked before
            // display.
            binding.userCodeText.setText(String.format("用户编号：%s", userInfo.userCode == null ? "" : userInfo.userCode));
            binding.mobileText.setText(String.format("用户手机号：%s", StringUtils.maskPhone(userInfo.mobile)));
            binding.roleImage.setImageResource(AccountUtil.getInstance().isAdmin() ? R.drawable.ic_boss : R.drawable.ic_staff);
        }
    }

    private void openRealNameVerify() {
        // Real-user status 1 opens the real-name screen with the cached status as JSON; any other
        // status, or no cached status, opens the detail screen without extras.
        if (certificateStatus != null && certificateStatus.getRealUserStatus() == 1) {
            Intent intent = new Intent(getActivity(), RealNameActivity.class);
            intent.putExtra("certificate_status_model", JsonUtils.toJson(certificateStatus));
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), RealNameDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request code 2000, the SMS device verification, reaches the
        // presenter; other results are ignored and the superclass is not called.
        if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
            presenter.onRealNameResult();
        }
    }
}
