/*
 * Backs the main screen: the constructor runs housekeeping on every creation (image cache expiry,
 * purgeOld on the waybill, problem and transfer helpers, photo records whose files are gone, the
 * speech cache limit, a backfill of daily speech statistics and a user profile save), and the
 * other methods are triggered by the view. Several methods send a request through the inherited
 * api object, and the callback either updates the view, writes preferences in SpConfig, or ignores
 * the outcome. SpConfig holds the state that outlives the presenter: the popup cache, the contact
 * sync timestamp, shelf counters, the last reported speech date and the secret phone switch upload
 * flag. startLocation must run before handleLocation, which reads the client it creates.
 */
package com.taldano.android.starfast.ui.main;

import android.text.TextUtils;
import android.util.Log;

import com.device.identity.util.AppResources;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.ixvoro.android.bpush.network.model.BPResponse;
import com.ixvoro.android.netstate.NetStateManager;
import com.ixvoro.lib.SpeechManager;
import com.ixvoro.lib.model.SynthesisRecord;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.application.BaseApplication;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.BillPhotoHelper;
import com.taldano.android.starfast.base.greendao.helper.BillProblemHelper;
import com.taldano.android.starfast.base.greendao.helper.BillTransferHelper;
import com.taldano.android.starfast.base.greendao.helper.MessageDedup;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.log.BiReporter;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.model.request.AmapRecord;
import com.taldano.android.starfast.model.request.PhoneBookReqModel;
import com.taldano.android.starfast.model.request.ReadServiceSiteCheckInfoReqModel;
import com.taldano.android.starfast.model.request.SecretPhoneSwitchUploadReqModel;
import com.taldano.android.starfast.model.response.AmapRecordResModel;
import com.taldano.android.starfast.model.response.PhoneBookResModel;
import com.taldano.android.starfast.model.response.VicunaResModel;
import com.taldano.android.starfast.model.response.training.AppPopupResModel;
import com.taldano.android.starfast.model.view.HomePopupModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.util.DateUtil;
import com.taldano.android.starfast.util.GlideCacheHelper;
import com.taldano.android.starfast.util.ShelfUtils;
import com.umeng.message.PushAgent;
import com.selmerex.android.core.UserProfileStore;
import com.selmerex.android.model.LaiquUserProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;

public class MainPresenter extends BasePresenter<MainContract.View2> implements MainContract.Presenter {

    /**
     * Client created by startLocation and released in handleLocation; handleLocation reads this
     * field, so a fix can only be handled after startLocation has assigned it.
     */
    private AMapLocationClient locationClient;
    /**
     * Method reference, so every fix delivered by the client is routed to handleLocation on this
     * presenter.
     */
    private AMapLocationListener locationListener = this::handleLocation;

    /**
     * Housekeeping runs here at construction, before the view calls any contract method; each step
     * reads or prunes local storage.
     */
    public MainPresenter(MainContract.View2 view) {
        super(view);

        // Clears the image cache when it was last cleared at least 31 days ago (31 * 24 * 60 * 60
        // * 1000L = 2,678,400,000 ms, long arithmetic because the product exceeds the int range).
        // A stored value of 0 skips the clear, and this code does not set the stamp in that case.
        if (SpConfig.getInstance().getLastGlideCacheMills() != 0
                && DateTime.now().getMillis() - SpConfig.getInstance().getLastGlideCacheMills() >= 31 * 24 * 60 * 60 * 1000L) {
            Logger.info("BasePresenter", "clear glide cache");
            //清除glide缓存
            GlideCacheHelper.getInstance().clearCache(getView().getViewContext());
            // Restarts the 31-day window from now, so the clear happens at most once per window.
            SpConfig.getInstance().setLastGlideCacheMills(DateTime.now().getMillis());
        }
        WayBillDao.purgeOld();
        BillProblemHelper.purgeOld();
        BillTransferHelper.purgeOld();
        cleanMissingPhotos(); // 清除本地不存在的照片信息
        // The stored cache-days setting must parse as a decimal integer; parseInt throws otherwise
        // and this line has no surrounding catch.
        SpeechManager.getInstance().setCacheLimit(Integer.parseInt(SpConfig.getInstance().getSpeechCacheDays()));
        // Drops dedup entries older than five days; 5 * 24 * 60 * 60 * 1000 = 432,000,000 ms,
        // which still fits in int arithmetic.
        MessageDedup.deleteBefore(System.currentTimeMillis() - 5 * 24 * 60 * 60 * 1000);
        // Backfill failures are only logged, so the profile save below still runs.
        try {
            backfillDailyRecords();
        } catch (Exception e) {
            Logger.error("BasePresenter", e.toString());
        }
        initLaiquProfile();
    }

    /**
     * Copies the logged-in user id, token and service site code into a new profile and saves it
     * under the key from StatusHelper.getConfigItem0(); it expects AccountUtil to hold a user.
     */
    private void initLaiquProfile() {
        UserInfo user = AccountUtil.getInstance().getUserInfo();
        LaiquUserProfile laiquUserProfile = new LaiquUserProfile();
        laiquUserProfile.setLaiQuUserId(user.userId);
        laiquUserProfile.setLaiQuToken(AccountUtil.getInstance().getToken());
        laiquUserProfile.setServiceSiteCode(user.serviceSiteCode);
        UserProfileStore.getInstance().saveUserProfile(BaseApplication.getContext(), StatusHelper.getConfigItem0(), laiquUserProfile);
    }

    /**
     * Reports speech synthesis statistics for each whole day after the last reported date, up to
     * and including yesterday, then records yesterday as reported, so each day is sent at most
     * once.
     */
    private void backfillDailyRecords() {
        String localTtsDate = SpConfig.getInstance().getLastTtsDate();
        // Midnight at the start of yesterday in the default zone; rounding the day-of-week field
        // down truncates the time of day.
        long currentMillis = DateTime.now().minusDays(1).dayOfWeek().roundFloorCopy().getMillis();
        if (TextUtils.isEmpty(localTtsDate)) {
            // With no stored date, starting from two days ago means only yesterday is covered: on
            // the 10th the default is the 8th and the loop visits just the 9th.
            localTtsDate = DateTime.now().minusDays(2).toString("YYYY-MM-dd");
        }
        // Example: stored 7th, today the 10th, so currentMillis is the 9th at 00:00; the loop
        // reports the 8th and 9th and stores the 9th. A stored date of yesterday or later does
        // nothing.
        if (new DateTime(localTtsDate).getMillis() < currentMillis) {
            DateTime date = new DateTime(localTtsDate);
            date = date.plusDays(1);
            while (date.getMillis() <= currentMillis) {
                Logger.info("tts", date.toString("YYYY-MM-dd"));
                // Each day's record comes from the speech library; days with zero use are skipped
                // but still count as covered once the date is stored.
                SynthesisRecord record = SpeechManager.getInstance().queryByDate(date.toDate());
                if (record.useCount > 0) {//需要useCount大于0才记录到行为中
                    BiReporter.reportTts(date.toString("YYYY-MM-dd"), String.valueOf(record.useCount), String.valueOf(record.cacheCount),
                            String.valueOf(record.successCount), String.valueOf(record.failCount));
                }
                date = date.plusDays(1);
            }
            // Stores yesterday itself rather than the loop variable, which has by then moved one
            // day past it.
            SpConfig.getInstance().setLastTtsDate(new DateTime(currentMillis).toString("YYYY-MM-dd"));
        }
    }

    /**
     * Sends the phone book and passes the server result to the view; a tracker event is logged on
     * success only when not on Wi-Fi, and on failure always.
     */
    @Override
    public void uploadPhoneBook(PhoneBookReqModel model) {
        api.uploadPhoneBook(model, new ApiCallback<PhoneBookResModel>() {
            @Override
            public void onSuccess(PhoneBookResModel result) {
                getView().showPhoneBook(result);
                if (!NetStateManager.isWifi()) {
                    FirebaseTracker.logKeyValueEvent("电话本",
                            ShelfUtils.getTrackLabel(getView().getViewContext()), "成功");
                }
            }

            @Override
            public void onFail(NetException e) {
                FirebaseTracker.logKeyValueEvent("电话本",
                        ShelfUtils.getTrackLabel(getView().getViewContext()), "失败");
            }
        });
    }

    /**
     * Fetches the current popup from the server and lets handlePopup decide whether to show it,
     * using the copy cached in SpConfig slot 21 to keep its show history.
     */
    @Override
    public void loadHomePopup() {
        api.getAppPopup(new ApiCallback<AppPopupResModel>() {
            @Override
            public void onSuccess(AppPopupResModel result) {
                String json = SpConfig.getInstance().getHomePopup(21);
                HomePopupModel localHomePopup = null;
                if (!TextUtils.isEmpty(json)) {
                    localHomePopup = JsonUtils.fromJson(json, HomePopupModel.class);
                }
                HomePopupModel serverHomePopup = null;
                // When the id matches the cached popup, the cached model is kept, preserving
                // lastShowTime and isClickLink; a new id or an empty cache builds a new model from
                // the server data. A null result leaves serverHomePopup null, which handlePopup
                // then stores in place of the cached copy.
                if (result != null) {
                    serverHomePopup = localHomePopup == null ? new HomePopupModel(result) :
                            TextUtils.equals(result.id, localHomePopup.id) ? localHomePopup : new HomePopupModel(result);
                }
                handlePopup(serverHomePopup);
            }

            @Override
            public void onFail(NetException e) {
                // Without a server answer the cached popup is used, so the frequency rules still
                // apply with its saved show time.
                String json = SpConfig.getInstance().getHomePopup(21);
                HomePopupModel localHomePopup = null;
                if (!TextUtils.isEmpty(json)) {
                    localHomePopup = JsonUtils.fromJson(json, HomePopupModel.class);
                }
                handlePopup(localHomePopup);
            }
        });
    }

    /**
     * Applies the popup's frequency rule and stamps lastShowTime before showing, then persists the
     * model in every case, so the next call sees the new stamp.
     */
    private void handlePopup(HomePopupModel serverHomePopup) {
        if (serverHomePopup != null) {
            switch (serverHomePopup.popupFrequency) {
                case 1:
                    // Frequency 1: shows only while lastShowTime is still 0, so once at most.
                    if (serverHomePopup.lastShowTime == 0) {
                        serverHomePopup.lastShowTime = System.currentTimeMillis();
                        getView().showHomePopup(serverHomePopup);
                    }
                    break;
                case 2:
                    // Frequency 2: at most once per calendar day.
                    if (!DateUtil.isToday(serverHomePopup.lastShowTime)) {
                        serverHomePopup.lastShowTime = System.currentTimeMillis();
                        getView().showHomePopup(serverHomePopup);
                    }
                    break;
                case 3:
                    // Frequency 3: shows when daysSince reports at least intervalDay; with
                    // intervalDay 3, a show 2 days ago keeps it hidden and one 3 days ago shows
                    // it.
                    if (DateUtil.daysSince(serverHomePopup.lastShowTime) >= serverHomePopup.intervalDay) {
                        serverHomePopup.lastShowTime = System.currentTimeMillis();
                        getView().showHomePopup(serverHomePopup);
                    }
                    break;
                case 4:
                    // Frequency 4: at most once per day, and only while isClickLink is false.
                    if (!serverHomePopup.isClickLink && !DateUtil.isToday(serverHomePopup.lastShowTime)) {
                        serverHomePopup.lastShowTime = System.currentTimeMillis();
                        getView().showHomePopup(serverHomePopup);
                    }
                    break;
                // Any other frequency value never shows the popup, but the model is still saved
                // below.
                default:
                    break;
            }
        }
        // Runs whether or not the popup was shown, and also for null, replacing the cached copy in
        // slot 21.
        SpConfig.getInstance().setHomePopup(21, JsonUtils.toJson(serverHomePopup));
    }

    /** Locates the device once; handleLocation uploads the fix. */
    @Override
    public void startLocation() {
        // Each call builds a new client and overwrites the field; handleLocation releases only the
        // client held here.
        locationClient = new AMapLocationClient(getView().getViewContext());
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * Turns a successful fix into a one-record list and uploads it, updating the stored
     * province-city-district text on the way.
     */
    private void handleLocation(AMapLocation location) {
        List<AmapRecord> list = new ArrayList<>();
        // The client is stopped and destroyed before the result is read, so each startLocation
        // yields one fix; a null location then changes nothing stored.
        locationClient.stopLocation();
        locationClient.onDestroy();
        if (null != location) {
            //errCode等于0代表定位成功
            if (0 == location.getErrorCode()) {
                // Exceptions while building or sending the record are printed and swallowed.
                try {
                    AmapRecord record = new AmapRecord();
                    UserInfo user = AccountUtil.getInstance().getUserInfo();
                    record.siteCode = user.serviceSiteCode;
                    record.userCode = user.userCode;
                    // Formatted with this thread's isoDateFormat instance in GMT, so the text ends
                    // with a +0000 offset.
                    record.createTime = isoDateFormat.get().format(DateTime.now().getMillis());
                    record.deviceId = AppResources.getDeviceId(AppContext.getContext2());
                    record.latitude = location.getLatitude();
                    record.longitude = location.getLongitude();
                    record.altitude = location.getAltitude();
                    record.accuracy = location.getAccuracy();
                    record.speed = location.getSpeed();
                    list.add(record);
                    // Joins province, city and district with hyphens, e.g. province P, city C,
                    // district D gives P-C-D.
                    SpConfig.getInstance().setCurrentLocation(String.format("%s-%s-%s",
                            location.getProvince(), location.getCity(), location.getDistrict()));
                    // The upload outcome is not acted on in either callback.
                    api.uploadLocation(list, new ApiCallback<AmapRecordResModel>() {
                        @Override
                        public void onSuccess(AmapRecordResModel result) {
                            boolean isUploadResult = result.success;
                        }

                        @Override
                        public void onFail(NetException e) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A fix with a nonzero error code clears the stored location text to an empty
                // string.
                SpConfig.getInstance().setCurrentLocation("");
            }
        }
    }


    /**
     * Pulls contact changes since the stored sync timestamp, merges each into the local contact
     * database for the user's service site, then advances the timestamp.
     */
    @Override
    public void syncVicuna() {
        api.getVicuna(SpConfig.getInstance().getVicunaTimestamp(),
                new ApiCallback<VicunaResModel>() {
                    @Override
                    public void onSuccess(VicunaResModel result) {
                        // Expired rows are pruned before merging, even when the response carries
                        // no items.
                        BaseApplication.vicuna.cleanExpired(180);
                        if (!CollectionUtils.isEmpty(result.data)) {
                            for (VicunaResModel.Item item : result.data) {
                                // The literal text NULL from the server is treated as no name.
                                if ("NULL".equals(item.receiverName)) {
                                    item.receiverName = "";
                                }
                                // First tries an exact match on site, phone and name.
                                com.ixvoro.android.vicuna.core.db.ContactEntity[] entities = BaseApplication.vicuna.getDatabase().contactDao().queryByPhoneAndName(
                                        AccountUtil.getInstance().getUserInfo().serviceSiteCode, item.receiverPhone, item.receiverName);
                                if (entities.length == 0) {
                                    //本地数据库先根据电话和名字查询不到，但是名字可能存在*星，在用电话查询一次
                                    com.ixvoro.android.vicuna.core.db.ContactEntity[] entitiesNoName = BaseApplication.vicuna.getDatabase()
                                            .contactDao().queryByPhone(AccountUtil.getInstance().getUserInfo().serviceSiteCode, item.receiverPhone);
                                    // No row for this phone at all: inserts a new contact.
                                    if (entitiesNoName.length == 0) {
                                        com.ixvoro.android.vicuna.core.db.ContactEntity entity = new com.ixvoro.android.vicuna.core.db.ContactEntity();
                                        entity.setSiteCode(AccountUtil.getInstance().getUserInfo().serviceSiteCode);
                                        entity.setTimestamp(result.timeStamp);
                                        entity.setName(item.receiverName);
                                        entity.setPhone(item.receiverPhone);
                                        entity.setCount(item.count);
                                        BaseApplication.vicuna.insert(entity);
                                    } else {
                                        // Otherwise updates the first phone match that is either
                                        // nameless or shares the first character of the incoming
                                        // name; the empty-name test comes first, so substring(0,
                                        // 1) only runs on a non-empty stored name.
                                        boolean isDo = false;
                                        for (com.ixvoro.android.vicuna.core.db.ContactEntity entity : entitiesNoName) {
                                            if (TextUtils.isEmpty(entity.getName())) {
                                                entity.setTimestamp(result.timeStamp);
                                                entity.setName(item.receiverName);
                                                entity.setCount(item.count);
                                                BaseApplication.vicuna.update(entity);
                                                isDo = true;
                                                break;
                                            } else if (!TextUtils.isEmpty(item.receiverName) && entity.getName().substring(0, 1).equals(item.receiverName.substring(0, 1))) {
                                                //名字完全相等的情况上面已经处理了，这里按名字首字匹配
                                                entity.setTimestamp(result.timeStamp);
                                                // A masked stored name is always replaced; an
                                                // unmasked one is replaced only by another unmasked
                                                // name, e.g. stored L* with incoming Li gives Li,
                                                // while stored Li with incoming L* keeps Li.
                                                if (entity.getName().contains("*")) {
                                                    entity.setName(item.receiverName);
                                                } else {
                                                    if (!item.receiverName.contains("*")) {
                                                        entity.setName(item.receiverName);
                                                    }
                                                }
                                                entity.setCount(item.count);
                                                BaseApplication.vicuna.update(entity);
                                                isDo = true;
                                                break;
                                            }
                                        }
                                        // Same phone but no compatible name: stored as a separate
                                        // contact.
                                        if (!isDo) {
                                            com.ixvoro.android.vicuna.core.db.ContactEntity entity = new com.ixvoro.android.vicuna.core.db.ContactEntity();
                                            entity.setSiteCode(AccountUtil.getInstance().getUserInfo().serviceSiteCode);
                                            entity.setTimestamp(result.timeStamp);
                                            entity.setName(item.receiverName);
                                            entity.setPhone(item.receiverPhone);
                                            entity.setCount(item.count);
                                            BaseApplication.vicuna.insert(entity);
                                        }
                                    }
                                } else {
                                    // Exact match: only the first row is updated, and any other
                                    // matching rows are left as they are.
                                    com.ixvoro.android.vicuna.core.db.ContactEntity entity = entities[0];
                                    entity.setTimestamp(result.timeStamp);
                                    entity.setName(item.receiverName);
                                    entity.setPhone(item.receiverPhone);
                                    entity.setCount(item.count);
                                    BaseApplication.vicuna.update(entity);
                                }
                            }
                            // Advances the timestamp only when items arrived, so an empty response
                            // keeps the old one.
                            SpConfig.getInstance().setVicunaTimestamp(result.timeStamp);
                        }
                    }

                    @Override
                    public void onFail(NetException e) {

                    }
                });
    }

    /**
     * Removes the records returned by findExpired whose file is no longer on disk; records whose
     * file exists stay, and a null list does nothing.
     */
    public void cleanMissingPhotos() {
        List<BillPhoto> photos = BillPhotoHelper.findExpired();
        if (photos != null) {
            for (BillPhoto photo : photos) {
                if (!FileUtils.exists(photo.path)) {
                    BillPhotoHelper.removePhoto(photo);
                }
            }
        }
    }

    /**
     * Rebuilds the shelf code counters in SpConfig from the latest waybills: the rows are deleted,
     * filtered and saved back, and for each code rule the first matching bill in list order sets
     * the stored timestamp and maximum code.
     */
    @Override
    public void updateShelfCodes() {
        // 更新货架配置
        List<WayBill> list = WayBillDao.queryLatest();
        // Deletion happens before the empty check and saving only at the end, so bills removed by
        // the iterator are not written back.
        WayBillDao.deleteList(list);
        if (list == null || list.isEmpty()) {
            return;
        }
        String shelf = null;
        String shelfD = null;
        HashMap<String, Boolean> autiShelfUpdateState = new HashMap<>();
        HashMap<String, Boolean> byDayShelfUpdateState = new HashMap<>();
        boolean autiLatestUpdated = false;
        boolean byDayLatestUpdated = false;
        Iterator<WayBill> iterator = list.iterator();
        while (iterator.hasNext()) {
            WayBill bill = iterator.next();
            // Bills for which query with true finds a record are dropped, so they neither set
            // counters nor get saved back.
            if (WayBillDao.query(bill.expressCode, bill.billCode, true) != null) {
                iterator.remove();
                continue;
            }
            // codeRule must be non-null here. Auto increase keeps one counter per shelf name; the
            // map marks shelves already set, so only the first bill per shelf counts.
            if (bill.codeRule.equals("ruleAutoIncrease")) {
                if (!TextUtils.equals(shelf, bill.shelfName) && (!autiShelfUpdateState.containsKey(bill.shelfName) || !autiShelfUpdateState.get(bill.shelfName))) {
                    SpConfig.getInstance().putShelfTimestamp(bill.shelfName, bill.batchTime);
                    // shelfNum must be a plain integer string for this rule.
                    SpConfig.getInstance().putSelfCodeMax(bill.shelfName, Integer.valueOf(bill.shelfNum).intValue());
                    shelf = bill.shelfName;
                    autiShelfUpdateState.put(bill.shelfName, true);
                }
            } else if (bill.codeRule.equals("ruleOnlyIncrease")) {
                // Shelf-less increase keeps a single counter, taken from the first such bill.
                if (!autiLatestUpdated) {
                    SpConfig.getInstance().setTimestampWithoutShelf(bill.batchTime);
                    SpConfig.getInstance().setMaxCodeWithoutShelf(Integer.valueOf(bill.shelfNum).intValue());
                    autiLatestUpdated = true;
                }

            } else if (bill.codeRule.equals("ruleDateIncrease")) {
                if (!byDayLatestUpdated) {
                    SpConfig.getInstance().setTimestampDate(bill.batchTime);
                    // Date codes drop a prefix before parsing: three characters when a hyphen is
                    // present, otherwise two, e.g. 0312 gives 12 and 03-12 gives 12.
                    int shelfNumD = bill.shelfNum.contains("-") ? Integer.valueOf(bill.shelfNum.substring(3)) :
                            Integer.valueOf(bill.shelfNum.substring(2));
                    SpConfig.getInstance().setDateMaxCode(shelfNumD);
                    byDayLatestUpdated = true;
                }
            } else if (bill.codeRule.equals("ruleDateShelfIncrease")) {
                // Same once-per-shelf rule as auto increase, with the date-style parsing of
                // shelfNum.
                if (!TextUtils.equals(shelfD, bill.shelfName) && (!byDayShelfUpdateState.containsKey(bill.shelfName) || !byDayShelfUpdateState.get(bill.shelfName))) {
                    SpConfig.getInstance().putDateShelfTimestamp(bill.shelfName, bill.batchTime);
                    int shelfNumD = bill.shelfNum.contains("-") ? Integer.valueOf(bill.shelfNum.substring(3)) :
                            Integer.valueOf(bill.shelfNum.substring(2));
                    SpConfig.getInstance().putDateSelfCodeMax(bill.shelfName, shelfNumD);
                    shelfD = bill.shelfName;
                    byDayShelfUpdateState.put(bill.shelfName, true);
                }
            }
        }
        // Writes back the bills that were not dropped above.
        WayBillDao.saveList(list);
    }

    /**
     * Tells the server the site check info was read; with no site info nothing is sent, and the
     * response is ignored.
     */
    @Override
    public void markSiteCheckRead() {
        SiteInfo site = AccountUtil.getInstance().getSiteInfo();
        if (site == null) {
            return;
        }
        ReadServiceSiteCheckInfoReqModel model = new ReadServiceSiteCheckInfoReqModel();
        model.isRead = true;
        model.serviceProvideCode = site.serviceProvideCode;
        model.ServiceSiteCode = site.serviceSiteCode;
        api.readServiceSiteCheckInfo(model, new ApiCallback<Object>() {
            @Override
            public void onFail(NetException e) {

            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    /**
     * Registers this device's push registration id for the site code and the account's push tag;
     * the outcome is only logged. Site info must be present, since serviceSiteCode is read without
     * a check.
     */
    @Override
    public void registerPush() {
        String deviceToken = PushAgent.getInstance(getView().getViewContext()).getRegistrationId();
        Logger.debug("BasePresenter", "成功获取友盟deviceToken：" + deviceToken + "，请求注册接口...");
        com.ixvoro.android.bpush.BPushManager.getInstance().register(AccountUtil.getInstance().getSiteInfo().serviceSiteCode, deviceToken, new String[]{AccountUtil.getInstance().getPushTag()}, null, new com.ixvoro.android.bpush.network.BPushCallback<BPResponse<String>>() {
            @Override
            public void onSuccess(BPResponse<String> result) {
                Log.d("BasePresenter", "BPush register success: " + com.ixvoro.android.bpush.util.JsonHelper.toJson(result));
            }

            @Override
            public void onFailure(String errMsg, int errCode) {
                Log.d("BasePresenter", "BPush register failure:" + errMsg);
            }
        });
    }

    /**
     * Uploads the secret phone switch state once: the flag set on success stops later calls, while
     * a failure leaves it unset so the next call retries; a null device id sends nothing.
     */
    @Override
    public void uploadSecretPhoneSwitch() {
        String deviceToken = AppResources.getDeviceId(AppContext.getContext2());//设备号
        if (!SpConfig.getInstance().isSecretPhoneSwitchUpload() && (deviceToken != null)) {
            // The switch state is sent as 1 when enabled and 0 otherwise.
            api.uploadSecretPhoneSwitch(new SecretPhoneSwitchUploadReqModel(deviceToken,
                            SpConfig.getInstance().isGetSecretPhoneSwitch() ? 1 : 0),
                    new ApiCallback<Object>() {
                        @Override
                        public void onFail(NetException e) {
                            Log.d("BasePresenter", "uploadSecretPhoneSwitch fail:" + e.getErrorMessage());
                        }

                        @Override
                        public void onSuccess(Object result) {
                            SpConfig.getInstance().setSecretPhoneSwitchUpload(true);
                            Log.d("BasePresenter", "uploadSecretPhoneSwitch success");
                        }
                    });
        }
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, with millisecond
     * precision, a numeric zone offset and the GMT zone.
     */
    private static ThreadLocal<SimpleDateFormat> isoDateFormat = new ThreadLocal<SimpleDateFormat>() {

        @Override
        protected SimpleDateFormat initialValue() {
            return createDateFormat();
        }

        protected SimpleDateFormat createDateFormat() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.CHINA);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format;
        }
    };
}
