/*
 * Copies shipment data between the network ShippingRequest and the local HPRTBlueTooth model, and
 * answers questions about express service types. fillToothFromRequest and toShippingRequest
 * replace null text fields with "" and convert the fee between a Double and a string. toBlueTooth
 * builds a new HPRTBlueTooth, copies more fields, and keeps nulls as they are. The express-type
 * helpers sort ExpressTypeEnum codes or names into groups: types that carry a fee, types shown
 * without a fee, and hidden types. showFeeViews and getVisibilityForType turn those groups into
 * view visibility.
 */
package com.selmerex.android.core;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.model.HPRTBlueTooth;
import com.selmerex.android.util.ExpressTypeEnum;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ExpCompanyEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpressConverter {
    /**
     * A public, mutable static list of goods category labels, kept in this fixed order.
     */
    public static final ArrayList<String> goodsTypes = new ArrayList<String>(Arrays.asList(
            "文件书刊", "衣帽鞋服", "生活用品", "电子产品", "食品", "配件", "其他"));

    /**
     * Writes into the given tooth and returns that same object. Every null text field becomes "".
     * The fee becomes its string form, so 12.5 gives "12.5" and null gives "". Fields it does not
     * copy, such as mailNo and the provider code, keep whatever the tooth already held.
     */
    public static HPRTBlueTooth fillToothFromRequest(HPRTBlueTooth tooth, ShippingRequest shippingRequest) {
        tooth.setId(shippingRequest.getId());
        tooth.setOrderId(shippingRequest.getOrderId());

        if (shippingRequest.getSenderMan() == null) {
            tooth.setSenderMan("");
        } else {
            tooth.setSenderMan(shippingRequest.getSenderMan());
        }

        if (shippingRequest.getSenderManPhone() == null) {
            tooth.setSenderManPhone("");
        } else {
            tooth.setSenderManPhone(shippingRequest.getSenderManPhone());
        }

        if (shippingRequest.getSenderProvince() == null) {
            tooth.setSenderProvince("");
        } else {
            tooth.setSenderProvince(shippingRequest.getSenderProvince());
        }

        if (shippingRequest.getSenderCity() == null) {
            tooth.setSenderCity("");
        } else {
            tooth.setSenderCity(shippingRequest.getSenderCity());
        }

        if (shippingRequest.getSenderArea() == null) {
            tooth.setSenderArea("");
        } else {
            tooth.setSenderArea(shippingRequest.getSenderArea());
        }

        if (shippingRequest.getSenderManAddress() == null) {
            tooth.setSenderManAddress("");
        } else {
            tooth.setSenderManAddress(shippingRequest.getSenderManAddress());
        }


        if (shippingRequest.getReceiverMan() == null) {
            tooth.setReceiverMan("");
        } else {
            tooth.setReceiverMan(shippingRequest.getReceiverMan());
        }

        if (shippingRequest.getReceiverManPhone() == null) {
            tooth.setReceiverManPhone("");
        } else {
            tooth.setReceiverManPhone(shippingRequest.getReceiverManPhone());
        }

        if (shippingRequest.getReceiverProvince() == null) {
            tooth.setReceiverProvince("");
        } else {
            tooth.setReceiverProvince(shippingRequest.getReceiverProvince());
        }

        if (shippingRequest.getReceiverCity() == null) {
            tooth.setReceiverCity("");
        } else {
            tooth.setReceiverCity(shippingRequest.getReceiverCity());
        }

        if (shippingRequest.getReceiverArea() == null) {
            tooth.setReceiverArea("");
        } else {
            tooth.setReceiverArea(shippingRequest.getReceiverArea());
        }

        if (shippingRequest.getReceiverManAddress() == null) {
            tooth.setReceiverManAddress("");
        } else {
            tooth.setReceiverManAddress(shippingRequest.getReceiverManAddress());
        }

        if (shippingRequest.getRemark() == null) {
            tooth.setRemark("");
        } else {
            tooth.setRemark(shippingRequest.getRemark());
        }

        if (shippingRequest.getItemName() == null) {
            tooth.setItemName("");
        } else {
            tooth.setItemName(shippingRequest.getItemName());
        }

        // The express type is copied as is, without a null default, unlike the text fields around
        // it.
        tooth.setExpressType(shippingRequest.getExpressType());

        if (shippingRequest.getSpecialMoney() == null) {
            tooth.setSpecialMoney("");
        } else {
            tooth.setSpecialMoney(String.valueOf(shippingRequest.getSpecialMoney()));
        }


        return tooth;

    }


    /**
     * Builds a new request. Unlike fillToothFromRequest it also copies mailNo and the logistics
     * provider code. Null text fields again become "".
     */
    public static ShippingRequest toShippingRequest(HPRTBlueTooth tooth) {
        ShippingRequest request = new ShippingRequest();
        request.setId(tooth.getId());
        request.setOrderId(tooth.getOrderId());
        request.setMailNo(tooth.getMailNo());
        request.setLogisticsProviderCode(tooth.getLogisticsProviderCode());


        if (tooth.getSenderMan() == null) {
            request.setSenderMan("");
        } else {
            request.setSenderMan(tooth.getSenderMan());
        }

        if (tooth.getSenderManPhone() == null) {
            request.setSenderManPhone("");
        } else {
            request.setSenderManPhone(tooth.getSenderManPhone());
        }

        if (tooth.getSenderProvince() == null) {
            request.setSenderProvince("");
        } else {
            request.setSenderProvince(tooth.getSenderProvince());
        }

        if (tooth.getSenderCity() == null) {
            request.setSenderCity("");
        } else {
            request.setSenderCity(tooth.getSenderCity());
        }

        if (tooth.getSenderArea() == null) {
            request.setSenderArea("");
        } else {
            request.setSenderArea(tooth.getSenderArea());
        }

        if (tooth.getSenderManAddress() == null) {
            request.setSenderManAddress("");
        } else {
            request.setSenderManAddress(tooth.getSenderManAddress());
        }


        if (tooth.getReceiverMan() == null) {
            request.setReceiverMan("");
        } else {
            request.setReceiverMan(tooth.getReceiverMan());
        }

        if (tooth.getReceiverManPhone() == null) {
            request.setReceiverManPhone("");
        } else {
            request.setReceiverManPhone(tooth.getReceiverManPhone());
        }

        if (tooth.getReceiverProvince() == null) {
            request.setReceiverProvince("");
        } else {
            request.setReceiverProvince(tooth.getReceiverProvince());
        }

        if (tooth.getReceiverCity() == null) {
            request.setReceiverCity("");
        } else {
            request.setReceiverCity(tooth.getReceiverCity());
        }

        if (tooth.getReceiverArea() == null) {
            request.setReceiverArea("");
        } else {
            request.setReceiverArea(tooth.getReceiverArea());
        }

        if (tooth.getReceiverManAddress() == null) {
            request.setReceiverManAddress("");
        } else {
            request.setReceiverManAddress(tooth.getReceiverManAddress());
        }

        if (tooth.getRemark() == null) {
            request.setRemark("");
        } else {
            request.setRemark(tooth.getRemark());
        }

        if (tooth.getItemName() == null) {
            request.setItemName("");
        } else {
            request.setItemName(tooth.getItemName());
        }

        request.setExpressType(tooth.getExpressType());

        if (tooth.getSpecialMoney() == null) {
            // A null fee is sent as 0. A non-empty value that is not a number after the trailing
            // "元" is removed makes Double.valueOf throw NumberFormatException.
            request.setSpecialMoney(0D);
        } else {
            // A trailing "元" is dropped before parsing, so "12.5元" and "12.5" both give 12.5. An
            // empty string is sent as 0.
            String money = tooth.getSpecialMoney();
            if (money.endsWith("元")) {
                money = money.substring(0, money.length() - 1);
            }
            request.setSpecialMoney(TextUtils.isEmpty(money) ? 0D : Double.valueOf(money));
        }

        return request;

    }


    /**
     * Returns null for null input. Otherwise values are copied without null-to-empty defaults, and
     * extra fields (mail number, remark1, delivery code, batch id, flags) are carried over for
     * display and printing.
     */
    public static HPRTBlueTooth toBlueTooth(ShippingRequest shippingRequest) {
        if (shippingRequest == null) {
            return null;
        }

        HPRTBlueTooth tooth = new HPRTBlueTooth();
        tooth.setId(shippingRequest.getId());
        tooth.setOrderId(shippingRequest.getOrderId());


        tooth.setLogisticsProviderCode(shippingRequest.getLogisticsProviderCode());

        // The company name is set only when the provider code matches an ExpCompanyEnum entry.
        // Otherwise the new tooth keeps its default name.
        ExpCompanyEnum companyEnum = ExpCompanyEnum.getEnum(tooth.getLogisticsProviderCode());
        if (companyEnum != null) {
            tooth.setCompanyName(companyEnum.getName());
        }
        tooth.setSenderMan(shippingRequest.getSenderMan());
        tooth.setSenderManPhone(shippingRequest.getSenderManPhone());
        tooth.setSenderManAddress(shippingRequest.getSenderManAddress());
        tooth.setSenderProvince(shippingRequest.getSenderProvince());
        tooth.setSenderCity(shippingRequest.getSenderCity());
        tooth.setSenderArea(shippingRequest.getSenderArea());

        tooth.setReceiverMan(shippingRequest.getReceiverMan());
        tooth.setReceiverManPhone(shippingRequest.getReceiverManPhone());
        tooth.setReceiverManAddress(shippingRequest.getReceiverManAddress());
        tooth.setReceiverProvince(shippingRequest.getReceiverProvince());
        tooth.setReceiverCity(shippingRequest.getReceiverCity());
        tooth.setReceiverArea(shippingRequest.getReceiverArea());

        tooth.setMailNo(shippingRequest.getMailNo());
        tooth.setRemark(shippingRequest.getRemark());

        tooth.setRemark1(shippingRequest.getRemark1());
        tooth.setDeliveryCode(shippingRequest.getDeliveryCode());
        tooth.setBatchId(shippingRequest.getBatchId());

        tooth.setItemName(shippingRequest.getItemName());
        tooth.setUdf5(shippingRequest.getUdf5());
        tooth.setExpressType(shippingRequest.getExpressType());
        // A null fee stays null here, while fillToothFromRequest turns it into "".
        tooth.setSpecialMoney(shippingRequest.getSpecialMoney() == null ? null : String.valueOf(shippingRequest.getSpecialMoney()));


        tooth.setVip(shippingRequest.getVip());
        tooth.setFreshDelivery(shippingRequest.getFreshDelivery());
        tooth.setUdf7(shippingRequest.getUdf7());

        tooth.setMismatch(shippingRequest.getMismatch());

        return tooth;

    }

    /**
     * True for the six types that carry an amount: COD, FREIGHT and INSURANCE, each in a plain and
     * a CITY form.
     */
    public static boolean isPaidType(int current) {
        return current == ExpressTypeEnum.COD.getCode() || current == ExpressTypeEnum.FREIGHT.getCode()
                || current == ExpressTypeEnum.INSURANCE.getCode() || current == ExpressTypeEnum.CITY_COD.getCode()
                || current == ExpressTypeEnum.CITY_FREIGHT.getCode() || current == ExpressTypeEnum.CITY_INSURANCE.getCode();
    }

    /**
     * The six fee types from isPaidType plus RECEIPT, RE_RECEIPT and CITY, nine codes in all.
     */
    public static boolean isValueAddedType(int current) {
        return current == ExpressTypeEnum.COD.getCode() || current == ExpressTypeEnum.FREIGHT.getCode()
                || current == ExpressTypeEnum.INSURANCE.getCode()|| current == ExpressTypeEnum.RECEIPT.getCode()
                || current == ExpressTypeEnum.RE_RECEIPT.getCode()|| current == ExpressTypeEnum.CITY.getCode()
                || current == ExpressTypeEnum.CITY_COD.getCode() || current == ExpressTypeEnum.CITY_FREIGHT.getCode()
                || current == ExpressTypeEnum.CITY_INSURANCE.getCode();
    }


    public static String getExpressName(int current) {
        return ExpressTypeEnum.getExpressName(current);
    }

    /**
     * Both labels are built from string resources in HTML form. The fee shows as the amount plus
     * "元": null gives "0元", and 12.5 gives "12.5元".
     */
    public static void showFeeViews(Context context, int current, Double specialMoney, TextView expressTypeView, TextView specialMoneyView) {

        Spanned expressTypeSpanned = Html.fromHtml(context.getResources().getString(AppResources.StringRes2.expressTypeLabel, getExpressName(current)));

        String fee = null;
        if (specialMoney == null) {
            fee = "0元";
        } else {
            fee = specialMoney + "元";
        }

        Spanned specialMoneySpanned = Html.fromHtml(context.getResources().getString(AppResources.StringRes2.specialMoneyLabel, fee));

        // This set of codes matches isPaidType. Fee types show both views, the receipt and CITY
        // types show only the type label, and any other code hides both.
        if (current == ExpressTypeEnum.COD.getCode() || current == ExpressTypeEnum.FREIGHT.getCode()
                || current == ExpressTypeEnum.INSURANCE.getCode() || current == ExpressTypeEnum.CITY_COD.getCode()
                || current == ExpressTypeEnum.CITY_FREIGHT.getCode() || current == ExpressTypeEnum.CITY_INSURANCE.getCode()) {

            expressTypeView.setVisibility(View.VISIBLE);
            specialMoneyView.setVisibility(View.VISIBLE);

            expressTypeView.setText(expressTypeSpanned);
            specialMoneyView.setText(specialMoneySpanned);


        } else if (current == ExpressTypeEnum.RECEIPT.getCode()
                || current == ExpressTypeEnum.RE_RECEIPT.getCode() || current == ExpressTypeEnum.CITY.getCode()) {
            expressTypeView.setVisibility(View.VISIBLE);
            specialMoneyView.setVisibility(View.GONE);

            expressTypeView.setText(expressTypeSpanned);
        } else {
            expressTypeView.setVisibility(View.GONE);
            specialMoneyView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns fixed numbers, not the enum's getCode values. For example, the FREIGHT name gives 1
     * and RECEIPT gives 4. Any other name, including null, gives 0, since TextUtils.equals handles
     * null.
     */
    public static int getExpressTypeCode(String expressTypeName) {
        if (TextUtils.equals(expressTypeName, ExpressTypeEnum.FREIGHT.getName())) {
            return 1;
        }

        if (TextUtils.equals(expressTypeName, ExpressTypeEnum.INSURANCE.getName())) {
            return 2;
        }
        if (TextUtils.equals(expressTypeName, ExpressTypeEnum.COD.getName())) {
            return 3;
        }
        if (TextUtils.equals(expressTypeName, ExpressTypeEnum.RECEIPT.getName())) {
            return 4;
        }
        return 0;


    }


    /**
     * Builds a new list on each call, in the order NORMAL, FREIGHT, INSURANCE, COD, RECEIPT.
     */
    public static List<String> getExpressTypeNames() {
        List<String> expressTypeNames = new ArrayList<>();
        expressTypeNames.add(ExpressTypeEnum.NORMAL.getName());
        expressTypeNames.add(ExpressTypeEnum.FREIGHT.getName());
        expressTypeNames.add(ExpressTypeEnum.INSURANCE.getName());
        expressTypeNames.add(ExpressTypeEnum.COD.getName());
        expressTypeNames.add(ExpressTypeEnum.RECEIPT.getName());
        return expressTypeNames;
    }


    /**
     * Hides the view for an empty or null name and for the NORMAL and RECEIPT names. Any other
     * name, even one not in ExpressTypeEnum, makes it VISIBLE.
     */
    public static int getVisibilityForType(String expressTypeName) {
        if (TextUtils.isEmpty(expressTypeName)) {
            return View.GONE;
        }

        if (TextUtils.equals(ExpressTypeEnum.NORMAL.getName(), expressTypeName)) {
            return View.GONE;

        }
        if (TextUtils.equals(ExpressTypeEnum.RECEIPT.getName(), expressTypeName)) {
            return View.GONE;

        }
        return View.VISIBLE;


    }

}
