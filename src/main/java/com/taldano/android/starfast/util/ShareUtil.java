/*
 * Turns "bestapp" deep links whose host is share_wx into ShareModel values, then sends them to
 * WeChat through its OpenSDK or copies their link to the clipboard. showShareDialog parses the URL
 * once and wires the dialog's three buttons to shareWebPage with scene 1 or 0, or to
 * copyShareLink. shareWebPage and shareImage both check that WeChat is installed and, for scene 1,
 * that its supported API level is high enough, register the app id and then build and send the
 * request on a ThreadUtil worker. A false result from sendReq is reported with a toast posted back
 * to the UI thread.
 */
package com.taldano.android.starfast.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.BitmapUtils2;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.model.view.ShareModel;
import com.taldano.android.starfast.widget.ShareDialog;

import java.util.concurrent.ExecutionException;

public class ShareUtil {
    public static boolean isShareUrl(String url) {
        if (url != null && url.startsWith("bestapp")) {
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getHost(), "share_wx")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the title, desc, icon and link query parameters and skips empty ones, so the model
     * keeps its defaults for them. A URL that fails the same checks as isShareUrl yields a model
     * with no fields set.
     */
    public static ShareModel parseShareModel(String url) {
        ShareModel model = new ShareModel();
        if (url != null && url.startsWith("bestapp")) {
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getHost(), "share_wx")) {
                String title = uri.getQueryParameter("title");
                if (!TextUtils.isEmpty(title)) {
                    model.setTitle(title);
                }

                String desc = uri.getQueryParameter("desc");
                if (!TextUtils.isEmpty(desc)) {
                    model.setDes(desc);
                }

                String iconUrl = uri.getQueryParameter("icon");
                if (!TextUtils.isEmpty(iconUrl)) {
                    model.setImgLink(iconUrl);
                }

                String link = uri.getQueryParameter("link");
                if (!TextUtils.isEmpty(link)) {
                    model.setWebUrl(link);
                } else {
                    model.setWebUrl(url);
                }
            }
        }
        return model;
    }

    public static void showShareDialog(Activity activity, String url) {
        // The model is parsed once here and captured by all three listener callbacks, so every
        // button acts on the same values.
        ShareModel webPageModel = ShareUtil.parseShareModel(url);
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setListener(new ShareDialog.ShareDialogListener() {
            @Override
            public void onShareTimeline() {
                // Scene 1 and 0 match the timeline and session scene values of
                // SendMessageToWX.Req, and only scene 1 goes through the version check in
                // shareWebPage.
                shareWebPage(activity, 1, webPageModel);
            }

            @Override
            public void onShareSession() {
                shareWebPage(activity, 0, webPageModel);
            }

            @Override
            public void onCopyLink() {
                copyShareLink(activity, webPageModel);
            }
        });
        shareDialog.show();
    }

    /**
     * The install and version checks run on the calling thread before any work is queued, so those
     * toasts come straight from the caller. The message itself is built on a worker because the
     * thumbnail may need a blocking Glide download.
     */
    public static void shareWebPage(final Activity activity, final int scene, final ShareModel model) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, StatusHelper.getConfigItem0());
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("未检测到微信");
            return;
        }
        // Only scene 1 is gated by getWXAppSupportAPI; the hex value is the minimum level this
        // code accepts.
        if (1 == scene && (api.getWXAppSupportAPI() < 0x21020001)) {
            ToastUtils.show("微信版本不支持发送朋友圈");
            return;
        }

        // registerApp runs before any sendReq and uses the same id that created the api instance.
        api.registerApp(StatusHelper.getConfigItem0());

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = model.getWebUrl();
                WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
                mediaMessage.title = model.getTitle();
                mediaMessage.description = model.getDes();
                // Without an image link, the launcher icon is scaled to 120 by 120 for the
                // thumbnail and the decoded source bitmap is recycled afterwards.
                if (TextUtils.isEmpty(model.getImgLink())) {
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
                    Bitmap imageThumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                    bitmap.recycle();
                    mediaMessage.thumbData = BitmapUtils2.toBytes(imageThumb);
                } else {
                    try {
                        // submit(120, 120).get() blocks this worker until Glide delivers a
                        // center-cropped 120 by 120 bitmap.
                        mediaMessage.thumbData = BitmapUtils2.toBytes(Glide.with(activity)
                                .asBitmap()
                                .apply(new RequestOptions().centerCrop()).load(model.getImgLink())
                                .submit(120, 120).get());
                    } catch (ExecutionException e) {
                        // On failure only the stack trace is printed; thumbData stays unset and
                        // the message is still sent without a thumbnail.
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction id is a fixed prefix plus the current millisecond time, so sends
                // in different milliseconds get different ids.
                req.transaction = "laiqu_web" + System.currentTimeMillis();
                req.message = mediaMessage;
                req.scene = scene;
                // This runs on the worker thread, so the failure toast is posted through
                // runOnUiThread.
                if (!api.sendReq(req)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("微信版本不支持");
                        }
                    });
                }
            }
        });
    }

    /**
     * Same install check, scene 1 version check and registration as shareWebPage, but the model's
     * bitmap is sent as the image itself rather than a web page.
     */
    public static void shareImage(final Activity activity, final int scene, final ShareModel model) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, StatusHelper.getConfigItem0());
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("未检测到微信");
            return;
        }
        if (1 == scene && (api.getWXAppSupportAPI() < 0x21020001)) {
            ToastUtils.show("微信版本不支持发送朋友圈");
            return;
        }

        api.registerApp(StatusHelper.getConfigItem0());

        ThreadUtil.execute(() -> sendImageMessage(model, scene, api, activity));
    }

    private static void sendImageMessage(ShareModel model, int scene, IWXAPI api, Activity activity) {
        // The model's full bitmap becomes the image object and a 120 by 120 scaled copy becomes
        // the thumbnail; the scaling needs that bitmap to be non-null.
        WXImageObject imageObject = new WXImageObject(model.getBitmap());
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        Bitmap bigbitmap = model.getBitmap();
        Bitmap imageThumb = Bitmap.createScaledBitmap(bigbitmap, 120, 120, true);
        mediaMessage.thumbData = BitmapUtils2.toBytes(imageThumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Distinct prefix from the web-page send, followed by the current millisecond time.
        req.transaction = "laiqu_order_img" + System.currentTimeMillis();
        req.message = mediaMessage;
        req.scene = scene;
        if (!api.sendReq(req)) {
            activity.runOnUiThread(() -> showWxNotSupported());
        }
    }

    private static void showWxNotSupported() {
        ToastUtils.show("微信版本不支持");
    }


    //复制到剪切板
    public static void copyShareLink(Activity activity, ShareModel model) {
        // On API levels up to GINGERBREAD_MR1 only a toast is shown and nothing is copied.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            ToastUtils.show("您的手机系统版本过低，不支持剪贴板复制功能");
        } else {
            String webUrl = model.getWebUrl();
            //得到剪贴板管理器
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the model's web URL as plain text under the label copytext, replacing the
            // current primary clip.
            ClipData clipData = ClipData.newPlainText("copytext", webUrl);
            cmb.setPrimaryClip(clipData);
            ToastUtils.show("成功复制到剪贴板");
        }
    }
}
