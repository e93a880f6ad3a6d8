package com.taldano.android.starfast.model.response;

import com.taldano.android.starfast.base.greendao.entity.Express;

import java.util.List;

/**
 * The express companies changed since the request's timeStamp; status 1 = in use, else removed.
 */
public class SyncExpressResModel {

    public long timeStamp;
    public List<InnerExpress> expressList;

    public static class InnerExpress {
        public String expressCode;
        public String expressName;
        public int status;
        public boolean cooperate;
        public int sortingNum;
        public long updateTime;

        public void transform2DbExpress(Express express) {
            express.expressCode = expressCode;
            express.expressName = expressName;
            express.cooperate = cooperate;
            express.sortingNum = sortingNum;
            express.updateTime = updateTime;
        }
    }
}
