/*
 * Collects receiver, sender, carrier, goods category, batch count and express type for a shipping
 * order, then either prints it or, for a single batch, hands it to a scan screen. Address data
 * lives in receiverAddress and senderAddress, which are written by text watchers, by onResume
 * (through AppSession), by onActivityResult (region picks) and by the init-data response. A batch
 * submit runs submitPreOrder, then checkPrintAccountAndPrint, then onStringResult, which posts the
 * order list and opens the result page. A single-batch submit runs submitSingleBatchPreOrder,
 * checkPrintAccountAndScan, fillShippingRequest and jumpToScanCapture. submitButton is disabled
 * while a batch submit is in flight, and its failure paths re-enable it.
 */
package com.selmerex.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.selmerex.android.ui.address.AddressManageActivity;
import com.selmerex.android.ui.adapter.PrinterAdapter2;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.ui.pickerview.OptionPicker;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.ExpressTypeEnum;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.selmerex.android.widget.TwoTextViewRightArrowLayout;
import com.selmerex.android.core.ExpressConverter;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.entity.ExpressCompany;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.exception.ErrorCode;
import com.ziniu.logistics.mobile.protocol.request.order.GetInitDataRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetInitDataResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with bluetoothManager as its connected listener, so onConnected can continue a submit
 * that first had to connect to the printer.
 */
public class BillSimpleReceiverCopyActivity extends BaseActivity implements BluetoothPrinterHelper.ConnectedListener {
    /**
     * Passed as the handler to every sendRequest call in this class; onDestroy removes anything
     * still queued on it.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Stored switch read once in initViews. With it off, the batch-count checks hide the
     * single-batch button, but updateHtkyViews still shows it for HTKY.
     */
    private boolean shoppingCodeEnabled;
    //批量的上下限
    private static final String MIN_BATCH_TEXT = String.valueOf(1);
    /**
     * Limits are kept as text so the watcher and the single-batch checks can compare the field's
     * raw string, not its parsed value.
     */
    private static final String MAX_BATCH_TEXT = String.valueOf(10);
    //单批次打印
    private TextView singleBatchPrintButton;

    // 蓝牙管理
    private BluetoothPrinterHelper bluetoothManager;

    // 收寄件人信息
    private EditText receiverNameInput;
    private EditText receiverPhoneInput;
    private TextView receiverRegionText;
    private EditText receiverAddressInput;
    private EditText senderNameInput;
    private EditText senderPhoneInput;
    private TextView senderRegionText;
    private EditText senderAddressInput;
    private TextView bluetoothStatusText;
    /**
     * Holds the batch count as typed; getBatchCount reads it clamped to 1..10 and treats empty or
     * non-numeric text as 1.
     */
    private EditText batchCountInput;

    private EditText remarkInput;
    private TextView expressCompanyText;
    private TextView goodsCategoryText;
    //货品类别选择器
    private OptionPicker<String> goodsCategoryPicker;

    private TextView amountLabel;
    private EditText amountInput;
    private Spinner expressTypeSpinner;
    /**
     * Null until the init response is handled; from then on a null list from the server is
     * replaced by an empty one.
     */
    private List<ExpressCompany> expressCompanies;
    /**
     * Built only when there are two or more carriers and null otherwise, so a tap on the carrier
     * row then does nothing.
     */
    private OptionPicker<String> expressCompanyPicker;
    private ExpressCompany selectedExpressCompany;
    /**
     * Carrier code sent with the pre-order and order requests; while it is null, both submit
     * buttons stop at the carrier check.
     */
    private String selectedProviderCode;
    /**
     * Name taken from the express type spinner; compared with ExpressTypeEnum names to decide
     * whether an amount is required and which cap the amount field applies.
     */
    private String selectedExpressType;

    // 地址存储
    private AppSession addressStore;
    /**
     * fillShippingRequest replaces this object for the scan path, and onStringResult fills it in
     * place for printing. onRequestPermissionsResult forwards whatever it holds after a permission
     * grant.
     */
    private ShippingRequest shippingRequest=new ShippingRequest();
    /**
     * Both addresses start as empty objects so the text watchers and the submit checks can write
     * into them before any address is loaded. Later paths replace the reference rather than copy
     * into it.
     */
    private Address receiverAddress=new Address();
    private Address senderAddress=new Address();
    /**
     * Last AppSession counter value seen by onResume. Starting at -1 lets the first onResume take
     * a stored sender whenever the counter is 0 or more.
     */
    private int lastAddressCount = -1;

    private TextView senderNameLabel;
    private TextView senderAddressLabel;
    private TextView submitButton;
    private LinearLayout senderSummaryLayout;
    private TextView senderEmptyHintView;
    private TextView senderNamePhoneText;
    private TextView senderAddressText;

    // 模式切换
    private boolean simpleMode;
    private LinearLayout senderLayout;
    private TextView senderHintText;
    private View senderSelectArea;

    private TwoTextViewRightArrowLayout receiverPickRow;
    private TwoTextViewRightArrowLayout senderPickRow;
    private LinearLayout senderExtraLayout;
    private TextView addressSyncButton;

    private ImageView senderRegionIcon;
    private ImageView receiverRegionIcon;

    // 打印控制
    private boolean isPrinting = false;
    // HTKY 附加布局
    private RelativeLayout htkyExtraLayout;

    /**
     * Set only from the launching intent's uuid extra and read only by onStringResult, which puts
     * it on the order.
     */
    private String receiverUuid = null;



    @Override
    protected void onDestroy() {
        // Clears the handler before the base teardown so nothing left on it runs against a
        // destroyed screen.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Binds views, wires listeners, starts the init-data request and fills the receiver fields
     * from launch extras. initViews must run before the extras are applied, because the setText
     * calls below go through its text watchers, which copy name, phone and address into
     * receiverAddress.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_bill_simple_receiver_copy);

        // Session store shared with the address screens; onResume reads picked receivers and
        // senders from it.
        addressStore = AppSession.getInstance(this);
        // 蓝牙监听 并初始化蓝牙
        bluetoothManager = new BluetoothPrinterHelper(this);

        bluetoothManager.setConnectedListener(this);

        // Runs before the mode block below, which changes the visibility of senderPickRow and so
        // needs it bound.
        initPickRows();

        initViews();

        bindCloseButton();

        //默认为模板模式
        simpleMode = false;

        // The response arrives through a callback and may set senderAddress and the carrier list
        // after the extras below are applied.
        requestInitData();

        // 处理传入参数
        Intent intent = getIntent();
        String receiverName = intent.getStringExtra("mEtShouxingming");
        String receiverPhone = intent.getStringExtra("mEtShouhaoma");
        String receiverProvince = intent.getStringExtra("receiverProvName");
        String receiverCity = intent.getStringExtra("receiverCityName");
        String receiverArea = intent.getStringExtra("receiverAreaName");
        String receiverAddressStr = intent.getStringExtra("mEtJijianshoudizhi");
        String remarkStr = intent.getStringExtra("mCommentText");
        String receiverUuidStr = intent.getStringExtra("uuid");



        // simpleMode was set to false just above, so the template branch runs: the sender comes
        // from the summary area, and the swap button and the editable sender rows are hidden.
        if (simpleMode) {
            //简易模式
            addressSyncButton.setVisibility(View.VISIBLE);
            senderSelectArea.setVisibility(View.GONE);
            senderPickRow.setVisibility(View.VISIBLE);
            senderExtraLayout.setVisibility(View.VISIBLE);


        } else {
            //模板模式
            addressSyncButton.setVisibility(View.GONE);
            senderSelectArea.setVisibility(View.VISIBLE);
            senderPickRow.setVisibility(View.GONE);
            senderExtraLayout.setVisibility(View.GONE);

        }


        // Each setText here, including the empty ones, fires the watchers added in initViews. A
        // phone extra therefore lands in receiverAddress.mobile even when it is a landline.
        if (!AppUtils.isBlank(receiverName)) {
            receiverNameInput.setText(receiverName);

        }else {
            receiverNameInput.setText("");
        }
        if (!AppUtils.isBlank(receiverPhone)) {
            receiverPhoneInput.setText(receiverPhone);


        }else {
            receiverPhoneInput.setText("");
        }
        // The label is built from whichever parts exist. Example: province A and city B with no
        // area give "A B ", which is not blank and is shown, but submit still stops because
        // receiverAddress has no district.
        String area = "";
        if (!AppUtils.isBlank(receiverProvince)) {
            receiverAddress.setProvince(receiverProvince);
            area = area + receiverProvince + " ";

        }
        if (!AppUtils.isBlank(receiverCity)) {
            receiverAddress.setCity(receiverCity);
            area = area + receiverCity + " ";
        }
        if (!AppUtils.isBlank(receiverArea)) {
            receiverAddress.setDistrict(receiverArea);
            area = area + receiverArea;
        }
        if (!AppUtils.isBlank(area)) {
            receiverRegionText.setText(area);
        }else {
            receiverRegionText.setText("");
        }

        if (!AppUtils.isBlank(receiverAddressStr)) {
            receiverAddressInput.setText(receiverAddressStr);


        }else {
            receiverAddressInput.setText("");
        }
        if (!AppUtils.isBlank(remarkStr)) {
            remarkInput.setText(remarkStr);

        }else {
            remarkInput.setText("");
        }

        // A blank or missing uuid leaves receiverUuid null, and onStringResult then sends null.
        if (!AppUtils.isBlank(receiverUuidStr)) {
            receiverUuid = receiverUuidStr;


        }


        // Request code 0 marks a receiver region pick, and onActivityResult uses it to pick the
        // address and label to update. The current receiverAddress goes along as the diqu extra so
        // the picker starts from it.
        receiverRegionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动新的activity
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, ShouDiZhiActivity.class);
                if (receiverAddress != null) {
                    intent.putExtra("diqu", receiverAddress);

                }
                startActivityForResult(intent, 0);
            }
        });
        // Same launch as the region text, so both the label and its icon open the picker.
        receiverRegionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动新的activity
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, ShouDiZhiActivity.class);
                if (receiverAddress != null) {
                    intent.putExtra("diqu", receiverAddress);

                }
                startActivityForResult(intent, 0);
            }
        });



        // Request code 1 routes the result to senderAddress and the sender region label.
        senderRegionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动新的activity
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, ShouDiZhiActivity.class);
                if (senderAddress != null) {
                    intent.putExtra("diqu", senderAddress);

                }

                startActivityForResult(intent, 1);
            }
        });
        senderRegionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, ShouDiZhiActivity.class);
                if (senderAddress != null) {
                    intent.putExtra("diqu", senderAddress);

                }
                startActivityForResult(intent, 1);
            }
        });

        // 设置提交按钮点击事件
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The event is reported before validation, so it is sent even when a check below
                // rejects the form.
                LogisticsNotifier.getInstance().notifyStatus(BillSimpleReceiverCopyActivity.this, AppResources.StringRes2.event_submit);

                // 验证收件人信息
                if (AppUtils.isBlank(receiverNameInput.getText().toString())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();

                    return;
                }

                if (AppUtils.isBlank(receiverPhoneInput.getText().toString().trim())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();

                    return;
                }

                // filterNonNumber keeps only digits. If none remain, the field is cleared and a
                // toast asks for a valid number; otherwise formatPhone must return something
                // non-empty for the digits to pass.
                String receiverPhoneInput2 = StringUtil.filterNonNumber(receiverPhoneInput.getText().toString().trim());
                if (StringUtil.isEmpty(receiverPhoneInput2)) {
                    receiverPhoneInput.setText("");
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();

                    return;
                }

                if (StringUtil.isEmpty(StringUtil.formatPhone(receiverPhoneInput2))) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();

                    return;
                }

                // The label can pass on its text alone, so the next check reads the district from
                // the object itself.
                if (AppUtils.isBlank(receiverRegionText.getText().toString())) {

                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();

                    return;
                }
                // The district on receiverAddress comes from a region pick, an intent extra or a
                // loaded address; typing in the fields does not set it.
                if (StringUtil.isEmpty(receiverAddress.getDistrict())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();

                    return;
                }

                if (AppUtils.isBlank(receiverAddressInput.getText().toString())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();

                    return;
                }

                receiverAddress.setName(receiverNameInput.getText().toString());
                // The trimmed raw text is stored, not the digit-only string the checks used, so
                // separators the user typed stay in the saved number.
                String receiverPhone = receiverPhoneInput.getText().toString().trim();
                // Mobile numbers go to mobile and anything else goes to phone. A mobile clears the
                // old landline, which would otherwise be sent in its place.
                if (StringUtil.isMobileNo(receiverPhone)) {
                    receiverAddress.setMobile(receiverPhone);
                    receiverAddress.setPhone(null);
                } else {
                    receiverAddress.setPhone(receiverPhone);
                }

                receiverAddress.setAddress(receiverAddressInput.getText().toString());
                // 验证发件人信息
                if (senderAddress == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写寄件人信息", Toast.LENGTH_SHORT).show();

                    return;
                }

                // Stays null when the init response lists no carriers, so an account without
                // carriers cannot get past this point.
                if (selectedProviderCode == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();

                    return;
                }
                if (StringUtil.isEmpty(goodsCategoryText.getText().toString())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();

                    return;
                }
                //HTKY 带金额的快递类型需校验金额
                if (TextUtils.equals(selectedProviderCode, "HTKY") && !StringUtil.isEmpty(selectedExpressType) &&
                        (TextUtils.equals(selectedExpressType, ExpressTypeEnum.COD.getName()) ||
                        TextUtils.equals(selectedExpressType, ExpressTypeEnum.FREIGHT.getName()) ||
                                TextUtils.equals(selectedExpressType, ExpressTypeEnum.INSURANCE.getName()))) {
                    if (StringUtil.isEmpty(amountInput.getText().toString())) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Double.parseDouble(amountInput.getText().toString()) == 0) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // 获取打印数量
                int printCount = getBatchCount();

                if (printCount > 1) {
                    // For a batch, disabling the button and the Bluetooth steps are left to
                    // printConfirmListener, which is passed in as the dialog's listener.
                    showDialogWithButtons("是否打印" + printCount + "个批次？", printConfirmListener);

                } else {
                    // Disabled here. Each failure path below restores it with "提交"; a failed
                    // Bluetooth connection does so in onResume.
                    submitButton.setEnabled(false);
                    submitButton.setText("正在提交");


                    // With Bluetooth allowed and no connection, the stored printer address is
                    // connected first and onConnected then calls submitPreOrder. Without
                    // Bluetooth, the server-side printer check runs at once.
                    if (bluetoothManager.isBluetoothAllowed()) {
                        if (bluetoothManager.isConnected()) {
                            submitPreOrder();
                        } else {
                            bluetoothManager.connect(BillSimpleReceiverCopyActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc",BillSimpleReceiverCopyActivity.this));

                        }
                    } else {
                        submitPreOrder();
                    }
                }
            }
        });
        //点击切换
        senderPickRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, AddressManageActivity.class);
                //跳转时标记为选择寄件人
                intent.putExtra("receiver", false);
                // 启动
                startActivity(intent);
            }
        });

        // Same sender pick, reached from the template-mode summary area.
        senderSelectArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到选择页面
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, AddressManageActivity.class);
                //跳转时标记为选择寄件人
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });
        //交换收件人与寄件人信息
        addressSyncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillAddresses(receiverAddress, senderAddress);
            }
        });


    }

    /**
     * 创建两个，收件人，寄件人选择行样式
     * 只需使用其中的点击事件就可以了
     */
    private void initPickRows() {
        // 初始化收件人行
        receiverPickRow = findViewById(AppResources.IdRes.receiver_pick_row);
        receiverPickRow.setFirstText("收件人信息");
        receiverPickRow.setSecondText("选择收件人");

        // 使用lambda表达式设置点击监控

        receiverPickRow.setOnClickListener(view -> {
            // receiver=true marks this as a receiver pick; when this screen resumes, onResume
            // reads AppSession's receiver slot.
            Intent intent = new Intent(this, AddressManageActivity.class);
            intent.putExtra("receiver", true);
            startActivity(intent);
        });

        // 初始化寄件人行
        senderPickRow = findViewById(AppResources.IdRes.sender_pick_row);
        senderPickRow.setFirstText("寄件人信息");
        senderPickRow.setSecondText("选择寄件人");
        senderPickRow.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddressManageActivity.class);
            intent.putExtra("receiver", false);
            startActivity(intent);
        });
    }

    /**
     * 同步填充基础收寄件信息
     */
    private void fillAddresses(Address sender, Address receiver) {
        // 填充收件人信息
        if (receiver != null) {
            // The reference is taken over, not copied. The setText calls below then fire the
            // receiver watchers, which write the name, the shown number (into mobile) and the
            // address back into this same object.
            receiverAddress = receiver;
            // 姓名
            if (!AppUtils.isBlank( receiver.getName()))
                receiverNameInput.setText(receiver.getName());
            else
                receiverNameInput.setText("") ;

            // 电话（优先固话）
            if (!AppUtils.isBlank( receiver.getPhone()))
                receiverPhoneInput.setText( receiver.getPhone());
            else
                receiverPhoneInput.setText(receiver.getMobile()) ;


            // 地区
            String regionText = "";
            if (!AppUtils.isBlank( receiver.getProvince()))
                regionText += receiver.getProvince() + " ";
            if (!AppUtils.isBlank( receiver.getCity()))
                regionText += receiver.getCity() + " ";
            if (!AppUtils.isBlank( receiver.getDistrict()))
                regionText += receiver.getDistrict();

            if (!AppUtils.isBlank( regionText)) {
                receiverRegionText.setText(regionText);
            }else {
                receiverRegionText.setText("");
            }

            // 详细地址
            if (!AppUtils.isBlank( receiver.getAddress()))
                receiverAddressInput.setText(receiver.getAddress());
            else
                receiverAddressInput.setText("");
        } else {
            // 清空收件人信息
            receiverNameInput.setText("");
            // Clearing the fields still runs the watchers, which blank the name, mobile and
            // address on the current receiverAddress instead of dropping it.
            receiverPhoneInput.setText("");
            receiverRegionText.setText("");
            receiverAddressInput.setText("");
        }


        // 填充寄件人信息
        if (sender != null) {
            // Like the receiver branch: the sender watchers write the shown values, with the
            // number going into mobile, back into the object just taken over.
            senderAddress = sender;
            // 姓名
            if (!AppUtils.isBlank( sender.getName()))
                senderNameInput.setText(sender.getName());
            else
                senderNameInput.setText("");

            // 电话（优先固话）
            if (!AppUtils.isBlank(  sender.getPhone()))
                senderPhoneInput.setText(sender.getPhone());
            else
                senderPhoneInput.setText(sender.getMobile());

            // 地区
            String regionText = "";
            if (!AppUtils.isBlank( sender.getProvince()) )
                regionText += sender.getProvince() + " ";
            if (!AppUtils.isBlank( sender.getCity()))
                regionText += sender.getCity() + " ";
            if (!AppUtils.isBlank( sender.getDistrict()))
                regionText += sender.getDistrict();
            if (!AppUtils.isBlank( regionText)) {
                senderRegionText.setText(regionText);
            }else {
                senderRegionText.setText("");
            }

            // 详细地址
            if (!AppUtils.isBlank( sender.getAddress()))
                senderAddressInput.setText(sender.getAddress());
            else
                senderAddressInput.setText("") ;
        } else {
            // 清空寄件人信息
            senderNameInput.setText("");
            senderPhoneInput.setText("");
            senderRegionText.setText("");
            senderAddressInput.setText("");
        }
    }


    /**
     * Called once the carrier list is known. No carriers hides the row and clears the picker. One
     * carrier is chosen automatically and labelled with its short name, or with its code if that
     * is empty. Two or more show the row and build a picker of short names.
     */
    private void updateExpressCompanies() {
        // 显示或隐藏承运公司行
        if (expressCompanies != null) {
            // A null list means the init response has not been handled yet, so nothing changes.
            View companyRow = findViewById(AppResources.IdRes.express_company_layout);
            if (expressCompanies.isEmpty()) {

                companyRow.setVisibility(View.GONE);
                expressCompanyPicker = null;
                expressCompanyText.setHint("无关联承运公司");
                updateHtkyViews(null);
                Toast.makeText(this, "无关联承运公司，请联系管理员", Toast.LENGTH_LONG).show();
            } else if (expressCompanies.size() == 1) {

                companyRow.setVisibility(View.GONE);
                expressCompanyPicker = null;
                selectedExpressCompany = expressCompanies.get(0);
                if (selectedExpressCompany != null) {
                    selectedProviderCode = selectedExpressCompany.getCode();
                    if (!TextUtils.isEmpty(selectedExpressCompany.getShortName())) {
                        expressCompanyText.setText(selectedExpressCompany.getShortName());
                    } else {
                        expressCompanyText.setText(selectedProviderCode);
                    }
                    updateHtkyViews(selectedExpressCompany);

                }

            } else {

                companyRow.setVisibility(View.VISIBLE);
                // 多个承运公司，设置选择器
                expressCompanyPicker = new OptionPicker<>(this);
                // Null companies are skipped, so picker positions can differ from list positions.
                // The listener below therefore finds the choice by short name, not by index.
                final ArrayList<String> names = new ArrayList<>();
                for (ExpressCompany ec : expressCompanies) {
                    if (ec != null) {
                        names.add(ec.getShortName());
                    }
                }
                expressCompanyPicker.setOptions(names);
                expressCompanyPicker.setCyclic(false);
                expressCompanyPicker.setTitle("请选择承运公司");
                expressCompanyPicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelected(int index1, int index2, int index3) {
                        if (index1 >= 0 && index1 < names.size()) {
                            String select = names.get(index1);
                            // The loop does not stop at the first match, so when two carriers
                            // share a short name the later one's code is kept.
                            for (int i = 0; i < expressCompanies.size(); i++) {
                                selectedExpressCompany = expressCompanies.get(i);
                                if (selectedExpressCompany != null && TextUtils.equals(select, selectedExpressCompany.getShortName())) {
                                    selectedProviderCode = selectedExpressCompany.getCode();

                                    expressCompanyText.setText(selectedExpressCompany.getShortName());
                                    updateHtkyViews(selectedExpressCompany);
                                }
                            }
                        }
                    }
                });
            }
        }
    }


    //HTKY 时显示金额布局
    private void updateHtkyViews(ExpressCompany expressCompany) {
        // The amount area is shown only for HTKY without isPdd(). The single-batch button is shown
        // for any HTKY. The batch-count watcher also sets that button, for HTKY only.
        if (expressCompany != null && TextUtils.equals(expressCompany.getCode(), "HTKY") && !expressCompany.isPdd()) {
            htkyExtraLayout.setVisibility(View.VISIBLE);
        } else {
            htkyExtraLayout.setVisibility(View.GONE);
        }

        //HTKY 时显示单批次打印按钮
        if (expressCompany != null && TextUtils.equals(expressCompany.getCode(), "HTKY")) {
            singleBatchPrintButton.setVisibility(View.VISIBLE);

        } else {
            singleBatchPrintButton.setVisibility(View.GONE);

        }
    }

    /**
     * 请求初始化数据
     */
    private void requestInitData() {
        // Shows the loading dialog, then fetches the default sender and the carrier list; the
        // success and error callbacks both dismiss the dialog.
        GetInitDataRequest request = new GetInitDataRequest();

        ApiCallBack callback = new ApiCallBack() {

            @Override
            public void success(BestResponse response) {

                handleInitDataResponse((GetInitDataResponse) response);
            }

            @Override
            public void error(ApiException exception) {

                LoadingDialog.dismiss();
                if (exception == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "获取数据异常为空", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "获取数据异常:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();

                }
            }

            public void handleInitDataResponse(GetInitDataResponse response) {
                LoadingDialog.dismiss();

                if (response == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "获取数据:返回为空", Toast.LENGTH_SHORT).show();

                } else {
                    if (response.isSuccess()) {
                        // Only template mode loads a sender here. A default sender that belongs to
                        // another user is dropped. With no default, the cached JSON under
                        // senderSelect is parsed instead, and refreshSenderDisplay repeats the
                        // user check on it.
                        if (!simpleMode) {//如果不是简洁模式、也就是模版才会进行下一步
                            //获取默认寄件人
                            senderAddress = response.getDefaultSender();
                            if (senderAddress != null) {

                                if (!addressStore.isCurrentUser(senderAddress.getUserId())) {
                                    senderAddress = null;//寄件人不属于当前用户
                                } else {
                                    refreshSenderDisplay();
                                }
                            } else {
                                //默认寄件人为空时，取缓存里的寄件人
                                String senderStr = AppUtils.getString2("senderSelect",BillSimpleReceiverCopyActivity.this);
                                if (!StringUtil.isEmpty(senderStr)) {
                                    senderAddress = JsonUtil.fromJson(senderStr, Address.class);
                                    if (senderAddress != null) {
                                        refreshSenderDisplay();

                                    }
                                }
                            }

                        }


                        //初始化承运公司列表
                        expressCompanies = response.getExpressCompaniesList();
                        // Turning null into an empty list sends updateExpressCompanies down its
                        // no-carrier branch; left null, that method would skip it.
                        if (expressCompanies == null) expressCompanies = new ArrayList<>();
                        updateExpressCompanies();
                    } else {
                        // LoginErrorHandler sees the failed response first, then the error code is
                        // shown.
                        LoginErrorHandler.handleError(BillSimpleReceiverCopyActivity.this, response);
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "获取数据失败:" + response.getErrorCode(), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        };

        // Shown before the request goes out; the success, failure and null-response paths each
        // dismiss it.
        LoadingDialog.show(this, null);
        sendRequest(request, callback, mainHandler);
    }




    /**
     * 选择寄件人和收件人后，回填寄件人和收件人
     *
     */
    @Override
    protected void onResume() {
        // Takes in picks handed back through AppSession after the address screens close, then
        // restores the submit button and the Bluetooth label.
        super.onResume();
        //判断有没有收件人信息
        if (addressStore.getReceiverAddress() != null) {
            receiverAddress = addressStore.getReceiverAddress();
            //手机号不为空则显示手机号，否则显示固定电话
            if (!StringUtil.isEmpty(receiverAddress.getMobile())) {
                receiverPhoneInput.setText(receiverAddress.getMobile());
            } else {
                receiverPhoneInput.setText(receiverAddress.getPhone());
            }
            receiverNameInput.setText(TextUtils.isEmpty(receiverAddress.getName()) ? "" : receiverAddress.getName());


            // The region label changes only when province, city and district are all non-null;
            // otherwise the old label stays while receiverAddress already holds the new object.
            if (receiverAddress.getProvince() != null && receiverAddress.getCity() != null && receiverAddress.getDistrict() != null) {
                receiverRegionText.setText(receiverAddress.getProvince() + " " + receiverAddress.getCity() + " " + receiverAddress.getDistrict());
            }
            receiverAddressInput.setText(TextUtils.isEmpty(receiverAddress.getAddress()) ? "" : receiverAddress.getAddress());
            addressStore.setReceiverAddress(null);

        }

        //计数变化后，回填选中的寄件人
        if (lastAddressCount < addressStore.getRetryCount()) {
            lastAddressCount = addressStore.getRetryCount();
            if (addressStore.getSenderAddress() != null) {
                senderAddress = addressStore.getSenderAddress();
                addressStore.setSenderAddress(null);
                if (!addressStore.isCurrentUser(senderAddress.getUserId())) {
                    senderAddress = null;//寄件人不属于当前用户
                } else {
                    refreshSenderDisplay();
                }

            }
        }







        // A failed printer connection ends on the Bluetooth check screen, so the button disabled
        // for that submit is restored when this screen shows again.
        submitButton.setEnabled(true);
        submitButton.setText("提交");
        // buildStyledText is given offset 5, which in that text is the position just after the
        // space.
        if (bluetoothManager.isBluetoothAllowed()) {
            SpannableString ss = StringUtils.buildStyledText(this, "智能寄件 蓝牙" , 5);

            bluetoothStatusText.setText(ss, TextView.BufferType.SPANNABLE);
        } else {
            bluetoothStatusText.setText("智能寄件");
        }
    }

   /* *
     * 刷新寄件人显示信息*/
    private void refreshSenderDisplay() {
        // Shows senderAddress in the layout of the current mode. Both modes drop a sender whose
        // user id is not the current user's. The display prefers mobile, while the order built
        // later prefers the landline.
        if (simpleMode) {
            //简易模式处理
            if (senderAddress != null) {
                if (!addressStore.isCurrentUser(senderAddress.getUserId())) {
                    //寄件人不属于当前用户，则清空寄件人
                    senderAddress = null;
                    return;
                }
                //设置默认寄件人
                String senderPhone = StringUtil.isEmpty(senderAddress.getMobile()) ? senderAddress.getPhone() : senderAddress.getMobile();
                // In simple mode these setText calls also run the sender watchers, so the shown
                // number is written into senderAddress.mobile.
                senderNameInput.setText(senderAddress.getName());

                senderPhoneInput.setText(senderPhone);

                senderRegionText.setText(senderAddress.getProvince() + " " + senderAddress.getCity() + " " + senderAddress.getDistrict());

                senderAddressInput.setText(senderAddress.getAddress());


            }
        } else {
            //模板模式处理
            if (senderAddress == null) {
                // A null sender shows the empty hint in place of the summary. A sender of another
                // user returns before either view changes, leaving both as they were.
                senderSummaryLayout.setVisibility(View.GONE);
                senderEmptyHintView.setVisibility(View.VISIBLE);
            } else {
                if (!addressStore.isCurrentUser(senderAddress.getUserId())) {
                    //寄件人不属于当前用户，则清空寄件人
                    senderAddress = null;
                    return;
                }
                senderSummaryLayout.setVisibility(View.VISIBLE);
                senderEmptyHintView.setVisibility(View.GONE);

                String senderPhone = StringUtil.isEmpty(senderAddress.getMobile()) ? senderAddress.getPhone() : senderAddress.getMobile();

                senderNamePhoneText.setText(senderAddress.getName() + "  " + senderPhone);

                senderAddressText.setText(senderAddress.getProvince() + senderAddress.getCity() + senderAddress.getDistrict() + "  " + senderAddress.getAddress());
            }
        }


    }

    /**
     * 初始化界面组件
     */
    private void initViews() {
        // Looks up views, installs every text watcher that keeps the address objects in step with
        // the fields, and sets up the goods picker, batch field, amount field and express type
        // spinner.
        bluetoothStatusText = findViewById(AppResources.IdRes.bluetooth_status_text);
        receiverNameInput = findViewById(AppResources.IdRes.receiver_name_input);
        receiverPhoneInput = findViewById(AppResources.IdRes.receiver_phone_input);
        receiverRegionText = findViewById(AppResources.IdRes.receiver_region_text);
        receiverAddressInput = findViewById(AppResources.IdRes.receiver_address_input);
        senderNameInput = findViewById(AppResources.IdRes.sender_name_input);
        senderPhoneInput = findViewById(AppResources.IdRes.sender_phone_input);
        senderRegionText = findViewById(AppResources.IdRes.sender_region_text);
        senderAddressInput = findViewById(AppResources.IdRes.sender_address_input);
        remarkInput = findViewById(AppResources.IdRes.remark_input);
        htkyExtraLayout = findViewById(AppResources.IdRes.htky_extra_layout);
        expressCompanyText = findViewById(AppResources.IdRes.express_company_text);
        View expressCompanyRow = findViewById(AppResources.IdRes.express_company_row);

        singleBatchPrintButton = findViewById(AppResources.IdRes.single_batch_print_button);

        senderExtraLayout = findViewById(AppResources.IdRes.sender_extra_layout);

        // 模板相关控件初始化

        senderLayout = findViewById(AppResources.IdRes.sender_summary_layout);
        // senderLayout, senderHintText, senderNameLabel and senderAddressLabel use the same ids as
        // senderSummaryLayout, senderEmptyHintView, senderNamePhoneText and senderAddressText
        // below, so each pair refers to one view.
        senderHintText = findViewById(AppResources.IdRes.sender_empty_hint);
        senderSelectArea = findViewById(AppResources.IdRes.sender_select_area);
        senderNameLabel = findViewById(AppResources.IdRes.sender_name_phone_text);
        senderAddressLabel = findViewById(AppResources.IdRes.sender_address_text);
        addressSyncButton = findViewById(AppResources.IdRes.address_sync_button);

        senderRegionIcon = findViewById(AppResources.IdRes.sender_region_icon);
        receiverRegionIcon = findViewById(AppResources.IdRes.receiver_region_icon);



        senderSummaryLayout = findViewById(AppResources.IdRes.sender_summary_layout);
        senderEmptyHintView = findViewById(AppResources.IdRes.sender_empty_hint);
        senderNamePhoneText = findViewById(AppResources.IdRes.sender_name_phone_text);
        senderAddressText = findViewById(AppResources.IdRes.sender_address_text);

        // 设置快递公司选择监听
        expressCompanyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the init response the list is null, and with a single carrier the picker
                // is null; in both cases the tap does nothing.
                if (expressCompanies != null) {
                    if (expressCompanies.isEmpty()) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        if (expressCompanyPicker != null) {
                            expressCompanyPicker.show();

                        }
                    }
                }
            }
        });
        //货物类别选择，初始化控件、添加点击事件
        goodsCategoryText = findViewById(AppResources.IdRes.goods_category_text);
        View goodsCategoryRow = findViewById(AppResources.IdRes.goods_category_row);
        goodsCategoryPicker = new OptionPicker<>(this);
        goodsCategoryPicker.setOptions(ExpressConverter.goodsTypes);
        goodsCategoryPicker.setCyclic(false);
        goodsCategoryPicker.setTitle("请选择货品类别");
        // The stored index sets both the picker's starting row and the label, so the last goods
        // category chosen carries over between visits.
        int itemNameIndex = AppUtils.getInt2("itemNameIndex",this);
        goodsCategoryPicker.setSelectedIndex(itemNameIndex);
        goodsCategoryText.setText(ExpressConverter.goodsTypes.get(itemNameIndex));
        goodsCategoryPicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int index1, int index2, int index3) {
                // 保存选择的货物类别
                if (index1==AppUtils.getInt2("itemNameIndex",BillSimpleReceiverCopyActivity.this)){
                    //如果说 点击的位置和刚开始进来显示的位置是一致的，那么久不做任何处理
                } else if (index1 >= 0 && index1 < ExpressConverter.goodsTypes.size()) {
                    AppUtils.saveInt("itemNameIndex",index1,BillSimpleReceiverCopyActivity.this);
                    goodsCategoryText.setText(ExpressConverter.goodsTypes.get(index1));
                }
            }
        });
        goodsCategoryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsCategoryPicker.show();
            }
        });

        // 初始化批量输入
        batchCountInput = findViewById(AppResources.IdRes.batch_count_input);

        //获取开关状态
        shoppingCodeEnabled = AppUtils.getBoolean2("isShoppingCodeEnabled",this);

        // No carrier is known yet, so HTKY is not checked here. Once the init response sets a
        // carrier, updateHtkyViews sets this button by carrier alone.
        if (shoppingCodeEnabled && batchCountInput.getText().toString().equals(MIN_BATCH_TEXT)) {//开关开启且批量等于1时才显示这个按钮
            singleBatchPrintButton.setVisibility(View.VISIBLE);
        } else {
            singleBatchPrintButton.setVisibility(View.GONE);
        }

        batchCountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // An empty field is left alone while the user edits; getBatchCount reads it as 1.
                if (text == null || text.length() <= 0) {
                    return;
                }
                // setText below re-enters this watcher, which stops once the text is in range.
                // Example: "15" becomes "10" and the second pass finds 10 in range; "0" becomes
                // "1"; text too long for an int fails to parse and becomes "1".
                int num = 0;
                try {
                    num = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    batchCountInput.setText(MIN_BATCH_TEXT);
                    num = 1;
                }
                if (num < 1) {
                    batchCountInput.setText(MIN_BATCH_TEXT);
                } else if (num > 10) {
                    batchCountInput.setText(MAX_BATCH_TEXT);
                }

                // The button shows only when the stored switch is on, the text is exactly "1" and
                // the carrier is HTKY. "01" parses as 1 and is kept as typed, but it hides the button.
                if (shoppingCodeEnabled && batchCountInput.getText().toString().equals(MIN_BATCH_TEXT)
                        && TextUtils.equals(selectedProviderCode, "HTKY")) {//开关开启且批量等于1时才显示这个按钮
                    singleBatchPrintButton.setVisibility(View.VISIBLE);
                } else {
                    singleBatchPrintButton.setVisibility(View.GONE);
                }
            }
        });

        findViewById(AppResources.IdRes.batch_count_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through getBatchCount, so an empty or bad field counts as 1. Plus stops at
                // 10 and minus at 1, and setBatchCount clamps again.
                int count = getBatchCount();
                if (count < 10) {
                    setBatchCount(String.valueOf(count + 1));
                }
            }
        });

        findViewById(AppResources.IdRes.batch_count_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getBatchCount();
                if (count > 1) {
                    setBatchCount(String.valueOf(count - 1));
                }
            }
        });

        // 初始化提交按钮

        submitButton = findViewById(AppResources.IdRes.submit_button);

        // Runs the same receiver, sender, carrier, category and amount checks as submit, but
        // requires the batch text to be exactly "1". It leaves submitButton untouched and takes
        // the scan path instead of printing.
        singleBatchPrintButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(BillSimpleReceiverCopyActivity.this, AppResources.StringRes2.event_single_batch_print);

                // 验证批量为1
               if (!batchCountInput.getText().toString().equals(MIN_BATCH_TEXT)) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "对不起，只支持打印批次为1", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 验证收件人信息
                if (AppUtils.isBlank(receiverNameInput.getText().toString())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppUtils.isBlank(receiverPhoneInput.getText().toString().trim())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                String receiverPhoneInput2 = StringUtil.filterNonNumber(receiverPhoneInput.getText().toString().trim());
                if (StringUtil.isEmpty(receiverPhoneInput2)) {
                    receiverPhoneInput.setText("");
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtil.isEmpty(StringUtil.formatPhone(receiverPhoneInput2))) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppUtils.isBlank(receiverRegionText.getText().toString())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(receiverAddress.getDistrict())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppUtils.isBlank(receiverAddressInput.getText().toString())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                receiverAddress.setName(receiverNameInput.getText().toString());
                String receiverPhone = receiverPhoneInput.getText().toString().trim();
                if (StringUtil.isMobileNo(receiverPhone)) {
                    receiverAddress.setMobile(receiverPhone);
                    receiverAddress.setPhone(null);
                } else {
                    receiverAddress.setPhone(receiverPhone);
                }
                receiverAddress.setAddress(receiverAddressInput.getText().toString());

                // 验证发件人信息
                if (senderAddress == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写寄件人信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (selectedProviderCode == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(goodsCategoryText.getText().toString())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.equals(selectedProviderCode, "HTKY") && !StringUtil.isEmpty(selectedExpressType) &&
                        (TextUtils.equals(selectedExpressType, ExpressTypeEnum.COD.getName()) ||
                                TextUtils.equals(selectedExpressType, ExpressTypeEnum.FREIGHT.getName()) ||
                                TextUtils.equals(selectedExpressType, ExpressTypeEnum.INSURANCE.getName()))) {
                    if (StringUtil.isEmpty(amountInput.getText().toString())) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Double.parseDouble(amountInput.getText().toString()) == 0) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }


                // The receiver fields were written into receiverAddress above; fillShippingRequest
                // reads that object once the pre-order check passes.
                submitSingleBatchPreOrder();

            }
        });


        // 寄件人信息
        senderNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sName = s.toString();
                if (senderAddress == null) {
                    senderAddress = new Address();
                }
                // Each sender watcher creates senderAddress when it is missing, so an edit in any
                // sender field makes the submit's null check pass.
                senderAddress.setName(sName);
            }
        });

        senderPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sName = s.toString();
                if (senderAddress == null) {
                    senderAddress = new Address();
                }
                // The typed sender number goes into mobile. phone keeps whatever a loaded address
                // had, and fillShippingRequest prefers that phone when both are set.
                senderAddress.setMobile(sName);
            }
        });

        senderAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sName = s.toString();
                if (senderAddress == null) {
                    senderAddress = new Address();
                }
                senderAddress.setAddress(sName);

            }
        });
        // 收件人信息
        receiverNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sName = s.toString();
                if (receiverAddress == null) {
                    receiverAddress = new Address();
                }
                receiverAddress.setName(sName);
            }
        });

        receiverPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sName = s.toString();
                if (receiverAddress == null) {
                    receiverAddress = new Address();
                }
                // Writes every edit into mobile. Submit later copies a non-mobile number into
                // phone but leaves it in mobile too, and the order builders set phone last, so the
                // typed value is sent either way.
                receiverAddress.setMobile(sName);
            }
        });

        receiverAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sName = s.toString();
                if (receiverAddress == null) {
                    receiverAddress = new Address();
                }
                receiverAddress.setAddress(sName);

            }
        });
        amountLabel = findViewById(AppResources.IdRes.amount_label);
        amountInput = findViewById(AppResources.IdRes.amount_input);
        // selectedExpressType is still null here; the spinner's selection listener below sets the
        // visibility again once a type is chosen.
        amountLabel.setVisibility(ExpressConverter.getVisibilityForType(selectedExpressType));
        amountInput.setVisibility(ExpressConverter.getVisibilityForType(selectedExpressType));


        //输入金额
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // 限制代收货款金额最多为 2000
                if (ExpressTypeEnum.COD.getName().equals(selectedExpressType) && !StringUtil.isEmpty(amountInput.getText().toString()) && !".".equals(amountInput.getText().toString().trim()) && Double.parseDouble(amountInput.getText().toString()) > 2000.0) {
                    amountInput.setText("2000");
                    amountInput.setSelection(amountInput.getText().toString().length());
                    return;
                }

                // 限制保价金额最多为 10000
                if (ExpressTypeEnum.INSURANCE.getName().equals(selectedExpressType) && !StringUtil.isEmpty(amountInput.getText().toString()) && !".".equals(amountInput.getText().toString().trim()) && Double.parseDouble(amountInput.getText().toString()) > 10000.0) {
                    amountInput.setText("10000");
                    amountInput.setSelection(amountInput.getText().toString().length());
                    return;
                }


                // Keeps at most two decimals. Example: for "12.345", length 6 with the dot at 2
                // leaves 6-1-2 = 3 digits after it, so the text is cut to its first 5 characters,
                // "12.34".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        amountInput.setText(s);
                        amountInput.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    amountInput.setText(s);
                    amountInput.setSelection(2);
                }

                // A leading zero may be followed only by a dot. Example: "05" is cut to "0", while
                // "0.5" stays.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        amountInput.setText(s.subSequence(0, 1));
                        amountInput.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 设置快递类型下拉框数据
        expressTypeSpinner = findViewById(AppResources.IdRes.express_type_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, AppResources.LayoutRes.express_type_spinner_item, ExpressConverter.getExpressTypeNames());
        adapter.setDropDownViewResource(AppResources.LayoutRes.express_type_spinner_dropdown_item);
        expressTypeSpinner.setAdapter(adapter);
        expressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen name and shows or hides the amount row for it. Text in a
                // hidden amount field stays, but the order builders send it only for COD, FREIGHT
                // or INSURANCE.
                selectedExpressType = adapter.getItem(position);
                amountLabel.setVisibility(ExpressConverter.getVisibilityForType(selectedExpressType));
                amountInput.setVisibility(ExpressConverter.getVisibilityForType(selectedExpressType));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Pre-order check for the scan path: it asks the server to check the print account but not
     * whether a printer is online. A logged-out user returns before anything is shown, and no step
     * here disables the button, so no path needs to restore it.
     */
    private void submitSingleBatchPreOrder() {

        if (!AppUtils.isLoggedIn(this))
            return;

        PreOrderPrintRequest request = new PreOrderPrintRequest();
        request.setCheckPrintAccount("true");
        request.setCheckPrinterOnline("false");
        request.setLogisticsProviderCode(selectedProviderCode);
        request.setOrderSource("androidSTAR");

        ApiCallBack callback = new ApiCallBack() {

            @Override
            public void success(BestResponse response) {
                handlePreOrderResponse((PreOrderPrintResponse) response);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                if (exception == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "数据加载失败:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handlePreOrderResponse(PreOrderPrintResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.isSuccess()) {

                        checkPrintAccountAndScan(response);

                    } else {
                        LoginErrorHandler.handleError(BillSimpleReceiverCopyActivity.this, response);
                        // A missing print account offers to open the account list. A missing
                        // printer is ignored when Bluetooth is allowed and an address is stored,
                        // and the flow goes on to the account check; otherwise the user is offered
                        // the printer search screen.
                        if (ErrorCode.NO_EBILL_ACCOUNT == response.getErrorCode()) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(BillSimpleReceiverCopyActivity.this).setTitle("尚未配置电子面单")
                                    .setMessage(response.getErrorMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(BillSimpleReceiverCopyActivity.this, PrintAccountListActivity.class));
                                        }
                                    }).setNegativeButton("取消", null).setCancelable(false);
                            dialog.show();
                        } else if (ErrorCode.NO_PRINTER == response.getErrorCode()) {
                            String bluetoothAddress = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc",BillSimpleReceiverCopyActivity.this);
                            // 启动蓝牙功能
                            if (bluetoothManager != null && bluetoothManager.isBluetoothAllowed() && !TextUtils.isEmpty(bluetoothAddress)) {
                                checkPrintAccountAndScan(response);
                            } else {

                                AlertDialog.Builder dialog = new AlertDialog.Builder(BillSimpleReceiverCopyActivity.this).setTitle("尚未配置打印机")
                                        .setMessage(response.getErrorMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(BillSimpleReceiverCopyActivity.this, HPRTBluetoothSearchActivity.class));
                                            }
                                        }).setNegativeButton("取消", null).setCancelable(false);
                                dialog.show();
                            }

                        } else {
                            ToastUtils.showShort(BillSimpleReceiverCopyActivity.this, "数据加载失败:" + response.getErrorMsg());
                        }
                    }
                }
            }
        };

        LoadingDialog.show(this, null);
        sendRequest(request, callback, mainHandler);
    }

    /**
     * Stops with a toast when the account is missing, when its available count is below the batch
     * count, or when that count does not parse. Otherwise it builds the order and opens the
     * scanner.
     */
    private void checkPrintAccountAndScan(PreOrderPrintResponse response) {
        PrintAccount account = response.getAccount();
        if (account == null) {
            Toast.makeText(this, "当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
            return;
        }

        String type = "";
        if (account.isSubAccount()) {
            type = "子账号";
        } else {
            type = "主账号";
        }
        try {
            //批量数量
            int count = getBatchCount();
            //剩余数量
            int available = Integer.parseInt(account.getAvailableCount());

            // Example: available "0" against a batch of 1 fails the balance check. Available "abc"
            // throws NumberFormatException and lands in the catch below, which shows the raw text.
            if (available < count) {
                if (account.isCainiao()) {
                    Toast.makeText(this, type + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick() + ", 过期时间"
                            + account.getExpiresTime() + ", 余额为" + available, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, type + "电子面单账号余额不足，账号为" + account.getUserName() + ",余额为" + available, Toast.LENGTH_SHORT)
                            .show();
                }

                return;
            }
        } catch (Exception e) {
            if (account.isCainiao()) {
                Toast.makeText(this,
                        type + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick() + ", 过期时间" + account.getExpiresTime() + ", 余额为"
                                + account.getAvailableCount(), Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(this, type + "电子面单账号异常," + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
            }

            return;
        }
        //准备运单信息
        fillShippingRequest();
        //跳转到扫描页面
        jumpToScanCapture();
    }

    /**
     * Builds a fresh ShippingRequest from the two addresses and the form for the scan path. Unlike
     * onStringResult, it sets no machine code, order source or receiver uuid.
     */
    private void fillShippingRequest() {
        shippingRequest = new ShippingRequest();
        shippingRequest.setSenderMan(senderAddress.getName());
        //手机号和固话都有时以固话为准
        if (!StringUtil.isEmpty(senderAddress.getMobile())) {
            shippingRequest.setSenderManPhone(senderAddress.getMobile());
        }
        if (!StringUtil.isEmpty(senderAddress.getPhone())) {
            shippingRequest.setSenderManPhone(senderAddress.getPhone());
        }
        shippingRequest.setSenderProvince(senderAddress.getProvince());
        shippingRequest.setSenderCity(senderAddress.getCity());
        shippingRequest.setSenderArea(senderAddress.getDistrict());
        shippingRequest.setSenderManAddress(senderAddress.getAddress());

        // Receiver numbers follow the sender rule above: phone is applied after mobile, so the
        // landline is sent when both are set.
        shippingRequest.setReceiverMan(receiverAddress.getName());
        if (!StringUtil.isEmpty(receiverAddress.getMobile())) {
            shippingRequest.setReceiverManPhone(receiverAddress.getMobile());
        }
        if (!StringUtil.isEmpty(receiverAddress.getPhone())) {
            shippingRequest.setReceiverManPhone(receiverAddress.getPhone());
        }

        shippingRequest.setReceiverProvince(receiverAddress.getProvince());
        shippingRequest.setReceiverCity(receiverAddress.getCity());
        shippingRequest.setReceiverArea(receiverAddress.getDistrict());
        shippingRequest.setReceiverManAddress(receiverAddress.getAddress());
        //承运公司
        shippingRequest.setLogisticsProviderCode(selectedProviderCode);
        // Fixed payment-method text; the print path sends the same value.
        shippingRequest.setUdf3("付款方式:" + "个人付款");
        shippingRequest.setItemName(goodsCategoryText.getText().toString());


        //HTKY 需要设置快递类型和金额
        if (TextUtils.equals(selectedProviderCode, "HTKY") && !StringUtil.isEmpty(selectedExpressType)) {
            int expressCode = ExpressTypeEnum.getExpressCode(selectedExpressType);
            String amount = amountInput.getText().toString();
            shippingRequest.setExpressType(expressCode);
            if (TextUtils.equals(selectedExpressType, ExpressTypeEnum.COD.getName()) || TextUtils.equals(selectedExpressType, ExpressTypeEnum.FREIGHT.getName()) || TextUtils.equals(selectedExpressType, ExpressTypeEnum.INSURANCE.getName())) {
                shippingRequest.setSpecialMoney(!TextUtils.isEmpty(amount) ? Double.parseDouble(amount) : 0.0);
            } else {
                shippingRequest.setSpecialMoney(0.0);
            }
        } else {
            // 其他情况默认传普通快递和0
            shippingRequest.setExpressType(0);
            shippingRequest.setSpecialMoney(0.0);
        }


        String remark = remarkInput.getText().toString().trim();
        // A blank remark sets nothing, so the fresh request carries no remark.
        if (!StringUtil.isEmpty(remark)) {
            shippingRequest.setRemark(remark);
        }
    }

    /**
     * 直接跳转到扫描界面（单个批次无需选择打印机）
     */
    private void jumpToScanCapture() {
        // Without permission it only asks for it, and onRequestPermissionsResult repeats the
        // launch when the grant comes back with code 10002. With permission it passes
        // shippingRequest to the scanner, clears activities above it and finishes this screen.
        if (!PermissionUtil.hasPermission(this)) {
            PermissionUtil.requestPermission(this);
        } else {
            Bundle extras = new Bundle();
            Intent intent = new Intent();

            intent.putExtra("shippingRequest", shippingRequest);

            // The Bundle is empty, so putExtras adds nothing beyond the shippingRequest extra.
            intent.putExtras(extras);
            intent.setClass(this, ZxingCaptureSimpleAndNormalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            BillSimpleReceiverCopyActivity.this.finish();
        }
    }
    /**
     * 提交打印前的预检查
     */
    private void submitPreOrder() {
        // A logged-out user gets the button back and nothing is sent. Otherwise the loading dialog
        // covers the request, and both the error and the response callback dismiss it.
        if (!AppUtils.isLoggedIn(this)) {
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }

        PreOrderPrintRequest request = new PreOrderPrintRequest();
        request.setCheckPrintAccount("true");
        // 蓝牙模式下无需检查在线打印机
        if (bluetoothManager.isBluetoothAllowed()) {
            request.setCheckPrinterOnline("false");
        } else {
            request.setCheckPrinterOnline("true");
        }
        request.setLogisticsProviderCode(selectedProviderCode);
        request.setOrderSource("androidSTAR");

        ApiCallBack callback = new ApiCallBack() {

            @Override
            public void success(BestResponse response) {
                handlePreOrderResponse((PreOrderPrintResponse) response);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                if (exception == null) {
                    ToastUtils.showShort(BillSimpleReceiverCopyActivity.this, "打印机数据加载失败:异常为空");
                } else {
                    ToastUtils.showShort(BillSimpleReceiverCopyActivity.this, "打印机数据加载失败:" + exception.getErrMsg());
                }
                submitButton.setEnabled(true);
                submitButton.setText("提交");
            }

            public void handlePreOrderResponse(PreOrderPrintResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    ToastUtils.showShort(BillSimpleReceiverCopyActivity.this, "打印机数据加载失败:返回为空");
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                } else {
                    if (response.isSuccess()) {

                        checkPrintAccountAndPrint(response);

                    } else {
                        LoginErrorHandler.handleError(BillSimpleReceiverCopyActivity.this, response);
                        // The button is restored before the error cases are sorted, so the
                        // Bluetooth fallback below continues with it enabled.
                        submitButton.setEnabled(true);
                        submitButton.setText("提交");
                        if (ErrorCode.NO_EBILL_ACCOUNT == response.getErrorCode()) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(BillSimpleReceiverCopyActivity.this).setTitle("尚未配置电子面单")
                                    .setMessage(response.getErrorMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(BillSimpleReceiverCopyActivity.this, PrintAccountListActivity.class));
                                }
                            }).setNegativeButton("取消", null).setCancelable(false);
                            dialog.show();
                        } else if (ErrorCode.NO_PRINTER == response.getErrorCode()) {

                            String bluetoothAddress = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc",BillSimpleReceiverCopyActivity.this);
                            // 启动蓝牙功能
                            if (bluetoothManager != null && bluetoothManager.isBluetoothAllowed() && !TextUtils.isEmpty(bluetoothAddress)) {
                                checkPrintAccountAndPrint(response);
                            } else {

                                AlertDialog.Builder dialog = new AlertDialog.Builder(BillSimpleReceiverCopyActivity.this).setTitle("尚未配置打印机")
                                        .setMessage(response.getErrorMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(BillSimpleReceiverCopyActivity.this, HPRTBluetoothSearchActivity.class));
                                            }
                                        }).setNegativeButton("取消", null).setCancelable(false);
                                dialog.show();
                            }

                        } else {
                            ToastUtils.showShort(BillSimpleReceiverCopyActivity.this, "数据加载失败:" + response.getErrorMsg());
                        }
                    }
                }
            }
        };

        LoadingDialog.show(this, null);
        sendRequest(request, callback, mainHandler);
    }

    /**
     * Checks the account balance as the scan path does, re-enabling the button at each stop, then
     * picks a machine code: "bluetooth" when Bluetooth is allowed, otherwise a server printer.
     */
    private void checkPrintAccountAndPrint(PreOrderPrintResponse response) {
        PrintAccount account = response.getAccount();
        if (account == null) {
            ToastUtils.showShort(BillSimpleReceiverCopyActivity.this, "当前用户电子面单账号不存在，请前往网页配置！");
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }

        String type = "";
        if (account.isSubAccount()) {
            type = "子账号";
        } else {
            type = "主账号";
        }
        try {
            //批量数量
            int count = getBatchCount();
            //剩余数量
            int available = Integer.parseInt(account.getAvailableCount());

            if (available < count) {
                if (account.isCainiao()) {
                    ToastUtils.showShort(BillSimpleReceiverCopyActivity.this,
                            type + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick() + ", 过期时间"
                                    + account.getExpiresTime() + ", 余额为" + available);
                } else {
                    ToastUtils.showShort(BillSimpleReceiverCopyActivity.this,
                            type + "电子面单账号余额不足，账号为" + account.getUserName() + ",余额为" + available);
                }
                submitButton.setEnabled(true);
                submitButton.setText("提交");
                return;
            }
        } catch (Exception e) {
            if (account.isCainiao()) {
                ToastUtils.showShort(BillSimpleReceiverCopyActivity.this,
                        type + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick() + ", 过期时间"
                                + account.getExpiresTime() + ", 余额为" + account.getAvailableCount());
            } else {
                ToastUtils.showShort(BillSimpleReceiverCopyActivity.this, type + "电子面单账号异常," + account.getAvailableCount());
            }
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }

        List<Printer> printerList = null;
        if (bluetoothManager.isBluetoothAllowed()) {
            onStringResult("bluetooth");
        } else {
            printerList = response.getPrinterList();
            // A null or empty printer list ends the submit with the button restored.
            if (printerList == null || printerList.size() == 0) {
                ToastUtils.showShort(BillSimpleReceiverCopyActivity.this, "当前用户无打印机可提供服务，请联系管理员！");
                submitButton.setEnabled(true);
                submitButton.setText("提交");
            } else {

                Printer printer = printerList.get(0);
                // Printing goes straight to the first printer when the response message is exactly
                // "false". Any other message, null included, opens the chooser over the whole
                // list.
                boolean isOnline = TextUtils.equals(response.getMessage(), "false");

                if (isOnline) {
                    if (printer != null && !TextUtils.isEmpty(printer.getMachineCode())) {
                        onStringResult(printer.getMachineCode());
                    } else {
                        ToastUtils.showShort(BillSimpleReceiverCopyActivity.this, "打印机服务异常，请联系管理员！");
                        submitButton.setEnabled(true);
                        submitButton.setText("提交");
                    }
                } else {
                    showPrinterChooser(response.getPrinterList());
                }
            }
        }
    }

    /**
     * Fills shippingRequest in place with the machine code, both addresses, the form values and
     * receiverUuid, then posts it as an order list of batch-count entries.
     */
    private void onStringResult(String machineCode) {
        // 执行打印逻辑
        PrintOrderDetailRequest req = new PrintOrderDetailRequest();
        req.setMachineCode(machineCode);
        req.setDraft(false);
        req.setOrderSource("androidSTAR");

        // print is false when Bluetooth is allowed; the result page receives the server print
        // request only when machineCode is "bluetooth".
        if (bluetoothManager.isBluetoothAllowed()) {
            req.setPrint(false);
        } else {
            req.setPrint(true);
        }

        List<ShippingRequest> orders = new ArrayList<>();


        // 计算打印张数
        int count = getBatchCount();


        shippingRequest.setMachineCode(machineCode);
        shippingRequest.setOrderSource("androidSTAR");
        shippingRequest.setSenderMan(senderAddress.getName());
        if (!StringUtil.isEmpty(senderAddress.getMobile())) {
            shippingRequest.setSenderManPhone(senderAddress.getMobile());
        }
        if (!StringUtil.isEmpty(senderAddress.getPhone())) {
            shippingRequest.setSenderManPhone(senderAddress.getPhone());
        }
        shippingRequest.setSenderProvince(senderAddress.getProvince());
        shippingRequest.setSenderCity(senderAddress.getCity());
        shippingRequest.setSenderArea(senderAddress.getDistrict());
        shippingRequest.setSenderManAddress(senderAddress.getAddress());

        shippingRequest.setReceiverMan(receiverAddress.getName());
        if (!StringUtil.isEmpty(receiverAddress.getMobile())) {
            shippingRequest.setReceiverManPhone(receiverAddress.getMobile());
        }
        if (!StringUtil.isEmpty(receiverAddress.getPhone())) {
            shippingRequest.setReceiverManPhone(receiverAddress.getPhone());
        }

        shippingRequest.setReceiverProvince(receiverAddress.getProvince());
        shippingRequest.setReceiverCity(receiverAddress.getCity());
        shippingRequest.setReceiverArea(receiverAddress.getDistrict());
        shippingRequest.setReceiverManAddress(receiverAddress.getAddress());
        //承运公司
        shippingRequest.setLogisticsProviderCode(this.selectedProviderCode);
        shippingRequest.setUdf3("付款方式:" + "个人付款");
        shippingRequest.setItemName(goodsCategoryText.getText().toString());

        String remark = remarkInput.getText().toString().trim();
        if (!StringUtil.isEmpty(remark)) {
            shippingRequest.setRemark(remark);
        }

        shippingRequest.setReceiverUuid(receiverUuid);

        //HTKY 需要设置快递类型和金额
        if (TextUtils.equals(selectedProviderCode, "HTKY") && !StringUtil.isEmpty(selectedExpressType)) {
            int expressCode = ExpressTypeEnum.getExpressCode(selectedExpressType);
            String amount = amountInput.getText().toString();
            shippingRequest.setExpressType(expressCode);
            if (TextUtils.equals(selectedExpressType, ExpressTypeEnum.COD.getName()) || TextUtils.equals(selectedExpressType, ExpressTypeEnum.FREIGHT.getName()) || TextUtils.equals(selectedExpressType, ExpressTypeEnum.INSURANCE.getName())) {
                shippingRequest.setSpecialMoney(!TextUtils.isEmpty(amount) ? Double.parseDouble(amount) : 0.0);
            } else {
                shippingRequest.setSpecialMoney(0.0);
            }
        } else {
            // 其他情况默认传普通快递和0
            shippingRequest.setExpressType(0);
            shippingRequest.setSpecialMoney(0.0);
        }

        // The same object is added count times, so every entry is one reference. Example: count 3
        // gives three entries pointing to one ShippingRequest, and setting the mail number on
        // entry 0 sets it on all three.
        for (int i = 0; i < count; i++) {
            orders.add(shippingRequest);
        }
        Log.i("TAG", "打单" + count);
        req.setOrders(orders);
        // A second call while a print is in flight is turned away and gives the button back; both
        // callbacks clear the flag.
        if (!isPrinting) {
            isPrinting = true;
            ApiCallBack cb = new ApiCallBack() {
                @Override
                public void success(BestResponse response) {
                    handlePrintOrderResponse((PrintOrderDetailResponse) response);
                }

                @Override
                public void error(ApiException exception) {
                    LoadingDialog.dismiss();
                    isPrinting = false;
                    if (exception == null) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "操作失败:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                }

                public void handlePrintOrderResponse(PrintOrderDetailResponse response) {
                    LoadingDialog.dismiss();
                    isPrinting = false;
                    try {


                        if (response == null) {
                            Toast.makeText(BillSimpleReceiverCopyActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();

                            submitButton.setEnabled(true);
                            submitButton.setText("提交");
                        } else {
                            if (response.isSuccess()) {
                                // On success the saved simpleInput text is cleared and the
                                // AppSession counter is raised; onResume compares that counter
                                // with lastAddressCount.
                                AppUtils.saveString("simpleInput","",BillSimpleReceiverCopyActivity.this);

                                addressStore.setRetryCount(addressStore.getRetryCount() + 1);
                                // 获取单号
                                if (response.getList() != null && response.getList().size() > 0) {
                                    OrderResultInfo orderInfo = (OrderResultInfo) response.getList().get(0);
                                    orders.get(0).setMailNo(orderInfo.getLogisticsMailNo());
                                    orders.get(0).seteShippingOrderString(orderInfo.geteShippingOrderString());
                                    OrderResultInfo result = (OrderResultInfo) response.getList().get(0);
                                    if (result.isSuccess()) {
                                        // 跳转到结果页
                                        Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, OrderSubmitResultActivity.class);
                                        ShippingRequest request = orders.get(0);
                                        OrderResultInfo currentOrderInfo = (OrderResultInfo) response.getList().get(0);
                                        request.setMailNo(currentOrderInfo.getLogisticsMailNo());
                                        request.setOrderId(currentOrderInfo.getOrderId());
                                        if (!StringUtil.isEmpty(currentOrderInfo.getLogisticsProviderCode())) {
                                            request.setLogisticsProviderCode(currentOrderInfo.getLogisticsProviderCode());
                                        }

                                        intent.putExtra("ShippingRequestVO", request);
                                        intent.putExtra("qrCodeUrl", result.getQrcodeUrl());
                                        if ("bluetooth".equals(machineCode)) {
                                            intent.putExtra("bluetoothPrintOrder", response.getServerPrintRequest());
                                        }
                                        startActivity(intent);
                                        BillSimpleReceiverCopyActivity.this.finish();
                                    } else  {
                                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "操作失败:" + result.getErrorCode(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Also runs after the result page was started, re-enabling the
                                // button on the finishing screen.
                                submitButton.setEnabled(true);
                                submitButton.setText("提交");
                            } else {
                                LoginErrorHandler.handleError(BillSimpleReceiverCopyActivity.this, response);
                                Toast.makeText(BillSimpleReceiverCopyActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();

                                submitButton.setEnabled(true);
                                submitButton.setText("提交");
                            }


                        }
                    } catch (Exception e) {
                        // Any exception while handling the response is printed and the button
                        // restored.
                        e.printStackTrace();
                        submitButton.setEnabled(true);
                        submitButton.setText("提交");
                    }
                }
            };

            // 显示加载对话框
            LoadingDialog.show(BillSimpleReceiverCopyActivity.this, null);

            // 发送请求
            sendRequest(req, cb, mainHandler);
        } else {
            submitButton.setEnabled(true);
            submitButton.setText("提交");
        }

    }

    /**
     * A null or empty list just restores the button.
     */
    private void showPrinterChooser(List<Printer> printerList) {
        if (printerList == null || printerList.size() == 0) {
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }

        final AlertDialog printerSelect = new AlertDialog.Builder(this).create();
        printerSelect.setCancelable(false);
        View contentView = this.getLayoutInflater().inflate(AppResources.LayoutRes.dialog_printer_select, null);
        ListView printerListView = contentView.findViewById(AppResources.IdRes.printer_list);
        View tipsLayout = this.getLayoutInflater().inflate(AppResources.LayoutRes.printer_list_header, null);
        // The header is added as not selectable, so it shows above the printers but cannot be
        // picked.
        printerListView.addHeaderView(tipsLayout, null, false);

        final PrinterAdapter2 adapter = new PrinterAdapter2(this.getApplication(), printerList, AppResources.LayoutRes.item_printer);
        printerListView.setAdapter(adapter);
        contentView.findViewById(AppResources.IdRes.confirm_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no machine code selected, a toast shows and the button is re-enabled, but
                // the dialog stays open, since it is not cancelable.
                if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                    return;
                }
                printerSelect.dismiss();

                onStringResult(adapter.getSelectedMachineCode());
            }
        });
        // Cancel restores the button and closes the dialog without printing.
        contentView.findViewById(AppResources.IdRes.cancel_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitButton.setEnabled(true);
                submitButton.setText("提交");

                printerSelect.dismiss();
            }
        });
        printerSelect.setView(contentView, 0, 0, 0, 0);
        printerSelect.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //提前判断数据
        if (data == null) return;
        //根据请求码回填收件人或寄件人所在地区
        switch (requestCode) {
            case 0:
                try {
                    // Missing extras make getString throw inside the try; the exception is only
                    // printed and the address stays as it was.
                    Bundle bd = data.getExtras();


                    if (bd.getString("qu") != null) {
                        if (receiverAddress == null) {
                            receiverAddress = new Address();
                        }
                        receiverAddress.setProvince(bd.getString("sheng"));
                        receiverAddress.setCity(bd.getString("shi"));
                        receiverAddress.setDistrict(bd.getString("qu"));

                        //这将显示区
                        receiverRegionText.setText(bd.getString("sheng") + " "
                                + bd.getString("shi") + " " + bd.getString("qu"));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    Bundle bd = data.getExtras();

                    if (bd.getString("qu") != null) {
                        if (senderAddress == null) {
                            senderAddress = new Address();
                        }
                        senderAddress.setProvince(bd.getString("sheng"));
                        senderAddress.setCity(bd.getString("shi"));
                        senderAddress.setDistrict(bd.getString("qu"));

                        //这将显示区
                        senderRegionText
                                .setText(bd.getString("sheng") + " "
                                        + bd.getString("shi") + " " + bd.getString("qu"));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Ignores empty or non-numeric input and clamps numbers into 1..10 before setting the text,
     * which also runs the batch watcher. Example: "12" sets "10".
     */
    private void setBatchCount(String count) {
        if (StringUtil.isEmpty(count))
            return;
        int num = 0;
        try {
            num = Integer.parseInt(count);
        } catch (Exception e) {
            return;
        }
        if (num > 10) {
            count = MAX_BATCH_TEXT;
        } else if (num < 1) {
            count = MIN_BATCH_TEXT;
        }
        batchCountInput.setText(count);
    }

    /**
     * Numeric view of the batch field used by submit, the plus and minus buttons and the balance
     * checks. Example: "" or "x" gives 1, "0" gives 1, "15" gives 10 and "7" gives 7.
     */
    private int getBatchCount() {
        if (batchCountInput == null)
            return 1;
        String text = batchCountInput.getText().toString();
        if (StringUtil.isEmpty(text))
            return 1;
        int num = 0;
        try {
            num = Integer.parseInt(text);
        } catch (Exception e) {
            return 1;
        }
        if (num < 1) {
            return 1;
        } else if (num > 10) {
            return 10;
        } else {
            return num;
        }
    }

    // 权限结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Resumes the scan launch from jumpToScanCapture after a grant; any other code, or a
        // permission still missing, leaves the user on this screen.
        if (requestCode == 10002 && PermissionUtil.hasPermission(this)) {
            Bundle extras = new Bundle();
            Intent intent = new Intent();

            intent.putExtra("shippingRequest", shippingRequest);

            intent.putExtras(extras);
            intent.setClass(this, ZxingCaptureSimpleAndNormalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            BillSimpleReceiverCopyActivity.this.finish();
        }
    }

    @Override
    public void onConnected() {
        // Called by bluetoothManager once the printer connects. The button was already disabled by
        // the click that started the connection.
        submitPreOrder();
    }

    /**
     * Confirm action for the batch dialog from submit. It does what the count-of-one branch does:
     * disable the button, connect Bluetooth if needed, then call submitPreOrder directly or
     * through onConnected.
     */
    final DebouncedClickListener printConfirmListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            // 确认批量打印后提交，蓝牙未连接时先连接
            dismissDialog();

            submitButton.setEnabled(false);
            submitButton.setText("正在提交");


            if (bluetoothManager.isBluetoothAllowed()) {
                if (bluetoothManager.isConnected()) {
                    submitPreOrder();
                } else {
                    bluetoothManager.connect(BillSimpleReceiverCopyActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc",BillSimpleReceiverCopyActivity.this));
                }
            } else {
                submitPreOrder();
            }
        }
    };
}
