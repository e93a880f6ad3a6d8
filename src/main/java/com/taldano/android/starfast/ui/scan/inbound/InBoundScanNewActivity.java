package com.taldano.android.starfast.ui.scan.inbound;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.manager.ZManager;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.InBoundScanV2Binding;
import com.taldano.android.starfast.model.request.BillReceiverReqModel;
import com.taldano.android.starfast.model.response.BillReceiverResModel;
import com.taldano.android.starfast.model.response.CodeRepeatBillInfoModel;
import com.taldano.android.starfast.model.response.NewCustomerResModel;
import com.taldano.android.starfast.model.response.courier.CourierResModel;
import com.taldano.android.starfast.model.response.instorage.PossibleReceiverLast4Item;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.util.CaptureManager;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.ChoiceDialog;
import com.taldano.android.starfast.widget.CodeRepeatNotifyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Inbound by scanning: each waybill number the scanner hands in (the device's scan broadcast
 * through CaptureManager) is looked up for its receiver, checked against intercepts and the
 * pending list, and numbered under the code rule from the shelf and start code it was opened
 * with. The camera reads waybills too; with auto photos on (tvAutoTakePhoto) the frame it read
 * becomes the bill's photo, uploaded once the bill is stored. The scanned bills go to the pending
 * list when the scan is finished.
 */
public class InBoundScanNewActivity extends AppCompatActivity implements BaseView<InBoundScanV2Binding>,
        ReceiveContract.ReceiveContractView {

    private InBoundScanV2Binding binding;
    private InBoundScanPresenter presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<WayBill> scanned = new ArrayList<>();
    private Express express;
    /** The courier the bills of his companies are collected for, chosen on the inbound screen. */
    private CourierResModel courier;
    private String shelfName;
    private String codeRule;
    private int nextCode = 1;
    private long batchTime;
    private boolean receiving;
    private ZManager cameraScanner;
    /** The bill whose receiver is being chosen by the last four digits of the phone. */
    private BillReceiverResModel asking;
    /** The camera frame of the bill being received, when auto photos are on. */
    private Bitmap photo;

    @Override
    public int getLayoutId() {
        return R.layout.in_bound_scan_v2;
    }

    @Override
    public String getPageTitle() {
        return "扫描入库";
    }

    @Override
    public void setBinding(InBoundScanV2Binding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new InBoundScanPresenter(this);
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initViews() {
        String expressJson = getIntent().getStringExtra("express");
        if (!TextUtils.isEmpty(expressJson)) {
            express = JsonUtils.fromJson(expressJson, Express.class);
        }
        courier = JsonUtils.fromJson(getIntent().getStringExtra("courier"), CourierResModel.class);
        shelfName = getIntent().getStringExtra("shelf");
        codeRule = getIntent().getStringExtra("rule");
        // "code" is the last code given under the rule (as ShelfUtils stores it): numbering goes on after it.
        nextCode = Math.max(1, getIntent().getIntExtra("code", 0) + 1);
        batchTime = System.currentTimeMillis();
        binding.tvExpressName.setText(express == null ? "" : express.expressName);
        binding.tvShelfName.setText(shelfName == null ? "" : shelfName);
        binding.tvShelfNum.setText(String.valueOf(nextCode));
        updateCount();
        binding.btnOk.setText("完成");
        binding.btnOk.setOnClickListener(v -> finishScan());
        binding.tvAutoTakePhoto.setSelected(SpConfig.getInstance().isInstorageAutoTakePhoto());
        binding.tvAutoTakePhoto.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            SpConfig.getInstance().setInstorageAutoTakePhoto(v.isSelected());
        });
        CaptureManager.getInstance().setScanCallback(code -> {
            if (receiving) return;
            photo = null;
            onScanned(code);
        });
        CaptureManager.getInstance().start(this);
        cameraScanner = new ZManager();
        cameraScanner.setEventName("扫描入库");
        cameraScanner.setBarValidMills(1000L);
        cameraScanner.setConsumeImageEnabled(true);
        cameraScanner.bindCameraView(binding.cameraView);
        cameraScanner.setOnDecodeListener(this::onCameraResult);
        BarFinderDecoder barFinder = BarFinderDecoder.createDefault(this);
        barFinder.setZBarEnabled(false);
        cameraScanner.addBarDecoder(barFinder);
        BScanDecoder bscan = BScanDecoder.create();
        bscan.getCore().setEnhanced(true);
        cameraScanner.addBarDecoder(bscan);
        cameraScanner.startDecode();
        binding.cameraView.setAnalysisRegion(0, 0, CollectionUtils.getScreenWidth(this), CollectionUtils.getScreenHeight(this), 0);
        binding.cameraView.openCamera(this);
    }

    /** A waybill read by the camera; decoding goes on after a pause. */
    private void onCameraResult(ZManager.Result result) {
        DecodeResult bar = result.getBarResult();
        if (bar.isDecoded() && !TextUtils.isEmpty(bar.getContent()) && !receiving) {
            photo = SpConfig.getInstance().isInstorageAutoTakePhoto() ? bar.getRotatedRawBitmap() : null;
            onScanned(bar.getContent());
        }
        binding.getRoot().postDelayed(cameraScanner::startDecode, 800);
    }

    @Override
    protected void onDestroy() {
        CaptureManager.getInstance().stop(this);
        cameraScanner.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CaptureManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        CaptureManager.getInstance().onPause(this);
        super.onPause();
    }

    /** A waybill number from the scanner. */
    public void onScanned(String billCode) {
        if (TextUtils.isEmpty(billCode) || receiving) {
            return;
        }
        String expressCode = express == null ? "mix" : express.expressCode;
        for (WayBill bill : scanned) {
            if (bill.billCode.equals(billCode)) {
                showMessage("运单" + billCode + "已扫描");
                return;
            }
        }
        if (WayBillDao.query(express == null ? "" : express.expressCode, billCode) != null) {
            showMessage("运单" + billCode + "已在待入库列表中");
            return;
        }
        receiving = true;
        binding.tvBillCode.setText(billCode);
        BillReceiverReqModel request = new BillReceiverReqModel();
        request.billCode = billCode;
        request.expressCode = expressCode;
        presenter.receiveBill(request, 0, 1, shelfName);
    }

    @Override
    public void showAfterReceive(BillReceiverResModel model) {
        receiving = false;
        List<BillIntercept> blocking = presenter.filterIntercepts(model.interceptList);
        if (presenter.hasInterceptBills(model.interceptList) && presenter.resolveInterceptCode(blocking) != null) {
            showIntercepts(blocking);
            return;
        }
        // The site's own (Custom) intercepts stop the bill too: the intercept check posts them as blocking.
        List<BillIntercept> custom = presenter.findCustomIntercepts(model.billCode, model.expressCode);
        if (!CollectionUtils.isEmpty(custom)) {
            showIntercepts(custom);
            return;
        }
        if (TextUtils.isEmpty(model.receiverPhone)) {
            receiving = true;
            askPhone(model);
        } else {
            addBill(model, model.receiverPhone);
        }
    }

    @Override
    public void showReceiveResult(BillReceiverResModel model) {
        showAfterReceive(model);
    }

    /** The receiver's phone, typed whole or by its last four digits (the server's receivers to choose from). */
    private void askPhone(BillReceiverResModel model) {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint("手机号或尾号后4位");
        input.setText(model.phoneLast4);
        new AlertDialog.Builder(this)
                .setTitle("请输入收件人手机号")
                .setView(input)
                .setPositiveButton("确定", (d, w) -> {
                    String phone = input.getText().toString().trim();
                    if (phone.length() == 4) {
                        asking = model;
                        presenter.loadReceiversByLast4(phone);
                    } else {
                        addBill(model, phone);
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(d -> receiving = false)
                .show();
    }

    @Override
    public void showPossibleReceivers(List<PossibleReceiverLast4Item> receivers) {
        if (CollectionUtils.isEmpty(receivers)) {
            showMessage("未找到该尾号的收件人");
            return;
        }
        List<String> names = new ArrayList<>();
        for (PossibleReceiverLast4Item receiver : receivers) {
            names.add(StringUtils.nullToEmpty(receiver.getReceiverName()) + " " + receiver.getReceiverPhone());
        }
        BillReceiverResModel model = asking;
        new ChoiceDialog(this).setTitle("请选择收件人").setItems(names, (index, item) -> {
            model.receiverName = receivers.get(index).getReceiverName();
            addBill(model, receivers.get(index).getReceiverPhone());
        }).show();
    }

    private void addBill(BillReceiverResModel model, String phone) {
        if (TextUtils.isEmpty(phone)) {
            showMessage("请输入收件人手机号");
            return;
        }
        WayBill bill = new WayBill();
        bill.billCode = model.billCode;
        bill.expressCode = model.expressCode;
        bill.expressName = model.expressName;
        if (TextUtils.isEmpty(bill.expressCode) && express != null) {
            bill.expressCode = express.expressCode;
            bill.expressName = express.expressName;
        }
        bill.receiverName = model.receiverName;
        bill.receiverPhone = phone;
        bill.phoneFromServer = TextUtils.equals(phone, model.receiverPhone);
        bill.hasFullPhone = model.hasFullPhone || !phone.contains("*");
        bill.isNewCustomer = model.newCustomer;
        bill.wxBind = model.wxBind;
        bill.customerId = model.customerId;
        bill.virtualBill = model.virtualBill;
        bill.virtualNumber = model.virtualNumber;
        bill.shelfName = shelfName;
        bill.shelfNum = ShelfUtils.buildShelfNum(codeRule, nextCode, bill.billCode, phone);
        if (presenter.isCourierMatched(bill.expressCode, courier)) {
            bill.courierId = courier.getId();
            // collected for the courier first while the site's collection service (代收服务) is on
            bill.shouldDivide = AccountUtil.getInstance().getSiteInfo().openDaishou == 1;
        }
        bill.shelfStartNum = nextCode;
        bill.codeRule = codeRule == null ? "" : codeRule;
        bill.batchTime = batchTime;
        bill.interceptInfo = model.interceptList;
        if (photo != null) {
            bill.photoPath = new File(getFilesDir(), "inbound_" + bill.billCode + ".jpg").getPath();
            presenter.saveBitmap(bill.photoPath, photo);
            photo = null;
        }
        scanned.add(0, bill);
        // The pickup code may already be taken by a parcel in store; the server's answer shows them.
        presenter.markWayBill(shelfName, bill.shelfNum);
        nextCode++;
        binding.tvShelfNum.setText(String.valueOf(nextCode));
        updateCount();
    }

    private void updateCount() {
        binding.tvCount.setText(String.valueOf(scanned.size()));
    }

    private void finishScan() {
        if (scanned.isEmpty()) {
            finish();
            return;
        }
        presenter.saveWayBills(new ArrayList<>(scanned));
    }

    @Override
    public void showResult(int successCount, int failCount, int duplicateCount, ArrayList<String> savedBillCodes) {
        ToastUtils.show(String.format("已加入待入库列表%d件", successCount));
        scanned.clear();
        Router.build("/inbound/InBoundListActivity").navigation();
        finish();
    }

    @Override
    public void showIntercepts(List<BillIntercept> interceptList) {
        receiving = false;
        if (CollectionUtils.isEmpty(interceptList)) {
            return;
        }
        StringBuilder message = new StringBuilder();
        for (BillIntercept intercept : interceptList) {
            message.append(intercept.billCode).append(" ").append(intercept.interceptName);
            if (!TextUtils.isEmpty(intercept.description)) {
                message.append("：").append(intercept.description);
            }
            message.append("\n");
        }
        new AlertDialog.Builder(this).setTitle("拦截件，禁止入库").setMessage(message.toString().trim())
                .setPositiveButton("知道了", null).show();
    }

    @Override
    public void showRepeatBills(List<CodeRepeatBillInfoModel> list) {
        if (CollectionUtils.isEmpty(list) || scanned.isEmpty()) {
            return;
        }
        WayBill last = scanned.get(0);
        String goodsNumber = TextUtils.isEmpty(last.shelfName) ? last.shelfNum : last.shelfName + "-" + last.shelfNum;
        new CodeRepeatNotifyDialog(this).setRepeatData(goodsNumber, new ArrayList<Object>(list), false)
                .setSureAction("知道了", null).show();
    }

    @Override
    public void showBillMessage(String message, String billCode) {
        receiving = false;
        showMessage("未识别的运单：" + message);
    }

    @Override
    public void showMessage(String message) {
        receiving = false;
        ToastUtils.show(message);
    }

    @Override
    public void showWarning(String message) {
        ToastUtils.show(message);
    }

    @Override
    public String getTemplateName() {
        String type = getIntent().getStringExtra("key_notify_type");
        return type == null ? "" : type;
    }

    @Override
    public void showTemplate(MessageTemplate template) {
    }

    @Override
    public void showCustomerCreated(NewCustomerResModel newCustomer, String billCode) {
    }

    @Override
    public void showReceiver(String expressCode, String remark, BillReceiverResModel.SingleReceiver singleReceiver) {
    }

    @Override
    public void showProgress(int progress) {
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void release() {
        presenter.release();
    }
}
