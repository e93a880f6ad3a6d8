/*
 * Runs the app's main screen: a bottom navigation bar kept in step with a swipeable pager of tab
 * fragments (home, waybill management, statistics only with that permission, and "my"). The tab
 * set is chosen from the account's permissions, read at the start of onCreate, and is rebuilt from
 * the fragment manager's surviving fragments after a restore. After that, onCreate starts
 * background reporting, the quick-entry service, push registration and location through the
 * presenter. As the float manager's listener, the activity follows phone states from ringing to
 * idle. It asks the presenter to look up each valid number and shows the answer in a floating
 * layout. Back presses, activity results, hardware keys and an edge swipe are routed to whichever
 * tab fragment is current.
 */
package com.taldano.android.starfast.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.ixvoro.android.floatlibrary.FloatManager;
import com.ixvoro.android.floatlibrary.FloatViewListener;
import com.ixvoro.android.floatlibrary.rxpermission.RxPermissionsFragment;
import com.ixvoro.android.route.ActivityStack;
import com.ixvoro.android.route.Router;
import com.ixvoro.lib.SpeechManager;
import com.jakewharton.rxbinding3.viewpager.RxViewPager;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.log.BiReporter;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.log.OcrUploader;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.MainBinding;
import com.taldano.android.starfast.model.request.BeforeCallInfoModel;
import com.taldano.android.starfast.model.request.PhoneBookReqModel;
import com.taldano.android.starfast.model.request.WaybillListReqModel;
import com.taldano.android.starfast.model.response.PhoneBookResModel;
import com.taldano.android.starfast.model.view.HomePopupModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.communication.viewmodel.CommunicationDataBiz;
import com.taldano.android.starfast.ui.home.HomeFragment;
import com.taldano.android.starfast.ui.manage.WaybillManageFragment;
import com.taldano.android.starfast.ui.my.MyFragment;
import com.taldano.android.starfast.ui.my.setting.shortcut.quickentry.QuickEntryService;
import com.taldano.android.starfast.ui.statistics.StatisticsFragment;
import com.taldano.android.starfast.util.CallLogHelper;
import com.taldano.android.starfast.util.CaptureManager;
import com.taldano.android.starfast.util.PrintCodeManager;
import com.taldano.android.starfast.util.ServiceRunningUtil;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.util.SiteUtil;
import com.taldano.android.starfast.widget.BoundarySlidingViewPager;
import com.taldano.android.starfast.widget.HomePopupDialog;
import com.taldano.android.starfast.widget.SiteReviewResultDialog;
import com.taldano.android.starfast.widget.pageradapter.BFragmentPagerAdapter;
import com.taldano.android.starfast.widget.phonefloat.PhoneFloatingLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.joda.time.DateTime;

public class MainActivity extends AppCompatActivity implements FloatViewListener, BaseView<MainBinding>, MainContract.View2 {
    /**
     * Holds the event-bus and pager subscriptions. It is created in initViews, and initFragments
     * adds to it, so it must already exist when onCreate calls initFragments.
     */
    private CompositeDisposable disposables;
    private MainBinding binding;
    /**
     * Time of the last back press that showed the exit hint. A second press within 2000 ms of it
     * exits the app.
     */
    private long lastBackPressTime = 0;
    private MainContract.Presenter presenter;
    /**
     * Index of the selected page. It starts at -1, is read back from saved state during a restore,
     * is forced to 0 once the adapter is set, and is then updated on each tab selection. Back
     * presses, activity results and the right-edge swipe all depend on it.
     */
    private int currentTab = -1;
    /**
     * Pages in display order, matching the titles and the navigation items. The statistics page
     * sits at index 2 only when hasStatistics is true, so "my" is at index 2 or 3.
     */
    private List<Fragment> fragments;
    private TextBadgeItem navigationConfig;
    private BFragmentPagerAdapter pagerAdapter;
    /**
     * A snapshot taken in onCreate that fixes the number of tabs. Selecting the statistics tab
     * checks the permission again.
     */
    private boolean hasStatistics;// 是否有统计权限
    /**
     * Snapshot of the inbound permission. It decides whether key 131 and the right-edge swipe may
     * start inbound entry.
     */
    private boolean hasInbound;
    /**
     * Set to true by ringing and by a shown lookup result, and set to false when a number is
     * detected. onPhoneIdle uses it to choose between uploading the idle number and handling
     * pendingPhone.
     */
    private boolean phoneLookupPending = false;
    /**
     * The floating result view is reused while it still has a parent, that is while it is
     * attached. Otherwise a new one is created.
     */
    private PhoneFloatingLayout mPhoneFloatingLayout;
    private String lastPhone;
    /**
     * Incoming number stored on ringing. It may carry a comma suffix, which is cut off on idle,
     * and it is reset to "" once the delayed pre-call check is scheduled.
     */
    private String pendingPhone;
    /**
     * Creation time of the current floating layout. Each refresh passes the milliseconds elapsed
     * since this time.
     */
    private long lastPhoneFloatTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both permissions are read before super.onCreate and initFragments, so the tab list and
        // the navigation items are built from the same values.
        AppContext.initBiReporter();
        SpConfig.getInstance().setScanMediaSetting(false);
        hasInbound = AccountUtil.getInstance().hasPermission("入库");
        hasStatistics = AccountUtil.getInstance().hasPermission("业务统计");
        super.onCreate(savedInstanceState);
        // Uses binding and disposables, so both must already be non-null by the time
        // super.onCreate returns.
        initFragments(savedInstanceState);
        // The daily communication refresh runs on a plain background thread, off the main thread.
        new Thread(this::runDailyTasks).start();
        FloatManager.getInstance().register(this, this);
        // The support flag is logged to analytics only once. The preference set right after the
        // log stops any later report.
        boolean canChinese = SpeechManager.getInstance().isSpeaking();
        if (!SpConfig.getInstance().isSpeechSupportChineseIsSet()) {
            FirebaseTracker.logSupportEvent("SupportChineseEngine", Build.VERSION.RELEASE, Build.BRAND + " " + Build.MODEL, canChinese);
            SpConfig.getInstance().setSpeechSupportChineseIsSet(true);
        }
        // Engine scores are reported only when canChinese is false, and also on a separate thread.
        if (!canChinese) {
            new Thread(MainActivity::reportEngineScores).start();
        }

        presenter.uploadSecretPhoneSwitch();

        // One intent serves both branches. When the switch is on, the service is started only if
        // it is not already running, using a foreground start on Android 8.0 and later. When the
        // switch is off, the service is stopped.
        Intent intent = new Intent(this, QuickEntryService.class);
        if (SpConfig.getInstance().isNotificationQuickEntrySwitch()) {
            if (!ServiceRunningUtil.isServiceRunning(MainActivity.this, QuickEntryService.class.getName())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        } else {
            stopService(intent);
        }

        presenter.registerPush();
        presenter.startLocation();
    }

    /**
     * Runs on the thread started in onCreate, so anything it calls must not touch views.
     */
    private void runDailyTasks() {
        requestDailyCommunication();
    }

    /**
     * Static, so the thread holds no reference to the activity. It reports only a volume above
     * zero, so a volume of 0f sends nothing.
     */
    private static void reportEngineScores() {
        float score = SpeechManager.getInstance().getVolume();
        if (score > 0f) {
            BiReporter.reportSpeechOnline(String.valueOf(score), String.valueOf(SpeechManager.getInstance().getQueueSize()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs in a fixed order: the popup request, then the phone-binding check, the site-review
     * warning and the battery-optimisation request. Each of these may show its own dialog or
     * screen.
     */
    public void initStartupChecks() {
        presenter.loadHomePopup();
        checkPhoneBinding();
        showSiteReview();
        requestIgnoreBatteryOptimization();
    }

    // 检测是否需要绑定手机号
    private void checkPhoneBinding() {
        // Acts only when the account has no mobile number. Accounts allowed to skip binding get a
        // dismissible reminder. All other accounts are sent to a phone-binding screen they cannot
        // back out of.
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (TextUtils.isEmpty(userInfo.mobile)) {
            if (userInfo.isAllowNoPhone) {
                // Rounding the day-of-week property down gives midnight of today in milliseconds,
                // so the stored value always falls on a day boundary.
                long today = DateTime.now().dayOfWeek().roundFloorCopy().getMillis();
                Logger.info("主页面", "" + today);

                long lastShowBindTime = SpConfig.getInstance().getLastShowBindMillis();
                Logger.info("主页面", "" + lastShowBindTime);

                // The span is 3600000 × 24 × 7 = 604,800,000 ms, which is 7 days and still fits in
                // an int. A reminder first shown on some day can therefore appear again at the
                // earliest on the same weekday one week later.
                if (today - lastShowBindTime >= 3600_000 * 24 * 7) {
                    new AlertDialog.Builder(this).setMessage("绑定手机号后，可直接使用手机号进行登录。").setCancelable(false)
                                                 .setPositiveButton("去绑定", (dialog, which) -> onBindPhoneClick(dialog, which))
                                                 .setNegativeButton("暂不绑定", null).show();
                    // The time is recorded as soon as the dialog is shown, whichever button the
                    // user then picks.
                    SpConfig.getInstance().setLastShowBindMillis(today);
                    Logger.info("主页面", "" + SpConfig.getInstance().getLastShowBindMillis());
                }
            } else {
                // can_back is false here, so the user cannot leave the binding screen without
                // binding.
                Router.build("/register/PhoneRegisterActivity").withString("title", "更换手机号").withBoolean("can_back", false).navigation();
                ToastUtils.show(String.format("请先完成手机号的绑定，再使用%s。", "星星快收"));
            }
        }
    }

    /**
     * Positive button of the optional reminder. It opens the same screen but leaves can_back
     * unset, so the user can return.
     */
    private static void onBindPhoneClick(DialogInterface dialog, int which) {
        Router.build("/register/PhoneRegisterActivity").withString("title", "更换手机号").navigation();
    }

    /**
     * Both callbacks tell the server through the presenter that the check was read. They also
     * clear isPrompt on the cached site info and store it again, so the cleared flag is persisted
     * locally. onModify also opens the site edit screen.
     */
    private void showSiteReview() {
        SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
        SiteUtil.checkSiteWarnings(MainActivity.this, new SiteReviewResultDialog.ActionListener() {
            @Override
            public void onCancel() {
                presenter.markSiteCheckRead();
                siteInfo.ssCheckInfo.isPrompt = false;
                AccountUtil.getInstance().setSiteInfo(siteInfo);
            }

            @Override
            public void onModify() {
                presenter.markSiteCheckRead();
                siteInfo.ssCheckInfo.isPrompt = false;
                AccountUtil.getInstance().setSiteInfo(siteInfo);
                Router.build("/my/info/site/edit/SiteEditActivity").navigation();
            }
        });
    }

    private void requestIgnoreBatteryOptimization() {
        long now = DateTime.now().getMillis();
        // Asks at most once per 24 h (86,400,000 ms), and only while the app is not yet exempt
        // from battery optimisation.
        if (now - SpConfig.getInstance().getBatteryOptimize() >= 3600_000 * 24 && !CollectionUtils.isIgnoringBatteryOptimizations()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    // Request code 99 comes back through onActivityResult, which forwards only
                    // RESULT_OK to the current home or manage tab.
                    startActivityForResult(intent, 99);

                    // Saved only after the settings screen starts without error. If an exception
                    // is thrown, the time is not saved, and the next call asks again.
                    SpConfig.getInstance().setBatteryOptimize(now);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void requestDailyCommunication() {
        // The date is formatted with the default locale and time zone as yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A refresh runs when the stored version is below 21 or the stored date string differs
        // from today's string. Only the version is written here.
        if (SpConfig.getInstance().getCommunicationVersion() < 21 || !SpConfig.getInstance().getCommunicationDate().equals(today)) {
            SpConfig.getInstance().setCommunicationVersion(21);
            new CommunicationDataBiz(null).refresh();
        }
    }

    @Override
    public void setBinding(MainBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new MainPresenter(this);
    }

    @Override
    public void initViews() {
        // disposables is created here. The Hide subscription added to it relaunches MainActivity
        // as a new task, clearing the current one. Animation is suppressed both by the intent flag
        // and by overridePendingTransition(0, 0).
        presenter.syncVicuna();
        disposables = new CompositeDisposable();
        presenter.updateShelfCodes();
        setupBottomNavigation();
        Disposable disposable = RxBus.getInstance().toObservable(EventHolders.Hide.class).subscribe(event -> {
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            overridePendingTransition(0, 0);
            startActivity(intent);
        });
        disposables.add(disposable);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The order of checks matters: reload the home tab's cached data, then close the manage
        // drawer, then close the statistics drawer. Only when none of these applies does the exit
        // logic run. The casts rely on the fixed page order.
        Fragment fragment = pagerAdapter.getItem(0);
        if (fragment != null && currentTab == 0) {
            HomeFragment homeFragment = (HomeFragment) fragment;
            if (homeFragment.hasCachedData()) {
                homeFragment.reloadData();
                return;
            }
        }

        Fragment fragment1 = pagerAdapter.getItem(1);
        if (fragment1 != null && currentTab == 1) {
            WaybillManageFragment manageFragment = (WaybillManageFragment) fragment1;
            if (manageFragment.isDrawerOpen()) {
                manageFragment.closeDrawer();
                return;
            }
        }

        // Guarded by hasStatistics because without it index 2 holds MyFragment, and the cast would
        // fail.
        if (hasStatistics) {
            Fragment fragment2 = pagerAdapter.getItem(2);
            if (fragment2 != null && currentTab == 2) {
                StatisticsFragment statisticsFragment = (StatisticsFragment) fragment2;
                if (statisticsFragment.isDrawerOpen()) {
                    statisticsFragment.closeDrawer();
                    return;
                }
            }
        }
        long now = System.currentTimeMillis();
        // Example: presses at 0 ms and 2500 ms show the hint twice, while presses at 0 ms and 1500
        // ms exit. Exiting deletes the cached OCR images, logs the logout and finishes every
        // activity on the stack.
        if (now - lastBackPressTime > 2000) {
            ToastUtils.show(StatusHelper.EXIT_HINT);
            lastBackPressTime = now;
        } else {
            File[] files = new File(OcrUploader.imageDir).listFiles();
            // listFiles returns null when the directory does not exist or cannot be listed.
            if (files != null) {
                FileUtils.deleteFiles(Arrays.asList(files));
            }

            FirebaseTracker.logLogout();
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded, and only to the home or manage fragment while
        // that tab is selected. Other tabs never receive results through this method.
        if (resultCode == RESULT_OK) {
            Fragment fragment = pagerAdapter.getItem(0);
            if (fragment != null && currentTab == 0) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
            Fragment fragment1 = pagerAdapter.getItem(1);
            if (fragment1 != null && currentTab == 1) {
                fragment1.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * The items must be added in the same order as the pages in initFragments, giving four items
     * with statistics or three without. The selected tab index is used directly as the pager
     * index.
     */
    private void setupBottomNavigation() {
        navigationConfig = new TextBadgeItem().setAnimationDuration(200)
                                  .setBackgroundColorResource(R.color.colorPrimary);
        binding.navigationBar.setMode(1);
        binding.navigationBar.setBackgroundStyle(1);
        binding.navigationBar.setActiveColor(R.color.colorPrimary).setInActiveColor(R.color.color_666);
        if (hasStatistics) {
            binding.navigationBar.addItem(new BottomNavigationItem(R.drawable.ic_navi_home_pressed, "首页").setInactiveIconResource(R.drawable.ic_navi_home))
                    .addItem(new BottomNavigationItem(R.drawable.ic_navi_manage_pressed, "包裹管理").setInactiveIconResource(R.drawable.ic_navi_manage))
                    .addItem(new BottomNavigationItem(R.drawable.ic_navi_statistics_pressed, "业务统计").setInactiveIconResource(R.drawable.ic_navi_statistics))
                    .addItem(new BottomNavigationItem(R.drawable.ic_navi_my_pressed, "我的").setInactiveIconResource(R.drawable.ic_navi_my))
                    .setFirstSelectedPosition(0)
                    .initialise();
        } else {
            binding.navigationBar.addItem(new BottomNavigationItem(R.drawable.ic_navi_home_pressed, "首页").setInactiveIconResource(R.drawable.ic_navi_home))
                    .addItem(new BottomNavigationItem(R.drawable.ic_navi_manage_pressed, "包裹管理").setInactiveIconResource(R.drawable.ic_navi_manage))
                    .addItem(new BottomNavigationItem(R.drawable.ic_navi_my_pressed, "我的").setInactiveIconResource(R.drawable.ic_navi_my))
                    .setFirstSelectedPosition(0)
                    .initialise();
        }
        binding.navigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Checks the live permission. If it has been revoked since launch, the toast is
                // shown and neither the pager nor currentTab changes.
                if (position ==2 && pagerAdapter.getItem(2) instanceof StatisticsFragment) {
                    if (!AccountUtil.getInstance().hasPermission("业务统计")) {
                        ToastUtils.show("本账号暂无业务统计权限，请联系店主进行开启。");
                        return;
                    }
                }
                // Analytics, the pager and currentTab are updated only after the permission check
                // has passed.
                trackTabAnalytics(position);
                binding.viewPager.setCurrentItem(position, true);
                currentTab = position;
            }

            @Override
            public void onTabUnselected(int position) {}

            @Override
            public void onTabReselected(int position) {}
        });
    }

    /**
     * 初始化分页区
     */
    private void initFragments(Bundle savedInstanceState) {
        // On a fresh start, or when the fragment manager has nothing, a new page set is built.
        // During a restore, the fragments the manager already holds are reused, so no duplicate
        // pages are added.
        fragments = new ArrayList<>();
        if (savedInstanceState == null || getSupportFragmentManager().getFragments().isEmpty()) {
            fragments.add(new HomeFragment());
            fragments.add(new WaybillManageFragment());
            if (hasStatistics) {
                fragments.add(new StatisticsFragment());
            }
            fragments.add(new MyFragment());
        } else {
            // These values were written by onSaveInstanceState. The selected tab decides where a
            // single restored non-home fragment is placed.
            int count = savedInstanceState.getInt("tabsCount");
            currentTab = savedInstanceState.getInt("selectTab");
            Fragment home = getSupportFragmentManager().getFragments().get(0);
            boolean isFromImageCrop = false;
            // When only one fragment survived, a full new set is built and the survivor replaces
            // the page at index 0 if it is a HomeFragment, or at currentTab otherwise.
            if (getSupportFragmentManager().getFragments().size() == 1) {
                if (!(home instanceof RxPermissionsFragment)) {
                    fragments.add(new HomeFragment());
                    fragments.add(new WaybillManageFragment());
                    if (hasStatistics) {
                        fragments.add(new StatisticsFragment());
                    }
                    fragments.add(new MyFragment());
                    if (home instanceof HomeFragment) {
                        fragments.remove(0);
                        fragments.add(0, home);
                    } else {
                        fragments.remove(currentTab);
                        fragments.add(currentTab, home);
                    }
                }
            } else {
                // A permission helper fragment at index 0 shifts everything by one. count becomes
                // the tab count plus one, home is read from index 1 and copying starts at index 2.
                // Example: with statistics, count is 5, so indices 2 to 4 are copied, and then
                // home goes in front, giving 4 pages.
                if (home instanceof RxPermissionsFragment) {
                    isFromImageCrop = true;
                    count = hasStatistics ? 5 : 4;
                    home = getSupportFragmentManager().getFragments().get(1);
                }
                for (int i = (isFromImageCrop ? 2 : 1); i < count; i++) {
                    Fragment f = getSupportFragmentManager().getFragments().get(i);
                    fragments.add(f);
                }
                // Home is put back at the front. Any other first fragment is inserted at the saved
                // tab index.
                if (home instanceof HomeFragment) {
                    fragments.add(0, home);
                } else {
                    fragments.add(currentTab, home);
                }
            }
        }



        // Titles follow the same order and conditions as the pages, so the adapter can pair them
        // by index.
        final ArrayList<String> titles = new ArrayList<>();
        titles.add("首页");
        titles.add("包裹管理");
        if (hasStatistics) {
            titles.add("业务统计");
        }
        titles.add("我的");
        Disposable disposable = RxViewPager.pageSelections(binding.viewPager).subscribe(this::onPageChanged);
        disposables.add(disposable);

        // Applies only on API 21 and 22, where scrolling resets the layer type of the child pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 23) {
            // 5.0~5.1 上滚动时重置子页面的图层类型
            disposable = RxViewPager.pageScrollStateChanges(binding.viewPager).subscribe(this::onPageScrollStateChanged);

            disposables.add(disposable);
        }
        // Pages within one page width of the centre are scaled between 0.85 and 1 and faded
        // between 0.5 and 1 alpha. Pages further away are fully transparent. Example: at position
        // 0.1 the scale is 0.9 and the alpha is 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67.
        binding.viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                float pageScale = 0.85f;
                float zoomPageScale = 1 - pageScale;

                final int pageWidth = view.getWidth();
                final int pageHeight = view.getHeight();

                if (position < -1) {
                    view.setAlpha(0);
                } else if (position <= 1) {
                    float scaleFactor = Math.max(pageScale, 1 - Math.abs(position));
                    float verticalMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horizontalMargin = pageWidth * (1 - scaleFactor) / 2;

                    if (position < 0) {
                        // Moves a shrunken page back toward the centre. Example: with a 1080×1920
                        // page at scale 0.85, the margins are 81 and 144, so the page moves by 81
                        // − 72 = 9 px.
                        view.setTranslationX(horizontalMargin - verticalMargin / 2);
                    } else {
                        view.setTranslationX(-horizontalMargin + verticalMargin / 2);
                    }
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                    view.setAlpha(0.5f + (scaleFactor - pageScale) / zoomPageScale * 0.5f);
                } else {
                    view.setAlpha(0);
                }
            }
        });
        // With at most four pages, a limit of 4 keeps every page alive, so the adapter's fragments
        // stay attached while other tabs are shown.
        binding.viewPager.setOffscreenPageLimit(4);


        pagerAdapter = new BFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(0);
        // Overrides any tab index restored from the bundle once it has been used to place the
        // restored fragment.
        currentTab = 0;


        if (hasInbound) {
            Logger.debug("主页面","设置右滑出/入库");
            // The listener field is assigned at construction, so it is already non-null here.
            binding.viewPager.setOnBoundarySlidingListener(boundarySlidingListener);
        } else {
            binding.viewPager.setOnBoundarySlidingListener(null);
        }

    }

    /**
     * Keeps the navigation bar in step with swipes. Reaching the "my" page also posts a flag event
     * on the bus.
     */
    private void onPageChanged(Integer position) throws Exception {
        binding.navigationBar.selectTab(position);
        if (fragments != null && fragments.get(position) instanceof MyFragment) {
            RxBus.getInstance().post(new EventHolders.FlagEvent(true));
        }
    }

    private void onPageScrollStateChanged(Integer state) throws Exception {
        // Any state other than 0, which is idle, means a drag or settle is in progress. Every
        // child page is then switched to no layer.
        if (state != 0) {
            for (int i = 0, n = binding.viewPager.getChildCount(); i < n; i++) {
                binding.viewPager.getChildAt(i)
                      .setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    /**
     * 刷新list
     *
     * @param bean 刷新list的筛选条件
     */
    public void refreshWaybillList(final WaybillListReqModel bean, boolean isQuery) {
        // The filter is handed to the manage fragment only if index 1 really is one. The bar is
        // then moved to tab 1 in either case.
        Fragment fragment1 = pagerAdapter.getItem(1);
        if (fragment1 instanceof WaybillManageFragment) {
            ((WaybillManageFragment) fragment1).setFilter(bean, isQuery);
        }
        binding.navigationBar.selectTab(1);
    }

    private void trackTabAnalytics(int tabId) {
        String screenName;
        // Index 2 means statistics only when that tab exists; otherwise it is "my". Index 3 exists
        // only alongside statistics. Any other index gives an empty name, and nothing is logged.
        switch (tabId) {
            case 0:
                screenName = "首页";
                break;
            case 1:
                screenName = "包裹管理";
                break;
            case 2:
                if (hasStatistics) {
                    screenName = "业务统计";
                } else {
                    screenName = "我的";
                }
                break;
            case 3:
                screenName = "我的";
                break;
            default:
                screenName = "";
                break;
        }
        if (!TextUtils.isEmpty(screenName)) {
            FirebaseTracker.logStringEvent("主页面", screenName);
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys are handled only on supported capture devices. Key 131 needs the inbound
        // permission, while key 132 opens outbound without a check. The key always goes on to
        // super, so it is never consumed here.
        if (CaptureManager.isSupportedDevice()) {
            switch (keyCode) {
                case 131:
                    if (hasInbound) {
                        FirebaseTracker.logStringEvent("主页面", "快递录入");
                        ((HomeFragment) pagerAdapter.getItem(0)).onInboundClick();
                    } else {
                        ToastUtils.show("本账号暂无入库权限，请联系店主进行开启。");
                    }
                    break;
                case 132:
                    FirebaseTracker.logStringEvent("主页面", "扫单出库");
                    ((HomeFragment) pagerAdapter.getItem(0)).openOutbound();

                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initFragments reads back tabsCount and selectTab when it rebuilds the pages.
        outState.putInt("tabsCount", pagerAdapter.getCount());
        outState.putInt("selectTab", currentTab);
        outState.putStringArrayList("titles", pagerAdapter.getTitles());
    }

    @Override
    public void onPhoneDetected(String number) {
        // Clears the pending flag before validating, so a later idle event takes the upload path
        // again. Empty numbers and numbers that are not phone numbers are dropped without a
        // lookup.
        phoneLookupPending = false;
        if (TextUtils.isEmpty(number)) return;
        if (!PhoneUtils.isPhoneNumber(number)) return;
        this.lastPhone = number;
        presenter.uploadPhoneBook(new PhoneBookReqModel(number, "add"));
    }

    @Override
    public void onPhoneIdle(String number) {
        Log.e("isIdle", String.valueOf(number));
        // If no ringing call is pending, the idle number is validated and looked up the same way
        // as a detected number. Otherwise the number stored at ringing is handled instead.
        if (!phoneLookupPending) {
            if (TextUtils.isEmpty(number)) return;
            if (!PhoneUtils.isPhoneNumber(number)) return;
            this.lastPhone = number;
            presenter.uploadPhoneBook(new PhoneBookReqModel(number, "add"));
        } else {
            if (TextUtils.isEmpty(pendingPhone)) return;
            // Acts only when one of the two pre-call flags is set. The stored number is cut at its
            // first comma, so "123,45" becomes "123".
            if (SpConfig.getInstance().isDianLianCall() || SpConfig.getInstance().isVirtualDianLianCall()) {
                String finalNumber = pendingPhone;
                if (finalNumber.contains(",")) {
                    finalNumber = finalNumber.substring(0, finalNumber.indexOf(","));
                }
                final String realNumber = finalNumber;
                // The call-log query runs 500 ms later on this thread's looper. Clearing
                // pendingPhone stops a repeated idle event from scheduling it again.
                new Handler().postDelayed(() -> handleBeforeCall(realNumber), 500);
                pendingPhone = "";
            }
        }

    }

    private void handleBeforeCall(String number) {
        // If the call log gives neither a normal nor a virtual call time, both pre-call flags are
        // cleared. Otherwise the info is posted on the bus for subscribers to handle.
        BeforeCallInfoModel beforeCallInfoModel = CallLogHelper.getBeforeCallInfo(getContentResolver(), number);
        if (TextUtils.isEmpty(beforeCallInfoModel.beforeCallTime) && TextUtils.isEmpty(beforeCallInfoModel.virtualCallTime)) {
            SpConfig.getInstance().setDianLianCall(false);
            SpConfig.getInstance().setVirtualDianLianCall(false);
        } else {
            RxBus.getInstance().post(new EventHolders.BeforeCallEvent(beforeCallInfoModel));
        }
    }

    @Override
    public void onPhoneRinging(String incomingNumber) {
        // Marks the call as pending, so the matching idle event uses this stored number rather
        // than the idle callback's argument.
        phoneLookupPending = true;
        pendingPhone = incomingNumber;
    }

    @Override
    public void onPhoneOffHook(String number) {

    }

    @Override
    public void showPhoneBook(PhoneBookResModel model) {
        // Sets the pending flag before the null check, so even a result without a bill code
        // affects the next idle event.
        phoneLookupPending = true;
        if (model.billCode == null) return;
        // A new float is created when none is attached. An attached one is refreshed with the
        // elapsed time, for example "3000" for a refresh 3 s after creation.
        if (mPhoneFloatingLayout == null || mPhoneFloatingLayout.getParent() == null) {
            lastPhoneFloatTime = System.currentTimeMillis();
            mPhoneFloatingLayout = new PhoneFloatingLayout(MainActivity.this, model, lastPhoneFloatTime);
            FloatManager.getInstance().addFloatView(mPhoneFloatingLayout);
        } else {
            long currentTime = System.currentTimeMillis();
            String duration = String.valueOf(currentTime - lastPhoneFloatTime);
            mPhoneFloatingLayout.setMainDataRefresh(model, duration, currentTime);
        }
    }

    @Override
    public void showHomePopup(HomePopupModel model) {
        // A null model means there is no popup, and nothing is shown.
        if (model == null)
            return;
        HomePopupDialog.newInstance(model)
                       .setOnLinkClickListener((dialog, text) -> {
                           onPopupClick(model, dialog, text);
                       })
                             .show(getSupportFragmentManager());
    }

    private void onPopupClick(HomePopupModel model, HomePopupDialog dialog, String text) {
        // Type 2 opens a web page, appending the token and then, to that result, the user id as
        // requested. It then marks the popup as clicked and stores it as JSON under key 21. Type 3
        // opens a link. Every type ends by dismissing the dialog.
        switch (model.popupType) {
            case 2:
                String url = null;
                if (model.needToken) {
                    url = ShelfUtils.appendToken(model.linkUrl);
                } else {
                    url = model.linkUrl;
                }
                if (model.needUserId) {
                    url = ShelfUtils.appendUserId(url);
                }
                Router.build("/web/BestWebActivity").withString("url", url).navigation(MainActivity.this);
                model.isClickLink = true;
                SpConfig.getInstance().setHomePopup(21, JsonUtils.toJson(model));
                break;
            case 3:
                PrintCodeManager.openLink(model.linkName, model.linkAddress);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }

    @Override
    public String getPageName() {
        return "主页面";
    }

    @Override
    public int getLayoutId() {
        return R.layout.main;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Installed only for accounts with inbound permission, and acts only when the sliding switch
     * is on. The "出库" type opens outbound from any tab. Any other type starts inbound entry, but
     * only while the home tab is current.
     */
    private BoundarySlidingViewPager.OnBoundarySlidingListener boundarySlidingListener = new BoundarySlidingViewPager.OnBoundarySlidingListener() {
        @Override
        public void onRightSliding() {
            Logger.debug("主页面","触发右滑出/入库");
            if (SpConfig.getInstance().isSlidingInboundSwitch()) {
                if (TextUtils.equals(SpConfig.getInstance().getSlidingType(), "出库")) {
                    Router.build("/outbound/OutBoundNewActivity").navigation();
                } else {
                    if (currentTab == 0) {
                        ((HomeFragment) pagerAdapter.getItem(0)).onInboundClick();
                    }
                }
            }
        }

        @Override
        public void onLeftSliding() {
        }
    };
}
