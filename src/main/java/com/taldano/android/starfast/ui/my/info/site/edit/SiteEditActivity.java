/*
 * Edits a service site's details. The presenter loads the site, the form is filled from the
 * result, a checked copy is submitted, and the presenter then reports back lock or review outcomes
 * through the view callbacks. Region parts come from a map pick returned to onActivityResult. When
 * that pick is incomplete, a cascading selector is filled level by level through requestAddress
 * and showAddressList. The name and address captured in bindSiteInfo are the baseline that both
 * the save check and the back-press check compare against. Opening times are chosen in two steps,
 * start then end, and kept as DateTime values formatted HH:mm.
 */
package com.taldano.android.starfast.ui.my.info.site.edit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.TimePickerView;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.databinding.SiteEditBinding;
import com.taldano.android.starfast.model.request.AddressReqModel;
import com.taldano.android.starfast.model.response.AddressResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.SiteLockedDialog;
import com.taldano.android.starfast.widget.SiteReviewResultDialog;
import com.taldano.android.starfast.widget.addressselector.AddressSelectorDialog;
import com.taldano.android.starfast.widget.addressselector.AddressSelector;

import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.CompositeDisposable;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 修改服务点信息
 */
public class SiteEditActivity extends AppCompatActivity implements BaseView<SiteEditBinding>, SiteEditContract.SiteEditView,
        AddressSelector.AddressSelectorListener {
    private SiteEditBinding binding;
    /**
     * Set by showSiteInfo or read from AccountUtil. Its codes, type and coordinates are copied
     * into each edited copy, and the save click does nothing while it is null.
     */
    private SiteInfo siteInfo;//服务点信息
    /**
     * Built fresh on each save click that passes validation and handed to the presenter.
     * showReviewResult later reads its name and address.
     */
    private SiteInfo editSiteInfo;//编辑过的服务点信息
    private SiteEditContract.SiteEditPresenter presenter;
    /**
     * Only hour and minute are used, formatted as HH:mm when saved. Both times are cleared
     * together when the picker is cancelled or backed out of.
     */
    private DateTime operateStart;
    private DateTime operateEnd;
    private TimePickerView pvTime;
    /**
     * Name and detail address as last bound. They are the baseline for detecting edits on save and
     * on back press.
     */
    private String originSiteName;
    private String originAddress;
    private AddressSelectorDialog addressSelectorDialog;
    private CompositeDisposable compositeDisposable;
    /**
     * Region parts currently chosen. They are set from the loaded site, the map result or the
     * selector, and copied into the edited copy on save.
     */
    private String province;
    private String city;
    private String county;
    private String street;
    /**
     * Place title from the map result. It also prefills an empty detail address field.
     */
    private String locationAddress;
    /**
     * 是否必须修改服务点信息
     */
    private boolean isMustModify = false;
    //是否从登录入口进入
    private boolean isFromLogin = false;
    //是否已锁定修改
    private boolean isLocked = false;
    //提交后刷新
    private boolean submitCheckPending = false;
    /**
     * 编辑的地址信息是否有修改
     */
    private boolean isAddressChange = false;
    /**
     * 编辑的服务点名称是否有修改
     */
    private boolean isNameChange = false;

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public String getTitleText() {
        return "服务点信息编辑";
    }

    @Override
    public int getLayoutId() {
        return R.layout.site_edit;
    }

    @Override
    public Context getViewContext() {return this;}

    @Override
    public void setBinding(SiteEditBinding binding) {
        this.binding = binding;
    }

    /**
     * initView calls the presenter straight away, so the presenter has to exist before initView
     * runs.
     */
    @Override
    public void initPresenter() {
        presenter = new SiteEditPresenterImpl(this);
    }

    @Override
    public void initView() {
        // Both flags default to false when the extras are absent. isMustModify makes leaving the
        // screen log the account out.
        isMustModify = getIntent().getBooleanExtra("isMustModify", false);
        isFromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        // Read once here. While locked, a changed name or detail address needs confirmation before
        // it is saved.
        isLocked = AccountUtil.getInstance().isLocked();
        compositeDisposable = new CompositeDisposable();
        // Clicking binding.l hides the keyboard and opens the map with request code 100, which
        // onActivityResult handles.
        compositeDisposable.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.l)
                .subscribe(v -> {
                    CollectionUtils.hideKeyboard(binding.l);
                    Router.build("/map/MapActivity").startForResult(this, 100);
                }));
        // Clicking binding.h always starts with the start-time picker, and that picker opens the
        // end-time picker itself.
        compositeDisposable.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.h)
                .subscribe(v -> {
                    CollectionUtils.hideKeyboard(binding.h);
                    showTimePicker(true);
                }));
        // The checks run in a fixed order and the first failure shows its toast and stops. For
        // example, an empty phone is reported before an invalid one.
        compositeDisposable.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.a)
                .subscribe(v -> {
                    //保存服务点信息
                    if (TextUtils.isEmpty(binding.e.getText().toString().trim())) {
                        ToastUtils.show("请输入服务点名称");
                        return;
                    }
                    // The trimmed text of binding.e must pass PhoneUtils.isValidSiteName as well
                    // as being non-empty.
                    if (!PhoneUtils.isValidSiteName(binding.e.getText().toString().trim())) {
                        ToastUtils.show("服务点名称不能为纯数字、字母和符号");
                        return;
                    }
                    if (TextUtils.isEmpty(binding.c.getText().toString().trim())) {
                        ToastUtils.show("请输入联系电话");
                        return;
                    }
                    if (TextUtils.isEmpty(binding.l.getText().toString().trim())) {
                        ToastUtils.show("请输入服务点地址");
                        return;
                    }
                    if (TextUtils.isEmpty(binding.b.getText().toString().trim())) {
                        ToastUtils.show("请输入详细地址");
                        return;
                    }
                    if (PhoneUtils.isInvalidPhone(binding.c.getText().toString().trim())) {
                        ToastUtils.show("联系电话不合法，请修改");
                        return;
                    }
                    // Until a site has loaded (on the login path this lasts until showSiteInfo
                    // arrives), the click only validates and submits nothing.
                    if (siteInfo != null) {
                        // Codes, provider name, type and coordinates come from siteInfo, so a map
                        // pick that updated its latitude and longitude is carried over. The
                        // editable values come from the form and the region fields.
                        editSiteInfo = new SiteInfo();
                        editSiteInfo.serviceSiteCode = siteInfo.serviceSiteCode;
                        editSiteInfo.serviceProvideCode = siteInfo.serviceProvideCode;
                        editSiteInfo.serviceSiteName = binding.e.getText().toString().trim();
                        editSiteInfo.serviceProviderName = siteInfo.serviceProviderName;
                        editSiteInfo.province = province;
                        editSiteInfo.city = city;
                        editSiteInfo.county = county;
                        editSiteInfo.street = street;
                        editSiteInfo.address = binding.b.getText().toString().trim();
                        editSiteInfo.serviceSiteType = siteInfo.serviceSiteType;
                        editSiteInfo.phone = binding.c.getText().toString().trim();
                        // A time that was never picked, or was cleared, is sent as null; otherwise
                        // it is sent as text such as 09:30.
                        editSiteInfo.operateStart = operateStart == null ? null : operateStart.toString("HH:mm");
                        editSiteInfo.operateEnd = operateEnd == null ? null : operateEnd.toString("HH:mm");
                        editSiteInfo.remark = binding.d.getText().toString().trim();
                        editSiteInfo.latitude = siteInfo.latitude;
                        editSiteInfo.longitude = siteInfo.longitude;
                        editSiteInfo.locationAddress = locationAddress;

                        //对比原名称、原地址与新值是否一致
                        isNameChange = !TextUtils.equals(editSiteInfo.serviceSiteName, originSiteName);
                        // Only the detail address text is compared, so changing the region alone
                        // does not count as an address change. Both flags are kept for the locked
                        // dialog and for showReviewResult.
                        isAddressChange = !TextUtils.equals(editSiteInfo.address, originAddress);
                        // Status 3 asks for confirmation, and saving happens only from onConfirm,
                        // so dismissing the dialog submits nothing.
                        if (isLocked && (isNameChange || isAddressChange)) {
                            //服务点信息已锁定且修改名称或者地址需要弹框进行二次确认
                            SiteLockedDialog
                                    .newInstance()
                                    .setStatus(3)
                                    .setAddress(editSiteInfo.address)
                                    .setListener(new SiteLockedDialog.ActionListener() {
                                        @Override
                                        public void onConfirm() {
                                            presenter.saveSiteInfo(editSiteInfo);
                                        }
                                    })
                                    .showDialog(getSupportFragmentManager());
                        } else {
                            //否则直接提交
                            presenter.saveSiteInfo(editSiteInfo);
                        }
                    }
                }));
        // On the login path the codes come from the intent. If either code is empty, nothing is
        // loaded and the form stays blank.
        if (isFromLogin) {
            String serviceProvideCode = getIntent().getStringExtra("serviceProvideCode");
            String serviceSiteCode = getIntent().getStringExtra("serviceSiteCode");
            if (!TextUtils.isEmpty(serviceProvideCode) && !TextUtils.isEmpty(serviceSiteCode)) {
                presenter.loadSiteInfo(serviceProvideCode, serviceSiteCode);
            }
        } else {
            // The cached site is assigned now, but the form is filled only when the presenter
            // calls showSiteInfo.
            siteInfo = AccountUtil.getInstance().getSiteInfo();
            presenter.loadSiteInfo(siteInfo.serviceProvideCode, siteInfo.serviceSiteCode);
        }
    }

    /**
     * 绑定服务点信息
     */
    private void bindSiteInfo() {
        // A null site closes the screen instead of showing an empty form.
        if (siteInfo != null) {
            // ssCheckInfo state 0 disables the name and detail address fields and shows binding.j.
            // Any other state, or missing check info, enables both fields.
            if (siteInfo.ssCheckInfo != null && siteInfo.ssCheckInfo.ssCheckState == 0) {
                //该状态下名称和地址改为不可编辑
                binding.j.setVisibility(View.VISIBLE);
                binding.e.setEnabled(false);
                binding.b.setEnabled(false);
                binding.e.setTextColor(getResources().getColor(R.color.c_999999));
                binding.b.setTextColor(getResources().getColor(R.color.c_999999));
            } else {
                binding.e.setEnabled(true);
                binding.b.setEnabled(true);
                binding.e.setTextColor(getResources().getColor(R.color.c_333333));
                binding.b.setTextColor(getResources().getColor(R.color.c_333333));
            }
            // These are captured on every bind, so after a refresh the just-saved values count as
            // unchanged.
            originSiteName = siteInfo.serviceSiteName;
            originAddress = siteInfo.address;
            binding.b.setText(siteInfo.address);
            binding.e.setText(siteInfo.serviceSiteName);
            binding.m.setText(siteInfo.serviceSiteCode);
            StringUtils.setLabel(binding.o, "服务点名称");
            StringUtils.setLabel(binding.n, "服务点地址");
            StringUtils.setLabel(binding.i, "联系电话");
            binding.c.setText(siteInfo.phone);
            // The region text is province, city, county and street joined with no separator.
            // A missing part is written as an empty string.
            binding.l.setText(String.format("%s%s%s%s", StringUtils.nullToEmpty(siteInfo.province),
                    StringUtils.nullToEmpty(siteInfo.city), StringUtils.nullToEmpty(siteInfo.county), StringUtils.nullToEmpty(siteInfo.street)));

            // The region fields restart from the loaded site, which discards any earlier map or
            // selector choice.
            province = siteInfo.province;
            city = siteInfo.city;
            county = siteInfo.county;
            street = siteInfo.street;
            locationAddress = siteInfo.locationAddress;
            StringUtils.setLabel(binding.g, "详细/取件地址");
            // Times are parsed only when both strings are present. For example, "08:00" and
            // "20:00" show as "08:00 —— 20:00".
            if (!TextUtils.isEmpty(siteInfo.operateStart) && !TextUtils.isEmpty(siteInfo.operateEnd)) {
                operateStart = DateTime.parse(siteInfo.operateStart, DateTimeFormat.forPattern("HH:mm"));
                operateEnd = DateTime.parse(siteInfo.operateEnd, DateTimeFormat.forPattern("HH:mm"));
                binding.h.setText(String.format("%s —— %s", siteInfo.operateStart, siteInfo.operateEnd));
            }
            binding.d.setText(siteInfo.remark);
            if (!TextUtils.isEmpty(siteInfo.serviceSiteName)) {
                binding.e.requestFocus();
                // The cursor goes to the end of the name, capped at position 25: a 30-character
                // name puts it at 25, a 10-character name at 10.
                binding.e.setSelection(siteInfo.serviceSiteName.length() < 25 ? siteInfo.serviceSiteName.length() : 25);
            }
            //绑定完成后发送事件
            RxBus.getInstance().post(new EventHolders.Search());
        } else {
            finish();
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return compositeDisposable;
    }

    @Override
    public void showAddressList(int addressType, List<AddressResModel> addressList) {
        // Any loading dialog opened by onActivityResult is closed first.
        LoadingDialog.dismiss();
        // The selector dialog is created once and reused, and this activity receives its level
        // selections.
        if (addressSelectorDialog == null) {
            addressSelectorDialog = new AddressSelectorDialog(this);
            addressSelectorDialog.setListener(this);
        }
        addressSelectorDialog.show();
        // The type matches the code sent in AddressReqModel: 1001 fills provinces, 1002 cities,
        // 1003 counties and 1004 streets. Any other value shows the dialog without setting
        // anything new.
        switch (addressType) {
            case 1001:
                addressSelectorDialog.getSelectorView().setProvinces(addressList);
                break;
            case 1002:
                addressSelectorDialog.getSelectorView().setCities(addressList);
                break;
            case 1003:
                addressSelectorDialog.getSelectorView().setCounties(addressList);
                break;
            case 1004:
                addressSelectorDialog.getSelectorView().setStreets(addressList);
                break;
        }
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void reloadSiteInfo() {
        // Called by the presenter. It posts Show and Back on RxBus, then refreshes using the codes
        // of the site cached in AccountUtil, which replaces any site loaded from the intent.
        RxBus.getInstance().post(new EventHolders.Show());
        RxBus.getInstance().post(new EventHolders.Back());
        siteInfo = AccountUtil.getInstance().getSiteInfo();
        //刷新服务点信息
        presenter.refreshSiteInfo(siteInfo.serviceProvideCode, siteInfo.serviceSiteCode);
    }

    @Override
    public void showSiteInfo(SiteInfo siteInfo) {
        // Each call rebinds the whole form. While a submit check is pending, the review result
        // follows the rebind.
        this.siteInfo = siteInfo;
        bindSiteInfo();
        if (submitCheckPending) {
            showReviewResult();
        }
    }

    @Override
    public void showLockedDialog(String rejectReason) {
        //弹出锁定提示框
        SiteLockedDialog.newInstance()
                .setStatus(4)
                .setNameAndAddressChanged(isNameChange, isAddressChange)
                .setRejectReason(rejectReason)
                .showDialog(getSupportFragmentManager());
    }

    @Override
    public void checkAndReload() {
        // The flag is set first, so the next showSiteInfo also shows the review result. If the
        // name field differs from the loaded name, saveSite is called; otherwise the cached site
        // is refreshed.
        submitCheckPending = true;
        if (!binding.e.getText().toString().equals(originSiteName)) {
            presenter.saveSite();
        } else {
            siteInfo = AccountUtil.getInstance().getSiteInfo();
            presenter.refreshSiteInfo(siteInfo.serviceProvideCode, siteInfo.serviceSiteCode);
        }
    }

    public void showReviewResult() {
        // After a name or address change, the dialog lists only the changed values (null for the
        // other one), and the screen closes when the dialog is cancelled. With neither change, a
        // success toast shows and the screen closes at once.
        if (isNameChange || isAddressChange) {
            SiteReviewResultDialog.newInstance(2)
                    .setSiteInfo(isNameChange ? editSiteInfo.serviceSiteName : null,
                            isAddressChange ? editSiteInfo.address : null)
                    .setListener(new SiteReviewResultDialog.ActionListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    })
                    .showDialog(getSupportFragmentManager());
        } else {
            ToastUtils.show("服务点信息修改成功");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        CollectionUtils.hideKeyboard(getWindow().getDecorView());
        // Back does nothing while the address selector is showing.
        if (addressSelectorDialog != null && addressSelectorDialog.isShowing()) {
            return;
        }
        // Backing out of an open time picker clears both times and the time text, the same as its
        // cancel button, and stays on the screen.
        if (pvTime != null && pvTime.isShowing()) {
            binding.h.setText("");
            operateStart = null;
            operateEnd = null;
            pvTime.dismiss();
            return;
        }
        // The stored values are rebuilt in the same form the fields display, so an untouched
        // screen compares equal. The expected location text is province + city + county + street,
        // for example "ABCD". With no site loaded there is nothing to compare, so back leaves.
        String operateTime = null;
        if (siteInfo != null && !TextUtils.isEmpty(siteInfo.operateStart) && !TextUtils.isEmpty(siteInfo.operateEnd)) {
            operateTime = String.format("%s —— %s", siteInfo.operateStart, siteInfo.operateEnd);
        }
        String address = siteInfo == null ? null : String.format("%s%s%s%s", StringUtils.nullToEmpty(siteInfo.province),
                StringUtils.nullToEmpty(siteInfo.city), StringUtils.nullToEmpty(siteInfo.county), StringUtils.nullToEmpty(siteInfo.street));
        // && binds tighter than ||, so a null site skips every comparison. Each field is passed
        // through StringUtils.normalize before comparing, and any difference leads to the
        // confirmation dialog.
        if (siteInfo == null || TextUtils.equals(originSiteName, StringUtils.normalize(binding.e.getText().toString())) &&
                TextUtils.equals(siteInfo.province, province) &&
                TextUtils.equals(siteInfo.city, city) &&
                TextUtils.equals(siteInfo.county, county) &&
                TextUtils.equals(originAddress, StringUtils.normalize(binding.b.getText().toString())) &&
                TextUtils.equals(siteInfo.phone, StringUtils.normalize(binding.c.getText().toString())) &&
                TextUtils.equals(operateTime, StringUtils.normalize(binding.h.getText().toString())) &&
                TextUtils.equals(address, StringUtils.normalize(binding.l.getText().toString()))
                ) {
            // Under a forced edit, leaving without changes logs the account out and opens login
            // before this screen closes.
            if (isMustModify) {
                //强制修改
                FirebaseTracker.logLogout();
                AccountUtil.getInstance().logout();
                Router.build("/login/LoginActivity")
                        .navigate();
            }
            super.onBackPressed();
        } else {
            // Choosing 返回 discards the edits, with the same logout for a forced edit; 取消 keeps the
            // screen open.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("编辑信息未提交，是否返回？")
                    .setPositiveButton("返回", (dialog, which) -> {
                        if (isMustModify) {
                            //强制修改
                            FirebaseTracker.logLogout();
                            AccountUtil.getInstance().logout();
                            Router.build("/login/LoginActivity")
                                    .navigate();
                        }
                        finish();
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * 选择时间
     */
    private void showTimePicker(boolean isStartOperate) {
        //时间选择器
        pvTime = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
            // Only hour and minute of the picked date matter, since the picker shows just those
            // two columns.
            DateTime selectedDate = new DateTime(date.getTime());
            // The start pick opens the end picker and writes "HH:mm —— " so the end pick can
            // append to it. Picking 09:00 then 18:00 gives "09:00 —— 18:00".
            if (isStartOperate) {
                operateStart = selectedDate;
                showTimePicker(false);
                binding.h.setText(String.format("%s —— ", selectedDate.toString("HH:mm")));
            } else {
                operateEnd = selectedDate;
                // An end before the start, such as start 14:00 and end 10:00, shows a toast and
                // reopens the end picker, leaving the text ending in "—— ".
                if (operateStart.isAfter(selectedDate)) {
                    ToastUtils.show("开始时间不能大于结束时间");
                    showTimePicker(false);
                    return;
                }
                binding.h.setText(String.format("%s%s", binding.h.getText(), selectedDate.toString("HH:mm")));
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(isStartOperate ? "请选择开始时间" : "请选择结束时间")//标题
                .setTitleColor(getResources().getColor(R.color.c_999999))
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleSize(14)//标题文字大小
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorPrimary))//取消按钮文字颜色
                .isCyclic(false)
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setOutSideCancelable(false)
                .setRangDate(isStartOperate ? DateTime.now().withTimeAtStartOfDay().plusHours(9).toCalendar(Locale.CHINA) :
                        operateStart.toCalendar(Locale.CHINA), DateTime.now().millisOfDay().withMaximumValue().toCalendar(Locale.CHINA))//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        // The range set above runs to the last millisecond of today. It starts at 09:00 today for
        // the start picker, or at the chosen start for the end picker.
        pvTime.setKeyBackCancelable(false);
        // For the start picker, the wheel begins at 09:00 when binding.h is empty and at
        // operateStart otherwise. The end picker always begins at operateStart, which the start
        // pick has just set.
        pvTime.setDate(isStartOperate ? TextUtils.isEmpty(binding.h.getText()) ? DateTime.now().withTimeAtStartOfDay().plusHours(9).toCalendar(Locale.CHINA) :
                operateStart.toCalendar(Locale.CHINA) : operateStart.toCalendar(Locale.CHINA));
        //取消
        ((Button) pvTime.findViewById(R.id.btnCancel)).setOnClickListener(v -> {
            // Cancel in either step clears both times and the text, so a half-chosen range never
            // remains.
            binding.h.setText("");
            operateStart = null;
            operateEnd = null;
            pvTime.dismiss();
        });
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request code 100 is handled; other codes or a cancelled map
        // leave the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    //设置位置
                    PoiItem poiItem = data.getParcelableExtra("result");
                    if (poiItem != null) {
                        // County takes the POI's ad name, and street comes from the separate
                        // key_street extra rather than from the POI.
                        locationAddress = poiItem.getTitle();
                        province = poiItem.getProvinceName();
                        city = poiItem.getCityName();
                        county = poiItem.getAdName();
                        street = data.getStringExtra("key_street");
                        // The coordinates are written onto siteInfo itself, which the save copies
                        // from. Before any site has loaded, they are dropped.
                        if (siteInfo != null) {
                            //更新经纬度
                            siteInfo.longitude = poiItem.getLatLonPoint().getLongitude();
                            siteInfo.latitude = poiItem.getLatLonPoint().getLatitude();
                        }
                        // If any region part is empty, the selector starts over at level 1001 with
                        // an empty parent id. The map's parts are replaced once onAddressSelected
                        // fires.
                        if (TextUtils.isEmpty(province)
                                || TextUtils.isEmpty(city)
                                || TextUtils.isEmpty(county)
                                || TextUtils.isEmpty(street)) {
                            //地址数据不完整，需要手动选择
                            ToastUtils.show("请选择省市区街道信息");
                            LoadingDialog.show(this, "正在获取地址信息...");
                            presenter.requestAddress(new AddressReqModel("", 1001));
                        } else {
                            // With all four parts present, the region text (and the detail field,
                            // if empty) is filled straight away.
                            fillAddressFields();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onAddressSelected(AddressResModel province, AddressResModel city, AddressResModel county, AddressResModel street) {
        // A level the selector did not provide becomes an empty string, so province and city alone
        // give just those two names joined.
        this.province = province == null ? "" : province.name;
        this.city = city == null ? "" : city.name;
        this.county = county == null ? "" : county.name;
        this.street = street == null ? "" : street.name;
        fillAddressFields();
        addressSelectorDialog.dismiss();
    }

    @Override
    public void onProvinceSelected(AddressResModel province) {
        // Each choice requests the next level by the chosen item's id: province leads to 1002,
        // city to 1003 and county to 1004, each answered through showAddressList.
        presenter.requestAddress(new AddressReqModel(String.valueOf(province.id), 1002));
    }

    @Override
    public void onCitySelected(AddressResModel city) {
        presenter.requestAddress(new AddressReqModel(String.valueOf(city.id), 1003));
    }

    @Override
    public void onCountySelected(AddressResModel county) {
        presenter.requestAddress(new AddressReqModel(String.valueOf(county.id), 1004));
    }

    private void fillAddressFields() {
        // Both callers leave all four parts non-null, so concatenation never inserts the text
        // "null".
        String address = province + city + county + street;
        binding.l.setText(address);
        // The POI title fills the detail address only when the field is empty, so existing text is
        // never overwritten. The cursor moves to its end only if the field has focus.
        if (binding.b.getText().length() == 0) {
            binding.b.setText(locationAddress);
            if (binding.b.hasFocus()) {
                binding.b.setSelection(binding.b.getText().length());
            }
        }
    }
}
