/*
 * Shows a dialog that cannot be cancelled, explaining why a site is blocked, in one of six layouts
 * chosen by status 0 to 5. Callers chain the setters on a new instance and then call showDialog.
 * The setters only store fields, and updateView reads them once from onViewCreated, so values set
 * after the view exists are not shown. updateView picks a title template, a content hint and a
 * reason line for the status, then decides which of the four buttons are visible. A button click
 * goes to the optional ActionListener and then dismisses the dialog.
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
import com.taldano.android.starfast.databinding.DialogSiteLockedBinding;

public class SiteLockedDialog extends AppCompatDialogFragment implements View.OnClickListener {

    private DialogSiteLockedBinding binding;

    private ActionListener listener;
    private String code;
    private String address;
    private String rejectReason;

    private boolean canChangeSite;
    private boolean canModify;
    private boolean nameChanged;
    private boolean addressChanged;

    /**
     * Defaults to 0, so a dialog with no status set shows the first layout; setStatus clamps input
     * into 0 to 5.
     */
    private int status = 0;
    private int waitDays = 0;

    public static SiteLockedDialog newInstance() {
        return new SiteLockedDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the caller's fields and listener across configuration
        // changes, since none of them are written to the saved-state bundle.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Blocks back and outside-touch dismissal so only a button closes the dialog, clears the
        // window background so the layout's own background shows, and sizes the width to 85% of
        // the screen; a 1080 px wide display gives 918 px.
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
        // Inflated with a null parent and attachToParent false; the dialog window hosts the
        // returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_site_locked, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.tvCancel.setOnClickListener(this);
        binding.tvChangeSite.setOnClickListener(this);
        binding.tvModify.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
        // buildHelpLink makes the first 帮助 in the layout's help text red and clickable, and
        // returns null when the word is absent; that result is passed straight to setText.
        binding.tvHelp.setText(buildHelpLink(binding.tvHelp.getText().toString()));
        binding.tvHelp.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs only here, after the click listeners are attached, so the text reflects whatever
        // the setters stored before the dialog was shown.
        updateView();
    }

    /**
     * Each status block overrides only the parts it needs: a title template with two %s slots for
     * the code suffix, a content hint and a reason line. The shared code after the blocks fills in
     * the title, the button visibility and the spans; statuses 3 and 4 set the title text directly
     * and skip the template.
     */
    private void updateView() {
        if (binding == null) {
            return;
        }
        String reason = null;
        // The four slots take an opening bracket, the address, a closing bracket and an optional
        // phrase before the verb; when address is empty the brackets are removed later by
        // replacing ( and ).
        String hint = "服务点详细地址%s%s%s不符合规范。\n请%s按规则修改服务点信息，审核通过后方可入库。";
        String title = "服务点限制入库%s%s";
        if (status == 0) {
            binding.tvNotice.setVisibility(View.VISIBLE);
            // With canModify the fourth slot is empty; without it the slot carries the phrase
            // telling the user to contact the shop owner.
            hint = canModify ?
                String.format(hint, "(", address, ")", "") :
                String.format(hint, "(", address, ")", "联系店主");
            if (!TextUtils.isEmpty(rejectReason)) {
                // The labelled, bracketed reason is built only when a reject reason exists, so
                // reason stays null otherwise.
                reason = String.format("(不通过原因：%s)", rejectReason);
            }
        }
        if (status == 1) {
            // Status 1 shows the address in its own row rather than inside the hint, and hides
            // that row when the address is empty.
            if (!TextUtils.isEmpty(address)) {
                binding.tvAddress.setVisibility(View.VISIBLE);
                binding.tvAddress.setText("服务点详细地址：" + address);
            } else {
                binding.tvAddress.setVisibility(View.GONE);
            }
            // Status 1 passes the reject reason through as is, without the label and brackets used
            // by statuses 0, 2 and 5.
            reason = rejectReason;
            title = "审核中%s%s";
            hint = "服务点信息审核中，无法入库；管理员审核通过后方可入库。";
        }
        if (status == 2) {
            title = "审核不通过%s%s";
            // The second sentence puts the contact phrase or nothing before waitDays; with
            // canModify false and waitDays 3 it reads as contact the owner, then 3 days later
            // modify.
            hint = String.format("服务点详细地址%s%s%s审核不通过，服务点入库功能已被暂停使用。", "(", address, ")") +
                "\n" +
                String.format("请%s%d日后按规则修改服务点信息，审核通过后方可入库。", canModify ? "" : "联系店主", waitDays);
            if (!TextUtils.isEmpty(rejectReason)) {
                reason = String.format("(不通过原因：%s)", rejectReason);
            }
        }
        if (status == 3) {
            binding.tvTitle.setText("服务点信息修改");
            hint = String.format("请确认服务点详细/取件地址%s%s%s已按规范修改。", "(", address, ")");
            reason = "本次审核若依旧不通过，3日之后才可重新修改提交。";
            // rejectReason is overwritten as well because the reason row at the end is made
            // visible only when rejectReason is non-empty.
            rejectReason = "本次审核若依旧不通过，3日之后才可重新修改提交。";
        }
        if (status == 4) {
            binding.tvTitle.setText("修改失败");
            // Each bracketed label is included only when its flag from setNameAndAddressChanged is
            // true; with both false the hint is just the failure phrase.
            hint = String.format("%s%s修改失败。", nameChanged ? "【服务点名称】" : "", addressChanged ? "【服务点详细地址】" : "");
            reason = rejectReason;
        }
        if (status == 5) {
            title = "服务点被禁用%s%s";
            // Status 5 writes the content text directly and sets hint to null so the content block
            // below leaves that text untouched.
            binding.tvContent.setText("服务点已被禁用。\n如有疑问，可加QQ群：12345678反馈。");
            reason = String.format("(不通过原因：%s)", rejectReason);
            hint = null;
        }
        // For the other statuses the template's two slots become a number label plus the code, or
        // two empty strings when code is empty; code A1 appends the label followed by A1 to the
        // title.
        if (status != 3 && status != 4) {
            if (TextUtils.isEmpty(code)) {
                binding.tvTitle.setText(String.format(title, "", ""));
            } else {
                binding.tvTitle.setText(String.format(title, "-编号：", code));
            }
        }
        binding.tvHelp.setVisibility(status == 5 ? View.GONE : View.VISIBLE);
        // Confirm appears only for status 3, Change Site whenever canChangeSite is set unless
        // status is 3, and Modify only for status 0 with canModify.
        binding.tvConfirm.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        binding.tvChangeSite.setVisibility(status == 3 || !canChangeSite ? View.GONE : View.VISIBLE);
        binding.tvModify.setVisibility(status == 0 && canModify ? View.VISIBLE : View.GONE);
        // The cancel button reads as cancel whenever one of the other action buttons is visible,
        // and as an acknowledgement when it is the only button.
        binding.tvCancel.setText(status == 3 || canChangeSite || status == 0 && canModify ? "取消" : "知道了");
        if ( hint != null) {
            binding.tvContent.setVisibility(View.VISIBLE);
            // With no address, the brackets left by the template are stripped, then the help word
            // is linked if present; if it is absent buildHelpLink returns null and the plain hint
            // is set instead.
            if (TextUtils.isEmpty(address)) {
                hint = hint.replace("(", "").replace(")", "");
                SpannableStringBuilder spannableString = buildHelpLink(hint);
                if (spannableString != null) {
                    binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    binding.tvContent.setText(spannableString);
                } else {
                    binding.tvContent.setText(hint);
                }
            } else {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(hint);
                // address is non-empty in this branch; its first occurrence is greyed, and the
                // index check skips the span if it is not found.
                int startIndex = hint.indexOf(address);
                int endIndex = startIndex + address.length();
                if (startIndex >= 0) {
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_999999)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The help link is built on this same builder rather than through buildHelpLink,
                // which would start from a fresh copy and drop the grey address span.
                ClickableSpan url = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Router.build("/web/BestWebActivity")
                            .with("url", getResources().getString(R.string.service_site_rule_help_url))
                            .navigation();
                    }
                };
                if (hint.contains("帮助")) {
                    int index = hint.indexOf("帮助");
                    spannableString.setSpan(url, index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(0xFFD13D38), index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
                binding.tvContent.setText(spannableString);
            }
        }
        // The reason row is switched on only for a non-empty rejectReason; status 3 set one just
        // above, so its notice is always shown.
        if (!TextUtils.isEmpty(rejectReason)) {
            binding.tvReason.setVisibility(View.VISIBLE);
            binding.tvReason.setText(reason);
        }
    }

    /**
     * Copies content and makes its first 帮助 red and clickable (two characters, hence index + 2),
     * opening the rule help URL through the web route. Returns null for empty content or when the
     * word is absent, so callers must handle null.
     */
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

    @Override
    public void onClick(View v) {
        // The matching callback fires only when a listener is set; the dialog is dismissed after
        // any button, listener or not.
        switch (v.getId()) {
            case R.id.tvConfirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tvCancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tvChangeSite:
                if (listener != null) {
                    listener.onChangeSite();
                }
                break;
            case R.id.tvModify:
                if (listener != null) {
                    listener.onModify();
                }
                break;
        }
        this.dismiss();
    }

    /**
     * Every setter returns this so calls can be chained before showDialog.
     */
    public SiteLockedDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    public SiteLockedDialog setRejectReason(String reason) {
        this.rejectReason = reason;
        return this;
    }

    /**
     * 是否更改过服务点名称和详细地址
     *
     * @param nameChanged    服务点名称是否更改过
     * @param addressChanged 服务点地址是否更改过
     * @return this
     */
    public SiteLockedDialog setNameAndAddressChanged(boolean nameChanged, boolean addressChanged) {
        this.nameChanged = nameChanged;
        this.addressChanged = addressChanged;
        return this;
    }

    public SiteLockedDialog setAddress(String address) {
        // Null or empty input is stored as an empty string, which updateView treats as no address.
        if (TextUtils.isEmpty(address)) {
            this.address = "";
        } else {
            this.address = address;
        }
        return this;
    }

    public SiteLockedDialog setCode(String code) {
        this.code = code;
        return this;
    }

    public SiteLockedDialog setCanModify(boolean canModify) {
        this.canModify = canModify;
        return this;
    }

    public SiteLockedDialog setCanChangeSite(boolean canChangeSite) {
        this.canChangeSite = canChangeSite;
        return this;
    }

    public SiteLockedDialog setWaitDays(int waitDays) {
        this.waitDays = waitDays;
        return this;
    }

    public SiteLockedDialog setStatus(int status) {
        // Out-of-range values are clamped, so 7 becomes 5 and -1 becomes 0, and updateView always
        // matches one status block.
        if (status > 5) {
            this.status = 5;
        } else if (status < 0) {
            this.status = 0;
        } else {
            this.status = status;
        }

        return this;
    }

    public void showDialog(FragmentManager fm) {
        // Returns early while the fragment is already added, so repeated calls do not show a
        // second copy; the class name serves as the fragment tag.
        if (isAdded()) {
            return;
        }

        super.show(fm, getClass().getName());
    }

    /**
     * Abstract with empty default bodies, so callers override only the callbacks for the buttons
     * they expect.
     */
    public static abstract class ActionListener {
        public void onConfirm() {}

        public void onCancel() {}

        public void onChangeSite() {}

        public void onModify() {}
    }

}
