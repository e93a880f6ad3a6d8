/*
 * Holds one service site entry for unbinding, with fields that Jackson fills from the server and
 * client-only fields. JsonIgnore keeps the client-only fields out of JSON in both directions.
 */
package com.taldano.android.starfast.model.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class UnBindServiceSiteResModel implements Serializable {

    /**  服务商编码  */
    public String serviceProvideCode;
    /**  驻点code  */
    public String serviceSiteCode;
    /**  绑定网点名称  */
    public String serviceSiteName;
    /**  绑定时间  */
    public long bindTime;
    /**  是否是驻点 */
    public int isAdmin;
    /**  是否选中 */
    @JsonIgnore
    public boolean isSelect = false;
    /**
     * These three fields are set locally only, and JSON mapping neither reads nor writes them.
     */
    @JsonIgnore
    public String prevSiteCode;
    @JsonIgnore
    public String prevSiteName;
    @JsonIgnore
    public String dispatchAreaCode;
}
