/*
 * Hosts two tab pages, an order fragment and a me fragment, in a ViewPager that is kept in step
 * with a RadioGroup in both directions. onCreate builds the pager, registers the activity with
 * ActivityStackManager, which onDestroy undoes, and, when logged in, requests the printer
 * permissions. The response stores a delivery code flag, refreshes the order tab if it is already
 * resumed, and stores the permission list as JSON keyed by machine code. Permission request
 * results reach this activity and are passed on to both fragments.
 */
package com.selmerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioGroup;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.manager.ActivityStackManager;
import com.selmerex.android.ui.adapter.MyFragmentPagerAdapter;
import com.selmerex.android.ui.me.MeFragment;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.ToastUtils;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.PrinterPermission;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.account.GetPermissionRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.GetPermissionResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends FragmentActivity implements Handler.Callback {
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private RadioGroup tabGroup;

    private AppSession appSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_main);
        tabGroup = (RadioGroup) findViewById(AppResources.IdRes.rg_main_tabs);
        // Broadcasts the media scanner scan-file action once per creation, with no file data
        // attached.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));   //启动扫描sdcard一次
        appSession = AppSession.getInstance(this);//获取appSession

        initViewPager();

        ActivityStackManager.getInstance().register(this);
        loadPrinterPermissions();
    }


    private void initViewPager() {
        viewPager = (ViewPager) findViewById(AppResources.IdRes.vp_main);
        //初始化Fragment集合
        fragments = new ArrayList<Fragment>();
        fragments.add(new OrderFragment());
        fragments.add(new MeFragment());
        //ViewPager设置适配器
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments));
        //设置ViewPager当前页
        viewPager.setCurrentItem(0);
        //ViewPager的监听
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // A checked radio button moves the pager to its page; ids other than the two tabs are
        // ignored.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == AppResources.IdRes.rb_tab_me) {
                    viewPager.setCurrentItem(1);
                } else if (checkedId == AppResources.IdRes.rb_tab_order){
                    viewPager.setCurrentItem(0);
                }
            }
        });

    }

    /** 获取打印机对应的权限 */
    public void loadPrinterPermissions() {
        // When not logged in, no request is made and the stored permissions and flag stay as they
        // are.
        if (!AppUtils.isLoggedIn(this)) return;
        GetPermissionRequest request = new GetPermissionRequest();

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse resp) {
                handlePermissionResponse((GetPermissionResponse) resp);
            }

            @Override
            public void error(ApiException e) {
                // The network message appears only if the user is still logged in when the call
                // fails.
                if(AppUtils.isLoggedIn(MainActivity.this)){
                    ToastUtils.showShort(MainActivity.this, "请检查网络！");
                }
            }

            public void handlePermissionResponse(GetPermissionResponse response) {
                if (response != null) {
                    // Every non-null response goes through the login error handler before the
                    // success check, including a failed one.
                    LoginErrorHandler.handleErrorInActivity(MainActivity.this,response);
                    if (response.isSuccess()) {
                        AppUtils.saveBoolean("isShoppingCodeEnabled",response.isDeliveryCodeEnabled(),MainActivity.this);
                        // the order tab, resumed before this answer came, shows the row and counts the flag decides
                        OrderFragment orders = (OrderFragment) fragments.get(0);
                        if (orders.isResumed()) {
                            orders.updateShoppingEntry();
                            orders.loadStatusCounts();
                        }
                        if(response.getList() != null) {
                            List<PrinterPermission> permissions = response.getList();
                            // The map is keyed by machine code, so if two permissions share a code
                            // the later one replaces the earlier. Each value is already a JSON
                            // string, and the whole map is serialized again, giving JSON strings
                            // nested inside a JSON object.
                            Map<String, String> map = new ArrayMap<>();
                            for(PrinterPermission ps:permissions) {
                                map.put(ps.getMachineCode(),  JsonUtil.toJson(ps));
                            }
                            // Saved only when the list is non-null; a null list leaves the
                            // previously stored value untouched.
                            AppUtils.saveString("printerPermission2", JsonUtil.toJson(map), MainActivity.this);
                        }
                    }
                }
            }
        };

        // The handler field is declared below but set by a field initializer, so it already exists
        // when onCreate runs.
        appSession.getClient().execute(request, callBack,handler);
    }


    private Handler handler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /** The tabs ask for permissions through this screen (the me tab's Bluetooth ones under 10004) and handle the answer. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed to each fragment whatever the request code, so each fragment must
        // ignore codes it did not ask for.
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().unregister(this);
    }

    /**
     * Keeps the radio group in step with swipes. Checking a button fires the group listener, which
     * sets the pager to the page already shown, so the two listeners do not loop; positions other
     * than 0 and 1 change nothing.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    tabGroup.check(AppResources.IdRes.rb_tab_order);
                    break;
                case 1:
                    tabGroup.check(AppResources.IdRes.rb_tab_me);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
