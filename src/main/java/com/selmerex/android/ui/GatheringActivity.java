/*
 * Lets the user keep one payment QR image per company: it shows a cached copy, fetches it from the
 * server, or takes a new one from the gallery, then uploads or deletes it. A picked image passes a
 * size check and a ZXing QR decode on a worker thread before it can be uploaded. Background
 * threads report back only through uiHandler, using message 1 (downloaded image ready), 2 (picked
 * image is a QR code) or 3 (not a QR code). The qrBitmap field is shared by these paths; the
 * upload and delete clicks read whatever it holds at click time.
 */
package com.selmerex.android.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.BitmapLuminanceSource;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.SizeUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.account.FetchPayCodeRequest;
import com.ziniu.logistics.mobile.protocol.request.account.RemovePayCodeRequest;
import com.ziniu.logistics.mobile.protocol.request.account.UploadPayImgRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.FetchPayCodeResponse;
import com.ziniu.logistics.mobile.protocol.response.account.RemovePayCodeResponse;
import com.ziniu.logistics.mobile.protocol.response.account.UploadPayImgResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

public class GatheringActivity extends BaseActivity {

    /**
     * Session singleton that supplies the API client, the current session's company id and the
     * pay-code download URL.
     */
    private AppSession apiManager;
    private ImageView qrImageView;
    private View editLayout;
    private View addLayout;
    private TextView deleteButton;
    private TextView addButtonText;
    /**
     * Per-company folder under the app's private files dir, ending in a separator so a file name
     * can be appended, e.g. company id 42 gives ".../files/42/".
     */
    private String companyDir;
    /**
     * Written on a worker thread by onStringResult before it sends message 1, and on the main
     * thread by message 2; read by the upload and delete clicks.
     */
    private Bitmap qrBitmap;
    private final String TAG2 = GatheringActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.activity_gathering);

        initViews();

        this.apiManager = AppSession.getInstance(this);
        bindCloseButton();

        companyDir = getApplicationContext().getFilesDir().getPath() + File.separator + this.apiManager.getClient().getSession().getCompanyId() + File.separator;
        // The "paycode" preference holds the file name inside companyDir, which is either the
        // server image id after an upload or the payment code after a download.
        String payImgName = AppUtils.getString2("paycode",GatheringActivity.this);
        // A stored name whose file loads shows the image with the delete action; a missing name or
        // an unreadable file shows the add text and asks the server for the code.
        if(!StringUtil.isEmpty(payImgName)){
            qrBitmap = AppUtils.loadBitmap(companyDir + payImgName);
            if(qrBitmap != null){
                qrImageView.setImageBitmap(qrBitmap);
                editLayout.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                addButtonText.setVisibility(View.GONE);
            }else{
                editLayout.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                addButtonText.setVisibility(View.VISIBLE);
                fetchPayCode();
            }
        }else{
            editLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            addButtonText.setVisibility(View.VISIBLE);
            fetchPayCode();
        }

        qrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the picker is not opened here;
                // onRequestPermissionsResult opens it once the grant arrives.
                if( !PermissionUtil.isStoragePermissionGranted(GatheringActivity.this) ){
                    PermissionUtil.requestStoragePermission(GatheringActivity.this);
                    return ;
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Request code 20 is the one onActivityResult checks for a picked image.
                startActivityForResult(intent, 20);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // No result intent means nothing was picked, and getData below would have nothing to read.
        if (data == null)
            return;

        if (requestCode == 20) {
            try {
                Uri uri = data.getData();
                ContentResolver cr = getContentResolver();
                // The cursor is closed in the finally block even when reading the orientation
                // column throws.
                Cursor cursor = cr.query(uri, new String[]{ImageColumns.DATA, ImageColumns.ORIENTATION}, null, null, null);
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        cursor.getString(cursor.getColumnIndex(ImageColumns.ORIENTATION));
                    } finally {
                        cursor.close();
                    }
                }

                // The whole stream is read only to count its bytes, 8192 at a time, e.g. 20000
                // bytes take reads of 8192, 8192 and 3616 before -1 ends the loop.
                InputStream is = getContentResolver().openInputStream(uri);
                long byteCount = 0;
                byte[] buffer = new byte[8192];
                int read;
                while ((read = is.read(buffer)) != -1)
                    byteCount += read;
                double convertSize = SizeUtils.convertSize(byteCount, 2);
                is.close();
                // The size from SizeUtils.convertSize is compared with 500; larger images stop
                // here, before any bitmap is decoded.
                if(convertSize > 500){
                    Toast.makeText(this,"图片超过了500KB，请重新选着图片",Toast.LENGTH_SHORT).show();
                    return;
                }

                Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                // The field is set only when message 2 confirms a QR code, which is also when the
                // upload row becomes visible.
                if(bitmap != null)
                    recognizeQrCode(bitmap);

                // Each pick replaces this listener; it uploads the field's value at click time,
                // not the local bitmap.
                addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadPayCode(qrBitmap);
                    }
                });

            } catch (FileNotFoundException e) {
                // Any failure is only logged, so the screen keeps its previous state.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the bitmap with an UploadPayImgRequest; the loading dialog shown below is dismissed on
     * every callback path.
     */
    private void uploadPayCode(final Bitmap bitmap) {
        UploadPayImgRequest request = new UploadPayImgRequest();
        ApiCallBack cb = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleUploadResult((UploadPayImgResponse) response);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                if (exception == null)
                    Toast.makeText(GatheringActivity.this, "操作异常为空", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(GatheringActivity.this, "操作异常:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
            }

            public void handleUploadResult(UploadPayImgResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(GatheringActivity.this, "保存失败：返回为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.isSuccess()) {
                        Toast.makeText(GatheringActivity.this, "保存成功!", Toast.LENGTH_SHORT).show();

                        // The id is saved both as the preference and as the file name, so the next
                        // onCreate can reload the same image from companyDir.
                        AppUtils.saveString("paycode",response.getImgId(),GatheringActivity.this);
                        // 保存图片
                        AppUtils.saveBitmap(bitmap,companyDir + response.getImgId());
                        editLayout.setVisibility(View.VISIBLE);
                        addLayout.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.VISIBLE);
                        addButtonText.setVisibility(View.GONE);
                    } else {
                        // LoginErrorHandler gets the failed response first; the toast then shows
                        // its error code and message.
                        LoginErrorHandler.handleErrorInActivity(GatheringActivity.this,response);
                        Toast.makeText(GatheringActivity.this, "操作失败:" + response.getErrorCode() + "," + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        LoadingDialog.show(this, null);
        apiManager.getClient().execute(bitmap,request, cb, uiHandler);
    }

    /**
     * Asks the server for the stored payment code; a non-empty code leads to onStringResult
     * downloading the image.
     */
    private void fetchPayCode(){
        FetchPayCodeRequest request = new FetchPayCodeRequest();
        ApiCallBack cb = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleFetchResult((FetchPayCodeResponse)response);
            }

            public void handleFetchResult(FetchPayCodeResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(GatheringActivity.this, "获取数据失败:返回为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.isSuccess()) {
                        // A success with an empty code leaves the add state that onCreate already
                        // set.
                        if(!StringUtil.isEmpty(response.getPaymentCode())){
                            onStringResult(response.getPaymentCode());
                        }
                    } else {
                        LoginErrorHandler.handleErrorInActivity(GatheringActivity.this,response);
                        Toast.makeText(GatheringActivity.this,"获取数据失败:"+response.getErrorCode(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void error(ApiException exception) {
                // Fetch errors only close the dialog, with no message to the user.
                LoadingDialog.dismiss();
            }
        };
        LoadingDialog.show(this,null);
        sendRequest(request,cb,uiHandler);
    }

    /**
     * Runs the download on a new thread because network I/O cannot run on the main thread.
     */
    private void onStringResult(final String code) {
        new Thread(new Runnable() {
            public void run() {
                InputStream is = null;
                try {
                    URL url = new URL(apiManager.getClient().getPayCodeUrl(code));
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.connect();
                    is = urlConnection.getInputStream();
                    qrBitmap = BitmapFactory.decodeStream(is);
                    // The preference is written only when the file was saved, yet message 1 is
                    // still sent; an exception skips the message and leaves the add state.
                    if(AppUtils.saveBitmap(qrBitmap,companyDir + code))
                        AppUtils.saveString("paycode",code,GatheringActivity.this);

                    Message msg = new Message();
                    msg.what = 1;
                    uiHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Decoding runs off the main thread; the bitmap travels in msg.obj so message 2 can store and
     * show it.
     */
    private void recognizeQrCode(final Bitmap qrBitmap) {
        new Thread(new Runnable() {
            public void run() {
                Result rawResult = decodeQrCode(qrBitmap);
                Message msg = new Message();
                msg.obj = qrBitmap;
                if (rawResult != null)
                    msg.what = 2;
                else
                    msg.what = 3;
                uiHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Returns null for a null bitmap or when ZXing finds no QR code, fails its checksum or meets a
     * bad format.
     */
    protected Result decodeQrCode(Bitmap qrBitmap) {
        if (qrBitmap == null) {
            return null;
        }

        Result result = null;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // Tells ZXing to read the encoded bytes as UTF-8 text.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        BitmapLuminanceSource source = new BitmapLuminanceSource(qrBitmap);
        // HybridBinarizer turns the luminance data into the black-and-white matrix that
        // QRCodeReader scans.
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            result = reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 10003 is the storage permission request; when granted it opens the same picker as the
        // image click, with code 20.
        if( requestCode == 10003 ) {
            if (PermissionUtil.isPermissionGranted(this,permissions)) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 20);
            } else {
                showMessage("无法获取文件数据，请检查是否已经打开读写文件权限",false);
            }
        }
    }

    private void initViews(){
        qrImageView = (ImageView) findViewById(AppResources.IdRes.img_pay_code);
        editLayout =  findViewById(AppResources.IdRes.lly_edit);
        addLayout = findViewById(AppResources.IdRes.lly_add);
        deleteButton = (TextView) findViewById(AppResources.IdRes.txt_delete);
        addButtonText = (TextView) findViewById(AppResources.IdRes.txt_add);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever qrBitmap holds at click time, which may still be null.
                deletePayCode(qrBitmap);
            }
        });
    }

    /**
     * Asks the server to remove the pay code; on success the view falls back to the default
     * drawable and the add text.
     */
    private void deletePayCode(final Bitmap bitmap){

        RemovePayCodeRequest request = new RemovePayCodeRequest();
        ApiCallBack cb = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleRemoveResult((RemovePayCodeResponse) response);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                if (exception == null)
                    Toast.makeText(GatheringActivity.this, "操作异常为空", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(GatheringActivity.this, "操作异常:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
            }

            public void handleRemoveResult(RemovePayCodeResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(GatheringActivity.this, "删除失败：返回为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.isSuccess()) {
                        Toast.makeText(GatheringActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();

                        AppUtils.saveString("paycode",response.getImgId(),GatheringActivity.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                deleteButton.setVisibility(View.GONE);
                                addButtonText.setVisibility(View.VISIBLE);
                            }
                        });

                        // Only the ImageView changes; the qrBitmap field keeps the old image.
                        Bitmap defaultQrCodeImage = BitmapFactory.decodeResource(getResources(), AppResources.DrawableRes.img_pay_code_default);
                        qrImageView.setImageBitmap(defaultQrCodeImage);
                    } else {
                        LoginErrorHandler.handleErrorInActivity(GatheringActivity.this,response);
                        Toast.makeText(GatheringActivity.this, "操作失败:" + response.getErrorCode() + "," + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        LoadingDialog.show(this, null);
        apiManager.getClient().execute(bitmap,request, cb, uiHandler);
    }

    /**
     * Built with the default constructor while the activity is being created, so it is bound to
     * the main thread's Looper and can touch views.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Download finished: shows the image with the delete action.
                case 1:
                    qrImageView.setImageBitmap(qrBitmap);
                    editLayout.setVisibility(View.VISIBLE);
                    addLayout.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                    addButtonText.setVisibility(View.GONE);
                    break;
                // Picked image holds a QR code: shows it and reveals the upload row in place of
                // the edit row.
                case 2:
                    // 上传二维码
                    qrBitmap = (Bitmap) msg.obj;
                    qrImageView.setImageBitmap(qrBitmap);
                    editLayout.setVisibility(View.GONE);
                    addLayout.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    addButtonText.setVisibility(View.VISIBLE);
                    break;
                // Picked image has no QR code; the state and qrBitmap stay unchanged.
                case 3:
                    Toast.makeText(GatheringActivity.this,"图片格式不是二维码，请重新选择",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
