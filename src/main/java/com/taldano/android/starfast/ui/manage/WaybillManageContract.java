/*
 * Pairs the view and presenter interfaces for the waybill list screen. The view asks the presenter
 * for lists, courier data and account binding checks, and the presenter answers through the view's
 * show methods.
 */
package com.taldano.android.starfast.ui.manage;

import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.model.request.WaybillListReqModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.response.WaybillListResModel;
import com.taldano.android.starfast.ui.base.mvp.BaseContract;
import com.taldano.android.starfast.ui.base.waybill.WaybillContract;

import java.util.List;

public interface WaybillManageContract {

    interface WaybillManageView extends WaybillContract.View2 {
        void showWaybillList(WaybillListResModel result);

        /**
         * Receives the same list item that was given to checkBindStatus, so the view can keep
         * working on it once the status is known.
         */
        void showBindStatus(int status, WaybillListItemResModel dispatch);

        /**
         * Called with a message text when the list request fails or returns unusable data.
         */
        void showError(String error);
    }

    interface WaybillManagePresenter extends BaseContract.Presenter, WaybillContract.Presenter {
        void loadWaybillList(WaybillListReqModel reqModel);

        void checkBindStatus(WaybillListItemResModel dispatch);

        List<Express> getExpresses();

        List<String> getExpressCodes();
    }
}
