package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRealNameBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNext;
    @NonNull
    public final ConstraintLayout consNameCertificateBottom;
    @NonNull
    public final FrameLayout frameRealName;
    @NonNull
    public final FrameLayout frameRealSite;
    @NonNull
    public final ImageView ivRealNameRightArrow;
    @NonNull
    public final ImageView ivRealNameStatus;
    @NonNull
    public final LinearLayout linBottom;
    @NonNull
    public final LinearLayout linNameCertificateTop;
    @NonNull
    public final TextView tvIdCard;
    @NonNull
    public final TextView tvName;

    protected ActivityRealNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNext
        , ConstraintLayout consNameCertificateBottom
        , FrameLayout frameRealName
        , FrameLayout frameRealSite
        , ImageView ivRealNameRightArrow
        , ImageView ivRealNameStatus
        , LinearLayout linBottom
        , LinearLayout linNameCertificateTop
        , TextView tvIdCard
        , TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.consNameCertificateBottom = consNameCertificateBottom;
        this.frameRealName = frameRealName;
        this.frameRealSite = frameRealSite;
        this.ivRealNameRightArrow = ivRealNameRightArrow;
        this.ivRealNameStatus = ivRealNameStatus;
        this.linBottom = linBottom;
        this.linNameCertificateTop = linNameCertificateTop;
        this.tvIdCard = tvIdCard;
        this.tvName = tvName;
    }
}
