package com.taldano.android.starfast.ui.base.encrypt;

import com.taldano.android.starfast.ui.base.BaseView;

/**
 * The view of a screen that submits an encrypted password.
 */
public interface ContractView extends BaseView {
}
