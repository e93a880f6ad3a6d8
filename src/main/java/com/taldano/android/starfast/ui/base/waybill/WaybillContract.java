/*
 * Declares the view and presenter contracts for waybill screens. Presenter methods start work:
 * bill info, the default SMS template, rejection tags, pickups, SMS sending, call-info upload and
 * a local express lookup. The view receives each outcome through a matching show callback. Both
 * sides extend the BillIntercept contracts, so any implementation must also satisfy the
 * interception flow.
 */
package com.taldano.android.starfast.ui.base.waybill;

import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.model.Rejection;
import com.taldano.android.starfast.model.request.BeforeCallReqModel;
import com.taldano.android.starfast.model.request.ReturnPickReqModel;
import com.taldano.android.starfast.model.request.ScanSelectPickupReqModel;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.model.response.ReturnPickResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillInfoModel;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.List;

/**
 * 提供面单基本功能
 */
public interface WaybillContract {

    /**
     * Callback side: each method receives the result of one Presenter request, mostly after a
     * network response.
     */
    interface View2 extends BillIntercept.BillInterceptView {
        void showSelectPickup(SelectPickupResModel model);//选择出库

        void showReturnPick(ReturnPickResModel model);//异常出库

        void showUploadResult(boolean b);//上传电联信息

        void showTemplate(MessageTemplate t, WaybillInfoModel model);//获得短信模板

        void showRejections(List<Rejection> list);//获得退件标签列表

        void showBillInfo(ReturnPickResModel.BillInfo info);//获得面单基本信息

        /**
         * The type argument carries the joined template message types. On success errMsg and errno
         * are left empty and zero; on selected failures the model is null and the error fields are
         * filled.
         */
        void showSmsResult(SmsSendResModel smsSendResModel, String type, String errMsg, int errno); //发送短信结果
    }

    /**
     * Request side: every method except syncUserByPhone and defaultTagList reports back through a
     * View2 callback rather than a return value.
     */
    interface Presenter extends BillIntercept.BillInterceptContract {

        void queryBillInfo(WaybillInfoModel model);//获得面单基本信息

        void loadDefaultTemplate(WaybillInfoModel model);//获取默认模板

        void defaultTagList();//获得默认退件标签列表

        void submitReturnPick(ReturnPickReqModel model);//异常出库

        void submitSelectPickup(ScanSelectPickupReqModel model);//选择取件

        void sendSms(SmsSendReqModel model);//发送短信

        /**
         * 根据联系号码查询快件
         *
         * @param contactNumber 联系号码
         */
        Express syncUserByPhone(String contactNumber);

        void uploadCallInfo(BeforeCallReqModel beforeCallReqModel);//上传电联信息
    }
}
