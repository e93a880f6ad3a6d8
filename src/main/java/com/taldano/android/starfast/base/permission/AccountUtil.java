package com.taldano.android.starfast.base.permission;

import android.text.TextUtils;

import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.prefs.SpConfig;

/**
 * Function:当前登录账号：用户信息、服务点、token、权限。数据存于SpConfig(加密)，此处缓存
 */
public class AccountUtil {

    private static final AccountUtil INSTANCE = new AccountUtil();

    private UserInfo userInfo;

    private SiteInfo siteInfo;

    private boolean focus;

    public static AccountUtil getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = SpConfig.getInstance().getUser();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        SpConfig.getInstance().setUser(userInfo);
    }

    /**
     * Set right after the account login, before the user info is synced.
     */
    public void setUserId(String userId) {
        UserInfo user = getUserInfo();
        if (user == null) {
            user = new UserInfo();
        }
        user.userId = userId;
        setUserInfo(user);
    }

    public SiteInfo getSiteInfo() {
        if (siteInfo == null) {
            siteInfo = SpConfig.getInstance().getServiceSite();
        }
        return siteInfo;
    }

    public void setSiteInfo(SiteInfo siteInfo) {
        this.siteInfo = siteInfo;
        SpConfig.getInstance().setServiceSite(siteInfo);
    }

    public String getServiceSiteCode() {
        SiteInfo site = getSiteInfo();
        return site == null ? null : site.serviceSiteCode;
    }

    /**
     * The push tag of the site's service provider.
     */
    public String getPushTag() {
        SiteInfo site = getSiteInfo();
        return site == null ? "" : StringUtils.nullToEmpty(site.serviceProvideCode);
    }

    public String getToken() {
        return SpConfig.getInstance().getToken();
    }

    public void setToken(String token) {
        SpConfig.getInstance().setToken(token);
        AppContext.setToken(token);
    }

    /**
     * The account name typed at login (kept after logout to fill the login form).
     */
    public String getAccount() {
        return SpConfig.getInstance().getUserCode();
    }

    public void setAccount(String account) {
        SpConfig.getInstance().setUserCode(account);
    }

    public String getPassword() {
        return SpConfig.getInstance().getPassword();
    }

    public void setPassword(String password) {
        SpConfig.getInstance().setPassword(password);
    }

    public String getLoginType() {
        return SpConfig.getInstance().getLoginType();
    }

    public void setLoginType(String loginType) {
        SpConfig.getInstance().setLoginType(loginType);
    }

    public String getWalletUserId() {
        return SpConfig.getInstance().getWalletUserId();
    }

    public void setWalletUserId(String walletUserId) {
        SpConfig.getInstance().setWalletUserId(walletUserId);
    }

    /**
     * Logged in: a login finished and its token is kept.
     */
    public boolean isLogin() {
        return SpConfig.getInstance().isAutoLogin() && !TextUtils.isEmpty(getToken()) && getUserInfo() != null;
    }

    public void onLoginSuccess() {
        SpConfig.getInstance().setAutoLogin(true);
    }

    /**
     * Ends the session: token, user and site are cleared; account and password stay for the login form.
     */
    public void logout() {
        SpConfig.getInstance().setAutoLogin(false);
        setToken(null);
        setUserInfo(null);
        setSiteInfo(null);
        focus = false;
    }

    /**
     * The site is under focus (locked against changing its name and address), as the last site login said.
     */
    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public boolean isLocked() {
        return focus;
    }

    /**
     * Reads user and site again from storage.
     */
    public void refreshPermission() {
        userInfo = null;
        siteInfo = null;
    }

    /**
     * The user is the administrator (owner) of the current site.
     */
    public boolean isAdmin() {
        UserInfo user = getUserInfo();
        String siteCode = getServiceSiteCode();
        if (user == null || user.openService == null) return false;
        for (UserInfo.OpenService service : user.openService) {
            if (TextUtils.equals(service.serviceSiteCode, siteCode)) {
                return service.isAdmin == 1;
            }
        }
        return false;
    }

    /**
     * The administrator has every function; a staff member the functions granted to him.
     */
    public boolean hasPermission(String functionName) {
        return isAdmin() || findFunction(functionName) != null;
    }

    /**
     * The ids to check a staff member's function against the server before using it; "" for the
     * administrator or a function not granted.
     */
    public String getAuthIds(String functionName) {
        if (isAdmin()) return "";
        UserInfo.Function function = findFunction(functionName);
        return function == null ? "" : StringUtils.nullToEmpty(function.code);
    }

    public boolean canCertify() {
        return hasPermission("实名认证");
    }

    public boolean hasCourierPermission() {
        return hasPermission("快递员");
    }

    public boolean hasKdjlBind() {
        return hasPermission("快递精灵");
    }

    private UserInfo.Function findFunction(String functionName) {
        UserInfo user = getUserInfo();
        if (user == null || user.functions == null) return null;
        for (UserInfo.Function function : user.functions) {
            if (TextUtils.equals(function.functionName, functionName)) return function;
        }
        return null;
    }
}
