package com.taldano.android.starfast.ui.care;

import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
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
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.ui.care.tag.TagListActivity;
import com.taldano.android.starfast.ui.care.tag.manage.TagManageActivity;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import org.junit.After;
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

import standin.server.BaseDataHandler;
import standin.server.StandInServer;

/**
 * J26: a care group added from the care group list (the home tile 客户关怀) is stored on the server
 * and listed; an empty name and a name already taken are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerCareTest extends OwnerSessionTestBase {


    private boolean serverHasTag(String name) {
        return server.handler(BaseDataHandler.class).tags.stream().anyMatch(t -> name.equals(t.get("tagName")));
    }

    /** The care group list as the home tile opens it, with the site's groups synced before. */
    private TagListActivity openTagList() {
        Tag vip = new Tag();
        vip.tagId = "T1";
        vip.tagName = "VIP";
        vip.isSysTag = 1;
        DaoManager.getDaoSession().getTagDao().insert(vip);
        Router.build("/care/tag/TagListActivity").navigate();
        return next(TagListActivity.class);
    }

    @Test
    public void careGroupAddedIsListed() {
        TagListActivity list = openTagList();
        waitFor(() -> "自定义关怀组 0".equals(text(list, R.id.customTagCount)));

        list.findViewById(R.id.addTagButton).performClick();
        TagManageActivity add = next(TagManageActivity.class);
        type(add, R.id.etTagName, "老人");
        add.findViewById(R.id.btnSave).performClick();

        waitFor(() -> serverHasTag("老人"));
        waitFor(() -> "自定义关怀组 1".equals(text(list, R.id.customTagCount)));
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("老人", ((Tag) ((BindingAdapter<?>) adapter).getItem(1)).tagName);
        assertTrue(add.isFinishing());
    }

    @Test
    public void careGroupWithoutNameOrWithATakenNameIsRefused() {
        TagListActivity list = openTagList();
        list.findViewById(R.id.addTagButton).performClick();
        TagManageActivity add = next(TagManageActivity.class);
        add.findViewById(R.id.btnSave).performClick();
        toastIs("请输入关怀组名称");

        type(add, R.id.etTagName, "VIP");
        add.findViewById(R.id.btnSave).performClick();
        toastIs("关怀组名称已存在");
        assertFalse(add.isFinishing());
        assertEquals(1, server.handler(BaseDataHandler.class).tags.size());
    }
}
