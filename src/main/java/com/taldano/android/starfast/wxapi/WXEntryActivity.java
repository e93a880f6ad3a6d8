package com.taldano.android.starfast.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.common.StatusHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer: the auth code of a login goes to the login screen as a TextEvent (an empty one
 * when the user refused); other answers just close this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, StatusHelper.getConfigItem0(), true).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            RxBus.getInstance().post(new EventHolders.TextEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : ""));
        }
        finish();
    }
}
