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

public abstract class ActivityRealNameDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnReCertificateName;
    @NonNull
    public final Button btnReCertificateSite;
    @NonNull
    public final ConstraintLayout consNameCertificateBottom;
    @NonNull
    public final ConstraintLayout consSiteCertificateBottom;
    @NonNull
    public final FrameLayout frameRealSite;
    @NonNull
    public final ImageView ivIndoor;
    @NonNull
    public final ImageView ivOutdoor;
    @NonNull
    public final ImageView ivRealNameRightArrow;
    @NonNull
    public final ImageView ivRealNameSmallStatus;
    @NonNull
    public final ImageView ivRealNameStatus;
    @NonNull
    public final ImageView ivRealSiteRightArrow;
    @NonNull
    public final ImageView ivRealSiteSmallStatus;
    @NonNull
    public final ImageView ivReceipt;
    @NonNull
    public final LinearLayout linSiteCertificateTop;
    @NonNull
    public final LinearLayout llRealNameHeader;
    @NonNull
    public final LinearLayout llSiteReceipt;
    @NonNull
    public final TextView tvCertificateNameFailInfo;
    @NonNull
    public final TextView tvCertificateSiteFailInfo;
    @NonNull
    public final TextView tvIdCard;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSiteCode;
    @NonNull
    public final TextView tvSiteName;

    protected ActivityRealNameDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnReCertificateName
        , Button btnReCertificateSite
        , ConstraintLayout consNameCertificateBottom
        , ConstraintLayout consSiteCertificateBottom
        , FrameLayout frameRealSite
        , ImageView ivIndoor
        , ImageView ivOutdoor
        , ImageView ivRealNameRightArrow
        , ImageView ivRealNameSmallStatus
        , ImageView ivRealNameStatus
        , ImageView ivRealSiteRightArrow
        , ImageView ivRealSiteSmallStatus
        , ImageView ivReceipt
        , LinearLayout linSiteCertificateTop
        , LinearLayout llRealNameHeader
        , LinearLayout llSiteReceipt
        , TextView tvCertificateNameFailInfo
        , TextView tvCertificateSiteFailInfo
        , TextView tvIdCard
        , TextView tvName
        , TextView tvSiteCode
        , TextView tvSiteName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnReCertificateName = btnReCertificateName;
        this.btnReCertificateSite = btnReCertificateSite;
        this.consNameCertificateBottom = consNameCertificateBottom;
        this.consSiteCertificateBottom = consSiteCertificateBottom;
        this.frameRealSite = frameRealSite;
        this.ivIndoor = ivIndoor;
        this.ivOutdoor = ivOutdoor;
        this.ivRealNameRightArrow = ivRealNameRightArrow;
        this.ivRealNameSmallStatus = ivRealNameSmallStatus;
        this.ivRealNameStatus = ivRealNameStatus;
        this.ivRealSiteRightArrow = ivRealSiteRightArrow;
        this.ivRealSiteSmallStatus = ivRealSiteSmallStatus;
        this.ivReceipt = ivReceipt;
        this.linSiteCertificateTop = linSiteCertificateTop;
        this.llRealNameHeader = llRealNameHeader;
        this.llSiteReceipt = llSiteReceipt;
        this.tvCertificateNameFailInfo = tvCertificateNameFailInfo;
        this.tvCertificateSiteFailInfo = tvCertificateSiteFailInfo;
        this.tvIdCard = tvIdCard;
        this.tvName = tvName;
        this.tvSiteCode = tvSiteCode;
        this.tvSiteName = tvSiteName;
    }
}
