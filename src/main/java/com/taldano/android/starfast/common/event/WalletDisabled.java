package com.taldano.android.starfast.common.event;

/**
 * Function:钱包不可用
 */
public class WalletDisabled {
}
