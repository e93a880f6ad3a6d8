/*
 * Shows a submitted shipping order and offers to text its details to the sender; on first creation
 * it also sends a Bluetooth print command. The ShippingRequest, a QR code URL and the print
 * command string come from the launching Intent. The command is sent immediately when a printer is
 * connected, or after a connect through onConnected. The carrier is resolved once in onCreate and
 * kept in expCompany, which sendSmsListener later uses to build the text. onResume rebuilds the
 * title, delivery code, payment and online pay rows on every resume. The SMS button checks
 * permission and opens a confirm dialog; a granted permission request leads back to the same
 * dialog.
 */
package com.selmerex.android.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.DateUtils;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.ToastUtils;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;
import com.ziniu.logistics.socket.protocal.MessageHead;

import java.util.Date;

public class OrderSubmitResultActivity extends BaseActivity implements BluetoothPrinterHelper.ConnectedListener {


    private ShippingRequest shippingRequest;

    /**
     * Owned by this activity; registering it as the connected listener routes connection results
     * to onConnected.
     */
    private BluetoothPrinterHelper bluetoothService11;

    private ImageView qrCodeImage;
    private TextView titleText;
    private TextView deliveryCodeText;
    private RelativeLayout deliveryCodeLayout;
    private TextView mailNoText;
    /**
     * Looked up and filled in onResume rather than onCreate, so they are refreshed each time the
     * screen returns.
     */
    private LinearLayout expressPaymentLayout, onlinePayLayout;
    private TextView specialMoneyText, expressFeeText, onlinePayText;

    private MessageHead messageHead = null;
    private String qrCodeUrl;

    private AppSession printerManager;
    /**
     * Set in onCreate and never left null, because getEnum's null result falls back to HTKY.
     * sendSmsListener reads it for the carrier name.
     */
    private ExpCompanyEnum expCompany;

    /**
     * Passed to printJson. onDestroy clears all of its pending callbacks and messages so none run
     * after the activity is gone.
     */
    private Handler handler21 = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.activity_order_submit_result);

        printerManager = AppSession.getInstance(this);
        bluetoothService11 = new BluetoothPrinterHelper(this);
        bluetoothService11.setConnectedListener(this);

        titleText = (TextView) findViewById(AppResources.IdRes.title_text);
        deliveryCodeText = (TextView) findViewById(AppResources.IdRes.delivery_code_text);
        mailNoText = (TextView) findViewById(AppResources.IdRes.mail_no_copy);

        bindCloseButton();
        deliveryCodeLayout = (RelativeLayout) findViewById(AppResources.IdRes.delivery_code_layout);

        shippingRequest = (ShippingRequest) getIntent().getSerializableExtra(
                "ShippingRequestVO");
        qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");

        // Same first-creation guard as the print result screen, so a restored activity does not
        // resend the print command.
        if (savedInstanceState == null && bluetoothService11.isBluetoothAllowed()) {
            if (bluetoothService11.isConnected()) {
                String bluetoothPrintOrder = getIntent().getStringExtra(
                        "bluetoothPrintOrder");
                if (!TextUtils.isEmpty(bluetoothPrintOrder)) {
                    Toast.makeText(OrderSubmitResultActivity.this,
                            "蓝牙打印指令发送成功!",
                            Toast.LENGTH_SHORT).show();
                    bluetoothService11
                            .printJson(OrderSubmitResultActivity.this,
                                    handler21, bluetoothPrintOrder, null,
                                    false, false);
                }
            } else {
                // The printer address is read through AppUtils.getString2 under this key; connect
                // reports back through onConnected.
                String address = AppUtils.getString2(
                        "com.ziniu.mobile.bluetooth.address.mvc", this);

                bluetoothService11.connect(this, address);
            }
        }
        // The print step above runs before this check, so a command can be sent even if no
        // ShippingRequest arrived; only the screen setup is skipped.
        if (shippingRequest == null) {
            finish();
            return;
        }

        qrCodeImage = (ImageView) findViewById(AppResources.IdRes.qr_code_image);

        // An empty URL leaves the image view visible and only shows a toast that the QR code could
        // not be fetched; otherwise Glide loads it asynchronously.
        if (StringUtil.isEmpty(qrCodeUrl)) {
            Toast.makeText(this, "微信二维码获取失败", Toast.LENGTH_SHORT).show();
        } else {
            Glide.with(this).load(qrCodeUrl)
                    .into(qrCodeImage);
        }

        // 设置物流公司
        TextView companyNameTV = (TextView) findViewById(AppResources.IdRes.company_name_text);
        ImageView companyLogoIV = (ImageView) findViewById(AppResources.IdRes.company_logo_image);

        // Maps the provider code to a carrier enum. When getEnum returns null, HTKY is used so
        // that both the name and logo are always set.
        this.expCompany = ExpCompanyEnum.getEnum(shippingRequest
                .getLogisticsProviderCode());
        if (this.expCompany == null) {
            this.expCompany = ExpCompanyEnum.HTKY;
        }
        companyNameTV.setText(this.expCompany.getName());
        AppUtils.setCompanyLogo(this, this.expCompany, companyLogoIV);

        ((TextView) findViewById(AppResources.IdRes.order_id_text)).setText(shippingRequest
                .getOrderId());
        ((TextView) findViewById(AppResources.IdRes.mail_no_text)).setText(shippingRequest
                .getMailNo());

        TextView createTimeText = (TextView) findViewById(AppResources.IdRes.create_time_text);
        // Defaults a missing creation time to now before formatting it with
        // DateUtils.formatMinute, so the formatter never gets null.
        if (shippingRequest.getCreateTime() == null) {
            shippingRequest.setCreateTime(new Date());
        }
        createTimeText
                .setText(DateUtils.formatMinute(shippingRequest.getCreateTime()));
        ((TextView) findViewById(AppResources.IdRes.item_name_text)).setText(shippingRequest
                .getItemName());
        ((TextView) findViewById(AppResources.IdRes.remark_text))
                .setText(shippingRequest.getRemark());

        ((TextView) findViewById(AppResources.IdRes.sender_text)).setText(StringUtils.nullToEmpty(shippingRequest
                .getSenderMan())
                + "  "
                + StringUtils.nullToEmpty(shippingRequest.getSenderManPhone()));
        ((TextView) findViewById(AppResources.IdRes.sender_address_text)).setText(StringUtils.nullToEmpty(shippingRequest
                .getSenderProvince())
                + StringUtils.nullToEmpty(shippingRequest.getSenderCity())
                + StringUtils.nullToEmpty(shippingRequest.getSenderArea())
                + "  "
                + StringUtils.nullToEmpty(shippingRequest.getSenderManAddress()));

        ((TextView) findViewById(AppResources.IdRes.receiver_text)).setText(StringUtils.nullToEmpty(shippingRequest
                .getReceiverMan())
                + "  "
                + StringUtils.nullToEmpty(shippingRequest.getReceiverManPhone()));
        ((TextView) findViewById(AppResources.IdRes.receiver_address_text)).setText(StringUtils.nullToEmpty(shippingRequest
                .getReceiverProvince())
                + StringUtils.nullToEmpty(shippingRequest.getReceiverCity())
                + StringUtils.nullToEmpty(shippingRequest.getReceiverArea())
                + "  "
                + StringUtils.nullToEmpty(shippingRequest.getReceiverManAddress()));

        // Any exception from the clipboard service is caught and printed, so a failed copy shows
        // no toast and does not crash the screen.
        mailNoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("danhao", shippingRequest.getMailNo()));
                    Toast.makeText(OrderSubmitResultActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 绑定发送短信事件
        findViewById(AppResources.IdRes.send_sms_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The event is reported on every tap, before the permission check, whether or not
                // a text is finally sent.
                LogisticsNotifier.getInstance().notifyStatus(OrderSubmitResultActivity.this, AppResources.StringRes2.send_sms_event);

                // With SMS permission the confirm dialog opens directly. Without it, permission is
                // requested, and onRequestPermissionsResult opens the dialog once it is granted.
                if (PermissionUtil.hasSmsPermission(OrderSubmitResultActivity.this)) {
                    showConfirmDialog("确认向寄件人发送短信？", sendSmsListener);
                } else {
                    PermissionUtil.requestSmsPermission(OrderSubmitResultActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (bluetoothService11.isBluetoothAllowed()) {
            SpannableString span = StringUtils.buildStyledText(this,
                    "寄件订单详情 蓝牙", 7);
            titleText.setText(span, TextView.BufferType.SPANNABLE);
        } else {
            titleText.setText("订单详情");
        }

        // An empty delivery code hides its row; a non-empty code shows the row with the text, and
        // this is decided again on each resume.
        String deliveryCode = shippingRequest.getDeliveryCode();
        if (StringUtil.isEmpty(deliveryCode)) {
            deliveryCodeLayout.setVisibility(View.GONE);
        } else {
            deliveryCodeLayout.setVisibility(View.VISIBLE);
            deliveryCodeText.setText(deliveryCode);
        }
        expressPaymentLayout = (LinearLayout) findViewById(AppResources.IdRes.express_payment_layout);
        specialMoneyText = (TextView) findViewById(AppResources.IdRes.payment_special_money_text);
        expressFeeText = (TextView) findViewById(AppResources.IdRes.payment_fee_text);
        // ExpressConverter.isPaidType decides whether the payment row appears; showFeeViews then
        // fills the special money and fee texts from the express type and special money.
        if (ExpressConverter.isPaidType(shippingRequest.getExpressType())) {
            expressPaymentLayout.setVisibility(View.VISIBLE);
            ExpressConverter.showFeeViews(this, shippingRequest.getExpressType(), shippingRequest.getSpecialMoney(), specialMoneyText, expressFeeText);
        } else {
            expressPaymentLayout.setVisibility(View.GONE);
        }

        onlinePayLayout = (LinearLayout) findViewById(AppResources.IdRes.online_pay_layout);
        onlinePayText = (TextView) findViewById(AppResources.IdRes.online_pay_text);
        // udf8 is handled as a text amount and compared as a string. Empty or exactly "0.0" hides
        // the row, so "12.5" shows "线上支付：12.5元", while "0" would still be shown.
        if (!TextUtils.isEmpty(shippingRequest.getUdf8()) && !TextUtils.equals(shippingRequest.getUdf8(), "0.0")) {
            onlinePayLayout.setVisibility(View.VISIBLE);
            onlinePayText.setText("线上支付：" + shippingRequest.getUdf8() + "元");
        } else {
            onlinePayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on handler21, not only some of
        // them.
        handler21.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only request code 10010 is handled. When all permissions are granted the same send
        // confirmation opens; otherwise a message asks the user to check the SMS permission.
        if (requestCode == 10010) {
            if (PermissionUtil.isAllGranted(OrderSubmitResultActivity.this,
                    permissions)) {
                showConfirmDialog("确认向寄件人发送短信？", sendSmsListener);
            } else {
                showMessage("无法获取发送短信数据，请检查是否已经打开发送短信权限", false);
            }
        }
    }



    // 向寄件人发送短信
    final DebouncedClickListener sendSmsListener = new DebouncedClickListener() {

        // Closes the confirm dialog first. Each check that fails then shows a toast and returns
        // before any SMS screen opens.
        @Override
        public void onSingleClick(View v) {

            dismissDialog();

            // The sender phone must pass StringUtil.isMobileNo; a landline or empty value stops
            // the send here.
            if (!StringUtil.isMobileNo(shippingRequest.getSenderManPhone())) {
                ToastUtils.showShort(OrderSubmitResultActivity.this, "寄件人联系方式非手机号，无法发送短信");
                return;
            }

            // 获取sim卡状态
            TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_ABSENT blocks sending; any other SIM state goes on to open the
            // messaging app.
            int simState = telMgr.getSimState();
            if (simState == TelephonyManager.SIM_STATE_ABSENT) {
                ToastUtils.showShort(OrderSubmitResultActivity.this, "请确认sim卡是否插入或者sim卡暂时不可用");
                return;
            }

            // Builds the text in the form 【carrier】快递单号 + mail number + ，收件人： + receiver + ， +
            // receiver phone. A null field would be concatenated as "null", since nullToEmpty is
            // not used here.
            String message = "【" + expCompany.getName() + "】快递单号"
                    + shippingRequest.getMailNo() + "，收件人："
                    + shippingRequest.getReceiverMan() + "，"
                    + shippingRequest.getReceiverManPhone();
            // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the sender, and
            // the sms_body extra prefills the text. The user still sends the message there.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("smsto:" + shippingRequest.getSenderManPhone()));
            smsIntent.putExtra("sms_body", message);

            startActivity(smsIntent);
        }
    };



    /**
     * Checks the connection again before printing, and prompts the user to connect a printer when
     * it is not connected. An empty command sends nothing.
     */
    @Override
    public void onConnected() {
        if (bluetoothService11.isConnected()) {
            String bluetoothPrintOrder = getIntent().getStringExtra(
                    "bluetoothPrintOrder");
            if (!StringUtil.isEmpty(bluetoothPrintOrder)) {
                Toast.makeText(OrderSubmitResultActivity.this,
                        "蓝牙打印指令发送成功!",
                        Toast.LENGTH_SHORT).show();
                bluetoothService11.printJson(
                        OrderSubmitResultActivity.this, handler21,
                        bluetoothPrintOrder, null, false, false);
            }
        } else {
            Toast.makeText(OrderSubmitResultActivity.this, "请连接蓝牙打印机!",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
