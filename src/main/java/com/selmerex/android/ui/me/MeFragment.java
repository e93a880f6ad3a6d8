/*
 * Builds the "Me" tab: rows for account info, print accounts, Bluetooth mode, about, online
 * payment and price list, each routed to this fragment's onClick. onCreateView inflates the
 * layout, creates AppSession and BluetoothPrinterHelper, binds the rows and fills the domain.
 * onResume reloads the domain only when the session's retry count has passed syncedVersion, then
 * always refreshes the Bluetooth title and status. onClick blocks every row while logged out and
 * then dispatches by view id. The Bluetooth row goes through a permission check, and request code
 * 10004 is answered in onRequestPermissionsResult.
 */
package com.selmerex.android.ui.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.HPRTBluetoothSearchActivity;
import com.selmerex.android.ui.VersionAboutActivity;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.selmerex.android.ui.payset.PayOnlineSetActivity;
import com.selmerex.android.ui.payset.PayPriceListActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.widget.LineLayout;

public class MeFragment extends Fragment implements View.OnClickListener {

    /**
     * Captured from getActivity in onCreate; every later method uses it.
     */
    private Context context;
    private LineLayout accountRow, printRow, bluetoothRow, aboutRow, onlinePayRow, quoteRow;
    private AlertDialog logoutDialog;
    private AppSession sessionManager;
    private View rootView;
    private TextView bluetoothTitleText;
    private BluetoothPrinterHelper bluetoothHelper;

    /**
     * Last session retry count the domain row was refreshed for, starting at 0. For example, a
     * confirmed logout raises the count to 1. The next onResume sees 0 < 1, reloads the domain and
     * stores 1, and later resumes skip the reload until the count rises again.
     */
    private int syncedVersion = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so nothing is attached here and the fragment manager adds
        // the returned view.
        rootView = layoutInflater.inflate(AppResources.LayoutRes.fragmentMe, null);
        sessionManager = AppSession.getInstance(context);
        bluetoothHelper = new BluetoothPrinterHelper(context);

        bindViews(rootView);
        bluetoothTitleText = (TextView) rootView.findViewById(AppResources.IdRes.titleText);
        // 更新账号域名
        updateAccountDomain();

        return rootView;
    }

    private void updateAccountDomain() {
        // The domain is read from the session only after the login check; otherwise the row is
        // blanked.
        if (AppUtils.isLoggedIn(getActivity())) {
            showAccountDomain();
        } else {
            clearAccountDomain();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 账号变更后刷新域名
        if (syncedVersion < sessionManager.getRetryCount()) {
            updateAccountDomain();
            syncedVersion = sessionManager.getRetryCount();
        }
        // Runs unconditionally on every resume, unlike the domain refresh above.
        refreshBluetoothTitle();
    }

    private void showAccountDomain() {
        // The chained getClient().getSession() is reached in this file only behind an isLoggedIn
        // check.
        accountRow.setTextRightText(sessionManager.getClient().getSession().getDomain());
    }

    private void clearAccountDomain() {
        accountRow.setTextRightText("");
    }

    // 回调结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 通过requestCode来识别是否同一个请求
        if (requestCode == 10004) {
            // 验证是否许可权限
            if (PermissionUtil.hasPermissions(context, permissions)) {
                // 跳转
                startActivity(new Intent(context, HPRTBluetoothSearchActivity.class));
            } else {
                // Only request code 10004 is handled. The decision uses
                // PermissionUtil.hasPermissions on the requested permissions, not grantResults.
                Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog if it is showing and drops the reference, so a recreated view
        // starts without it.
        if (logoutDialog != null) {
            if (logoutDialog.isShowing()) {
                logoutDialog.dismiss();
            }
            logoutDialog = null;
        }
    }

    private void updateBluetoothStatus(int bluetoothAllowed) {
        // 0 selects the off label and colour; every other value means on. The callers in this file
        // pass 0 or 1.
        if (bluetoothAllowed == 0) {
            bluetoothRow.setTextRightText("已关闭");
            bluetoothRow.setTextRightTextColor(context.getResources().getColor(AppResources.ColorRes.statusOff));
        } else {
            bluetoothRow.setTextRightText("已开启");
            bluetoothRow.setTextRightTextColor(context.getResources().getColor(AppResources.ColorRes.statusOn));
        }
    }

    private void refreshBluetoothTitle() {
        // When logged out, the title and the Bluetooth row keep their previous text, initially the
        // off label set in bindViews.
        if (!AppUtils.isLoggedIn(context)) {
            return;
        }
        // When Bluetooth is allowed, the title is built as styled spannable text and the row shows
        // on; otherwise the title is plain and the row shows off.
        if (bluetoothHelper.isBluetoothAllowed()) {
            SpannableString content = StringUtils.buildStyledText(context, "我 蓝牙", 2);
            bluetoothTitleText.setText(content, TextView.BufferType.SPANNABLE);
            updateBluetoothStatus(1);
        } else {
            bluetoothTitleText.setText("我");
            updateBluetoothStatus(0);
        }
    }

    private void bindViews(View rootView) {
        accountRow = (LineLayout) rootView.findViewById(AppResources.IdRes.accountInfoRow);
        printRow = (LineLayout) rootView.findViewById(AppResources.IdRes.printAccountRow);
        bluetoothRow = (LineLayout) rootView.findViewById(AppResources.IdRes.bluetoothRow);
        aboutRow = (LineLayout) rootView.findViewById(AppResources.IdRes.aboutRow);
        onlinePayRow = (LineLayout) rootView.findViewById(AppResources.IdRes.onlinePayRow);
        quoteRow = (LineLayout) rootView.findViewById(AppResources.IdRes.priceListRow);

        // All six rows share this fragment as listener, and onClick tells them apart by view id.
        accountRow.setOnClickListener(this);
        printRow.setOnClickListener(this);
        bluetoothRow.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        onlinePayRow.setOnClickListener(this);
        quoteRow.setOnClickListener(this);

        accountRow.setLiLtRt(AppResources.DrawableRes.iconDomain, "账户信息", "");
        printRow.setLiLtRt(AppResources.MipmapRes.iconPrintAccount, "电子面单", "");
        bluetoothRow.setLiLtRt(AppResources.DrawableRes.iconBluetooth, "蓝牙模式", "已关闭");
        aboutRow.setLiLtRt(AppResources.DrawableRes.iconAbout, "关于", "");
        onlinePayRow.setLiLtRt(AppResources.DrawableRes.iconOnlinePay, "在线支付", "");
        quoteRow.setLiLtRt(AppResources.DrawableRes.iconPriceList, "报价单", "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        boolean hasLogin = AppUtils.isLoggedIn(context);
        // This check comes before the id dispatch, so no row navigates while logged out.
        if (!hasLogin) {
            Toast.makeText(context, "请登录！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // Each branch except online payment and price list reports an event through
        // LogisticsNotifier before starting its activity.
        if (id == AppResources.IdRes.accountInfoRow) {
            // 点击了账号管理
            LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.eventAccountInfo);
            intent.setClass(context, AccountDetailActivity.class);
            startActivity(intent);
        } else if (id == AppResources.IdRes.printAccountRow) {
            LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.eventPrintAccount);
            // Passes show_dialog=false to the print account list.
            intent.putExtra("show_dialog", false);
            intent.setClass(context, PrintAccountListActivity.class);
            startActivity(intent);

        } else if (id == AppResources.IdRes.bluetoothRow) {
            if (!PermissionUtil.checkBluetoothPermission(context)) {
                // If the check with the context fails, it is repeated with the hosting activity,
                // and the search screen is not opened on this click.
                PermissionUtil.checkBluetoothPermission(getActivity());
            } else {
                LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.eventBluetooth);
                intent.setClass(context, HPRTBluetoothSearchActivity.class);
                startActivity(intent);
            }
        } else if (id == AppResources.IdRes.aboutRow) {
            LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.eventAbout);
            // 点击了关于
            intent.setClass(context, VersionAboutActivity.class);
            startActivity(intent);
        } else if (id == AppResources.IdRes.onlinePayRow) {
            // 点击了 在线支付
            intent.setClass(context, PayOnlineSetActivity.class);
            startActivity(intent);
        } else if (id == AppResources.IdRes.priceListRow) {
            // 点击了 报价单
            intent.setClass(context, PayPriceListActivity.class);
            startActivity(intent);
        }
    }
}
