/*
 * Lets the user choose an SMS signature from StatusHelper.STATION_NAMES. The presenter loads the
 * current signature and reports it through showSignText, which turns the value into a label with
 * getStationLabel. Picking a different label sends the key from getStationKey in an update
 * request. The new label and dialog index are stored as pending values and shown only when the
 * presenter calls refreshSign; until then the displayed text stays as before.
 */
package com.taldano.android.starfast.ui.my.setting;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.ActivitySmssignSettingBinding;
import com.taldano.android.starfast.model.request.SmsSignSettingReqModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.ChoiceDialog;

import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class SmsSignSettingActivity extends AppCompatActivity implements BaseView<ActivitySmssignSettingBinding>, SmsSignContract.SmsSignView {
    private static String title = "短信签名设置";

    private SmsSignContract.SmsSignPresenter presenter;

    private ActivitySmssignSettingBinding binding;

    private CompositeDisposable disposables;

    /**
     * Pending choice: set in onSignSelected, copied to the display and dialogIndex only in
     * refreshSign.
     */
    private int selectedIndex;
    private String selectedText;

    /**
     * -1 means not yet derived; the first dialog opening computes it from the displayed label.
     */
    private int dialogIndex = -1;

    @Override
    public String getToolbarTitle() {
        return title;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ActivitySmssignSettingBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new SmsSignPresenterImpl(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        List<String> list = Arrays.asList(StatusHelper.STATION_NAMES);

        presenter.loadSign();
        Disposable disposable = RxView.clicks(binding.a)
                .subscribe(c -> showSignDialog(list, c));
        disposables.add(disposable);
    }

    private void showSignDialog(List<String> list, Unit c) throws Exception {
        // If the displayed label is not in the list, indexOf gives -1 again, so the lookup repeats
        // on the next opening.
        if (dialogIndex == -1) {
            dialogIndex = list.indexOf(binding.b.getText().toString().trim());
        }
        new ChoiceDialog(this)
                .setTitle("请选择短信签名")
                .setSelectedIndex(dialogIndex)
                .setItems(list, this::onSignSelected)
                .setCancelable(false)
                .setMode(1)
                .show();
    }

    private void onSignSelected(int position, Object o) {
        selectedText = String.valueOf(o);
        // Choosing the label already shown sends no request and leaves selectedIndex unchanged.
        if (selectedText.equals(binding.b.getText().toString().trim())) {
            return;
        }
        selectedIndex = position;
        // The label is mapped back to its key, so the request carries the key form that
        // showSignText converts from.
        presenter.updateSign(new SmsSignSettingReqModel(StatusHelper.getStationKey(selectedText)));
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showSignText(String text) {
        binding.b.setText(StatusHelper.getStationLabel(text));
    }

    @Override
    public void refreshSign() {
        // Both updates happen together so the next dialog opens on the label now shown.
        binding.b.setText(selectedText);
        dialogIndex = selectedIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smssign_setting;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
