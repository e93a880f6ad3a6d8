package com.taldano.android.starfast.ui.care;

import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.taldano.android.starfast.base.greendao.entity.Customer;
import com.taldano.android.starfast.base.greendao.entity.CustomerTag;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.helper.CustomerDao2;
import com.taldano.android.starfast.ui.care.tag.TagContract;
import com.taldano.android.starfast.ui.care.customer.CustomerSearchActivity;
import com.taldano.android.starfast.ui.care.customer.detail.CustomerDetailActivity;
import com.taldano.android.starfast.ui.care.customer.edit.CustomerEditActivity;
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
import standin.server.Parcels;
import standin.server.StandInServer;

/**
 * A care group added from the care group list (the home tile 客户关怀) is stored on the server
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

    /** A customer the user added, in no other group, goes with the group deleted (the confirm of the list's swipe menu). */
    @Test
    public void customerLeftWithoutGroupGoesWithTheDeletedGroup() {
        server.handler(BaseDataHandler.class).tags.add(StandInServer.obj("tagId", "T2", "tagName", "老人", "isSysTag", 0, "sort", 2,
                "timeStamp", System.currentTimeMillis()));
        Tag group = new Tag();
        group.tagId = "T2";
        group.tagName = "老人";
        DaoManager.getDaoSession().getTagDao().insert(group);
        Customer customer = new Customer();
        customer.customerId = "C1";
        customer.name = "王五";
        customer.source = "FROM_USER";
        DaoManager.getDaoSession().getCustomerDao().insert(customer);
        CustomerTag link = new CustomerTag();
        link.customerId = "C1";
        link.tagId = "T2";
        DaoManager.getDaoSession().getCustomerTagDao().insert(link);
        TagListActivity list = openTagList();
        waitFor(() -> "自定义关怀组 1".equals(text(list, R.id.customTagCount)));
        BindingAdapter<?> adapter = (BindingAdapter<?>) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();

        ((TagContract.TagPresenter) list.getPresenter()).deleteTag((Tag) adapter.getItem(1));
        waitFor(() -> "自定义关怀组 0".equals(text(list, R.id.customTagCount)));
        assertNull(CustomerDao2.getByCustomerId("C1"));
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

    /** The receiver of a parcel is a customer of the site after the login's sync: found by the care search and edited. */
    @Test
    public void customerFoundByTheSearchIsEdited() {
        server.handler(Parcels.class).put(StandInServer.obj("billCode", "YT1000000000001", "expressCompanyCode", "YTO",
                "receiverName", "张三", "receiverPhone", "13912345678", "goodsStatusCode", Parcels.IN_STORE));
        logInFromTheStart("13800000000", "123456");
        waitFor(() -> nextScreen() != null);
        Router.build("/care/tag/TagListActivity").navigate();
        TagListActivity list = next(TagListActivity.class);
        shadowOf(list).clickMenuItem(R.id.menu_action_search);
        CustomerSearchActivity search = next(CustomerSearchActivity.class);
        type(search, R.id.etKeyword, "5678");
        search.findViewById(R.id.btnSearch).performClick();
        TextView found = (TextView) ((android.view.ViewGroup) search.findViewById(R.id.customerList)).getChildAt(0);
        assertEquals("张三  139****5678", found.getText().toString());

        found.performClick();
        CustomerDetailActivity detail = next(CustomerDetailActivity.class);
        detail.findViewById(R.id.btnEdit).performClick();
        CustomerEditActivity edit = next(CustomerEditActivity.class);
        type(edit, R.id.etRemark, "老客户");
        edit.findViewById(R.id.btnSave).performClick();
        toastIs("保存成功");
        assertEquals("老客户", server.handler(BaseDataHandler.class).customers.get(0).get("remark"));
    }
}
