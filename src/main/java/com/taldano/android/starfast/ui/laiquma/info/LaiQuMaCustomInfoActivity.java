/*
 * Lets the user edit a line of custom info or a two-line advert text, and returns it to the caller
 * as the "data" extra with RESULT_OK. getCustomTitle reads the template type from the intent, and
 * initViews, onTextChanged and onConfirm all switch on it: types 5, 6 and 8 follow the advert
 * rules, and any other type follows the single-line rules. A text watcher blocks a second line
 * break, and confirm checks the length limits and may insert a break. Cancel and back ask before
 * discarding text that differs from the starting value.
 */
package com.taldano.android.starfast.ui.laiquma.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.LaiQuMaCustomInfoBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

public class LaiQuMaCustomInfoActivity extends AppCompatActivity implements BaseView<LaiQuMaCustomInfoBinding> {

    private LaiQuMaCustomInfoBinding binding;
    private static String title;
    private CompositeDisposable disposables;

    private String customInfo;

    /**
     * Stays -1 until getCustomTitle reads it from the intent, so initViews gets the advert layout
     * only if the title was requested first.
     */
    private int templateType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getCustomTitle() {
        templateType = getIntent().getIntExtra("key_template_type", -1);
        if (templateType == 5 || templateType == 6 || templateType == 8) {
            title = "自定义广告";
        } else {
            title = "自定义信息";
        }
        return title;
    }

    @Override
    public void setBinding(LaiQuMaCustomInfoBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initViews() {
        disposables = new CompositeDisposable();
        customInfo = getIntent().getStringExtra("key_custom_info");
        // The watcher below is added after this call, so the starting text is not held to the
        // one-break rule.
        binding.a.setText(customInfo);

        if (templateType == 5 || templateType == 6 || templateType == 8) {
            binding.a.setSingleLine(false);
            binding.a.setMaxLines(2);
            binding.a.setHint("请输入自定义广告语，支持手动换行，最多两行。");
            binding.b.setVisibility(View.VISIBLE);
        } else {
            binding.a.setSingleLine(true);
            binding.a.setMaxLines(1);
            binding.a.setHint("请输入自定义信息，可不填。\n最多10个中文或20个数字+字母。");
            binding.b.setVisibility(View.GONE);
        }

        // Puts the cursor after the existing text.
        binding.a.setSelection(binding.a.getText().length());

        binding.a.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saved so that onTextChanged can restore the whole text if the edit adds a second
                // break.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // advertising text allows at most one line break; a second one is reverted
                if ((templateType == 5 || templateType == 6 || templateType == 8) && (s.toString().indexOf("\n") != s.toString().lastIndexOf("\n"))) {
                    binding.a.setText(previousText);
                    binding.a.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Disposable observableConfirm = com.jakewharton.rxbinding3.view.RxView.clicks(binding.d).subscribe(this::onConfirm);
        disposables.add(observableConfirm);

        Disposable observableCancel = com.jakewharton.rxbinding3.view.RxView.clicks(binding.c).subscribe(this::onCancel);
        disposables.add(observableCancel);
    }

    private void onConfirm(Unit unit) throws Exception {
        Intent intent = new Intent();
        // Breaks are removed before counting, so the 44 and 20 limits apply to the text alone, as
        // StringUtils.charLength measures it.
        int span = StringUtils.charLength(binding.a.getText().toString().replace("\n", ""));
        if (templateType == 5 || templateType == 6 || templateType == 8) {
            if (span > 44) {
                ToastUtils.show("最多22个中文或44个数字+字母");
                return;
            }

            String data = binding.a.getText().toString();
            if (data.contains("\n")) {
                // The -1 limit keeps a trailing empty piece, so "abc" followed by a break still
                // gives lines[1] as an empty string; each line is then held to 22.
                String[] lines = data.split("\n", -1);
                String first = lines[0];
                String second = lines[1];
                if (StringUtils.charLength(first) > 22 || StringUtils.charLength(second) > 22) {
                    ToastUtils.show("每行最多11个中文或22个数字/字母");
                    return;
                }
            } else {
                if (span > 22) {
                    // break the single line where it first exceeds the per-line limit
                    for (int i = 1; i <= data.length(); i++) {
                        if (StringUtils.charLength(data.substring(0, i)) > 22) {
                            // The end index is the field's length, which equals data's length
                            // here, because data was just read from the field.
                            data = String.format("%s\n%s", data.substring(0, i - 1), data.substring(i - 1, binding.a.getText().length()));
                            break;
                        }
                    }
                }
            }

            intent.putExtra("data", data);
        } else {
            if (span > 20) {
                ToastUtils.show("最多10个中文或20个数字+字母");
                return;
            }
            intent.putExtra("data", binding.a.getText().toString());
        }

        // The caller gets the text under "data", and advert text may include the break inserted
        // above.
        setResult(RESULT_OK, intent);

        finish();
    }

    private void onCancel(Unit unit) throws Exception {
        confirmExit();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.lai_qu_ma_custom_info;
    }

    @Override
    public void onBackPressed() {
        // Back runs the same unsaved-text check as the cancel button instead of closing at once.
        confirmExit();
    }

    private void confirmExit() {
        CollectionUtils.hideKeyboard(binding.a);
        // If the intent carried no custom info, customInfo is null, which TextUtils.equals never
        // matches with the field's text, so the dialog appears even for an untouched empty field.
        if (TextUtils.equals(customInfo, binding.a.getText().toString())) {
            finish();
        } else {
            // 否 only closes the dialog and keeps the edits. 是 finishes without calling setResult,
            // so the caller gets the default canceled result.
            new AlertDialog.Builder(this).setMessage("自定义信息尚未保存，是否取消？").setNegativeButton("否", null).setPositiveButton("是", this::finishOnDialogYes).show();
        }
    }

    private void finishOnDialogYes(DialogInterface dialogInterface, int i) {
        finish();
    }
}
