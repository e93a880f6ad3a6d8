/*
 * Request body holding a main title and a subtitle, both given at construction.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class CustomTitleReqModel {
    public CustomTitleReqModel(String mainTitle, String subTitle) {
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
    }

    public String mainTitle;
    public String subTitle;
}
