/*
 * Request body for submitting a batch of dispatches: the waybill codes plus the dispatch area, the
 * person dispatching and the site.
 */
package com.taldano.android.starfast.model.request;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import lombok.Data;

/**
 * @description: 批量分派提交
 */
@Data
public class DispListSubmitReqModel {

    public List<code> codes;

    public String dispatchAreaCode;

    public long dispatchManId;

    public String dispatchManName;

    public String siteCode;


    public static class code {
        /**
         * Both flags are ignored in the JSON and exist only on the client. selected starts as true
         * for each new entry.
         */
        @JsonIgnore
        public String errorMessage;
        @JsonIgnore
        public boolean selected = true;
        public String billCode;
        public String expressCode;
    }
}
