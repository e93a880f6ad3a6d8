/*
 * Request body whose JSON carries only parentId; the int type is kept alongside it for local use.
 */
package com.taldano.android.starfast.model.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class AddressReqModel {
    public AddressReqModel(String parentId, int type) {
        this.parentId = parentId;
        mType = type;
    }

    @JsonProperty("parentId")
    public String parentId;

    /**
     * Marked ignored, so this value stays on the client and is never written into the request
     * JSON.
     */
    @JsonIgnore
    public int mType;
}
