package com.taldano.android.starfast.model.response;

import com.taldano.android.starfast.base.greendao.entity.BillProblem;

import java.util.List;

/** The problem parcels the site reported (ProblemBill/Search), newest first, as they were reported. */
public class ProblemBillSearchResModel {

    public List<BillProblem> list;
}
