/*
 * Shows the user's order contact and a QR code image fetched from the server, and lets the user
 * edit the contact or share the code image. onCreate binds the views and listeners, then
 * loadOrderInfo sends a FetchQrCode4Request. Its callback fills the contact area and loads the
 * image through Glide. If no cached copy exists under the app's files dir, the callback also
 * downloads the image on a background thread. The share handler relies on qrCodeUrl, urlSegments
 * and localFilePath, which only that callback sets. Returning from the edit screen with RESULT_OK
 * reloads everything.
 */
package com.selmerex.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.FileProviderUtil;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.TitleBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.account.FetchQrCode4Request;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.FetchQrCode4Response;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下单给我
 */
public class OrderToMeActivity extends BaseActivity {
    private View contactView;
    private TextView contactNameView;
    private TextView mobileView;
    private TextView addressView;
    private ImageView qrCodeView;

    private RadioButton editButton;
    private RadioButton shareButton;

    /**
     * Session singleton whose client turns the server's relative qrcodeUrl into the full image
     * URL.
     */
    private AppSession requestManager;
    /**
     * Last successful fetch response; null until one arrives, which the edit button checks before
     * opening the editor.
     */
    private FetchQrCode4Response orderInfo;
    /**
     * Created when the activity object is built on the main thread, so it is bound to the main
     * looper; it is passed to each sendRequest call.
     */
    private Handler handler = new Handler();

    /**
     * Relative QR code name from the server; it names the cached file under scenePath, and sharing
     * is refused while it is blank.
     */
    private String qrCodeUrl;
    /**
     * Directory named scene inside the app's internal files dir, ending in a separator so a file
     * name can be appended directly.
     */
    private String scenePath;
    /**
     * scenePath plus qrCodeUrl: the internal cached copy of the QR image.
     */
    private String localFilePath;
    private String qrCodeImageUrl = null;
    /**
     * qrCodeImageUrl split on '/'; the last element becomes the file name of the shared copy under
     * /sdcard/, e.g. a URL ending in /codes/abc.png gives abc.png.
     */
    private String[] urlSegments = null;
    /**
     * Request code matched in onActivityResult to reload after the edit screen returns.
     */
    private int requestCode=100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_order_to_me);
        requestManager = AppSession.getInstance(this);

        initViews();
        bindClickListeners();
        loadOrderInfo();
    }

    private void initViews() {
        TitleBarUtils.bindBackButton(this);
        TitleBarUtils.setTitle(this, "下单给我");

        contactView = findViewById(AppResources.IdRes.order_to_me_contact_layout);
        contactNameView = (TextView) findViewById(AppResources.IdRes.order_to_me_contact_name);
        mobileView = (TextView) findViewById(AppResources.IdRes.order_to_me_mobile);
        addressView = (TextView) findViewById(AppResources.IdRes.order_to_me_address);
        qrCodeView = (ImageView) findViewById(AppResources.IdRes.order_to_me_qr_code);

        editButton = (RadioButton) findViewById(AppResources.IdRes.order_to_me_edit_button);
        shareButton = (RadioButton) findViewById(AppResources.IdRes.order_to_me_share_button);
        scenePath = getApplicationContext().getFilesDir().getPath() + File.separator + "scene" + File.separator;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, and the edit screen sets it only after a successful
        // save.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            loadOrderInfo();
        }
    }

    private void bindClickListeners() {
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(OrderToMeActivity.this, AppResources.StringRes.order_to_me_edit_click);

                // orderInfo stays null until a successful fetch, so there is nothing to hand to
                // the editor.
                if(orderInfo==null){
                    ToastUtils.showLong(OrderToMeActivity.this,"数据异常，不可编辑");
                    return;
                }

                Intent intent=new Intent(OrderToMeActivity.this,OrderToMeEditActivity.class);
                // The whole response travels as JSON under EDIT_INFO, and the edit screen parses
                // it back into the same type.
                intent.putExtra("EDIT_INFO",JsonUtil.toJson(orderInfo));
                startActivityForResult(intent,requestCode);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(OrderToMeActivity.this, AppResources.StringRes.order_to_me_share_click);
                // qrCodeUrl, urlSegments and localFilePath are assigned together in onFetched, so
                // a non-blank qrCodeUrl means the other two are set.
                if (StringUtils.isBlank(qrCodeUrl)) {
                    Toast.makeText(OrderToMeActivity.this, "暂无下单码信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean breakout = true;
				// Reuses a copy already written to /sdcard/ under the last URL segment; if none is
				// found, one is rebuilt from the internal cache below.
				Bitmap bitmap= AppUtils.loadBitmap("/sdcard/"+ urlSegments[urlSegments.length - 1]);
				if(bitmap==null){
					breakout = false;
				}else{
					breakout=true;
				}
				if (!breakout) {
					// 将bitmap转为file
					Bitmap bitmapFile=AppUtils.loadBitmap(localFilePath);
					if(bitmapFile==null) {
						Toast.makeText(OrderToMeActivity.this, "暂无下单码信息", Toast.LENGTH_SHORT).show();
						return;
					}else{
						if(!AppUtils.saveBitmap(bitmapFile, "/sdcard/"
								+ urlSegments[urlSegments.length - 1])){
							Toast.makeText(OrderToMeActivity.this, "SD卡文件存储失败！", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
                // The external copy is shared through a content URI from FileProviderUtil rather
                // than a raw file path.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtil.getUri(OrderToMeActivity.this,new File("/sdcard/" + urlSegments[urlSegments.length - 1])));
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a loading dialog, sends the fetch and leaves the screen update to the callback; called
     * from onCreate and again after a successful edit.
     */
    private void loadOrderInfo() {
        FetchQrCode4Request request = new FetchQrCode4Request();
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                onFetched((FetchQrCode4Response) response);
            }
            @Override
            public void error(ApiException e) {
                // Both the error path and onFetched dismiss the dialog that is shown just before
                // sendRequest.
                LoadingDialog.dismiss();

                Toast.makeText(OrderToMeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }

            public void onFetched(FetchQrCode4Response response) {
                LoadingDialog.dismiss();

                if (response == null) {
                    Toast.makeText(OrderToMeActivity.this, "下单码加载失败:返回为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(OrderToMeActivity.this, response);
                    Toast.makeText(OrderToMeActivity.this, "下单码加载失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // Login error handling runs on both branches, here with a successful response.
                    LoginErrorHandler.handleErrorInActivity(OrderToMeActivity.this, response);
                    orderInfo=response;
                    // An empty contact hides the contact block and the edit button together, so
                    // the editor can't be opened from here without a contact.
                    if (TextUtils.isEmpty(response.getContact())) {
                        contactView.setVisibility(View.GONE);
                        editButton.setVisibility(View.GONE);
                    } else {
                        contactView.setVisibility(View.VISIBLE);
                        editButton.setVisibility(View.VISIBLE);

                        contactNameView.setText(StringUtils.nullToEmpty(response.getContact()));
                        mobileView.setText(StringUtils.nullToEmpty(response.getMobile()));

                        // Parts are joined with no separator and nulls become empty; e.g. province
                        // A, city B, no area and address D show as ABD.
                        String address = StringUtils.nullToEmpty(response.getProvince()) + StringUtils.nullToEmpty(response.getCity())
                                + StringUtils.nullToEmpty(response.getArea()) + StringUtils.nullToEmpty(response.getAddress());
                        addressView.setText(address);
                    }
                    if(!StringUtils.isBlank(response.getQrcodeUrl())){
                    	qrCodeUrl = response.getQrcodeUrl();
                        // The client builds the full image URL from the relative code; Glide
                        // displays it, and the same URL is split to name the shared file.
                        qrCodeImageUrl = requestManager.getClient().getQrCodeUrl(qrCodeUrl);
                        Glide.with(OrderToMeActivity.this).load(qrCodeImageUrl).into(qrCodeView);
                        urlSegments = qrCodeImageUrl.split("/");
                        localFilePath = scenePath + qrCodeUrl;
                        // The download runs only when no cached copy exists at localFilePath, so a
                        // later fetch with the same code reuses the file.
                        Bitmap bitmap= AppUtils.loadBitmap(localFilePath);
                        if(bitmap == null) {
                        	// Network I/O runs on a plain thread that writes only the cache file
                        	// and localFilePath, never a view.
                        	new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    InputStream is = null;
                                    try {
                                        URL url = new URL(qrCodeImageUrl);
                                        URLConnection urlCon = url.openConnection();
                                        urlCon.connect();
                                        is = urlCon.getInputStream();
                                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                                        localFilePath = scenePath + qrCodeUrl;
                                        AppUtils.saveBitmap(bitmap, localFilePath);
                                    } catch (Exception e) {
                                        // Failures are only logged; the share button then finds no
                                        // cached bitmap and reports that there is no code.
                                        e.printStackTrace();
                                    } finally {
                                        // The stream is closed in finally, whether decoding and
                                        // saving succeeded or not.
                                        if (is != null) {
                                            try {
                                                is.close();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }).start();
                        }
                    }else{
                    	// A blank code shows a placeholder image and a long toast in place of the
                    	// QR image.
                    	qrCodeView.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.order_to_me_qr_code_empty));
                    	Toast.makeText(OrderToMeActivity.this, "尚未配置微信号，无法展示下单码", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        // The dialog is shown before sending so that every callback path has one to dismiss.
        LoadingDialog.show(this, null);

        sendRequest(request, callBack, handler);


    }


}
