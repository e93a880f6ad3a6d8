/*
 * Acts only on broadcasts whose calling uid resolves to one fixed package name. It forwards the
 * orderDetail extra to BillSimpleGuoGuoActivity, or shows a toast when that extra is empty; other
 * senders are silently ignored.
 */
package com.selmerex.android.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.widget.Toast;

import com.selmerex.android.ui.BillSimpleGuoGuoActivity;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

public class GuoGuoOrderReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        String refferrer = packageManager.getNameForUid(Binder.getCallingUid());

        if (refferrer.equals("com.ixvoro.android.bexrunner")) {
            String guoguoOrderDetail = intent.getStringExtra("orderDetail");
            if(StringUtil.isEmpty(guoguoOrderDetail)){
                Toast.makeText(context, "没有接收到裹裹抢单订单数据！", Toast.LENGTH_LONG).show();
            }else {
                Intent toFaceDeliver = new Intent(context, BillSimpleGuoGuoActivity.class);
                // A receiver's context is not an activity, so a new task flag is needed to start
                // one.
                toFaceDeliver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The detail is passed on under a different key, which the target activity must
                // read.
                toFaceDeliver.putExtra("guoguoOrderResultData", guoguoOrderDetail);
                context.startActivity(toFaceDeliver);
            }
        }
    }
}
