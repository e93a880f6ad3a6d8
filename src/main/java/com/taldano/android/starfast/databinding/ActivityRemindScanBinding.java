package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixvoro.android.zview.camera.CameraView;
import com.taldano.android.starfast.widget.scan.LaiquScanLine;
import com.selmerex.android.widget.recognize.widget.VoiceLineView;

public abstract class ActivityRemindScanBinding extends ViewDataBinding {
    @NonNull
    public final Button btnFinish;
    @NonNull
    public final Button btnInputPhone;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final CheckBox cbAutoOcr;
    @NonNull
    public final ImageView ivScanIcon;
    @NonNull
    public final ImageView ivVoice;
    @NonNull
    public final LinearLayout layoutBillInfo;
    @NonNull
    public final LinearLayout layoutPhoneScan;
    @NonNull
    public final LinearLayout layoutPhoneTools;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View scanBorder;
    @NonNull
    public final LaiquScanLine scanLineView;
    @NonNull
    public final LinearLayout topBar;
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvBluetoothStatus;
    @NonNull
    public final TextView tvCameraClosed;
    @NonNull
    public final TextView tvExpressName;
    @NonNull
    public final TextView tvScanCount;
    @NonNull
    public final TextView tvScanError;
    @NonNull
    public final TextView tvScanHint;
    @NonNull
    public final TextView tvVoiceHint;
    @NonNull
    public final VoiceLineView voiceWaveView;

    protected ActivityRemindScanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnFinish
        , Button btnInputPhone
        , CameraView cameraView
        , CheckBox cbAutoOcr
        , ImageView ivScanIcon
        , ImageView ivVoice
        , LinearLayout layoutBillInfo
        , LinearLayout layoutPhoneScan
        , LinearLayout layoutPhoneTools
        , RecyclerView recyclerView
        , View scanBorder
        , LaiquScanLine scanLineView
        , LinearLayout topBar
        , TextView tvBillCode
        , TextView tvBluetoothStatus
        , TextView tvCameraClosed
        , TextView tvExpressName
        , TextView tvScanCount
        , TextView tvScanError
        , TextView tvScanHint
        , TextView tvVoiceHint
        , VoiceLineView voiceWaveView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFinish = btnFinish;
        this.btnInputPhone = btnInputPhone;
        this.cameraView = cameraView;
        this.cbAutoOcr = cbAutoOcr;
        this.ivScanIcon = ivScanIcon;
        this.ivVoice = ivVoice;
        this.layoutBillInfo = layoutBillInfo;
        this.layoutPhoneScan = layoutPhoneScan;
        this.layoutPhoneTools = layoutPhoneTools;
        this.recyclerView = recyclerView;
        this.scanBorder = scanBorder;
        this.scanLineView = scanLineView;
        this.topBar = topBar;
        this.tvBillCode = tvBillCode;
        this.tvBluetoothStatus = tvBluetoothStatus;
        this.tvCameraClosed = tvCameraClosed;
        this.tvExpressName = tvExpressName;
        this.tvScanCount = tvScanCount;
        this.tvScanError = tvScanError;
        this.tvScanHint = tvScanHint;
        this.tvVoiceHint = tvVoiceHint;
        this.voiceWaveView = voiceWaveView;
    }
}
