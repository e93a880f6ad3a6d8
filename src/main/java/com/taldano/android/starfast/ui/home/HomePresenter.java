/*
 * Presenter behind a home screen, reporting every result to the HomeView returned by getView(). It
 * loads today's operating counts and banner news from requestExecutor, and reads local waybill,
 * photo and problem counts through the greendao helpers. It routes function-tile titles to screens
 * with Router. Before a scan type is chosen it passes a series of gates to decide whether a
 * scan-rate popup (a dialog or a full-window video) must be shown first. loadScanRate must have
 * cached its JSON in SpConfig for showScanRatePopup to find popup data; without it the scan type
 * is selected at once. Service-site checks merge their result into the cached site login JSON, and
 * the presenter also runs the expand and collapse animations of a panel.
 */
package com.taldano.android.starfast.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.api.RequestExecutor.ApiCallback;
import com.taldano.android.starfast.base.greendao.helper.BillPhotoHelper;
import com.taldano.android.starfast.base.greendao.helper.BillProblemHelper;
import com.taldano.android.starfast.base.greendao.helper.CourierDao2;
import com.taldano.android.starfast.base.greendao.helper.HomeFunctionDao2;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.greendao.entity.HomeFunction;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.model.response.AppointmentSavePopupResModel;
import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.model.response.GetServiceSiteCheckInfoResModel;
import com.taldano.android.starfast.model.response.KDJLResModel;
import com.taldano.android.starfast.model.response.PeerBusinessResModel;
import com.taldano.android.starfast.model.response.SiteLoginResModel;
import com.taldano.android.starfast.model.response.TodayOperateResModel;
import com.taldano.android.starfast.model.response.training.AppNewsResModel;
import com.taldano.android.starfast.model.view.ScanRateShowTime;
import com.taldano.android.starfast.ui.base.certificate.SyncCertificatePresenter;
import com.taldano.android.starfast.ui.home.contract.HomePresenterContract;
import com.taldano.android.starfast.ui.home.contract.HomeView;
import com.taldano.android.starfast.ui.video.VideoView;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.util.SiteUtil;
import com.taldano.android.starfast.widget.ScanRateNotPassDialog;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.ui.BlankActivity;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

/**
 * Fields are only touched from callbacks and view calls. The guard flags, the finish counter and
 * the video reference hold state across asynchronous requests.
 */
public class HomePresenter extends SyncCertificatePresenter<HomeView> implements HomePresenterContract {

    /**
     * Set true when syncSiteList starts a request and set false in onRequestFinished.
     */
    private boolean refreshing = false;
    /**
     * True while a getKdjlInfo request is in flight, so repeated taps on that tile start no second
     * request; both callbacks reset it.
     */
    private boolean kdjlRequesting;
    /**
     * Counts finished requests of one refresh; onRequestFinished ends the refresh when the count
     * reaches 1, then sets it back to 0.
     */
    private AtomicInteger finishCounter = new AtomicInteger(0);
    /**
     * The video popup currently on screen. It is non-null from showScanRatePopup until the close
     * callback or onDestroy.
     */
    private VideoView videoView;

    public HomePresenter(HomeView view) {
        super(view);
    }

    @Override
    public void refresh() {
        // A refresh reloads only today's operating counts.
        syncSiteList();
    }

    public void syncSiteList() {
        refreshing = true;
        // Both callbacks end in onRequestFinished, so the view's refresh indicator is stopped
        // whether the request succeeds or fails.
        requestExecutor.getTodayOperate(new ApiCallback<TodayOperateResModel>() {
            @Override
            public void onSuccess(TodayOperateResModel rs) {
                getView().showTodayOperate(rs);
                onRequestFinished();
            }

            @Override
            public void onFailure(NetException exception) {
                ToastUtils.show(exception.toString());
                // On failure the counts are cleared as well as toasted, so old numbers are not
                // left beside the error.
                getView().clearOperateCounts();
                onRequestFinished();
            }
        });
    }

    @Override
    public int getWaybillCount() {
        // Returns the local waybill row count, treating a null result as 0. Both the null and the
        // empty case call CourierDao2.logEmptyState.
        List<WayBill> list = WayBillDao.queryAll();
        if (list != null) {
            if (list.size() == 0) {
                CourierDao2.logEmptyState();
            }
            return list.size();
        } else {
            CourierDao2.logEmptyState();
            return 0;
        }
    }

    @Override
    public int getPendingPhotoCount() {
        // Counts pending photos (type 0) whose image file still decodes. Each entry whose path
        // yields no Bitmap is deleted from the store and from the list. Example: 3 pending
        // records, one file gone from disk, gives 1 removal and a result of 2. Every pending file
        // is fully decoded, so the cost grows with photo count and size.
        List<BillPhoto> pendingList = BillPhotoHelper.findByType(0);
        if (!CollectionUtils.isEmpty(pendingList)) {
            Iterator<BillPhoto> iterator = pendingList.iterator();
            while (iterator.hasNext()) {
                BillPhoto item = iterator.next();
                Bitmap originalBitmap = BitmapFactory.decodeFile(item.path);
                if (originalBitmap == null) {
                    BillPhotoHelper.removePhoto(item);
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that list.remove would cause during this loop.
                    iterator.remove();
                }
            }
        }
        // Both a null and an emptied list give 0.
        return !CollectionUtils.isEmpty(pendingList) ? pendingList.size() : 0;
    }

    @Override
    public int getProblemCount() {
        List<BillProblem> list = BillProblemHelper.findUnresolved();
        // A null list from the helper counts as 0.
        return list != null ? list.size() : 0;
    }

    public void syncSysUsers() {
        // Shows a loading dialog while the dispatch and arrival info is fetched. The status is
        // then handed to the view's onProblemClick.
        LoadingDialog.showCancelable(getView().getViewContext(), "正在获取账号绑定状态...", false);
        requestExecutor.getDispatchAndArrInfo(new ApiCallback<DispatchAndArrInfoResModel>() {
            @Override
            public void onSuccess(DispatchAndArrInfoResModel res) {
                // The dialog is dismissed first in both callbacks, so it never outlives the
                // request.
                LoadingDialog.dismiss();
                getView().onProblemClick(res.status);
            }

            @Override
            public void onFailure(NetException exception) {
                LoadingDialog.dismiss();
                ToastUtils.show(exception.toString());
            }
        });
    }

    @Override
    public void loadPeerBusinessStatus() {
        // Reports 0 to onInboundClick as soon as any entry has status -1, and 1 otherwise.
        // Example: statuses [1, -1, 0] give 0 at the second entry; an empty list gives 1. A failed
        // request also gives 1, after the toast.
        requestExecutor.getPeerBusinessStatus(new ApiCallback<List<PeerBusinessResModel>>() {
            @Override
            public void onSuccess(List<PeerBusinessResModel> list) {
                for (PeerBusinessResModel model : list) {
                    if (model.status == -1) {
                        getView().onInboundClick(0);
                        return;
                    }
                }
                getView().onInboundClick(1);
            }

            @Override
            public void onFailure(NetException exception) {
                getView().onInboundClick(1);
                ToastUtils.show(exception.toString());
            }
        });
    }

    @Override
    public void animateExpand(boolean expand, View expandView, View moreView, int height, float fromDegree) {
        RotateAnimation rotateAnim;
        if (expand) {
            rotateAnim = new RotateAnimation(fromDegree, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            expandView(expandView, height);
        } else {
            rotateAnim = new RotateAnimation(fromDegree, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            collapseView(expandView);
        }
        rotateAnim.setDuration(300);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatMode(Animation.REVERSE);
        // Keeps the arrow at its final angle after the animation; without it the arrow snaps back
        // to its start.
        rotateAnim.setFillAfter(true);
        moreView.startAnimation(rotateAnim);
    }

    @Override
    public List<HomeFunction> getHomeFunctions() {
        // The initialization step runs before every query, so either list is read only after
        // HomeFunctionDao2 has been initialized.
        HomeFunctionDao2.ensureInitialized();
        return HomeFunctionDao2.queryHomeFunctions();
    }

    @Override
    public List<HomeFunction> getCustomFunctions() {
        HomeFunctionDao2.ensureInitialized();
        return HomeFunctionDao2.queryCustomFunctions();
    }

    @Override
    public void onFunctionClick(String title) {
        switch (title) {
            case "催件":
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "催件");
                Router.build("/remind/WaybillFilterActivity").with("filter_type", "remind").navigation();
                break;
            case "寄件":
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "寄件");
                // The listener is registered before BlankActivity starts, so status events it
                // receives are forwarded to FirebaseTracker.logKeyValueEvent as key and value
                // events.
                LogisticsNotifier.getInstance().setListener(new LogisticsNotifier.StatusListener() {
                    @Override
                    public void onStatus(String eventObject, String eventAction, String eventValue) {
                        FirebaseTracker.logKeyValueEvent(eventObject, eventAction, eventValue);
                    }
                });
                Intent intent = new Intent(getView().getViewContext(), BlankActivity.class);
                getView().getViewContext().startActivity(intent);
                break;
            case "取件码":
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "取件码");
                // This tile goes through the service-site check with entrance 3. The scan-rate
                // popup flow runs only if the site state is 1.
                checkServiceSite(3);
                break;
            case "批量出库":
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "批量出库");
                Router.build("/remind/WaybillFilterActivity").with("filter_type", "pick").navigation();
                break;
            case "入库拦截":
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "入库拦截");
                Router.build("/intercept/InterceptListActivity").navigation();
                break;
            case "客户拒收":
            case "异常出库":
            case "异常退回":
                // All three titles open the same screen and log the same event name "异常出库".
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "异常出库");
                Router.build("/scan/reject/RejectScanActivity").navigation();
                break;
            case "快递精灵":
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "快递精灵");
                if (kdjlRequesting) {
                    // Returns instead of breaking, so a tap during a pending request logs the
                    // event but sends nothing.
                    return;
                }
                kdjlRequesting = true;
                requestExecutor.getKdjlInfo(new ApiCallback<KDJLResModel>() {
                    @Override
                    public void onSuccess(KDJLResModel data) {
                        kdjlRequesting = false;
                        // A null response or an empty box list opens the bind screen when
                        // AccountUtil reports hasKdjlBind, and the list screen otherwise. A
                        // non-empty box list always opens the list screen.
                        if (data == null || CollectionUtils.isEmpty(data.kdjlBoxList)) {
                            if (AccountUtil.getInstance().hasKdjlBind()) {
                                Router.build("/kdjl/KDJLBindActivity").navigation();
                            } else {
                                Router.build("/kdjl/KDJLListActivity").navigation();
                            }
                        } else {
                            Router.build("/kdjl/KDJLListActivity").navigation();
                        }
                    }

                    @Override
                    public void onFailure(NetException exception) {
                        kdjlRequesting = false;
                        ToastUtils.show(exception.toString());
                    }
                });
                break;
            case "移库":
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "移库");
                Router.build("/transfer/scan/TransferScanActivity").navigation();
                break;
            case "盘库":
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "盘库");
                Router.build("/inventory/scan/InventoryBoundActivity").navigation();
                break;
            case "问题件":
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "问题件");
                syncSysUsers();
                break;
            case "通讯":
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "通讯");
                // This tile logs a second, integer event with value 1 besides the standard title
                // event.
                FirebaseTracker.logIntEvent("通讯主页", "首页-通讯", 1);
                Router.build("/communication/activity/history/HistoryMainActivity").navigation();
                break;
            case "客户关怀":
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "客户关怀");
                Router.build("/care/tag/TagListActivity").navigation();
                break;
            case "历史数据":
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "历史数据");
                Router.build("/history/WaybillHistoryActivity").navigation();
                break;
            case "团购助手":
                FirebaseTracker.logStringEvent("SyncCertificatePresenter", "团购助手");
                // Opens the print settings with print mode 2 and the assist flag set to true.
                Router.build("/laiquma/print/LaiQuMaPrintSettingActivity")
                        .with("key_print_mode", 2)
                        .with("key_from_assist", true)
                        .navigation();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadAppNews() {
        // Failures are ignored; showBanners is called only on success.
        requestExecutor.getAppNews(new ApiCallback<List<AppNewsResModel>>() {
            @Override
            public void onSuccess(List<AppNewsResModel> res) {
                getView().showBanners(res);
            }

            @Override
            public void onFailure(NetException exception) {
            }
        });
    }

    @Override
    public void loadScanRate() {
        // Caches the scan-rate data as JSON for showScanRatePopup. A null response, an empty rate
        // list or a failure clears the cache, shows no scan rate and selects scan type 0 directly.
        requestExecutor.getAppointmentScanRate(new ApiCallback<AppointmentScanRateResModel>() {
            @Override
            public void onSuccess(AppointmentScanRateResModel model) {
                if (model == null || CollectionUtils.isEmpty(model.rateList)) {
                    SpConfig.getInstance().setAptScanRate("");
                    getView().showScanRate((AppointmentScanRateResModel) null);
                    getView().onScanTypeSelected(0);
                } else {
                    SpConfig.getInstance().setAptScanRate(JsonUtils.toJson(model));
                    getView().showScanRate(model);
                }
            }

            @Override
            public void onFailure(NetException exception) {
                SpConfig.getInstance().setAptScanRate("");
                getView().showScanRate((AppointmentScanRateResModel) null);
                getView().onScanTypeSelected(0);
            }
        });
    }

    @Override
    public void showScanRatePopup(int entrance) {
        AppointmentScanRateResModel aptData = JsonUtils.fromJson(SpConfig.getInstance().getAptScanRate(), AppointmentScanRateResModel.class);
        if (aptData == null || CollectionUtils.isEmpty(aptData.rateList)) {
            getView().onScanTypeSelected(entrance);
            return;
        }
        // roundFloorCopy on the dayOfWeek property floors to the start of the current day in the
        // default zone. The cached data counts only if lastUpdateTime is at or after today's
        // midnight. Example: an update at 09:00 today passes; one at 23:00 yesterday does not.
        boolean createWithTime = DateTime.now().dayOfWeek().roundFloorCopy().getMillis() <= aptData.lastUpdateTime;
        if (!createWithTime) {
            getView().onScanTypeSelected(entrance);
            return;
        }
        //展示开关
        if (!aptData.showDialogArea) {
            getView().onScanTypeSelected(entrance);
            return;
        }

        //check condition
        boolean shouldShow = true;
        // At least one check flag must be set. The popup is then suppressed if any enabled check's
        // rate is reached, so it shows only when every enabled check fails. Example: yesterday and
        // 7-day checks enabled, yesterday reached, gives no popup.
        if (aptData.checkConditions == null
                || (!aptData.checkConditions.checkYesterday && !aptData.checkConditions.checkDays7 && !aptData.checkConditions.checkDays30)) {
            shouldShow = false;
            getView().onScanTypeSelected(entrance);
        } else {
            boolean yesterdayPass = ShelfUtils.isRateReached(aptData.yesterdayScanRate, aptData.minScanRate);
            boolean recent7DaysPass = ShelfUtils.isRateReached(aptData.days7ScanRate, aptData.minScanRate);
            boolean recent30DaysPass = ShelfUtils.isRateReached(aptData.days30ScanRate, aptData.minScanRate);

            if (aptData.checkConditions.checkYesterday && yesterdayPass
                    || aptData.checkConditions.checkDays7 && recent7DaysPass
                    || aptData.checkConditions.checkDays30 && recent30DaysPass) {
                shouldShow = false;
                getView().onScanTypeSelected(entrance);
            }
        }
        if (!shouldShow) {
            return;
        }
        //当日展示次数是否未达上限
        boolean showScanInterval = false;
        // The daily show count is stored with its date string. A missing record or a record from
        // another day starts again at 0, so the limit resets each day.
        ScanRateShowTime showTimes = JsonUtils.fromJson(SpConfig.getInstance().getScanRateDialogShowTimes(), ScanRateShowTime.class);
        if (showTimes == null || !TextUtils.equals(showTimes.dateStr, DateTime.now().toString("YYYY-MM-dd"))) {
            showTimes = new ScanRateShowTime();
            showTimes.dateStr = DateTime.now().toString("YYYY-MM-dd");
            showTimes.count = 0;
        }
        // A null strategy, or a count at or above showMax, skips the popup. Example: showMax 2
        // with count 2 skips it; showMax 0 never shows it.
        if (aptData.popupStrategy == null || showTimes.count >= aptData.popupStrategy.showMax) {
            showScanInterval = false;
            getView().onScanTypeSelected(entrance);
        } else {
            showScanInterval = true;
        }
        if (!showScanInterval) {
            return;
        }
        //是否有效入口
        boolean isValidEntrance = true;
        // Entrance 0 needs loginShow, entrances 1 and 3 need instorageShow, and 2 needs
        // pickupShow. Other entrance values pass this check.
        if (aptData.popupStrategy.entrance == null
                || entrance == 0 && !aptData.popupStrategy.entrance.loginShow
                || entrance == 1 && !aptData.popupStrategy.entrance.instorageShow
                || entrance == 2 && !aptData.popupStrategy.entrance.pickupShow
                || entrance == 3 && !aptData.popupStrategy.entrance.instorageShow) {
            isValidEntrance = false;
            getView().onScanTypeSelected(entrance);
        }
        if (!isValidEntrance) {
            return;
        }

        // Content type 1 shows a dialog and type 2 a video overlay; any other type selects the
        // scan type with no popup. The daily count is raised and saved only when a popup is
        // actually shown.
        if (aptData.popupStrategy.content.type == 1) {
            ScanRateNotPassDialog dialog = new ScanRateNotPassDialog(getView().getViewContext());
            dialog.setContent(aptData.popupStrategy.content).setDismissCallback(dialog1 -> {
                onPopupDismiss(entrance, dialog1);
            }).show();
            showTimes.count++;
            SpConfig.getInstance().setScanRateDialogShowTimes(JsonUtils.toJson(showTimes));

        } else if (aptData.popupStrategy.content.type == 2) {
            // The view's context must be an Activity here, or the cast below throws
            // ClassCastException.
            videoView = new VideoView(getView().getViewContext())
                    .setPopupStrategy(aptData.popupStrategy)
                    .setOnCloseListener(() -> {
                        onVideoPopupClosed(entrance);
                    });
            videoView.show();
            ((ViewGroup) ((Activity) getView().getViewContext()).getWindow().getDecorView()).addView(videoView);
            showTimes.count++;
            SpConfig.getInstance().setScanRateDialogShowTimes(JsonUtils.toJson(showTimes));
        } else {
            getView().onScanTypeSelected(entrance);
        }
    }

    private void onPopupDismiss(int entrance, DialogInterface dialogInterface) {
        // Closing the dialog continues to the scan type selection the popup was holding back.
        getView().onScanTypeSelected(entrance);
    }

    private void onVideoPopupClosed(int entrance) {
        // The reference is cleared before the view is notified, so isVideoShowing already returns
        // false during onScanTypeSelected.
        videoView = null;
        getView().onScanTypeSelected(entrance);
    }

    @Override
    public void loadSavePopup() {
        requestExecutor.getAppointmentSavePopup(new ApiCallback<AppointmentSavePopupResModel>() {
            @Override
            public void onSuccess(AppointmentSavePopupResModel res) {
                getView().showAppointmentPopup(res);
            }

            @Override
            public void onFailure(NetException exception) {
                getView().showAppointmentPopup((AppointmentSavePopupResModel) null);
            }
        });
    }

    @Override
    public void pauseVideo() {
        // Without an active video this call does nothing; the same holds for resume and stop.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void resumeVideo() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The superclass cleanup runs first, then the video player is released and the reference
        // dropped so no overlay state outlives the presenter.
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    @Override
    public void stopVideo() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    @Override
    public boolean isVideoShowing() {
        // True from the moment a video popup is shown until its close callback or onDestroy.
        return videoView != null;
    }

    private void expandView(final View v, int targetHeight) {
        // The view is made visible first so the growing height is laid out. The animator keeps
        // ValueAnimator's default duration and interpolator.
        v.setVisibility(View.VISIBLE);
        final ValueAnimator valueAnimator = createHeightAnimator(v, 0, targetHeight);
        valueAnimator.start();
    }

    private void collapseView(final View v) {
        // Collapsing starts from the current measured height and ends at 0.
        ValueAnimator valueAnimator = createHeightAnimator(v, v.getHeight(), 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // GONE is set only after the height reaches 0, so the shrink stays visible until
                // then.
                v.setVisibility(View.GONE);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    private ValueAnimator createHeightAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        // Each animation frame writes the animated integer into the view's layout height.
        animator.addUpdateListener(valueAnimator -> applyAnimatedHeight(v, valueAnimator));
        return animator;
    }

    private static void applyAnimatedHeight(View view, ValueAnimator valueAnimator) {
        // The Object-to-int cast works because ofInt produces Integer values. The view must
        // already have LayoutParams, or the next line fails.
        int value = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = value;
        view.setLayoutParams(layoutParams);
    }

    private synchronized void onRequestFinished() {
        // With a target of 1, every call ends the refresh and resets the counter to 0. Example:
        // one finished request moves the counter 0 to 1, completes the refresh, and puts it back
        // at 0.
        if (finishCounter.incrementAndGet() == 1) {
            getView().onRefreshComplete();
            refreshing = false;
            finishCounter.set(0);
        }
    }

    @Override
    public void loadPendingCount() {
        requestExecutor.getPendingCount(new ApiCallback<Integer>() {

            @Override
            public void onSuccess(Integer data) {

            }

            @Override
            public void onFailure(NetException exception) {

            }
        });
    }

    @Override
    public void checkServiceSite(int svcId) {
        // svcId doubles as the popup entrance when the site state is 1. In every success case the
        // fresh status is merged into the cached site login result, and inbound access is checked
        // against the view's context, which must be an AppCompatActivity.
        requestExecutor.getServiceSiteCheckInfo(new ApiCallback<GetServiceSiteCheckInfoResModel>() {
            @Override
            public void onSuccess(GetServiceSiteCheckInfoResModel data) {
                if (data.state == 1) {
                    showScanRatePopup(svcId);
                }

                // Loads the cached login result, or builds an empty one with a ServiceSiteInfo
                // when nothing is cached. Only the status fields and the two addresses are
                // overwritten, so other cached fields keep their values.
                SiteLoginResModel result = JsonUtils.fromJson(SpConfig.getInstance().getSiteLoginResult(), SiteLoginResModel.class);
                if (result == null) {
                    result = new SiteLoginResModel();
                    result.serviceSiteInfo = new SiteLoginResModel.ServiceSiteInfo();
                }
                result.state = data.state;
                result.lockedReason = data.lockedReason;
                result.isFocus = data.isFocus;
                result.lockedDays = data.lockedDays;
                result.statusCode = data.statusCode;
                result.serviceSiteInfo.toCheckServiceSiteAddress = data.toCheckServiceSiteAddress;
                result.serviceSiteInfo.address = data.address;
                SpConfig.getInstance().setSiteLoginResult(JsonUtils.toJson(result));

                SiteUtil.checkInboundAccess((AppCompatActivity) getView().getViewContext());
            }

            @Override
            public void onFailure(NetException exception) {
                // Failures toast getErrorMessage rather than the exception's toString used
                // elsewhere in this class.
                ToastUtils.show(exception.getErrorMessage());
            }
        });
    }

    @Override
    public void refreshServiceSite() {
        //刷新站点状态,结果写入缓存
        requestExecutor.getServiceSiteCheckInfo(new ApiCallback<GetServiceSiteCheckInfoResModel>() {
            @Override
            public void onSuccess(GetServiceSiteCheckInfoResModel data) {
                // The same merge as in checkServiceSite, without the scan-rate popup.
                SiteLoginResModel result = JsonUtils.fromJson(SpConfig.getInstance().getSiteLoginResult(), SiteLoginResModel.class);
                if (result == null) {
                    result = new SiteLoginResModel();
                    result.serviceSiteInfo = new SiteLoginResModel.ServiceSiteInfo();
                }
                result.state = data.state;
                result.lockedReason = data.lockedReason;
                result.isFocus = data.isFocus;
                result.lockedDays = data.lockedDays;
                result.statusCode = data.statusCode;
                result.serviceSiteInfo.toCheckServiceSiteAddress = data.toCheckServiceSiteAddress;
                result.serviceSiteInfo.address = data.address;
                SpConfig.getInstance().setSiteLoginResult(JsonUtils.toJson(result));

                SiteUtil.checkInboundAccess((AppCompatActivity) getView().getViewContext());
            }

            @Override
            public void onFailure(NetException exception) {
                ToastUtils.show(exception.getErrorMessage());
            }
        });
    }
}
