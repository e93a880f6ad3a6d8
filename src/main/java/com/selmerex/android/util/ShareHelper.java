/*
 * Shows a bottom sheet of share targets for an order and sends the order's link either through the
 * WeChat SDK or as a plain-text send intent. showShareDialog builds the sheet and wires a
 * ShareAdapter listener. A click on one of three WeChat component names becomes a webpage message
 * for the chat, favorites or timeline scene. Any other item gets an ACTION_SEND aimed at that
 * exact component. shareMiniProgram sends the order as a mini program card instead, without the
 * sheet, and the dialog, adapter and list fields are replaced on every showShareDialog call.
 */
package com.selmerex.android.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selmerex.android.AppResources;
import com.selmerex.android.model.AppItem;
import com.selmerex.android.ui.adapter.ShareAdapter;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;

import java.util.List;

public class ShareHelper {

    private BottomSheetDialog shareDialog;
    private ShareAdapter shareAdapter;
    private RecyclerView recyclerView;

    /**
     * Any exception while building the sheet, such as a recycler view missing from the layout, is
     * printed and the sheet is not shown.
     */
    public void showShareDialog(List<AppItem> items, final String shareUrl, final ShippingRequest orderDto, final Activity activity) {
        try {
            shareDialog = new BottomSheetDialog(activity);
            shareDialog.setContentView(AppResources.LayoutRes.layoutShareSheet);
            shareAdapter = new ShareAdapter(items, shareUrl, orderDto);
            recyclerView = shareDialog.findViewById(AppResources.IdRes.shareRecycler);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

            recyclerView.setAdapter(shareAdapter);

            // Each AppItem carries a package name in its title and an activity class name in its
            // subtitle; that pair picks the branch below and, in the fallback, the exact component
            // to launch.
            shareAdapter.setListener(new ShareAdapter.ItemListener() {
                @Override
                public void onItemClick(String url, AppItem item) {
                    // Exceptions raised while sharing are printed and swallowed rather than passed
                    // on to the click handler.
                    try {
                        if ("com.tencent.mm".equals(item.getTitle()) && "com.tencent.mm.ui.tools.ShareImgUI".equals(item.getSubtitle())) {

                            // The app id is read through AppUtils under the key WeCatAPPID, and a
                            // fresh API object is created and registered on every click before
                            // sending.
                            String appId = AppUtils.getString2("WeCatAPPID", activity);
                            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);

                            // 将该app注册到微信
                            api.registerApp(appId);
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            // A blank mail number gives the plain title; otherwise the number is
                            // appended in brackets, e.g. mail number 123 gives a title ending in
                            // [123].
                            if (StringUtils.isBlank(orderDto.getMailNo())) {
                                msg.title = "订单详情";
                            } else {
                                msg.title = "订单详情[" + orderDto.getMailNo() + "]";
                            }
                            // The description puts the sender on the first line and the receiver
                            // on the second.
                            msg.description = "寄：" + orderDto.getSenderMan() + "\n收：" + orderDto.getReceiverMan();
                            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), AppResources.DrawableRes.shareThumb);
                            // The resource bitmap is scaled to a 150x150 thumbnail and the
                            // full-size original is recycled at once; only the scaled copy is
                            // encoded into thumbData.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                            thumb.recycle();
                            msg.thumbData = AppUtils.bitmapToBytes(thumbBmp, true);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The tag is webpage followed by the current millis, so requests get
                            // distinct tags unless two are made in the same millisecond.
                            req.transaction = generateTransaction("webpage");
                            req.message = msg;
                            // WXSceneSession sends to a chat; the favorites and timeline branches
                            // below build the same message and differ only in this scene value.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);

                        } else if ("com.tencent.mm".equals(item.getTitle()) && "com.tencent.mm.ui.tools.AddFavoriteUI".equals(item.getSubtitle())) {

                            String appId = AppUtils.getString2("WeCatAPPID", activity);
                            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);

                            // 将该app注册到微信
                            api.registerApp(appId);
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            if (StringUtils.isBlank(orderDto.getMailNo())) {
                                msg.title = "订单详情";
                            } else {
                                msg.title = "订单详情[" + orderDto.getMailNo() + "]";
                            }
                            msg.description = "寄：" + orderDto.getSenderMan() + "\n收：" + orderDto.getReceiverMan();
                            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), AppResources.DrawableRes.shareThumb);
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                            thumb.recycle();
                            msg.thumbData = AppUtils.bitmapToBytes(thumbBmp, true);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = generateTransaction("webpage");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneFavorite;
                            api.sendReq(req);

                        } else if ("com.tencent.mm".equals(item.getTitle()) && "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(item.getSubtitle())) {

                            String appId = AppUtils.getString2("WeCatAPPID", activity);
                            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);

                            // 将该app注册到微信
                            api.registerApp(appId);
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            if (StringUtils.isBlank(orderDto.getMailNo())) {
                                msg.title = "订单详情";
                            } else {
                                msg.title = "订单详情[" + orderDto.getMailNo() + "]";
                            }
                            msg.description = "寄：" + orderDto.getSenderMan() + "\n收：" + orderDto.getReceiverMan();
                            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), AppResources.DrawableRes.shareThumb);
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                            thumb.recycle();
                            msg.thumbData = AppUtils.bitmapToBytes(thumbBmp, true);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = generateTransaction("webpage");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);

                        } else{
                            // An item that is not one of the three WeChat targets gets a
                            // plain-text send addressed to its exact package and activity, with
                            // the url after a fixed prefix.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setComponent(new ComponentName(item.getTitle(), item.getSubtitle()));
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, "物流来了 " + url);
                            // NEW_TASK starts the target in its own task rather than in this
                            // activity's task; setFlags also replaces any flags set earlier.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onItemLongClick(AppItem item, View view, int position) {
                    // A long press opens the system app-details settings page for the item's
                    // package, taken from its title.
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + item.getTitle()));
                    activity.startActivity(intent);
                }
            });

            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method has no try block, so exceptions here, such as from a null orderDto, reach the
     * caller.
     */
    public void shareMiniProgram(String shareUrl, ShippingRequest orderDto, final Activity activity) {
        String appId = AppUtils.getString2("WeCatAPPID", activity);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);

        // 将该app注册到微信
        api.registerApp(appId);

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl = shareUrl;

        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";// 小程序原始id
        // The page path carries the order id, encoded by SerialEncoder, as the token query
        // parameter.
        miniProgramObj.path = "pages/orderDetail/index?token=" + SerialEncoder.encode(orderDto.getId());// 小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "云途寄件订单详情";// 小程序消息title
        msg.description = "寄：" + orderDto.getSenderMan() + "\n收：" + orderDto.getReceiverMan();
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), AppResources.DrawableRes.miniProgramThumb);
        // The cover is scaled to 396x312, wider than the square thumbnails of the webpage shares,
        // and the original is then recycled.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 396, 312, true);
        thumb.recycle();

        msg.thumbData = AppUtils.bitmapToBytes(thumbBmp, true);// 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unlike the webpage shares, the transaction tag is empty here and the card always goes to
        // a chat.
        req.transaction = "";
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        api.sendReq(req);

    }


    /**
     * Puts type before the current millis, e.g. type webpage at millis 12345 gives webpage12345; a
     * null type gives just 12345.
     */
    private String generateTransaction(String type) {
        try {
            return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
