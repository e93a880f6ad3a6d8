/*
 * Screen where the user supplies sender and receiver addresses as free text, by typing, pasting,
 * scanning text or picking or taking a photo, and submits them for parsing before the simple bill
 * screen opens. Every edit is saved to preferences under "simpleInput" and "simpleInputSender",
 * and onResume puts saved text back into the fields. A saved "checkBoxIsOpen" flag switches
 * between a receiver-only layout and one that also shows the sender input. When that flag is on,
 * submit parses the sender first; its success posts a message to messageHandler, which starts the
 * receiver parse. A successful receiver parse opens BillSimpleActivity with both results. The
 * shared role field records which input a pending scan or photo result should fill.
 */
package com.selmerex.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.R;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.service.ResultDialogHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PathUtils;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.GlideImageLoader;
import com.selmerex.android.widget.LoadingDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.address.ParseAddressRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.address.ParseAddressResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * bindCloseButton, sendRequest and showMessage are called without qualification, so they are
 * inherited through BaseActivity.
 */
public class BillChooseActivity extends BaseActivity {

    /**
     * Created on the main thread at construction, so callbacks posted through it run on the UI
     * thread. Both parse requests pass it to sendRequest, and onDestroy clears its queue.
     */
    private Handler handler2 = new Handler();

    private TextView submitTextButton;
    private View submitButton;
    private TextView clearReceiverText;
    private View clearReceiverButton;
    private TextView receiverChooseText;
    private TextView receiverChooseButton;

    private TextView receiverScanButton;

    private EditText receiverInput;
    private EditText senderInput;
    private TextView sendLabel;
    private ImageView imagePreview;
    private View imagePreviewContainer;
    private View receiverScanLayout;
    private View senderScanLayout;
    private View clearSenderButton;
    private RelativeLayout senderPanel;
    private TextView senderChooseButton;

    private BluetoothPrinterHelper deviceManager;
    private RelativeLayout simplePanel, advancedPanel;
    private RelativeLayout advancedFooter;

    /**
     * Its checked state mirrors the "checkBoxIsOpen" preference: the change listener writes the
     * flag, and onResume reads it back into the box.
     */
    private CheckBox advancedCheckBox;

    /**
     * Holds the parsed sender Address. lookupReceiverAddress adds it to the bundle only when
     * non-null, and only a successful sender parse in onStringResult assigns it.
     */
    private Address senderInfo = null;

    private View normalBillButton;

    /**
     * The one chooser dialog. showChooseDialog dismisses any earlier instance before replacing it,
     * and both image listeners dismiss it before acting, so they expect it to have been shown.
     */
    private AlertDialog dialog2 = null;

    private String copiedText;

    private String senderAddress;
    /**
     * Set by the submit handlers before any request starts, because messageHandler reads this
     * field after the sender parse finishes, not a value captured at submit time.
     */
    private String receiverAddress;

    private String filePath;
    private String resultData;
    /**
     * Either "receiver" or "sender". Each scan and choose control sets it before its asynchronous
     * step, and startScan's callback and handleSelectedImage read it when the result arrives.
     */
    private String role;

    /**
     * What 0 is the only message handled, and only onStringResult's success path sends it, so the
     * receiver lookup always follows a stored senderInfo in advanced mode.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sender address parsed; continue with the receiver address
            if (msg.what == 0) {
                lookupReceiverAddress(receiverAddress);
            }
        }
    };

    /**
     * Order matters: views are looked up first, listeners attached next, intent extras applied
     * after that, and the layout mode restored last, once every panel field is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_choose);
        // bindViews must run before the listeners on receiverScanButton, clearReceiverText and
        // submitTextButton below, because those fields are assigned only there.
        bindViews();
        // onResume asks this helper whether Bluetooth is allowed to choose the send label, so it
        // has to exist before the first resume.
        deviceManager = new BluetoothPrinterHelper(this);
        bindCloseButton();
        clearReceiverButton = findViewById(R.id.clear_receiver_button);
        clearSenderButton = findViewById(R.id.clear_sender_button);
        normalBillButton = findViewById(R.id.normal_bill_button);
        submitButton = findViewById(R.id.submit_button);
        receiverScanLayout = findViewById(R.id.receiver_scan_layout);
        senderScanLayout = findViewById(R.id.sender_scan_layout);
        receiverChooseButton = (TextView) findViewById(R.id.receiver_choose_button);
        senderChooseButton = (TextView) findViewById(R.id.sender_choose_button);

        receiverInput = (EditText) findViewById(R.id.simple_bill_input);

        sendLabel = (TextView) findViewById(R.id.normal_bill_send_label);
        imagePreviewContainer = findViewById(R.id.image_preview_container);
        imagePreview = (ImageView) findViewById(R.id.image_preview_view);
        senderPanel = (RelativeLayout) findViewById(R.id.sender_input_panel);

        // Each edit saves the trimmed receiver text under "simpleInput"; typing "  Room 5  "
        // stores "Room 5". onResume and the copied-text merge below read that key back.
        receiverInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.saveString("simpleInput", s.toString().trim(),
                        BillChooseActivity.this);
            }

        });

        senderInput = (EditText) findViewById(R.id.simple_bill_input_sender);

        // Same saving scheme for the sender field under "simpleInputSender", which onResume
        // restores.
        senderInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.saveString("simpleInputSender", s.toString().trim(),
                        BillChooseActivity.this);
            }

        });

        // role is set before the permission check so the scan callback fills the right field. If
        // permission is missing, the grant comes back to onRequestPermissionsResult, where code
        // 10001 starts the scan with that role still set.
        receiverScanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(BillChooseActivity.this, R.string.event_scan);
                role = "receiver";
                if (PermissionUtil.hasScanPermission((Context) BillChooseActivity.this)) {
                    startScan(BillChooseActivity.this);
                } else {
                    PermissionUtil.requestScanPermission(BillChooseActivity.this);
                }
            }
        });

        // A second receiver scan control with the same behaviour as the layout above.
        receiverScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(BillChooseActivity.this, R.string.event_scan);
                role = "receiver";
                if (PermissionUtil.hasScanPermission((Context) BillChooseActivity.this)) {
                    startScan(BillChooseActivity.this);
                } else {
                    PermissionUtil.requestScanPermission(BillChooseActivity.this);
                }
            }
        });

        // Same scan flow, but the recognized text goes to the sender input.
        senderScanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(BillChooseActivity.this, R.string.event_scan);
                role = "sender";
                if (PermissionUtil.hasScanPermission((Context) BillChooseActivity.this)) {
                    startScan(BillChooseActivity.this);
                } else {
                    PermissionUtil.requestScanPermission(BillChooseActivity.this);
                }
            }
        });

        // Clearing the text also fires the receiver TextWatcher, so the saved "simpleInput"
        // becomes empty and onResume will not restore the old address. The image preview is hidden
        // as well.
        clearReceiverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiverInput.setText("");
                imagePreviewContainer.setVisibility(View.GONE);
            }
        });
        clearReceiverText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiverInput.setText("");
                imagePreviewContainer.setVisibility(View.GONE);
            }
        });
        clearSenderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                senderInput.setText("");
                imagePreviewContainer.setVisibility(View.GONE);
            }
        });
        // Leaves the quick-entry flow for BillNormalActivity, passing "jijian" set to "normal" in
        // the extras.
        normalBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(BillChooseActivity.this, R.string.event_normal_bill);
                Intent intent = new Intent(BillChooseActivity.this,
                        BillNormalActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("jijian", "normal");
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read from preferences rather than from the checkbox; the checkbox
                // listener keeps the two the same.
                boolean isOpen = AppUtils.getBoolean2("checkBoxIsOpen", BillChooseActivity.this);
                if (isOpen) {
                    senderAddress = senderInput.getText().toString();
                    if (senderAddress != null) {
                        senderAddress = senderAddress.trim();
                    }
                    // In advanced mode a blank sender stops here with a toast, before any request
                    // is made or the receiver is checked.
                    if (AppUtils.isBlank(senderAddress)) {
                        Toast.makeText(BillChooseActivity.this,
                                "\u8bf7\u62f7\u8d1d\u6574\u6bb5\u5bc4\u4ef6\u4eba\u5730\u5740\u5230\u5bc4\u4ef6\u4eba\u6846",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                receiverAddress = receiverInput.getText().toString();
                if (receiverAddress != null) {
                    receiverAddress = receiverAddress.trim();
                }
                if (AppUtils.isBlank(receiverAddress)) {
                    Toast.makeText(BillChooseActivity.this,
                            "\u8bf7\u62f7\u8d1d\u6574\u6bb5\u6536\u4ef6\u4eba\u5730\u5740\u5230\u6536\u4ef6\u4eba\u6846",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Advanced mode parses the sender first and reaches the receiver through
                // messageHandler. Otherwise only the receiver is parsed, and senderInfo is sent as
                // it stands.
                if (isOpen) {
                    onStringResult(senderAddress);
                } else {
                    lookupReceiverAddress(receiverAddress);
                }
            }
        });

        // A second submit control that repeats the same checks and the same request chain as
        // submitButton.
        submitTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOpen = AppUtils.getBoolean2("checkBoxIsOpen", BillChooseActivity.this);
                if (isOpen) {
                    senderAddress = senderInput.getText().toString();
                    if (senderAddress != null) {
                        senderAddress = senderAddress.trim();
                    }
                    if (AppUtils.isBlank(senderAddress)) {
                        Toast.makeText(BillChooseActivity.this,
                                "\u8bf7\u62f7\u8d1d\u6574\u6bb5\u5bc4\u4ef6\u4eba\u5730\u5740\u5230\u5bc4\u4ef6\u4eba\u6846",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                receiverAddress = receiverInput.getText().toString();
                if (receiverAddress != null) {
                    receiverAddress = receiverAddress.trim();
                }
                if (AppUtils.isBlank(receiverAddress)) {
                    Toast.makeText(BillChooseActivity.this,
                            "\u8bf7\u62f7\u8d1d\u6574\u6bb5\u6536\u4ef6\u4eba\u5730\u5740\u5230\u6536\u4ef6\u4eba\u6846",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isOpen) {
                    onStringResult(senderAddress);
                } else {
                    lookupReceiverAddress(receiverAddress);
                }
            }
        });

        role = null;
        // The "senderOrReceiver" extra decides which input receives "resultData" just below.
        role = getIntent().getStringExtra("senderOrReceiver");

        resultData = null;
        filePath = null;
        resultData = getIntent().getStringExtra("resultData");
        filePath = getIntent().getStringExtra("filePath");

        // A resultData holding only a single newline counts as empty, so no field is overwritten
        // and no preview is shown.
        if (!StringUtil.isEmpty(resultData) && !"\n".equals(resultData)) {

            if (role.equals("receiver")) {
                receiverInput.setText(resultData);
            } else if (role.equals("sender")) {
                senderInput.setText(resultData);
            }
            try {
                // The preview may be as wide as the screen and up to nine times as tall. A 1080 px
                // wide screen gives a maximum height of 9720 px, which leaves room for long,
                // narrow images.
                if (!StringUtil.isEmpty(filePath)) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int mScreenWidth = dm.widthPixels;
                    imagePreview.setMaxWidth(mScreenWidth);
                    imagePreview.setMaxHeight(9 * mScreenWidth);
                    imagePreview.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    imagePreviewContainer.setVisibility(View.VISIBLE);
                }

                // Remove cached media files
                String targetPath = Environment.getExternalStorageDirectory().toString() + "/56laileMedia";
                File path = new File(targetPath);
                // Only plain files directly inside the "56laileMedia" folder are deleted;
                // subfolders are left alone. In onCreate this runs only when resultData arrived,
                // and onDestroy repeats it.
                if (path.exists() && path.isDirectory()) {
                    File[] files = path.listFiles();
                    if (files != null && files.length > 0) {
                        for (File f : files) {
                            if (f.isFile())
                                f.delete();
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // pickImageListener and takePhotoListener are declared further down, but field
        // initializers run when the activity is constructed, so both are non-null by the time
        // onCreate runs.
        receiverChooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(BillChooseActivity.this, R.string.event_choose_image);
                role = "receiver";
                showChooseDialog("您选择？", pickImageListener, takePhotoListener);
            }
        });

        receiverChooseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(BillChooseActivity.this, R.string.event_choose_image);
                role = "receiver";
                showChooseDialog("您选择？", pickImageListener, takePhotoListener);
            }
        });

        senderChooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(BillChooseActivity.this, R.string.event_choose_image);
                role = "sender";
                showChooseDialog("您选择？", pickImageListener, takePhotoListener);
            }
        });

        // Text from the "copyText" extra is appended to the saved receiver input with a space:
        // saved "Room 5" plus copied "Tel 123" gives "Room 5 Tel 123". setText then fires the
        // watcher, which saves the combined text.
        copiedText = null;
        copiedText = getIntent().getStringExtra("copyText");
        String addressInput = AppUtils.getString2("simpleInput", BillChooseActivity.this);

        if (!StringUtil.isEmpty(copiedText)) {
            if (StringUtil.isEmpty(addressInput)) {
                receiverInput.setText(copiedText);
            } else {
                receiverInput.setText(addressInput + " " + copiedText);
            }
        }

        advancedCheckBox = (CheckBox) findViewById(R.id.advanced_checkbox);
        // Toggling shows or hides the sender input, its panel, the advanced panel and the footer,
        // swaps them with the simple panel, and saves the new state so submit and onResume see it.
        advancedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    senderInput.setVisibility(View.VISIBLE);
                    senderPanel.setVisibility(View.VISIBLE);
                    simplePanel.setVisibility(View.GONE);
                    advancedPanel.setVisibility(View.VISIBLE);
                    advancedFooter.setVisibility(View.VISIBLE);
                    AppUtils.saveBoolean("checkBoxIsOpen", true,
                            BillChooseActivity.this);

                } else {
                    senderInput.setVisibility(View.GONE);
                    senderPanel.setVisibility(View.GONE);
                    simplePanel.setVisibility(View.VISIBLE);
                    advancedPanel.setVisibility(View.GONE);
                    advancedFooter.setVisibility(View.GONE);
                    AppUtils.saveBoolean("checkBoxIsOpen", false,
                            BillChooseActivity.this);

                }
            }
        });

        // The starting layout comes straight from the preference without going through the
        // listener. onResume later calls setChecked with the same value.
        boolean isOpen = AppUtils.getBoolean2("checkBoxIsOpen",
                BillChooseActivity.this);

        if (isOpen) {

            senderInput.setVisibility(View.VISIBLE);
            senderPanel.setVisibility(View.VISIBLE);
            simplePanel.setVisibility(View.GONE);
            advancedPanel.setVisibility(View.VISIBLE);
            advancedFooter.setVisibility(View.VISIBLE);

        } else {
            senderInput.setVisibility(View.GONE);
            senderPanel.setVisibility(View.GONE);
            simplePanel.setVisibility(View.VISIBLE);
            advancedPanel.setVisibility(View.GONE);
            advancedFooter.setVisibility(View.GONE);

        }

    }

    /**
     * The second argument is bound to select_receiver and the third to select_receiver_layout.
     * Callers pass pickImageListener second and takePhotoListener third, so the order decides
     * which control opens the album and which the camera.
     */
    public void showChooseDialog(String txt, View.OnClickListener v, View.OnClickListener v2) {
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        dialog2 = new AlertDialog.Builder(BillChooseActivity.this).create();
        View view = getLayoutInflater().inflate(R.layout.chooseview, null);

        TextView textView = (TextView) view
                .findViewById(R.id.dialog_title_return);
        textView.setText(txt);

        view.findViewById(R.id.select_receiver_layout).setOnClickListener(v2);

        view.findViewById(R.id.select_receiver).setOnClickListener(v);

        dialog2.setView(view, 0, 0, 0, 0);

        dialog2.show();
    }

    /**
     * Last path resolved in handleSelectedImage; it is also passed on to TakePhoteActivity.
     */
    private String imagePath;
    /**
     * Dismisses the chooser, then opens the picker directly or requests album access. Request code
     * 10003 in onRequestPermissionsResult opens the picker once access is granted.
     */
    final View.OnClickListener pickImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog2.dismiss();
            if (PermissionUtil.hasAlbumPermission((Context) BillChooseActivity.this)) {
                openImagePicker();
            } else {
                PermissionUtil.requestAlbumPermission(BillChooseActivity.this);
            }
        }
    };

    /**
     * Dismisses the chooser, then opens the camera or requests camera access. Request code 10002
     * retries openCamera once access is granted.
     */
    final View.OnClickListener takePhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog2.dismiss();
            if (PermissionUtil.hasCameraPermission((Context) BillChooseActivity.this)) {
                openCamera();
            } else {
                PermissionUtil.requestCameraPermission(BillChooseActivity.this);
            }
        }
    };

    /**
     * Returns with a toast when external storage is not mounted, since the capture target depends
     * on it. Otherwise it makes sure the picture folder exists before starting the camera.
     */
    public void openCamera() {

        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToastUtils.showShort(this, "\u6ca1\u68c0\u6d4b\u5230SD\u5361");
            return;
        }
        String path = PathUtils.DATA_PICTURE_DIR + System.currentTimeMillis()
                + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        File file = new File(path);
        File pictureFile = file;
        if (!pictureFile.getParentFile().exists())
            pictureFile.getParentFile().mkdirs();

        uri = Uri.fromFile(pictureFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String fileName = dateFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        // Inserts a MediaStore row titled with a timestamp shaped like yyyy_MM_dd_HH_mm_ss. Its
        // Uri is the last EXTRA_OUTPUT written to the intent, so it replaces the earlier value
        // under the same key, and onActivityResult reads it back for request 101.
        cameraUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Request code 101 marks a camera result, and 102 marks a picker result in
        // onActivityResult.
        startActivityForResult(intent, 101);
    }

    /**
     * Configures Matisse to accept images only, allow one selection, show no counter and offer no
     * in-picker capture, loading thumbnails with GlideImageLoader. The result returns under
     * request code 102.
     */
    private void openImagePicker() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .maxSelectable(1)
                .capture(false)
                .restrictOrientation(-1)
                .imageEngine(new GlideImageLoader())
                .forResult(102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker result is used only when it is RESULT_OK with non-null data, and only the first
        // selected Uri is taken.
        if (resultCode == RESULT_OK && requestCode == 102) {
            if (data != null) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                if (mSelected != null && mSelected.size() > 0) {
                    Uri targetUri = mSelected.get(0);
                    handleSelectedImage(targetUri);
                }
            }
        } else if (requestCode == 101) {
            handleSelectedImage(cameraUri);
        }
    }

    /**
     * Set by openCamera and read when request 101 returns.
     */
    private Uri cameraUri = null;

    /**
     * Turns a content Uri into a file path, shows a toast when none comes back, returns quietly
     * when the file is absent, and otherwise opens TakePhoteActivity with the path and the current
     * role.
     */
    private void handleSelectedImage(Uri targetUri) {
        imagePath = PathUtils.getRealPathFromUri(this, targetUri);
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showShort(this, "\u56fe\u7247\u4e22\u5931\u4e86\uff0c\u8bf7\u91cd\u65b0\u64cd\u4f5c");
            return;
        }

        if (!new File(imagePath).exists()) {
            return;
        }
        Intent intent = new Intent(this, TakePhoteActivity.class);
        intent.putExtra("selectImagePath", imagePath);
        intent.putExtra("senderOrReceiver", role);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the getIntent calls below return this new intent rather than the one
        // that first started the activity.
        setIntent(intent);

        receiverInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                AppUtils.saveString("simpleInput", s.toString().trim(), BillChooseActivity.this);

            }

        });

        role = null;
        // Applies the new intent's extras the way onCreate does. The media folder cleanup runs
        // only in onCreate and onDestroy, not here.
        role = getIntent().getStringExtra("senderOrReceiver");

        resultData = null;
        filePath = null;
        resultData = getIntent().getStringExtra("resultData");
        filePath = getIntent().getStringExtra("filePath");
        if (!StringUtil.isEmpty(resultData) && !"\n".equals(resultData)) {

            if (role.equals("receiver")) {
                receiverInput.setText(resultData);
            } else if (role.equals("sender")) {
                senderInput.setText(resultData);
            }
            try {
                if (!StringUtil.isEmpty(filePath)) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int mScreenWidth = dm.widthPixels;

                    imagePreview.setMaxWidth(mScreenWidth);
                    imagePreview.setMaxHeight(9 * mScreenWidth);
                    imagePreview.setImageBitmap(BitmapFactory
                            .decodeFile(filePath));
                    imagePreviewContainer.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        copiedText = null;
        copiedText = getIntent().getStringExtra("copyText");
        // Merges the new "copyText" extra into the saved receiver text, as onCreate does.
        String addressInput = AppUtils.getString2("simpleInput",
                BillChooseActivity.this);
        if (!StringUtil.isEmpty(copiedText)) {
            if (StringUtil.isEmpty(addressInput)) {
                receiverInput.setText(copiedText);
            } else {
                receiverInput.setText(addressInput + " " + copiedText);
            }
        }
    }

    /**
     * Runs on every return to the screen. It refreshes the send label, puts saved text back into
     * both inputs, and syncs the checkbox with the saved mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showKeyboardIfEnabled();
        if (deviceManager.isBluetoothAllowed()) {
            SpannableString styledText = StringUtils.buildStyledText(this, "\u6211\u8981\u5bc4\u4ef6 \u84dd\u7259", 5);
            sendLabel.setText(styledText, TextView.BufferType.SPANNABLE);
        } else {
            sendLabel.setText("\u6211\u8981\u5bc4\u4ef6");
        }

        String addressInput = AppUtils.getString2("simpleInput",
                BillChooseActivity.this);
        // Saved text replaces the field only when it is non-empty and differs from what is shown.
        // The cursor is then moved to the end, so a field the user has just cleared is not
        // refilled with nothing.
        if (!addressInput.equals(receiverInput.getText().toString())
                && !StringUtil.isEmpty(addressInput)) {
            receiverInput.setText(addressInput);
            receiverInput.setSelection(addressInput.length());
        }

        // sender
        String senderAddressInput = AppUtils.getString2("simpleInputSender",
                BillChooseActivity.this);
        if (!senderAddressInput.equals(senderInput.getText().toString())
                && !StringUtil.isEmpty(senderAddressInput)) {
            senderInput.setText(senderAddressInput);
            senderInput.setSelection(senderAddressInput.length());
        }

        boolean checkBoxIsOpen = AppUtils.getBoolean2("checkBoxIsOpen",
                this);
        // CompoundButton calls its listener only when the state actually changes, so setting the
        // same value causes no extra save or layout change.
        advancedCheckBox.setChecked(checkBoxIsOpen);

    }

    /**
     * Acts only when the "keyboardAuto" preference is on. The receiver input is focused at once
     * and the soft keyboard is requested 200 ms later.
     */
    private void showKeyboardIfEnabled() {
        if (AppUtils.getBoolean2("keyboardAuto", BillChooseActivity.this)) {

            receiverInput.setFocusable(true);
            receiverInput.setFocusableInTouchMode(true);
            receiverInput.requestFocus();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    // The Timer cancels itself on its first run, so it fires once and its thread
                    // ends.
                    timer.cancel();
                    InputMethodManager inputManager = (InputMethodManager) receiverInput
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(receiverInput, 0);
                }
            }, 200);
        }
    }

    /**
     * Looks up the views that the onCreate listeners and the mode toggling depend on; it must run
     * before those are wired.
     */
    private void bindViews() {
        submitTextButton = (TextView) findViewById(R.id.submit_text_button);
        clearReceiverText = (TextView) findViewById(R.id.clear_receiver_text);
        receiverChooseText = (TextView) findViewById(R.id.receiver_choose_text);
        receiverScanButton = (TextView) findViewById(R.id.receiver_scan_button);
        simplePanel = (RelativeLayout) findViewById(R.id.simple_input_panel);
        advancedPanel = (RelativeLayout) findViewById(R.id.advanced_input_panel);
        advancedFooter = (RelativeLayout) findViewById(R.id.advanced_footer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the "56laileMedia" cache folder when the screen goes away, as onCreate does
        // after receiving a result.
        String targetPath = Environment.getExternalStorageDirectory().toString() + "/56laileMedia";
        File path = new File(targetPath);
        if (path.exists() && path.isDirectory()) {
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isFile())
                        f.delete();
                }
            }

        }

        // Dropping queued work on both handlers stops a sender result that arrives late from
        // starting a receiver lookup, or opening BillSimpleActivity, after the activity is
        // destroyed.
        handler2.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
    }

    // sender
    private void onStringResult(String senderAddress) {
        // Sends the sender text as a full-address parse with hasInfo set, showing LoadingDialog
        // first; every callback path dismisses it. Success stores the Address in senderInfo and
        // posts what 0, which moves on to the receiver. A null response, a failure or an exception
        // shows a toast and ends the chain.
        LogisticsNotifier.getInstance().notifyStatus(this, R.string.event_parse_address);
        ParseAddressRequest request = new ParseAddressRequest();
        request.setFullAddress(senderAddress);
        request.setHasInfo(true);
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                // Casts the reply to ParseAddressResponse, so the request type must produce that
                // response type.
                handleResponse((ParseAddressResponse) response);
            }

            public void handleResponse(ParseAddressResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(BillChooseActivity.this, "\u83b7\u53d6\u5bc4\u4ef6\u4eba\u6570\u636e\u5931\u8d25:\u8fd4\u56de\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Runs for every non-null response, whether or not it succeeded, before the
                // success check decides what follows.
                LoginErrorHandler.handleError(BillChooseActivity.this, response);
                if (!response.isSuccess()) {
                    Toast.makeText(BillChooseActivity.this, "\u83b7\u53d6\u5bc4\u4ef6\u4eba\u6570\u636e\u5931\u8d25:" + response.getErrorCode(), Toast.LENGTH_SHORT).show();
                } else {
                    senderInfo = response.getAddress();
                    Message message = new Message();
                    message.what = 0;
                    messageHandler.sendMessage(message);
                }
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    Toast.makeText(BillChooseActivity.this, "\u83b7\u53d6\u5bc4\u4ef6\u4eba\u6570\u636e\u5f02\u5e38\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(BillChooseActivity.this, "\u83b7\u53d6\u5bc4\u4ef6\u4eba\u6570\u636e\u5f02\u5e38:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        };
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler2);
    }

    // receiver
    private void lookupReceiverAddress(String receiverAddress) {
        // Parses the receiver text with the same request settings. On success it opens
        // BillSimpleActivity with a bundle that has "sender", "receiver", "remark" and "uuid" only
        // when each is present, so the next screen has to handle any of them being missing.
        LogisticsNotifier.getInstance().notifyStatus(this, R.string.event_parse_address);
        ParseAddressRequest request = new ParseAddressRequest();
        request.setFullAddress(receiverAddress);
        request.setHasInfo(true);
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleResponse((ParseAddressResponse) response);
            }

            public void handleResponse(ParseAddressResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(BillChooseActivity.this, "\u83b7\u53d6\u6536\u4ef6\u4eba\u6570\u636e\u5931\u8d25:\u8fd4\u56de\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginErrorHandler.handleError(BillChooseActivity.this, response);
                if (!response.isSuccess()) {
                    Toast.makeText(BillChooseActivity.this, "\u83b7\u53d6\u6536\u4ef6\u4eba\u6570\u636e\u5931\u8d25:" + response.getErrorCode(), Toast.LENGTH_SHORT).show();
                } else {
                    Address receiver = response.getAddress();
                    String remark = response.getRemark();
                    String uuidStr = response.getUuid();

                    Intent intent = new Intent(BillChooseActivity.this, BillSimpleActivity.class);

                    Bundle bundle = new Bundle();
                    if (senderInfo != null) {
                        bundle.putSerializable("sender", senderInfo);
                    }
                    if (receiver != null) {
                        bundle.putSerializable("receiver", receiver);
                    }
                    if (!StringUtil.isEmpty(remark)) {
                        bundle.putString("remark", remark);
                    }
                    if (!StringUtil.isEmpty(uuidStr)) {
                        bundle.putString("uuid", uuidStr);
                    }
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    Toast.makeText(BillChooseActivity.this, "\u83b7\u53d6\u6536\u4ef6\u4eba\u6570\u636e\u5f02\u5e38\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(BillChooseActivity.this, "\u83b7\u53d6\u6536\u4ef6\u4eba\u6570\u636e\u5f02\u5e38:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        };
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes: 10001 resumes a scan, 10002 the camera, 10003 the album picker. A refusal
        // shows a message, and any other code is ignored. The role chosen before the request is
        // still set when the scan resumes.
        switch (requestCode) {
            case 10001:
                if (PermissionUtil.isGranted(this, permissions)) {
                    startScan(this);
                } else {
                    showMessage(getResources().getString(R.string.scan_permission_denied), false);
                }
                break;
            case 10002:
                if (PermissionUtil.isGranted(this, permissions)) {
                    openCamera();
                } else {
                    ToastUtils.showLongRes(this, R.string.camera_permission_denied);
                }
                break;
            case 10003:
                if (PermissionUtil.isGranted(this, permissions)) {
                    openImagePicker();
                } else {
                    ToastUtils.showLongRes(this, R.string.album_permission_denied);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the recognition dialog. An empty result changes nothing; any other text replaces the
     * input chosen by role.
     */
    private void startScan(Activity activity) {
        ResultDialogHelper.showRecognizeDialog(activity, new ResultDialogHelper.ResultCallback() {
            @Override
            public void onResult(String result) {
                if (TextUtils.isEmpty(result)) return;
                if (role.equals("receiver")) {
                    receiverInput.setText(result);
                } else if (role.equals("sender")) {
                    senderInput.setText(result);
                }
            }
        });
    }
}
