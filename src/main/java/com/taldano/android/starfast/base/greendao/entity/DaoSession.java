/*
 * Holds, for one session, a DAO instance for each of twenty entity types, each with its own copy
 * of the configuration that DaoMaster built. The constructor runs in three phases that depend on
 * each other in this order: it copies each DaoConfig and gives the copy an identity scope, builds
 * each DAO from its copy, and then registers every DAO under its entity class. Because each
 * session has its own copies, entity caches are kept per session. clear() empties these caches
 * without touching the database. The getters hand out the DAOs fixed at construction, so code
 * using them shares this session's caches.
 */
package com.taldano.android.starfast.base.greendao.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession
        extends AbstractDaoSession {
    /**
     * One config per table, owned by this session; each carries the identity scope cache set up in
     * the constructor, and clear() empties it.
     */
    private final DaoConfig billInterceptDaoConfig;
    private final DaoConfig billInterceptSwitchDaoConfig;
    private final DaoConfig billPhotoDaoConfig;
    private final DaoConfig billProblemDaoConfig;
    private final DaoConfig billTransferDaoConfig;
    private final DaoConfig btDeviceDaoConfig;
    private final DaoConfig codeRuleDaoConfig;
    private final DaoConfig courierDaoConfig;
    private final DaoConfig customBillInterceptDaoConfig;
    private final DaoConfig customInterceptTagDaoConfig;
    private final DaoConfig customerDaoConfig;
    private final DaoConfig customerTagDaoConfig;
    private final DaoConfig expressDaoConfig;
    private final DaoConfig homeFunctionDaoConfig;
    private final DaoConfig interceptTagDaoConfig;
    private final DaoConfig pushLogDaoConfig;
    private final DaoConfig receiverSwitchDaoConfig;
    private final DaoConfig systemUserDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig wayBillDaoConfig;

    /**
     * Each DAO is built once and held for the life of the session; its cache and statements come
     * from the matching config field above.
     */
    private final BillInterceptDao billInterceptDao;
    private final BillInterceptSwitchDao billInterceptSwitchDao;
    private final BillPhotoDao billPhotoDao;
    private final BillProblemDao billProblemDao;
    private final BillTransferDao billTransferDao;
    private final BtDeviceDao btDeviceDao;
    private final CodeRuleDao codeRuleDao;
    private final CourierDao courierDao;
    private final CustomBillInterceptDao customBillInterceptDao;
    private final CustomInterceptTagDao customInterceptTagDao;
    private final CustomerDao customerDao;
    private final CustomerTagDao customerTagDao;
    private final ExpressDao expressDao;
    private final HomeFunctionDao homeFunctionDao;
    private final InterceptTagDao interceptTagDao;
    private final PushLogDao pushLogDao;
    private final ReceiverSwitchDao receiverSwitchDao;
    private final SystemUserDao systemUserDao;
    private final TagDao tagDao;
    private final WayBillDao wayBillDao;


    /**
     * daoConfigMap must hold an entry for every DAO class used below, which DaoMaster's
     * constructor supplies; a missing key makes get() return null and clone() throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map entry belongs to DaoMaster and is reused for every session it opens, so this
        // session works on a clone and the scope set up next is attached to that copy only.
        billInterceptDaoConfig = daoConfigMap.get(BillInterceptDao.class).clone();
        // For example, with IdentityScopeType.Session the copy gets a cache keyed by id, while
        // IdentityScopeType.None leaves it without one.
        billInterceptDaoConfig.initIdentityScope(type);

        billInterceptSwitchDaoConfig = daoConfigMap.get(BillInterceptSwitchDao.class).clone();
        billInterceptSwitchDaoConfig.initIdentityScope(type);

        billPhotoDaoConfig = daoConfigMap.get(BillPhotoDao.class).clone();
        billPhotoDaoConfig.initIdentityScope(type);

        billProblemDaoConfig = daoConfigMap.get(BillProblemDao.class).clone();
        billProblemDaoConfig.initIdentityScope(type);

        billTransferDaoConfig = daoConfigMap.get(BillTransferDao.class).clone();
        billTransferDaoConfig.initIdentityScope(type);

        btDeviceDaoConfig = daoConfigMap.get(BtDeviceDao.class).clone();
        btDeviceDaoConfig.initIdentityScope(type);

        codeRuleDaoConfig = daoConfigMap.get(CodeRuleDao.class).clone();
        codeRuleDaoConfig.initIdentityScope(type);

        courierDaoConfig = daoConfigMap.get(CourierDao.class).clone();
        courierDaoConfig.initIdentityScope(type);

        customBillInterceptDaoConfig = daoConfigMap.get(CustomBillInterceptDao.class).clone();
        customBillInterceptDaoConfig.initIdentityScope(type);

        customInterceptTagDaoConfig = daoConfigMap.get(CustomInterceptTagDao.class).clone();
        customInterceptTagDaoConfig.initIdentityScope(type);

        customerDaoConfig = daoConfigMap.get(CustomerDao.class).clone();
        customerDaoConfig.initIdentityScope(type);

        customerTagDaoConfig = daoConfigMap.get(CustomerTagDao.class).clone();
        customerTagDaoConfig.initIdentityScope(type);

        expressDaoConfig = daoConfigMap.get(ExpressDao.class).clone();
        expressDaoConfig.initIdentityScope(type);

        homeFunctionDaoConfig = daoConfigMap.get(HomeFunctionDao.class).clone();
        homeFunctionDaoConfig.initIdentityScope(type);

        interceptTagDaoConfig = daoConfigMap.get(InterceptTagDao.class).clone();
        interceptTagDaoConfig.initIdentityScope(type);

        pushLogDaoConfig = daoConfigMap.get(PushLogDao.class).clone();
        pushLogDaoConfig.initIdentityScope(type);

        receiverSwitchDaoConfig = daoConfigMap.get(ReceiverSwitchDao.class).clone();
        receiverSwitchDaoConfig.initIdentityScope(type);

        systemUserDaoConfig = daoConfigMap.get(SystemUserDao.class).clone();
        systemUserDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        wayBillDaoConfig = daoConfigMap.get(WayBillDao.class).clone();
        wayBillDaoConfig.initIdentityScope(type);

        // Each DAO needs its finished config, so this block must come after every clone and
        // initIdentityScope call above; passing this lets a DAO reach the session and the other
        // DAOs.
        billInterceptDao = new BillInterceptDao(billInterceptDaoConfig, this);
        billInterceptSwitchDao = new BillInterceptSwitchDao(billInterceptSwitchDaoConfig, this);
        billPhotoDao = new BillPhotoDao(billPhotoDaoConfig, this);
        billProblemDao = new BillProblemDao(billProblemDaoConfig, this);
        billTransferDao = new BillTransferDao(billTransferDaoConfig, this);
        btDeviceDao = new BtDeviceDao(btDeviceDaoConfig, this);
        codeRuleDao = new CodeRuleDao(codeRuleDaoConfig, this);
        courierDao = new CourierDao(courierDaoConfig, this);
        customBillInterceptDao = new CustomBillInterceptDao(customBillInterceptDaoConfig, this);
        customInterceptTagDao = new CustomInterceptTagDao(customInterceptTagDaoConfig, this);
        customerDao = new CustomerDao(customerDaoConfig, this);
        customerTagDao = new CustomerTagDao(customerTagDaoConfig, this);
        expressDao = new ExpressDao(expressDaoConfig, this);
        homeFunctionDao = new HomeFunctionDao(homeFunctionDaoConfig, this);
        interceptTagDao = new InterceptTagDao(interceptTagDaoConfig, this);
        pushLogDao = new PushLogDao(pushLogDaoConfig, this);
        receiverSwitchDao = new ReceiverSwitchDao(receiverSwitchDaoConfig, this);
        systemUserDao = new SystemUserDao(systemUserDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        wayBillDao = new WayBillDao(wayBillDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic methods such as
        // insert(entity) or load(Class, key) can find the right DAO from the object's class.
        registerDao(BillIntercept.class, billInterceptDao);
        registerDao(BillInterceptSwitch.class, billInterceptSwitchDao);
        registerDao(BillPhoto.class, billPhotoDao);
        registerDao(BillProblem.class, billProblemDao);
        registerDao(BillTransfer.class, billTransferDao);
        registerDao(BtDevice.class, btDeviceDao);
        registerDao(CodeRule.class, codeRuleDao);
        registerDao(Courier.class, courierDao);
        registerDao(CustomBillIntercept.class, customBillInterceptDao);
        registerDao(CustomInterceptTag.class, customInterceptTagDao);
        registerDao(Customer.class, customerDao);
        registerDao(CustomerTag.class, customerTagDao);
        registerDao(Express.class, expressDao);
        registerDao(HomeFunction.class, homeFunctionDao);
        registerDao(InterceptTag.class, interceptTagDao);
        registerDao(PushLog.class, pushLogDao);
        registerDao(ReceiverSwitch.class, receiverSwitchDao);
        registerDao(SystemUser.class, systemUserDao);
        registerDao(Tag.class, tagDao);
        registerDao(WayBill.class, wayBillDao);
    }

    /**
     * Empties the entity cache of every config, so later loads read fresh objects from the
     * database; rows and pending statements are not changed.
     */
    public void clear() {
        billInterceptDaoConfig.clearIdentityScope();
        billInterceptSwitchDaoConfig.clearIdentityScope();
        billPhotoDaoConfig.clearIdentityScope();
        billProblemDaoConfig.clearIdentityScope();
        billTransferDaoConfig.clearIdentityScope();
        btDeviceDaoConfig.clearIdentityScope();
        codeRuleDaoConfig.clearIdentityScope();
        courierDaoConfig.clearIdentityScope();
        customBillInterceptDaoConfig.clearIdentityScope();
        customInterceptTagDaoConfig.clearIdentityScope();
        customerDaoConfig.clearIdentityScope();
        customerTagDaoConfig.clearIdentityScope();
        expressDaoConfig.clearIdentityScope();
        homeFunctionDaoConfig.clearIdentityScope();
        interceptTagDaoConfig.clearIdentityScope();
        pushLogDaoConfig.clearIdentityScope();
        receiverSwitchDaoConfig.clearIdentityScope();
        systemUserDaoConfig.clearIdentityScope();
        tagDaoConfig.clearIdentityScope();
        wayBillDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same instance built in the constructor; DAOs taken from two
     * different sessions keep separate caches even for the same row.
     */
    public BillInterceptDao getBillInterceptDao() {
        return billInterceptDao;
    }

    public BillInterceptSwitchDao getBillInterceptSwitchDao() {
        return billInterceptSwitchDao;
    }

    public BillPhotoDao getBillPhotoDao() {
        return billPhotoDao;
    }

    public BillProblemDao getBillProblemDao() {
        return billProblemDao;
    }

    public BillTransferDao getBillTransferDao() {
        return billTransferDao;
    }

    public BtDeviceDao getBtDeviceDao() {
        return btDeviceDao;
    }

    public CodeRuleDao getCodeRuleDao() {
        return codeRuleDao;
    }

    public CourierDao getCourierDao() {
        return courierDao;
    }

    public CustomBillInterceptDao getCustomBillInterceptDao() {
        return customBillInterceptDao;
    }

    public CustomInterceptTagDao getCustomInterceptTagDao() {
        return customInterceptTagDao;
    }

    public CustomerDao getCustomerDao() {
        return customerDao;
    }

    public CustomerTagDao getCustomerTagDao() {
        return customerTagDao;
    }

    public ExpressDao getExpressDao() {
        return expressDao;
    }

    public HomeFunctionDao getHomeFunctionDao() {
        return homeFunctionDao;
    }

    public InterceptTagDao getInterceptTagDao() {
        return interceptTagDao;
    }

    public PushLogDao getPushLogDao() {
        return pushLogDao;
    }

    public ReceiverSwitchDao getReceiverSwitchDao() {
        return receiverSwitchDao;
    }

    public SystemUserDao getSystemUserDao() {
        return systemUserDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public WayBillDao getWayBillDao() {
        return wayBillDao;
    }
}
