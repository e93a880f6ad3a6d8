package com.taldano.android.starfast.ui.manage.search;

import com.taldano.android.starfast.base.model.Rejection;
import com.taldano.android.starfast.model.response.ReturnPickResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillInfoModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.response.WaybillListResModel;
import com.taldano.android.starfast.ui.base.waybill.WaybillContract;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.List;

/**
 * The waybill search screen. Its answers to the shared waybill actions (WaybillContract.View2) go
 * to the screen's own names of them.
 */
public interface WaybillSearchContract {

    interface WaybillSearchView extends WaybillContract.View2 {

        void onWaybillsLoaded(WaybillListResModel waybills);

        void onLoadError(int code, String message);

        /** type is the courier-account bind status of the problem-bill check, model its row. */
        void onItemAction(int type, WaybillListItemResModel model);

        void showRejectDialog(List<Rejection> rejections);

        void onReturnPickResult(ReturnPickResModel result);

        void onPhoneInfoUploaded(boolean success);

        void showSignNotOutboundDialog(MessageTemplate msgInfo, WaybillInfoModel info);

        void onSignNotPickupResult(ReturnPickResModel.BillInfo billInfo);

        void onPickupResult(SelectPickupResModel result);

        void onSmsSendResult(SmsSendResModel result, String message, String serverMsg, int serverCode);

        @Override
        default void showSelectPickup(SelectPickupResModel model) {
            onPickupResult(model);
        }

        @Override
        default void showReturnPick(ReturnPickResModel model) {
            onReturnPickResult(model);
        }

        @Override
        default void showUploadResult(boolean b) {
            onPhoneInfoUploaded(b);
        }

        @Override
        default void showTemplate(MessageTemplate t, WaybillInfoModel model) {
            showSignNotOutboundDialog(t, model);
        }

        @Override
        default void showRejections(List<Rejection> list) {
            showRejectDialog(list);
        }

        @Override
        default void showBillInfo(ReturnPickResModel.BillInfo info) {
            onSignNotPickupResult(info);
        }

        @Override
        default void showSmsResult(SmsSendResModel smsSendResModel, String type, String errMsg, int errno) {
            onSmsSendResult(smsSendResModel, type, errMsg, errno);
        }
    }
}
