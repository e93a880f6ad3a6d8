/*
 * Shows the agreement text with two tappable titles and records the user's answer. onCreate builds
 * a spannable from a string resource. The first 《…》 pair links to the service agreement page and
 * the last pair links to the privacy page. One colour span runs from the first 《 to the last 》.
 * Back and outside touches do not close the dialog, so only the two buttons do. Agree stores a
 * flag in SpConfig before the listener is told.
 */
package com.taldano.android.starfast.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.DialogAgreementBinding;
import com.taldano.android.starfast.util.LQURLSpan;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class UserAgreementDialog extends AlertDialog {

    private Context context;
    private DialogAgreementBinding binding;

    private AgreementListener listener;
    private io.reactivex.disposables.CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        setCancelable(false);

        // Each span ends exclusively at 》, so a link covers 《 and the title but not 》. For
        // example, in x《A》y《B》 the indices are 1, 3, 5 and 7. The links cover 1–3 and 5–7, and the
        // colour covers 1–7, including y. With only one pair, first and last match, so both links
        // cover the same range.
        String text = context.getResources().getString(R.string.dialog_agreement_content);
        int sf = text.indexOf("《");
        int ef = text.indexOf("》");
        int sl = text.lastIndexOf("《");
        int el = text.lastIndexOf("》");

        SpannableString ss = new SpannableString(text);

        LQURLSpan serviceAgreeement = new LQURLSpan(context.getResources().getString(R.string.user_service_agreement_url)).setUseUnderLine(false);
        ss.setSpan(serviceAgreeement, sf, ef, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        LQURLSpan privacy = new LQURLSpan(context.getResources().getString(R.string.user_privacy_url)).setUseUnderLine(false);
        ss.setSpan(privacy, sl, el, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.c_0099FF));
        ss.setSpan(colorSpan, sf, el, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod makes the URL spans respond to taps. A highlight colour of 0 is
        // transparent, so a tap leaves no background tint.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvContent.setHighlightColor(0);
        binding.tvContent.setText(ss);

        Disposable cancelDispose = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnDisagree).subscribe(this::onDisagreeClicked);
        disposables.add(cancelDispose);
        Disposable confirmDispose = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnAgree).subscribe(this::onAgreeClicked);
        disposables.add(confirmDispose);
    }

    public interface AgreementListener {
        void onDisagree();

        void onAgree();
    }


    /**
     * Closes first, then tells the listener if one is set. No flag is stored on this path.
     */
    private void onDisagreeClicked(Unit unit) throws Exception {
        dismiss();
        if (listener != null) {
            listener.onDisagree();
        }
    }

    private void onAgreeClicked(Unit unit) throws Exception {
        // The flag is written before dismiss and the callback, so it is stored whatever the
        // listener does next.
        SpConfig.getInstance().setUserAgreementNew(true);

        dismiss();
        if (listener != null) {
            listener.onAgree();
        }
    }

    protected UserAgreementDialog() {
        super(null);
    }

    /** The agreement asked at the first start; the listener hears the user's answer. */
    public UserAgreementDialog(Context context, AgreementListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // Inflated with no parent; onCreate installs it as the content view.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_agreement, null, false);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }
}
