/*
 * Drives the inbound waybill edit screen: keeps the local waybill, courier, express and
 * pickup-code tables in step through the DAO helpers, and runs the server calls that register and
 * store a parcel. Local operations return their outcome directly, and the waybill ones turn
 * exceptions into false. Network calls go through the inherited requestExecutor, show a
 * LoadingDialog and dismiss it in their callbacks while notifying the View2. Storing has two
 * stages: createDaishou registers the bill and calls storeGoods only if the server lists it as
 * created; storeGoods then hands any attached photo to BillPhotoUploader.
 */
package com.taldano.android.starfast.ui.inbound.edit;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.base.greendao.helper.CourierDao2;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.entity.Courier;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.model.request.BeforeCallInfoModel;
import com.taldano.android.starfast.model.request.BillInterceptReqModel;
import com.taldano.android.starfast.model.request.BillReceiverReqModel;
import com.taldano.android.starfast.model.request.CheckGoodsNumberRepeatReq;
import com.taldano.android.starfast.model.request.InBoundReqModel;
import com.taldano.android.starfast.model.request.NewCustomerReqModel;
import com.taldano.android.starfast.model.request.StoreGoodsReqModel;
import com.taldano.android.starfast.model.request.VirtualNumberReqModel;
import com.taldano.android.starfast.model.request.instorage.CreateDaishouReqItem;
import com.taldano.android.starfast.model.request.instorage.CreateDaishouReqModel;
import com.taldano.android.starfast.model.response.BillInterceptResModel;
import com.taldano.android.starfast.model.response.BillReceiverResModel;
import com.taldano.android.starfast.model.response.CodeRepeatBillInfoResp;
import com.taldano.android.starfast.model.response.NewCustomerResModel;
import com.taldano.android.starfast.model.response.StoreGoodsResModel;
import com.taldano.android.starfast.model.response.courier.CourierResModel;
import com.taldano.android.starfast.model.response.instorage.CreateDaishouResItem;
import com.taldano.android.starfast.model.response.instorage.CreateDaishouResModel;
import com.taldano.android.starfast.ui.base.intercept.BasePresenterImpl;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.inbound.BillPhotoUploader;
import com.taldano.android.starfast.util.MessageTemplateUtils;
import com.taldano.android.starfast.util.ShelfUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InBoundEditPresenter extends BasePresenterImpl<InBoundEditContract.View2> implements InBoundEditContract.Presenter {

    public InBoundEditPresenter(InBoundEditContract.View2 view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any exception from the insert is reported as false rather than propagated.
     */
    @Override
    public boolean saveBill(final WayBill waybill) {
        try {
            WayBillDao.insert(waybill);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Keeps the express code plus bill code pair unique: if another row with a different id
     * already holds the pair, the update is refused with false. A bill without an id makes
     * longValue throw, which the catch also turns into false.
     */
    @Override
    public boolean updateBill(final WayBill waybill) {
        try {
            WayBill bill = WayBillDao.find(waybill.expressCode, waybill.billCode);
            if (bill != null && waybill.id.longValue() != bill.id.longValue()) {
                return false;
            }
            WayBillDao.update(waybill);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Existence test on the same express code plus bill code key that updateBill checks.
     */
    @Override
    public boolean isBillExist(String expressCode, String billCode) {
        return WayBillDao.find(expressCode, billCode) != null;
    }

    /**
     * Resets the shelf counter used for generating pickup codes, per code rule. A bill whose
     * batchTime is older than the global inbound minimum, or older than the rule's own reset
     * timestamp, leaves the counter alone. If the batch query returns null or exactly one bill,
     * the counter goes back to shelfStartNum - 1 (a start of 1 gives 0); otherwise it is read from
     * the bill at index 1 of the list.
     */
    @Override
    public void applyCodeRule(WayBill bill) {
        if (bill.batchTime < SpConfig.getInstance().getInboundMinTimestamp()) {
            return;
        }
        if ("ruleAutoIncrease".equals(bill.codeRule)) {
            if (bill.batchTime < SpConfig.getInstance().getShelfTimestamp(bill.shelfName)) {
                return;
            }
            int shelfNum;
            String nextShelfName = "";
            // The lookup is scoped to this shelf; the two rules further down query without a shelf
            // and pass an empty shelf name.
            List<WayBill> list = WayBillDao.findByBatch(bill.batchTime, bill.shelfName, bill.codeRule);
            if (list == null || list.size() == 1) {
                shelfNum = bill.shelfStartNum - 1;
                nextShelfName = bill.shelfName;
            } else {
                nextShelfName = list.get(1).shelfName;
                // shelfNum is parsed whole here; a non-numeric value throws NumberFormatException
                // out of applyCodeRule, since nothing in this method catches it.
                shelfNum = Integer.valueOf(list.get(1).shelfNum);
            }
            ShelfUtils.updateShelfNo(nextShelfName, shelfNum, bill.codeRule);
        } else if ("ruleDateShelfIncrease".equals(bill.codeRule)) {
            if (bill.batchTime < SpConfig.getInstance().getDateShelfTimestamp(bill.shelfName)) {
                return;
            }
            int shelfNum;
            String nextShelfName = "";
            List<WayBill> list = WayBillDao.findByBatch(bill.batchTime, bill.shelfName, bill.codeRule);
            if (list == null || list.size() == 1) {
                shelfNum = bill.shelfStartNum - 1;
                nextShelfName = bill.shelfName;
            } else {
                // The counter is the tail of shelfNum: with a dash the first three characters are
                // dropped, e.g. "05-17" gives 17, without one the first two, e.g. "0517" gives 17.
                if (list.get(1).shelfNum.contains("-")) {
                    shelfNum = Integer.valueOf(list.get(1).shelfNum.substring(3));
                } else {
                    shelfNum = Integer.valueOf(list.get(1).shelfNum.substring(2));
                }
                nextShelfName = list.get(1).shelfName;
            }
            ShelfUtils.updateShelfNo(nextShelfName, shelfNum, bill.codeRule);
        } else if ("ruleDateIncrease".equals(bill.codeRule)) {
            if (bill.batchTime < SpConfig.getInstance().getTimestampDate()) {
                return;
            }
            int shelfNum;
            List<WayBill> list = WayBillDao.findByBatch(bill.batchTime, bill.codeRule);
            if (list == null || list.size() == 1) {
                shelfNum = bill.shelfStartNum - 1;
            } else {
                // Same tail parsing as the rule above, but the counter is not tied to a shelf,
                // hence the empty shelf name passed below.
                if (list.get(1).shelfNum.contains("-")) {
                    shelfNum = Integer.valueOf(list.get(1).shelfNum.substring(3));
                } else {
                    shelfNum = Integer.valueOf(list.get(1).shelfNum.substring(2));
                }
            }
            ShelfUtils.updateShelfNo("", shelfNum, bill.codeRule);
        } else if ("ruleOnlyIncrease".equals(bill.codeRule)) {
            if (bill.batchTime < SpConfig.getInstance().getTimestampWithoutShelf()) {
                return;
            }
            int shelfNum;
            List<WayBill> list = WayBillDao.findByBatch(bill.batchTime, bill.codeRule);
            if (list == null || list.size() == 1) {
                shelfNum = bill.shelfStartNum - 1;
            } else {
                shelfNum = Integer.valueOf(list.get(1).shelfNum);
            }
            ShelfUtils.updateShelfNo("", shelfNum, bill.codeRule);
        } else {
            // Any other rule sends -1 with an empty shelf name and skips the timestamp checks that
            // belong to each specific rule.
            ShelfUtils.updateShelfNo("", -1, bill.codeRule);
        }
    }

    @Override
    public void queryBillReceiver(BillReceiverReqModel reqModel) {
        LoadingDialog.show(getView().getViewContext(), "\u6b63\u5728\u83b7\u53d6\u6536\u4ef6\u4eba\u4fe1\u606f...");
        requestExecutor.execute(reqModel, new ApiCallback.Callback<BillReceiverResModel>() {
            @Override
            public void onSuccess(BillReceiverResModel res) {
                LoadingDialog.dismiss();
                getView().showBillReceiver(res);
            }

            @Override
            public void onFail(NetException ne) {
                LoadingDialog.dismiss();
                ToastUtils.show(ne.toString());
            }
        });
    }

    @Override
    public void submitNewCustomer(NewCustomerReqModel requestModel, WayBill waybill, String ruleType, int source, boolean dialogShown) {
        // When the dialog has already been shown, no request is sent and the view is told to go on
        // with a null response and ifForce true.
        if (dialogShown) {
            getView().onNewCustomerResult(null, waybill, ruleType, source, true);
        } else {
            LoadingDialog.show(getView().getViewContext(), "\u6570\u636e\u52a0\u8f7d\u4e2d...");
            requestExecutor.execute(requestModel, new ApiCallback.Callback<NewCustomerResModel>() {
                @Override
                public void onSuccess(NewCustomerResModel res) {
                    getView().onNewCustomerResult(res, waybill, ruleType, source, false);
                    LoadingDialog.dismiss();
                }

                @Override
                public void onFail(NetException ne) {
                    // A failure is reported the same way as a success but with a null response,
                    // leaving the decision to the view.
                    getView().onNewCustomerResult(null, waybill, ruleType, source, false);
                    LoadingDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void createDaishou(final WayBill waybill, final String ruleType, final int source, final String from, final int weight) {
        List<CreateDaishouReqItem> preList = new ArrayList<>();
        CreateDaishouReqItem preItem = new CreateDaishouReqItem();
        preItem.setBillCode(waybill.billCode);
        preItem.setExpressCode(waybill.expressCode);
        preItem.setNeighborUserId(waybill.courierId);
        preItem.setReceiveFee(CourierDao2.getPiece(waybill.courierId, waybill.expressCode, true));
        preList.add(preItem);
        CreateDaishouReqModel preReqModel = new CreateDaishouReqModel();
        preReqModel.setInstorageBillList(preList);
        LoadingDialog.show(getView().getViewContext(), "\u6b63\u5728\u5165\u5e93...", false);
        requestExecutor.execute(preReqModel, new ApiCallback.Callback<CreateDaishouResModel>() {
            @Override
            public void onSuccess(CreateDaishouResModel data) {
                // Dismissed before storeGoods because storeGoods shows its own loading dialog. If
                // both the success and fail lists are empty, nothing further happens.
                LoadingDialog.dismiss();
                if (!CollectionUtils.isEmpty(data.getOrderCreateSuccessList())) {
                    storeGoods(waybill, ruleType, source, from, weight);
                } else if (!CollectionUtils.isEmpty(data.getOrderCreateFailList())) {
                    // Only the first failed item is inspected; the request carries a single bill.
                    CreateDaishouResItem failItem = data.getOrderCreateFailList().get(0);
                    // Error 2020 carries a fee from the server, which is written into the local
                    // courier row's newPiece before the error is shown; a missing courier row
                    // skips the write.
                    if (failItem.getErrorCode() == 2020) {
                        Courier cour = CourierDao2.get(waybill.courierId, waybill.expressCode);
                        if (cour != null) {
                            cour.newPiece = failItem.getNewReceiveFee();
                            CourierDao2.update(cour);
                        }
                    }
                    getView().showInboundError(waybill, failItem.getErrorCode(), failItem.getErrorMsg());
                }
            }

            @Override
            public void onFail(NetException ne) {
                // On 2006 the loading dialog stays up behind the relogin prompt; goToLogin
                // dismisses it when the user taps the button.
                if (ne.getCode() == 2006) {
                    showRelogin();
                } else {
                    LoadingDialog.dismiss();
                    getView().showInboundError(waybill, ne.getCode(), ne.getErrorMessage());
                }
            }
        }, null);
    }

    /**
     * Not cancelable, so the only way out is the button that routes to the login screen.
     */
    private void showRelogin() {
        new AlertDialog.Builder(getView().getViewContext()).setCancelable(false)
                .setMessage("\u8d26\u53f7\u6743\u9650\u5df2\u53d8\u66f4\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55")
                .setPositiveButton("\u53bb\u767b\u5f55", (dialogIn, which) -> goToLogin(dialogIn, which))
                .show();
    }

    private static void goToLogin(DialogInterface dialogIn, int which) {
        LoadingDialog.dismiss();
        Router.build("/login/LoginActivity").navigate();
    }

    @Override
    public void storeGoods(final WayBill waybill, final String ruleType, final int source, final String from, final int weight) {
        StoreGoodsReqModel itemModel = new StoreGoodsReqModel();
        itemModel.billCode = waybill.billCode;
        itemModel.expressCode = waybill.expressCode;
        // The express code is sent in both fields.
        itemModel.expressCompanyCode = waybill.expressCode;
        itemModel.expressName = waybill.expressName;
        itemModel.goodsNumber = ShelfUtils.buildGoodsNumber(waybill.shelfName, waybill.shelfNum);
        itemModel.scanTime = waybill.createTime;
        itemModel.shelfName = waybill.shelfName;
        itemModel.shelfNum = waybill.shelfNum;

        itemModel.receiverName = waybill.receiverName;
        itemModel.receiverPhone = waybill.receiverPhone;
        itemModel.virtualBill = waybill.virtualBill;
        itemModel.virtualNumber = waybill.virtualNumber;
        // Asks the server for an upload URL only when a local photo path is set; the URL comes
        // back as ossUrl.
        itemModel.needOssUrl = (!TextUtils.isEmpty(waybill.photoPath)) ? 1 : 0;

        // Call info blocks are attached only when a call time exists, and the virtual one only for
        // virtual bills (virtualBill non-zero).
        if (!TextUtils.isEmpty(waybill.beforeCallTime)) {
            itemModel.beforeCallInfo = new BeforeCallInfoModel();
            itemModel.beforeCallInfo.beforeCallTime = waybill.beforeCallTime;
            itemModel.beforeCallInfo.beforeCallStatus = waybill.beforeCallStatus;
        }

        if (waybill.virtualBill != 0 && !TextUtils.isEmpty(waybill.virtualCallTime)) {
            itemModel.virtualCallInfo = new BeforeCallInfoModel();
            itemModel.virtualCallInfo.virtualCallTime = waybill.virtualCallTime;
            itemModel.virtualCallInfo.virtualCallStatus = waybill.virtualCallStatus;
        }
        List<StoreGoodsReqModel> itemList = new ArrayList<>();
        itemList.add(itemModel);

        List<MessageTemplate> templates = MessageTemplateUtils.loadMessageTemplates();
        InBoundReqModel inBound = new InBoundReqModel();
        inBound.waybills = itemList;
        inBound.templates = MessageTemplateUtils.buildStoreGoodsTemplates(ruleType, templates);
        inBound.sendSms = SpConfig.getInstance().getSendSmsWithInstorage();
        LoadingDialog.show(getView().getViewContext(), "\u6b63\u5728\u5165\u5e93...", false);
        requestExecutor.execute(inBound, new ApiCallback.Callback<List<StoreGoodsResModel>>() {
            @Override
            public void onSuccess(List<StoreGoodsResModel> response) {
                LoadingDialog.dismiss();
                // Only the first response entry is read; an empty or null list dismisses the
                // dialog without notifying the view.
                if (!CollectionUtils.isEmpty(response)) {
                    if (response.get(0).resultCode == 1) {
                        getView().onStoreResult(true, source, waybill, from, weight, "", 0);
                        // The photo upload starts after the view hears of success, and only if
                        // there is both a local photo and a server URL. The photo's express name
                        // comes from the local express table for the returned code.
                        if (!TextUtils.isEmpty(waybill.photoPath) && !TextUtils.isEmpty(response.get(0).ossUrl)) {
                            BillPhoto photo = new BillPhoto();
                            photo.expressCode = response.get(0).expressCode;
                            photo.expressName = ExpressDao.find(response.get(0).expressCode).expressName;
                            photo.billCode = response.get(0).billCode;
                            photo.inboundTime = response.get(0).instorageTime;
                            photo.uploadUrl = response.get(0).ossUrl;
                            photo.path = waybill.photoPath;
                            photo.type = 1;
                            BillPhotoUploader.getInstance().upload(photo, false);
                        }
                    } else {
                        getView().onStoreResult(false, source, waybill, from, weight, "", 0);
                        ToastUtils.show("\u5165\u5e93\u5931\u8d25\uff1a" + response.get(0).resultDesc);
                    }
                }
            }

            @Override
            public void onFail(NetException ne) {
                LoadingDialog.dismiss();
                // The relogin and main-screen branches do not call onStoreResult.
                if (ne.getCode() == 2010) {
                    showRelogin();
                } else if (ne.getCode() == 1102) {
                    redirectToMain(ne.getErrorMessage());
                } else if (Arrays.asList(StatusHelper.STATUS_CODES_A).contains(ne.getCode())) {
                    getView().onStoreResult(false, source, waybill, from, weight, ne.getErrorMessage(), ne.getCode());
                } else {
                    // Any other failure reports an empty message and code 0 to the view and shows
                    // the server message as a toast instead.
                    getView().onStoreResult(false, source, waybill, from, weight, "", 0);
                    ToastUtils.show("\u5165\u5e93\u5931\u8d25\uff1a" + ne.getErrorMessage());
                }
            }
        });
    }

    private void redirectToMain(String msg) {
        ToastUtils.show(msg);
        // Used for error 1102: the server message is toasted, then the main screen opens.
        Router.build("/main/MainActivity").start();
    }

    @Override
    public boolean deleteBill(WayBill waybill) {
        try {
            if (!TextUtils.isEmpty(waybill.photoPath)) {
                isValidPhone(waybill.photoPath);
            }
            WayBillDao.delete(WayBillDao.find(waybill.expressCode, waybill.billCode));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void callVirtualNumber(VirtualNumberReqModel requestModel) {
        LoadingDialog.show(getView().getViewContext(), "\u6b63\u5728\u8df3\u8f6c\u81f3\u62e8\u53f7\u9875\u9762");
        requestExecutor.execute(requestModel, new ApiCallback.Callback<String>() {
            @Override
            public void onSuccess(String number) {
                LoadingDialog.dismiss();
                getView().showVirtualNumber(number);
            }

            @Override
            public void onFail(NetException ne) {
                LoadingDialog.dismiss();
                if (ne.getCode() == 3008) {
                    getView().showPhoneSettingError();
                } else {
                    ToastUtils.show("\u65e0\u6cd5\u7535\u8054\uff0c\u8bf7\u68c0\u67e5\u672c\u673a\u624b\u673a\u53f7\u662f\u5426\u8bbe\u7f6e\u6b63\u786e");
                }
            }
        });
    }

    /**
     * 所有快递公司
     */
    @Override
    public List<Express> getAllExpress() {
        return ExpressDao.findAll();
    }

    /**
     * 查询快递公司
     */
    @Override
    public Express findExpress(String expressCode) {
        return ExpressDao.find(expressCode);
    }

    @Override
    public CourierResModel getCourierModel(String neighborUserId) {
        List<Courier> list = CourierDao2.getByServerId(neighborUserId);
        if (list != null)
            return new CourierResModel().transDBModel(list);
        return null;
    }

    /**
     * Builds pendingIntercepts from every detail of every response entry, replacing the previous list.
     * An empty response falls back to the intercepts already known for the first requested bill.
     */
    @Override
    public void queryBillIntercept(BillInterceptReqModel requestModel, int extra, boolean ifCache) {
        requestExecutor.execute(requestModel, extra, new ApiCallback.Callback<List<BillInterceptResModel>>() {
            @Override
            public void onSuccess(List<BillInterceptResModel> list) {
                if (CollectionUtils.isEmpty(list)) {
                    getView().showBillIntercepts(getIntercepts(requestModel.waybills.get(0).billCode, requestModel.waybills.get(0).expressCode));
                } else {
                    pendingIntercepts = new ArrayList<>();
                    for (BillInterceptResModel tempModel : list) {
                        for (BillInterceptResModel.DetailInfo info : tempModel.billDetailInfo) {
                            BillIntercept in = new BillIntercept();
                            in.billCode = tempModel.billCode;
                            in.expressCode = tempModel.expressCode;
                            in.interceptType = info.billTag;
                            in.interceptName = info.billTagName;
                            in.description = info.description;
                            pendingIntercepts.add(in);
                        }

                        // saveIntercepts runs while the argument of just is built, on the callback
                        // thread, so subscribeOn does not move that call. Its result is then
                        // delivered on the main thread, where the view is refreshed with the
                        // merged intercepts for this entry's bill. The view is therefore refreshed
                        // once per response entry.
                        Observable.just(saveIntercepts(tempModel.billCode, tempModel.expressCode))//渲染结果
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe((result) -> {
                                    getView().showBillIntercepts(getIntercepts(tempModel.billCode, tempModel.expressCode));
                                });
                    }
                }
            }

            @Override
            public void onFail(NetException ne) {
                // Failures are only logged; the view keeps whatever intercepts it already shows.
                Logger.error("InBoundEditPresenter", ne.toString());
            }
        });
    }

    @Override
    public List<BillIntercept> getIntercepts(String billCode, String expressCode) {
        List<BillIntercept> apiList = super.getIntercepts(billCode, expressCode);
        List<BillIntercept> dbList = getLocalIntercepts(billCode, expressCode);
        if (!CollectionUtils.isEmpty(dbList)) {
            if (apiList == null) {
                apiList = new ArrayList<>();
            }
            apiList.addAll(dbList);
        }
        return apiList;
    }

    @Override
    public boolean isValidPhone(String number) {
        if (TextUtils.isEmpty(number)) {
            return true;
        }
        return FileUtils.deleteFile(number);
    }

    @Override
    public boolean isCodeUsed(String billNumber) {
        return CodeRuleDao2.exists(billNumber);
    }

    @Override
    public void resetCourierPiece(String neighborUserId, String expressCode) {
        Courier cour = CourierDao2.get(neighborUserId, expressCode);
        if (cour != null) {
            cour.newPiece = 0;
            CourierDao2.update(cour);
        }
    }

    @Override
    public void checkShelfRepeat(WayBill order, final boolean fromScan) {
        if (SpConfig.getInstance().getCodeRepeatNotifyStatus() == 0) {
            getView().showShelfCheckResult(fromScan);
            return;
        }
        LoadingDialog.show(getView().getViewContext(), "\u6b63\u5728\u6821\u9a8c\u53d6\u4ef6\u7801...");
        final List<Object> repeatCodes = new ArrayList<>();
        try {
            List<WayBill> bills = WayBillDao.findAll();
            if (!CollectionUtils.isEmpty(bills)) {
                for (WayBill way : bills) {
                    // Codes are shelfName-shelfNum, or shelfNum alone when there is no shelf name:
                    // shelf A, number 12 gives A-12. The bill being edited is excluded by bill
                    // code, and ShelfUtils.isSameCode decides whether two codes match.
                    String newCode = TextUtils.isEmpty(order.shelfName) ? order.shelfNum : order.shelfName + "-" + order.shelfNum;
                    String oldCode = TextUtils.isEmpty(way.shelfName) ? way.shelfNum : way.shelfName + "-" + way.shelfNum;
                    if (!way.billCode.equals(order.billCode) && ShelfUtils.isSameCode(newCode, oldCode)) {
                        repeatCodes.add(way);
                    }
                }
            }
        } catch (Exception e) {
            // A local failure is only printed, so the server check still runs with whatever
            // matches were gathered.
            e.printStackTrace();
        }

        final String shelfCode = TextUtils.isEmpty(order.shelfName) ? order.shelfNum : order.shelfName + "-" + order.shelfNum;

        //查询服务端是否有重复取件码
        requestExecutor.execute(new CheckGoodsNumberRepeatReq(shelfCode), new ApiCallback.Callback<CodeRepeatBillInfoResp>() {
            @Override
            public void onSuccess(CodeRepeatBillInfoResp res) {
                if (res != null && res.getDos() != null && !res.getDos().isEmpty()) {
                    // Server matches are appended after the local WayBill rows, so the list mixes
                    // element types.
                    repeatCodes.addAll(res.getDos());
                }
                if (!repeatCodes.isEmpty()) {
                    getView().showRepeatBills(shelfCode, repeatCodes, fromScan);
                } else {
                    getView().showShelfCheckResult(fromScan);
                }
                LoadingDialog.dismiss();
            }

            @Override
            public void onFail(NetException ne) {
                // If the server check fails, the result rests on the local matches alone.
                if (!repeatCodes.isEmpty()) {
                    getView().showRepeatBills(shelfCode, repeatCodes, fromScan);
                } else {
                    getView().showShelfCheckResult(fromScan);
                }
                LoadingDialog.dismiss();
            }
        });
    }
}
