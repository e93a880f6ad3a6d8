package com.taldano.android.starfast.ui.life;

import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.ui.life.bind.LifeBindActivity;
import com.taldano.android.starfast.ui.life.info.LifeInfoActivity;

import androidx.appcompat.app.AlertDialog;
import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;

import standin.server.AccountHandler;
import standin.server.SiteHandler;
import standin.server.StandInServer;

/**
 * The life store bound to the site with the SMS code sent to the store owner's phone, then
 * its info shown and unbound from there; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeStoreTest extends OwnerSessionTestBase {


    private static final String PHONE = "13900001111";

    @Test
    public void lifeStoreBoundWithTheSmsCodeShowsItsInfo() throws Exception {
        Router.build("/lqlife/LifeBindActivity").navigate();
        LifeBindActivity bind = next(LifeBindActivity.class);
        type(bind, R.id.etPhone, PHONE);
        bind.findViewById(R.id.btnGetCode).performClick();
        AccountHandler accounts = server.handler(AccountHandler.class);
        waitFor(() -> accounts.lastCaptcha(PHONE) != null);
        String code = accounts.lastCaptcha(PHONE);

        type(bind, R.id.etCode, "000000".equals(code) ? "111111" : "000000");
        bind.findViewById(R.id.btnBind).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("验证码错误"));
        assertFalse(server.handler(SiteHandler.class).lifeStores.containsKey(SITE));

        // the bind button takes one tap in 600 ms
        Thread.sleep(700);
        type(bind, R.id.etCode, code);
        bind.findViewById(R.id.btnBind).performClick();
        LifeInfoActivity info = next(LifeInfoActivity.class);
        assertEquals(PHONE, server.handler(SiteHandler.class).lifeStores.get(SITE));
        waitFor(() -> PHONE.equals(text(info, R.id.tvMobile)));
        assertEquals("星星快收测试驿站的小店", text(info, R.id.tvStoreName));

        // 解除绑定, confirmed, unbinds the store the info screen shows
        info.findViewById(R.id.btnUnbind).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toastIs("已解除绑定");
        assertFalse(server.handler(SiteHandler.class).lifeStores.containsKey(SITE));
        assertTrue(info.isFinishing());
    }
}
