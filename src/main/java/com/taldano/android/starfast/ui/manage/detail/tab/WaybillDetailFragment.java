/*
 * Fills a waybill detail screen from a WaybillDetailResModel and runs the calling flows that start
 * from it. The host calls showDetail, which stores the model in the detail field; every click
 * handler, the photo loader and the call-event handler read that field later, so none of them may
 * run before it. Photos appear as one labelled image or as a row of tabs, and choosing a tab
 * reloads the image by its source. A call passes a permission check, then either the presenter
 * fetches an unmasked number that returns through showPhoneSingle, or a dial dialog opens.
 * SpConfig flags set just before dialing let onBeforeCallEvent match a later RxBus event to this
 * parcel and hand it to WaybillDetailActivity.submitBeforeCall.
 */
package com.taldano.android.starfast.ui.manage.detail.tab;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvoro.android.route.RouteRequest;
import com.ixvoro.android.route.Router;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.common.EventHolders.BeforeCallEvent;
import com.taldano.android.starfast.databinding.FragmentWaybillDetailBinding;
import com.taldano.android.starfast.model.request.BeforeCallReqModel;
import com.taldano.android.starfast.model.request.PhoneSingleGetReqModel;
import com.taldano.android.starfast.model.request.StoreGoodsReqModel;
import com.taldano.android.starfast.model.response.MsgStatusModel;
import com.taldano.android.starfast.model.response.PhoneSingleGetResModel;
import com.taldano.android.starfast.model.response.WaybillDetailResModel;
import com.taldano.android.starfast.model.response.WaybillDetailResModel.UploadPhoto;
import com.taldano.android.starfast.ui.base.fragment.BaseFragment;
import com.taldano.android.starfast.ui.base.phone.PhoneContract;
import com.taldano.android.starfast.ui.base.phone.PhoneSingleGetPresenter;
import com.taldano.android.starfast.ui.manage.detail.WaybillDetailActivity;
import com.taldano.android.starfast.util.ImageLoader;
import com.taldano.android.starfast.util.ImageRequest;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.ConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Implements PhoneView so the presenter can return a fetched number through showPhoneSingle and
 * get a context through getViewContext.
 */
public class WaybillDetailFragment extends BaseFragment<FragmentWaybillDetailBinding> implements PhoneContract.PhoneView {

    /**
     * Kept from onBindingCreated and null before it; the public accessors and showDetail check it
     * before touching views.
     */
    private FragmentWaybillDetailBinding binding;
    /**
     * Set only by showDetail; showPhoneSingle later overwrites receiverPhone, and
     * onBeforeCallEvent overwrites the two call-info fields.
     */
    private WaybillDetailResModel detail;

    /**
     * Built with this fragment as its view, so its result comes back through showPhoneSingle.
     */
    private PhoneContract.PhonePresenter presenter;
    /**
     * Holds the RxBus subscription and any pending pickupEagle cache lookup, so onDestroyView can
     * cancel them together.
     */
    private CompositeDisposable disposables;

    /**
     * 是否加载了缩率图
     */
    private boolean useThumbnail = false;

    /**
     * The one pickupEagle lookup still in flight, if any; loadPhoto drops it before it starts
     * another load.
     */
    private Disposable photoDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waybill_detail;
    }

    @Override
    protected void onBindingCreated(FragmentWaybillDetailBinding binding, Bundle savedInstanceState) {
        this.binding = binding;
        disposables = new CompositeDisposable();
        presenter = new PhoneSingleGetPresenter<>(this);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Rebuilds the tab row on each call; removing old tabs and listeners first stops repeated
     * showDetail calls from stacking duplicates. Only the three known sources get a tab and other
     * sources are skipped. The listener maps a selected tab position to the photo at the same
     * index in photos.
     */
    private void addPhotoTabs(final List<UploadPhoto> photos) {
        binding.e.removeAllTabs();
        binding.e.clearOnTabSelectedListeners();
        // Records whether any inbound photo was seen; the relabel step below needs it.
        boolean hasInstorage = false;
        for (UploadPhoto photo : photos) {
            if (photo.source.equals("instoragePhoto")) {
                hasInstorage = true;
                binding.e.addTab(binding.e.newTab().setText("入库照片"));
            } else if (photo.source.equals("pickupPhoto")) {
                binding.e.addTab(binding.e.newTab().setText("手机出库照片"));
            } else if (photo.source.equals("pickupEagle")) {
                binding.e.addTab(binding.e.newTab().setText("快递精灵照片"));
            }
        }

        // With exactly two tabs, one of which came from an inbound photo, the other tab is
        // relabelled.
        if (binding.e.getTabCount() == 2 && hasInstorage) {
            // getText returns a CharSequence, so contentEquals compares it with the inbound label.
            // Tabs [inbound, phone pickup] match at index 0, so tab 1 is renamed; tabs
            // [pickupEagle, inbound] do not match, so tab 0 is renamed.
            binding.e.getTabAt("入库照片".contentEquals(binding.e.getTabAt(0).getText()) ? 1 : 0).setText("出库照片");
        }

        binding.e.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                UploadPhoto photo = photos.get(tab.getPosition());
                // Tab changes always load without animation; only the first load in showDetail
                // uses the caller's flag.
                loadPhoto(photo.source, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Returns without storing detail if the fragment is not attached or has no binding yet. Each
     * section sets both its visible and its hidden state, so calling again with different data
     * resets what the last call showed.
     */
    public void showDetail(final boolean animate, final boolean groundPickupPass, final boolean showCommonContacts, final WaybillDetailResModel detail) {
        if (!isAdded() || binding == null) {
            return;
        }
        this.detail = detail;

        // binding.H also gets the click that opens the notify page below.
        binding.H.setVisibility(showCommonContacts ? View.VISIBLE : View.GONE);

        // The row appears only when a call time was recorded. Status 1 gives the grey "called"
        // label, and any other value gives the orange "not answered" label.
        if (detail.beforeCallInfo != null && !TextUtils.isEmpty(detail.beforeCallInfo.beforeCallTime)) {
            binding.f.setVisibility(View.VISIBLE);
            if (detail.beforeCallInfo.beforeCallStatus == 1) {
                binding.s.setText("已电联");
                binding.s.setTextColor(getResources().getColor(R.color.c_999999));
            } else {
                binding.s.setText("未接听");
                binding.s.setTextColor(getResources().getColor(R.color.c_fff98a2f));
            }
            binding.r.setText(detail.beforeCallInfo.beforeCallTime);
        } else {
            binding.f.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detail.virtualNumber)) {
            binding.P.setText(detail.virtualNumber);
            binding.h.setVisibility(View.VISIBLE);
        } else {
            binding.h.setVisibility(View.GONE);
        }
        // Over 15 days in storage, binding.P is greyed and made unclickable and binding.x is
        // shown. For example, 16 days disables it and 15 keeps it enabled. onVirtualCallClick
        // repeats the same check.
        if (detail.instorageDays > 15) {
            binding.P.setTextColor(getResources().getColor(R.color.c_999999));
            binding.P.setClickable(false);
            binding.x.setVisibility(View.VISIBLE);
        } else {
            binding.P.setTextColor(getResources().getColor(R.color.green));
            binding.P.setClickable(true);
            binding.x.setVisibility(View.GONE);
        }
        // This row also needs a virtual number, not just a recorded call time.
        if (!TextUtils.isEmpty(detail.virtualNumber) && detail.virtualCallInfo != null && !TextUtils.isEmpty(detail.virtualCallInfo.virtualCallTime)) {
            binding.g.setVisibility(View.VISIBLE);
            if (detail.virtualCallInfo.virtualCallStatus == 1) {
                binding.O.setText("已电联");
                binding.O.setTextColor(getResources().getColor(R.color.c_999999));
            } else {
                binding.O.setText("未接听");
                binding.O.setTextColor(getResources().getColor(R.color.c_fff98a2f));
            }
            binding.N.setText(detail.virtualCallInfo.virtualCallTime);
        } else {
            binding.g.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(detail.remark)) {
            binding.c.setVisibility(View.VISIBLE);
            binding.F.setText(detail.remark);
            // For status "30", binding.b is hidden; its click opens the edit page.
            if ("30".equals(detail.statusCode)) {
                binding.b.setVisibility(View.GONE);
            } else {
                binding.b.setVisibility(View.VISIBLE);
            }
        } else {
            binding.c.setVisibility(View.GONE);
        }

        // 0 hides the row, 1 shows the called label, and any other value shows the not-called
        // label.
        if (detail.contactStatus == 0) {
            binding.i.setVisibility(View.GONE);
        } else {
            binding.i.setVisibility(View.VISIBLE);
            binding.q.setText(detail.contactStatus == 1 ? "已电联" : "未电联");
        }
        // Joda's DateTime reads instorageTime and formats it as year-month-day hour:minute in the
        // default time zone.
        binding.v.setText(new DateTime(detail.instorageTime).toString("YYYY-MM-dd HH:mm"));
        binding.A.setText(TextUtils.isEmpty(detail.receiverName) ? "" : detail.receiverName);
        binding.B.setTextColor(AppContext.getContext2().getResources().getColor(R.color.green));
        binding.B.setEnabled(true);
        binding.B.setClickable(true);
        binding.B.setText(!TextUtils.isEmpty(detail.receiverPhone) ? detail.receiverPhone : "");
        // When an old shelf code exists, it follows the goods number inside a grey HTML font tag.
        // nullToEmpty keeps a missing goods number from printing as "null".
        String shelfText = ShelfUtils.buildGoodsNumber(detail.shelfNameOld, detail.shelfNumOld);
        if (TextUtils.isEmpty(shelfText)) {
            binding.t.setText(detail.goodsNumber);
        } else {
            String formattedText = String.format(StringUtils.nullToEmpty(detail.goodsNumber) + "<font color='#999999'>(原货号%s)</font>", shelfText);
            binding.t.setText(StringUtils.fromHtml(formattedText));
        }

        // With one message, an sms or wx type fills the first row (R, K, Q) and a yunhu type fills
        // the second (U, T, S); any other type leaves both rows as they were. With two messages,
        // the first always goes to the first row and the second to the second row, whatever their
        // types. Any other count leaves the rows unchanged.
        if (!CollectionUtils.isEmpty(detail.messageList)) {
            if (detail.messageList.size() == 1) {
                if (detail.messageList.get(0).type.equals("sms") || detail.messageList.get(0).type.equals("wx")) {
                    binding.n.setVisibility(View.VISIBLE);
                    binding.p.setVisibility(View.GONE);
                    bindMessageRow(binding.R, binding.K, binding.Q, detail.messageList);
                } else if (detail.messageList.get(0).type.equals("yunhu")) {
                    binding.n.setVisibility(View.GONE);
                    binding.p.setVisibility(View.VISIBLE);
                    bindMessageRow(binding.U, binding.T, binding.S, detail.messageList);
                }
            } else if (detail.messageList.size() == 2) {
                binding.n.setVisibility(View.VISIBLE);
                binding.p.setVisibility(View.VISIBLE);

                // subList passes one-element lists because bindMessageRow reads only index 0.
                bindMessageRow(binding.R, binding.K, binding.Q, detail.messageList.subList(0, 1));
                bindMessageRow(binding.U, binding.T, binding.S, detail.messageList.subList(1, 2));
            }
        } else {
            binding.n.setVisibility(View.GONE);
            binding.p.setVisibility(View.GONE);
        }

        // Resets the status-dependent rows so only the ones for the current status show. binding.k
        // is not reset here; the cases set it, and the default branch leaves it as it was.
        binding.j.setVisibility(View.VISIBLE);
        binding.o.setVisibility(View.GONE);
        binding.m.setVisibility(View.GONE);
        binding.l.setVisibility(View.GONE);
        switch (detail.statusCode) {
            case "30":
                binding.k.setVisibility(View.VISIBLE);
                // The day count followed by the day suffix, for example 7 gives "7天".
                binding.w.setText(String.format("%d天", detail.instorageDays));
                break;
            case "40":
                binding.o.setVisibility(View.VISIBLE);
                binding.M.setText("出库时间");
                // For statuses 40, 60 and 70 the time shown is lastUpdateTime, and only the
                // heading differs.
                binding.L.setText(new DateTime(detail.lastUpdateTime).toString("YYYY-MM-dd HH:mm"));
                binding.l.setVisibility(View.VISIBLE);
                binding.z.setText(StatusHelper.getOutboundTypeLabel(detail.pickupType));
                binding.k.setVisibility(View.GONE);
                break;
            case "60":
                binding.o.setVisibility(View.VISIBLE);
                binding.M.setText("退回时间");
                binding.L.setText(new DateTime(detail.lastUpdateTime).toString("YYYY-MM-dd HH:mm"));
                binding.m.setVisibility(View.VISIBLE);
                binding.E.setText("退回原因");
                binding.D.setText(detail.rejectReason);
                binding.k.setVisibility(View.GONE);
                break;
            case "70":
                binding.o.setVisibility(View.VISIBLE);
                binding.M.setText("异常出库时间");
                binding.L.setText(new DateTime(detail.lastUpdateTime).toString("YYYY-MM-dd HH:mm"));
                binding.m.setVisibility(View.VISIBLE);
                binding.E.setText("异常出库原因");
                binding.D.setText(detail.rejectReason);
                binding.k.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The first photo is always loaded at first, matching tab 0, which is selected when tabs
        // are added.
        if (!CollectionUtils.isEmpty(detail.photos)) {
            binding.d.setVisibility(View.VISIBLE);
            if (detail.photos.size() == 1) {
                UploadPhoto photo = detail.photos.get(0);
                if (photo.source.equals("instoragePhoto")) {
                    binding.y.setText("入库照片");
                } else {
                    binding.y.setText("出库照片");
                }
                binding.y.setVisibility(View.VISIBLE);
                binding.e.setVisibility(View.GONE);
            } else {
                addPhotoTabs(detail.photos);
                binding.y.setVisibility(View.GONE);
                binding.e.setVisibility(View.VISIBLE);
            }
            UploadPhoto defaultPhoto = detail.photos.get(0);
            loadPhoto(defaultPhoto.source, animate);
        } else {
            binding.d.setVisibility(View.GONE);
        }

        // Listeners are set again on each call, and the lambdas capture this call's flags and
        // model.
        binding.b.setOnClickListener(this::openEditPage);
        binding.H.setOnClickListener(v -> openNotifyPage(groundPickupPass, detail, v));
        binding.B.setOnClickListener(this::onReceiverCallClick);
        binding.P.setOnClickListener(this::onVirtualCallClick);
        binding.a.setOnClickListener(v -> openFullWidthPhoto(detail, animate, v));

        // Each call adds one more subscription; they all stay in disposables until onDestroyView
        // clears them.
        Disposable d = RxBus.getInstance().toObservable(BeforeCallEvent.class)
                .subscribe(this::onBeforeCallEvent);
        disposables.add(d);
    }

    private void openEditPage(View v) {
        // Serialises the current model through StoreGoodsReqModel and starts the edit page from
        // the host activity with request code 6001.
        Router.build("/manage/WaybillDetailEditActivity")
                .put("type",detail.statusCode)
                .put("goods", JsonUtils.toJson(new StoreGoodsReqModel(detail)))
                .navigateForResult(getActivity(), 6001);
    }

    private void openNotifyPage(boolean groundPickupPass, WaybillDetailResModel detail, View v) {
        // Passes the bill and express codes plus the pickup flag, with request code 1005 on the
        // host activity.
        Router.build("/communication/activity/history/detail/NotifyDetailActivity")
                .put("can_go_waybill", groundPickupPass)
                .put("bill_code", detail.billCode)
                .put("express_code", detail.expressCode)
                .navigateForResult(getActivity(), 1005);
    }

    private void onReceiverCallClick(View v) {
        // Both permissions must already be held; otherwise they are requested with code 1005 and
        // onRequestPermissionsResult continues with requestCall.
        if (!PermissionUtils.hasPermissions(getViewContext(), new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_CALL_LOG})) {
            PermissionUtils.requestPermissions(this, 1005, false,
                    new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_CALL_LOG});
        } else {
            requestCall();
        }
    }

    private void onVirtualCallClick(View v) {
        // The click listener stays set while binding.P is greyed, so this repeats the 15-day rule
        // and ignores the tap.
        if (detail.instorageDays > 15) {
            return;
        }
        if (!PermissionUtils.hasPermissions(getViewContext(), new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_CALL_LOG})) {
            // Uses code 1006 so the permission result leads to dialVirtualNumber instead of
            // requestCall.
            PermissionUtils.requestPermissions(this, 1006, false,
                    new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_CALL_LOG});
        } else {
            dialVirtualNumber();
        }
    }

    private void openFullWidthPhoto(WaybillDetailResModel detail, boolean animate, View v) {
        // The index is 0 when the tab row is hidden (a single photo); otherwise it is the selected
        // tab. animate decides between navigating for result with code 1005 and plain navigation.
        RouteRequest request = Router.build("/photo/FullWidthPhotoActivity")
                .put("data", JsonUtils.toJson(detail.photos))
                .put("index", binding.e.getVisibility() == View.GONE ? 0 : binding.e.getSelectedTabPosition());
        if (animate) {
            request.navigateForResult(getActivity(), 1005);
        } else {
            request.navigate();
        }
    }

    /**
     * Matches a call event to this parcel using the flags set just before dialing. The receiver
     * branch needs the receiver flag (set in onCallConfirmed), an exact match with
     * detail.receiverPhone (already unmasked by showPhoneSingle) and a non-empty time. The virtual
     * branch needs the virtual flag (set in dialVirtualNumber) and the event number contained in
     * virtualNumber.
     */
    private void onBeforeCallEvent(BeforeCallEvent event) throws Exception {
        if (!isAdded()) {
            return;
        }
        if (SpConfig.getInstance().isDianLianCall() && event.getBeforeCallInfo().phoneNum != null && event.getBeforeCallInfo().phoneNum.equals(detail.receiverPhone)
                && !TextUtils.isEmpty(event.getBeforeCallInfo().beforeCallTime)) {
            // Clearing the flag stops later events for the same number from being recorded again.
            SpConfig.getInstance().setDianLianCall(false);
            detail.beforeCallInfo = event.getBeforeCallInfo();
            binding.f.setVisibility(View.VISIBLE);
            binding.r.setText(event.getBeforeCallInfo().beforeCallTime);
            if (event.getBeforeCallInfo().beforeCallStatus == 1) {
                binding.s.setText("已电联");
                binding.s.setTextColor(getResources().getColor(R.color.c_999999));
            } else {
                binding.s.setText("未接听");
                binding.s.setTextColor(getResources().getColor(R.color.c_fff98a2f));
            }
            // The request carries only the receiver call info; the virtual field is set to null
            // explicitly.
            BeforeCallReqModel beforeCallReqModel = new BeforeCallReqModel();
            beforeCallReqModel.expressCode = detail.expressCode;
            beforeCallReqModel.billCode = detail.billCode;
            beforeCallReqModel.beforeCallInfo = detail.beforeCallInfo;
            beforeCallReqModel.virtualCallInfo = null;
            if (isAdded() && getActivity() != null) {
                ((WaybillDetailActivity) getActivity()).submitBeforeCall(beforeCallReqModel);
            }
        } else if (SpConfig.getInstance().isVirtualDianLianCall() && event.getBeforeCallInfo().virtualPhoneNum != null
                && detail.virtualNumber.contains(event.getBeforeCallInfo().virtualPhoneNum) && !TextUtils.isEmpty(event.getBeforeCallInfo().virtualCallTime)) {
            // Containment rather than equality, so a virtual number that carries a "-" suffix
            // still matches the bare number in the event.
            detail.virtualCallInfo = event.getBeforeCallInfo();
            SpConfig.getInstance().setVirtualDianLianCall(false);
            binding.g.setVisibility(View.VISIBLE);
            binding.N.setText(event.getBeforeCallInfo().virtualCallTime);
            if (event.getBeforeCallInfo().virtualCallStatus == 1) {
                binding.O.setText("已电联");
                binding.O.setTextColor(getResources().getColor(R.color.c_999999));
            } else {
                binding.O.setText("未接听");
                binding.O.setTextColor(getResources().getColor(R.color.c_fff98a2f));
            }

            // Mirrors the receiver request, this time with only the virtual call info.
            BeforeCallReqModel beforeCallReqModel = new BeforeCallReqModel();
            beforeCallReqModel.expressCode = detail.expressCode;
            beforeCallReqModel.billCode = detail.billCode;
            beforeCallReqModel.virtualCallInfo = detail.virtualCallInfo;
            beforeCallReqModel.beforeCallInfo = null;
            if (isAdded() && getActivity() != null) {
                ((WaybillDetailActivity) getActivity()).submitBeforeCall(beforeCallReqModel);
            }
        }
    }

    private void loadPhoto(String source, boolean animate) {
        // CompositeDisposable.remove also disposes, so an older pickupEagle lookup cannot
        // overwrite the image just chosen.
        if (photoDisposable != null) {
            disposables.remove(photoDisposable);
            photoDisposable = null;
        }
        // Uses the first photo whose source matches; an unknown source matches no branch and loads
        // nothing.
        for (UploadPhoto photo : detail.photos) {
            if (source.equals(photo.source)) {
                if (source.equals("pickupPhoto") || source.equals("instoragePhoto")) {
                    ImageLoader.load(getViewContext(), photo.oriPhoto, binding.a, animate);
                } else if (source.equals("pickupEagle")) {
                    // The cache read blocks, so it runs on the io scheduler and its result is
                    // delivered on the main thread. Any failure, including a cache miss, falls
                    // back to the thumbnail.
                    Disposable d = Observable.fromCallable(() -> fetchOriginalFile(photo))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::showOriginalImage, error -> showThumbnailImage(photo, error));
                    photoDisposable = d;
                    disposables.add(d);
                }
                break;
            }
        }
    }

    private File fetchOriginalFile(UploadPhoto photo) throws Exception {
        // onlyRetrieveFromCache makes the request fail when the original is not cached, and
        // submit().get() blocks until it finishes, so this must not run on the main thread.
        return Glide.with(getViewContext()).downloadOnly().load(new ImageRequest(photo.oriPhoto, true))
                .apply(new RequestOptions().onlyRetrieveFromCache(true)).submit().get();
    }

    private void showOriginalImage(File file) throws Exception {
        // A null file loads nothing and leaves the flag as it was.
        if (file != null) {
            Logger.info("基本信息", "大图缓存存在，加载大图");
            useThumbnail = false;
            ImageLoader.load(getViewContext(), file, binding.a);
        }
    }

    private void showThumbnailImage(UploadPhoto photo, Throwable error) throws Exception {
        Logger.info("基本信息", "大图缓存不存在，加载缩略图");
        useThumbnail = true;
        // Loads the thumbnail URL in photo.photo rather than oriPhoto; the error itself is only a
        // trigger.
        ImageLoader.load(getViewContext(), new ImageRequest(photo.photo, false), binding.a);
    }

    /**
     * Text comes from the list's first element only, but the icon lookup gets the whole list. A
     * lookup result of -1 means no icon.
     */
    private void bindMessageRow(TextView typeRow, TextView statusRow, TextView contentRow, final List<MsgStatusModel> messageList) {
        if (messageList.get(0).type.equals("yunhu")) {
            typeRow.setText("云呼通知");
        } else {
            typeRow.setText(messageList.get(0).type.equals("wx") ? "微信通知" : "短信通知");
        }
        typeRow.setCompoundDrawablesWithIntrinsicBounds(StatusHelper.getMsgStatusIcon(messageList) == -1 ? null : getResources().getDrawable(StatusHelper.getMsgStatusIcon(messageList)), null, null, null);
        typeRow.setCompoundDrawablePadding(DensityUtils.dp2px(getViewContext(), 10.0F));
        statusRow.setText(StatusHelper.getSendResultText(messageList.get(0).result));
        // Result 0 shows in the primary colour, and any other result in grey.
        statusRow.setTextColor(messageList.get(0).result == 0 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.c_666666));
        contentRow.setText(messageList.get(0).content);
    }

    /**
     * Once the binding exists this returns the displayed text, which setReceiverPhone may have
     * changed. Before that it falls back to the model, or "" when no model is set.
     */
    public String getReceiverPhone() {
        if (binding == null) {
            return detail != null ? detail.receiverPhone : "";
        }
        return binding.B.getText().toString();
    }

    /**
     * Changes only the displayed text; detail.receiverPhone, which requestCall and
     * onBeforeCallEvent use, stays the same.
     */
    public void setReceiverPhone(final String receiverPhone) {
        if (binding == null) {
            return;
        }
        binding.B.setText(receiverPhone);
    }

    public String getReceiverName() {
        if (binding == null) {
            return detail != null ? detail.receiverName : "";
        }
        return binding.A.getText().toString();
    }

    @Override
    public Context getViewContext() {
        // The activity while attached, otherwise the application context, so callers never get
        // null.
        if (isAdded()) {
            return getActivity();
        }
        return AppContext.getContext2();
    }

    private void requestCall() {
        // A number containing "*" is masked, so the presenter fetches the full one, which arrives
        // in showPhoneSingle. An unmasked number goes straight there.
        if (detail.receiverPhone.contains("*")) {
            presenter.getPhoneSingle(new PhoneSingleGetReqModel(detail.billCode, detail.expressCode));
        } else {
            showPhoneSingle(new PhoneSingleGetResModel(detail.receiverPhone));
        }
    }

    private void dialVirtualNumber() {
        ConfirmDialog dialog = ConfirmDialog
                .newInstance("拨打电话", detail.expressName + "\u3000" + detail.billCode, "呼叫 " + detail.virtualNumber);
        dialog.setConfirmText("呼叫");
        dialog.setListener(new ConfirmDialog.ConfirmAction() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // Each "-" becomes ",", for example "4001234567-89" dials "4001234567,89".
                        // The flags then mark the next call event as a virtual call, not a
                        // receiver call.
                        intent.setData(Uri.parse("tel:" + detail.virtualNumber.replaceAll("-", ",")));
                        startActivity(intent);
                        SpConfig.getInstance().setDianLianCall(false);
                        SpConfig.getInstance().setVirtualDianLianCall(true);
                    }
                })
                .setShowBottomTips(detail.virtualNumber.contains("-"));
        dialog.show(getChildFragmentManager());
    }

    private void dialNumber(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For both codes, a denial only shows a toast and the flow continues anyway: 1005 goes to
        // requestCall and 1006 to dialVirtualNumber.
        if (requestCode == 1005 || requestCode == 1006) {
            if (!PermissionUtils.isAllGranted(grantResults)) {
                ToastUtils.show("请确认授权，以保证电联标记的正常显示");
            }
            if (requestCode == 1005) {
                requestCall();
            } else {
                dialVirtualNumber();
            }
        }
    }

    @Override
    public void showPhoneSingle(PhoneSingleGetResModel phoneSingleGetResModel) {
        // Stores the fetched number in the model so onCallConfirmed dials it and onBeforeCallEvent
        // compares events against it. Cancel has no listener and just closes the dialog.
        detail.receiverPhone = phoneSingleGetResModel.getReceiverPhone();
        new AlertDialog.Builder(getViewContext())
                .setMessage("是否确认呼叫【" + phoneSingleGetResModel.getReceiverPhone() + "】？\n")
                .setPositiveButton("确定", this::onCallConfirmed)
                .setNegativeButton("取消", null)
                .show();
    }

    private void onCallConfirmed(DialogInterface dialog, int which) {
        // The receiver flag is set after the dialer starts, so the next BeforeCallEvent with this
        // number goes down the receiver branch.
        dialNumber(detail.receiverPhone);
        SpConfig.getInstance().setDianLianCall(true);
    }
}
