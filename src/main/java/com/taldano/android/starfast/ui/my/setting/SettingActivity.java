/*
 * Main settings menu: initView gives each row a click handler that opens another screen, mostly by
 * a string router path, and hides the rows tied to the "入库" permission when the account lacks it.
 * Click streams from RxView are subscribed and collected in one CompositeDisposable, created at
 * the start of initView and returned by getDisposables. Row a uses a plain click listener and
 * opens a dialog that sends the user to the system auto-start setting. The shelf row passes the
 * stored shelf names to the next screen as a JSON extra.
 */
package com.taldano.android.starfast.ui.my.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.SettingBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.my.setting.inboundtips.InBoundInterceptTipsActivity;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.util.system.SystemSettingUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class SettingActivity extends AppCompatActivity implements BaseView<SettingBinding> {
  private SettingBinding binding;
  private CompositeDisposable disposables;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setBinding(SettingBinding binding) {
    this.binding = binding;
  }

  @Override
  public void initView() {
    // Created first because every subscription below is added to it.
    disposables = new CompositeDisposable();

    // With the permission, rows m, g and e are made visible and i, e, m and g get handlers; row i
    // keeps its layout visibility here. Without it all four rows are hidden and no handlers are
    // attached to them.
    if (AccountUtil.getInstance().hasPermission("入库")) {
      binding.m.setVisibility(View.VISIBLE);
      binding.g.setVisibility(View.VISIBLE);
      binding.e.setVisibility(View.VISIBLE);
      Disposable disposable = RxView.clicks(binding.e).subscribe(SettingActivity::openHelpFunction);
      disposables.add(disposable);
      disposable = RxView.clicks(binding.i).subscribe(SettingActivity::openExpDredgeSetting);
      disposables.add(disposable);
      disposable = RxView.clicks(binding.m).subscribe(SettingActivity::openVoiceAnnounceManage);
      disposables.add(disposable);
      disposable = RxView.clicks(binding.g).subscribe(SettingActivity::openCodeRuleManage);
      disposables.add(disposable);
    } else {
      binding.i.setVisibility(View.GONE);
      binding.e.setVisibility(View.GONE);
      binding.m.setVisibility(View.GONE);
      binding.g.setVisibility(View.GONE);
    }

    // These rows get handlers whatever the permission.
    Disposable disposable = RxView.clicks(binding.k).subscribe(SettingActivity::openShortcutSetting);
    disposables.add(disposable);
    disposable = RxView.clicks(binding.l).subscribe(SettingActivity::openSmsSignSetting);
    disposables.add(disposable);

    disposable = RxView.clicks(binding.b).subscribe(SettingActivity::openExpressManage);
    disposables.add(disposable);
    // The permission is checked again for row f, which opens its screen with an explicit Intent
    // built from this activity, so its handler is an instance method rather than static.
    if (AccountUtil.getInstance().hasPermission("入库")) {
      binding.f.setVisibility(View.VISIBLE);
      disposable = RxView.clicks(binding.f).subscribe(this::openInBoundTips);
      disposables.add(disposable);
    } else {
      binding.f.setVisibility(View.GONE);
    }

    disposable = RxView.clicks(binding.h).subscribe(SettingActivity::openMyPhoneNumber);
    disposables.add(disposable);

    disposable = RxView.clicks(binding.j).subscribe(SettingActivity::openShelfList);
    disposables.add(disposable);

    // This listener is not an RxView subscription, so it is not held in disposables.
    binding.a.setOnClickListener(this::showVoiceDialog);
  }

  /**
   * Each handler receives the Unit emitted by RxView.clicks and ignores it; the throws clause
   * matches the RxJava Consumer these method references are passed as.
   */
  private static void openHelpFunction(Unit unit) throws Exception {
    // An analytics event is logged before navigating.
    FirebaseTracker.logStringEvent("设置", "示例物流辅助功能");
    Router.to("/my/help/HelpFunctionActivity").start();
  }

  private static void openExpDredgeSetting(Unit unit) throws Exception {
    Router.to("/my/ExpDredgeSettingActivity").start();
  }

  private static void openVoiceAnnounceManage(Unit unit) throws Exception {
      Router.to("/my/setting/VoiceAnnounceManageActivity").start();
  }

  private static void openCodeRuleManage(Unit unit) throws Exception {
    Router.to("/my/setting/rulemanage/CodeRuleManageActivity").start();
  }

  private static void openShortcutSetting(Unit unit) throws Exception {
    Router.to("/my/setting/ShortcutSettingActivity").start();
  }

  private static void openSmsSignSetting(Unit unit) throws Exception {
    Router.to("/my/SmsSignSettingActivity").start();
  }

  private static void openExpressManage(Unit unit) throws Exception {
    Router.to("/my/setting/expmanage/ExpressManageActivity").start();
  }

  private void openInBoundTips(Unit unit) throws Exception {
    startActivity(new Intent(this, InBoundInterceptTipsActivity.class));
  }

  private static void openMyPhoneNumber(Unit unit) throws Exception {
    Router.to("/my/setting/MyPhoneNumberActivity").start();
  }

  private static void openShelfList(Unit unit) throws Exception {
    // A null list is replaced with an empty one so the sort and insert below work on empty
    // storage.
    List<String> shelfList = SpConfig.getInstance().getShelfList();
    if (shelfList == null) {
      shelfList = new ArrayList<>();
    }
    Collections.sort(shelfList, new ShelfUtils.NameComparator());
    // first entry means "no shelf"
    shelfList.add(0, "无");
    // The next screen receives the list as one JSON string under the key "shelf".
    Router.to("/shelf/ShelfListActivity").putExtra("shelf", JsonUtils.toJson(shelfList)).start();
  }

  private void showVoiceDialog(View v) {
    new AlertDialog.Builder(this)
            .setMessage(String.format("为了能及时收到语音推送，请在页面跳转后找到【%s】，点击设置成允许开机或后台自启动", "示例应用"))
            .setPositiveButton("立即设置", SettingActivity::openSettings)
            .setNegativeButton("稍后设置", null)
            .show();
  }

  /**
   * Dialog and button index are unused; both buttons lead to the same single action.
   */
  private static void openSettings(DialogInterface dialog, int which) {
    SystemSettingUtil.openAutoStartSetting();
  }

  @Override
  public CompositeDisposable getDisposables() {
    return disposables;
  }

  @Override
  public String getToolbarTitle() {
    return "设置";
  }

  @Override
  public int getLayoutId() {
    return R.layout.setting;
  }

  @Override
  public BasePresenter2 getPresenter() {
    return null;
  }

  @Override
  public void initPresenter() {
  }
}
