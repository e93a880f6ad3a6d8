package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.tabs.TabLayout;
import com.ixvoro.android.zview.camera.CameraView;

public abstract class OutBoundPhotoBinding extends ViewDataBinding {
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final Button captureButton;
    @NonNull
    public final TextView failCount;
    @NonNull
    public final LinearLayout failEntry;
    @NonNull
    public final ImageView failImage;
    @NonNull
    public final TextView firstTab;
    @NonNull
    public final ImageView modeIcon;
    @NonNull
    public final LinearLayout modeSwitch;
    @NonNull
    public final TextView modeText;
    @NonNull
    public final LinearLayout relatedLayout;
    @NonNull
    public final TextView relatedText;
    @NonNull
    public final TextView resultBillCode;
    @NonNull
    public final LinearLayout resultCard;
    @NonNull
    public final TextView resultExpress;
    @NonNull
    public final ImageView resultImage;
    @NonNull
    public final TextView secondTab;
    @NonNull
    public final Toolbar toolbar;

    protected OutBoundPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CameraView cameraView
        , Button captureButton
        , TextView failCount
        , LinearLayout failEntry
        , ImageView failImage
        , TextView firstTab
        , ImageView modeIcon
        , LinearLayout modeSwitch
        , TextView modeText
        , LinearLayout relatedLayout
        , TextView relatedText
        , TextView resultBillCode
        , LinearLayout resultCard
        , TextView resultExpress
        , ImageView resultImage
        , TextView secondTab
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraView = cameraView;
        this.captureButton = captureButton;
        this.failCount = failCount;
        this.failEntry = failEntry;
        this.failImage = failImage;
        this.firstTab = firstTab;
        this.modeIcon = modeIcon;
        this.modeSwitch = modeSwitch;
        this.modeText = modeText;
        this.relatedLayout = relatedLayout;
        this.relatedText = relatedText;
        this.resultBillCode = resultBillCode;
        this.resultCard = resultCard;
        this.resultExpress = resultExpress;
        this.resultImage = resultImage;
        this.secondTab = secondTab;
        this.toolbar = toolbar;
    }
}
