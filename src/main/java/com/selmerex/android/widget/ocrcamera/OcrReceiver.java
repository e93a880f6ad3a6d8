/*
 * Forwards three string extras from a received broadcast to a newly started BillChooseActivity
 * under the same keys. Any extra missing from the broadcast is passed on as null.
 */
package com.selmerex.android.widget.ocrcamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmerex.android.ui.BillChooseActivity;

/**
 * 广播接收器
 */
public class OcrReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String resultData = intent.getStringExtra("resultData");
        String filePath = intent.getStringExtra("filePath");
        String type = intent.getStringExtra("senderOrReceiver");

        Intent photoIntent = new Intent(context, BillChooseActivity.class);
        // The receiver's context is not an activity, so NEW_TASK is needed to start an activity
        // from it.
        photoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        photoIntent.putExtra("resultData", resultData);
        photoIntent.putExtra("filePath", filePath);
        photoIntent.putExtra("senderOrReceiver", type);
        context.startActivity(photoIntent);
    }
}
