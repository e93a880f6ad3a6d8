/*
 * Runs a camera screen that turns bar-code captures into a batch of problem-bill entries. In auto
 * mode, decodeRunnable is posted on the root view and ZManager reports each frame to
 * decodeListener; a decoded string then goes to the presenter. In manual mode, the shutter button
 * captures one image, which the presenter processes. The PhotoProblemView callbacks, mainly
 * onPickupModelLoaded and onWaybillsLoaded, check the bill, put it at the head of waybillList and
 * show an animated result card. The decodePaused flag is shared by the listener, the dialogs and
 * the callbacks, and it gates each decode start. Submitting turns waybillList into BillProblem
 * records for the presenter, and openListWithResult then opens the list screen and finishes the
 * host activity.
 */
package com.taldano.android.starfast.ui.problem.photo;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.TorchState;

import com.ixvoro.android.route.Router;
import com.ixvoro.android.zview.core.image.ImageData;
import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.manager.ZManager;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.MessageUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.model.ProblemTypeModel;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.databinding.FragmentProblemPhotoBinding;
import com.taldano.android.starfast.model.response.ProblemDesProblemModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.view.PhotoPickupModel;
import com.taldano.android.starfast.ui.base.fragment.LazyLoadFragment;
import com.taldano.android.starfast.ui.problem.ProblemMainActivity;
import com.taldano.android.starfast.ui.problem.edit.ProblemBillEditActivity;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.ChoiceDialog;
import com.taldano.android.starfast.widget.DecodeBitmapFailDialog;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

/**
 * Camera tab hosted by ProblemMainActivity. onLazyViewCreated sets up the decoder, analysis region
 * and photo mode, onLazyInit wires the click and bus subscriptions, and setUserVisibleHint opens
 * or closes the camera as the tab gains or loses visibility.
 */
public class ProblemPhotoFragment extends LazyLoadFragment<FragmentProblemPhotoBinding>
        implements PhotoProblemContract.PhotoProblemView {
    /**
     * 是否允许手动拍照（拍照后置为false，识别完成后恢复）
     */
    private boolean autoCapture = true;

    /**
     * 自动拍照开关
     */
    private boolean autoMode = true;
    /**
     * 是否暂停自动解码
     */
    private boolean decodePaused = false;
    /**
     * Set in onAttach and cleared in onDetach. Also holds the shared selection state (firstLabel,
     * secondLabel, courierName) and the settings dialog that blocks decoding. decodeIfAllowed and
     * the back-key branch of onKeyDown check it for null before use.
     */
    private ProblemMainActivity activity;
    /**
     * Last model passed to onPickupModelLoaded. validateAndSubmit normalizes its billCode, and its
     * bitmapPath feeds the result card, the queued entry's photo and presenter.showMessage on
     * rejection.
     */
    private PhotoPickupModel pickupModel;

    /**
     * Built lazily on the first showTypeSelector call and reused afterwards, so the items and
     * initial selection are fixed at first creation.
     */
    private ChoiceDialog typeDialog;
    /**
     * Toolbar torch item. Its icon and title are kept in step with the torch by applyTorchToggle,
     * onKeyDown and the tab-hidden branch of setUserVisibleHint.
     */
    private MenuItem lightMenuItem;
    /**
     * 已识别、待提交的运单
     */
    private List<WaybillListItemResModel> waybillList;
    /**
     * 最大高度
     */
    private int previewHeight;
    /**
     * 最大宽度
     */
    private int previewWidth;
    /**
     * 照片解码失败
     */
    private DecodeBitmapFailDialog decodeFailDialog;
    /**
     * Created in onLazyInit with this fragment as its view, so any presenter call before
     * onLazyInit would find it null.
     */
    private PhotoProblemContract.PhotoProblemActions presenter;
    /**
     * Chosen in onWaybillsLoaded and filled in by handleWaybillResult before it is added to
     * waybillList. openProblemEdit serializes it for the edit screen.
     */
    private WaybillListItemResModel currentWaybill;
    /**
     * Collects every Rx subscription made in onLazyInit; onDestroyView disposes them all together.
     */
    private CompositeDisposable compositeDisposable;


    /**
     * The same Runnable instance is posted each time, so scheduleDecode never needs a fresh
     * object, and the 600 ms delay applies to each retry.
     */
    protected Runnable decodeRunnable = this::decodeIfAllowed;
    /**
     * Built on first use by getZManager and released in onDestroyView.
     */
    private ZManager zManager;

    /**
     * Installed only in auto mode by applyModeUi, and set to null in manual mode, so manual
     * captures never reach this callback.
     */
    ZManager.OnDecodeListener decodeListener = new ZManager.OnDecodeListener() {
        @Override public void onDecodeResult(ZManager.Result result) {
            // Records the photo tab as the last used one and logs the auto-capture event, only
            // when the stored tab is not already 1.
            if (SpConfig.getInstance().getLastSelectProblemTab() != 1) {
                SpConfig.getInstance()
                        .setLastSelectProblemTab(1);
                FirebaseTracker.logIntEvent("问题件", "拍照问题件",
                        1);
                FirebaseTracker.logNamedEvent("拍照问题件",
                        "自动拍照");
            }

            // While paused, a retry is posted for 600 ms later. If the flag is still set then,
            // decodeIfAllowed starts nothing and the loop waits for a later resetAndScheduleDecode
            // or scheduleDecode.
            if (decodePaused) {
                scheduleDecode();
                return;
            }
            // 设置对话框显示时不解码
            if (activity.dialog == null || !activity.dialog.isShowing()) {
                DecodeResult barResult = result.getBarResult();

                if (barResult.isDecoded()) {
                    // 识别成功后停止解码
                    decodePaused = true;
                    // Pausing and stopping before handing off to the presenter keeps a second bar
                    // code from arriving while this one is still being recognized.
                    stopDecoding();
                    String data = barResult.getContent();
                    if (!TextUtils.isEmpty(data)) {
                        presenter.recognizeBitmap(data,
                                barResult.getRotatedRawBitmap());
                    } else {
                        // A decode marked successful but with empty content is treated like a
                        // miss: the flag is cleared and polling resumes.
                        resetAndScheduleDecode();
                    }
                } else {
                    // Failed frames are reported to ZManager before the next attempt is scheduled.
                    getZManager().recordErrorResult(barResult);
                    scheduleDecode();
                }
            } else {
                scheduleDecode();
            }
        }
    };

    /**
     * The cast requires the host to be ProblemMainActivity; any other host throws
     * ClassCastException here.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (ProblemMainActivity) context;
    }

    @Override public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_problem_photo;
    }

    @Override public void onLazyInit(FragmentProblemPhotoBinding viewBinding, Bundle savedInstanceState) {
        this.compositeDisposable = new CompositeDisposable();
        binding.toolbar.setTitle("问题件");
        // The toolbar is grown by the status-bar height and padded by the same amount, so its
        // content sits below the status bar in full-screen mode. For example, a 72 px status bar
        // turns a 168 px toolbar into 240 px with 72 px of top padding.
        binding.toolbar.setPadding(0, CollectionUtils.getStatusBarHeight(activity), 0, 0);
        ViewGroup.LayoutParams params = binding.toolbar.getLayoutParams();
        params.height += CollectionUtils.getStatusBarHeight(activity);
        binding.toolbar.setLayoutParams(params);

        binding.toolbar.inflateMenu(R.menu.menu_photo_outbound);
        // 去掉右上角相册
        binding.toolbar.getMenu().findItem(R.id.menu_action_album).setVisible(false);
        lightMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_light);
        lightMenuItem.setTitle("闪光灯(关)");
        binding.tvProblemType.setText(activity.firstLabel);
        binding.toolbar.setOnMenuItemClickListener(this::onLightMenuItemClick);
        // The navigation icon goes through the same exit check as the back key, so queued entries
        // trigger the save-or-discard prompt.
        Disposable navigationDisposable = com.jakewharton.rxbinding3.appcompat.RxToolbar.navigationClicks(binding.toolbar)
                .subscribe(this::onNavigationClick);
        compositeDisposable.add(navigationDisposable);

        presenter = new PhotoProblemPresenter(this);
        waybillList = new ArrayList<>();
        // Bus events of this type can lift the decode pause set for binding_status 0; see
        // onBindingStatusChanged.
        Disposable dispatchDisposable = RxBus.getInstance().toObservable(EventHolders.DispatchEvent.class)
                .subscribe(this::onBindingStatusChanged);
        compositeDisposable.add(dispatchDisposable);
        // A missing extra reads as 0, so the pause also applies when the caller passes no
        // binding_status.
        if(activity.getIntent().getIntExtra("binding_status",0) == 0){
            // binding_status为0时暂停自动解码
            decodePaused = true;
        }

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 使Android Music Stream与音量键匹配
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Records the result card's laid-out size once, on the first layout pass, and removes
        // itself. These sizes are the start values for the shrink animation and the size restored
        // by resetCard.
        binding.layoutResult.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.layoutResult.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                previewWidth = binding.layoutResult.getMeasuredWidth();
                previewHeight = binding.layoutResult.getMeasuredHeight();
            }
        });
        Disposable tabSwitchDisposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.tvSwitchTab)
                .subscribe(this::onModeSwitchClicked);
        compositeDisposable.add(tabSwitchDisposable);
        Disposable autoModeDisposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.layoutAutoMode)
                .subscribe(this::onAutoModeToggle,
                        ProblemPhotoFragment::onSwitchError);
        compositeDisposable.add(autoModeDisposable);
        // throttleFirst lets one tap through and ignores further taps for 300 ms. For example,
        // taps at 0, 100 and 350 ms start captures only at 0 and 350 ms.
        Disposable takePhotoDisposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnTakePhoto)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onManualCaptureClicked,
                        ProblemPhotoFragment::onCaptureFailed);
        compositeDisposable.add(takePhotoDisposable);
        // The completion button uses the same 300 ms throttle, which also applies when
        // onSaveAndExitClicked triggers it through performClick.
        Disposable completeDisposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnComplete)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitClicked);
        compositeDisposable.add(completeDisposable);
        binding.tvProblemType.setText(activity.firstLabel);
        Disposable typeDisposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.tvProblemType)
                .subscribe(this::onTypeSelectClicked);
        compositeDisposable.add(typeDisposable);
        Disposable descriptionDisposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.tvProblemDescription)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfirmClicked);
        compositeDisposable.add(descriptionDisposable);
        binding.tvProblemDescription.setText(activity.courierName);
        Disposable descriptionEventDisposable = RxBus.getInstance().toObservable(EventHolders.StringEvent.class)
                .subscribe(this::onDescriptionEvent);
        compositeDisposable.add(descriptionEventDisposable);
        super.onLazyInit(viewBinding, savedInstanceState);
    }

    /**
     * The torch item toggles with a toast. Both branches return false, so the click is not
     * reported as consumed.
     */
    private boolean onLightMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_light) {
            applyTorchToggle(item, true);
            return false;
        }
        return false;
    }

    private void onNavigationClick(Unit o) throws Exception {
        showExitDialog();
    }

    private void onBindingStatusChanged(EventHolders.DispatchEvent event) throws Exception {
        // Only status 1 clears the pause; any other status leaves decodePaused unchanged.
        if (event.getDispatchInfo().status == 1) {
            decodePaused = false;
        }
    }

    private void onModeSwitchClicked(Unit s) throws Exception {
        // Switching to the other tab is refused while any recognized bill is still waiting to be
        // submitted.
        if (waybillList.size() > 0) {
            ToastUtils.show("存在待提交数据，无法切换");
        } else {
            activity.setCurrentTab(0);
        }
    }

    private void onAutoModeToggle(Unit s) throws Exception {
        // The new mode is saved before applyModeUi, so onLazyViewCreated restores it the next time
        // the view is built.
        autoMode = !autoMode;
        SpConfig.getInstance().setPickupAutoTakePhoto(autoMode);
        applyModeUi();
    }

    private static void onSwitchError(Throwable e) throws Exception {
        ToastUtils.show("切换失败");
    }

    private void onManualCaptureClicked(Unit s) throws Exception {
        // autoCapture is false from startCapture until recognition reports back, so a shutter
        // press during recognition is ignored.
        if (autoCapture) {
            if (SpConfig.getInstance().getLastSelectProblemTab() != 1) {
                SpConfig.getInstance()
                        .setLastSelectProblemTab(1);
                FirebaseTracker.logIntEvent("问题件", "拍照问题件",
                        1);
                FirebaseTracker.logNamedEvent("拍照问题件",
                        "手动拍照");
            }
            startCapture();
        }
    }

    private static void onCaptureFailed(Throwable e) throws Exception {
        ToastUtils.show("拍照失败");
    }

    /**
     * With queued bills, decoding is halted and every entry is converted for
     * presenter.saveProblems. With an empty queue, the list screen opens straight away with all
     * counts at 0.
     */
    private void onSubmitClicked(Unit s) throws Exception {
        if (!waybillList.isEmpty()) {
            decodePaused = true;
            stopDecoding();
            List<BillProblem> models = new ArrayList<>();
            for (WaybillListItemResModel item : waybillList) {
                models.add(toBillProblem(item));
            }
            presenter.saveProblems(models);
        } else {
            openListWithResult(0,0,0);
        }
    }

    private void onTypeSelectClicked(Unit s) throws Exception {
        showTypeSelector();
    }

    private void onConfirmClicked(Unit s) throws Exception {
        presenter.loadProblemDescriptions();
    }

    private void onDescriptionEvent(EventHolders.StringEvent event) throws Exception {
        // The text and activity.courierName change only when the event value differs from what is
        // shown, which avoids redundant updates.
        if (!event.getValue().equals(binding.tvProblemDescription.getText().toString())) {
            binding.tvProblemDescription.setText(event.getValue());
            activity.courierName = event.getValue();
        }
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; binding is null then and the call does
        // nothing beyond the superclass.
        if (binding == null) {
            return;
        }
        if (isVisibleToUser) {
            // The labels are reloaded from the activity on each show, because the other tab may
            // have changed firstLabel or courierName.
            binding.tvProblemType.setText(activity.firstLabel);
            binding.tvProblemDescription.setText(activity.courierName);
            binding.cameraView.openCamera(this);
            if (autoMode) {
                ToastUtils.show("当前处于自动拍照模式");
            } else {
                ToastUtils.show("当前处于手动拍照模式");
            }
            setHasOptionsMenu(true);
            activity.invalidateOptionsMenu();
            CollectionUtils.setFullScreen(activity.getWindow().getDecorView());
        } else {
            // On hiding, the camera is closed and the torch item is reset to its off icon and
            // title.
            binding.cameraView.closeCamera();
            setHasOptionsMenu(false);
            lightMenuItem.setIcon(R.drawable.menu_light_off);
            lightMenuItem.setTitle("闪光灯(关)");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the decoder, the presenter and every subscription together when the view is
        // torn down.
        getZManager().release();
        presenter.releaseResources();
        compositeDisposable.dispose();
    }

    @Override public void onLazyViewCreated(FragmentProblemPhotoBinding viewBinding, Bundle savedInstanceState) {
        binding.layoutResult.setVisibility(View.GONE);

        // 设置解码模式
        getZManager().setMode(17);
        // The analysis region's top offset is the status bar, the action bar, 42 dp and twice 30
        // dp. At density 3 with a 72 px status bar and a 168 px action bar, that is 72 + 168 + 126
        // + 180 = 546 px. On a 2340 px tall screen the remaining height is 1794 px.
        int topHeight = CollectionUtils.getStatusBarHeight(activity) + CollectionUtils.getActionBarHeight(activity) +
                DensityUtils.dp2px(activity, 42f) +
                DensityUtils.dp2px(activity, 30f) * 2;
        int bottomHeight =
                getResources().getDisplayMetrics().heightPixels - topHeight;
        int width = getResources().getDisplayMetrics().widthPixels;
        binding.cameraView.setAnalysisRegion(0, topHeight, width, bottomHeight, 0);
        // 读取保存的拍照模式
        autoMode = SpConfig.getInstance().isPickupAutoTakePhoto();
        applyModeUi();
        // With the permission already held, the camera opens here and MessageUtils is initialised
        // once per activity. The request below is issued either way, and
        // onRequestPermissionsResult repeats the same steps on a grant.
        if (PermissionUtils.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})) {
            binding.cameraView.openCamera(this);
            if (!activity.isBindRequested()) {
                MessageUtils.init(activity);
                activity.markBindRequested();
            }
        }
        PermissionUtils.requestPermissions(this, 0,
                new String[]{Manifest.permission.CAMERA});
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera is reopened on every returning result, before the request code is matched.
        binding.cameraView.openCamera(this);
        // Request 1000 is the scan screen launched from the decode-fail dialog. The scanned code
        // is put into that dialog, which is created first if it does not exist or shown again if
        // it is hidden.
        if (requestCode == 1000 &&
                resultCode == Activity.RESULT_OK) {
            if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                if (decodeFailDialog == null) {
                    showDecodeFailDialog();
                } else if (!decodeFailDialog.isShowing()) {
                    decodeFailDialog.show();
                }
                decodeFailDialog.setBillCode(data.getStringExtra("result"));
            }
        }

        if (requestCode == 2002 &&
                resultCode == Activity.RESULT_OK) {
            // For request 2002, the picked image paths from Matisse go to the presenter for
            // bar-code recognition.
            presenter.recognizeBarcodes(Matisse.obtainPathResult(data));
        }

        // Request 2001 is the edit screen opened from the result card. A null extra changes
        // nothing. An empty one removes index 0, the most recently added entry, and refreshes the
        // count. Otherwise the edited fields are copied into the first queued entry with the same
        // billCode.
        if (requestCode == 2001 &&
                resultCode == Activity.RESULT_OK) {
            String billJson = data.getStringExtra(ProblemBillEditActivity.EXTRA_BILL);
            if (billJson == null) {
                return;
            }
            if (TextUtils.isEmpty(billJson)) {
                waybillList.remove(0);
                binding.btnComplete.setText("完成(" + waybillList.size() + ")");
            } else {
                BillProblem problem = JsonUtils.fromJson(billJson, BillProblem.class);
                if (problem == null) {
                    return;
                }
                for (WaybillListItemResModel waybillListItemResModel : waybillList) {
                    if (problem.billCode.equals(waybillListItemResModel.billCode)) {
                        waybillListItemResModel.photoPath = problem.photoPath;
                        waybillListItemResModel.problemType = problem.problemType;
                        waybillListItemResModel.problemTypeId = problem.problemTypeId;
                        waybillListItemResModel.problemDescription = problem.problemDescription;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera entry is acted on. A grant opens the camera and initialises MessageUtils
        // once per activity; a denial shows a toast.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    binding.cameraView.openCamera(this);
                    if (!activity.isBindRequested()) {
                        MessageUtils.init(activity);
                        activity.markBindRequested();
                    }
                } else {
                    ToastUtils.show("已拒绝授权相机功能,无法扫描单号");
                }
            }
        }
    }

    @Override
    public void onPickupModelLoaded(PhotoPickupModel model) {
        // A non-null model goes on to validation. A null model means nothing usable came back, so
        // the pause is lifted and, in auto mode only, polling restarts.
        LoadingDialog.dismiss();
        if (model != null) {
            pickupModel = model;
            validateAndSubmit();
            // Manual capture is re-enabled when a model comes back; a null model also lifts the
            // decode pause and restarts the loop in auto mode.
            autoCapture = true;
        } else {
            decodePaused = false;
            autoCapture = true;
            if (autoMode) {
                scheduleDecode();
            }
        }
    }

    @Override
    public void onPickupListLoaded(List<PhotoPickupModel> pickupList) {
        // Only restarts polling in auto mode; the loaded list itself is not used here.
        if (autoMode) {
            scheduleDecode();
        }
    }

    @Override
    public void onWaybillsLoaded(List<WaybillListItemResModel> billList) {
        // With several matches, the first one whose expressCode is "BESTEXP" is taken; if none
        // matches, result stays null and handleWaybillResult rejects it. A single match is taken
        // as is and checked later. For example, for [other, BESTEXP] the second entry wins.
        if (billList != null && billList.size() != 0) {
            WaybillListItemResModel result = null;
            if (billList.size() > 1) {
                for (WaybillListItemResModel bean : billList) {
                    if (bean.expressCode.equals("BESTEXP")) {
                        result = bean;
                        break;
                    }
                }
            } else {
                result = billList.get(0);
            }
            decodePaused = false;
            currentWaybill = result;
            handleWaybillResult();
        } else {
            ToastUtils.show("只能添加待出库的单号");
            showErrorAndResume("只能添加待出库的单号");
            resetAndScheduleDecode();
            presenter.showMessage(pickupModel.bitmapPath);
        }
    }

    /**
     * Checks run in order: express code, then statusCode "40", then a duplicate of the same
     * billCode and expressCode already queued. Only a bill that passes all three is stamped with
     * the current type, description and photo and queued. Each rejection resumes decoding and
     * passes the photo path to presenter.showMessage.
     */
    private void handleWaybillResult() {
        if (currentWaybill != null
                && currentWaybill.expressCode.equals("BESTEXP")) {
            if ("40".equals(currentWaybill.statusCode)) {
                ToastUtils.show("单号已出库");
                showErrorAndResume("单号已出库");
                resetAndScheduleDecode();
                presenter.showMessage(pickupModel.bitmapPath);
                return;
            }
            for (WaybillListItemResModel item : waybillList) {
                if (item.billCode.equals(currentWaybill.billCode) && item.expressCode.equals(currentWaybill.expressCode)) {
                    showErrorAndResume("单号重复");
                    resetAndScheduleDecode();
                    presenter.showMessage(pickupModel.bitmapPath);
                    return;
                }
            }

            // The accepted type and description are saved as the last selection, alongside
            // stamping them on the bill.
            SpConfig.getInstance()
                    .setLastSelectProblem(activity.firstLabel, activity.secondLabel);
            SpConfig.getInstance().setLastSelectProblemDesContent(activity.courierName);
            MessageUtils.speak("扫描成功");
            currentWaybill.problemType = activity.firstLabel;
            currentWaybill.problemTypeId = activity.secondLabel;
            currentWaybill.problemDescription = activity.courierName;
            currentWaybill.photoPath = pickupModel.bitmapPath;
            // New entries go to the head of the list, so index 0 is always the newest. The
            // completion count is refreshed later, when resetCard hides the card.
            waybillList.add(0, currentWaybill);
            showResultCard(currentWaybill.problemType, currentWaybill.billCode);
        } else {
            ToastUtils.show("仅百世快递可以做问题件");
            showErrorAndResume("仅百世快递可以做问题件");
            resetAndScheduleDecode();
            presenter.showMessage(pickupModel.bitmapPath);
        }
    }

    @Override
    public void onErrorMessage(String message) {
        // Plays the error sound and resumes decoding before showing the presenter's message.
        MessageUtils.playErrorSound(activity);
        resetAndScheduleDecode();
        ToastUtils.show(message);
    }

    @Override
    public void openListWithResult(int success,int exist,int upload) {
        // Passes the three counts plus binding_status 1 to the list screen, then finishes the host
        // activity so this screen is not left on the back stack.
        Router.build("/problem/list/ProblemListActivity")
                .withInt("success", success)
                .withInt("exist", exist)
                .withInt("upload", upload)
                .withInt("binding_status",1)
                .navigate();
        activity.finish();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onTemplatesLoaded(List<ProblemDesProblemModel> models) {
        showTemplateDialog(models);
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * 进行解码
     */
    protected void scheduleDecode() {
        // Every decode retry waits 600 ms before decodeIfAllowed runs.
        postDelayedRun(decodeRunnable,
                600L);
    }

    /**
     * 停止解码
     */
    protected void stopDecoding() {
        getZManager().stopDecode();
    }

    /**
     * 重置并进行解码
     */
    protected void resetAndScheduleDecode() {
        // The flag is cleared before posting, so the runnable finds decoding allowed when it fires
        // 600 ms later.
        this.decodePaused = false;
        scheduleDecode();
    }

    /**
     * 投递定时任务
     */
    protected void postDelayedRun(Runnable runnable, long delayMillis) {
        // Posting on the root view runs the runnable on the main thread; a null runnable is
        // ignored.
        if (binding.getRoot() != null && runnable != null) {
            binding.getRoot().postDelayed(runnable, delayMillis);
        }
    }

    /**
     * On first use, the manager is bound to binding.cameraView, so this must not be called before
     * the view binding exists. The two bar decoders are added in a fixed order: BarFinder with
     * ZBar disabled, then BScan with QR codes and enhanced mode on.
     */
    private ZManager getZManager() {
        if (zManager == null) {
            zManager = new ZManager();
            zManager.setEventName("拍照问题件");
            zManager.setWaitingMills(200);
            zManager.setBarValidMills(1000);
            zManager.setConsumeImageEnabled(true);
            zManager.bindCameraView(binding.cameraView);

            BarFinderDecoder zBar = BarFinderDecoder.createDefault(getViewContext());
            zBar.setZBarEnabled(false);

            BScanDecoder bScan = BScanDecoder.create();
            bScan.setQRCodeEnabled(true);
            bScan.getCore().setEnhanced(true);

            zManager.addBarDecoder(zBar);
            zManager.addBarDecoder(bScan);
        }
        return zManager;
    }

    /**
     * 进行解码
     */
    private void decodeIfAllowed() {
        // 如果正在setting过程中，则不允许
        if (activity != null && activity.dialog != null && activity.dialog.isShowing()) {
            return;
        }
        if (binding != null && !decodePaused) {
            getZManager().startDecode();
        }
    }

    /**
     * Auto mode installs the listener, lifts the pause, starts polling and disables the shutter
     * button. Manual mode removes the listener, pauses and stops decoding, and enables the
     * shutter. The toast repeats on each call, including the initial one from onLazyViewCreated.
     */
    private void applyModeUi() {
        if (autoMode) {
            ToastUtils.show("当前处于自动拍照模式");
            getZManager().setOnDecodeListener(decodeListener);
            decodePaused = false;
            scheduleDecode();
            binding.tvPhotoMode.setText("自动拍照");
            binding.ivPhotoMode.setImageResource(R.drawable.icon_take_photo_auto);
            binding.btnTakePhoto.setBackgroundResource(R.drawable.icon_take_photo_disable);
            binding.btnTakePhoto.setEnabled(false);
        } else {
            ToastUtils.show("当前处于手动拍照模式");
            getZManager().setOnDecodeListener(null);
            decodePaused = true;
            stopDecoding();
            binding.tvPhotoMode.setText("手动拍照");
            binding.ivPhotoMode.setImageResource(R.drawable.icon_take_photo_manual);
            binding.btnTakePhoto.setBackgroundResource(R.drawable.icon_take_photo_enable);
            binding.btnTakePhoto.setEnabled(true);
        }
    }


    private void startCapture() {
        // The camera view's own bounds, in its parent's coordinates, are the capture region. The
        // three callbacks show progress, hand over the image, or report a failure.
        binding.cameraView.capture(this::showCapturingProgress,
                this::onCaptureResult,
                this::showThrowableToast,
                new RectF(binding.cameraView.getLeft(), binding.cameraView.getTop(),
                        binding.cameraView.getRight(), binding.cameraView.getBottom()));
        // Blocks further manual captures until recognition reports back (onPickupModelLoaded).
        autoCapture = false;
    }

    private void showCapturingProgress() {
        LoadingDialog.show(activity, "单号识别中...");
    }

    private void onCaptureResult(ImageData imageData) {
        // A null image dismisses the progress dialog and re-enables manual capture so the user can
        // retry.
        if (imageData == null) {
            ToastUtils.show("拍照失败，请重试");
            LoadingDialog.dismiss();
            autoCapture = true;
            return;
        }
        // Recognition of the rotated bitmap is left to the presenter; its outcome comes back
        // through onPickupModelLoaded.
        presenter.processPhoto(imageData.getRotatedRawBitmap());
    }

    private void showThrowableToast(Throwable e) {
        // A capture error dismisses the progress dialog, re-enables manual capture and shows the
        // exception text.
        LoadingDialog.dismiss();
        autoCapture = true;
        ToastUtils.show(e.toString());
    }

    protected void validateAndSubmit() {
        // 类型选择框正在显示时不处理
        if (typeDialog != null && typeDialog.isShowing()) {
            return;
        }
        // 如果问题件类型为空,就弹出
        if (TextUtils.isEmpty(binding.tvProblemType.getText())) {
            ToastUtils.show("请选择问题件类型");
            MessageUtils.speak("请选择问题件类型");
            showTypeSelector();
            return;
        }
        // An empty bill code opens the manual-entry dialog before any formatting is attempted.
        if (TextUtils.isEmpty(pickupModel.billCode)) {
            showDecodeFailDialog();
            return;
        }
        // The code is normalized first; the length check applies to the formatted value. After
        // formatting it must be 8 to 30 characters long and pass PhoneUtils.isValidBillCode. A
        // 12-character valid code is looked up, while a 7-character one opens the fail dialog.
        pickupModel.billCode = ShelfUtils.formatBillCode(pickupModel.billCode);
        if (pickupModel.billCode.length() > 7 && pickupModel.billCode.length() <= 30 && PhoneUtils.isValidBillCode(pickupModel.billCode)) {
            presenter.loadWaybill(pickupModel.billCode);
        } else {
            showDecodeFailDialog();
        }
    }

    /**
     * Speaks the message and plays the error sound only; callers resume decoding themselves with
     * resetAndScheduleDecode.
     */
    private void showErrorAndResume(String error) {
        MessageUtils.speak(error);
        MessageUtils.playErrorSound(activity);
    }

    /**
     * The volume keys switch the torch on and off instead of changing volume, and back goes
     * through the exit check. Every key code, including ones not listed, returns true.
     */
    public boolean onKeyDown(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                setTorchEnabled(true);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_on);
                    lightMenuItem.setTitle("闪光灯(开)");
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setTorchEnabled(false);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_off);
                    lightMenuItem.setTitle("闪光灯(关)");
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (activity != null) {
                    showExitDialog();
                }
                return true;
            default:
                return true;
        }
    }

    private void showExitDialog() {
        // With queued bills, the user chooses among saving through the completion button, leaving
        // without saving, or staying. The dialog cannot be cancelled by touching outside.
        if (waybillList.size() > 0) {
            new AlertDialog.Builder(activity)
                    .setMessage("您正在连续拍照模式中，是否确认退出？")
                    .setCancelable(false)
                    .setPositiveButton("保存退出", this::onSaveAndExitClicked)
                    .setNeutralButton("直接退出", this::onExitWithoutSaveClicked)
                    .setNegativeButton("不退出", null)
                    .show();
        } else {
            activity.onBackPressed();
        }
    }

    private void onSaveAndExitClicked(DialogInterface dialog, int which) {
        // Clicking the completion button runs onSubmitClicked through its throttled subscription,
        // which saves the queue or opens the list.
        binding.btnComplete.performClick();
    }

    private void onExitWithoutSaveClicked(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }

    /**
     * Does nothing when no camera is bound yet; any exception from the camera control is
     * swallowed.
     */
    private void setTorchEnabled(boolean enabled) {
        try {
            if (binding.cameraView.getCamera() == null) {
                return;
            }
            binding.cameraView.getCamera().getCameraControl().enableTorch(enabled);
        } catch (Exception ignore) {

        }
    }

    private void applyTorchToggle(MenuItem item, boolean showToast) {
        try {
            if (item == null || binding.cameraView.getCamera() == null) {
                return;
            }
            // The torch state is read from the camera info's current value. Only OFF turns the
            // torch on; any other value, null included, turns it off.
            if (binding.cameraView.getCamera().getCameraInfo().getTorchState().getValue() == TorchState.OFF) {
                binding.cameraView.getCamera().getCameraControl().enableTorch(true);
                item.setIcon(R.drawable.menu_light_on);
                item.setTitle("闪光灯(开)");
                if (showToast) {
                    ToastUtils.show("打开闪光灯");
                }
            } else {
                binding.cameraView.getCamera().getCameraControl().enableTorch(false);
                item.setIcon(R.drawable.menu_light_off);
                item.setTitle("闪光灯(关)");
                if (showToast) {
                    ToastUtils.show("关闭闪光灯");
                }
            }
        } catch (Exception ignore) {
        }
    }

    private void showDecodeFailDialog() {
        // A new dialog replaces the field on each call. Scanning opens the scan screen for request
        // 1000, cancelling lifts the pause and resumes auto polling, and typed input is looked up
        // directly without the length check in validateAndSubmit.
        decodeFailDialog = new DecodeBitmapFailDialog(activity, new DecodeBitmapFailDialog.DecodeFailListener() {
            @Override
            public void onScanClick() {
                Router.build("/scan/BScanActivity")
                        .navigateForResult(activity,
                                1000);
            }

            @Override
            public void onCancelClick() {
                decodePaused = false;
                if (autoMode) {
                    scheduleDecode();
                }
            }

            @Override
            public void onInputConfirm(String billCode, DecodeBitmapFailDialog dialog) {
                dialog.dismiss();
                presenter.loadWaybill(billCode);
            }
        }).setCancelTip("取消将无法做问题件，确认取消？");
        decodeFailDialog.show();
    }

    private void openProblemEdit(View v) {
        // Sends currentWaybill as JSON with editing enabled; the result returns as request 2001 in
        // onActivityResult.
        Router.build("/problem/edit/ProblemBillEditActivity")
                .withString(ProblemBillEditActivity.EXTRA_BILL,
                        JsonUtils.toJson(toBillProblem(currentWaybill)))
                .withBoolean(ProblemBillEditActivity.EXTRA_EDITABLE, true)
                .navigateForResult(activity, 2001);
    }

    private void showResultCard(String typeName, String billCode) {
        binding.layoutResult.setOnClickListener(this::openProblemEdit);
        // The card shows the queued photo decoded from pickupModel.bitmapPath together with the
        // type and bill code.
        binding.ivResultPhoto.setImageBitmap(BitmapFactory.decodeFile(pickupModel.bitmapPath));
        binding.tvResultType.setText(typeName);
        binding.tvResultBillCode.setText(billCode);
        // 显示识别结果卡片
        binding.layoutResult.setVisibility(View.VISIBLE);

        // 预览高度变化动画，透明度变化动画
        ValueAnimator valueAnimation = ValueAnimator.ofFloat(0f, 1f);
        valueAnimation.addUpdateListener(this::onCardAnimationUpdate);
        // The card shrinks and fades in over 300 ms. It then stays clickable for 1500 ms before
        // resetCard hides it, restores its size and resumes decoding.
        valueAnimation.setDuration(300);
        valueAnimation.start();

        valueAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.layoutResult.setClickable(true);
                // Animator callbacks run on the main thread, so this Handler posts the reset to
                // the main looper.
                new Handler().postDelayed(() -> resetCard(), 1500);
            }

            private void resetCard() {
                binding.layoutResult.setClickable(false);
                // 恢复卡片尺寸并隐藏
                ViewGroup.LayoutParams layoutParams = binding.layoutResult.getLayoutParams();
                layoutParams.width = previewWidth;
                layoutParams.height = previewHeight;
                binding.layoutResult.setLayoutParams(layoutParams);
                binding.layoutResult.setVisibility(View.GONE);
                // Decoding resumes only once the card is hidden, so the next bill cannot replace
                // the card while it is showing.
                resetAndScheduleDecode();
                binding.btnComplete.setText("完成(" + waybillList.size() + ")");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void onCardAnimationUpdate(ValueAnimator animation) {
        // Interpolates from the measured full size toward 164 x 173 dp. At density 3 with
        // previewWidth 1080 and cVal 0.5, the width is 1080 - (1080 - 492) * 0.5 = 786 px. Alpha
        // follows cVal from 0 to 1.
        float cVal = (Float) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = binding.layoutResult.getLayoutParams();
        layoutParams.width = (int) (previewWidth - (previewWidth - DensityUtils.dp2px(activity, 164f)) * cVal);
        layoutParams.height = (int) (previewHeight - (previewHeight - DensityUtils.dp2px(activity, 173f)) * cVal);
        Logger.info("animation", "layoutParams.width = " + layoutParams.width + "; layoutParams.height = " + layoutParams.height);
        binding.layoutResult.setLayoutParams(layoutParams);
        binding.layoutResult.setAlpha(cVal);
    }

    private BillProblem toBillProblem(WaybillListItemResModel model) {
        // Arguments follow the BillProblem constructor's parameter order, so reordering either
        // side silently swaps fields.
        return new BillProblem(model.billCode,
                model.problemType,
                model.problemTypeId,
                model.photoPath,
                model.expressCode,
                model.receiverName,
                model.receiverPhone,
                model.expressName,
                model.problemDescription,
                model.customerId,
                model.hasFullPhone);
    }

    /**
     * 显示问题件类型选择
     */
    private void showTypeSelector() {
        // 类型选择框正在显示时不处理
        if (typeDialog != null && typeDialog.isShowing()) {
            return;
        }
        // 首次创建时暂停解码，关闭后恢复
        if (typeDialog == null) {
            stopDecoding();
            decodePaused = true;
            // The initial selection is the index of the current type text in getRejectReasonList,
            // which is -1 when absent. The items come from getRejectList.
            typeDialog = new ChoiceDialog(getActivity())
                    .setTitle("请选择问题件类型")
                    .setSelectedIndex(SpConfig.getInstance()
                            .getRejectReasonList()
                            .indexOf(binding.tvProblemType.getText().toString()))
                    .setItems(SpConfig.getInstance().getRejectList(), this::onProblemTypeSelected)
                    .setDismissListener(new ChoiceDialog.DismissListener() {
                        @Override
                        public void onDismiss() {
                            // The flag is cleared right after posting; the runnable fires 600 ms
                            // later and finds decoding allowed.
                            scheduleDecode();
                            decodePaused = false;
                        }
                    }).setCancelable(false).setMode(0);
        }
        typeDialog.show();
    }

    private void onProblemTypeSelected(int position, Object item) {
        // A null item is ignored. Otherwise the text and both activity labels are set, and they
        // stamp later bills in handleWaybillResult.
        if (item != null) {
            binding.tvProblemType.setText(((ProblemTypeModel) item).problem);
            activity.firstLabel = ((ProblemTypeModel) item).problem;
            activity.secondLabel = ((ProblemTypeModel) item).problemCode;
        }
    }

    private void showTemplateDialog(List<ProblemDesProblemModel> templateBills) {
        // Decoding is paused for the whole time either dialog is open, and each one's dismiss
        // listener resumes it.
        stopDecoding();
        decodePaused = true;
        // 无模板时提示去新建模版
        if (templateBills.size() == 0) {
            new AlertDialog.Builder(getViewContext())
                    .setTitle("选择问题件描述")
                    .setMessage("无模板信息，是否去新建问题件描述模板？")
                    .setPositiveButton("去新建", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Router.build("/problem/template/edit/ProblemTemplateEditActivity")
                                    .navigate();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            scheduleDecode();
                            decodePaused = false;
                        }
                    })
                    .show();
            return;
        }

        // 添加“无”选项
        ProblemDesProblemModel unselect = new ProblemDesProblemModel();
        // The prepended "无" entry has empty content, so an empty description preselects it;
        // choosing it clears the description. The caller's list is modified in place.
        unselect.templateId = "-2";
        unselect.content = "";
        unselect.templateName = "无";
        templateBills.add(0, unselect);

        String selectId = "";
        // Preselects the first template whose content equals the shown description; selectId stays
        // empty when none matches.
        for (int i = 0; i < templateBills.size(); i++) {
            if (templateBills.get(i).content.
                    equals(binding.tvProblemDescription.getText().toString())) {
                selectId = templateBills.get(i).templateId;
                break;
            }
        }
        new ChoiceDialog(getActivity()).setTitle("请选择模版名称")
                .setSelectedId(selectId)
                .setActionButton("编辑", new ChoiceDialog.ButtonClickListener() {
                    @Override
                    public void onClicked() {
                        //跳转编辑
                        Router.build("/problem/template/ProblemTemplateActivity")
                                .navigate();
                    }
                })
                .setItems(templateBills, new ChoiceDialog.ItemClickListener() {
                    @Override
                    public void onItemClicked(int position, Object item) {
                        ProblemDesProblemModel temp =
                                (ProblemDesProblemModel) item;
                        // The chosen content becomes both the displayed description and
                        // activity.courierName, which handleWaybillResult stamps on later bills.
                        binding.tvProblemDescription.setText(temp.content);
                        activity.courierName = temp.content;
                    }
                })
                .setDismissListener(new ChoiceDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        scheduleDecode();
                        decodePaused = false;
                    }
                }).setCancelable(false).setMode(0).show();
    }
}
