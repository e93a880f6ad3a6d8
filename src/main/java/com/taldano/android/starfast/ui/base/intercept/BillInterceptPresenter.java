/*
 * Looks up receiver customers, their tags and waybill intercept records for a bill-intercept
 * screen, using greenDAO helpers on the local database and the presenter's requestExecutor for
 * network calls. Receiver lookups take a phone that may be masked with asterisks and choose a
 * query by how much of the phone and name is visible; when no customer matches but a system user
 * does, registerCustomer creates the customer remotely and stores it locally once the server
 * answers. submitIntercept asks the server for a waybill's intercepts, fills pendingIntercepts,
 * posts InterceptListEvent on RxBus and saves the rows through saveIntercepts. The read methods
 * merge stored intercepts, filtered by their switch status, with user-defined custom intercepts.
 */
package com.taldano.android.starfast.ui.base.intercept;

import android.text.TextUtils;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.base.greendao.entity.BillInterceptSwitch;
import com.taldano.android.starfast.base.greendao.entity.CustomBillIntercept;
import com.taldano.android.starfast.base.greendao.entity.Customer;
import com.taldano.android.starfast.base.greendao.entity.CustomerTag;
import com.taldano.android.starfast.base.greendao.entity.InterceptTag;
import com.taldano.android.starfast.base.greendao.entity.SystemUser;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.helper.BillInterceptHelper;
import com.taldano.android.starfast.base.greendao.helper.BillInterceptSwitchHelper;
import com.taldano.android.starfast.base.greendao.helper.CustomBillInterceptDao2;
import com.taldano.android.starfast.base.greendao.helper.CustomerDao2;
import com.taldano.android.starfast.base.greendao.helper.CustomerTagDao2;
import com.taldano.android.starfast.base.greendao.helper.SystemUserDao2;
import com.taldano.android.starfast.base.greendao.helper.TagDao2;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.model.request.BillInterceptReqModel;
import com.taldano.android.starfast.model.request.customercare.CreateCustomerReqModel;
import com.taldano.android.starfast.model.response.BillInterceptResModel;
import com.taldano.android.starfast.model.response.customercare.CreateCustomerResModel;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept.BillInterceptContract;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept.BillInterceptView;
import com.taldano.android.starfast.ui.bluetooth.BluetoothPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class BillInterceptPresenter<T extends BillInterceptView> extends BluetoothPresenter<T> implements BillInterceptContract {
    /**
     * Rows built from one server response model; submitIntercept rebuilds it for each model and
     * saveIntercepts reads it right after, so the two must run in that order.
     */
    protected List<BillIntercept> pendingIntercepts;
    /**
     * The Customer being registered; the network callback in registerCustomer reads this field,
     * not a local copy, so it writes whichever object the field holds when the response arrives.
     */
    private Customer customer;
    /**
     * Lazily filled one-element cache returned by defaultTagList; every caller gets the same list
     * instance, so changes made to it by a caller show up in later results.
     */
    private List<Tag> defaultTags;

    public BillInterceptPresenter(T billInterceptView) {
        super(billInterceptView);
    }

    @Override // com.taldano.android.starfast.ui.base.intercept.contract.BillInterceptContract
    public String resolvePhone(String receiverPhone, String receiverCode) {
        if (!TextUtils.isEmpty(receiverPhone) && !receiverPhone.contains("*") || TextUtils.isEmpty(receiverCode)) {
            return receiverPhone;
        }
        Customer customer = CustomerDao2.getByCustomerId(receiverCode);
        return customer == null ? receiverPhone : customer.phone;
    }

    /**
     * Finds the receiver's customer and returns its tags, or null when the input is unusable, no
     * customer matches, the customer is hidden or it has no tags. Lookup rules mirror
     * findCustomer, but when nothing matches, a matching system user is registered as a new
     * customer and the default tag list is returned at once, before the server answers.
     */
    public List<Tag> findTags(String receiverName, String receiverPhone) {
        Customer customer;
        // Only 11-character phones are searched, and a phone with every digit after the leading 1
        // masked is rejected because it would match too broadly.
        if (TextUtils.isEmpty(receiverPhone) || receiverPhone.length() != 11 || receiverPhone.equals("1**********")) {
            return null;
        }
        DaoManager.getInstance().clear();
        if (receiverPhone.contains("*")) {
            // A missing or mask-led name gives nothing to narrow by, so the first customer
            // matching the masked phone is used.
            if (TextUtils.isEmpty(receiverName) || receiverName.startsWith("*")) {
                List<Customer> customers = CustomerDao2.getByMaskPhone(receiverPhone);
                customer = customers != null ? customers.get(0) : null;
            } else if (receiverName.contains("*")) {
                customer = CustomerDao2.getByMaskPhoneAndMaskName(receiverPhone, receiverName);
            } else {
                customer = CustomerDao2.getByMaskPhoneAndName(receiverPhone, receiverName);
                // No customer stores this exact name, so fall back to one whose stored name is
                // masked, then to the system user table.
                if (customer == null) {
                    customer = CustomerDao2.getByMaskPhoneWithMaskedName(receiverPhone);
                }
                if (customer == null && syncUserByPhoneAndName(receiverPhone, receiverName)) {
                    return defaultTagList();
                }
            }
        } else if (!PhoneUtils.isMobile(receiverPhone)) {
            return null;
        } else {
            customer = CustomerDao2.getByPhone(receiverPhone);
            if (customer == null && syncUserByPhone(receiverPhone)) {
                return defaultTagList();
            }
        }
        if (customer == null) {
            return null;
        }
        List<Tag> customerTags = customer.getTags();
        // A hidden customer is treated as absent even if it carries tags.
        if (customer.hidden == 1 || CollectionUtils.isEmpty(customerTags)) {
            return null;
        }
        return customerTags;
    }

    @Override // com.taldano.android.starfast.ui.base.intercept.contract.BillInterceptContract
    public List<Tag> queryTags(String receiverName, String receiverPhone, boolean isSecurity) {
        if (TextUtils.isEmpty(receiverPhone) || !receiverPhone.contains("*") || !isSecurity) {
            return findTags(receiverName, receiverPhone);
        }
        return null;
    }

    @Override // com.taldano.android.starfast.ui.base.intercept.contract.BillInterceptContract
    public Customer findCustomer(String receiverName, String receiverPhone) {
        Customer customer;
        if (TextUtils.isEmpty(receiverPhone) || receiverPhone.length() != 11 || receiverPhone.equals("1**********")) {
            return null;
        }
        DaoManager.getInstance().clear();
        if (receiverPhone.contains("*")) {
            if (TextUtils.isEmpty(receiverName) || receiverName.startsWith("*")) {
                List<Customer> customers = CustomerDao2.getByMaskPhone(receiverPhone);
                customer = customers != null ? customers.get(0) : null;
            } else if (receiverName.contains("*")) {
                customer = CustomerDao2.getByMaskPhoneAndMaskName(receiverPhone, receiverName);
            } else {
                customer = CustomerDao2.getByMaskPhoneAndName(receiverPhone, receiverName);
                if (customer == null) {
                    customer = CustomerDao2.getByMaskPhoneWithMaskedName(receiverPhone);
                }
            }
        } else if (!PhoneUtils.isMobile(receiverPhone)) {
            return null;
        } else {
            customer = CustomerDao2.getByPhone(receiverPhone);
        }
        return customer;
    }

    @Override // com.taldano.android.starfast.ui.base.intercept.contract.BillInterceptContract
    public List<Tag> limitTags(List<Tag> tags, int limitCount) {
        List<Tag> tagList = new ArrayList<>();
        if (tags == null) {
            return tagList;
        }
        int i = 0;
        // Sorts the caller's list in place, so the caller sees the new order.
        Collections.sort(tags, new Tag.TagComparator());
        for (Tag tag : tags) {
            if (i == limitCount) {
                break;
            } else if (tag.isSysTag != 1 || SpConfig.getInstance().isSystemTagRemindSwitch()) {
                tagList.add(tag);
                i++;
            }
        }
        return tagList;
    }

    private boolean syncUserByPhone(String receiverPhone) {
        // Returns true as soon as registration is submitted; the local customer row exists only
        // after the server call succeeds.
        SystemUser systemUser = SystemUserDao2.findByPhone(receiverPhone);
        if (systemUser != null) {
            registerCustomer(systemUser);
            return true;
        }
        return false;
    }

    private boolean syncUserByPhoneAndName(String receiverPhone, String receiverName) {
        // Same as syncUserByPhone, but the system user must match both the masked phone and the
        // plain name.
        SystemUser systemUser = SystemUserDao2.findByPhoneAndName(receiverPhone, receiverName);
        if (systemUser != null) {
            registerCustomer(systemUser);
            return true;
        }
        return false;
    }

    private List<Tag> defaultTagList() {
        if (this.defaultTags == null) {
            this.defaultTags = new ArrayList();
            this.defaultTags.add(TagDao2.getDefaultTag());
        }
        return this.defaultTags;
    }

    private void registerCustomer(SystemUser systemUser) {
        // Fills the local Customer and the create request with the same phone, name and remark,
        // with an empty source and the default tag as its only tag.
        this.customer = new Customer();
        CreateCustomerReqModel createCustomerReqModel = new CreateCustomerReqModel();
        this.customer.phone = systemUser.phone;
        createCustomerReqModel.phone = systemUser.phone;
        this.customer.name = systemUser.name;
        createCustomerReqModel.name = systemUser.name;
        this.customer.remark = systemUser.remark;
        createCustomerReqModel.remark = systemUser.remark;
        this.customer.source = "";
        createCustomerReqModel.source = "";
        createCustomerReqModel.tagIds = new ArrayList();
        createCustomerReqModel.tagIds.add(TagDao2.getDefaultTagId());
        // Mask fields are computed locally so masked-phone and masked-name queries can find this
        // customer once it is stored.
        this.customer.maskPhone = StringUtils.maskPhone(this.customer.phone);
        this.customer.maskName = StringUtils.maskName(this.customer.name);
        // On failure nothing is stored, so a later lookup for the same receiver will try
        // registration again.
        requestExecutor.submitCreateCustomer(createCustomerReqModel, new ApiCallback<CreateCustomerResModel>() {
            @Override
            public void onSuccess(CreateCustomerResModel response) {
                // Customer row and tag link are written in one transaction:
                // setTransactionSuccessful is reached only if every write succeeds, so an
                // exception makes endTransaction roll back both.
                Database database = DaoManager.getInstance().getTagDao().getDatabase();
                database.beginTransaction();
                try {
                    BillInterceptPresenter.this.customer.customerId = response.customerId;
                    // Un-hide an existing local customer, otherwise store the new one
                    if (CustomerDao2.getByCustomerId(response.customerId) != null) {
                        BillInterceptPresenter.this.customer.hidden = 0;
                        CustomerDao2.update(BillInterceptPresenter.this.customer);
                    } else {
                        CustomerDao2.insertOrReplace(BillInterceptPresenter.this.customer);
                    }
                    CustomerTag customerTag = new CustomerTag();
                    customerTag.customerId = BillInterceptPresenter.this.customer.customerId;
                    customerTag.tagId = TagDao2.getDefaultTag().tagId;
                    CustomerTagDao2.insert(customerTag);
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    ToastUtils.show(e.toString());
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            public void onFailure(NetException e) {
            }
        });
    }

    @Override // com.taldano.android.starfast.ui.base.intercept.contract.BillInterceptContract
    public void submitIntercept(BillInterceptReqModel request, int upgrade, boolean isRemindNext) {
        requestExecutor.requestBillIntercept(request, upgrade, new ApiCallback<List<BillInterceptResModel>>() {
            @Override
            public void onSuccess(List<BillInterceptResModel> results) {
                // Custom intercepts are read before the branches below so the empty, normal and
                // error paths can all append them.
                List<BillIntercept> customIntercepts = BillInterceptPresenter.this.findCustomIntercepts(request.waybills.get(0).billCode, request.waybills.get(0).expressCode);
                // An empty response takes the same fallback as the failure path: with upgrade 6
                // the custom list (empty rather than null) is posted with the true flag, otherwise
                // null is posted.
                if (CollectionUtils.isEmpty(results)) {
                    if (isRemindNext) {
                        RxBus.getInstance().post(upgrade == 6
                                ? new EventHolders.InterceptListEvent(CollectionUtils.isEmpty(customIntercepts) ? new ArrayList() : customIntercepts, true)
                                : new EventHolders.InterceptListEvent(null));
                    } else {
                        RxBus.getInstance().post(new EventHolders.InterceptListEvent());
                    }
                    return;
                }
                try {
                    // Each response model gets a fresh pendingIntercepts list, so with
                    // isRemindNext true one event is posted per model.
                    for (BillInterceptResModel model : results) {
                        BillInterceptPresenter.this.pendingIntercepts = new ArrayList<>();
                        for (BillInterceptResModel.DetailInfo info : model.billDetailInfo) {
                            BillIntercept billIntercept = new BillIntercept();
                            billIntercept.billCode = model.billCode;
                            billIntercept.expressCode = model.expressCode;
                            billIntercept.interceptType = info.billTag;
                            billIntercept.interceptName = info.billTagName;
                            billIntercept.description = info.description;
                            BillInterceptPresenter.this.pendingIntercepts.add(billIntercept);
                        }
                        if (isRemindNext) {
                            List<BillIntercept> enabledIntercepts = BillInterceptPresenter.this.filterEnabledIntercepts(BillInterceptPresenter.this.pendingIntercepts);
                            // Custom intercepts are appended only when upgrade is 6; a null result
                            // from the filter is replaced by a new list first.
                            if (upgrade == 6 && !CollectionUtils.isEmpty(customIntercepts)) {
                                if (enabledIntercepts == null) {
                                    enabledIntercepts = new ArrayList<>();
                                }
                                enabledIntercepts.addAll(customIntercepts);
                            }
                            RxBus.getInstance().post(upgrade == 6 ? new EventHolders.InterceptListEvent(enabledIntercepts, true)
                                    : new EventHolders.InterceptListEvent(enabledIntercepts));
                        }
                        // Observable.just evaluates its argument immediately, so saveIntercepts
                        // runs here on the calling thread while pendingIntercepts still holds this
                        // model's rows; the schedulers affect only the empty subscriber.
                        io.reactivex.Observable.just(BillInterceptPresenter.this.saveIntercepts(model.billCode, model.expressCode))
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .subscribe(saved -> {
                                });
                    }
                    // With isRemindNext false a single argument-less event is posted after all
                    // models are saved.
                    if (!isRemindNext && request.waybills.size() >= 1) {
                        RxBus.getInstance().post(new EventHolders.InterceptListEvent());
                    }
                } catch (Exception e) {
                    // A failure while building or saving falls back to the same events as an empty
                    // response, so listeners still get an answer.
                    e.printStackTrace();
                    if (isRemindNext) {
                        RxBus.getInstance().post(upgrade == 6
                                ? new EventHolders.InterceptListEvent(CollectionUtils.isEmpty(customIntercepts) ? new ArrayList() : customIntercepts, true)
                                : new EventHolders.InterceptListEvent(null));
                    } else {
                        RxBus.getInstance().post(new EventHolders.InterceptListEvent());
                    }
                }
            }

            @Override
            public void onFailure(NetException e) {
                // A network failure posts the same fallback events, so the screen is never left
                // waiting.
                Logger.info("BasePresenter", e.toString());
                if (isRemindNext) {
                    List<BillIntercept> customIntercepts = BillInterceptPresenter.this.findCustomIntercepts(request.waybills.get(0).billCode, request.waybills.get(0).expressCode);
                    RxBus.getInstance().post(upgrade == 6
                            ? new EventHolders.InterceptListEvent(CollectionUtils.isEmpty(customIntercepts) ? new ArrayList() : customIntercepts, true)
                            : new EventHolders.InterceptListEvent(null));
                } else {
                    RxBus.getInstance().post(new EventHolders.InterceptListEvent());
                }
            }
        });
    }

    @Override // com.taldano.android.starfast.ui.base.intercept.contract.BillInterceptContract
    public List<BillIntercept> findBillIntercepts(String billCode, String expressCode) {
        List<BillIntercept> intercept;
        if (TextUtils.isEmpty(expressCode) || CollectionUtils.isEmpty(intercept = filterEnabledIntercepts(BillInterceptHelper.findIntercepts(billCode, expressCode)))) {
            return null;
        }
        return intercept;
    }

    /**
     * Reads the custom record for the bill and express code, falling back to the record stored
     * with an empty express code; each intercept tag becomes a BillIntercept of type Custom that
     * carries the express code that was passed in. Returns null when neither record exists or the
     * record has no tag list.
     */
    public List<BillIntercept> findCustomIntercepts(String billCode, String expressCode) {
        List<BillIntercept> billIntercepts;
        CustomBillIntercept customIntercept = null;
        if (!TextUtils.isEmpty(expressCode)) {
            customIntercept = CustomBillInterceptDao2.get(billCode, expressCode);
        }
        if (customIntercept == null) {
            customIntercept = CustomBillInterceptDao2.get(billCode, "");
        }
        if (customIntercept != null && customIntercept.getInterceptTags() != null) {
            List<BillIntercept> customIntercepts = new ArrayList<>();
            for (InterceptTag tag : customIntercept.getInterceptTags()) {
                BillIntercept billIntercept = new BillIntercept();
                billIntercept.billCode = billCode;
                billIntercept.expressCode = expressCode;
                billIntercept.interceptType = "Custom";
                billIntercept.interceptName = tag.interceptName;
                billIntercept.description = "自定义拦截件";
                customIntercepts.add(billIntercept);
            }
            billIntercepts = customIntercepts;
        } else {
            billIntercepts = null;
        }
        return billIntercepts;
    }

    @Override // com.taldano.android.starfast.ui.base.intercept.contract.BillInterceptContract
    public List<BillIntercept> findAllIntercepts(String billCode, String expressCode) {
        List<BillIntercept> intercepts = new ArrayList<>();
        List<BillIntercept> billIntercepts = findBillIntercepts(billCode, expressCode);
        List<BillIntercept> customIntercepts = findCustomIntercepts(billCode, expressCode);
        if (!CollectionUtils.isEmpty(billIntercepts)) {
            intercepts.addAll(billIntercepts);
        }
        if (!CollectionUtils.isEmpty(customIntercepts)) {
            intercepts.addAll(customIntercepts);
        }
        return intercepts;
    }

    @Override // com.taldano.android.starfast.ui.base.intercept.contract.BillInterceptContract
    public void removeCustomIntercepts(List<BillIntercept> intercepts) {
        Iterator<BillIntercept> iterator = intercepts.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().interceptType.equals("Custom")) {
                iterator.remove();
            }
        }
        if (!intercepts.isEmpty()) {
            BillInterceptHelper.deleteAll(intercepts);
        }
    }

    /**
     * Replaces the stored rows for this bill and express code with pendingIntercepts; both
     * branches save, and the delete runs only when the lookup returned a list. Returns false
     * instead of throwing when any step fails.
     */
    protected boolean saveIntercepts(String billCode, String expressCode) {
        try {
            List<BillIntercept> intercepts = BillInterceptHelper.findIntercepts(billCode, expressCode);
            if (intercepts != null) {
                BillInterceptHelper.deleteAll(intercepts);
                BillInterceptHelper.saveAll(this.pendingIntercepts);
                return true;
            }
            BillInterceptHelper.saveAll(this.pendingIntercepts);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Keeps an intercept unless the first switch found for its express code and type has status 0;
     * an intercept with no switch is kept. Returns null rather than an empty list so callers can
     * test one case.
     */
    protected List<BillIntercept> filterEnabledIntercepts(List<BillIntercept> billIntercepts) {
        List<BillIntercept> filterList = new ArrayList<>();
        if (billIntercepts != null) {
            for (BillIntercept billIntercept : billIntercepts) {
                List<BillInterceptSwitch> billInterceptSwitches = BillInterceptSwitchHelper.findSwitches(billIntercept.expressCode, billIntercept.interceptType);
                if (!CollectionUtils.isEmpty(billInterceptSwitches)) {
                    BillInterceptSwitch billInterceptSwitch = billInterceptSwitches.get(0);
                    if (billInterceptSwitch != null) {
                        if (billInterceptSwitch.status == 0) {
                            continue;
                        }
                    }
                }
                filterList.add(billIntercept);
            }
        }
        return filterList.isEmpty() ? null : filterList;
    }

    @Override // com.taldano.android.starfast.ui.base.intercept.contract.BillInterceptContract
    public String resolveInterceptCode(List<BillIntercept> billIntercepts) {
        if (CollectionUtils.isEmpty(billIntercepts)) {
            return null;
        }
        for (BillIntercept billIntercept : billIntercepts) {
            if (billIntercept.interceptType.equals("")) {
                // The result here depends on the site info: a missing site or a site flagged
                // isReturnHouse gives null.
                SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
                return (siteInfo != null && !siteInfo.isReturnHouse) ? "" : null;
            } else if (billIntercept.interceptType.equals("FreightCollect")) {
                return "";
            } else {
                // These two types count only when the first switch for the express code and type
                // has status -1; any other status, a null switch or no switch continues the scan.
                if (billIntercept.interceptType.equals("Intercept") || billIntercept.interceptType.equals("ZTOdisagree")) {
                    List<BillInterceptSwitch> billInterceptSwitches = BillInterceptSwitchHelper.findSwitches(billIntercept.expressCode, billIntercept.interceptType);
                    if (!CollectionUtils.isEmpty(billInterceptSwitches)) {
                        BillInterceptSwitch billInterceptSwitch = billInterceptSwitches.get(0);
                        if (billInterceptSwitch == null) {
                            continue;
                        } else if (billInterceptSwitch.status == -1) {
                            if (billIntercept.interceptType.equals("Intercept")) {
                                return "";
                            }
                            if (billIntercept.interceptType.equals("ZTOdisagree")) {
                                return "";
                            }
                            return null;
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        return null;
    }
}
