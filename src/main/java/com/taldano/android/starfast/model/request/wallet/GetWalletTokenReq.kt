/*
 * Request body carrying only isAuthRole, a nullable integer set at construction.
 */
package com.taldano.android.starfast.model.request.wallet

class GetWalletTokenReq(var isAuthRole:Int?)
