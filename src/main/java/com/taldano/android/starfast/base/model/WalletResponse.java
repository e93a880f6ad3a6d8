package com.taldano.android.starfast.base.model;

/**
 * The wallet server's envelope; the same shape as {@link BizResponse}.
 */
public class WalletResponse<T> extends BizResponse<T> {
}
