/*
 * Parcelable record of one wallet trade, so instances can be flattened into an Android Parcel and
 * rebuilt. The secondary constructor and writeToParcel handle the same eighteen fields in the same
 * order. CREATOR calls that constructor when rebuilding. Nullable numbers go through writeValue
 * and readValue so that null survives the round trip, while strings use writeString and
 * readString.
 */
package com.taldano.android.starfast.model.response.wallet

import android.os.Parcel
import android.os.Parcelable

class WalletTrace() : Parcelable {
    var serviceSiteName: String? = null
    var serviceSiteCode: String? = null
    var serviceProvideCode: String? = null
    var orderNumber: String? = null
    var totalAmount: Double? = null
    var tradingNumber: String? = null
    var tradeType: Int? = null
    var tradeStatus: Int? = null
    var packaheName: String? = null
    var serviceFee: Double? = null
    var paidAmount: Double? = null
    /**
     * Non-null with 0 as the default. It travels as a plain long in the parcel, so it cannot carry
     * null.
     */
    var payTime: Long = 0
    var withdrawType: String? = null
    var receiverId: String? = null
    var billCode: String? = null
    var expressCode: String? = null

    /**
     * 领件人名称
     */
    var neighborUserName: String? = null
    /**
     * 领件人手机号
     */
    var neighborUserPhone: String? = null

    /**
     * Must read the fields in exactly the order writeToParcel writes them; any mismatch shifts
     * every later field. The as? casts yield null when the stored value was null.
     */
    constructor(parcel: Parcel) : this() {
        serviceSiteName = parcel.readString()
        serviceSiteCode = parcel.readString()
        serviceProvideCode = parcel.readString()
        orderNumber = parcel.readString()
        totalAmount = parcel.readValue(Double::class.java.classLoader) as? Double
        tradingNumber = parcel.readString()
        tradeType = parcel.readValue(Int::class.java.classLoader) as? Int
        tradeStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        packaheName = parcel.readString()
        serviceFee = parcel.readValue(Double::class.java.classLoader) as? Double
        paidAmount = parcel.readValue(Double::class.java.classLoader) as? Double
        payTime = parcel.readLong()
        withdrawType = parcel.readString()
        receiverId = parcel.readString()
        billCode = parcel.readString()
        expressCode = parcel.readString()
        neighborUserName = parcel.readString()
        neighborUserPhone = parcel.readString()
    }

    /**
     * Adding a field means adding it here and in the Parcel constructor at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceSiteName)
        parcel.writeString(serviceSiteCode)
        parcel.writeString(serviceProvideCode)
        parcel.writeString(orderNumber)
        parcel.writeValue(totalAmount)
        parcel.writeString(tradingNumber)
        parcel.writeValue(tradeType)
        parcel.writeValue(tradeStatus)
        parcel.writeString(packaheName)
        parcel.writeValue(serviceFee)
        parcel.writeValue(paidAmount)
        parcel.writeLong(payTime)
        parcel.writeString(withdrawType)
        parcel.writeString(receiverId)
        parcel.writeString(billCode)
        parcel.writeString(expressCode)
        parcel.writeString(neighborUserName)
        parcel.writeString(neighborUserPhone)
    }

    /**
     * Returns zero because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Kotlin emits the static CREATOR field that Parcelable lookups require.
     */
    companion object CREATOR : Parcelable.Creator<WalletTrace> {
        override fun createFromParcel(parcel: Parcel): WalletTrace {
            return WalletTrace(parcel)
        }

        /**
         * Returns only nulls; callers fill the slots.
         */
        override fun newArray(size: Int): Array<WalletTrace?> {
            return arrayOfNulls(size)
        }
    }
}
