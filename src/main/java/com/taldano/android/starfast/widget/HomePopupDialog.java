package com.taldano.android.starfast.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.DialogHomePopupBinding;
import com.taldano.android.starfast.model.view.HomePopupModel;

/**
 * Function:首页运营弹窗：点链接按钮回调，关闭或"不再显示"关掉弹窗
 */
public class HomePopupDialog extends AppCompatDialogFragment {

    public interface OnLinkClickListener {
        void onLinkClick(HomePopupDialog dialog, String text);
    }

    private HomePopupModel model;

    private OnLinkClickListener linkClickListener;

    public static HomePopupDialog newInstance(HomePopupModel model) {
        HomePopupDialog dialog = new HomePopupDialog();
        dialog.model = model;
        return dialog;
    }

    public HomePopupDialog setOnLinkClickListener(OnLinkClickListener listener) {
        this.linkClickListener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "HomePopupDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogHomePopupBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_home_popup, container, false);
        binding.buttonImage.setOnClickListener(v -> {
            if (linkClickListener != null) linkClickListener.onLinkClick(this, model.linkName);
        });
        binding.close.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.notShow.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }
}
