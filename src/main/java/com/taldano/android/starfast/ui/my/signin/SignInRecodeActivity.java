/*
 * Shows the current month's sign-in record. initViews sets the month title and the weekday header
 * grid and asks the presenter for the records. onRecordsLoaded then fills the day grid, the
 * selected day's detail and a summary with the signed-day count and message total in red. Tapping
 * a day calls refreshItem, which redraws only the detail area. The rule link is wired only when
 * records arrive, so it does nothing before the first load.
 */
package com.taldano.android.starfast.ui.my.signin;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivitySigninRecodeBinding;
import com.taldano.android.starfast.model.response.SignInResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.communication.activity.recharge.BestWebView;
import com.taldano.android.starfast.widget.signdate.SignDateGridAdapter;
import com.taldano.android.starfast.widget.signdate.SignDateListAdapter;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

import org.joda.time.DateTime;

public class SignInRecodeActivity extends AppCompatActivity implements BaseView<ActivitySigninRecodeBinding>, SignInContract.View2 {
    private SignInContract.Presenter presenter;
    private ActivitySigninRecodeBinding binding;
    private CompositeDisposable disposables;

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ActivitySigninRecodeBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new SignInPresenter(this);
    }

    @Override
    public void initViews() {
        // The container must exist before onRecordsLoaded adds the rule-link subscription to it.
        disposables = new CompositeDisposable();

        // The month label follows the device clock at the moment the screen is set up.
        binding.tvMonth.setText(new DateTime(DateTime.now()).toString("YYYY年MM月"));

        SignDateGridAdapter gridAdapter = new SignDateGridAdapter(this);
        binding.weekGrid.setAdapter(gridAdapter);

        presenter.loadHistory();
    }


    @Override
    public String getToolbarTitle() {
        return "签到记录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signin_recode;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onRecordsLoaded(List<SignInResModel> signInResModels) {
        SignDateListAdapter listAdapter = new SignDateListAdapter(this, signInResModels);
        // Grid selections are forwarded to refreshItem. The adapter's initial selection is drawn
        // right away, so the detail area is filled before any tap.
        listAdapter.setOnItemSelectedListener(this::refreshItem);
        binding.dateGrid.setAdapter(listAdapter);
        updateSignInItem(listAdapter.getSelectedItem());
        // The day count is the number of records marked as signed (status 1).
        int signDays = 0;
        for (SignInResModel model : signInResModels) {
            if (model.status == 1) {
                signDays++;
            }
        }
        // The message total comes from the adapter, not from the records counted above.
        setSummaryText(signDays, listAdapter.getTotalIntegration());

        // Clicks on the rule text open the help page. The subscription is held in disposables,
        // which getDisposables returns to the BaseView host.
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.tvRule)
                .subscribe(this::onHelpClicked));
    }

    private void onHelpClicked(Unit unit) throws Exception {
        Intent intent = new Intent(this, BestWebView.class);
        intent.putExtra("bartitle", "活动细则");
        intent.putExtra("url", getResources().getString(R.string.sign_in_rule_help_url));
        startActivity(intent);
    }

    //选中当前日期
    public void refreshItem(SignInResModel model) {
        updateSignInItem(model);
    }

    /**
     * 设置汇总文字
     */
    private void setSummaryText(int signDays, int msgCount) {
        // Spans are placed by character offsets into this text. The prefix before the day count is
        // 7 characters and the text between the two numbers is 9, so the message count starts at
        // 16 plus the digits of signDays. For 12 days and 5 messages, the red spans cover offsets
        // 7 to 9 and 18 to 19.
        String tempString = String.format("本月已累计签到%d天，签到送短信合计%d条", signDays, msgCount);
        SpannableStringBuilder builder = new SpannableStringBuilder(tempString);

        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.c_ff5654));
        builder.setSpan(redSpan, 7, 7 + String.valueOf(signDays).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_ff5654)),
                16 + String.valueOf(signDays).length(), 16 + String.valueOf(signDays).length() + String.valueOf(msgCount).length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.tvSummary.setText(builder);
    }

    //选中当前日期
    private void updateSignInItem(SignInResModel model) {
        // Status -1 returns early and leaves the detail area as it was. Status 1 is drawn as
        // signed with its reward, and any other status as not signed.
        if (model.status == -1) {
            return;
        }
        if (model.status == 1) {
            //选中（签到）
            binding.tvReward.setVisibility(View.VISIBLE);
            binding.tvReward.setTextColor(getResources().getColor(R.color.c_fff98a2f));
            binding.tvReward.setText(String.format("短信 +%d", model.integration));
            binding.tvSignStatus.setText("已签到");
            binding.tvDay.setTextColor(getResources().getColor(R.color.white));
            // The day number shown in the badge is the record's mIndex, in both branches.
            binding.tvDay.setText(String.valueOf(model.mIndex));
            binding.tvDay.setBackground(getResources().getDrawable(R.drawable.bg_sign_red));
        } else {
            //未选中（未签到）
            binding.tvReward.setVisibility(View.GONE);
            binding.tvSignStatus.setText("未签到");
            binding.tvDay.setTextColor(getResources().getColor(R.color.c_999999));
            binding.tvDay.setText(String.valueOf(model.mIndex));
            binding.tvDay.setBackground(getResources().getDrawable(R.drawable.bg_sign_gray));
        }
    }

}
