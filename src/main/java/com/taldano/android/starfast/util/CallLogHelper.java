/*
 * Looks up recent call-log entries for a phone number to report when it was last called and
 * whether that call went through. The query runs only when both call-log and phone-state
 * permissions are granted, and it reads just the two newest entries. The first entry whose number
 * contains the given number fills either the direct-call or the virtual-call fields of the model,
 * chosen by the stored call mode. The model still comes back with its default values when
 * permission is missing, the query returns null, or nothing matches.
 */
package com.taldano.android.starfast.util;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;
import android.util.Log;

import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.model.request.BeforeCallInfoModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallLogHelper {
    public static BeforeCallInfoModel getBeforeCallInfo(final ContentResolver cr, String phoneNum) {
        BeforeCallInfoModel beforeCallInfoModel = new BeforeCallInfoModel();
        final String[] CALL_LOGS_PROJECTION = new String[]{
                CallLog.Calls.NUMBER,
                CallLog.Calls.TYPE,
                CallLog.Calls.DURATION,
                CallLog.Calls.DATE
        };
        if (PermissionUtils.hasPermissions(AppContext.getContext2(),
                new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE})) {
            Cursor cur = cr.query(CallLog.Calls.CONTENT_URI,
                    CALL_LOGS_PROJECTION, null, null,
                    CallLog.Calls.DEFAULT_SORT_ORDER + " limit 2");
            if (null == cur) {
                return beforeCallInfoModel;
            }
            String number, date;
            int contractType, contractDuration;
            long dateLong;
            while (cur.moveToNext()) {
                number = cur.getString(cur.getColumnIndex(CallLog.Calls.NUMBER));// 电话号码
                contractType = cur.getInt(cur.getColumnIndex(CallLog.Calls.TYPE));// 通话类型：1来电；2去电；3未接来电
                contractDuration = cur.getInt(cur.getColumnIndex(CallLog.Calls.DURATION));
                // Matches by substring, so a stored number with extra leading digits still matches
                // phoneNum.
                if (number.contains(phoneNum)) {
                    dateLong = cur.getLong(cur.getColumnIndex(CallLog.Calls.DATE));
                    // The first match ends the search whether or not either mode is set; if
                    // neither is set, the model is returned unchanged.
                    if (SpConfig.getInstance().isDianLianCall()) {
                        // The timestamp is formatted in the device's default time zone.
                        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(dateLong));
                        beforeCallInfoModel.beforeCallTime = date;
                        beforeCallInfoModel.beforeCallStatus = 0;// 未拨打
                        // 总时长大于0，并且不为未接来电和来电，才算有效通话
                        if (contractDuration <= 0 || contractType == CallLog.Calls.MISSED_TYPE || contractType == CallLog.Calls.INCOMING_TYPE) {
                        } else {
                            // Any call type other than missed or incoming counts as made if its
                            // duration is above zero; an outgoing call of 0 seconds, or an
                            // incoming call of 120 seconds, leaves the status at 0.
                            beforeCallInfoModel.beforeCallStatus = 1;
                        }
                        beforeCallInfoModel.phoneNum = number;
                    } else if (SpConfig.getInstance().isVirtualDianLianCall()) {
                        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(dateLong));
                        beforeCallInfoModel.virtualCallTime = date;
                        beforeCallInfoModel.virtualCallStatus = 0;// 未拨打
                        // 总时长大于0，并且不为未接来电和来电，才算有效通话
                        if (contractDuration <= 0 || contractType == CallLog.Calls.MISSED_TYPE || contractType == CallLog.Calls.INCOMING_TYPE) {
                        } else {
                            beforeCallInfoModel.virtualCallStatus = 1;// 已拨打
                        }
                        // 号码中的 "," 全部转成 "-"
                        beforeCallInfoModel.virtualPhoneNum = number.replace(",", "-");
                    }
                    // Closed here because this return leaves the loop early; the close after the
                    // loop covers the case with no match.
                    cur.close();
                    return beforeCallInfoModel;
                } else {
                    // Non-matching entries are only logged, and the loop moves on to the next of
                    // the two rows.
                    Log.e("CallLogUtil", number + "contractType" + contractType + "contractDuration" + contractDuration);
                }
            }
            cur.close();
        }
        return beforeCallInfoModel;
    }
}
