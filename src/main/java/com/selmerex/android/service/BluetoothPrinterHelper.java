/*
 * Drives a Bluetooth label printer through BSPrinterManager. It connects to a device, turns order
 * records into CPCL template bytes and sends them, then reports where the print happened to the
 * server. Orders come in as JSON (parseOrders) or as a string map (parseTooth) and become
 * HPRTBlueTooth records. printTickets builds the templates for each record through buildTemplates
 * and buildTicketJson, posts them all to the printer address stored in preferences, and retries
 * once after disconnecting. On success it calls uploadLocation. The listener and print callback
 * fields are read by the three-argument connect and by printTickets, so set them before calling
 * those.
 */
package com.selmerex.android.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixvoro.android.bsprinter.common.BTError;
import com.ixvoro.android.bsprinter.common.BTSpecial;
import com.ixvoro.android.bsprinter.common.BTTemplate;
import com.ixvoro.android.bsprinter.listener.OnConnectListener;
import com.ixvoro.android.bsprinter.listener.OnResultListener;
import com.ixvoro.android.bsprinter.manager.BSPrinterManager;
import com.ixvoro.android.bsprinter.manager.BSTemplateManager;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.model.HPRTBlueTooth;
import com.selmerex.android.model.LocationInfo;
import com.selmerex.android.ui.ShowBlueToothCheckDialogActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.DateUtils;
import com.selmerex.android.util.ExpressTypeEnum;
import com.selmerex.android.util.SpUtils;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.User;
import com.ziniu.logistics.mobile.protocol.enume.ActionType;
import com.ziniu.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.account.UploadLocationInfoRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.UploadLocationInfoResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;
import com.ziniu.logistics.socket.protocal.print.ServerPrintOrder;
import com.ziniu.logistics.socket.protocal.print.ServerPrintRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the static printer and template managers with per-instance state: the application context
 * and two optional callbacks.
 */
public class BluetoothPrinterHelper {

    /**
     * Per-call hook for the four-argument connect, run only when the connection attempt ends with
     * the printer actually connected.
     */
    public interface ConnectCallback {
        void onComplete();
    }

    /**
     * Long-lived hook read by the three-argument connect after a successful connection.
     */
    public interface ConnectedListener {
        void onConnected();
    }

    /**
     * The no-argument form is fired by the three-argument connect after connecting; the carrier
     * form is fired by printTickets after a successful send.
     */
    public interface PrintCallback {
        void onPrinted();
        void onPrinted(Object carrier);
    }

    /**
     * Null means no one is notified; the three-argument connect checks for null before calling it.
     */
    private ConnectedListener connectedListener;
    /**
     * Shared by connect and printTickets; each checks it for null, so leaving it unset just skips
     * the notification.
     */
    private PrintCallback printCallback;

    public void setPrintCallback(PrintCallback printCallback) {
        this.printCallback = printCallback;
    }

    public void setConnectedListener(ConnectedListener connectedListener) {
        this.connectedListener = connectedListener;
    }

    /**
     * Used for preferences and raw resources, which do not need an Activity.
     */
    private Context appContext;

    /**
     * Keeps the application context rather than the one passed in, so a long-lived helper does not
     * hold on to an Activity.
     */
    public BluetoothPrinterHelper(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Static, so it can run once for the whole app; it only forwards the context to the printer
     * library.
     */
    public static void init(Context context) {
        BSPrinterManager.init(context);
    }

    public boolean isBluetoothEnabled() {
        return BSPrinterManager.isEnabled();
    }

    /**
     * Reads the stored "bluetooth" integer setting; any nonzero value counts as allowed, and zero
     * means not allowed.
     */
    public boolean isBluetoothAllowed() {
        return AppUtils.getInt2("bluetooth", appContext) != 0;
    }

    /**
     * Both checks must hold: a stale connection flag while the adapter is off still reports false
     * here.
     */
    public boolean isConnected() {
        return isBluetoothEnabled() && BSPrinterManager.isConnect();
    }

    /**
     * The outcome comes back through the Activity's onActivityResult with the given request code.
     */
    public void requestEnable(Activity activity, int requestCode) {
        BSPrinterManager.enableForResult(activity, requestCode);
    }

    public boolean disableBluetooth() {
        return BSPrinterManager.disable();
    }

    /**
     * Shows the troubleshooting screen that every connection or print path in this class falls
     * back to when it gives up.
     */
    public void showCheckDialog(Context context) {
        Intent intent = new Intent(context, ShowBlueToothCheckDialogActivity.class);
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean disconnect() {
        return BSPrinterManager.disconnect();
    }

    /**
     * Shorthand that shows the check dialog on error and notifies through the listener fields
     * rather than a per-call callback.
     */
    public void connect(final Activity activity, String address) {
        connect(activity, address, true);
    }

    /**
     * Shorthand for the callback overload with the check dialog shown on error.
     */
    public void connect(final Activity activity, String address, final ConnectCallback callback) {
        connect(activity, address, true, callback);
    }

    /**
     * Connects to the given address and shows a loading dialog while the library works. On
     * completion it re-checks isConnected, because onPostConnect can run without a usable link. If
     * no link is up, the user only sees a toast and the callback is not run.
     */
    public void connect(final Activity activity, String address, final boolean showDialogOnError, final ConnectCallback callback) {
        BSPrinterManager.connect(address, new OnConnectListener() {
            @Override
            public void onPreConnect() {
                LoadingDialog.show(activity, "正在连接蓝牙设备");
            }

            @Override
            public void onPostConnect() {
                LoadingDialog.dismiss();
                // Re-checks the real state instead of trusting the library callback, so the
                // callback runs only when a printer is reachable.
                if (isConnected()) {
                    Toast.makeText(activity, "连接蓝牙设备成功", Toast.LENGTH_SHORT).show();
                    ConnectCallback connectCallback = callback;
                    if (connectCallback != null) {
                        connectCallback.onComplete();
                    }
                } else {
                    Toast.makeText(activity, "请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(BTError error) {
                LoadingDialog.dismiss();
                // When showDialogOnError is false, a short toast tells the user to restart the
                // printer instead of opening the check screen.
                if (showDialogOnError) {
                    showCheckDialog(activity);
                } else {
                    Toast.makeText(activity, "连接失败，建议重启打印机", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as the callback overload, but on success it notifies the connectedListener and
     * then printCallback.onPrinted(), both taken from the fields at that moment. This lets a
     * caller resume a pending print after connecting.
     */
    public void connect(final Activity activity, String address, final boolean showDialogOnError) {
        BSPrinterManager.connect(address, new OnConnectListener() {
            @Override
            public void onPreConnect() {
                LoadingDialog.show(activity, "正在连接蓝牙设备");
            }

            @Override
            public void onPostConnect() {
                LoadingDialog.dismiss();
                if (isConnected()) {
                    Toast.makeText(activity, "连接蓝牙设备成功", Toast.LENGTH_SHORT).show();
                    // Listener first, then print callback; either may be null and is then skipped.
                    if (connectedListener != null) {
                        connectedListener.onConnected();
                    }
                    if (printCallback != null) {
                        printCallback.onPrinted();
                    }
                } else {
                    Toast.makeText(activity, "请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(BTError error) {
                LoadingDialog.dismiss();
                if (showDialogOnError) {
                    showCheckDialog(activity);
                } else {
                    Toast.makeText(activity, "连接失败，建议重启打印机", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Parses the server print payload and prints it. A blank or order-less payload becomes null,
     * which printTickets treats as nothing to print.
     */
    public void printJson(Activity activity, Handler handler, String json, Object carrier, boolean suppressCallback, boolean bottom) {
        printTickets(activity, handler, parseOrders(json), carrier, suppressCallback, bottom);
    }

    /**
     * Prints all records in one send and retries once on failure. On success it notifies
     * printCallback and uploads the location. The call returns before the printer answers, because
     * results arrive through the listener.
     */
    public void printTickets(final Activity activity, final Handler handler, final List<HPRTBlueTooth> teeth, final Object carrier, final boolean suppressCallback, boolean bottom) {
        // Empty or null input ends the call without any dialog, callback or upload.
        if (teeth == null || teeth.size() == 0) {
            return;
        }
        // The printer address must already be saved in preferences. Without it the call returns
        // silently rather than prompting a connection.
        final String address = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", activity);
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // Collects the template bytes of every record in input order, so one post covers the whole
        // batch.
        final List<byte[]> data = new ArrayList<>();
        for (HPRTBlueTooth tooth : teeth) {
            String status = tooth.getUdf7();
            // Returned, transferred or misrouted parcels carry their status mark on the ticket
            boolean isBack = "退".equals(status) || "转".equals(status) || "错".equals(status);
            List<byte[]> templateData = buildTemplates(activity, address, tooth, carrier, suppressCallback, isBack, bottom);
            data.addAll(templateData);
        }
        // The whole list is sent to the stored address even if a connection was made elsewhere;
        // the library is given the address on every post.
        BSPrinterManager.post(address, data, new OnResultListener() {
            @Override
            public void onSuccess() {
                Log.i("BLUETOOTH_LOG", "首次打印 成功");
                // The carrier callback fires only when a carrier was passed, suppressCallback is
                // false and a print callback is set.
                if (carrier != null && !suppressCallback && printCallback != null) {
                    printCallback.onPrinted(carrier);
                }
                // The upload happens only after a confirmed print, whether on the first try or the
                // retry.
                uploadLocation(activity, handler, teeth);
            }

            @Override
            public void onError(BTError error) {
                Log.i("BLUETOOTH_LOG", "首次打印 失败：" + error.getMessage());
                // Drop the connection and try once more
                disconnect();
                // The retry reuses the same byte list and address, so the records are not rebuilt;
                // success here takes the same callback and upload path as the first attempt.
                BSPrinterManager.post(address, data, new OnResultListener() {
                    @Override
                    public void onSuccess() {
                        Log.i("BLUETOOTH_LOG", "重连打印 成功");
                        if (carrier != null && !suppressCallback && printCallback != null) {
                            printCallback.onPrinted(carrier);
                        }
                        uploadLocation(activity, handler, teeth);
                    }

                    @Override
                    public void onError(BTError retryError) {
                        Log.i("BLUETOOTH_LOG", "重连打印 失败：" + retryError.getMessage());
                        // After two failed sends the user is sent to the check screen; no callback
                        // or upload happens.
                        showCheckDialog(activity);
                    }
                });
            }
        });
    }

    /**
     * Picks the template for one record and returns its CPCL bytes. Bottom printing always uses
     * the 130x76 bottom layout. Otherwise the stored "bluetooth_template" setting decides,
     * defaulting to the 130x76 layout.
     */
    private List<byte[]> buildTemplates(Activity activity, String address, HPRTBlueTooth tooth, Object carrier, boolean suppressCallback, boolean isBack, boolean bottom) {
        List<byte[]> data = new ArrayList<>();
        // The bottom remark joins a batch tag, the item name and the remark; nullToEmpty keeps
        // missing parts from breaking the string.
        if (bottom) {
            String remark = "【批次" + StringUtils.nullToEmpty(tooth.getBatchId()) + "】" + StringUtils.nullToEmpty(tooth.getItemName()) + StringUtils.nullToEmpty(tooth.getRemark());
            data = BSTemplateManager.getTemplate("CPCL", BTTemplate.TEMPLATE_130_76_BOTTOM, buildTicketJson(true, isBack, tooth, remark));
        } else {
            // An unrecognised stored value matches none of the branches, so the empty list from
            // above is returned and nothing is added for this record.
            String type = SpUtils.getStringOrDefault(appContext, "bluetooth_template", "bluetooth_template_130_76");
            if (TextUtils.equals(type, "bluetooth_template_100_76")) {
                // The 100 and 160 layouts need a logo bitmap; each is scaled to its own pixel
                // width (200 and 177) before being handed to the template.
                Bitmap bitmap = loadScaledBitmap(AppResources.DrawableRes.templateLogo100, 200);
                data = BSTemplateManager.getTemplate("CPCL", BTTemplate.TEMPLATE_100_76, bitmap, buildTicketJson(false, isBack, tooth, StringUtils.nullToEmpty(tooth.getRemark())));
            } else if (TextUtils.equals(type, "bluetooth_template_130_76")) {
                // Only the 130x76 layout puts the batch tag in front of the remark; the 100 and
                // 160 layouts print the bare remark.
                data = BSTemplateManager.getTemplate("CPCL", BTTemplate.TEMPLATE_130_76, buildTicketJson(false, isBack, tooth, "【批次" + StringUtils.nullToEmpty(tooth.getBatchId()) + "】" + StringUtils.nullToEmpty(tooth.getRemark())));
            } else if (TextUtils.equals(type, "bluetooth_template_160_76")) {
                Bitmap bitmap = loadScaledBitmap(AppResources.DrawableRes.templateLogo160, 177);
                data = BSTemplateManager.getTemplate("CPCL", BTTemplate.TEMPLATE_160_76, bitmap, buildTicketJson(false, isBack, tooth, StringUtils.nullToEmpty(tooth.getRemark())));
            }
        }
        return data;
    }

    /**
     * Maps one record onto the key names the template library reads. The bottom flag changes only
     * the time format and the QR content. A JSONException stops filling at that key, and the
     * object built so far is still returned.
     */
    private JSONObject buildTicketJson(boolean bottom, boolean isBack, HPRTBlueTooth t, String remark) {
        JSONObject json = new JSONObject();
        int specialType = toSpecialType(t.getExpressType());
        String mailNo = t.getMailNo();
        try {
            json.put("deliveryCode", t.getDeliveryCode());
            json.put("vip", t.getVip());
            json.put("fruit", t.getFreshDelivery());
            // The status mark is printed only for returned, transferred or misrouted parcels;
            // every other status gets an empty string.
            json.put("wrongTurn", isBack ? t.getUdf7() : "");
            json.put("specialType", specialType);
            // The amount is printed only when the express type maps to a nonzero special id and an
            // amount is present; otherwise the field is blank.
            json.put("specialMoney", (specialType == 0 || TextUtils.isEmpty(t.getSpecialMoney())) ? "" : t.getSpecialMoney());
            json.put("itemWeight", t.getWeight());
            // Bottom tickets print the time string as received, while the other layouts reformat
            // it.
            json.put("createTime", formatTime(bottom, t.getCreateTime()));
            json.put("mailNo", mailNo);
            json.put("mainMailNo", t.getMainMailNo());
            json.put("markDestination", t.getMarkDestination());
            json.put("sortingCode", t.getSortingCode());
            json.put("packageCenter", t.getPkgCode());
            json.put("receiverName", t.getReceiverMan());
            json.put("receiverPhone", t.getReceiverManPhone());
            json.put("receiverProvince", t.getReceiverProvince());
            json.put("receiverCity", t.getReceiverCity());
            json.put("receiverArea", t.getReceiverArea());
            json.put("receiverAddress", t.getReceiverManAddress());
            json.put("senderName", t.getSenderMan());
            json.put("senderPhone", t.getSenderManPhone());
            json.put("senderProvince", t.getSenderProvince());
            json.put("senderCity", t.getSenderCity());
            json.put("senderArea", t.getSenderArea());
            json.put("senderAddress", t.getSenderManAddress());
            // The bottom layout encodes the server-given QR URL; the other layouts encode the mail
            // number itself.
            json.put("qrCode", bottom ? t.getQrCodeUrl() : mailNo);
            json.put("qrCodeDec", t.getQrCodeRemark());
            json.put("category", t.getItemName());
            json.put("printerName", t.getUdf5());
            json.put("companyName", "百世快递");
            json.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Maps the app's express types onto the printer library's special marks. Paired codes share
     * one mark (for example, both COD types give the same DSHK id). Any other type falls through
     * to the last return.
     */
    private int toSpecialType(int expressType) {
        if (expressType == ExpressTypeEnum.COD.getCode() || expressType == ExpressTypeEnum.CITY_COD.getCode()) {
            return BTSpecial.BT_SPECIAL_DSHK.getId();
        }
        if (expressType == ExpressTypeEnum.FREIGHT.getCode() || expressType == ExpressTypeEnum.CITY_FREIGHT.getCode()) {
            return BTSpecial.BT_SPECIAL_HDFK.getId();
        }
        if (expressType == ExpressTypeEnum.INSURANCE.getCode() || expressType == ExpressTypeEnum.CITY_INSURANCE.getCode()) {
            return BTSpecial.BT_SPECIAL_BJ.getId();
        }
        if (expressType == ExpressTypeEnum.RECEIPT.getCode()) {
            return BTSpecial.BT_SPECIAL_HD.getId();
        }
        if (expressType == ExpressTypeEnum.RE_RECEIPT.getCode()) {
            return BTSpecial.BT_SPECIAL_FD.getId();
        }
        if (expressType == ExpressTypeEnum.INTERNATIONAL.getCode()) {
            return BTSpecial.BT_SPECIAL_GJJ.getId();
        }
        return ExpressTypeEnum.NORMAL.getCode();
    }

    /**
     * Empty input gives an empty string without parsing. Non-bottom values are parsed by parseTime
     * and printed as yyyy/MM/dd HH:mm:ss.
     */
    private String formatTime(boolean bottom, String time) {
        return TextUtils.isEmpty(time) ? "" : (!bottom ? DateUtils.formatWithPatternOrEmpty(parseTime(time), "yyyy/MM/dd HH:mm:ss") : time);
    }

    /**
     * Uses the Date(String) parser. If the first parse rejects the string, every '-' is swapped
     * for '/' and it is parsed again. If the second attempt also fails, its exception reaches
     * formatTime's caller.
     */
    private Date parseTime(String time) {
        try {
            return new Date(time);
        } catch (IllegalArgumentException e) {
            return new Date(time.replace('-', '/'));
        }
    }

    /**
     * Reports the printed mail numbers with the last stored location. It returns early when no
     * location is saved or the saved JSON does not parse. The request runs asynchronously and its
     * result is only logged.
     */
    private void uploadLocation(final Activity activity, final Handler handler, final List<HPRTBlueTooth> teeth) {
        String mailNos = "";
        // More than one record counts as a batch print, so two tickets send PRINT_BATCH and a
        // single ticket sends PRINT.
        ActionType actionType = teeth.size() > 1 ? ActionType.PRINT_BATCH : ActionType.PRINT;
        String typeValue = actionType.getValue();
        // Joins mail numbers with commas in input order, e.g. records "A" and "B" give "A,B".
        for (HPRTBlueTooth t : teeth) {
            if (TextUtils.isEmpty(mailNos)) {
                mailNos = t.getMailNo();
            } else {
                mailNos = mailNos + "," + t.getMailNo();
            }
        }
        try {
            final UploadLocationInfoRequest req = new UploadLocationInfoRequest();
            String locationJson = SpUtils.getString3(activity, "SHARED_NAME_LOCATION");
            // Without a saved location nothing is sent, so prints made before any location fix are
            // never reported.
            if (TextUtils.isEmpty(locationJson)) {
                return;
            }
            LocationInfo locationInfo = JsonUtil.fromJson(locationJson, LocationInfo.class);
            if (locationInfo == null) {
                return;
            }
            // The user fields are optional; when no user is stored the request goes out without
            // them.
            User user = AppUtils.getUser(activity);
            if (user != null) {
                req.setUserId(String.valueOf(user.getId()));
                req.setUserName(user.getAccount());
            }
            req.setActionType(typeValue);
            req.setMailNo(mailNos);
            req.setLat(locationInfo.getLat());
            req.setLng(locationInfo.getLng());
            req.setOperateTime(DateUtils.now());
            // The callback only logs, so a failed upload never reaches the user or the print flow.
            ApiCallBack callBack = new ApiCallBack() {
                @Override
                public void success(BestResponse response) {
                    handleResponse((UploadLocationInfoResponse) response);
                }

                @Override
                public void error(ApiException e) {
                    Log.e("LOCATION_TAG", "error: " + e.getErrMsg());
                }

                public void handleResponse(UploadLocationInfoResponse resp) {
                    if (resp != null) {
                        if (resp.isSuccess()) {
                            Log.i("LOCATION_TAG", "success: " + JsonUtil.toJson(req));
                        } else {
                            Log.w("LOCATION_TAG", "failure: " + resp.getErrorMsg());
                        }
                    } else {
                        Log.w("LOCATION_TAG", "failure: response==null.");
                    }
                }
            };
            // The handler passed in from the caller is given to the client along with the
            // callback.
            AppSession.getInstance(activity).getClient().execute(req, callBack, handler);
        } catch (Exception e) {
            Log.e("LOCATION_TAG", "exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Decodes a raw image resource and scales it evenly to the target width. For example, a
     * 400x300 image with target 200 gets a scale of 0.5 and becomes 200x150.
     */
    private Bitmap loadScaledBitmap(int resId, int targetWidth) {
        InputStream is = appContext.getResources().openRawResource(resId);
        BitmapDrawable drawable;
        // The stream is closed in finally whether or not decoding succeeds; a close failure is
        // ignored because the bitmap is already read.
        try {
            drawable = new BitmapDrawable(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        Bitmap bmp = drawable.getBitmap();
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // The same factor is used for both axes, so the aspect ratio is kept and the height
        // follows from the width.
        float scale = ((float) targetWidth) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The final true asks for filtering while scaling, which smooths the result when the image
        // is shrunk.
        return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
    }


    /**
     * Turns a server print request into records, one per order in list order. It returns null for
     * a blank payload or a missing or empty order list. Every value read from an order's map is
     * cast to String, so the payload must carry all fields as strings.
     */
    public static List<HPRTBlueTooth> parseOrders(String json) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        ServerPrintRequest req = JsonUtil.fromJson(json, ServerPrintRequest.class);
        // Null rather than an empty list is returned here, which printTickets treats the same as
        // empty.
        if (req == null || req.getOrderList() == null || req.getOrderList().isEmpty()) {
            return null;
        }
        List<HPRTBlueTooth> teeth = new ArrayList<>();
        for (ServerPrintOrder to : req.getOrderList()) {
            HPRTBlueTooth t = new HPRTBlueTooth();
            // An order without a print map still adds a record. Its fields stay as the constructor
            // left them, and only the company name may be filled from the provider code.
            if (to.getPrintOrder() != null) {
                // Present text fields are copied and missing ones become empty strings, so later
                // string handling does not meet null for these keys. A present id that is not
                // numeric makes Long.valueOf throw.
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("id"))) {
                    t.setId(Long.valueOf((String) to.getPrintOrder().get("id")));
                } else {
                    t.setId(null);
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("orderId"))) {
                    t.setOrderId((String) to.getPrintOrder().get("orderId"));
                } else {
                    t.setOrderId("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("logisticsProviderCode"))) {
                    t.setLogisticsProviderCode((String) to.getPrintOrder().get("logisticsProviderCode"));
                } else {
                    t.setLogisticsProviderCode("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("senderMan"))) {
                    t.setSenderMan((String) to.getPrintOrder().get("senderMan"));
                } else {
                    t.setSenderMan("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("senderManPhone"))) {
                    t.setSenderManPhone((String) to.getPrintOrder().get("senderManPhone"));
                } else {
                    t.setSenderManPhone("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("senderManAddress"))) {
                    t.setSenderManAddress((String) to.getPrintOrder().get("senderManAddress"));
                } else {
                    t.setSenderManAddress("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("senderProvince"))) {
                    t.setSenderProvince((String) to.getPrintOrder().get("senderProvince"));
                } else {
                    t.setSenderProvince("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("senderCity"))) {
                    t.setSenderCity((String) to.getPrintOrder().get("senderCity"));
                } else {
                    t.setSenderCity("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("senderArea"))) {
                    t.setSenderArea((String) to.getPrintOrder().get("senderArea"));
                } else {
                    t.setSenderArea("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("receiverMan"))) {
                    t.setReceiverMan((String) to.getPrintOrder().get("receiverMan"));
                } else {
                    t.setReceiverMan("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("receiverManPhone"))) {
                    t.setReceiverManPhone((String) to.getPrintOrder().get("receiverManPhone"));
                } else {
                    t.setReceiverManPhone("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("receiverManAddress"))) {
                    t.setReceiverManAddress((String) to.getPrintOrder().get("receiverManAddress"));
                } else {
                    t.setReceiverManAddress("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("receiverProvince"))) {
                    t.setReceiverProvince((String) to.getPrintOrder().get("receiverProvince"));
                } else {
                    t.setReceiverProvince("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("receiverCity"))) {
                    t.setReceiverCity((String) to.getPrintOrder().get("receiverCity"));
                } else {
                    t.setReceiverCity("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("receiverArea"))) {
                    t.setReceiverArea((String) to.getPrintOrder().get("receiverArea"));
                } else {
                    t.setReceiverArea("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("mailNo"))) {
                    t.setMailNo((String) to.getPrintOrder().get("mailNo"));
                } else {
                    t.setMailNo("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("mainMailNo"))) {
                    t.setMainMailNo((String) to.getPrintOrder().get("mainMailNo"));
                } else {
                    t.setMainMailNo("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("markDestination"))) {
                    t.setMarkDestination((String) to.getPrintOrder().get("markDestination"));
                } else {
                    t.setMarkDestination("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("packageCenterName"))) {
                    t.setPackageCenterName((String) to.getPrintOrder().get("packageCenterName"));
                } else {
                    t.setPackageCenterName("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("pkgCode"))) {
                    t.setPkgCode((String) to.getPrintOrder().get("pkgCode"));
                } else {
                    t.setPkgCode("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("sortingCode"))) {
                    t.setSortingCode((String) to.getPrintOrder().get("sortingCode"));
                } else {
                    t.setSortingCode("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("remark"))) {
                    t.setRemark((String) to.getPrintOrder().get("remark"));
                } else {
                    t.setRemark("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("remark1"))) {
                    t.setRemark1((String) to.getPrintOrder().get("remark1"));
                } else {
                    t.setRemark1("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("deliveryCode"))) {
                    t.setDeliveryCode((String) to.getPrintOrder().get("deliveryCode"));
                } else {
                    t.setDeliveryCode("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("udf5"))) {
                    t.setUdf5((String) to.getPrintOrder().get("udf5"));
                } else {
                    t.setUdf5("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("batchId"))) {
                    t.setBatchId((String) to.getPrintOrder().get("batchId"));
                } else {
                    t.setBatchId("");
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("itemName"))) {
                    t.setItemName((String) to.getPrintOrder().get("itemName"));
                } else {
                    t.setItemName("");
                }
                // A present expressType must be numeric or Integer.parseInt throws; a missing one
                // maps to 0.
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("expressType"))) {
                    t.setExpressType(Integer.parseInt((String) to.getPrintOrder().get("expressType")));
                } else {
                    t.setExpressType(0);
                }
                if (!StringUtil.isEmpty((String) to.getPrintOrder().get("specialMoney"))) {
                    t.setSpecialMoney((String) to.getPrintOrder().get("specialMoney"));
                } else {
                    t.setSpecialMoney("");
                }
                // This block and those after it test with isBlank, so a value of only whitespace
                // is stored as an empty string rather than copied.
                if (!StringUtils.isBlank((String) to.getPrintOrder().get("pkgCode"))) {
                    t.setPkgCode((String) to.getPrintOrder().get("pkgCode"));
                } else {
                    t.setPkgCode("");
                }
                if (!StringUtils.isBlank((String) to.getPrintOrder().get("vip"))) {
                    t.setVip((String) to.getPrintOrder().get("vip"));
                } else {
                    t.setVip("");
                }
                if (!StringUtils.isBlank((String) to.getPrintOrder().get("freshDelivery"))) {
                    t.setFreshDelivery((String) to.getPrintOrder().get("freshDelivery"));
                } else {
                    t.setFreshDelivery("");
                }
                if (!StringUtils.isBlank((String) to.getPrintOrder().get("udf7"))) {
                    t.setUdf7((String) to.getPrintOrder().get("udf7"));
                } else {
                    t.setUdf7("");
                }
                if (!StringUtils.isBlank((String) to.getPrintOrder().get("mismatch"))) {
                    t.setMismatch((String) to.getPrintOrder().get("mismatch"));
                } else {
                    t.setMismatch("");
                }
                if (!StringUtils.isBlank((String) to.getPrintOrder().get("weight"))) {
                    t.setWeight((String) to.getPrintOrder().get("weight"));
                } else {
                    t.setWeight("");
                }
                if (!StringUtils.isBlank((String) to.getPrintOrder().get("createTime"))) {
                    t.setCreateTime((String) to.getPrintOrder().get("createTime"));
                } else {
                    t.setCreateTime("");
                }
                if (!StringUtils.isBlank((String) to.getPrintOrder().get("qrCodeUrl"))) {
                    t.setQrCodeUrl((String) to.getPrintOrder().get("qrCodeUrl"));
                } else {
                    t.setQrCodeUrl("");
                }
                if (!StringUtils.isBlank((String) to.getPrintOrder().get("qrCodeRemark"))) {
                    t.setQrCodeRemark((String) to.getPrintOrder().get("qrCodeRemark"));
                } else {
                    t.setQrCodeRemark("");
                }
            }
            // The company name comes from the provider code; an unknown code leaves the name
            // unset.
            ExpCompanyEnum expCompany = ExpCompanyEnum.getEnum(t.getLogisticsProviderCode());
            if (expCompany != null) {
                t.setCompanyName(expCompany.getName());
            }
            teeth.add(t);
        }
        return teeth;
    }

    /**
     * Builds one record from a flat string map. It returns null for a null or empty map. Unlike
     * parseOrders, missing keys stay null instead of becoming empty strings.
     */
    public HPRTBlueTooth parseTooth(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        HPRTBlueTooth t = new HPRTBlueTooth();
        // A missing id gives null. A non-numeric id is logged and also gives null, so a bad id
        // never stops the parse.
        if (map.get("id") == null) {
            t.setId(null);
        } else {
            try {
                t.setId(Long.parseLong(map.get("id")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                t.setId(null);
            }
        }
        // Everything from here is copied as it is, with no trimming and no defaults.
        t.setOrderId(map.get("orderId"));
        t.setLogisticsProviderCode(map.get("logisticsProviderCode"));
        ExpCompanyEnum companyEnum = ExpCompanyEnum.getEnum(t.getLogisticsProviderCode());
        if (companyEnum != null) {
            t.setCompanyName(companyEnum.getName());
        }
        t.setSenderMan(map.get("senderMan"));
        t.setSenderManPhone(map.get("senderManPhone"));
        t.setSenderManAddress(map.get("senderManAddress"));
        t.setSenderProvince(map.get("senderProvince"));
        t.setSenderCity(map.get("senderCity"));
        t.setSenderArea(map.get("senderArea"));
        t.setReceiverMan(map.get("receiverMan"));
        t.setReceiverManPhone(map.get("receiverManPhone"));
        t.setReceiverManAddress(map.get("receiverManAddress"));
        t.setReceiverProvince(map.get("receiverProvince"));
        t.setReceiverCity(map.get("receiverCity"));
        t.setReceiverArea(map.get("receiverArea"));
        t.setMailNo(map.get("mailNo"));
        t.setMainMailNo(map.get("mainMailNo"));
        t.setMarkDestination(map.get("markDestination"));
        t.setPackageCenterName(map.get("packageCenterName"));
        t.setPkgCode(map.get("pkgCode"));
        t.setSortingCode(map.get("sortingCode"));
        t.setRemark(map.get("remark"));
        t.setRemark1(map.get("remark1"));
        t.setDeliveryCode(map.get("deliveryCode"));
        t.setBatchId(map.get("batchId"));
        t.setItemName(map.get("itemName"));
        t.setUdf5(map.get("udf5"));
        t.setCreateTime(map.get("createTime"));
        t.setQrCodeUrl(map.get("qrCodeUrl"));
        t.setQrCodeRemark(map.get("qrCodeRemark"));
        t.setWeight(map.get("weight"));
        // expressType must be present and numeric: unlike id, a parse failure here is not caught
        // and propagates to the caller.
        t.setExpressType(Integer.parseInt(map.get("expressType")));
        t.setSpecialMoney(map.get("specialMoney"));
        t.setVip(map.get("vip"));
        t.setFreshDelivery(map.get("freshDelivery"));
        t.setUdf7(map.get("udf7"));
        t.setMismatch(map.get("mismatch"));
        return t;
    }
}
