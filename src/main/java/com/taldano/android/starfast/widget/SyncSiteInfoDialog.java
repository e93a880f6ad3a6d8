package com.taldano.android.starfast.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.ui.my.info.site.SiteContract;
import com.taldano.android.starfast.ui.my.info.site.SiteSyncPresenter;

/**
 * Function:切换服务点：登录所选服务点并同步基础信息，显示进度；完成后回到首页
 */
public class SyncSiteInfoDialog extends AppCompatDialogFragment implements SiteContract.View2 {

    public interface LoginFailListener {
        void loginFail(NetException e);
    }

    public interface LockedListener {
        void locked(String state, String message);
    }

    private String serviceProvideCode;
    private String serviceSiteCode;
    private LoginFailListener loginFailListener;
    private LockedListener lockedListener;
    private SiteSyncPresenter presenter;
    private TextView tvMessage;
    private ProgressBar progressBar;

    /**
     * The site to switch to.
     */
    public SyncSiteInfoDialog setSite(String serviceProvideCode, String serviceSiteCode) {
        this.serviceProvideCode = serviceProvideCode;
        this.serviceSiteCode = serviceSiteCode;
        return this;
    }

    public SyncSiteInfoDialog setLoginFailListener(LoginFailListener listener) {
        this.loginFailListener = listener;
        return this;
    }

    public SyncSiteInfoDialog setLockedListener(LockedListener listener) {
        this.lockedListener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "SyncSiteInfoDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = DataBindingUtil.inflate(inflater, R.layout.dialog_sync_site_info, container, false).getRoot();
        tvMessage = root.findViewById(R.id.tv_sync_message);
        progressBar = root.findViewById(R.id.pb_sync);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        presenter = new SiteSyncPresenter(this);
        presenter.login(serviceProvideCode, serviceSiteCode);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void showMessage(String message, int progress) {
        if (tvMessage == null) return;
        tvMessage.setText(message);
        if (progress >= 0) progressBar.setProgress(progress);
        if (progress == 100) {
            dismissAllowingStateLoss();
            Router.build("/main/MainActivity").navigationClearTask();
        } else if (progress < 0) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void showLockedDialog(String state, String reason) {
        if (lockedListener != null) lockedListener.locked(state, reason);
    }

    @Override
    public void showError(NetException e) {
        if (loginFailListener != null) loginFailListener.loginFail(e);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }
}
