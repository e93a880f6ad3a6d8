/*
 * Shows a dialog that cannot be cancelled, reporting the result of a site information change, with
 * status fixed at creation by newInstance. Site name, address and reject reason come from chained
 * setters before showDialog, and unlike the listener they are written to the saved-state bundle
 * and read back after recreation. onViewCreated links the help text and calls updateView once.
 * updateView picks a title, a message template and a highlight colour for the status, fills in the
 * name and address and colours them. Either button forwards to the optional ActionListener and
 * dismisses the dialog.
 */
package com.taldano.android.starfast.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.DialogSiteReviewResultBinding;

public class SiteReviewResultDialog extends AppCompatDialogFragment implements View.OnClickListener {

    private DialogSiteReviewResultBinding binding;

    private ActionListener listener;
    private String rejectReason;

    /**
     * Empty strings rather than null, because updateView formats these values, searches for them
     * and reads their length; setSiteInfo keeps the defaults for empty input.
     */
    private String siteName = "";
    private String siteAddress = "";

    private int status;

    /**
     * status is assigned directly here and restored with the saved state; no setter changes it later.
     */
    public static SiteReviewResultDialog newInstance(int status) {
        SiteReviewResultDialog dialog = new SiteReviewResultDialog();
        dialog.status = status;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Each value falls back to the current field when its key is absent, except
            // rejectReason, which becomes null.
            status = savedInstanceState.getInt("status", status);
            siteName = savedInstanceState.getString("siteName", siteName);
            siteAddress = savedInstanceState.getString("siteAddress", siteAddress);
            rejectReason = savedInstanceState.getString("rejectReason");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The listener is not saved, so after recreation a click only dismisses until setListener
        // is called again.
        outState.putInt("status", status);
        outState.putString("siteName", siteName);
        outState.putString("siteAddress", siteAddress);
        outState.putString("rejectReason", rejectReason);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same window setup as the locked dialog: only the buttons close it, and the width is 85%
        // of the screen, so a 720 px display gives 612 px.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                params.width = (int) (dm.widthPixels * 0.85f);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
                window.setWindowAnimations(R.style.Animation_AppCompat_Dialog);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_site_review_result, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvCancel.setOnClickListener(this);
        binding.tvModify.setOnClickListener(this);
        SpannableStringBuilder spannableString;
        // buildHelpLink returns null unless the layout's help text contains 帮助, and that result is
        // set as the text.
        spannableString = buildHelpLink(binding.tvHelp.getText().toString());
        binding.tvHelp.setText(spannableString);
        binding.tvHelp.setMovementMethod(LinkMovementMethod.getInstance());
        updateView();
    }

    private void updateView() {

        // Every template has two %s slots, name then address, each on its own labelled line,
        // followed by a closing sentence.
        String hint = "服务点名称：%s\n服务点详细地址：%s\n不符合规范，审核未通过，请重新修改提交。";
        // Highlight colour for the name and address; statuses 2 and 3 switch it to grey.
        int infoColor = getResources().getColor(R.color.c_fff98a2f);
        if (status == 1) {
            binding.tvTitle.setText("服务点信息修改成功");
            binding.tvModify.setVisibility(View.GONE);
        }

        if (status == 0) {
            binding.tvTitle.setText("服务点信息修改失败");
            binding.tvModify.setVisibility(View.VISIBLE);
        } else {
            // Any status other than 0 starts from the success sentence, which statuses 2 and 3
            // then replace; status 1 keeps it.
            hint = "服务点名称：%s\n服务点详细地址：%s\n修改成功。";
        }

        if (status == 2) {
            binding.tvTitle.setText("服务点信息审核中");
            binding.tvModify.setVisibility(View.GONE);
            binding.tvHelp.setVisibility(View.VISIBLE);
            infoColor = getResources().getColor(R.color.color_999);
            hint = "服务点名称：%s\n服务点详细地址：%s\n已提交审核，审核通过后，才可修改成功。";
        }

        if (status == 3) {
            binding.tvTitle.setText("服务点信息审核中");
            binding.tvModify.setVisibility(View.GONE);
            binding.tvHelp.setVisibility(View.VISIBLE);
            infoColor = getResources().getColor(R.color.color_999);
            hint = "服务点名称：%s\n服务点详细地址：%s\n已提交审核，审核通过后，才可入库。";
        }

        // An empty name formats to its label followed by a newline, which the replace removes
        // whole, and the address line works the same way; name X with an empty address leaves only
        // the name line and the closing sentence.
        String message = String.format(hint, siteName, siteAddress);
        if (TextUtils.isEmpty(siteName)) {
            message = message.replace("服务点名称：\n", "");
        }
        if (TextUtils.isEmpty(siteAddress)) {
            message = message.replace("服务点详细地址：\n", "");
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(message);
        // Each value is coloured at its first occurrence in the message, as found by indexOf.
        int startNameIndex = message.indexOf(siteName);
        int endNameIndex = startNameIndex + siteName.length();
        stringBuilder.setSpan(new ForegroundColorSpan(infoColor), startNameIndex, endNameIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startIndex = message.indexOf(siteAddress);
        int endIndex = startIndex + siteAddress.length();
        stringBuilder.setSpan(new ForegroundColorSpan(infoColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvContent.setText(stringBuilder);
        // The reason row is hidden when there is no reason and otherwise shows it inside
        // full-width brackets after a label.
        if (TextUtils.isEmpty(rejectReason)) {
            binding.tvReason.setVisibility(View.GONE);
        } else {
            binding.tvReason.setVisibility(View.VISIBLE);
            binding.tvReason.setText(String.format("（不通过原因:%s）", rejectReason));
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click only dismisses the dialog.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tvCancel:
                    listener.onCancel();
                    break;
                case R.id.tvModify:
                    listener.onModify();
                    break;
            }
        }
        dismiss();
    }

    @Nullable
    private SpannableStringBuilder buildHelpLink(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        ClickableSpan url = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Router.build("/web/BestWebActivity")
                    .with("url", getResources().getString(R.string.service_site_rule_help_url))
                    .navigation();
            }
        };
        if (content.contains("帮助")) {
            int index = content.indexOf("帮助");
            spannableString.setSpan(url, index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFFD13D38), index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        return null;
    }


    /**
     * Empty arguments are ignored, so each field keeps its previous value, which is the empty
     * default on a new dialog.
     */
    public SiteReviewResultDialog setSiteInfo(String siteName, String siteAddress) {
        if (!TextUtils.isEmpty(siteName)) {
            this.siteName = siteName;
        }

        if (!TextUtils.isEmpty(siteAddress)) {
            this.siteAddress = siteAddress;
        }

        return this;
    }

    public SiteReviewResultDialog setRejectReason(String reason) {
        this.rejectReason = reason;
        return this;
    }

    public SiteReviewResultDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }


    public void showDialog(FragmentManager fm) {
        // Returns early while already added, so a second call does not add another copy under the
        // same class-name tag.
        if (isAdded()) {
            return;
        }

        super.show(fm, getClass().getName());
    }

    /**
     * Empty default bodies let callers override only the callbacks they need.
     */
    public static abstract class ActionListener {
        public void onCancel() {}

        public void onModify() {}
    }

}
