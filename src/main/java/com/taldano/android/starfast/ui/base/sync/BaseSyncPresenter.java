/*
 * Runs the data sync that startSync begins, as a chain of server requests in which each success
 * callback starts the next step. Most steps call onSyncError on failure; the OCR config, voice
 * switch, keyword, reminder and storage-setting steps only log and continue. Each response is
 * written either to SpConfig preferences or to greenDAO tables. Two phases run in parallel: first
 * four customer-care requests, then two intercept requests. The shared pendingCount counts them,
 * and the next step starts only when a whole phase has succeeded. Per-table sync timestamps live
 * in customerCareTimeStamp between requests and are written back to SpConfig when a phase
 * completes, and the chain ends in onSyncFinished.
 */
package com.taldano.android.starfast.ui.base.sync;

import android.text.TextUtils;
import android.util.Log;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.CodeRule;
import com.taldano.android.starfast.base.greendao.entity.CustomBillIntercept;
import com.taldano.android.starfast.base.greendao.entity.CustomInterceptTag;
import com.taldano.android.starfast.base.greendao.entity.Customer;
import com.taldano.android.starfast.base.greendao.entity.CustomerTag;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.HomeFunction;
import com.taldano.android.starfast.base.greendao.entity.InterceptTag;
import com.taldano.android.starfast.base.greendao.entity.SystemUser;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.base.greendao.helper.CustomBillInterceptDao2;
import com.taldano.android.starfast.base.greendao.helper.CustomInterceptTagDao2;
import com.taldano.android.starfast.base.greendao.helper.CustomerDao2;
import com.taldano.android.starfast.base.greendao.helper.CustomerTagDao2;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao2;
import com.taldano.android.starfast.base.greendao.helper.HomeFunctionDao2;
import com.taldano.android.starfast.base.greendao.helper.InterceptTagDao2;
import com.taldano.android.starfast.base.greendao.helper.SystemUserDao2;
import com.taldano.android.starfast.base.greendao.helper.TagDao2;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.model.CustomerCareTimeStamp;
import com.taldano.android.starfast.base.model.OCRImgUploadConfig;
import com.taldano.android.starfast.base.model.ProblemTypeModel;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.request.BaseSyncReqModel;
import com.taldano.android.starfast.model.request.ServiceSiteInfoResModel;
import com.taldano.android.starfast.model.request.StorageReminderInfoReqModel;
import com.taldano.android.starfast.model.request.SyncHomeFunctionReqModel;
import com.taldano.android.starfast.model.request.VoiceSwitchModel;
import com.taldano.android.starfast.model.response.BindSiteResModel;
import com.taldano.android.starfast.model.response.CodeRuleResModel;
import com.taldano.android.starfast.model.response.ReturnTypeResModel;
import com.taldano.android.starfast.model.response.SiteLoginResModel;
import com.taldano.android.starfast.model.response.StorageReminderSettingResModel;
import com.taldano.android.starfast.model.response.SyncExpressResModel;
import com.taldano.android.starfast.model.response.customercare.CareSyncCustomerResModel;
import com.taldano.android.starfast.model.response.customercare.CareSyncCustomerTagResModel;
import com.taldano.android.starfast.model.response.customercare.CareSyncSysUserResModel;
import com.taldano.android.starfast.model.response.customintercept.CusIntcptBillItemResModel;
import com.taldano.android.starfast.model.response.customintercept.SyncCusIntcptBillResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.communication.activity.model.KeyWord;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.greendao.database.Database;
import org.joda.time.DateTime;

/**
 * Subclasses supply the view and the two outcomes, onSyncError and onSyncFinished.
 * requestExecutor, inherited from BasePresenter, performs every server call in this class, and
 * each callback either starts the next step or ends the run.
 */
public abstract class BaseSyncPresenter<T extends SyncContract.SyncView> extends BasePresenter<T> implements SyncContract.MvpPresenter {

  /**
   * Holds the per-table timestamps sent with the incremental care and intercept requests. It is
   * reloaded from SpConfig at the start of the care phase, advanced in memory as each response
   * arrives, and persisted only when a phase fully succeeds.
   */
  private CustomerCareTimeStamp customerCareTimeStamp;
  /**
   * Counts finished steps of the current parallel phase: the care phase completes at 4 and the
   * intercept phase at 2. Every failure path in those phases resets it to 0, and each phase
   * completion resets it before the next phase starts counting.
   */
  private AtomicInteger pendingCount = new AtomicInteger(0);

  /**
   * Collects the subscriptions that run the database saves of the incremental responses, so
   * onDestroy can dispose them.
   */
  private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  public BaseSyncPresenter(T view) {
    super(view);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Runs after the base teardown and disposes every save subscription collected so far.
    disposables.dispose();
  }

  /**
   * Entry point of the chain: user info, site info, bind site, express, code rules, return types,
   * problem types, customer care, intercepts, home functions, site list, OCR config, voice
   * switches, template keywords, reminder switch, storage reminder, and then onSyncFinished.
   */
  @Override
  public void startSync() {
    // The user info is stored before its site code is checked, so a user without serviceSiteCode
    // is still saved even though the run ends in onSyncError. A null body also ends the run.
    requestExecutor.getUserInfo(new ApiCallback<UserInfo>() {
      @Override
      public void onSuccess(UserInfo userInfo) {
        if (userInfo != null) {
          AccountUtil.getInstance().setUserInfo(userInfo);
          if (userInfo.serviceSiteCode == null) {
            onSyncError();
          } else {
            syncSiteInfo();
          }
        } else {
          onSyncError();
        }
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());
        onSyncError();
      }
    });
  }

  public abstract void onSyncError();

  /**
   * {@link #startSync()}调用完成的时候出发
   */
  public abstract void onSyncFinished();

  /**
   * Refreshes the site using the provider and site codes of the site already held by AccountUtil,
   * so a site must be stored before this runs; a null saved site throws here.
   */
  public void syncSiteInfo() {
    SiteInfo savedSiteInfo = AccountUtil.getInstance().getSiteInfo();
    ServiceSiteInfoResModel resModel = new ServiceSiteInfoResModel(savedSiteInfo.serviceProvideCode,
      savedSiteInfo.serviceSiteCode);
    requestExecutor.getSiteInfo(resModel, new ApiCallback<SiteInfo>() {
      @Override
      public void onSuccess(SiteInfo siteInfo) {
        if (siteInfo != null) {
          AccountUtil.getInstance().setSiteInfo(siteInfo);

          // The cached login result is kept as JSON. Only its state field is replaced with the
          // fresh site state and written back, leaving all other fields as they were; when parsing
          // yields null, nothing is written.
          String savedLoginModelJson = SpConfig.getInstance().getSiteLoginResult();
          SiteLoginResModel loginResModel = JsonUtils.fromJson(savedLoginModelJson, SiteLoginResModel.class);
          if (loginResModel != null) {
            loginResModel.state = siteInfo.state;
            SpConfig.getInstance().setSiteLoginResult(JsonUtils.toJson(loginResModel));
          }

          // A site without serviceSiteCode ends the run, after the site itself and the login state
          // have already been saved.
          if (siteInfo.serviceSiteCode == null) {
            onSyncError();
          } else {
            bindSite();
          }
        }
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());
        onSyncError();
      }
    });
  }

  public void bindSite() {
    requestExecutor.getBindSite(new ApiCallback<BindSiteResModel>() {
      @Override
      public void onSuccess(BindSiteResModel syncSiteResModel) {
        // The site limit and bound list are copied onto the stored user. A null response leaves
        // the user unchanged, and the chain still goes on to the express sync.
        if (syncSiteResModel != null) {
          UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
          userInfo.serviceSiteMax = syncSiteResModel.serviceSiteMax;
          userInfo.openService = syncSiteResModel.bindList;
          AccountUtil.getInstance().setUserInfo(userInfo);
        }

        syncExpress();
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());
        onSyncError();
      }
    });
  }

  public void syncExpress() {
    // Incremental request: the last saved express timestamp asks the server only for changes since
    // then.
    BaseSyncReqModel baseSyncReqModel = new BaseSyncReqModel(SpConfig.getInstance().getSyncExpressMillis());
    requestExecutor.syncExpress(baseSyncReqModel, new ApiCallback<SyncExpressResModel>() {
      @Override
      public void onSuccess(SyncExpressResModel resModel) {
        // The timestamp advances only when changes arrive, so an empty list keeps the old
        // timestamp and the next sync asks from the same point.
        if (!CollectionUtils.isEmpty(resModel.expressList)) {
          SpConfig.getInstance().setSyncExpressMillis(resModel.timeStamp);

          Express express;
          for (SyncExpressResModel.InnerExpress innerExpress : resModel.expressList) {
            express = ExpressDao2.findByCode(innerExpress.expressCode, false);
            // Status 1 keeps the express: it is inserted when the code is new locally, otherwise
            // the local row is overwritten. Any other status removes the local record, and a
            // removal for an unknown code changes nothing.
            if (innerExpress.status == 1) {
              if (express == null) {
                express = new Express();
                innerExpress.transform2DbExpress(express);
                ExpressDao2.insert(express);
              } else {
                innerExpress.transform2DbExpress(express);
                ExpressDao2.update(express);
              }
            } else {
              //删除该物流
              if (express != null) {
                ExpressDao2.delete(express);
              }
            }
          }
        }

        syncCodeRules();
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());

        onSyncError();
      }
    });
  }

  public void syncCodeRules() {
    requestExecutor.getCodeRules(new ApiCallback<List<CodeRuleResModel>>() {
      @Override
      public void onSuccess(List<CodeRuleResModel> list) {
        if (!CollectionUtils.isEmpty(list)) {
          // Rules are replaced as a whole, but only when the server returns at least one; an empty
          // or null list keeps the local rules untouched.
          List<CodeRule> oldCodeRules = CodeRuleDao2.getAll();
          if (oldCodeRules != null) {
            CodeRuleDao2.deleteList(oldCodeRules);
          }

          List<CodeRule> codeRules = new ArrayList<>();
          CodeRule codeRule;
          for (CodeRuleResModel resModel : list) {
            codeRule = new CodeRule();
            codeRule.name = resModel.name;
            codeRule.isSelect = resModel.isSelect;
            codeRule.useSeparator = resModel.useSeparator;
            // Server keys are mapped to local rule keys; for example, a server rule keyed
            // shelfIncrease is stored with key ruleAutoIncrease. An unrecognised key still yields
            // a stored rule, with an empty key.
            switch (resModel.key) {
              case "dateIncrease":
                codeRule.key = "ruleDateIncrease";
                break;

              case "increase":
                codeRule.key = "ruleOnlyIncrease";
                break;

              case "shelfIncrease":
                codeRule.key = "ruleAutoIncrease";
                break;

              case "dateIncreaseWithShelf":
                codeRule.key = "ruleDateShelfIncrease";
                break;

              case "phone":
                codeRule.key = "rulePhone";
                break;

              case "billCode":
                codeRule.key = "ruleBillCode";
                break;

              default:
                codeRule.key = "";
                break;
            }
            codeRules.add(codeRule);
          }
          CodeRuleDao2.insertOrReplaceList(codeRules);
        }

        syncReturnTypes();
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());
        onSyncError();
      }
    });
  }

  public void syncReturnTypes() {
    requestExecutor.getReturnTypes(new ApiCallback<ReturnTypeResModel>() {
      @Override
      public void onSuccess(ReturnTypeResModel resModel) {
        // Reject reasons are written only when present; a null list keeps what was stored before.
        if (resModel.rejectList != null) {
          SpConfig.getInstance().setReturnList(resModel.rejectList);
        }
        syncProblemTypes();
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());
        onSyncError();
      }
    });
  }

  public void syncProblemTypes() {
    requestExecutor.getProblemTypes(new ApiCallback<List<ProblemTypeModel>>() {
      @Override
      public void onSuccess(List<ProblemTypeModel> list) {
        // Problem types are stored through setRejectList; a null list keeps the previous value.
        if (list != null) {
          SpConfig.getInstance().setRejectList(list);
        }

        syncCustomerCare();
      }

      @Override
      public void onError(NetException e) {
        // error codes 3008 and 9000 do not stop the sync
        if (e.getCode() == 3008 || e.getCode() == 9000) {
          syncCustomerCare();
        } else {
          ToastUtils.show(e.toString());
          onSyncError();
        }
      }
    });
  }

  public void syncCustomerCare() {
    // Starts from the stored timestamps, or from a new CustomerCareTimeStamp with its default
    // values when none was saved.
    customerCareTimeStamp = SpConfig.getInstance().getCustomerCareTimeStamp();
    if (customerCareTimeStamp == null) {
      customerCareTimeStamp = new CustomerCareTimeStamp();
    }

    // The counter is cleared before the four requests are fired back to back without waiting. Each
    // successful step adds one through onCareStepDone, so the order in which they finish does not
    // matter.
    pendingCount.set(0);
    syncSysUsers();
    syncCustomers();
    syncCustomerTags();
    syncTags();
  }

  /**
   * Fires both intercept requests together. Each success is counted by onInterceptStepDone, which
   * moves on to the home functions once both are in.
   */
  public void syncInterceptData() {
    syncCustomIntercepts();
    syncInterceptTags();
  }

  public void syncHomeFunctions() {
    SyncHomeFunctionReqModel reqModel = new SyncHomeFunctionReqModel();
    // The version sent is the literal with its v removed: v1.6.0 becomes 1.6.0.
    reqModel.version = "v1.6.0".replace("v", "");
    requestExecutor.syncHomeFunctions(reqModel, new ApiCallback<List<HomeFunction>>() {
      @Override
      public void onSuccess(List<HomeFunction> homeFunctions) {
        if (!CollectionUtils.isEmpty(homeFunctions)) {
          for (HomeFunction function : homeFunctions) {
            // Each function's status is set from the user's permission for its functionName before
            // storing: 1 when held, 0 otherwise.
            if (AccountUtil.getInstance().hasPermission(function.functionName)) {
              function.status = 1;
            } else {
              function.status = 0;
            }
          }

          // The stored functions are replaced as a whole only when the server returns some; an
          // empty or null list keeps the current set.
          HomeFunctionDao2.deleteAll();

          HomeFunctionDao2.insert(homeFunctions);
        }

        syncSiteList();
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());
        onSyncError();
      }
    });
  }

  private void syncSiteList() {
    requestExecutor.getSiteList(new ApiCallback<List<String>>() {
      @Override
      public void onSuccess(List<String> list) {
        // A null list is saved as an empty one, so shelves stored earlier are cleared rather than
        // kept.
        if (list == null) {
          list = new ArrayList<>();
        }
        SpConfig.getInstance().setShelfList(list);

        syncOcrConfig();
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());
        onSyncError();
      }
    });
  }

  public void syncOcrConfig() {
    // The OCR config is fetched at most once per six hours, since 6 * 60 * 60 * 1000 = 21,600,000
    // ms after the last successful fetch. For example, a fetch three hours ago skips straight to
    // the voice switches.
    long lastSyncTime = SpConfig.getInstance().getOcrUploadConfigMillis();
    if (DateTime.now().getMillis() - lastSyncTime > 6 * 60 * 60 * 1000) {
      requestExecutor.getOcrImgUploadConfig(new ApiCallback<OCRImgUploadConfig>() {
        @Override
        public void onSuccess(OCRImgUploadConfig result) {
          SpConfig.getInstance().setOcrImageUploadConfig(result);
          SpConfig.getInstance().setOcrUploadConfigMillis(DateTime.now().getMillis());

          // The speech cache days are overwritten only when the server sends a non-empty value
          // that differs from the stored one.
          if (!TextUtils.isEmpty(result.ttsCacheDays) && !result.ttsCacheDays.equals(SpConfig.getInstance().getSpeechCacheDays())) {
            SpConfig.getInstance().setSpeechCacheDays(result.ttsCacheDays);
          }

          syncVoiceSwitches();
        }

        @Override
        public void onError(NetException e) {
          //失败后重置开关
          Logger.error("SyncPresenter", e.toString());
          // The failure clears the stored config but leaves the fetch time unchanged, so the next
          // sync tries again rather than waiting six hours. The chain continues either way.
          SpConfig.getInstance().setOcrImageUploadConfig((OCRImgUploadConfig) null);

          syncVoiceSwitches();
        }
      });
    } else {
      syncVoiceSwitches();
    }
  }

  public void syncVoiceSwitches() {
    requestExecutor.getVoiceSwitches(new ApiCallback<List<VoiceSwitchModel>>() {
      @Override
      public void onSuccess(List<VoiceSwitchModel> list) {
        // A null list counts as empty, so no switch changes. Switches the server omits keep their
        // stored values, and codes not listed below are ignored. A status of 1 turns a switch on;
        // any other value turns it off.
        if (list == null) {
          list = new ArrayList<>();
        }
        for (VoiceSwitchModel item : list) {
          switch (item.code) {
            case "voiceNewCustomer":
              SpConfig.getInstance().setVoiceNewCustomerSwitch(item.status == 1);
              break;

            case "voiceGoodsNumber":
              SpConfig.getInstance().setVoiceGoodsNumber(item.status == 1);
              break;

            case "voiceTag":
              SpConfig.getInstance().setVoiceTagSwitch(item.status == 1);
              break;

            case "voiceExpress":
              SpConfig.getInstance().setVoiceExpress(item.status == 1);
              break;

            case "voiceReceiverNameInbound":
              SpConfig.getInstance().setVoiceReceiverNameInbound(item.status == 1);
              break;

            case "voiceReceiverNameOutbound":
              SpConfig.getInstance().setVoiceReceiverNameOutbound(item.status == 1);
              break;
          }
        }

        syncTemplateKeywords();
      }

      @Override
      public void onError(NetException e) {
        Logger.error("SyncPresenter", e.toString());
        syncTemplateKeywords();
      }
    });
  }

  /**
   * The keywords templates may hold, kept for the site as two maps by key: their labels (the template screens show
   * them) and the site's values (messages shown before sending are filled with them). A failure keeps the stored maps.
   */
  public void syncTemplateKeywords() {
    requestExecutor.getTemplateKeywords(new ApiCallback<List<KeyWord>>() {
      @Override
      public void onSuccess(List<KeyWord> list) {
        if (list == null) {
          syncReminderSwitch();
          return;
        }
        // A later entry with the same key overwrites an earlier one in both maps. Both maps are
        // saved as JSON and replace the previous maps entirely, so an empty list stores two empty
        // maps while a null list keeps the old ones.
        Map<String, String> names = new HashMap<>();
        Map<String, String> values = new HashMap<>();
        for (KeyWord keyWord : list) {
          names.put(keyWord.key, keyWord.name);
          values.put(keyWord.key, keyWord.defaultValue);
        }
        SpConfig.getInstance().setKeywordRelationship(JsonUtils.toJson(names));
        SpConfig.getInstance().setKeywordDefaultRelationship(JsonUtils.toJson(values));
        syncReminderSwitch();
      }

      @Override
      public void onError(NetException e) {
        Logger.error("SyncPresenter", e.toString());
        syncReminderSwitch();
      }
    });
  }

  /**
   * One of the four care steps; its request carries the system-user timestamp from
   * customerCareTimeStamp.
   */
  private void syncSysUsers() {
    BaseSyncReqModel reqModel = new BaseSyncReqModel(customerCareTimeStamp.timeStampSysUser);
    requestExecutor.syncSysUsers(reqModel, new ApiCallback<CareSyncSysUserResModel>() {
      @Override
      public void onSuccess(CareSyncSysUserResModel resultOfNet) {
        // The new timestamp is kept in memory only. It reaches SpConfig when all four care steps
        // succeed, so a failed run asks for the same changes again.
        customerCareTimeStamp.timeStampSysUser = resultOfNet.timeStamp;

        // fromCallable is subscribed without a scheduler, so the save and onSaved run right here
        // on the thread that delivered the response, before the disposable is added.
        io.reactivex.disposables.Disposable disposable = Observable
          .fromCallable(() -> saveSysUsers(resultOfNet))
          .subscribe(this::onSaved);

        disposables.add(disposable);
      }

      private Boolean saveSysUsers(CareSyncSysUserResModel resultOfNet) throws Exception {
        try {
          if (resultOfNet.data != null) {
            SystemUser systemUser;
            SystemUser systemUserInLocal = null;
            for (SystemUser resultItem : resultOfNet.data) {
              systemUser = resultItem;
              // Local users are matched by phone number. Status 0 deletes the local match, if any;
              // any other status updates or inserts.
              systemUserInLocal = SystemUserDao2.findByPhone(resultItem.phone);
              if (systemUser.status == 0) {
                if (systemUserInLocal != null) {
                  SystemUserDao2.delete(systemUserInLocal);
                }
              } else {
                // An update carries over the masked phone already stored, so an existing mask is
                // not recomputed from the new phone.
                if (systemUserInLocal != null) {
                  systemUser.maskPhone = systemUserInLocal.maskPhone;
                  SystemUserDao2.update(systemUser);
                } else {
                  // The masked phone is computed only on insert; an update keeps the stored one.
                  systemUser.maskPhone = StringUtils.maskPhone(systemUser.phone);
                  SystemUserDao2.insert(systemUser);
                }
              }
            }
          }
          // Any exception thrown while saving is logged and turned into false, which onSaved
          // treats as a failed run.
          return true;
        } catch (Exception e) {
          Logger.error("SyncPresenter", e.toString());
        }
        return false;
      }

      // Success counts this care step. Failure shows an error toast, resets the phase counter and
      // ends the run.
      private void onSaved(Boolean success) throws Exception {
        if (success) {
          onCareStepDone();
        } else {
          ToastUtils.show("\u540c\u6b65\u5ba2\u6237\u5173\u6000\u65f6\u53d1\u751f\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5.");
          pendingCount.set(0);
          onSyncError();
        }
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());
        pendingCount.set(0);
        onSyncError();
      }
    });
  }

  private void syncCustomers() {
    BaseSyncReqModel reqModel = new BaseSyncReqModel(customerCareTimeStamp.timeStampCustomer);
    requestExecutor.syncCustomers(reqModel, new ApiCallback<CareSyncCustomerResModel>() {
      @Override
      public void onSuccess(CareSyncCustomerResModel resultOfNet) {
        customerCareTimeStamp.timeStampCustomer = resultOfNet.timeStamp;

        io.reactivex.disposables.Disposable disposable = Observable
          .fromCallable(() -> saveCustomers(resultOfNet))
          .subscribe(this::onSaved);

        disposables.add(disposable);
      }

      private Boolean saveCustomers(CareSyncCustomerResModel resultOfNet) throws Exception {
        try {
          if (resultOfNet.data != null) {
            for (Customer customer : resultOfNet.data) {
              // Customers are matched by customerId.
              Customer customerInLocal = CustomerDao2.getByCustomerId(customer.customerId);
              // With status 0 and a local match, the result depends on the source: FROM_SYS hides
              // the customer and refreshes its masked name, FROM_USER deletes it, and any other
              // source leaves it. With status 0 and no local match, nothing changes.
              if (customer.status == 0) {
                if (customerInLocal != null) {
                  // The server record's name, not the local one, is masked here. A null source
                  // throws, which the catch turns into a failed save.
                  if (customer.source.equals("FROM_SYS")) {
                    customerInLocal.hidden = 1;
                    customerInLocal.maskName = StringUtils.maskName(customer.name);
                    CustomerDao2.update(customerInLocal);
                  }
                  if (customer.source.equals("FROM_USER")) {
                    CustomerDao2.delete(customerInLocal);
                  }
                }
              } else {
                // Any other status stores the server record with a freshly masked phone and name.
                // insertOrReplace is used when no local row matched the id, update otherwise.
                customer.maskPhone = StringUtils.maskPhone(customer.phone);
                if (customerInLocal == null) {
                  customer.maskName = StringUtils.maskName(customer.name);
                  CustomerDao2.insertOrReplace(customer);
                } else {
                  customer.maskName = StringUtils.maskName(customer.name);
                  CustomerDao2.update(customer);
                }
              }
            }
          }
          return true;
        } catch (Exception e) {
          Logger.error("SyncPresenter", e.toString());
        }
        return false;
      }

      private void onSaved(Boolean success) throws Exception {
        if (success) {
          onCareStepDone();
        } else {
          ToastUtils.show("\u540c\u6b65\u5ba2\u6237\u5173\u6000\u65f6\u53d1\u751f\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5..");
          pendingCount.set(0);
          onSyncError();
        }
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());
        pendingCount.set(0);
        onSyncError();
      }
    });
  }

  private void syncCustomerTags() {
    BaseSyncReqModel reqModel = new BaseSyncReqModel(customerCareTimeStamp.timeStampCustomerTag);
    requestExecutor.syncCustomerTags(reqModel, new ApiCallback<CareSyncCustomerTagResModel>() {
      @Override
      public void onSuccess(CareSyncCustomerTagResModel resultOfNet) {
        customerCareTimeStamp.timeStampCustomerTag = resultOfNet.timeStamp;

        io.reactivex.disposables.Disposable disposable = Observable
          .fromCallable(() -> saveCustomerTags(resultOfNet))
          .subscribe(this::onSaved);

        disposables.add(disposable);
      }

      private Boolean saveCustomerTags(CareSyncCustomerTagResModel resultOfNet) throws Exception {
        try {
          if (resultOfNet.data != null) {
            for (CustomerTag customerTag : resultOfNet.data) {
              // Customer tags are matched by the pair of customer id and tag id.
              CustomerTag customerTagInLocal = CustomerTagDao2.get(customerTag.customerId, customerTag.tagId);
              if (customerTag.status == 0) {
                if (customerTagInLocal != null) {
                  CustomerTagDao2.delete(customerTagInLocal);
                }
              } else {
                // Status 0 removes the pair. Any other status only adds a missing pair; an
                // existing one is left as stored.
                if (customerTagInLocal == null) {
                  CustomerTagDao2.insert(customerTag);
                }
              }
            }
          }
          return true;
        } catch (Exception e) {
          Logger.error("SyncPresenter", e.toString());
        }
        return false;
      }

      private void onSaved(Boolean success) throws Exception {
        if (success) {
          onCareStepDone();
        } else {
          ToastUtils.show("\u540c\u6b65\u5ba2\u6237\u5173\u6000\u65f6\u53d1\u751f\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5...");
          pendingCount.set(0);
          onSyncError();
        }
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());
        pendingCount.set(0);
        onSyncError();
      }
    });
  }

  /**
   * 每次需要重新同步信息
   */
  private void syncTags() {
    // Tags are not incremental: each sync replaces the whole table with the server list inside one
    // transaction.
    requestExecutor.getTags(new ApiCallback<List<Tag>>() {
      @Override
      public void onSuccess(List<Tag> resultOfNet) {
        // The transaction is opened on the database behind the tag DAO. If the delete or insert
        // throws, setTransactionSuccessful is skipped and endTransaction rolls both back, leaving
        // the old tags.
        Database database = DaoManager.getDaoSession().getTagDao().getDatabase();
        database.beginTransaction();
        try {
          List<Tag> tags = TagDao2.loadAll();
          if (tags != null) {
            TagDao2.delete(tags);
          }

          TagDao2.insert(resultOfNet);

          database.setTransactionSuccessful();

          // The step is counted while the transaction is still open. When this is the fourth step,
          // onCareStepDone starts the intercept requests before endTransaction runs in finally.
          onCareStepDone();
        } catch (Exception e) {
          ToastUtils.show(e.toString());
          pendingCount.set(0);
          onSyncError();
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());
        pendingCount.set(0);
        onSyncError();
      }
    });
  }

  /**
   * Synchronized on top of the atomic counter, so only one caller at a time can see the count
   * reach 4 and start the next phase.
   */
  private synchronized void onCareStepDone() {
    int count = pendingCount.incrementAndGet();
    // Example: with sys users, customers and customer tags already saved, the tags step makes 4.
    // The timestamps are then saved, the counter is cleared for the intercept phase, and the
    // intercept requests start.
    if (count == 4) {
      SpConfig.getInstance().setCustomerCareTimeStamp(customerCareTimeStamp);
      pendingCount.set(0);

      syncInterceptData();
    }
  }

  private void syncCustomIntercepts() {
    // The intercept timestamp lives in customerCareTimeStamp beside the care timestamps, so it is
    // persisted with them in onInterceptStepDone.
    BaseSyncReqModel postEntity = new BaseSyncReqModel(customerCareTimeStamp.timeStampCustomIntercept);
    requestExecutor.syncCustomIntercepts(postEntity, new ApiCallback<SyncCusIntcptBillResModel>() {
      @Override
      public void onSuccess(SyncCusIntcptBillResModel resultOfNet) {
        customerCareTimeStamp.timeStampCustomIntercept = resultOfNet.timeStamp;

        io.reactivex.disposables.Disposable disposable = Observable
          .fromCallable(() -> saveCustomIntercepts(resultOfNet))
          .subscribe(this::onSaved);

        disposables.add(disposable);
      }

      private Boolean saveCustomIntercepts(SyncCusIntcptBillResModel resultOfNet) {
        // All changes in one response are written in one transaction. A failure anywhere skips
        // setTransactionSuccessful, so endTransaction rolls back every bill and relation of this
        // response.
        Database mDatabase = DaoManager.getDaoSession().getTagDao().getDatabase();
        mDatabase.beginTransaction();
        try {
          if (resultOfNet.data != null) {
            CustomBillIntercept customDataInDb;
            for (CusIntcptBillItemResModel item : resultOfNet.data) {
              // Bills are matched by bill code together with express code.
              customDataInDb = CustomBillInterceptDao2.get(item.billCode, item.expressCode);
              if (customDataInDb == null) {
                // A new bill is stored only when active (status 1), and its generated row id links
                // one relation row per intercept id. An inactive bill that is unknown locally is
                // ignored.
                if (item.status == 1) {
                  long billId = CustomBillInterceptDao2.insert(item.trans2CustomBillIntercept());
                  List<CustomInterceptTag> tagRelations = new ArrayList<>();
                  CustomInterceptTag relation;
                  for (String interceptId : item.interceptList) {
                    relation = new CustomInterceptTag();
                    relation.customBillId = billId;
                    relation.interceptId = interceptId;
                    tagRelations.add(relation);
                  }

                  CustomInterceptTagDao2.insertList(tagRelations);
                }
              } else {
                //有删除的有修改的
                if (item.status == 1) {
                  // An active known bill gets the new createTime and has its intercept relations
                  // rebuilt: the old rows are deleted and one row per listed intercept id is
                  // inserted, so an empty interceptList leaves it with none.
                  customDataInDb.createTime = item.createTime;
                  CustomBillInterceptDao2.update(customDataInDb);
                  List<CustomInterceptTag> originalTags = CustomInterceptTagDao2.getByCustomBillId(customDataInDb.id);
                  CustomInterceptTagDao2.deleteList(originalTags);

                  List<CustomInterceptTag> tagRelations = new ArrayList<>();
                  CustomInterceptTag relation;
                  for (String interceptId : item.interceptList) {
                    relation = new CustomInterceptTag();
                    relation.customBillId = customDataInDb.id;
                    relation.interceptId = interceptId;
                    tagRelations.add(relation);
                  }

                  CustomInterceptTagDao2.insertList(tagRelations);
                } else {
                  // An inactive known bill is deleted together with its relation rows, which are
                  // looked up by the bill's id.
                  CustomBillInterceptDao2.delete(customDataInDb);
                  List<CustomInterceptTag> originalTags = CustomInterceptTagDao2.getByCustomBillId(customDataInDb.id);
                  CustomInterceptTagDao2.deleteList(originalTags);
                }
              }
            }
          }
          mDatabase.setTransactionSuccessful();
          return true;
        } catch (Exception e) {
          Logger.error("SyncPresenter", e.toString());
          return false;
        } finally {
          mDatabase.endTransaction();
        }
      }

      // Success counts this intercept step toward the pair; failure ends the run, as in the care
      // steps.
      private void onSaved(Boolean success) throws Exception {
        if (success) {
          onInterceptStepDone();
        } else {
          ToastUtils.show("\u540c\u6b65\u62e6\u622a\u4fe1\u606f\u65f6\u53d1\u751f\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5");
          pendingCount.set(0);
          onSyncError();
        }
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());
        pendingCount.set(0);
        onSyncError();
      }
    });
  }

  private void syncInterceptTags() {
    requestExecutor.getInterceptTags(new ApiCallback<List<InterceptTag>>() {
      @Override
      public void onSuccess(List<InterceptTag> resultOfNet) {
        Database database = DaoManager.getDaoSession().getTagDao().getDatabase();
        database.beginTransaction();
        try {
          // Intercept tags are replaced as a whole on each sync, in one transaction, as the tags
          // are.
          InterceptTagDao2.deleteAll();
          InterceptTagDao2.insert(resultOfNet);
          database.setTransactionSuccessful();
        } catch (Exception e) {
          ToastUtils.show(e.toString());
          pendingCount.set(0);
          onSyncError();
          // Returning here skips the step count, so a failed save never advances the phase; the
          // finally block still ends the transaction, which rolls it back.
          return;
        } finally {
          database.endTransaction();
        }
        // Counted only after the transaction has ended successfully.
        onInterceptStepDone();
      }

      @Override
      public void onError(NetException e) {
        ToastUtils.show(e.toString());
        pendingCount.set(0);
        onSyncError();
      }
    });
  }

  public void syncReminderSwitch() {
    requestExecutor.getReminderSwitch(new ApiCallback<Boolean>() {
      @Override
      public void onSuccess(Boolean result) {
        // The server's reminder flag is stored as is. On failure the stored flag is kept and the
        // chain still goes on.
        SpConfig.getInstance().setSystemTagRemindSwitch(result);
        checkStorageReminder();
      }

      @Override
      public void onError(NetException e) {
        Log.e("SyncPresenter", e.toString());
        checkStorageReminder();
      }
    });
  }

  public void checkStorageReminder() {
    // The local switches are uploaded only while the upload flag is unset and at least one of
    // hasDianlianSwitch, hasProblemSwitch, hasRedispatchSwitch or hasSpecialDispatchSwitch returns
    // true. Otherwise the flag is set here, so no upload is attempted later. Example: flag unset
    // and only hasProblemSwitch true, so the upload runs.
    if (!SpConfig.getInstance().isBestexpSettingUpload()
      && (SpConfig.getInstance().hasDianlianSwitch() || SpConfig.getInstance().hasProblemSwitch() || SpConfig.getInstance().hasRedispatchSwitch() || SpConfig.getInstance().hasSpecialDispatchSwitch())) {
      uploadStorageReminder();
    } else {
      SpConfig.getInstance().setBestexpSettingUpload(true);
      syncStorageReminderSetting();
    }
  }

  private void uploadStorageReminder() {
    // Sends all four switches under the keys Contact, IsProblem, ReDispatch and SpecialDispatch.
    // Each is sent as 1 when its is-getter returns true and 0 otherwise.
    StorageReminderInfoReqModel reqModel = new StorageReminderInfoReqModel();
    reqModel.StorageReminderInfos = new ArrayList<>();
    StorageReminderInfoReqModel.StorageReminderInfo remind;

    remind = new StorageReminderInfoReqModel.StorageReminderInfo("Contact", SpConfig.getInstance().isDianlianSwitch() ? 1 : 0);
    reqModel.StorageReminderInfos.add(remind);

    remind = new StorageReminderInfoReqModel.StorageReminderInfo("IsProblem", SpConfig.getInstance().isProblemSwitch() ? 1 : 0);
    reqModel.StorageReminderInfos.add(remind);

    remind = new StorageReminderInfoReqModel.StorageReminderInfo("ReDispatch", SpConfig.getInstance().isRedispatchSwitch() ? 1 : 0);
    reqModel.StorageReminderInfos.add(remind);

    remind = new StorageReminderInfoReqModel.StorageReminderInfo("SpecialDispatch", SpConfig.getInstance().isSpecialDispatchSwitch() ? 1 : 0);
    reqModel.StorageReminderInfos.add(remind);

    requestExecutor.uploadStorageReminder(reqModel, new ApiCallback<Object>() {
      @Override
      public void onSuccess(Object result) {
        // The flag is set on success and failure alike, so once this callback runs,
        // checkStorageReminder no longer uploads.
        SpConfig.getInstance().setBestexpSettingUpload(true);

        syncStorageReminderSetting();
      }

      @Override
      public void onError(NetException e) {
        Log.e("SyncPresenter", e.toString());

        SpConfig.getInstance().setBestexpSettingUpload(true);

        syncStorageReminderSetting();
      }
    });
  }

  public void syncStorageReminderSetting() {
    requestExecutor.getStorageReminderSetting(new ApiCallback<StorageReminderSettingResModel>() {
      @Override
      public void onSuccess(StorageReminderSettingResModel result) {
        // The returned setting is not read here. Success and failure both end the run with
        // onSyncFinished, its only call site in this class.
        onSyncFinished();
      }

      @Override
      public void onError(NetException e) {
        Log.e("SyncPresenter", e.toString());
        onSyncFinished();
      }
    });
  }

  /**
   * Mirrors onCareStepDone for the two intercept steps. At 2 it saves the timestamps again, now
   * including the new intercept timestamp, clears the counter and continues with the home
   * functions.
   */
  private synchronized void onInterceptStepDone() {
    int count = pendingCount.incrementAndGet();
    if (count == 2) {
      SpConfig.getInstance().setCustomerCareTimeStamp(customerCareTimeStamp);
      pendingCount.set(0);

      syncHomeFunctions();
    }
  }
}
