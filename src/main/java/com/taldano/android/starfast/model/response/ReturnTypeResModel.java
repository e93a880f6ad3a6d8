package com.taldano.android.starfast.model.response;

import java.util.List;

import com.taldano.android.starfast.base.model.Rejection;

public class ReturnTypeResModel {

    public List<Rejection> rejectList;
}
