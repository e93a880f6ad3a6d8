/*
 * Drives the home screen: a site header with scan-rate figures, today's operation counts, two
 * grids of function shortcuts, a news banner, inbound badges and a shake-to-scan gesture. The
 * fragment builds a HomePresenter with itself as the HomeView, asks it for data, and renders
 * results through the overridden HomeView callbacks. Inbound, take-code and start-up flows share
 * one path: an entry point sets pendingAction, and sometimes shakeTriggered or inboundPending,
 * asks the presenter to check, and showStatus branches on those fields when the result arrives.
 * initView must create the presenter and the CompositeDisposable before anything subscribes, and
 * onDestroyView disposes what was collected. The shake sensor is started from refreshShakeView and
 * stopped again when the fragment is hidden, paused or detached.
 */
package com.taldano.android.starfast.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import com.app.hubert.guide.lifecycle.V4ListenerFragment;
import com.ixvoro.android.route.Router;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jakewharton.rxbinding3.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.MessageUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.greendao.entity.HomeFunction;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.common.RecordItem;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.EmptyViewBinding;
import com.taldano.android.starfast.databinding.HomeBinding;
import com.taldano.android.starfast.databinding.ItemBannerBinding;
import com.taldano.android.starfast.databinding.ViewHomeFunctionItemBinding;
import com.taldano.android.starfast.model.request.FilterTimeReqModel;
import com.taldano.android.starfast.model.request.WaybillListReqModel;
import com.taldano.android.starfast.model.response.AppointmentSavePopupResModel;
import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;
import com.taldano.android.starfast.model.response.TodayOperateResModel;
import com.taldano.android.starfast.model.response.certificate.CertificateStatusResModel;
import com.taldano.android.starfast.model.response.training.AppNewsResModel;
import com.taldano.android.starfast.model.view.InboundDefaultModel;
import com.taldano.android.starfast.ui.base.fragment.LazyLoadFragment;
import com.taldano.android.starfast.ui.home.contract.HomePresenterContract;
import com.taldano.android.starfast.ui.home.contract.HomeView;
import com.taldano.android.starfast.ui.home.popup.AppointmentSaveView;
import com.taldano.android.starfast.ui.main.MainActivity;
import com.taldano.android.starfast.ui.my.info.site.SyncSiteInfoDialog;
import com.taldano.android.starfast.ui.scan.inbound.InBoundScanNewActivity;
import com.taldano.android.starfast.util.PrintCodeManager;
import com.taldano.android.starfast.util.ShakeHelper;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.util.ShortcutUtil;
import com.taldano.android.starfast.widget.CertificateStatusDialog;
import com.taldano.android.starfast.widget.ChangeSiteDialog;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * LazyLoadFragment decides when lazyInit runs the first refreshAll; its inherited loaded flag
 * keeps onResume from touching the presenter before that first load.
 */
public class HomeFragment extends LazyLoadFragment<HomeBinding> implements HomeView {

    private boolean refreshing;
    /**
     * Stamped by onRefreshComplete and read by the Wake subscriber, which refreshes only when at
     * least 1000 ms have passed. Example: a refresh finishing at 10 000 ms and a Wake at 10 600 ms
     * gives 600, so that Wake is skipped. The starting value of 0 lets the first Wake refresh.
     */
    private long lastRefreshMillis;

    /**
     * Set by onShakeDetected and used there to ignore further shakes while one is being handled.
     * It is passed as the "fromShake" extra and cleared after inbound or outbound opens, when the
     * mask is dismissed, or when the certificate check fails.
     */
    private boolean shakeTriggered = false;
    /**
     * Set only by onNeedRemindClickInternal; when the inbound check passes, showStatus then calls
     * startInboundScan instead of openInbound. startInboundScan and a failed check clear it.
     */
    private boolean inboundPending = false;
    /**
     * Read from SpConfig each time refreshShakeView runs with the shake switch on. onShakeDetected
     * sends the value "入库" down the inbound path and any other value, null included, to outbound.
     */
    private String shakeScanType;
    /**
     * Set in onAttach and cleared in onDetach. getViewContext returns this field, so after detach
     * every caller that uses the view context gets null; openMainTab and onActivityResult check
     * for that.
     */
    private AppCompatActivity activity;
    /**
     * Created in initView with this fragment as its HomeView and told to release its resources in
     * onDestroyView.
     */
    private HomePresenterContract presenter;
    /**
     * Created in bindClicks and filled with every click and RxBus subscription, including the Wake
     * and Bind observers in initView. It is disposed in onDestroyView; because initView calls
     * bindClicks again, a rebuilt view gets a fresh container.
     */
    private CompositeDisposable compositeDisposable;
    private com.app.hubert.guide.core.Controller guideController = null;

    /**
     * Which entry point started the pending certificate check: 0 start-up, 1 inbound, 2 scan
     * outbound, 3 take code. showStatus reads it.
     */
    private int pendingAction = 0;
    /**
     * Height in pixels of the first item of either function grid, measured once after layout. It
     * stays 0 if both grids are empty when measured, and onFunctionsChanged multiplies it by the
     * row count.
     */
    private int gridItemHeight;
    /**
     * Full height of the expandable bottom function area. measureFunctionArea takes it from the
     * laid-out view, onFunctionsChanged recomputes it, and onToggleFunctions passes it to the
     * presenter's animation.
     */
    private int functionAreaHeight;

    private List<HomeFunction> functionList;
    private List<HomeFunction> bottomFunctionList;
    /**
     * Created on the first site switch and reused for later ones; onSyncError dismisses it.
     */
    private SyncSiteInfoDialog syncSiteDialog;
    /**
     * Full-screen overlay laid over the window's decor view while a shake opens a scan screen. A
     * null parent means it is not showing; showShakeMask adds it and dismissShakeMask removes it.
     */
    private View shakeMaskView;
    /**
     * Null until initShakeHelper runs, either in onAttach or lazily in refreshShakeView, so the
     * other methods check for null before stopping it.
     */
    private ShakeHelper shakeHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
        // Inflating with the decor view as root but attachToRoot false gives the view layout
        // params without adding it; showShakeMask attaches it later.
        shakeMaskView = LayoutInflater.from(activity).inflate(R.layout.view_shake_whole_mask, (ViewGroup) activity.getWindow().getDecorView(), false);
        // The helper is only created up front when the account has the "入库" permission and the
        // shake switch is on; otherwise refreshShakeView creates it when those conditions later
        // hold.
        if (AccountUtil.getInstance().hasPermission("入库") && SpConfig.getInstance().isShakeInboundSwitch()) {
            initShakeHelper();
        }
    }

    @Override
    public void onDetach() {
        // After this call getViewContext returns null. The sensor is only stopped while the
        // permission and the shake switch both still hold.
        super.onDetach();
        activity = null;
        if (AccountUtil.getInstance().hasPermission("入库")) {
            if (shakeHelper != null) {
                if (SpConfig.getInstance().isShakeInboundSwitch()) {
                    shakeHelper.stop();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshShakeView();
        } else {
            if (shakeHelper != null) {
                shakeHelper.stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before lazyInit has loaded data nothing is resumed, which also keeps the presenter and
        // badge calls away from a screen that has not loaded yet.
        if (!loaded) return;
        presenter.resumeVideo();
        refreshShakeView();
        if (binding.banner != null) {
            // The banner advances every 3000 ms while the fragment is in front and is stopped
            // again in onPause.
            binding.banner.startTurning(3000L);
        }
        // Badge counts are read again from the presenter on every resume, so counts changed on
        // other screens show up on return.
        refreshBadges();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pauseVideo();
        if (AccountUtil.getInstance().hasPermission("入库")) {
            if (SpConfig.getInstance().isShakeInboundSwitch()) {
                // When a shake opened a scan screen this fragment pauses; 100 ms later the mask is
                // removed, the sensor stopped and shakeTriggered cleared, so the next shake on
                // return is accepted.
                new Handler().postDelayed(() -> dismissShakeMask(), 100);
            }
        }
        if (binding.banner != null) {
            binding.banner.stopTurning();
        }
    }

    /**
     * Removing a view that is not a child of the decor view has no effect, so this is harmless
     * when no mask is showing.
     */
    private void dismissShakeMask() {
        shakeHelper.stop();
        if (activity != null) {
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(shakeMaskView);
        }
        shakeTriggered = false;
    }

    /**
     * Brings the sensor and the hint label in line with the current permission and shake settings.
     * With both on it starts the sensor and labels the hint for inbound or outbound; in every
     * other case it stops the sensor and hides the hint.
     */
    private void refreshShakeView() {
        if (binding == null) {
            return;
        }
        if (AccountUtil.getInstance().hasPermission("入库")) {
            if (SpConfig.getInstance().isShakeInboundSwitch()) {
                if (shakeHelper == null) {
                    initShakeHelper();
                }
                shakeHelper.start();
                binding.shakeHint.setVisibility(View.VISIBLE);
                shakeScanType = SpConfig.getInstance().getShakeType();
                // Only the two known shake types change the text; any other type leaves the label
                // with its previous text.
                if ("入库".equals(shakeScanType)) {
                    binding.shakeHint.setText("摇一摇，入库啦~");
                } else if ("出库".equals(shakeScanType)) {
                    binding.shakeHint.setText("摇一摇，出库啦~");
                }
            } else {
                if (shakeHelper != null) {
                    shakeHelper.stop();
                }
                binding.shakeHint.setVisibility(View.GONE);
            }
        } else {
            if (shakeHelper != null) {
                shakeHelper.stop();
            }
            binding.shakeHint.setVisibility(View.GONE);
        }
    }

    /**
     * Only stops the presenter's video; no data is reloaded here.
     */
    public void reloadData() {
        presenter.stopVideo();
    }

    public boolean hasCachedData() {
        // Reports whether the presenter's video is currently showing.
        return presenter.isVideoShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scan rate and service site are requested once the activity exists; their results return
        // through showScanRate and the site callbacks.
        presenter.loadScanRate();
        presenter.refreshServiceSite();

        try {
            // If the child fragment manager holds a V4ListenerFragment tagged "listener_fragment",
            // its lifecycle callback is replaced with an empty adapter and the fragment is removed
            // at once with commitNow. Any exception is logged and ignored.
            V4ListenerFragment listenerFragment = (V4ListenerFragment) getChildFragmentManager().findFragmentByTag("listener_fragment");
            if (listenerFragment != null) {
                listenerFragment.setFragmentLifecycle(new com.app.hubert.guide.lifecycle.FragmentLifecycleAdapter() {
                });
                getChildFragmentManager().beginTransaction().remove(listenerFragment).commitNow();
            }
        } catch (Exception e) {
            Logger.error("首页", e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results refresh the data, and only while the presenter and the host
        // activity exist. Results with request code 19001, the code onOvertimeClick and
        // onNeedRemindClick use for the rule-setting screen, skip the IndexEvent broadcast.
        if (presenter != null && activity != null && resultCode == Activity.RESULT_OK) {
            presenter.refresh();
            if (requestCode != 19001) {
                RxBus.getInstance().post(new EventHolders.IndexEvent());
            }
        }
    }

    @Override
    public void initView(HomeBinding binding, Bundle savedInstanceState) {
        Logger.info("首页", "===init===");
        // The presenter must exist first: initFunctionLists reads the function lists from it, and
        // the click handlers wired next call it.
        presenter = new HomePresenter(this);

        initHeader();
        initRefresh();
        initFunctionLists();
        // bindClicks creates compositeDisposable, so it must run before the RxBus subscriptions
        // below, whose onSubscribe adds to that container.
        bindClicks();

        binding.siteName.setSelected(true);
        if (AccountUtil.getInstance().getSiteInfo() != null) {
            binding.siteName.setText(AccountUtil.getInstance().getSiteInfo().serviceSiteName);
        }

        // A Wake event triggers a refresh unless one finished less than a second ago. Errors and
        // completion are ignored.
        RxBus.getInstance().toObservable(EventHolders.Wake.class)
                .subscribe(new Observer<EventHolders.Wake>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(EventHolders.Wake wake) {
                        if (DateTime.now().getMillis() - lastRefreshMillis >= 1000) {
                            presenter.refresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Each Bind event asks the presenter to sync system users.
        RxBus.getInstance().toObservable(EventHolders.Bind.class).subscribe(new Observer<EventHolders.Bind>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(EventHolders.Bind bind) {
                presenter.syncSysUsers();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        super.initView(binding, savedInstanceState);
    }

    @Override
    public void showBanners(List<AppNewsResModel> newsList) {
        if (newsList != null && !newsList.isEmpty()) {
            binding.banner.setVisibility(View.VISIBLE);
            binding.banner.setPages(HomeFragment::createBannerHolder, newsList)
                    .setOnItemClickListener(position -> onBannerItemClick(newsList, position));
            if (newsList.size() > 1) {
                binding.banner.setCanLoop(true);
                binding.banner.setPageIndicator(new int[]{R.drawable.shape_indicator_unselected, R.drawable.shape_indicator_selected});
            } else {
                binding.banner.setCanLoop(false);
            }
        } else {
            binding.banner.setVisibility(View.GONE);
        }
    }

    /**
     * Used as the page-holder factory; each page gets its own holder because a holder keeps the
     * binding it inflated.
     */
    private static BannerViewHolder createBannerHolder() {
        return new BannerViewHolder();
    }

    /**
     * Link type 2 opens the URL in the web screen, adding the token first and then the user id
     * when flagged, so with both flags set the URL becomes appendUserId(appendToken(linkUrl)). An
     * empty URL does nothing. Type 3 goes to PrintCodeManager.openLink; any other type is ignored.
     */
    private void onBannerItemClick(List<AppNewsResModel> news, int position) {
        AppNewsResModel model = news.get(position);
        switch (model.linkType) {
            case 2:
                if (!TextUtils.isEmpty(model.linkUrl)) {
                    String productUrl = model.needToken ? ShelfUtils.appendToken(model.linkUrl) : model.linkUrl;
                    productUrl = model.needUserId ? ShelfUtils.appendUserId(productUrl) : productUrl;
                    Router.build("/web/BestWebActivity")
                            .put("bartitle", model.title)
                            .put("url", productUrl)
                            .navigation(getActivity());
                }
                break;
            case 3:
                PrintCodeManager.openLink(model.linkName, model.linkAddress);
                break;
            default:
                break;
        }
    }

    @Override
    public void showScanRate(AppointmentScanRateResModel model) {
        if (model == null) {
            updateSiteIcon(false);
            binding.scanRateLayout.setVisibility(View.GONE);
            return;
        }
        // roundFloorCopy on the day-of-week property gives midnight at the start of today, so
        // updated is true only when lastUpdateTime, compared in milliseconds, falls at or after
        // that midnight.
        boolean updated = DateTime.now().dayOfWeek().roundFloorCopy().getMillis() <= model.lastUpdateTime;
        // Resets the pending entry point to start-up before the popup flow runs with type 0.
        pendingAction = 0;
        presenter.showScanRatePopup(0);

        // When data has not been refreshed today, yesterday's target counts as met, so the site
        // keeps the diamond icon and the label shows "更新中" instead of a rate.
        boolean yesterdayOk = updated ? ShelfUtils.isRateReached(model.yesterdayScanRate, model.minScanRate) : true;
        boolean days7Ok = ShelfUtils.isRateReached(model.days7ScanRate, model.minScanRate);
        updateSiteIcon(yesterdayOk);

        try {
            if (updated) {
                // Rates arrive as fraction strings and are shown as percentages, capped at 100.
                // Example: "0.953" becomes 95.3 and shows "95.3%"; "1.2" is above 1 and shows
                // "100.0%".
                float yesterdayRate = Float.valueOf(model.yesterdayScanRate) > 1 ? 100 : Float.valueOf(model.yesterdayScanRate) * 100;
                binding.yesterdayScanRate.setText(String.format("%.1f", yesterdayRate) + "%");
                binding.yesterdayScanRate.getPaint().setFakeBoldText(true);
                if (yesterdayOk) {
                    binding.yesterdayScanRate.setTextColor(getResources().getColor(R.color.c_2e85ff));
                } else {
                    binding.yesterdayScanRate.setTextColor(getResources().getColor(R.color.warning_red));
                }
            } else {
                binding.yesterdayScanRate.setText("更新中");
                binding.yesterdayScanRate.getPaint().setFakeBoldText(false);
                binding.yesterdayScanRate.setTextColor(getResources().getColor(R.color.c_2e85ff));
            }
        } catch (Exception e) {
            binding.yesterdayScanRate.setText(model.yesterdayScanRate);
            binding.yesterdayScanRate.setTextColor(getResources().getColor(R.color.warning_red));
        }

        try {
            // The seven-day rate is formatted the same way but has no "updating" state, and it
            // uses the orange colour when the minimum is met.
            float last7Rate = Float.valueOf(model.days7ScanRate) > 1 ? 100 : Float.valueOf(model.days7ScanRate) * 100;
            binding.weekScanRate.setText(String.format("%.1f", last7Rate) + "%");
            if (days7Ok) {
                binding.weekScanRate.setTextColor(getResources().getColor(R.color.c_fff98a2f));
            } else {
                binding.weekScanRate.setTextColor(getResources().getColor(R.color.warning_red));
            }
        } catch (Exception e) {
            binding.weekScanRate.setText(model.days7ScanRate);
            binding.weekScanRate.setTextColor(getResources().getColor(R.color.warning_red));
        }
    }

    @Override
    public void onScanTypeSelected(int type) {
        switch (type) {
            case 0:
                // Both dates use the "YYYY-MM-dd" pattern, so shouldShowPopup compares plain day
                // strings.
                if (shouldShowPopup(DateTime.now().toString("YYYY-MM-dd"), SpConfig.getInstance().getLastAppointmentSaveDate())) {
                    presenter.loadSavePopup();
                } else {
                    openInboundFlow();
                }
                break;
            case 1:
            case 3:
                presenter.syncStatus(false, 1);
                break;
            case 2:
                openOutbound();
                break;
        }
    }

    @Override
    public void showAppointmentPopup(AppointmentSavePopupResModel model) {
        if (model == null) {
            openInboundFlow();
            return;
        }

        if (!model.getShowDialogArea()) {
            openInboundFlow();
            return;
        }

        if ("0".equals(model.getReturnCount())) {
            openInboundFlow();
            return;
        }

        // Once a day: onScanTypeSelected compares today with the date stored here.
        SpConfig.getInstance().setLastAppointmentSaveDate(DateTime.now().toString("YYYY-MM-dd"));
        // Confirming the popup continues into the same inbound flow the skipped cases take.
        new AppointmentSaveView(activity).setData(model).setOnConfirm(() -> openInboundFlow()).show();
    }

    @Override
    public void showStatus(CertificateStatusResModel model) {
        int result = presenter.resolveAction(model, pendingAction);
        if (AccountUtil.getInstance().hasPermission("入库")) {
            if (result == 0) {
                ShortcutUtil.enableShortcuts(getViewContext(), "入库");
            } else {
                ShortcutUtil.disableShortcuts(getViewContext(), "入库", InBoundScanNewActivity.class, "暂无入库权限，请先完成实名认证。");
            }
        } else {
            ShortcutUtil.disableShortcuts(getViewContext(), "入库", InBoundScanNewActivity.class, "本账号暂无入库权限，请联系店主进行开启。");
        }
        if (result == 0) {
            // pendingAction picks the follow-up: 0 continues start-up, 1 continues inbound, 3
            // opens take-code, and 2 does nothing here.
            switch (pendingAction) {
                case 0:
                    openMainTab();
                    break;
                case 1:
                    presenter.refreshServiceSite();
                    // Inbound started by a shake goes through the mask; otherwise a need-remind
                    // click starts the scan screen directly and a plain inbound click goes to
                    // openInbound.
                    if (shakeTriggered) {
                        showShakeMask(1);
                    } else {
                        if (inboundPending) {
                            startInboundScan();
                        } else {
                            openInbound();
                        }
                    }
                    break;
                case 3:
                    handleTakeCode();
                    break;
                default:
                    break;
            }
        } else {
            // On failure the certificate dialog shows the result code, and closing it runs
            // onCertificateDialogDismiss with the same pendingAction.
            new CertificateStatusDialog(getViewContext(), result, model).setOnCloseListener(dialog -> onCertificateDialogDismiss(dialog)).show();
            if (pendingAction == 0) {
                // Recording today's date on the start-up path stores when the certificate dialog
                // was last shown at start-up.
                SpConfig.getInstance().setLastCertificateDialogShowDate(DateTime.now().toString("YYYY-MM-dd"));
            }
            if (pendingAction == 1) {
                // A failed inbound check drops the shake and need-remind requests and pauses the
                // sensor; onCertificateDialogDismiss starts it again.
                shakeTriggered = false;
                inboundPending = false;
                if (shakeHelper != null) {
                    shakeHelper.stop();
                }
            }
        }
    }

    /**
     * After the certificate dialog closes, start-up resumes its remaining checks and the inbound
     * path restarts the sensor paused in showStatus. Other entry points do nothing here.
     */
    private void onCertificateDialogDismiss(DialogInterface dialog) {
        if (pendingAction == 0) {
            openMainTab();
        }
        if (pendingAction == 1) {
            if (shakeHelper != null) {
                shakeHelper.start();
            }
        }
    }

    /**
     * A met target shows the diamond site icon and the pass variant of the QR image; otherwise the
     * plain site head icon and the standard QR image. Both keep the right arrow.
     */
    private void updateSiteIcon(boolean yesterdayOk) {
        if (yesterdayOk) {
            binding.siteName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_diamond), null, getResources().getDrawable(R.drawable.icon_white_right_arrow), null);
            binding.qrCodeImage.setImageResource(R.drawable.ic_home_qrcode_pass);
        } else {
            binding.siteName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_site_head), null, getResources().getDrawable(R.drawable.icon_white_right_arrow), null);
            binding.qrCodeImage.setImageResource(R.drawable.ic_home_qrcode);
        }
    }

    private boolean shouldShowPopup(String dateTime, String lastSaveDate) {
        // && binds tighter than ||, so the popup shows when no date is saved, or when the saved
        // day differs from today and is not in the future. Example: saved yesterday gives true;
        // saved today gives false; saved tomorrow, after the clock moved back, gives false because
        // its midnight is after now.
        return TextUtils.isEmpty(lastSaveDate) || !TextUtils.equals(dateTime, lastSaveDate) && !new DateTime(lastSaveDate).isAfterNow();
    }

    private void openInboundFlow() {
        // Runs the same status sync that onScanTypeSelected uses for types 1 and 3.
        presenter.syncStatus(false, 1);
    }

    private void openMainTab() {
        if (activity != null) {
            ((MainActivity) activity).initStartupChecks();
        }
    }

    @Override
    public void lazyInit(HomeBinding binding, Bundle savedInstanceState) {
        Logger.info("首页", "===lazyInit===");
        refreshAll();
    }

    @Override
    public void refreshData() {
        Logger.info("首页", "===refreshData===");
        refreshAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info("首页", "onDestroyView()");
        // Disposing compositeDisposable stops every click and RxBus handler; a disposed container
        // also disposes anything added to it later, which is why initView builds a new one through
        // bindClicks.
        presenter.onDestroy();
        guideController = null;
        compositeDisposable.dispose();
    }

    @Override
    public void showTodayOperate(TodayOperateResModel model) {
        binding.todayInboundCount.setText(String.valueOf(model.storeCount));
        binding.todayOutboundCount.setText(String.valueOf(model.pickupCount));
        binding.waitOutboundCount.setText(String.valueOf(model.waitPickupCount));
        binding.smsCount.setText(String.valueOf(model.smsCount));
        binding.waitNotifyCount.showCount(model.waitNoticeCount);
        binding.notifyFailCount.showCount(model.noticeFailCount);
        binding.appointmentCount.setText(String.valueOf(model.appointmentCount));
        if (model.overTimeCount < 0) {
            binding.overtimeSetRule.setVisibility(View.VISIBLE);
            binding.overtimeCount.setVisibility(View.GONE);
        } else {
            binding.overtimeSetRule.setVisibility(View.GONE);
            binding.overtimeCount.setVisibility(View.VISIBLE);
            binding.overtimeCount.showCount(model.overTimeCount);
        }
        if (model.needRemindCount < 0) {
            binding.remindSetRule.setVisibility(View.VISIBLE);
            binding.needRemindCount.setVisibility(View.GONE);
        } else {
            binding.remindSetRule.setVisibility(View.GONE);
            binding.needRemindCount.setVisibility(View.VISIBLE);
            binding.needRemindCount.showCount(model.needRemindCount);
        }
    }

    @Override
    public void clearOperateCounts() {
        binding.todayInboundCount.setText("0");
        binding.todayOutboundCount.setText("0");
        binding.waitOutboundCount.setText("0");
        binding.smsCount.setText("0");
        binding.notifyFailCount.showCount(0);
        binding.appointmentCount.setText("0");

        binding.overtimeSetRule.setVisibility(View.GONE);
        binding.overtimeCount.setVisibility(View.VISIBLE);
        binding.overtimeCount.showCount(0);

        binding.remindSetRule.setVisibility(View.GONE);
        binding.needRemindCount.setVisibility(View.VISIBLE);
        binding.needRemindCount.showCount(0);
    }

    @Override
    public void onRefreshComplete() {
        // Ends the pull animation and stamps the completion time that the Wake handler uses to
        // skip refreshes within one second.
        binding.refreshLayout.finishRefresh();
        refreshing = false;
        lastRefreshMillis = DateTime.now().getMillis();
    }

    @Override
    public void onProblemClick(int status) {
        // With problems already counted the list screen opens; otherwise the main problem screen.
        // Both receive the same binding_status.
        if (presenter.getProblemCount() > 0) {
            Router.build("/problem/list/ProblemListActivity")
                    .put("binding_status", status)
                    .navigation();
        } else {
            Router.build("/problem/ProblemMainActivity")
                    .put("binding_status", status)
                    .navigation();
        }
    }

    public void onNeedRemindClickInternal() {
        // Marks the request so that, once the inbound check passes, showStatus opens the scan
        // screen directly rather than the inbound list.
        inboundPending = true;
        onInboundClick();
    }

    public void onInboundClick() {
        // While the stored flag is 0 the presenter first loads the peer business status; any other
        // value goes straight to the site check with 1.
        if (SpConfig.getInstance().getHasRemindOtherExpDredge() == 0) {
            presenter.loadPeerBusinessStatus();
        } else {
            onInboundClick(1);
        }
    }

    @Override
    public void onInboundClick(int branchId) {
        // The value is stored before the check, so later clicks skip loadPeerBusinessStatus.
        // pendingAction 1 makes showStatus take the inbound branch.
        SpConfig.getInstance().setHasRemindOtherExpDredge(branchId);
        pendingAction = 1;
        presenter.checkServiceSite(1);
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home;
    }

    private void initHeader() {
        binding.collapsingLayout.setTitle("");
        // The toolbar is pushed below the status bar by its height and the spacer view takes that
        // height, so the collapsed header keeps both the status bar area and a full action bar.
        int statusBarHeight = CollectionUtils.getStatusBarHeight(getViewContext());
        CollapsingToolbarLayout.LayoutParams toolbarParams = (CollapsingToolbarLayout.LayoutParams) binding.toolbar.getLayoutParams();
        toolbarParams.topMargin = statusBarHeight;
        binding.toolbar.setLayoutParams(toolbarParams);
        ViewGroup.LayoutParams layoutParams = binding.statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        binding.statusBarView.setLayoutParams(layoutParams);
        binding.collapsingLayout.setMinimumHeight(statusBarHeight + CollectionUtils.getActionBarHeight(getViewContext()));
        // setOnClickListener makes a view clickable even with a null listener, so taps on the top
        // panel are consumed by it.
        binding.topPanel.setOnClickListener(null);
    }

    private void initRefresh() {
        // Only pull-to-refresh is used; load-more is turned off.
        binding.refreshLayout.setPrimaryColorsId(R.color.c_FF0B79FF, android.R.color.white);
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(this::onPullRefresh);
    }

    private void onPullRefresh(RefreshLayout refreshLayout) {
        FirebaseTracker.logIntEvent("首页", "下拉刷新", 1);
        refreshAll();
    }

    /**
     * Each cell is one fifth of the screen width. Rows are counted with a ceiling division, and
     * every row after the first gets 15 dp of top padding. Example: 12 items give 3 rows, and
     * position 7 lies in row 2, so it is padded.
     */
    private BindingAdapter<ViewHomeFunctionItemBinding> functionAdapter = new BindingAdapter<ViewHomeFunctionItemBinding>(R.layout.view_home_function_item) {
        @Override
        public void onBindView(ViewHomeFunctionItemBinding binding, int position) {
            HomeFunction item = (HomeFunction) getItem(position);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(binding.getRoot().getLayoutParams());
            layoutParams.width = CollectionUtils.getScreenWidth(getViewContext()) / 5;
            binding.getRoot().setLayoutParams(layoutParams);

            int pageSize = functionAdapter.dataList.size() % 5 == 0 ? functionAdapter.dataList.size() / 5 : functionAdapter.dataList.size() / 5 + 1;
            int currentPage = position / 5 + 1;
            if (currentPage == 1) {
                binding.getRoot().setPadding(0, 0, 0, 0);
            } else if (currentPage == pageSize) {
                binding.getRoot().setPadding(0, DensityUtils.dp2px(getViewContext(), 15.0F), 0, 0);
            } else {
                binding.getRoot().setPadding(0, DensityUtils.dp2px(getViewContext(), 15.0F), 0, 0);
            }

            binding.functionName.setText(item.functionName);
            // The icon is chosen from the function name. setCompoundDrawables draws with the
            // bounds already on the drawable, so they are set to its intrinsic size first; without
            // that the icon would have no size.
            Drawable drawable = getViewContext().getResources().getDrawable(StatusHelper.getStarHomeIcon(item.functionName));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            binding.functionName.setCompoundDrawables(null, drawable, null, null);
            binding.functionName.setCompoundDrawablePadding(DensityUtils.dp2px(AppContext.getContext2(), 8.0F));
        }

        @Override
        public void onItemClick(ViewHomeFunctionItemBinding binding, int position) {
            onFunctionClick((HomeFunction) getItem(position));
        }
    }.setEmptyView(R.layout.empty_view, binding -> hideEmptyView(binding)).showEmpty(false);

    private void initFunctionLists() {
        // Both grids use five columns, matching the fifth-of-screen cell width in the adapters.
        // The loaded lists are also kept in fields.
        binding.functionRecycler.setLayoutManager(new GridLayoutManager(activity, 5));
        binding.functionRecycler.setAdapter(functionAdapter);
        functionAdapter.setData(functionList = presenter.getHomeFunctions());

        binding.moreFunctionRecycler.setLayoutManager(new GridLayoutManager(activity, 5));
        binding.moreFunctionRecycler.setAdapter(bottomFunctionAdapter);
        bottomFunctionAdapter.setData(bottomFunctionList = presenter.getCustomFunctions());
    }

    /**
     * Same cell sizing, row padding and icon rules as functionAdapter, applied to the custom
     * function list in the expandable area.
     */
    private BindingAdapter<ViewHomeFunctionItemBinding> bottomFunctionAdapter = new BindingAdapter<ViewHomeFunctionItemBinding>(R.layout.view_home_function_item) {
        @Override
        public void onBindView(ViewHomeFunctionItemBinding binding, int position) {
            HomeFunction item = (HomeFunction) getItem(position);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(binding.getRoot().getLayoutParams());
            layoutParams.width = CollectionUtils.getScreenWidth(getViewContext()) / 5;
            binding.getRoot().setLayoutParams(layoutParams);
            int pageSize = bottomFunctionAdapter.dataList.size() % 5 == 0 ? bottomFunctionAdapter.dataList.size() / 5 : bottomFunctionAdapter.dataList.size() / 5 + 1;
            int currentPage = position / 5 + 1;
            if (currentPage == 1) {
                binding.getRoot().setPadding(0, 0, 0, 0);
            } else if (currentPage == pageSize) {
                binding.getRoot().setPadding(0, DensityUtils.dp2px(getViewContext(), 15.0F), 0, 0);
            } else {
                binding.getRoot().setPadding(0, DensityUtils.dp2px(getViewContext(), 15.0F), 0, 0);
            }
            binding.functionName.setText(item.functionName);
            Drawable drawable = getViewContext().getResources().getDrawable(StatusHelper.getStarHomeIcon(item.functionName));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            binding.functionName.setCompoundDrawables(null, drawable, null, null);
            binding.functionName.setCompoundDrawablePadding(DensityUtils.dp2px(AppContext.getContext2(), 8.0F));
        }

        @Override
        public void onItemClick(ViewHomeFunctionItemBinding viewHomeFunctionItemBinding, int position) {
            onFunctionClick((HomeFunction) getItem(position));
        }
    }.setEmptyView(R.layout.empty_view, binding -> hideEmptyBottomView(binding)).showEmpty(false);

    /**
     * The cast holds because both adapters register R.layout.empty_view, whose binding is
     * EmptyViewBinding.
     */
    private static void hideEmptyView(ViewDataBinding binding) {
        ((EmptyViewBinding) binding).emptyView.setVisibility(View.GONE);
    }

    private static void hideEmptyBottomView(ViewDataBinding binding) {
        ((EmptyViewBinding) binding).emptyView.setVisibility(View.GONE);
    }

    private void bindClicks() {
        // Most taps are wrapped in throttleFirst, which passes the first click and drops the rest
        // for 300 ms. The scan search, arrow, edit and scan-rate taps are not throttled;
        // onScanClick guards itself with isFastClick.
        compositeDisposable = new CompositeDisposable();

        Disposable quickSearchDisposable = RxView.clicks(binding.searchLayout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchClick);
        compositeDisposable.add(quickSearchDisposable);
        Disposable scanSearchDisposable = RxView.clicks(binding.scanSearch).subscribe(this::onScanClick);
        compositeDisposable.add(scanSearchDisposable);

        Disposable orderQrCodeDisposable = RxView.clicks(binding.qrCodeImage).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragment::onOrderQrClick);
        compositeDisposable.add(orderQrCodeDisposable);

        Disposable quickInboundDisposable = RxView.clicks(binding.inboundLayout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQuickInboundClick);
        compositeDisposable.add(quickInboundDisposable);
        Disposable scanOutboundDisposable = RxView.clicks(binding.outboundLayout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onScanOutboundClick);
        compositeDisposable.add(scanOutboundDisposable);

        //快递入库小图标
        if (AccountUtil.getInstance().hasPermission("入库")) {
            // The small inbound icon is shown and wired only for accounts with the "入库"
            // permission; without it the icon is hidden and gets no handler.
            binding.inboundIcon.setVisibility(View.VISIBLE);
            Disposable quickInboundIconDisposable = RxView.clicks(binding.inboundIcon).throttleFirst(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onQuickInboundIconClick);
            compositeDisposable.add(quickInboundIconDisposable);
        } else {
            binding.inboundIcon.setVisibility(View.GONE);
        }
        //扫码出库小图标
        Disposable scanOutboundIconDisposable = RxView.clicks(binding.outboundIcon).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOutboundIconClick);
        compositeDisposable.add(scanOutboundIconDisposable);
        Disposable quickSearchIconDisposable = RxView.clicks(binding.searchIcon).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchIconClick);
        compositeDisposable.add(quickSearchIconDisposable);
        Disposable orderQrCodeIconDisposable = RxView.clicks(binding.qrCodeIcon).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragment::onOrderQrIconClick);
        compositeDisposable.add(orderQrCodeIconDisposable);

        // 我的今日
        Disposable todayInboundDisposable = RxView.clicks(binding.todayInboundLayout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragment::onTodayInboundClick);
        compositeDisposable.add(todayInboundDisposable);
        Disposable todayOutboundDisposable = RxView.clicks(binding.todayOutboundLayout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTodayOutboundClick);
        compositeDisposable.add(todayOutboundDisposable);
        Disposable waitOutboundDisposable = RxView.clicks(binding.waitOutboundLayout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWaitOutboundClick);
        compositeDisposable.add(waitOutboundDisposable);
        Disposable availableSmsDisposable = RxView.clicks(binding.smsLayout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragment::onAvailableSmsClick);
        compositeDisposable.add(availableSmsDisposable);

        Disposable siteClickDisposable = RxView.clicks(binding.siteName).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSiteClick);
        compositeDisposable.add(siteClickDisposable);

        // Both measurements are posted so they run after the first layout pass, when item views
        // have real heights.
        binding.functionRecycler.post(this::measureGridItemHeight);
        // measureFunctionArea hides the area after reading its height, so the area starts
        // collapsed with its expanded height already known.
        binding.moreFunctionLayout.post(this::measureFunctionArea);

        Disposable toggleFunctionDisposable = RxView.clicks(binding.expandArrow).subscribe(this::onToggleFunctions);
        compositeDisposable.add(toggleFunctionDisposable);

        Disposable functionEditDisposable = RxView.clicks(binding.editFunction).subscribe(HomeFragment::onFunctionEditClick);
        compositeDisposable.add(functionEditDisposable);

        Disposable waitNotifyDisposable = RxView.clicks(binding.waitNotifyLayout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragment::onWaitNotifyClick);
        compositeDisposable.add(waitNotifyDisposable);

        Disposable notifyFailDisposable = RxView.clicks(binding.notifyFailLayout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragment::onNotifyFailClick);
        compositeDisposable.add(notifyFailDisposable);

        Disposable overtimeDisposable = RxView.clicks(binding.overtimeLayout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOvertimeClick);
        compositeDisposable.add(overtimeDisposable);

        Disposable remindDisposable = RxView.clicks(binding.needRemindLayout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNeedRemindClick);
        compositeDisposable.add(remindDisposable);

        Disposable appointmentDisposable = RxView.clicks(binding.appointmentLayout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeFragment::onAppointmentClick);
        compositeDisposable.add(appointmentDisposable);

        // An Exit event rebuilds both function grids and resizes the expandable area; a Back event
        // rewrites the site name.
        Disposable functionChangedDisposable = RxBus.getInstance().toObservable(EventHolders.Exit.class).subscribe(this::onFunctionsChanged);
        compositeDisposable.add(functionChangedDisposable);

        Disposable serviceSiteDisposable = RxBus.getInstance().toObservable(EventHolders.Back.class).subscribe(this::onSiteInfoChanged);
        compositeDisposable.add(serviceSiteDisposable);


        Disposable appointDisposable = RxView.clicks(binding.scanRateLayout).subscribe(HomeFragment::onScanRateClick);
        compositeDisposable.add(appointDisposable);
    }

    private void onSearchClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "快捷搜索");
        openWaybillSearch();
    }

    private void onScanClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "扫描搜索");
        // The analytics event is logged on every tap, and the scanner opens only when isFastClick
        // reports no recent click.
        if (!CollectionUtils.isFastClick()) {
            FirebaseTracker.logStringEvent("首页", "扫描搜索");
            Router.build("/scan/BScanActivity")
                    .put("FROM_HOME", true)
                    .navigation(getActivity());
        }
    }

    private static void onOrderQrClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "客户查件二维码");
        Router.build("/home/orderqr/OrderQrCodeActivity")
                .navigation();
    }

    private void onQuickInboundClick(kotlin.Unit unit) throws Exception {
        if (AccountUtil.getInstance().hasPermission("入库")) {
            FirebaseTracker.logStringEvent("首页", "快递录入");
            onInboundClick();
        } else {
            ToastUtils.show("本账号暂无入库权限，请联系店主进行开启。");
        }
    }

    private void onScanOutboundClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "扫单出库");
        // Sets pendingAction to 2 and leaves opening outbound to the presenter's popup flow
        // instead of navigating here.
        pendingAction = 2;
        presenter.showScanRatePopup(2);
    }

    private void onQuickInboundIconClick(kotlin.Unit unit) throws Exception {
        if (AccountUtil.getInstance().hasPermission("入库")) {
            FirebaseTracker.logStringEvent("首页", "快递录入 - 小图标");
            onInboundClick();
        } else {
            ToastUtils.show("本账号暂无入库权限，请联系店主进行开启。");
        }
    }

    private void onOutboundIconClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "扫单出库 - 小图标");
        openOutbound();
    }

    private void onSearchIconClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "快捷搜索 - 小图标");
        openWaybillSearch();
    }

    private static void onOrderQrIconClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "我的下单二维码-小图标");
        Router.build("/home/orderqr/OrderQrCodeActivity")
                .navigation();
    }

    private static void onTodayInboundClick(kotlin.Unit unit) throws Exception {
        if (AccountUtil.getInstance().hasPermission("业务统计")) {
            FirebaseTracker.logStringEvent("首页", "今日入库");
            Router.build("/statistics/StatisticsDetailActivity")
                    .put("date", DateTime.now().toString("YYYY-MM-dd"))
                    .navigation();
        } else {
            ToastUtils.show("本账号暂无业务统计权限，请联系店主进行开启。");
        }
    }

    private void onTodayOutboundClick(kotlin.Unit unit) throws Exception {
        // Acts only when the pickup filter setting is on. It asks MainActivity to refresh its
        // waybill list with statusCode "40", pickup time type 0 and no express filter.
        if (SpConfig.getInstance().isWayBillFilterPickUp()) {
            FirebaseTracker.logStringEvent("首页", "今日出库");
            WaybillListReqModel queryModel = new WaybillListReqModel();
            queryModel.statusCode = "40";
            queryModel.pickupTime = new FilterTimeReqModel();
            queryModel.pickupTime.type = 0;
            queryModel.expressCodes = new ArrayList<>();
            ((MainActivity) activity).refreshWaybillList(queryModel, true);
        } else {
            return;
        }
    }

    private void onWaitOutboundClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "待出库");
        // Asks MainActivity to refresh its waybill list with statusCode "30" and no express
        // filter, passing false as the second argument.
        WaybillListReqModel queryModel = new WaybillListReqModel();
        queryModel.statusCode = "30";
        queryModel.expressCodes = new ArrayList<>();
        ((MainActivity) activity).refreshWaybillList(queryModel, false);
    }

    private static void onAvailableSmsClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "可用短信");
        Router.build("/communication/activity/history/HistoryMainActivity")
                .navigation();
    }

    private void onSiteClick(kotlin.Unit unit) throws Exception {
        // No user or no site list does nothing; exactly one site opens its info page; several
        // sites open a chooser whose selection goes to onServiceSelected.
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null || userInfo.openService == null) {
            return;
        }
        if (userInfo.openService.size() == 1) {
            Router.build("/my/info/site/SiteInfoActivity")
                    .navigation();
            return;
        }
        new ChangeSiteDialog()
                .setSites(userInfo.openService, this::onServiceSelected)
                .show(activity.getSupportFragmentManager());
    }

    private void onServiceSelected(UserInfo.OpenService service) {
        // Picking the current site does nothing. Otherwise the shared sync dialog loads the chosen
        // provider and site, closes on a sync error, and on a lock sends the user to login.
        if (AccountUtil.getInstance().getSiteInfo().serviceSiteCode.equals(service.serviceSiteCode)) {
            return;
        }
        if (syncSiteDialog == null) {
            syncSiteDialog = new SyncSiteInfoDialog();
        }
        syncSiteDialog
                .setSite(service.serviceProvideCode, service.serviceSiteCode)
                .setLoginFailListener(this::onSyncError)
                .setLockedListener(HomeFragment::navigateToLogin)
                .show(activity.getSupportFragmentManager());
    }

    private void onSyncError(NetException error) {
        syncSiteDialog.dismiss();
    }

    /**
     * The code and message are ignored; login opens with change_service_site set and clears the
     * task.
     */
    private static void navigateToLogin(String code, String message) {
        Router.build("/login/LoginActivity")
                .put("change_service_site", true)
                .navigationClearTask();
    }

    private void measureGridItemHeight() {
        // Measured only once and only when an item exists; findViewByPosition(0) needs the first
        // item to be laid out.
        if (gridItemHeight == 0 && binding.functionRecycler.getLayoutManager().getItemCount() > 0) {
            gridItemHeight = binding.functionRecycler.getLayoutManager().findViewByPosition(0).getHeight();
        }
    }

    private void measureFunctionArea() {
        // The bottom grid's first item fills gridItemHeight when the top grid had none.
        functionAreaHeight = binding.moreFunctionLayout.getHeight();

        if (gridItemHeight == 0 && binding.moreFunctionRecycler.getLayoutManager().getItemCount() > 0) {
            gridItemHeight = binding.moreFunctionRecycler.getLayoutManager().findViewByPosition(0).getHeight();
        }

        binding.moreFunctionLayout.setVisibility(View.GONE);
    }

    private void onToggleFunctions(kotlin.Unit unit) throws Exception {
        // Expands when the area is hidden and collapses when shown; the last argument is 0 when
        // expanding and 180 when collapsing, alongside the expanded height.
        presenter.animateExpand(binding.moreFunctionLayout.getVisibility() == View.GONE,
                binding.moreFunctionLayout,
                binding.expandArrow,
                functionAreaHeight,
                binding.moreFunctionLayout.getVisibility() == View.GONE ? 0 : 180);
    }

    private static void onFunctionEditClick(kotlin.Unit unit) throws Exception {
        Router.build("/home/HomeFunctionEditActivity").navigation();
    }

    private static void onWaitNotifyClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "待通知");
        Router.build("/communication/activity/resend/wait/WaitNotifyActivity")
                .navigation();
    }

    private static void onNotifyFailClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "通知失败");
        Router.build("/communication/activity/resend/notify/NotifyFailActivity")
                .navigation();
    }

    private void onOvertimeClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "超时件");
        // A visible rule hint means no overtime rule exists yet, so the rule screen opens for type
        // 0 with request code 19001; otherwise the overtime list opens.
        if (binding.overtimeSetRule.getVisibility() == View.VISIBLE) {
            Router.build("/setrule/SettingRulesActivity")
                    .put("rules_type", 0)
                    .put("first_time", true)
                    .navigation(activity, 19001);
        } else {
            Router.build("/pendindata/overtime/OverTimeListActivity")
                    .navigation();
        }
    }

    private void onNeedRemindClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "需催件");
        // Requires the "催件" permission. With no remind rule the rule screen opens for type 1 with
        // request code 19001; otherwise the need-remind list.
        if (AccountUtil.getInstance().hasPermission("催件")) {
            if (binding.remindSetRule.getVisibility() == View.VISIBLE) {
                Router.build("/setrule/SettingRulesActivity")
                        .put("rules_type", 1)
                        .put("first_time", true)
                        .navigation(activity, 19001);
            } else {
                Router.build("/remind/NeedRemindActivity")
                        .navigation();
            }
        } else {
            ToastUtils.show("本账号暂无催件权限，请联系店主进行开启。");
        }
    }

    private static void onAppointmentClick(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("首页", "预约取件");
        Router.build("/appointment/AppointmentListActivity")
                .navigation();
    }

    /**
     * The expandable area is 64 dp of fixed space plus one grid height per row, with a 15 dp gap
     * between rows to match the item padding. Example: 12 functions make 3 rows; if 64 dp is 128
     * px, 15 dp is 30 px and gridItemHeight is 200 px, the height is 128 + 600 + 60 = 788 px. No
     * functions gives 64 dp alone.
     */
    private void onFunctionsChanged(EventHolders.Exit event) throws Exception {
        functionList = presenter.getHomeFunctions();
        bottomFunctionList = presenter.getCustomFunctions();
        int size = bottomFunctionList == null ? 0 : bottomFunctionList.size();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.moreFunctionLayout.getLayoutParams();
        if (size == 0) {
            functionAreaHeight = DensityUtils.dp2px(getViewContext(), 64.0F);
            layoutParams.height = functionAreaHeight;
        } else {
            int more = size % 5;
            int rows = size / 5;
            if (more != 0) {
                rows = rows + 1;
            }
            if (rows >= 2) {
                functionAreaHeight = DensityUtils.dp2px(getViewContext(), 64.0F) + gridItemHeight * rows + DensityUtils.dp2px(getViewContext(), 15.0F) * (rows - 1);
                layoutParams.height = functionAreaHeight;
            } else {
                functionAreaHeight = DensityUtils.dp2px(getViewContext(), 64.0F) + gridItemHeight * rows;
                layoutParams.height = functionAreaHeight;
            }
        }
        binding.moreFunctionLayout.setLayoutParams(layoutParams);

        // Both adapters get the new lists only after the area's height is set.
        functionAdapter.setData(functionList);
        bottomFunctionAdapter.setData(bottomFunctionList);
    }

    private void onSiteInfoChanged(EventHolders.Back event) throws Exception {
        // A null site info leaves the current name on screen.
        SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
        if (siteInfo == null) {
            return;
        }
        binding.siteName.setText(siteInfo.serviceSiteName);
    }

    private static void onScanRateClick(kotlin.Unit unit) throws Exception {
        Router.build("/appointment/AppointmentScanRateActivity")
                .put("show_bottom_button", true)
                .navigation();
    }

    private void onFunctionClick(HomeFunction function) {
        // Only the take-code function sets pendingAction to 3, so a passed check in showStatus
        // runs handleTakeCode; other functions leave pendingAction as it was.
        if (function.functionName.equals("取件码"))
            pendingAction = 3;

        presenter.onFunctionClick(function.functionName);
    }

    /**
     * Shared by lazy load, pull-to-refresh and refreshData: data and news are requested from the
     * presenter, then the badges are redrawn from its current counts.
     */
    private void refreshAll() {
        presenter.refresh();
        presenter.loadAppNews();
        refreshBadges();
    }

    private void refreshBadges() {
        // Each count hides both of its badges at zero and otherwise shows it, capped at "99".
        // Example: 150 shows "99", 7 shows "7".
        int waybillCount = presenter.getWaybillCount();
        if (waybillCount == 0) {
            binding.inboundBadge.setVisibility(View.GONE);
            binding.inboundIconBadge.setVisibility(View.GONE);
        } else {
            binding.inboundBadge.setVisibility(View.VISIBLE);
            binding.inboundIconBadge.setVisibility(View.VISIBLE);
            if (waybillCount > 99) {
                binding.inboundBadge.setText("99");
                binding.inboundIconBadge.setText("99");
            } else {
                binding.inboundBadge.setText(String.valueOf(waybillCount));
                binding.inboundIconBadge.setText(String.valueOf(waybillCount));
            }
        }
        int pendingCount = presenter.getPendingPhotoCount();
        if (pendingCount == 0) {
            binding.pendingBadge.setVisibility(View.GONE);
            binding.pendingIconBadge.setVisibility(View.GONE);
        } else {
            binding.pendingBadge.setVisibility(View.VISIBLE);
            binding.pendingIconBadge.setVisibility(View.VISIBLE);
            if (pendingCount > 99) {
                binding.pendingBadge.setText("99");
                binding.pendingIconBadge.setText("99");
            } else {
                binding.pendingBadge.setText(String.valueOf(pendingCount));
                binding.pendingIconBadge.setText(String.valueOf(pendingCount));
            }
        }
    }

    private void startInboundScan() {
        // The scan screen opens with stored defaults: express list as JSON, shelf name, code rule,
        // shelf number and notify type. Both request flags are then cleared so the next entry
        // starts fresh.
        InboundDefaultModel model = new InboundDefaultModel();
        ShelfUtils.fillInboundDefault(model);
        FirebaseTracker.logKeyValueEvent("首页", "编号规则", model.codeRule);
        Router.build("/inbound/InBoundScanNewActivity")
                .put("fromShake", shakeTriggered)
                .put("express", JsonUtils.toJson(model.express))
                .put("shelf", model.shelfName)
                .put("rule", model.codeRule)
                .put("code", model.shelfNum)
                .put("key_notify_type", model.messageTypeValue)
                .navigation();
        shakeTriggered = false;
        inboundPending = false;
    }

    public void openInbound() {
        // With waybills already counted the inbound list opens; with none, the plain inbound
        // screen.
        if (presenter.getWaybillCount() > 0) {
            Router.build("/inbound/InBoundListActivity")
                    .navigation();
        } else {
            Router.build("/inbound/InBoundActivity")
                    .navigation();
        }
    }

    public void openOutbound() {
        // shakeTriggered is passed before it is cleared, so the outbound screen knows whether a
        // shake started it.
        Router.build("/outbound/OutBoundNewActivity")
                .put("fromShake", shakeTriggered)
                .navigation();
        shakeTriggered = false;
    }

    private void handleTakeCode() {
        // Print mode 2 opens print settings. Otherwise accounts with the "入库" permission get the
        // selection screen, and others print the stored "key_print_code" record if one exists.
        if (SpConfig.getInstance().getPrintMode() == 2) {
            Router.build("/laiquma/print/LaiQuMaPrintSettingActivity")
                    .put("key_print_mode", 2)
                    .put("key_from_assist", false)
                    .navigation();
        } else {
            if (AccountUtil.getInstance().hasPermission("入库")) {
                FirebaseTracker.logStringEvent("取件码", "首页功能入口");
                Router.build("/laiquma/select/LaiQuMaSelectActivity")
                        .navigation();
            } else {
                RecordItem item = PrintCodeManager.get("key_print_code");
                if (item != null) {
                    PrintCodeManager.print(item);
                }
            }
        }
    }

    private void openWaybillSearch() {
        Router.build("/search/WaybillSearchActivity")
                .navigation();
    }

    private void initShakeHelper() {
        shakeHelper = new ShakeHelper(activity);
        // 摇一摇监听
        shakeHelper.setOnShakeListener(this::onShakeDetected);
    }

    private void onShakeDetected() {
        // While one shake is being handled, further shakes give no vibration, sound or navigation
        // until shakeTriggered is cleared.
        if (shakeTriggered) return;
        MessageUtils.vibrate(activity);
        MessageUtils.playSound(activity, R.raw.rock);
        shakeTriggered = true;
        // An inbound shake goes through the peer-business and certificate checks first.
        // showStatus, with pendingAction 1, then shows the mask. Any other shake type
        // opens outbound straight away.
        if ("入库".equals(shakeScanType)) {
            onInboundClick();
        } else {
            showShakeMask(2);
        }
    }

    private void showShakeMask(int type) {
        // The null-parent check keeps the mask from being added twice, which would fail because a
        // view can have only one parent, and it also limits navigation to once per mask. Type 1
        // starts the inbound scan, type 2 opens outbound.
        if (shakeMaskView.getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(shakeMaskView, layoutParams);
            if (type == 1) {
                startInboundScan();
                FirebaseTracker.logStringEvent("首页", "摇一摇入库");
            } else if (type == 2) {
                openOutbound();
                FirebaseTracker.logStringEvent("首页", "摇一摇出库");
            }
        }
    }

    /**
     * Banner page holder. createView creates the item view and keeps its binding; UpdateUI
     * fills that binding, so it must run after createView on the same holder.
     */
    private static class BannerViewHolder implements com.bigkoo.convenientbanner.holder.Holder<AppNewsResModel> {

        /**
         * Set by createView; UpdateUI writes into it.
         */
        private ItemBannerBinding binding;

        @Override
        public View createView(Context context) {
            // Inflated with no parent, so the banner sizes the returned root view itself.
            this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_banner, null, false);
            return binding.getRoot();
        }

        @Override
        public void UpdateUI(Context context, int position, AppNewsResModel model) {
            // The title is parsed as HTML into styled text, and Glide loads the image URL into the
            // banner image view.
            binding.bannerTitle.setText(new net.nightwhistler.htmlspanner.HtmlSpanner().fromHtml(model.title));
            binding.bannerSubTitle.setText(model.subTitle);
            Glide.with(context)
                    .load(model.imgUrl)
                    .into(binding.bannerImage);
        }
    }

}
