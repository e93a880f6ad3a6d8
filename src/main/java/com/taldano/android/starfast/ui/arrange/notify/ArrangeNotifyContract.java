/*
 * Declares the two sides the notification screen uses: the presenter counts and filters waybills
 * by status and sends notices, and the view receives the combined send results.
 */
package com.taldano.android.starfast.ui.arrange.notify;

import com.taldano.android.starfast.model.request.WaitNotifySendReqModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept;

import java.util.List;

/**
 * 理货管理-通知
 */
public class ArrangeNotifyContract {
  /**
   * countByStatus returns three counts in tab order, and filterByStatus also selects the items it
   * returns.
   */
  interface Presenter extends BillIntercept.BillInterceptContract {
    int[] countByStatus(List<WaybillListItemResModel> data);

    List<WaybillListItemResModel> filterByStatus(List<WaybillListItemResModel> list, String statusCode);

    /**
     * 发送通知
     *
     * @param reqModel 通知信息
     */
    void submitNotify(WaitNotifySendReqModel reqModel);
  }

  interface View extends BillIntercept.BillInterceptView {
    /**
     * Called once with the results of every batch of one send.
     */
    void showSendResult(List<SmsSendResModel> sendRes);
  }
}
