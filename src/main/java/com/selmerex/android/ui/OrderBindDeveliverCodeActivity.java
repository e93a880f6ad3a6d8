/*
 * Shows the confirmation screen after an order is bound: it reads the order, a QR code URL and a
 * Bluetooth print command from the launching intent and fills the text and image views from them.
 * On a fresh creation with Bluetooth allowed, it sends the print command at once if the printer is
 * already connected; otherwise it starts a connection, and the onConnected callback sends the same
 * command when that succeeds. Tapping the copy label puts the mail number on the clipboard.
 * Tapping confirm sets RESULT_OK and closes every activity registered with ActivityCollector. A
 * location request through LocationHelper runs during creation, and runs again after the
 * permission result for code 10005 or an activity result for code 1002.
 */
package com.selmerex.android.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.helper.LocationHelper;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.ActivityCollector;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.DateUtils;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.ToastUtils;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;
import com.ziniu.logistics.socket.protocal.MessageHead;

import java.util.Date;

/**
 * Registers itself as the printer's ConnectedListener in onCreate, so onConnected here is the
 * second path by which the print command gets sent.
 */
public class OrderBindDeveliverCodeActivity extends BaseActivity implements BluetoothPrinterHelper.ConnectedListener {

    private AppSession configManager;
    private TextView bindStatusView; // 绑定状态
    private TextView timeView;
    private LinearLayout confirmLayout;
    private TextView deliveryCodeView;
    private ImageView qrCodeView;
    private TextView copyMailNoView; //复制

    // 特快类型
    private LinearLayout expressTypeLayout;
    private TextView expressTypeView;
    private TextView specialMoneyView;

    // 蓝牙打印
    private BluetoothPrinterHelper bluetoothPrinter;

    // 蓝牙打印指令
    private String bluetoothPrintOrder;
    /**
     * Created while the activity is built on the main thread, so it posts to the main looper; it
     * is handed to printJson on both print paths.
     */
    private Handler handler = new Handler();
    private ShippingRequest shippingRequest;

    private String qrCodeUrl;
    private MessageHead messageHead = null;

    /**
     * Bluetooth setup and printing run before the order null check, so a missing order still
     * allows the print command to be sent before the screen closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_order_bind_deliver_code);
        configManager = AppSession.getInstance(this);

        // 蓝牙打印
        bluetoothPrinter = new BluetoothPrinterHelper(this);
        bluetoothPrinter.setConnectedListener(this);

        // 绑定状态
        bindStatusView = findViewById(AppResources.IdRes.bind_status_text);
        copyMailNoView = findViewById(AppResources.IdRes.copy_mail_no_text);
        timeView = findViewById(AppResources.IdRes.time_text);
        confirmLayout = (LinearLayout) findViewById(AppResources.IdRes.confirm_layout);
        deliveryCodeView = findViewById(AppResources.IdRes.delivery_code_text);

        // 特快类型
        expressTypeLayout = findViewById(AppResources.IdRes.express_type_layout);
        expressTypeView = findViewById(AppResources.IdRes.express_type_text);
        specialMoneyView = findViewById(AppResources.IdRes.special_money_text);
        bindCloseButton();

        ActivityCollector.add(this);

        setForegroundContext(this);

        startBluetoothScan();

        // 蓝牙打印指令
        bluetoothPrintOrder = getIntent().getStringExtra("bluetoothPrintOrder");
        // 订单数据
        shippingRequest = (ShippingRequest) getIntent().getSerializableExtra("ShippingRequestVO");
        // 二维码地址
        qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");

        // 蓝牙打印
        if(savedInstanceState == null && bluetoothPrinter.isBluetoothAllowed()) {
            if(bluetoothPrinter.isConnected()) {
                if(!TextUtils.isEmpty(bluetoothPrintOrder)) {
                    Toast.makeText(this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                    bluetoothPrinter.printJson(this, handler, bluetoothPrintOrder, null, false, false);
                }
            } else {
                // Connects to the address saved under this key; printing then waits for
                // onConnected instead of happening here.
                bluetoothPrinter.connect(this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", this));
            }
        }

        // finish() does not stop onCreate, so the return is needed; every line below dereferences
        // shippingRequest.
        if(shippingRequest == null ){
            finish();
            return;
        }

        qrCodeView = findViewById(AppResources.IdRes.qr_code_image);
        // When the URL is empty, the image view keeps its layout default and only a toast reports
        // the failure.
        if(StringUtil.isEmpty(qrCodeUrl)) {
            Toast.makeText(OrderBindDeveliverCodeActivity.this, "微信二维码获取失败", Toast.LENGTH_SHORT).show();
        }else{
            Glide.with(this).load(qrCodeUrl).into(qrCodeView);
        }

        // 订单ID
        TextView orderIdTextView = findViewById(AppResources.IdRes.order_id_text);
        // Empty values are set explicitly to "" so no leftover or null text is shown; the same
        // pattern repeats for the fields below.
        if(StringUtil.isEmpty(shippingRequest.getOrderId())) {
            orderIdTextView.setText("");
        } else {
            orderIdTextView.setText(shippingRequest.getOrderId());
        }

        // 邮寄码
        TextView mailNoTextView = findViewById(AppResources.IdRes.mail_no_text);
        if(StringUtil.isEmpty(shippingRequest.getMailNo())) {
            mailNoTextView.setText("");
        } else {
            mailNoTextView.setText(shippingRequest.getMailNo());
        }

        // 创建时间
        if(shippingRequest.getCreateTime() == null) {
            shippingRequest.setCreateTime(new Date());
        }

        // 物品名称
        TextView itemNameTextView = findViewById(AppResources.IdRes.item_name_text);
        if(StringUtil.isEmpty(shippingRequest.getItemName())) {
            itemNameTextView.setText("");
        } else {
            itemNameTextView.setText(shippingRequest.getItemName());
        }

        // 备注
        TextView memoTextView = findViewById(AppResources.IdRes.remark_text);
        if(StringUtil.isEmpty(shippingRequest.getRemark())) {
            memoTextView.setText("");
        } else {
            memoTextView.setText(shippingRequest.getRemark());
        }

        // 发件人姓名电话
        TextView senderNamePhoneTextView = findViewById(AppResources.IdRes.sender_name_phone_text);
        // These parts are joined with a missing part shown as empty text.
        senderNamePhoneTextView.setText(StringUtils.nullToEmpty(shippingRequest.getSenderMan())+"  "+StringUtils.nullToEmpty(shippingRequest.getSenderManPhone()));

        // 发件人地址
        TextView senderAddressTextView = findViewById(AppResources.IdRes.sender_address_text);
        // Province, city and area are joined with no separator, then two spaces come before the
        // street address; for example "A"+"B"+null+"  "+"No.1" gives "AB  No.1".
        senderAddressTextView.setText(StringUtils.nullToEmpty(shippingRequest.getSenderProvince())+StringUtils.nullToEmpty(shippingRequest.getSenderCity())+StringUtils.nullToEmpty(shippingRequest.getSenderArea())+"  "+StringUtils.nullToEmpty(shippingRequest.getSenderManAddress()));

        // 收件人姓名电话
        TextView receiverNamePhoneTextView = findViewById(AppResources.IdRes.receiver_name_phone_text);
        receiverNamePhoneTextView.setText(StringUtils.nullToEmpty(shippingRequest.getReceiverMan())+"  "+StringUtils.nullToEmpty(shippingRequest.getReceiverManPhone()));

        // 收件人地址
        TextView receiverAddressTextView = findViewById(AppResources.IdRes.receiver_address_text);
        receiverAddressTextView.setText(StringUtils.nullToEmpty(shippingRequest.getReceiverProvince())+StringUtils.nullToEmpty(shippingRequest.getReceiverCity())+StringUtils.nullToEmpty(shippingRequest.getReceiverArea())+"  "+StringUtils.nullToEmpty(shippingRequest.getReceiverManAddress()));
        copyMailNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获得系统复制板
                ClipboardManager cmb = (ClipboardManager) OrderBindDeveliverCodeActivity.this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // 设置当前剪切板中的内容。
                cmb.setPrimaryClip(ClipData.newPlainText("danhao", shippingRequest.getMailNo()));
                Toast.makeText(OrderBindDeveliverCodeActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        // Shows the moment this screen was built, not the order's creation time.
        timeView.setText(DateUtils.nowAsDateTimeString());
        int expressType = shippingRequest.getExpressType();
        Double specialMoney = shippingRequest.getSpecialMoney();
        // A type of 0 hides the express block. Any other value shows the name from
        // ExpressConverter and the special money, with null shown as "0"; for example 12.5 is
        // shown as "12.5".
        if(expressType == 0) {
            expressTypeLayout.setVisibility(View.GONE);
        } else {
            expressTypeLayout.setVisibility(View.VISIBLE);
            expressTypeView.setText(ExpressConverter.getExpressName(expressType));// 特快名称
            specialMoneyView.setText(specialMoney == null ? "0" : String.valueOf(specialMoney));
        }
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before the activities are closed so the caller still receives
                // RESULT_OK. The collector is then emptied; this activity added itself to it in
                // onCreate.
                setResult(RESULT_OK);
                ActivityCollector.finishAll();
                ActivityCollector.clear();
            }
        });

        if(StringUtil.isEmpty(shippingRequest.getDeliveryCode())) {
            deliveryCodeView.setText("");
        } else {
            deliveryCodeView.setText(shippingRequest.getDeliveryCode());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the label follows Bluetooth permission changes made while
        // the screen was in the background.
        if(bluetoothPrinter.isBluetoothAllowed()) {
            SpannableString styledText = StringUtils.buildStyledText(this, "绑定完成 蓝牙", 4);
            bindStatusView.setText(styledText, TextView.BufferType.SPANNABLE);
        } else {
            bindStatusView.setText("绑定完成");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 蓝牙连接通知
    @Override
    public void onConnected() {
        // Still needs an isConnected check because the callback can fire while no printer is
        // attached; in that case the user is asked to connect one.
        if(bluetoothPrinter.isConnected()) {
            // Reads the same extra that onCreate stored in the bluetoothPrintOrder field, so both
            // print paths send identical content.
            String bluetoothPrintOrder = getIntent().getStringExtra("bluetoothPrintOrder");// 蓝牙打印
            if (!StringUtil.isEmpty(bluetoothPrintOrder)) {
                Toast.makeText(this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                bluetoothPrinter.printJson(this, handler, bluetoothPrintOrder, null, false, false);
            }
        } else {
            Toast.makeText(this, "请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 权限回调的方法
     * @param requestCode 标记
     * @param permissions 申请的权限列表
     * @param grantResults 返回的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Only request code 10005 is handled; results for other codes are ignored. The scan is
        // retried only when every listed permission is held.
        if (requestCode == 10005){
            boolean hasAllGranted = PermissionUtil.hasPermissions(this, permissions);
            if (hasAllGranted){
                startBluetoothScan();
            }else {
                ToastUtils.showShort(this, "未开启定位权限，请手动到设置去开启");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so a canceled result for 1002 also retries the scan.
        if (requestCode == 1002){
            startBluetoothScan();
        }
    }

    //扫描蓝牙
    private void startBluetoothScan(){
        // Starts a location request for this activity; it is called from onCreate and from both
        // retry callbacks above.
        LocationHelper.getInstance().locate(this);
    }

}
