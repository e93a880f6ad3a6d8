package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

/** The station's whole shelf list after an edit (lq/api/shelvesEdit). */
@Data
public class ShelvesEditReqModel {

    public List<String> shelfList;

    public ShelvesEditReqModel(List<String> shelfList) {
        this.shelfList = shelfList;
    }
}
