package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoginBinding extends ViewDataBinding {
    @NonNull
    public final TextView accountTab;
    @NonNull
    public final CheckBox cbAgreement;
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final View forgetPassword;
    @NonNull
    public final ImageView ivLoading;
    @NonNull
    public final LinearLayout layoutAccount;
    @NonNull
    public final LinearLayout layoutWechat;
    @NonNull
    public final LinearLayout loginButton;
    @NonNull
    public final Button registerButton;
    @NonNull
    public final View statusBar;
    @NonNull
    public final TextView tvLoginText;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final TextView wechatTab;

    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView accountTab
        , CheckBox cbAgreement
        , EditText etAccount
        , EditText etPassword
        , View forgetPassword
        , ImageView ivLoading
        , LinearLayout layoutAccount
        , LinearLayout layoutWechat
        , LinearLayout loginButton
        , Button registerButton
        , View statusBar
        , TextView tvLoginText
        , TextView tvMessage
        , TextView tvPrivacy
        , TextView tvVersion
        , TextView wechatTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountTab = accountTab;
        this.cbAgreement = cbAgreement;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.forgetPassword = forgetPassword;
        this.ivLoading = ivLoading;
        this.layoutAccount = layoutAccount;
        this.layoutWechat = layoutWechat;
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.statusBar = statusBar;
        this.tvLoginText = tvLoginText;
        this.tvMessage = tvMessage;
        this.tvPrivacy = tvPrivacy;
        this.tvVersion = tvVersion;
        this.wechatTab = wechatTab;
    }
}
