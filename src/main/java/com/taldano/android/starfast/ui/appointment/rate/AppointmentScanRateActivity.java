/*
 * Shows pickup scan-rate statistics from a JSON string cached in SpConfig and parsed into
 * AppointmentScanRateResModel. The first rateList entry fills a header together with the 7-day and
 * 30-day rates, and the remaining entries fill a RecyclerView. Each rate is a fraction shown as a
 * percent capped at 100. It is orange when it reaches minScanRate, red when it falls short, and
 * shown raw in red when it cannot be parsed. initView reads binding, so setBinding must run first;
 * initView also creates the disposables that getDisposables returns.
 */
package com.taldano.android.starfast.ui.appointment.rate;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.AppointmentScanRateBinding;
import com.taldano.android.starfast.databinding.AppointmentScanRateListItemBinding;
import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.my.savefee.AppointmentSaveActivity;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

import org.joda.time.DateTime;

public class AppointmentScanRateActivity extends AppCompatActivity implements BaseView<AppointmentScanRateBinding> {

    private AppointmentScanRateBinding binding;
    private AppointmentScanRateResModel resModel;
    private CompositeDisposable disposables;

    /**
     * The list adapter reads resModel.minScanRate while binding, so it must not bind rows before
     * initView has parsed resModel; setData is called only after that parse.
     */
    private BindingAdapter<AppointmentScanRateListItemBinding> rateAdapter = new BindingAdapter<AppointmentScanRateListItemBinding>(R.layout
            .appointment_scan_rate_list_item) {

        @Override
        public void onBindView(AppointmentScanRateListItemBinding binding, int position) {
            // Items are the RateList objects passed in through setData, so this cast matches the
            // list built in initView.
            AppointmentScanRateResModel.RateList rateItem = (AppointmentScanRateResModel.RateList) getItem(position);
            binding.tvDate.setText(rateItem.date);
            // Text size and drawables are set on every bind, so a recycled row never keeps styling
            // left from another item.
            binding.tvScanRate.setTextSize(24);
            binding.tvScanRate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            try {
                // Rates are fractions; anything above 1 is shown as 100%
                float scanRate = Float.valueOf(rateItem.scanRate) > 1 ? 100 : Float.valueOf(rateItem.scanRate) * 100;
                // Example: "0.956" gives 95.6 and shows "95.6%"; "1.2" is capped to 100 and shows
                // "100.0%".
                binding.tvScanRate.setText(String.format("%.1f", scanRate) + "%");

                // The raw fraction is compared, not the percent. With minScanRate 0.9, "0.85" gets
                // the red label, while "1.2" still passes.
                if (Float.valueOf(rateItem.scanRate) < resModel.minScanRate) {
                    binding.tvScanRate.setTextColor(getResources().getColor(R.color.warning_red));
                    binding.tvStandard.setText("未达标");
                    binding.tvStandard.setTextColor(getResources().getColor(R.color.white));
                    binding.tvStandard.setBackground(getResources().getDrawable(R.drawable.btn_border_red_fill_red));
                } else {
                    binding.tvScanRate.setTextColor(getResources().getColor(R.color.c_fff98a2f));
                    binding.tvStandard.setText("已达标");
                    binding.tvStandard.setTextColor(getResources().getColor(R.color.c_fff98a2f));
                    binding.tvStandard.setBackground(getResources().getDrawable(R.drawable.btn_border_orange_fill_orange));
                }
            } catch (Exception e) {
                // Reached when scanRate is null or not numeric, because Float.valueOf throws; the
                // raw string is shown and the row is always styled as not reached.
                binding.tvScanRate.setText(rateItem.scanRate);
                binding.tvScanRate.setTextColor(getResources().getColor(R.color.warning_red));
                binding.tvStandard.setText("未达标");
                binding.tvStandard.setTextColor(getResources().getColor(R.color.white));
                binding.tvStandard.setBackground(getResources().getDrawable(R.drawable.btn_border_red_fill_red));
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBinding(AppointmentScanRateBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        // Created here, so getDisposables returns null until initView has run.
        disposables = new CompositeDisposable();
        // The save-fee text comes from the account's site info; when that is null the view keeps
        // its layout default.
        SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
        if (siteInfo != null) {
            binding.tvSaveFee.setText(String.format("%s元", siteInfo.totalSaveFee));
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(rateAdapter);
        // The 5dp gap is converted to pixels for the divider.
        binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 5)));
        binding.recyclerView.setFocusable(false);

        String rateDataString = SpConfig.getInstance().getAptScanRate();
        // resModel can end up null or without entries; the guard below handles both cases.
        resModel = JsonUtils.fromJson(rateDataString, AppointmentScanRateResModel.class);

        // The extra defaults to false, so the bottom buttons stay hidden unless the caller passes
        // true.
        if (getIntent().getBooleanExtra("show_bottom_button", false)) {
            binding.layoutBottom.setVisibility(View.VISIBLE);
        } else {
            binding.layoutBottom.setVisibility(View.GONE);
        }

        // Without cached data or rate entries the header and list keep their layout defaults. The
        // save-fee and QR-code click handlers below are never subscribed in that case.
        if (resModel == null || resModel.rateList == null || resModel.rateList.isEmpty()) {
            return;
        }

        // rateList holds at least one entry here. Index 0 is shown as the current day in the
        // header.
        AppointmentScanRateResModel.RateList dateItem = resModel.rateList.get(0);
        // The date is parsed outside any try block, so dateItem.date must be an ISO-8601 string
        // that Joda can read. It is reformatted with an unpadded month and a two-digit day.
        binding.tvDateTitle.setText(String.format("%s扫码取件扫码率", DateTime.parse(dateItem.date).toString("YYYY年M月dd日")));

        // The header decides pass or fail through ShelfUtils, while list rows compare against
        // minScanRate directly.
        boolean todaysPass = ShelfUtils.isRateReached(dateItem.scanRate, resModel.minScanRate);
        try {
            // Uses the same fraction-to-percent conversion and 100 cap as the list rows.
            float todayScanRate = Float.valueOf(dateItem.scanRate) > 1 ? 100 : Float.valueOf(dateItem.scanRate) * 100;
            binding.tvTodayScanRate.setText(String.format("%.1f", todayScanRate) + "%");
            if (todaysPass) {
                binding.tvTodayScanRate.setTextColor(getResources().getColor(R.color.c_fff98a2f));
                binding.tvPassDesc.setText(getResources().getString(R.string.scan_rate_pass_desc));
                binding.tvPassDesc.setBackground(getResources().getDrawable(R.drawable.bg_fill_light_orange_r21));
                binding.tvPassDesc.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pass), null, null, null);
                binding.tvPassDesc.setTextColor(getResources().getColor(R.color.c_333333));
            } else {
                binding.tvTodayScanRate.setTextColor(getResources().getColor(R.color.warning_red));
                binding.tvPassDesc.setText(getResources().getString(R.string.scan_rate_not_pass_desc));
                binding.tvPassDesc.setBackground(getResources().getDrawable(R.drawable.bg_fill_light_red_r21));
                binding.tvPassDesc.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_not_pass), null, null, null);
                binding.tvPassDesc.setTextColor(getResources().getColor(R.color.warning_red));
            }
        } catch (Exception e) {
            // An unparseable rate always shows the not-passed description and icon, whatever
            // todaysPass returned.
            binding.tvTodayScanRate.setText(dateItem.scanRate);
            binding.tvTodayScanRate.setTextColor(getResources().getColor(R.color.warning_red));
            binding.tvPassDesc.setText(getResources().getString(R.string.scan_rate_not_pass_desc));
            binding.tvPassDesc.setBackground(getResources().getDrawable(R.drawable.bg_fill_light_red_r21));
            binding.tvPassDesc.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_not_pass), null, null, null);
            binding.tvPassDesc.setTextColor(getResources().getColor(R.color.warning_red));
        }

        // The 7-day and 30-day rates only change colour; unlike today's rate they get no
        // description badge.
        boolean sevenDaysPass = ShelfUtils.isRateReached(resModel.days7ScanRate, resModel.minScanRate);
        try {
            float sevenDaysScanRate = Float.valueOf(resModel.days7ScanRate) > 1 ? 100 : Float.valueOf(resModel.days7ScanRate) * 100;
            binding.tvDays7ScanRate.setText(String.format("%.1f", sevenDaysScanRate) + "%");
            if (sevenDaysPass) {
                binding.tvDays7ScanRate.setTextColor(getResources().getColor(R.color.c_fff98a2f));
            } else {
                binding.tvDays7ScanRate.setTextColor(getResources().getColor(R.color.warning_red));
            }
        } catch (Exception e) {
            binding.tvDays7ScanRate.setText(resModel.days7ScanRate);
            binding.tvDays7ScanRate.setTextColor(getResources().getColor(R.color.warning_red));
        }

        boolean thirtyDaysPass = ShelfUtils.isRateReached(resModel.days30ScanRate, resModel.minScanRate);
        try {
            float thirtyDaysScanRate = Float.valueOf(resModel.days30ScanRate) > 1 ? 100 : Float.valueOf(resModel.days30ScanRate) * 100;
            binding.tvDays30ScanRate.setText(String.format("%.1f", thirtyDaysScanRate) + "%");
            if (thirtyDaysPass) {
                binding.tvDays30ScanRate.setTextColor(getResources().getColor(R.color.c_fff98a2f));
            } else {
                binding.tvDays30ScanRate.setTextColor(getResources().getColor(R.color.warning_red));
            }
        } catch (Exception e) {
            binding.tvDays30ScanRate.setText(resModel.days30ScanRate);
            binding.tvDays30ScanRate.setTextColor(getResources().getColor(R.color.warning_red));
        }
        // The list skips index 0, which the header already shows. With exactly one entry it is
        // empty. subList returns a view backed by rateList, not a copy.
        final List<AppointmentScanRateResModel.RateList> recentDate = resModel.rateList.subList(1, resModel.rateList.size());
        rateAdapter.setData(recentDate);

        // RxView.clicks emits a Unit on each click. Both subscriptions go into disposables so the
        // owner of getDisposables can dispose them; they exist only when rate data was present.
        Disposable saveFeeClick = RxView.clicks(binding.layoutSaveFee).subscribe(unit -> openSaveFeePage(unit));
        disposables.add(saveFeeClick);
        Disposable orderQrCodeClick = RxView.clicks(binding.btnOrderQrCode).subscribe(unit -> openOrderQrCodePage(unit));
        disposables.add(orderQrCodeClick);
    }

    /**
     * Declares throws Exception to match the subscribe callback it is used from; the Unit argument
     * is ignored.
     */
    private void openSaveFeePage(Unit unit) throws Exception {
        Intent intent = new Intent(AppointmentScanRateActivity.this, AppointmentSaveActivity.class);
        startActivity(intent);
    }

    /**
     * Navigation goes by route path through Router, so this needs no Activity instance and can be
     * static.
     */
    private static void openOrderQrCodePage(Unit unit) throws Exception {
        Router.build("/home/orderqr/OrderQrCodeActivity").navigate();
    }


    /**
     * Nothing to release here; the click subscriptions are held in disposables instead.
     */
    @Override
    public void release() {

    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public String getPageTitle() {
        return "扫码取件扫码率";
    }

    @Override
    public int getLayoutId() {
        return R.layout.appointment_scan_rate;
    }

    /**
     * Returns null because this screen has no presenter; all data comes from the cached JSON.
     */
    @Override
    public BasePresenter2 getPresenter() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates a single text-action item and swaps its icon for the white help icon.
        getMenuInflater().inflate(R.menu.menu_text, menu);
        MenuItem changeItem = menu.findItem(R.id.menu_action_text);
        changeItem.setIcon(R.drawable.icon_help_white);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, not only the help action, opens the help URL in the in-app web page
        // before the default handling runs.
        Router.build("/web/BestWebActivity").withString("url", getResources().getString(R.string.appointment_help_url)).navigate();
        return super.onOptionsItemSelected(item);
    }
}
