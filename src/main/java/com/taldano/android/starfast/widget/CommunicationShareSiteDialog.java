/*
 * Shows a full-width bottom sheet with a service switch and a close icon for a share status handed
 * in before showing. The status decides the switch's selected state and label. A tap on the switch
 * is only reported to the caller's listener, while the close icon dismisses. Click subscriptions
 * are gathered when the view is created and disposed on detach.
 */
package com.taldano.android.starfast.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.DialogCommunicationSiteShareBinding;
import com.taldano.android.starfast.model.response.CommunShareStatusModel;

/**
 * @Description 沟通卡关闭分享开关
 */
public class CommunicationShareSiteDialog extends AppCompatDialogFragment {
    private Context context;
    private DialogCommunicationSiteShareBinding binding;
    private CommunShareStatusModel shareStatus;
    /**
     * Must be set together with the status through setShareStatus before the view is created. A
     * switch tap calls it without a null check.
     */
    private CommunicationShareSiteDialog.StatusChangeListener listener;
    /**
     * Created in onViewCreated and disposed in onDetach, so it holds only the subscriptions of the
     * current view.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    public interface StatusChangeListener {
        void statusChangeClick();
    }

    public CommunicationShareSiteDialog setShareStatus(CommunShareStatusModel shareStatus, CommunicationShareSiteDialog.StatusChangeListener listener) {
        this.shareStatus = shareStatus;
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShareStatus writes plain fields, so retaining the instance keeps them across a
        // configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates from the context captured in onAttach, which is set before any view is created.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_communication_site_share, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // shareStatus is read without a null check, so it must already be set. A status of 0 marks
        // the switch selected with one label, and every other value unselects it with the other
        // label.
        if (shareStatus.status == 0) {
            binding.tvServiceSwitch.setSelected(true);
            binding.tvServiceSwitch.setText("开启服务");
        } else {
            binding.tvServiceSwitch.setSelected(false);
            binding.tvServiceSwitch.setText("关闭服务");
        }
        // The dialog stays open after a switch tap. Closing or refreshing it is up to the
        // listener.
        io.reactivex.disposables.Disposable switchDisposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.tvServiceSwitch).subscribe(unit -> {
            listener.statusChangeClick();
        });
        disposables.add(switchDisposable);

        io.reactivex.disposables.Disposable closeDisposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.ivClose).subscribe(unit -> {
            dismiss();
        });
        disposables.add(closeDisposable);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is used without a null check, so this relies on the fragment being shown as a
        // dialog.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width, content height and anchored to the bottom, using the sliding animation
            // style.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.dialog_animate);
        }
    }

    public void show(FragmentManager fm) {
        super.show(fm, "CommunicationShareSiteDialog");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposing here ends the click subscriptions. Clearing context drops the reference to the
        // host after detaching.
        disposables.dispose();
        context = null;
    }
}
