package com.taldano.android.starfast.model.response;

/**
 * A reported problem parcel and its latest record (ProblemBill/GetLastProblemBillLog): the record's state, what it
 * says and when it was written.
 */
public class ProblemDetailResModel {

    public String billCode;
    public String expressName;
    public String problemType;
    public String problemDescription;
    public String status;
    public String content;
    public long createTime;
}
