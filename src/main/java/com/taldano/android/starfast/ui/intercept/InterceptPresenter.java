package com.taldano.android.starfast.ui.intercept;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.greendao.entity.CustomBillIntercept;
import com.taldano.android.starfast.base.greendao.entity.CustomInterceptTag;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.InterceptTag;
import com.taldano.android.starfast.base.greendao.helper.CustomBillInterceptDao2;
import com.taldano.android.starfast.base.greendao.helper.CustomInterceptTagDao2;
import com.taldano.android.starfast.base.greendao.helper.InterceptTagDao2;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.response.customintercept.AddInterceptTagResModel;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept.BillInterceptView;
import com.taldano.android.starfast.ui.base.intercept.BillInterceptPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The site's own intercepts (the intercept list, its manual add and tag screens): a bill put under
 * the site's intercept tags is saved on the server (lq/api/intercept/saveGoods) and kept in the
 * local tables the inbound check reads (findCustomIntercepts), as the base-data sync keeps them.
 */
public class InterceptPresenter extends BillInterceptPresenter<BillInterceptView> {

    public InterceptPresenter(BillInterceptView view) {
        super(view);
    }

    public List<CustomBillIntercept> getCustomBills() {
        List<CustomBillIntercept> bills = CustomBillInterceptDao2.getByExpressCodes(null);
        Collections.sort(bills, (a, b) -> Long.compare(b.createTime, a.createTime));
        return bills;
    }

    public List<InterceptTag> getTags() {
        return InterceptTagDao2.getAll();
    }

    /** express null: the bill is stopped whatever its company. */
    public void addCustomBill(String billCode, Express express, List<InterceptTag> tags, Runnable done) {
        CustomBillIntercept bill = new CustomBillIntercept();
        bill.billCode = billCode;
        bill.expressCode = express == null ? "" : express.expressCode;
        bill.expressName = express == null ? "" : express.expressName;
        List<String> tagIds = new ArrayList<>();
        for (InterceptTag tag : tags) {
            tagIds.add(tag.interceptId);
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("billCode", bill.billCode);
        request.put("expressCode", bill.expressCode);
        request.put("expressName", bill.expressName);
        request.put("interceptList", tagIds);
        request.put("status", 1);
        request.put("createTime", bill.createTime);
        requestExecutor.saveCustomIntercept(request, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                CustomBillIntercept old = CustomBillInterceptDao2.get(bill.billCode, bill.expressCode);
                if (old != null) {
                    CustomInterceptTagDao2.deleteList(CustomInterceptTagDao2.getByCustomBillId(old.id));
                    CustomBillInterceptDao2.delete(old);
                }
                long billId = CustomBillInterceptDao2.insert(bill);
                List<CustomInterceptTag> relations = new ArrayList<>();
                for (String tagId : tagIds) {
                    CustomInterceptTag relation = new CustomInterceptTag();
                    relation.customBillId = billId;
                    relation.interceptId = tagId;
                    relations.add(relation);
                }
                CustomInterceptTagDao2.insertList(relations);
                done.run();
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    public void addTag(String name, Runnable done) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("interceptName", name);
        requestExecutor.saveInterceptTag(request, new ApiCallback<AddInterceptTagResModel>() {
            @Override
            public void onSuccess(AddInterceptTagResModel data) {
                InterceptTag tag = new InterceptTag();
                tag.interceptId = data.interceptId;
                tag.interceptName = name;
                InterceptTagDao2.insert(Collections.singletonList(tag));
                done.run();
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    public void deleteTag(InterceptTag tag, Runnable done) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("interceptId", tag.interceptId);
        requestExecutor.deleteInterceptTag(request, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                InterceptTagDao2.delete(tag);
                done.run();
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
