/*
 * Edits the contact and address behind the order QR code and saves them to the server. onCreate
 * parses the FetchQrCode4Response passed as JSON under EDIT_INFO and fills the form. orderInfo
 * then serves as the working copy that the region picker, location and recognition handlers
 * update. Saving checks name, mobile and address, geocodes the full address, sends an
 * UpdateContactInfoRequest and finishes with RESULT_OK on success. Launching the WeChat mini
 * program sets a flag, so the next onResume refetches the mobile number and path.
 */
package com.selmerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selmerex.android.AppResources;
import com.selmerex.android.helper.LocationHelper;
import com.selmerex.android.service.ResultDialogHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.TitleBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.account.FetchQrCode4Request;
import com.ziniu.logistics.mobile.protocol.request.account.UpdateContactInfoRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.FetchQrCode4Response;
import com.ziniu.logistics.mobile.protocol.response.account.UpdateContactInfoResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

/**
 * 下单码信息
 */
public class OrderToMeEditActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request code for the region picker, matched in onActivityResult.
     */
    private int regionRequestCode=200;
    private Handler handler=new Handler();

    private EditText nameInput, mobileInput, addressInput;
    private TextView regionView;
    private ImageView qrCodeView;
    /**
     * Working copy parsed from the intent; the handlers write into it and saveContactInfo reads
     * from it.
     */
    private FetchQrCode4Response orderInfo;
    /**
     * Name, mobile and address are captured at save time, so the geocode callback uses the values
     * that were checked before the request was sent.
     */
    private String contactName;
    private String mobile;
    private String address;
    /**
     * Page path given to the mini program; taken from orderInfo at start and replaced after a
     * refetch in onResume.
     */
    private String wxAppPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_order_to_me_edit);

        TitleBarUtils.bindBackButton(this);
        TitleBarUtils.setTitle(this, "编辑下单信息");

        nameInput = (EditText) findViewById(AppResources.IdRes.order_to_me_edit_name);
        mobileInput = (EditText) findViewById(AppResources.IdRes.order_to_me_edit_mobile);
        qrCodeView = (ImageView) findViewById(AppResources.IdRes.order_to_me_edit_mini_program);
        regionView = (TextView) findViewById(AppResources.IdRes.order_to_me_edit_region);
        addressInput = (EditText) findViewById(AppResources.IdRes.order_to_me_edit_address);

        String toJson=getIntent().getStringExtra("EDIT_INFO");
        // Without the extra the form stays empty; the activity remains open and only a toast is
        // shown.
        if(TextUtils.isEmpty(toJson)){
            ToastUtils.showLong(this,"数据异常，不可编辑");
            return;
        }
        orderInfo=JsonUtil.fromJson(toJson,FetchQrCode4Response.class);

        if (orderInfo == null) {
            ToastUtils.showLong(this,"数据异常，不可编辑");
            return;
        }
        nameInput.setText(StringUtils.nullToEmpty(orderInfo.getContact()));
        mobileInput.setText(StringUtils.nullToEmpty(orderInfo.getMobile()));
        // For a logged-in user that AppUtils reports as the same user, the mobile field is locked
        // and greyed and the mini program entry is shown; a new number then arrives through the
        // refetch in onResume.
        if(AppUtils.isLoggedIn(this) && AppUtils.isSameUser(AppUtils.getUser(this))){
            mobileInput.setFocusable(false);
            mobileInput.setFocusableInTouchMode(false);
            mobileInput.setCursorVisible(false);
            mobileInput.setTextColor(Color.parseColor("#999999"));
            qrCodeView.setVisibility(View.VISIBLE);
        }
        wxAppPath=orderInfo.getWxAppPath();
        // The region shows province, city and area separated by single spaces, with null parts as
        // empty.
        regionView.setText(StringUtils.nullToEmpty(orderInfo.getProvince()) + " " + 
        				   StringUtils.nullToEmpty(orderInfo.getCity()) + " " + 
        				   StringUtils.nullToEmpty(orderInfo.getArea()));
        addressInput.setText(StringUtils.nullToEmpty(orderInfo.getAddress()));


        // All five clickable views route to onClick, which branches on the view id.
        findViewById(AppResources.IdRes.order_to_me_edit_region).setOnClickListener(this);
        findViewById(AppResources.IdRes.order_to_me_edit_mini_program).setOnClickListener(this);
        findViewById(AppResources.IdRes.order_to_me_edit_locate).setOnClickListener(this);
        findViewById(AppResources.IdRes.order_to_me_edit_recognize).setOnClickListener(this);
        findViewById(AppResources.IdRes.order_to_me_edit_save).setOnClickListener(this);

    }

    /**
     * Set when the mini program is launched; the next onResume clears it and refetches once.
     */
    private boolean waitingForMiniProgram = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so only the first resume after a launch triggers the fetch.
        if (waitingForMiniProgram) {
            waitingForMiniProgram = false;
            sendRequest(new FetchQrCode4Request(), new ApiCallBack() {
                @Override
                public void success(BestResponse response) {
                    onFetched((FetchQrCode4Response) response);
                }

                public void onFetched(FetchQrCode4Response response) {
                    // Only a successful response with a non-empty mobile changes the form; any
                    // other outcome, including error, leaves it as is.
                    if (response != null && response.isSuccess() && !TextUtils.isEmpty(response.getMobile())) {
                        orderInfo.setMobile(response.getMobile());
                        mobileInput.setText(orderInfo.getMobile());
                        wxAppPath = response.getWxAppPath();
                    }
                }

                @Override
                public void error(ApiException e) {

                }
            }, handler);
        }
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == AppResources.IdRes.order_to_me_edit_region) {
            // The chosen region comes back in onActivityResult under regionRequestCode.
            Intent region = new Intent(this, ShouDiZhiActivity.class);
            startActivityForResult(region, regionRequestCode);
        } else if (i == AppResources.IdRes.order_to_me_edit_mini_program) {
            // Without a path there is nothing to open, so the tap does nothing.
            if (orderInfo == null || TextUtils.isEmpty(orderInfo.getWxAppPath())){
                return;
            }else
            {
                // The flag is set before the launch, so returning to this screen triggers the
                // refetch in onResume.
                waitingForMiniProgram=true;
                ToastUtils.showLong(this, "正在跳转来取小程序，请稍等");
                // The app id is read through AppUtils.getString2 under the key WeCatAPPID.
                IWXAPI iWXAPI=WXAPIFactory.createWXAPI(this, AppUtils.getString2("WeCatAPPID", this));
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram. Req();
                req. userName = "gh_000000000000"; // 填小程序原始id
                // Uses the wxAppPath field, which a refetch may have replaced since orderInfo was
                // parsed.
                req. path = wxAppPath; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req. miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
                iWXAPI.sendReq(req);
            }
        } else if (i == AppResources.IdRes.order_to_me_edit_locate) {
            LoadingDialog.show(this,null);
            // On a fix the callback overwrites province, city, area, address and coordinates in
            // orderInfo and refreshes the region and address views.
            LocationHelper.getInstance().startLocation(this, new LocationHelper.LocationCallback() {

                @Override
                public void onLocated(AMapLocation location) {
                    LoadingDialog.dismiss();
                    if (location != null) {
                        orderInfo.setProvince(StringUtils.nullToEmpty(location.getProvince()));
                        orderInfo.setCity(StringUtils.nullToEmpty(location.getCity()));
                        orderInfo.setArea(StringUtils.nullToEmpty(location.getDistrict()));
                        // The address starts as the street; a non-empty street number is appended
                        // with no separator, e.g. street S and number 12 give S12.
                        orderInfo.setAddress(StringUtils.nullToEmpty(location.getStreet()));
                        if (!TextUtils.isEmpty(location.getStreetNum())) {
                            orderInfo.setAddress(StringUtils.nullToEmpty(location.getStreet()) + StringUtils.nullToEmpty(location.getStreetNum()));
                        }
                        // These coordinates are kept for now, but a successful save geocodes again
                        // and replaces them.
                        orderInfo.setLat(location.getLatitude());
                        orderInfo.setLng(location.getLongitude());
                        regionView.setText(StringUtils.nullToEmpty(orderInfo.getProvince()) + " " + 
                        				   StringUtils.nullToEmpty(orderInfo.getCity()) + " " + 
                        				   StringUtils.nullToEmpty(orderInfo.getArea()));
                        addressInput.setText(StringUtils.nullToEmpty(orderInfo.getAddress()));
                    }
                }

                @Override
                public void onLocateFailed(String msg) {
                    LoadingDialog.dismiss();
                    ToastUtils.showLong(OrderToMeEditActivity.this, msg);

                }
            });
        } else if (i == AppResources.IdRes.order_to_me_edit_recognize) {
            // Recognition needs the permission; without it, this tap only requests the permission.
            if (PermissionUtil.hasPermission((Context) this)){
                ResultDialogHelper.showRecognizeDialog(this, new ResultDialogHelper.ResultCallback() {

                    @Override
                    public void onResult(String text) {
                        if (!TextUtils.isEmpty(text)) {
                            // Recognized text replaces only the detailed address, not the region
                            // or the contact.
                            orderInfo.setAddress(text);
                            addressInput.setText(text);
                        }
                    }
                });
            }else {
                PermissionUtil.requestPermission(this);
            }
        } else if (i == AppResources.IdRes.order_to_me_edit_save) {
            // Fields are checked in the order name, mobile, address; the first empty one stops the
            // save with a toast.
            contactName = nameInput.getText().toString();
            if (TextUtils.isEmpty(contactName)) {
                ToastUtils.showLong(this, "请输入姓名");
                return;
            }

            mobile = mobileInput.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showLong(this, "请输入电话");
                return;
            }

            address = addressInput.getText().toString();
            if (TextUtils.isEmpty(address)) {
                // An empty address also clears the stored coordinates before the save stops.
                orderInfo.setLat(null);
                orderInfo.setLng(null);
                ToastUtils.showLong(this, "请输入详细地址");
                return;
            }
            LoadingDialog.show(this,null);
            // The query concatenates province, city, area and the typed address with no
            // separators. Its result replaces coordinates set by the locate button.
            LocationHelper.getInstance().geocodeAddress(OrderToMeEditActivity.this, StringUtils.nullToEmpty(orderInfo.getProvince()) + StringUtils.nullToEmpty(orderInfo.getCity()) + StringUtils.nullToEmpty(orderInfo.getArea()) + address, new LocationHelper.GeocodeCallback() {
                @Override
                public void onGeocoded(double lat, double lng) {
                    // The geocoded point and the checked fields go into orderInfo before
                    // saveContactInfo reads them; the loading dialog stays up until the save
                    // finishes.
                    orderInfo.setLat(lat);
                    orderInfo.setLng(lng);
                    orderInfo.setContact(contactName);
                    orderInfo.setMobile(mobile);
                    orderInfo.setAddress(address);
                    saveContactInfo();
                }

                @Override
                public void onGeocodeFailed(String msg) {
                    // A geocode failure ends the save here, and nothing is sent to the server.
                    LoadingDialog.dismiss();
                    ToastUtils.showLong(OrderToMeEditActivity.this, msg);
                }
            });
        }
    }

    /**
     * Copies each field from orderInfo into the request, so it must run after the geocode callback
     * has filled in the coordinates and contact.
     */
    private void saveContactInfo() {
        UpdateContactInfoRequest request = new UpdateContactInfoRequest();
        request.setContact(orderInfo.getContact());
        request.setMobile(orderInfo.getMobile());
        request.setProvince(orderInfo.getProvince());
        request.setCity(orderInfo.getCity());
        request.setArea(orderInfo.getArea());
        request.setAddress(orderInfo.getAddress());
        request.setLat(orderInfo.getLat());
        request.setLng(orderInfo.getLng());

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                onSaved((UpdateContactInfoResponse) response);
            }

            public void onSaved(UpdateContactInfoResponse response) {
                LoadingDialog.dismiss();
                // Every outcome dismisses the dialog that was shown before geocoding.
                if (response == null) {
                    ToastUtils.showLong(OrderToMeEditActivity.this, "保存失败:返回为空");
                    return;
                }
                if (!response.isSuccess()) {
                    ToastUtils.showLong(OrderToMeEditActivity.this, "保存失败:" + response.getErrorMsg());
                    LoginErrorHandler.handleErrorInActivity(OrderToMeEditActivity.this, response);
                } else {

                    // RESULT_OK makes OrderToMeActivity reload; any other exit leaves that screen
                    // unchanged.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();

                ToastUtils.showLong(OrderToMeEditActivity.this, "保存失败，请重试");
            }
        };
        sendRequest(request, callBack, handler);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, and the region stays unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == regionRequestCode) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The region is applied only when the qu entry is present; province and city are
                // then taken from the same bundle under sheng and shi.
                if (bundle.getString("qu") != null) {
                    orderInfo.setProvince(StringUtils.nullToEmpty(bundle.getString("sheng")));
                    orderInfo.setCity(StringUtils.nullToEmpty(bundle.getString("shi")));
                    orderInfo.setArea(StringUtils.nullToEmpty(bundle.getString("qu")));
                    regionView.setText(StringUtils.nullToEmpty(orderInfo.getProvince()) + " " + 
                    				   StringUtils.nullToEmpty(orderInfo.getCity()) + " " + 
                    				   StringUtils.nullToEmpty(orderInfo.getArea()));
                }
            }
        }
    }
}
