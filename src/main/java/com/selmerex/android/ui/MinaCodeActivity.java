/*
 * Gets this account's scene code from the server, shows its QR image, and lets the user share it
 * either as an image file or as a WeChat mini program card. onCreate sets up the views and
 * listeners before sending the request, and the response handler fills sceneCode, the QR URL, its
 * split parts and the local cache path. The image is taken from the app's internal scene directory
 * when cached there; otherwise a background thread downloads it, shows it and caches it. Both
 * share buttons do nothing but show a toast until sceneCode holds a non-blank code.
 */
package com.selmerex.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.FileProviderUtil;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.order.MinaCodeRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.MinaCodeResponse;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MinaCodeActivity extends BaseActivity {
    private String qrCodeUrl;
    private String sceneCode;
    /**
     * Built as the app's internal files directory plus "scene" and a trailing separator, so a
     * scene code can be appended directly to form a file path.
     */
    private String sceneDirectory;         // 本地查件码目录
    private String localQrCodePath;        // 本地查件码存储路径
    /**
     * The QR URL split on "/", where the last element is used as a file name on /sdcard; a URL
     * ending in "x/y/code.png" gives "/sdcard/code.png".
     */
    private String[] urlParts;
    private RadioButton shareImageRadio;
    private RadioButton shareMiniProgramRadio;
    private AppSession appSession;
    private ImageView qrCodeImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_mina_code);

        //获取appSession
        appSession = AppSession.getInstance(this);
        bindCloseButton();
        initViews();
        // The listeners are set before the request, so they check sceneCode, which stays null
        // until a successful response arrives.
        setButtonListeners();
        requestMinaCode();
    }

    private void initViews() {
        shareImageRadio = (RadioButton) findViewById(AppResources.IdRes.rb_share_image);
        shareMiniProgramRadio = (RadioButton) findViewById(AppResources.IdRes.rb_share_mini_program);
        sceneDirectory = getApplicationContext().getFilesDir().getPath() +
                File.separator +
                "scene" +
                File.separator;
        qrCodeImage = (ImageView) findViewById(AppResources.IdRes.iv_mina_code);
    }

    private void setButtonListeners() {
        shareImageRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status notice is sent before the guard, so a tap is reported even when there
                // is no code to share.
                LogisticsNotifier.getInstance().notifyStatus(MinaCodeActivity.this, AppResources.StringRes2.mina_code_share_image);
                if (StringUtils.isBlank(sceneCode)) {
                    Toast.makeText(MinaCodeActivity.this, "暂无查件码信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                // When no /sdcard copy exists yet, the cached internal file is copied there first,
                // and sharing goes ahead only after that copy is written.
                if (AppUtils.loadBitmap("/sdcard/" + urlParts[urlParts.length - 1]) == null) {
                    Bitmap bitmap = AppUtils.loadBitmap(localQrCodePath);
                    if (null == bitmap) {
                        Toast.makeText(MinaCodeActivity.this, "暂无查件码信息", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!AppUtils.saveBitmap(bitmap, "/sdcard/" + urlParts[urlParts.length - 1])) {
                        Toast.makeText(MinaCodeActivity.this, "SD卡文件存储失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                /* 使用Intent进行分享图片 */
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // The shared stream points at the /sdcard copy, using a URI from FileProviderUtil
                // instead of a bare file path.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProviderUtil.getUri(MinaCodeActivity.this, new File("/sdcard/" + urlParts[urlParts.length - 1])));
                MinaCodeActivity.this.startActivity(shareIntent);
            }
        });

        shareMiniProgramRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(MinaCodeActivity.this, AppResources.StringRes2.mina_code_share_mini_program);
                if (StringUtils.isBlank(sceneCode)) {
                    Toast.makeText(MinaCodeActivity.this, "暂无查件码信息", Toast.LENGTH_SHORT).show();
                    return;
                }


                // The app id comes from a stored value and is registered with the WeChat API
                // before the request is sent.
                String appId = AppUtils.getString2("WeCatAPPID", MinaCodeActivity.this);
                IWXAPI api = WXAPIFactory.createWXAPI(MinaCodeActivity.this, appId);
                api.registerApp(appId);
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = " ";
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";     // 小程序原始ID
                // The scene code travels to the mini program page as its scene query parameter.
                miniProgramObj.path = "pages/qrcodeSearch/index?scene=" + sceneCode;      // 小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = "查件码";                    // 小程序消息title
                msg.description = "订单查询";               // 小程序消息desc
                             /* 小程序消息封面图片 */
                Bitmap bmp = BitmapFactory.decodeResource(MinaCodeActivity.this.getResources(), AppResources.DrawableRes.mini_program_thumb);
                // The cover is scaled to 396 by 312, and the decoded source is recycled because
                // only the scaled copy is used.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 396, 312, true);
                bmp.recycle();
                msg.thumbData = AppUtils.bitmapToBytes(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                // WXSceneSession sends the card to a chat session.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.message = msg;
                api.sendReq(req);
            }
        });
    }

    /**
     * A plain Handler with no callback, passed to sendRequest.
     */
    private Handler handler12 = new Handler();

    private void requestMinaCode() {
        MinaCodeRequest minaCodeRequest = new MinaCodeRequest();
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse resp) {
                handleMinaCodeResponse((MinaCodeResponse) resp);
            }

            @Override
            public void error(ApiException e) {
                // A failed call closes the dialog and shows a message; the image view is left as
                // it is.
                LoadingDialog.dismiss();
                Toast.makeText(MinaCodeActivity.this, "获取查件码失败", Toast.LENGTH_SHORT).show();
            }

            public void handleMinaCodeResponse(MinaCodeResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(MinaCodeActivity.this, "查件码加载失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    // A response that is not a success goes to the login error handler before its
                    // error message is shown.
                    LoginErrorHandler.handleErrorInActivity(MinaCodeActivity.this, response);
                    Toast.makeText(MinaCodeActivity.this, "查件码加载失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // A successful response also passes through the login error handler.
                    LoginErrorHandler.handleErrorInActivity(MinaCodeActivity.this, response);
                    // A blank ref code means no code is set up; the empty placeholder image is
                    // shown, and sceneCode stays unset, so both share buttons keep refusing.
                    if(!StringUtils.isBlank(response.getRefMinaCode())) {
                        sceneCode = response.getRefMinaCode();
                        qrCodeUrl = appSession.getClient().getMinaCodeQrCodeUrl(sceneCode);
                        // urlParts is set only here, and the image share uses its last element as
                        // the /sdcard file name.
                        urlParts = qrCodeUrl.split("/");
                        localQrCodePath = sceneDirectory + sceneCode;
                        // The cached file is tried first, and the network is used only when no
                        // file exists for this scene code.
                        Bitmap bmp = AppUtils.loadBitmap(localQrCodePath);
                        // 优先加载本地数据
                        if (null != bmp) {
                            qrCodeImage.setImageBitmap(bmp);
                        } else {
                            // 在子线程中下载查件码图片
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        URL url = new URL(qrCodeUrl);
                                        URLConnection connection = url.openConnection();
                                        connection.connect();
                                        InputStream inputStream = connection.getInputStream();
                                        final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                        MinaCodeActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                qrCodeImage.setImageBitmap(bitmap);
                                            }
                                        });
                                        // This sets the same path already built on the main thread
                                        // from the same directory and code.
                                        localQrCodePath = sceneDirectory + sceneCode;
                                        AppUtils.saveBitmap(bitmap, localQrCodePath);
                                        inputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        MinaCodeActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(MinaCodeActivity.this, "查件码加载失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    }else{
                        qrCodeImage.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.mina_code_empty));
                        Toast.makeText(MinaCodeActivity.this, "尚未配置查件码，无法展示查件码", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        // The dialog is shown before the request, so both callback paths have a dialog to dismiss.
        LoadingDialog.show(this, null);
        sendRequest(minaCodeRequest, callBack, handler12);
    }
}
