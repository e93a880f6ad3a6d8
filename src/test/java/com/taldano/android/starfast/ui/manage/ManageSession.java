package com.taldano.android.starfast.ui.manage;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

import standin.server.StandInServer;

/** The state a login of the seed owner (13800000000, the admin of site S0001) leaves, with the site's company YTO synced. */
final class ManageSession {

    private ManageSession() {
    }

    static void logIn(StandInServer server) throws Exception {
        String key = post(server, "Security/GetRsaPublicKey", "{}").path("publicKey").asText();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
        String password = Base64.getEncoder().encodeToString(cipher.doFinal("123456".getBytes("UTF-8")));
        String token = post(server, "Security/UserLogin", new ObjectMapper().writeValueAsString(
                Map.of("userName", "13800000000", "password", password))).path("token").asText();
        UserInfo user = new UserInfo();
        user.userId = "U0001";
        user.mobile = "13800000000";
        user.serviceSiteCode = "S0001";
        UserInfo.OpenService owner = new UserInfo.OpenService();
        owner.serviceSiteCode = "S0001";
        owner.isAdmin = 1;
        user.openService = java.util.List.of(owner);
        AccountUtil.getInstance().setUserInfo(user);
        SiteInfo site = new SiteInfo();
        site.serviceSiteCode = "S0001";
        site.serviceSiteName = "驿站";
        AccountUtil.getInstance().setSiteInfo(site);
        AccountUtil.getInstance().setToken(token);
        AccountUtil.getInstance().onLoginSuccess();
        Express express = new Express("YTO", "圆通速递");
        express.cooperate = true;
        DaoManager.getDaoSession().getExpressDao().insertOrReplace(express);
    }

    private static JsonNode post(StandInServer server, String path, String json) throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)).build(),
                HttpResponse.BodyHandlers.ofString());
        return new ObjectMapper().readTree(response.body()).path("data");
    }
}
