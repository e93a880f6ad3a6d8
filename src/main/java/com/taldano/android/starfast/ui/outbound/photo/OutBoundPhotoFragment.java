/*
 * Runs the photo check-out screen: a lazily built ZManager scanner bound to the camera view
 * decodes barcodes on its own in auto mode, while manual mode decodes only when the capture button
 * is pressed. Either path hands the image to the presenter, which answers through the View2
 * callbacks; those submit the bill code, announce the outcome by toast and speech, show an
 * animated result card, and restart decoding. The flags decodeLocked and canCapture are shared by
 * the scanner listener, the capture button, the dialogs and the presenter callbacks, and they stop
 * a second code or photo from being handled while one is in flight. Related waybills returned by
 * the server feed a "remaining" banner and are passed to the batch check-out page through
 * SpConfig.
 */
package com.taldano.android.starfast.ui.outbound.photo;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.TorchState;

import com.ixvoro.android.route.Router;
import com.ixvoro.android.zview.core.image.ImageData;
import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.manager.ZManager;
import com.ixvoro.lib.SpeechManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.permission.BitmapUtils2;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.MessageUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.common.EventHolders.IndexEvent;
import com.taldano.android.starfast.common.EventHolders.Wake;
import com.taldano.android.starfast.databinding.OutBoundPhotoBinding;
import com.taldano.android.starfast.model.request.PhotoPickupReqModel;
import com.taldano.android.starfast.model.request.PhotoSelectPickupReqModel;
import com.taldano.android.starfast.model.response.PickupResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.view.PhotoPickupModel;
import com.taldano.android.starfast.ui.base.fragment.LazyLoadFragment;
import com.taldano.android.starfast.ui.outbound.OutBoundNewActivity;
import com.selmerex.android.widget.GlideImageLoader;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.BillCodeSelectDialog;
import com.taldano.android.starfast.widget.DecodeBitmapFailDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

/**
 * 出库拍照页面
 */

public class OutBoundPhotoFragment extends LazyLoadFragment<OutBoundPhotoBinding> implements OutBoundPhotoContract.View2 {
    /**
     * Set in onAttach and cleared in onDetach; onKeyEvent and showPickupMessage check it for null
     * before building UI on it.
     */
    private AppCompatActivity activity;
    private OutBoundPhotoContract.Presenter presenter;
    private io.reactivex.disposables.CompositeDisposable disposables;

    private DecodeBitmapFailDialog decodeFailDialog;

    /**
     * Cleared by capturePhoto and restored when the presenter answers, when capture returns no
     * image, or when capture throws; onManualCapture ignores presses while it is false.
     */
    private boolean canCapture = true;
    /**
     * Becomes true after the first successful check-out and is never reset; exitPage only posts
     * refresh events to other screens when it is true.
     */
    private boolean pickupSucceeded = false;
    /**
     * Loaded from SpConfig in onLazyLoad and flipped by the mode switch; it picks between
     * listener-driven decoding and the manual capture button.
     */
    private boolean autoMode = true;
    /**
     * While true, the decode listener drops results and startDecodeIfIdle does not start the
     * scanner. It is set when a code is decoded or manual mode is chosen, and cleared by
     * resumeDecoding, an empty presenter reply, cancelling the fail dialog, or switching to auto
     * mode.
     */
    private boolean decodeLocked = false;
    /**
     * Full measured size of the result card, taken once on first layout; the show animation
     * shrinks from this size and hideResultCard restores it.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Waybills the server listed alongside the last check-out; the banner shows the first one's
     * receiver phone and the list size as the remaining count.
     */
    private List<WaybillListItemResModel> relatedWaybills;
    private MenuItem lightItem;
    private MenuItem specialStringItem;
    private MenuItem failItem;

    private ZManager zManager;
    /**
     * Latest photo result from the presenter. Its bitmapPath is read by the save, upload, result
     * card and delete-on-cancel paths, so those callbacks expect showPhotoPickup to have stored a
     * model first.
     */
    private PhotoPickupModel pickupModel;
    private Handler handler;
    /**
     * Hides the result card; posted eight seconds after the show animation ends and removed if
     * another success arrives first.
     */
    private Runnable restoreRunnable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SpeechManager.getInstance().stop();
        activity = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.out_bound_photo;
    }

    @Override
    public void initView(OutBoundPhotoBinding binding, Bundle savedInstanceState) {
        // Created before any view work because showPickupSuccess needs both the handler and
        // restoreRunnable.
        handler = new Handler();
        restoreRunnable = this::hideResultCard;
        presenter = new PhotoPickupPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();

        viewBinding.toolbar.setTitle("出库");
        // Top padding and height both grow by the status bar height so the toolbar content sits
        // below the status bar once the page goes full screen; e.g. a 168 px toolbar with a 72 px
        // status bar becomes 240 px tall with 72 px padding on top.
        viewBinding.toolbar.setPadding(0, CollectionUtils.getStatusBarHeight(activity), 0, 0);
        ViewGroup.LayoutParams layoutParams = viewBinding.toolbar.getLayoutParams();
        layoutParams.height += CollectionUtils.getStatusBarHeight(activity);
        viewBinding.toolbar.setLayoutParams(layoutParams);
        viewBinding.toolbar.inflateMenu(R.menu.menu_photo_outbound);

        lightItem = viewBinding.toolbar.getMenu().findItem(R.id.menu_action_light);
        lightItem.setTitle("闪光灯(关)");

        failItem = viewBinding.toolbar.getMenu().findItem(R.id.menu_action_photo_fail);
        // Needs failItem and presenter to exist, so it runs only after both are assigned above.
        refreshFailEntry();

        specialStringItem = viewBinding.toolbar.getMenu().findItem(R.id.menu_action_specialString);
        updateSpecialStringTitle();
        specialStringItem.setVisible(true);
        viewBinding.toolbar.getMenu().findItem(R.id.menu_outbound_announce_setting).setVisible(true);

        // onMenuItemSelected returns false for every item.
        viewBinding.toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        Disposable disposable;
        // Each RxBinding subscription is kept in disposables so onDestroyView can drop them all at
        // once.
        disposable = com.jakewharton.rxbinding3.appcompat.RxToolbar.navigationClicks(viewBinding.toolbar).subscribe(this::onBackClicked);
        disposables.add(disposable);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The listener removes itself on its first call, so the card size is recorded once, while
        // the card still has its full layout size.
        viewBinding.resultCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewBinding.resultCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                previewWidth = viewBinding.resultCard.getMeasuredWidth();
                previewHeight = viewBinding.resultCard.getMeasuredHeight();
            }
        });

        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(viewBinding.firstTab).subscribe(this::onFirstTabClicked);
        disposables.add(disposable);

        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(viewBinding.secondTab).subscribe(this::onSecondTabClicked);
        disposables.add(disposable);

        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(viewBinding.modeSwitch).subscribe(this::onAutoModeToggled, OutBoundPhotoFragment::onSwitchError);
        disposables.add(disposable);

        // throttleFirst lets the first click through and drops further clicks for 300 ms;
        // onManualCapture also refuses while a capture is pending.
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(viewBinding.captureButton).throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(this::onManualCapture, OutBoundPhotoFragment::onCaptureError);
        disposables.add(disposable);

        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(viewBinding.relatedText).subscribe(this::onBatchPickupClicked);
        disposables.add(disposable);

        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(viewBinding.failEntry).subscribe(OutBoundPhotoFragment::onFailListClicked);
        disposables.add(disposable);
        super.initView(binding, savedInstanceState);
    }

    /**
     * The album item opens the image picker for up to 30 images, with the result coming back under
     * request code 2002; light toggles the torch with a toast; the special-string item flips the
     * stored switch and retitles itself; the announce item opens the voice settings page with type
     * 2.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_album:
                Matisse.from(activity).choose(MimeType.ofImage()).theme(R.style.Matisse_LaiQu).countable(true).maxSelectable(30).restrictOrientation(-1).thumbnailScale(0.85F).imageEngine(new GlideImageLoader()).forResult(2002);
                break;
            case R.id.menu_action_light:
                toggleTorch(item, true);
                break;
            case R.id.menu_action_specialString:
                SpConfig.getInstance().setBillCodeSpecialCheckSwitch(!SpConfig.getInstance().isBillCodeSpecialCheckSwitch());
                updateSpecialStringTitle();
                break;
            case R.id.menu_outbound_announce_setting:
                Router.build("/my/setting/VoiceAnnounceManageActivity")
                        .withInt("setting_announce_type", 2)
                        .navigate();
                break;
        }
        return false;
    }

    private void onBackClicked(Unit unit) throws Exception {
        activity.onBackPressed();
    }

    /**
     * The cast assumes the host activity is an OutBoundNewActivity; any other host throws
     * ClassCastException here.
     */
    private void onFirstTabClicked(Unit unit) throws Exception {
        ((OutBoundNewActivity) activity).setCurrentTab(0);
    }

    private void onSecondTabClicked(Unit unit) throws Exception {
        ((OutBoundNewActivity) activity).setCurrentTab(2);
    }

    /**
     * The new mode is saved so onLazyLoad restores it next time, then applyDecodeMode rewires the
     * scanner and button.
     */
    private void onAutoModeToggled(Unit unit) throws Exception {
        autoMode = !autoMode;
        SpConfig.getInstance().setPickupAutoTakePhoto(autoMode);
        applyDecodeMode();
    }

    private static void onSwitchError(Throwable t) throws Exception {
        ToastUtils.show("切换失败");
    }

    private void onManualCapture(Unit unit) throws Exception {
        if (!canCapture) return;
        // The flag is shared with the auto decode listener, so only the first photo check-out by
        // either path logs these events.
        if (SpConfig.getInstance().getPhotoOutboundFlag() != 1) {
            SpConfig.getInstance().setPhotoOutboundFlag(1);
            FirebaseTracker.logIntEvent("出库", "拍照出库", 1);
            FirebaseTracker.logNamedEvent("拍照出库", "手动拍照");
        }
        capturePhoto();
    }

    private static void onCaptureError(Throwable t) throws Exception {
        ToastUtils.show("拍照失败");
    }

    private void onBatchPickupClicked(Unit unit) throws Exception {
        // The related list travels to the batch page as JSON in SpConfig; the batch page's result
        // returns under request code 5002 and is read back in onActivityResult.
        SpConfig.getInstance().setWaybillRelated(JsonUtils.toJson(relatedWaybills));
        Router.build("/outbound/BatchPickupActivity")
                .withString("title", "出库")
                .withString("pickupType", "billCode")
                .navigateForResult(getActivity(), 5002);
    }

    private static void onFailListClicked(Unit unit) throws Exception {
        Router.build("/outbound/WaybillPhotoFailActivity").navigate();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before the view is inflated; with no binding there is nothing to
        // start or stop.
        if (viewBinding == null) {
            return;
        }
        if (isVisibleToUser) {
            refreshFailEntry();
            updateSpecialStringTitle();
            if (autoMode) {
                ToastUtils.show("当前处于自动拍照模式");
            } else {
                ToastUtils.show("当前处于手动拍照模式");
            }
            setHasOptionsMenu(true);
            activity.invalidateOptionsMenu();
            // When shown, the page refreshes its fail entry and title, announces the mode, goes
            // full screen, hides the related banner, and restarts the scanner and camera; when
            // hidden, it closes the camera and resets the torch menu item to off.
            CollectionUtils.setFullScreen(activity.getWindow().getDecorView());
            viewBinding.relatedLayout.setVisibility(View.GONE);
            getScanner().startDecode();
            viewBinding.cameraView.openCamera(this);
        } else {
            setHasOptionsMenu(false);
            viewBinding.cameraView.closeCamera();
            lightItem.setIcon(R.drawable.menu_light_off);
            lightItem.setTitle("闪光灯(关)");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFailEntry();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scanner is released before the presenter and the subscriptions are torn down.
        getScanner().release();
        presenter.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onLazyLoad(OutBoundPhotoBinding binding, Bundle savedInstanceState) {
        viewBinding.resultCard.setVisibility(View.GONE);
        // Analysis covers the whole screen, so a code anywhere in the preview can be decoded.
        getScanner().setMode(17);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        //解码区域
        viewBinding.cameraView.setAnalysisRegion(0, 0, screenWidth, screenHeight, 0);
        // The saved mode is applied here, which also builds the scanner through getScanner and
        // installs or removes the decode listener.
        autoMode = SpConfig.getInstance().isPickupAutoTakePhoto();
        applyDecodeMode();
        // With camera permission already held, the camera opens now and MessageUtils is set up
        // once per host activity, guarded by the activity's shake flags. The permission request
        // below is still sent, and onRequestPermissionsResult repeats the same steps on a grant.
        if (PermissionUtils.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})) {
            viewBinding.cameraView.openCamera(this);
            if (!((OutBoundNewActivity) activity).isShakeDone()) {
                MessageUtils.init(activity);
                ((OutBoundNewActivity) activity).markShakeDone();
            }
        }
        PermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result reopens the camera before the request code is examined.
        viewBinding.cameraView.openCamera(this);
        // Request 1000 is the manual scan started from the decode-fail dialog; a non-empty code is
        // written into that dialog, which is created or re-shown first.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                if (decodeFailDialog == null) {
                    showDecodeFailDialog();
                } else {
                    if (!decodeFailDialog.isShowing()) {
                        decodeFailDialog.show();
                    }
                }
                decodeFailDialog.setBillCode(data.getStringExtra("result"));
            }
        }
        // Request 2002 carries the picked image paths, which the presenter uploads as a batch.
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            presenter.uploadPhotos(Matisse.obtainPathResult(data));
        }
        // Request 5002 returns from batch check-out. With no data the banner is cleared; otherwise
        // the list left in SpConfig is read back, shown as "phone, N remaining" with N in bold red
        // (e.g. three items gives 3), and the stored copy is cleared.
        if (requestCode == 5002) {
            if (data == null) {
                relatedWaybills = (null);
                viewBinding.relatedLayout.setVisibility(View.GONE);
            } else {
                relatedWaybills = (JsonUtils.fromJson(SpConfig.getInstance().getWaybillRelated(), new TypeReference<List<WaybillListItemResModel>>() {
                }));
                if (CollectionUtils.isEmpty(relatedWaybills)) {
                    viewBinding.relatedLayout.setVisibility(View.GONE);
                } else {
                    viewBinding.relatedLayout.setVisibility(View.VISIBLE);
                    viewBinding.relatedText.setText(StringUtils.fromHtml(String.format("%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件", StringUtils.formatPhone(relatedWaybills.get(0).receiverPhone), relatedWaybills.size())));
                }
                SpConfig.getInstance().setWaybillRelated(null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera entry is acted on; other permissions in the result are ignored.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //授权成功
                    viewBinding.cameraView.openCamera(this);
                    if (!((OutBoundNewActivity) activity).isShakeDone()) {
                        MessageUtils.init(activity);
                        ((OutBoundNewActivity) activity).markShakeDone();
                    }
                } else {
                    ToastUtils.show("已拒绝授权相机功能,无法扫描单号");
                }
            }
        }
    }

    @Override
    public void showPhotoPickup(PhotoPickupModel model) {
        LoadingDialog.dismiss();
        if (model != null) {
            pickupModel = model;
            submitPickupByBillCode();
            canCapture = true;
        } else {
            decodeLocked = false;
            canCapture = true;
            if (autoMode) {
                scheduleDecode();
            }
        }
    }

    @Override
    public void showPhotoPickupList(List<PhotoPickupModel> list) {
        // Several results are handed to a list page as JSON instead of being submitted here.
        Router.build("/outbound/OutBoundPhotoListActivity")
                .withString("list", JsonUtils.toJson(list))
                .navigate();
    }

    @Override
    public void showPickupResult(PickupResModel result) {
        if (result.resultCode == 1) {
            showPickupSuccess(result.waybills.get(0).expressCode, result.waybills.get(0).billCode);
            presenter.savePickupItem(result.waybills.get(0), pickupModel.bitmapPath);
            // The receiver's name is prefixed to the toast and speech only when it is non-empty
            // and the voice-name setting is on; otherwise the prefix is an empty string.
            boolean voiceFilled = !TextUtils.isEmpty(result.waybills.get(0).receiverName) && SpConfig.getInstance().isVoiceReceiverNameOutbound();
            if (CollectionUtils.isEmpty(result.waybillsRelated)) {
                ToastUtils.show((voiceFilled ? result.waybills.get(0).receiverName : "") + "出库成功");
                MessageUtils.speak(voiceFilled ? result.waybills.get(0).receiverName : "", "出库成功");
                viewBinding.relatedLayout.setVisibility(View.GONE);
            } else {
                relatedWaybills = result.waybillsRelated;
                ToastUtils.show(String.format((voiceFilled ? result.waybills.get(0).receiverName : "") + "出库成功1个，待出库快递 %d 个", result.waybillsRelated.size()));
                // The count is turned into speech text by ShelfUtils, so five related items
                // announce success plus five remaining.
                MessageUtils.speak(voiceFilled ? result.waybills.get(0).receiverName : "", "出库成功1个，待出库快递", ShelfUtils.toCountText(result.waybillsRelated.size()), "个");
                FirebaseTracker.logKeyValueEvent("SpeechApart", "拍照出库", "出库结果");
                viewBinding.relatedLayout.setVisibility(View.VISIBLE);
                viewBinding.relatedText.setText(StringUtils.fromHtml(String.format("%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件", result.waybills.get(0).receiverPhone, result.waybillsRelated.size())));
            }
            pickupSucceeded = true;
            FirebaseTracker.logNamedEvent("出库数量统计", "拍照出库");
            if (autoMode) {
                resumeDecoding();
            }
        } else if (result.resultCode == 3) {
            MessageUtils.speak("单号存在多个快递公司");
            // Confirming a courier sends a select request whose answer arrives in
            // showSelectPickupResult; cancelling unlocks and restarts decoding.
            new BillCodeSelectDialog(activity).setBills(result.trans2WayBillList()).setListener(new BillCodeSelectDialog.OnBillSelectListener() {
                @Override
                public void onConfirmed(WayBill bill) {
                    PhotoSelectPickupReqModel requestModel = new PhotoSelectPickupReqModel();
                    requestModel.billCode = bill.billCode;
                    requestModel.expressCode = bill.expressCode;
                    presenter.submitSelectPickup(requestModel);
                }

                @Override
                public void onCancelled() {
                    resumeDecoding();
                }
            }).show();
        }
    }

    @Override
    public void showSelectPickupResult(SelectPickupResModel result) {
        if (result.resultCode != 1) {
            scheduleDecode();
            return;
        }
        showPickupSuccess(result.expressCode, result.billCode);
        presenter.savePickupItem(result, pickupModel.bitmapPath);
        boolean voiceFilled = !TextUtils.isEmpty(result.receiverName) && SpConfig.getInstance().isVoiceReceiverNameOutbound();
        if (CollectionUtils.isEmpty(result.waybillsRelated)) {
            ToastUtils.show((voiceFilled ? result.receiverName : "") + "出库成功");
            MessageUtils.speak(voiceFilled ? result.receiverName : "", "出库成功");
            viewBinding.relatedLayout.setVisibility(View.GONE);
        } else {
            relatedWaybills = result.waybillsRelated;
            ToastUtils.show(String.format((voiceFilled ? result.receiverName : "") + "出库成功1个，待出库快递 %d 个", result.waybillsRelated.size()));
            MessageUtils.speak(voiceFilled ? result.receiverName : "", "出库成功1个，待出库快递", ShelfUtils.toCountText(result.waybillsRelated.size()), "个");
            viewBinding.relatedLayout.setVisibility(View.VISIBLE);
            viewBinding.relatedText.setText(StringUtils.fromHtml(String.format("%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件", result.receiverPhone, result.waybillsRelated.size())));
        }
        pickupSucceeded = true;
        FirebaseTracker.logNamedEvent("出库数量统计", "拍照出库");
        if (autoMode) {
            resumeDecoding();
        }
    }

    @Override
    public void showPickupMessage(String billCode, int resultCode, String resultMessage) {
        // Code 2007 speaks the already-checked-out message and 1109 the not-checked-in message;
        // every other code speaks a general failure.
        switch (resultCode) {
            case 2007:
                MessageUtils.speak("已出库");
                break;
            case 1109:
                MessageUtils.speak("快递未入库");
                break;
            default:
                MessageUtils.speak("出库失败");
                break;
        }
        MessageUtils.vibrate(activity);
        if (activity != null) {
            // Both dismissal and the button resume decoding in auto mode, so closing the dialog
            // either way returns to scanning.
            new AlertDialog.Builder(activity).setTitle("出库结果").setMessage("单号【" + billCode + "】出库失败" + "\n" + resultMessage).setOnDismissListener(dialog -> {
                if (autoMode) {
                    resumeDecoding();
                }
            }).setPositiveButton("知道了", (dialog, which) -> {
                if (autoMode) {
                    resumeDecoding();
                }
            }).show();
        }
        // The photo is uploaded whether or not the dialog could be shown.
        presenter.uploadPhoto(pickupModel.bitmapPath);
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * Built on first call and bound to the camera view, so the first call needs the view binding.
     * Two bar decoders are added, the BarFinder decoder with ZBar turned off first, then the BScan
     * decoder with QR codes on.
     */
    private ZManager getScanner() {
        if (zManager == null) {
            zManager = new ZManager();
            zManager.setEventName("拍照出库");
            zManager.setWaitingMills(200);
            zManager.setBarValidMills(1000);
            zManager.setConsumeImageEnabled(true);
            zManager.bindCameraView(viewBinding.cameraView);
            BScanDecoder decoderQ = BScanDecoder.create();
            decoderQ.setQRCodeEnabled(true);
            decoderQ.getCore().setEnabled(true);
            BarFinderDecoder decoderR = BarFinderDecoder.createDefault(getViewContext());
            decoderR.setZBarEnabled(false);
            zManager.addBarDecoder(decoderR);
            zManager.addBarDecoder(decoderQ);
        }
        return zManager;
    }

    protected void scheduleDecode() {
        // Restarts are always delayed 600 ms through the root view; the runnable rechecks
        // decodeLocked when it runs, so a lock set during the delay stops the restart.
        postDelayedTask(startDecodeRunnable, 600);
    }

    protected void stopDecode2() {
        getScanner().stopDecode();
    }

    /**
     * Used after a finished check-out or a dismissed dialog: unlock first, then schedule, since
     * startDecodeIfIdle does nothing while locked.
     */
    protected void resumeDecoding() {
        decodeLocked = false; //unlock
        scheduleDecode();
    }

    protected void postDelayedTask(Runnable task, long delayMillis) {
        // Tasks are posted on the root view, so they run on the main thread; a null task is
        // ignored.
        if (viewBinding.getRoot() != null) {
            if (task != null) {
                viewBinding.getRoot().postDelayed(task, delayMillis);
            }
        }
    }

    /**
     * Field holding the delayed restart task that scheduleDecode posts.
     */
    protected Runnable startDecodeRunnable = this::startDecodeIfIdle;

    private void startDecodeIfIdle() {
        // The binding check covers a restart that fires after the view is gone.
        if (viewBinding != null && !decodeLocked) {
            getScanner().startDecode();
        }
    }

    private void refreshFailEntry() {
        // Stored failed photos drive both the toolbar item and the on-screen entry; with none,
        // both are hidden.
        List<BillPhoto> billPhotos = presenter.getBillPhotos();
        if (CollectionUtils.isEmpty(billPhotos)) {
            failItem.setVisible(false);
            viewBinding.failEntry.setVisibility(View.GONE);
        } else {
            failItem.setVisible(true);
            viewBinding.failEntry.setVisibility(View.VISIBLE);
            int count = billPhotos.size();
            // The thumbnail is the first stored photo, decoded from its file path.
            viewBinding.failImage.setImageBitmap(BitmapFactory.decodeFile(billPhotos.get(0).path));
            FrameLayout action_views = (FrameLayout) getLayoutInflater().inflate(R.layout.menu_outbound_fail, null);
            // The badge is capped: 98 shows as 98, while 99 or more, e.g. 120, shows as 99. A new
            // action view is inflated on each refresh and gets its own click handler.
            if (count < 99) {
                ((TextView) action_views.findViewById(R.id.tvCount)).setText(String.valueOf(count));
                viewBinding.failCount.setText(String.valueOf(count));
            } else {
                ((TextView) action_views.findViewById(R.id.tvCount)).setText(String.valueOf(99));
                viewBinding.failCount.setText(String.valueOf(99));
            }
            failItem.setActionView(action_views);
            failItem.getActionView().setOnClickListener(OutBoundPhotoFragment::openFailPage);
        }
    }

    private static void openFailPage(View v) {
        Router.build("/outbound/WaybillPhotoFailActivity").navigate();
    }

    private void applyDecodeMode() {
        // Auto mode installs the decode listener, unlocks, schedules decoding and disables the
        // capture button; manual mode removes the listener, locks, stops decoding and enables the
        // button.
        if (autoMode) {
            ToastUtils.show("当前处于自动拍照模式");
            getScanner().setOnDecodeListener(decodeListener);
            decodeLocked = false;
            scheduleDecode();
            viewBinding.modeText.setText("自动拍照");
            viewBinding.modeIcon.setImageResource(R.drawable.icon_take_photo_auto);
            viewBinding.captureButton.setBackgroundResource(R.drawable.icon_take_photo_disable);
            viewBinding.captureButton.setEnabled(false);
        } else {
            ToastUtils.show("当前处于手动拍照模式");
            getScanner().setOnDecodeListener(null);
            decodeLocked = true;
            stopDecode2();
            viewBinding.modeText.setText("手动拍照");
            viewBinding.modeIcon.setImageResource(R.drawable.icon_take_photo_manual);
            viewBinding.captureButton.setBackgroundResource(R.drawable.icon_take_photo_enable);
            viewBinding.captureButton.setEnabled(true);
        }
    }

    private void capturePhoto() {
        // The capture region is the camera view's bounds in its parent's coordinates; the
        // callbacks are the loading dialog on start, the image handler, and the error handler.
        viewBinding.cameraView.capture(this::showRecognizing, this::onCaptured, this::onCaptureException, new RectF(viewBinding.cameraView.getLeft(), viewBinding.cameraView.getTop(), viewBinding.cameraView.getRight(), viewBinding.cameraView.getBottom()));
        // Cleared right after requesting, so repeat presses are refused until a callback restores
        // it.
        canCapture = false;
    }

    private void showRecognizing() {
        LoadingDialog.show(activity, "单号识别中...");
    }

    private void onCaptured(ImageData data) {
        // A null image ends the attempt here: the loading dialog goes and capture is allowed
        // again.
        if (data == null) {
            LoadingDialog.dismiss();
            canCapture = true;
            ToastUtils.show("拍照失败，请重试");
            return;
        }
        // The loading dialog stays open until the presenter answers in showPhotoPickup.
        presenter.uploadPhotoBytes(BitmapUtils2.toBytes(data.getRotatedRawBitmap()));
    }

    private void onCaptureException(Throwable t) {
        LoadingDialog.dismiss();
        canCapture = true;
        ToastUtils.show(t.toString());
    }

    protected void submitPickupByBillCode() {
        // An empty code, or one that fails the checks after formatting, opens the fail dialog for
        // a manual scan or typed entry.
        if (TextUtils.isEmpty(pickupModel.billCode)) {
            showDecodeFailDialog();
            return;
        }
        pickupModel.billCode = ShelfUtils.formatBillCode(pickupModel.billCode);
        // Accepted codes are 8 to 30 characters long and pass PhoneUtils.isValidBillCode; e.g. a
        // 7-character code goes to the fail dialog, while a 12-character code is submitted if it
        // is valid.
        if (pickupModel.billCode.length() > 7 && pickupModel.billCode.length() <= 30 && PhoneUtils.isValidBillCode(pickupModel.billCode)) {
            presenter.submitPickup(new PhotoPickupReqModel(pickupModel.billCode));
        } else {
            showDecodeFailDialog();
        }
    }

    private ZManager.OnDecodeListener decodeListener = new ZManager.OnDecodeListener() {
        @Override
        public void onDecodeResult(ZManager.Result result) {
            // Shares the one-time logging flag with onManualCapture and logs the auto variant.
            if (SpConfig.getInstance().getPhotoOutboundFlag() != 1) {
                SpConfig.getInstance().setPhotoOutboundFlag(1);
                FirebaseTracker.logIntEvent("出库", "拍照出库", 1);
                FirebaseTracker.logNamedEvent("拍照出库", "自动拍照");
            }
            // A result that arrives while a code is already being handled is dropped, and a later
            // restart is queued.
            if (decodeLocked) {
                scheduleDecode();
                return;
            }
            DecodeResult ret = result.getBarResult();
            if (ret.isDecoded()) {
                // Locking and stopping first means later frames are ignored until resumeDecoding
                // or another unlock; the decoded content and rotated bitmap then go to the
                // presenter, which replies through showPhotoPickup.
                decodeLocked = true; //加锁，后续结果不再处理
                stopDecode2();
                String content = ret.getContent();
                if (!TextUtils.isEmpty(content)) {
                    presenter.savePhotoBitmap(content, ret.getRotatedRawBitmap());
                }
            } else {
                // Failed frames are recorded with the scanner before decoding is retried after the
                // usual delay.
                getScanner().recordErrorResult(ret);
                scheduleDecode();
            }
        }
    };

    private void showDecodeFailDialog() {
        // Each call builds a new dialog and stores it, so onActivityResult can fill the scanned
        // code into the latest one.
        decodeFailDialog = new DecodeBitmapFailDialog(activity, new DecodeBitmapFailDialog.DecodeFailListener() {
            @Override
            public void onScanClick() {
                // The scan result comes back as request 1000.
                Router.build("/scan/BScanActivity").navigateForResult(activity, 1000);
            }

            @Override
            public void onCancelClick() {
                // Cancel discards the photo file and returns to scanning.
                FileUtils.deleteFile(pickupModel.bitmapPath);
                decodeLocked = false;
                scheduleDecode();
            }

            @Override
            public void onInputConfirm(String billCode, DecodeBitmapFailDialog dialog) {
                dialog.dismiss();
                // A typed code is submitted as entered, without the formatting and length checks
                // of submitBillCode.
                presenter.submitPickup(new PhotoPickupReqModel(billCode));
            }
        });
        decodeFailDialog.show();
    }

    /**
     * Volume down turns the torch off and volume up turns it on, updating the menu item if it
     * exists; back leaves the page when attached. Every key code returns true, so the caller is
     * always told the key was handled.
     */
    public boolean onKeyEvent(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN: //音量减
                setTorch(false);
                if (lightItem != null) {
                    lightItem.setIcon(R.drawable.menu_light_off);
                    lightItem.setTitle("闪光灯(关)");
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP: //音量加
                setTorch(true);
                if (lightItem != null) {
                    lightItem.setIcon(R.drawable.menu_light_on);
                    lightItem.setTitle("闪光灯(开)");
                }
                return true;
            case KeyEvent.KEYCODE_BACK: //退出
                if (activity != null) {
                    exitPage();
                }
                return true;
        }
        return true;
    }

    private void exitPage() {
        // Refresh and wake events go out only if something was checked out during this visit.
        if (pickupSucceeded) {
            RxBus.getInstance().post(new IndexEvent());
            RxBus.getInstance().post(new Wake());
        }
        activity.onBackPressed();
    }

    private void setTorch(boolean targetEnabled) {
        // Returns when the camera is not open yet; exceptions from the camera control are caught
        // and ignored.
        try {
            if (viewBinding.cameraView.getCamera() == null)
                return;
            viewBinding.cameraView.getCamera().getCameraControl().enableTorch(targetEnabled);
        } catch (Exception e) {
        }
    }

    private void toggleTorch(MenuItem item, boolean showHint) {
        try {
            if (item != null && viewBinding.cameraView.getCamera() != null) {
                // Reads the current torch state from the camera info; OFF turns the torch on, any
                // other state turns it off, and the menu icon, title and optional toast follow.
                int torchState = viewBinding.cameraView.getCamera().getCameraInfo().getTorchState().getValue();
                if (torchState == TorchState.OFF) {
                    viewBinding.cameraView.getCamera().getCameraControl().enableTorch(true);
                    item.setIcon(R.drawable.menu_light_on);
                    item.setTitle("闪光灯(开)");
                    if (showHint) {
                        ToastUtils.show("打开闪光灯");
                    }
                } else {
                    viewBinding.cameraView.getCamera().getCameraControl().enableTorch(false);
                    item.setIcon(R.drawable.menu_light_off);
                    item.setTitle("闪光灯(关)");
                    if (showHint) {
                        ToastUtils.show("关闭闪光灯");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void updateSpecialStringTitle() {
        boolean specialStringEnabled = SpConfig.getInstance().isBillCodeSpecialCheckSwitch();
        // Shows the stored special-character switch as on or off in the menu title.
        specialStringItem.setTitle(String.format("支持扫描特殊字符(%s)", specialStringEnabled ? "开" : "关"));
    }

    private void showPickupSuccess(String expressCode, String billCode) {
        // If a card is already showing, its pending hide is cancelled and it is reset to full size
        // so the new animation starts from the full size.
        if (viewBinding.resultCard.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(restoreRunnable);
            hideResultCard();
        }
        // Tapping the card opens the waybill detail page with the option to retake the photo.
        viewBinding.resultCard.setOnClickListener(view -> {
            Router.build("/manage/WaybillDetailActivity").withString("billCode", billCode).withString("expressCode", expressCode).withBoolean("rephotograph", true).navigate();
        });
        viewBinding.resultImage.setImageBitmap(BitmapFactory.decodeFile(pickupModel.bitmapPath));
        // The courier name comes from the local express table looked up by express code.
        viewBinding.resultExpress.setText(String.format("出库成功：%s", ExpressDao.queryByCode(expressCode).expressName));
        viewBinding.resultBillCode.setText(billCode);
        viewBinding.resultCard.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(this::updateResultCardSize);
        valueAnimator.setDuration(300);
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewBinding.resultCard.setClickable(true);
                // The card becomes clickable only once it has shrunk, and it hides itself eight
                // seconds later.
                handler.postDelayed(restoreRunnable, 8000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void updateResultCardSize(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = viewBinding.resultCard.getLayoutParams();
        // Linear shrink from the full size to 164 by 187 dp as fraction goes 0 to 1; e.g. width
        // 1080 px, density 3 (492 px) and fraction 0.5 gives 1080 - 588 * 0.5 = 786 px. Alpha
        // fades in over the same fraction.
        layoutParams.width = (int) (previewWidth - (previewWidth - DensityUtils.dp2px(activity, 164f)) * fraction);
        layoutParams.height = (int) (previewHeight - (previewHeight - DensityUtils.dp2px(activity, 187f)) * fraction);
        Logger.info("animation", "layoutParams.width = " + layoutParams.width + "; layoutParams.height = " + layoutParams.height);
        viewBinding.resultCard.setLayoutParams(layoutParams);
        viewBinding.resultCard.setAlpha(fraction);
    }

    private void hideResultCard() {
        // Restores the full recorded size before hiding so the next show animation starts from it,
        // and blocks taps while hidden.
        viewBinding.resultCard.setClickable(false);
        ViewGroup.LayoutParams layoutParams = viewBinding.resultCard.getLayoutParams();
        layoutParams.width = previewWidth;
        layoutParams.height = previewHeight;
        viewBinding.resultCard.setLayoutParams(layoutParams);
        viewBinding.resultCard.setVisibility(View.GONE);
    }

    @Override
    public void refreshData() {
    }

}
