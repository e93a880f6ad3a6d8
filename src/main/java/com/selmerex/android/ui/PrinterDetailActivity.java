/*
 * Shows one printer passed in as the "printer" intent extra, fetches its QR code mapping, and
 * offers save, copy, share, Wi-Fi setup and test-print actions. onCreate reads the extra and
 * finishes early if it is absent; initViews fills the status fields, wires the buttons and ends by
 * calling loadQrCode. A QR response with a mapping sets printerMapping, qrUrl and urlSegments
 * together. The save, copy and share handlers and onRequestPermissionsResult all read these, so
 * until a mapping arrives they show a toast and stop. The QR image is read from a file under
 * sceneDir or, when that file is missing, downloaded on a background thread and written there;
 * save and share copy it to a file under /sdcard named after the last URL segment.
 */
package com.selmerex.android.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.ActivityCollector;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.DateUtils;
import com.selmerex.android.util.FileProviderUtil;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.TitleBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.PrinterMapping;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.account.FetchQrCode2Request;
import com.ziniu.logistics.mobile.protocol.request.order.PrinterTestRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.FetchQrCode2Response;
import com.ziniu.logistics.mobile.protocol.response.order.PrinterTestResponse;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class PrinterDetailActivity extends BaseActivity implements Handler.Callback {

    /**
     * Full QR image URL built by the session's client from the mapping's qrcodeUrl; null until a
     * QR response with a mapping arrives, and copied as plain text by the copy button.
     */
    private String qrUrl = null;
    /**
     * Ends with a separator, so appending the mapping's qrcodeUrl gives the cached image path.
     */
    private String sceneDir;

    private ImageView qrCodeView;//二维码
    private View saveButton;//保存
    private View copyButton;//复制
    private View shareButton;//分享
    private View wifiButton;//设置wifi
    private View testPrintButton;//打印测试页

    private TextView machineCodeView;//打印机编码
    private TextView machineNameView;//打印机名
    private TextView statusView;//打印机状态

    private View infoLayout;
    private TextView refCodeView;
    private TextView statusLabelView;
    private TextView onlineTimeView;
    private View onlineLayout;
    private TextView reportView;

    private View actionLayout;
    private TextView wifiView;

    private Printer printer;
    private AppSession configHelper;
    /**
     * Set only when a successful QR response carries a mapping; while it is null, every QR action
     * reports that there is no QR information.
     */
    private PrinterMapping printerMapping;
    /**
     * qrUrl split on "/"; the last element names the /sdcard copy, e.g. "a/b/qr.png" gives
     * "qr.png" and so "/sdcard/qr.png".
     */
    private String [] urlSegments = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_printer_detail);
        TitleBarUtils.setTitle(this, "打印机详细信息");
        TitleBarUtils.setLeftClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClass() != null && getClass().getSimpleName() != null){
                    if (getClass().getSimpleName().equals("OrderBindDeveliverCodeActivity")) {
                        ActivityCollector.finishAll();
                        ActivityCollector.clear();
                    }
                }
                PrinterDetailActivity.this.finish();
            }
        });

        Intent intent = getIntent();
        // PrinterActivity puts the printer under this key; finishing and returning here skips
        // configHelper and initViews, so no view or request is set up without a printer.
        printer = (Printer) intent.getSerializableExtra("printer");
        if (printer == null){
            finish();
            return;
        }

        // Supplies the client that turns the mapping's qrcodeUrl into the full qrUrl.
        configHelper = AppSession.getInstance(this);
        initViews();
    }

    private void initViews(){
        qrCodeView = (ImageView)findViewById(AppResources.IdRes.qr_code_image);
        saveButton = findViewById(AppResources.IdRes.save_qr_code);
        copyButton = findViewById(AppResources.IdRes.copy_qr_url);
        shareButton = findViewById(AppResources.IdRes.share_qr_code);
        wifiButton = findViewById(AppResources.IdRes.set_wifi);
        testPrintButton = findViewById(AppResources.IdRes.print_test_page);

        machineCodeView = (TextView)findViewById(AppResources.IdRes.machine_code);
        statusView = (TextView) findViewById(AppResources.IdRes.printer_status);
        machineNameView = (TextView)findViewById(AppResources.IdRes.machine_name);

        infoLayout = findViewById(AppResources.IdRes.info_layout);
        refCodeView = (TextView)findViewById(AppResources.IdRes.ref_machine_code);
        statusLabelView = (TextView) findViewById(AppResources.IdRes.status_label);
        onlineTimeView = (TextView) findViewById(AppResources.IdRes.online_time);
        onlineLayout = findViewById(AppResources.IdRes.online_layout);
        reportView = (TextView)findViewById(AppResources.IdRes.printer_report);

        actionLayout = findViewById(AppResources.IdRes.action_layout);
        wifiView = (TextView)findViewById(AppResources.IdRes.wifi_info);

        sceneDir = getApplicationContext().getFilesDir().getPath() + File.separator + "scene" + File.separator;
        machineCodeView.setText(StringUtils.nullToEmpty(printer.getMachineCode()));
        machineNameView.setText(StringUtils.nullToEmpty(printer.getMachineName()));
        infoLayout.setVisibility(View.VISIBLE);
        // Online shows green text, the online duration and the report; offline shows red text, the
        // last heartbeat formatted by DateUtils.formatMinute, and hides onlineLayout.
        if (printer.isOnLine()){
            statusView.setText("在线");
            statusView.setTextColor(Color.parseColor("#00cc00"));
            statusLabelView.setText("在线时长：");
            onlineTimeView.setText(StringUtils.nullToEmpty(printer.getOnlineTime()));
            onlineLayout.setVisibility(View.VISIBLE);
            reportView.setText(StringUtils.nullToEmpty(printer.getReport()));
        }else{
            statusView.setText("离线");
            statusView.setTextColor(Color.parseColor("#ff0000"));
            statusLabelView.setText("上次在线：");
            onlineTimeView.setText(DateUtils.formatMinute(printer.getLastHart()));
            onlineLayout.setVisibility(View.GONE);
        }

        // The action area is hidden unless PermissionUtil grants this user access to this printer;
        // the click listeners below are attached either way.
        actionLayout.setVisibility(!PermissionUtil.hasPrinterPermission(this,printer) ? View.GONE : View.VISIBLE);
        // Shown as "ssid/password", with a null part replaced by StringUtils.nullToEmpty.
        wifiView.setText(StringUtils.nullToEmpty(printer.getWifiSsid()) + "/" + StringUtils.nullToEmpty(printer.getWifiPassword()));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(PrinterDetailActivity.this, AppResources.StringRes2.event_save_qr_code);
                // Without storage permission the click only requests it;
                // onRequestPermissionsResult repeats the same save steps for request code 10003.
                if (!PermissionUtil.hasStoragePermission(PrinterDetailActivity.this)){
                    PermissionUtil.requestStoragePermission(PrinterDetailActivity.this);
                }else{
                    if (printerMapping == null){
                        ToastUtils.showShort(PrinterDetailActivity.this, "暂无二维码信息");
                        return;
                    }
                    String localPath = sceneDir + printerMapping.getQrcodeUrl();
                    // urlSegments is assigned in the same branch as printerMapping, so it is set
                    // whenever this point is reached.
                    String sdPath = "/sdcard/" + urlSegments[urlSegments.length - 1];
                    // An existing /sdcard copy is used as is; otherwise the cached file under
                    // sceneDir is loaded and written to /sdcard, and if neither loads, a toast
                    // reports no QR information.
                    Bitmap thumb = AppUtils.loadBitmap(sdPath);
                    if (thumb == null){
                        thumb = AppUtils.loadBitmap(localPath);
                        if (thumb == null){
                            ToastUtils.showShort(PrinterDetailActivity.this, "暂无二维码信息");
                            return;
                        }
                        boolean success = AppUtils.saveBitmap(thumb, sdPath);
                        if (!success){
                            ToastUtils.showShort(PrinterDetailActivity.this, "SD卡文件存储失败！");
                            return;
                        }
                    }

                    ToastUtils.showShort(PrinterDetailActivity.this, "图片保存成功");
                }
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(PrinterDetailActivity.this, AppResources.StringRes2.event_copy_qr_url);
                if (printerMapping == null){
                    ToastUtils.showShort(PrinterDetailActivity.this, "暂无二维码信息");
                    return;
                }

                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // qrUrl is set in the same branch as printerMapping, so a non-null mapping means
                // the URL is available.
                ClipData clipData = ClipData.newPlainText("url", qrUrl);
                cm.setPrimaryClip(clipData);
                ToastUtils.showShort(PrinterDetailActivity.this, "复制成功");
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(PrinterDetailActivity.this, AppResources.StringRes2.event_share_qr_code);
                if (printerMapping == null){
                    ToastUtils.showShort(PrinterDetailActivity.this, "暂无二维码信息");
                    return;
                }

                // Same load-or-copy steps as saving, but without the storage permission check,
                // before the image is shared.
                String localPath = sceneDir + printerMapping.getQrcodeUrl();
                String sdPath = "/sdcard/" + urlSegments[urlSegments.length - 1];
                Bitmap thumb = AppUtils.loadBitmap(sdPath);
                if (thumb == null){
                    thumb = AppUtils.loadBitmap(localPath);
                    if (thumb == null){
                        ToastUtils.showShort(PrinterDetailActivity.this, "暂无二维码信息");
                        return;
                    }
                    boolean success = AppUtils.saveBitmap(thumb, sdPath);
                    if (!success){
                        ToastUtils.showShort(PrinterDetailActivity.this, "SD卡文件存储失败！");
                        return;
                    }
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // FileProviderUtil supplies the Uri for the /sdcard copy that the share intent
                // sends as its stream.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProviderUtil.getUri(PrinterDetailActivity.this, new File(sdPath)));
                PrinterDetailActivity.this.startActivity(shareIntent);
            }
        });

        wifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(PrinterDetailActivity.this, AppResources.StringRes2.event_set_wifi);
                // Uses the online flag from the printer passed in the extra; this screen does not
                // refresh it.
                if (!printer.isOnLine()){
                    ToastUtils.showShort(PrinterDetailActivity.this, "机器不在线。无法设置wifi");
                    return;
                }

                Intent intent = new Intent(PrinterDetailActivity.this, PrinterWifiActivity.class);
                intent.putExtra("printer", printer);
                // The printer goes along with isBluetooth set to false.
                intent.putExtra("isBluetooth", false);
                PrinterDetailActivity.this.startActivity(intent);
            }
        });

        testPrintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(PrinterDetailActivity.this, AppResources.StringRes2.event_print_test_page);
                if (!printer.isOnLine()){
                    ToastUtils.showShort(PrinterDetailActivity.this, "机器不在线。无法打印测试页");
                    return;
                }

                sendTestPrint();
            }
        });

        loadQrCode();
    }

    /**
     * Handler passed to sendRequest for both the test-print and QR requests.
     */
    private Handler handler = new Handler();
    /**
     * Sends a PrinterTestRequest for this printer's machine code with the loading dialog shown;
     * the callback dismisses it and reports the result in a toast.
     */
    private void sendTestPrint() {
        PrinterTestRequest request = new PrinterTestRequest();
        request.setMachineCode(printer.getMachineCode());
        ApiCallBack routeCallBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                PrinterTestResponse testResponse = (PrinterTestResponse) response;
                handleTestResponse(testResponse);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                ToastUtils.showShort(PrinterDetailActivity.this, "获取数据失败");
            }

            // A null response shows a toast; a failure goes through LoginErrorHandler and shows
            // the server's message; a success also goes through LoginErrorHandler before the
            // success toast.
            public void handleTestResponse(PrinterTestResponse response){
                LoadingDialog.dismiss();
                if (response == null){
                    ToastUtils.showShort(PrinterDetailActivity.this, "返回为空");
                    return;
                }
                if (!response.isSuccess()){
                    LoginErrorHandler.handleError(PrinterDetailActivity.this, response);
                    ToastUtils.showShort(PrinterDetailActivity.this, "发送打印测试指令失败：" + response.getErrorMsg());
                    return;
                }

                LoginErrorHandler.handleError(PrinterDetailActivity.this, response);
                ToastUtils.showShort(PrinterDetailActivity.this, "发送打印测试指令成功！");
            }
        };
        LoadingDialog.show(this, null);
        this.sendRequest(request, routeCallBack, handler);
    }

    /**
     * Called once, at the end of initViews, to fetch the QR mapping for this machine code.
     */
    private void loadQrCode() {
        FetchQrCode2Request request = new FetchQrCode2Request();
        request.setMachineCode(printer.getMachineCode());
        ApiCallBack routeCallBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                FetchQrCode2Response codeResponse = (FetchQrCode2Response) response;
                handleQrResponse(codeResponse);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                ToastUtils.showShort(PrinterDetailActivity.this, "获取数据失败");
            }

            public void handleQrResponse(FetchQrCode2Response response){
                LoadingDialog.dismiss();
                // A null or failed response returns quietly, leaving printerMapping null so the QR
                // actions keep reporting no information.
                if (response == null){
                    return;
                }
                LoginErrorHandler.handleError(PrinterDetailActivity.this, response);
                if (!response.isSuccess()){
                    return;
                }
                if (response.getPrinterMapping() != null){
                    printerMapping = response.getPrinterMapping();
                    refCodeView.setText(printerMapping.getRefMachineCode());

                    // The client turns the mapping's qrcodeUrl into the full download URL.
                    qrUrl = configHelper.getClient().getQrCodeUrl(response.getPrinterMapping().getQrcodeUrl());
                    urlSegments = qrUrl.split("/");
                    String localPath = sceneDir + printerMapping.getQrcodeUrl();
                    // The cached file at sceneDir plus qrcodeUrl is tried first; the network is
                    // used only when it cannot be loaded.
                    Bitmap qrBitmap = AppUtils.loadBitmap(localPath);
                    if (qrBitmap != null){
                        qrCodeView.setImageBitmap(qrBitmap);
                    }else{
                        // download the QR code image and cache it locally
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The download runs on its own thread because Android does not
                                // allow network access on the main thread.
                                Bitmap bitmap = null;
                                try {
                                    URL imageUrl = new URL(qrUrl);
                                    URLConnection conn = imageUrl.openConnection();
                                    conn.connect();
                                    InputStream is = conn.getInputStream();
                                    try {
                                    bitmap = BitmapFactory.decodeStream(is);
                                    // Copied into a final local so the UI Runnable can capture it;
                                    // runOnUiThread is needed because views may only be touched on
                                    // the main thread.
                                    final Bitmap finalBitmap = bitmap;
                                    PrinterDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            qrCodeView.setImageBitmap(finalBitmap);
                                        }
                                    });
                                    // Written to the cache path so a later visit loads it locally
                                    // instead of downloading again.
                                    AppUtils.saveBitmap(bitmap, sceneDir + printerMapping.getQrcodeUrl());
                                    } finally {
                                        // The stream is closed even if decoding or saving throws;
                                        // any exception is printed and the image view is left as
                                        // it was.
                                        is.close();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }else{
                    // With no mapping, a placeholder image and a long toast are shown, and
                    // printerMapping stays null.
                    qrCodeView.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.no_qr_code));
                    ToastUtils.showLong(PrinterDetailActivity.this, "尚未配置微信号，无法展示微信二维码");
                }
            }
        };
        LoadingDialog.show(this, null);
        this.sendRequest(request, routeCallBack, handler);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Same code the save button's permission request is handled with; once permission is
        // granted, it repeats the save steps from that button.
        if(requestCode == 10003){
            if (PermissionUtil.isGranted(this, permissions)){
                if (printerMapping == null){
                    ToastUtils.showShort(PrinterDetailActivity.this, "暂无二维码信息");
                    return;
                }
                String localPath = sceneDir + printerMapping.getQrcodeUrl();
                String sdPath = "/sdcard/" + urlSegments[urlSegments.length - 1];
                Bitmap thumb = AppUtils.loadBitmap(sdPath);
                if (thumb == null){
                    thumb = AppUtils.loadBitmap(localPath);
                    if (thumb == null){
                        ToastUtils.showShort(PrinterDetailActivity.this, "暂无二维码信息");
                        return;
                    }
                    boolean success = AppUtils.saveBitmap(thumb, sdPath);
                    if (!success){
                        ToastUtils.showShort(PrinterDetailActivity.this, "SD卡文件存储失败！");
                        return;
                    }
                }

                ToastUtils.showShort(PrinterDetailActivity.this, "图片保存成功");
            }else{
                // When permission is denied, a message about file read and write access is shown
                // instead.
                showMessage("无法获取文件数据，请检查是否已经打开读写文件权限", false);
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
