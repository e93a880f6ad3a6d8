package com.taldano.android.starfast.ui.base.encrypt;

import com.taldano.android.starfast.ui.base.BasePresenter2;

/**
 * The presenter of a screen that submits an encrypted password.
 */
public interface ContractPresenter extends BasePresenter2 {
}
