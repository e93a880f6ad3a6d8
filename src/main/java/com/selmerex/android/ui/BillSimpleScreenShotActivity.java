/*
 * Turns a screenshot into a shipping order. The image named by the imagePath extra is downsampled,
 * shrunk, desaturated and sent as Base64 for parsing. The parsed receiver, optional sender and
 * remark then fill the form, and loadInitData supplies the carrier list and, unless the sender
 * came from the image, a default sender. Submit validates the form, then goes through an optional
 * Bluetooth connect, a pre-order account check and a print-order request. The batch-print button
 * instead checks the account and hands a ShippingRequest to the scan screen. senderAddress,
 * receiverAddress, companyCode and expressType are shared state written by text watchers, pickers,
 * onResume and the request callbacks.
 */
package com.selmerex.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.selmerex.android.ui.address.AddressManageActivity;
import com.selmerex.android.ui.adapter.PrinterAdapter2;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.ui.pickerview.OptionPicker;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.DensityUtil;
import com.selmerex.android.util.ExpressTypeEnum;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.selmerex.android.widget.TwoTextViewRightArrowLayout;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.entity.ExpressCompany;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.exception.ErrorCode;
import com.ziniu.logistics.mobile.protocol.request.address.NewParseImageRequest;
import com.ziniu.logistics.mobile.protocol.request.address.SaveAddressRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetInitDataRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.address.NewParseImageResponse;
import com.ziniu.logistics.mobile.protocol.response.address.SaveAddressResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetInitDataResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BillSimpleScreenShotActivity extends BaseActivity implements Handler.Callback, SwipeRefreshLayout.OnRefreshListener, BluetoothPrinterHelper.ConnectedListener {

    /**
     * Folder on external storage where saveBitmapToFile writes each shrunken screenshot as a JPEG
     * named by the current time to the millisecond. The folder is created on first use if it does
     * not exist yet.
     */
    public static final String mediaDir = Environment
            .getExternalStorageDirectory().toString() + "/acmeshipMedia/";

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and runnable on handler6 before the activity
        // is torn down. handler6 is the handler that every sendRequest call in this class is
        // given.
        handler6.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Base64 of the grayscale JPEG built in onCreate. onRefresh resends this same string, so a
     * pull to refresh reparses without decoding or shrinking the file again.
     */
    private String imageBase64;

    private LinearLayout senderLayout;

    private ImageView screenshotView;

    /**
     * The decoded, downsampled screenshot shown in the preview. The enlarge toggle sets this same
     * bitmap again; the shrunken and grayscale copies made for parsing are not kept in fields.
     */
    private Bitmap screenshotBitmap;

    private String imagePath;

    private EditText receiverNameInput;

    private EditText receiverPhoneInput;

    private TextView receiverRegionInput;

    private ImageView receiverRegionButton;

    private EditText receiverAddressInput;

    private EditText senderNameInput;

    private EditText senderPhoneInput;

    private TextView senderRegionText;

    private ImageView senderRegionButton;

    private EditText senderAddressInput;

    private EditText remarkInput;

    private static final String DEFAULT_BATCH_COUNT = String.valueOf(1);

    private static final String MAX_BATCH_COUNT = String.valueOf(10);

    private Spinner serviceSpinner;

    private TextView codAmountLabel;
    private EditText codAmountInput;
    /**
     * Name of the service type picked in serviceSpinner. It is compared with ExpressTypeEnum names
     * to decide whether an amount is required and how the amount is capped, and it only reaches
     * the order when the carrier code is HTKY.
     */
    private String expressType;

    private TwoTextViewRightArrowLayout receiverRow;
    private TwoTextViewRightArrowLayout senderSelectRow;

    private TextView addressFillText;

    private RelativeLayout enlargeImageLayout;

    /**
     * Count of taps on the enlarge area. Odd counts show the preview at up to 300dp and even
     * counts at up to 100dp.
     */
    private int imageSizeToggleCount;

    private TextView batchPrintButton;
    /**
     * Read once from the stored isShoppingCodeEnabled flag in bindViews. The batch-count watcher
     * needs it true before it shows the batch print button.
     */
    private boolean batchPrintEnabled;

    private RelativeLayout htkyOptionLayout;

    private TextView itemNameText;

    /**
     * True when the last parse response reported a sender. It switches the screen between the
     * editable sender form and the read-only sender summary, decides which submit checks run, and
     * stops loadInitData from replacing the parsed sender with the server default.
     */
    private boolean isSenderFromImage;

    /**
     * Looked up with the same id as addressFillText in bindViews, so showing or hiding it after a
     * parse also shows or hides the tap target that swaps the two forms.
     */
    private TextView senderTitleText;

    private RelativeLayout receiverSelectLayout;

    private SwipeRefreshLayout refreshLayout;

    private LinearLayout senderInfoLayout;
    private TextView senderInfoText;
    private TextView senderAddressText;
    private TextView noSenderHint;

    private TextView bluetoothStatusText;

    private TextView submitButton;

    /**
     * Created in onCreate with this activity as its connected listener, so a connect started from
     * a submit continues in onConnected.
     */
    private BluetoothPrinterHelper bluetoothPrinter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindImageAndAddressViews and bindViews look up their
        // views.
        setContentView(AppResources.LayoutRes.k);

        bindImageAndAddressViews();

        // Assigned before any request is sent; onResume runs after onCreate and reads addressStore
        // without a null check.
        addressStore = AppSession.getInstance(this);

        bluetoothPrinter = new BluetoothPrinterHelper(this);
        bluetoothPrinter.setConnectedListener(this);

        imageSizeToggleCount = 0;

        // bindViews assigns submitButton and the form inputs that the listeners set below, and
        // onResume, dereference. It must therefore run before them.
        bindViews();
        bindCloseButton();

        imagePath = null;

        imagePath = getIntent().getStringExtra("imagePath");
        // Express companies and the default sender load from a successful parse response, which
        // calls loadInitData, or directly when the image cannot be decoded. Without an imagePath,
        // or when not logged in, neither is fetched and the carrier row stays empty.
        if (!StringUtil.isEmpty(imagePath)) {
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(imagePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A 100 KB scratch buffer is used for decoding. RGB_565 takes two bytes per pixel
                // instead of four, and inSampleSize 2 halves each side, so a 1080x2340 screenshot
                // decodes to 540x1170.
                options.inTempStorage = new byte[100 * 1024];
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inSampleSize = 2;
                options.inInputShareable = true;
                screenshotBitmap = BitmapFactory.decodeStream(fs, null, options);
                // The stream is closed here and again in finally; a second close of a
                // FileInputStream has no effect.
                fs.close();
            } catch (IOException me) {
                me.printStackTrace();
                // Reached when the file cannot be opened. decodeFile retries at full size without
                // the sampling options and returns null if it still cannot decode the file.
                screenshotBitmap = BitmapFactory.decodeFile(imagePath);
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The preview starts at the small 100dp bound, the same bound that even toggle counts
            // use.
            int size = DensityUtil.dpToPx(BillSimpleScreenShotActivity.this, 100);
            screenshotView.setMaxHeight(size);
            screenshotView.setMaxWidth(size);
            screenshotView.setImageBitmap(screenshotBitmap);

            // Shrink, desaturate and encode the screenshot before it is sent for parsing
            // A failed decode leaves screenshotBitmap null; that is reported, no parse request is
            // sent and the init data is loaded directly.
            if (screenshotBitmap == null) {
                Toast.makeText(BillSimpleScreenShotActivity.this, "图片读取失败", Toast.LENGTH_SHORT).show();
                loadInitData();
            } else {
                // scaleBitmap also writes the shrunken copy to mediaDir at JPEG quality 60 and
                // reloads it. The grayscale step therefore starts from that recompressed image,
                // which encodeBase64 compresses once more at quality 100.
                Bitmap processed = scaleBitmap(screenshotBitmap);
                Bitmap grayBitmap = toGrayscale(processed);
                imageBase64 = encodeBase64(grayBitmap);
                parseScreenshot(imageBase64);
            }
        }

        // Request code 0 makes onActivityResult apply the picked region to the receiver. The
        // current receiverAddress goes along as the diqu extra when it exists.
        receiverRegionInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(BillSimpleScreenShotActivity.this, ShouDiZhiActivity.class);
                if (receiverAddress != null) {
                    intent.putExtra("diqu", receiverAddress);
                }
                startActivityForResult(intent, 0);

            }
        });

        // The arrow icon opens the same region picker with the same request code as the receiver
        // region text.
        receiverRegionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, ShouDiZhiActivity.class);
                if (receiverAddress != null) {
                    intent.putExtra("diqu", receiverAddress);
                }
                startActivityForResult(intent, 0);
            }
        });

        // Request code 1 makes onActivityResult apply the picked region to senderAddress.
        senderRegionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, ShouDiZhiActivity.class);
                if (senderAddress != null) {
                    intent.putExtra("diqu", senderAddress);
                }
                startActivityForResult(intent, 1);
            }
        });

        senderRegionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, ShouDiZhiActivity.class);
                if (senderAddress != null) {
                    intent.putExtra("diqu", senderAddress);
                }
                startActivityForResult(intent, 1);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogisticsNotifier.getInstance().notifyStatus(BillSimpleScreenShotActivity.this, AppResources.StringRes2.A);

                // Each check stops at the first failure with a toast and leaves submitButton
                // enabled. The button is locked only after every check has passed.
                if (AppUtils.isBlank(receiverNameInput.getText().toString())) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppUtils.isBlank(receiverPhoneInput.getText().toString().trim())) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The number is first stripped to digits. Input with no digits at all is cleared
                // and rejected, and formatPhone must then accept the remaining digits.
                String text = receiverPhoneInput.getText().toString().trim();
                text = StringUtil.filterNonNumber(text);

                if (StringUtil.isEmpty(text)) {
                    receiverPhoneInput.setText("");
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }

                // formatPhone's result only validates. The value stored later is the trimmed
                // input, non-digit characters included.
                String accurateText = StringUtil.formatPhone(text);
                if (StringUtil.isEmpty(accurateText)) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppUtils.isBlank(receiverRegionInput.getText().toString())) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Region text alone is not enough: receiverAddress must also carry a district. The
                // region picker, onResume, the parse response or fillAddressForms set it, and a
                // parse with no district stores an empty one that fails here.
                if (StringUtil.isEmpty(receiverAddress.getDistrict())) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppUtils.isBlank(receiverAddressInput.getText().toString())) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The form is written back into receiverAddress. The text watchers already track
                // these fields, but the mobile-or-phone split below needs the final trimmed value.
                receiverAddress.setName(receiverNameInput.getText().toString());

                String pn = receiverPhoneInput.getText().toString().trim();
                // Mobile numbers go to mobile and others to phone. A mobile clears the old
                // landline, which would otherwise be sent in its place.
                if (StringUtil.isMobileNo(pn)) {
                    receiverAddress.setMobile(pn);
                    receiverAddress.setPhone(null);
                } else {
                    receiverAddress.setPhone(pn);
                }

                receiverAddress.setAddress(receiverAddressInput.getText().toString());

                // With a parsed sender, the sender form is checked field by field like the
                // receiver form. Otherwise only a non-null senderAddress is required.
                if (isSenderFromImage) {
                    if (AppUtils.isBlank(senderNameInput.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (AppUtils.isBlank(senderPhoneInput.getText().toString().trim())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    text = senderPhoneInput.getText().toString().trim();
                    text = StringUtil.filterNonNumber(text);

                    if (StringUtil.isEmpty(text)) {
                        senderPhoneInput.setText("");
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        accurateText = StringUtil.formatPhone(text);
                        if (StringUtil.isEmpty(accurateText)) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    if (AppUtils.isBlank(senderRegionText.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (StringUtil.isEmpty(senderAddress.getDistrict())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人所在区", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (AppUtils.isBlank(senderAddressInput.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人所在地址", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    senderAddress.setName(senderNameInput.getText().toString());
                    pn = senderPhoneInput.getText().toString().trim();
                    // Unlike the receiver branch, the sender's phone is not cleared when a mobile
                    // is set. buildShippingRequest and onStringResult apply phone after mobile, so
                    // a non-empty phone is what gets sent.
                    if (StringUtil.isMobileNo(pn)) {
                        senderAddress.setMobile(pn);
                    } else {
                        senderAddress.setPhone(pn);
                    }

                    senderAddress.setAddress(senderAddressInput.getText().toString());

                    // Only showExpressCompanies and its picker set companyCode. It stays null
                    // until loadInitData returns at least one usable carrier.
                    if (companyCode == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only for the HTKY carrier do the COD, freight and insurance service types
                    // need an amount above zero. Other carriers send type 0 and amount 0 when the
                    // order is built.
                    if (TextUtils.equals(companyCode, "HTKY")) {

                        if (!StringUtil.isEmpty(expressType)) {

                            if (TextUtils.equals(expressType, ExpressTypeEnum.COD.getName())
                                    || TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName())
                                    || TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName())) {

                                if (StringUtil.isEmpty(codAmountInput.getText().toString())) {
                                    Toast.makeText(BillSimpleScreenShotActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    // The amount watcher turns a lone "." into "0.". That parses
                                    // to 0 and is rejected here, and so is "0.00".
                                    if (Double.parseDouble(codAmountInput.getText().toString()) == 0) {
                                        Toast.makeText(BillSimpleScreenShotActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // A count above 1 asks for confirmation first, for example a count of 3
                    // prompts to print 3 batches. The dialog's confirm listener then runs the same
                    // save-and-print steps as the else branch.
                    int batchCount = getBatchCount();
                    if (batchCount > 1) {
                        showConfirmDialog("是否打印" + batchCount + "个批次？", submitWithPrinterListener);
                    } else {
                        submitButton.setEnabled(false);
                        submitButton.setText("正在提交");

                        // The sender is saved before printing, but the pre-order below does not
                        // wait for the save's callback.
                        saveSenderAddress(senderAddress);

                        // When Bluetooth printing is allowed, the pre-order waits for a
                        // connection: if none exists, connect starts with the stored printer
                        // address and onConnected issues requestPrinterPreOrder. Without
                        // Bluetooth, the pre-order asks the server to check for an online printer
                        // instead.
                        if (bluetoothPrinter.isBluetoothAllowed()) {
                            if (bluetoothPrinter.isConnected()) {
                                requestPrinterPreOrder();
                            } else {
                                bluetoothPrinter.connect(BillSimpleScreenShotActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillSimpleScreenShotActivity.this));
                            }
                        } else {
                            requestPrinterPreOrder();
                        }
                    }
                } else {

                    // Without a parsed sender, senderAddress comes from loadInitData, onResume or
                    // the saved selection. It is not saved again on this path.
                    if (senderAddress == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人信息", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (companyCode == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.equals(companyCode, "HTKY")) {

                        if (!StringUtil.isEmpty(expressType)) {

                            if (TextUtils.equals(expressType, ExpressTypeEnum.COD.getName())
                                    || TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName())
                                    || TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName())) {

                                if (StringUtil.isEmpty(codAmountInput.getText().toString())) {
                                    Toast.makeText(BillSimpleScreenShotActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    if (Double.parseDouble(codAmountInput.getText().toString()) == 0) {
                                        Toast.makeText(BillSimpleScreenShotActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    int batchCount = getBatchCount();
                    if (batchCount > 1) {
                        showConfirmDialog("是否打印" + batchCount + "个批次？", submitWithoutPrinterListener);
                    } else {
                        submitButton.setEnabled(false);
                        submitButton.setText("正在提交");
                        if (bluetoothPrinter.isBluetoothAllowed()) {
                            if (bluetoothPrinter.isConnected()) {
                                requestPrinterPreOrder();
                            } else {
                                bluetoothPrinter.connect(BillSimpleScreenShotActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillSimpleScreenShotActivity.this));
                            }
                        } else {
                            requestPrinterPreOrder();
                        }
                    }
                }
            }
        });

        // Replaces the listener set in bindImageAndAddressViews; both open the address list in
        // sender mode.
        senderSelectRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });

        addressFillText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // swaps the receiver and sender data between the two forms
                fillAddressForms(receiverAddress, senderAddress);
            }
        });

        enlargeImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap gives count 1 and the 300dp bound; the second gives count 2 and
                // goes back to 100dp.
                imageSizeToggleCount++;

                screenshotView.setImageBitmap(null);

                if ((imageSizeToggleCount & 1) == 1) {
                    int size = DensityUtil.dpToPx(BillSimpleScreenShotActivity.this, 300);
                    screenshotView.setMaxHeight(size);
                    screenshotView.setMaxWidth(size);
                } else {
                    int size = DensityUtil.dpToPx(BillSimpleScreenShotActivity.this, 100);
                    screenshotView.setMaxHeight(size);
                    screenshotView.setMaxWidth(size);
                }

                screenshotView.setImageBitmap(screenshotBitmap);
            }
        });

        // Opens the address list with receiver=false, the same extra the sender row passes. This
        // layout is visible only after a parse that found no sender.
        receiverSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });
    }

    // Fills the sender form from the first address and the receiver form from the second
    private void fillAddressForms(Address senderAddress, Address receiverAddress) {

        // The parameters shadow the fields of the same names. A null side clears that form's
        // inputs but keeps the field's object. The text watchers then blank that object's name,
        // phone and street address; its region parts are left as they were.
        if (receiverAddress != null) {

            this.receiverAddress = receiverAddress;

            if (!AppUtils.isBlank(receiverAddress.getName())) {
                receiverNameInput.setText(receiverAddress.getName());
            } else {
                receiverNameInput.setText("");
            }

            // Phone is shown when it is not blank; otherwise the input falls back to mobile. A
            // null mobile shows as empty text.
            if (!AppUtils.isBlank(receiverAddress.getPhone())) {
                receiverPhoneInput.setText(receiverAddress.getPhone());
            } else {
                receiverPhoneInput.setText(receiverAddress.getMobile());
            }

            // The region is built from the non-blank parts, with a space after province and after
            // city. Parts "A", "B", "C" give "A B C", and with no district the text is "A B " with
            // a trailing space.
            String region = "";

            if (!AppUtils.isBlank(receiverAddress.getProvince())) {
                region = region + receiverAddress.getProvince() + " ";
            }

            if (!AppUtils.isBlank(receiverAddress.getCity())) {
                region = region + receiverAddress.getCity() + " ";
            }

            if (!AppUtils.isBlank(receiverAddress.getDistrict())) {
                region = region + receiverAddress.getDistrict();
            }
            if (!AppUtils.isBlank(region)) {
                receiverRegionInput.setText(region);
            } else {
                receiverRegionInput.setText("");
            }

            if (!AppUtils.isBlank(receiverAddress.getAddress())) {
                receiverAddressInput.setText(receiverAddress.getAddress());
            } else {
                receiverAddressInput.setText("");
            }
        } else {
            receiverNameInput.setText("");
            receiverPhoneInput.setText("");
            receiverRegionInput.setText("");
            receiverAddressInput.setText("");
        }

        // The sender half follows the same rules as the receiver half above, including the
        // phone-before-mobile order.
        if (senderAddress != null) {

            this.senderAddress = senderAddress;

            if (!AppUtils.isBlank(senderAddress.getName())) {
                senderNameInput.setText(senderAddress.getName());
            } else {
                senderNameInput.setText("");
            }

            if (!AppUtils.isBlank(senderAddress.getPhone())) {
                senderPhoneInput.setText(senderAddress.getPhone());
            } else {
                senderPhoneInput.setText(senderAddress.getMobile());
            }

            String region = "";

            if (!AppUtils.isBlank(senderAddress.getProvince())) {
                region = region + senderAddress.getProvince() + " ";
            }

            if (!AppUtils.isBlank(senderAddress.getCity())) {
                region = region + senderAddress.getCity() + " ";
            }

            if (!AppUtils.isBlank(senderAddress.getDistrict())) {
                region = region + senderAddress.getDistrict();
            }
            if (!AppUtils.isBlank(region)) {
                senderRegionText.setText(region);
            } else {
                senderRegionText.setText("");
            }

            if (!AppUtils.isBlank(senderAddress.getAddress())) {
                senderAddressInput.setText(senderAddress.getAddress());
            } else {
                senderAddressInput.setText("");
            }
        } else {
            senderNameInput.setText("");
            senderPhoneInput.setText("");
            senderRegionText.setText("");
            senderAddressInput.setText("");
        }
    }

    private OptionPicker<String> itemCategoryPicker;

    private TextView companyNameText;
    private OptionPicker<String> companyPicker;
    private List<ExpressCompany> expressCompanies;
    private ExpressCompany selectedCompany;

    private String companyCode;

    private EditText batchCountInput;

    /**
     * Sets up the carrier row from expressCompanies. A null list does nothing. An empty list
     * disables selection with a hint and toast, and one carrier is selected at once. Several
     * carriers get a picker, and updateServiceOptions runs only when one of them is picked.
     */
    private void showExpressCompanies() {
        if (expressCompanies == null) {
            return;
        }

        View codSelectLayout = findViewById(AppResources.IdRes.ch);
        if (expressCompanies.isEmpty()) {
            codSelectLayout.setVisibility(View.GONE);
            companyPicker = null;
            companyNameText.setHint("无关联承运公司");
            updateServiceOptions(null);
            Toast.makeText(BillSimpleScreenShotActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_LONG).show();
        } else if (expressCompanies.size() == 1) {
            codSelectLayout.setVisibility(View.GONE);
            companyPicker = null;

            // If the single entry is null, companyCode stays unset and submit keeps asking for a
            // carrier.
            selectedCompany = expressCompanies.get(0);
            if (selectedCompany != null) {
                companyCode = selectedCompany.getCode();

                if (!TextUtils.isEmpty(selectedCompany.getShortName())) {
                    companyNameText.setText(selectedCompany.getShortName());
                } else {
                    companyNameText.setText(companyCode);
                }

                updateServiceOptions(selectedCompany);
            }
        } else {
            codSelectLayout.setVisibility(View.VISIBLE);
            companyPicker = new OptionPicker<>(this);
            // Null companies are left out of the picker, so picker indexes need not match list
            // indexes. The selection is therefore matched back to a company by short name.
            final ArrayList<String> names = new ArrayList<>();
            for (ExpressCompany company : expressCompanies) {
                if (company != null) {
                    names.add(company.getShortName());
                }
            }

            companyPicker.setItems(names);
            companyPicker.setCyclic(false);
            companyPicker.setTitle("请选择承运公司");

            companyPicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelected(int index1, int index2, int index3) {
                    if (index1 < 0 || index1 >= names.size()) {
                        return;
                    }
                    String name = names.get(index1);
                    // Every entry whose short name matches applies its code and label, so with
                    // duplicate short names the last match wins.
                    for (int i = 0; i < expressCompanies.size(); i++) {
                        selectedCompany = expressCompanies.get(i);
                        if (selectedCompany != null && TextUtils.equals(name, selectedCompany.getShortName())) {
                            companyCode = selectedCompany.getCode();
                            companyNameText.setText(selectedCompany.getShortName());

                            updateServiceOptions(selectedCompany);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the HTKY service options only for an HTKY carrier not flagged isPdd, and the batch
     * print button for any HTKY carrier. A null carrier hides both.
     */
    private void updateServiceOptions(ExpressCompany company) {
        boolean htky = company != null && TextUtils.equals(company.getCode(), "HTKY") && !company.isPdd();
        htkyOptionLayout.setVisibility(htky ? View.VISIBLE : View.GONE);

        boolean batchAllowed = company != null && TextUtils.equals(company.getCode(), "HTKY");
        batchPrintButton.setVisibility(batchAllowed ? View.VISIBLE : View.GONE);
    }

    /**
     * The handler's callback is this activity. It is passed to every sendRequest call in this
     * class and cleared in onDestroy.
     */
    private Handler handler6 = new Handler(this);

    /**
     * Confirm action of the batch dialog when the sender came from the image. It closes the
     * dialog, locks submit, saves the sender, and then runs the same Bluetooth-or-pre-order step
     * as a single batch.
     */
    DebouncedClickListener submitWithPrinterListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismissDialog();
            submitButton.setEnabled(false);
            submitButton.setText("正在提交");

            saveSenderAddress(senderAddress);

            if (bluetoothPrinter.isBluetoothAllowed()) {
                if (bluetoothPrinter.isConnected()) {
                    requestPrinterPreOrder();
                } else {
                    bluetoothPrinter.connect(BillSimpleScreenShotActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillSimpleScreenShotActivity.this));
                }
            } else {
                requestPrinterPreOrder();
            }
        }
    };

    /**
     * Same steps as submitWithPrinterListener except the sender save, for a sender that came from
     * loadInitData, onResume or the address list.
     */
    DebouncedClickListener submitWithoutPrinterListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismissDialog();
            submitButton.setEnabled(false);
            submitButton.setText("正在提交");

            if (bluetoothPrinter.isBluetoothAllowed()) {
                if (bluetoothPrinter.isConnected()) {
                    requestPrinterPreOrder();
                } else {
                    bluetoothPrinter.connect(BillSimpleScreenShotActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillSimpleScreenShotActivity.this));
                }
            } else {
                requestPrinterPreOrder();
            }
        }
    };

    /**
     * Fetches the default sender and the carrier list. Each response path, error or success,
     * dismisses the loading dialog shown just before the request is sent.
     */
    private void loadInitData() {
        GetInitDataRequest request = new GetInitDataRequest();
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                onInitDataResponse((GetInitDataResponse) response);
            }

            @Override
            public void error(ApiException exp) {
                LoadingDialog.dismiss();
                if (exp == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "获取数据异常为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(BillSimpleScreenShotActivity.this, "获取数据异常:" + exp.getErrMsg(), Toast.LENGTH_SHORT).show();
            }

            public void onInitDataResponse(GetInitDataResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "获取数据:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(BillSimpleScreenShotActivity.this, response);
                    Toast.makeText(BillSimpleScreenShotActivity.this, "获取数据失败:" + response.getErrorCode(), Toast.LENGTH_SHORT).show();
                } else {

                    // A sender parsed from the image is kept. Only otherwise is the server default
                    // used, or failing that the saved senderSelect JSON.
                    if (!isSenderFromImage) {

                        senderAddress = response.getDefaultSender();
                        if (senderAddress != null) {
                            // A default sender whose user id is not the current user's is dropped
                            // rather than shown.
                            if (!addressStore.isCurrentUser(senderAddress.getUserId())) {
                                senderAddress = null;
                            } else {
                                refreshSenderView();
                            }
                        } else {

                            // Only when the server has no default does the stored senderSelect
                            // JSON apply. refreshSenderView then still drops it if it belongs to
                            // another user.
                            String sendAddress = AppUtils.getString2("senderSelect", BillSimpleScreenShotActivity.this);
                            if (!StringUtil.isEmpty(sendAddress)) {
                                senderAddress = JsonUtil.fromJson(sendAddress, Address.class);
                                if (senderAddress != null) {
                                    refreshSenderView();
                                }
                            }
                        }
                    }

                    // A missing list becomes an empty one, so showExpressCompanies takes its
                    // no-carrier path instead of returning early.
                    expressCompanies = response.getExpressCompaniesList();
                    if (expressCompanies == null) {
                        expressCompanies = new ArrayList<ExpressCompany>();
                    }
                    showExpressCompanies();
                }
            }


        };

        LoadingDialog.show(BillSimpleScreenShotActivity.this, null);
        sendRequest(request, callBack, handler6);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An address left in the session store is taken and then cleared there, so it is applied
        // once. Mobile is shown before phone here, the reverse of fillAddressForms.
        if (addressStore.getReceiverAddress() != null) {
            receiverAddress = addressStore.getReceiverAddress();

            String pn = receiverAddress.getMobile();
            if (!StringUtil.isEmpty(pn)) {
                receiverPhoneInput.setText(receiverAddress.getMobile());
            } else {
                receiverPhoneInput.setText(receiverAddress.getPhone());
            }

            receiverNameInput.setText(TextUtils.isEmpty(receiverAddress.getName()) ? "" : receiverAddress.getName());

            // The region text changes only when all three parts are non-null. Otherwise the old
            // text stays while receiverAddress already holds the new parts.
            if (receiverAddress.getProvince() != null && receiverAddress.getCity() != null && receiverAddress.getDistrict() != null) {
                receiverRegionInput.setText(receiverAddress.getProvince() + " " + receiverAddress.getCity() + " " + receiverAddress.getDistrict());
            }

            receiverAddressInput.setText(TextUtils.isEmpty(receiverAddress.getAddress()) ? "" : receiverAddress.getAddress());

            addressStore.setReceiverAddress(null);
        }

        // Every return to the screen unlocks submit and resets its label, clearing any submitting
        // state left on the button.
        submitButton.setEnabled(true);
        submitButton.setText("提交");

        // addressIndex holds the retry count seen at the last pickup, and a pending sender is
        // taken only after the count has moved. It starts at -1, so the first resume takes one
        // whenever the count is zero or more. onPrintOrderResponse raises the count after a
        // successful print.
        if (addressIndex < addressStore.getRetryCount()) {
            addressIndex = addressStore.getRetryCount();
            if (addressStore.getSenderAddress() != null) {
                senderAddress = addressStore.getSenderAddress();
                addressStore.setSenderAddress(null);
                if (addressStore.isCurrentUser(senderAddress.getUserId())) {

                    refreshSenderView();
                } else {

                    senderAddress = null;
                }
            }
        }

        // The label gains its Bluetooth part only while Bluetooth printing is allowed.
        if (bluetoothPrinter.isBluetoothAllowed()) {
            SpannableString spannableString = StringUtils.buildStyledText(this, "智能寄件 蓝牙", 4);
            bluetoothStatusText.setText(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            bluetoothStatusText.setText("智能寄件");
        }
    }

    /**
     * Shows senderAddress in the view the current mode uses: the editable fields when the sender
     * came from the image, otherwise the summary row or the no-sender hint. In both modes an
     * address of another user is set to null instead of shown.
     */
    private void refreshSenderView() {
        if (isSenderFromImage) {
            if (senderAddress != null) {
                if (addressStore.isCurrentUser(senderAddress.getUserId())) {
                    // Setting these inputs runs their text watchers, which write the name, the
                    // number (as mobile) and the street address back into senderAddress. String
                    // concatenation turns a null region part into the text null.
                    String pn = StringUtil.isEmpty(senderAddress.getMobile()) ? senderAddress.getPhone() : senderAddress.getMobile();
                    senderNameInput.setText(senderAddress.getName());
                    senderPhoneInput.setText(pn);
                    senderRegionText.setText(senderAddress.getProvince() + " " + senderAddress.getCity() + " " + senderAddress.getDistrict());
                    senderAddressInput.setText(senderAddress.getAddress());
                } else {
                    senderAddress = null;
                }
            }
        } else {
            if (senderAddress == null) {
                senderInfoLayout.setVisibility(View.GONE);
                noSenderHint.setVisibility(View.VISIBLE);
            } else {
                if (addressStore.isCurrentUser(senderAddress.getUserId())) {
                    senderInfoLayout.setVisibility(View.VISIBLE);
                    noSenderHint.setVisibility(View.GONE);

                    String pn = StringUtil.isEmpty(senderAddress.getMobile()) ? senderAddress.getPhone() : senderAddress.getMobile();
                    senderInfoText.setText(senderAddress.getName() + "  " + pn);
                    // The summary joins province, city and district with no separator, then two
                    // spaces and the street address.
                    senderAddressText.setText(senderAddress.getProvince() + senderAddress.getCity() + senderAddress.getDistrict() + "  " + senderAddress.getAddress());
                } else {
                    senderAddress = null;
                }
            }
        }
    }

    private void bindViews() {

        bluetoothStatusText = (TextView) findViewById(AppResources.IdRes.iw);

        receiverNameInput = (EditText) findViewById(AppResources.IdRes.bZ);
        receiverPhoneInput = (EditText) findViewById(AppResources.IdRes.bW);
        receiverRegionInput = (TextView) findViewById(AppResources.IdRes.bM);
        receiverAddressInput = (EditText) findViewById(AppResources.IdRes.bN);

        senderNameInput = (EditText) findViewById(AppResources.IdRes.bU);
        senderPhoneInput = (EditText) findViewById(AppResources.IdRes.bT);
        senderRegionText = (TextView) findViewById(AppResources.IdRes.bR);
        senderAddressInput = (EditText) findViewById(AppResources.IdRes.bS);

        remarkInput = (EditText) findViewById(AppResources.IdRes.aS);

        companyNameText = (TextView) findViewById(AppResources.IdRes.ck);
        // Tapping the carrier row opens the picker only when there are several carriers. With none
        // it repeats the contact-admin toast, and with one there is no picker to show.
        View codSelectLayout = findViewById(AppResources.IdRes.ci);
        htkyOptionLayout = (RelativeLayout) findViewById(AppResources.IdRes.gL);
        batchPrintButton = (TextView) findViewById(AppResources.IdRes.jg);

        addressFillText = (TextView) findViewById(AppResources.IdRes.iX);

        senderRegionButton = (ImageView) findViewById(AppResources.IdRes.bw);
        receiverRegionButton = (ImageView) findViewById(AppResources.IdRes.bv);

        codSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressCompanies != null) {
                    if (expressCompanies.isEmpty()) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (companyPicker != null) {
                        companyPicker.show();
                    }
                }
            }
        });

        itemNameText = (TextView) findViewById(AppResources.IdRes.cO);
        final View itemNameLayout = findViewById(AppResources.IdRes.cN);
        itemCategoryPicker = new OptionPicker<>(this);
        itemCategoryPicker.setItems(ExpressConverter.goodsTypes);
        itemCategoryPicker.setCyclic(false);
        itemCategoryPicker.setTitle("请选择货品类别");
        // The goods type shown at start is the one whose index was last saved, so the field starts
        // filled.
        int itemNameIndex = AppUtils.getInt2("itemNameIndex", this);
        itemCategoryPicker.setSelectedIndex(itemNameIndex);
        itemNameText.setText(ExpressConverter.goodsTypes.get(itemNameIndex));

        itemCategoryPicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int index1, int index2, int index3) {
                // Picking the already saved index, or an index outside goodsTypes, changes
                // nothing. Otherwise the index is saved for later screens and its name is shown.
                int i = AppUtils.getInt2("itemNameIndex", BillSimpleScreenShotActivity.this);
                if (index1 == i) {
                    return;
                }
                if (index1 < 0 || index1 >= ExpressConverter.goodsTypes.size()) {
                    return;
                }
                AppUtils.saveInt("itemNameIndex", index1, BillSimpleScreenShotActivity.this);
                itemNameText.setText(ExpressConverter.goodsTypes.get(index1));
            }
        });

        itemNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCategoryPicker.show();
            }
        });

        batchCountInput = (EditText) findViewById(AppResources.IdRes.cM);

        // Initial visibility of the batch print button. showExpressCompanies later overrides it
        // through updateServiceOptions once carriers load.
        batchPrintEnabled = AppUtils.getBoolean2("isShoppingCodeEnabled", BillSimpleScreenShotActivity.this);
        if (batchPrintEnabled && batchCountInput.getText().toString().equals(DEFAULT_BATCH_COUNT)) {
            batchPrintButton.setVisibility(View.VISIBLE);
        } else {
            batchPrintButton.setVisibility(View.GONE);
        }

        batchCountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is left as is, and getBatchCount reads it as 1. Out-of-range text
                // is rewritten: "0" becomes "1", "15" becomes "10", and unparsable text becomes
                // "1". Each rewrite runs this watcher again, which then finds the value in range
                // and stops.
                String count = s.toString();
                if (count == null || count.length() <= 0) {
                    return;
                }
                int countNumber = 1;
                try {
                    countNumber = Integer.parseInt(count);
                } catch (NumberFormatException e) {
                    batchCountInput.setText(DEFAULT_BATCH_COUNT);
                }
                if (countNumber < 1) {
                    batchCountInput.setText(DEFAULT_BATCH_COUNT);
                } else if (countNumber > 10) {
                    batchCountInput.setText(MAX_BATCH_COUNT);
                }

                // The batch print button shows only when batch printing is enabled, the count
                // text is exactly "1" and the carrier is HTKY, as updateServiceOptions also requires.
                if (batchPrintEnabled && batchCountInput.getText().toString().equals(DEFAULT_BATCH_COUNT)
                        && TextUtils.equals(companyCode, "HTKY")) {
                    batchPrintButton.setVisibility(View.VISIBLE);
                } else {
                    batchPrintButton.setVisibility(View.GONE);
                }
            }
        });

        View addBatch = findViewById(AppResources.IdRes.cL);
        addBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the count up by one within 1 to 10; at 10 the tap does nothing.
                int count = getBatchCount();
                if (count < 10) {
                    count++;
                    setBatchCount(String.valueOf(count));
                }
            }
        });

        View subBatch = findViewById(AppResources.IdRes.cK);
        subBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the count down by one; at 1 the tap does nothing.
                int count = getBatchCount();
                if (count > 1) {
                    setBatchCount(String.valueOf(count - 1));
                }
            }
        });

        submitButton = (TextView) findViewById(AppResources.IdRes.jl);

        batchPrintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(BillSimpleScreenShotActivity.this, AppResources.StringRes2.z);

                // Batch printing takes the scan route: the same form checks as submit, then
                // preOrderPrint, whose account check ends in the scan screen rather than a print
                // request. Only a batch count of exactly "1" gets past this first check.
                if (!batchCountInput.getText().toString().equals(DEFAULT_BATCH_COUNT)) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "对不起，只支持打印批次为1", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppUtils.isBlank(receiverNameInput.getText().toString())) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppUtils.isBlank(receiverPhoneInput.getText().toString().trim())) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                String text = receiverPhoneInput.getText().toString().trim();
                text = StringUtil.filterNonNumber(text);

                if (StringUtil.isEmpty(text)) {
                    receiverPhoneInput.setText("");
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }

                String accurateText = StringUtil.formatPhone(text);
                if (StringUtil.isEmpty(accurateText)) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppUtils.isBlank(receiverRegionInput.getText().toString())) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtil.isEmpty(receiverAddress.getDistrict())) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (AppUtils.isBlank(receiverAddressInput.getText().toString())) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                receiverAddress.setName(receiverNameInput.getText().toString());

                String pn = receiverPhoneInput.getText().toString().trim();
                if (StringUtil.isMobileNo(pn)) {
                    receiverAddress.setMobile(pn);
                    receiverAddress.setPhone(null);
                } else {
                    receiverAddress.setPhone(pn);
                }

                receiverAddress.setAddress(receiverAddressInput.getText().toString());

                if (isSenderFromImage) {
                    if (AppUtils.isBlank(senderNameInput.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (AppUtils.isBlank(senderPhoneInput.getText().toString().trim())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    text = senderPhoneInput.getText().toString().trim();
                    text = StringUtil.filterNonNumber(text);

                    if (StringUtil.isEmpty(text)) {
                        senderPhoneInput.setText("");
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        accurateText = StringUtil.formatPhone(text);
                        if (StringUtil.isEmpty(accurateText)) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    if (AppUtils.isBlank(senderRegionText.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (StringUtil.isEmpty(senderAddress.getDistrict())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人所在区", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (AppUtils.isBlank(senderAddressInput.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人所在地址", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    senderAddress.setName(senderNameInput.getText().toString());
                    pn = senderPhoneInput.getText().toString().trim();
                    if (StringUtil.isMobileNo(pn)) {
                        senderAddress.setMobile(pn);
                    } else {
                        senderAddress.setPhone(pn);
                    }

                    senderAddress.setAddress(senderAddressInput.getText().toString());

                    if (companyCode == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.equals(companyCode, "HTKY")) {

                        if (!StringUtil.isEmpty(expressType)) {

                            if (TextUtils.equals(expressType, ExpressTypeEnum.COD.getName())
                                    || TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName())
                                    || TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName())) {

                                if (StringUtil.isEmpty(codAmountInput.getText().toString())) {
                                    Toast.makeText(BillSimpleScreenShotActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    if (Double.parseDouble(codAmountInput.getText().toString()) == 0) {
                                        Toast.makeText(BillSimpleScreenShotActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // The sender is saved through saveReceiverAddress, which stores it with
                    // address type SEND just as saveSenderAddress does.
                    saveReceiverAddress(senderAddress);

                    // The submit button is not locked on this path; preOrderPrint shows the
                    // loading dialog instead.
                    preOrderPrint();
                } else {

                    if (senderAddress == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请填写寄件人信息", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (companyCode == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.equals(companyCode, "HTKY")) {

                        if (!StringUtil.isEmpty(expressType)) {

                            if (TextUtils.equals(expressType, ExpressTypeEnum.COD.getName())
                                    || TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName())
                                    || TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName())) {

                                if (StringUtil.isEmpty(codAmountInput.getText().toString())) {
                                    Toast.makeText(BillSimpleScreenShotActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    if (Double.parseDouble(codAmountInput.getText().toString()) == 0) {
                                        Toast.makeText(BillSimpleScreenShotActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    preOrderPrint();
                }
            }
        });

        senderNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // These watchers keep senderAddress and receiverAddress in step with the inputs on
                // every edit, creating an empty Address when the field is null. Programmatic
                // setText calls from the parse, fillAddressForms and refreshSenderView pass
                // through them too.
                String tmp = editable.toString();
                if (senderAddress == null) {
                    senderAddress = new Address();
                }
                senderAddress.setName(tmp);
            }
        });

        senderPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tmp = editable.toString();
                if (senderAddress == null) {
                    senderAddress = new Address();
                }
                // Every phone edit is stored as mobile, landline or not. Submit decides later
                // between mobile and phone.
                senderAddress.setMobile(tmp);
            }
        });

        senderAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tmp = editable.toString();
                if (senderAddress == null) {
                    senderAddress = new Address();
                }
                senderAddress.setAddress(tmp);
            }
        });

        receiverNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tmp = editable.toString();
                if (receiverAddress == null) {
                    receiverAddress = new Address();
                }
                receiverAddress.setName(tmp);
            }
        });

        receiverPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tmp = editable.toString();
                if (receiverAddress == null) {
                    receiverAddress = new Address();
                }
                receiverAddress.setMobile(tmp);
            }
        });

        receiverAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tmp = editable.toString();
                if (receiverAddress == null) {
                    receiverAddress = new Address();
                }
                receiverAddress.setAddress(tmp);
            }
        });


        codAmountLabel = (TextView) findViewById(AppResources.IdRes.gM);
        codAmountInput = (EditText) findViewById(AppResources.IdRes.gK);

        // expressType is still null at this point, so this sets the visibility for no service
        // type. The spinner's selection callback updates it when a type is chosen.
        int visibility = ExpressConverter.getVisibilityForType(expressType);
        codAmountLabel.setVisibility(visibility);
        codAmountInput.setVisibility(visibility);

        codAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // caps the amount per service type, then limits it to two decimals
                if (ExpressTypeEnum.COD.getName().equals(expressType)) {
                    String text = codAmountInput.getText().toString();
                    // A lone "." is skipped here because it cannot be parsed; the rule below turns
                    // it into "0.". For COD, "2500" is replaced by "2000" with the cursor moved to
                    // the end, and insurance caps at 10000 the same way.
                    if (!StringUtil.isEmpty(text) && !".".equals(text)) {
                        double amount = Double.parseDouble(text);
                        if (amount > 2000) {
                            codAmountInput.setText("2000");
                            codAmountInput.setSelection(codAmountInput.getText().toString().length());
                            return;
                        }
                    }
                } else if (ExpressTypeEnum.INSURANCE.getName().equals(expressType)) {
                    String text = codAmountInput.getText().toString();
                    if (!StringUtil.isEmpty(text) && !".".equals(text)) {
                        double amount = Double.parseDouble(text);
                        if (amount > 10000) {
                            codAmountInput.setText("10000");
                            codAmountInput.setSelection(codAmountInput.getText().toString().length());
                            return;
                        }
                    }
                }

                // More than two decimals are cut. In "12.345" the point is at index 2 and 6 - 1 -
                // 2 = 3 digits follow, so the text becomes its first five characters, "12.34".
                // Each setText reruns this watcher on the shorter text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        codAmountInput.setText(s);
                        codAmountInput.setSelection(s.length());
                    }
                }

                // Exactly "." becomes "0." with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    codAmountInput.setText(s);
                    codAmountInput.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" becomes "0", while "0.5" is
                // kept.
                if (s.toString().startsWith("0")) {
                    if (s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            codAmountInput.setText(s.subSequence(0, 1));
                            codAmountInput.setSelection(1);
                            return;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        serviceSpinner = (Spinner) findViewById(AppResources.IdRes.gJ);

        final ArrayAdapter<String> serviceAdapter = new ArrayAdapter(this, AppResources.LayoutRes.ba, ExpressConverter.getExpressTypeNames());
        serviceAdapter.setDropDownViewResource(AppResources.LayoutRes.bb);
        serviceSpinner.setAdapter(serviceAdapter);
        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // expressType takes the item's text, so service types are matched by the names
                // that ExpressConverter lists.
                expressType = serviceAdapter.getItem(position);
                int visibility = ExpressConverter.getVisibilityForType(expressType);
                codAmountLabel.setVisibility(visibility);
                codAmountInput.setVisibility(visibility);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Pre-order for the batch-print button: the server checks the print account but not printer
     * status, and the result goes to checkPrintAccountBalance. When not logged in it returns
     * without a request.
     */
    private void preOrderPrint() {
        if (!AppUtils.isLoggedIn(this)) {
            return;
        }

        PreOrderPrintRequest request = new PreOrderPrintRequest();
        request.setCheckPrintAccount("true");
        request.setCheckPrinterOnline("false");
        request.setLogisticsProviderCode(companyCode);
        request.setOrderSource("androidSTAR");

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                onPreOrderResponse((PreOrderPrintResponse) response);
            }

            @Override
            public void error(ApiException exp) {
                LoadingDialog.dismiss();
                if (exp == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(BillSimpleScreenShotActivity.this, "数据加载失败:" + exp.getErrMsg(), Toast.LENGTH_SHORT).show();
            }

            public void onPreOrderResponse(PreOrderPrintResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(BillSimpleScreenShotActivity.this, response);

                    // No electronic waybill account: the dialog offers the print account list. Any
                    // other error code only shows the server message.
                    if (ErrorCode.NO_EBILL_ACCOUNT == response.getErrorCode()) {
                        new AlertDialog.Builder(BillSimpleScreenShotActivity.this)
                                .setTitle("尚未配置电子面单")
                                .setMessage(response.getErrorMsg())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        startActivity(new Intent(BillSimpleScreenShotActivity.this, PrintAccountListActivity.class));
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .setCancelable(false)
                                .show();
                    } else if (ErrorCode.NO_PRINTER == response.getErrorCode()) {

                        String bluetoothAddress = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillSimpleScreenShotActivity.this);

                        // With Bluetooth allowed and a stored printer address, a no-printer error
                        // is not final and the balance check still runs. Otherwise a dialog offers
                        // the Bluetooth printer search.
                        if (bluetoothPrinter == null || !bluetoothPrinter.isBluetoothAllowed() || TextUtils.isEmpty(bluetoothAddress)) {
                            new AlertDialog.Builder(BillSimpleScreenShotActivity.this)
                                    .setTitle("尚未配置打印机")
                                    .setMessage(response.getErrorMsg())
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            startActivity(new Intent(BillSimpleScreenShotActivity.this, HPRTBluetoothSearchActivity.class));
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .setCancelable(false)
                                    .show();
                            return;
                        }

                        checkPrintAccountBalance(response);

                    } else {
                        ToastUtils.showShort(BillSimpleScreenShotActivity.this, "数据加载失败:" + response.getErrorMsg());
                    }
                } else {
                    checkPrintAccountBalance(response);
                }
            }

        };
        LoadingDialog.show(BillSimpleScreenShotActivity.this, null);
        sendRequest(request, callBack, handler6);
    }

    /**
     * Stops with a toast when the account is missing, when its available count cannot be parsed,
     * or when it is below the batch count. Otherwise builds shippingRequest and opens the scan
     * screen. For example, an available count of "3" with 5 batches stops, and a non-numeric count
     * goes to the catch.
     */
    private void checkPrintAccountBalance(PreOrderPrintResponse response) {
        PrintAccount account = response.getAccount();
        if (account == null) {
            Toast.makeText(BillSimpleScreenShotActivity.this, "当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
            return;
        }

        String pre = "";
        // The prefix tells the messages whether the account is a sub-account or the main account.
        if (account.isSubAccount()) {
            pre = "子账号";
        } else {
            pre = "主账号";
        }
        try {
            int count = getBatchCount();
            int availableCount = Integer.parseInt(account.getAvailableCount());
            if (availableCount < count) {
                if (account.isCainiao()) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, pre + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick() + ", 过期时间" + account.getExpiresTime() + ", 余额为" + availableCount, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleScreenShotActivity.this, pre + "电子面单账号余额不足，账号为" + account.getUserName() + ",余额为" + availableCount, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } catch (Exception e) {
            if (account.isCainiao()) {
                Toast.makeText(BillSimpleScreenShotActivity.this, pre + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick() + ", 过期时间" + account.getExpiresTime() + ", 余额为" + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BillSimpleScreenShotActivity.this, pre + "电子面单账号异常," + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        buildShippingRequest();

        jumpToScanCapture();
    }

    private ShippingRequest shippingRequest = new ShippingRequest();

    /**
     * Builds a fresh shippingRequest from the two Address fields and the form. jumpToScanCapture,
     * or onRequestPermissionsResult once permission is granted, passes it to the scan screen.
     */
    private void buildShippingRequest() {
        shippingRequest = new ShippingRequest();

        shippingRequest.setSenderMan(senderAddress.getName());
        if (!StringUtil.isEmpty(senderAddress.getMobile())) {
            shippingRequest.setSenderManPhone(senderAddress.getMobile());
        }

        // Phone is applied after mobile, so when both are present the request carries the phone.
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
        shippingRequest.setLogisticsProviderCode(companyCode);
        shippingRequest.setUdf3("付款方式:个人付款");

        shippingRequest.setItemName(itemNameText.getText().toString());

        // Non-HTKY carriers and an empty service type send type 0 and amount 0. For HTKY the type
        // code comes from ExpressTypeEnum, and only COD, freight and insurance carry the typed
        // amount, with an empty field giving 0.
        if (!TextUtils.equals(companyCode, "HTKY")
                || StringUtil.isEmpty(expressType)) {

            shippingRequest.setExpressType(0);
            shippingRequest.setSpecialMoney(0);
        } else {

            int type = ExpressTypeEnum.getExpressCode(expressType);

            String text = codAmountInput.getText().toString();

            shippingRequest.setExpressType(type);

            if (TextUtils.equals(expressType, ExpressTypeEnum.COD.getName())
                    || TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName())
                    || TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName())) {

                shippingRequest.setSpecialMoney(!TextUtils.isEmpty(text) ? Double.parseDouble(text) : 0);
            } else {

                shippingRequest.setSpecialMoney(0);
            }
        }

        String remark = remarkInput.getText().toString().trim();
        if (!StringUtil.isEmpty(remark)) {
            shippingRequest.setRemark(remark);
        }
    }

    private void jumpToScanCapture() {

        // Without the permission it only requests it, and onRequestPermissionsResult repeats the
        // launch once granted. After starting the scan screen this activity finishes.
        if (!PermissionUtil.hasPermission(this)) {
            PermissionUtil.requestPermission(this);
        } else {

            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtra("shippingRequest", shippingRequest);
            intent.putExtras(bundle);
            intent.setClass(this, ZxingCaptureSimpleAndNormalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Null does nothing. The passed object itself is changed: it is tagged SEND before sending
     * and, on success, given the userId of the server's copy.
     */
    private void saveSenderAddress(final Address address) {
        if (address == null) {
            return;
        }

        SaveAddressRequest request = new SaveAddressRequest();
        address.setAddressType("SEND");
        request.setInput(address);
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                onSaveAddressResponse((SaveAddressResponse) response);
            }

            @Override
            public void error(ApiException exp) {
                LoadingDialog.dismiss();
                if (exp == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(BillSimpleScreenShotActivity.this, "保存寄件人数据异常:" + exp.getErrMsg(), Toast.LENGTH_SHORT).show();
            }

            public void onSaveAddressResponse(SaveAddressResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(BillSimpleScreenShotActivity.this, response);
                    // A failure that still carries an address shows no toast.
                    if (response.getAddress() == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "保存寄件人数据失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (response.getAddress() != null) {
                        address.setUserId(response.getAddress().getUserId());
                    }
                }
            }

        };
        LoadingDialog.show(BillSimpleScreenShotActivity.this, null);
        sendRequest(request, callBack, handler6);
    }

    /**
     * Same request and callbacks as saveSenderAddress, including the SEND address type and the
     * sender-worded messages. The batch-print path calls it with the sender form's address.
     */
    private void saveReceiverAddress(final Address address) {
        if (address == null) {
            return;
        }

        SaveAddressRequest request = new SaveAddressRequest();
        address.setAddressType("SEND");
        request.setInput(address);
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                onSaveAddressResponse((SaveAddressResponse) response);
            }

            @Override
            public void error(ApiException exp) {
                LoadingDialog.dismiss();
                if (exp == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(BillSimpleScreenShotActivity.this, "保存寄件人数据异常:" + exp.getErrMsg(), Toast.LENGTH_SHORT).show();
            }

            public void onSaveAddressResponse(SaveAddressResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(BillSimpleScreenShotActivity.this, response);
                    if (response.getAddress() == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "保存寄件人数据失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (response.getAddress() != null) {
                        address.setUserId(response.getAddress().getUserId());
                    }
                }
            }

        };
        LoadingDialog.show(BillSimpleScreenShotActivity.this, null);
        sendRequest(request, callBack, handler6);
    }

    /**
     * Pre-order for submit. With Bluetooth allowed it skips the server's printer-online check,
     * otherwise it asks for it. Each error path unlocks submitButton, and success goes to
     * handlePreOrderResponse.
     */
    private void requestPrinterPreOrder() {
        // Not logged in: submit is unlocked and no request is sent.
        if (!AppUtils.isLoggedIn(this)) {
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }

        PreOrderPrintRequest request = new PreOrderPrintRequest();
        request.setCheckPrintAccount("true");
        if (bluetoothPrinter.isBluetoothAllowed()) {
            request.setCheckPrinterOnline("false");
        } else {
            request.setCheckPrinterOnline("true");
        }
        request.setLogisticsProviderCode(companyCode);
        request.setOrderSource("androidSTAR");

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                onPreOrderResponse((PreOrderPrintResponse) response);
            }

            @Override
            public void error(ApiException exp) {
                LoadingDialog.dismiss();
                if (exp == null) {
                    ToastUtils.showShort(BillSimpleScreenShotActivity.this, "打印机数据加载失败:异常为空");
                } else {
                    ToastUtils.showShort(BillSimpleScreenShotActivity.this, "打印机数据加载失败:" + exp.getErrMsg());
                }
                submitButton.setEnabled(true);
                submitButton.setText("提交");
            }

            public void onPreOrderResponse(PreOrderPrintResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    ToastUtils.showShort(BillSimpleScreenShotActivity.this, "打印机数据加载失败:返回为空");
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                } else if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(BillSimpleScreenShotActivity.this, response);
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                    if (ErrorCode.NO_EBILL_ACCOUNT == response.getErrorCode()) {
                        new AlertDialog.Builder(BillSimpleScreenShotActivity.this)
                                .setTitle("尚未配置电子面单")
                                .setMessage(response.getErrorMsg())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        startActivity(new Intent(BillSimpleScreenShotActivity.this, PrintAccountListActivity.class));
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .setCancelable(false)
                                .show();
                    } else if (ErrorCode.NO_PRINTER == response.getErrorCode()) {

                        String bluetoothAddress = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillSimpleScreenShotActivity.this);

                        // A no-printer error is let through when Bluetooth is allowed and a
                        // printer address is stored, because handlePreOrderResponse then prints
                        // over Bluetooth.
                        if (bluetoothPrinter == null || !bluetoothPrinter.isBluetoothAllowed() || TextUtils.isEmpty(bluetoothAddress)) {
                            new AlertDialog.Builder(BillSimpleScreenShotActivity.this)
                                    .setTitle("尚未配置打印机")
                                    .setMessage(response.getErrorMsg())
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            startActivity(new Intent(BillSimpleScreenShotActivity.this, HPRTBluetoothSearchActivity.class));
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .setCancelable(false)
                                    .show();
                            return;
                        }

                        handlePreOrderResponse(response);
                    } else {
                        ToastUtils.showShort(BillSimpleScreenShotActivity.this, "数据加载失败:" + response.getErrorMsg());
                    }
                } else {
                    handlePreOrderResponse(response);
                }
            }

        };
        LoadingDialog.show(BillSimpleScreenShotActivity.this, null);
        sendRequest(request, callBack, handler6);
    }

    /**
     * Same balance check as checkPrintAccountBalance, but each stop unlocks submitButton and
     * success leads to printing. With Bluetooth the machine code is "bluetooth"; otherwise the
     * server's printer list decides.
     */
    private void handlePreOrderResponse(PreOrderPrintResponse response) {
        PrintAccount account = response.getAccount();
        if (account == null) {
            ToastUtils.showShort(BillSimpleScreenShotActivity.this, "当前用户电子面单账号不存在，请前往网页配置！");
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }

        String pre = "";
        if (account.isSubAccount()) {
            pre = "子账号";
        } else {
            pre = "主账号";
        }
        try {
            int count = getBatchCount();
            int availableCount = Integer.parseInt(account.getAvailableCount());
            if (availableCount < count) {
                if (account.isCainiao()) {
                    ToastUtils.showShort(BillSimpleScreenShotActivity.this, pre + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick() + ", 过期时间" + account.getExpiresTime() + ", 余额为" + availableCount);
                } else {
                    ToastUtils.showShort(BillSimpleScreenShotActivity.this, pre + "电子面单账号余额不足，账号为" + account.getUserName() + ",余额为" + availableCount);
                }
                submitButton.setEnabled(true);
                submitButton.setText("提交");
                return;
            }
        } catch (Exception e) {
            if (account.isCainiao()) {
                ToastUtils.showShort(BillSimpleScreenShotActivity.this, pre + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick() + ", 过期时间" + account.getExpiresTime() + ", 余额为" + account.getAvailableCount());
            } else {
                ToastUtils.showShort(BillSimpleScreenShotActivity.this, pre + "电子面单账号异常," + account.getAvailableCount());
            }
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }

        if (bluetoothPrinter.isBluetoothAllowed()) {
            onStringResult("bluetooth");
        } else {
            // An empty printer list stops here. A response message of "false" prints at once on
            // the first printer, which must have a machine code; any other message opens the
            // chooser over the full list.
            List<Printer> printerList = response.getPrinterList();
            if (printerList == null || printerList.size() == 0) {
                ToastUtils.showShort(BillSimpleScreenShotActivity.this, "当前用户无打印机可提供服务，请联系管理员！");
                submitButton.setEnabled(true);
                submitButton.setText("提交");
                return;
            }
            Printer printer = printerList.get(0);

            if (TextUtils.equals(response.getMessage(), "false")) {
                if (printer == null || TextUtils.isEmpty(printer.getMachineCode())) {
                    ToastUtils.showShort(BillSimpleScreenShotActivity.this, "打印机服务异常，请联系管理员！");
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                    return;
                }

                onStringResult(printer.getMachineCode());
            } else {

                showPrinterChooser(response.getPrinterList());
            }
        }
    }

    /**
     * Sends the print order for machineCode. With Bluetooth the order goes out with print false
     * and the response's server print request is handed to the result screen; without it, print is
     * true.
     */
    private void onStringResult(final String machineCode) {
        PrintOrderDetailRequest printOrderRequest = new PrintOrderDetailRequest();
        printOrderRequest.setMachineCode(machineCode);
        printOrderRequest.setDraft(false);
        printOrderRequest.setOrderSource("androidSTAR");
        if (bluetoothPrinter.isBluetoothAllowed()) {
            printOrderRequest.setPrint(false);
        } else {
            printOrderRequest.setPrint(true);
        }

        // The list holds the same shippingRequest object once per batch, so a count of 3 sends
        // three references to one request.
        final List<ShippingRequest> shippingRequestList = new ArrayList<>();

        // Fills the shared shippingRequest field in place, overwriting what buildShippingRequest
        // left there, and adds the machine code, order source and receiver UUID.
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
        shippingRequest.setLogisticsProviderCode(companyCode);
        shippingRequest.setUdf3("付款方式:个人付款");

        shippingRequest.setItemName(itemNameText.getText().toString());

        String remark = remarkInput.getText().toString().trim();
        if (!StringUtil.isEmpty(remark)) {
            shippingRequest.setRemark(remark);
        }

        shippingRequest.setReceiverUuid(receiverUuid);

        if (!TextUtils.equals(companyCode, "HTKY")
                || StringUtil.isEmpty(expressType)) {

            shippingRequest.setExpressType(0);
            shippingRequest.setSpecialMoney(0);
        } else {

            int type = ExpressTypeEnum.getExpressCode(expressType);

            String text = codAmountInput.getText().toString();

            shippingRequest.setExpressType(type);

            if (TextUtils.equals(expressType, ExpressTypeEnum.COD.getName())
                    || TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName())
                    || TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName())) {

                shippingRequest.setSpecialMoney(!TextUtils.isEmpty(text) ? Double.parseDouble(text) : 0);
            } else {

                shippingRequest.setSpecialMoney(0);
            }
        }

        int count = getBatchCount();
        for (int i = 0; i < count; i++) {
            shippingRequestList.add(shippingRequest);
        }
        Log.i("TAG", "打单" + count);
        printOrderRequest.setOrders(shippingRequestList);

        // isPrinting blocks a second print request until the first answers, and both callbacks
        // clear it. A call made in the meantime only unlocks the button.
        if (!isPrinting) {
            isPrinting = true;

            ApiCallBack callBack = new ApiCallBack() {
                @Override
                public void success(BestResponse response) {
                    onPrintOrderResponse((PrintOrderDetailResponse) response);
                }

                @Override
                public void error(ApiException exp) {
                    LoadingDialog.dismiss();
                    isPrinting = false;
                    if (exp == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "操作失败:" + exp.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                }

                public void onPrintOrderResponse(PrintOrderDetailResponse response) {
                    LoadingDialog.dismiss();
                    isPrinting = false;
                    try {
                        if (response == null) {
                            Toast.makeText(BillSimpleScreenShotActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                            submitButton.setEnabled(true);
                            submitButton.setText("提交");
                        } else {
                            if (!response.isSuccess()) {
                                LoginErrorHandler.handleErrorInActivity(BillSimpleScreenShotActivity.this, response);
                                Toast.makeText(BillSimpleScreenShotActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                submitButton.setEnabled(true);
                                submitButton.setText("提交");
                            } else {

                                // On success the saved simpleInput text is cleared and the session
                                // retry count is raised; onResume compares that count with
                                // addressIndex.
                                AppUtils.saveString("simpleInput", "", BillSimpleScreenShotActivity.this);


                                addressStore.setRetryCount(addressStore.getRetryCount() + 1);

                                // Only the first result is read. Because every list entry is the
                                // same object, setting its mail number sets it for all of them. A
                                // failed first result keeps the screen open with a toast.
                                if (response.getList() != null && response.getList().size() > 0) {
                                    OrderResultInfo firstResult = response.getList().get(0);

                                    shippingRequestList.get(0).setMailNo(firstResult.getLogisticsMailNo());
                                    shippingRequestList.get(0).seteShippingOrderString(firstResult.geteShippingOrderString());
                                    OrderResultInfo result = response.getList().get(0);
                                    if (result.isSuccess()) {
                                        Intent intent = new Intent(BillSimpleScreenShotActivity.this, OrderSubmitResultActivity.class);
                                        ShippingRequest request = shippingRequestList.get(0);
                                        OrderResultInfo latestResult = response.getList().get(0);
                                        request.setMailNo(latestResult.getLogisticsMailNo());
                                        request.setOrderId(latestResult.getOrderId());

                                        if (!StringUtil.isEmpty(latestResult.getLogisticsProviderCode())) {
                                            request.setLogisticsProviderCode(latestResult.getLogisticsProviderCode());
                                        }

                                        intent.putExtra("ShippingRequestVO", request);
                                        intent.putExtra("qrCodeUrl", result.getQrcodeUrl());

                                        // For Bluetooth printing the server's print request goes
                                        // along to the result screen.
                                        if ("bluetooth".equals(machineCode)) {
                                            intent.putExtra("bluetoothPrintOrder", response.getServerPrintRequest());
                                        }

                                        startActivity(intent);

                                        finish();
                                    } else {
                                        Toast.makeText(BillSimpleScreenShotActivity.this, "操作失败:" + result.getErrorCode(), Toast.LENGTH_SHORT).show();
                                    }

                                }

                                submitButton.setEnabled(true);
                                submitButton.setText("提交");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        submitButton.setEnabled(true);
                        submitButton.setText("提交");
                    }
                }

            };
            LoadingDialog.show(BillSimpleScreenShotActivity.this, null);
            sendRequest(printOrderRequest, callBack, handler6);
        } else {
            submitButton.setEnabled(true);
            submitButton.setText("提交");
        }
    }

    /**
     * Modal printer picker. The header row cannot be selected, confirm needs a selected machine
     * code and then prints with it, and cancel unlocks submit. An empty list unlocks submit at
     * once without a dialog.
     */
    private void showPrinterChooser(List<Printer> printerList) {
        if (printerList == null || printerList.size() == 0) {
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }

        final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
        dialog1.setCancelable(false);

        View view = getLayoutInflater().inflate(AppResources.LayoutRes.aD, null);

        ListView listView = (ListView) view.findViewById(AppResources.IdRes.fA);
        View header = getLayoutInflater().inflate(AppResources.LayoutRes.aX, null);
        listView.addHeaderView(header, null, false);

        final PrinterAdapter2 dialogAdapter = new PrinterAdapter2(getApplication(), printerList, AppResources.LayoutRes.aY);

        listView.setAdapter(dialogAdapter);

        view.findViewById(AppResources.IdRes.dX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection the dialog stays open and submit is unlocked.
                if (StringUtil.isEmpty(dialogAdapter.getSelectedMachineCode())) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                    return;
                }

                dialog1.dismiss();

                onStringResult(dialogAdapter.getSelectedMachineCode());

            }
        });

        view.findViewById(AppResources.IdRes.aF).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitButton.setEnabled(true);
                submitButton.setText("提交");

                dialog1.dismiss();
            }
        });

        dialog1.setView(view, 0, 0, 0, 0);
        dialog1.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data nothing changes.
        if (data == null) {
            return;
        }
        if (requestCode == 0) {

            try {
                Bundle bundle = data.getExtras();
                String sheng = bundle.getString("sheng");
                String shi = bundle.getString("shi");
                String qu = bundle.getString("qu");

                // Only a result with a district changes the address: the three parts are stored
                // and shown as "province city district". A missing bundle throws inside the try
                // and is only logged.
                if (bundle.getString("qu") != null) {
                    if (receiverAddress == null) {
                        receiverAddress = new Address();
                    }
                    receiverAddress.setProvince(sheng);
                    receiverAddress.setCity(shi);
                    receiverAddress.setDistrict(qu);
                    receiverRegionInput.setText(sheng + " " + shi + " " + qu);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1) {

            try {
                Bundle bundle = data.getExtras();
                String sheng = bundle.getString("sheng");
                String shi = bundle.getString("shi");
                String qu = bundle.getString("qu");

                if (bundle.getString("qu") != null) {
                    if (senderAddress == null) {
                        senderAddress = new Address();
                    }
                    senderAddress.setProvince(sheng);
                    senderAddress.setCity(shi);
                    senderAddress.setDistrict(qu);
                    senderRegionText.setText(sheng + " " + shi + " " + qu);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets Handler fall through to its own handleMessage, which does nothing
        // for a plain Handler.
        return false;
    }

    /**
     * Writes a clamped count into the field, for example "12" as "10" and "0" as "1"; empty or
     * unparsable input leaves the field unchanged. The field's watcher then updates the batch
     * print button.
     */
    private void setBatchCount(String count) {
        if (StringUtil.isEmpty(count)) {
            return;
        }

        int countNumber = 1;
        try {
            countNumber = Integer.parseInt(count);
        } catch (Exception e) {
            return;
        }

        if (countNumber > 10) {
            count = MAX_BATCH_COUNT;
        } else if (countNumber < 1) {
            count = DEFAULT_BATCH_COUNT;
        }
        batchCountInput.setText(count);
    }

    /**
     * Reads the count field as an int from 1 to 10. A missing field, empty or unparsable text
     * gives 1, "0" gives 1 and "25" gives 10. The balance checks and the size of the print list
     * both use it.
     */
    private int getBatchCount() {
        if (batchCountInput == null) {
            return 1;
        }
        String count = batchCountInput.getText().toString();
        if (StringUtil.isEmpty(count)) {
            return 1;
        }

        int countNumber = 1;
        try {
            countNumber = Integer.parseInt(count);
        } catch (Exception e) {
            return 1;
        }

        if (countNumber < 1) {
            countNumber = 1;
        } else if (countNumber > 10) {
            countNumber = 10;
        }

        return countNumber;
    }

    /**
     * Session store shared with other screens. It hands over picked receiver and sender addresses,
     * holds the retry count, and decides whether an address belongs to the current user.
     */
    private AppSession addressStore;

    /**
     * Retry count seen at the last sender pickup in onResume; -1 before the first.
     */
    private int addressIndex = -1;

    /**
     * Set while a print request is in flight; see onStringResult.
     */
    private boolean isPrinting = false;

    /**
     * Both addresses start non-null, so the parse response can write region parts into them
     * directly. The watchers and the region picker also create one when the field is null.
     */
    private Address senderAddress = new Address();

    private Address receiverAddress = new Address();

    /**
     * Copied into the print order by onStringResult.
     */
    private String receiverUuid = null;

    private void bindImageAndAddressViews() {
        screenshotView = (ImageView) findViewById(AppResources.IdRes.gV);
        enlargeImageLayout = (RelativeLayout) findViewById(AppResources.IdRes.gW);

        receiverSelectLayout = (RelativeLayout) findViewById(AppResources.IdRes.gb);

        senderLayout = (LinearLayout) findViewById(AppResources.IdRes.aN);
        senderTitleText = (TextView) findViewById(AppResources.IdRes.iX);

        refreshLayout = (SwipeRefreshLayout) findViewById(AppResources.IdRes.ih);
        // The activity is the refresh listener, so a pull calls onRefresh.
        refreshLayout.setOnRefreshListener(this);

        senderInfoLayout = (LinearLayout) findViewById(AppResources.IdRes.di);
        senderInfoText = (TextView) findViewById(AppResources.IdRes.ja);
        senderAddressText = (TextView) findViewById(AppResources.IdRes.iY);
        noSenderHint = (TextView) findViewById(AppResources.IdRes.jb);

        receiverRow = (TwoTextViewRightArrowLayout) findViewById(AppResources.IdRes.gn);
        receiverRow.setFirstText("收件人信息");
        receiverRow.setSecondText("选择收件人");
        // Opens the address list in receiver mode. onResume reads any receiver left in the session
        // store.
        receiverRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", true);
                startActivity(intent);
            }
        });

        senderSelectRow = (TwoTextViewRightArrowLayout) findViewById(AppResources.IdRes.hu);
        senderSelectRow.setFirstText("寄件人信息");
        senderSelectRow.setSecondText("选择寄件人");
        senderSelectRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleScreenShotActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the Base64 image for parsing and fills the form from the result. When not logged in it
     * returns before any request or loading dialog.
     */
    private void parseScreenshot(String image) {
        if (!AppUtils.isLoggedIn(this)) {
            return;
        }

        NewParseImageRequest request = new NewParseImageRequest();
        request.setBase64(image);

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                onParseImageResponse((NewParseImageResponse) response);
            }

            @Override
            public void error(ApiException exp) {
                LoadingDialog.dismiss();
                if (exp == null) {
                    Toast.makeText(BillSimpleScreenShotActivity.this, "打印机数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(BillSimpleScreenShotActivity.this, "打印机数据加载失败:" + exp.getErrMsg(), Toast.LENGTH_SHORT).show();
            }

            public void onParseImageResponse(NewParseImageResponse response) {
                LoadingDialog.dismiss();
                try {
                    if (response == null) {
                        Toast.makeText(BillSimpleScreenShotActivity.this, "打印机数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!response.isSuccess()) {
                            LoginErrorHandler.handleErrorInActivity(BillSimpleScreenShotActivity.this, response);
                            Toast.makeText(BillSimpleScreenShotActivity.this, "打印机数据加载失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        } else {

                            // A sender in the result switches to the editable sender form and
                            // hides the receiver picker row. Without one, the receiver picker row
                            // and the sender summary are used instead.
                            if (response.isHasSender()) {

                                // Set before loadInitData, so its response sees this mode and
                                // keeps the parsed sender.
                                isSenderFromImage = true;

                                senderTitleText.setVisibility(View.VISIBLE);
                                receiverSelectLayout.setVisibility(View.GONE);
                                senderSelectRow.setVisibility(View.VISIBLE);
                                senderLayout.setVisibility(View.VISIBLE);

                                loadInitData();

                                String sender_man = response.getSenderMan();
                                String sender_man_phone = response.getSenderManPhone();
                                String sender_province = response.getSenderProvince();
                                String sender_city = response.getSenderCity();
                                String sender_area = response.getSenderArea();
                                String sender_man_address = response.getSenderManAddress();
                                String receiver_man = response.getReceiverMan();
                                String receiver_man_phone = response.getReceiverManPhone();
                                String receiver_province = response.getReceiverProvince();
                                String receiver_city = response.getReceiverCity();
                                String receiver_area = response.getReceiverArea();
                                String receiver_man_address = response.getReceiverManAddress();
                                String remark = response.getRemark();

                                // These setText calls run the text watchers, so senderAddress and
                                // receiverAddress also receive the parsed name, number (as mobile)
                                // and street address.
                                if (AppUtils.isBlank(sender_man)) {
                                    senderNameInput.setText("");
                                } else {
                                    senderNameInput.setText(sender_man);
                                }

                                if (AppUtils.isBlank(sender_man_phone)) {
                                    senderPhoneInput.setText("");
                                } else {
                                    senderPhoneInput.setText(sender_man_phone);
                                }

                                String senderRegion = "";

                                // Blank parts are stored as empty strings, so a missing district
                                // fails submit's district check. The region text is replaced only
                                // when at least one part is present; otherwise the earlier text
                                // stays.
                                if (!AppUtils.isBlank(sender_province)) {
                                    senderRegion = senderRegion + sender_province + " ";
                                    senderAddress.setProvince(sender_province);
                                } else {
                                    senderAddress.setProvince("");
                                }

                                if (!AppUtils.isBlank(sender_city)) {
                                    senderRegion = senderRegion + sender_city + " ";
                                    senderAddress.setCity(sender_city);
                                } else {
                                    senderAddress.setCity("");
                                }

                                if (!AppUtils.isBlank(sender_area)) {
                                    senderRegion = senderRegion + sender_area;
                                    senderAddress.setDistrict(sender_area);
                                } else {
                                    senderAddress.setDistrict("");
                                }

                                if (!AppUtils.isBlank(senderRegion)) {
                                    senderRegionText.setText(senderRegion);
                                }

                                if (AppUtils.isBlank(sender_man_address)) {
                                    senderAddressInput.setText("");
                                } else {
                                    senderAddressInput.setText(sender_man_address);
                                }

                                if (AppUtils.isBlank(receiver_man)) {
                                    receiverNameInput.setText("");
                                } else {
                                    receiverNameInput.setText(receiver_man);
                                }
                                if (AppUtils.isBlank(receiver_man_phone)) {
                                    receiverPhoneInput.setText("");
                                } else {
                                    receiverPhoneInput.setText(receiver_man_phone);
                                }

                                String receiverRegion = "";

                                if (!AppUtils.isBlank(receiver_province)) {
                                    receiverRegion = receiverRegion + receiver_province + " ";
                                    receiverAddress.setProvince(receiver_province);
                                } else {
                                    receiverAddress.setProvince("");
                                }

                                if (!AppUtils.isBlank(receiver_city)) {
                                    receiverRegion = receiverRegion + receiver_city + " ";
                                    receiverAddress.setCity(receiver_city);
                                } else {
                                    receiverAddress.setCity("");
                                }

                                if (!AppUtils.isBlank(receiver_area)) {
                                    receiverRegion = receiverRegion + receiver_area;
                                    receiverAddress.setDistrict(receiver_area);
                                } else {
                                    receiverAddress.setDistrict("");
                                }

                                if (!AppUtils.isBlank(receiverRegion)) {
                                    receiverRegionInput.setText(receiverRegion);
                                }

                                if (AppUtils.isBlank(receiver_man_address)) {
                                    receiverAddressInput.setText("");
                                } else {
                                    receiverAddressInput.setText(receiver_man_address);
                                }

                                if (AppUtils.isBlank(remark)) {
                                    remarkInput.setText("");
                                } else {
                                    remarkInput.setText(remark);
                                }

                            } else {

                                // With the flag false, loadInitData's response may put in the
                                // default or saved sender.
                                isSenderFromImage = false;

                                senderTitleText.setVisibility(View.GONE);
                                receiverSelectLayout.setVisibility(View.VISIBLE);
                                senderSelectRow.setVisibility(View.GONE);
                                senderLayout.setVisibility(View.GONE);

                                loadInitData();

                                String receiver_man = response.getReceiverMan();
                                String receiver_man_phone = response.getReceiverManPhone();
                                String receiver_province = response.getReceiverProvince();
                                String receiver_city = response.getReceiverCity();
                                String receiver_area = response.getReceiverArea();
                                String receiver_man_address = response.getReceiverManAddress();
                                String remark = response.getRemark();

                                if (AppUtils.isBlank(receiver_man)) {
                                    receiverNameInput.setText("");
                                } else {
                                    receiverNameInput.setText(receiver_man);
                                }
                                if (AppUtils.isBlank(receiver_man_phone)) {
                                    receiverPhoneInput.setText("");
                                } else {
                                    receiverPhoneInput.setText(receiver_man_phone);
                                }
                                String region = "";

                                if (!AppUtils.isBlank(receiver_province)) {
                                    region = region + receiver_province + " ";
                                    receiverAddress.setProvince(receiver_province);
                                } else {
                                    receiverAddress.setProvince("");
                                }

                                if (!AppUtils.isBlank(receiver_city)) {
                                    region = region + receiver_city + " ";
                                    receiverAddress.setCity(receiver_city);
                                } else {
                                    receiverAddress.setCity("");
                                }

                                if (!AppUtils.isBlank(receiver_area)) {
                                    region = region + receiver_area;
                                    receiverAddress.setDistrict(receiver_area);
                                } else {
                                    receiverAddress.setDistrict("");
                                }
                                if (!AppUtils.isBlank(region)) {
                                    receiverRegionInput.setText(region);
                                }

                                if (AppUtils.isBlank(receiver_man_address)) {
                                    receiverAddressInput.setText("");
                                } else {
                                    receiverAddressInput.setText(receiver_man_address);
                                }
                                if (AppUtils.isBlank(remark)) {
                                    remarkInput.setText("");
                                } else {
                                    remarkInput.setText(remark);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        LoadingDialog.show(BillSimpleScreenShotActivity.this, null);
        sendRequest(request, callBack, handler6);
    }

    /**
     * Shrinks by 10% per pass until the bitmap fits within 512 wide and 1024 high, then
     * round-trips it through a JPEG file. A 540x1170 decode needs two passes, 486x1053 and then
     * about 437x948. An exception stops the loop and keeps the last size reached.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        Matrix mtx = new Matrix();
        try {

            while (bitmap.getWidth() > 512 || bitmap.getHeight() > 1024) {
                mtx.setScale(0.9f, 0.9f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), mtx, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveBitmapToFile(bitmap);
    }

    /**
     * Compresses at JPEG quality 60, writes the bytes to mediaDir under a millisecond timestamp
     * name (replacing a file of that name), and returns the bitmap decoded back from that file.
     * Any exception returns the input unchanged.
     */
    public Bitmap saveBitmapToFile(Bitmap bitmp) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            long time = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS");
            String date = format.format(Long.valueOf(time));
            String filename = date + ".JPEG";
            File dir = new File(mediaDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(mediaDir, filename);
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
            return BitmapFactory
                    .decodeFile(mediaDir + filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmp;
    }

    /**
     * Draws the bitmap through a zero-saturation color filter into a new ARGB_8888 bitmap of the
     * same size, which removes all color. Any failure, a null input included, returns the input.
     */
    private Bitmap toGrayscale(Bitmap bmpOriginal) {
        try {

            int width, height;
            height = bmpOriginal.getHeight();
            width = bmpOriginal.getWidth();

            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0f);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            Paint paint = new Paint();
            paint.setColorFilter(f);
            Bitmap bmpGrayscale = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmpGrayscale);
            c.drawBitmap(bmpOriginal, 0, 0, paint);
            return bmpGrayscale;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmpOriginal;

    }

    /**
     * Encodes as JPEG at quality 100, then Base64 without line breaks; a null bitmap gives null.
     * Closing a ByteArrayOutputStream has no effect, so toByteArray after close still returns the
     * data.
     */
    public static String encodeBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void onRefresh() {

        // Reparses the stored image. The swipe spinner stops at once and the loading dialog covers
        // the request instead.
        parseScreenshot(imageBase64);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Repeats jumpToScanCapture's launch for request code 10002 once every permission is
        // granted.
        if (requestCode == 10002) {
            // An empty result array counts as refused; otherwise every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted) {
                Toast.makeText(BillSimpleScreenShotActivity.this, "未获得权限，无法扫描", Toast.LENGTH_SHORT).show();
                return;
            }
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtra("shippingRequest", shippingRequest);
            intent.putExtras(bundle);
            intent.setClass(this, ZxingCaptureSimpleAndNormalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onConnected() {
        // bluetoothPrinter calls this when a connect succeeds; connect is only started from the
        // submit paths, so this continues that submit with the pre-order.
        requestPrinterPreOrder();
    }
}
