/*
 * Adds the forty-four routes of the "my" group to the caller's map, one put per activity. Each
 * value is a RouteMeta built from the lowercase form of its key, the group "my", the activity
 * class and RouteType.ACTIVITY. Keys loosely follow the package layout below ui.my, but several
 * skip a segment, rename one, or spell the class differently. The key string here is therefore the
 * only reliable name for a route. The method writes into the given map and holds no state.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.my.MyActivity;
import com.taldano.android.starfast.ui.my.about.AboutActivity;
import com.taldano.android.starfast.ui.my.accountbind.AccountBindActivity;
import com.taldano.android.starfast.ui.my.accountbind.AccountBindOthersActivity;
import com.taldano.android.starfast.ui.my.accountbind.AccountBindResActivity;
import com.taldano.android.starfast.ui.my.accountbind.AccountBindScanActivity;
import com.taldano.android.starfast.ui.my.accountbind.AccountHasBindActivity;
import com.taldano.android.starfast.ui.my.device.LoginDeviceActivity;
import com.taldano.android.starfast.ui.my.expresssiteinquiry.ExpressSiteInquiryActivity;
import com.taldano.android.starfast.ui.my.expresssiteinquiry.sitedetail.SiteDetailActivity;
import com.taldano.android.starfast.ui.my.help.HelpFunctionActivity;
import com.taldano.android.starfast.ui.my.info.site.SiteInfoActivity;
import com.taldano.android.starfast.ui.my.info.site.alliance.BindAllianceActivity;
import com.taldano.android.starfast.ui.my.info.site.alliance.qrcode.QRCodeActivity;
import com.taldano.android.starfast.ui.my.info.site.alliance.select.SelectExpressActivity;
import com.taldano.android.starfast.ui.my.info.site.edit.SiteEditActivity;
import com.taldano.android.starfast.ui.my.info.site.sort.SiteSortActivity;
import com.taldano.android.starfast.ui.my.info.user.UserInfoActivity;
import com.taldano.android.starfast.ui.my.info.user.manage.UserAddActivity;
import com.taldano.android.starfast.ui.my.info.user.manage.UserAddSuccessActivity;
import com.taldano.android.starfast.ui.my.info.user.manage.UserAuthActivity;
import com.taldano.android.starfast.ui.my.info.user.manage.UserManageActivity;
import com.taldano.android.starfast.ui.my.info.user.setting.UserCodeSettingActivity;
import com.taldano.android.starfast.ui.my.info.user.setting.UserNameSettingActivity;
import com.taldano.android.starfast.ui.my.purchase.LaiQuMallActivity;
import com.taldano.android.starfast.ui.my.pwd.ModifyPwdActivity;
import com.taldano.android.starfast.ui.my.setting.ExpDredgeSettingActivity;
import com.taldano.android.starfast.ui.my.setting.GuoGuoPushActivity;
import com.taldano.android.starfast.ui.my.setting.OtherExpPhoneActivity;
import com.taldano.android.starfast.ui.my.setting.SettingActivity;
import com.taldano.android.starfast.ui.my.setting.ShakeControlActivity;
import com.taldano.android.starfast.ui.my.setting.SmsSignSettingActivity;
import com.taldano.android.starfast.ui.my.setting.SpecialDispatchActivity;
import com.taldano.android.starfast.ui.my.setting.VoiceAnnounceManageActivity;
import com.taldano.android.starfast.ui.my.setting.WxNotifySettingActivity;
import com.taldano.android.starfast.ui.my.setting.expmanage.ExpressManageActivity;
import com.taldano.android.starfast.ui.my.setting.expmanage.add.AddCooExpressActivity;
import com.taldano.android.starfast.ui.my.setting.myphone.ChangeMyPhoneNumberActivity;
import com.taldano.android.starfast.ui.my.setting.myphone.MyPhoneNumberActivity;
import com.taldano.android.starfast.ui.my.setting.rulemanage.CodeRuleManageActivity;
import com.taldano.android.starfast.ui.my.setting.shortcut.ShortcutSettingActivity;
import com.taldano.android.starfast.ui.my.signin.SignInRecodeActivity;
import com.taldano.android.starfast.ui.my.update.UpdateActivity;
import com.taldano.android.starfast.ui.my.update.UpdateExplainActivity;

import java.util.Map;

/**
 * All forty-four entries share the group "my", and every key starts with "/my/"; a new route in
 * this group should keep both.
 */
public class BestRoute$$Group$$my implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/my/ExpDredgeSettingActivity", RouteMeta.build("/my/expdredgesettingactivity", "my", ExpDredgeSettingActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/ExpressSiteInquiryActivity", RouteMeta.build("/my/expresssiteinquiryactivity", "my", ExpressSiteInquiryActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/GuoGuoPushActivity", RouteMeta.build("/my/guoguopushactivity", "my", GuoGuoPushActivity.class, RouteType.ACTIVITY));
    // LaiQuMallActivity is imported from a my.purchase package, but its key is just
    // "/my/LaiQuMallActivity".
    atlas.put("/my/LaiQuMallActivity", RouteMeta.build("/my/laiqumallactivity", "my", LaiQuMallActivity.class, RouteType.ACTIVITY));
    // Worked example: "/my/MyActivity" becomes "/my/myactivity" in the RouteMeta.
    atlas.put("/my/MyActivity", RouteMeta.build("/my/myactivity", "my", MyActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/OtherExpPhoneActivity", RouteMeta.build("/my/otherexpphoneactivity", "my", OtherExpPhoneActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/SettingActivity", RouteMeta.build("/my/settingactivity", "my", SettingActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/SmsSignSettingActivity", RouteMeta.build("/my/smssignsettingactivity", "my", SmsSignSettingActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/SpecialDispatchActivity", RouteMeta.build("/my/specialdispatchactivity", "my", SpecialDispatchActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/about/AboutActivity", RouteMeta.build("/my/about/aboutactivity", "my", AboutActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/accountbind/AccountBindActivity", RouteMeta.build("/my/accountbind/accountbindactivity", "my", AccountBindActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/accountbind/AccountBindOthersActivity", RouteMeta.build("/my/accountbind/accountbindothersactivity", "my", AccountBindOthersActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/accountbind/AccountBindResActivity", RouteMeta.build("/my/accountbind/accountbindresactivity", "my", AccountBindResActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/accountbind/AccountBindScanActivity", RouteMeta.build("/my/accountbind/accountbindscanactivity", "my", AccountBindScanActivity.class, RouteType.ACTIVITY));
    // The key spells "AccountHasbindActivity" with a lowercase "b", while the class is
    // AccountHasBindActivity. Both lowercase to "accounthasbindactivity", but a lookup by the
    // mixed-case key must use the key's spelling.
    atlas.put("/my/accountbind/AccountHasbindActivity", RouteMeta.build("/my/accountbind/accounthasbindactivity", "my", AccountHasBindActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/device/LoginDeviceActivity", RouteMeta.build("/my/device/logindeviceactivity", "my", LoginDeviceActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/help/HelpFunctionActivity", RouteMeta.build("/my/help/helpfunctionactivity", "my", HelpFunctionActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/info/site/SiteInfoActivity", RouteMeta.build("/my/info/site/siteinfoactivity", "my", SiteInfoActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/info/site/edit/SiteEditActivity", RouteMeta.build("/my/info/site/edit/siteeditactivity", "my", SiteEditActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/info/site/sort/SiteSortActivity", RouteMeta.build("/my/info/site/sort/sitesortactivity", "my", SiteSortActivity.class, RouteType.ACTIVITY));
    // The key segment is "union" while the class comes from a site.alliance package;
    // QRCodeActivity and SelectExpressActivity below use the same "union" segment.
    atlas.put("/my/info/site/union/BindAllianceActivity", RouteMeta.build("/my/info/site/union/bindallianceactivity", "my", BindAllianceActivity.class, RouteType.ACTIVITY));
    // QRCodeActivity lives one level deeper, in alliance.qrcode, but shares the
    // "/my/info/site/union/" prefix.
    atlas.put("/my/info/site/union/QRCodeActivity", RouteMeta.build("/my/info/site/union/qrcodeactivity", "my", QRCodeActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/info/site/union/SelectExpressActivity", RouteMeta.build("/my/info/site/union/selectexpressactivity", "my", SelectExpressActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/info/user/UserInfoActivity", RouteMeta.build("/my/info/user/userinfoactivity", "my", UserInfoActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/info/user/manage/UserAddActivity", RouteMeta.build("/my/info/user/manage/useraddactivity", "my", UserAddActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/info/user/manage/UserAddSuccessActivity", RouteMeta.build("/my/info/user/manage/useraddsuccessactivity", "my", UserAddSuccessActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/info/user/manage/UserAuthActivity", RouteMeta.build("/my/info/user/manage/userauthactivity", "my", UserAuthActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/info/user/manage/UserManageActivity", RouteMeta.build("/my/info/user/manage/usermanageactivity", "my", UserManageActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/info/user/setting/UserCodeSettingActivity", RouteMeta.build("/my/info/user/setting/usercodesettingactivity", "my", UserCodeSettingActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/info/user/setting/UserNameSettingActivity", RouteMeta.build("/my/info/user/setting/usernamesettingactivity", "my", UserNameSettingActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/pwd/ModifyPwdActivity", RouteMeta.build("/my/pwd/modifypwdactivity", "my", ModifyPwdActivity.class, RouteType.ACTIVITY));
    // ChangeMyPhoneNumberActivity and MyPhoneNumberActivity come from setting.myphone, but their
    // keys stop at "/my/setting/".
    atlas.put("/my/setting/ChangeMyPhoneNumberActivity", RouteMeta.build("/my/setting/changemyphonenumberactivity", "my", ChangeMyPhoneNumberActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/setting/MyPhoneNumberActivity", RouteMeta.build("/my/setting/myphonenumberactivity", "my", MyPhoneNumberActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/setting/ShakeControlActivity", RouteMeta.build("/my/setting/shakecontrolactivity", "my", ShakeControlActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/setting/ShortcutSettingActivity", RouteMeta.build("/my/setting/shortcutsettingactivity", "my", ShortcutSettingActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/setting/VoiceAnnounceManageActivity", RouteMeta.build("/my/setting/voiceannouncemanageactivity", "my", VoiceAnnounceManageActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/setting/WxNotifySettingActivity", RouteMeta.build("/my/setting/wxnotifysettingactivity", "my", WxNotifySettingActivity.class, RouteType.ACTIVITY));
    // The key says AddCooperateExpressActivity while the registered class is
    // AddCooExpressActivity, so the lowercase path is
    // "/my/setting/expmanage/addcooperateexpressactivity".
    atlas.put("/my/setting/expmanage/AddCooperateExpressActivity", RouteMeta.build("/my/setting/expmanage/addcooperateexpressactivity", "my", AddCooExpressActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/setting/expmanage/ExpressManageActivity", RouteMeta.build("/my/setting/expmanage/expressmanageactivity", "my", ExpressManageActivity.class, RouteType.ACTIVITY));
    // SiteDetailActivity is imported from expresssiteinquiry.sitedetail under ui.my, not under
    // setting, yet its key puts "expresssiteinquiry" beneath "/my/setting/".
    atlas.put("/my/setting/expresssiteinquiry/SiteDetailActivity", RouteMeta.build("/my/setting/expresssiteinquiry/sitedetailactivity", "my", SiteDetailActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/setting/rulemanage/CodeRuleManageActivity", RouteMeta.build("/my/setting/rulemanage/coderulemanageactivity", "my", CodeRuleManageActivity.class, RouteType.ACTIVITY));
    // The key and class name both spell "Recode"; the lowercase path is
    // "/my/signin/signinrecodeactivity".
    atlas.put("/my/signin/SignInRecodeActivity", RouteMeta.build("/my/signin/signinrecodeactivity", "my", SignInRecodeActivity.class, RouteType.ACTIVITY));
    atlas.put("/my/update/UpdateActivity", RouteMeta.build("/my/update/updateactivity", "my", UpdateActivity.class, RouteType.ACTIVITY));
    // UpdateActivity and UpdateExplainActivity share the "/my/update/" prefix and the same
    // package.
    atlas.put("/my/update/UpdateExplainActivity", RouteMeta.build("/my/update/updateexplainactivity", "my", UpdateExplainActivity.class, RouteType.ACTIVITY));
  }
}
