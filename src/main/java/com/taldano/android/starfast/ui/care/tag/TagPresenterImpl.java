/*
 * Synchronises care data from the server into the local greenDAO database and serves the tag list
 * back to the screen. loadData starts four requests at once: system users, customers, customer-tag
 * links and tags. Every request except tags is incremental from a saved timestamp. Each successful
 * step calls onSyncStepDone, and the fourth call saves the updated timestamps and notifies the
 * view, while any failure resets the counter and reports onLoadFailed. Deletion calls the server
 * first, then removes the link rows, orphaned customers and the tag in one database transaction.
 * The DAO session cache is cleared on create, on destroy and in each getTags call, so reads come
 * from the database.
 */
package com.taldano.android.starfast.ui.care.tag;

import com.taldano.android.starfast.api.ApiService.ApiCallback;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Customer;
import com.taldano.android.starfast.base.greendao.entity.CustomerTag;
import com.taldano.android.starfast.base.greendao.entity.SystemUser;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.helper.CustomerDao2;
import com.taldano.android.starfast.base.greendao.helper.CustomerTagDao2;
import com.taldano.android.starfast.base.greendao.helper.SystemUserDao2;
import com.taldano.android.starfast.base.greendao.helper.TagDao2;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.model.CustomerCareTimeStamp;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.BaseSyncReqModel;
import com.taldano.android.starfast.model.request.customercare.DeleteTagReqModel;
import com.taldano.android.starfast.model.response.customercare.CareSyncCustomerResModel;
import com.taldano.android.starfast.model.response.customercare.CareSyncCustomerTagResModel;
import com.taldano.android.starfast.model.response.customercare.CareSyncSysUserResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.greendao.database.Database;

/**
 * 关怀组展示PresenterImpl
 */
public class TagPresenterImpl extends BasePresenter<TagContract.TagView> implements TagContract.TagPresenter {

    /**
     * Reloaded from SpConfig at the start of each loadData. Each incremental step writes its new
     * server stamp into it, but it is saved back only in onSyncStepDone once all four steps
     * succeed.
     */
    private CustomerCareTimeStamp timeStamp;

    /**
     * Only the latest delete subscription is kept; onDestroy disposes it.
     */
    private io.reactivex.disposables.Disposable deleteDisposable;

    /**
     * Counts the completed steps of the current round; 4 means all done. It is set to 0 when a
     * round starts, when it completes and on any failure.
     */
    private AtomicInteger syncCounter;

    /**
     * Holds the save subscriptions of the sync steps.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    public TagPresenterImpl(TagContract.TagView view) {
        super(view);
        // Clears the session's identity cache so that later loads build fresh entities instead of
        // reusing cached ones.
        DaoManager.getDaoSession().clear();

        syncCounter = new AtomicInteger(0);
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deleteDisposable != null) {
            deleteDisposable.dispose();
        }
        // After this, RxJava's CompositeDisposable disposes any subscription a late callback adds.
        disposables.dispose();
        DaoManager.getDaoSession().clear();
    }

    @Override
    public List<Tag> getTags() {
        // Clearing first makes loadAll, and the customer relations it later resolves, reflect the
        // current database. A null result is returned unsorted.
        DaoManager.getDaoSession().clear();
        List<Tag> tags = TagDao2.loadAll();
        if (tags != null) {
            Collections.sort(tags, new Tag.TagComparator());
        }

        return tags;
    }

    @Override
    public void deleteTag(Tag tag) {
        // The loading dialog stays up until the server answers. On server failure it is dismissed,
        // an error toast is shown and local data is left as is.
        LoadingDialog.show(getView().getViewContext(), "正在删除关怀组...");
        apiService.deleteCareTag(new DeleteTagReqModel(tag.tagId), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // No scheduler is given, so the callable runs during subscribe on the thread that
                // delivered the callback.
                deleteDisposable = Observable.fromCallable(() -> deleteTagRecords(tag))
                        .subscribe(this::onDeleteResult);
            }

            // Removes the tag's link rows, then handles each customer of the tag that is left with
            // no groups: FROM_SYS customers are marked hidden, and FROM_USER customers are
            // deleted. The tag itself is deleted last. Any exception shows a toast and returns
            // false, and because the transaction was never marked successful, endTransaction rolls
            // everything back.
            private static Boolean deleteTagRecords(Tag tag) throws Exception {
                Database db = DaoManager.getDaoSession().getTagDao().getDatabase();
                db.beginTransaction();

                try {
                    List<CustomerTag> customerTags = CustomerTagDao2.getByTagId(tag.tagId);
                    if (customerTags != null) {
                        List<Customer> customers = tag.getCustomers();
                        CustomerTagDao2.deleteList(customerTags);

                        // The customer relation on the tag is read before its link rows are
                        // deleted. resetTags makes each customer reload its own groups, so getTags
                        // reflects the deletion.
                        for (Customer customer : customers) {
                            customer.resetTags();
                            if (customer.getTags() == null) {
                                // 该客户没有任何关怀组
                                if (customer.source.equals("FROM_SYS")) {
                                    // 如果为系统客户，只是隐藏，否则删除
                                    customer.hidden = 1;
                                    CustomerDao2.update(customer);
                                }

                                if (customer.source.equals("FROM_USER")) {
                                    CustomerDao2.delete(customer);
                                }
                            }
                        }
                    }

                    // The tag is deleted even when it had no link rows.
                    TagDao2.delete(tag);
                    // This must come before endTransaction in the finally block, or the changes
                    // are rolled back.
                    db.setTransactionSuccessful();
                    return true;
                } catch (Exception e) {
                    ToastUtils.show(e.toString());
                } finally {
                    db.endTransaction();
                }
                return false;
            }

            // The dialog is dismissed and the toast is shown whatever the result. The view redraws
            // only when result is true.
            private void onDeleteResult(Boolean result) throws Exception {
                LoadingDialog.dismiss();
                ToastUtils.show("标签组删除成功");
                if (result) {
                    getView().onTagDeleted();
                }
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void loadData() {
        // With no saved stamp, a new CustomerCareTimeStamp is used, so the first sync asks from
        // its default values.
        timeStamp = SpConfig.getInstance().getCustomerCareTimeStamp();
        if (timeStamp == null) {
            timeStamp = new CustomerCareTimeStamp();
        }

        // The counter is reset before the four requests go out back to back. They may complete in
        // any order, so only the count matters.
        syncCounter.set(0);
        syncSysUsers();
        syncCustomers();
        syncCustomerTags();
        syncTags();
    }

    private void syncSysUsers() {
        // Sends the last stamp for system users. The server's new stamp is stored in memory before
        // the rows are saved.
        BaseSyncReqModel reqModel = new BaseSyncReqModel(timeStamp.timeStampSysUser);
        apiService.syncCareSysUser(reqModel, new ApiCallback<CareSyncSysUserResModel>() {
            @Override
            public void onSuccess(CareSyncSysUserResModel careSyncSysUserResModel) {
                timeStamp.timeStampSysUser = careSyncSysUserResModel.timeStamp;
                io.reactivex.disposables.Disposable disposable = Observable.fromCallable(() -> saveSysUsers(careSyncSysUserResModel))
                        .subscribe(this::onSyncResult);
                disposables.add(disposable);
            }

            // Matches server users to local ones by phone. Status 0 deletes the local copy if
            // there is one. An existing user is updated, and a new one is inserted with a freshly
            // masked phone. Any exception is logged and returns false, which fails the whole
            // round.
            private static Boolean saveSysUsers(CareSyncSysUserResModel careSyncSysUserResModel) throws Exception {
                try {
                    if (careSyncSysUserResModel.data != null) {
                        for (SystemUser user : careSyncSysUserResModel.data) {
                            SystemUser localUser = SystemUserDao2.findByPhone(user.phone);
                            if (user.status == 0) {
                                // 该客户已删除
                                if (localUser != null) {
                                    SystemUserDao2.delete(localUser);
                                }
                                continue;
                            }

                            if (localUser != null) {
                                // Keeps the masked phone already stored rather than recomputing
                                // it.
                                user.maskPhone = localUser.maskPhone;
                                SystemUserDao2.update(user);
                            } else {
                                user.maskPhone = StringUtils.maskPhone(user.phone);
                                SystemUserDao2.insert(user);
                            }
                        }
                    }

                    return true;
                } catch (Exception e) {
                    Logger.error("BasePresenter", e.toString());
                }

                return false;
            }

            // true counts one step toward the four. false shows a toast, resets the counter and
            // reports the failure to the view.
            private void onSyncResult(Boolean result) throws Exception {
                if (result) {
                    onSyncStepDone();
                } else {
                    ToastUtils.show("同步时发生错误，请重试.");
                    syncCounter.set(0);
                    getView().onLoadFailed();
                }
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.toString());
                syncCounter.set(0);
                getView().onLoadFailed();
            }
        });
    }

    private void syncCustomers() {
        BaseSyncReqModel reqModel = new BaseSyncReqModel(timeStamp.timeStampCustomer);
        apiService.syncCareCustomer(reqModel, new ApiCallback<CareSyncCustomerResModel>() {
            @Override
            public void onSuccess(CareSyncCustomerResModel careSyncCustomerResModel) {
                timeStamp.timeStampCustomer = careSyncCustomerResModel.timeStamp;
                io.reactivex.disposables.Disposable disposable = Observable.fromCallable(() -> saveCustomers(careSyncCustomerResModel))
                        .subscribe(this::onSyncResult);
                disposables.add(disposable);
            }

            // Matches customers by customerId. A status 0 record with no local copy is ignored.
            // Otherwise the masks are recomputed, and a new customer goes through insertOrReplace
            // while an existing one is updated. An exception is logged and yields false.
            private static Boolean saveCustomers(CareSyncCustomerResModel careSyncCustomerResModel) throws Exception {
                try {
                    if (careSyncCustomerResModel.data != null) {
                        for (Customer customer : careSyncCustomerResModel.data) {
                            Customer localCustomer = CustomerDao2.getByCustomerId(customer.customerId);
                            if (customer.status == 0) {
                                // 该客户已删除
                                if (localCustomer != null) {
                                    // The incoming record's source decides between hiding and
                                    // deleting; the local row's source is not checked.
                                    if (customer.source.equals("FROM_SYS")) {
                                        // 如果为系统客户，只是隐藏，否则删除
                                        localCustomer.hidden = 1;
                                        localCustomer.maskName = StringUtils.maskName(customer.name);
                                        CustomerDao2.update(localCustomer);
                                    }

                                    if (customer.source.equals("FROM_USER")) {
                                        CustomerDao2.delete(localCustomer);
                                    }
                                }
                                continue;
                            }

                            // The masks are derived from the server's phone and name on every
                            // sync, so earlier local masks are overwritten.
                            customer.maskPhone = StringUtils.maskPhone(customer.phone);
                            if (localCustomer == null) {
                                customer.maskName = StringUtils.maskName(customer.name);
                                CustomerDao2.insertOrReplace(customer);
                            } else {
                                customer.maskName = StringUtils.maskName(customer.name);
                                CustomerDao2.update(customer);
                            }
                        }
                    }

                    return true;
                } catch (Exception e) {
                    Logger.error("BasePresenter", e.toString());
                }

                return false;
            }

            // Same rule as the system-user step: true advances the counter, and false resets it
            // and reports the failure.
            private void onSyncResult(Boolean result) throws Exception {
                if (result) {
                    onSyncStepDone();
                } else {
                    ToastUtils.show("同步时发生错误，请重试..");
                    syncCounter.set(0);
                    getView().onLoadFailed();
                }
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.toString());
                syncCounter.set(0);
                getView().onLoadFailed();
            }
        });
    }

    private void syncCustomerTags() {
        BaseSyncReqModel reqModel = new BaseSyncReqModel(timeStamp.timeStampCustomerTag);
        apiService.syncCareCustomerTag(reqModel, new ApiCallback<CareSyncCustomerTagResModel>() {
            @Override
            public void onSuccess(CareSyncCustomerTagResModel careSyncCustomerTagResModel) {
                timeStamp.timeStampCustomerTag = careSyncCustomerTagResModel.timeStamp;
                io.reactivex.disposables.Disposable disposable = Observable.fromCallable(() -> saveCustomerTags(careSyncCustomerTagResModel))
                        .subscribe(this::onSyncResult);
                disposables.add(disposable);
            }

            // Links are keyed by (customerId, tagId). Status 0 deletes the local link. A link that
            // already exists is left untouched, so only missing ones are inserted.
            private static Boolean saveCustomerTags(CareSyncCustomerTagResModel careSyncCustomerTagResModel) throws Exception {
                try {
                    if (careSyncCustomerTagResModel.data != null) {
                        for (CustomerTag customerTag : careSyncCustomerTagResModel.data) {
                            CustomerTag localCustomerTag = CustomerTagDao2.get(customerTag.customerId, customerTag.tagId);
                            if (customerTag.status == 0) {
                                // 该关系已删除
                                if (localCustomerTag != null) {
                                    CustomerTagDao2.delete(localCustomerTag);
                                }
                                continue;
                            }

                            if (localCustomerTag == null) {
                                CustomerTagDao2.insert(customerTag);
                            }
                        }
                    }

                    return true;
                } catch (Exception e) {
                    Logger.error("BasePresenter", e.toString());
                }

                return false;
            }

            // Same rule as the other steps: true advances the counter, and false resets it and
            // reports the failure.
            private void onSyncResult(Boolean result) throws Exception {
                if (result) {
                    onSyncStepDone();
                } else {
                    ToastUtils.show("同步时发生错误，请重试...");
                    syncCounter.set(0);
                    getView().onLoadFailed();
                }
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.toString());
                syncCounter.set(0);
                getView().onLoadFailed();
            }
        });
    }

    /**
     * Tags are not incremental: every local tag is deleted and the server list inserted inside one
     * transaction. An exception shows a toast, resets the counter, reports the failure and rolls
     * back.
     */
    private void syncTags() {
        apiService.getCareTags(new ApiCallback<List<Tag>>() {
            @Override
            public void onSuccess(List<Tag> tags) {
                Database db = DaoManager.getDaoSession().getTagDao().getDatabase();
                db.beginTransaction();
                try {
                    List<Tag> tagList = TagDao2.loadAll();
                    if (tagList != null) {
                        TagDao2.delete(tagList);
                    }
                    TagDao2.insert(tags);
                    db.setTransactionSuccessful();
                    onSyncStepDone();
                } catch (Exception e) {
                    ToastUtils.show(e.toString());
                    syncCounter.set(0);
                    getView().onLoadFailed();
                } finally {
                    db.endTransaction();
                }
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.toString());
                syncCounter.set(0);
                getView().onLoadFailed();
            }
        });
    }

    /**
     * Synchronised and atomic because the steps may finish on different threads. For example,
     * after three successes the counter is 3; the fourth makes it 4, which saves the timestamps,
     * resets the counter to 0 and calls onDataLoaded.
     */
    private synchronized void onSyncStepDone() {
        if (syncCounter.incrementAndGet() == 4) {
            // 四个同步均已完成
            SpConfig.getInstance().setCustomerCareTimeStamp(timeStamp);
            syncCounter.set(0);
            getView().onDataLoaded();
        }
    }
}
