/*
 * Shows a pull-to-refresh list of recharge packages for one package type, which comes in through
 * the arguments bundle. initView sets up the presenter, the list, refresh handling and an RxBus
 * subscription; the presenter answers through showPackageList or showLoadFailed. A new list and
 * each scan-rate event both run filterPackages, which joins the last stored list with the last
 * stored scan rate, so whichever arrives second decides what is shown. Tapping an item opens the
 * recharge screen with the chosen package, and onDetach disposes the subscription.
 */
package com.taldano.android.starfast.ui.communication.activity.recharge;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.common.EventHolders.ScanRateEvent;
import com.taldano.android.starfast.databinding.FragmentPackageBinding;
import com.taldano.android.starfast.databinding.LayoutPackageItemBinding;
import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;
import com.taldano.android.starfast.model.response.PackageListModel;
import com.taldano.android.starfast.ui.base.fragment.BaseFragment;
import com.taldano.android.starfast.ui.communication.activity.recharge.PackageContract.PackagePresenter;
import com.taldano.android.starfast.ui.communication.activity.recharge.PackageContract.PackageView;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PackageFragment extends BaseFragment<FragmentPackageBinding> implements PackageView {
    /**
     * Kept so the presenter callbacks can reach the refresh layout after initView returns.
     */
    private FragmentPackageBinding binding;
    private BindingAdapter adapter;
    private PackagePresenter presenter;
    private int packageType;
    private CompositeDisposable disposables;
    /**
     * Unfiltered copy of the last loaded list; it stays null until the first successful load, and
     * filterPackages then does nothing.
     */
    private List<PackageListModel> packages;
    /**
     * Scan rate from the most recent ScanRateEvent, or null if none has arrived yet.
     */
    private AppointmentScanRateResModel scanRate;

    /**
     * The type is stored under "package_type"; initView reads it back and falls back to 1 if the
     * key is absent.
     */
    public static PackageFragment newInstance(int packageType) {
        PackageFragment fragment = new PackageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("package_type", packageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_package;
    }

    @Override
    protected void initView(FragmentPackageBinding binding, Bundle savedInstanceState) {
        this.binding = binding;
        disposables = new CompositeDisposable();
        // The presenter must exist before loadPackages below, which calls into it.
        presenter = new PackageListPresenter(this);

        assert getArguments() != null;
        packageType = getArguments().getInt("package_type", 1);
        loadPackages();

        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        this.binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(getViewContext(), 10.0F)));
        this.binding.recyclerView.setAdapter(getAdapter());
        this.binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        // Each ScanRateEvent stores the new rate and filters the current list again; the
        // subscription goes into disposables so onDetach can end it.
        Disposable disposable = RxBus.getInstance().toObservable(ScanRateEvent.class)
                .subscribe(this::onScanRateEvent);
        disposables.add(disposable);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadPackages();
    }

    private void onScanRateEvent(ScanRateEvent scanRateEvent) throws Exception {
        // Stored before filtering so a later showPackageList filters with this same rate.
        scanRate = scanRateEvent.scanRate;
        filterPackages(scanRateEvent.scanRate);
    }

    /**
     * Built once and cached in the field, which showPackageList, filterPackages and showLoadFailed
     * use directly.
     */
    private BindingAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BindingAdapter<LayoutPackageItemBinding>(R.layout.layout_package_item) {
                @Override
                public void onBindView(LayoutPackageItemBinding binding, int position) {
                    PackageListModel packageModel = (PackageListModel) getItem(position);
                    // Set on every bind because item views are recycled, so the original price
                    // always shows struck through.
                    binding.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    binding.tvTag.setVisibility(TextUtils.isEmpty(packageModel.tag) ? View.GONE : View.VISIBLE);
                    // Only SMS shows when voiceCount is 0, only calls when smsNumber is 0, and
                    // both otherwise; for example smsNumber 100 and voiceCount 0 gives "100条  短信".
                    binding.tvCount.setText(packageModel.voiceCount == 0 ? packageModel.smsNumber + "条  短信" : packageModel.smsNumber == 0 ? packageModel.voiceCount + "条  云呼" : packageModel.smsNumber + "条短信+" + packageModel.voiceCount + "条云呼");
                    binding.tvItemPrice.setText(String.format("%s分/条", packageModel.getItemPrice()));
                    binding.tvOriginalPrice.setText(String.format("原价:%s元", packageModel.getOriginalPrice()));
                    binding.tvPrice.setText(String.valueOf(packageModel.price));
                    // The discount label is hidden for "0" and "10" and otherwise shows that
                    // value, e.g. "8" becomes "8折".
                    if (packageModel.getDiscount().equals("0") || packageModel.getDiscount().equals("10")) {
                        binding.tvDiscount.setVisibility(View.GONE);
                    } else {
                        binding.tvDiscount.setVisibility(View.VISIBLE);
                        binding.tvDiscount.setText(String.format("%s折", packageModel.getDiscount()));
                    }
                    binding.setModel(packageModel);
                    binding.executePendingBindings();

                    // Only recharge types 1 and 4 get a background image set here; other values
                    // leave ivBg unchanged.
                    switch (packageModel.rechargeType) {
                        case 1:
                            binding.ivBg.setImageResource(R.drawable.ic_package_sms_bg);
                            break;
                        case 4:
                            binding.ivBg.setImageResource(R.drawable.ic_package_yh_bg);
                            break;
                    }
                }

                @Override
                public void onItemClick(LayoutPackageItemBinding binding, int position) {
                    super.onItemClick(binding, position);
                    FirebaseTracker.logStringEvent("充值套餐", "选择套餐");
                    PackageListModel packageModel = (PackageListModel) getItem(position);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", packageModel);
                    // The cast means this fragment has to be hosted by PackageActivity, which
                    // supplies the service info.
                    bundle.putSerializable("serviceinfo", ((PackageActivity) getActivity()).getServiceInfo());

                    Router.build("/communication/activity/recharge/ReChargeActivity").with(bundle).navigation();
                }

                @Override
                public void onReload() {
                    super.onRetry();
                    // A retry from the adapter asks the presenter for the same package type again.
                    loadPackages();
                }
            };
        }
        return adapter;
    }

    private void loadPackages() {
        presenter.loadPackageList(packageType);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showPackageList(List<PackageListModel> packages) {
        // The refresh indicator is stopped on both the success and the failure path.
        binding.refreshLayout.finishRefresh();
        adapter.setLoadFailed(false);
        // A new list is built from the result, so filtering later can start again from the full
        // set.
        this.packages = new ArrayList<>();
        this.packages.addAll(packages);
        // Uses the last stored rate, which may still be null here.
        filterPackages(scanRate);
    }

    // Hides type-1 packages whose scan-rate or pickup-count requirement is not met.
    private void filterPackages(AppointmentScanRateResModel scanRate) {
        // No list has loaded yet; the next showPackageList will filter it.
        if (packages == null) return;

        List<PackageListModel> filtered = new ArrayList<>(packages);

        // Index 0, 1 and 2 mean the yesterday, 7-day and 30-day rate reached the minimum; with no
        // scan rate all three stay false.
        boolean[] reachs = new boolean[]{false, false, false};
        if (scanRate != null) {
            reachs[0] = ShelfUtils.isRateReached(scanRate.yesterdayScanRate, scanRate.minScanRate);
            reachs[1] = ShelfUtils.isRateReached(scanRate.days7ScanRate, scanRate.minScanRate);
            reachs[2] = ShelfUtils.isRateReached(scanRate.days30ScanRate, scanRate.minScanRate);
        } else {
            // This reassigns only the parameter. It gives the outbound-count checks below an
            // object to read, so the stored field stays null.
            scanRate = new AppointmentScanRateResModel();
        }

        for (Iterator<PackageListModel> iterator = filtered.iterator(); iterator.hasNext(); ) {
            PackageListModel pModel = iterator.next();

            // Only type-1 packages with non-empty extras can be removed; all others always stay.
            if (pModel.packageType == 1) {
                if (!TextUtils.isEmpty(pModel.extras)) {
                    String ar = "";
                    String pr = "";
                    String count = "";

                    // extras: "<achieveRule>;<pickupRule>,<minCount>"
                    String[] rules = pModel.extras.split(";");
                    // With "AchieveRule2;PickupRule1,5" this gives ar "AchieveRule2" and pr
                    // "PickupRule1,5", which the next step splits into "PickupRule1" and count
                    // "5".
                    if (rules.length > 0) {
                        ar = rules[0];
                        if (rules.length > 1) {
                            pr = rules[1];
                        }
                    }

                    if (!TextUtils.isEmpty(pr)) {
                        String[] td = pr.split(",");
                        if (td.length > 0) {
                            pr = td[0];
                            if (td.length > 1) {
                                count = td[1];
                            }
                        }
                    }

                    // A missing count leaves 0, and no outbound number here compares below 0
                    // unless it is negative; a count that is not an integer makes parseInt throw
                    // NumberFormatException.
                    int dc = 0;
                    if (!TextUtils.isEmpty(count)) {
                        dc = Integer.parseInt(count);
                    }

                    boolean cAr = false;
                    boolean cPr = false;
                    // A package fails its achieve rule when the matching rate was not reached; an
                    // unknown rule name fails nothing.
                    if (ar.equals("AchieveRule1") && !reachs[0]) {
                        cAr = true;
                    } else if (ar.equals("AchieveRule2") && !reachs[1]) {
                        cAr = true;
                    } else if (ar.equals("AchieveRule3") && !reachs[2]) {
                        cAr = true;
                    }

                    // A package fails its pickup rule when the matching outbound count is below
                    // dc, e.g. PickupRule1 with yesterdayOutBoundNum 3 and dc 5.
                    if (pr.equals("PickupRule1") && scanRate.yesterdayOutBoundNum < dc) {
                        cPr = true;
                    } else if (pr.equals("PickupRule2") && scanRate.days7OutBoundNum < dc) {
                        cPr = true;
                    } else if (pr.equals("PickupRule3") && scanRate.days30OutBoundNum < dc) {
                        cPr = true;
                    }

                    // Failing either rule is enough to drop the package; the removal goes through
                    // the iterator, which avoids a ConcurrentModificationException.
                    if (cAr || cPr) {
                        iterator.remove();
                    }
                }
            }
        }

        // The adapter gets the filtered copy while packages keeps the full list.
        adapter.setData(filtered);
    }

    @Override
    public void showLoadFailed() {
        binding.refreshLayout.finishRefresh();
        // Tells the adapter to show its load-failed state; its onReload then calls loadPackages.
        adapter.setLoadFailed(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Ends the ScanRateEvent subscription made in initView.
        disposables.dispose();
    }
}
