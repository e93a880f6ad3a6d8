package com.taldano.android.starfast.model.request.customercare;

public class DeleteTagReqModel {

    public String tagId;

    public DeleteTagReqModel() {
    }

    public DeleteTagReqModel(String tagId) {
        this.tagId = tagId;
    }
}
